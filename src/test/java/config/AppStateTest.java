/*
 * Checks AppState against the app's preferences. Saving then loading must give back every public
 * field. Load must read the string and boolean keys the preferences screen writes to the default
 * shared preferences. With nothing stored the datum must be WGS84, which relies on each
 * Robolectric test starting with empty preferences.
 */
package config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;

import geodesy.datum.DatumRegistry;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedStateLoadsBackTheSame() throws Exception {
        AppState state = new AppState();
        state.keepScreenOn = true;
        state.hideStatusBar = false;
        state.hudAllowed = true;
        state.language = "en";
        state.orientation = 3;
        state.shortPressBehaviour = "settings";
        state.longPressBehaviour = "layout";
        state.screenLayout = 5;
        state.dayTheme = "4";
        state.nightTheme = "2";
        state.paletteIndex = 6;
        state.colourDisplay = false;
        state.displayFont = "2";
        state.accuracyUnits = "1";
        state.distanceUnits = "2";
        state.useGeoid = true;
        state.altitudeUnits = "1";
        state.headingDevice = "2";
        state.compassSensor = "1";
        state.northReference = "1";
        state.angleUnits = "2";
        state.timeFormat = "1";
        state.dateFormat = "3";
        state.timerFormat = "2";
        state.decimals = 0;
        state.smallDecimals = true;
        state.speedUnits = "2";
        state.speedometerLimit = 120;
        state.positionFormat = "mgrs";
        state.positionPrecision = 4;
        // The loop below compares the datum with equals, so load must give back an object equal to
        // this registry entry.
        state.datum = DatumRegistry.findByCode("EUR-M");
        state.positionSpacing = true;
        state.positionSingleLine = true;
        state.save(app);

        AppState loaded = AppState.load(app);
        // getFields covers only public fields, and the field name is the failure message, so a
        // mismatch names the setting that did not survive.
        for (Field field : AppState.class.getFields()) {
            assertEquals(field.getName(), field.get(state), field.get(loaded));
        }
    }

    @Test
    public void readsWhatThePreferencesScreenStores() {
        // commit writes synchronously, so the load below sees these values; the screen stores list
        // choices as index strings, and load must turn grid 6 into osgb and datum index 65 into
        // the IRL datum.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("grid", "6").putString("datum_index", "65").putBoolean("tenths", true)
                .commit();
        AppState state = AppState.load(app);
        assertEquals("osgb", state.positionFormat);
        assertEquals("IRL", state.datum.code);
        assertEquals(1, state.decimals);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tenths", false).commit();
        assertEquals(0, AppState.load(app).decimals);
    }

    @Test
    public void datumIsWgs84WhenNothingIsStored() {
        assertEquals("WGS84", AppState.load(app).datum.code);
    }
}
