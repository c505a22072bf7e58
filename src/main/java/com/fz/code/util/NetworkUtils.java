package com.fz.code.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util2.AppContextHolder;

/**
 * The active network's state, and the state changes NetworkService broadcasts.
 */
public final class NetworkUtils {

    public enum NetType {
        None, Wifi, Mobile
    }

    public interface InternetChangeListener {
        /**
         * netType: 1 Wi-Fi, 2 mobile, -1 no network.
         */
        void changeInternet(int netType, boolean isAvailable);
    }

    private static InternetChangeListener listener;
    private static BroadcastReceiver receiver;

    private NetworkUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        return getConnectedType(context) != NetType.None;
    }

    public static NetType getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.None;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.Wifi : NetType.Mobile;
    }

    /**
     * The network state sent with video logs: 1 Wi-Fi, 2 mobile, 0 none.
     */
    public static int getVideoNetworkState(Context context) {
        NetType type = getConnectedType(context);
        return type == NetType.Wifi ? 1 : type == NetType.Mobile ? 2 : 0;
    }

    /**
     * The listener replaces the previous one and gets each "com.network.state.action" broadcast of
     * NetworkService.
     */
    public static synchronized void setOnChangeInternetListener(InternetChangeListener changeListener) {
        listener = changeListener;
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int state = intent.getIntExtra("network_state", -1);
                    InternetChangeListener current = listener;
                    if (current != null) {
                        current.changeInternet(state, state != -1);
                    }
                }
            };
            AppContextHolder.getAppContext().registerReceiver(receiver, new IntentFilter("com.network.state.action"));
        }
    }
}
