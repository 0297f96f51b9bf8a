/*
 * A checkable list item. When the item is enabled, select flips checked and reports the item's tag
 * to the listener, and value returns checked as a Boolean. The first constructor takes a listener,
 * tag and body text. The second takes an icon, with an empty tag and text and no listener.
 * measureHeight builds a StaticLayout from text once and caches it, then returns the bottom of the
 * last line.
 */
package app.menu;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import icons.ItemIcon;
import model.ItemSource;

// Compound item with optional icon, title text, and body text
public final class TextLayoutItem implements DialogItem {

    public final String tag;
    public final ItemListener listener;
    public final ItemOwner group;
    public final String title;
    public final String text;
    public StaticLayout layout;
    public ItemIcon icon;
    /**
     * checked is the toggle state changed by select and returned by value. selected is separate
     * and changes only through setSelected.
     */
    public boolean checked;
    public boolean selected;
    public boolean enabled;

    /**
     * The checked argument sets the initial checked state. Every item built here starts enabled,
     * and only setEnabled changes that.
     */
    public TextLayoutItem(ItemListener listener, String tag, ItemOwner group, String title, String text, boolean checked) {
        // icon stays null here. text must be non-null because measureHeight reads its length.
        this.tag = tag;
        this.listener = listener;
        this.group = group;
        this.title = title;
        this.text = text;
        this.checked = checked;
        this.enabled = true;
    }

    public TextLayoutItem(ItemSource group, ItemIcon icon, String title, boolean checked) {
        tag = "";
        // With no listener, toggles on this item notify nobody. text is empty rather than null, so
        // measureHeight can still read its length.
        listener = null;
        this.group = group;
        this.icon = icon;
        this.title = title;
        text = "";
        this.checked = checked;
        this.enabled = true;
    }

    @Override
    public String getLabel() {
        return title;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public ItemOwner getGroup() {
        return group;
    }


    @Override
    public Boolean value() {
        // checked is autoboxed to match the Boolean return type.
        return checked;
    }

    @Override
    public void select() {
        // A disabled item ignores select completely: checked does not flip and no callback is
        // made. The callback runs after the flip, so checked already holds the new state.
        if (enabled) {
            checked = !checked;

            // Inform listener that item has been changed
            if (listener != null) {
                listener.onToggleChanged(tag);
            }
        }
    }

    @Override
    public StaticLayout getLayout() {
        return layout;
    }

    @Override
    public float measureHeight(TextPaint textPaint, float width) {
        // The layout is built once, at the first width. On API 23 and above it uses the builder
        // and below that the constructor; both use normal alignment, no extra spacing and no font
        // padding.
        if (layout == null) {
            if (Build.VERSION.SDK_INT >= 23) {
                layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, (int) width)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, 1f)
                        .setIncludePad(false)
                        .build();
            } else {
                layout = new StaticLayout(text, textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            }
        }

        float y = 0f;
        // Each pass overwrites y, so only the last line's baseline plus descent is returned.
        for (int i=0; i<layout.getLineCount(); i++) {
            y = layout.getLineBaseline(i) + layout.getLineDescent(i);
        }

        return y;
    }

    @Override
    public void setSelected(boolean selected) {
        // This changes only selected and leaves checked as it is.
        this.selected = selected;
    }

    @Override
    public ItemIcon getIcon() {
        return icon;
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
}
