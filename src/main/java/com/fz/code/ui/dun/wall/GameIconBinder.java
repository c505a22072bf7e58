package com.fz.code.ui.dun.wall;

import android.view.View;
import android.widget.ImageView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.fz.code.R;

import app.sport.ViewExtKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import yuluyao.frog.CleanAdapter;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\t\u001a\u00020\u0006*\b\u0012\u0004\u0012\u00020\u00010\u00002\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\n\u00a2\u0006\u0004\b\u0007\u0010\b", d2 = {"Lyuluyao/frog/CleanAdapter;",
        "Lcom/cmcm/cmgame/gamedata/bean/GameInfo;", "Lyuluyao/frog/CleanAdapter$Holder;", "a", "", "b", "Lg/f2;",
        "invoke", "(Lyuluyao/frog/CleanAdapter;Lyuluyao/frog/CleanAdapter$Holder;I)V", "<anonymous>"}, k = 3, mv = {1,
        4, 2})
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
