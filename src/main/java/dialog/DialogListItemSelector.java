/*
 * Handles a pick in a SelectionScreen's dialog. When a listener is set, it unmarks every item in
 * the model's list and reports the picked position and the item's Integer value with an empty
 * label. It does not mark the picked item and returns nothing. Dismissal closes the dialog.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogModel;
import app.menu.ListItemClickHandler;
import app.settings.ui.SelectionScreen;

import java.util.ArrayList;

public final class DialogListItemSelector implements ListItemClickHandler, DialogDismissHandler {
    public final SelectionScreen holder;

    public DialogListItemSelector(SelectionScreen holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemSelected(int position) {
        if (this.holder.listener != null) {
            DialogModel model = this.holder.dialog;
            ArrayList<DialogItem> dialogItems = model.items;
            DialogItem item;
            // Walks the model's items field directly and calls setSelected(false) on each entry.
            // An empty list skips the loop.
            for (int i = 0; i < dialogItems.size(); i++) {
                item = dialogItems.get(i);
                item.setSelected(false);
            }
            // This lookup goes through getDialogItems(), not the items field looped over above.
            // The value must be an Integer.
            item = model.getDialogItems().get(position);
            if (item != null) {
                this.holder.listener.onItemChosen(position, ((Integer) item.value()).intValue(), "");
            }
        }
    }

    @Override
    public final void onDismiss() {
        this.holder.dialog.dismiss();
    }
}
