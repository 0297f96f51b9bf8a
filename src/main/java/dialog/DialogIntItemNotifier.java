/*
 * Passes a tap in a holder's dialog list on to the holder's listener. onItemSelected clears the
 * model's selection, marks the tapped item and reports its position, its value as an int and its
 * label. onDismiss only closes the holder's model.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogModel;
import app.settings.ui.DialogHolder;

public final class DialogIntItemNotifier implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder holder;

    public DialogIntItemNotifier(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onItemSelected(int position) {
        // With no listener, the selection is left alone and false is returned. The item's value
        // must be an Integer or the cast throws.
        if (this.holder.listener != null) {
            DialogModel model = this.holder.model;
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
