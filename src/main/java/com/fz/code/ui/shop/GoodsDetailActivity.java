package com.fz.code.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.sport.GoodsDetailResult;
import com.fz.code.ui.shop.other.GoodsExchangeDialog;

import java.util.ArrayList;

import app.image.loader.ImageLoaderProxy;
import app.util2.ToastUtils;

/**
 * Goods detail (extra goodsId): the goods with its price and stock, its pictures and its latest exchanges on two
 * tabs, and the exchange button that opens the spec and quantity sheet. Loaded again each time it shows, so an
 * exchange made meanwhile is listed.
 */
public class GoodsDetailActivity extends BaseActivity {
    private int goodsId;
    private GoodsModel goodsModel;
    private final Fragment detailFragment = new GoodsDetailFragment();
    private final Fragment recordFragment = new GoodsRecordFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        goodsId = getIntent().getIntExtra("goodsId", -1);
        goodsModel = ViewModelProviders.of(this).get(GoodsModel.class);
        Toolbar toolbar = findViewById(R.id.fztoolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.fztoolbar_title)).setText("商品详情");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old.getId() == R.id.goods_container) {
                transaction.remove(old);
            }
        }
        transaction.add(R.id.goods_container, detailFragment)
                .add(R.id.goods_container, recordFragment)
                .commitNow();
        findViewById(R.id.tv_tab_detail).setOnClickListener(v -> showTab(true));
        findViewById(R.id.tv_tab_record).setOnClickListener(v -> showTab(false));
        showTab(true);
        findViewById(R.id.tv_exchange).setOnClickListener(v -> {
            GoodsDetailResult.GoodsDetailData.Goods goods = goodsModel.getGoods().getValue();
            if (goods != null) {
                GoodsExchangeDialog.newInstance(goods).show(getSupportFragmentManager(), "exchange");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        addDisposable(SportRepo.INSTANCE.getGoodsDetail(goodsId).subscribe(this::showDetail,
                e -> ToastUtils.showToast("网络异常，请稍后再试")));
    }

    private void showTab(boolean detail) {
        getSupportFragmentManager().beginTransaction()
                .show(detail ? detailFragment : recordFragment)
                .hide(detail ? recordFragment : detailFragment)
                .commitNow();
        findViewById(R.id.tv_tab_detail).setSelected(detail);
        findViewById(R.id.tv_tab_record).setSelected(!detail);
    }

    private void showDetail(GoodsDetailResult result) {
        GoodsDetailResult.GoodsDetailData data = result.getData();
        if (result.getCode() != 0 || data == null || data.getGoods() == null) {
            ToastUtils.showToast(result.getMessage());
            return;
        }
        GoodsDetailResult.GoodsDetailData.Goods goods = data.getGoods();
        ImageLoaderProxy.getInstance().displayImage(this, goods.getCoverImageUrl(),
                (ImageView) findViewById(R.id.image_goods), R.color.image_default);
        ((TextView) findViewById(R.id.tv_goods_name)).setText(goods.getGoodsName());
        ((TextView) findViewById(R.id.tv_price)).setText(goods.getExchangeNumberStr() + "金币起");
        ((TextView) findViewById(R.id.tv_inventory)).setText("库存" + goods.getInventory() + "件  每人限兑" + goods.getIsBuy() + "件");
        ((TextView) findViewById(R.id.tv_currency)).setText("我的金币：" + data.getCurrency());
        findViewById(R.id.tv_exchange).setEnabled(goods.getInventory() > 0);
        goodsModel.getGoods().setValue(goods);
        goodsModel.getOrders().setValue(data.getOrders() == null ? new ArrayList<>() : new ArrayList<>(data.getOrders()));
    }
}
