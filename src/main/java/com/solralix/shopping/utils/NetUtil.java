/*
 * Tells whether a connected network exists. getInstance wraps the given Context, and checkNetwork
 * asks ConnectivityManager for the active network, returning false when there is none.
 */
package com.solralix.shopping.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    private Context mContext;

    private NetUtil(Context context) {
        mContext = context;
    }

    /** A new instance per call, so no Context outlives its Application. */
    public static NetUtil getInstance(Context context) {
        return new NetUtil(context);
    }

    public boolean checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
