/*
 * Responds to a toggle change by calling refresh() on the page of its SettingsPage controller. The
 * id argument is unused, and every kind value reaches the same refresh call.
 */
package app.settings.ui;

import app.menu.ItemListener;

public final class ActionHandler implements ItemListener {
    public final SettingsPage controller;
    public final int kind;

    public ActionHandler(SettingsPage controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onToggleChanged(String id) {
        switch (kind) {
            case 0:
                controller.page.refresh();
                break;
            default:
                controller.page.refresh();
                break;
        }
    }
}
