/*
 * Hands a row tap from the holder's dialog model to its listener. The model's selection is
 * cleared, the tapped item is selected and its position, String value and label are reported. A
 * dismiss closes the model.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogModel;
import app.settings.ui.DialogHolder;

public final class DialogItemClicker implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder holder;

    public DialogItemClicker(DialogHolder holder) {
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
                // Runs after select, so the listener already sees the item marked. The result is
                // true once reported.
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
