// Stand-in for the app's backend (not the real server): the distributor's side — its dashboard, the accounts
// it referred (its network), approving a pending account, and selling Android licence keys (send_licence).
package backend;

import com.google.gson.JsonObject;

import java.util.List;

import static backend.Views.o;

final class DistributorRoutes {
    private DistributorRoutes() { }

    static void register(BackendStandIn.Router r, Store s) {
        r.authed("get_dashboard_data_dis", q -> {
            Store.User u = q.user;
            List<Store.User> net = s.network(u);
            int active = 0, pending = 0, blocked = 0, devices = 0, lock = 0, unlock = 0;
            for (Store.User x : net) {
                if (x.isActive == 2) pending++;
                else if (x.isActive == 3) blocked++;
                else active++;
                for (Store.Device d : s.devicesOf(x.id)) {
                    if (d.deviceStatus != 3) devices++;
                    if (d.deviceStatus == 1) lock++;
                    if (d.deviceStatus == 0) unlock++;
                }
            }
            int sellKey = 0, sell = 0;
            for (Store.Txn t : s.txns) {
                if (t.userId == u.id && t.trType == 0 && t.type == 0) { sellKey += t.quantity; sell++; }
            }
            JsonObject j = Views.ok();
            j.add("data", o("active_user", active, "pending_user", pending, "blocked_user", blocked,
                    "key", s.balance(u.id, "key"), "zte", s.balance(u.id, "zte"), "apex", s.balance(u.id, "apex"),
                    "sell_key", sellKey, "sell", sell, "enroll_devices", devices, "lock", lock, "unlock", unlock,
                    "notification", s.unread(u.id)));
            return j;
        });

        // The accounts whose referrer is the caller, oldest first, under "users".
        r.authed("get_all_user_dis", q -> {
            JsonObject j = Views.ok();
            j.add("users", Views.list(s.network(q.user), Views::user));
            return j;
        });

        // approved_acc: activates a pending account of the caller's network with the role given (not above the
        // caller's own: 1 Partner < 2 S Distributor < 3 Distributor < 4 Retailer). 1 done, 2 refused.
        r.authed("approved_acc", q -> {
            Integer id = q.fInt("id"), role = q.fInt("user_role");
            Store.User u = id == null ? null : s.users.get(id);
            if (u == null || !q.user.email.equalsIgnoreCase(u.reffId) || u.isActive != 2
                    || role == null || role < q.user.userRole || role > 4) return Views.status(2);
            u.isActive = 1;
            u.userRole = role;
            s.notify(u.id, "Account approved", "Your account was approved by " + q.user.name, "alert");
            JsonObject j = Views.ok();
            j.add("user", Views.user(u));
            return j;
        });

        // send_licence: a distributor (role 1-3) sells Android keys to another account by e-mail. The receiver gets
        // quantity + offer keys (offer: extra keys given free of charge), all taken from the sender's balance.
        // 1 done; 2 quantity < 1, offer < 0, over the balance, unknown or own e-mail; 0 the caller is a Retailer.
        r.authed("send_licence", q -> {
            if (q.user.userRole > 3) return Views.status(0);
            Store.User to = s.userByEmail(q.f("email"));
            Integer qty = q.fInt("quantity"), offer = q.fInt("offer");
            int extra = offer == null ? 0 : offer;
            if (to == null || to.id == q.user.id || qty == null || qty < 1 || extra < 0
                    || qty + extra > s.balance(q.user.id, "key")) return Views.status(2);
            String note = extra > 0 ? " (" + qty + " + " + extra + " offer)" : "";
            LicenceRoutes.move(s, q.user, to, "key", qty + extra, "Sent to " + to.email + note,
                    "Received from " + q.user.email + note);
            JsonObject j = Views.ok();
            j.addProperty("bal", s.balance(q.user.id, "key"));
            return j;
        });
    }
}
