// Stand-in for the app's backend (not the real server): the JSON shapes of the replies, built with Gson's
// JsonObject from the store's entities, with the keys of the app's model classes (Status, User, Device, ...).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Collection;
import java.util.function.Function;

final class Views {
    private Views() { }

    /** A JSON object from key/value pairs; Instants become timestamps, LocalDates dd-MM-yyyy, null stays null. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Instant) return new JsonPrimitive(Store.ts((Instant) v));
        if (v instanceof LocalDate) return new JsonPrimitive(Store.dmy((LocalDate) v));
        return new JsonPrimitive(v.toString());
    }

    static <T> JsonArray list(Collection<T> items, Function<T, JsonObject> view) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(view.apply(t));
        return a;
    }

    /** The reply envelope: status and code always present as ints. */
    static JsonObject status(int status, int code) { return o("status", status, "code", code); }
    static JsonObject status(int status) { return status(status, 0); }
    static JsonObject ok() { return status(1, 0); }

    // ---- accounts ----

    static JsonObject user(Store.User u) {
        return o("id", u.id, "email", u.email, "name", u.name, "mobile", u.mobile, "reff_id", u.reffId,
                "shop_name", u.shopName, "address", u.address, "city", u.city, "state", u.state, "country", u.country,
                "curruncy", u.curruncy, "google_id", u.googleId, "pin", u.pin, "iskit", u.iskit,
                "user_role", u.userRole, "is_active", u.isActive, "logo", u.logo, "created_at", u.createdAt);
    }

    static JsonObject txn(Store.Txn t) {
        return o("id", t.id, "title", t.title, "created_at", t.createdAt, "tr_type", t.trType, "type", t.type,
                "quantity", t.quantity);
    }

    static JsonObject notice(Store.Notice n) {
        return o("id", n.id, "title", n.title, "description", n.description, "icon", n.icon, "status", n.status,
                "created_at", n.createdAt);
    }

    static JsonObject place(Store.Place p, String parentKey) {
        JsonObject j = o("id", p.id, "name", p.name);
        if (parentKey != null) j.addProperty(parentKey, p.parentId);
        return j;
    }

    static JsonObject bank(Store.Bank b) {
        return o("payee_name", b.payeeName, "account_type", b.accountType, "bank_name", b.bankName,
                "account_number", b.accountNumber, "ifsc_code", b.ifscCode, "updated_at", b.updatedAt);
    }

    // ---- devices ----

    /** A row of get_device / get_zte_device / get_apex_device (model Device). */
    static JsonObject device(Store s, Store.Device d) {
        Store.Customer c = s.customerOf(d.id);
        Store.Billing b = s.billingOf(d.id);
        return o("id", d.id, "cx_name", c == null ? null : c.name, "cx_detail_id", c == null ? null : c.id,
                "cx_billing_id", b == null ? null : b.id, "brand", d.brand, "device_name", d.deviceName,
                "imei_1", d.imei1, "imei_2", d.imei2, "created_at", d.createdAt, "updated_at", d.updatedAt,
                "totel_emi", s.unpaidOf(d.id).size(), "device_status", d.deviceStatus, "type", d.type);
    }

    /** deviceDetail (model DeviceDetail). brand and unlock_code are never null. */
    static JsonObject deviceDetail(Store s, Store.Device d) {
        Store.Customer c = s.customerOf(d.id);
        Store.Billing b = s.billingOf(d.id);
        return o("id", d.id, "user_id", d.userId, "cx_detail_id", c == null ? null : c.id,
                "cx_billing_id", b == null ? null : b.id, "type", d.type, "device_id", d.deviceId,
                "device_name", d.deviceName, "serial_no", d.serialNo, "app_version", d.appVersion,
                "device_token", d.deviceToken, "last_mobile", d.lastMobile, "last_mobile_2", d.lastMobile2,
                "last_connected", d.lastConnected, "device_status", d.deviceStatus, "imei_1", d.imei1,
                "imei_2", d.imei2, "brand", d.brand == null ? "" : d.brand, "lat", d.lat, "long", d.lon,
                "os_version", d.osVersion, "unlock_code", d.unlockCode == null ? "" : d.unlockCode,
                "temp_code", d.tempCode, "auto_lock_remin", d.autoLockRemin,
                "location_service", d.locationService ? 1 : 0, "created_at", d.createdAt, "updated_at", d.updatedAt);
    }

