package model;

/** The style of items with a caption and a text below it, drawn in secondaryColor. */
public final class ItemSource2 extends TextSource {
    public final int secondaryColor;

    public ItemSource2(int textColor, int backgroundColor, float textSize, int secondaryColor) {
        super(textColor, backgroundColor, textSize);
        this.secondaryColor = secondaryColor;
    }
}
