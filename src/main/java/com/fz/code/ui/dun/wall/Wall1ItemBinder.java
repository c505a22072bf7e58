package com.fz.code.ui.dun.wall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.sport.ViewExtKt;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.fz.code.R;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import yuluyao.frog.CleanAdapter;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\t\u001a\u00020\u0006*\b\u0012\u0004\u0012\u00020\u00010\u00002\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\n¢\u0006\u0004\b\u0007\u0010\b"}, d2 = {"Lyuluyao/frog/CleanAdapter;", "Lcom/cmcm/cmgame/gamedata/bean/GameInfo;", "Lyuluyao/frog/CleanAdapter$Holder;", "a", "", "b", "Lg/f2;", "invoke", "(Lyuluyao/frog/CleanAdapter;Lyuluyao/frog/CleanAdapter$Holder;I)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
public final class Wall1ItemBinder extends Lambda implements Function3<CleanAdapter<GameInfo>, CleanAdapter.Holder, Integer, Unit> {
    public static final Wall1ItemBinder INSTANCE = new Wall1ItemBinder();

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
        ImageView imageView = (ImageView) itemView.findViewById(R.id.wall_b1_icon);
        if (imageView != null) {
            ViewExtKt.loadRoundRect(imageView, gameInfo.getIconUrlSquare());
        }
        View itemView2 = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView2, "a.itemView");
        TextView textView = (TextView) itemView2.findViewById(R.id.wall_b1_name);
        if (textView != null) {
            textView.setText(gameInfo.getName());
        }
    }

    public Wall1ItemBinder() {
        super(3);
    }
}
