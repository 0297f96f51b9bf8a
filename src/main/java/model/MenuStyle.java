/*
 * Holds the waiting spinner's colours and its pixel sizes, which MenuConfig scales from dp. It
 * also holds a single RectF shared by every user of this style, so the RectF's contents last only
 * until the next write.
 */
package model;

import android.graphics.RectF;

/** Colours and sizes (pixels) of the waiting spinner. */
public final class MenuStyle {
    public final int color;
    public final int backgroundColor;
    public final int highlightColor;
    public final float cornerRadius;
    public final float highlightInset;
    public final float maxRadius;
    /** Scratch rect, overwritten on every frame. */
    public final RectF panelRect = new RectF();

    public MenuStyle(int color, int backgroundColor, int highlightColor, float cornerRadius, float highlightInset, float maxRadius) {
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
        this.cornerRadius = cornerRadius;
        this.highlightInset = highlightInset;
        this.maxRadius = maxRadius;
    }
}
