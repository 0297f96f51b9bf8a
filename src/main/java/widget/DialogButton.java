package widget;

import android.graphics.RectF;

import model.TextSource;

/** A button of a dialog's button bar; listeners tell buttons apart by buttonId. */
public final class DialogButton {
    public final TextSource source;
    public final int buttonId;
    public final String text;
    /** Where the dialog last drew the button, in view pixels. */
    public final RectF bounds = new RectF();
    public int column;
    public int span = 1;

    public DialogButton(TextSource source, int buttonId, String text) {
        this.source = source;
        this.buttonId = buttonId;
        this.text = text;
    }
}
