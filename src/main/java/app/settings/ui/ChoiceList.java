/*
 * Builds a single-choice dialog for one setting from paired value and caption arrays. The arrays
 * come from a resource row picked by kind, from the datum registry, or from the press behaviour
 * arrays. Every constructor funnels into the private array constructor, which fills the model with
 * one item per value and installs a press handler; only after that is the current value selected.
 * Text lists hold String values, while number lists parse each value to an Integer and use an
 * integer-aware handler. textLabel and numberLabel map a stored value back to its caption for
 * display elsewhere.
 */
package app.settings.ui;

import android.view.ViewGroup;

import com.cytera.gpstest.R;

import app.menu.DialogItem;
import app.menu.DialogModel;
import app.menu.ItemClickCallback;
import app.menu.MenuScreen;
import app.menu.SimpleTextItem;
import config.MenuConfig;
import core.AppContext;
import dialog.DialogIntItemNotifier;
import dialog.DialogItemChooser;
import geodesy.datum.DatumRegistry;
import util.ViewFinder;
import widget.ToolbarTitle;

/**
 * The list of choices for one setting: one item per entry, labelled with its caption and holding
 * its value (a String, or an Integer for the number lists). Kind 9 lists DatumRegistry.
 */
public final class ChoiceList extends DialogHolder implements MenuScreen {
    // per kind: values, labels, title; 0 where the kind has no list
    private static final int[][] KINDS = {
        { R.array.colour_scheme_values, R.array.colour_scheme_captions, R.string.property_day_theme_caption },
        { R.array.language_values, R.array.language_captions, R.string.property_language_caption },
        { R.array.colour_scheme_values, R.array.colour_scheme_captions, R.string.property_night_theme_caption },
        { 0, 0, 0 },
        { R.array.accuracy_units_values, R.array.accuracy_units_captions, R.string.property_accuracy_units_caption },
        { R.array.altitude_unit_values, R.array.altitude_unit_captions, R.string.property_altitude_units_caption },
        { R.array.heading_units_values, R.array.heading_units_captions, R.string.property_angle_units_caption },
        { R.array.compass_sensor_values, R.array.compass_sensor_captions, R.string.property_compass_sensor_caption },
        { R.array.date_format_values, R.array.date_format_captions, R.string.property_date_format_caption },
        { 0, 0, R.string.property_datum_caption },
        { R.array.distance_units_values, R.array.distance_units_captions, R.string.property_distance_units_caption },
        { 0, 0, 0 },
        { R.array.display_font_values, R.array.display_font_captions, R.string.property_display_font_caption },
        { R.array.heading_device_values, R.array.heading_device_captions, R.string.property_heading_device_caption },
        { R.array.north_ref_values, R.array.north_ref_captions, R.string.property_north_reference_caption },
        { R.array.position_format_values, R.array.grid_captions, R.string.property_position_format_caption },
        { R.array.precision_values, R.array.precision_captions, R.string.property_position_precision_caption },
        { 0, 0, 0 },
        { R.array.orientation_values, R.array.orientation_captions, R.string.property_screen_orientation_caption },
        { R.array.speed_unit_values, R.array.speed_unit_captions, R.string.property_speed_units_caption },
        { R.array.speedometer_limit_values, R.array.speedometer_limit_captions, R.string.property_speedometer_limit_caption },
        { R.array.time_format_values, R.array.time_format_captions, R.string.property_time_format_caption },
        { R.array.timer_format_values, R.array.timer_format_captions, R.string.property_timer_format_caption },
    };

    public final AppContext host;
    /**
     * Index-aligned with labels: values[i] is shown as labels[i].
     */
    public final String[] values;
    public final String[] labels;

    /**
     * Text list: current must equal one of the String values to be marked.
     */
    public ChoiceList(AppContext host, MenuConfig menu, String current, int kind) {
        this(host, menu, kind, false);
        setValue(current);
    }

