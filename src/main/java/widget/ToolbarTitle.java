/*
 * Pairs a dialog's title text with the style it is drawn in; both are fixed.
 */
package widget;

import model.TextSource;

/** A dialog's title bar. */
public final class ToolbarTitle {
    public final TextSource source;
    public final String text;

    public ToolbarTitle(TextSource source, String text) {
        this.source = source;
        this.text = text;
    }
}
