/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. initData builds the
 * adapter and listeners and starts the first load. loadOrders asks SportRepo for one page, and
 * onOrdersResult either replaces the list or appends to it; onLoadError turns a failure into a
 * code 404 result. The shared refreshing flag, set by whichever gesture started the request, picks
 * between those two paths and resets page to 1. Page moves forward only on a successful result.
 * OrderAdapter draws each order row: status, exchange action, shipping, image, attributes and paid
 * price.
 */
package com.fz.code.ui.shop.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.sport.OrderResult;
import com.fz.code.widget.EmptyView;
import com.fz.code.widget.marqueeview.MarqueeView;

import app.util2.DateUtils;
import app.util2.DisplayUtils;
import app.util2.GoldcoinUtils;
import app.ui.view.DebouncedClickListener;
import app.ui.view.RoundedCornersCenterCropTransformation;
import app.image.loader.ImageLoaderProxy;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.ll_order_tip)
    public LinearLayout llOrderTip;

    @BindView(R.id.marqueeView)
    public MarqueeView marqueeView;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeLayout;

    @BindView(com.grow.beanfun.R.id.order_recycler)
    public RecyclerView orderRecycler;

    private OrderAdapter adapter;

    private EmptyView emptyView;

    /**
     * True when the next result should replace the list rather than append to it. It starts true,
     * so the first load in initData goes down the refresh path.
     */
    private boolean refreshing = true;
    /**
     * Next page to request. loadOrders resets it to 1 when refreshing, and onOrdersResult advances
     * it only after code 0, so a failed page is requested again on retry.
     */
    private int page = 1;
    private final int pageSize = 15;

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets a fixed status bar color with light (non-dark) status bar text.
        ImmersionBar.with(this).statusBarColor("#fffb8f3f").statusBarDarkFont(false).init();
        Toolbar orderToolbar = findViewById(com.grow.beanfun.R.id.fztoolbar);
        TextView tvTitle = findViewById(com.grow.beanfun.R.id.fztoolbar_title);
        orderToolbar.setNavigationOnClickListener(this::onBackClick);
        tvTitle.setText("我的订单");

        //春节期间(1月18日-2月1日）的订单将在2月2日后陆续发货
        if (DateUtils.isEffectiveDate(2020, 1, 17, 23, 59, 59
                , 2020, 2, 1, 23, 59, 59)) {
            // The tip row and marquee are shown only when DateUtils.isEffectiveDate returns true
            // for the window passed to it; otherwise the row keeps its layout visibility.
            llOrderTip.setVisibility(View.VISIBLE);
            marqueeView.startWithText("春节期间（1月18日-2月1日）的订单将在2月2日后陆续发货");
        }

        adapter = new OrderAdapter(R.layout.item_order_list);
        orderRecycler.setLayoutManager(new LinearLayoutManager(context));
        orderRecycler.setAdapter(adapter);
        // The empty view must exist before any result arrives, because a refresh with no orders
        // puts it in the adapter. It is built here, ahead of the first loadOrders call.
        initEmptyView();
        // The first load is not started by a swipe, so the spinner is turned on by hand;
        // onOrdersResult turns it off on success and on failure.
        swipeLayout.setRefreshing(true);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.main_green));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh so a scroll can't start a second
                // request that appends to a list about to be replaced; onOrdersResult switches it
                // back on.
                adapter.setEnableLoadMore(false);
                refreshing = true;
                loadOrders();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Append path: page keeps the value advanced by the last success, e.g. 2 after the
                // first page loaded.
                refreshing = false;
                loadOrders();
            }
        }, orderRecycler);
        loadOrders();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * A failed request is turned into a result with code 404. It then takes the same non-zero path
     * as a server error: the spinner stops, load-more is enabled and ready again, and the list and
     * page stay as they were.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        OrderResult result = new OrderResult();
        result.setCode(404);
        onOrdersResult(result);
    }

    /**
     * Handles one page response. A non-zero code only restores the refresh and load-more controls.
     * On code 0, page is advanced and the data either replaces the list (refresh) or is appended
     * (load-more); a null data list counts as zero items. Example with pageSize 15: a refresh
     * returning 15 items shows them, sets page to 2 and leaves load-more open. A load-more that
     * then returns 6 items appends them and calls loadMoreEnd, so no further page is requested.
     */
    private void onOrdersResult(OrderResult result) {
        adapter.setEnableLoadMore(true);
        swipeLayout.setRefreshing(false);
        if (result.getCode() == 0) {
            page++;
            List<OrderResult.OrderData> datas = result.getData();
            int count = datas == null ? 0 : datas.size();
            if (refreshing) {
                // An empty refresh clears the list and shows the empty view; an empty load-more
                // leaves the list unchanged.
                if (count == 0) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.setNewData(datas);
                }
            } else {
                if (count > 0) {
                    adapter.addData(datas);
                }
            }

            // A short page, fewer than pageSize items and including zero, is taken as the last
            // page.
            if (count < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Sends the request for the current page and hands the subscription to addDisposable from
     * BaseActivity.
     */
    private void loadOrders() {
        if (refreshing) {
            page = 1;
        }
        addDisposable(
                SportRepo.INSTANCE.getOrderList(page, pageSize)
                        .subscribe(this::onOrdersResult, throwable -> {
                            onLoadError(throwable);
                        })
        );
    }

    /**
     * Binds one OrderResult.OrderData to an item_order_list row.
     */
    public static class OrderAdapter extends BaseQuickAdapter<OrderResult.OrderData, BaseViewHolder> {

        @Override
        public void convert(BaseViewHolder helper, final OrderResult.OrderData item) {
            String text = "";
            // Statuses 1 to 4 set the label and the badge background; any other status gives an
            // empty label and sets no background.
            switch (item.getStatus()) {
                case 1:
                    text = "未发货";
                    helper.setBackgroundRes(R.id.tv_order_status, R.drawable.shape_order_not_ready);
                    break;

                case 2:
                    text = "已发货";
                    helper.setBackgroundRes(R.id.tv_order_status, R.drawable.shape_order_ready);
                    break;

                case 3:
                    text = "已完成";
                    helper.setBackgroundRes(R.id.tv_order_status, R.drawable.shape_order_finish);
                    break;
                case 4:
                    text = "已取消";
                    helper.setBackgroundRes(R.id.tv_order_status, R.drawable.shape_order_finish);
                    break;
            }
            helper.setText(R.id.tv_order_status, text);

            helper.setText(R.id.tv_order_time, item.getCreated());
            helper.setText(R.id.tv_order_title, item.getGoodsName());

            helper.setText(R.id.tv_order_number, "订单编号：" + item.getTradeNo());

            // Type picks the action label; for other types tv_exchange is not set here.
            switch (item.getType()) {
                case 1:
                    helper.setText(R.id.tv_exchange, "查看地址");
                    break;
                case 2:
                    helper.setText(R.id.tv_exchange, "前往兑换");
                    break;
                case 3:
                    helper.setText(R.id.tv_exchange, "查看手机号");
                    break;
            }

            helper.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onPreventDoubleClick(View v) {
                    item.getType();
                }
            });

            // Only isFree equal to 1 shows the free-shipping label; every other value shows the
            // not-free label.
            if (item.getIsFree() == 1) {
                helper.setText(R.id.tv_order_distribution, "包邮");
            } else {
                helper.setText(R.id.tv_order_distribution, "不包邮");
            }

            // Loads the order image with shape_default_bg as placeholder, center-cropped with 8 dp
            // rounded corners.
            ImageLoaderProxy.getInstance().displayImage(mContext, item.getImage(),
                    helper.getView(R.id.image_order), R.drawable.shape_default_bg,
                    new RoundedCornersCenterCropTransformation(DisplayUtils.INSTANCE.dp2px(8)));

            // With both attributes the text reads like "A  B  x2", and with only the first it
            // reads "A  x2". With no first attribute, tv_goods_attr is empty.
            if (!TextUtils.isEmpty(item.getExtAttrOne()) && !TextUtils.isEmpty(item.getExtAttrTwo())) {
                helper.setText(R.id.tv_goods_attr, item.getExtAttrOne() + "  " + item.getExtAttrTwo() + "  x" + item.getGoodsCnt());
            } else if (!TextUtils.isEmpty(item.getExtAttrOne())) {
                helper.setText(R.id.tv_goods_attr, item.getExtAttrOne() + "  x" + item.getGoodsCnt());
            } else {
                helper.setText(R.id.tv_goods_attr, "");
            }

            // When isOriginalPrice is 0, the price is shown in coins (exchange type 1) or in coins
            // plus yuan (type 4), and tv_original_switch is made visible. Other exchange types
            // show no price. Otherwise the money amount is shown in yuan and the
            // switch is hidden.
            if (item.getIsOriginalPrice() == 0) {
                if (item.getExchangeType() == 1) {
                    helper.setText(R.id.tv_original_price,
                            "实付款：" + GoldcoinUtils.getSpecialFloat(item.getExchangeNumber()) + "金币");
                } else if (item.getExchangeType() == 4) {
                    helper.setText(R.id.tv_original_price,
                            "实付款：" + GoldcoinUtils.getSpecialFloat(item.getExchangeNumber())
                                    + "金币 + " + GoldcoinUtils.getSpecialFloat(item.getExchangeMoney()) + "元");
                } else {
                    helper.setText(R.id.tv_original_price, "");
                }
                helper.setGone(R.id.tv_original_switch, false);
            } else {
                helper.setText(R.id.tv_original_price,
                        "实付款：" + GoldcoinUtils.getSpecialFloat(item.getMoney()) + "元");
                helper.setGone(R.id.tv_original_switch, true);
            }

        }

        public OrderAdapter(int layoutResId) {
            super(layoutResId);
        }
    }

    /**
     * Builds the one empty view shown when a refresh returns no orders.
     */
    private void initEmptyView() {
        emptyView = new EmptyView(context);
        emptyView.setEmptyText(getString(R.string.empty_history_text));
    }
}
