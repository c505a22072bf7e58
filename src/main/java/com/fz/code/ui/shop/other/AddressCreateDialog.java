/*
 * A dialog for creating or editing a delivery address. newInstance packs into arguments the mode,
 * whether a default address already exists, and any existing data. initData reads them to prefill
 * the form and keep the address id and the default/top flags. The region picker stores province,
 * city and county apart from the label it shows. The save click checks the form, fills the flags
 * for new addresses and sends everything through SportRepo.editAddress. handleResult then reports
 * the outcome, and on success it notifies the RefreshListener and closes the dialog.
 */
package com.fz.code.ui.shop.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.code.R;
import com.fz.code.base.BaseDialog;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.BaseResult;
import com.fz.code.repo.bean.sport.AddrListResult;
import com.fz.code.repo.bean.sport.AddressListResult;

import app.util2.DeviceUtils2;
import app.util2.ToastUtils;
import app.ui.view.address.OnAddressSelectedListener;

public class AddressCreateDialog extends BaseDialog {

    @BindView(R.id.et_detail_addr)
    public EditText etDetailAddr;

    @BindView(R.id.tv_provinces)
    public TextView tvProvinces;

    @BindView(R.id.et_phone)
    public EditText etPhone;

    @BindView(R.id.et_username)
    public EditText etUsername;

    /**
     * Region names sent on save, set from existing data or from the picker; tvProvinces only shows
     * them joined by spaces.
     */
    private String province;
    private String city;
    private String county;

    /**
     * True when editing an existing address. It picks the success message and keeps the loaded id
     * and flags on save.
     */
    private boolean editing;

    private boolean hasDefaultAddr = false;

    private AddrListResult.AddrData addrData;

    /**
     * Values sent with the save: taken from addrData when given, and overwritten on save for new
     * addresses.
     */
    private int addressId;
    private int isDefault;
    private int isTop;

    private RefreshListener refreshListener;

