// Stand-in for the AWS S3 network-loss receiver (aws-android-sdk is not served): on a
// connectivity change it stops the running transfers of TransferUtility (the stand-in beside it)
// while the network is gone and starts them again when it is back.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TransferNetworkLossHandler extends BroadcastReceiver {
    private static TransferNetworkLossHandler instance;

    private final ConnectivityManager connectivityManager;

    private TransferNetworkLossHandler(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized TransferNetworkLossHandler getInstance(Context context) {
        if (instance == null) instance = new TransferNetworkLossHandler(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            TransferUtility.onNetworkBack();
        } else {
            TransferUtility.onNetworkLost();
        }
    }
}
