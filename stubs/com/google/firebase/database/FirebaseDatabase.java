// Stand-in for Firebase Realtime Database (not the real library): an in-memory tree per database URL,
// shared by every getInstance call with that URL in this process. Nothing is sent over the network.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    /** The whole tree: nested Map<String, Object> with String, Long, Double and Boolean leaves. */
    final Map<String, Object> root = new TreeMap<>();
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance(String url) {
        // Any non-empty string is accepted; the library rejects URLs it cannot parse.
        if (url == null || url.isEmpty()) throw new IllegalArgumentException("database URL is empty");
        String key = url;
        while (key.endsWith("/")) key = key.substring(0, key.length() - 1);
        synchronized (INSTANCES) {
            FirebaseDatabase db = INSTANCES.get(key);
            if (db == null) {
                db = new FirebaseDatabase(key);
                INSTANCES.put(key, db);
            }
            return db;
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        if (path == null) throw new NullPointerException("path is null");
        return new DatabaseReference(this, path);
    }

    @Override
    public String toString() {
        return "FirebaseDatabase(" + url + ")";
    }
}
