/*
 * Holds a list setting's caption, key, current value and shown label, and opens its ChoiceList on
 * a tap. The list calls back through onItemChosen, which stores the value, replaces the label,
 * closes the list and passes this item's key to the listener. Two flags gate the tap: editable and
 * enabled must both be true for the list to open.
 */
package dialog;

import android.text.StaticLayout;
import android.text.TextPaint;

import app.menu.DialogItem;
import app.menu.ItemClickCallback;
import app.menu.ItemListener;
import app.menu.ItemOwner;
import app.settings.ui.ChoiceList;
import icons.ItemIcon;

/**
 * A setting chosen from a ChoiceList: its caption, with the chosen entry's label below it. A tap
 * opens the list when the item is editable and enabled; a choice sets the value and label, closes
 * the list and tells the listener.
 */
public final class SelectionItem implements DialogItem, ItemClickCallback {
    public final ItemListener listener;
    public final String key;
    public final ItemOwner source;
    public final String caption;
    public final ChoiceList list;
    public String label;
    public Object value;
    /**
     * Checked together with enabled in select(); clearing either one keeps the list closed.
     */
    public boolean editable = true;
    public boolean enabled = true;
    public boolean selected;
    public StaticLayout layout;

    public SelectionItem(ItemListener listener, String key, ItemOwner source, String caption, String label,
            ChoiceList list, Object value) {
        this.listener = listener;
        this.key = key;
        this.source = source;
        this.caption = caption;
        this.label = label;
        this.list = list;
        this.value = value;
    }

    /** Sets the shown label; the value stays. */
    public void setValue(String label) {
        this.label = label;
        // Dropping the layout makes the next measureHeight lay out the new label.
        layout = null;
    }

    @Override
    public void select() {
        if (editable && enabled) {
            list.setListener(this);
            list.show();
        }
    }

    @Override
    public void onItemChosen(int position, String value, String label) {
        // String and int choices take the same path; only the boxed type of the value differs.
        choose(value, label);
    }

    @Override
    public void onItemChosen(int position, int value, String label) {
        choose(value, label);
    }

    /**
     * The value is stored before the listener is told. A listener that reads it back through
     * findItem and value(), as the position format handler does, therefore sees the new choice.
     */
    private void choose(Object value, String label) {
        this.value = value;
        setValue(label);
        list.dismiss();
        if (listener != null) {
            // The key lets a single listener tell which item changed.
            listener.onToggleChanged(key);
        }
    }

    @Override
    public String getLabel() {
        return caption;
    }

    @Override
    public String getTag() {
        return key;
    }

    @Override
    public ItemOwner getGroup() {
        return source;
    }

    @Override
    public ItemIcon getIcon() {
        return null;
    }

    @Override
    public StaticLayout getLayout() {
        return layout;
    }

    @Override
    public float measureHeight(TextPaint textPaint, float width) {
        if (layout == null) {
            // The label must not be null here; the layout is cached until setValue clears it, and
            // the width is cut to whole pixels.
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
