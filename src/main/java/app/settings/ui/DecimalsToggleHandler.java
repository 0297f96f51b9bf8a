/*
 * On a toggle change, kind 0 makes the small-decimals item's enabled flag follow the show-decimals
 * item's value, and any other kind refreshes the controller's page; the id argument is ignored.
 */
package app.settings.ui;

import app.menu.DialogModel;
import app.menu.ItemListener;
import app.menu.TextLayoutItem;

public final class DecimalsToggleHandler implements ItemListener {
    public final SettingsPage controller;
    public final int kind;

    public DecimalsToggleHandler(SettingsPage controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onToggleChanged(String id) {
        switch (kind) {
            case 0:
                DialogModel page = controller.page;
                TextLayoutItem display = (TextLayoutItem) page.findItem("show.decimals");
                TextLayoutItem compact = (TextLayoutItem) page.findItem("small.decimals");
                // Kind 0 writes only this flag and calls no refresh(); both findItem results are
                // cast to TextLayoutItem, so another item type throws ClassCastException.
                compact.enabled = display.value();
                break;
            default:
                controller.page.refresh();
                break;
        }
    }
}
