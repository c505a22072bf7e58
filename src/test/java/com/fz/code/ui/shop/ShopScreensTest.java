package com.fz.code.ui.shop;

import static com.fz.code.testing.MainLooper.await;
import static com.fz.code.testing.MainLooper.idle;
import static com.fz.code.testing.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fz.code.R;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.ui.shop.order.CreateOrderActivity;
import com.fz.code.ui.shop.order.OrderListActivity;
import com.fz.code.ui.shop.other.AddressListActivity;
import com.fz.code.repo.bean.sport.AddrListResult;
import com.fz.code.repo.bean.sport.GoodsDetailResult;
import com.fz.code.repo.bean.sport.OrderResult;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.StandInServer;

/**
 * The shop's screens driven through their views against the stand-in server: goods detail and its exchange
 * records, the spec and quantity sheet, the order (an address required, coins debited), the address list with the
 * area picker, the order list. Each user starts with the new-user gift's 2000 coins.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        assertEquals(0, await(SportRepo.INSTANCE.receiveNewUserReward(1)).getCode());
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The detail shows the goods and, on its second tab, who exchanged it; unknown goods say so. */
    @Test
    public void detailShowsTheGoodsAndItsExchangeRecords() throws Exception {
        int addressId = addAddress();
        assertEquals(0, await(SportRepo.INSTANCE.createGoodsOrder(101, 1, 1011, 0, addressId, "")).getCode());

        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", 101));
        waitFor(() -> text(detail, R.id.tv_goods_name).equals("充电数据线"));
        assertEquals("1500金币起", text(detail, R.id.tv_price));
        assertEquals("我的金币：500", text(detail, R.id.tv_currency));
        // The details tab: the exchange explanation, then the server's introduce pictures.
        List<String> pictures = await(SportRepo.INSTANCE.getGoodsDetail(101)).getData().getGoods().getIntroduces();
        RecyclerView details = detail.findViewById(R.id.image_recycler);
        assertTrue(details.isShown());
        assertEquals(pictures.size() + 1, details.getAdapter().getItemCount());
        // The same goods delivered again, as to a recreated view, still list the explanation once.
        MutableLiveData<GoodsDetailResult.GoodsDetailData.Goods> goods = ViewModelProviders.of(detail).get(GoodsModel.class).getGoods();
        goods.setValue(goods.getValue());
        assertEquals(pictures.size() + 1, details.getAdapter().getItemCount());
        click(detail.findViewById(R.id.tv_tab_record));
        RecyclerView records = detail.findViewById(R.id.order_recycler);
        assertTrue(records.isShown());
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("充电数据线", text(records.getChildAt(0), R.id.tv_goods_name));

        open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", 999));
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The sheet starts at the cheapest spec; a spec label changes the price; the quantity stays within 1..limit. */
    @Test
    public void exchangeSheetPicksSpecAndQuantity() throws Exception {
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("goodsId", 101));
        waitFor(() -> !text(detail, R.id.tv_goods_name).isEmpty());
        click(detail.findViewById(R.id.tv_exchange));
        View sheet = dialog(detail, "exchange").getView();
        assertEquals("1500", text(sheet, R.id.tv_goldcoin));

        click(label(sheet, R.id.lable_two, "2米"));
        assertEquals("2000", text(sheet, R.id.tv_goldcoin));
        click(sheet.findViewById(R.id.image_subtract));
        assertEquals("数量不能再少了哦", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            click(sheet.findViewById(R.id.image_add));
        }
        assertEquals("3", text(sheet, R.id.tv_goods_count));
        assertEquals("每人最多兑换3件", ShadowToast.getTextOfLatestToast());

        click(sheet.findViewById(R.id.tv_confirm));
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1012, order.getIntExtra("attributeId", 0));
        assertEquals(3, order.getIntExtra("number", 0));
    }

    /**
     * No order without an address: the screen asks for one; one added through its sheet and the area picker is
     * shipped to, the price is debited and the order list opens. An order beyond the balance is refused.
     */
    @Test
    public void orderNeedsAnAddressThenDebitsTheCoins() throws Exception {
        CreateOrderActivity order = open(CreateOrderActivity.class, orderIntent(1011, 1));
        waitFor(() -> text(order, R.id.tv_actual_payment).equals("实付款：1500金币"));
        assertTrue(order.findViewById(R.id.ll_empty_addr).isShown());
        click(order.findViewById(R.id.tv_exchange));
        assertEquals("请先完善收货地址~", ShadowToast.getTextOfLatestToast());

        click(order.findViewById(R.id.ll_empty_addr));
        fillAddress(order, dialog(order, "AddressDialog").getView(), "张三", "13800138000");
        waitFor(() -> order.findViewById(R.id.ll_addr).isShown());
        assertEquals("广东省广州市天河区体育西路1号", text(order, R.id.tv_detail_addr));

        click(order.findViewById(R.id.tv_exchange));
        waitFor(order::isFinishing);
        assertEquals(OrderListActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertEquals(500f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);

        CreateOrderActivity tooDear = open(CreateOrderActivity.class, orderIntent(1012, 1));
        waitFor(() -> tooDear.findViewById(R.id.ll_addr).isShown());
        click(tooDear.findViewById(R.id.tv_exchange));
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tooDear.isFinishing());
    }

    /** The quantity does not go past the stock: at the stock the add button says so and keeps it. */
    @Test
    public void orderQuantityStaysWithinStock() throws Exception {
        CreateOrderActivity order = open(CreateOrderActivity.class, orderIntent(1011, 1).putExtra("inventory", 1));
        waitFor(() -> text(order, R.id.tv_actual_payment).equals("实付款：1500金币"));
        click(order.findViewById(R.id.image_add));
        assertEquals("存库不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(order, R.id.tv_goods_count));
        assertEquals("实付款：1500金币", text(order, R.id.tv_actual_payment));
    }

    /**
     * Addresses: a wrong phone is refused in the sheet; a new one is listed (the first is the default), edited in
     * place; chosen from the order screen it is handed back.
     */
    @Test
    public void addressAddedAndEditedWithTheAreaPicker() throws Exception {
        AddressListActivity list = open(AddressListActivity.class, new Intent());
        click(list.findViewById(R.id.tv_add_address));
        View sheet = dialog(list, "AddressDialog").getView();
        fillAddress(list, sheet, "张三", "1380013800");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((TextView) sheet.findViewById(R.id.et_phone)).setText("13800138000");
        click(sheet.findViewById(R.id.tv_save));
        RecyclerView rows = list.findViewById(R.id.rv_address);
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_default).isShown());

        click(rows.getChildAt(0).findViewById(R.id.tv_edit));
        View edit = dialog(list, "AddressDialog").getView();
        assertEquals("广东省 广州市 天河区", text(edit, R.id.tv_provinces));
        ((TextView) edit.findViewById(R.id.et_username)).setText("李四");
        click(edit.findViewById(R.id.tv_save));
        waitFor(() -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_username).equals("李四"));

        AddressListActivity choosing = open(AddressListActivity.class, new Intent().putExtra("activityType", "GoodsOrderActivity"));
        RecyclerView choices = choosing.findViewById(R.id.rv_address);
        waitFor(() -> choices.getChildCount() == 1);
        click(choices.getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(choosing).getResultCode());
        AddrListResult.AddrData chosen = (AddrListResult.AddrData) shadowOf(choosing).getResultIntent().getSerializableExtra("addrData");
        assertEquals("李四", chosen.getName());
    }

    /** The order list shows each order's state, goods, price and shipping; none shows the empty text. */
    @Test
    public void ordersListed() throws Exception {
        OrderListActivity empty = open(OrderListActivity.class, new Intent());
        RecyclerView emptyRows = empty.findViewById(R.id.order_recycler);
        waitFor(() -> emptyRows.getChildCount() == 1 && emptyRows.getChildAt(0) instanceof TextView);
        assertEquals("暂无记录", ((TextView) emptyRows.getChildAt(0)).getText().toString());

        int addressId = addAddress();
        assertEquals(0, await(SportRepo.INSTANCE.createGoodsOrder(101, 1, 1013, 0, addressId, "")).getCode());
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.order_recycler);
        waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_order_title) != null);
        View row = rows.getChildAt(0);
        assertEquals("充电数据线", text(row, R.id.tv_order_title));
        assertEquals("未发货", text(row, R.id.tv_order_status));
        assertEquals("黑色  1米  x1", text(row, R.id.tv_goods_attr));
        assertEquals("实付款：1500金币", text(row, R.id.tv_original_price));
        assertEquals("包邮", text(row, R.id.tv_order_distribution));
        // The row bound again to an order with no attribute and another exchange type keeps nothing of the first.
        ((OrderListActivity.OrderAdapter) rows.getAdapter()).convert((BaseViewHolder) rows.getChildViewHolder(row),
                new Gson().fromJson("{\"status\":1,\"exchangeType\":2}", OrderResult.OrderData.class));
        assertEquals("", text(row, R.id.tv_goods_attr));
        assertEquals("", text(row, R.id.tv_original_price));
    }

    // --- helpers: the screens as a user drives them ---

    private static Intent orderIntent(int attributeId, int number) {
        return new Intent().putExtra("goodsId", 101).putExtra("attributeId", attributeId).putExtra("isOriginalBuy", 0)
                .putExtra("number", number).putExtra("isBuy", 3).putExtra("inventory", 50)
                .putExtra("extAttrOne", "白色").putExtra("extAttrTwo", "1米");
    }

    private int addAddress() throws InterruptedException {
        assertEquals(0, await(SportRepo.INSTANCE.editAddress(0, "张三", "13800138000", "广东省", "广州市", "天河区",
                "体育西路1号", 1, 1)).getCode());
        return await(SportRepo.INSTANCE.getAddrList()).getData().get(0).getAddressId();
    }

    /** Fills the address sheet, picking 广东省 / 广州市 / 天河区 in the area picker, and saves. */
    private void fillAddress(FragmentActivity host, View sheet, String name, String phone) throws InterruptedException {
        ((TextView) sheet.findViewById(R.id.et_username)).setText(name);
        ((TextView) sheet.findViewById(R.id.et_phone)).setText(phone);
        click(sheet.findViewById(R.id.ll_provinces));
        ListView areas = dialog(host, "SelectAddrDialog").getView().findViewById(R.id.lv_area);
        for (String area : new String[]{"广东省", "广州市", "天河区"}) {
            waitFor(() -> position(areas, area) >= 0);
            int at = position(areas, area);
            areas.performItemClick(areas.getAdapter().getView(at, null, areas), at, at);
            idle();
        }
        assertEquals("广东省 广州市 天河区", text(sheet, R.id.tv_provinces));
        ((TextView) sheet.findViewById(R.id.et_detail_addr)).setText("体育西路1号");
        click(sheet.findViewById(R.id.tv_save));
        idle();
    }

    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static View label(View sheet, int labelsId, String text) {
        ViewGroup labels = sheet.findViewById(labelsId);
        for (int i = 0; i < labels.getChildCount(); i++) {
            if (text.equals(((TextView) labels.getChildAt(i)).getText().toString())) {
                return labels.getChildAt(i);
            }
        }
        throw new AssertionError("no label " + text);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static DialogFragment dialog(FragmentActivity host, String tag) throws InterruptedException {
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(dialog.getView());
        return dialog;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View view) throws InterruptedException {
        assertTrue(view.performClick());
        idle();
    }
}
