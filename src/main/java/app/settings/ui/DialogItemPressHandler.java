package app.settings.ui;

import app.menu.DialogItem;
import app.menu.DialogDismissHandler;
import app.menu.DialogItemClickHandler;

/** @noinspection ClassCanBeRecord*/
public final class DialogItemPressHandler implements DialogItemClickHandler, DialogDismissHandler {
    public final DialogHolder owner;

    public DialogItemPressHandler(DialogHolder owner) { this.owner = owner; }

    @Override
    public boolean onItemSelected(int position) {
        // With no callback the press is ignored and reported as unhandled (false). clearSelection()
        // runs before the items are read.
        if (owner.listener != null) {
            owner.model.clearSelection();
            DialogItem item = owner.model.getDialogItems().get(position);
            // A null entry at this position also returns false, and no selection or callback
            // happens.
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
