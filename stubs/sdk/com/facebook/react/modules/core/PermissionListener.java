// Stand-in for React Native's PermissionListener (React Native is not served): told of the result
// of a permission request made for JS; true when it has handled it.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
