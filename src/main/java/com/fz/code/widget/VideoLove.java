package com.fz.code.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The heart of a double-tap like: each time it is shown it pops up and fades out.
 */
public class VideoLove extends AppCompatImageView {

    public VideoLove(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            animate().cancel();
            setScaleX(0.6f);
            setScaleY(0.6f);
            setAlpha(1f);
            animate().scaleX(1.2f).scaleY(1.2f).alpha(0f).setDuration(800).start();
        }
    }
}
