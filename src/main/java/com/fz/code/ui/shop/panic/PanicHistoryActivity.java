/*
 * Shows a paged list of participation records fetched from SportRepo and lets the user pull to
 * refresh or scroll to load more through a SmartRefreshLayout. initData wires the toolbar, refresh
 * callbacks and RecyclerView, then starts the first load. loadHistory shares the page counter and
 * isRefresh flag with its asynchronous callback, which either replaces or appends adapter data. A
 * tap on a row's btn_ok runs an action chosen by the item's type and status, and HistoryAdapter
 * labels that button with the same type/status rules, so the two switches must stay in step.
 */
package com.fz.code.ui.shop.panic;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.sport.PanicHistoryResult;
import com.fz.code.repo.bean.sport.RechargePhoneResult;
import com.fz.code.ui.dialog.TipDialog;
import com.fz.code.ui.shop.order.OrderListActivity;
import com.fz.code.ui.shop.other.AddressCreateDialog;
import com.fz.code.ui.shop.other.RechargeDialog;
import com.fz.code.ui.user.gold.CoinFlowActivity;
import com.fz.code.ui.web.CommonWebActivity;
import com.fz.code.widget.rc.RCImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.util2.EventTracker;
import app.util2.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import yuluyao.frog.CleanAdapter;
import yuluyao.frog.Divider;
import yuluyao.frog.touch.OnItemChildClickListener;

public final class PanicHistoryActivity extends BaseActivity {
    /**
     * Items requested per page; a load-more reply shorter than this marks the list as finished.
     */
    public static final int PAGE_SIZE = 15;
    public static final Companion Companion = new Companion(null);
    /**
     * Zero-based index of the next page to request. It is reset to 0 on refresh and advanced only
     * after a reply whose data and logList are both non-null, so a failed or empty-data reply
     * leaves it unchanged and the next load-more asks for the same page again.
     */
    private int page;
    /**
     * Created on first lookup; maps view id to the view returned by findViewById.
     */
    private HashMap<Integer, View> _$_findViewCache;
    /**
     * The adapter is built on the first getAdapter call, which initData makes while wiring the
     * RecyclerView.
     */
    private final Lazy<HistoryAdapter> adapter$delegate = LazyKt.lazy(() -> new HistoryAdapter());
    /**
     * Mode of the most recent loadHistory call. The success callback reads this field rather than
     * its own argument, so it applies the mode of whichever call ran last.
     */
    private boolean isRefresh = true;

    private final void openCoinFlow() {
        startActivity(new Intent(this, CoinFlowActivity.class));
    }

    private final void openOrderList() {
        startActivity(new Intent(this, OrderListActivity.class));
    }

    /**
     * Closes only the indicator that this request opened: the pull-to-refresh header for a
     * refresh, the load-more footer otherwise.
     */
    private final void finishLoading(boolean refresh) {
        SmartRefreshLayout layout = (SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout);
        if (layout != null) {
            if (refresh) {
                layout.finishRefresh();
            } else {
                layout.finishLoadMore();
            }
        }
    }

