/*
 * Draws the indicator as a curved stroke in place of the rectangle given by getLineRect. It also
 * keeps a map-based cache of child views looked up by id.
 */
package com.fz.code.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.fz.code.widget.myIndicator.LinePagerIndicatorEx;

import java.util.HashMap;

public final class ArcPagerIndicator extends LinePagerIndicatorEx {
    private HashMap viewCache;
    private final float density;

    public ArcPagerIndicator(Context context) {
        super(context);
        Resources system = Resources.getSystem();
        this.density = system.getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF rect = getLineRect();
        float arcL = rect.left;
        float arcR = rect.right;
        float arcT = rect.top;
        float arcB = rect.bottom;
        float arcW = arcR - arcL;
        float h = arcB - arcT;

        float arcHalfL = arcW / 2.0F;
        // The arc's square is 1.2 times the line width, and its bottom is raised by 20% of the
        // line height. For example, a 20 by 10 line rect gives a 24px square whose bottom sits 2px
        // above the rect's bottom.
        float arcSsB = h * 0.2F;

        arcHalfL *= 1.2F;
        RectF arcRect = new RectF(
                (arcL + arcR) / 2.0F - arcHalfL,
                arcB - 2.0F * arcHalfL - arcSsB,
                (arcL + arcR) / 2.0F + arcHalfL,
                arcB - arcSsB);

        Paint paint = getPaint();
        paint.setColor((int) 4294599680L);
        paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint = getPaint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint = getPaint();
        paint.setStrokeWidth(3.5F * this.density);
        Path arcPath = new Path();
        // Sweeping 90 degrees clockwise from 45 traces the lower quarter of the circle, so the arc
        // curves like a smile.
        arcPath.arcTo(arcRect, 45.0F, 90.0F);
        canvas.drawPath(arcPath, getPaint());
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result is stored too, so an id that is not found is searched again on every call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
