package app.settings.ui;

import app.menu.DialogModel;
import app.menu.ItemListener;
import app.menu.TextLayoutItem;

/**
 * The full page's item listener. Kind 9 (show decimals) keeps small decimals enabled only while
 * show decimals is on; every kind then lays the page out again.
 */
public final class ItemClickHandler implements ItemListener {
    public final SettingsPage controller;
    public final int kind;

    public ItemClickHandler(SettingsPage controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onToggleChanged(String id) {
        DialogModel page = controller.page;
        if (kind == 9) {
            TextLayoutItem display = (TextLayoutItem) page.findItem("show.decimals");
            TextLayoutItem compact = (TextLayoutItem) page.findItem("small.decimals");
            compact.enabled = display.value();
        }
        page.refresh();
    }
}