    /**
     * Number list: current is boxed to Integer, matching the Integer item values built below.
     */
    public ChoiceList(AppContext host, MenuConfig menu, int current, int kind) {
        this(host, menu, kind, true);
        setValue(current);
    }

    /** The press behaviour lists: none, settings, layout. */
    public ChoiceList(AppContext host, MenuConfig menu, String title, String current) {
        this(host, menu, title, host.context.getResources().getStringArray(R.array.press_behaviour_values),
                host.context.getResources().getStringArray(R.array.press_behaviour_captions), false);
        setValue(current);
    }

    private ChoiceList(AppContext host, MenuConfig menu, int kind, boolean numbers) {
        // Kind indexes a row of KINDS. Kind 9 (datum) takes its codes and captions from
        // DatumRegistry instead of resources, since its row holds 0 for both arrays.
        this(host, menu, host.context.getString(KINDS[kind][2]), kind == 9 ? datumCodes() : strings(host, KINDS[kind][0]),
                kind == 9 ? DatumRegistry.captions : strings(host, KINDS[kind][1]), numbers);
    }

    private ChoiceList(AppContext host, MenuConfig menu, String title, String[] values, String[] labels, boolean numbers) {
        this.host = host;
        this.values = values;
        this.labels = labels;
        model = new DialogModel(host, menu.textSource);
        model.setToolbar(new ToolbarTitle(menu.toolbarSource, title));
        // Walks values, so labels needs at least values.length entries.
        for (int i = 0; i < values.length; i++) {
            // In a number list each value must parse as an int, e.g. "50" becomes Integer 50; a
            // non-numeric entry throws NumberFormatException.
            Object value = numbers ? Integer.valueOf(values[i]) : values[i];
            model.add(new SimpleTextItem(menu.itemSource, labels[i], value));
        }
        // The same handler serves item taps and taps on the scrim around the dialog.
        if (numbers) {
            DialogIntItemNotifier handler = new DialogIntItemNotifier(this);
            model.setOnItemShortPressListener(handler);
            model.setOnScrimPressListener(handler);
        } else {
            DialogItemChooser handler = new DialogItemChooser(this);
            model.setOnItemShortPressListener(handler);
            model.setOnScrimPressListener(handler);
        }
    }

    /**
     * Resource string-array lookup, shared by the kind constructor for both values and labels.
     */
    private static String[] strings(AppContext host, int id) {
        return host.context.getResources().getStringArray(id);
    }

    /** DatumRegistry's codes, in the order of its captions. */
    private static String[] datumCodes() {
        return (String[]) DatumRegistry.datumsByCode.keySet().toArray(new String[0]);
    }

    /** The label of the entry holding value, or the value itself when no entry holds it. */
    public String textLabel(String value) {
        // Linear search; if values repeat, the first matching entry wins.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return labels[i];
            }
        }
        return value;
    }

    public String numberLabel(int value) {
        // Number lists keep their raw values as strings, so 5 is looked up as "5".
        return textLabel(String.valueOf(value));
    }

    @Override
    public void show() {
        model.show();
        // Laid out after show, so the model is sized to the activity's content view.
        relayout();
    }

    @Override
    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void relayout() {
        // Sizes the dialog to the activity's content view; if that view is not found, the current
        // layout is kept.
        ViewGroup content = (ViewGroup) ViewFinder.find(host.context, android.R.id.content);
        if (content != null) {
            model.layoutIn(host.context, content.getWidth(), content.getHeight());
        }
    }

    @Override
    public void dismiss() {
        model.dismiss();
    }

    /** Selects the entry holding value (a String, or an Integer in a number list). */
    @Override
    public void setValue(Object value) {
        // Cleared first so only matching items end up selected; with no match, nothing is
        // selected.
        model.clearSelection();
        for (DialogItem item : model.getDialogItems()) {
            // equals is type-sensitive: in a number list the String "5" never matches Integer 5.
            if (item.value().equals(value)) {
                item.setSelected(true);
            }
        }
    }
}
