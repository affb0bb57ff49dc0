// Stand-in for AWS Mobile Client's callback (aws-android-sdk is not served).
package com.amazonaws.mobile.client;

public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}
