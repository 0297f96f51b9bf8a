/*
 * Builds and drives a picker dialog in one of two modes fixed at construction: mode 0 lists
 * screen-layout presets, each an array of LayoutCell rectangles, and mode 1 lists colour values
 * with the current one marked selected. Each constructor fills a DialogModel with a toolbar title,
 * its items and press listeners that are given this screen, while the listener field is set
 * separately through setListener. Callers then use show(), which displays the dialog and sizes it
 * to the activity's content view, and later relayout(), setValue() or dismiss(), each of which
 * branches on mode.
 */
package app.settings.ui;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.R;

import app.menu.DialogItem;
import app.menu.DialogModel;
import app.menu.ItemClickCallback;
import app.menu.MenuScreen;
import app.menu.SimpleTextItem;

import util.ViewFinder;
import app.widget.LayoutCell;
import app.widget.ScreenConfig;
import dialog.DialogListItemSelector;
import core.AppContext;
import config.MenuConfig;
import widget.ButtonBar;
import widget.DialogButton;
import widget.ToolbarTitle;

/**
 * Every public field except listener is written once in a constructor; listener stays null until
 * setListener is called.
 */
public final class SelectionScreen implements MenuScreen {
    public final MainActivity activity;
    // 0 = screen layout picker, 1 = display colour picker
    public final int mode;
    /**
     * The single dialog this screen owns; every method except setListener acts on it.
     */
    public final DialogModel dialog;
    public ItemClickCallback listener;

