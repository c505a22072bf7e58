/*
 * Drives the ladder result panel and the ladder toast for the container's running game. create
 * reads the game's ticket from GameIconCache and inflates the panel. show reports the score, then
 * attaches the panel to the window's decor view. showLadderToast reports silently, slides a toast
 * in from above the screen and hides it 3 seconds later. Both paths go through reportLadderScore,
 * which copies the server's rank stats into one shared LadderModel before running the UI step. The
 * toastShowing flag keeps toasts from overlapping.
 */
package e.k.a.b.module;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ledong.lib.leto.utils.MarginLayoutAnimator;
import com.ledong.lib.minigame.util.ApiUtil;
import com.ledong.lib.minigame.view.LadderResultView;
import com.ledong.lib.minigame.view.LadderToastView;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.utils.DensityUtil;
import com.mgc.leto.game.base.utils.DialogUtil;
import com.mgc.leto.game.base.utils.MResource;

import app.ranking.model.UserRankStats;

import e.k.a.b.cache.GameIconCache;
import e.k.a.b.cache.LadderModel;

import org.json.JSONObject;

@LetoApi(names = {"LadderResult_create", "LadderResult_show", "LadderResult_setAgainButtonText", "showLadderToast"})
public class LadderResultModule extends AbsModule {
    private LadderResultView resultView;
    private LadderToastView toastView;
    private MarginLayoutAnimator toastAnimator;
    private FrameLayout.LayoutParams toastParams;
    private Handler handler;
    // Shared by the panel and the toast. The game id is set once at construction, the ticket in
    // create, and the score and rank fields on each successful report.
    private LadderModel model;
    // True from the moment a toast request is accepted until the hide animation ends or a silent
    // report fails.
    private boolean toastShowing = false;

    public LadderResultModule(Context context) {
        super(context);
        model = new LadderModel();
        model.gameId = mLetoContainer.getRunningGameId();
    }

    // Inflates the panel only once, so whichever of create or setAgainButtonText runs first builds
    // it, and later calls reuse it.
    private void ensureResultView() {
        if (resultView == null) {
            resultView = (LadderResultView) LayoutInflater.from(mContext).inflate(
                    MResource.getIdByName(mContext, "R.layout.leto_mgc_ladder_result"), null);
            resultView.setModel(model);
            resultView.a(getLetoContainer());
        }
    }

    public void setAgainButtonText(String appId, String requestJson, IApiCallback callback) {
        try {
            String text = new JSONObject(requestJson).optString("text");
            // A missing or empty "text" builds nothing but still answers code 0. Only a JSON parse
            // error answers 1.
            if (!TextUtils.isEmpty(text)) {
                ensureResultView();
                resultView.setAgainButtonText(text);
            }
            callback.onResult(packageResultData(0, null));
        } catch (Throwable th) {
            callback.onResult(packageResultData(1, null));
        }
    }

