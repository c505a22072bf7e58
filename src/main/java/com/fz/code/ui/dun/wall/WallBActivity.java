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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import yuluyao.frog.CleanAdapter;
import yuluyao.frog.touch.OnItemSingleClickListener;

/**
 * 游戏壁纸
 */
public final class WallBActivity extends AppCompatActivity {


    public static final Companion Companion = new Companion(null);
    private static final int TIKTOK = 1;
    private final CleanAdapter<GameInfo> adapter_center = new CleanAdapter<>(R.layout.item_wall_b_game1);
    private final CleanAdapter<GameInfo> adapter_bottom = new CleanAdapter<>(R.layout.item_wall_b_game2);
    private final TickHandler handler = new TickHandler();
    private HashMap viewCache;

    private final void refreshTime() {
        Date date = new Date(System.currentTimeMillis());
        TextView tv_time = (NumberTextView2) _$_findCachedViewById(R.id.tv_time);
        Intrinsics.checkNotNullExpressionValue(tv_time, "tv_time");
        tv_time.setText(new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE).format(date));
        TextView tv_date = (NumberTextView2) _$_findCachedViewById(R.id.tv_date);
        Intrinsics.checkNotNullExpressionValue(tv_date, "tv_date");
        tv_date.setText(new SimpleDateFormat("MM月dd日 EEEE", Locale.SIMPLIFIED_CHINESE).format(date));
    }


    private final void startTicking() {
        refreshTime();
        this.handler.removeCallbacksAndMessages(null);
        scheduleTick();
    }


    private final void stopTicking() {
        this.handler.removeCallbacksAndMessages(null);
    }


    private final void scheduleTick() {
        Handler handler = this.handler;
        Message obtain = Message.obtain();
        obtain.what = 1;
        Unit unit = Unit.INSTANCE;
        handler.sendMessageDelayed(obtain, 10000L);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wall_b);
        WallpaperManager instance = WallpaperManager.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(instance, "wp");
        Drawable drawable = instance.getDrawable();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setSystemUiVisibility(5888);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        window2.setStatusBarColor(0);
        Window window3 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window3, "window");
        window3.setNavigationBarColor(0);
        // The system wallpaper becomes the window background
        getWindow().setBackgroundDrawable(drawable);
        this.adapter_center.invoke(Wall1ItemBinder.INSTANCE);
        RecyclerView rv_game_center = (RecyclerView) _$_findCachedViewById(R.id.rv_game_center);
        if (rv_game_center != null) {
            rv_game_center.setLayoutManager(new GridLayoutManager(this, 4));
        }
        RecyclerView rv_game_center2 = (RecyclerView) _$_findCachedViewById(R.id.rv_game_center);
        if (rv_game_center2 != null) {
            rv_game_center2.setAdapter(this.adapter_center);
        }
        RecyclerView rv_game_center3 = (RecyclerView) _$_findCachedViewById(R.id.rv_game_center);
        if (rv_game_center3 != null) {
            rv_game_center3.addOnItemTouchListener(new OnItemSingleClickListener(0, 1, null) {
                @Override
                public void onItemClicked(int position) {
                    Object obj = WallBActivity.this.adapter_center.getData().get(position);
                    Intrinsics.checkNotNullExpressionValue(obj, "adapter_center.data[position]");
                    GameManager.INSTANCE.startGame(((GameInfo) obj).getGameId());
                }
            });
        }
        this.adapter_bottom.invoke(Wall2ItemBinder.INSTANCE);
        RecyclerView rv_game_bottom = (RecyclerView) _$_findCachedViewById(R.id.rv_game_bottom);
        if (rv_game_bottom != null) {
            rv_game_bottom.setLayoutManager(new GridLayoutManager(this, 4));
        }
        RecyclerView rv_game_bottom2 = (RecyclerView) _$_findCachedViewById(R.id.rv_game_bottom);
        if (rv_game_bottom2 != null) {
            rv_game_bottom2.setAdapter(this.adapter_bottom);
        }
        RecyclerView rv_game_bottom3 = (RecyclerView) _$_findCachedViewById(R.id.rv_game_bottom);
        if (rv_game_bottom3 != null) {
            rv_game_bottom3.addOnItemTouchListener(new OnItemSingleClickListener(0, 1, null) {
                @Override
                public void onItemClicked(int position) {
                    Object obj = WallBActivity.this.adapter_bottom.getData().get(position);
                    Intrinsics.checkNotNullExpressionValue(obj, "adapter_bottom.data[position]");
                    GameManager.INSTANCE.startGame(((GameInfo) obj).getGameId());
                }
            });
        }
        this.adapter_center.getData().addAll(CollectionsKt.take(CollectionsKt.shuffled(GameManager.INSTANCE.getAllGame()), 16));
        this.adapter_center.notifyDataSetChanged();
        this.adapter_bottom.getData().addAll(CollectionsKt.take(CollectionsKt.shuffled(GameManager.INSTANCE.getAllGame()), 4));
        this.adapter_bottom.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        startTicking();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTicking();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i2);
        if (view == null) {
            view = findViewById(i2);
            this.viewCache.put(i2, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


    /**
     * Refreshes the clock and re-schedules itself every 10 seconds.
     */
    private final class TickHandler extends Handler {
        TickHandler() {
        }

        @Override // android.os.Handler
        public void handleMessage(@NotNull android.os.Message message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            super.handleMessage(message);
            if (message.what == WallBActivity.TIKTOK) {
                WallBActivity.this.refreshTime();
                WallBActivity.this.scheduleTick();
            }
        }
    }


}