    // the last argument of each cell is 1 for left cells, 7 for right cells
    // and 4 for full-width or centre cells
    public SelectionScreen(AppContext ctx, MenuConfig config) {
        // Layout picker: mode is 0 whatever the config holds, so relayout() and dismiss() take
        // their case 0 branches and setValue() does nothing.
        mode = 0;
        activity = ctx.activity;
        Resources res = activity.getResources();
        // Passed as the third SimpleTextItem argument for every preset except full and
        // topLeftRight, which always get true, so on a non-tablet those two differ from the rest.
        boolean big = ctx.isTablet();

        dialog = new DialogModel(ctx, config.textSource, 4);
        dialog.setToolbar(new ToolbarTitle(config.toolbarSource, res.getString(R.string.title_screen_layout)));

        // one screen
        final LayoutCell[] full = { new LayoutCell(0f, 0f, 1f, 1f, 4) };

        // two screens top/bot
        final LayoutCell[] topBottom = { new LayoutCell(0f, 0f, 1f, 0.50f, 4),
                new LayoutCell(0f, 0.50f, 1f, 1f, 4) };

        // two screens left/right
        final LayoutCell[] leftRight = { new LayoutCell(0f, 0f, 0.50f, 1f, 1),
                new LayoutCell(0.50f, 0f, 1f, 1f, 7) };

        // three screens top plus two columns
        final LayoutCell[] topLeftRight = { new LayoutCell(0f, 0f, 1f, 2f / 3f, 4),
                new LayoutCell(0f, 2f / 3f, 0.50f, 1f, 1),
                new LayoutCell(0.50f, 2f / 3f, 1f, 1f, 7) };

        // three screens: two side by side above one full-width screen
        final LayoutCell[] leftRightBottom = { new LayoutCell(0f, 0f, 0.50f, 1f / 3f, 1),
                new LayoutCell(0.50f, 0f, 1f, 1f / 3f, 7),
                new LayoutCell(0f, 1f / 3f, 1f, 1f, 4) };

        // three screens three rows
        final LayoutCell[] threeRows = { new LayoutCell(0f, 0f, 1f, 1f / 3f, 4),
                new LayoutCell(0f, 1f / 3f, 1f, 2f / 3f, 4),
                new LayoutCell(0f, 2f / 3f, 1f, 1f, 4) };

        // four screens 2x2
        final LayoutCell[] twoByTwo = { new LayoutCell(0f, 0f, 0.5f, 0.5f, 1),
                new LayoutCell(0.50f, 0f, 1f, 0.5f, 7),
                new LayoutCell(0f, 0.50f, 0.5f, 1f, 1),
                new LayoutCell(0.50f, 0.50f, 1f, 1f, 7) };

        // four rows
        final LayoutCell[] fourRows = { new LayoutCell(0f, 0f, 1f, 0.25f, 4),
                new LayoutCell(0f, 0.25f, 1f, 0.50f, 4),
                new LayoutCell(0f, 0.50f, 1f, 0.75f, 4),
                new LayoutCell(0f, 0.75f, 1f, 1f, 4) };

        // five screens top plus two by two
        final LayoutCell[] topPlusTwoByTwo = { new LayoutCell(0f, 0f, 1f, 0.6f, 4),
                new LayoutCell(0f, 0.6f, 0.5f, 0.8f, 1),
                new LayoutCell(0.5f, 0.6f, 1f, 0.8f, 7),
                new LayoutCell(0f, 0.8f, 0.5f, 1f, 1),
                new LayoutCell(0.5f, 0.8f, 1f, 1f, 7) };

        // five screens two by two above one full-width screen
        final LayoutCell[] twoByTwoPlusTop = { new LayoutCell(0f, 0f, 0.5f, 0.2f, 1),
                new LayoutCell(0.5f, 0f, 1f, 0.2f, 7),
                new LayoutCell(0f, 0.2f, 0.5f, 0.4f, 1),
                new LayoutCell(0.5f, 0.2f, 1f, 0.4f, 7),
                new LayoutCell(0f, 0.4f, 1f, 1f, 4) };

        // five screens: two on top, one large in the middle, two at the bottom
        final LayoutCell[] twoByTwoPlusBottom = { new LayoutCell(0f, 0f, 0.5f, 0.2f, 1),
                new LayoutCell(0.5f, 0f, 1f, 0.2f, 7),
                new LayoutCell(0f, 0.2f, 1f, 0.8f, 4),
                new LayoutCell(0f, 0.8f, 0.5f, 1f, 1),
                new LayoutCell(0.5f, 0.8f, 1f, 1f, 7) };

        // six screens, three rows of two
        final LayoutCell[] threeRowsOfTwo = { new LayoutCell(0f, 0f, 0.50f, 1f / 3f, 1),
                new LayoutCell(0.50f, 0f, 1f, 1f / 3f, 7),
                new LayoutCell(0f, 1f / 3f, 0.5f, 2f / 3f, 1),
                new LayoutCell(0.5f, 1f / 3f, 1f, 2f / 3f, 7),
                new LayoutCell(0f, 2f / 3f, 0.5f, 1f, 1),
                new LayoutCell(0.5f, 2f / 3f, 1f, 1f, 7) };

        // Read from their values, each cell gives left, top, right and bottom edges as fractions
        // of the area, and each array tiles the unit square: in topPlusTwoByTwo the first cell
        // spans y 0 to 0.6, and the four smaller cells split the rest at x 0.5 and y 0.8. The
        // arrays declared inside each branch are added only by that branch.
        if (ctx.extendedLayout) {
            // five rows
            final LayoutCell[] fiveRows = { new LayoutCell(0f, 0f, 1f, 0.2f, 4),
                    new LayoutCell(0f, 0.2f, 1f, 0.4f, 4),
                    new LayoutCell(0f, 0.4f, 1f, 0.6f, 4),
                    new LayoutCell(0f, 0.6f, 1f, 0.8f, 4),
                    new LayoutCell(0f, 0.8f, 1f, 1f, 4) };

            // five screens: one full-width third above two by two
            final LayoutCell[] topThirdPlusTwoByTwo = { new LayoutCell(0f, 0f, 1f, 1f / 3f, 4),
                    new LayoutCell(0f, 1f / 3f, 0.5f, 2f / 3f, 1),
                    new LayoutCell(0.5f, 1f / 3f, 1f, 2f / 3f, 7),
                    new LayoutCell(0f, 2f / 3f, 0.5f, 1f, 1),
                    new LayoutCell(0.5f, 2f / 3f, 1f, 1f, 7) };

            // five screens: two by two above one full-width third
            final LayoutCell[] twoByTwoPlusBottomThird = { new LayoutCell(0f, 0f, 0.5f, 1f / 3f, 1),
                    new LayoutCell(0.5f, 0f, 1f, 1f / 3f, 7),
                    new LayoutCell(0f, 1f / 3f, 0.5f, 2f / 3f, 1),
                    new LayoutCell(0.5f, 1f / 3f, 1f, 2f / 3f, 7),
                    new LayoutCell(0f, 2f / 3f, 1f, 1f, 4) };

            // five screens: two, one full-width, two, in equal thirds
            final LayoutCell[] twoFullTwoThirds = { new LayoutCell(0f, 0f, 0.50f, 1f / 3f, 1),
                    new LayoutCell(0.50f, 0f, 1f, 1f / 3f, 7),
                    new LayoutCell(0f, 1f / 3f, 1f, 2f / 3f, 4),
                    new LayoutCell(0f, 2f / 3f, 0.5f, 1f, 1),
                    new LayoutCell(0.5f, 2f / 3f, 1f, 1f, 7) };

            // The list follows add order, giving 16 presets here and 17 in the other branch, so
            // the same position can name different layouts: position 6 is twoByTwo here but
            // threeColumns in the other branch.
            dialog.add(new SimpleTextItem(config.listSource, full, true));
            dialog.add(new SimpleTextItem(config.listSource, topBottom, big));
            dialog.add(new SimpleTextItem(config.listSource, leftRight, big));
            dialog.add(new SimpleTextItem(config.listSource, topLeftRight, true));
            dialog.add(new SimpleTextItem(config.listSource, leftRightBottom, big));
            dialog.add(new SimpleTextItem(config.listSource, threeRows, big));
            dialog.add(new SimpleTextItem(config.listSource, twoByTwo, big));
            dialog.add(new SimpleTextItem(config.listSource, fourRows, big));
            dialog.add(new SimpleTextItem(config.listSource, fiveRows, big));

            dialog.add(new SimpleTextItem(config.listSource, topPlusTwoByTwo, big));
            dialog.add(new SimpleTextItem(config.listSource, twoByTwoPlusTop, big));
            dialog.add(new SimpleTextItem(config.listSource, twoByTwoPlusBottom, big));
            dialog.add(new SimpleTextItem(config.listSource, topThirdPlusTwoByTwo, big));
            dialog.add(new SimpleTextItem(config.listSource, twoByTwoPlusBottomThird, big));
            dialog.add(new SimpleTextItem(config.listSource, twoFullTwoThirds, big));
            dialog.add(new SimpleTextItem(config.listSource, threeRowsOfTwo, big));
        } else {
            // three equal columns
            final LayoutCell[] threeColumns = { new LayoutCell(0f, 0f, 1f / 3f, 1f, 1),
                    new LayoutCell(1f / 3f, 0f, 2f / 3f, 1f, 4),
                    new LayoutCell(2f / 3f, 0f, 1f, 1f, 7) };

            // two small cells stacked on the left, large cell on the right
            final LayoutCell[] tallSmallSmall = { new LayoutCell(0f, 0f, 1f / 3f, 0.5f, 1),
                    new LayoutCell(0f, 0.5f, 1f / 3f, 1f, 1),
                    new LayoutCell(1f / 3f, 0f, 1f, 1f, 4) };

            // large cell on the left, two small cells stacked on the right
            final LayoutCell[] bigSmallSmall = { new LayoutCell(0f, 0f, 2f / 3f, 1f, 4),
                    new LayoutCell(2f / 3f, 0f, 1f, 0.5f, 7),
                    new LayoutCell(2f / 3f, 0.5f, 1f, 1f, 7) };

            // four small cells stacked on the left, large cell on the right
            final LayoutCell[] smallSmallBig = { new LayoutCell(0f, 0f, 1f / 3f, 0.25f, 1),
                    new LayoutCell(0f, 0.25f, 1f / 3f, 0.5f, 1),
                    new LayoutCell(0f, 0.5f, 1f / 3f, 0.75f, 1),
                    new LayoutCell(0f, 0.75f, 1f / 3f, 1f, 1),
                    new LayoutCell(1f / 3f, 0f, 1f, 1f, 4) };

            // large cell on the left, four small cells stacked on the right
            final LayoutCell[] smallBigSmall = { new LayoutCell(0f, 0f, 2f / 3f, 1f, 4),
                    new LayoutCell(2f / 3f, 0f, 1f, 0.25f, 7),
                    new LayoutCell(2f / 3f, 0.25f, 1f, 0.5f, 7),
                    new LayoutCell(2f / 3f, 0.5f, 1f, 0.75f, 7),
                    new LayoutCell(2f / 3f, 0.75f, 1f, 1f, 7) };

            // Positions 0 to 5 hold the same presets as the extended list, in the same order; from
            // position 6 on, the two lists differ.
            dialog.add(new SimpleTextItem(config.listSource, full, true));
            dialog.add(new SimpleTextItem(config.listSource, topBottom, big));
            dialog.add(new SimpleTextItem(config.listSource, leftRight, big));
            dialog.add(new SimpleTextItem(config.listSource, topLeftRight, true));
            dialog.add(new SimpleTextItem(config.listSource, leftRightBottom, big));

            dialog.add(new SimpleTextItem(config.listSource, threeRows, big));
            dialog.add(new SimpleTextItem(config.listSource, threeColumns, big));
            dialog.add(new SimpleTextItem(config.listSource, tallSmallSmall, big));
            dialog.add(new SimpleTextItem(config.listSource, bigSmallSmall, big));
            dialog.add(new SimpleTextItem(config.listSource, twoByTwo, big));
            dialog.add(new SimpleTextItem(config.listSource, fourRows, big));
            dialog.add(new SimpleTextItem(config.listSource, topPlusTwoByTwo, big));
            dialog.add(new SimpleTextItem(config.listSource, twoByTwoPlusTop, big));
            dialog.add(new SimpleTextItem(config.listSource, twoByTwoPlusBottom, big));
            dialog.add(new SimpleTextItem(config.listSource, smallSmallBig, big));
            dialog.add(new SimpleTextItem(config.listSource, smallBigSmall, big));
            dialog.add(new SimpleTextItem(config.listSource, threeRowsOfTwo, big));
        }

        // The layout dialog gets a button bar holding only a cancel button; the colour dialog gets
        // no button bar.
        ButtonBar buttons = new ButtonBar(config.buttonStyle);
        buttons.place(new DialogButton(config.buttonSource, R.id.button_cancel,
                res.getString(R.string.button_cancel)), 0, 1);
        dialog.setButtonContainer(buttons);

        // Two separate SelectionHandler instances, both bound to this screen, receive button
        // presses and item short presses respectively.
        dialog.setOnButtonPressListener(new SelectionHandler(this));
        dialog.setOnItemShortPressListener(new SelectionHandler(this));
    }

