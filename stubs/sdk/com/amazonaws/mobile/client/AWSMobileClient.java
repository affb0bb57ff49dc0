// Stand-in for AWS Mobile Client (aws-android-sdk is not served): initializing needs no AWS
// account here; it reports a guest user once the replacement server's address is set
// (system property valrivel.server.url), and an error otherwise.
package com.amazonaws.mobile.client;

import android.content.Context;

public class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Callback<UserStateDetails> callback) {
        if (System.getProperty("valrivel.server.url") == null) {
            callback.onError(new IllegalStateException("No storage server configured (valrivel.server.url)"));
        } else {
            callback.onResult(new UserStateDetails(false));
        }
    }
}
