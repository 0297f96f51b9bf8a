package widget;

import java.util.ArrayList;

import model.TextSource;

/** The row of buttons at the bottom of a dialog, in columns. */
public final class ButtonBar {
    public final TextSource source;
    public final ArrayList<DialogButton> buttons = new ArrayList<>();

    public ButtonBar(TextSource source) {
        this.source = source;
    }

    /** Puts the button in column, span columns wide. */
    public void place(DialogButton button, int column, int span) {
        button.column = column;
        button.span = span;
        buttons.add(button);
    }

    /** The number of columns the placed buttons use. */
    public int columns() {
        int n = 1;
        for (DialogButton button : buttons) {
            n = Math.max(n, button.column + button.span);
        }
        return n;
    }
}