    /**
     * Colour picker: mode is fixed to 1 before anything else, and screenConfig must be a
     * MenuConfig at runtime, or the cast below throws ClassCastException.
     */
    public SelectionScreen(AppContext ctx, ScreenConfig screenConfig, int[] options, int current) {
        mode = 1;
        activity = ctx.activity;
        Resources res = activity.getResources();
        MenuConfig config = (MenuConfig) screenConfig;

        dialog = new DialogModel(ctx, config.textSource, 5);
        dialog.setToolbar(new ToolbarTitle(config.toolbarSource, res.getString(R.string.title_display_colour)));
        // Each option becomes an item with an empty label and the colour int as its value, in
        // array order; an empty array leaves the list empty.
        for (int colour : options) {
            dialog.add(new SimpleTextItem(config.itemSource, "", colour));
        }
        // Runs after the items exist and after mode is 1, so setValue takes its default branch and
        // marks every item whose value equals current: options {10, 20, 20} with current 20 select
        // the items at positions 1 and 2, while a value with no match selects none.
        setValue(current);

        // Unlike the layout picker, item presses and scrim presses go to two
        // DialogListItemSelector instances, and no button bar is set.
        dialog.setOnItemShortPressListener(new DialogListItemSelector(this));
        dialog.setOnScrimPressListener(new DialogListItemSelector(this));
    }

