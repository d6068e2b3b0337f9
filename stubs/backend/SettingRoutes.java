// Stand-in for the app's backend (not the real server): device settings and anti-theft — lock settings, lock
// screen message, SIM lock, FRP, app lock, auto lock, lock watcher (with its IMEI look-up) and SIM alert.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

final class SettingRoutes {
    private SettingRoutes() { }

    static void register(BackendStandIn.Router r, Store s) {
        r.authed("get_setting", q -> get(s, q));
        r.authed("get_app_lock", q -> get(s, q));
        r.authed("get_lockwatcher", q -> get(s, q));
        r.authed("get_sim_alert", q -> get(s, q));

        // bootMode arrives "on" when the safe-mode switch is off; it is stored as sent.
        r.authed("update_setting", q -> update(s, q, t -> {
            t.callOption = q.on("callOption"); t.fileTransfer = q.on("file_transfer"); t.powerOption = q.on("powerMenu");
            t.pDrive = q.on("pDrive"); t.bootMode = q.on("bootMode");
        }));
        r.authed("update_ui", q -> update(s, q, t -> {
            t.callButton = q.on("call_button");
            if (q.f("display_msg") != null) t.diplayMsg = q.f("display_msg");
        }));
        r.authed("sim_lock", q -> update(s, q, t -> {
            t.simLock = q.on("sim_lock");
            if (q.f("number") != null) t.registerNumber = q.f("number");
            Integer option = q.fInt("alwaysLock");
            if (option != null) t.simOption = option;
        }));
        r.authed("update_frp", q -> update(s, q, t -> t.resetOption = t.frp = q.on("reset_option")));
        r.authed("update_appLock", q -> update(s, q, t -> {
            t.whatsapp = q.on("whats_app"); t.youtube = q.on("str_youtube"); t.facebook = q.on("str_facebook");
        }));
        r.authed("update_lockwatcher", q -> update(s, q, t -> {
            t.lockWatcher = q.on("lock_watcher");
            if (q.f("cx_mail") != null) t.cxMail = q.f("cx_mail");
            Integer attempt = q.fInt("attempt");
            if (attempt != null) t.attempt = attempt;
        }));
        r.authed("update_simalert", q -> update(s, q, t -> {
            t.simAlert = q.on("sim_alert");
            if (q.f("register_number") != null) t.registerNumber = q.f("register_number");
        }));

        // auto_lock: the device reminds and locks by itself on missed EMIs (auto_lock_remin).
        r.authed("auto_lock", q -> {
            List<Store.Device> targets = targets(s, q);
            if (targets.isEmpty()) return Views.status(0);
            Integer v = q.fInt("autoLock");
            for (Store.Device d : targets) { d.autoLockRemin = v != null && v == 1 ? 1 : 0; d.updatedAt = s.now(); }
            JsonObject j = Views.ok();
            j.addProperty("autoLock", v != null && v == 1 ? 1 : 0);
            return j;
        });

        // get_cx/{imei}: the caller's device with that IMEI and its customer (names null when none yet).
        r.authed("get_cx", q -> {
            Store.Device d = DeviceRoutes.byImei(s, q.user, q.seg(1));
            if (d == null) return Views.status(0);
            JsonObject j = Views.ok();
            j.add("cx", Views.cx(s, d, s.customerOf(d.id)));
            return j;
        });
    }

    private static JsonObject get(Store s, BackendStandIn.Req q) {
        Store.Device d = DeviceRoutes.own(s, q.user, q.segInt(1));
        if (d == null) return Views.status(0);
        JsonObject j = Views.ok();
        j.add("deviceSetting", Views.setting(d));
        return j;
    }

    /** all_device=on: every device of the caller; else the device named by eid, else by device_token. */
    static List<Store.Device> targets(Store s, BackendStandIn.Req q) {
        if (q.on("all_device") == 1) return s.devicesOf(q.user.id);
        List<Store.Device> one = new ArrayList<>();
        Store.Device d = DeviceRoutes.own(s, q.user, q.fInt("eid"));
        if (d == null) d = DeviceRoutes.byToken(s, q.user, q.f("device_token"));
        if (d != null) one.add(d);
        return one;
    }

    private static JsonObject update(Store s, BackendStandIn.Req q, Consumer<Store.Settings> change) {
        List<Store.Device> targets = targets(s, q);
        if (targets.isEmpty()) return Views.status(0);
        for (Store.Device d : targets) {
            change.accept(d.settings);
            d.settings.updatedAt = s.now();
        }
        JsonObject j = Views.ok();
        j.add("deviceSetting", Views.setting(targets.get(0)));
        return j;
    }
}
