package com.fz.code.config.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    /** A connectivity change reaches the app's listeners as com.network.state.action with network_state. */
    @Test
    public void rebroadcastsConnectivityChange() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(NetworkService.class).create();
        List<Integer> states = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("network_state", 0));
            }
        }, new IntentFilter("com.network.state.action"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(1, -1), states);
    }
}
