/*
 * Wraps an inflated text view in a FrameLayout and sizes and styles it from XML attributes. The
 * text view pulses by scaling both axes between two factors until stopAnimation is called.
 * Construction inflates the layout, reads the attributes and starts the animation in one pass; the
 * public setters then forward to the inner text view.
 */
package com.fz.code.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fz.code.R;

public class AnimTextView extends FrameLayout {
    private int backgroundResId;

    private String text;
    private float textSize;
    private int textColor;
    private float scaleMin;
    private float scaleMax;

    private int textViewHeight;

    private int textViewWidth;

    private int animDuration;

    private AnimatorSet animatorSet;


    private TextView textView;

    public AnimTextView(@NonNull Context context) {
        // Passing null attrs makes every attribute fall back to its default in initAttrs.
        this(context, null);
    }

    /**
     * Rounds to the nearest pixel: 24dp at density 1.5 gives 36 + 0.5, which the cast turns into
     * 36.
     */
    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Context.getColor exists from API 23; older devices use the Resources overload.
     */
    private int getColorCompat(int res_id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getContext().getColor(res_id);
        } else {
            return getResources().getColor(res_id);
        }
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // Inflating with this as the root attaches the layout to this FrameLayout, so findViewById
        // below can find the inner text view.
        LayoutInflater.from(context).inflate(R.layout.layout_textview, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimTextView);
        int dp72 = dp2px(context, 72);
        // Attributes are read by styleable index. The defaults are 72dp wide, 24dp high, white
        // text, text size 12, scale 0.8 to 1 and a duration of 700 ms.
        textViewWidth = ta.getDimensionPixelSize(4, dp72);
        int dp24 = dp2px(context, 24);
        textViewHeight = ta.getDimensionPixelSize(3, dp24);
        text = ta.getString(6);
        textColor = ta.getColor(8, getColorCompat(R.color.white));
        textSize = ta.getFloat(7, 12);
        backgroundResId = ta.getResourceId(0, 0);

        scaleMin = ta.getFloat(5, .8f);
        scaleMax = ta.getFloat(2, 1f);

        animDuration = ta.getInteger(1, 700);

        ta.recycle();

        textView = findViewById(R.id.textView);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        if (backgroundResId != 0) {
            textView.setBackgroundResource(backgroundResId);
        }
        // Changing the existing params object in place resizes the text view when it is next laid
        // out.
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = textViewWidth;
        layoutParams.height = textViewHeight;
        startScaleAnimation();
    }

    public AnimTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void startScaleAnimation() {
        if (textView != null) {
            animatorSet = new AnimatorSet();
            // Each animator runs min, max, min and then replays in reverse without end. With the
            // defaults one pass goes 0.8 to 1 to 0.8 in 700 ms, since the set's duration applies
            // to both animators.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(textView, "scaleX", scaleMin, scaleMax, scaleMin);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(textView, "scaleY", scaleMin, scaleMax, scaleMin);
            animatorX.setRepeatMode(ValueAnimator.REVERSE);
            animatorX.setRepeatCount(ValueAnimator.INFINITE);

            animatorY.setRepeatMode(ValueAnimator.REVERSE);
            animatorY.setRepeatCount(ValueAnimator.INFINITE);

            animatorSet.setDuration(animDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.playTogether(
                    animatorX,
                    animatorY
            );
            animatorSet.start();
        }
    }


    public void setBackgroundResId(int resId) {

        if (textView != null) {
            textView.setBackgroundResource(resId);
        }
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTextSize(float textSize) {
        if (textView != null) {
            textView.setTextSize(textSize);
        }
    }


    public void stopAnimation() {

        if (animatorSet != null) {
            // Cancelling leaves the text view at whatever scale it had reached.
            animatorSet.cancel();
        }
    }


}
