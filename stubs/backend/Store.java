// Stand-in for the app's backend (not the real server): the in-memory state it keeps (accounts, tokens,
// licence transactions, devices and their settings, customers, bills, instalments, payments, notifications,
// places, bank details, the command outbox) and the small rules shared by the route files.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class Store {

    // ---- entities (public fields so tests can read what the stand-in holds) ----

    public static final class User {
        public int id;
        public String email, password, name, mobile, reffId, shopName, address, curruncy, googleId, pin, logo;
        public int city, state, country, iskit, userRole = 4, isActive = 1;
        public Instant createdAt;
        public Bank bank;
    }

    /** A licence movement. kind "key" | "zte" | "apex"; trType 0 transfer/credit, 1 used; type 0 sent, 1 received. */
    public static final class Txn {
        public int id, userId, trType, type, quantity;
        public String kind, title;
        public Instant createdAt;
    }

    public static final class Device {
        public int id, userId, type; // type 0 key (Android), 1 zte, 2 apex
        public String deviceId, deviceToken, imei1, imei2;
        public String deviceName, brand, serialNo, osVersion, appVersion, lastMobile, lastMobile2, lat, lon, tempCode;
        public Instant lastConnected, createdAt, updatedAt;
        public int deviceStatus; // 0 unlocked, 1 locked, 2 pending, 3 removed
        public String unlockCode = "";
        public int autoLockRemin;
        public boolean locationService;
        public boolean leaveNextPending;
        public Settings settings;
    }

    public static final class Settings {
        public int id;
        public int callOption, fileTransfer, powerOption, pDrive, bootMode, callButton, simLock, simOption,
                resetOption, frp, simAlert, lockWatcher, attempt = 3, whatsapp, youtube, facebook;
        public String registerNumber, diplayMsg, cxMail;
        public Instant createdAt, updatedAt;
    }

    public static final class Customer {
        public int id, deviceId;
        public String name, mobile, address, adhaar, photo, adhaarPhoto, sign;
        public Instant createdAt, updatedAt;
    }

    /** The bill of a device. The remaining EMI count (totel_emi) is the number of unpaid instalments. */
    public static final class Billing {
        public int id, deviceId, customerId, price, downPayment, emi, terms, emiType; // emiType 0 week, 1 month, 2 day
        public LocalDate billDate;
        public Instant createdAt, updatedAt;
    }

    public static final class Instalment {
        public int id, deviceId, amount, status; // status 0 unpaid, 1 paid
        public Instant emiDate, paidAt;
    }

    public static final class Payment {
        public int id, userId, deviceId, instalmentId, amount;
        public String cxName, deviceName, title, imei1;
        public Instant createdAt;
    }

    public static final class Notice {
        public int id, userId, status; // 0 unread, 1 read
        public String title, description, icon;
        public Instant createdAt;
    }

    public static final class Bank {
        public String payeeName, accountType, bankName, accountNumber, ifscCode;
        public Instant updatedAt;
    }

    /** A country, state or city; parentId is the country of a state or the state of a city (0 for a country). */
    public static final class Place {
        public int id, parentId;
        public String name;
        Place(int id, int parentId, String name) { this.id = id; this.parentId = parentId; this.name = name; }
    }

    /** What the phones would receive: commands and messages. */
    public static final class Outbox {
        public int id, deviceId;
        public String command, title, body;
        public Instant createdAt;
    }

    // ---- state ----

    public static final String[] KINDS = {"key", "zte", "apex"};
    public final String checksum = digest("emiguard-agent"), checksumZte = digest("emiguard-zte-agent");

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new LinkedHashMap<>();
    public final List<Txn> txns = new ArrayList<>();
    public final Map<Integer, Device> devices = new LinkedHashMap<>();
    public final Map<Integer, Customer> customers = new LinkedHashMap<>();
    public final Map<Integer, Billing> billings = new LinkedHashMap<>();
    public final Map<Integer, Instalment> instalments = new LinkedHashMap<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Place> countries = new ArrayList<>(), states = new ArrayList<>(), cities = new ArrayList<>();
    public final List<Outbox> outbox = new ArrayList<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    Instant fixedNow;

    // Device ids start at 1, customer ids at 501, instalment ids at 1001, so a path id can be told apart.
    private int nextUser, nextTxn, nextDevice, nextCustomer, nextBilling, nextInstalment, nextOther;
    private final SecureRandom random = new SecureRandom();

    public Store() { reset(); }

    /** Back to the seed: the two accounts and the places; no keys, devices or customers. */
    public void reset() {
        users.clear(); tokens.clear(); txns.clear(); devices.clear(); customers.clear(); billings.clear();
        instalments.clear(); payments.clear(); notices.clear(); countries.clear(); states.clear(); cities.clear();
        outbox.clear(); files.clear(); fixedNow = null;
        nextUser = 1; nextTxn = 1; nextDevice = 1; nextCustomer = 501; nextBilling = 1; nextInstalment = 1001; nextOther = 1;

        place(countries, 1, 0, "India"); place(countries, 2, 0, "Nepal"); place(countries, 3, 0, "Bangladesh");
        place(states, 1, 1, "Maharashtra"); place(states, 2, 1, "Gujarat"); place(states, 3, 1, "Delhi");
        place(states, 4, 2, "Bagmati"); place(states, 5, 2, "Gandaki");
        place(states, 6, 3, "Dhaka"); place(states, 7, 3, "Chattogram");
        place(cities, 1, 1, "Mumbai"); place(cities, 2, 1, "Pune"); place(cities, 3, 1, "Nagpur");
        place(cities, 4, 2, "Ahmedabad"); place(cities, 5, 2, "Surat"); place(cities, 6, 3, "New Delhi");
        place(cities, 7, 4, "Kathmandu"); place(cities, 8, 4, "Lalitpur"); place(cities, 9, 5, "Pokhara");
        place(cities, 10, 6, "Dhaka"); place(cities, 11, 7, "Chattogram");

        User dis = addUser("distributor@emiguard.test", "distributor123", "Demo Distributor", 3, 1, null);
        dis.shopName = "Demo Distribution"; dis.mobile = "9800000001"; dis.address = "12 Market Road";
        User dealer = addUser("dealer@emiguard.test", "dealer123", "Demo Dealer", 4, 1, dis.email);
        dealer.shopName = "Demo Mobiles"; dealer.mobile = "9800000002"; dealer.address = "4 Station Road";
    }

    private static void place(List<Place> list, int id, int parent, String name) { list.add(new Place(id, parent, name)); }

    // ---- time and formats ----

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    public Instant now() { return (fixedNow != null ? fixedNow : Instant.now()).truncatedTo(ChronoUnit.MICROS); }
    public LocalDate today() { return LocalDate.ofInstant(now(), ZoneOffset.UTC); }
    static String ts(Instant i) { return i == null ? null : TS.format(i); }
    static String dmy(LocalDate d) { return d == null ? null : DMY.format(d); }

    /** dd-MM-yyyy (or d-M-yyyy, dd/MM/yyyy, yyyy-MM-dd) or an ISO / "yyyy-MM-dd HH:mm:ss" timestamp; null if none fits. */
    static LocalDate parseDate(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        s = s.trim();
        String[] dmy = {"d-M-yyyy", "d/M/yyyy", "d.M.yyyy", "yyyy-M-d"};
        for (String p : dmy) {
            try { return LocalDate.parse(s, DateTimeFormatter.ofPattern(p)); } catch (RuntimeException ignored) { }
        }
        try { return LocalDate.ofInstant(Instant.parse(s), ZoneOffset.UTC); } catch (RuntimeException ignored) { }
        try { return OffsetDateTime.parse(s).toLocalDate(); } catch (RuntimeException ignored) { }
        try { return LocalDateTime.parse(s.replace(' ', 'T')).toLocalDate(); } catch (RuntimeException ignored) { }
        return null;
    }

    /** "15000", "15000.0", " 1,500 " → whole number; null when absent or not a number. */
    static Integer parseMoney(String s) {
        if (s == null) return null;
        String t = s.trim().replace(",", "");
        if (t.isEmpty()) return null;
        try { return (int) Math.round(Double.parseDouble(t)); } catch (NumberFormatException e) { return null; }
    }

    private static String digest(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- accounts ----

    public User addUser(String email, String password, String name, int role, int isActive, String reffEmail) {
        if (email == null || userByEmail(email) != null) throw new IllegalArgumentException("e-mail missing or taken: " + email);
        User u = new User();
        u.id = nextUser++;
        u.email = email.trim(); u.password = password; u.name = name; u.userRole = role; u.isActive = isActive;
        u.reffId = reffEmail; u.country = 1; u.state = 1; u.city = 1; u.curruncy = "INR"; u.createdAt = now();
        users.put(u.id, u);
        return u;
    }

    public User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    public User userByGoogleId(String googleId) {
        if (googleId == null || googleId.isEmpty()) return null;
        for (User u : users.values()) if (googleId.equals(u.googleId)) return u;
        return null;
    }

    String issueToken(User u) {
        String t = randomHex(24);
        tokens.put(t, u.id);
        return t;
    }

    /** The accounts whose referrer is this one. */
    public List<User> network(User u) {
        return users.values().stream().filter(x -> u.email.equalsIgnoreCase(x.reffId)).collect(Collectors.toList());
    }

    // ---- licences ----

    static int typeOfKind(String kind) {
        for (int i = 0; i < KINDS.length; i++) if (KINDS[i].equals(kind)) return i;
        throw new IllegalArgumentException("kind must be key, zte or apex: " + kind);
    }

    public Txn addTxn(int userId, String kind, int trType, int type, int quantity, String title) {
        Txn t = new Txn();
        t.id = nextTxn++; t.userId = userId; t.kind = kind; t.trType = trType; t.type = type; t.quantity = quantity;
        t.title = title; t.createdAt = now();
        txns.add(t);
        return t;
    }

    /** Keys received. */
    public int credited(int userId, String kind) {
        return txns.stream().filter(t -> t.userId == userId && t.kind.equals(kind) && t.trType == 0 && t.type == 1)
                .mapToInt(t -> t.quantity).sum();
    }

    /** Keys sent away or used on devices. */
    public int debited(int userId, String kind) {
        return txns.stream().filter(t -> t.userId == userId && t.kind.equals(kind) && !(t.trType == 0 && t.type == 1))
                .mapToInt(t -> t.quantity).sum();
    }

    public int balance(int userId, String kind) { return credited(userId, kind) - debited(userId, kind); }

    // ---- devices ----

    public Device addDevice(User owner, int type, String imei1, String imei2) {
        Device d = new Device();
        d.id = nextDevice++; d.userId = owner.id; d.type = type; d.imei1 = imei1; d.imei2 = imei2;
        d.deviceId = KINDS[type].toUpperCase() + "-" + d.id + "-" + randomHex(3);
        d.deviceToken = "dt_" + randomHex(24);
        d.createdAt = d.updatedAt = now();
        Settings s = new Settings();
        s.id = d.id; s.createdAt = s.updatedAt = d.createdAt;
        d.settings = s;
        devices.put(d.id, d);
        return d;
    }

    public boolean imeiTaken(String... imeis) {
        for (String i : imeis) {
            if (i == null || i.isEmpty()) continue;
            for (Device d : devices.values()) if (i.equals(d.imei1) || i.equals(d.imei2)) return true;
        }
        return false;
    }

    public List<Device> devicesOf(int userId) {
        return devices.values().stream().filter(d -> d.userId == userId).collect(Collectors.toList());
    }

    /** The device's unacknowledged-command rule: pending (2) once if asked, else the target status at once. */
    void command(Device d, int target) {
        d.deviceStatus = d.leaveNextPending ? 2 : target;
        d.leaveNextPending = false;
        d.updatedAt = now();
    }

    public Outbox send(Device d, String command, String title, String body) {
        Outbox o = new Outbox();
        o.id = nextOther++; o.deviceId = d.id; o.command = command; o.title = title; o.body = body; o.createdAt = now();
        outbox.add(o);
        return o;
    }

    void deleteDevice(Device d) {
        devices.remove(d.id);
        customers.values().removeIf(c -> c.deviceId == d.id);
        billings.values().removeIf(b -> b.deviceId == d.id);
        instalments.values().removeIf(i -> i.deviceId == d.id);
    }

    // ---- customers, bills, instalments ----

    public Customer customerOf(int deviceId) {
        for (Customer c : customers.values()) if (c.deviceId == deviceId) return c;
        return null;
    }

    public Customer customerFor(Device d) {
        Customer c = customerOf(d.id);
        if (c == null) {
            c = new Customer();
            c.id = nextCustomer++; c.deviceId = d.id; c.createdAt = c.updatedAt = now();
            customers.put(c.id, c);
        }
        return c;
    }

    public Billing billingOf(int deviceId) {
        for (Billing b : billings.values()) if (b.deviceId == deviceId) return b;
        return null;
    }

    public Billing billingFor(Device d, Customer c) {
        Billing b = billingOf(d.id);
        if (b == null) {
            b = new Billing();
            b.id = nextBilling++; b.deviceId = d.id; b.customerId = c.id; b.emiType = 1; b.terms = 1;
            b.createdAt = b.updatedAt = now();
            billings.put(b.id, b);
        }
        return b;
    }

    public List<Instalment> instalmentsOf(int deviceId) {
        return instalments.values().stream().filter(i -> i.deviceId == deviceId)
                .sorted((a, b) -> a.emiDate.equals(b.emiDate) ? a.id - b.id : a.emiDate.compareTo(b.emiDate))
                .collect(Collectors.toList());
    }

    public List<Instalment> unpaidOf(int deviceId) {
        return instalmentsOf(deviceId).stream().filter(i -> i.status == 0).collect(Collectors.toList());
    }

    public boolean isDue(Instalment i) { return i.status == 0 && !i.emiDate.isAfter(now()); }

    /** An auto-lock schedule is set: the device reminds and locks by itself, and the plan can no longer be edited. */
    public boolean scheduleActive(Device d) { return d.autoLockRemin == 1 && !instalmentsOf(d.id).isEmpty(); }

    /**
     * Replaces the unpaid instalments by {@code remaining} new ones, one cycle apart after the paid ones: the N-th
     * instalment falls on bill date + N × terms × unit (0 week, 1 month, 2 day).
     */
    public void schedule(Billing b, int remaining) {
        instalments.values().removeIf(i -> i.deviceId == b.deviceId && i.status == 0);
        int paid = (int) instalments.values().stream().filter(i -> i.deviceId == b.deviceId).count();
        LocalDate start = b.billDate != null ? b.billDate : today();
        int terms = Math.max(1, b.terms);
        for (int n = paid + 1; n <= paid + Math.max(0, remaining); n++) {
            LocalDate due = b.emiType == 0 ? start.plusWeeks((long) n * terms)
                    : b.emiType == 2 ? start.plusDays((long) n * terms) : start.plusMonths((long) n * terms);
            Instalment i = new Instalment();
            i.id = nextInstalment++; i.deviceId = b.deviceId; i.amount = b.emi;
            i.emiDate = due.atStartOfDay(ZoneOffset.UTC).toInstant();
            instalments.put(i.id, i);
        }
    }

    public void pay(Instalment i, User by) {
        Device d = devices.get(i.deviceId);
        Customer c = customerOf(i.deviceId);
        i.status = 1; i.paidAt = now();
        Payment p = new Payment();
        p.id = nextOther++; p.userId = by.id; p.deviceId = i.deviceId; p.instalmentId = i.id; p.amount = i.amount;
        p.cxName = c == null ? null : c.name; p.deviceName = d == null ? null : d.deviceName;
        p.imei1 = d == null ? null : d.imei1;
        p.title = "EMI paid (due " + dmy(LocalDate.ofInstant(i.emiDate, ZoneOffset.UTC)) + ")";
        p.createdAt = i.paidAt;
        payments.add(p);
    }

    public void unpay(Instalment i) {
        i.status = 0; i.paidAt = null;
        payments.removeIf(p -> p.instalmentId == i.id);
    }

    /** Keeps a data-URI image (or an already stored file name) and returns the stored file name. */
    String storeImage(String value, String prefix) {
        if (value == null || value.isEmpty()) return null;
        if (!value.startsWith("data:")) return value;
        int comma = value.indexOf(',');
        String head = comma < 0 ? value : value.substring(5, comma);
        String ext = head.contains("png") ? "png" : head.contains("webp") ? "webp" : "jpg";
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(comma < 0 ? "" : value.substring(comma + 1));
        } catch (IllegalArgumentException e) {
            bytes = value.substring(comma + 1).getBytes(StandardCharsets.UTF_8);
        }
        String name = prefix + "_" + (nextOther++) + "." + ext;
        files.put(name, bytes);
        return name;
    }

    // ---- notifications ----

    public Notice notify(int userId, String title, String description, String icon) {
        Notice n = new Notice();
        n.id = nextOther++; n.userId = userId; n.title = title; n.description = description;
        n.icon = icon == null ? "alert" : icon; n.createdAt = now();
        notices.add(n);
        return n;
    }

    public int unread(int userId) {
        return (int) notices.stream().filter(n -> n.userId == userId && n.status == 0).count();
    }

    /** The notification icon for a brand: the lower-cased brand, with the app's spelling "techno" for Tecno. */
    static String icon(String brand) {
        if (brand == null || brand.trim().isEmpty()) return "alert";
        String b = brand.trim().toLowerCase();
        return b.equals("tecno") ? "techno" : b.equals("redmi") || b.equals("poco") ? "xiaomi" : b;
    }
}
