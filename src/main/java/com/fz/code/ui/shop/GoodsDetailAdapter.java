/*
 * Binds a list of image addresses, one per row. Each address is loaded by Glide into the row's
 * imageView, and a default colour shows as the placeholder until the image arrives.
 */
package com.fz.code.ui.shop;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fz.code.R;

import org.jetbrains.annotations.NotNull;

import yuluyao.frog.CleanAdapter;

public final class GoodsDetailAdapter extends CleanAdapter<String> {
    @Override
    public void onBindViewHolder(@NotNull CleanAdapter.Holder holder, int position) {
        Glide.with(holder.itemView.getContext()).load(getData().get(position)).apply(new RequestOptions().placeholder(R.color.image_default)).into((ImageView) holder.itemView.findViewById(R.id.imageView));
    }

    public GoodsDetailAdapter(int[] layoutIds) {
        super(layoutIds);
    }
}
