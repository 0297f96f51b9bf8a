/*
 * Reacts to a pick in the holder's dialog list. With a listener present it resets the selection,
 * selects the picked item and reports its position, String value and label. Dismissal closes the
 * holder's model.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogModel;
import app.settings.ui.DialogHolder;

public final class DialogItemChooser implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder holder;

    public DialogItemChooser(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onItemSelected(int position) {
        // No listener means no selection change and a false result. The value is cast to String,
        // so other types throw.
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
