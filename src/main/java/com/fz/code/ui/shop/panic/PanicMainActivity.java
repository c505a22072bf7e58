package com.fz.code.ui.shop.panic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.sport.PanicBuyListResult;
import com.fz.code.repo.bean.sport.SubmitPanicBuyResult;

import app.util2.EventTracker;
import app.util2.ToastUtils;

import yuluyao.frog.CleanAdapter;
import yuluyao.frog.Divider;

/**
 * The panic buys of the day (opened from the shop's free strip): each with its price in coins and the hour it
 * opens, and a button to take part. Taking part leads to the records, where a won prize gets its phone number or
 * address.
 */
public final class PanicMainActivity extends BaseActivity {
    private final PanicAdapter adapter = new PanicAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_panic_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setOrangeStatusBar();
        Toolbar toolbar = findViewById(R.id.fztoolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.fztoolbar_title)).setText("限时免费抢");
        findViewById(R.id.tv_history).setOnClickListener(v -> openHistory());
        RecyclerView recycler = findViewById(R.id.rv_panic);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new Divider(10.0F));
        recycler.setAdapter(adapter);
        addDisposable(SportRepo.INSTANCE.getPanicGoodsList(0).subscribe(result -> {
            if (result.getData() != null && result.getData().getPanicbuy() != null) {
                adapter.getData().clear();
                adapter.getData().addAll(result.getData().getPanicbuy());
                adapter.notifyDataSetChanged();
            }
        }, Throwable::printStackTrace));
    }

    private void openHistory() {
        startActivity(new Intent(this, PanicHistoryActivity.class));
    }

    private void submit(PanicBuyListResult.Item item) {
        EventTracker.INSTANCE.click(this, "market_free_buy");
        addDisposable(SportRepo.INSTANCE.submitPanicBuy(item.getId()).subscribe(this::onSubmitted,
                e -> ToastUtils.showToast("网络异常，请稍后再试")));
    }

    private void onSubmitted(SubmitPanicBuyResult result) {
        ToastUtils.showToast(result.getMessage());
        if (result.getCode() == 0) {
            openHistory();
        }
    }

    private final class PanicAdapter extends CleanAdapter<PanicBuyListResult.Item> {
        PanicAdapter() {
            super(R.layout.item_panic_main);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PanicBuyListResult.Item item = getData().get(position);
            Glide.with(holder.itemView.getContext()).load(item.getImage()).into((ImageView) holder.itemView.findViewById(R.id.iv_pic));
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText("积攒金币" + item.getExchangeCondition());
            ((TextView) holder.itemView.findViewById(R.id.tv_start_time)).setText(item.getStartHour() + ":00开抢");
            holder.itemView.findViewById(R.id.btn_buy).setOnClickListener(v -> submit(item));
        }
    }
}
