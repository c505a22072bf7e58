package com.fz.code.ui.dun.wall;

import android.view.View;
import android.widget.ImageView;

import app.sport.ViewExtKt;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.fz.code.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import yuluyao.frog.CleanAdapter;

public final class Wall2ItemBinder extends Lambda<Unit> implements Function3<CleanAdapter<GameInfo>, CleanAdapter.Holder, Integer, Unit> {
    public static final Wall2ItemBinder INSTANCE = new Wall2ItemBinder();

    @Override
    public Unit invoke(CleanAdapter<GameInfo> adapter, CleanAdapter.Holder holder, Integer position) {
        invoke(adapter, holder, position.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull CleanAdapter<GameInfo> adapter, @NotNull CleanAdapter.Holder holder, int position) {
        Intrinsics.checkNotNullParameter(adapter, "$receiver");
        Intrinsics.checkNotNullParameter(holder, "a");
        Object obj = adapter.getData().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "data[b]");
        GameInfo gameInfo = (GameInfo) obj;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "a.itemView");
        ImageView imageView = (ImageView) itemView.findViewById(R.id.wall_b2_icon);
        if (imageView != null) {
            ViewExtKt.loadRoundRect(imageView, gameInfo.getIconUrlSquare());
        }
    }

    public Wall2ItemBinder() {
        super(3);
    }
}
