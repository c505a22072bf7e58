/*
 * Shows a shop tab with a strip of up to three panic-buy offers and a paged goods list for one
 * category, inside a pull-to-refresh layout. Loading starts with the category request. Once a hot
 * category is found, its id is stored, and both the offer strip and page one of the goods are
 * fetched. Pull-down repeats those two loads, or retries the category request if none was found.
 * Pull-up appends the next page, using the counter that each successful goods response advances.
 * Taps on the offers pass a one-second debounce and lead to the offers screen or an authorization
 * screen.
 */
package com.fz.code.ui.abcmain.old;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fz.code.R;
import com.fz.code.base.BaseVPFragment;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.SportBean;
import com.fz.code.repo.bean.sport.GoodsCategoryResult;
import com.fz.code.repo.bean.sport.GoodsItem;
import com.fz.code.repo.bean.sport.PanicBuyListResult;
import com.fz.code.ui.shop.GoodsDetailActivity;
import com.fz.code.ui.shop.panic.PanicMainActivity;
import com.fz.code.ui.user.AuthorizeActivity;
import com.fz.code.widget.CustomTypefaceSpan;
import com.fz.code.widget.rc.RCImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.image.loader.ImageLoaderProxy;
import app.util2.EventTracker;
import app.util2.UserSession;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import yuluyao.frog.CleanAdapter;
import yuluyao.frog.Divider;
import yuluyao.frog.touch.OnItemSingleClickListener;

/**
 * The suppression covers the subscribe calls whose returned Disposable is not kept; those
 * subscriptions are passed to addDisposable from their onSubscribe callback instead.
 */
@SuppressLint("CheckResult")
public final class ShopFragment extends BaseVPFragment {

    /**
     * Factory holder; newInstance returns a fragment with an empty argument bundle.
     */
    @NonNull
    public static final Companion Companion = new Companion();
    /**
     * Built on the first getPanicAdapter call and reused after that, so the grid and
     * loadPanicGoods always work on one data list.
     */
    private final Lazy<PanicAdapter> panicAdapter = LazyKt.lazy(PanicAdapter::new);
    /**
     * Same single lazy instance for the goods list; refreshGoods replaces its data and
     * loadMoreGoods appends to it.
     */
    private final Lazy<GoodsAdapter> adapter = LazyKt.lazy(GoodsAdapter::new);
    /**
     * Bit set that starts at 7. Successful category, panic and goods responses clear bits 1, 2 and
     * 4 in turn, so it reads 0 after all three; for example, category then goods leaves 7 & 6 & 3
     * = 2.
     */
    private int flag = 7;
    /**
     * Id of the hot category. It stays null until loadCategory finds one, and the refresh listener
     * uses null to choose between reloading and retrying the category request.
     */
    private String categoryId;
    /**
     * Next page to request on load-more. refreshGoods resets it to 1, a successful first page
     * makes it 2, and each successful load-more adds one.
     */
    private int page = 1;
    /**
     * Sent as the page size with every goods request and used as the full-page threshold: a
     * response with fewer items marks the list as having no more data.
     */
    private final int PAGE_SIZE;
    /**
     * Time in milliseconds of the last accepted panic-page tap; it starts at 0, so the first tap
     * always passes the debounce.
     */
    private long lastClick;
    /**
     * View cache keyed by resource id, created on first lookup and cleared in onDestroyView.
     */
    private HashMap<Integer, View> _$_findViewCache;



    /**
     * Reads the lazy value, so every call returns the same adapter instance.
     */
    private final PanicAdapter getPanicAdapter() {
        return this.panicAdapter.getValue();
    }

