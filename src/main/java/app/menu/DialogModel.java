/*
 * Draws a modal dialog as one full-screen view and handles its own touches. layoutIn derives the
 * panel, a viewport for the items and the button bounds from the content size, and stores item
 * rects in scrolled item coordinates. onDraw paints the scrim, panel, toolbar, items clipped to
 * the viewport and offset by scroll, a scroll bar and the buttons. onTouchEvent tells drags from
 * taps, and tap hit-tests those same rects. Layout runs from onSizeChanged and refresh; items
 * added after a layout are neither drawn nor tappable until the next one.
 */
package app.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.widget.LayoutCell;
import core.AppContext;
import icons.ItemIcon;
import model.ItemSource2;
import model.ListSource;
import model.TextSource;
import util.ColorUtils;
import widget.ButtonBar;
import widget.DialogButton;
import widget.OnButtonPressListener;
import widget.ToolbarTitle;

/**
 * A custom-drawn dialog, shown as an overlay over the activity's content: a scrim, a panel with
 * the toolbar title, the items (in one column, or in a grid of pictures) and the buttons. The items
 * scroll by dragging when they do not fit. A tap on an item goes to the short-press listener, else
 * to the item's select(); a tap on a button to the button listener; a tap outside the panel to the
 * scrim listener.
 */
public final class DialogModel extends View {
    /**
     * Translucent black painted over the whole view behind the panel.
     */
    private static final int SCRIM = 0x99000000;

    public final AppContext context;
    public final TextSource source;
    /**
     * Above 1, the items form a grid of equal cells; 1 or less gives one column of rows.
     */
    public final int columns;
    public final ArrayList<DialogItem> items = new ArrayList<>();
    /** The item rects, relative to the top left of the scrolled item area. */
    public final ArrayList<RectF> itemRects = new ArrayList<>();
    /**
     * Both are in view coordinates, set by layoutIn; the viewport is the visible item area, below
     * the toolbar and above the buttons.
     */
    public final RectF panel = new RectF();
    public final RectF viewport = new RectF();
    public ToolbarTitle toolbar;
    public ButtonBar buttonBar;
    /** The panel's width in dp, at most the content's width less the margins. */
    public int preferredWidth = 360;
    public OnButtonPressListener buttonListener;
    public DialogItemClickHandler itemClickHandler;
    public ListItemClickHandler listItemClickHandler;
    public DialogDismissHandler scrimListener;
    /**
     * Total item height in pixels; scroll stays between 0 and contentHeight minus the viewport
     * height.
     */
    public float contentHeight;
    public float scroll;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint bodyPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF scratch = new RectF();
    /**
     * Vertical distance in pixels a finger must move before a touch in the viewport becomes a
     * drag.
     */
    private final float touchSlop;
    /**
     * The last size given to layoutIn, kept so refresh can lay out again; 0 until the first
     * layout.
     */
    private int layoutWidth;
    private int layoutHeight;
    private float downX;
    private float downY;
    /**
     * Scroll at ACTION_DOWN; a drag sets scroll from this plus the finger's total offset, not step
     * by step.
     */
    private float downScroll;
    private boolean dragging;

    public DialogModel(AppContext context, TextSource source) {
        this(context, source, 1);
    }

    public DialogModel(AppContext context, TextSource source, int columns) {
        super(context.activity);
        this.context = context;
        this.source = source;
        this.columns = columns;
        bodyPaint.setTextSize(14f * context.scale);
        touchSlop = ViewConfiguration.get(context.activity).getScaledTouchSlop();
        setFocusableInTouchMode(true);
    }

    public void setToolbar(ToolbarTitle toolbar) {
        this.toolbar = toolbar;
    }

    public void setPreferredWidth(int width) {
        preferredWidth = width;
    }

    public void add(DialogItem item) {
        items.add(item);
    }

    /** The first item whose tag is the given one, or null. */
    public DialogItem findItem(String tag) {
        // tag must be non-null; an item whose getTag returns null never matches.
        for (DialogItem item : items) {
            if (tag.equals(item.getTag())) {
                return item;
            }
        }
        return null;
    }

    public List<DialogItem> getDialogItems() {
        // Returns the live list, so changes through it reach the dialog, and its layout after a
        // refresh.
        return items;
    }

    public void clearSelection() {
        for (DialogItem item : items) {
            item.setSelected(false);
        }
    }

