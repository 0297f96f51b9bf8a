/*
 * Builds the styles that dialogs and their items are drawn with, plus the display palette and the
 * waiting spinner's style. Most styles share four colour constants, and a few panels add colours
 * of their own. The TextSource-family fields keep text sizes in dp. The constructor multiplies the
 * MenuStyle sizes by AppContext.scale, so those sizes are in pixels. Every field is final, so one
 * instance hands the same style objects to every dialog given it.
 */
package config;

import com.cytera.gpstest.R;

import app.widget.ScreenConfig;
import core.AppContext;
import model.ItemSource;
import model.ItemSource2;
import model.ListSource;
import model.MenuStyle;
import model.TextSource;
import theme.ColorScheme;
import util.ColorUtils;

/** The styles the dialogs are built with, and the display palette. Text sizes are in dp. */
public final class MenuConfig implements ScreenConfig {
    /**
     * TEXT is the text colour of every style except headingSource, and toggleSource uses it faded.
     */
    private static final int TEXT = 0xFFFFFFFF;
    private static final int PANEL = 0xFF263238;
    private static final int SECONDARY = 0xFFB0BEC5;
    private static final int VALUE = 0xFFFFCC80;

    public final TextSource layoutSource = new TextSource(TEXT, PANEL, 16f);
    public final TextSource textSource = new TextSource(TEXT, PANEL, 16f);
    public final TextSource toolbarSource = new TextSource(TEXT, 0xFF37474F, 20f);
    /**
     * A background colour of 0 has zero alpha, as do the item and button bar styles below that
     * pass 0.
     */
    public final TextSource headingSource = new TextSource(0xFF80CBC4, 0, 14f);
    public final ItemSource itemSource = new ItemSource(TEXT, 0, 16f);
    public final ItemSource2 itemSource2 = new ItemSource2(TEXT, 0, 16f, SECONDARY);
    /** Items that cannot be switched on here, shown faded. */
    public final ItemSource2 toggleSource = new ItemSource2(ColorUtils.adjust(TEXT, 50), 0, 16f, ColorUtils.adjust(SECONDARY, 50));
    public final ItemSource2 choiceSource = new ItemSource2(TEXT, 0, 16f, VALUE);
    public final ItemSource2 colorSource = new ItemSource2(TEXT, 0, 16f, VALUE);
    public final ItemSource2 fontSource = new ItemSource2(TEXT, 0, 16f, VALUE);
    public final ListSource listSource = new ListSource(TEXT, 0, 16f, TEXT);
    public final TextSource buttonBarSource = new TextSource(TEXT, 0, 16f);
    /**
     * buttonStyle is the same object as buttonBarSource, not a copy, so the two names always style
     * alike.
     */
    public final TextSource buttonStyle = buttonBarSource;
    public final TextSource buttonSource = new TextSource(TEXT, 0xFF455A64, 16f);
    public final TextSource cancelSource = new TextSource(TEXT, 0xFF8E3B3B, 16f);
    public final TextSource saveSource = new TextSource(TEXT, 0xFF2E6B3A, 16f);
    public final ColorScheme colorPalette;
    public final MenuStyle style;

    public MenuConfig(AppContext context) {
        // The palette is the int array of the display_palette resource, kept as loaded;
        // IconDrawable takes its first entry.
        colorPalette = new ColorScheme(context.context.getResources().getIntArray(R.array.display_palette));
        float s = context.scale;
        // The spinner sizes are converted to pixels here: at scale 2, cornerRadius is 32,
        // highlightInset 8 and maxRadius 200 pixels.
        style = new MenuStyle(TEXT, 0xCC263238, 0x6680CBC4, 16f * s, 4f * s, 100f * s);
    }
}
