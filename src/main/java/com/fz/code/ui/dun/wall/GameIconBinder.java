package com.fz.code.ui.dun.wall;

import android.view.View;
import android.widget.ImageView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.fz.code.R;

import app.sport.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import yuluyao.frog.CleanAdapter;

public final class GameIconBinder extends Lambda implements Function3 {
    public static final GameIconBinder INSTANCE = new GameIconBinder();

    public GameIconBinder() {
        super(3);
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object adapter, Object holder, Object position) {
        invoke((CleanAdapter) adapter, (CleanAdapter.Holder) holder, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull CleanAdapter<GameInfo> cleanAdapter, @NotNull CleanAdapter.Holder holder, final int position) {
        Intrinsics.checkNotNullParameter(cleanAdapter, "$receiver");
        Intrinsics.checkNotNullParameter(holder, "a");
        Object obj = cleanAdapter.getData().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "data[b]");
        GameInfo gameInfo = (GameInfo) obj;
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "a.itemView");
        final ImageView imageView = (ImageView) view.findViewById(R.id.wall_a_icon);
        if (imageView != null) {
            ViewExtKt.loadRound(imageView, gameInfo.getIconUrlSquare());
        }
    }
}
