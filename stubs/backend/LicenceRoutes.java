// Stand-in for the app's backend (not the real server): licence keys — the three licence histories (Android
// "key", ZTE "zte", Apex "apex") with their totals, and refund_licence (keys back to another account).
package backend;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class LicenceRoutes {
    private LicenceRoutes() { }

    static void register(BackendStandIn.Router r, Store s) {
        r.authed("transfer_key_history", q -> history(s, q.user, "key"));
        r.authed("zte_transfer_key_history", q -> history(s, q.user, "zte"));
        r.authed("apex_transfer_key_history", q -> history(s, q.user, "apex"));

        // refund_licence: Android keys back to the account named (default: the caller's referrer).
        // 1 done; 2 quantity < 1 or over the balance, unknown or own e-mail.
        r.authed("refund_licence", q -> {
            String email = q.f("email") != null && !q.f("email").trim().isEmpty() ? q.f("email") : q.user.reffId;
            Store.User to = s.userByEmail(email);
            Integer qty = q.fInt("quantity");
            if (to == null || to.id == q.user.id || qty == null || qty < 1 || qty > s.balance(q.user.id, "key"))
                return Views.status(2);
            move(s, q.user, to, "key", qty, "Refunded to " + to.email, "Refund from " + q.user.email);
            return Views.ok();
        });
    }

    /** Moves keys between accounts: a sent transaction for one, a received one (and a notification) for the other. */
    static void move(Store s, Store.User from, Store.User to, String kind, int qty, String sentTitle, String receivedTitle) {
        s.addTxn(from.id, kind, 0, 0, qty, sentTitle);
        s.addTxn(to.id, kind, 0, 1, qty, receivedTitle);
        s.notify(to.id, "Licence received", qty + " " + kind + " licence key(s): " + receivedTitle, "alert");
    }

    /** Newest first; with a non-empty list also bal, creditedBalance and debitedBalance. */
    private static JsonObject history(Store s, Store.User u, String kind) {
        List<Store.Txn> list = s.txns.stream().filter(t -> t.userId == u.id && t.kind.equals(kind))
                .sorted(Comparator.comparingInt((Store.Txn t) -> t.id).reversed()).collect(Collectors.toList());
        JsonObject j = Views.ok();
        j.add("transactions", Views.list(list, Views::txn));
        if (!list.isEmpty()) {
            j.addProperty("bal", s.balance(u.id, kind));
            j.addProperty("creditedBalance", s.credited(u.id, kind));
            j.addProperty("debitedBalance", s.debited(u.id, kind));
        }
        return j;
    }
}
