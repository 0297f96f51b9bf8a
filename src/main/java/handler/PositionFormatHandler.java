package handler;

import app.settings.ui.SettingsPage;
import app.menu.ItemListener;

/**
 * The full page's position format listener: applies the newly chosen format's rules with the
 * precision and datum labels the page was built with.
 */
public final class PositionFormatHandler implements ItemListener {
    public final SettingsPage controller;
    public final String precisionLabel;
    public final String datumLabel;

    public PositionFormatHandler(SettingsPage controller, String precisionLabel, String datumLabel) {
        this.controller = controller;
        this.precisionLabel = precisionLabel;
        this.datumLabel = datumLabel;
    }

    @Override
    public void onToggleChanged(String id) {
        String format = (String) controller.page.findItem("position.format").value();
        controller.setCoordinateButtonState(format, precisionLabel, datumLabel);
        controller.page.refresh();
    }
}
