package com.bramelio.plugin.view.progress;

/**
 * A view that spins while work goes on; speed 1 is the normal pace.
 */
public interface SpinnerView {
    void setAnimateSpeed(float speed);
}
