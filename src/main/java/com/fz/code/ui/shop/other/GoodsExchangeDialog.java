/*
 * Shows a bottom dialog for exchanging one goods item for coins. The buyer picks values from up to
 * two label rows, sets a quantity and confirms to open CreateOrderActivity. initData reads the
 * Goods passed by newInstance and fills the label rows with distinct values. It also indexes each
 * attribute group's exts by attr in attrExtMap and preselects the ext with the lowest exchange
 * number. Label clicks update selectedOne or selectedTwo and call matchExt, which swaps selectExt
 * and redraws through showExt when an ext carries both values; viewClick then works on count,
 * inventory, purchaseLimit and selectExt.
 */
package com.fz.code.ui.shop.other;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fz.code.base.BaseDialog;
import com.fz.code.repo.bean.sport.GoodsDetailResult;
import com.fz.code.ui.shop.order.CreateOrderActivity;
import com.fz.code.widget.LabelsView;
import com.grow.beanfun.R;

import app.util2.DisplayUtils;
import app.util2.ToastUtils;
import app.ui.view.RoundedCornersTransformation;
import app.image.loader.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class GoodsExchangeDialog extends BaseDialog {


    @BindView(R.id.image_goods)
    public ImageView imageGoods;
    @BindView(R.id.tv_goldcoin)
    public TextView tvGoldcoin;

    @BindView(com.fz.code.R.id.tv_select_goods)
    public TextView tvSelectGoods;

    @BindView(com.fz.code.R.id.tv_goods_count)
    public TextView tvGoodsCount;
    @BindView(com.fz.code.R.id.tv_type_one)
    public TextView tvTypeOne;
    @BindView(com.fz.code.R.id.lable_one)
    public LabelsView labelsViewOne;
    @BindView(com.fz.code.R.id.tv_type_two)
    public TextView tvTypeTwo;
    @BindView(com.fz.code.R.id.lable_two)
    public LabelsView labelsViewTwo;
    /**
     * Maps each attr group's attr to its exts, in the order the goods lists them; filled in
     * initData and read by matchExt.
     */
    private LinkedHashMap<String, List<GoodsDetailResult.GoodsDetailData.Goods.GoodsAttrs.Ext>> attrExtMap = null;
    private List<String> labelListOne = null;
    private List<String> labelListTwo = null;
    private GoodsDetailResult.GoodsDetailData.Goods goods;
    private String selectedOne;
    private String selectedTwo;
    /**
     * Taken from getIsBuy; caps how high the add button can raise count.
     */
    private int purchaseLimit;
    private int inventory;
    /**
     * Ext currently shown and sent on confirm. It stays null when the goods has no attrs, and then
     * confirm does nothing.
     */
    private GoodsDetailResult.GoodsDetailData.Goods.GoodsAttrs.Ext selectExt;
    /**
     * Quantity picked by the buyer. It starts at 1, viewClick never lowers it below 1, and it only
     * rises while it is under both inventory and purchaseLimit.
     */
    private int count = 1;

    public static GoodsExchangeDialog newInstance(GoodsDetailResult.GoodsDetailData.Goods goods) {

        Bundle args = new Bundle(  );
        GoodsExchangeDialog fragment = new GoodsExchangeDialog();
        // The goods travels as a Serializable argument so initData can read it back under the same
        // key.
        args.putSerializable ( "goodsBean",goods );
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Splits a comma list and drops repeats, keeping first occurrences in order: "S,M,S,L" gives
     * [S, M, L]. The HashSet's add returns false for a value already seen.
     */
    private List<String> splitDistinct(String str) {
        List<String> items = Arrays.asList(str.split(","));
        Set<String> uniqueItems = new HashSet<>();
        List<String> resultList = new ArrayList<>();

        for (String item : items) {
            if (uniqueItems.add(item)) {
                resultList.add(item);
            }
        }
        // resultList 现在包含在原始列表中第一次出现的元素
        return resultList;
    }




    @Override
    public int getLayoutId() {
        return com.fz.code.R.layout.dialog_goods_exchange;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments or goods, every field keeps its default and no labels or ext are
        // shown.
        if (null == bundle) return;
        goods = (GoodsDetailResult.GoodsDetailData.Goods) bundle.getSerializable("goodsBean");
        if (goods == null)
            return;

        attrExtMap = new LinkedHashMap<String, List<GoodsDetailResult.GoodsDetailData.Goods.GoodsAttrs.Ext>>();
        purchaseLimit = goods.getIsBuy();
        inventory = goods.getInventory();
        if (!TextUtils.isEmpty(goods.getAttributeOne())) {
            tvTypeOne.setVisibility(View.VISIBLE);
            tvTypeOne.setText(goods.getAttributeOne());
        } else {
            tvTypeOne.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(goods.getAttributeTwo())) {
            tvTypeTwo.setVisibility(View.VISIBLE);
            tvTypeTwo.setText(goods.getAttributeTwo());
        } else {
            tvTypeTwo.setVisibility(View.GONE);
        }

        tvGoodsCount.setText(count + "");

        String lable1 = goods.getExtAttrsOne();
        if (!TextUtils.isEmpty(lable1)) {
            labelListOne = splitDistinct(lable1);
            Log.d(tag, "initView: " + labelListOne);
            labelsViewOne.setVisibility(View.VISIBLE);
            labelsViewOne.setLabels(labelListOne);
            // Each click stores the tapped label and tries to match an ext against both current
            // selections.
            labelsViewOne.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    selectedOne = (String) data;
                    Log.d(tag, "lableOneSelectStr: " + selectedOne);
                    matchExt(selectedOne, selectedTwo);
                }
            });
        }
        String lable2 = goods.getExtAttrsTwo();
        if (!TextUtils.isEmpty(lable2)) {
            labelListTwo = splitDistinct(lable2);
            Log.d(tag, "initView: " + labelListTwo);
            labelsViewTwo.setVisibility(View.VISIBLE);
            labelsViewTwo.setLabels(labelListTwo);
            labelsViewTwo.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    selectedTwo = (String) data;
                    Log.d(tag, "lableTwoSelectStr: " + selectedTwo);
                    matchExt(selectedOne, selectedTwo);
                }
            });
        }
        List<GoodsDetailResult.GoodsDetailData.Goods.GoodsAttrs> goodsAttrs = goods.getAttrs();
        // With no attr groups the method ends here, leaving selectExt null and no label
        // preselected.
        if (null == goodsAttrs || goodsAttrs.size() <= 0) return;
        // Seeds the search with the first ext of the first group. The loop replaces it only when
        // it finds a strictly lower exchange number, so among equal prices the earliest wins:
        // prices 30, 20, 20 pick the first 20.
        selectExt = goodsAttrs.get(0).getExt().get(0);

        float minExchangeNumber = selectExt.getExchangeNumber();
        Log.d(tag, "minExchangeNumber: " + minExchangeNumber);
        for (int i = 0; i < goodsAttrs.size(); i++) {
            // A later group with the same attr replaces the earlier entry in the map.
            attrExtMap.put(goodsAttrs.get(i).getAttr(), goodsAttrs.get(i).getExt());
            List<GoodsDetailResult.GoodsDetailData.Goods.GoodsAttrs.Ext> exts = goodsAttrs.get(i).getExt();
            for (int j = 0; j < exts.size(); j++) {
                if (exts.get(j).getExchangeNumber() < minExchangeNumber) {
                    float num = exts.get(j).getExchangeNumber();
                    Log.d(tag, "minExchangeNumber: " + num);
                    selectExt = exts.get(j);
                    minExchangeNumber = num;
                }
            }
        }
        showExt(selectExt);
        int defaultDaySelect = 0;
        // Preselects the labels that describe the cheapest ext; if its value isn't among the
        // labels, index 0 is selected.
        selectedOne = selectExt.getExtAttrOne();
        for (int i = 0; null != labelListOne && i < labelListOne.size(); i++) {
            if (selectExt.getExtAttrOne().equals(labelListOne.get(i))) {
                defaultDaySelect = i;
                Log.d(tag, "initView  getExtAttrOne: " + defaultDaySelect);
            }
        }
        labelsViewOne.setSelects(defaultDaySelect);
        defaultDaySelect = 0;
        // selectedTwo mirrors the ext so that a later click on row one can still match both
        // values.
        selectedTwo = selectExt.getExtAttrTwo();
        if (null != labelListTwo) {
            for (int i = 0; i < labelListTwo.size(); i++) {
                if (selectExt.getExtAttrTwo().equals(labelListTwo.get(i))) {
                    defaultDaySelect = i;
                    Log.d(tag, "initView  getExtAttrTwo: " + defaultDaySelect);
                }
            }
        }
        labelsViewTwo.setSelects(defaultDaySelect);


    }

    private void matchExt(String one, String two) {
        // The first selected value is used as the map key, so only exts filed under an attr equal
        // to that value are searched.
        List<GoodsDetailResult.GoodsDetailData.Goods.GoodsAttrs.Ext> exts = attrExtMap.get(one);
        if (null == exts || exts.size() <= 0) return;
        // Each ext with both values equal is shown in turn, so the last match is the one left
        // selected. With no match the previous selection stays, and a null second value never
        // matches.
        for (GoodsDetailResult.GoodsDetailData.Goods.GoodsAttrs.Ext ext : exts) {
            if (ext.getExtAttrOne().equals(one) && ext.getExtAttrTwo().equals(two)) {
                selectExt = ext;
                showExt(selectExt);
            }
        }

    }

    private void showExt(GoodsDetailResult.GoodsDetailData.Goods.GoodsAttrs.Ext ext) {
        // Shows the ext's price text and first attribute value, and loads its cover with a
        // placeholder and 7 dp rounded corners.
        tvGoldcoin.setText(ext.getExchangeNumberStr());
        tvSelectGoods.setText(ext.getExtAttrOne());
        ImageLoaderProxy.getInstance().displayImage(context,
                ext.getCoverImageUrl(), imageGoods, com.fz.code.R.drawable.shape_default_bg, new RoundedCornersTransformation(DisplayUtils.INSTANCE.dp2px(7.0F)));

    }

    @OnClick({com.fz.code.R.id.image_subtract, com.fz.code.R.id.image_add, com.fz.code.R.id.image_dismiss, com.fz.code.R.id.tv_confirm})
    public void viewClick(View view) {
        switch (view.getId()) {
            case com.fz.code.R.id.image_dismiss:
                dismiss();
                break;
            case com.fz.code.R.id.image_subtract:
                // The quantity never goes below 1; at 1 a toast is shown instead.
                if (count > 1) {
                    count--;
                    tvGoodsCount.setText(count + "");
                } else {
                    ToastUtils.showToast("数量不能再少了哦");
                }
                break;
            case com.fz.code.R.id.image_add:
                // Stock is checked before the per-person limit. With inventory 5 and purchaseLimit
                // 2, the count goes from 1 to 2 and the next tap shows the limit toast; with
                // inventory 1 the first tap already shows the stock toast.
                if (count >= inventory) {
                    ToastUtils.showToast("存库不足");
                } else if (count < purchaseLimit) {
                    count++;
                    tvGoodsCount.setText(count + "");
                } else {
                    ToastUtils.showToast("每人最多兑换" + purchaseLimit + "件");
                }

                break;
            case com.fz.code.R.id.tv_confirm:
                // Without a selected ext the tap does nothing and the dialog stays open.
                if (null != selectExt) {
                    Intent intent = new Intent(context, CreateOrderActivity.class);
                    intent.putExtra("goodsId", selectExt.getGoodsId());
                    intent.putExtra("attributeId", selectExt.getId());
                    // isOriginalBuy is always sent as 0 from this dialog, next to the chosen
                    // quantity, the limit and the stock.
                    intent.putExtra("isOriginalBuy", 0);
                    intent.putExtra("number", count);
                    intent.putExtra("isBuy", purchaseLimit);
                    intent.putExtra("inventory", inventory);
                    intent.putExtra("extAttrOne", selectExt.getExtAttrOne());
                    intent.putExtra("extAttrTwo", selectExt.getExtAttrTwo());
                    startActivity(intent);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height follows the content; the window still sits at the bottom, spans the screen
        // width and has a transparent background.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(com.fz.code.R.style.dialog_style);

        window.setLayout(metrics.widthPixels,
                getDialog().getWindow().getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