    /**
     * Fetches one page and applies it to the adapter, replacing the data on refresh and appending
     * on load-more; the subscription is registered through addDisposable.
     */
    private final void loadHistory(boolean refresh) {
        this.isRefresh = refresh;
        if (refresh) {
            // Only a refresh restarts at page 0; a load-more uses the current counter. Example:
            // after two successful pages page is 2, so load-more requests page 2 with size 15.
            this.page = 0;
        }
        addDisposable(SportRepo.INSTANCE.panicHistory(this.page, PAGE_SIZE).subscribe(new Consumer<PanicHistoryResult>() {
            @Override
            public final void accept(PanicHistoryResult result) {
                // When data or logList is null, control skips to finishLoading at the end without
                // touching page or the adapter.
                if (result.getData() != null) {
                    PanicHistoryResult.Data data = result.getData();
                    ArrayList<PanicHistoryResult.Item> logList = data.getLogList();
                    if (logList != null) {
                        // The counter advances even when logList is empty.
                        PanicHistoryActivity.this.page = PanicHistoryActivity.this.page + 1;
                        if (PanicHistoryActivity.this.isRefresh) {
                            // Refresh clears the list, inserts the new page and redraws every row.
                            PanicHistoryActivity.this.getAdapter().getData().clear();
                            PanicHistoryActivity.this.getAdapter().getData().addAll(logList);
                            PanicHistoryActivity.this.getAdapter().notifyDataSetChanged();
                            SmartRefreshLayout layout = (SmartRefreshLayout) PanicHistoryActivity.this._$_findCachedViewById(R.id.refresh_layout);
                            if (layout != null) {
                                layout.finishRefresh();
                            }
                            // An empty first page leaves the list blank and shows a toast instead.
                            if (logList.size() == 0) {
                                ToastUtils.showLongToast("当前没有参与记录哦！");
                            }
                        } else {
                            PanicHistoryActivity.this.getAdapter().getData().addAll(logList);
                            PanicHistoryActivity.this.getAdapter().notifyDataSetChanged();
                            // Example: a reply of 15 items calls finishLoadMore and keeps
                            // load-more available; a reply of 7 calls
                            // finishLoadMoreWithNoMoreData, which stops further load-more
                            // requests.
                            if (logList.size() < PAGE_SIZE) {
                                SmartRefreshLayout layout = (SmartRefreshLayout) PanicHistoryActivity.this._$_findCachedViewById(R.id.refresh_layout);
                                if (layout != null) {
                                    layout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                SmartRefreshLayout layout = (SmartRefreshLayout) PanicHistoryActivity.this._$_findCachedViewById(R.id.refresh_layout);
                                if (layout != null) {
                                    layout.finishLoadMore();
                                }
                            }
                        }
                        // Returning here skips the generic finishLoading below, because the
                        // indicator has already been closed in this branch.
                        return;
                    }
                }
                // Uses this call's refresh argument, not the isRefresh field.
                PanicHistoryActivity.this.finishLoading(refresh);
            }
        }, throwable -> {
            // On a request error the stack trace is printed, page stays as it was and the
            // indicator for this call's mode is closed.
            throwable.printStackTrace();
            PanicHistoryActivity.this.finishLoading(refresh);
        }));
    }

    /**
     * Submits a phone number for one record. Code 0 shows a success dialog and code 1 a failure
     * dialog carrying the server message; any other code shows nothing. Every button on either
     * dialog dismisses it and reloads from page 0 so the row's status and button label update;
     * request errors are only printed.
     */
    private final void rechargePhone(String panicbuyLogId, String phoneNumber) {
        addDisposable(SportRepo.INSTANCE.rechargePhone(panicbuyLogId, phoneNumber).subscribe(new Consumer<RechargePhoneResult>() {
            @Override
            public final void accept(RechargePhoneResult result) {
                int code = result.getCode();
                // Code 0 is success and is handled in the else branch below.
                if (code != 0) {
                    if (code == 1) {
                        final TipDialog failDialog = TipDialog.newInstance("兑换失败", result.getMessage(), "取消", "确定");
                        failDialog.setOnItemClickListener(new TipDialog.ClickListener() {
                            @Override
                            public void onCancel() {
                                failDialog.dismiss();
                                PanicHistoryActivity.this.loadHistory(true);
                            }

                            @Override
                            public void onConfirm() {
                                failDialog.dismiss();
                                PanicHistoryActivity.this.loadHistory(true);
                            }
                        });
                        failDialog.show(PanicHistoryActivity.this.getSupportFragmentManager(), "order");
                    }
                } else {
                    final TipDialog successDialog = TipDialog.newInstance("兑换成功", "你可以在订单记录中查看", "取消", "查看");
                    successDialog.setOnItemClickListener(new TipDialog.ClickListener() {
                        @Override
                        public void onCancel() {
                            successDialog.dismiss();
                            PanicHistoryActivity.this.loadHistory(true);
                        }

                        @Override
                        public void onConfirm() {
                            // The order list is opened before the dialog is dismissed and page 0
                            // reloaded, so the reload still runs in this activity behind the new
                            // screen.
                            PanicHistoryActivity.this.openOrderList();
                            successDialog.dismiss();
                            PanicHistoryActivity.this.loadHistory(true);
                        }
                    });
                    successDialog.show(PanicHistoryActivity.this.getSupportFragmentManager(), "order");
                }
            }
        }, Throwable::printStackTrace));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Tints the status bar and turns off dark status bar icons.
        ImmersionBar.with(this).statusBarColor("#fffb8f3f").statusBarDarkFont(false).init();
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.fztoolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The toolbar's navigation icon behaves like the back key.
                    PanicHistoryActivity.this.onBackPressed();
                }
            });
        }
        TextView titleView = (TextView) _$_findCachedViewById(R.id.fztoolbar_title);
        if (titleView != null) {
            titleView.setText("参与记录");
        }
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            // Pull-to-refresh reloads from page 0.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public final void onRefresh(RefreshLayout it) {
                    PanicHistoryActivity.this.loadHistory(true);
                }
            });
        }
        // Repeated lookups of the same id are served from _$_findViewCache.
        refreshLayout = (SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            // Scrolling to the end requests the next page and appends it.
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public final void onLoadMore(RefreshLayout it) {
                    PanicHistoryActivity.this.loadHistory(false);
                }
            });
        }
        RecyclerView historyView = (RecyclerView) _$_findCachedViewById(R.id.rv_history);
        if (historyView != null) {
            historyView.setLayoutManager(new LinearLayoutManager(this));
        }
        historyView = (RecyclerView) _$_findCachedViewById(R.id.rv_history);
        if (historyView != null) {
            // Adds a Divider between history rows.
            historyView.addItemDecoration(new Divider(10.0F));
        }
        historyView = (RecyclerView) _$_findCachedViewById(R.id.rv_history);
        if (historyView != null) {
            historyView.setAdapter(getAdapter());
        }
        historyView = (RecyclerView) _$_findCachedViewById(R.id.rv_history);
        if (historyView != null) {
            // Reports only taps on the listed child views, passing the row's adapter position.
            historyView.addOnItemTouchListener(new OnItemChildClickListener() {
                // The id comes from com.grow.beanfun.R; clicks are reported only where it matches
                // the btn_ok view in the row layout.
                private final int[] childrenIds = {com.grow.beanfun.R.id.btn_ok};

                @Override
                public int[] getListenedChildrenIds() {
                    return childrenIds;
                }

                @Override
                public void onChildClicked(int position, int viewId) {
                    // The position indexes the adapter data directly.
                    final PanicHistoryResult.Item item = PanicHistoryActivity.this.getAdapter().getData().get(position);
                    // type: 0 phone recharge, 1 exchange page, 2 shipped goods, 3 coins
                    switch (item.getType()) {
                        case 0:
                            // Status 0 rows open the phone-entry dialog, matching the adapter's
                            // "填写号码" label; any other status opens the order list.
                            if (item.getStatus() == 0) {
                                EventTracker.Companion.click(PanicHistoryActivity.this, "market_free_history_num");
                                String originalPrice = item.getOriginalPrice();
                                // The original price must be numeric text for Float.parseFloat; a
                                // null price passes 0.0.
                                final RechargeDialog rechargeDialog = RechargeDialog.newInstance(originalPrice != null
                                        ? Float.parseFloat(originalPrice) : 0.0F);
                                rechargeDialog.setOnRechargeListener(new RechargeDialog.RechargeListener() {
                                    @Override
                                    public final void confirmRecharge(String phoneNumber) {
                                        String id = item.getId();
                                        // The id is parsed to an int and turned back into text, so
                                        // "0042" is sent as "42" and a null id as "0"; non-integer
                                        // text makes Integer.parseInt throw.
                                        int logId = id != null ? Integer.parseInt(id) : 0;
                                        PanicHistoryActivity.this.rechargePhone(String.valueOf(logId), phoneNumber);
                                        // The dialog is dismissed as soon as the request is
                                        // submitted, before any reply.
                                        rechargeDialog.dismiss();
                                    }
                                });
                                rechargeDialog.show(PanicHistoryActivity.this.getSupportFragmentManager(), "recharge");
                                return;
                            }
                            EventTracker.Companion.click(PanicHistoryActivity.this, "market_free_history_num2");
                            PanicHistoryActivity.this.openOrderList();
                            return;
                        case 1:
                            EventTracker.Companion.click(PanicHistoryActivity.this, "market_free_history_exchange");
                            // The item's fictitiousCode is passed to CommonWebActivity as the
                            // "web_url" extra.
                            Intent intent = new Intent(PanicHistoryActivity.this.mContext, CommonWebActivity.class);
                            intent.putExtra("web_url", item.getFictitiousCode());
                            intent.putExtra("title", "兑换页面");
                            PanicHistoryActivity.this.startActivity(intent);
                            return;
                        case 2:
                            // Status 0 rows open the address dialog, matching the "填写地址" label;
                            // other statuses open the order list.
                            if (item.getStatus() == 0) {
                                EventTracker.Companion.click(PanicHistoryActivity.this, "market_free_history_add");
                                AddressCreateDialog addressDialog = AddressCreateDialog.newInstance(true, false, null);
                                // The dialog's refresh callback reloads from page 0 so the row
                                // reflects the new address state.
                                addressDialog.setOnRefreshListener(new AddressCreateDialog.RefreshListener() {
                                    @Override
                                    public final void onRefresh() {
                                        PanicHistoryActivity.this.loadHistory(true);
                                    }
                                });
                                addressDialog.show(PanicHistoryActivity.this.getSupportFragmentManager(), "address");
                                return;
                            }
                            EventTracker.Companion.click(PanicHistoryActivity.this, "market_free_history_add2");
                            PanicHistoryActivity.this.openOrderList();
                            return;
                        case 3:
                            EventTracker.Companion.click(PanicHistoryActivity.this, "market_free_history_account");
                            // Coin rows go to the coin flow screen whatever their status.
                            PanicHistoryActivity.this.openCoinFlow();
                            return;
                    }
                }
            });
        }
        // The first load runs after all listeners are attached, so its reply closes the refresh
        // indicator through the refresh path.
        loadHistory(true);
    }

    /**
     * Reading the Lazy builds the adapter once; later calls return the same instance, whose data
     * list is shared by loading and clicks.
     */
    private final HistoryAdapter getAdapter() {
        return adapter$delegate.getValue();
    }

    /**
     * Empties the view cache so later lookups query findViewById again.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Looks a view up once per id and caches it. A null result is also stored, but because get
     * then returns null, the next call queries findViewById again.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_panic_history;
    }

    /**
     * Binds each record to item_panic_history: image, order number, times, name, title, and a
     * btn_ok label and style chosen by type and status.
     */
    public static final class HistoryAdapter extends CleanAdapter<PanicHistoryResult.Item> {
        /**
         * Screen density read lazily from the system resources; only getDensity reads it.
         */
        private final Lazy<Float> density$delegate = LazyKt.lazy(() -> Resources.getSystem().getDisplayMetrics().density);

        public HistoryAdapter() {
            super(R.layout.item_panic_history);
        }

        @Override
        public void onBindViewHolder(CleanAdapter.Holder holder, int position) {
            PanicHistoryResult.Item item = getData().get(position);
            // Glide loads the record's image into the row's RCImageView.
            RequestBuilder<Drawable> builder = Glide.with(holder.itemView.getContext()).load(item.getImage());
            builder.into((RCImageView) holder.itemView.findViewById(R.id.iv_pic));
            String orderNo = item.getOrderNo();
            // Null fields are set to empty text so a recycled row does not keep the previous
            // record's value.
            if (orderNo != null) {
                TextView orderNoView = (TextView) holder.itemView.findViewById(R.id.tv_order_no);
                orderNoView.setText("订单号：" + orderNo);
            } else {
                ((TextView) holder.itemView.findViewById(R.id.tv_order_no)).setText("");
            }
            String createTimeStrFront = item.getCreateTimeStrFront();
            if (createTimeStrFront != null) {
                TextView timeView = (TextView) holder.itemView.findViewById(R.id.tv_time);
                timeView.setText("时间：" + createTimeStrFront);
            } else {
                ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText("");
            }
            String createTimeStrAfter = item.getCreateTimeStrAfter();
            if (createTimeStrAfter != null) {
                TextView startTimeView = (TextView) holder.itemView.findViewById(R.id.tv_start_time);
                // Appends ":00" to the stored text, e.g. "14" is shown as "14:00".
                startTimeView.setText(createTimeStrAfter + ":00");
            } else {
                ((TextView) holder.itemView.findViewById(R.id.tv_start_time)).setText("");
            }
            TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_name);
            textView.setText(item.getName());
            textView = (TextView) holder.itemView.findViewById(R.id.tv_desc);
            textView.setText(item.getTitle());
            textView = (TextView) holder.itemView.findViewById(R.id.tv_pay);
            // The price column shows the same fixed text "免费" for every row.
            textView.setText("免费");
            // Mirrors the click handler: rows still waiting for input get btn_panic_his with text
            // colour 0xFFFA6400, finished ones btn_panic_his2 with 0xFF9394B2. A type outside 0 to
            // 3 leaves the button as the recycled view had it.
            switch (item.getType()) {
                case 0:
                    if (item.getStatus() == 0) {
                        textView = (TextView) holder.itemView.findViewById(R.id.btn_ok);
                        textView.setText("填写号码");
                        ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setBackgroundResource(R.drawable.btn_panic_his);
                        ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setTextColor(0xFFFA6400);
                    } else {
                        textView = (TextView) holder.itemView.findViewById(R.id.btn_ok);
                        textView.setText("查看订单");
                        ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setBackgroundResource(R.drawable.btn_panic_his2);
                        ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setTextColor(0xFF9394B2);
                    }
                    break;
                case 1:
                    textView = (TextView) holder.itemView.findViewById(R.id.btn_ok);
                    textView.setText("前往兑换");
                    ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setBackgroundResource(R.drawable.btn_panic_his);
                    ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setTextColor(0xFFFA6400);
                    break;
                case 2:
                    if (item.getStatus() == 0) {
                        textView = (TextView) holder.itemView.findViewById(R.id.btn_ok);
                        textView.setText("填写地址");
                        ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setBackgroundResource(R.drawable.btn_panic_his);
                        ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setTextColor(0xFFFA6400);
                    } else {
                        textView = (TextView) holder.itemView.findViewById(R.id.btn_ok);
                        textView.setText("查看订单");
                        ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setBackgroundResource(R.drawable.btn_panic_his2);
                        ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setTextColor(0xFF9394B2);
                    }
                    break;
                case 3:
                    textView = (TextView) holder.itemView.findViewById(R.id.btn_ok);
                    textView.setText("前往查看");
                    ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setBackgroundResource(R.drawable.btn_panic_his2);
                    ((TextView) holder.itemView.findViewById(R.id.btn_ok)).setTextColor(0xFF9394B2);
                    break;
            }
        }

        /**
         * Unboxes the lazily read density.
         */
        private final float getDensity() {
            return ((Number) density$delegate.getValue()).floatValue();
        }
    }

    /**
     * Holds no members; its public constructor takes a DefaultConstructorMarker and delegates to
     * the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
