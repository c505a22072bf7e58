package com.fz.code.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fz.code.R;
import com.fz.code.util.NetworkUtils;

/**
 * The notice over the video feed about the network: without one, a tip and a retry button; on
 * mobile data, a tip and a button to play on. Its button hands on to the VideoListener once there
 * is a network. Hidden on Wi-Fi.
 */
public class NetworkView extends FrameLayout {

    public interface VideoListener {
        void playVideo();
    }

    /** 1 Wi-Fi, 2 mobile data, -1 none. */
    private int currNetworkStatus = -1;
    private VideoListener videoListener;
    private final TextView tipText;
    private final TextView actionText;

    public NetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_network_view, this);
        tipText = findViewById(R.id.tv_network_tip);
        actionText = findViewById(R.id.tv_network_action);
        actionText.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                return;
            }
            currNetworkStatus = NetworkUtils.getVideoNetworkState(getContext());
            setVisibility(GONE);
            if (videoListener != null) {
                videoListener.playVideo();
            }
        });
        setVisibility(GONE);
    }

    public void setOnVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    /** The network the feed started on: 1 Wi-Fi, 2 mobile data. */
    public void setCurrNetworkStatus(int status) {
        this.currNetworkStatus = status;
    }

    public void errorNetwork() {
        currNetworkStatus = -1;
        show(R.string.network_error_text, R.string.network_retry_text);
    }

    /** Asks before playing on mobile data, unless the feed is on it already. */
    public void flowNetwork() {
        if (currNetworkStatus != 2) {
            show(R.string.flow_network_use_text, R.string.network_play_text);
        }
        currNetworkStatus = 2;
    }

    public void wifiNetwork() {
        currNetworkStatus = 1;
        setVisibility(GONE);
    }

    private void show(int tip, int action) {
        tipText.setText(tip);
        actionText.setText(action);
        setVisibility(View.VISIBLE);
    }
}
