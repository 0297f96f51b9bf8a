/*
 * Connects a DialogHolder's model to its listener. A tap clears the selection, selects the item at
 * that position and reports the position, its int value and its label. A dismiss closes the model.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogModel;
import app.settings.ui.DialogHolder;

public final class DialogIntItemSelector implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder holder;

    public DialogIntItemSelector(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onItemSelected(int position) {
        if (this.holder.listener != null) {
            DialogModel model = this.holder.model;
            // Clearing runs before select so the new mark is not wiped. When the item is null the
            // selection stays cleared and false is returned.
            model.clearSelection();
            DialogItem item = model.getDialogItems().get(position);
            if (item != null) {
                item.select();
                this.holder.listener.onItemChosen(position, ((Integer) item.value()).intValue(), item.getLabel());
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onDismiss() {
        this.holder.model.dismiss();
    }
}
