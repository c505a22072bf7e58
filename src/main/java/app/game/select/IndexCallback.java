/*
 * Declares one callback, onSelect, that hands an int index to its implementer.
 */
package app.game.select;

public interface IndexCallback {

    void onSelect(int index);
}
