/*
 * Told the position of a tapped dialog item; DialogModel ignores the result.
 */
package app.menu;

public interface DialogItemClickHandler {
    boolean onItemSelected(int position);
}
