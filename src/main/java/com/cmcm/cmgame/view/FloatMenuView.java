/*
 * Hosts one draggable menu button inside a frame and opens a popup menu beside it when the button
 * is tapped. A ViewDragHelper moves the button within the padded bounds. On release the button
 * snaps to the left or right screen edge, the target is kept in position, and computeScroll drives
 * the settle animation. onLayout reapplies position so later layout passes keep the docked place.
 * A touch that ends within touch slop of where it began counts as a tap; the button's side then
 * decides on which side the popup opens.
 */
package com.cmcm.cmgame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.customview.widget.ViewDragHelper;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.menu.MenuPopup;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.DeviceUtils;

public class FloatMenuView extends FrameLayout {

    /**
     * Drives both the drag and the settle animation; created in initView, so it is never null once
     * a constructor returns.
     */
    private ViewDragHelper dragHelper;
    private View menuView;
    /**
     * Docked top-left of the button in this view's coordinates; stays (0,0) until the first drag
     * is released, which onLayout reads as "not placed yet".
     */
    private Point position = new Point();
    /**
     * Largest movement in pixels, per axis, that still counts as a tap rather than a drag.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    private MenuPopup menuPopup;
    private MenuPopup.ItemClickListener itemClickListener;
    /**
     * Captured on ACTION_DOWN, before the tap can dismiss or replace the popup, so showPopup knows
     * whether this tap should only close it.
     */
    private boolean popupWasShowing = false;

    public FloatMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    @Override
    public void computeScroll() {
        // Advances the settle started in onViewReleased one frame at a time; invalidate keeps
        // computeScroll being called until the settle reports it is done.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Looks the button up again when the view is inflated from XML, so the field refers to the
        // child actually present after inflation.
        menuView = findViewById(R.id.menu_view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes over the gesture only when it starts on the button, leaving touches elsewhere to
        // other children.
        return isInMenuView(ev.getX(), ev.getY());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Both coordinates at or below zero means no drag has finished yet, so the button keeps
        // its layout-file place; a docked left edge at x=0 with y>0 still takes the else branch.
        if (position.x <= 0 && position.y <= 0) {
            if (!DeviceUtils.isPortrait(getContext())) {
                int navigationBarHeight = DeviceUtils.getNavigationBarHeight(getContext());
                // In landscape the first placement moves the button left by the navigation bar
                // height, e.g. 48 px off both left and right.
                menuView.layout(menuView.getLeft() - navigationBarHeight, menuView.getTop(),
                        menuView.getRight() - navigationBarHeight, menuView.getBottom());
            }
        } else {
            // Re-applies the docked place, because a new layout pass would otherwise put the
            // button back where the layout file has it.
            menuView.layout(position.x, position.y, position.x + menuView.getWidth(), position.y + menuView.getHeight());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isInMenuView = false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            isInMenuView = isInMenuView(downX, downY);

            // Recorded before the helper sees the event, so a tap that starts while the popup is
            // open is remembered as such.
            popupWasShowing = menuPopup != null && menuPopup.isShowing();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Both axes must move less than touchSlop; a 3 px wiggle with a slop of 8 px is still
            // a tap.
            if (Math.abs(event.getX() - downX) < touchSlop &&
                    Math.abs(event.getY() - downY) < touchSlop) {
                toggleMenu();
            }
        }

        dragHelper.processTouchEvent(event);
        // True only for an ACTION_DOWN inside the button; that keeps later events of the gesture
        // coming here, while a down elsewhere is not consumed.
        return isInMenuView;
    }

    public void setClickItemListener(MenuPopup.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void toggleMenu() {
        // Uses the same left/right test as docking only to pick the popup side; the button is not
        // moved here.
        snapToEdge(new DockListener() {
            @Override
            public void onDockLeft() {
                showPopup(true);
            }

            @Override
            public void onDockRight() {
                showPopup(false);
            }
        });
    }

    private boolean isInMenuView(float x, float y) {
        float menuX = menuView.getX();
        float menuY = menuView.getY();
        // Strict comparisons, so a touch exactly on the button's border counts as outside.
        return x > menuX && x < (menuX + menuView.getWidth()) &&
                y > menuY && y < (menuY + menuView.getHeight());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        //inflate
        LayoutInflater.from(getContext()).inflate(R.layout.cmgame_sdk_float_menu, this, true);
        // Cached once; the drag callbacks and layout code read this field on every event.
        menuView = findViewById(R.id.menu_view);

        //param
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        //drag and dock
        initDragHelper();
    }

    private void initDragHelper() {
        // Sensitivity 1f keeps the helper's default touch slop for starting a drag.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == menuView;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                int minLeft = getPaddingLeft();
                int maxLeft = getWidth() - menuView.getWidth() - getPaddingRight();
                // Keeps the left edge inside the padding, e.g. width 1080, button 120 and no
                // padding give a range of 0 to 960.
                return Math.min(Math.max(left, minLeft), maxLeft);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                int minTop = getPaddingTop();
                int maxTop = getHeight() - menuView.getHeight() - getPaddingBottom();

                return Math.min(Math.max(top, minTop), maxTop);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                if (releasedChild == menuView) {
                    // Chooses the edge nearer the button's centre and stores the target in
                    // position, which onLayout then keeps.
                    snapToEdge(new DockListener() {
                        @Override
                        public void onDockLeft() {
                            position.x = 0;
                            position.y = (int) menuView.getY();
                        }

                        @Override
                        public void onDockRight() {
                            // Measured against the screen width, so the button's right edge lands
                            // on the screen's right edge.
                            position.x = DensityUtil.getScreenWidth(getContext()) - menuView.getWidth();
                            position.y = (int) menuView.getY();
                        }
                    });

                    // Starts an animated move to the stored target; computeScroll carries it on,
                    // and the invalidate below starts that loop.
                    dragHelper.settleCapturedViewAt(position.x, position.y);
                    invalidate();
                }
            }
        });
    }

    public FloatMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void snapToEdge(DockListener dockListener) {
        // Compares the button's centre with the screen's middle, e.g. x=500, width 120, screen
        // 1080: 560 > 540, so it docks right.
        if ((menuView.getX() + menuView.getWidth() / 2f) > DensityUtil.getScreenWidth(getContext()) / 2f) {
            dockListener.onDockRight();
        } else {
            dockListener.onDockLeft();
        }
    }

    private void showPopup(boolean dockLeft) {
        // A tap that began while the popup was open must not open a fresh one.
        if (popupWasShowing)
            return;

        menuPopup = new MenuPopup(getContext());
        menuPopup.initView();
        int popupHeight = menuPopup.getPopupHeight();
        int height = menuView.getHeight();
        // Lifts the popup so its centre lines up with the button's, e.g. button 100 and popup 300
        // give -(100 + 100) = -200 below the anchor's bottom.
        int yOff = (int) (-1 * (height + ((popupHeight - height) / 2f)));

        int xOff;
        int dockSide;
        // dockSide is 2 for a left dock and 1 for a right one, and is passed to the popup after it
        // is shown.
        if (dockLeft) {
            xOff = 0;
            dockSide = 2;
        } else {
            int popupWidth = menuPopup.getPopupWidth();
            // For a right dock the popup is shifted left by its own width plus the button's width.
            xOff = -1 * (popupWidth + menuView.getWidth());
            dockSide = 1;
        }

        menuPopup.setItemClickListener(itemClickListener);
        PopupWindowCompat.showAsDropDown(menuPopup, menuView, xOff, yOff, Gravity.END);
        menuPopup.setDockSide(dockSide);
    }

    public interface DockListener {

        void onDockLeft();

        void onDockRight();
    }
}
