/*
 * Reports a selected dialog item to the holder's listener. It clears the model's selection,
 * selects the item at the position and passes the position, String value and label. onDismiss
 * closes the holder's model.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogModel;
import app.settings.ui.DialogHolder;

public final class DialogItemReporter implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder holder;

    public DialogItemReporter(DialogHolder holder) {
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
                // The listener is called after the item is marked, and true is returned only on
                // this path.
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
