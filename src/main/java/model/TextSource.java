package model;

import app.menu.ItemOwner;

/** The style of a text part of a dialog: text colour, background colour and text size (dp). */
public class TextSource implements ItemOwner {
    public final int textColor;
    public final int backgroundColor;
    public final float textSize;

    public TextSource(int textColor, int backgroundColor, float textSize) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.textSize = textSize;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }
}
