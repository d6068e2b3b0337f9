// Stand-in for the app's backend (not the real server): accounts and the dealer's dashboard — login, Google
// look-up, registration with its address lists, PIN, referral and e-mail checks, logout, the dealer dashboard,
// notifications and bank details.
package backend;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static backend.Views.o;

final class AccountRoutes {
    private AccountRoutes() { }

    static void register(BackendStandIn.Router r, Store s) {
        // login: 0 wrong password, 2 no user, 3 pending, 4 blocked (full session), 5/6/7 distributor roles 1/2/3, 1 dealer.
        r.open("login", q -> {
            Store.User u = s.userByEmail(q.f("email"));
            if (u == null) return Views.status(2);
            if (u.password == null || !u.password.equals(q.f("password"))) return Views.status(0);
            if (u.isActive == 2) return session(s, u, 3, false);
            if (u.isActive == 3) return session(s, u, 4, true);
            return session(s, u, u.userRole <= 3 ? 4 + u.userRole : 1, true);
        });

        // is_user: 2 pending, 3 blocked, 4 dealer, 5/6/7 distributors, 0 unknown (the app then registers).
        r.open("is_user", q -> {
            Store.User u = s.userByGoogleId(q.seg(1));
            if (u == null) return Views.status(0);
            if (u.isActive == 2) return Views.status(2);
            if (u.isActive == 3) return Views.status(3);
            return session(s, u, u.userRole <= 3 ? 4 + u.userRole : 4, true);
        });

        r.authed("logout", q -> {
            s.tokens.remove(token(q));
            return Views.ok();
        });

        r.authed("save_pin", q -> {
            String pin = q.f("pin");
            if (pin == null || pin.trim().isEmpty() || !pin.equals(q.f("c_pin"))) return Views.status(2);
            q.user.pin = pin;
            return Views.ok();
        });

        r.open("check_reff", q -> Views.status(s.userByEmail(q.f("reff_id")) != null ? 1 : 0));

        // check_mail: 1 with the owner under "res" for another known account, else 0.
        r.authed("check_mail", q -> {
            Store.User u = s.userByEmail(q.f("email"));
            if (u == null || u.id == q.user.id) return Views.status(0);
            JsonObject j = Views.ok();
            j.add("res", o("name", u.name, "shop_name", u.shopName, "mobile", u.mobile, "email", u.email));
            return j;
        });

        // register: a new Retailer, pending approval by its referrer. 1 done, 2 e-mail (or Google id) taken,
        // 0 e-mail missing or referrer unknown; a refusal carries its "message".
        r.open("register", q -> {
            String email = q.f("email");
            if (email == null || email.trim().isEmpty()) return refuse(0, "e-mail missing");
            if (s.userByEmail(email) != null || s.userByGoogleId(q.f("google_id")) != null)
                return refuse(2, "this account is already registered");
            String reff = q.f("reff_id");
            if (reff != null && !reff.trim().isEmpty() && s.userByEmail(reff) == null) return refuse(0, "unknown referrer");
            Store.User u = s.addUser(email, q.f("password"), q.f("name"), 4, 2,
                    reff == null || reff.trim().isEmpty() ? null : s.userByEmail(reff).email);
            u.googleId = q.f("google_id"); u.shopName = q.f("shop_name"); u.address = q.f("address");
            u.mobile = q.f("mobile"); u.logo = q.f("photo_url");
            u.country = orZero(q.fInt("country")); u.state = orZero(q.fInt("state")); u.city = orZero(q.fInt("city"));
            Store.User referrer = s.userByEmail(u.reffId);
            if (referrer != null) s.notify(referrer.id, "New account to approve",
                    u.name + " (" + u.email + ") signed up with your referral", "alert");
            JsonObject j = Views.ok();
            j.add("user", Views.user(u));
            return j;
        });

        r.open("get_country", q -> list("country", s.countries, null));
        r.open("get_state", q -> list("state", children(s.states, q.segInt(1)), "country_id"));
        r.open("get_city", q -> list("city", children(s.cities, q.segInt(1)), "state_id"));

        r.authed("get_dashboard_data", q -> {
            JsonObject j = Views.ok();
            j.add("data", dashboard(s, q.user));
            return j;
        });

        r.authed("get_notification", q -> {
            List<Store.Notice> mine = s.notices.stream().filter(n -> n.userId == q.user.id).collect(Collectors.toList());
            java.util.Collections.reverse(mine); // newest first
            JsonObject j = Views.ok();
            j.add("notification", Views.list(mine, Views::notice));
            j.addProperty("noti", s.unread(q.user.id));
            return j;
        });

        r.authed("read_notification", q -> {
            Integer id = q.fInt("id");
            for (Store.Notice n : s.notices) {
                if (id != null && n.id == id && n.userId == q.user.id) {
                    n.status = 1;
                    JsonObject j = Views.ok();
                    j.addProperty("noti", s.unread(q.user.id));
                    return j;
                }
            }
            return Views.status(0);
        });

        // update_bank: all five fields required (1 stored, 2 one is missing); the stored details come back under "account".
        r.authed("update_bank", q -> {
            String[] keys = {"payee_name", "account_type", "bank_name", "account_number", "ifsc_code"};
            for (String k : keys) if (q.f(k) == null || q.f(k).trim().isEmpty()) return Views.status(2);
            Store.Bank b = new Store.Bank();
            b.payeeName = q.f("payee_name").trim(); b.accountType = q.f("account_type").trim();
            b.bankName = q.f("bank_name").trim(); b.accountNumber = q.f("account_number").trim();
            b.ifscCode = q.f("ifsc_code").trim().toUpperCase(); b.updatedAt = s.now();
            q.user.bank = b;
            JsonObject j = Views.ok();
            j.add("account", Views.bank(b));
            return j;
        });
    }

