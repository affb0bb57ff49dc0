// Stand-in for Firebase Instance ID's result (firebase-iid is not served): the id and push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