    /**
     * Overwrites any earlier callback; since neither constructor sets it, it is null until this
     * runs.
     */
    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The dialog is shown first and then sized by relayout() to the activity's content view.
        dialog.show();
        relayout();
    }

    @Override
    public void relayout() {
        switch (mode) {
            case 0:
                // If the content view is not found, nothing is laid out; a view that has not been
                // laid out yet reports 0 for its width and height.
                ViewGroup layoutContent = (ViewGroup) ViewFinder.find(activity, android.R.id.content);
                if (layoutContent != null) {
                    dialog.layoutIn(activity, layoutContent.getWidth(), layoutContent.getHeight());
                }
                break;
            default:
                // Same sizing as mode 0, against the same content view.
                ViewGroup colourContent = (ViewGroup) ViewFinder.find(activity, android.R.id.content);
                if (colourContent != null) {
                    dialog.layoutIn(activity, colourContent.getWidth(), colourContent.getHeight());
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // Both modes simply dismiss the dialog.
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void setValue(Object value) {
        // Mode 0 ignores value. Otherwise value and each item's value are cast to int, so value
        // must be an Integer: null throws NullPointerException and other types throw
        // ClassCastException. Matching items are only ever set selected and never cleared, so
        // earlier selections remain.
        switch (mode) {
            case 0:
                break;

            default:
                for (DialogItem item : dialog.getDialogItems()) {
                    if ((int) item.value() == (int) value) {
                        item.setSelected(true);
                    }
                }
                break;
        }
    }
}
