package com.pelnefen.game.base.event;

/**
 * Moves the floating icon viewId to (x, y); a pinned icon can't be dragged away.
 */
public class FloatIconRelocateEvent {
    public int viewId;
    public int x;
    public int y;
    public boolean pinned;
}
