package app.menu;

/** Told which entry of a list was chosen: its position, value and label. */
public interface ItemClickCallback {
    void onItemChosen(int position, String value, String label);

    void onItemChosen(int position, int value, String label);

    /** A value of either kind (DialogValueItemSelector passes it uncast). */
    default void onItemChosen(int position, Object value, String label) {
        if (value instanceof Integer) {
            onItemChosen(position, ((Integer) value).intValue(), label);
        } else {
            onItemChosen(position, (String) value, label);
        }
    }
}