    private static int orZero(Integer i) { return i == null ? 0 : i; }

    private static JsonObject refuse(int status, String message) {
        JsonObject j = Views.status(status);
        j.addProperty("message", message);
        return j;
    }

    static String token(BackendStandIn.Req q) {
        String t = q.h("Authorization");
        if (t == null) return null;
        t = t.trim();
        return t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t;
    }

    /** The login / is_user reply: the account, and (unless pending) a new token and the agent checksums. */
    private static JsonObject session(Store s, Store.User u, int status, boolean withToken) {
        JsonObject j = Views.status(status);
        j.add("user", Views.user(u));
        if (withToken) j.addProperty("token", s.issueToken(u));
        j.addProperty("checksum", s.checksum);
        j.addProperty("checksumZte", s.checksumZte);
        j.addProperty("noti", s.unread(u.id));
        return j;
    }

    private static List<Store.Place> children(List<Store.Place> all, Integer parent) {
        return all.stream().filter(p -> parent != null && p.parentId == parent).collect(Collectors.toList());
    }

    private static JsonObject list(String key, List<Store.Place> places, String parentKey) {
        JsonObject j = Views.ok();
        j.add(key, Views.list(places, p -> Views.place(p, parentKey)));
        return j;
    }

    /** The dealer's figures, all computed from what the stand-in holds (model Data). */
    static JsonObject dashboard(Store s, Store.User u) {
        List<Store.Device> ds = s.devicesOf(u.id);
        int enrolled = 0, lock = 0, unlock = 0, unregister = 0, disconnect = 0, cashDevice = 0;
        long loanSale = 0, down = 0, receive = 0, pendingAmount = 0, cashSale = 0, invest = 0, profit = 0;
        int pending = 0;
        for (Store.Device d : ds) {
            if (d.deviceStatus != 3) enrolled++;
            if (d.deviceStatus == 1) lock++;
            if (d.deviceStatus == 0) unlock++;
            if (d.deviceName == null) unregister++;
            else if (d.lastConnected == null || Duration.between(d.lastConnected, s.now()).toDays() >= 1) disconnect++;
            Store.Billing b = s.billingOf(d.id);
            List<Store.Instalment> all = s.instalmentsOf(d.id);
            if (b != null) {
                loanSale += b.price;
                down += b.downPayment;
                if (all.isEmpty()) { cashDevice++; cashSale += b.price; }
                else {
                    invest += b.price - b.downPayment;
                    profit += b.downPayment + all.stream().mapToLong(i -> i.amount).sum() - b.price;
                }
            }
            for (Store.Instalment i : all) {
                if (i.status == 1) receive += i.amount;
                else if (s.isDue(i)) { pending++; pendingAmount += i.amount; }
            }
        }
        return o("key", s.balance(u.id, "key"), "zte", s.balance(u.id, "zte"), "apex", s.balance(u.id, "apex"),
                "enroll_devices", enrolled, "lock", lock, "unlock", unlock, "unregister", unregister,
                "disconnect", disconnect, "pending_emi", pending, "loan_sale", loanSale, "down_payment", down,
                "loan_payment", loanSale - down, "receive_emi", receive, "pendig_emi_amount", pendingAmount,
                "cash_device", cashDevice, "cash_sale", cashSale, "invest", invest, "profit", profit,
                "notification", s.unread(u.id));
    }
}
