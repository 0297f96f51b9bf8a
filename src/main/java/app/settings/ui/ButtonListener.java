/*
 * Handles the full settings page's buttons. Cancel closes the page without storing anything. Save
 * copies the page's values into the shared AppState, persists it, and then either reapplies it or
 * recreates the activity.
 */
package app.settings.ui;

import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.R;

import java.util.List;

import app.menu.DialogItem;
import config.AppState;
import config.HostActivity;
import dialog.OptionItem;
import widget.DialogButton;
import widget.OnButtonPressListener;

/**
 * The full page's Cancel and Save buttons. Save stores every setting, the display colour as the
 * palette index marked in colourList, and recreates the activity when the language changed from
 * the one the page was built with.
 */
public final class ButtonListener implements OnButtonPressListener {
    public final SettingsPage controller;
    public final AppState state;
    public final SelectionScreen colourList;
    public final String language;
    public final HostActivity activity;

    public ButtonListener(SettingsPage controller, AppState state, SelectionScreen colourList, String language,
            HostActivity activity) {
        this.controller = controller;
        this.state = state;
        this.colourList = colourList;
        this.language = language;
        this.activity = activity;
    }

    @Override
    public void onButtonPress(DialogButton button) {
        if (button.buttonId == R.id.button_cancel) {
            controller.page.dismiss();
            return;
        }
        if (button.buttonId != R.id.button_save) {
            return;
        }
        // Tagged items are copied first. The colour and font are not covered by store, so they are
        // set afterwards. If no colour is marked, paletteIndex keeps its previous value.
        OnPressHandler.store(controller.page, state);
        List<DialogItem> colours = colourList.dialog.getDialogItems();
        for (int i = 0; i < colours.size(); i++) {
            if (colours.get(i).isSelected()) {
                state.paletteIndex = i;
                break;
            }
        }
        for (DialogItem item : controller.page.getDialogItems()) {
            // Every OptionItem backed by a ChoiceList writes displayFont, so with several of them
            // the last in page order is kept.
            if (item instanceof OptionItem && ((OptionItem) item).screen instanceof ChoiceList) {
                state.displayFont = (String) item.value();
            }
        }
        MainActivity main = (MainActivity) activity;
        // Saved before dismissing and recreating, so the recreated activity's onCreate loads the
        // new values, including the locale.
        state.save(main);
        controller.page.dismiss();
        if (state.language.equals(language)) {
            main.applyState();
        } else {
            main.recreate();
        }
    }
}
