/*
 * Holds every user setting with its default and converts it to and from the default
 * SharedPreferences. load starts from a fresh instance, so each field initialiser is the fallback
 * for a missing key. save writes every field back through one editor with apply. Several fields
 * are stored in a different shape from how they are held: numbers as strings, decimals as a
 * boolean, the position format as its index in POSITION_FORMATS, and the datum as its index in the
 * registry's key order. load and save must therefore change together.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;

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
    /**
     * -1 lies outside 1 to 4, so MainActivity follows the sensor by default.
     */
    public int orientation = -1;
    public String shortPressBehaviour = "none";
    public String longPressBehaviour = "none";
    /**
     * Position in the layout picker's list; MainActivity falls back to 0 when it is past the end.
     */
    public int screenLayout;

    // themes and colours
    public String dayTheme = "0";
    public String nightTheme = "1";
    /**
     * Index into the display_palette array, stored as a string under field_text_colour.
     */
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
    /**
     * Default datum; load keeps it when datum_index matches no registry entry.
     */
    public Datum datum = DatumRegistry.findByCode("WGS84");
    public boolean positionSpacing;
    public boolean positionSingleLine;

    /** The position formats in the order of the preferences screen's grid index. */
    public static final String[] POSITION_FORMATS = {
        "dddddd", "dd.mm.mm", "dd.mm.ss", "utm", "mgrs", "usng", "osgb", "osgb.grid",
        "maidenhead", "ch1903", "osni", "osni.grid"
    };

    public static AppState load(Context context)
    {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        AppState s = new AppState();
        s.keepScreenOn = p.getBoolean("backlight", s.keepScreenOn);
        s.hideStatusBar = p.getBoolean("fullscreen", s.hideStatusBar);
        s.hudAllowed = p.getBoolean("hud.mode", s.hudAllowed);
        s.language = p.getString("language", s.language);
        // The preferences screen keeps orientation as a string, so it is parsed here, e.g. "2"
        // gives 2.
        s.orientation = Integer.parseInt(p.getString("orientation", String.valueOf(s.orientation)));
        s.shortPressBehaviour = p.getString("short.press.behaviour", s.shortPressBehaviour);
        s.longPressBehaviour = p.getString("long.press.behaviour", s.longPressBehaviour);
        // Stored as a native int, like speedometer.limit; the other numbers are strings.
        s.screenLayout = p.getInt("screen.layout", s.screenLayout);
        s.dayTheme = p.getString("colour_scheme", s.dayTheme);
        s.nightTheme = p.getString("night.theme", s.nightTheme);
        // The palette index is a string too, e.g. "3" gives index 3.
        s.paletteIndex = Integer.parseInt(p.getString("field_text_colour", String.valueOf(s.paletteIndex)));
        s.colourDisplay = p.getBoolean("colour.display", s.colourDisplay);
        s.displayFont = p.getString("display.font", s.displayFont);
        s.accuracyUnits = p.getString("accuracy.units", s.accuracyUnits);
        s.distanceUnits = p.getString("distance.units", s.distanceUnits);
        s.useGeoid = p.getBoolean("usegeoid", s.useGeoid);
        s.altitudeUnits = p.getString("altitude_units", s.altitudeUnits);
        s.headingDevice = p.getString("heading_device", s.headingDevice);
        s.compassSensor = p.getString("compass.sensor", s.compassSensor);
        s.northReference = p.getString("north_reference", s.northReference);
        s.angleUnits = p.getString("heading_units", s.angleUnits);
        s.timeFormat = p.getString("time_format", s.timeFormat);
        s.dateFormat = p.getString("date_format", s.dateFormat);
        s.timerFormat = p.getString("timer.format", s.timerFormat);
        // The boolean "tenths" key becomes 1 when set and 0 when not.
        s.decimals = p.getBoolean("tenths", s.decimals > 0) ? 1 : 0;
        s.smallDecimals = p.getBoolean("small.decimals", s.smallDecimals);
        s.speedUnits = p.getString("speed_units", s.speedUnits);
        s.speedometerLimit = p.getInt("speedometer.limit", s.speedometerLimit);
        // Stored as the format's index, e.g. "3" selects "utm".
        s.positionFormat = POSITION_FORMATS[Integer.parseInt(p.getString("grid", "0"))];
        s.positionPrecision = Integer.parseInt(p.getString("precision", String.valueOf(s.positionPrecision)));
        // datum_index counts the registry's datums in their insertion order
        int datumIndex = Integer.parseInt(p.getString("datum_index", "0"));
        for (Object datum : DatumRegistry.datumsByCode.values()) {
            // Counts down once per entry, so datumIndex 2 matches on the third value. A negative
            // or too large index never reaches 0 at its turn, so the default datum stays.
            if (datumIndex-- == 0) {
                s.datum = (Datum) datum;
            }
        }
        s.positionSpacing = p.getBoolean("field_spacing", s.positionSpacing);
        s.positionSingleLine = p.getBoolean("position.single.line", s.positionSingleLine);
        return s;
    }

    public void save(Context context)
    {
        // A null datum is saved at WGS84's position.
        String datumCode = datum == null ? "WGS84" : datum.code;
        // indexOf gives -1 for a code not in the registry, which load then never matches, keeping
        // the default datum.
        int datumIndex = new ArrayList<Object>(DatumRegistry.datumsByCode.keySet()).indexOf(datumCode);
        // All keys go through one editor and apply, which writes asynchronously. paletteIndex is
        // also copied under field_text_colour_ plus the day theme, e.g. field_text_colour_0.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("backlight", keepScreenOn)
            .putBoolean("fullscreen", hideStatusBar)
            .putBoolean("hud.mode", hudAllowed)
            .putString("language", language)
            .putString("orientation", String.valueOf(orientation))
            .putString("short.press.behaviour", shortPressBehaviour)
            .putString("long.press.behaviour", longPressBehaviour)
            .putInt("screen.layout", screenLayout)
            .putString("colour_scheme", dayTheme)
            .putString("night.theme", nightTheme)
            .putString("field_text_colour", String.valueOf(paletteIndex))
            // the preferences screen keeps the field text colour of each colour scheme too
            .putString("field_text_colour_" + dayTheme, String.valueOf(paletteIndex))
            .putBoolean("colour.display", colourDisplay)
            .putString("display.font", displayFont)
            .putString("accuracy.units", accuracyUnits)
            .putString("distance.units", distanceUnits)
            .putBoolean("usegeoid", useGeoid)
            .putString("altitude_units", altitudeUnits)
            .putString("heading_device", headingDevice)
            .putString("compass.sensor", compassSensor)
            .putString("north_reference", northReference)
            .putString("heading_units", angleUnits)
            .putString("time_format", timeFormat)
            .putString("date_format", dateFormat)
            .putString("timer.format", timerFormat)
            .putBoolean("tenths", decimals > 0)
            .putBoolean("small.decimals", smallDecimals)
            .putString("speed_units", speedUnits)
            .putInt("speedometer.limit", speedometerLimit)
            .putString("grid", String.valueOf(Arrays.asList(POSITION_FORMATS).indexOf(positionFormat)))
            .putString("precision", String.valueOf(positionPrecision))
            .putString("datum_index", String.valueOf(datumIndex))
            .putBoolean("field_spacing", positionSpacing)
            .putBoolean("position.single.line", positionSingleLine)
            .apply();
    }
}
