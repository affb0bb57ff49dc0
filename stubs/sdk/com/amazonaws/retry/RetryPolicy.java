// Stand-in for the AWS SDK's retry policy (aws-android-sdk is not served): how many times the S3
// transfer stand-in tries a failed request again.
package com.amazonaws.retry;

public class RetryPolicy {
    private final int maxErrorRetry;

    public RetryPolicy(int maxErrorRetry) {
        if (maxErrorRetry < 0) throw new IllegalArgumentException("maxErrorRetry " + maxErrorRetry + " is negative");
        this.maxErrorRetry = maxErrorRetry;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }
}
