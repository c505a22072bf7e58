package com.fz.code.ui.newpeople;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fz.code.R;
import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.SportBean;
import com.fz.code.repo.bean.sport.NewPeople1;
import com.fz.code.repo.bean.sport.NewPeople2;
import com.fz.code.ui.dialog.reward.GoldRewardDialog;

import app.util2.EventTracker;
import app.util2.ToastUtils;

import kotlin.Unit;

/**
 * The new-user gift, opened by NewPeopleDialog's open button: what the gift pays (newUserGift), claimed once
 * (receiveNewUserReward) doubled (type 2, its extra coins too) or, on close, plain (type 1); the coins paid show
 * in the reward dialog, and the screen closes with it. A gift already received is only shown as such.
 */
public class NewPeopleActivity extends BaseActivity {
    private NewPeople1 gift;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_people;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.btn_double).setOnClickListener(v -> {
            EventTracker.instance.newPeople(context, "double");
            claim(2);
        });
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            EventTracker.instance.newPeople(context, "close2");
            if (gift != null && gift.getStatus() == 0) {
                claim(1);
            } else {
                finish();
            }
        });
        addDisposable(SportRepo.INSTANCE.newUserGift().subscribe(this::showGift, e -> ToastUtils.showToast("网络异常")));
    }

    private void showGift(SportBean<NewPeople1> result) {
        if (result.getCode() != 0 || result.getData() == null) {
            ToastUtils.showToast(result.getMessage());
            return;
        }
        gift = result.getData();
        ((TextView) findViewById(R.id.tv_gift_coin)).setText(String.format("%.0f金币", gift.getCoin()));
        ((TextView) findViewById(R.id.tv_gift_cash)).setText(String.format("+%.2f元现金", gift.getCash()));
        TextView state = findViewById(R.id.tv_gift_state);
        if (gift.getStatus() == 1) {
            state.setText(R.string.new_people_received);
            findViewById(R.id.btn_double).setVisibility(View.GONE);
        } else {
            state.setText(getString(R.string.new_people_double_tip, String.format("%.0f", gift.getDoubleCoin())));
        }
    }

    private void claim(int type) {
        addDisposable(SportRepo.INSTANCE.receiveNewUserReward(type).subscribe(this::onClaimed, e -> ToastUtils.showToast("网络异常")));
    }

    private void onClaimed(SportBean<NewPeople2> result) {
        if (result.getCode() != 0 || result.getData() == null) {
            ToastUtils.showToast(result.getMessage());
            finish();
            return;
        }
        gift = null;
        GoldRewardDialog dialog = GoldRewardDialog.instance.newInstance(String.valueOf(result.getData().getCoin()));
        dialog.setOnDismiss(() -> {
            finish();
            return Unit.INSTANCE;
        });
        dialog.show(getSupportFragmentManager(), "RewardDialog");
    }
}
