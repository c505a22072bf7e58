package com.fz.code.ui.dun.wall;

import android.view.View;
import android.widget.ImageView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.fz.code.R;

import app.sport.ViewExtKt;

import g.e0;
import g.f2;
import g.x2.v.q;
import g.x2.w.k0;
import g.x2.w.m0;

import i.c.a.d_2;

import yuluyao.frog.CleanAdapter;

@e0(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\t\u001a\u00020\u0006*\b\u0012\u0004\u0012\u00020\u00010\u00002\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\n\u00a2\u0006\u0004\b\u0007\u0010\b", d2 = {"Lyuluyao/frog/CleanAdapter;",
        "Lcom/cmcm/cmgame/gamedata/bean/GameInfo;", "Lyuluyao/frog/CleanAdapter$Holder;", "a", "", "b", "Lg/f2;",
        "invoke", "(Lyuluyao/frog/CleanAdapter;Lyuluyao/frog/CleanAdapter$Holder;I)V", "<anonymous>"}, k = 3, mv = {1,
        4, 2})
public final class GameIconBinder extends m0 implements q {
    public static final GameIconBinder INSTANCE = new GameIconBinder();

    public GameIconBinder() {
        super(3);
    }

    @Override // g.x2.v.q
    public Object invoke(Object adapter, Object holder, Object position) {
        invoke((CleanAdapter) adapter, (CleanAdapter.Holder) holder, ((Number) position).intValue());
        return f2.a;
    }

    public final void invoke(@d_2 CleanAdapter<GameInfo> cleanAdapter, @d_2 CleanAdapter.Holder holder, final int position) {
        k0.checkNotNullParameter(cleanAdapter, "$receiver");
        k0.checkNotNullParameter(holder, "a");
        Object obj = cleanAdapter.getData().get(position);
        k0.checkNotNullExpressionValue(obj, "data[b]");
        GameInfo gameInfo = (GameInfo) obj;
        View view = holder.itemView;
        k0.checkNotNullExpressionValue(view, "a.itemView");
        final ImageView imageView = (ImageView) view.findViewById(R.id.wall_a_icon);
        if (imageView != null) {
            ViewExtKt.loadRound(imageView, gameInfo.getIconUrlSquare());
        }
    }
}
