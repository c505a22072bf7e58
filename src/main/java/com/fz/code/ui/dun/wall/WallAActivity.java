package com.fz.code.ui.dun.wall;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.manager.GameManager;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.fz.code.R;
import com.fz.code.widget.NumberTextView2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import yuluyao.frog.CleanAdapter;
import yuluyao.frog.Divider;
import yuluyao.frog.touch.OnItemSingleClickListener;

public final class WallAActivity extends AppCompatActivity {
    @NotNull
    public static final Companion2 companion = new Companion2(null);
    private static final int MSG_TICK = 1;
    private final CleanAdapter<GameInfo> adapter = new CleanAdapter<>(R.layout.item_wall_a_game);
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NotNull Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            super.handleMessage(msg);
            if (msg.what == WallAActivity.MSG_TICK) {
                WallAActivity.this.updateTime();
                WallAActivity.this.scheduleTick();
            }
        }
    };
    private HashMap _$_findViewCache;

    private final void updateTime() {
        Date date = new Date(System.currentTimeMillis());
        TextView textView = (NumberTextView2) _$_findCachedViewById(R.id.tv_time);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_time");
        textView.setText(new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE).format(date));
        TextView textView2 = (NumberTextView2) _$_findCachedViewById(R.id.tv_date);
        Intrinsics.checkNotNullExpressionValue(textView2, "tv_date");
        textView2.setText(new SimpleDateFormat("MM\u6708dd\u65e5 EEEE", Locale.SIMPLIFIED_CHINESE).format(date));
    }

    private final void startTicking() {
        updateTime();
        this.handler.removeCallbacksAndMessages(null);
        scheduleTick();
    }

    private final void stopTicking() {
        this.handler.removeCallbacksAndMessages(null);
    }

    // refreshes the clock again in 10 seconds
    private final void scheduleTick() {
        Handler handler2 = this.handler;
        Message obtain = Message.obtain();
        obtain.what = MSG_TICK;
        Unit unit = Unit.INSTANCE;
        handler2.sendMessageDelayed(obtain, 10000L);
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity, androidx.appcompat.app.AppCompatActivity
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wall_a);
        WallpaperManager instance = WallpaperManager.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(instance, "wp");
        Drawable drawable = instance.getDrawable();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // layout stable, fullscreen and behind the navigation bar, immersive sticky
        decorView.setSystemUiVisibility(5888);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        window2.setStatusBarColor(0);
        Window window3 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window3, "window");
        window3.setNavigationBarColor(0);
        getWindow().setBackgroundDrawable(drawable);
        CleanAdapter<GameInfo> gameAdapter = this.adapter;
        gameAdapter.invoke(GameIconBinder.INSTANCE);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_games);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rv_games);
        if (recyclerView2 != null) {
            recyclerView2.addItemDecoration(new Divider(20.0f));
        }
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.rv_games);
        if (recyclerView3 != null) {
            recyclerView3.setAdapter(gameAdapter);
        }
        RecyclerView recyclerView4 = (RecyclerView) _$_findCachedViewById(R.id.rv_games);
        if (recyclerView4 != null) {
            recyclerView4.addOnItemTouchListener(new OnItemSingleClickListener(0L, 1, null) {
                @Override // yuluyao.frog.touch.OnItemSingleClickListener
                public void onItemClicked(int position) {
                    Object obj = WallAActivity.this.adapter.getData().get(position);
                    Intrinsics.checkNotNullExpressionValue(obj, "adapter.data[position]");
                    GameManager.INSTANCE.startGame(((GameInfo) obj).getGameId());
                }
            });
        }
        WallAActivity.this.adapter.getData().addAll(CollectionsKt.take(CollectionsKt.shuffled(GameManager.INSTANCE.getAllGame()), 9));
        WallAActivity.this.adapter.notifyDataSetChanged();
    }

    @Override // androidx.fragment.app.FragmentActivity
    public void onStart() {
        super.onStart();
        startTicking();
    }

    @Override // androidx.fragment.app.FragmentActivity
    public void onStop() {
        super.onStop();
        stopTicking();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public static final class Companion2 {
        private Companion2() {
        }

        public /* synthetic */ Companion2(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
