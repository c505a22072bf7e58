/*
 * Declares one callback method, onAction, that takes no arguments and returns nothing.
 */
package app.game.callback;

public interface ActionCallback {

    void onAction();
}
