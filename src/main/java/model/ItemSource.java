package model;

/** The style of plain list items. */
public final class ItemSource extends TextSource {
    public ItemSource(int textColor, int backgroundColor, float textSize) {
        super(textColor, backgroundColor, textSize);
    }
}
