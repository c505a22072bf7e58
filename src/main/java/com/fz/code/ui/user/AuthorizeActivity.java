/*
 * Runs WeChat sign-in through the UMeng social SDK. A tap on the login button checks that WeChat
 * is installed and asks the SDK for the user's WeChat profile. authListener2 receives openid,
 * unionid and accessToken, stores them in UserSession and posts them to the server with
 * SportRepo.wechatLogin. handleLoginResult then either saves the returned token, broadcasts a
 * login event and closes the page, or clears the SDK's WeChat authorization and reports failure.
 * onActivityResult, onSaveInstanceState and onDestroy are passed on to UMShareAPI so the SDK can
 * finish its flow and release resources, and the agreement text carries two tappable ranges that
 * open pages in CommonWebActivity.
 */
package com.fz.code.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.sport.LoginResult;
import com.fz.code.ui.web.CommonWebActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util2.AppConfig2;
import app.glide.GameConfig;
import app.util2.EventTracker;
import app.util2.ToastUtils;
import app.util2.UserSession;

import java.lang.reflect.Field;
import java.util.Map;

/*
 * message: 授权页面
 */
public class AuthorizeActivity extends BaseActivity {
    public TextView loginButton;
    public TextView agreementTip;

    /**
     * Read from the "type" intent extra. The value "WebSearchActivity" makes back navigation
     * report RESULT_CANCELED to the caller.
     */
    private String loginType;

    /**
     * Serves as the callback both for getPlatformInfo in onWechatSignInClick and for deleteOauth
     * in handleLoginResult.
     */
    private UMAuthListener authListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(tag, "开始获取授权: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.d(tag, "获取授权成功: ");
            // A key missing from the map gives null, which is stored and sent unchanged. Any
            // exception here is only printed, so the user stays on the page with no message.
            try {
                //授权成功获得授权信息
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    System.out.println(key);
                }
                UserSession.INSTANCE.setOpenId(map.get("openid"));
                UserSession.INSTANCE.setUnionId(map.get("unionid"));
                UserSession.INSTANCE.setAccessToken(map.get("accessToken"));
                requestWechatLogin(map.get("openid"), map.get("unionid"), map.get("accessToken"));
                // toggleLoading runs after the request is subscribed. handleLoginResult and
                // handleLoginError both call dismissLoading when the reply or error arrives.
                toggleLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.d(tag, "微信授权失败: ");
            ToastUtils.showToast("微信授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d(tag, "取消微信授权: ");
            ToastUtils.showToast("取消微信授权");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_authorize;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loginType = getIntent().getStringExtra("type");

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor("#00000000")
                .init();
        Toolbar toolbar = findViewById(com.grow.beanfun.R.id.fztoolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only with type "WebSearchActivity" is RESULT_CANCELED set, with an empty intent,
                // before finishing. Otherwise finish() leaves the activity's default result.
                if (!TextUtils.isEmpty(getLoginType(AuthorizeActivity.this)) &&
                        "WebSearchActivity".equals(getLoginType(AuthorizeActivity.this))) {
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
            }
        });

        loginButton = findViewById(R.id.tv_authorize_login);
        agreementTip = findViewById(R.id.tv_agreement_tip);

        loginButton.setOnClickListener(v -> onWechatSignInClick(v));
        setupAgreementText();
    }

