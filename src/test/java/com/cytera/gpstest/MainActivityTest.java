/*
 * Checks MainActivity on a large landscape screen: a fix from a replayed drive colours the status
 * cell, the data service gets its actions in order on create and destroy, stored settings are
 * applied at start, and the menu and display presses open what their settings name. Recording
 * replaces the settings page and layout picker with entries in a list, so press handling can be
 * checked without opening real screens.
 */
package com.cytera.gpstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.cytera.view.MxCellView;
import device.StartApp;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
public class MainActivityTest {
    /** Records what the display's presses open. */
    public static class Recording extends MainActivity {
        final List<String> opened = new ArrayList<>();

        @Override
        public void showSettingsPage(int mode) {
            opened.add("settings " + mode);
        }

        @Override
        public void showLayoutPicker() {
            opened.add("layout");
        }
    }

    /**
     * The behaviours are stored before the activity is built, so its setup reads them.
     */
    private Recording start(String shortPress, String longPress) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("short.press.behaviour", shortPress)
                .putString("long.press.behaviour", longPress).commit();
        return Robolectric.buildActivity(Recording.class).setup().get();
    }

    @Test
    public void showsTheDrivesFix() {
        MainActivity activity = StartApp.drive();
        Bitmap screen = StartApp.screen(activity);
        // the status cell, bottom right of the six: its circle is the GPS-on colour once a fix came
        Rect status = activity.display.GetCellRect(
                new Rect(0, 0, screen.getWidth(), screen.getHeight()), 40, 30, 20, 30);
        // Samples one pixel inside the status circle, 5 plus 15 dip in from the cell's left edge
        // at the cell's vertical centre.
        int x = status.left + MxCellView.GetDip(5) + MxCellView.GetDip(15);
        assertEquals(MxCellView.MX_COLOUR_GPS_ON, screen.getPixel(x, status.centerY()));
    }

    @Test
    public void startsTheDataServiceAndStopsGpsAndSensorsWhenDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // startedActions empties the shadow's queue of started services, so the call after destroy
        // sees only the two stop actions.
        assertEquals(List.of("setreceiver", "startgps", "startsensors"), startedActions());
        controller.destroy();
        assertEquals(List.of("stopgps", "stopsensors"), startedActions());
    }

    private List<String> startedActions() {
        List<String> actions = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Strips the shared prefix, leaving just the verb such as "startgps".
            actions.add(intent.getAction().substring("com.cytera.gpstest.action.".length()));
        }
        return actions;
    }

    @Test
    public void appliesTheStoredSettings() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("backlight", true).putBoolean("hud.mode", true)
                .putString("display.font", "2").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // HUD mode mirrors the display with scaleX -1, backlight sets FLAG_KEEP_SCREEN_ON, and
        // font "2" selects the static dot-matrix font.
        assertEquals(-1f, activity.display.getScaleX(), 0f);
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(RootView.FONT_DOTMATRIX, RootView.mFieldTextFont);
    }

    @Test
    public void pressesDoWhatTheirBehaviourSays() {
        // With "none" for both presses, neither override runs and no activity starts; with
        // "settings" and "layout", a click calls showSettingsPage(1) and a long click opens the
        // layout picker.
        Recording activity = start("none", "none");
        activity.display.performClick();
        activity.display.performLongClick();
        assertEquals(List.of(), activity.opened);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = start("settings", "layout");
        activity.display.performClick();
        activity.display.performLongClick();
        assertEquals(List.of("settings 1", "layout"), activity.opened);
    }

    @Test
    public void preferencesOpensAppSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Menu item 7 must start AppSettings.
        shadowOf(activity).clickMenuItem(7);
        assertEquals(AppSettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
