/*
 * Opens the AppSettings preference activity with datum 2 and precision 2 already stored, then
 * writes preferences straight to SharedPreferences and reads the list summaries and enabled states
 * right away, so the open screen has to react to each commit. The grid choice decides which datum
 * and precision are shown and whether they can be edited, and the field text colour is kept
 * separately for each colour scheme.
 */
package com.cytera.gpstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private AppSettings activity;
    private SharedPreferences prefs;

    @Before
    public void open() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Seeded before the activity is built, so its first summaries already reflect datum 2 and
        // precision 2.
        prefs.edit().putString("datum_index", "2").putString("precision", "2").commit();
        activity = Robolectric.buildActivity(AppSettings.class).setup().get();
    }

    private ListPreference list(String key) {
        return (ListPreference) activity.getPreferenceScreen().findPreference(key);
    }

    /**
     * Commits one grid value, then checks five things: the grid summary, the datum summary and
     * whether it is enabled, and the precision summary and whether it is enabled.
     */
    private void assertGrid(String grid, String gridSummary, String datum, boolean datumOn,
            String precision, boolean precisionOn) {
        prefs.edit().putString("grid", grid).commit();
        assertEquals(gridSummary, String.valueOf(list("grid").getSummary()));
        assertEquals(datum, String.valueOf(list("datum_index").getSummary()));
        assertEquals(datumOn, list("datum_index").isEnabled());
        assertEquals(precision, String.valueOf(list("precision").getSummary()));
        assertEquals(precisionOn, list("precision").isEnabled());
    }

    @Test
    public void gridDecidesDatumAndPrecision() {
        // stored datum 2 (NAD83), precision 2 (3 digits)
        String nad83 = "NAD83 - North American Datum 1983 (Continental US)";
        // Grids 0 and 3 keep the stored NAD83 datum editable and disable precision as "N/A". Grid
        // 7 forces OSGB36 and shows the stored precision 2 as "3 digits". Grid 9 forces CH1903 and
        // disables both.
        assertGrid("0", "Decimal degrees", nad83, true, "N/A", false);
        assertGrid("3", "Universal Transverse Mercator", nad83, true, "N/A", false);
        assertGrid("7", "Ordnance Survey Great Britain grid reference",
                "OSGB36 - Ordnance Survey Great Britain 1936 (Mean)", false, "3 digits", true);
        assertGrid("9", "Swiss grid CH1903", "CH1903", false, "N/A", false);
        // Grid 4 with datum 0 shows WGS84 and an active precision of "3 digits", so this grid uses
        // both stored values.
        prefs.edit().putString("datum_index", "0").putString("grid", "4").commit();
        assertEquals("World Geodetic System 1984", String.valueOf(list("datum_index").getSummary()));
        assertEquals("3 digits", String.valueOf(list("precision").getSummary()));
    }

    /**
     * Grid "12" indexes one past the twelve summaries, and the exception escapes from commit
     * itself, through the screen's reaction to the change.
     */
    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void unknownGridHasNoSummary() {
        // grid_summaries holds only the twelve grids, so the default branch is never reached
        prefs.edit().putString("grid", "12").commit();
    }

    @Test
    public void colourSchemeBringsBackItsFieldTextColour() {
        // Setting the list under scheme 2 stores "5" as field_text_colour_2. Scheme 4 has no
        // stored value, so the list shows "0"; switching back to scheme 2 restores "5".
        prefs.edit().putString("colour_scheme", "2").commit();
        list("field_text_colour").setValue("5");
        assertEquals("5", prefs.getString("field_text_colour_2", null));
        prefs.edit().putString("colour_scheme", "4").commit();
        assertEquals("0", list("field_text_colour").getValue());
        prefs.edit().putString("colour_scheme", "2").commit();
        assertEquals("5", list("field_text_colour").getValue());
    }

    @Test
    public void aboutAndHelpOpenTheirScreens() {
        // The first entry of the screen is a group whose first two entries open About and Help;
        // About's summary is the app_version string.
        PreferenceGroup general = (PreferenceGroup) activity.getPreferenceScreen().getPreference(0);
        Preference about = general.getPreference(0);
        assertEquals("About", about.getTitle());
        assertEquals(About.class.getName(), about.getIntent().getComponent().getClassName());
        assertEquals(activity.getString(R.string.app_version), about.getSummary());
        Preference help = general.getPreference(1);
        assertEquals(Help.class.getName(), help.getIntent().getComponent().getClassName());
    }
}
