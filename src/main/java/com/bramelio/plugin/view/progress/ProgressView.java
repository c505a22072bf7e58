package com.bramelio.plugin.view.progress;

/**
 * A view that shows progress out of a maximum.
 */
public interface ProgressView {
    void setMax(int max);

    void setProgress(int progress);
}