    /**
     * The argument keys written here must match the ones read in initData; data may be null for a
     * new address.
     */
    public static AddressCreateDialog newInstance(boolean edit, boolean hasDefault, AddrListResult.AddrData data) {
        Bundle args = new Bundle();
        AddressCreateDialog fragment = new AddressCreateDialog();
        args.putBoolean("isEditAddr", edit);
        args.putBoolean("isHasDefaultAddr", hasDefault);
        args.putSerializable("addrData", data);
        fragment.setArguments(args);
        return fragment;
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Code 0 shows the create or edit success message, calls the listener if one is set and closes
     * the dialog. Any other code shows the result's message and leaves the form open.
     */
    private void handleResult(BaseResult baseResult) {
        if (baseResult.getCode() == 0) {
            if (editing) {
                ToastUtils.showToast("修改成功");
            } else {
                ToastUtils.showToast("新增成功");
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            dismiss();
        } else {
            ToastUtils.showToast(baseResult.getMessage());
        }
    }

    private void onSaveSuccess(BaseResult baseResult) throws Exception {
        handleResult(baseResult);
    }

    /**
     * A failed request becomes a code 404 result, so it takes the non-success branch of
     * handleResult and the dialog stays open.
     */
    private void onSaveError(Throwable throwable) throws Exception {
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(404);
        handleResult(baseResult);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        etUsername.setFocusable(true);
        etUsername.setFocusableInTouchMode(true);
        etUsername.requestFocus();
        // Posting puts showKeyboard on the name field's message queue, so it runs after the focus
        // request above.
        etUsername.post(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etUsername);
            }
        });
        Bundle arguments = getArguments();
        // Without arguments the dialog opens as an empty new-address form with editing false.
        if (arguments != null) {
            editing = arguments.getBoolean("isEditAddr");
            hasDefaultAddr = arguments.getBoolean("isHasDefaultAddr");
            addrData = (AddrListResult.AddrData) arguments.getSerializable("addrData");
            if (addrData != null) {
                addressId = addrData.getAddressId();
                isDefault = addrData.getIsDefault();
                isTop = addrData.getIsTop();
                etUsername.setText(addrData.getName());
                etPhone.setText(addrData.getPhone());
                province = addrData.getProvince();
                city = addrData.getCity();
                county = addrData.getCounty();
                tvProvinces.setText(addrData.getProvince() + " " + addrData.getCity() + " " + addrData.getCounty());
                etDetailAddr.setText(addrData.getAddress());
            }
        }
    }

    private void showKeyboard(EditText editText) {
        // Skips the keyboard when the host activity is missing or finishing.
        if (activity != null && !activity.isFinishing()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    @Override
    public void dismiss() {
        // 隐藏软键盘
        Dialog dialog = getDialog();
        // The keyboard is hidden before the dialog closes only if the focused view is a TextView,
        // which includes EditText.
        View view = dialog.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_address;
    }

    /**
     * Returns this so the listener can be set in a chain after newInstance.
     */
    public AddressCreateDialog setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    private AddressSelectDialog selectDialog;

    @OnClick({R.id.image_dismiss, R.id.ll_provinces, R.id.tv_save})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Checks stop at the first failure with a toast, in this order: name, phone
                // present, phone format, region label, detail address.
                String name = etUsername.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入收货人姓名");
                    return;
                }
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入手机号码");
                    return;
                }

                // Both checks must pass: DeviceUtils2.isMobileNumber and a length of exactly 11
                // characters after trimming.
                if (!DeviceUtils2.isMobileNumber(phone) || phone.length() != 11) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }

                String proName = tvProvinces.getText().toString().trim();
                if (TextUtils.isEmpty(proName)) {
                    ToastUtils.showToast("请选择省市区");
                    return;
                }

                String detailAddr = etDetailAddr.getText().toString().trim();

                if (TextUtils.isEmpty(detailAddr)) {
                    ToastUtils.showToast("请输入详细地址");
                    return;
                }
                // New addresses send id 0. The first address, when no default exists yet, is made
                // default and top with 1 and 1; otherwise both flags are 0. When editing, the
                // values loaded from addrData are sent unchanged.
                if (!editing) {
                    addressId = 0;
                    if (hasDefaultAddr) {
                        isDefault = 0;
                        isTop = 0;
                    } else {
                        isDefault = 1;
                        isTop = 1;
                    }
                }

                addDisposable(
                        SportRepo.INSTANCE.editAddress(addressId, name, phone, province, city, county, detailAddr,
                                isDefault, isTop)
                                .subscribe(this::onSaveSuccess, throwable -> {
                                    onSaveError(throwable);
                                })
                );
                break;

            case R.id.ll_provinces:
                selectDialog = AddressSelectDialog.newInstance();
                selectDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(AddressListResult.DataBean.AreaList province, AddressListResult.DataBean.AreaList city, AddressListResult.DataBean.AreaList county) {
                        // Fields and label change only when all three levels were picked, and the
                        // picker is dismissed either way. After a full pick, focus moves to the
                        // detail address field.
                        if (province != null && city != null && county != null) {
                            AddressCreateDialog.this.province = province.getAreaname();
                            AddressCreateDialog.this.city = city.getAreaname();
                            AddressCreateDialog.this.county = county.getAreaname();
                            String provinces = province.getAreaname() + " " + city.getAreaname() + " " + county.getAreaname();
                            Log.d(tag, "provinces: " + provinces);
                            tvProvinces.setText(provinces);
                            etDetailAddr.setFocusable(true);
                            etDetailAddr.setFocusableInTouchMode(true);
                            etDetailAddr.requestFocus();
                        }
                        selectDialog.dismiss();
                    }
                });
                selectDialog.show(getFragmentManager(), "SelectAddrDialog");
                break;
            case R.id.image_dismiss:
                dismiss();
                break;
        }
    }
}
