// Stand-in for Firebase Cloud Messaging (not the real library): a received message carrying its data map.
// Built with RemoteMessage.Builder, so a test or a run can hand one to a FirebaseMessagingService.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /** The message's data payload (key/value strings); empty when it has none. */
    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }

    /**
     * The library's Builder needs a recipient argument; this stub's takes none and holds only
     * data.
     */
    public static final class Builder {
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        /** Replaces the whole data payload. */
        public Builder setData(Map<String, String> data) {
            this.data.clear();
            if (data != null) this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data);
        }
    }
}
