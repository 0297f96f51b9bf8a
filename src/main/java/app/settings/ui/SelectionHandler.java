package app.settings.ui;

import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.R;

import app.menu.DialogItem;
import app.menu.ListItemClickHandler;
import app.widget.LayoutCell;
import widget.DialogButton;
import widget.OnButtonPressListener;

/**
 * The screen layout picker's item and Cancel taps: an enabled layout is stored as
 * AppState.screenLayout, the display takes its cells and the picker closes; Cancel closes it.
 */
public final class SelectionHandler implements ListItemClickHandler, OnButtonPressListener {
    public final SelectionScreen screen;

    public SelectionHandler(SelectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(int position) {
        DialogItem item = screen.dialog.getDialogItems().get(position);
        if (!item.isEnabled()) {
            return;
        }
        MainActivity activity = screen.activity;
        activity.state.screenLayout = position;
        activity.state.save(activity);
        activity.setLayout((LayoutCell[]) item.value());
        screen.dismiss();
        if (screen.listener != null) {
            screen.listener.onItemChosen(position, position, "");
        }
    }

    @Override
    public void onButtonPress(DialogButton button) {
        if (button.buttonId == R.id.button_cancel) {
            screen.dismiss();
        }
    }
}
