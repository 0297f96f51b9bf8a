/*
 * Wraps a setting whose value is picked on a separate MenuScreen. select() registers the item as
 * the screen's callback and shows the screen. The screen then calls one of the onItemChosen
 * overloads, which store the value, push it back to the screen, dismiss it and notify the
 * listener. A String choice also replaces the label and drops the cached layout. An int choice
 * keeps the label and is drawn as a colour swatch through getIcon.
 */
package dialog;

import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.menu.DialogItem;
import app.menu.ItemClickCallback;
import app.menu.ItemListener;
import app.menu.ItemOwner;
import app.menu.MenuScreen;
import app.settings.ui.ChoiceList;
import icons.ItemIcon;

/**
 * A setting chosen through a MenuScreen (the colour picker, or a ChoiceList): a tap opens the
 * screen at the current value; a choice sets the value, closes the screen and tells the listener.
 * A colour value is shown as a swatch, a list's value by its label.
 */
public final class OptionItem implements DialogItem, ItemClickCallback {
    public final ItemListener listener;
    public final ItemOwner source;
    public final String caption;
    public final MenuScreen screen;
    public Object value;
    public String label;
    public boolean enabled = true;
    public boolean selected;
    public StaticLayout layout;

    public OptionItem(ItemListener listener, ItemOwner source, String caption, MenuScreen screen, Object value) {
        this.listener = listener;
        this.source = source;
        this.caption = caption;
        this.screen = screen;
        this.value = value;
        // Only a ChoiceList supplies a label, and value must then be a String; for any other
        // screen the label stays null and measureHeight gives 0.
        if (screen instanceof ChoiceList) {
            label = ((ChoiceList) screen).textLabel((String) value);
        }
    }

    @Override
    public void select() {
        if (enabled) {
            // Registering before show() routes the screen's choice back to this item.
            screen.setListener(this);
            screen.show();
        }
    }

    @Override
    public void onItemChosen(int position, String value, String label) {
        this.label = label;
        layout = null;
        choose(value);
    }

    @Override
    public void onItemChosen(int position, int value, String label) {
        choose(value);
    }

    /**
     * The value is set before the listener runs, so a listener reading value() sees the new
     * choice; the listener is passed an empty id.
     */
    private void choose(Object value) {
        this.value = value;
        screen.setValue(value);
        screen.dismiss();
        if (listener != null) {
            listener.onToggleChanged("");
        }
    }

    @Override
    public String getLabel() {
        return caption;
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public ItemOwner getGroup() {
        return source;
    }

    /** A colour value as a swatch. */
    @Override
    public ItemIcon getIcon() {
        if (!(value instanceof Integer)) {
            return null;
        }
        // The lambda reads the value field when it draws, not when it is created.
        return (canvas, rect, paint) -> {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((Integer) value);
            canvas.drawRect(rect, paint);
        };
    }

    @Override
    public StaticLayout getLayout() {
        return layout;
    }

    @Override
    public float measureHeight(TextPaint textPaint, float width) {
        if (label == null) {
            return 0f;
        }
        if (layout == null) {
            // The layout is cached until a new label clears it; the width is cut to whole pixels,
            // so 120.7 becomes 120.
            layout = StaticLayout.Builder.obtain(label, 0, label.length(), textPaint, (int) width)
                    .setIncludePad(false).build();
        }
        return layout.getLineBottom(layout.getLineCount() - 1);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Object value() {
        return value;
    }
}
