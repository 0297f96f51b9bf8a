/*
 * Hosts the main GPS display. On create it loads AppState, applies its locale, builds the drawing
 * view and wires its presses, then registers a results receiver with the data service and starts
 * GPS and sensors. Each GPS or sensor result is written into the view's fields and redrawn, while
 * the search flag shows or hides a cancellable spinner. The options menu and display presses open
 * settings pages, the layout picker or the preferences activity. applyState pushes the stored
 * settings into the window and the view's static fields after each change.
 */
package com.cytera.gpstest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import app.data.sources.Results;
import app.menu.CircularMenuView;
import app.menu.DialogItem;
import app.settings.ui.SelectionScreen;
import app.settings.ui.SettingsPage;
import app.widget.LayoutCell;
import com.cytera.datasource.DataResultsReceiver;
import com.cytera.datasource.DataService;
import com.cytera.view.MxCellView;
import config.AppState;
import config.HostActivity;
import config.MenuConfig;
import core.AppContext;

/**
 * The app's start: the main display.
 */
public class MainActivity extends Activity implements HostActivity, DataResultsReceiver.ResultListener
{
    /** The options menu's titles; an item's id is its position here. */
    private static final int[] MENU_TITLES = {
        R.string.menu_settings, R.string.menu_heading_settings, R.string.menu_position_settings,
        R.string.menu_speed_settings, R.string.menu_speedometer_settings,
        R.string.menu_altitude_settings, R.string.menu_screen_layout, R.string.menu_preferences
    };
    /** The settings page mode each settings item opens. */
    private static final int[] MENU_MODES = { 1, 2, 3, 4, 5, 0 };
    /** AppState.orientation 1 to 4; any other value follows the sensor. */
    private static final int[] ORIENTATIONS = {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
    };
    /**
     * Ids 6 and 7 sit just past MENU_MODES, so the range check in onOptionsItemSelected lets them
     * through to their own branches.
     */
    private static final int MENU_LAYOUT = 6;
    private static final int MENU_PREFERENCES = 7;
    private static final int REQUEST_PREFERENCES = 1;

    /**
     * Replaced wholesale when the preferences activity returns; the layout picker writes
     * screenLayout into this object directly.
     */
    public AppState state;
    public AppContext host;
    public RootView display;
    /** The waiting spinner, while GPS searches. */
    public CircularMenuView spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Loaded before anything else, because the locale and every view setting below read from
        // it.
        state = AppState.load(this);
        // An empty language keeps the system locale; otherwise a tag such as "de" becomes the
        // resource locale before any view is created.
        if (!state.language.isEmpty()) {
            Configuration configuration = getResources().getConfiguration();
            configuration.setLocale(Locale.forLanguageTag(state.language));
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        MxCellView.SetDensity(getResources().getDisplayMetrics().density);
        // Created before applyState and storedLayout, which both use it.
        host = new AppContext(this);
        display = new RootView(this);
        // Presses read the behaviour from state at press time, so a later save takes effect
        // without rewiring.
        display.setOnClickListener(v -> onDisplayPress(state.shortPressBehaviour));
        display.setOnLongClickListener(v -> {
            onDisplayPress(state.longPressBehaviour);
            return true;
        });
        setContentView(display);
        // Runs after display is built, since it scales and redraws it.
        applyState();
        setLayout(storedLayout());

        // The receiver is built with a main-looper Handler and holds the activity only through a
        // WeakReference.
        DataResultsReceiver receiver = new DataResultsReceiver(new Handler(Looper.getMainLooper()));
        receiver.listener = new WeakReference<>(this);
        // The receiver is handed over in the first intent, ahead of the start actions.
        startService(dataService("setreceiver").putExtra("results_receiver", receiver));
        startService(dataService("startgps"));
        startService(dataService("startsensors"));
    }

    @Override
    protected void onDestroy()
    {
        startService(dataService("stopgps"));
        startService(dataService("stopsensors"));
        super.onDestroy();
    }

    private Intent dataService(String action)
    {
        return new Intent(this, DataService.class).setAction("com.cytera.gpstest.action." + action);
    }

    /** Each GPS or compass result goes to the display, which redraws. */
    @Override
    public void onDataResult(int resultCode, Bundle resultData)
    {
        // Status 1 means GPS is on; any other value marks it off.
        if (resultCode == Results.RESULT_GPS) {
            display.mGpsOn = resultData.getInt(Results.KEY_STATUS) == 1;
            display.mLocation = resultData.getParcelable(Results.KEY_LOCATION);
            display.mGpsStatus = Results.gpsStatus(resultData);
            showSpinner(resultData.getBoolean(Results.KEY_SEARCHING));
        } else if (resultCode == Results.RESULT_SENSORS) {
            // Sensor results only ever turn the compass on; the view redraws after any result
            // code, known or not.
            display.mCompassOn = true;
            display.mAzimuth = resultData.getFloat(Results.KEY_AZIMUTH);
        }
        display.invalidate();
    }

