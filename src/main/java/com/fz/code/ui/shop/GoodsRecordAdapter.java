/*
 * Binds each order row. The order's nickname, goods name and formatted time go into text views,
 * and Glide loads the avatar with a default icon as placeholder.
 */
package com.fz.code.ui.shop;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fz.code.R;
import com.fz.code.repo.bean.sport.GoodsDetailResult;

import org.jetbrains.annotations.NotNull;

import yuluyao.frog.CleanAdapter;

public final class GoodsRecordAdapter extends CleanAdapter<GoodsDetailResult.GoodsDetailData.Order> {
    @Override
    public void onBindViewHolder(@NotNull CleanAdapter.Holder holder, int position) {
        // Each bind looks its views up again with findViewById.
        GoodsDetailResult.GoodsDetailData.Order order = getData().get(position);
        TextView nicknameView = (TextView) holder.itemView.findViewById(R.id.tv_nickname);
        nicknameView.setText(order.getNickName());
        // The avatar is centre-cropped to the view, then rounded with a 100-pixel corner radius. A
        // square avatar view up to 200 px across therefore shows as a circle.
        Glide.with(holder.itemView.getContext()).load(order.getHead()).apply(new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(100))).placeholder(R.mipmap.icon_task_default)).into((ImageView) holder.itemView.findViewById(R.id.image_avatar));
        TextView goodsNameView = (TextView) holder.itemView.findViewById(R.id.tv_goods_name);
        goodsNameView.setText(order.getGoodsName());
        TextView timeView = (TextView) holder.itemView.findViewById(R.id.tv_time);
        timeView.setText(order.getFormatTime());
    }

    public GoodsRecordAdapter(int[] layoutIds) {
        super(layoutIds);
    }
}
