package com.cmcm.cmgame.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcm.cmgame.utils.DeviceUtils;

/**
 * The floating menu's popup: refresh, more and quit items beside the menu button.
 */
public class MenuPopup extends PopupWindow {
    public static final int ITEM_REFRESH = 1;
    public static final int ITEM_MORE = 2;
    public static final int ITEM_QUIT = 3;

    private final Context context;
    private LinearLayout content;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int item);
    }

    public MenuPopup(Context context) {
        super(context);
        this.context = context;
    }

    public void initView() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        addItem("刷新", ITEM_REFRESH);
        addItem("更多", ITEM_MORE);
        addItem("退出", ITEM_QUIT);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    private void addItem(String text, final int item) {
        TextView view = new TextView(context);
        int padding = (int) DeviceUtils.dip2px(context, 10f);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
        content.addView(view);
    }

    public int getPopupHeight() {
        return content.getMeasuredHeight();
    }

    public int getPopupWidth() {
        return content.getMeasuredWidth();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 1 the menu is docked right (items read right to left), 2 left.
     */
    public void setDockSide(int dockSide) {
        content.setLayoutDirection(dockSide == 1 ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }
}
