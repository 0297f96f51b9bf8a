package app.settings.ui;

import app.menu.DialogItem;
import app.menu.DialogDismissHandler;
import app.menu.DialogItemClickHandler;

/** @noinspection ClassCanBeRecord*/
public final class DialogItemSelectHandler implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder owner;

    public DialogItemSelectHandler(DialogHolder owner) { this.owner = owner; }

    @Override
    public boolean onItemSelected(int position) {
        // With no callback nothing happens and false is returned. Otherwise the item is selected
        // before the callback receives its position, value and label.
        if (owner.listener != null) {
            owner.model.clearSelection();
            DialogItem item = owner.model.getDialogItems().get(position);
            if (item != null) {
                item.select();
                owner.listener.onItemChosen(position, (String) item.value(), item.getLabel());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDismiss() { owner.model.dismiss(); }
}
