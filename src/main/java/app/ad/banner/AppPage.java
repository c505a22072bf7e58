package app.ad.banner;

import android.content.Context;

import org.json.JSONObject;

/**
 * The page an app-side banner (BannerAdController2) runs in: its context, its UI thread, the
 * request code of a screen it opened, and the events it sends to the page.
 */
public interface AppPage {

    Context getContext();

    void runOnUiThread(Runnable runnable);

    void setRequestingCode(int requestingCode);

    void notifyServiceSubscribeHandlerInUi(String event, JSONObject data);
}
