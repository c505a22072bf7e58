package com.fz.code.ui.shop.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fz.code.R;
import com.fz.code.base.BaseDialog;

import app.util2.GoldcoinUtils;
import app.util2.ToastUtils;

/**
 * Asks the number to recharge a won phone credit to (its amount in yuan given); confirm hands the number on.
 */
public class RechargeDialog extends BaseDialog {
    private RechargeListener rechargeListener;

    public interface RechargeListener {
        void confirmRecharge(String phoneNumber);
    }

    public static RechargeDialog newInstance(float price) {
        Bundle args = new Bundle();
        args.putFloat("price", price);
        RechargeDialog dialog = new RechargeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnRechargeListener(RechargeListener listener) {
        rechargeListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        float price = getArguments() == null ? 0 : getArguments().getFloat("price");
        ((TextView) rootView.findViewById(R.id.tv_price)).setText("充值" + GoldcoinUtils.getSpecialFloat(price) + "元话费");
        EditText etPhone = rootView.findViewById(R.id.et_phone);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号码");
            } else if (rechargeListener != null) {
                rechargeListener.confirmRecharge(phone);
            }
        });
    }
}
