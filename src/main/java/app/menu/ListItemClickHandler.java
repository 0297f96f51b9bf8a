/*
 * Callback that receives the position of a list item the user selected.
 */
package app.menu;

public interface ListItemClickHandler {
    void onItemSelected(int position);
}
