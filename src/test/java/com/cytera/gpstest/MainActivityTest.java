package com.cytera.gpstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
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

    private Recording start(String shortPress, String longPress) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("short.press.behaviour", shortPress)
                .putString("long.press.behaviour", longPress).commit();
        return Robolectric.buildActivity(Recording.class).setup().get();
    }

    @Test
    public void pressesDoWhatTheirBehaviourSays() {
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
        shadowOf(activity).clickMenuItem(7);
        assertEquals("com.cytera.gpstest.AppSettings",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
