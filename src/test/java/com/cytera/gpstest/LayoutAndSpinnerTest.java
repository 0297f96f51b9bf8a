/*
 * Runs MainActivity with native graphics to check two pieces of UI. Picking a layout from the
 * menu's picker changes the display's cell count, and the change is still there after the activity
 * is destroyed and rebuilt. The searching spinner appears once GNSS has started and goes away
 * either when it is tapped, which also stops GPS in the service, or on the first fix. searching()
 * sets up the shared state that both spinner tests need: the permission, the service host and the
 * started GNSS status.
 */
package com.cytera.gpstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;

import app.menu.CircularMenuView;
import app.menu.DialogModel;
import app.menu.DialogModelTest;
import device.ServiceHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutAndSpinnerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingALayoutChangesTheDisplaysCellsAndSurvivesARestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // A fresh start shows a single cell.
        assertEquals(1, activity.display.mLayout.length);

        // Menu item 6 opens the layout picker, which is added as the last child of the content
        // view; that is how the next lines find it.
        shadowOf(activity).clickMenuItem(6);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        DialogModel picker = (DialogModel) content.getChildAt(content.getChildCount() - 1);
        // the top cell above two columns: enabled on every screen
        DialogModelTest.tapItem(picker, 3);

        // Item 3 gives three cells and removes the picker. A new activity built after the old one
        // is destroyed also shows three, so the choice is stored, not just kept in memory.
        assertEquals(3, activity.display.mLayout.length);
        assertNull(picker.getParent());
        controller.pause().stop().destroy();
        assertEquals(3, Robolectric.buildActivity(MainActivity.class).setup().get().display.mLayout.length);
    }

    private ShadowLocationManager gps;
    private ServiceHost services;

    /**
     * Grants fine location before building the activity, delivers its service intents so GPS is
     * started, then starts GNSS status; the spinner must be attached by then.
     */
    private MainActivity searching() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        services = new ServiceHost(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        services.deliverAll();
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.simulateGnssStatusStarted();
        idle();
        assertNotNull(activity.spinner.getParent());
        return activity;
    }

    @Test
    public void theSpinnersCancelStopsGpsAndHidesIt() {
        CircularMenuView spinner = searching().spinner;

        // A tap at the spinner's centre cancels the search. deliverAll passes the resulting stop
        // to the service, and 300 ms of main-looper time lets delayed work finish before the
        // spinner is checked as detached and the GPS status as 2.
        DialogModelTest.tap(spinner, spinner.bounds.centerX(), spinner.bounds.centerY());
        services.deliverAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(2, services.service.getGpsState().status);
        assertNull(spinner.getParent());
    }

    @Test
    public void theSpinnerGoesOnTheFirstFix() {
        MainActivity activity = searching();
        CircularMenuView spinner = activity.spinner;

        // A first fix alone, with 300 ms of looper time, both clears the activity's spinner field
        // and detaches the view.
        gps.simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertNull(activity.spinner);
        assertNull(spinner.getParent());
    }
}
