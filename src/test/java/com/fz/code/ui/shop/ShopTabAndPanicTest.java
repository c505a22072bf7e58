package com.fz.code.ui.shop;

import static com.fz.code.testing.MainLooper.await;
import static com.fz.code.testing.MainLooper.idle;
import static com.fz.code.testing.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.code.R;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.ui.abcmain.HomeActivity;
import com.fz.code.ui.shop.panic.PanicHistoryActivity;
import com.fz.code.ui.shop.panic.PanicMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

import app.util2.UserSession;
import standin.server.StandInServer;

/**
 * The shop tab of the main screen (the hot category's goods, the panic strip) and the panic buys with their
 * history and phone recharge, driven through their views against the stand-in server, whose clock stands at
 * 21:00 so that every panic buy is open. A phone's screen size, so that the lists show all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ShopTabAndPanicTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(LocalDate.now(zone).atTime(21, 0).atZone(zone).toInstant(), zone));
        assertEquals(0, await(SportRepo.INSTANCE.receiveNewUserReward(1)).getCode());
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The shop tab lists the hot category's goods and at most three panic buys; a goods row opens its detail. */
    @Test
    public void shopTabBrowsesTheHotCategory() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent());
        click(home.findViewById(R.id.tab_withdraw));
        RecyclerView goods = home.findViewById(R.id.rv_goods);
        waitFor(() -> goods.getAdapter().getItemCount() == 3);
        assertEquals("充电数据线", text(goods.getChildAt(0), R.id.tv_goods_name));
        assertEquals("视频会员月卡", text(goods.getChildAt(2), R.id.tv_goods_name));
        assertEquals("销量：980", text(goods.getChildAt(1), R.id.tv_sale_count));
        RecyclerView panic = home.findViewById(R.id.rv_panic);
        waitFor(() -> panic.getAdapter().getItemCount() == 3);
        assertTrue(home.findViewById(R.id.layout_top_panic).isShown());
        assertEquals("积攒金币500金币", text(panic.getChildAt(0), R.id.tv_title));

        tap(goods, goods.getChildAt(1));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("goodsId", 0));

        UserSession.INSTANCE.setWechatAuthorized(true);
        click(home.findViewById(R.id.layout_top_panic));
        assertEquals(PanicMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The day's panic buys; taking part is once a day, and the history says what each win awaits. */
    @Test
    public void panicBuyListAndHistory() throws Exception {
        PanicMainActivity main = open(PanicMainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.rv_panic);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("5元话费", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("0:00开抢", text(list.getChildAt(0), R.id.tv_start_time));

        click(list.getChildAt(0).findViewById(R.id.btn_buy));
        waitFor(() -> "抢购成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PanicHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(list.getChildAt(0).findViewById(R.id.btn_buy));
        waitFor(() -> "今天已经抢过了".equals(ShadowToast.getTextOfLatestToast()));
        click(list.getChildAt(2).findViewById(R.id.btn_buy));
        waitFor(() -> shadowOf(main).getNextStartedActivity() != null);

        PanicHistoryActivity history = open(PanicHistoryActivity.class, new Intent());
        RecyclerView rows = history.findViewById(R.id.rv_history);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("纸巾一包", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("21:00", text(rows.getChildAt(0), R.id.tv_start_time));
        assertEquals("填写地址", text(rows.getChildAt(0), R.id.btn_ok));
        assertEquals("填写号码", text(rows.getChildAt(1), R.id.btn_ok));
    }

    /** A won phone credit: a wrong number is refused and said; the right one is recharged and becomes an order. */
    @Test
    public void rechargeRefusesAWrongNumber() throws Exception {
        assertEquals(0, await(SportRepo.INSTANCE.submitPanicBuy(1)).getCode());
        PanicHistoryActivity history = open(PanicHistoryActivity.class, new Intent());
        RecyclerView rows = history.findViewById(R.id.rv_history);
        waitFor(() -> rows.getChildCount() == 1);

        recharge(history, rows, "12345");
        View failed = dialog(history, "order").getView();
        waitFor(() -> text(failed, R.id.tv_title).equals("兑换失败"));
        assertEquals("手机号码格式不正确", text(failed, R.id.tv_message));
        click(failed.findViewById(R.id.tv_confirm));
        waitFor(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.btn_ok).equals("填写号码"));

        recharge(history, rows, "13800138000");
        View done = dialog(history, "order").getView();
        waitFor(() -> text(done, R.id.tv_title).equals("兑换成功"));
        click(done.findViewById(R.id.tv_cancel));
        waitFor(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.btn_ok).equals("查看订单"));
        assertEquals(3, await(SportRepo.INSTANCE.getOrderList(1, 15)).getData().get(0).getType());
    }

    // --- helpers: the screens as a user drives them ---

    private static void recharge(FragmentActivity host, RecyclerView rows, String phone) throws InterruptedException {
        tap(rows, rows.getChildAt(0).findViewById(R.id.btn_ok));
        View sheet = dialog(host, "recharge").getView();
        assertEquals("充值5元话费", text(sheet, R.id.tv_price));
        ((TextView) sheet.findViewById(R.id.et_phone)).setText(phone);
        click(sheet.findViewById(R.id.tv_confirm));
    }

    /** A finger's tap on a view inside a list (the lists hear taps through touch listeners). */
    private static void tap(RecyclerView list, View target) throws InterruptedException {
        Rect r = new Rect();
        target.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(target, r);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, r.centerX(), r.centerY(), 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static DialogFragment dialog(FragmentActivity host, String tag) throws InterruptedException {
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }
}
