/*
 * Adapts a stored Ease to TimeInterpolator, so that each animation fraction is passed through
 * Easing.get to give the eased value.
 */
package anim.ease;

import android.animation.TimeInterpolator;

import androidx.annotation.NonNull;

import com.daasuu.ei.Ease;

public class EaseInterpolator implements TimeInterpolator {
    private final Ease ease;

    public EaseInterpolator(@NonNull final Ease ease) {
        this.ease = ease;
    }

    public Ease getEase() {
        return ease;
    }

    @Override
    public float getInterpolation(float input) {
        return Easing.get(ease, input);
    }
}
