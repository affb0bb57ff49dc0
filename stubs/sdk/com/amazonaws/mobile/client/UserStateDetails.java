// Stand-in for AWS Mobile Client's user state (aws-android-sdk is not served): here always a
// guest, as uploads go to the replacement server without AWS credentials.
package com.amazonaws.mobile.client;

public class UserStateDetails {
    private final boolean signedIn;

    public UserStateDetails(boolean signedIn) {
        this.signedIn = signedIn;
    }

    public boolean isSignedIn() {
        return signedIn;
    }
}
