package model;

/** The style of picture items (layout previews), with the colour their lines are drawn in. */
public final class ListSource extends TextSource {
    public final int lineColor;

    public ListSource(int textColor, int backgroundColor, float textSize, int lineColor) {
        super(textColor, backgroundColor, textSize);
        this.lineColor = lineColor;
    }
}
