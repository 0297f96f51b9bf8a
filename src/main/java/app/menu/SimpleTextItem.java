/*
 * A text-only list item with no icon. Its three constructors make an item with a title and body
 * text, a titled item with no text, or an untitled item with a given enabled state. measureHeight
 * returns 0 when text is null. Otherwise it builds a StaticLayout once, caches it for getLayout,
 * and returns the bottom of the last line.
 */
package app.menu;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import icons.ItemIcon;
import model.ListSource;
import model.TextSource;

public final class SimpleTextItem implements DialogItem {
    public final ItemOwner group;
    public final String title;
    public final Object tag;
    /**
     * Two of the three constructors leave this null, which makes measureHeight return 0 and keeps
     * layout null.
     */
    public String text;
    public StaticLayout layout;
    public boolean selected;
    public boolean enabled;

    public SimpleTextItem(TextSource group, String title, String text, String tag) {
        // TextSource and ListSource are both stored as ItemOwner, so each must be a subtype of it.
        this.group = group;
        this.title = title;
        this.text = text;
        this.layout = null;
        this.tag = tag;
        this.enabled = true;
    }

    public SimpleTextItem(ItemOwner group, String title, Object tag) {
        this.group = group;
        this.title = title;
        this.text = null;
        this.layout = null;
        this.tag = tag;
        this.enabled = true;
    }

    public SimpleTextItem(ListSource group, Object tag, boolean enabled) {
        this.group = group;
        // The title is empty rather than null, so getLabel never returns null for items built
        // here.
        this.title = "";
        this.text = null;
        this.layout = null;
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public String getLabel() {
        return title;
    }

    @Override
    public String getTag() {
        // The result is empty whatever tag holds; value returns the stored tag.
        return "";
    }

    @Override
    public ItemOwner getGroup() {
        return group;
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
        if (text == null) {
            return 0f;
        }

        // Calculate cached line layout
        if (layout==null) {
            // The layout is built only once, at the first width passed in. It adds 1.0 of extra
            // line spacing, where the other items add 0.
            layout = new StaticLayout(text, textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        }

        // Height is the bottom of the last line
        float y = 0f;
        for (int i=0; i<layout.getLineCount(); i++) {
            // Each pass overwrites y, so the result is the baseline plus descent of the final
            // line.
            y = layout.getLineBaseline(i) + layout.getLineDescent(i);
        }

        return y;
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
        return tag;
    }

    @Override
    public void select() {
        // This sets selected to true and never toggles it.
        selected = true;
    }
}
