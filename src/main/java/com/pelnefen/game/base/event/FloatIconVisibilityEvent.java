package com.pelnefen.game.base.event;

/**
 * Shows or hides the floating icon viewId.
 */
public class FloatIconVisibilityEvent {
    public int viewId;
    public boolean visible;
}