    /**
     * Wires the refresh layout, the panic grid with its tap gesture, the header click, and the
     * goods list with its item click. Every lookup skips its step when the view is not found.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void initViews(@Nullable Bundle bundle) {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this._$_findCachedViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public final void onRefresh(
                        @NonNull

                        RefreshLayout it) {
                    // Without a hot category yet, the refresh ends at once and the category is requested again.
                    if (ShopFragment.this.categoryId != null) {
                        // Reloads the offer strip and page one; the refresh indicator is finished
                        // by refreshGoods' callbacks, not by the panic load.
                        ShopFragment.this.loadPanicGoods();
                        ShopFragment.this.refreshGoods();
                    } else {
                        // Passing false marks this refresh as failed in the indicator.
                        it.finishRefresh(false);
                        ShopFragment.this.loadCategory();
                    }

                }
            });
        }

        // Pull-up always asks loadMoreGoods for the next page of the current category.
        refreshLayout = (SmartRefreshLayout)this._$_findCachedViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public final void onLoadMore(
                        @NonNull

                        RefreshLayout it) {
                    ShopFragment.this.loadMoreGoods();
                }
            });
        }

        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_panic);
        if (recyclerView != null) {
            Context panicContext = this.getContext();
            // Three columns match the adapter's cap of three items, so the offers fill one row.
            recyclerView.setLayoutManager(new GridLayoutManager(panicContext, 3));
        }

        recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_panic);
        if (recyclerView != null) {
            // Adds a Divider(10.0F) decoration, the same one the goods list gets below.
            recyclerView.addItemDecoration(new Divider(10.0F));
        }

        recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_panic);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.getPanicAdapter());
        }

        Context context = this.getContext();
        // A single tap anywhere on the grid opens the panic page; single offers have no separate
        // action.
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@Nullable MotionEvent e) {
                ShopFragment.this.openPanicPage();
                return true;
            }
        };
        // The detector receives every touch event from the grid's touch listener set below.
        GestureDetector gruesr = new GestureDetector(context, gestureListener);
        recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_panic);
        if (recyclerView != null) {
            // taps on the panic list open the panic page like the header does
            recyclerView.setOnTouchListener((v, event) -> gruesr.onTouchEvent(event));
        }

        LinearLayout panicLayout = (LinearLayout)this._$_findCachedViewById(R.id.layout_top_panic);
        if (panicLayout != null) {
            panicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The header path records the market_free_enter event before opening the page;
                    // the grid tap path records nothing.
                    EventTracker.INSTANCE.click(ShopFragment.this.getContext(), "market_free_enter");
                    ShopFragment.this.openPanicPage();
                }
            });
        }

        // The goods list uses a vertical linear layout.
        recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_goods);
        if (recyclerView != null) {
            Context goodsContext = this.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(goodsContext));
        }

        recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_goods);
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new Divider(10.0F));
        }

        recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_goods);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.getAdapter());
        }

        // The listener reports only an adapter position; the goods id is read from the adapter's
        // data at that position.
        recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.rv_goods);
        if (recyclerView != null) {
            recyclerView.addOnItemTouchListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClicked(int position) {
                    EventTracker.INSTANCE.click(ShopFragment.this.getContext(), "market_exchange");
                    Object value = ShopFragment.this.getAdapter().getData().get(position);
                    GoodsItem item = (GoodsItem)value;
                    // The goods id travels to the detail screen in the "goodsId" extra.
                    Intent intent = new Intent(ShopFragment.this.mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", item.getId());
                    Log.d(ShopFragment.this.TAG, "onItemClicked: " + item.getId());
                    ShopFragment.this.startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Starts the loading chain; the panic and goods loads follow from the category callback
        // once a hot category is known.
        this.loadCategory();
    }

    /**
     * Emptied when the view is destroyed, so a recreated hierarchy is looked up again instead of
     * returning views from the old one.
     */
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds it under the current root and caches it. While
     * the fragment has no view it returns null and caches nothing.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = this._$_findViewCache.get(id);
        // A missing entry and a cached null both lead to a fresh search, so an id not found
        // earlier is tried again.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop2;
    }

    @Override
    @NonNull
    public String getPageName() {
        return "ShopFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views after the base teardown, so none outlive their hierarchy.
        this._$_clearFindViewByIdCache();
    }

    /**
     * PAGE_SIZE is fixed here at 15 items per goods request.
     */
    public ShopFragment() {
        PAGE_SIZE = 15;

    }
    public static final class Companion {
        @NonNull
        public final ShopFragment newInstance() {
            ShopFragment fragment = new ShopFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }
    }

    /**
     * Binds one goods row: image, name, sales count and an optional badge chosen from the item's
     * counts.
     */
    public static final class GoodsAdapter extends CleanAdapter<GoodsItem> {

        @Override
        public void onBindViewHolder(
                @NonNull Holder holder, int position) {
            Object value = this.getData().get(position);
            GoodsItem it = (GoodsItem)value;
            Context context = holder.itemView.getContext();
            ImageLoaderProxy.getInstance().displayImage(context, it.getRoute(), (RCImageView)holder.itemView.findViewById(R.id.image_goods), R.color.image_default);
            TextView textView = (TextView)holder.itemView.findViewById(R.id.tv_goods_name);
            textView.setText(it.getGoodsName());
            textView = (TextView)holder.itemView.findViewById(R.id.tv_sale_count);
            textView.setText("销量：" + it.getSalesVolume());
            // Sign-in days take precedence. An item with both counts positive shows only the
            // sign-in badge; for example, sigin 3 with two invitations gives the orange badge
            // built from 3.
            if (it.getSigin() > 0) {
                TextView label = (TextView)holder.itemView.findViewById(R.id.tv_label);
                // Rows are recycled, so every branch must set visibility explicitly.
                label.setVisibility(View.VISIBLE);
                label = (TextView)holder.itemView.findViewById(R.id.tv_label);
                label.setText("连续签到" + it.getSigin() + "天");
                ((TextView)holder.itemView.findViewById(R.id.tv_label)).setBackgroundResource(R.drawable.shape_right_half_orange);
            } else if (it.getInvitationNumber() > 0) {
                // Reached only when sigin is 0 or less; the badge shows the invitation count on
                // the light-red background.
                TextView label = (TextView)holder.itemView.findViewById(R.id.tv_label);
                label.setVisibility(View.VISIBLE);
                label = (TextView)holder.itemView.findViewById(R.id.tv_label);
                label.setText("邀" + it.getInvitationNumber() + "好友可兑换");
                ((TextView)holder.itemView.findViewById(R.id.tv_label)).setBackgroundResource(R.drawable.shape_half_right_lightred);
            } else {
                TextView label = (TextView)holder.itemView.findViewById(R.id.tv_label);
                // INVISIBLE hides the label but keeps its space in the row.
                label.setVisibility(View.INVISIBLE);
            }

        }

        public GoodsAdapter() {
            super(R.layout.item_goods_list2);
        }
    }
    /**
     * Binds the panic-buy grid: picture, a coin-condition title with the amount enlarged in a
     * custom font, and the start hour.
     */
    public static final class PanicAdapter extends CleanAdapter<PanicBuyListResult.Item> {
        @Override
        public int getItemCount() {
            // Caps the visible offers at three whatever the data holds; five items give a count of
            // 3, two items give 2.
            return Math.min(this.getData().size(), 3);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            View itemView = holder.itemView;
            Object value = this.getData().get(position);
            PanicBuyListResult.Item it = (PanicBuyListResult.Item)value;
            Context context = holder.itemView.getContext();
            // Glide loads the offer image straight into the rounded image view.
            Glide.with(context).load(it.getImage()).into((RCImageView)itemView.findViewById(R.id.iv_pic));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The prefix is exactly four characters, which is why both spans below start at index
            // 4.
            builder.append("积攒金币");
            builder.append(it.getExchangeCondition());
            String exchangeCondition = it.getExchangeCondition();
            // span covers the coin amount that follows the four-character prefix
            int spanEnd = (exchangeCondition != null ? exchangeCondition.length() : 1) + 4;
            // The true flag makes 16 a dip size; a condition of "500" gets the span over indices 4
            // to 7.
            builder.setSpan(new AbsoluteSizeSpan(16, true), 4, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The font asset is loaded again on every bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/PFFuturaNeu_SemiBold.ttf");
            builder.setSpan(new CustomTypefaceSpan((String)null, typeface), 4, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView textView = (TextView)holder.itemView.findViewById(R.id.tv_title);
            textView.setText(builder);
            textView = (TextView)itemView.findViewById(R.id.tv_start_time);
            // The start hour is followed by ":00", so 10 becomes "10:00" before the trailing text.
            textView.setText(it.getStartHour() + ":00开抢");
        }

        public PanicAdapter() {
            super(R.layout.item_shop_free);
        }
    }

    /**
     * Same lazy accessor, for the goods adapter.
     */
    private final GoodsAdapter getAdapter() {
        return this.adapter.getValue();
    }

    /**
     * Reloads page one of the hot category and replaces the list. Every outcome, including errors,
     * finishes the pull-down indicator.
     */
    private final void refreshGoods() {
        // Reset before the request so the page count starts over from the first page.
        this.page = 1;
        SportRepo.INSTANCE.getCategoryGoodsList(this.categoryId, 1, this.PAGE_SIZE).subscribe(new Consumer<SportBean<ArrayList<GoodsItem>>>() {
            @Override
            public final void accept(SportBean<ArrayList<GoodsItem>> it) {
                // Cleared for any successful response, even one without data.
                ShopFragment.this.flag = ShopFragment.this.flag & 3;
                if (it.getData() != null) {
                    // page was set to 1 just above, so it becomes 2 here.
                    ShopFragment.this.page = ShopFragment.this.page + 1;
                    ShopFragment.this.getAdapter().getData().clear();
                    ShopFragment.this.getAdapter().getData().addAll(it.getData());
                    ShopFragment.this.getAdapter().notifyDataSetChanged();
                    ArrayList<GoodsItem> data = it.getData();
                    // data is non-null in this branch. With PAGE_SIZE 15, a first page of 8 items
                    // ends the refresh with no more data, while 15 items leave load-more enabled.
                    if ((data != null ? data.size() : null) < ShopFragment.this.PAGE_SIZE) {
                        SmartRefreshLayout layout1 = (SmartRefreshLayout)ShopFragment.this._$_findCachedViewById(R.id.refresh_layout);
                        if (layout1 != null) {
                            layout1.finishRefreshWithNoMoreData();
                        }
                    } else {
                        SmartRefreshLayout layout = (SmartRefreshLayout)ShopFragment.this._$_findCachedViewById(R.id.refresh_layout);
                        if (layout != null) {
                            layout.finishRefresh();
                        }
                    }

                } else {
                    // A response without data keeps the current list and only stops the indicator.
                    SmartRefreshLayout layout = (SmartRefreshLayout)ShopFragment.this._$_findCachedViewById(R.id.refresh_layout);
                    if (layout != null) {
                        layout.finishRefresh();
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // On error the list stays as it was and the refresh is finished as failed.
                SmartRefreshLayout layout = (SmartRefreshLayout)ShopFragment.this._$_findCachedViewById(R.id.refresh_layout);
                if (layout != null) {
                    layout.finishRefresh(false);
                }

            }
        }, () -> { }, new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                // The subscription goes to addDisposable as soon as it starts.
                ShopFragment.this.addDisposable(it);
            }
        });
    }

    /**
     * Requests categories with argument 2 and keeps the first hot one; only a response with code 0
     * is processed.
     */
    private final void loadCategory() {
        addDisposable(SportRepo.INSTANCE.getGoodsCategory(2).subscribe(new Consumer<GoodsCategoryResult>() {
            @Override
            public final void accept(GoodsCategoryResult result) {
                if (result.getCode() == 0) {
                    // Clears the category bit of flag.
                    ShopFragment.this.flag = ShopFragment.this.flag & 6;
                    // the first category flagged as hot drives the goods list
                    GoodsCategoryResult.GoodsCategoryData hotCategory = null;
                    for (GoodsCategoryResult.GoodsCategoryData category : result.getData()) {
                        if (category.getIsHot() == 1) {
                            hotCategory = category;
                            break;
                        }
                    }
                    // If no category has isHot equal to 1, categoryId becomes null and no further
                    // loads start until the user pulls down.
                    ShopFragment.this.categoryId = hotCategory != null ? hotCategory.getId() : null;
                    if (ShopFragment.this.categoryId != null) {
                        ShopFragment.this.loadPanicGoods();
                        ShopFragment.this.refreshGoods();
                    }
                }
            }
        }, throwable -> { }));
    }

    /**
     * Fetches panic-buy offers with argument 0 and fills the grid with at most the first three;
     * the header is shown only when at least one offer arrives.
     */
    private final void loadPanicGoods() {
        addDisposable(SportRepo.INSTANCE.getPanicGoodsList(0).subscribe(new Consumer<PanicBuyListResult>() {
            @Override
            public final void accept( final PanicBuyListResult it) {
                // Clears the panic bit before the payload is checked.
                ShopFragment.this.flag = ShopFragment.this.flag & 5;
                if (it != null && it.getData() != null) {
                    PanicBuyListResult.DataList topData = it.getData();
                    if (topData.getPanicbuy() != null) {
                        PanicBuyListResult.DataList dataList = it.getData();
                        ArrayList<PanicBuyListResult.Item> panicBuyList = dataList.getPanicbuy();
                        // A missing or empty list falls through to the code that hides the header
                        // below.
                        if (panicBuyList.size() > 0) {
                            LinearLayout layout = (LinearLayout)ShopFragment.this._$_findCachedViewById(R.id.layout_top_panic);
                            if (layout != null) {
                                layout.setVisibility(View.VISIBLE);
                            }

                            // The grid's data is replaced, not appended, so repeated refreshes
                            // never stack offers.
                            ShopFragment.this.getPanicAdapter().getData().clear();
                            ArrayList<PanicBuyListResult.Item> data = ShopFragment.this.getPanicAdapter().getData();
                            PanicBuyListResult.DataList dataList1 = it.getData();
                            ArrayList<PanicBuyListResult.Item> panicBuyList1 = dataList1.getPanicbuy();
                            int size = panicBuyList1.size();
                            PanicBuyListResult.DataList dataList2 = it.getData();
                            ArrayList<PanicBuyListResult.Item> panicBuyList2 = dataList2.getPanicbuy();
                            List<PanicBuyListResult.Item> subList = panicBuyList2;

                            // Trims to the first three offers, matching getItemCount; five offers
                            // keep indices 0 to 2.
                            data.addAll(size > 3 ? panicBuyList2.subList(0, 3) : subList);
                            ShopFragment.this.getPanicAdapter().notifyDataSetChanged();
                            return;
                        }
                    }
                }

                // INVISIBLE keeps the header's space. Offers left from an earlier load are not
                // cleared here.
                LinearLayout panicLayout = (LinearLayout)ShopFragment.this._$_findCachedViewById(R.id.layout_top_panic);
                if (panicLayout != null) {
                    panicLayout.setVisibility(View.INVISIBLE);
                }

            }
        }, throwable -> { }));
    }

    /**
     * Appends the page held in page to the goods list, using categoryId as it stands, and finishes
     * the load-more indicator in every outcome.
     */
    private final void loadMoreGoods() {
         SportRepo.INSTANCE.getCategoryGoodsList(this.categoryId, this.page, this.PAGE_SIZE).subscribe(new Consumer<SportBean<ArrayList<GoodsItem>>>() {
            @Override
            public final void accept( SportBean<ArrayList<GoodsItem>> it) {
                if (it.getData() != null) {
                    // Only a response with data advances the page, so an error or a response
                    // without data retries the same page next time.
                    ShopFragment.this.page = ShopFragment.this.page + 1;
                    ShopFragment.this.getAdapter().getData().addAll(it.getData());
                    ShopFragment.this.getAdapter().notifyDataSetChanged();
                    ArrayList<GoodsItem> data = it.getData();
                    // A page of 4 items, fewer than 15, turns further load-more off.
                    if ((data != null ? data.size() : null) < ShopFragment.this.PAGE_SIZE) {
                        SmartRefreshLayout layout1 = (SmartRefreshLayout)ShopFragment.this._$_findCachedViewById(R.id.refresh_layout);
                        if (layout1 != null) {
                            layout1.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        SmartRefreshLayout layout = (SmartRefreshLayout)ShopFragment.this._$_findCachedViewById(R.id.refresh_layout);
                        if (layout != null) {
                            layout.finishLoadMore();
                        }
                    }

                } else {
                    SmartRefreshLayout layout = (SmartRefreshLayout)ShopFragment.this._$_findCachedViewById(R.id.refresh_layout);
                    if (layout != null) {
                        layout.finishLoadMore();
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // On error, load-more is finished as failed and page is left unchanged.
                SmartRefreshLayout layout = (SmartRefreshLayout)ShopFragment.this._$_findCachedViewById(R.id.refresh_layout);
                if (layout != null) {
                    layout.finishLoadMore(false);
                }

            }
        }, () -> { }, new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                ShopFragment.this.addDisposable(it);
            }
        });
    }

    /**
     * Opens the panic page at most once per second and sends users without WeChat authorization to
     * AuthorizeActivity instead.
     */
    private final void openPanicPage() {
        long curTime = System.currentTimeMillis();
        // ignore repeated taps within one second
        if (curTime - lastClick < 1000L)
            return;
        // Only accepted taps update lastClick. Taps at 5000 ms and 5600 ms open once; a tap at
        // 6100 ms opens again, because 1100 is not below 1000.
        lastClick = curTime;
        // The authorization state is read from UserSession at the moment of the tap.
        if (UserSession.INSTANCE.getWechatAuthorized())
            startActivity(new Intent(getContext(), PanicMainActivity.class));
        else
            startActivity(new Intent(getContext(), AuthorizeActivity.class));
    }

}
