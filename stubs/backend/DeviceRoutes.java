// Stand-in for the app's backend (not the real server): devices and the commands sent to them — the three
// device lists, detail and status, lock/unlock (Android, Apex, ZTE policies), the lock acknowledgement, ZTE
// header commands (reboot, lock code, remove), removal and deletion, reminders and messages, location requests.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

final class DeviceRoutes {
    private DeviceRoutes() { }

    static void register(BackendStandIn.Router r, Store s) {
        r.authed("get_device", q -> deviceList(s, q.user, 0));
        r.authed("get_zte_device", q -> deviceList(s, q.user, 1));
        r.authed("get_apex_device", q -> deviceList(s, q.user, 2));

        // get_device_detail/{id}: deviceDetail, the customer as emiDetail (id 0 when there is none yet), autoLock.
        r.authed("get_device_detail", q -> {
            Store.Device d = own(s, q.user, q.segInt(1));
            if (d == null) return Views.status(0);
            JsonObject j = Views.ok();
            j.add("deviceDetail", Views.deviceDetail(s, d));
            j.add("emiDetail", Views.cx(s, d, s.customerOf(d.id)));
            j.addProperty("autoLock", d.autoLockRemin);
            return j;
        });

        r.authed("check_status", q -> {
            Store.Device d = byImei(s, q.user, q.seg(1));
            if (d == null) return Views.status(0);
            JsonObject j = Views.ok();
            j.add("deviceDetail", Views.deviceDetail(s, d));
            return j;
        });

        r.authed("lock_device", q -> lock(s, q, 1));
        r.authed("unlock_device", q -> lock(s, q, 0));
        r.authed("apex_lock", q -> lock(s, q, 1));
        r.authed("apex_unlock", q -> lock(s, q, 0));

        // changeStatus/{imei}/{status} (no auth): the dealer gives up a pending command; the device keeps that status.
        r.open("changeStatus", q -> {
            Integer st = q.segInt(2);
            Store.Device d = null;
            for (Store.Device x : s.devices.values()) if (x.imei1 != null && x.imei1.equals(q.seg(1))) d = x;
            if (d == null || st == null || st < 0 || st > 3) return Views.status(0);
            d.deviceStatus = st;
            d.leaveNextPending = false;
            d.updatedAt = s.now();
            return Views.ok();
        });

        // ZTE commands: target from headers deviceName (= device_id) and imei. code 200 done, 404 no such device.
        r.authed("lock_policy", q -> zte(s, q, d -> { s.command(d, 1); s.send(d, "lock", null, null); }));
        r.authed("unlock_policy", q -> zte(s, q, d -> { s.command(d, 0); s.send(d, "unlock", null, null); }));
        r.authed("reboot", q -> zte(s, q, d -> s.send(d, "reboot", null, null)));
        r.authed("remove_lock", q -> zte(s, q, d -> { d.unlockCode = ""; s.send(d, "remove_lock", null, null); }));
        r.authed("remove_policy", q -> zte(s, q, d -> { d.deviceStatus = 3; s.send(d, "remove_policy", null, null); }));
        // change_lock: a 6-digit PIN, or 4-10 characters with at least one non-digit (else status 2, code 400).
        r.authed("change_lock", q -> {
            String pw = q.h("password");
            boolean valid = pw != null && (pw.matches("\\d{6}") || (pw.matches(".{4,10}") && !pw.matches("\\d+")));
            if (!valid && byHeaders(s, q) != null) return Views.status(2, 400);
            return zte(s, q, d -> { d.unlockCode = pw; s.send(d, "change_lock", null, null); });
        });

        // delete_device: only a removed device (status 3); drops it with its customer, bill, instalments and settings.
        r.authed("delete_device", q -> {
            Store.Device d = null;
            for (Store.Device x : s.devicesOf(q.user.id)) {
                if (matches(x, q.f("imei_1")) || matches(x, q.f("imei_2"))) { d = x; break; }
            }
            if (d == null || d.deviceStatus != 3) return Views.status(0);
            s.deleteDevice(d);
            return Views.ok();
        });

        // remove_device / remove_apex_device: releases the phone (status 3); refused (0) while EMIs are unpaid.
        r.authed("remove_device", q -> remove(s, q));
        r.authed("remove_apex_device", q -> remove(s, q));

        r.authed("send_reminder", q -> remind(s, q));
        r.authed("send_reminder_zte", q -> remind(s, q));
        r.authed("send_apex_reminder", q -> remind(s, q));
        r.authed("cus_reminder", q -> message(s, q));
        r.authed("send_cus_zte", q -> message(s, q));

        r.authed("zte_location_service", q -> location(s, q));
        r.authed("location_service", q -> location(s, q));
        r.authed("enable_gps", q -> {
            Store.Device d = byToken(s, q.user, q.seg(1));
            if (d == null) return Views.status(0);
            s.send(d, "enable_gps", null, null);
            return Views.ok();
        });
    }

