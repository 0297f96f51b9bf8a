/*
 * A list item holding a title, body text, a tag and an icon drawable whose sides are 80 scaled
 * units. measureHeight builds a StaticLayout from the text the first time it is called and caches
 * it, then returns the bottom of the layout's last line. getLayout hands out that same cached
 * layout. Selected and enabled are plain flags set by their setters, and select only ever sets
 * selected.
 */
package app.menu;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import drawables.IconDrawable;
import theme.ColorScheme;
import icons.ItemIcon;
import model.ItemSource2;
import core.AppContext;

// An item having optional icon, text, and title
public final class IconTextItem implements DialogItem {
    /**
     * The constructor stores an ItemSource2 here, so that type must be assignable to ItemOwner.
     */
    public final ItemOwner group;
    public final String title;
    public final String text;
    public final Object tag;
    public final IconDrawable icon;
    /**
     * This stays null until the first measureHeight call, so getLayout returns null before then.
     */
    public StaticLayout layout;
    public boolean selected;
    public boolean enabled;

    public IconTextItem(AppContext context, ItemSource2 group, ColorScheme colorScheme, String title, String text, Object tag) {
        // Items built with this constructor start enabled.
        this(context, group, colorScheme, title, text, tag, true);
    }

    public IconTextItem(AppContext context, ItemSource2 group, ColorScheme colorScheme, String title, String text, Object tag, boolean enabled) {
        this.group = group;
        this.title = title;
        this.text = text;
        this.tag = tag;
        this.enabled = enabled;

        // The icon is square, with both sides equal to the scaled value of 80.
        float dim = context.scale(80.0f);
        this.icon = new IconDrawable(context, colorScheme, dim, dim);
    }

    @Override
    public String getLabel() {
        return title;
    }

    @Override
    public String getTag() {
        // The result is empty whatever tag holds. The stored tag is exposed through value instead.
        return "";
    }

    @Override
    public ItemOwner getGroup() {
        return group;
    }

    @Override
    public ItemIcon getIcon() {
        return icon;
    }

    @Override
    public StaticLayout getLayout() {
        return layout;
    }

    @Override
    public float measureHeight(TextPaint textPaint, float width) {
        // Calculate cached line layout
        if (layout==null) {
            // The layout is built once with the first width and reused even if a later call passes
            // another width. text must be non-null because text.length() is read. The builder
            // path runs only on API 23 and above.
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

        // Height is the bottom of the last line
        float y = 0f;
        // Each pass overwrites y, so only the last line counts. A last baseline of 40 with a
        // descent of 8 gives 48, and a layout with no lines gives 0.
        for (int i=0; i<layout.getLineCount(); i++) {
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
        // Unlike setSelected, this never clears the flag.
        selected = true;
    }
}
