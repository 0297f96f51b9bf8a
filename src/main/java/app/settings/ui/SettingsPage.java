/*
 * Builds a DialogModel of setting rows from the values held in the activity's AppState, adds a
 * cancel and a save button, and attaches handlers for row presses and button presses. The
 * three-argument constructor sets mode 1 and fills one long page with headed groups: general,
 * themes, distance, altitude, heading, time, speed and position. The four-argument constructor
 * stores the given mode. It builds a shorter page for modes 2 to 5, or the altitude rows for any
 * other value. Rows are found again by their string keys, which setCoordinateButtonState uses to
 * lock or unlock the position rows to fit a format. Both that method and layout switch on the
 * stored mode.
 */
package app.settings.ui;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.R;

import config.AppState;
import config.HostActivity;
import config.MenuConfig;

import core.AppContext;

import app.menu.DialogModel;
import dialog.OptionItem;
import dialog.SelectionItem;
import app.menu.SimpleTextItem;
import app.menu.TextLayoutItem;

import geodesy.datum.Datum;
import geodesy.datum.DatumRegistry;

import handler.PositionFormatHandler;

import listener.ShortPressListener;

import util.ViewFinder;

import widget.ButtonBar;
import widget.DialogButton;
import widget.ToolbarTitle;

/**
 * Builds the settings dialogs: the full settings page, or one of the
 * smaller pages for a single group of settings.
 */

public final class SettingsPage
{
    /**
     * The dialog built by whichever constructor ran. It is final, so every construction path must
     * assign it exactly once. setCoordinateButtonState and layout both work on it.
     */
    public final DialogModel page;
    /**
     * Gives the constructors their Android context for resources, and gives layout the context in
     * which it finds the content view. It is final and assigned once on every construction path.
     */
    public final AppContext host;

