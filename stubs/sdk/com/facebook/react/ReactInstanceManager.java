// Stand-in for React Native's ReactInstanceManager (React Native is not served). A plain host with
// no JS engine: the React context is made when the first root view starts, the host activity it is
// resumed in becomes the context's current activity, and a back press, which no JS can take here,
// goes straight to the activity's own back handling.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactRootView> rootViews = new ArrayList<>();
    private ReactApplicationContext currentReactContext;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backHandler;

    private ReactInstanceManager(Application application) {
        this.application = application;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    void attachRootView(ReactRootView rootView) {
        rootViews.add(rootView);
        if (currentReactContext == null) {
            currentReactContext = new ReactApplicationContext(application);
            currentReactContext.setCurrentActivity(currentActivity);
        }
    }

    void detachRootView(ReactRootView rootView) {
        rootViews.remove(rootView);
    }

    public void onBackPressed() {
        if (backHandler != null) backHandler.invokeDefaultOnBackPressed();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        currentActivity = activity;
        backHandler = handler;
        if (currentReactContext != null) currentReactContext.setCurrentActivity(activity);
    }

    /** The paused activity stays current until another resumes or it is destroyed. */
    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (activity != currentActivity) return;
        currentActivity = null;
        backHandler = null;
        if (currentReactContext != null) currentReactContext.setCurrentActivity(null);
    }

    public static class Builder {
        private Application application;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public ReactInstanceManager build() {
            if (application == null) throw new IllegalStateException("Application property has not been set");
            return new ReactInstanceManager(application);
        }
    }
}