    public void setButtonContainer(ButtonBar buttons) {
        buttonBar = buttons;
    }

    public void setOnButtonPressListener(OnButtonPressListener listener) {
        buttonListener = listener;
    }

    public void setOnItemShortPressListener(DialogItemClickHandler listener) {
        // The two short-press listeners exclude each other: setting one clears the other.
        itemClickHandler = listener;
        listItemClickHandler = null;
    }

    public void setOnItemShortPressListener(ListItemClickHandler listener) {
        listItemClickHandler = listener;
        itemClickHandler = null;
    }

    public void setOnScrimPressListener(DialogDismissHandler listener) {
        scrimListener = listener;
    }

    /** Adds the dialog over the activity's content, like CircularMenuView.show. */
    public void show() {
        // Added only once; calling show again only requests focus.
        if (getParent() == null) {
            context.activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        requestFocus();
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /** Lays the items out again (after a label, value or state changed) and redraws. */
    public void refresh() {
        // Before the first layout there is no size to reuse, so only a redraw is requested and
        // onSizeChanged lays out later.
        if (layoutWidth > 0) {
            layoutIn(getContext(), layoutWidth, layoutHeight);
        }
        invalidate();
    }

    /** Lays the panel, items and buttons out in a content area of width by height pixels. */
    public void layoutIn(Context context, int width, int height) {
        // A zero or negative size is ignored, keeping the previous layout and stored size.
        if (width <= 0 || height <= 0) {
            return;
        }
        layoutWidth = width;
        layoutHeight = height;
        float s = this.context.scale;
        float margin = 16f * s;
        float pad = 12f * s;
        // Example at scale 2 in a 1080 px wide area: the margin is 32, so the panel width is
        // min(1016, 720) = 720 px.
        float panelWidth = Math.min(width - 2f * margin, preferredWidth * s);
        float toolbarHeight = toolbar == null ? 0f : toolbar.source.textSize * s + 2f * pad;
        boolean hasButtons = buttonBar != null && !buttonBar.buttons.isEmpty();
        // Of the three paddings, one goes above and one below the buttons, so each button is one
        // text size plus one padding tall.
        float buttonHeight = hasButtons ? buttonBar.source.textSize * s + 3f * pad : 0f;
        float innerWidth = panelWidth - 2f * pad;

        // Rebuilt in item order, so index i of itemRects and items refers to the same item.
        itemRects.clear();
        float y = 0f;
        if (columns > 1) {
            // Grid cells are square unless some item is a layout preview.
            float cellWidth = innerWidth / columns;
            float cellHeight = cellWidth;
            for (DialogItem item : items) {
                // One preview item gives every cell the content area's height-to-width ratio,
                // clamped to 0.5–2; a 1080 by 1920 area gives about 1.78, so cells are 1.78 times
                // as tall as wide.
                if (item.value() instanceof LayoutCell[]) {
                    // previews keep the content's shape
                    cellHeight = cellWidth * Math.max(0.5f, Math.min(2f, height / (float) width));
                    break;
                }
            }
            for (int i = 0; i < items.size(); i++) {
                // Cells fill row by row; with 3 columns, item 4 goes to column 1 of row 1.
                float left = (i % columns) * cellWidth;
                float top = (i / columns) * cellHeight;
                itemRects.add(new RectF(left, top, left + cellWidth, top + cellHeight));
                // Ends as the bottom of the last row, and stays 0 when there are no items.
                y = top + cellHeight;
            }
        } else {
            for (DialogItem item : items) {
                float h = rowHeight(item, innerWidth);
                itemRects.add(new RectF(0f, y, innerWidth, y + h));
                y += h;
            }
        }
        contentHeight = y;

        // Height left for the items after the margins, toolbar and buttons, clamped to 0 on very
        // small areas.
        float room = Math.max(0f, height - 2f * margin - toolbarHeight - buttonHeight);
        // Short content shrinks the panel; long content fills the room and scrolls.
        float visible = Math.min(contentHeight, room);
        // Without buttons, one padding closes the panel below the items instead.
        float panelHeight = toolbarHeight + visible + buttonHeight + (hasButtons ? 0f : pad);
        float left = (width - panelWidth) / 2f;
        float top = (height - panelHeight) / 2f;
        panel.set(left, top, left + panelWidth, top + panelHeight);
        viewport.set(left + pad, top + toolbarHeight, left + pad + innerWidth, top + toolbarHeight + visible);

        if (hasButtons) {
            // Each button starts at its column and covers span columns, inset by half a padding on
            // each side so that neighbours are one padding apart.
            float columnWidth = innerWidth / buttonBar.columns();
            for (DialogButton button : buttonBar.buttons) {
                float bl = viewport.left + button.column * columnWidth;
                button.bounds.set(bl + pad / 2f, viewport.bottom + pad, bl + button.span * columnWidth - pad / 2f, panel.bottom - pad);
            }
        }
        // Clamps the current scroll again to the new content and viewport, for example after items
        // were removed.
        scrollTo(scroll);
        invalidate();
    }

    /** Scrolls the items to this offset, kept within the content. */
    private void scrollTo(float offset) {
        // With content 500 and a 300 px viewport, scroll can range from 0 to 200; content shorter
        // than the viewport gives a negative bound, and max pins scroll at 0.
        scroll = Math.max(0f, Math.min(offset, contentHeight - viewport.height()));
    }

    /**
     * Height of a one-column row: the label line plus the item's measured body. It is at least the
     * 32 dp side when the row shows an icon, check box or picture, and 8 dp of padding is added
     * above and below.
     */
    private float rowHeight(DialogItem item, float width) {
        float s = context.scale;
        float pad = 8f * s;
        float side = 32f * s;
        float textWidth = width - 2f * pad;
        // An icon at the left takes its side plus a padding from the text width.
        if (item.getIcon() != null) {
            textWidth -= side + pad;
        }
        // Boolean items whose group is set and is not exactly TextSource get a check box, which
        // takes another side plus padding.
        boolean box = item.value() instanceof Boolean && item.getGroup() != null
                && item.getGroup().getClass() != TextSource.class;
        if (box) {
            textWidth -= side + pad;
        }
        String label = item.getLabel();
        float h = 0f;
        if (label != null && !label.isEmpty()) {
            labelPaint.setTextSize(textSize(item));
            h = labelPaint.getFontSpacing();
        }
        // The width is kept at 1 or more, so measureHeight never gets zero or a negative width in
        // a narrow panel.
        h += item.measureHeight(bodyPaint, Math.max(1f, textWidth));
        // An Integer value with nothing measured counts as a picture, like a layout preview, and
        // gets the full side height.
        boolean picture = item.value() instanceof LayoutCell[] || item.value() instanceof Integer && h == 0f;
        if (item.getIcon() != null || box || picture) {
            h = Math.max(h, side);
        }
        // Example at scale 2 with a 40 px label line, no body and an icon: max(40, 64) + 32 = 96
        // px.
        return h + 2f * pad;
    }

    private float textSize(DialogItem item) {
        // Items without a group take their text size from the dialog's own source.
        ItemOwner group = item.getGroup() != null ? item.getGroup() : source;
        return group.getTextSize() * context.scale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change lays out again, which also gives the first layout once the view has
        // been measured.
        layoutIn(getContext(), w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float s = context.scale;
        float pad = 12f * s;
        canvas.drawColor(SCRIM);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(source.backgroundColor);
        canvas.drawRoundRect(panel, 8f * s, 8f * s, paint);

        if (toolbar != null) {
            // The toolbar band runs from the panel top to the viewport top and is rounded like the
            // panel.
            scratch.set(panel.left, panel.top, panel.right, viewport.top);
            paint.setColor(toolbar.source.backgroundColor);
            canvas.drawRoundRect(scratch, 8f * s, 8f * s, paint);
            labelPaint.setColor(toolbar.source.textColor);
            labelPaint.setTextSize(toolbar.source.textSize * s);
            drawText(canvas, toolbar.text, panel.left + pad, scratch.centerY(), scratch.width() - 2f * pad);
        }

        canvas.save();
        // Items are drawn in item coordinates: translating by the viewport origin less scroll puts
        // them in place, and the clip hides whatever lies outside the viewport.
        canvas.clipRect(viewport);
        canvas.translate(viewport.left, viewport.top - scroll);
        for (int i = 0; i < items.size() && i < itemRects.size(); i++) {
            RectF rect = itemRects.get(i);
            // Only rects that overlap the visible range are drawn; with scroll 200 and a 300 px
            // viewport, that is items touching 200 to 500.
            if (rect.bottom >= scroll && rect.top <= scroll + viewport.height()) {
                drawItem(canvas, items.get(i), rect);
            }
        }
        canvas.restore();

        if (contentHeight > viewport.height() && contentHeight > 0f) {
            // scroll bar
            float barTop = viewport.top + viewport.height() * scroll / contentHeight;
            float barHeight = viewport.height() * viewport.height() / contentHeight;
            paint.setColor(ColorUtils.adjust(source.textColor, 60));
            canvas.drawRect(viewport.right + 3f * s, barTop, viewport.right + 6f * s, barTop + barHeight, paint);
        }

        if (buttonBar != null) {
            for (DialogButton button : buttonBar.buttons) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(button.source.backgroundColor);
                canvas.drawRoundRect(button.bounds, 4f * s, 4f * s, paint);
                labelPaint.setColor(button.source.textColor);
                labelPaint.setTextSize(button.source.textSize * s);
                // Button text is centred by its measured width, and drawText cuts it to the
                // button's width.
                float w = labelPaint.measureText(button.text);
                drawText(canvas, button.text, button.bounds.centerX() - w / 2f, button.bounds.centerY(), button.bounds.width());
            }
        }
    }

    /** Draws one line of text, vertically centred on centreY, cut to width. */
    private void drawText(Canvas canvas, String text, float x, float centreY, float width) {
        if (text == null) {
            return;
        }
        // breakText counts how many characters fit the width; the rest is cut off without an
        // ellipsis.
        int n = labelPaint.breakText(text, true, Math.max(0f, width), null);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs on centreY; ascent is
        // negative, so ascent -30 and descent 8 put the baseline 11 px below centreY.
        canvas.drawText(text, 0, n, x, centreY - (fm.ascent + fm.descent) / 2f, labelPaint);
    }

    private void drawItem(Canvas canvas, DialogItem item, RectF rect) {
        float s = context.scale;
        float pad = 8f * s;
        float side = 32f * s;
        // Colours come from the item's group, or from the dialog source for items without one.
        ItemOwner group = item.getGroup() != null ? item.getGroup() : source;
        int textColor = group.getTextColor();
        // Only ItemSource2 groups give the body text its own colour; other groups reuse the label
        // colour.
        int secondary = group instanceof ItemSource2 ? ((ItemSource2) group).secondaryColor : textColor;
        if (!item.isEnabled()) {
            textColor = ColorUtils.adjust(textColor, 60);
            secondary = ColorUtils.adjust(secondary, 60);
        }
        paint.setStyle(Paint.Style.FILL);
        // A background of 0 is transparent, so nothing is painted over the panel then.
        if (group.getBackgroundColor() != 0) {
            paint.setColor(group.getBackgroundColor());
            canvas.drawRect(rect, paint);
        }
        // Selection is a tint drawn over any group background.
        if (item.isSelected()) {
            paint.setColor(ColorUtils.adjust(source.textColor, 70));
            canvas.drawRect(rect, paint);
        }

        Object value = item.value();
        String label = item.getLabel();
        boolean noLabel = label == null || label.isEmpty();
        // A LayoutCell[] value is drawn only as a preview of the layout, without its label or
        // icon.
        if (value instanceof LayoutCell[]) {
            scratch.set(rect.left + pad, rect.top + pad, rect.right - pad, rect.bottom - pad);
            int line = group instanceof ListSource ? ((ListSource) group).lineColor : textColor;
            drawCells(canvas, (LayoutCell[]) value, scratch, item.isEnabled() ? line : ColorUtils.adjust(line, 60));
            return;
        }
        // An unlabelled Integer value is drawn as a swatch filling the cell; a selected swatch
        // also gets a stroked outline in the source's text colour.
        if (value instanceof Integer && noLabel) {
            // a colour swatch
            scratch.set(rect.left + pad, rect.top + pad, rect.right - pad, rect.bottom - pad);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((Integer) value);
            canvas.drawRect(scratch, paint);
            if (item.isSelected()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3f * s);
                paint.setColor(source.textColor);
                canvas.drawRect(scratch, paint);
            }
            return;
        }

        float x = rect.left + pad;
        float right = rect.right - pad;
        ItemIcon icon = item.getIcon();
        if (icon != null) {
            scratch.set(x, rect.top + pad, x + side, rect.top + pad + side);
            icon.draw(canvas, scratch, paint);
            x += side + pad;
        }
        // A group of the plain TextSource class (a heading) shows its caption only.
        if (value instanceof Boolean && group.getClass() != TextSource.class) {
            // a check box at the right
            float boxSide = 20f * s;
            // The 20 dp box is centred vertically in the row, and the text area then ends a full
            // 32 dp side plus a padding before the right edge.
            float cy = rect.centerY();
            scratch.set(right - boxSide, cy - boxSide / 2f, right, cy + boxSide / 2f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f * s);
            paint.setColor(textColor);
            canvas.drawRect(scratch, paint);
            // A true value fills the box, inset by 4 dp.
            if ((Boolean) value) {
                paint.setStyle(Paint.Style.FILL);
                scratch.inset(4f * s, 4f * s);
                canvas.drawRect(scratch, paint);
            }
            right -= side + pad;
        }
        float y = rect.top + pad;
        // The label takes one line of font spacing; the body layout starts below it, or at the top
        // padding when there is no label.
        if (!noLabel) {
            labelPaint.setTextSize(textSize(item));
            labelPaint.setColor(textColor);
            float line = labelPaint.getFontSpacing();
            drawText(canvas, label, x, y + line / 2f, right - x);
            y += line;
        }
        StaticLayout layout = item.getLayout();
        if (layout != null) {
            // The layout's paint is recoloured on every draw, so its colour follows the enabled
            // state.
            layout.getPaint().setColor(secondary);
            canvas.save();
            canvas.translate(x, y);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /** A small drawing of a layout's cells in rect. */
    private void drawCells(Canvas canvas, LayoutCell[] cells, RectF rect, int color) {
        float s = context.scale;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * s);
        paint.setColor(color);
        for (LayoutCell cell : cells) {
            // Cell bounds are fractions of the rect: on a 100 px wide rect at scale 2, left 0.5
            // and right 1 draw from 52 to 98, so adjacent cells are 2s apart.
            canvas.drawRect(rect.left + cell.left * rect.width() + s, rect.top + cell.top * rect.height() + s,
                    rect.left + cell.right * rect.width() - s, rect.top + cell.bottom * rect.height() - s, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down records where the touch began and the scroll at that moment; a drag is
                // measured from these.
                downX = x;
                downY = y;
                downScroll = scroll;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after vertical movement beyond the slop, from a touch that
                // began in the viewport, and only when the content overflows; once started, it
                // lasts the whole gesture even outside the viewport.
                if (!dragging && Math.abs(y - downY) > touchSlop && viewport.contains(downX, downY)
                        && contentHeight > viewport.height()) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up 40 px from the down point raises scroll by 40, bringing
                    // later items into view.
                    scrollTo(downScroll - (y - downY));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that never became a drag counts as a tap at the lift point, even if it
                // moved beyond the slop while dragging was not allowed.
                if (!dragging) {
                    tap(x, y);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture without a tap.
                dragging = false;
                break;
        }
        // Every touch on the overlay is consumed, so nothing reaches the display below.
        return true;
    }

    private void tap(float x, float y) {
        // Outside the panel, only the scrim listener is told; with none set, the tap does nothing.
        if (!panel.contains(x, y)) {
            if (scrimListener != null) {
                scrimListener.onDismiss();
            }
            return;
        }
        if (buttonBar != null) {
            for (DialogButton button : buttonBar.buttons) {
                // Buttons are checked before items, and a hit consumes the tap even when no button
                // listener is set.
                if (button.bounds.contains(x, y)) {
                    if (buttonListener != null) {
                        buttonListener.onButtonPress(button);
                    }
                    return;
                }
            }
        }
        // Taps on the toolbar or on padding do nothing.
        if (!viewport.contains(x, y)) {
            return;
        }
        float cx = x - viewport.left;
        // The inverse of onDraw's translate: a tap 50 px below the viewport top with scroll 200 is
        // tested at item y 250.
        float cy = y - viewport.top + scroll;
        for (int i = 0; i < itemRects.size() && i < items.size(); i++) {
            if (itemRects.get(i).contains(cx, cy)) {
                // The DialogItemClickHandler comes first, then the ListItemClickHandler; only with
                // neither set does the item select itself, and the boolean result is ignored.
                if (itemClickHandler != null) {
                    itemClickHandler.onItemSelected(i);
                } else if (listItemClickHandler != null) {
                    listItemClickHandler.onItemSelected(i);
                } else {
                    items.get(i).select();
                }
                // Redrawn so that a changed selection or value shows; row sizes stay as they are
                // until refresh.
                invalidate();
                return;
            }
        }
    }
}