    /**
     * Builds the full settings page. Every row starts from the value stored in AppState now. Rows
     * are added group by group, each group led by a SimpleTextItem heading, and the buttons and
     * listeners come last.
     */
    public SettingsPage(
        AppContext host, MenuConfig menu, HostActivity activity
    ) {
        // Set before anything else because setCoordinateButtonState, called near the end of this
        // constructor, switches on mode. With 1 it takes the full-page branch.
        mode = 1;
        this.host = host;
        // activity must be a MainActivity, or this cast throws ClassCastException. Its state
        // supplies the starting value of every row and is handed to the button listener at the
        // end.
        AppState             state = ((MainActivity) activity).state;
        Resources            resource = host.context.getResources();

        // Created before any toolbar, row or button is set, since every later call in this
        // constructor goes to this object.
        page = new DialogModel(host, menu.layoutSource);

        page.setToolbar(
            new ToolbarTitle(
                menu.toolbarSource, resource.getString(R.string.title_settings)
            )
        );

        // None of the pages built by the four-argument constructor call setPreferredWidth.
        page.setPreferredWidth(420);

        // Headings take a caption and a flag. The flag is false for every heading on this page
        // except the themes heading, which passes true.
        page.add(
            new SimpleTextItem(
                menu.headingSource,
                resource.getString(R.string.property_general_settings_caption), false
            )
        );

        // Rows built with a null handler, like this one, get no press handler from this class.
        // Their on or off value comes from state, and the row can be looked up again by its key
        // "keep.screen.on".
        page.add(
            new TextLayoutItem(
                null, "keep.screen.on", menu.itemSource2,
                resource.getString(R.string.property_keep_screen_on_caption),
                resource.getString(R.string.property_keep_screen_on_description),
                state.keepScreenOn
            )
        );

        // Same pattern as the keep-screen-on row, keyed "hide.status.bar" and filled from
        // state.hideStatusBar.
        page.add(
            new TextLayoutItem(
                null, "hide.status.bar", menu.itemSource2,
                resource.getString(R.string.property_hide_status_bar_caption),
                resource.getString(R.string.property_hide_status_bar_description),
                state.hideStatusBar
            )
        );

        // HUD mode can only be switched on where the host supports it
        boolean        hudMode = state.hudAllowed && host.supportsHud();

        // Both branches add the same key, caption, description and value; only the layout source
        // differs, itemSource2 when the host supports HUD and toggleSource when it does not.
        // Example: hudAllowed true on a host without HUD support gives hudMode false and the
        // toggleSource row.
        if (host.supportsHud()) {
            page.add(
                new TextLayoutItem(
                    null, "hud.mode", menu.itemSource2,
                    resource.getString(R.string.property_hud_mode_caption),
                    resource.getString(R.string.property_hud_mode_description), hudMode
                )
            );
        } else {
            page.add(
                new TextLayoutItem(
                    null, "hud.mode", menu.toggleSource,
                    resource.getString(R.string.property_hud_mode_caption),
                    resource.getString(R.string.property_hud_mode_description), hudMode
                )
            );
        }

        String language = state.language;
        // Each ChoiceList gets the host, the menu, the current value and an integer that differs
        // from setting to setting. For a String value, textLabel then gives the label shown on the
        // row.
        ChoiceList languages = new ChoiceList(host, menu, language, 1);

        // SelectionItem takes, in order: the press handler, the row key, the layout source, the
        // caption, the label of the current choice, the choice list and the current value. Every
        // SelectionItem and OptionItem on the full page, except the position format row, uses an
        // ItemClickHandler with its own number.
        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 0), "language", menu.choiceSource,
                resource.getString(R.string.property_language_caption),
                languages.textLabel(language), languages, language
            )
        );

        int orientation = state.orientation;
        // Orientation is held as an int, so its label comes from numberLabel rather than
        // textLabel. The speedometer limit and position precision rows use the same pairing.
        ChoiceList orientations = new ChoiceList(host, menu, orientation, 18);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 11), "screen.orientation", menu.choiceSource,
                resource.getString(R.string.property_screen_orientation_caption),
                orientations.numberLabel(orientation), orientations, orientation
            )
        );

        String shortPressBehaviour = state.shortPressBehaviour;
        // The press-behaviour lists use another ChoiceList constructor, which takes a title string
        // from resources in place of the list integer.
        ChoiceList shortPressChoices = new ChoiceList(
            host, menu, resource.getString(R.string.title_short_press_behaviour),
            shortPressBehaviour
        );

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 15), "short.press.behaviour", menu.choiceSource,
                resource.getString(R.string.property_short_press_behaviour_caption),
                shortPressChoices.textLabel(shortPressBehaviour), shortPressChoices,
                shortPressBehaviour
            )
        );

        // Built the same way as the short-press list, with its own title and the stored long-press
        // value.
        String longPressBehaviour = state.longPressBehaviour;
        ChoiceList longPressChoices = new ChoiceList(
            host, menu, resource.getString(R.string.title_long_press_behaviour),
            longPressBehaviour
        );

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 16), "long.press.behaviour", menu.choiceSource,
                resource.getString(R.string.property_long_press_behaviour_caption),
                longPressChoices.textLabel(longPressBehaviour), longPressChoices,
                longPressBehaviour
            )
        );

        // The only heading on this page that passes true as its flag.
        page.add(
            new SimpleTextItem(
                menu.headingSource,
                resource.getString(R.string.property_themes_and_colours_caption), true
            )
        );

        String dayTheme = state.dayTheme;
        // The day and night theme rows each have their own ChoiceList, built from their own stored
        // theme name and list integer.
        ChoiceList dayThemes = new ChoiceList(host, menu, dayTheme, 0);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 17), "day.theme", menu.choiceSource,
                resource.getString(R.string.property_day_theme_caption),
                dayThemes.textLabel(dayTheme), dayThemes, dayTheme
            )
        );

        String nightTheme = state.nightTheme;
        ChoiceList nightThemes = new ChoiceList(host, menu, nightTheme, 2);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 18), "night.theme", menu.choiceSource,
                resource.getString(R.string.property_night_theme_caption),
                nightThemes.textLabel(nightTheme), nightThemes, nightTheme
            )
        );

        // state.paletteIndex must lie within the colours array, or this read throws
        // ArrayIndexOutOfBoundsException. It is read even when the colour row is hidden. Example:
        // an index of 2 picks the third colour.
        int          displayColour = menu.colorPalette.colours()[state.paletteIndex];

        SelectionScreen  colourList;

        // Built before the colourDisplay check because the button listener below receives
        // colourList whether the colour row is shown or not.
        colourList = new SelectionScreen(
            host, menu, menu.colorPalette.colours(), displayColour
        );

        // this to hide the selector if colour display is turned off
        if (state.colourDisplay) {
            // OptionItem is built without a key string, unlike SelectionItem and TextLayoutItem.
            // It takes the handler, the colour source, the caption, the choice screen and the
            // current colour.
            page.add(
                new OptionItem(
                    new ItemClickHandler(this, 19), menu.colorSource,
                    resource.getString(R.string.property_display_colour_caption), colourList,
                    displayColour
                )
            );
        }

        String displayFont = state.displayFont;
        // The display font also uses OptionItem, with the font ChoiceList as its choices and the
        // stored font name as its value. Unlike the colour row, it is added regardless of
        // colourDisplay.
        ChoiceList fonts = new ChoiceList(host, menu, displayFont, 12);

        page.add(
            new OptionItem(
                new ItemClickHandler(this, 20), menu.fontSource,
                resource.getString(R.string.property_display_font_caption), fonts,
                displayFont
            )
        );

        page.add(
            new SimpleTextItem(
                menu.headingSource,
                resource.getString(R.string.property_distance_settings_caption), false
            )
        );

        String currentAccuracy = state.accuracyUnits;
        // Accuracy units and distance units, the two rows under the distance heading, each keep
        // their own ChoiceList and handler number.
        ChoiceList accuracyChoices = new ChoiceList(host, menu, currentAccuracy, 4);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 21), "accuracy.units", menu.choiceSource,
                resource.getString(R.string.property_accuracy_units_caption),
                accuracyChoices.textLabel(currentAccuracy), accuracyChoices, currentAccuracy
            )
        );

        String distanceUnits = state.distanceUnits;
        ChoiceList distanceChoices = new ChoiceList(host, menu, distanceUnits, 10);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 22), "distance.units", menu.choiceSource,
                resource.getString(R.string.property_distance_units_caption),
                distanceChoices.textLabel(distanceUnits), distanceChoices, distanceUnits
            )
        );

        page.add(
            new SimpleTextItem(
                menu.headingSource,
                resource.getString(R.string.property_altitude_settings_caption), false
            )
        );

        // The geoid row appears both here and on the altitude page built by the other constructor,
        // under the same key "use.geoid" and with no handler on either.
        page.add(
            new TextLayoutItem(
                null, "use.geoid", menu.itemSource2,
                resource.getString(R.string.property_geoid_caption),
                resource.getString(R.string.property_geoid_description), state.useGeoid
            )
        );

        String altitudeUnits = state.altitudeUnits;
        // The altitude units row on this page uses ItemClickHandler 1; the altitude page uses
        // ActionHandler 0 for the same setting.
        ChoiceList altitudeChoices = new ChoiceList(host, menu, altitudeUnits, 5);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 1), "altitude.units", menu.choiceSource,
                resource.getString(R.string.property_altitude_units_caption),
                altitudeChoices.textLabel(altitudeUnits), altitudeChoices, altitudeUnits
            )
        );

        page.add(
            new SimpleTextItem(
                menu.headingSource,
                resource.getString(R.string.property_heading_settings_caption), false
            )
        );

        String headingDevice = state.headingDevice;
        // The four heading rows here match the rows of the mode 2 page. Here they use
        // ItemClickHandler numbers 2 to 5, where that page uses ButtonPressHandler numbers 0 to 3.
        ChoiceList headingDevices = new ChoiceList(host, menu, headingDevice, 13);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 2), "heading.device", menu.choiceSource,
                resource.getString(R.string.property_heading_device_caption),
                headingDevices.textLabel(headingDevice), headingDevices, headingDevice
            )
        );

        String compassSensor = state.compassSensor;
        ChoiceList compassSensors = new ChoiceList(host, menu, compassSensor, 7);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 3), "compass.sensor", menu.choiceSource,
                resource.getString(R.string.property_compass_sensor_caption),
                compassSensors.textLabel(compassSensor), compassSensors, compassSensor
            )
        );

        String northReference = state.northReference;
        ChoiceList northReferences = new ChoiceList(host, menu, northReference, 14);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 4), "north.reference", menu.choiceSource,
                resource.getString(R.string.property_north_reference_caption),
                northReferences.textLabel(northReference), northReferences, northReference
            )
        );

        String angleUnits = state.angleUnits;
        ChoiceList angleChoices = new ChoiceList(host, menu, angleUnits, 6);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 5), "angular.units", menu.choiceSource,
                resource.getString(R.string.property_angle_units_caption),
                angleChoices.textLabel(angleUnits), angleChoices, angleUnits
            )
        );

        page.add(
            new SimpleTextItem(
                menu.headingSource,
                resource.getString(R.string.property_time_date_settings_caption), false
            )
        );

        String timeFormat = state.timeFormat;
        // Time, date and timer formats are all String values, so each row's label comes from
        // textLabel on its own list.
        ChoiceList timeFormats = new ChoiceList(host, menu, timeFormat, 21);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 6), "time.format", menu.choiceSource,
                resource.getString(R.string.property_time_format_caption),
                timeFormats.textLabel(timeFormat), timeFormats, timeFormat
            )
        );

        String dateFormat = state.dateFormat;
        ChoiceList dateFormats = new ChoiceList(host, menu, dateFormat, 8);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 7), "date.format", menu.choiceSource,
                resource.getString(R.string.property_date_format_caption),
                dateFormats.textLabel(dateFormat), dateFormats, dateFormat
            )
        );

        String timerFormat = state.timerFormat;
        ChoiceList timerFormats = new ChoiceList(host, menu, timerFormat, 22);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 8), "timer.format", menu.choiceSource,
                resource.getString(R.string.property_timer_format_caption),
                timerFormats.textLabel(timerFormat), timerFormats, timerFormat
            )
        );

        page.add(
            new SimpleTextItem(
                menu.headingSource,
                resource.getString(R.string.property_speed_settings_caption), false
            )
        );

        // state.decimals is compared with zero, so any positive value turns the row on. Example: 0
        // gives false and 2 gives true.
        boolean showDecimalsOn = state.decimals > 0;

        // This row carries ItemClickHandler 9 while small.decimals carries none. The enabled state
        // of small.decimals is set further down from this row's value.
        page.add(
            new TextLayoutItem(
                new ItemClickHandler(this, 9), "show.decimals", menu.itemSource2,
                resource.getString(R.string.property_show_decimal_caption),
                resource.getString(R.string.property_show_decimal_description), showDecimalsOn
            )
        );

        page.add(
            new TextLayoutItem(
                null, "small.decimals", menu.itemSource2,
                resource.getString(R.string.property_small_decimals_caption),
                resource.getString(R.string.property_small_decimals_description),
                state.smallDecimals
            )
        );

        String speedUnits = state.speedUnits;
        // The speed units row appears again on the speed and speedometer pages, each time with
        // that page's own handler type.
        ChoiceList speedChoices = new ChoiceList(host, menu, speedUnits, 19);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 10), "speed.units", menu.choiceSource,
                resource.getString(R.string.property_speed_units_caption),
                speedChoices.textLabel(speedUnits), speedChoices, speedUnits
            )
        );

        int speedometerLimit = state.speedometerLimit;
        // Speedometer limit is an int, so its label comes from numberLabel.
        ChoiceList speedometerLimits = new ChoiceList(host, menu, speedometerLimit, 20);

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 12), "speedometer.limit", menu.choiceSource,
                resource.getString(R.string.property_speedometer_limit_caption),
                speedometerLimits.numberLabel(speedometerLimit), speedometerLimits,
                speedometerLimit
            )
        );

        page.add(
            new SimpleTextItem(
                menu.headingSource,
                resource.getString(R.string.property_position_settings_caption), false
            )
        );

        String positionFormat = state.positionFormat;
        // The position group needs its labels before any position row is added. The format
        // handler, the datum and precision rows and the setCoordinateButtonState call all take
        // them.
        ChoiceList formats = new ChoiceList(host, menu, positionFormat, 15);

        int positionPrecision = state.positionPrecision;
        ChoiceList precisions = new ChoiceList(host, menu, positionPrecision, 16);
        // Worked out once and reused for the position format handler, the precision row and
        // setCoordinateButtonState.
        String precisionLabel = precisions.numberLabel(positionPrecision);

        Datum  datum = state.datum;
        String datumCode;

        // When no datum is stored in state, the code "WGS84" is used, so the datum list and label
        // still get a code.
        if (datum == null) {
            datumCode = "WGS84";
        } else {
            datumCode = datum.code;
        }

        ChoiceList datums = new ChoiceList(host, menu, datumCode, 9);
        // This label is given to the format handler, to the datum row and to
        // setCoordinateButtonState.
        String datumLabel = datums.textLabel(datumCode);

        // The position format row gets a PositionFormatHandler rather than an ItemClickHandler,
        // and is handed the precision and datum labels computed above.
        page.add(
            new SelectionItem(
                new PositionFormatHandler(this, precisionLabel, datumLabel), "position.format",
                menu.choiceSource,
                resource.getString(R.string.property_position_format_caption),
                formats.textLabel(positionFormat), formats, positionFormat
            )
        );

        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 13), "datum", menu.choiceSource,
                resource.getString(R.string.property_datum_caption), datumLabel, datums,
                datumCode
            )
        );

        // The precision row starts with the label from numberLabel. setCoordinateButtonState may
        // replace that text with N/A just below.
        page.add(
            new SelectionItem(
                new ItemClickHandler(this, 14), "position.precision", menu.choiceSource,
                resource.getString(R.string.property_position_precision_caption),
                precisionLabel, precisions, positionPrecision
            )
        );

        // Spacing and single-line start from state, but their enabled state is set by
        // setCoordinateButtonState according to the position format.
        page.add(
            new TextLayoutItem(
                null, "position.spacing", menu.itemSource2,
                resource.getString(R.string.property_position_spacing_caption),
                resource.getString(R.string.property_position_spacing_description),
                state.positionSpacing
            )
        );

        page.add(
            new TextLayoutItem(
                null, "position.single.line", menu.itemSource2,
                resource.getString(R.string.property_position_single_line_caption),
                resource.getString(R.string.property_position_single_line_description),
                state.positionSingleLine
            )
        );

        // Runs after the datum, precision, spacing and single-line rows exist, because it looks
        // each one up by key. It may overwrite the labels just given to the datum and precision
        // rows. Example: a stored format "osgb" sets the precision row to N/A and makes it not
        // editable.
        setCoordinateButtonState(positionFormat, precisionLabel, datumLabel);

        // small decimals only apply while decimals are shown
        TextLayoutItem showDecimals = (TextLayoutItem) page.findItem(
            "show.decimals"
        );

        TextLayoutItem smallDecimals = (TextLayoutItem) page.findItem(
            "small.decimals"
        );

        // Reads the show.decimals value back from its row. Example: decimals 0 makes show.decimals
        // false, so small.decimals starts disabled.
        smallDecimals.enabled = showDecimals.value();

        // buttons
        ButtonBar buttons = new ButtonBar(menu.buttonBarSource);

        // Cancel is placed at position 0 and save at position 1, both with 1 as the last argument.
        // Every page in this class places the pair the same way.
        buttons.place(
            new DialogButton(
                menu.cancelSource, R.id.button_cancel,
                resource.getString(R.string.button_cancel)
            ), 0, 1
        );

        buttons.place(
            new DialogButton(
                menu.saveSource, R.id.button_save,
                resource.getString(R.string.button_save)
            ), 1, 1
        );

        // The button container must be set on the page before it is shown; the ButtonBar itself
        // only holds the two placed buttons.
        page.setButtonContainer(buttons);
        // ButtonListener gets this page, the state, colourList, the language read at the start of
        // this constructor, and the activity. The full page uses it where the smaller pages use
        // OnPressHandler.
        page.setOnButtonPressListener(
                new ButtonListener(
                        this, state, colourList, language, activity
                )
        );

        // setOnItemShortPressListener is called only by the full page in this class; it passes 1,
        // this page and the activity.
        page.setOnItemShortPressListener(new ShortPressListener(1, this, activity));
    }

    /**
     * 1 for the full page; otherwise the value given to the four-argument constructor. A value
     * outside 2 to 5 still builds the altitude page but is kept here as given, and both
     * setCoordinateButtonState and layout switch on it.
     */
    public final int mode;

    /**
     * Builds one smaller page chosen by mode: 2 heading, 3 position, 4 speed, 5 speedometer, and
     * any other value altitude. Each case ends with return because host and page are final.
     * Falling through to the altitude code after the switch would assign them twice, which the
     * compiler rejects.
     */
    public SettingsPage(
        AppContext host, MenuConfig menu, HostActivity activity, int mode
    ) {
        // The assignment inside the switch expression stores mode before any case runs, so mode is
        // set on every path, the altitude path included.
        switch (this.mode = mode) {
        case 2: {
            this.host = host;

            // As in the full page, activity must be a MainActivity or the cast throws
            // ClassCastException.
            AppState             state = ((MainActivity) activity).state;
            Resources            resource = host.context.getResources();

            page = new DialogModel(host, menu.layoutSource);

            page.setToolbar(
                new ToolbarTitle(
                    menu.toolbarSource,
                    resource.getString(R.string.title_heading_settings)
                )
            );

            String headingDevice = state.headingDevice;
            ChoiceList headingDevices = new ChoiceList(host, menu, headingDevice, 13);

            // Rows on the heading page use ButtonPressHandler numbered 0 to 3, in the order the
            // rows are added.
            page.add(
                new SelectionItem(
                    new ButtonPressHandler(this, 0), "heading.device", menu.choiceSource,
                    resource.getString(R.string.property_heading_device_caption),
                    headingDevices.textLabel(headingDevice), headingDevices, headingDevice
                )
            );

            String compassSensor = state.compassSensor;
            ChoiceList compassSensors = new ChoiceList(host, menu, compassSensor, 7);

            page.add(
                new SelectionItem(
                    new ButtonPressHandler(this, 1), "compass.sensor", menu.choiceSource,
                    resource.getString(R.string.property_compass_sensor_caption),
                    compassSensors.textLabel(compassSensor), compassSensors, compassSensor
                )
            );

            String northReference = state.northReference;
            ChoiceList northReferences = new ChoiceList(host, menu, northReference, 14);

            page.add(
                new SelectionItem(
                    new ButtonPressHandler(this, 2), "north.reference", menu.choiceSource,
                    resource.getString(R.string.property_north_reference_caption),
                    northReferences.textLabel(northReference), northReferences,
                    northReference
                )
            );

            String angleUnits = state.angleUnits;
            ChoiceList angleChoices = new ChoiceList(host, menu, angleUnits, 6);

            page.add(
                new SelectionItem(
                    new ButtonPressHandler(this, 3), "angle.units", menu.choiceSource,
                    resource.getString(R.string.property_angle_units_caption),
                    angleChoices.textLabel(angleUnits), angleChoices, angleUnits
                )
            );

            // The same cancel and save pair as the full page, but no heading rows are looked up
            // again here, so setCoordinateButtonState is not called.
            ButtonBar buttons = new ButtonBar(menu.buttonBarSource);

            buttons.place(
                new DialogButton(
                    menu.cancelSource, R.id.button_cancel,
                    resource.getString(R.string.button_cancel)
                ), 0, 1
            );

            buttons.place(
                new DialogButton(
                    menu.saveSource, R.id.button_save,
                    resource.getString(R.string.button_save)
                ), 1, 1
            );

            page.setButtonContainer(buttons);
            // The last OnPressHandler argument names the page: 1 here (kind 2 is the position
            // format handler), 3, 4 and 5 on the other pages. The altitude page passes 0.
            page.setOnButtonPressListener(
                    new OnPressHandler(
                            this, state, activity, 1
                    )
            );

            return;
        }

        // Position page: the same five position rows as the full page, with this page's own
        // handlers and none of the full page's other groups.
        case 3: {
            this.host = host;

            AppState   state = ((MainActivity) activity).state;
            Resources  resource = host.context.getResources();

            page = new DialogModel(host, menu.layoutSource);

            page.setToolbar(
                new ToolbarTitle(
                    menu.toolbarSource, resource.getString(R.string.title_position_settings)
                )
            );

            String positionFormat = state.positionFormat;
            ChoiceList formats = new ChoiceList(host, menu, positionFormat, 15);

            int positionPrecision = state.positionPrecision;
            ChoiceList precisions = new ChoiceList(host, menu, positionPrecision, 16);

            // Same fallback as the full page: when no datum is stored, the code "WGS84" is used.
            String datumCode = state.datum == null ? "WGS84" : state.datum.code;
            ChoiceList datums = new ChoiceList(host, menu, datumCode, 9);

            // This OnPressHandler is given the precision and datum choice lists themselves, where
            // the full page passes their labels to PositionFormatHandler.
            page.add(
                new SelectionItem(
                    new OnPressHandler(this, precisions, datums, 2), "position.format",
                    menu.choiceSource,
                    resource.getString(R.string.property_position_format_caption),
                    formats.textLabel(positionFormat), formats, positionFormat
                )
            );

            // Computed after the format row, because on this page only the datum row, the
            // precision row and setCoordinateButtonState use it.
            String datumLabel = datums.textLabel(datumCode);

            page.add(
                new SelectionItem(
                    new ButtonPressHandler(this, 0), "datum", menu.choiceSource,
                    resource.getString(R.string.property_datum_caption), datumLabel, datums,
                    datumCode
                )
            );

            String precisionLabel = precisions.numberLabel(positionPrecision);

            page.add(
                new SelectionItem(
                    new ButtonPressHandler(this, 1), "position.precision", menu.choiceSource,
                    resource.getString(R.string.property_position_precision_caption),
                    precisionLabel, precisions, positionPrecision
                )
            );

            // Here the spacing and single-line rows get ButtonPressHandler 2 and 3, where the full
            // page gives them no handler.
            page.add(
                new TextLayoutItem(
                    new ButtonPressHandler(this, 2), "position.spacing", menu.itemSource2,
                    resource.getString(R.string.property_position_spacing_caption),
                    resource.getString(R.string.property_position_spacing_description),
                    state.positionSpacing
                )
            );

            page.add(
                new TextLayoutItem(
                    new ButtonPressHandler(this, 3), "position.single.line",
                    menu.itemSource2,
                    resource.getString(R.string.property_position_single_line_caption),
                    resource.getString(R.string.property_position_single_line_description),
                        state.positionSingleLine
                )
            );

            // mode is 3 here, so the method takes its default branch. That branch applies the same
            // format rules as the mode 1 branch to this page's rows.
            setCoordinateButtonState(positionFormat, precisionLabel, datumLabel);

            ButtonBar buttons = new ButtonBar(menu.buttonBarSource);

            buttons.place(
                new DialogButton(
                    menu.cancelSource, R.id.button_cancel,
                    resource.getString(R.string.button_cancel)
                ), 0, 1
            );

            buttons.place(
                new DialogButton(
                    menu.saveSource, R.id.button_save,
                    resource.getString(R.string.button_save)
                ), 1, 1
            );

            page.setButtonContainer(buttons);
            page.setOnButtonPressListener(
                    new OnPressHandler(
                            this, state, activity, 3
                    )
            );

            return;
        }

        // Speed page: the show-decimals, small-decimals and speed-unit rows of the full page's
        // speed group, without the speedometer limit.
        case 4: {
            this.host = host;

            AppState   state = ((MainActivity) activity).state;
            Resources  resource = host.context.getResources();

            page = new DialogModel(host, menu.layoutSource);

            page.setToolbar(
                new ToolbarTitle(
                    menu.toolbarSource, resource.getString(R.string.title_speed_settings)
                )
            );

            boolean showDecimals = state.decimals > 0;

            // DecimalsToggleHandler 0 and 1 serve the show-decimals and speed-unit rows; small
            // decimals has no handler, as on the full page.
            page.add(
                new TextLayoutItem(
                    new DecimalsToggleHandler(this, 0), "show.decimals", menu.itemSource2,
                    resource.getString(R.string.property_show_decimal_caption),
                    resource.getString(R.string.property_show_decimal_description),
                    showDecimals
                )
            );

            page.add(
                new TextLayoutItem(
                    null, "small.decimals", menu.itemSource2,
                    resource.getString(R.string.property_small_decimals_caption),
                    resource.getString(R.string.property_small_decimals_description),
                    state.smallDecimals
                )
            );

            String speedUnits = state.speedUnits;
            ChoiceList speedChoices = new ChoiceList(host, menu, speedUnits, 19);

            page.add(
                new SelectionItem(
                    new DecimalsToggleHandler(this, 1), "speed.units", menu.choiceSource,
                    resource.getString(R.string.property_speed_units_caption),
                    speedChoices.textLabel(speedUnits), speedChoices, speedUnits
                )
            );

            // small decimals only apply while decimals are shown
            TextLayoutItem showDecimalsItem = (TextLayoutItem) page.findItem(
                "show.decimals"
            );

            TextLayoutItem smallDecimalsItem = (TextLayoutItem) page.findItem(
                "small.decimals"
            );

            // Same rule as the full page: small decimals starts enabled exactly when show decimals
            // is on.
            smallDecimalsItem.enabled = showDecimalsItem.value();

            ButtonBar buttons = new ButtonBar(menu.buttonBarSource);

            buttons.place(
                new DialogButton(
                    menu.cancelSource, R.id.button_cancel,
                    resource.getString(R.string.button_cancel)
                ), 0, 1
            );

            buttons.place(
                new DialogButton(
                    menu.saveSource, R.id.button_save,
                    resource.getString(R.string.button_save)
                ), 1, 1
            );

            page.setButtonContainer(buttons);
            page.setOnButtonPressListener(
                    new OnPressHandler(
                            this, state, activity, 4
                    )
            );

            return;
        }

        // Speedometer page: speed units and speedometer limit, each with an ActionHandler numbered
        // in row order.
        case 5: {
            this.host = host;

            AppState  state = ((MainActivity) activity).state;
            Resources resource = host.context.getResources();

            page = new DialogModel(host, menu.layoutSource);

            page.setToolbar(
                new ToolbarTitle(
                    menu.toolbarSource,
                    resource.getString(R.string.title_speedometer_settings)
                )
            );

            String speedUnits = state.speedUnits;
            ChoiceList speedChoices = new ChoiceList(host, menu, speedUnits, 19);

            page.add(
                new SelectionItem(
                    new ActionHandler(this, 0), "speed.units", menu.choiceSource,
                    resource.getString(R.string.property_speed_units_caption),
                    speedChoices.textLabel(speedUnits), speedChoices, speedUnits
                )
            );

            int speedometerLimit = state.speedometerLimit;
            // Speedometer limit is an int here too, so its label comes from numberLabel.
            ChoiceList speedometerLimits = new ChoiceList(host, menu, speedometerLimit, 20);

            page.add(
                new SelectionItem(
                    new ActionHandler(this, 1), "speedometer.limit", menu.choiceSource,
                    resource.getString(R.string.property_speedometer_limit_caption),
                    speedometerLimits.numberLabel(speedometerLimit), speedometerLimits,
                    speedometerLimit
                )
            );

            ButtonBar buttons = new ButtonBar(menu.buttonBarSource);

            buttons.place(
                new DialogButton(
                    menu.cancelSource, R.id.button_cancel,
                    resource.getString(R.string.button_cancel)
                ), 0, 1
            );

            buttons.place(
                new DialogButton(
                    menu.saveSource, R.id.button_save,
                    resource.getString(R.string.button_save)
                ), 1, 1
            );

            page.setButtonContainer(buttons);
            page.setOnButtonPressListener(
                    new OnPressHandler(
                            this, state, activity, 5
                    )
            );

            return;
        }
        }

        // any other mode builds the altitude settings
        this.host = host;

        AppState state = ((MainActivity) activity).state;
        Resources resource = host.context.getResources();

        // Like the other smaller pages, the altitude page sets no preferred width and no
        // short-press listener.
        page = new DialogModel(host, menu.layoutSource);

        page.setToolbar(
            new ToolbarTitle(
                menu.toolbarSource, resource.getString(R.string.title_altitude_settings)
            )
        );

        page.add(
            new TextLayoutItem(
                null, "use.geoid", menu.itemSource2,
                resource.getString(R.string.property_geoid_caption),
                resource.getString(R.string.property_geoid_description), state.useGeoid
            )
        );

        String altitudeUnits = state.altitudeUnits;
        ChoiceList altitudeChoices = new ChoiceList(host, menu, altitudeUnits, 5);

        // Label and value are read from state.altitudeUnits directly. That is the same string
        // already held in altitudeUnits, so the row matches the list built above.
        page.add(
            new SelectionItem(
                new ActionHandler(this, 0), "altitude.units", menu.choiceSource,
                resource.getString(R.string.property_altitude_units_caption),
                altitudeChoices.textLabel(state.altitudeUnits), altitudeChoices,
                state.altitudeUnits
            )
        );

        ButtonBar buttons = new ButtonBar(menu.buttonBarSource);

        buttons.place(
            new DialogButton(
                menu.cancelSource, R.id.button_cancel,
                resource.getString(R.string.button_cancel)
            ), 0, 1
        );

        buttons.place(
            new DialogButton(
                menu.saveSource, R.id.button_save,
                resource.getString(R.string.button_save)
            ), 1, 1
        );

        page.setButtonContainer(buttons);
        page.setOnButtonPressListener(
                new OnPressHandler(
                        this, state, activity, 0
                )
        );
    }

    /**
     * Fits the datum and position-precision rows, and the enabled state of the spacing and
     * single-line rows, to a position format. format picks the rule; precision and datum are the
     * labels to show when the format leaves those rows editable. It looks the rows up by key, so
     * the datum, position.precision, position.spacing and position.single.line rows must already
     * be on the page. The mode 1 and mode 3 constructors add them before calling it.
     */
    public final void setCoordinateButtonState(
        String format,
        String precision,
        String datum
    ) {
        DialogModel   model = page;
        SelectionItem datumItem;
        SelectionItem precisionItem;

        // Both branches hold the same rules: one for the full page (mode 1), one for any other
        // mode, which the shown constructors reach only from the position page (mode 3). Keep both
        // in step when a format rule changes.
        switch (mode) {
        case 1:
            datumItem = (SelectionItem) model.findItem("datum");

            precisionItem = (SelectionItem) model.findItem(
                "position.precision"
            );

            // format must not be null, since a switch on a null String throws
            // NullPointerException. Values not listed below fall to the last group, together with
            // the decimal formats.
            switch (format) {
            // The datum is fixed to the registry label for "OGB-M", precision shows N/A, and
            // spacing and single-line are disabled. The lookup result's label is read directly, so
            // the registry must hold that code.
            case "osgb":
                datumItem.setValue(DatumRegistry.findByCode("OGB-M").label);
                datumItem.editable = false;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    false
                );

                model.findItem("position.single.line").setEnabled(
                    false
                );

                model.refresh();

                break;

            // The datum is fixed as for "osgb", but precision shows the given label and stays
            // editable, and spacing and single-line are enabled. Example: precision "5" is shown
            // as 5 and can still be changed.
            case "osgb.grid":
                datumItem.setValue(DatumRegistry.findByCode("OGB-M").label);
                datumItem.editable = false;
                precisionItem.setValue(precision);
                precisionItem.editable = true;
                model.findItem("position.spacing").setEnabled(
                    true
                );

                model.findItem("position.single.line").setEnabled(
                    true
                );

                model.refresh();

                break;

            // The same rule as "osgb", with the registry datum for "IRL".
            case "osni":
                datumItem.setValue(DatumRegistry.findByCode("IRL").label);
                datumItem.editable = false;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    false
                );

                model.findItem("position.single.line").setEnabled(
                    false
                );

                model.refresh();

                break;

            // The same rule as "osgb.grid", with the registry datum for "IRL".
            case "osni.grid":
                datumItem.setValue(DatumRegistry.findByCode("IRL").label);
                datumItem.editable = false;
                precisionItem.setValue(precision);
                precisionItem.editable = true;
                model.findItem("position.spacing").setEnabled(
                    true
                );

                model.findItem("position.single.line").setEnabled(
                    true
                );

                model.refresh();

                break;

            // The datum row shows the literal text "CH1903" rather than a registry label.
            // Precision, spacing and single-line are locked or disabled as for "osgb".
            case "ch1903":
                datumItem.setValue("CH1903");
                datumItem.editable = false;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    false
                );

                model.findItem("position.single.line").setEnabled(
                    false
                );

                model.refresh();

                break;

            // Both formats keep the datum and precision rows editable, showing the labels passed
            // in, and enable spacing and single-line.
            case "mgrs":
            case "usng":
                datumItem.setValue(datum);
                datumItem.editable = true;
                precisionItem.setValue(precision);
                precisionItem.editable = true;
                model.findItem("position.spacing").setEnabled(
                    true
                );

                model.findItem("position.single.line").setEnabled(
                    true
                );

                break;

            // The datum is shown as the fixed text "WGS84" and cannot be edited. Precision reads
            // N/A, and spacing and single-line are disabled.
            case "maidenhead":
                datumItem.setValue("WGS84");
                datumItem.editable = false;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    false
                );

                model.findItem("position.single.line").setEnabled(
                    false
                );

                model.refresh();

                break;

            // The datum stays editable with the passed label and precision reads N/A, locked.
            // Spacing and single-line are still enabled.
            case "utm":
                datumItem.setValue(datum);
                datumItem.editable = true;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    true
                );

                model.findItem("position.single.line").setEnabled(
                    true
                );

                break;

            // The three decimal formats and any unlisted format share one rule. The datum stays
            // editable, precision shows N/A and is locked, and spacing and single-line are
            // disabled. Example: "dddddd" keeps whatever datum label was passed in, editable.
            case "dd.mm.ss":
            case "dd.mm.mm":
            case "dddddd":
            default:
                datumItem.setValue(datum);
                datumItem.editable = true;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    false
                );

                model.findItem("position.single.line").setEnabled(
                    false
                );

                model.refresh();

                break;
            }

            return;

        // Same rules as the mode 1 branch above, applied to the position page's rows.
        default:
            datumItem = (SelectionItem) model.findItem("datum");

            precisionItem = (SelectionItem) model.findItem(
                "position.precision"
            );

            // format must be non-null here as well; unlisted values again fall to the
            // decimal-format group.
            switch (format) {
            case "osgb":
                datumItem.setValue(DatumRegistry.findByCode("OGB-M").label);
                datumItem.editable = false;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    false
                );

                model.findItem("position.single.line").setEnabled(
                    false
                );

                model.refresh();

                break;

            case "osgb.grid":
                datumItem.setValue(DatumRegistry.findByCode("OGB-M").label);
                datumItem.editable = false;
                precisionItem.setValue(precision);
                precisionItem.editable = true;
                model.findItem("position.spacing").setEnabled(
                    true
                );

                model.findItem("position.single.line").setEnabled(
                    true
                );

                model.refresh();

                break;

            case "osni":
                datumItem.setValue(DatumRegistry.findByCode("IRL").label);
                datumItem.editable = false;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    false
                );

                model.findItem("position.single.line").setEnabled(
                    false
                );

                model.refresh();

                break;

            case "osni.grid":
                datumItem.setValue(DatumRegistry.findByCode("IRL").label);
                datumItem.editable = false;
                precisionItem.setValue(precision);
                precisionItem.editable = true;
                model.findItem("position.spacing").setEnabled(
                    true
                );

                model.findItem("position.single.line").setEnabled(
                    true
                );

                model.refresh();

                break;

            case "ch1903":
                datumItem.setValue("CH1903");
                datumItem.editable = false;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    false
                );

                model.findItem("position.single.line").setEnabled(
                    false
                );

                model.refresh();

                break;

            case "mgrs":
            case "usng":
                datumItem.setValue(datum);
                datumItem.editable = true;
                precisionItem.setValue(precision);
                precisionItem.editable = true;
                model.findItem("position.spacing").setEnabled(
                    true
                );

                model.findItem("position.single.line").setEnabled(
                    true
                );

                break;

            case "maidenhead":
                datumItem.setValue("WGS84");
                datumItem.editable = false;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    false
                );

                model.findItem("position.single.line").setEnabled(
                    false
                );

                model.refresh();

                break;

            case "utm":
                datumItem.setValue(datum);
                datumItem.editable = true;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    true
                );

                model.findItem("position.single.line").setEnabled(
                    true
                );

                break;

            case "dd.mm.ss":
            case "dd.mm.mm":
            case "dddddd":
            default:
                datumItem.setValue(datum);
                datumItem.editable = true;
                precisionItem.setValue("N/A");
                precisionItem.editable = false;
                model.findItem("position.spacing").setEnabled(
                    false
                );

                model.findItem("position.single.line").setEnabled(
                    false
                );

                model.refresh();

                break;
            }

            return;
        }
    }

    /**
     * Sizes the page to the activity's content view by passing its width and height to layoutIn.
     * Every mode case performs the same steps.
     */
    public final void layout() {
        switch (mode) {
        case 0: {
            // Looks up android.R.id.content through host.context and casts the result to
            // ViewGroup.
            ViewGroup content = (ViewGroup) ViewFinder.find(host.context, android.R.id.content);

            // When the lookup gives null, nothing is laid out. Before Android has laid the view
            // out, getWidth and getHeight return 0. Example: a content view of 1080 by 1920 pixels
            // passes those two numbers to layoutIn.
            if (content != null) {
                int width = content.getWidth();
                int height = content.getHeight();
                page.layoutIn(host.context, width, height);
            }

            return;
        }

        case 1: {
            ViewGroup content = (ViewGroup) ViewFinder.find(host.context, android.R.id.content);

            if (content != null) {
                int width = content.getWidth();
                int height = content.getHeight();
                page.layoutIn(host.context, width, height);
            }

            return;
        }

        case 2: {
            ViewGroup content = (ViewGroup) ViewFinder.find(host.context, android.R.id.content);

            if (content != null) {
                int width = content.getWidth();
                int height = content.getHeight();
                page.layoutIn(host.context, width, height);
            }

            return;
        }

        case 3: {
            ViewGroup content = (ViewGroup) ViewFinder.find(host.context, android.R.id.content);

            if (content != null) {
                int width = content.getWidth();
                int height = content.getHeight();
                page.layoutIn(host.context, width, height);
            }

            return;
        }

        case 4: {
            ViewGroup content = (ViewGroup) ViewFinder.find(host.context, android.R.id.content);

            if (content != null) {
                int width = content.getWidth();
                int height = content.getHeight();
                page.layoutIn(host.context, width, height);
            }

            return;
        }

        // Covers mode 5 and any value outside 0 to 4, including the modes that build the altitude
        // page.
        default: {
            ViewGroup content = (ViewGroup) ViewFinder.find(host.context, android.R.id.content);

            if (content != null) {
                int width = content.getWidth();
                int height = content.getHeight();
                page.layoutIn(host.context, width, height);
            }

            return;
        }
        }
    }
}
