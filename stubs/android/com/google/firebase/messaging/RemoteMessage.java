// Stand-in for Firebase's RemoteMessage (com.google.firebase:firebase-messaging): a push message
// carrying the data map it is built with.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        // The real class is built with RemoteMessage.Builder, not from a map.
        mData = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return mData;
    }
}
