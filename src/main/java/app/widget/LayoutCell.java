package app.widget;

/**
 * One cell of a screen layout, as fractions of the screen, with the alignment of its text
 * (1 left, 4 centre, 7 right).
 */
public final class LayoutCell
{
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int alignment;

    public LayoutCell(float left, float top, float right, float bottom, int alignment)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.alignment = alignment;
    }
}
