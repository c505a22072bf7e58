package com.fz.code.ui.shop.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.sport.AddrListResult;

import app.util2.ToastUtils;

import yuluyao.frog.CleanAdapter;

/**
 * The user's delivery addresses: add, edit, delete. Opened from the order screen (extra activityType
 * "GoodsOrderActivity") a tap on an address hands it back as the result's "addrData".
 */
public class AddressListActivity extends BaseActivity {
    private final AddressAdapter adapter = new AddressAdapter();
    private boolean choosing;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        choosing = "GoodsOrderActivity".equals(getIntent().getStringExtra("activityType"));
        Toolbar toolbar = findViewById(R.id.fztoolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.fztoolbar_title)).setText(choosing ? "选择收货地址" : "收货地址");
        RecyclerView recycler = findViewById(R.id.rv_address);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        findViewById(R.id.tv_add_address).setOnClickListener(v -> edit(null));
        loadAddresses();
    }

    private void loadAddresses() {
        addDisposable(SportRepo.INSTANCE.getAddrList().subscribe(result -> {
            if (result.getCode() == 0 && result.getData() != null) {
                adapter.getData().clear();
                adapter.getData().addAll(result.getData());
                adapter.notifyDataSetChanged();
            }
        }, Throwable::printStackTrace));
    }

    /** Opens the address sheet: a new address (null) or the one to edit. */
    private void edit(AddrListResult.AddrData address) {
        boolean hasDefault = false;
        for (AddrListResult.AddrData a : adapter.getData()) {
            hasDefault |= a.getIsDefault() == 1;
        }
        AddressCreateDialog.newInstance(address != null, hasDefault, address)
                .setOnRefreshListener(this::loadAddresses)
                .show(getSupportFragmentManager(), "AddressDialog");
    }

    private void delete(AddrListResult.AddrData address) {
        addDisposable(SportRepo.INSTANCE.deleteAddress(address.getAddressId()).subscribe(result -> {
            ToastUtils.showToast(result.getMessage());
            loadAddresses();
        }, Throwable::printStackTrace));
    }

    private void choose(AddrListResult.AddrData address) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("addrData", address));
        finish();
    }

    private final class AddressAdapter extends CleanAdapter<AddrListResult.AddrData> {
        AddressAdapter() {
            super(R.layout.item_address);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AddrListResult.AddrData address = getData().get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.tv_username)).setText(address.getName());
            ((TextView) item.findViewById(R.id.tv_phone)).setText(address.getPhone());
            ((TextView) item.findViewById(R.id.tv_detail_addr)).setText(address.getProvince() + address.getCity()
                    + address.getCounty() + address.getAddress());
            item.findViewById(R.id.tv_default).setVisibility(address.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
            item.findViewById(R.id.tv_edit).setOnClickListener(v -> edit(address));
            item.findViewById(R.id.tv_delete).setOnClickListener(v -> delete(address));
            item.setOnClickListener(choosing ? v -> choose(address) : null);
        }
    }
}
