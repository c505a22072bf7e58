/*
 * Callbacks fired when an ad is shown and when it is clicked.
 */
package app.manager;

/**
 * 广告事件监听
 * */
public interface AdEventListener {
    void onAdShow();

    void onAdClick();
}
