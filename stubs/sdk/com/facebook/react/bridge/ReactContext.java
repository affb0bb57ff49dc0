// Stand-in for React Native's ReactContext (React Native is not served). A plain host: there is no
// JS engine, so a call on a JS module (such as an event emitted to JS) is written to the log under
// the tag "ReactNative"; the activity the host is resumed in is the current activity.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class ReactContext extends ContextWrapper {
    static final String TAG = "ReactNative";

    private volatile Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Set by the instance manager as the host activity resumes and is destroyed. */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /** No JS module listens to activity results on this host, so the result is only logged. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ") in " + activity.getClass().getSimpleName());
    }

    /** A proxy of the JS module whose calls go to the log, as JS would receive them. */
    @SuppressWarnings("unchecked")
    public <T> T getJSModule(final Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            Log.i(TAG, jsInterface.getSimpleName() + "." + method.getName() + Arrays.toString(args));
            return null;
        });
    }
}
