// Stand-in for the mini-game SDK's BaseWithdrawIconView, not the real SDK: the floating withdraw icon, the root of the
// leto_withdraw_icon_view_style_N layouts: draggable unless pinned, and docked to the nearer side edge
// when dockable.
package com.mgc.leto.game.base.api.mgc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseWithdrawIconView extends FrameLayout {
    private int styleId;
    private boolean draggable;
    private boolean dockable;
    private float downX;
    private float downY;

    public BaseWithdrawIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public int getPixelHeight() {
        if (getHeight() > 0) {
            return getHeight();
        }
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredHeight();
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setDockable(boolean dockable) {
        this.dockable = dockable;
    }

    /** Whether the icon docks to an edge. */
    public boolean c() {
        return dockable;
    }

    /** Whether the icon is away from both side edges. */
    public boolean d() {
        View parent = (View) getParent();
        return parent != null && getX() > 0 && getX() + getWidth() < parent.getWidth();
    }

    /** Moves the icon to the nearer side edge. */
    public void b() {
        View parent = (View) getParent();
        if (parent != null) {
            setX(getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth());
        }
    }

    /** Takes the icon off the screen. */
    public void g() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - getX();
                downY = event.getRawY() - getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(event.getRawX() - downX);
                setY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                if (dockable) {
                    b();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