    /** Applies the stored settings to the window and the display. */
    public void applyState()
    {
        if (state.keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (state.hideStatusBar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setRequestedOrientation(state.orientation >= 1 && state.orientation <= 4
                ? ORIENTATIONS[state.orientation] : ORIENTATIONS[0]);

        // The system UI mode decides whether nightTheme or dayTheme is used; both hold numeric
        // strings, e.g. "1" selects scheme 1.
        boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        MxCellView.SetColourScheme(Integer.parseInt(night ? state.nightTheme : state.dayTheme));
        // paletteIndex indexes the display_palette resource array, so it must be below that
        // array's length.
        int colour = getResources().getIntArray(R.array.display_palette)[state.paletteIndex];
        // a colour that matches the fields' background would hide the text: keep the scheme's own
        RootView.mFieldTextColour = colour == MxCellView.MX_COLOUR_FIELD_BACK
                ? MxCellView.MX_COLOUR_FIELD_FORE : colour;
        // These settings are stored as numeric strings and are parsed on every apply.
        RootView.mFieldTextFont = Integer.parseInt(state.displayFont);
        RootView.mSpeedUnits = Integer.parseInt(state.speedUnits);
        RootView.mTimeFormat = Integer.parseInt(state.timeFormat);
        RootView.mHeadingDevice = Integer.parseInt(state.headingDevice);
        RootView.mNorthReference = Integer.parseInt(state.northReference);
        // HUD: the display mirrored, to be read off a windscreen
        display.setScaleX(state.hudAllowed && host.supportsHud() ? -1f : 1f);
        display.invalidate();
    }

    /** Sets the cells RootView draws in. */
    public void setLayout(LayoutCell[] cells)
    {
        display.mLayout = cells;
        display.invalidate();
    }

    public void showSettingsPage(int mode)
    {
        MenuConfig menu = new MenuConfig(host);
        // Mode 1 builds the full page through its own constructor; every other mode goes to the
        // per-mode constructor.
        SettingsPage settings = mode == 1 ? new SettingsPage(host, menu, this)
                : new SettingsPage(host, menu, this, mode);
        settings.page.show();
        settings.layout();
    }

    public void showLayoutPicker()
    {
        new SelectionScreen(host, new MenuConfig(host)).show();
    }

    /** The cells of the stored screen layout, as the layout picker lists them. */
    private LayoutCell[] storedLayout()
    {
        // Builds a picker only to read its items; this picker is never shown.
        List<DialogItem> layouts = new SelectionScreen(host, new MenuConfig(host)).dialog.getDialogItems();
        // the two orientations list different numbers of layouts
        return (LayoutCell[]) layouts.get(state.screenLayout < layouts.size() ? state.screenLayout : 0).value();
    }

    /** The waiting spinner shows while GPS searches; its cancel stops GPS. */
    private void showSpinner(boolean searching)
    {
        // At most one spinner exists. A repeated searching result while it shows does nothing, and
        // hiding clears the field so the next search creates a new one.
        if (searching && spinner == null) {
            spinner = new CircularMenuView(host, new MenuConfig(host));
            spinner.setOnCancelListener(() -> {
                // Cancelling stops GPS through the service, then hides the spinner through the
                // same path a result would use.
                startService(dataService("stopgps"));
                showSpinner(false);
            });
            spinner.show(this);
        } else if (!searching && spinner != null) {
            spinner.hide();
            spinner = null;
        }
    }

    /** A short or long press on the display does what its stored behaviour says. */
    private void onDisplayPress(String behaviour)
    {
        // Only "settings" and "layout" act; "none" or any other value does nothing.
        switch (behaviour) {
            case "settings":
                showSettingsPage(1);
                break;
            case "layout":
                showLayoutPicker();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        for (int i = 0; i < MENU_TITLES.length; i++) {
            // The id and the order are both the index, which onOptionsItemSelected relies on.
            menu.add(Menu.NONE, i, i, MENU_TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // e.g. id 0 opens mode 1 (the full page) and id 5 opens mode 0.
        if (id >= 0 && id < MENU_MODES.length) {
            showSettingsPage(MENU_MODES[id]);
        } else if (id == MENU_LAYOUT) {
            showLayoutPicker();
        } else if (id == MENU_PREFERENCES) {
            // Started for a result so the stored settings can be reloaded when it returns.
            startActivityForResult(new Intent(this, AppSettings.class), REQUEST_PREFERENCES);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREFERENCES) {
            // Reloaded on any result code, since the preferences screen writes the same keys
            // directly; the existing state object is replaced.
            state = AppState.load(this);
            applyState();
        }
    }
}
