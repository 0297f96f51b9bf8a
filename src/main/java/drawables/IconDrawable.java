/*
 * Draws a filled rectangle in the scheme's first colour, at most width by height pixels, centred
 * in the rect it is given.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import core.AppContext;
import icons.ItemIcon;
import theme.ColorScheme;

/** A plain square in the scheme's first colour, width by height pixels, centred in its rect. */
public final class IconDrawable implements ItemIcon {
    public final int color;
    public final float width;
    public final float height;

    public IconDrawable(AppContext context, ColorScheme scheme, float width, float height) {
        // The colour is read once, here; an empty scheme throws.
        this.color = scheme.colours()[0];
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        // Clamping keeps the shape inside the rect: 40 by 40 in a 30 by 50 rect draws 30 by 40.
        float w = Math.min(width, rect.width());
        float h = Math.min(height, rect.height());
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect.centerX() - w / 2f, rect.centerY() - h / 2f, rect.centerX() + w / 2f, rect.centerY() + h / 2f, paint);
    }
}
