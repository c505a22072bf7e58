/*
 * Listens for connectivity-change broadcasts while the service is alive and re-broadcasts the
 * active network type as an integer extra under a custom action. onCreate registers the anonymous
 * receiver and onDestroy unregisters it, so the receiver works only between those two calls. Each
 * event flows from onReceive through the static notifyState into broadcastState, which sends the
 * result.
 */
package com.fz.code.config.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

public class NetworkService extends Service {

    private static final int REQUEST_CODE = 1001;

    /**
     * Maps the active network to a state: mobile sends 2 and Wi-Fi sends 1. No active network, or
     * no ConnectivityManager, sends -1. Any other network type sends nothing at all.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    int type = networkInfo.getType();
                    switch (type){
                        case ConnectivityManager.TYPE_MOBILE:
                            notifyState(NetworkService.this,context,intent,2);
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            notifyState(NetworkService.this,context,intent,1);
                            break;
                        default:
                            break;

                    }
                }else{
                    //无网络
                    notifyState(NetworkService.this,context,intent,-1);
                }
            }else{
                //无网络
                notifyState(NetworkService.this,context,intent,-1);
            }
        }
    };


    /**
     * Static entry point that forwards to the given service instance, so a null service here
     * throws NullPointerException.
     */
    public static void notifyState(NetworkService networkService, Context context, Intent intent, int state) {
        networkService.broadcastState(context,intent,state);
    }

    private void broadcastState(Context context, Intent intent, int state) {
        // The received intent object itself is rewritten and resent, so any extras it already
        // carried go out along with the new action and state.
        intent.setAction("com.network.state.action");
        intent.putExtra("network_state",state);
        context.sendBroadcast(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }
}