    /**
     * 设置协议文本
     */
    private void setupAgreementText() {
        // Span offsets are fixed: the first 11 characters link to the user agreement and the last
        // 6 to the privacy policy, so protocol_text must keep those lengths at both ends. A string
        // shorter than 11 characters makes setSpan throw.
        String text = getString(R.string.protocol_text);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_green));
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AuthorizeActivity.this, CommonWebActivity.class);
                intent.putExtra("web_url", GameConfig.USER_AGREEMENT_URL);
                intent.putExtra("title", "软件许可及服务协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the standard link styling; the underline is then turned off.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannableBuilder.setSpan(clickableSpan1, 0, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableBuilder.setSpan(foregroundColorSpan, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AuthorizeActivity.this, CommonWebActivity.class);
                intent.putExtra("web_url", GameConfig.PRIVACY_POLICY_URL);
                intent.putExtra("title", getString(R.string.agreement_text));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannableBuilder.setSpan(clickableSpan2, text.length() - 6, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // a span instance can only cover one range, so the second range needs its own
        spannableBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_green)),
                text.length() - 6, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementTip.setText(spannableBuilder);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans. Without it the
        // spans are drawn but do nothing when tapped.
        agreementTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads the public static fields named N, O and M of AppConfig2 by reflection and uses them as
     * openId, unionId and accessToken, then runs the same steps as onComplete. All three reads
     * happen before anything is stored, so a missing or non-public field, or a non-String value
     * (ClassCastException), returns false with UserSession untouched.
     */
    private boolean tryCachedLogin() {
        try {
            Field f = AppConfig2.class.getField("N");
            String openId = (String) f.get(AppConfig2.class);
            Field f2 = AppConfig2.class.getField("O");
            String unionId = (String) f2.get(AppConfig2.class);
            Field f3 = AppConfig2.class.getField("M");
            String accessToken = (String) f3.get(AppConfig2.class);
            Log.d(tag, "openid: " + openId + "  unionid: " + unionId);
            UserSession.INSTANCE.setOpenId(openId);
            UserSession.INSTANCE.setUnionId(unionId);
            UserSession.INSTANCE.setAccessToken(accessToken);
            requestWechatLogin(openId, unionId, accessToken);
            toggleLoading();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onWechatSignInClick(View v) {
        // The click event is logged first, so it is counted even when WeChat is not installed.
        EventTracker.INSTANCE
                .click(this, "all_wechat_Sign_in");

        //判断是否安装客户端
        if (!UMShareAPI.get(context).isInstall(AuthorizeActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast("未安装微信客户端");
            return;
        }

        // The result arrives asynchronously in authListener2; nothing else happens here.
        UMShareAPI.get(this.context)
                .getPlatformInfo(AuthorizeActivity.this, SHARE_MEDIA.WEIXIN, authListener2);
    }

    private void requestWechatLogin(String openId, String unionId, String accessToken) {
        // Network errors dismiss loading and show a failure message.
        addDisposable(SportRepo.INSTANCE.wechatLogin(openId, unionId, accessToken)
                .subscribe(this::handleLoginResult, this::handleLoginError));

    }

    private void handleLoginResult(LoginResult loginResult) throws Exception {
        dismissLoading();
        // Code 0 means success. The token sits at data.imsBhStMember.token; a null anywhere on
        // that path throws inside onNext, and RxJava then routes it to handleLoginError.
        if (loginResult.getCode() == 0) {
            UserSession.INSTANCE.setToken(loginResult.getData().getImsBhStMember().getToken());
            UserSession.INSTANCE.setWechatAuthorized(true);

            // Components listening for this local broadcast action learn of the login before
            // finish() closes the page.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.grow.beanfun.user.login"));

            ToastUtils.showToast("登录成功");
            finish();
        } else {
            // On a server-side failure, the SDK's saved WeChat authorization is deleted if one is
            // present.
            boolean isAuth = UMShareAPI.get(context).isAuthorize(AuthorizeActivity.this, SHARE_MEDIA.WEIXIN);
            Log.d(tag, "isAuth: " + isAuth);
            //判断是否授权成功
            if (isAuth) {
                UMShareAPI.get(context).deleteOauth(AuthorizeActivity.this, SHARE_MEDIA.WEIXIN,
                        authListener2);
            }
            ToastUtils.showToast("登录失败");
        }
    }

    private void handleLoginError(Throwable throwable) throws Exception {
        dismissLoading();
        Log.e(tag, "微信登录请求失败", throwable);
        ToastUtils.showToast("登录失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets UMShareAPI receive the result of the WeChat auth screen, which it needs
        // in order to call authListener2.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Static accessors that take the activity explicitly. The back-button handler uses
     * getLoginType; the other two expose requestWechatLogin and toggleLoading to callers outside
     * the class.
     */
    public static String getLoginType(AuthorizeActivity authorizeActivity) {
        return authorizeActivity.loginType;
    }

    public static void startWechatLogin(AuthorizeActivity authorizeActivity, String openid, String unionid, String accessToken) {
        authorizeActivity.requestWechatLogin(openid, unionid, accessToken);
    }

    public static void completeLogin(AuthorizeActivity authorizeActivity) {
        authorizeActivity.toggleLoading();
    }
}
