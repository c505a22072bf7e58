package com.fz.code.ui.user;

import static com.fz.code.testing.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fz.code.R;
import com.fz.code.ui.web.CommonWebActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.glide.GameConfig;
import app.util2.UserSession;
import standin.server.StandInServer;

/**
 * Signing in with WeChat (the Umeng stand-in's user) to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
        System.clearProperty("umeng.wechat.unionid");
    }

    /** The WeChat user signs in: token kept, authorised, the waiting screens told, and the screen closes to them. */
    @Test
    public void wechatSignInReturnsToTheScreenThatNeededIt() throws Exception {
        List<String> told = new ArrayList<>();
        AuthorizeActivity screen = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction());
            }
        }, new IntentFilter("com.grow.beanfun.user.login"));
        screen.loginButton.performClick();
        waitFor(screen::isFinishing);
        assertEquals(List.of("com.grow.beanfun.user.login"), told);
        assertTrue(UserSession.INSTANCE.getWechatAuthorized());
        assertEquals(32, UserSession.INSTANCE.getToken().length());
        assertEquals("local-unionid", UserSession.INSTANCE.getUnionId());
    }

    /** A refused sign-in (this device is bound to another WeChat) keeps the screen and revokes the authorisation. */
    @Test
    public void refusedSignInRevokesTheAuthorisation() throws Exception {
        AuthorizeActivity first = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        first.loginButton.performClick();
        waitFor(first::isFinishing);
        System.setProperty("umeng.wechat.unionid", "another-unionid");
        AuthorizeActivity screen = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        screen.loginButton.performClick();
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !UMShareAPI.get(screen).isAuthorize(screen, SHARE_MEDIA.WEIXIN));
        assertFalse(screen.isFinishing());
    }

    /** The agreement's two links open the licence and the privacy policy pages. */
    @Test
    public void agreementLinksOpenTheirPages() {
        AuthorizeActivity screen = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        TextView tip = screen.findViewById(R.id.tv_agreement_tip);
        Spanned text = (Spanned) tip.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] urls = {GameConfig.USER_AGREEMENT_URL, GameConfig.PRIVACY_POLICY_URL};
        String[] titles = {"软件许可及服务协议", "隐私政策"};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(tip);
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("web_url"));
            assertEquals(titles[i], page.getStringExtra("title"));
        }
    }
}
