/*
 * Shows an order confirmation screen for one goods item and submits the order. It reads goods id,
 * attribute id, original-buy flag, quantity, per-person limit, stock and two attribute labels from
 * the starting intent. It then asks SportRepo to confirm the order and fills the address and goods
 * panels from the reply. The plus and minus buttons change the quantity within stock and limit and
 * recompute the total from the unit price. The exchange button creates the order with the current
 * addressId, which the confirm reply, the address list result or the create-address dialog can
 * set. The back key and the toolbar arrow both open an abandon dialog instead of leaving at once.
 */
package com.fz.code.ui.shop.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.code.base.BaseActivity;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.BaseResult;
import com.fz.code.repo.bean.sport.AddrListResult;
import com.fz.code.repo.bean.sport.ConfirmOrderResult;
import com.fz.code.ui.dialog.TipDialog;
import com.fz.code.ui.shop.other.AddressCreateDialog;
import com.fz.code.ui.shop.other.AddressListActivity;
import com.grow.beanfun.R;

import app.util2.DisplayUtils;
import app.util2.GoldcoinUtils;
import app.util2.ToastUtils;
import app.ui.view.RoundedCornersTransformation;
import app.image.loader.ImageLoaderProxy;

public class CreateOrderActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognise the reply from AddressListActivity.
     */
    private static final int REQUEST_CODE_ADDRESS = 998;

    @BindView(com.fz.code.R.id.ll_addr)
    public LinearLayout llAddr;
    @BindView(com.fz.code.R.id.ll_empty_addr)
    public LinearLayout llEmptyAddr;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_detail_addr)
    public TextView tvDetailAddr;

    @BindView(R.id.image_goods)
    public ImageView imageGoods;
    @BindView(R.id.tv_goods_name)
    public TextView tvGoodsName;
    @BindView(com.fz.code.R.id.tv_pinkage)
    public TextView tvPinkage;
    @BindView(com.fz.code.R.id.tv_original_price)
    public TextView tvOriginalPrice;
    @BindView(com.fz.code.R.id.tv_goods_info)
    public TextView tvGoodsInfo;
    @BindView(com.fz.code.R.id.tv_price)
    public TextView tvPrice;
    @BindView(com.fz.code.R.id.tv_goods_count)
    public TextView tvGoodsCount;
    @BindView(com.fz.code.R.id.tv_actual_payment)
    public TextView tvActualPayment;

    /**
     * Each of the four ids below stays -1 when its intent extra is missing, and
     * requestConfirmOrderIfReady sends nothing while any of them is -1.
     */
    private int goodsId;
    private int attributeId;
    private int isOriginalBuy;
    private int quantity;
    /**
     * A value of -1 means no shipping address is known, and the exchange button then refuses to
     * create an order.
     */
    private int addressId = -1;                 //收货地址

    /**
     * unitPrice is set only from the confirm reply, so totals computed before a successful reply
     * use 0.
     */
    private float unitPrice;
    private float totalPrice;
    /**
     * maxBuy comes from the "isBuy" extra and caps how far the plus button can raise the quantity,
     * and inventory caps it by stock.
     */
    private int maxBuy;
    private int inventory;
    private String extAttrOne, extAttrTwo;
    private AddressCreateDialog addressDialog;
    private TipDialog tipDialog;


    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
    }

    @Override
    public int getLayoutId() {
        return com.fz.code.R.layout.activity_goods_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        goodsId = getIntent().getIntExtra("goodsId", -1);
        attributeId = getIntent().getIntExtra("attributeId", -1);
        isOriginalBuy = getIntent().getIntExtra("isOriginalBuy", -1);
        quantity = getIntent().getIntExtra("number", -1);
        maxBuy = getIntent().getIntExtra("isBuy", -1);
        inventory = getIntent().getIntExtra("inventory", -1);
        Log.d(tag, "isBuy: " + maxBuy);
        // Used only in the goods info line, joined with a space and followed by " x" and the
        // quantity.
        extAttrOne = getIntent().getStringExtra("extAttrOne");
        extAttrTwo = getIntent().getStringExtra("extAttrTwo");

        Toolbar toolbar = findViewById(R.id.fztoolbar);
        TextView textView = findViewById(R.id.fztoolbar_title);
        // The toolbar arrow leads to the same abandon dialog as the hardware back key.
        toolbar.setNavigationOnClickListener(view -> {
            onNavigationBack(view);
        });
        textView.setText("订单确认");


        Log.d(tag, "goodsId: " + goodsId + "  attributeId: " + attributeId +
                "  isOriginalBuy: " + isOriginalBuy + "  number: " + quantity);

        // Runs only after every extra has been read, because the request uses four of them.
        requestConfirmOrderIfReady();
    }

    @OnClick({com.fz.code.R.id.ll_empty_addr, com.fz.code.R.id.ll_addr, com.fz.code.R.id.image_subtract,
            com.fz.code.R.id.image_add, com.fz.code.R.id.tv_exchange})
    public void viewClick(View view) {
        // A single handler serves five views; the generated binding class forwards each of their
        // clicks here.
        switch (view.getId()) {
            case com.fz.code.R.id.ll_empty_addr:
                // When the new-address dialog refreshes, the confirm request is sent again, so the
                // server's reply fills the address panel and sets addressId.
                addressDialog = AddressCreateDialog.newInstance(false, false,
                        null);
                addressDialog.setOnRefreshListener(new AddressCreateDialog.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        requestConfirmOrderIfReady();
                    }
                }).show(getSupportFragmentManager(), "AddressDialog");
                break;
            case com.fz.code.R.id.ll_addr://进入地址管理界面
                // The chosen address comes back through onActivityResult under
                // REQUEST_CODE_ADDRESS.
                Intent intent = new Intent(context, AddressListActivity.class);
                intent.putExtra("activityType", "GoodsOrderActivity");
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                break;
            case com.fz.code.R.id.image_subtract:
                // The quantity never drops below 1. For example, a unit price of 12.5 at quantity
                // 3 goes to quantity 2 with a total of 25.0, while at quantity 1 only the toast
                // appears.
                if (quantity > 1) {
                    --quantity;
                    tvGoodsCount.setText("" + quantity);
                    totalPrice = unitPrice * quantity;
                    String sum = GoldcoinUtils.getSpecialFloat(totalPrice);
                    tvActualPayment.setText("实付款：" + sum + "金币");
                } else {
                    ToastUtils.showToast("数量不能再少了哦");
                }
                break;
            case com.fz.code.R.id.image_add:
                // Reaching inventory shows a toast and keeps the quantity. Otherwise the maxBuy
                // check below decides whether the quantity goes up.
                if (quantity >= inventory) {
                    ToastUtils.showToast("存库不足");
                } else if (quantity < maxBuy) {
                    // Example: with inventory 5 and maxBuy 3, quantity 2 rises to 3. A further
                    // press finds 3 not below 3 and shows the per-person limit toast.
                    ++quantity;
                    tvGoodsCount.setText("" + quantity);
                    totalPrice = unitPrice * quantity;
                    String sum = GoldcoinUtils.getSpecialFloat(totalPrice);
                    tvActualPayment.setText("实付款：" + sum + "金币");
                } else {
                    ToastUtils.showToast("每人最多兑换" + maxBuy + "件");
                }
                break;
            case com.fz.code.R.id.tv_exchange://创建订单
                // The order is refused until some path has set a real addressId.
                if (addressId == -1) {
                    ToastUtils.showToast("请先完善收货地址~");
                } else {
                    requestCreateOrder(goodsId, quantity, attributeId,
                            isOriginalBuy, addressId, "");
                }

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, "requestCode: " + requestCode + "  resultCode: " + resultCode);
        // An OK result that carries addrData updates the panel and addressId directly, with no new
        // request. Any other result code sends the confirm request again, so the panel shows
        // whatever address the server now returns.
        if (REQUEST_CODE_ADDRESS == requestCode) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    // The address list sends the selected entry back as a Serializable extra under
                    // "addrData". When it is absent, the screen is left unchanged.
                    AddrListResult.AddrData addressBean = (AddrListResult.AddrData) data.getSerializableExtra("addrData");
                    if (addressBean != null) {
                        llEmptyAddr.setVisibility(View.GONE);
                        llAddr.setVisibility(View.VISIBLE);
                        addressId= addressBean.getAddressId();
                        Log.d(tag, "addressId: " + addressId);
                        tvUsername.setText(addressBean.getName());
                        tvPhone.setText(addressBean.getPhone());
                        tvDetailAddr.setText(addressBean.getProvince() +
                                addressBean.getCity() + addressBean.getCounty()
                                + addressBean.getAddress());
                    }
                }
            } else {
                requestConfirmOrderIfReady();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is not called, so the abandon dialog opens instead of the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void onNavigationBack(View view) {
        showExitDialog();
    }

    private void requestConfirmOrder(int goodsId, int attributeId, int isOriginalBuy, int number) {
        // Both outcomes end in showConfirmOrder. An error is first turned into a failed result by
        // onConfirmOrderError.
        addDisposable(SportRepo.INSTANCE
                .confirmGoodsOrder(goodsId, attributeId, isOriginalBuy, number)
                .subscribe(s -> showConfirmOrder(s),
                        e -> onConfirmOrderError(e)));
    }

    private void onConfirmOrderError(Throwable e) throws Exception {
        // Code 404 fails the code == 0 check in showConfirmOrder, so a failed request leaves every
        // view and addressId as they were.
        final ConfirmOrderResult result = new ConfirmOrderResult();
        result.setCode(404);
        showConfirmOrder(result);
    }

    private void requestCreateOrder(int goodsId, int number, int attributeId,
                                    int isOriginalBuy, int addressId, String remark) {
        // A reply is passed to onCreateOrderResult, and a thrown error to onCreateOrderError.
        addDisposable(SportRepo.INSTANCE
                .createGoodsOrder(goodsId, number, attributeId, isOriginalBuy, addressId, remark)
                .subscribe(s -> onCreateOrderResult(s),
                        e -> onCreateOrderError(e)));
    }

    /**
     * A failed order creation is logged and reported with a toast. The screen stays open so the
     * user can try again.
     */
    private void onCreateOrderError(Throwable e) throws Exception {
        Log.e(tag, "createGoodsOrder failed", e);
        ToastUtils.showToast("下单失败，请检查网络后重试");
    }


    private void requestConfirmOrderIfReady() {
        // For example, when the "number" extra is missing, quantity stays -1, no request is sent,
        // and the panels keep their layout defaults.
        if (goodsId != -1 && attributeId != -1 && isOriginalBuy != -1 && quantity != -1) {
            requestConfirmOrder(goodsId, attributeId, isOriginalBuy, quantity);
        }
    }


    private void showConfirmOrder(ConfirmOrderResult result) {
        // Only code 0 updates the screen. A reply without an address resets addressId to -1 and
        // shows the empty-address view, which blocks the exchange button.
        if (result.getCode() == 0) {
            ConfirmOrderResult.ConfirmOrderData data = result.getData();
            if (data != null) {
                ConfirmOrderResult.ConfirmOrderData.Address address = data.getAddress();
                if (address != null) {
                    addressId = address.getAddressId();
                    llEmptyAddr.setVisibility(View.GONE);
                    llAddr.setVisibility(View.VISIBLE);
                    tvUsername.setText(address.getName());
                    tvPhone.setText(address.getPhone());
                    tvDetailAddr.setText(address.getProvince() + address.getCity() +
                            address.getCounty() + address.getAddress());
                } else {
                    addressId = -1;
                    llEmptyAddr.setVisibility(View.VISIBLE);
                    llAddr.setVisibility(View.GONE);
                }
                ConfirmOrderResult.ConfirmOrderData.Goods goods = data.getGoods();
                if (goods != null) {
                    // Loads the cover image with 7 dp rounded corners and shows shape_default_bg
                    // as the placeholder.
                    ImageLoaderProxy.getInstance().displayImage(context,
                            goods.getCoverImageUrl(), imageGoods,
                            com.fz.code.R.drawable.shape_default_bg,
                            new RoundedCornersTransformation(DisplayUtils.Companion.dp2px
                                    (7.0F)));
                    tvGoodsName.setText(goods.getGoodsName());
                    // tvPinkage is visible only when isFree is exactly 1, and any other value
                    // hides it.
                    if (goods.getIsFree() == 1) {
                        tvPinkage.setVisibility(View.VISIBLE);
                    } else {
                        tvPinkage.setVisibility(View.GONE);
                    }

                    tvGoodsInfo.setText(extAttrOne + " " + extAttrTwo + " x" + quantity);

                    // The server's exchange number becomes the unit price. For example, 12.5 at
                    // quantity 3 gives a total of 37.5, which both the price line and the payment
                    // line show.
                    unitPrice = goods.getExchangeNumber();
                    totalPrice = unitPrice * quantity;
                    String sum = GoldcoinUtils.getSpecialFloat(totalPrice);
                    tvPrice.setText(sum + "金币");
                    tvGoodsCount.setText(quantity + "");
                    tvActualPayment.setText("实付款：" + sum + "金币");
                }
            }
        }
    }

    private void onCreateOrderResult(BaseResult result) {
        // Only code 0 opens the order list and closes this screen. The server's message is shown
        // as a toast in every case, including failures.
        if (result.getCode() == 0) {
            navigateTo(OrderListActivity.class);
            finish();
        }
        ToastUtils.showToast(result.getMessage());
    }

    private void showExitDialog() {
        // A new dialog is built on every call and kept in tipDialog so onConfirm can dismiss it.
        // onCancel closes this screen, and onConfirm keeps the user on it.
        tipDialog = TipDialog.newInstance("确定要放弃付款吗？", "你尚未完成支付，" +
                "喜欢的商品可能被他人抢空哦！", "暂时放弃", "继续支付");
        tipDialog.setOnItemClickListener(new TipDialog.ClickListener() {
            @Override
            public void onCancel() {
                CreateOrderActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                tipDialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "TipDilaog");
    }

}