    /** deviceSetting (model DeviceSetting): every flag an int, never null. */
    static JsonObject setting(Store.Device d) {
        Store.Settings t = d.settings;
        return o("id", t.id, "enrolled_device_id", d.id, "call_option", t.callOption, "p_drive", t.pDrive,
                "file_transfer", t.fileTransfer, "power_option", t.powerOption, "frp", t.frp,
                "reset_option", t.resetOption, "sim_lock", t.simLock, "register_number", t.registerNumber,
                "sim_option", t.simOption, "boot_mode", t.bootMode, "call_button", t.callButton,
                "diplay_msg", t.diplayMsg, "lock_watcher", t.lockWatcher, "attempt", t.attempt, "cx_mail", t.cxMail,
                "facebook", t.facebook, "youtube", t.youtube, "whatsapp", t.whatsapp, "sim_alert", t.simAlert,
                "created_at", t.createdAt, "updated_at", t.updatedAt);
    }

    // ---- customers and EMIs ----

    /** A row of all_customer / zte_customer / apex_customer (model Customer: sign is an Integer flag). */
    static JsonObject customerRow(Store s, Store.Device d, Store.Customer c) {
        Store.Billing b = s.billingOf(d.id);
        return o("id", d.id, "detail_id", c.id, "type", d.type, "auto_lock_remin", d.autoLockRemin,
                "sign", c.sign == null ? null : 1, "created_at", c.createdAt, "updated_at", c.updatedAt,
                "device_name", d.deviceName, "imei_1", d.imei1, "device_status", d.deviceStatus,
                "cx_name", c.name, "cx_mobile", c.mobile, "cx_address", c.address, "cx_adhaar", c.adhaar,
                "cx_photo", c.photo, "cx_adhaar_photo", c.adhaarPhoto,
                "terms", b == null ? null : b.terms, "emi_type", b == null ? null : b.emiType,
                "bill_date", b == null ? null : b.billDate, "price", b == null ? null : b.price,
                "down_payment", b == null ? null : b.downPayment, "emi", b == null ? null : b.emi,
                "totel_emi", b == null ? null : s.unpaidOf(d.id).size());
    }

    /** cx / emiDetail / updatedDetail (models Cx, EmiDetail, UpdatedDetail): sign is the file name, money never null. */
    static JsonObject cx(Store s, Store.Device d, Store.Customer c) {
        Store.Billing b = s.billingOf(d.id);
        return o("id", c == null ? 0 : c.id, "enrolled_device_id", d.id, "sign", c == null ? null : c.sign,
                "cx_name", c == null ? null : c.name, "cx_mobile", c == null ? null : c.mobile,
                "cx_address", c == null ? null : c.address, "cx_adhaar", c == null ? null : c.adhaar,
                "cx_city", null, "cx_state", null, "cx_cuntry", null,
                "terms", b == null ? 0 : b.terms, "emi_type", b == null ? 0 : b.emiType, "type", d.type,
                "bill_date", b == null ? null : b.billDate,
                "cx_photo", c == null ? null : c.photo, "cx_adhaar_photo", c == null ? null : c.adhaarPhoto,
                "price", b == null ? 0 : b.price, "down_payment", b == null ? 0 : b.downPayment,
                "emi", b == null ? 0 : b.emi, "totel_emi", b == null ? 0 : s.unpaidOf(d.id).size(),
                "device_name", d.deviceName, "imei_1", d.imei1,
                "created_at", c == null ? d.createdAt : c.createdAt, "updated_at", c == null ? d.updatedAt : c.updatedAt);
    }

    static JsonObject instalment(Store.Instalment i) {
        return o("id", i.id, "amount", i.amount, "emi_date", i.emiDate, "status", i.status, "paid_at", i.paidAt);
    }

    /** A row of pending_emi (model DueEmi): the device and its bill, with the due instalment's date. */
    static JsonObject dueEmi(Store s, Store.Instalment i) {
        Store.Device d = s.devices.get(i.deviceId);
        Store.Customer c = s.customerOf(i.deviceId);
        Store.Billing b = s.billingOf(i.deviceId);
        return o("id", d.id, "emi_id", i.id, "detail_id", c == null ? null : c.id, "type", d.type,
                "device_name", d.deviceName, "updated_at", d.updatedAt, "imei_1", d.imei1,
                "device_status", d.deviceStatus, "cx_name", c == null ? null : c.name,
                "cx_mobile", c == null ? null : c.mobile, "cx_address", c == null ? null : c.address,
                "price", b == null ? 0 : b.price, "down_payment", b == null ? 0 : b.downPayment,
                "emi", i.amount, "totel_emi", s.unpaidOf(d.id).size(), "emi_date", i.emiDate);
    }

    static JsonObject payment(Store.Payment p) {
        return o("id", p.id, "cx_name", p.cxName, "device_name", p.deviceName, "title", p.title, "imei_1", p.imei1,
                "amount", p.amount, "created_at", p.createdAt);
    }
}
