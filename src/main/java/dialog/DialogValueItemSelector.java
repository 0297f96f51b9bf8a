/*
 * Gives the holder's listener the chosen dialog item's value untouched. A tap clears the
 * selection, selects the item at the position and reports the position, raw value and label.
 * Dismissal closes the model.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogModel;
import app.settings.ui.DialogHolder;

public final class DialogValueItemSelector implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder holder;

    public DialogValueItemSelector(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onItemSelected(int position) {
        if (this.holder.listener != null) {
            DialogModel model = this.holder.model;
            model.clearSelection();
            DialogItem item = model.getDialogItems().get(position);
            if (item != null) {
                item.select();
                // No cast is applied, so values of any type, null included, reach the listener as
                // they are.
                this.holder.listener.onItemChosen(position, item.value(), item.getLabel());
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
