/*
 * Sends a chosen dialog item to the holder's listener. The model's selection is cleared, the item
 * at the position is selected and its position, String value and label go to onItemChosen.
 * onDismiss closes the model.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogModel;
import app.settings.ui.DialogHolder;

public final class DialogItemCallback implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder holder;

    public DialogItemCallback(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onItemSelected(int position) {
        if (this.holder.listener != null) {
            DialogModel model = this.holder.model;
            // Clearing first leaves at most the new item marked. If no item is returned, false
            // follows with the selection empty.
            model.clearSelection();
            DialogItem item = model.getDialogItems().get(position);
            if (item != null) {
                item.select();
                this.holder.listener.onItemChosen(position, (String) item.value(), item.getLabel());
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
