/*
 * Refreshes the page held by its SettingsPage controller when a toggle changes. The id is ignored;
 * kind selects among case 0, 1, 2 and default, and each of them makes the same refresh call, so
 * any int value behaves alike.
 */
package app.settings.ui;

import app.menu.ItemListener;

public final class ButtonPressHandler implements ItemListener {
    public final SettingsPage controller;
    public final int kind;

    public ButtonPressHandler(SettingsPage controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onToggleChanged(String id) {
        switch (kind) {
            case 0:
                controller.page.refresh();
                break;
            case 1:
                controller.page.refresh();
                break;
            case 2:
                controller.page.refresh();
                break;
            default:
                controller.page.refresh();
                break;
        }
    }
}
