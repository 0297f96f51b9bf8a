/*
 * Serves two roles, chosen by constructor. As a button listener it copies a settings page into
 * AppState, saves it and reapplies it to the main activity. As a toggle listener on the position
 * page it refreshes the coordinate button from the current format, precision and datum. The button
 * constructor leaves the two ChoiceLists null and the list constructor leaves state and activity
 * null, so each instance supports only the methods of its own role. store is also called by the
 * full page's Save.
 */
package app.settings.ui;

import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.R;

import app.menu.DialogItem;
import app.menu.DialogModel;
import app.menu.ItemListener;
import config.AppState;
import config.HostActivity;
import geodesy.datum.DatumRegistry;
import widget.DialogButton;
import widget.OnButtonPressListener;

/**
 * The Cancel and Save buttons of the smaller pages (kinds 0 altitude, 1 heading, 3 position,
 * 4 speed, 5 speedometer), and kind 2: the position page's format listener.
 */
public final class OnPressHandler implements OnButtonPressListener, ItemListener {
    public final SettingsPage controller;
    public final int kind;
    public final AppState state;
    public final HostActivity activity;
    public final ChoiceList precisions;
    public final ChoiceList datums;

    /**
     * Button role: precisions and datums stay null, so onToggleChanged needs the other
     * constructor.
     */
    public OnPressHandler(SettingsPage controller, AppState state, HostActivity activity, int kind) {
        this.controller = controller;
        this.state = state;
        this.activity = activity;
        this.kind = kind;
        this.precisions = null;
        this.datums = null;
    }

    /**
     * Format listener role: state and activity stay null, so onButtonPress needs the other
     * constructor.
     */
    public OnPressHandler(SettingsPage controller, ChoiceList precisions, ChoiceList datums, int kind) {
        this.controller = controller;
        this.precisions = precisions;
        this.datums = datums;
        this.kind = kind;
        this.state = null;
        this.activity = null;
    }

    /** Applies the newly chosen format's rules with the page's current precision and datum. */
    @Override
    public void onToggleChanged(String id) {
        DialogModel page = controller.page;
        // The precision is held as an Integer and the datum as a code. Both are turned into their
        // captions through the lists, e.g. a datum code maps to its registry caption.
        controller.setCoordinateButtonState(
            (String) page.findItem("position.format").value(),
            precisions.numberLabel((Integer) page.findItem("position.precision").value()),
            datums.textLabel((String) page.findItem("datum").value())
        );
        page.refresh();
    }

    @Override
    public void onButtonPress(DialogButton button) {
        if (button.buttonId == R.id.button_save) {
            // Unlike the full page's Save, this path never recreates the activity; it only
            // reapplies state.
            store(controller.page, state);
            state.save(controller.host.context);
            controller.page.dismiss();
            ((MainActivity) activity).applyState();
        } else if (button.buttonId == R.id.button_cancel) {
            controller.page.dismiss();
        }
    }

    /** Copies the value of each setting the page shows into state. */
    static void store(DialogModel page, AppState state) {
        // Dispatches on each item's tag, and unknown tags fall to default and are skipped. Each
        // cast assumes the item holds the type its tag implies, so a mismatched item throws
        // ClassCastException.
        for (DialogItem item : page.getDialogItems()) {
            Object value = item.value();
            switch (item.getTag()) {
            case "keep.screen.on": state.keepScreenOn = (Boolean) value; break;
            case "hide.status.bar": state.hideStatusBar = (Boolean) value; break;
            case "hud.mode": state.hudAllowed = (Boolean) value; break;
            case "language": state.language = (String) value; break;
            case "screen.orientation": state.orientation = (Integer) value; break;
            case "short.press.behaviour": state.shortPressBehaviour = (String) value; break;
            case "long.press.behaviour": state.longPressBehaviour = (String) value; break;
            case "day.theme": state.dayTheme = (String) value; break;
            case "night.theme": state.nightTheme = (String) value; break;
            case "accuracy.units": state.accuracyUnits = (String) value; break;
            case "distance.units": state.distanceUnits = (String) value; break;
            case "use.geoid": state.useGeoid = (Boolean) value; break;
            case "altitude.units": state.altitudeUnits = (String) value; break;
            case "heading.device": state.headingDevice = (String) value; break;
            case "compass.sensor": state.compassSensor = (String) value; break;
            case "north.reference": state.northReference = (String) value; break;
            case "angular.units":
            // Both tags write the same angleUnits field.
            case "angle.units": state.angleUnits = (String) value; break;
            case "time.format": state.timeFormat = (String) value; break;
            case "date.format": state.dateFormat = (String) value; break;
            case "timer.format": state.timerFormat = (String) value; break;
            // The page shows a switch but AppState keeps an int, so on becomes 1 and off becomes
            // 0.
            case "show.decimals": state.decimals = (Boolean) value ? 1 : 0; break;
            case "small.decimals": state.smallDecimals = (Boolean) value; break;
            case "speed.units": state.speedUnits = (String) value; break;
            case "speedometer.limit": state.speedometerLimit = (Integer) value; break;
            case "position.format": state.positionFormat = (String) value; break;
            // The item holds a datum code; the registry turns it into the Datum object that
            // AppState keeps.
            case "datum": state.datum = DatumRegistry.findByCode((String) value); break;
            case "position.precision": state.positionPrecision = (Integer) value; break;
            case "position.spacing": state.positionSpacing = (Boolean) value; break;
            case "position.single.line": state.positionSingleLine = (Boolean) value; break;
            default: break;
            }
        }
    }
}