    private void showReportFailedDialog(JSONObject data, Runnable callback) {
        // Any loading dialog is dismissed before the retry dialog opens. The positive button
        // reports again in non-silent mode, so a new failure loops back here. Any other button
        // kills the container on the UI thread.
        DialogUtil.dismissDialog();
        DialogUtil.showRetryDialog(mContext, mContext.getString(MResource.getIdByName(mContext,
                "R.string.leto_cgc_report_score_failed")), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    DialogUtil.showDialog(mContext, mContext.getString(MResource.getIdByName(mContext, "R.string.leto_loading")));
                    reportLadderScore(data, callback, false);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLetoContainer.killContainer();
                        }
                    });
                }
            }
        });
    }

    // In silent mode no loading dialog appears, and a failure only clears toastShowing. In
    // non-silent mode a failure opens the retry dialog.
    private void reportLadderScore(final JSONObject data, final Runnable callback, final boolean silent) {
        if (!silent) {
            DialogUtil.showDialog(mContext, mContext.getString(MResource.getIdByName(mContext, "R.string.leto_loading")));
        }
        ApiUtil.reportLadderScore(mContext, model.gameId, data.toString(), new HttpCallbackDecode<UserRankStats>(mContext, null) {
            @Override
            public void onDataSuccess(UserRankStats stats) {
                handleResult(stats);
            }

            public void handleResult(UserRankStats stats) {
                if (stats != null) {
                    // The score comes from the request's "score" key, and optInt gives 0 when it
                    // is absent. The other fields come from the server response.
                    model.score = data.optInt("score");
                    model.maxScore = stats.getMax_score();
                    model.rank = stats.getRank();
                    model.up = stats.getUp();
                    model.rate = stats.getRate();
                    model.count = stats.getCount();
                    // The UI step runs only after the model is filled, so the panel or toast shows
                    // the new stats.
                    runOnUiThread(callback);
                } else {
                    if (!silent) {
                        showReportFailedDialog(data, callback);
                    } else {
                        setToastShowing(false);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);

                if (!silent) {
                    showReportFailedDialog(data, callback);
                } else {
                    setToastShowing(false);
                }
            }
        });
    }

    public void create(String appId, String requestJson, IApiCallback callback) {
        try {
            // Gives 0 when no season is cached for this game. The answer carries the running game
            // id as "appId".
            model.ticket = GameIconCache.getTicket(model.gameId);
            ensureResultView();
            JSONObject result = new JSONObject();
            result.put("appId", model.gameId);
            callback.onResult(packageResultData(appId, 0, result));
        } catch (Throwable th) {
            callback.onResult(packageResultData(appId, 1, null));
        }
    }

    public void show(String appId, String requestJson, IApiCallback callback) {
        try {
            final JSONObject data = new JSONObject(requestJson);
            // Reports only when the panel has been created and is not on screen yet. Otherwise
            // nothing happens, but the answer is still code 0. The answer below is sent at once,
            // before the report finishes.
            if (resultView != null && resultView.getParent() == null) {
                reportLadderScore(data, new Runnable() {

                    @Override
                    public void run() {
                        resultView.a(model);
                        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
                        // Checked again because the panel may have been attached between the
                        // request and this callback.
                        if (resultView.getParent() == null) {
                            rootView.addView(resultView);
                        }
                        DialogUtil.dismissDialog();
                    }
                }, false);
            }
            callback.onResult(packageResultData(0, null));
        } catch (Throwable th) {
            callback.onResult(packageResultData(1, null));
        }
    }

    private void setToastShowing(boolean showing) {
        toastShowing = showing;
    }

    private void scheduleToastHide() {
        // The handler is created lazily on the main looper and reused for every hide.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                hideToast();
            }
        }, 3000);
    }

    private void hideToast() {
        // Slides from the current top margin up to -60dp over 500 ms. For example, where dip2px
        // gives 180 for 60dp, the end value is -180.
        ObjectAnimator animator = ObjectAnimator.ofFloat(toastAnimator, "translationY",
                toastParams.topMargin, -DensityUtil.dip2px(mContext, 60));
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (toastView != null && toastView.getContext() != null) {
                    toastView.b();
                    // After a shown toast the flag clears here, so new toast requests are ignored
                    // until the hide finishes.
                    setToastShowing(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    private void showToast() {
        // The layout params and animator are created on the first toast only. Each show then
        // resets the top margin to -60dp and adds the view to the decor view again.
        toastView.a(model);
        if (toastAnimator == null) {
            toastParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toastAnimator = new MarginLayoutAnimator(toastView, toastParams);
        }
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        toastParams.topMargin = -DensityUtil.dip2px(mContext, 60);
        toastView.setLayoutParams(toastParams);
        rootView.addView(toastView);
        // Slides from -60dp to 10dp in 500 ms. The 3-second hide timer starts only when this slide
        // ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(toastAnimator, "translationY",
                toastParams.topMargin, DensityUtil.dip2px(mContext, 10));
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (toastView != null && toastView.getContext() != null) {
                    scheduleToastHide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    public void showLadderToast(String appId, String requestJson, IApiCallback callback) {
        try {
            // While a toast is in progress, a new request is dropped but still answered with code
            // 0.
            if (toastShowing) {
                callback.onResult(packageResultData(0, null));
                return;
            }
            // The flag is set before the report is sent and is cleared by hideToast or a failed
            // report.
            final JSONObject data = new JSONObject(requestJson);
            setToastShowing(true);
            // The toast view is inflated on the first request and reused afterwards.
            if (toastView == null) {
                toastView = (LadderToastView) LayoutInflater.from(mContext)
                        .inflate(MResource.getIdByName(mContext, "R.layout.leto_mgc_ladder_toast"), null);
                toastView.a();
            }
            reportLadderScore(data, new Runnable() {

                @Override
                public void run() {
                    showToast();
                }

            }, true);
            // Answers at once, before the silent report or the toast has finished.
            callback.onResult(packageResultData(0, null));
        } catch (Throwable th) {
            callback.onResult(packageResultData(1, null));
        }

    }
}
