// Stand-in for the app's backend (not the real server): a small in-memory HTTP server on 127.0.0.1 that answers
// the app's API under /api/ from what the app sent and what it stored, plus test-only Java hooks (not reachable
// over HTTP) that play the licence buyer and the phones. Start it with: java backend.BackendStandIn <port>
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public final class BackendStandIn {

    /** One endpoint: builds the reply from the request. */
    interface Handler { JsonObject handle(Req q); }

    /** What the route files see of a request. */
    static final class Req {
        final String method;
        final List<String> segs;           // decoded path segments after /api/; segs.get(0) is the endpoint
        final Map<String, String> form;    // decoded form fields (query parameters too)
        final Map<String, String> headers; // lower-cased names
        Store.User user;                   // the caller, on authenticated endpoints

        Req(String method, List<String> segs, Map<String, String> form, Map<String, String> headers) {
            this.method = method; this.segs = segs; this.form = form; this.headers = headers;
        }

        String seg(int i) { return i < segs.size() ? segs.get(i) : null; }
        Integer segInt(int i) { return toInt(seg(i)); }
        String f(String k) { return form.get(k); }
        Integer fInt(String k) { return toInt(form.get(k)); }
        /** A switch: "on" (or 1/true) is on; absent or "" is off. */
        int on(String k) {
            String v = form.get(k);
            return v != null && (v.equalsIgnoreCase("on") || v.equals("1") || v.equalsIgnoreCase("true")) ? 1 : 0;
        }
        String h(String k) { return headers.get(k.toLowerCase()); }

        static Integer toInt(String v) {
            if (v == null) return null;
            try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return null; }
        }
    }

    /** Where the route files register their endpoints. */
    static final class Router {
        final Map<String, Handler> open = new HashMap<>(), authed = new HashMap<>();
        void open(String name, Handler h) { open.put(name, h); }
        void authed(String name, Handler h) { authed.put(name, h); }
    }

    private final Store store = new Store();
    private final Router router = new Router();
    private HttpServer server;
    private volatile int failWith;

    public BackendStandIn() {
        AccountRoutes.register(router, store);
        LicenceRoutes.register(router, store);
        DistributorRoutes.register(router, store);
        DeviceRoutes.register(router, store);
        SettingRoutes.register(router, store);
        CustomerRoutes.register(router, store);
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public synchronized BackendStandIn start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public synchronized int port() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }
    /** The address the pictures are served under (uploads/customer/<name>). */
    public String filesUrl() { return "http://127.0.0.1:" + port() + "/"; }
    /** The state behind the server (entities with public fields). */
    public Store store() { return store; }

    /** Restores the seed state (forgets tokens, keys, devices, customers, ...). */
    public void reset() { failWith = 0; synchronized (store) { store.reset(); } }

    /** Test hook: from now on every API call gets this HTTP status with no body (-1: the connection drops
     *  with no reply, as on a network failure; 0: answered again). */
    public void failWith(int httpStatus) { failWith = httpStatus; }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        BackendStandIn b = new BackendStandIn().start(port);
        System.out.println(b.baseUrl());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (path.startsWith("/uploads/customer/")) {
            serveFile(ex, pathDecode(path.substring(18)));
            return;
        }
        if (failWith != 0) {
            if (failWith > 0) ex.sendResponseHeaders(failWith, -1);
            ex.close();
            return;
        }
        JsonObject reply;
        try {
            reply = dispatch(ex);
        } catch (RuntimeException e) {
            reply = Views.status(0);
            reply.addProperty("message", String.valueOf(e));
        }
        if (!reply.has("status")) reply.addProperty("status", 0);
        if (!reply.has("code")) reply.addProperty("code", 0);
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** An uploaded picture, by the file name that the replies give (404 when none is kept). */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (store) { bytes = store.files.get(name); }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private JsonObject dispatch(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        if (!raw.startsWith("/api/")) return Views.status(0);
        List<String> segs = new ArrayList<>();
        for (String s : raw.substring(5).split("/")) if (!s.isEmpty()) segs.add(pathDecode(s));
        if (segs.isEmpty()) return Views.status(0);

        Map<String, String> form = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> { if (!v.isEmpty()) headers.put(k.toLowerCase(), v.get(0)); });
        Req q = new Req(ex.getRequestMethod(), segs, form, headers);

        String name = segs.get(0);
        synchronized (store) {
            Handler h = router.open.get(name);
            if (h != null) return h.handle(q);
            h = router.authed.get(name);
            if (h == null) return Views.status(0);
            q.user = caller(q.h("Authorization"));
            if (q.user == null) return Views.status(0);
            // A pending or blocked account may only log out.
            if (q.user.isActive != 1 && !name.equals("logout")) return Views.status(0);
            return h.handle(q);
        }
    }

    private Store.User caller(String auth) {
        if (auth == null) return null;
        String t = auth.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        Integer id = store.tokens.get(t);
        return id == null ? null : store.users.get(id);
    }

    private static String pathDecode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void parseForm(String body, Map<String, String> into) {
        if (body == null || body.isEmpty()) return;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    // ---- test hooks (Java only; nothing here is reachable over HTTP) ----

    private Store.User mustUser(String email) {
        Store.User u = store.userByEmail(email);
        if (u == null) throw new IllegalArgumentException("no account " + email);
        return u;
    }

    private Store.Device mustDevice(int deviceId) {
        Store.Device d = store.devices.get(deviceId);
        if (d == null) throw new IllegalArgumentException("no device " + deviceId);
        return d;
    }

    /** The only way keys enter: credits {@code quantity} keys of kind "key" | "zte" | "apex"; returns the new balance. */
    public int creditKeys(String email, String kind, int quantity) {
        synchronized (store) {
            Store.User u = mustUser(email);
            Store.typeOfKind(kind);
            if (quantity < 1) throw new IllegalArgumentException("quantity must be at least 1");
            store.addTxn(u.id, kind, 0, 1, quantity, "Licence purchased");
            store.notify(u.id, "Licence credited", quantity + " " + kind + " licence key(s) added to your account", "alert");
            return store.balance(u.id, kind);
        }
    }

    /**
     * A phone enrolled by QR: uses one of the dealer's keys of that kind and makes a device (status 0, not unboxed).
     * Returns the device id, or -1 when the dealer has no key of that kind or an IMEI is already enrolled.
     */
    public int enrolDevice(String dealerEmail, String kind, String imei1, String imei2) {
        synchronized (store) {
            Store.User u = mustUser(dealerEmail);
            int type = Store.typeOfKind(kind);
            if (store.balance(u.id, kind) < 1 || store.imeiTaken(imei1, imei2)) return -1;
            Store.Device d = store.addDevice(u, type, imei1, imei2);
            store.addTxn(u.id, kind, 1, 0, 1, "Device enrolled (IMEI " + imei1 + ")");
            store.notify(u.id, "Device enrolled", "A new device (IMEI " + imei1 + ") was enrolled",
                    type == 0 ? "android" : kind);
            return d.id;
        }
    }

    /** What the phone's agent reports once set up (and on later reports: a changed SIM raises a SIM alert). */
    public void unboxDevice(int deviceId, String deviceName, String brand, String serialNo, String osVersion,
                            String lastMobile, String lastMobile2) {
        synchronized (store) {
            Store.Device d = mustDevice(deviceId);
            boolean first = d.deviceName == null;
            boolean simChanged = !first && (!Objects.equals(d.lastMobile, lastMobile)
                    || !Objects.equals(d.lastMobile2, lastMobile2));
            d.deviceName = deviceName; d.brand = brand; d.serialNo = serialNo; d.osVersion = osVersion;
            d.lastMobile = lastMobile; d.lastMobile2 = lastMobile2;
            d.lastConnected = d.updatedAt = store.now();
            if (first) store.notify(d.userId, deviceName + " connected",
                    deviceName + " (IMEI " + d.imei1 + ") is set up and online", Store.icon(brand));
            if (simChanged && d.settings.simAlert == 1) store.notify(d.userId, "SIM changed on " + deviceName,
                    "New SIM: " + lastMobile + (lastMobile2 == null ? "" : " / " + lastMobile2), "alert");
        }
    }

    /** Sets the customer of a device as update_cx_detail does; returns the customer id. */
    public int setCustomer(int deviceId, String name, String mobile, String address) {
        synchronized (store) {
            Store.Customer c = store.customerFor(mustDevice(deviceId));
            c.name = name; c.mobile = mobile; c.address = address; c.updatedAt = store.now();
            return c.id;
        }
    }

    /** {@link #setEmiPlan(int, int, int, int, int, int, int, String, boolean)} with auto lock on. */
    public int setEmiPlan(int deviceId, int price, int downPayment, int emi, int count, int emiType, int terms, String billDate) {
        return setEmiPlan(deviceId, price, downPayment, emi, count, emiType, terms, billDate, true);
    }

    /**
     * The bill of a device with a customer, and its schedule made as update_device_detail does: {@code count}
     * unpaid instalments of {@code emi}, the N-th on billDate + N × terms × (0 week, 1 month, 2 day).
     * Replaces earlier unpaid instalments. Returns the billing id.
     */
    public int setEmiPlan(int deviceId, int price, int downPayment, int emi, int count, int emiType, int terms,
                          String billDate, boolean autoLock) {
        synchronized (store) {
            Store.Device d = mustDevice(deviceId);
            Store.Customer c = store.customerOf(deviceId);
            if (c == null) throw new IllegalStateException("device " + deviceId + " has no customer: call setCustomer first");
            Store.Billing b = store.billingFor(d, c);
            b.price = price; b.downPayment = downPayment; b.emi = emi; b.emiType = emiType; b.terms = terms;
            b.billDate = Store.parseDate(billDate);
            if (b.billDate == null) b.billDate = store.today();
            b.updatedAt = store.now();
            d.autoLockRemin = autoLock ? 1 : 0;
            store.schedule(b, count);
            return b.id;
        }
    }

    /** The next lock/unlock command on this device stays pending (status 2) until changeStatus or a later command. */
    public void leaveUnacknowledged(int deviceId) {
        synchronized (store) { mustDevice(deviceId).leaveNextPending = true; }
    }

    /** Adds an account (role 1 Partner, 2 S Distributor, 3 Distributor, 4 Retailer; isActive 1 active, 2 pending, 3 blocked). */
    public int addUser(String email, String password, String name, int role, int isActive, String reffEmail) {
        return addUser(email, password, name, role, isActive, reffEmail, null);
    }

    public int addUser(String email, String password, String name, int role, int isActive, String reffEmail, String googleId) {
        synchronized (store) {
            Store.User u = store.addUser(email, password, name, role, isActive, reffEmail);
            u.googleId = googleId;
            return u.id;
        }
    }

    public void setActive(String email, int isActive) {
        synchronized (store) { mustUser(email).isActive = isActive; }
    }

    /** Freezes the stand-in's clock at {@code now} (null: back to the real clock), e.g. to make instalments due. */
    public void setNow(Instant now) {
        synchronized (store) { store.fixedNow = now; }
    }

    // ---- accessors for tests (live entities; read them, or synchronize on store() while changing them) ----

    public Store.User user(String email) { synchronized (store) { return store.userByEmail(email); } }

    public int balance(String email, String kind) {
        synchronized (store) { Store.typeOfKind(kind); return store.balance(mustUser(email).id, kind); }
    }

    public List<Store.Txn> transactions(String email, String kind) {
        synchronized (store) {
            int id = mustUser(email).id;
            return store.txns.stream().filter(t -> t.userId == id && t.kind.equals(kind)).collect(Collectors.toList());
        }
    }

    public Store.Device device(int deviceId) { synchronized (store) { return store.devices.get(deviceId); } }

    public List<Store.Device> devices(String email) { synchronized (store) { return store.devicesOf(mustUser(email).id); } }

    public Store.Customer customer(int deviceId) { synchronized (store) { return store.customerOf(deviceId); } }

    public Store.Billing billing(int deviceId) { synchronized (store) { return store.billingOf(deviceId); } }

    public List<Store.Instalment> instalments(int deviceId) { synchronized (store) { return store.instalmentsOf(deviceId); } }

    public List<Store.Payment> payments(String email) {
        synchronized (store) {
            int id = mustUser(email).id;
            return store.payments.stream().filter(p -> p.userId == id).collect(Collectors.toList());
        }
    }

    public List<Store.Notice> notifications(String email) {
        synchronized (store) {
            int id = mustUser(email).id;
            return store.notices.stream().filter(n -> n.userId == id).collect(Collectors.toList());
        }
    }

    public Store.Bank bank(String email) { synchronized (store) { return mustUser(email).bank; } }

    /** Commands and messages sent to a device, oldest first. */
    public List<Store.Outbox> outbox(int deviceId) {
        synchronized (store) {
            return store.outbox.stream().filter(o -> o.deviceId == deviceId).collect(Collectors.toList());
        }
    }
}
