package com.fz.code.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fz.code.R;
import com.fz.code.ui.abcmain.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private static ActivityController<CommonWebActivity> open(String backHomePage) {
        Intent intent = new Intent()
                .putExtra("web_url", "http://127.0.0.1:9/agreement.html")
                .putExtra("title", "用户协议");
        if (backHomePage != null) {
            intent.putExtra("backHomePage", backHomePage);
        }
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup();
    }

    private static WebView webView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = webView((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void navigateUp(CommonWebActivity page) {
        Toolbar bar = page.findViewById(R.id.fztoolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    /** The page loads web_url under its title; the title bar's back opens the main screen when backHomePage is "true". */
    @Test
    public void opensThePageAndGoesBackHomeWhenAsked() {
        CommonWebActivity page = open("true").get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.fztoolbar_title)).getText().toString());
        WebView web = webView(page.findViewById(R.id.linner_layout));
        assertEquals("http://127.0.0.1:9/agreement.html", shadowOf(web).getLastLoadedUrl());

        navigateUp(page);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(page.isFinishing());

        CommonWebActivity plain = open(null).get();
        navigateUp(plain);
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(plain.isFinishing());
    }

    /** Without a web_url the page opens empty under its title, takes a key and closes. */
    @Test
    public void opensEmptyWithoutAUrl() {
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("title", "用户协议")).setup();
        CommonWebActivity page = controller.get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.fztoolbar_title)).getText().toString());
        assertNull(webView(page.findViewById(R.id.linner_layout)));
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.pause().stop().destroy();
    }

    /** Back with backHomePage "true" opens the main screen and closes the page; without it, back closes the page. */
    @Test
    public void backKeyHomeOrClose() {
        CommonWebActivity page = open("true").get();
        page.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        CommonWebActivity plain = open("false").get();
        plain.onBackPressed();
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(plain.isFinishing());
    }
}
