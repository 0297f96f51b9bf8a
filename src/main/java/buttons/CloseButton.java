/*
 * Decodes an image resource once and draws it tinted with a fixed colour, centred on a given
 * point.
 */
package buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** An image, tinted in the given colour, drawn centred on a point. */
public final class CloseButton {
    public final Bitmap image;
    public final int color;
    public final int state;

    public CloseButton(Context context, int imageId, int color, int state) {
        this.image = BitmapFactory.decodeResource(context.getResources(), imageId);
        this.color = color;
        this.state = state;
    }

    public void draw(float centreX, float centreY, Canvas canvas, Paint paint) {
        // decodeResource can return null; nothing is drawn then.
        if (image == null) {
            return;
        }
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // Offset by half the size to centre it: a 40-pixel-wide image at centreX 100 starts at x
        // 80.
        canvas.drawBitmap(image, centreX - image.getWidth() / 2f, centreY - image.getHeight() / 2f, paint);
        // Cleared so the caller's paint is not left tinted.
        paint.setColorFilter(null);
    }
}
