/*
 * Script-callable module for a floating withdraw icon and a withdraw screen. create inflates the
 * icon in the requested style, replacing a cached icon of another style, and returns its pixel
 * height. show attaches the icon to the activity's decor view and positions it, and hide calls g
 * on it. showWithdraw opens one of three withdraw paths chosen by shared settings and ignores
 * repeat calls for one second. create, show and hide touch the icon only inside tasks posted to
 * the UI thread.
 */
package app.coin.redpack;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mgc.leto.game.base.LetoEvents;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.api.mgc.BaseWithdrawIconView;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;
import com.mgc.leto.game.base.mgc.ExchangeActivity;
import com.mgc.leto.game.base.mgc.WithdrawActivity;
import com.mgc.leto.game.base.mgc.bean.WithdrawListResultBean;
import com.mgc.leto.game.base.mgc.model.MGCSharedModel;
import com.mgc.leto.game.base.mgc.thirdparty.IWithdraw;
import com.mgc.leto.game.base.mgc.thirdparty.WithdrawRequest;
import com.mgc.leto.game.base.mgc.util.MGCApiUtil;
import com.mgc.leto.game.base.utils.MResource;
import com.mgc.leto.game.base.utils.MainHandler;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {"showWithdraw", "WithdrawIcon_create", "WithdrawIcon_show", "WithdrawIcon_hide"})
public class WithdrawIconModule extends AbsModule {

    public WithdrawIconModule(ILetoGameContainer container) {
        super(container);
    }

    // Cached icon view, kept across create, show and hide calls until a style change replaces it.
    private BaseWithdrawIconView withdrawIcon;
    // True during the one-second window after an accepted showWithdraw; a delayed task on HANDLER
    // clears it.
    private boolean withdrawPending;

    public void create(final String service, final String json, final IApiCallback callback) {
        MainHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Missing or malformed JSON, or a missing styleId, leaves the style at 1.
                int styleId = 1;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    styleId = jsonObject.optInt("styleId", 1);
                } catch (Throwable ignored) {
                }
                // A cached icon of a different style is passed to g and dropped so a fresh one can
                // be inflated. An icon of the same style is reused as is.
                if (withdrawIcon != null && withdrawIcon.getStyleId() != styleId) {
                    withdrawIcon.g();
                    withdrawIcon = null;
                }
                if (withdrawIcon == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    // The layout is found by a name built from the style; for example, styleId 3
                    // gives "R.layout.leto_withdraw_icon_view_style_3". An id of 0 means no such
                    // layout exists, so the lookup is retried with style 1.
                    int layoutId = MResource.getIdByName(mContext, String.format("R.layout.leto_withdraw_icon_view_style_%d", styleId));
                    if (layoutId == 0) {
                        // fall back to the default style
                        styleId = 1;
                        layoutId = MResource.getIdByName(mContext, String.format("R.layout.leto_withdraw_icon_view_style_%d", styleId));
                    }
                    // Inflated with no parent; layout params are supplied later, when show adds
                    // the icon to the decor view. The cast requires the layout's root to be a
                    // BaseWithdrawIconView.
                    withdrawIcon = (BaseWithdrawIconView) inflater.inflate(layoutId, null);
                    withdrawIcon.setStyleId(styleId);
                }

                try {
                    JSONObject data = new JSONObject();
                    // Replies with code 0 and the icon height. If the JSON build throws, no
                    // callback is made.
                    data.put("height", withdrawIcon.getPixelHeight());
                    callback.onResult(packageResultData(0, data));
                } catch (JSONException ignored) {
                }
            }
        });
    }

    public void hide(final String service, final String json, final IApiCallback callback) {
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (withdrawIcon != null) {
                    withdrawIcon.g();
                }

                // Reports success even when no icon exists.
                callback.onResult(packageResultData(0, null));
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Requests the withdraw list when the module is created and passes the decoded data to
        // handleWithdrawList.
        MGCApiUtil.getWithdrawList(mContext, new HttpCallbackDecode<WithdrawListResultBean>(mContext, null) {
            @Override
            public void onDataSuccess(WithdrawListResultBean data) {
                handleWithdrawList(data);
            }

            public void handleWithdrawList(WithdrawListResultBean withdrawListResultBean) {
            }
        });
    }

    public void show(final String service, final String json, final IApiCallback callback) {
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing unless create has already made an icon.
                if (withdrawIcon != null) {
                    // Defaults are position (10, 10), draggable and not dockable. Malformed JSON
                    // keeps every default.
                    int left = 10;
                    int top = 10;
                    boolean pinned = false;
                    boolean dock = false;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        left = jsonObject.optInt("left", 10);
                        top = jsonObject.optInt("top", 10);
                        pinned = jsonObject.optBoolean("pinned", false);
                        dock = jsonObject.optBoolean("dock", false);
                    } catch (Throwable ignored) {
                    }
                    // The icon is added to the decor view only once; later calls just move it.
                    // This requires mContext to be an Activity, or the cast throws.
                    if (withdrawIcon.getParent() == null) {
                        final ViewGroup decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
                        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        decorView.addView(withdrawIcon, layoutParams);
                    }
                    withdrawIcon.setX(left);
                    withdrawIcon.setY(top);
                    // pinned true turns dragging off.
                    withdrawIcon.setDraggable(!pinned);
                    withdrawIcon.setDockable(dock);
                    // When both c and d return true, b runs 100 ms later, after checking that the
                    // icon still exists.
                    if (withdrawIcon.c() && withdrawIcon.d()) {
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (withdrawIcon != null) {
                                    withdrawIcon.b();
                                }
                            }
                        }, 100l);
                    }
                }
            }
        });

        // The callback is sent right away from the caller's thread, before the posted UI task
        // runs, so success is reported even when there is no icon.
        callback.onResult(packageResultData(0, null));
    }

    /**
     * 显示提现界面
     */
    public void showWithdraw(String name, String params, final IApiCallback callback) {
        // A call within 1000 ms of an accepted one returns without any callback.
        if (withdrawPending) {
            return;
        }
        withdrawPending = true;
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                withdrawPending = false;
            }
        }, 1000);

        Context context = mLetoContainer.getLetoContext();
        // Exchange type 2 opens the exchange screen. Otherwise a registered third-party withdraw
        // handler is used if the shared setting enables it; if not, the built-in withdraw activity
        // opens. Example: type 1 with the setting on but no handler registered opens
        // WithdrawActivity.
        if (MGCSharedModel.coinExchageType == 2) {
            ExchangeActivity.start(context);
        } else {
            IWithdraw iWithdraw = LetoEvents.getThirdpartyWithdraw();
            if (MGCSharedModel.thirdpartyWithdraw && iWithdraw != null) {
                iWithdraw.requestWithdraw(context, new WithdrawRequest(context));
            } else {
                WithdrawActivity.start(getContext());
            }
        }
        callback.onResult(packageResultData(name, 0, null));
    }

    // Context-based constructor, which hands the context straight to AbsModule.
    public WithdrawIconModule(Context context) {
        super(context);
    }
}
