/*
 * Handles taps and dismissal for a holder's dialog. On a tap, when a listener exists, it leaves
 * only the tapped item selected and sends the position, the unboxed Integer value and the label.
 * Dismissal closes the model.
 */
package dialog;

import app.menu.DialogDismissHandler;
import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogModel;
import app.settings.ui.DialogHolder;

public final class DialogIntValueSelector implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder holder;

    public DialogIntValueSelector(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onItemSelected(int position) {
        // Returns true only when an item was found and reported. A value that is not an Integer
        // fails at the cast.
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
