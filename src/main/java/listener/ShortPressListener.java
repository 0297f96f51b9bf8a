package listener;

import app.menu.DialogItemClickHandler;
import app.settings.ui.SettingsPage;
import config.HostActivity;

/**
 * The full settings page's item taps: the tapped item acts (a toggle flips, a choice opens its
 * list); the page keeps no selection.
 */
public final class ShortPressListener implements DialogItemClickHandler {
    public final int kind;
    public final SettingsPage controller;
    public final HostActivity activity;

    public ShortPressListener(int kind, SettingsPage controller, HostActivity activity) {
        this.kind = kind;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public boolean onItemSelected(int position) {
        controller.page.getDialogItems().get(position).select();
        controller.page.clearSelection();
        return true;
    }
}
