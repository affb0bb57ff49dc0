// Stand-in for React Native's PermissionAwareActivity (React Native is not served): a host activity
// that asks for permissions on behalf of JS and hands the result to the listener.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
