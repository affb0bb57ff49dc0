// Stand-in for the AWS SDK's client settings (aws-android-sdk is not served): the retry policy
// and timeouts that the S3 transfer stand-in (TransferUtility) uses for its uploads.
package com.amazonaws;

import com.amazonaws.retry.RetryPolicy;

public class ClientConfiguration {
    private RetryPolicy retryPolicy = new RetryPolicy(3);
    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }
}
