package app.menu;

/** A dialog that an item opens and that reports the chosen value to its listener. */
public interface MenuScreen {
    void show();

    void setListener(ItemClickCallback listener);

    void relayout();

    void dismiss();

    void setValue(Object value);
}
