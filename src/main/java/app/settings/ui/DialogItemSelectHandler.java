package app.settings.ui;

import app.menu.DialogItem;
import app.menu.DialogItemClickHandler;
import app.menu.DialogItemPressListener;

/** @noinspection ClassCanBeRecord*/
public final class DialogItemSelectHandler implements DialogItemPressListener, DialogItemClickHandler {
    public final DialogHolder owner;

    public DialogItemSelectHandler(DialogHolder owner) { this.owner = owner; }

    @Override
    public boolean onItemPressed(int id) {
        // With no callback nothing happens and false is returned. Otherwise the item is selected
        // before the callback receives its position, value and title.
        if (owner.callback != null) {
            owner.model.prepare();
            DialogItem item = owner.model.getDialogItems().get(id);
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
