package app.menu;

/** Told which entry of a list was chosen: its position, value and label. */
public interface ItemClickCallback {
    void onItemChosen(int position, String value, String label);

    void onItemChosen(int position, int value, String label);
}
