/*
 * Robolectric tests of the settings pages opened from the activity's options menu. The helpers
 * find the newest dialog in the content view and tap items through the page's click routing. They
 * pick list entries through the list's own handler and press buttons through the button listener
 * by id, so no touch geometry is involved. The tests check that stored values are shown and
 * preselected, and that Save persists a choice while Cancel does not. They also check that the
 * position format locks related items and that colour and language choices take effect.
 */
package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.R;
import com.cytera.gpstest.RootView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.menu.DialogItem;
import app.menu.DialogModel;
import app.menu.TextLayoutItem;
import config.AppState;
import geodesy.datum.DatumRegistry;
import dialog.OptionItem;
import dialog.SelectionItem;
import widget.DialogButton;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Opens the page of this mode from the options menu and returns its dialog. */
    private DialogModel open(int mode) {
        // Mode 0 clicks menu item id 5, and modes 1 to 5 click ids 0 to 4.
        shadowOf(activity).clickMenuItem(mode == 0 ? 5 : mode - 1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The page just opened is the content view's last child.
        return (DialogModel) content.getChildAt(content.getChildCount() - 1);
    }

    private static SelectionItem item(DialogModel page, String key) {
        return (SelectionItem) page.findItem(key);
    }

    /** Taps the item as the page routes it, then the entry at position in the list it opened. */
    private static void choose(DialogModel page, String key, int position) {
        SelectionItem item = item(page, key);
        tap(page, page.getDialogItems().indexOf(item));
        // Checks that the tap really opened the list before choosing from it.
        assertNotNull("list opened", item.list.model.getParent());
        item.list.model.itemClickHandler.onItemSelected(position);
    }

    private static void tap(DialogModel model, int position) {
        // Pages with an item click handler route the tap through it; on other pages the item acts
        // directly.
        if (model.itemClickHandler != null) {
            model.itemClickHandler.onItemSelected(position);
        } else {
            model.getDialogItems().get(position).select();
        }
    }

    private static void press(DialogModel page, int id) {
        for (DialogButton button : page.buttonBar.buttons) {
            if (button.buttonId == id) {
                // Calls the button listener directly, bypassing the button's drawn bounds.
                page.buttonListener.onButtonPress(button);
            }
        }
    }

    @Test
    public void fullPageShowsStoredValuesAndListsOpenAtThem() {
        AppState stored = new AppState();
        stored.speedUnits = "1";
        stored.orientation = 2;
        stored.timerFormat = "2";
        stored.datum = DatumRegistry.findByCode("EUR-M");
        // The values are saved first and the activity recreated, so the page is built from
        // storage.
        stored.save(activity);
        activity = controller.recreate().get();
        DialogModel page = open(1);

        assertEquals("km/h", item(page, "speed.units").label);
        assertEquals("Landscape", item(page, "screen.orientation").label);
        assertEquals("mm:ss", item(page, "timer.format").label);
        assertEquals("ED50 - Mean", item(page, "datum").label);

        SelectionItem timer = item(page, "timer.format");
        tap(page, page.getDialogItems().indexOf(timer));
        for (DialogItem entry : timer.list.model.getDialogItems()) {
            // Only the entry whose value is "2", the stored timer format, is marked.
            assertEquals(entry.value().equals("2"), entry.isSelected());
        }
        // Dismissing through the scrim closes the list without choosing anything.
        timer.list.model.scrimListener.onDismiss();
        assertNull(timer.list.model.getParent());
    }

    @Test
    public void saveStoresTheChoiceAndCancelDoesNot() {
        DialogModel page = open(1);
        // Entry 2 of speed units shows knots and is stored as "2".
        choose(page, "speed.units", 2);
        assertEquals("knots", item(page, "speed.units").label);
        assertNull(item(page, "speed.units").list.model.getParent());
        press(page, R.id.button_save);
        assertEquals("2", activity.state.speedUnits);
        // Checks both the live state and a freshly loaded stored copy.
        assertEquals("2", AppState.load(activity).speedUnits);
        assertNull(page.getParent());

        page = open(1);
        choose(page, "speed.units", 0);
        // Cancel leaves the earlier saved "2" in place.
        press(page, R.id.button_cancel);
        assertEquals("2", activity.state.speedUnits);
        assertNull(page.getParent());
    }

    private void saveOne(int mode, String key, int position) {
        DialogModel page = open(mode);
        choose(page, key, position);
        press(page, R.id.button_save);
        assertNull(page.getParent());
    }

    @Test
    public void eachSubPageSavesItsOwnSettings() {
        // Each mode's page saves its own key: north reference in mode 2, datum in 3, speed units
        // in 4, speedometer limit in 5 and altitude units in mode 0.
        saveOne(2, "north.reference", 1);
        assertEquals("1", activity.state.northReference);
        saveOne(3, "datum", 4);
        assertEquals("EUR-M", activity.state.datum.code);
        saveOne(4, "speed.units", 1);
        assertEquals("1", activity.state.speedUnits);
        saveOne(5, "speedometer.limit", 3);
        // Entry 3 of the speedometer limit list stores 120.
        assertEquals(120, activity.state.speedometerLimit);
        saveOne(0, "altitude.units", 1);
        assertEquals("1", activity.state.altitudeUnits);
        assertEquals("1", AppState.load(activity).altitudeUnits);
    }

    @Test
    public void positionFormatLocksAndUnlocksTheOtherItems() {
        // Set before opening, so the page starts from this precision, which the mgrs case shows as
        // "3 digits".
        activity.state.positionPrecision = 2;
        // Modes 1 and 3 both carry the position items and must behave alike.
        for (int mode : new int[] { 1, 3 }) {
            DialogModel page = open(mode);
            SelectionItem datum = item(page, "datum");
            SelectionItem precision = item(page, "position.precision");
            DialogItem spacing = page.findItem("position.spacing");
            DialogItem singleLine = page.findItem("position.single.line");

            // Choosing osgb sets the datum to OSGB36 - Mean, shows no precision, and disables
            // spacing and single line.
            choose(page, "position.format", 6); // osgb
            assertEquals("OSGB36 - Mean", datum.label);
            assertEquals("N/A", precision.label);
            assertFalse(spacing.isEnabled() || singleLine.isEnabled());
            tap(page, page.getDialogItems().indexOf(datum));
            // The forced datum is no longer editable, so a tap leaves its list closed.
            assertNull("a locked choice does not open", datum.list.model.getParent());

            // Choosing mgrs frees all four items again.
            choose(page, "position.format", 4); // mgrs
            assertEquals("WGS84", datum.label);
            assertEquals("3 digits", precision.label);
            assertTrue(datum.editable && precision.editable && spacing.isEnabled() && singleLine.isEnabled());

            // utm keeps the datum editable but locks the precision.
            choose(page, "position.format", 3); // utm
            assertEquals("WGS84", datum.label);
            assertTrue(datum.editable);
            assertEquals("N/A", precision.label);
            assertFalse(precision.editable);
            // Dismissed so that the next mode's page is the last child when it opens.
            page.dismiss();
        }
    }

    @Test
    public void showDecimalsOffDisablesSmallDecimals() {
        for (int mode : new int[] { 1, 4 }) {
            DialogModel page = open(mode);
            TextLayoutItem show = (TextLayoutItem) page.findItem("show.decimals");
            TextLayoutItem small = (TextLayoutItem) page.findItem("small.decimals");
            // Small decimals starts enabled; turning show decimals off with one tap disables it.
            assertTrue(small.enabled);
            tap(page, page.getDialogItems().indexOf(show));
            assertFalse(show.value());
            assertFalse(small.enabled);
            page.dismiss();
        }
    }

    @Test
    public void chosenDisplayColourIsSaved() {
        DialogModel page = open(1);
        OptionItem colour = null;
        for (DialogItem item : page.getDialogItems()) {
            // The colour item is the OptionItem whose screen is a SelectionScreen; the last such
            // item found is kept.
            if (item instanceof OptionItem && ((OptionItem) item).screen instanceof SelectionScreen) {
                colour = (OptionItem) item;
            }
        }
        tap(page, page.getDialogItems().indexOf(colour));
        SelectionScreen screen = (SelectionScreen) colour.screen;
        assertNotNull(screen.dialog.getParent());
        // Entry 3 gives palette[3] as the value and closes the picker; after Save, index 3 is
        // stored and RootView's field text colour is set.
        screen.dialog.listItemClickHandler.onItemSelected(3);
        int[] palette = activity.getResources().getIntArray(R.array.display_palette);
        assertEquals(palette[3], colour.value());
        assertNull(screen.dialog.getParent());
        press(page, R.id.button_save);
        assertEquals(3, activity.state.paletteIndex);
        assertEquals(3, AppState.load(activity).paletteIndex);
        assertEquals(palette[3], RootView.mFieldTextColour);
    }

    @Test
    public void changedLanguageRecreatesTheActivity() {
        DialogModel page = open(1);
        choose(page, "language", 1);
        press(page, R.id.button_save);
        // Idling the main looper lets the recreation run, so the controller holds a new activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
        assertEquals("en", AppState.load(activity).language);
    }
}
