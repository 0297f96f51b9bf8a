/*
 * A full-screen overlay that draws a rounded background panel, an optional pressed highlight with
 * a close button, and a ring of eight dots shaded by their position relative to selectedIndex.
 * onSizeChanged works out the square bounds that onDraw uses for its geometry and that contains
 * uses for touch hit tests. show attaches the view, resets the timing state and runs hideTask
 * once. hide either only sets fading or, early on, detaches the view at once. Both onDraw and hide
 * test elapsed against 100, and show resets it to zero.
 */
package app.menu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.R;

import util.ColorUtils;
import tasks.HideTask;
import buttons.CloseButton;
import model.MenuStyle;
import core.AppContext;
import config.MenuConfig;

public final class CircularMenuView extends RelativeLayout {

    /**
     * A square centred in the view, with a side of twice the capped radius. onSizeChanged sets it,
     * onDraw derives the centre and radius from it, and contains tests touches against it.
     */
    public final RectF bounds = new RectF();
    public final AppContext context;
    public final MenuStyle style;
    public final CloseButton closeButton;
    public final Handler handler;
    /**
     * show calls run on this task directly once, and an early hide removes any of its callbacks
     * queued on handler.
     */
    public final HideTask hideTask = new HideTask(9, this);
    public long startTime;
    /**
     * show sets this to zero. While it stays at 100 or below, onDraw paints nothing and hide
     * detaches the view instead of setting fading.
     */
    public long elapsed;
    public boolean fading;
    public boolean pressed;
    /**
     * The dot drawn in the base colour; show resets it to 0.
     */
    public int selectedIndex;
    /**
     * When this is null, no close button or highlight is drawn and a release inside the bounds
     * does nothing.
     */
    public CancelListener cancelListener;

    public static final int DEFAULT_STATE = 0;

    public CircularMenuView(AppContext context, MenuConfig config) {
        super(context.activity);
        this.context = context;
        style = config.style;
        closeButton = new CloseButton(context.activity, R.drawable.img_close_small, style.color, DEFAULT_STATE);
        // A ViewGroup skips onDraw unless this is cleared. Being focusable in touch mode lets show
        // take focus with requestFocus.
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
        handler = new Handler();
    }

    public void setOnCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Right after show, elapsed is 0, so the view stays transparent until elapsed passes 100.
        if (elapsed > 100) {
            float w = bounds.width();
            float h = bounds.height();
            float radius;

            if (h > w) {
                radius = w / 2f;
            } else {
                radius = h / 2f;
            }

            float centreX = bounds.left + w / 2f;
            float centreY = bounds.top + h / 2f;

            Paint paint = context.paint;
            paint.setColor(style.backgroundColor);
            paint.setStyle(Paint.Style.FILL);

            // The style's rectangle is reused and overwritten on every frame. It reaches 2 ×
            // radius from the centre in each direction: radius 100 at centre (300,400) gives a
            // panel from 100 to 500 across and 200 to 600 down.
            RectF panelBounds = style.panelRect;
            panelBounds.left = centreX - 2f * radius;
            panelBounds.top = centreY - 2f * radius;
            panelBounds.right = centreX + 2f * radius;
            panelBounds.bottom = centreY + 2f * radius;

            canvas.drawRoundRect(panelBounds, style.cornerRadius, style.cornerRadius, paint);

            // The close button is only drawn when a cancel listener is set
            if (cancelListener != null) {
                if (pressed) {
                    paint.setColor(style.highlightColor);
                    paint.setStyle(Paint.Style.FILL);
                    // The highlight circle stays inside the ring of dots. With radius 100 and an
                    // inset of 4, it has radius 76, while the dots' inner edges sit at 80.
                    canvas.drawCircle(centreX, centreY, radius - radius / 5f - style.highlightInset, paint);
                }

                closeButton.draw(centreX, centreY, canvas, paint);
            }

            // Eight dots around the circle, starting at the top and going clockwise
            for (int i = 0; i < 8; i++) {
                // The angle is converted from degrees to radians. i=0 gives 90°, at the top. Each
                // step subtracts 45°, and y is subtracted from the centre, so i=2 lands at the
                // right (px = centre + radius, py = centre), which makes the order clockwise on
                // screen.
                double angle = (90.0 - 360.0 / 8 * i) * 0.01745329;
                float px = centreX + (float) (Math.cos(angle) * radius);
                float py = centreY - (float) (radius * Math.sin(angle));

                // The difference does not wrap around. With selectedIndex 5, dots 2, 3 and 4 get
                // 60, 40 and 20, and dots 0, 1, 6 and 7 get 65. With selectedIndex 1, only dot 0
                // gets 20.
                int fade = i - selectedIndex;
                int color = style.color;
                // The current dot keeps the base colour, the three before it and all others are adjusted by different amounts
                if (fade == -3) {
                    color = ColorUtils.adjust(style.color, 60);
                } else if (fade == -2) {
                    color = ColorUtils.adjust(style.color, 40);
                } else if (fade == -1) {
                    color = ColorUtils.adjust(style.color, 20);
                } else if (fade != 0) {
                    color = ColorUtils.adjust(style.color, 65);
                }

                paint.setColor(color);
                paint.setStyle(Paint.Style.FILL);
                // Each dot's radius is one fifth of the ring radius.
                canvas.drawCircle(px, py, radius / 5f, paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The radius is half the smaller side, capped at style.maxRadius. For a 1080×1920 view
        // with maxRadius 200, 540 is capped to 200, which gives bounds 340..740 across and
        // 760..1160 down.
        float radius = h > w ? w / 2f : h / 2f;
        if (radius > style.maxRadius) {
            radius = style.maxRadius;
        }

        // The integer division happens before the conversion to float, so an odd width such as
        // 1081 gives 540.
        float centreX = w / 2;
        float centreY = h / 2;

        bounds.left = centreX - radius;
        bounds.top = centreY - radius;
        bounds.right = centreX + radius;
        bounds.bottom = centreY + radius;
    }

    public boolean contains(float x, float y) {
        // The comparisons are strict, so points on the edges fall outside. The test covers the
        // whole square, not just the circle, so touches in the corners also count.
        return x > bounds.left && x < bounds.right && y > bounds.top && y < bounds.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Down and move events track whether the pointer is inside the bounds. pressed drives the
        // highlight drawn in onDraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = contains(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                pressed = contains(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // pressed is cleared before the redraw so the highlight disappears. The cancel
                // listener fires only when the finger lifts inside the bounds.
                pressed = false;
                if (contains(x, y)) {
                    // Released inside the button: notify the cancel listener
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
                invalidate();
                break;
        }

        super.onTouchEvent(event);
        // Returning true consumes the gesture, so later move and up events keep arriving here.
        return true;
    }

    public void hide() {
        // After the first 100 the view stays attached and only fading is set. Before that it is
        // detached right away. If the view has no parent, as before show, nothing is removed.
        if (elapsed > 100L) {
            fading = true;
        } else {
            // Immediately stop animation
            handler.removeCallbacks(hideTask);

            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }
    }

    public void show(MainActivity activity) {
        // The view is added as a match-parent content view, so it must not already have a parent
        // when show is called.
        activity.addContentView(this, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startTime = System.currentTimeMillis();
        elapsed = 0L;
        fading = false;

        selectedIndex = 0;
        // hideTask runs synchronously here, after the timing and selection state has been reset.
        hideTask.run();
        this.requestFocus();
    }


}
