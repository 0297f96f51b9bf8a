/*
 * A callback with no arguments; DialogModel calls it on a tap outside its panel.
 */
package app.menu;

public interface DialogDismissHandler {
    void onDismiss();
}
