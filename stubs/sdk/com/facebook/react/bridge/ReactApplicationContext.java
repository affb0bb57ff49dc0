// Stand-in for React Native's ReactApplicationContext (React Native is not served): the context
// that native modules are built with, over the application context.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
