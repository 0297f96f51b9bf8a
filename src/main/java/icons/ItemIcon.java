package icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** An item's icon: it draws itself in the given rect. */
public interface ItemIcon {
    void draw(Canvas canvas, RectF rect, Paint paint);
}
