/*
 * Responds to a tap in the holder's dialog. The model's selection is cleared, the tapped item is
 * selected and its position, String value and label are sent to the listener. A dismiss closes the
 * model.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogModel;
import app.settings.ui.DialogHolder;

public final class DialogItemResponder implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder holder;

    public DialogItemResponder(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onItemSelected(int position) {
        // Skips everything and returns false when no listener is set. The item's value must be a
        // String.
        if (this.holder.listener != null) {
            DialogModel model = this.holder.model;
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
