package com.fz.code.ui.user;

import static com.fz.code.testing.MainLooper.await;
import static com.fz.code.testing.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.fz.code.R;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.ui.abcmain.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util2.UserManager;
import standin.server.StandInServer;

/**
 * Inviting friends: the own code shown and copied, the poster shared to WeChat and the share reported.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void inviteShowsCopiesSharesAndReports() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> UserManager.INSTANCE.getRamUser() != null);
        String code = await(SportRepo.INSTANCE.getUserInfo()).getData().getShareCode();

        InvitationActivity screen = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        assertEquals(code, screen.tvInviteCode.getText().toString());
        assertEquals("邀请码：" + code, screen.tvInvitationCode.getText().toString());

        screen.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.image_share).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("ShareFragmentDialog") != null);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShareFragmentDialog");
        sheet.requireView().findViewById(R.id.tv_wechat_share).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        for (int i = 0; i < 50 && await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(20f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);
    }
}
