/*
 * A horizontal bar with refresh and close buttons that forwards their clicks to an optional
 * OnMenuClickListener. Each constructor inflates the same layout into this view and registers the
 * view itself as click handler for both buttons. onClick tells the buttons apart by identity and
 * does nothing when no listener is set. updateRefreshIcon only swaps the refresh button's image;
 * the click still goes to onRefreshClick.
 */
package com.cmcm.cmgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.R;

public class FixedMenuView extends LinearLayout implements View.OnClickListener {
    private OnMenuClickListener itemClickListener;
    private ImageView refreshButton, closeButton;

    public FixedMenuView(Context context) {
        super(context);
        initViews();
    }

    public FixedMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FixedMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.cmgame_sdk_h5_game_refresh_bg);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.cmgame_sdk_fixed_menu, this, true);
        refreshButton = findViewById(R.id.cmgame_sdk_refresh_button);
        refreshButton.setOnClickListener(this);
        closeButton = findViewById(R.id.cmgame_sdk_close_button);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == refreshButton) {
            if (itemClickListener != null) {
                itemClickListener.onRefreshClick();
            }
        } else if (v == closeButton) {
            if (itemClickListener != null) {
                itemClickListener.onCloseClick();
            }
        }
    }

    /**
     * The more icon appears only when both flags are true; any other combination shows the refresh
     * icon.
     */
    public void updateRefreshIcon(boolean showMoreEntranceButton,boolean allowRefresh){
        if(showMoreEntranceButton && allowRefresh){
            refreshButton.setImageResource(R.drawable.cmgame_sdk_ic_more);
        }else{
            refreshButton.setImageResource(R.drawable.cmgame_sdk_h5_refresh);
        }
    }

    /**
     * One listener is held at a time; passing null stops forwarding clicks.
     */
    public void setOnItemClickListener(OnMenuClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * onRefreshClick fires for the refresh button and onCloseClick for the close button.
     */
    public interface OnMenuClickListener {
        void onRefreshClick();

        void onCloseClick();
    }
}
