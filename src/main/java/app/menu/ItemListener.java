/*
 * Told the key of a toggle whose state changed.
 */
package app.menu;

public interface ItemListener {
    void onToggleChanged(String key);
}
