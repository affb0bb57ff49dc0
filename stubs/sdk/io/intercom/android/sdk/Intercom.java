// Stand-in for Intercom, the support-chat service (its SDK is not served and its service can't
// be had): a plain stand-in that keeps who is identified and their attributes; the messenger has
// no chat behind it, so opening it only logs.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;
import io.intercom.android.sdk.identity.Registration;
import java.util.LinkedHashMap;
import java.util.Map;

public class Intercom {
    private static final String TAG = "Intercom";
    private static Intercom client;

    private String userId;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (client == null) client = new Intercom();
    }

    public static synchronized Intercom client() {
        if (client == null) throw new IllegalStateException("Intercom.initialize was not called");
        return client;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
        attributes.clear();
        if (registration.getUserAttributes() != null) attributes.putAll(registration.getUserAttributes().toMap());
    }

    public synchronized void updateUser(UserAttributes userAttributes) {
        attributes.putAll(userAttributes.toMap());
    }

    public synchronized void logout() {
        userId = null;
        attributes.clear();
    }

    public synchronized void displayMessenger() {
        Log.i(TAG, "messenger opened for " + (userId == null ? "an unidentified user" : userId + " " + attributes));
    }

    public synchronized String getUserId() {
        return userId;
    }
}
