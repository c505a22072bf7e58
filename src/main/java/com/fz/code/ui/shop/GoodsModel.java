package com.fz.code.ui.shop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fz.code.repo.bean.sport.GoodsDetailResult;

import java.util.ArrayList;

/**
 * The goods detail screen's data, shared by its pages: the goods (pictures, specs) and its latest exchanges.
 */
public class GoodsModel extends ViewModel {
    private final MutableLiveData<GoodsDetailResult.GoodsDetailData.Goods> goods = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<GoodsDetailResult.GoodsDetailData.Order>> orders = new MutableLiveData<>();

    public MutableLiveData<GoodsDetailResult.GoodsDetailData.Goods> getGoods() {
        return goods;
    }

    public MutableLiveData<ArrayList<GoodsDetailResult.GoodsDetailData.Order>> getOrders() {
        return orders;
    }
}
