package config;

import android.content.Context;

import geodesy.datum.Datum;
import geodesy.datum.DatumRegistry;

/**
 * Every stored setting of the app. load and save use the default SharedPreferences, with the same
 * keys and values as the preferences screen where it has the setting.
 */
public final class AppState
{
    // general
    public boolean keepScreenOn;
    public boolean hideStatusBar = true;
    public boolean hudAllowed;
    public String language = "";
    public int orientation = -1;
    public String shortPressBehaviour = "none";
    public String longPressBehaviour = "none";
    public int screenLayout;

    // themes and colours
    public String dayTheme = "0";
    public String nightTheme = "1";
    public int paletteIndex;
    public boolean colourDisplay = true;
    public String displayFont = "0";

    // distance and altitude
    public String accuracyUnits = "0";
    public String distanceUnits = "0";
    public boolean useGeoid;
    public String altitudeUnits = "0";

    // heading
    public String headingDevice = "0";
    public String compassSensor = "0";
    public String northReference = "0";
    public String angleUnits = "0";

    // time and date
    public String timeFormat = "0";
    public String dateFormat = "0";
    public String timerFormat = "0";

    // speed
    public int decimals = 1;
    public boolean smallDecimals;
    public String speedUnits = "0";
    public int speedometerLimit;

    // position
    public String positionFormat = "dddddd";
    public int positionPrecision;
    public Datum datum = DatumRegistry.findByCode("WGS84");
    public boolean positionSpacing;
    public boolean positionSingleLine;

    public static AppState load(Context context)
    {
        // TODO(Start issue): read the default SharedPreferences (DESIGN.md section 6)
        return new AppState();
    }

    public void save(Context context)
    {
        // TODO(Start issue): write the default SharedPreferences (DESIGN.md section 6)
    }
}
