package com.bramelio.plugin.view.progress;

/**
 * Turns the spinner by 30 degrees a frame while it is in a window.
 */
public class SpinnerRotator implements Runnable {
    private final SpinnerImageView view;

    public SpinnerRotator(SpinnerImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        SpinnerImageView.setRotationAngle(view, (SpinnerImageView.getRotationAngle(view) + 30) % 360);
        view.invalidate();
        if (SpinnerImageView.isAttached(view)) {
            view.postDelayed(this, SpinnerImageView.getRotationSpeed(view));
        }
    }
}
