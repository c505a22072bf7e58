/*
 * A modal dialog with a title, message, description and two buttons, which pauses the hosting
 * mini-game container while attached to a window and resumes it on detach. The constructor
 * resolves a container from the context, builds an ApiContainer, inflates the layout by resource
 * name and wires both buttons to run an optional listener and then dismiss. A feed ad delivered
 * through onApiSuccess is placed in the extra container, and detaching destroys the ad first and
 * then the ApiContainer. A handler set by the caller gets message 0 one second after show when
 * countdownActive is set, and dismiss clears that message.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mgc.leto.game.base.api.ApiContainer;
import com.mgc.leto.game.base.api.adext.FeedAd;
import com.mgc.leto.game.base.api.adext.FeedAdView;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.interfaces.ILetoContainer;
import com.mgc.leto.game.base.interfaces.ILetoContainerProvider;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;
import com.mgc.leto.game.base.login.LoginManager;
import com.mgc.leto.game.base.trace.LetoTrace;
import com.mgc.leto.game.base.utils.BaseAppUtil;
import com.mgc.leto.game.base.utils.MResource;

public class LetoSimpleDialog extends Dialog implements ApiContainer.IApiResultListener {
    private static final String TAG = LetoSimpleDialog.class.getSimpleName();

    private TextView    titleText;
    private TextView    messageText;
    private TextView    descriptText;
    private TextView    leftButton;
    private TextView    rightButton;
    private View        titleLayout;
    private View        buttonLayout;
    private FrameLayout extraContainer;

    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    private ApiContainer         apiContainer;
    private ILetoGameContainer   container;
    private AppConfig            appConfig;
    private FeedAd feedAd;

    /**
     * show posts to handler only while this is true and handler is non-null; dismiss resets it to
     * false.
     */
    public boolean countdownActive = false;
    public String  rightButtonText;
    public int     countdownSeconds = 5;
    public Handler handler;

    private boolean resumeOnDetach = true;

    public LetoSimpleDialog(Context context) {
        // The theme id is looked up by name at runtime through MResource, like every layout and
        // view id below.
        this(context, MResource.getIdByName(context, "R.style.leto_modal_dialog"));
    }

    public LetoSimpleDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        // A context that is itself a game container is used directly, otherwise a provider is
        // asked for one; any other context falls through to the standalone branch below.
        if (context instanceof ILetoGameContainer) {
            this.container = (ILetoGameContainer) context;
        } else if (context instanceof ILetoContainerProvider) {
            this.container = ((ILetoContainerProvider) context).getLetoContainer();
        }

        if (this.container != null) {
            this.appConfig = this.container.getAppConfig();
            apiContainer = new ApiContainer(this.container.getLetoContext(), appConfig, container.getAdContainer());
        } else {
            this.appConfig = new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context));
            // The new ApiContainer doubles as the game container, so pause, resume and destroy in
            // the window callbacks all reach this one object.
            container = apiContainer = new ApiContainer(context);
        }

        View view = View.inflate(context, MResource.getIdByName(context, "R.layout.leto_mgc_dialog_simple"), null);

        titleLayout = view.findViewById(MResource.getIdByName(context, "R.id.leto_title"));
        buttonLayout = view.findViewById(MResource.getIdByName(context, "R.id.leto_dlg_btn_view"));
        // This uses the same id as titleLayout, so both fields point to one view and hiding the
        // layout hides this text.
        titleText = (TextView) view.findViewById(MResource.getIdByName(context, "R.id.leto_title"));
        messageText = (TextView) view.findViewById(MResource.getIdByName(context, "R.id.leto_message"));
        descriptText = (TextView) view.findViewById(MResource.getIdByName(context, "R.id.leto_descript"));
        leftButton = (TextView) view.findViewById(MResource.getIdByName(context, "R.id.leto_dlg_left_btn"));
        rightButton = (TextView) view.findViewById(MResource.getIdByName(context, "R.id.leto_dlg_right_btn"));
        extraContainer = (FrameLayout) view.findViewById(MResource.getIdByName(context, "R.id.leto_extra_container"));

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                // Dismiss runs after the listener on every click, so a listener does not need to
                // close the dialog itself.
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
                dismiss();
            }
        });
        setContentView(view);
    }

    @Override
    public void dismiss() {
        // Any exception from clearing the countdown or closing the window is logged and not passed
        // on to the caller.
        try {
            countdownActive = false;
            if (handler != null) {
                handler.removeMessages(0);
            }
            super.dismiss();
        } catch (Exception e) {
            LetoTrace.e(TAG, "dismiss dialog exception");
        }
    }

    @Override
    public void onApiSuccess(ApiContainer.ApiName name, Object resp) {
        LetoTrace.d("preAddCoin", "video end ......");
        if (name == ApiContainer.ApiName.LOAD_FEED_AD) {
            // For LOAD_FEED_AD the response is taken as an Integer ad id and used to fetch the
            // FeedAd held by the ApiContainer.
            int adId = (int) resp;
            feedAd = apiContainer.getFeedAd(adId);
            if (feedAd != null) {
                FeedAdView adView = feedAd.getView();
                if (adView != null) {
                    // The ad view is detached from any earlier parent first, because addView
                    // rejects a view that already has one.
                    adView.removeFromSuperview();
                    extraContainer.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(container == null) {
            return;
        }
        // 暂停小游戏容器
        container.pauseContainer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (container != null && resumeOnDetach) {
            // 恢复小游戏容器
            container.resumeContainer();
        }
        // The ad is released through apiContainer before that container is destroyed below; in the
        // other order apiContainer would already be null and this block would be skipped.
        if(feedAd != null && apiContainer != null) {
            apiContainer.destroyFeedAd(this, feedAd.getAdId());
            feedAd.destroy();
            feedAd = null;
        }
        if(apiContainer != null) {
            apiContainer.destroy();
            // Setting the field to null makes a later detach skip both cleanup blocks.
            apiContainer = null;
        }
    }

    @Override
    public void onApiFailed(ApiContainer.ApiName name, Object resp, boolean isFullScreenAd) {

    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(getContext().getString(titleId));
    }

    public void setTitleText(String title) {
        // Null or empty text hides the title rather than showing a blank row; setTitle(int) also
        // goes through here.
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setDescriptText(String descript) {
        descriptText.setText(descript);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        // The text is also stored in the public rightButtonText field, and the button is made
        // visible whatever the layout's default is.
        rightButtonText = text;
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
        this.rightClickListener = listener;
    }

    public void setMessage(String text) {
        messageText.setText(text);
    }

    @Override
    public void show() {
        try {
            // Only one message is posted here, one second ahead, and it goes out before the window
            // is shown.
            if (countdownActive && handler != null) {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
            super.show();
        } catch (Exception e) {
            LetoTrace.e(TAG, "show dialog exception");
        }
    }
}
