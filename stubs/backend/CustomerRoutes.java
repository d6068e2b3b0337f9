// Stand-in for the app's backend (not the real server): customers and EMIs — the three customer lists, the
// customer of a device, contact and bill updates (documents, instalment schedule), signatures, the EMI
// schedule, paying and unpaying, pending EMIs, EMI history, and adding a ZTE device by IMEI.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class CustomerRoutes {
    private CustomerRoutes() { }

    static void register(BackendStandIn.Router r, Store s) {
        r.authed("all_customer", q -> customers(s, q.user, 0));
        r.authed("zte_customer", q -> customers(s, q.user, 1));
        r.authed("apex_customer", q -> customers(s, q.user, 2));

        r.authed("get_customer", q -> {
            Store.Device d = DeviceRoutes.own(s, q.user, q.segInt(1));
            Store.Customer c = d == null ? null : s.customerOf(d.id);
            if (c == null) return Views.status(0);
            JsonObject j = Views.ok();
            j.add("cx", Views.cx(s, d, c));
            return j;
        });

        // update_cx_detail: the contact fields of the device's customer (made if the device has none).
        r.authed("update_cx_detail", q -> {
            Store.Device d = DeviceRoutes.own(s, q.user, q.fInt("id"));
            if (d == null) return Views.status(0);
            Store.Customer c = s.customerFor(d);
            contact(q, c);
            c.updatedAt = s.now();
            return updated(s, d, c);
        });

        // update_device_detail: customer, documents and bill. Without an active auto-lock schedule the plan is
        // taken as sent (EMI, remaining count, unit, terms, bill date, auto lock) and the unpaid instalments are
        // made again; with one, only the customer, documents, price and down payment change.
        r.authed("update_device_detail", q -> {
            Store.Device d = DeviceRoutes.own(s, q.user, q.fInt("id"));
            if (d == null) return Views.status(0);
            Store.Customer c = s.customerFor(d);
            contact(q, c);
            if (q.f("cx_adhaar") != null) c.adhaar = q.f("cx_adhaar");
            String photo = s.storeImage(q.f("cx_photo"), "cx" + c.id + "_photo");
            if (photo != null) c.photo = photo;
            String doc = s.storeImage(q.f("cx_adhaar_photo"), "cx" + c.id + "_doc");
            if (doc != null) c.adhaarPhoto = doc;
            c.updatedAt = s.now();

            Store.Billing b = s.billingFor(d, c);
            Integer price = Store.parseMoney(q.f("price")), down = Store.parseMoney(q.f("down_payment"));
            if (price != null) b.price = price;
            if (down != null) b.downPayment = down;
            if (!s.scheduleActive(d)) {
                Integer emi = Store.parseMoney(q.f("emi")), count = q.fInt("totel_emi");
                Integer unit = q.fInt("type"), terms = q.fInt("terms"), autoLock = q.fInt("autoLock");
                if (emi != null) b.emi = emi;
                if (unit != null && unit >= 0 && unit <= 2) b.emiType = unit;
                if (terms != null && terms >= 1) b.terms = terms;
                LocalDate date = Store.parseDate(q.f("date"));
                if (date != null) b.billDate = date;
                else if (b.billDate == null) b.billDate = s.today();
                d.autoLockRemin = autoLock != null && autoLock == 1 ? 1 : 0;
                s.schedule(b, count != null ? Math.max(0, count) : s.unpaidOf(d.id).size());
            }
            b.updatedAt = d.updatedAt = s.now();
            return updated(s, d, c);
        });

        // emi_status/{id} (a customer id, or a device id): 1 when an auto-lock schedule is set, else 0.
        r.authed("emi_status", q -> {
            Store.Device d = deviceOf(s, q.user, q.segInt(1));
            return Views.status(d != null && s.scheduleActive(d) ? 1 : 0);
        });

        // update_cx_sign: id is the caller's customer id.
        r.authed("update_cx_sign", q -> {
            Store.Customer c = ownCustomer(s, q.user, q.fInt("id"));
            String sign = s.storeImage(q.f("cx_sign"), "sign" + (c == null ? 0 : c.id));
            if (c == null || sign == null) return Views.status(0);
            c.sign = sign;
            c.updatedAt = s.now();
            return Views.ok();
        });

        // update_dealer_sign: kept as d<userId>.png, the name the agreement loads.
        r.authed("update_dealer_sign", q -> {
            String v = q.f("dealer_sign");
            if (v == null || v.isEmpty()) return Views.status(0);
            String stored = s.storeImage(v, "dealer" + q.user.id);
            String name = "d" + q.user.id + ".png";
            s.files.put(name, s.files.remove(stored));
            JsonObject j = Views.ok();
            j.addProperty("message", name);
            return j;
        });

        // emi_detail/{id} (a customer id, or a device id): the schedule, oldest first.
        r.authed("emi_detail", q -> {
            Store.Device d = deviceOf(s, q.user, q.segInt(1));
            if (d == null) return Views.status(0);
            JsonObject j = Views.ok();
            j.add("deviceEmiDetail", Views.list(s.instalmentsOf(d.id), Views::instalment));
            return j;
        });

        // pay_emi: detailId is an instalment id (from the schedule) or a number of EMIs to pay on device id
        // (the oldest unpaid ones). 1 paid; 0 nothing to pay.
        r.authed("pay_emi", q -> {
            Integer detailId = q.fInt("detailId");
            Store.Instalment i = detailId == null ? null : s.instalments.get(detailId);
            if (i != null) {
                if (DeviceRoutes.own(s, q.user, i.deviceId) == null || i.status == 1) return Views.status(0);
                s.pay(i, q.user);
                return Views.ok();
            }
            Store.Device d = DeviceRoutes.own(s, q.user, q.fInt("id"));
            if (d == null || detailId == null || detailId < 1) return Views.status(0);
            List<Store.Instalment> unpaid = s.unpaidOf(d.id);
            if (detailId > unpaid.size()) return Views.status(0);
            for (int n = 0; n < detailId; n++) s.pay(unpaid.get(n), q.user);
            return Views.ok();
        });

        r.authed("unpay_emi", q -> {
            Integer detailId = q.fInt("detailId");
            Store.Instalment i = detailId == null ? null : s.instalments.get(detailId);
            if (i == null || DeviceRoutes.own(s, q.user, i.deviceId) == null || i.status == 0) return Views.status(0);
            s.unpay(i);
            return Views.ok();
        });

        // pending_emi: the caller's unpaid instalments that are due, most overdue first.
        r.authed("pending_emi", q -> {
            List<Store.Instalment> due = new ArrayList<>();
            for (Store.Device d : s.devicesOf(q.user.id))
                for (Store.Instalment i : s.instalmentsOf(d.id)) if (s.isDue(i)) due.add(i);
            due.sort(Comparator.comparing((Store.Instalment i) -> i.emiDate).thenComparingInt(i -> i.id));
            JsonObject j = Views.ok();
            j.add("pending_emi", Views.list(due, i -> Views.dueEmi(s, i)));
            j.addProperty("pendingEmi", due.size());
            return j;
        });

        r.authed("emi_history", q -> {
            List<Store.Payment> mine = s.payments.stream().filter(p -> p.userId == q.user.id).collect(Collectors.toList());
            JsonObject j = Views.ok();
            j.add("emiList", Views.list(mine, Views::payment));
            return j;
        });

        // add_imei: a ZTE device by IMEI with its customer, using one ZTE key. code 1 added, 2 IMEI already
        // added, 0 no ZTE key (or no IMEI).
        r.authed("add_imei", q -> {
            String imei1 = trim(q.f("imei_1")), imei2 = trim(q.f("imei_2"));
            if (imei1 == null) return Views.status(0, 0);
            if (s.imeiTaken(imei1, imei2)) return Views.status(2, 2);
            if (s.balance(q.user.id, "zte") < 1) return Views.status(0, 0);
            Store.Device d = s.addDevice(q.user, 1, imei1, imei2);
            s.addTxn(q.user.id, "zte", 1, 0, 1, "ZTE device added (IMEI " + imei1 + ")");
            Store.Customer c = s.customerFor(d);
            c.name = q.f("name"); c.mobile = q.f("mobile");
            s.notify(q.user.id, "ZTE device added", "IMEI " + imei1 + (c.name == null ? "" : " for " + c.name), "zte");
            JsonObject j = Views.status(1, 1);
            j.addProperty("returnId", d.id);
            return j;
        });
    }

    private static String trim(String v) { return v == null || v.trim().isEmpty() ? null : v.trim(); }

    private static Store.Customer ownCustomer(Store s, Store.User u, Integer id) {
        Store.Customer c = id == null ? null : s.customers.get(id);
        return c != null && DeviceRoutes.own(s, u, c.deviceId) != null ? c : null;
    }

    /** A customer id (ids from 501) or else a device id of the caller. */
    private static Store.Device deviceOf(Store s, Store.User u, Integer id) {
        Store.Customer c = ownCustomer(s, u, id);
        return c != null ? s.devices.get(c.deviceId) : DeviceRoutes.own(s, u, id);
    }

    private static JsonObject updated(Store s, Store.Device d, Store.Customer c) {
        JsonObject j = Views.ok();
        j.add("updatedDetail", Views.cx(s, d, c));
        return j;
    }

    /** The customer list of one kind of device, oldest first. */
    private static JsonObject customers(Store s, Store.User u, int type) {
        JsonArray rows = new JsonArray();
        for (Store.Customer c : s.customers.values()) {
            Store.Device d = s.devices.get(c.deviceId);
            if (d != null && d.userId == u.id && d.type == type) rows.add(Views.customerRow(s, d, c));
        }
        JsonObject j = Views.ok();
        j.add("customer", rows);
        return j;
    }

    /** The customer's contact fields that the request names. */
    private static void contact(BackendStandIn.Req q, Store.Customer c) {
        if (q.f("cx_name") != null) c.name = q.f("cx_name");
        if (q.f("cx_mobile") != null) c.mobile = q.f("cx_mobile");
        if (q.f("cx_address") != null) c.address = q.f("cx_address");
    }
}
