/*
 * Receives the tapped dialog button; tell buttons apart by buttonId.
 */
package widget;

public interface OnButtonPressListener {
    void onButtonPress(DialogButton button);
}
