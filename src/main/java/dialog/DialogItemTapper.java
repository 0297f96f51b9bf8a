/*
 * Handles a tap on a row in the holder's dialog. The model's selection is cleared, that row's item
 * is selected and its position, String value and label are reported. onDismiss closes the model.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogModel;
import app.settings.ui.DialogHolder;

public final class DialogItemTapper implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder holder;

    public DialogItemTapper(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onItemSelected(int position) {
        // No listener means false and no change. The value cast fails for anything but a String.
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
