/*
 * Shows a tappable remove-ad banner to non-VIP users and hides it for VIPs. applyStyle picks the
 * layout and decides visibility from the cached member info. While the view is attached, a
 * VIP-status callback registered with CmGameSdk keeps visibility in step. The layout is inflated
 * on the first show, and a tap opens the membership center. Each show and each click is reported
 * through ReportManager2 with the value from setSource, so setSource should be called before the
 * view is shown.
 */
package com.cmcm.cmgame.membership.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.config.ConfigUtil;
import com.cmcm.cmgame.membership.MembershipCenterActivity;
import com.cmcm.cmgame.membership.SimpleMemberVipChangeCallback;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.membership.MemberManager;
import com.cmcm.cmgame.membership.MemberVipListener;
import com.cmcm.cmgame.report.ReportManager2;

public class RemoveAdView extends FrameLayout {
    private MemberVipListener vipCallback;
    private TextView labelView;
    private int style;
    /**
     * Main-looper handler that applies VIP callback results to the view on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int source;

    public RemoveAdView(@NonNull Context context) {
        super(context);
    }

    public RemoveAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoveAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is built once and reused, so detaching and reattaching registers the same
        // instance again rather than a new one.
        if (vipCallback == null) {
            vipCallback = new SimpleMemberVipChangeCallback() {
                @Override
                public void onVipStatusChange(boolean isVip, boolean changed, int vipLevel, long endTime) {
                    Log.d("RemoveAdView", "RemoveAdView::refreshUserVipInfo success::Vip:" + isVip);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isVip) {
                                setVisibility(GONE);
                            } else if (getVisibility() == GONE) {
                                showAd();
                            }
                        }
                    });
                }
            };

        }
        CmGameSdk.addMemberInfoCallbackAndBackFast(vipCallback);
    }

    @Override
    public void onDetachedFromWindow() {
        if (vipCallback != null) {
            // Pairs with the registration in onAttachedToWindow, so status changes stop reaching a
            // view that has left the window.
            CmGameSdk.removeMemberInfoCallback(vipCallback);
        }
        super.onDetachedFromWindow();
    }

    public void applyStyle(int actionStyle) {
        // Style must be stored before showAd runs, because initView reads it to choose the layout.
        this.style = actionStyle;
        setVisibility(GONE);
        MemberInfoRes memberInfoRes = MemberManager.getMemberInfo();
        // With no member info yet the view stays GONE, and the attached VIP callback can show it
        // later.
        if (memberInfoRes != null) {
            if (memberInfoRes.isVip()) {
                // you are already VIP now;
                setVisibility(GONE);
            } else {
                showAd();
            }
        }
    }

    public void setSource(int source) {
        this.source = source;
    }

    private void showAd() {
        setVisibility(VISIBLE);
        initView();
        reportEvent((byte) 1);
    }

    private void initView() {
        // Inflation happens only once: after the first call labelView is set, and later shows
        // reuse the inflated children.
        if (labelView != null) {
            return;
        }
        if (style == 101) {
            LayoutInflater.from(getContext()).inflate(R.layout.cmgame_sdk_view_remove_ad_style_feed, this);
        } else if (style == 102) {
            LayoutInflater.from(getContext()).inflate(R.layout.cmgame_sdk_view_remove_ad_style_video, this);
        }
        labelView = findViewById(R.id.remove_ad_tv);
        String label = ConfigUtil.getString(3, "section_remove_ad", "text", getResources().getString(R.string.cmgame_sdk_label_remove_ad));
        labelView.setText(label);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MembershipCenterActivity.class);
                // The membership center opens on page 0 and receives the same source value that is
                // used for reporting.
                intent.putExtra("pageId", 0);
                intent.putExtra("source", source);
                getContext().startActivity(intent);
                reportEvent((byte) 2);
            }
        });
    }

    private void reportEvent(byte actionId) {
        // The int source is narrowed to a byte, so values outside -128..127 wrap around; action 1
        // is sent on show and 2 on click.
        ReportManager2.report(actionId, (byte) source);
    }
}
