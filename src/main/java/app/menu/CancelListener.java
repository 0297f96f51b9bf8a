/*
 * A callback with no arguments for a cancel action.
 */
package app.menu;

public interface CancelListener {
    void onCancel();
}