    // ---- lookups (always within the caller's devices) ----

    static Store.Device own(Store s, Store.User u, Integer id) {
        Store.Device d = id == null ? null : s.devices.get(id);
        return d != null && d.userId == u.id ? d : null;
    }

    static Store.Device byToken(Store s, Store.User u, String token) {
        if (token == null) return null;
        for (Store.Device d : s.devicesOf(u.id)) if (token.equals(d.deviceToken)) return d;
        return null;
    }

    static Store.Device byImei(Store s, Store.User u, String imei) {
        if (imei == null) return null;
        for (Store.Device d : s.devicesOf(u.id)) if (imei.equals(d.imei1) || imei.equals(d.imei2)) return d;
        return null;
    }

    private static boolean matches(Store.Device d, String v) {
        return v != null && !v.isEmpty() && (v.equals(d.imei1) || v.equals(d.imei2) || v.equals(d.deviceId) || v.equals(d.deviceToken));
    }

    private static Store.Device byHeaders(Store s, BackendStandIn.Req q) {
        String name = q.h("deviceName"), imei = q.h("imei");
        for (Store.Device d : s.devicesOf(q.user.id)) if (name != null && name.equals(d.deviceId)) return d;
        return byImei(s, q.user, imei);
    }

    // ---- handlers ----

    private static JsonObject deviceList(Store s, Store.User u, int type) {
        List<Store.Device> list = s.devicesOf(u.id).stream().filter(d -> d.type == type).collect(Collectors.toList());
        JsonObject j = Views.ok();
        j.add("deviceList", Views.list(list, d -> Views.device(s, d)));
        return j;
    }

    /** lock/unlock by device_token: status 1/0 at once, or 2 (pending) if the device was left unacknowledged. */
    private static JsonObject lock(Store s, BackendStandIn.Req q, int target) {
        Store.Device d = byToken(s, q.user, q.seg(1));
        if (d == null || d.deviceStatus == 3) return Views.status(0);
        s.command(d, target);
        s.send(d, target == 1 ? "lock" : "unlock", null, null);
        JsonObject j = Views.ok();
        j.addProperty("device_status", d.deviceStatus);
        return j;
    }

    private static JsonObject zte(Store s, BackendStandIn.Req q, Consumer<Store.Device> action) {
        Store.Device d = byHeaders(s, q);
        if (d == null) return Views.status(0, 404);
        action.accept(d);
        d.updatedAt = s.now();
        JsonObject j = Views.status(1, 200);
        j.addProperty("device_status", d.deviceStatus);
        return j;
    }

    private static JsonObject remove(Store s, BackendStandIn.Req q) {
        Store.Device d = byToken(s, q.user, q.seg(1));
        if (d == null || !s.unpaidOf(d.id).isEmpty()) return Views.status(0);
        d.deviceStatus = 3;
        d.updatedAt = s.now();
        s.send(d, "remove", null, null);
        return Views.ok();
    }

    /** The default EMI reminder, naming the next unpaid instalment. */
    private static JsonObject remind(Store s, BackendStandIn.Req q) {
        Store.Device d = byToken(s, q.user, q.seg(1));
        if (d == null) return Views.status(0);
        List<Store.Instalment> unpaid = s.unpaidOf(d.id);
        String body = unpaid.isEmpty() ? "Please contact your dealer."
                : "Your EMI of " + unpaid.get(0).amount + " is due on "
                + Store.dmy(LocalDate.ofInstant(unpaid.get(0).emiDate, ZoneOffset.UTC)) + ". Please pay on time.";
        s.send(d, "reminder", "EMI reminder", body);
        return Views.ok();
    }

    /** A message written by the dealer: device_token, title and body (both non-empty). */
    private static JsonObject message(Store s, BackendStandIn.Req q) {
        Store.Device d = byToken(s, q.user, q.f("device_token"));
        String title = q.f("title"), body = q.f("body");
        if (d == null || title == null || title.trim().isEmpty() || body == null || body.trim().isEmpty())
            return Views.status(0);
        s.send(d, "message", title, body);
        return Views.ok();
    }

    private static JsonObject location(Store s, BackendStandIn.Req q) {
        Store.Device d = byToken(s, q.user, q.seg(1));
        if (d == null) return Views.status(0);
        d.locationService = !"false".equalsIgnoreCase(q.seg(2));
        s.send(d, "location_service", null, String.valueOf(d.locationService));
        return Views.ok();
    }
}
