/*
 * Robolectric tests of the dialog model that send taps as real touch events to a shown
 * DialogModel. They check that taps reach the scrim, button and item listeners, that toggle items
 * change and report, and that measured heights match the text layout. They also check that pickers
 * mark and report choices. The helpers build a dialog with a toolbar, the given items and one
 * Cancel button. They then idle the main looper so that itemRects and button bounds are set before
 * taps are aimed at them.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.cytera.gpstest.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.settings.ui.SelectionScreen;
import config.MenuConfig;
import widget.ButtonBar;
import widget.DialogButton;
import widget.ToolbarTitle;

/**
 * Native graphics mode gives real text measurement, which the height test needs to get wrapped
 * lines.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogModelTest {
    private MainActivity activity;
    private MenuConfig menu;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu = new MenuConfig(activity.host);
    }

    /**
     * A down and then an up at the same point, 10 ms apart, make one tap.
     */
    public static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static void tapItem(DialogModel dialog, int index) {
        RectF r = dialog.itemRects.get(index);
        // Item rects are in content coordinates, so the viewport origin is added and the scroll
        // subtracted: at scroll 40, an item centred at y 100 is tapped at viewport.top plus 60.
        tap(dialog, dialog.viewport.left + r.centerX(), dialog.viewport.top - dialog.scroll + r.centerY());
    }

    private DialogModel shown(DialogItem... items) {
        DialogModel dialog = new DialogModel(activity.host, menu.layoutSource);
        dialog.setToolbar(new ToolbarTitle(menu.toolbarSource, "Title"));
        for (DialogItem item : items) {
            dialog.add(item);
        }
        ButtonBar buttons = new ButtonBar(menu.buttonBarSource);
        buttons.place(new DialogButton(menu.cancelSource, 7, "Cancel"), 0, 1);
        dialog.setButtonContainer(buttons);
        dialog.show();
        // Idling the main looper runs the work that show() left pending before any rect is read.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void tapsOutsideThePanelReachTheScrimListenerAndOnAButtonItsListener() {
        DialogModel dialog = shown(new SimpleTextItem(menu.itemSource, "one", "1"));
        dialog.setOnScrimPressListener(() -> heard.add("scrim"));
        dialog.setOnButtonPressListener(button -> heard.add("button " + button.buttonId));
        dialog.setOnItemShortPressListener((ListItemClickHandler) position -> heard.add("item " + position));

        // Half the panel's left and top lands between the screen edge and the panel, on the scrim.
        tap(dialog, dialog.panel.left / 2f, dialog.panel.top / 2f);
        DialogButton cancel = dialog.buttonBar.buttons.get(0);
        tap(dialog, cancel.bounds.centerX(), cancel.bounds.centerY());
        tapItem(dialog, 0);

        assertEquals(List.of("scrim", "button 7", "item 0"), heard);
    }

    @Test
    public void textLayoutItemTogglesOnATapAndTellsItsListenerUnlessDisabled() {
        // off starts true and is disabled, so its tap must change nothing and report nothing.
        TextLayoutItem on = new TextLayoutItem(key -> heard.add(key), "show.decimals", menu.itemSource2, "Decimals", "Shows tenths", false);
        TextLayoutItem off = new TextLayoutItem(key -> heard.add(key), "small.decimals", menu.itemSource2, "Small", "Small tenths", true);
        off.setEnabled(false);
        DialogModel dialog = shown(on, off);

        tapItem(dialog, 0);
        tapItem(dialog, 1);

        assertTrue(on.value());
        assertTrue(off.value());
        // Only the enabled item reports its key.
        assertEquals(List.of("show.decimals"), heard);
    }

    @Test
    public void measuredHeightIsTheLastLinesBottom() {
        TextLayoutItem item = new TextLayoutItem(null, "k", menu.itemSource2, "Caption",
                "A description long enough to be broken over several lines of text", true);
        TextPaint paint = new TextPaint();
        paint.setTextSize(20f);

        // A width of 120 pixels at text size 20 forces the long description onto more than one
        // line.
        float height = item.measureHeight(paint, 120f);

        int last = item.getLayout().getLineCount() - 1;
        assertTrue(last > 0);
        assertEquals(item.getLayout().getLineBottom(last), height, 0.5f);
    }

    @Test
    public void colourPickerMarksEveryItemOfTheCurrentColourAndReportsTheTappedOne() {
        // Red appears twice, so both of its entries must be marked as current.
        int[] colours = { Color.RED, Color.GREEN, Color.RED };
        SelectionScreen picker = new SelectionScreen(activity.host, menu, colours, Color.RED);
        int[] chosen = { -1, 0 };
        picker.setListener(new ItemClickCallback() {
            @Override
            public void onItemChosen(int position, String value, String label) {
            }

            @Override
            public void onItemChosen(int position, int value, String label) {
                chosen[0] = position;
                chosen[1] = value;
            }
        });
        picker.show();
        ShadowLooper.idleMainLooper();

        List<DialogItem> items = picker.dialog.getDialogItems();
        assertTrue(items.get(0).isSelected() && !items.get(1).isSelected() && items.get(2).isSelected());

        tapItem(picker.dialog, 1);
        assertEquals(1, chosen[0]);
        assertEquals(Color.GREEN, chosen[1]);

        // A tap at (1, 1) falls outside the panel and dismisses the picker, detaching it from its
        // parent.
        tap(picker.dialog, 1f, 1f);
        assertNull(picker.dialog.getParent());
    }

    @Test
    public void aDisabledLayoutCannotBePicked() {
        // The no-argument picker lists screen layouts; entry 1 is disabled, so tapping it leaves
        // screenLayout at 0 and the picker open.
        SelectionScreen picker = new SelectionScreen(activity.host, menu);
        picker.show();
        ShadowLooper.idleMainLooper();
        assertFalse(picker.dialog.getDialogItems().get(1).isEnabled());

        tapItem(picker.dialog, 1);

        assertEquals(0, activity.state.screenLayout);
        assertTrue(picker.dialog.getParent() != null);
    }
}
