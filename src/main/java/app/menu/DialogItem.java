package app.menu;

import android.text.StaticLayout;
import android.text.TextPaint;

import icons.ItemIcon;

/** One entry of a DialogModel. The dialog draws it from what it exposes here. */
public interface DialogItem {
    String getLabel();

    String getTag();

    ItemOwner getGroup();

    ItemIcon getIcon();

    StaticLayout getLayout();

    float measureHeight(TextPaint textPaint, float width);

    void setSelected(boolean selected);

    boolean isSelected();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    Object value();

    void select();
}
