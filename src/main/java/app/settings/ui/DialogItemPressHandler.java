package app.settings.ui;

import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogItemPressListener;

/** @noinspection ClassCanBeRecord*/
public final class DialogItemPressHandler implements DialogItemPressListener, DialogItemClickHandler {
    public final DialogHolder owner;

    public DialogItemPressHandler(DialogHolder owner) { this.owner = owner; }

    @Override
    public boolean onItemPressed(int id) {
        // With no callback the press is ignored and reported as unhandled (false). prepare() runs
        // before the items are read.
        if (owner.callback != null) {
            owner.model.prepare();
            DialogItem item = owner.model.getDialogItems().get(id);
            // A null entry at this position also returns false, and no selection or callback
            // happens.
            if (item != null) {
                item.select();
                owner.callback.onItemClick(id, item.value(), item.getTitle());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDialogCancel(int result) { owner.model.dismiss(); }
}
