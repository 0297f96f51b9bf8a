package app.menu;

/** An item's group: the style it is drawn in. */
public interface ItemOwner {
    int getTextColor();

    int getBackgroundColor();

    /** Text size in dp. */
    float getTextSize();
}
