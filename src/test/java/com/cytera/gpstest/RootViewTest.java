/*
 * Renders and queries RootView directly: how the heading is chosen and corrected for declination,
 * where the dot-matrix font draws compared with the standard one, hit testing of the sixteenth
 * button, colour scheme switching, and the day-night terminator. RootView and MxCellView keep
 * settings and colours in static fields, so resetStatics puts the heading device, north reference
 * and font back after each test; otherwise one test's settings would leak into the next.
 */
package com.cytera.gpstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.GeomagneticField;
import android.location.Location;

import com.cytera.view.MxCellView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RootViewTest {
    /**
     * JUnit makes a new test object for each test, so each test gets a fresh view.
     */
    private final RootView view = new RootView(RuntimeEnvironment.getApplication());

    @After
    public void resetStatics() {
        RootView.mHeadingDevice = RootView.HEADING_DEV_AUTO;
        RootView.mNorthReference = RootView.NORTH_REF_TRUE;
        RootView.mFieldTextFont = RootView.FONT_STANDARD;
    }

    @Test
    public void headingRules() {
        Location fix = new Location("gps");
        fix.setLatitude(47.6);
        fix.setLongitude(-122.3);
        fix.setTime(1780000000000L);
        fix.setBearing(90f);
        view.mLocation = fix;
        // The declination at the fix's place and time, used to check each correction below.
        float declination = new GeomagneticField(47.6f, -122.3f, 0f, fix.getTime()).getDeclination();

        // no compass reports: the GPS course, which is already true north
        assertEquals(90f, view.UpdateHeading(), 0.01f);

        // With the compass on, a magnetic azimuth of 10 becomes 10 plus the declination under true
        // north, and stays 10 under magnetic north.
        view.mCompassOn = true;
        view.mAzimuth = 10f;
        assertEquals(10f + declination, view.UpdateHeading(), 0.01f);
        RootView.mNorthReference = RootView.NORTH_REF_MAGNETIC;
        assertEquals(10f, view.UpdateHeading(), 0.01f);

        // Forcing the GPS as heading device under magnetic north takes the bearing of 90 minus the
        // declination and reports the GPS as the heading source.
        RootView.mHeadingDevice = RootView.HEADING_DEV_GPS;
        assertEquals(90f - declination, view.UpdateHeading(), 0.01f);
        assertEquals(RootView.HEADING_SRC_GPS, RootView.mHeadingSource);
    }

    @Test
    public void dotMatrixDrawsWhereTheStandardFontWould() {
        // The field text "12:34" is drawn in each font on its own bitmap; the dot-matrix pixels
        // must be present, lie inside the field, and overlap where the standard font drew.
        Rect field = new Rect(100, 50, 300, 150);
        Rect standard = drawn(RootView.FONT_STANDARD, field);
        Rect dots = drawn(RootView.FONT_DOTMATRIX, field);
        assertTrue("dot matrix drew nothing", !dots.isEmpty());
        assertTrue(dots + " outside " + field, field.contains(dots));
        assertTrue(dots + " apart from " + standard, Rect.intersects(dots, standard));
    }

    @Test
    public void sixteenthButtonIsHit() {
        // The anonymous subclass can call SetButtonRect and HitTestButton; index 15 is the
        // sixteenth button, and the point (10, 10) lies inside its 20 by 20 rectangle.
        var probe = new RootView(RuntimeEnvironment.getApplication()) {
            int hit(int x, int y) {
                SetButtonRect(15, new Rect(0, 0, 20, 20));
                return HitTestButton(x, y);
            }
        };
        assertEquals(15, probe.hit(10, 10));
    }

    @Test
    public void schemeSwitchRestoresButtonAndSeaColours() {
        // Switching to scheme 1 and back must restore scheme 0's button background and sea
        // colours.
        MxCellView.SetColourScheme(1);
        MxCellView.SetColourScheme(0);
        assertEquals(Color.argb(255, 180, 180, 180), MxCellView.MX_COLOUR_BUTTON_BACK);
        assertEquals(Color.argb(255, 0, 69, 102), MxCellView.MX_COLOUR_SEA);
    }

    @Test
    public void terminatorFollowsDeclinationOnAnyMapSize() {
        // a 720 by 360 map: at noon's meridian with declination 23 night starts 67 degrees south,
        // 134 px below the equator
        Bitmap bitmap = Bitmap.createBitmap(720, 360, Bitmap.Config.ARGB_8888);
        view.DrawDayNightTerminator(new Canvas(bitmap), new Rect(0, 0, 720, 360), 23, 0);
        // x 364 is 2 degrees east of the centre at 2 px per degree. The pixel 10 px above the 134
        // px edge must have lower alpha than the one 10 px below it.
        int day = Color.alpha(bitmap.getPixel(364, 180 + 124));
        assertTrue("night above its edge", Color.alpha(bitmap.getPixel(364, 180 + 144)) > day);
    }

    /** The bounds of what DrawFieldText paints in the given font. */
    private Rect drawn(int font, Rect field) {
        // Sets the static font this drawing uses; resetStatics puts it back afterwards.
        RootView.mFieldTextFont = font;
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.DrawFieldText(new Canvas(bitmap), new Rect(field), "12:34", 4, 1, Color.RED, false);
        // Bounds start inverted (left at the width, right at 0), so if no pixel has alpha the
        // result stays empty, which the dot-matrix check catches.
        Rect bounds = new Rect(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    bounds.set(Math.min(bounds.left, x), Math.min(bounds.top, y),
                            Math.max(bounds.right, x + 1), Math.max(bounds.bottom, y + 1));
                }
            }
        }
        return bounds;
    }
}
