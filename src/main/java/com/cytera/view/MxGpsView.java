/*
 * Draws GPS instrument graphics on an Android Canvas within a cell rectangle: a tinted world map
 * with day/night shading, sun and position marker, compass, marine compass and speedometer dials,
 * a satellite sky plot with SNR legend, and time and speed readouts. Dials take their radius from
 * the shorter cell side, then layer a face, needles from DrawDialPointer or
 * DrawDirectionToPointer, and for most a set of centre discs drawn last so they sit on top.
 * Drawing steps set the colour and style they need on the one shared mPaint just before use, so
 * the order of steps decides what shows. DrawWorldMap needs the bitmap from InitialiseWorldMap and
 * returns the rectangle that DrawDayNightTerminator and DrawPositionMarker draw into.
 */
package com.cytera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.text.format.Time;

import java.util.Iterator;

/**
 * mPaint, mOldColorFilter, GetDip, GetDipF, TextOut, TextOutAutoSize and the MX_COLOUR_ values are
 * not declared here, so they come from MxCellView or above. Every method draws through that one
 * mPaint, so any setting a method leaves behind, such as anti-aliasing, path effect or text
 * alignment, carries into the next call that does not set it again.
 */
public class MxGpsView extends MxCellView {

    /**
     * Unit selectors read by DrawSpeedo, which prints the matching label under the dial and prints
     * no label for any other value, and by DrawSpeed, which picks the conversion from metres per
     * second and treats any other value as imperial.
     */
    static public final int UNITS_IMPERIAL = 0;
    static public final int UNITS_METRIC = 1;
    static public final int UNITS_NAUTICAL = 2;

    /**
     * Shared by every instance because it is static, and null until InitialiseWorldMap runs; while
     * it is null DrawWorldMap draws nothing and returns null.
     */
    protected static Bitmap mWorldMap = null;

    /**
     * Refreshed by DrawSatellitePositions whenever it gets a non-null satellite list: both are
     * zeroed, then InView counts every satellite iterated and InUse counts those with usedInFix
     * true. When SatStatus is null they keep their earlier values.
     */
    protected int mSatsInUse;
    protected int mSatsInView;

    /**
     * Ascending SNR band limits. Satellite colouring uses the first four as band boundaries, while
     * DrawSNRLegend uses all five, sizing each bar by its difference from the previous entry over
     * a fixed 99.0, so the last entry changes only the final label and bar length, not the scale.
     */
    protected int[] mSNRThreshold = {10,20,30,40,99};

    public MxGpsView(Context context) {
        super(context);
    }

    /**
     * Replaces the static bitmap for all instances; BitmapFactory.decodeResource returns null when
     * the resource cannot be decoded, which leaves DrawWorldMap drawing nothing.
     */
    public static void InitialiseWorldMap(Context context, int MapRID)
    {
        //Load the world map bitmap
        mWorldMap = BitmapFactory.decodeResource(context.getResources(),
                MapRID);
    }

    /**
     * Fits the whole bitmap into rcCell at its own aspect ratio, centred on the spare axis, tints
     * it, and returns the rectangle actually covered, or null when no bitmap is loaded. Callers
     * that draw over the map must use this returned rectangle rather than rcCell so shading and
     * markers line up with the image.
     */
    public Rect DrawWorldMap(Canvas canvas, Rect rcCell)
    {
        Rect rcMap = null;

        if (mWorldMap != null)
        {
            int TargetX = rcCell.left;
            int TargetY = rcCell.top;
            int TargetWidth;
            int TargetHeight;

            int CellWidth = rcCell.right - rcCell.left;
            int CellHeight = rcCell.bottom - rcCell.top;
            // Comparing height-to-width ratios picks the limiting side: a cell relatively wider
            // than the map is limited by its height, a relatively taller one by its width, and
            // equal ratios take both else branches and fill the cell exactly.
            double HWRatioViewport = (double) CellHeight / (double) CellWidth;
            double HWRatioMap = (double) mWorldMap.getHeight() / (double) mWorldMap.getWidth();

            // Example with a 1000x500 bitmap (ratio 0.5) in an 800x300 cell (ratio 0.375):
            // TargetWidth = 1000 * 300 / 500 = 600, TargetX moves in by (800 - 600) / 2 = 100, and
            // the height stays the full 300.
            if (HWRatioViewport < HWRatioMap)
            {
                //Bitmap is horizontally constrained
                TargetWidth = mWorldMap.getWidth() * CellHeight / mWorldMap.getHeight();
                // The product and division are evaluated in int, so the scaled size is truncated
                // toward zero.
                TargetX += (CellWidth - TargetWidth) / 2;
            }
            else
            {
                TargetWidth = CellWidth;
            }
            // Example with the same 1000x500 bitmap in a 400x300 cell (ratio 0.75): TargetHeight =
            // 500 * 400 / 1000 = 200, TargetY moves down by (300 - 200) / 2 = 50, and the width
            // stays the full 400.
            if (HWRatioViewport > HWRatioMap)
            {
                //Bitmap is vertically constrained
                TargetHeight = mWorldMap.getHeight() * CellWidth / mWorldMap.getWidth();
                TargetY += (CellHeight - TargetHeight) / 2;
            }
            else
            {
                TargetHeight = CellHeight;
            }
            // The float rectangle is the drawing destination and the int rectangle, with the same
            // edges, is what the caller gets back.
            RectF rcMapF = new RectF();
            rcMap = new Rect();
            rcMapF.top = TargetY;
            rcMapF.left = TargetX;
            rcMapF.bottom = TargetY + TargetHeight;
            rcMapF.right = TargetX + TargetWidth;
            rcMap.top = TargetY;
            rcMap.left = TargetX;
            rcMap.bottom = TargetY + TargetHeight;
            rcMap.right = TargetX + TargetWidth;

            // Each row keeps its own channel at scale 1 and adds the matching component of
            // MX_COLOUR_WORLD_FORE as an offset in the 0 to 255 range, with alpha unchanged. A
            // black map pixel therefore becomes exactly that colour, and lighter pixels are pushed
            // toward white where the sum is clamped.
            ColorMatrixColorFilter cm = new ColorMatrixColorFilter(new float[]
                    {
                            1, 0, 0, 0, Color.red(MX_COLOUR_WORLD_FORE),
                            0, 1, 0, 0, Color.green(MX_COLOUR_WORLD_FORE),
                            0, 0, 1, 0, Color.blue(MX_COLOUR_WORLD_FORE),
                            0, 0, 0, 1, 0
                    });
            // The filter is set on the shared paint only for this one drawBitmap and then swapped
            // back to mOldColorFilter, so later shapes drawn with mPaint are not tinted.
            mPaint.setColorFilter(cm);

            // A null source rectangle means the whole bitmap is scaled into rcMapF.
            canvas.drawBitmap(mWorldMap, null, rcMapF, mPaint);
            mPaint.setColorFilter(mOldColorFilter);
        }

        return rcMap;
    }

    /**
     * Paints the static parts of a compass face centred on XPos, YPos, chosen by Style bits: 1
     * small sizes, 2 rim and face, 4 ticks with N/E/S/W and degree labels, 8 an inner rose with
     * NE/SE/SW/NW, 1024 mils labels. Angles use (90 - bearing) degrees with Y subtracted, so
     * bearing 0 lands straight up and bearings grow clockwise. DrawCompass2 calls this on a
     * rotated canvas, so everything here turns with the card.
     */
    public void DrawCompassBackground(Canvas canvas, int XPos, int YPos, int Radius, int Style)
    {
        int MinorTickWidth;
        int MinorTickLength;
        int MajorTickWidth;
        int MajorTickLength;
        int DigitTextSize;
        int DigitOffset;
        int DigitOffset2;
        int RoseOffset;
        int RoseOffset2;
        int RimSize;
        boolean BoldText;

        // Bit 1 clear picks the large set of sizes; the same bit later also decides whether degree
        // numbers are drawn at all, since only the large dial shows them.
        if ((Style & 1) == 0)
        {
            //Large dial
            MinorTickWidth = GetDip(1);     //1dp
            MinorTickLength = GetDip(10);   //10dp from rim
            MajorTickWidth = GetDip(3);     //3dp
            MajorTickLength = GetDip(20);   //20dp from rim
            DigitTextSize = GetDip(30);     //30dp digit size
            DigitOffset = GetDip(40);       //40dp from rim
            DigitOffset2 = GetDip(60);      //60dp from rim
            RoseOffset = GetDip(60);        //60dp from rim
            RoseOffset2 = GetDip(80);       //80dp from rim
            RimSize = GetDip(3);            //3dp thick
            BoldText = true;
        }
        else
        {
            //Small dial
            MinorTickWidth = 1;             //1px
            MinorTickLength = GetDip(5);    //5dp from rim
            MajorTickWidth = GetDip(2);     //2dp
            MajorTickLength = GetDip(10);   //10dp from rim
            DigitTextSize = GetDip(18);     //18dp digit size
            DigitOffset = GetDip(20);       //20dp from rim
            DigitOffset2 = GetDip(25);      //25dp from rim
            RoseOffset = GetDip(30);        //30dp from rim
            RoseOffset2 = GetDip(35);       //35dp from rim
            RimSize = GetDip(2);            //2dp thick
            BoldText = false;
        }

        // The rim is a full disc in DFORE1 with a smaller disc in DBACK painted over it, leaving a
        // ring RimSize thick; reversing the two fills would hide the face.
        if ((Style & 2) == 2)
        {
            //Draw inital rim and face background
            mPaint.setAntiAlias(true);

            //Draw rim
            mPaint.setColor(MX_COLOUR_DIAL_DFORE1);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, Radius, mPaint);

            //Draw face inside rim
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, Radius - RimSize, mPaint);
        }

        if ((Style & 4) == 4)
        {
            //Draw simple tick odometer dial

            //Draw small tick for lat 5deg segments
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1.0f);
            mPaint.setColor(MX_COLOUR_DIAL_DFORE1);
            mPaint.setStrokeWidth(MinorTickWidth);
            // 72 ticks 5 degrees apart, each running inward from the rim by MinorTickLength. For i
            // = 0 the angle is 90 degrees, so cos is 0 and sin is 1 and the tick stands straight
            // up; i = 18 gives 0 degrees and a tick pointing right, the east side.
            for (int i = 0; i < 72; i++)
            {
                double CosAngle = Math.cos((90.0 - i * 5) * 0.01745329);
                double SinAngle = Math.sin((90.0 - i * 5) * 0.01745329);
                int X1 = XPos + (int) ((Radius - MinorTickLength) * CosAngle);
                int Y1 = YPos - (int) ((Radius - MinorTickLength) * SinAngle);
                int X2 = XPos + (int) (Radius * CosAngle);
                int Y2 = YPos - (int) (Radius * SinAngle);
                canvas.drawLine(X1, Y1, X2, Y2, mPaint);
            }

            //Draw medium tick for lat 15deg segments
            mPaint.setStrokeWidth(MajorTickWidth);
            // These 24 ticks at 15 degree spacing repeat every third 5 degree tick at the same
            // length but with the wider MajorTickWidth stroke, so every 15 degrees reads heavier.
            for (int i = 0; i < 24; i++)
            {
                double CosAngle = Math.cos((90.0 - i * 15.0) * 0.01745329);
                double SinAngle = Math.sin((90.0 - i * 15.0) * 0.01745329);
                int X1 = XPos + (int) ((Radius - MinorTickLength) * CosAngle);
                int Y1 = YPos - (int) ((Radius - MinorTickLength) * SinAngle);
                int X2 = XPos + (int) (Radius * CosAngle);
                int Y2 = YPos - (int) (Radius * SinAngle);
                canvas.drawLine(X1, Y1, X2, Y2, mPaint);
            }

            //Draw large tick for lat 30deg segments
            mPaint.setStrokeWidth(MajorTickWidth);
            // Every 30 degrees a tick is drawn from further in, Radius - MajorTickLength, in the
            // wider stroke.
            for (int i = 0; i < 12; i++)
            {
                double CosAngle = Math.cos((90.0 - i * 30.0) * 0.01745329);
                double SinAngle = Math.sin((90.0 - i * 30.0) * 0.01745329);
                int X1 = XPos + (int) ((Radius - MajorTickLength) * CosAngle);
                int Y1 = YPos - (int) ((Radius - MajorTickLength) * SinAngle);
                int X2 = XPos + (int) (Radius * CosAngle);
                int Y2 = YPos - (int) (Radius * SinAngle);
                canvas.drawLine(X1, Y1, X2, Y2, mPaint);
            }

            //Draw compass rose
            mPaint.setColor(MX_COLOUR_DIAL_DFORE1);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, Radius - MinorTickLength, mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, Radius - MinorTickLength - 1, mPaint);
            mPaint.setStrokeWidth(0);
            mPaint.setColor(MX_COLOUR_DIAL_DFORE1);

            //Draw compass direction text
            int X1, Y1;
            double CosAngle,SinAngle;
            // Labels every 30 degrees: i of 0, 3, 6 and 9 get the letters N, E, S and W at
            // DigitOffset from the rim, and on the large dial the other eight positions get
            // numbers in a small fixed size nearer the rim.
            for (int i = 0; i < 12; i++)
            {
                //30deg intervals
                CosAngle = Math.cos((90.0 - i * 30.0) * 0.01745329);
                SinAngle = Math.sin((90.0 - i * 30.0) * 0.01745329);
                X1 = XPos + (int) ((Radius - DigitOffset) * CosAngle);
                Y1 = YPos - (int) ((Radius - DigitOffset) * SinAngle);

                //Draw degree digits
                if (i == 0)
                {
                    //N
                    TextOut("N", canvas, X1, Y1, 4, DigitTextSize, BoldText);
                }
                else if (i == 3)
                {
                    //E
                    TextOut("E", canvas, X1, Y1, 4, DigitTextSize, BoldText);
                }
                else if (i == 6)
                {
                    //S
                    TextOut("S", canvas, X1, Y1, 4, DigitTextSize, BoldText);
                }
                else if (i == 9)
                {
                    //W
                    TextOut("W", canvas, X1, Y1, 4, DigitTextSize, BoldText);
                }
                else if ((Style & 1) == 0)
                {
                    String sNumber;
                    //Degree digit values, for large style only
                    if (((Style & 1024) == 1024))
                    {
                        //Inner compass digits in mils
                        X1 = XPos + (int) ((Radius - DigitOffset * 0.85) * CosAngle);
                        Y1 = YPos - (int) ((Radius - DigitOffset * 0.85) * SinAngle);
                        sNumber = String.format("%d", (int) ((i * 30) * 17.778));
                    }
                    else
                    {
                        // Inner compass digits
                        X1 = XPos + (int) ((Radius - DigitOffset * 0.75) * CosAngle);
                        Y1 = YPos - (int) ((Radius - DigitOffset * 0.75) * SinAngle);
                        sNumber = String.format("%d", i * 30);
                    }
                    TextOut(sNumber, canvas, X1, Y1, 4, GetDip(10), false);
                }
            }
        }

        // The four intercardinal letters sit at DigitOffset2 in from the rim at 60 percent of the
        // letter size. Their angles are in radians in the usual maths sense, so 45 degrees is up
        // and right, which is why NE goes there and NW at -225 degrees, the same direction as 135.
        if ((Style & 8) == 8)
        {
            //Draw compass rose
            mPaint.setColor(MX_COLOUR_DIAL_DFORE2);

            //Draw compass direction text
            int X1, X2, Y1, Y2;
            double CosAngle,SinAngle;

            //45deg intervals
            CosAngle = Math.cos(0.78539805); //45'
            SinAngle = Math.sin(0.78539805); //45'
            X1 = XPos + (int) ((Radius - DigitOffset2) * CosAngle);
            Y1 = YPos - (int) ((Radius - DigitOffset2) * SinAngle);
            TextOut("NE", canvas, X1, Y1, 4, (int) (DigitTextSize * 0.6), BoldText);

            CosAngle = Math.cos(-0.78539805); //-45'
            SinAngle = Math.sin(-0.78539805); //-45'
            X1 = XPos + (int) ((Radius - DigitOffset2) * CosAngle);
            Y1 = YPos - (int) ((Radius - DigitOffset2) * SinAngle);
            TextOut("SE", canvas, X1, Y1, 4, (int) (DigitTextSize * 0.6), BoldText);

            CosAngle = Math.cos(-2.35619415); //-135'
            SinAngle = Math.sin(-2.35619415); //-135'
            X1 = XPos + (int) ((Radius - DigitOffset2) * CosAngle);
            Y1 = YPos - (int) ((Radius - DigitOffset2) * SinAngle);
            TextOut("SW", canvas, X1, Y1, 4, (int) (DigitTextSize * 0.6), BoldText);

            CosAngle = Math.cos(-3.92699025); //-225'
            SinAngle = Math.sin(-3.92699025); //-225'
            X1 = XPos + (int) ((Radius - DigitOffset2) * CosAngle);
            Y1 = YPos - (int) ((Radius - DigitOffset2) * SinAngle);
            TextOut("NW", canvas, X1, Y1, 4, (int) (DigitTextSize * 0.6), BoldText);

            //Draw rose needles from the centre at 45deg intervals
            for (int i = 0; i < 8; i++)
            {
                CosAngle = Math.cos((90.0 - i * 45.0) * 0.01745329);
                SinAngle = Math.sin((90.0 - i * 45.0) * 0.01745329);
                X1 = XPos;
                Y1 = YPos;
                if ((i == 0) || (i == 2) || (i == 4) || (i == 6))
                {
                    //Draw big rose needles
                    mPaint.setStrokeWidth(MajorTickWidth);
                    X2 = XPos + (int) ((Radius - RoseOffset) * CosAngle);
                    Y2 = YPos - (int) ((Radius - RoseOffset) * SinAngle);
                }
                else
                {
                    //Draw small rose needles
                    mPaint.setStrokeWidth(MinorTickWidth);
                    X2 = XPos + (int) ((Radius - RoseOffset2) * CosAngle);
                    Y2 = YPos - (int) ((Radius - RoseOffset2) * SinAngle);
                }
                canvas.drawLine(X1, Y1, X2, Y2, mPaint);
            }

            //Draw rose background and circles
            if ((Style & 1) == 0)
            {
                //Large dial
                mPaint.setColor(MX_COLOUR_DIAL_DBACK);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(XPos, YPos, GetDip(12), mPaint);
                mPaint.setColor(MX_COLOUR_DIAL_DFORE2);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(XPos, YPos, GetDip(10), mPaint);
                mPaint.setColor(MX_COLOUR_DIAL_DBACK);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(XPos, YPos, GetDip(8), mPaint);
            }
            else
            {
                //Small dial
                mPaint.setColor(MX_COLOUR_DIAL_DBACK);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(XPos, YPos, GetDip(8), mPaint);
                mPaint.setColor(MX_COLOUR_DIAL_DFORE2);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(XPos, YPos, GetDip(7), mPaint);
                mPaint.setColor(MX_COLOUR_DIAL_DBACK);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(XPos, YPos, GetDip(6), mPaint);
            }
        }

        // Puts the shared stroke width back to 0, the hairline width, after the wide tick and
        // needle strokes.
        mPaint.setStrokeWidth(0);
    }

    /**
     * Draws a Compass dial with compass needles on it
     * @param canvas Target drawing canvas
     * @param rcCell Destination cell
     * @param Style Bit0: 0=large dial, 1=small dial;  Bit1: 0=no inital rim+background, 1=draw inital rim+background,
     *              Bit2: 0=no ticks, 1=show rim ticks, Bit3: 0=no compass-rose(N,NE), 1=show compass-rose(N,NE)
     * @param Angle Desired angle to draw needles around
     */
    public void DrawCompass(Canvas canvas, Rect rcCell, int Style, float Angle)
    {
        int PointerWidth;
        int PointerLength;

        int Radius;
        int CellWidth = rcCell.right - rcCell.left;
        int CellHeight = rcCell.bottom - rcCell.top;
        // Radius is half the shorter cell side so the whole dial fits the cell; for a 300x500 cell
        // it is 150.
        if (CellHeight > CellWidth)
        {
            //Cell is taller than wide
            Radius = CellWidth / 2;
        }
        else
        {
            //Cell is wider than tall
            Radius = CellHeight / 2;
        }
        // Integer division can leave the centre half a pixel left of or above the true middle when
        // a side is odd.
        int XPos = rcCell.left + CellWidth / 2;
        int YPos = rcCell.top + CellHeight / 2;

        DrawCompassBackground(canvas, XPos, YPos, Radius, Style);

        // Without the rim bit the needles reach the edge; with it they stop GetDip(10) or, on the
        // small dial, GetDip(5) short of the rim.
        if ((Style & 2) == 0)
        {
            //Does not have inital rim, so should use entire cell space
            PointerLength = Radius;
        }
        else if ((Style & 1) == 0)
        {
            //Has inital rim, so inset pointer from rim
            PointerLength = Radius - GetDip(10);
        }
        else
        {
            //Has inital rim, so inset pointer from rim
            PointerLength = Radius - GetDip(5);
        }

        // Each needle is drawn twice: a thick kite (index 3) and then a thin one (index 4) over it
        // in a different shade, which covers only the left half of the kite and gives a two-tone
        // look. The 3 must come before the 4 or the thick shape would hide the thin one.
        if ((Style & 1) == 0)
        {
            //Large dial
            PointerWidth = GetDip(30);     //30dp

            //Draw compass pointers, 3D north
            DrawDialPointer(canvas, 3, XPos, YPos, PointerWidth, PointerLength, (float) (-Angle + 0.0), MX_COLOUR_DARKBLUE);
            DrawDialPointer(canvas, 3, XPos, YPos, PointerWidth, PointerLength, (float) (-Angle + 180.0), MX_COLOUR_RED);

            //Draw overlaid compass pointers,
            DrawDialPointer(canvas, 4, XPos, YPos, PointerWidth, PointerLength, (float) (-Angle + 0.0), MX_COLOUR_MIDBLUE);
            DrawDialPointer(canvas, 4, XPos, YPos, PointerWidth, PointerLength, (float) (-Angle + 180.0), MX_COLOUR_DARKRED);

            //Draw centre cover for pointers
            mPaint.setColor(MX_COLOUR_DIAL_DFORE1);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(16), mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(10), mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DFORE2);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(10), mPaint);
        }
        else
        {
            //Small dial
            PointerWidth = GetDip(20);     //20dp

            //Draw compass pointers
            DrawDialPointer(canvas, 3, XPos, YPos, PointerWidth, PointerLength, (float) (-Angle + 0.0), MX_COLOUR_DARKBLUE);
            DrawDialPointer(canvas, 3, XPos, YPos, PointerWidth, PointerLength, (float) (-Angle + 180.0), MX_COLOUR_RED);

            //Draw overlaid compass pointers,
            DrawDialPointer(canvas, 4, XPos, YPos, PointerWidth, PointerLength, (float) (-Angle + 0.0), MX_COLOUR_MIDBLUE);
            DrawDialPointer(canvas, 4, XPos, YPos, PointerWidth, PointerLength, (float) (-Angle + 180.0), MX_COLOUR_DARKRED);

            //Draw centre cover for pointers
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(8), mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DFORE2);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(6), mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(4), mPaint);
        }
    }

    /**
     * Draws a compass whose card turns with Angle while the pointers stay fixed to the screen.
     * Style bit 4 both draws the card ticks and a fixed pointer at the top, bit 16 adds the
     * DirectionTo pointer with its hub, and bit 512 draws that pointer in the disabled colours.
     * Returns the radius left inside the card, Radius minus GetDip(50) on the large dial or
     * GetDip(28) on the small one, for the caller to use.
     */
    public float DrawCompass2(Canvas canvas, Rect rcCell, int Style, float Angle, float DirectionTo, int CourseToSteerColour)
    {
        int InnerRadiusOffset;
        if ((Style & 1) == 0)
        {
            //Large dial
            InnerRadiusOffset = GetDip(50); //Inset 50dp from cell boundary on large dial
        }
        else
        {
            //Small dial
            InnerRadiusOffset = GetDip(28); //Inset 28dp from cell boundary on small dial

        }

        int Radius;
        int CellWidth = rcCell.right - rcCell.left;
        int CellHeight = rcCell.bottom - rcCell.top;
        if (CellHeight > CellWidth)
        {
            //Cell is taller than wide
            Radius = CellWidth / 2;
        }
        else
        {
            //Cell is wider than tall
            Radius = CellHeight / 2;
        }
        int XPos = rcCell.left + CellWidth / 2;
        int YPos = rcCell.top + CellHeight / 2;

        //Save the canvas before we rotate it
        canvas.save();
        // Rotating by -Angle turns the card counterclockwise, so with Angle 90 the N label moves
        // from the top to the left side.
        canvas.rotate(-Angle, XPos, YPos);
        DrawCompassBackground(canvas, XPos, YPos, Radius, Style);
        //Restore the rotation
        canvas.restore();

        // Both pointer sizes are 15 percent of the radius; a radius of 200 gives 30 pixels for
        // each.
        int PointerHeight = (int)(Radius * 0.15);   //Pointer height is proportional to the dial height
        int PointerWidth = (int)(Radius * 0.15);

        // The anchor sits PointerHeight below the top of the dial, moved down by GetDip(12) or
        // GetDip(7), and rotating the downward kite by 180 degrees about it makes the tip point
        // up, ending that same GetDip inset below the rim. With Radius 200 the anchor is 170 above
        // the centre, before the inset.
        if ((Style & 4) == 4)
        {
            if ((Style & 1) == 0)
            {
                //Large Magnetic pointer
                DrawDialPointer(canvas, 3, XPos, YPos - (Radius - PointerHeight) + GetDip(12), PointerWidth, PointerHeight, 180.0f, MX_COLOUR_GREEN, MX_COLOUR_GREEN_VDIM, GetDip(2));
            }
            else
            {
                //Small Magnetic pointer
                DrawDialPointer(canvas, 3, XPos, YPos - (Radius - PointerHeight) + GetDip(7), PointerWidth, PointerHeight, 180.0f, MX_COLOUR_GREEN, MX_COLOUR_GREEN_VDIM, GetDip(2));
            }
        }

        // The direction pointer's radius is kept PointerHeight plus GetDip(34) inside the dial,
        // which keeps it clear of the fixed top pointer.
        if ((Style & 16) == 16)
        {
            //Draw compass pointers around inner circle
            if ((Style & 512) == 512)
            {
                //Draw disabled direction to pointer indicator
                DrawDirectionToPointer(canvas, XPos, YPos, Radius - PointerHeight - GetDip(34), DirectionTo, MX_COLOUR_DISABLED, MX_COLOUR_DISABLED_DARK, GetDip(3));
            }
            else
            {
                //Draw enabled direction to pointer indicator
                DrawDirectionToPointer(canvas, XPos, YPos, Radius - PointerHeight - GetDip(34), DirectionTo, MX_COLOUR_RED, MX_COLOUR_DARKRED, GetDip(3));
            }
            //Draw centre cover for pointers
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(10), mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DFORE2);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(8), mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(6), mPaint);
        }

        // The return value is the only result of this method apart from drawing; it can be
        // negative when the cell is very small.
        return Radius - InnerRadiusOffset;
    }

    /**
     * Draws a fixed-card compass with a single needle that turns clockwise with Angle. Only a
     * Style of exactly 0 gives the large dial; any other value, including one with the 1024 mils
     * bit set, gives the small one.
     */
    public void DrawMarineCompass(Canvas canvas, Rect rcCell, int Style, float Angle)
    {
        int MinorTickWidth;
        int MinorTickLength;
        int MajorTickWidth;
        int MajorTickLength;
        int DigitTextSize;
        int DigitOffset;
        int DigitOffset2;
        int RimSize;
        boolean BoldText;

        if (Style == 0)
        {
            //Large dial
            MinorTickWidth = GetDip(3);     //3dp
            MinorTickLength = GetDip(10);   //10dp from rim
            MajorTickWidth = GetDip(3);     //3dp
            MajorTickLength = GetDip(20);   //20dp from rim
            DigitTextSize = GetDip(24);     //24dp digit size
            DigitOffset = GetDip(40);       //40dp from rim
            DigitOffset2 = GetDip(45);      //45dp from rim
            RimSize = GetDip(3);            //3dp thick
            BoldText = true;
        }
        else
        {
            //Small dial
            MinorTickWidth = GetDip(2);     //2dp
            MinorTickLength = GetDip(5);    //5dp from rim
            MajorTickWidth = GetDip(2);     //2dp
            MajorTickLength = GetDip(10);   //10dp from rim
            DigitTextSize = GetDip(11);     //11dp digit size
            DigitOffset = GetDip(20);       //20dp from rim
            DigitOffset2 = GetDip(22);      //22dp from rim
            RimSize = GetDip(2);            //2dp thick
            BoldText = false;
        }

        int Radius;
        int CellWidth = rcCell.right - rcCell.left;
        int CellHeight = rcCell.bottom - rcCell.top;
        if (CellHeight > CellWidth)
        {
            //Cell is taller than wide
            Radius = CellWidth / 2;
        }
        else
        {
            //Cell is wider than tall
            Radius = CellHeight / 2;
        }
        int XPos = rcCell.left + CellWidth / 2;
        int YPos = rcCell.top + CellHeight / 2;

        //Draw rim
        mPaint.setAntiAlias(true);
        mPaint.setColor(MX_COLOUR_DIAL_DFORE1);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(XPos, YPos, Radius, mPaint);

        //Draw face inside rim
        mPaint.setColor(MX_COLOUR_DIAL_DBACK);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(XPos, YPos, Radius - RimSize, mPaint);

        //Draw small tick for lat 5deg segments
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1.0f);
        mPaint.setColor(MX_COLOUR_DIAL_DFORE1);
        // Unlike DrawCompassBackground, nothing is painted over the ticks afterwards, so the 30
        // degree ticks keep their full MajorTickLength.
        for (int i = 0; i < 72; i++)
        {
            double CosAngle = Math.cos((90.0 - i * 5.0) * 0.01745329);
            double SinAngle = Math.sin((90.0 - i * 5.0) * 0.01745329);
            int X1 = XPos + (int) ((Radius - MinorTickLength) * CosAngle);
            int Y1 = YPos - (int) ((Radius - MinorTickLength) * SinAngle);
            int X2 = XPos + (int) (Radius * CosAngle);
            int Y2 = YPos - (int) (Radius * SinAngle);
            canvas.drawLine(X1, Y1, X2, Y2, mPaint);
        }

        //Draw large tick for lat 30deg segments
        mPaint.setStrokeWidth(MajorTickWidth);
        for (int i = 0; i < 12; i++)
        {
            double CosAngle = Math.cos((90.0 - i * 30.0) * 0.01745329);
            double SinAngle = Math.sin((90.0 - i * 30.0) * 0.01745329);
            int X1 = XPos + (int) ((Radius - MajorTickLength) * CosAngle);
            int Y1 = YPos - (int) ((Radius - MajorTickLength) * SinAngle);
            int X2 = XPos + (int) (Radius * CosAngle);
            int Y2 = YPos - (int) (Radius * SinAngle);
            canvas.drawLine(X1, Y1, X2, Y2, mPaint);
        }

        mPaint.setStrokeWidth(0);

        //Draw degree digits, every 30 degrees
        for (int i = 0; i < 12; i++)
        {
            String sNumber;
            double CosAngle = Math.cos((90.0 - i * 30) * 0.01745329);
            double SinAngle = Math.sin((90.0 - i * 30) * 0.01745329);

            int X1;
            int Y1;
            // The labels for 240, 270 and 300 degrees, on the left side, are set further in at
            // DigitOffset2; all others use DigitOffset.
            if (i > 7 && i < 11)
            {
                X1 = XPos + (int) ((Radius - DigitOffset2) * CosAngle);
                Y1 = YPos - (int) ((Radius - DigitOffset2) * SinAngle);
            }
            else
            {
                X1 = XPos + (int) ((Radius - DigitOffset) * CosAngle);
                Y1 = YPos - (int) ((Radius - DigitOffset) * SinAngle);
            }

            // Mils labels use the same 17.778 factor as the other dials, so 90 degrees prints
            // 1600.
            if (((Style & 1024) == 1024))
            {
                sNumber = String.format("%d", (int) ((i * 30) * 17.778));
            }
            else
            {
                sNumber = String.format("%d", i * 30);
            }
            TextOut(sNumber, canvas, X1, Y1, 4, DigitTextSize, BoldText);
        }

        int PointerWidth;
        if (Style == 0)
        {
            //Large dial
            PointerWidth = GetDip(20);     //20dp

            //Draw compass pointer
            DrawDialPointer(canvas, 2, XPos, YPos, PointerWidth, Radius * 17 / 20, (float) (Angle - 180.0), MX_COLOUR_ORANGE_SDIM);

            mPaint.setColor(MX_COLOUR_ORANGE);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(18), mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(12), mPaint);
        }
        else
        {
            //Small dial
            PointerWidth = GetDip(16);     //16dp

            //Draw compass pointer
            DrawDialPointer(canvas, 2, XPos, YPos, PointerWidth, Radius * 17 / 20, (float) (Angle - 180.0), MX_COLOUR_ORANGE_SDIM);

            //Draw centre cover for pointers
            mPaint.setColor(MX_COLOUR_ORANGE);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(10), mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(6), mPaint);
        }
    }

    /**
     * Draws a speedometer whose scale runs clockwise over 270 degrees from bearing 225, lower
     * left, to bearing 135, lower right, with MinorTicks and MajorTicks intervals, numbers at the
     * major ticks from 0 to MaxSpeed, a units label, and a needle for Speed. Only Style 0 gives
     * the large dial.
     */
    public void DrawSpeedo(Canvas canvas, Rect rcCell, int Style, double Speed, int Units, int MajorTicks, int MinorTicks, int MaxSpeed)
    {
        int MinorTickWidth;
        int MinorTickStart;
        int MinorTickEnd;
        int MajorTickWidth;
        int MajorTickStart;
        int MajorTickEnd;
        int DigitTextSize;
        int DigitOffset;
        int RimSize;
        boolean BoldText;

        //Speedo dial sweeps 270 degrees, starting at 225 degrees for zero speed

        if (Style == 0)
        {
            //Large dial
            MinorTickWidth = GetDip(3);     //3dp
            MinorTickStart = GetDip(5);     //5dp from rim
            MinorTickEnd = GetDip(13);      //13dp from rim
            MajorTickWidth = GetDip(6);     //6dp
            MajorTickStart = GetDip(5);     //5dp from rim
            MajorTickEnd = GetDip(19);      //19dp from rim
            DigitTextSize = GetDip(26);     //26dp digit size
            DigitOffset = GetDip(38);       //38dp from rim
            RimSize = GetDip(3);            //3dp thick
            BoldText = true;
        }
        else
        {
            //Small dial
            MinorTickWidth = GetDip(2);     //2dp
            MinorTickStart = GetDip(1);     //1dp from rim
            MinorTickEnd = GetDip(5);       //5dp from rim
            MajorTickWidth = GetDip(4);     //4dp
            MajorTickStart = GetDip(1);     //1dp from rim
            MajorTickEnd = GetDip(7);       //7dp from rim
            DigitTextSize = GetDip(12);     //12dp digit size
            DigitOffset = GetDip(20);       //20dp from rim
            RimSize = GetDip(2);            //2dp thick
            BoldText = false;
        }

        int Radius;
        int CellWidth = rcCell.right - rcCell.left;
        int CellHeight = rcCell.bottom - rcCell.top;
        if (CellHeight > CellWidth)
        {
            //Cell is taller than wide
            Radius = CellWidth / 2;
        }
        else
        {
            //Cell is wider than tall
            Radius = CellHeight / 2;
        }
        int XPos = rcCell.left + CellWidth / 2;
        int YPos = rcCell.top + CellHeight / 2;

        //Draw rim
        mPaint.setAntiAlias(true);
        mPaint.setColor(MX_COLOUR_DIAL_DFORE1);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(XPos, YPos, Radius, mPaint);

        //Draw face inside rim
        mPaint.setColor(MX_COLOUR_DIAL_DBACK);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(XPos, YPos, Radius - RimSize, mPaint);

        //Draw minor ticks
        double AngleInc = 270.0 / (double) (MinorTicks); //degrees per minor tick
        mPaint.setColor(MX_COLOUR_DIAL_DFORE2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(MinorTickWidth);
        // Using <= draws MinorTicks + 1 ticks so both ends of the scale, at 225 and 495 degrees,
        // get one.
        for (int i = 0; i <= MinorTicks; i++)
        {
            double CosAngle = Math.cos((90.0 - (i * AngleInc + 225.0)) * 0.01745329);
            double SinAngle = Math.sin((90.0 - (i * AngleInc + 225.0)) * 0.01745329);
            int X1 = XPos + (int) ((Radius - MinorTickEnd) * CosAngle);
            int Y1 = YPos - (int) ((Radius - MinorTickEnd) * SinAngle);
            int X2 = XPos + (int) ((Radius - MinorTickStart) * CosAngle);
            int Y2 = YPos - (int) ((Radius - MinorTickStart) * SinAngle);
            canvas.drawLine(X1, Y1, X2, Y2, mPaint);
        }

        //Draw major ticks
        AngleInc = 270.0 / (double) (MajorTicks); //degrees per major tick
        mPaint.setColor(MX_COLOUR_DIAL_DFORE1);
        mPaint.setStrokeWidth(MajorTickWidth);
        for (int i = 0; i <= MajorTicks; i++)
        {
            double CosAngle = Math.cos((90.0 - (i * AngleInc + 225.0)) * 0.01745329);
            double SinAngle = Math.sin((90.0 - (i * AngleInc + 225.0)) * 0.01745329);
            int X1 = XPos + (int) ((Radius - MajorTickEnd) * CosAngle);
            int Y1 = YPos - (int) ((Radius - MajorTickEnd) * SinAngle);
            int X2 = XPos + (int) ((Radius - MajorTickStart) * CosAngle);
            int Y2 = YPos - (int) ((Radius - MajorTickStart) * SinAngle);
            canvas.drawLine(X1, Y1, X2, Y2, mPaint);
        }

        mPaint.setStrokeWidth(0);

        //Draw speed digits at each major tick
        AngleInc = 270.0 / (double) (MajorTicks); //degrees per major tick
        // Integer division: MaxSpeed 160 with 8 major ticks gives 20, so labels read 0, 20 up to
        // 160 at 33.75 degree steps, while 150 with 8 gives 18 and the last label reads 144, not
        // 150. A MajorTicks of 0 throws ArithmeticException here.
        int SpeedInc = MaxSpeed / MajorTicks;
        for (int i = 0; i <= MajorTicks; i++)
        {
            String sNumber;
            double CosAngle = Math.cos((90.0 - (i * AngleInc + 225.0)) * 0.01745329);
            double SinAngle = Math.sin((90.0 - (i * AngleInc + 225.0)) * 0.01745329);

            int X1;
            int Y1;
            // Labels of 100 and more are moved in to 1.2 times DigitOffset so their wider text
            // stays inside the ticks.
            if ((i * SpeedInc) < 100)
            {
                //2 digit speed values inside guage
                X1 = XPos + (int) ((Radius - DigitOffset) * CosAngle);
                Y1 = YPos - (int) ((Radius - DigitOffset) * SinAngle);
            }
            else
            {
                //3 digit speed values further inside guage
                X1 = XPos + (int) ((Radius - DigitOffset * 1.2) * CosAngle);
                Y1 = YPos - (int) ((Radius - DigitOffset * 1.2) * SinAngle);
            }

            sNumber = String.format("%d", i * SpeedInc);
            TextOut(sNumber, canvas, X1, Y1, 4, DigitTextSize, BoldText);
        }

        // Places Speed one third of the radius above the centre and the units one third below it;
        // Units values other than the three constants leave the lower label out.
        if (Style == 0)
        {
            //Large text
            TextOut("Speed", canvas, XPos, YPos - Radius * 1 / 3, 4, GetDip(14), false);
            switch (Units)
            {
                case UNITS_IMPERIAL:
                    TextOut("mph", canvas, XPos, YPos + Radius * 1 / 3, 4, GetDip(14), false);
                    break;
                case UNITS_METRIC:
                    TextOut("km/h", canvas, XPos, YPos + Radius * 1 / 3, 4, GetDip(14), false);
                    break;
                case UNITS_NAUTICAL:
                    TextOut("knots", canvas, XPos, YPos + Radius * 1 / 3, 4, GetDip(14), false);
                    break;
            }
        }
        else
        {
            //Small text
            TextOut("Speed", canvas, XPos, YPos - Radius * 1 / 3, 4, GetDip(10), false);
            switch (Units)
            {
                case UNITS_IMPERIAL:
                    TextOut("mph", canvas, XPos, YPos + Radius * 1 / 3, 4, GetDip(10), false);
                    break;
                case UNITS_METRIC:
                    TextOut("km/h", canvas, XPos, YPos + Radius * 1 / 3, 4, GetDip(10), false);
                    break;
                case UNITS_NAUTICAL:
                    TextOut("knots", canvas, XPos, YPos + Radius * 1 / 3, 4, GetDip(10), false);
                    break;
            }
        }

        //Calculate speed angle as degree equivalent
        float SpeedAngle;
        // Normal speeds map linearly: with MaxSpeed 160, a Speed of 80 gives 270 / 160 * 80 + 225
        // = 360, straight up. Anything above MaxSpeed is pinned at 495, which is 225 + 270, the
        // end of the scale; negative speeds are not clamped and fall below 225.
        if (Speed > MaxSpeed)
        {
            SpeedAngle = 495;                                   //Overrange speed clipped to 495deg
        }
        else
        {
            SpeedAngle = (float) (270.0 / (double) MaxSpeed * Speed + 225.0);   //Normal speed
        }

        int PointerWidth;

        if (Style == 0)
        {
            //Large dial
            PointerWidth = GetDip(20);     //20dp

            //Draw speed pointer
            DrawDialPointer(canvas, 2, XPos, YPos, PointerWidth, Radius * 17 / 20, (float) (SpeedAngle - 180.0), MX_COLOUR_ORANGE_SDIM);

            //Draw centre cover for pointers
            mPaint.setColor(MX_COLOUR_ORANGE);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(18), mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(12), mPaint);
        }
        else
        {
            //Small dial
            PointerWidth = GetDip(16);     //16dp

            //Draw speed pointer
            DrawDialPointer(canvas, 2, XPos, YPos, PointerWidth, Radius * 17 / 20, (float) (SpeedAngle - 180.0), MX_COLOUR_ORANGE_SDIM);

            //Draw centre cover for pointers
            mPaint.setColor(MX_COLOUR_ORANGE);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(10), mPaint);
            mPaint.setColor(MX_COLOUR_DIAL_DBACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDip(6), mPaint);
        }
    }

    /**
     * Draws a Compass or Speedo style dial pointer at the specified position and angle
     * @param canvas Canvas to draw upon
     * @param Index Pointer style, 2=Speedo pointer, 3=Thick Compass Pointer, 4=Thin Compass Pointer, 5=Arrow Pointer, other=Default
     * @param XPos X position around which to rotate pointer
     * @param YPos Y Position around which to rotate pointer
     * @param Width Pointer width
     * @param Height Pointer Height
     * @param Angle Desired angle to draw pointer
     * @param Colour Colour to draw pointer
     */
    public void DrawDialPointer(Canvas canvas, int Index, int XPos, int YPos, int Width, int Height, float Angle, int Colour)
    {
        // Passing the same colour twice means the outline step is skipped, so the pointer is
        // filled only.
        DrawDialPointer(canvas, Index, XPos, YPos, Width, Height, Angle, Colour, Colour, 1);
    }

    /**
     * Builds the pointer in an unrotated frame, with its root at XPos, YPos and its length running
     * down toward YPos + Height, then rotates the canvas by Angle clockwise about that point to
     * draw it. Save and restore keep the rotation from affecting later drawing.
     */
    public void DrawDialPointer(Canvas canvas, int Index, int XPos, int YPos, int Width, int Height, float Angle,
                                int ForeColour, int BackColour, int PenWidth)
    {
        double CosAngle = Math.cos((360.0 - Angle) * (Math.PI / 180.0));
        double SinAngle = Math.sin((360.0 - Angle) * (Math.PI / 180.0));

        //Create pointer path
        Path PointerPath = new Path();
        //Save the canvas before we rotate it
        canvas.save();
        //Rotate into correct position
        canvas.rotate(Angle, XPos, YPos);
        //Create pointer outline
        switch (Index)
        {
            // Speedo pointer: a trapezoid Width wide at the root, narrowing to Width / 3 at the
            // far end.
            case 2:     //Speedo Pointer
                PointerPath.moveTo(XPos, YPos);
                PointerPath.lineTo(XPos - Width / 2, YPos);
                PointerPath.lineTo(XPos - Width / 6, YPos + Height);
                PointerPath.lineTo((Width / 6) + XPos, YPos + Height);
                PointerPath.lineTo((Width / 2) + XPos, YPos);
                PointerPath.lineTo(XPos, YPos);
                break;
            // Thick pointer: a kite with its base Width wide at the root and a sharp tip Height
            // away.
            case 3:     //Thick Compass Pointer
                PointerPath.moveTo(XPos, YPos);
                PointerPath.lineTo(XPos - Width / 2, YPos);
                PointerPath.lineTo(XPos, YPos + Height);
                PointerPath.lineTo((Width / 2) + XPos, YPos);
                PointerPath.lineTo(XPos, YPos);
                break;
            // Thin pointer: only the left half of a kite, from the root out to a tip 2 pixels
            // wide, used as a shaded overlay on the thick kite.
            case 4:     //Thin Compass Pointer
                PointerPath.moveTo(XPos, YPos);
                PointerPath.lineTo(XPos - Width / 2, YPos);
                PointerPath.lineTo(XPos - 2, YPos + Height);
                PointerPath.lineTo(XPos, YPos + Height);
                PointerPath.lineTo(XPos, YPos);
                break;
            // Arrow: centred on XPos, YPos rather than rooted there, with the tip Height / 2
            // toward negative Y, so it points the other way from the other shapes at the same
            // Angle, and a notch at the centre.
            case 5:     //Arrow Pointer
                PointerPath.moveTo(XPos, YPos - Height / 2);
                PointerPath.lineTo(XPos - Width / 2, YPos + Height / 4);
                PointerPath.lineTo(XPos, YPos);
                PointerPath.lineTo((Width / 2) + XPos, YPos + Height / 4);
                PointerPath.lineTo(XPos, YPos - Height / 2);
                break;
            // Default pointer: a Width-wide shaft ending in a point whose taper is a fixed 12
            // pixels, so a Height under 12 turns the shoulders back past the root.
            default:    //Default Pointer
                PointerPath.moveTo(XPos, YPos);
                PointerPath.lineTo(XPos - Width / 2, YPos);
                PointerPath.lineTo(XPos - Width / 2, YPos + Height - 12);
                PointerPath.lineTo(XPos, YPos + Height);
                PointerPath.lineTo((Width / 2) + XPos, YPos + Height - 12);
                PointerPath.lineTo((Width / 2) + XPos, YPos);
                PointerPath.lineTo(XPos, YPos);
                break;
        }
        // The shape is filled in BackColour first; when ForeColour differs, the same path is
        // stroked over it in ForeColour at PenWidth so the outline sits on top.
        PointerPath.close();
        mPaint.setStrokeWidth(PenWidth);
        mPaint.setColor(BackColour);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(PointerPath, mPaint);

        //Draw the outline in a different colour
        if (BackColour != ForeColour)
        {
            mPaint.setColor(ForeColour);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(PointerPath, mPaint);
        }
        mPaint.setStrokeWidth(0);

        //Restore the rotation
        canvas.restore();
    }

    /**
     * Draws a direction pointer on a dial at a fixed position and angle
     * @param canvas Canvas to draw upon
     * @param XPos X position around which to rotate pointer
     * @param YPos Y Position around which to rotate pointer
     * @param Radius Radius of pointer body
     * @param Angle Desired angle to draw the pointer
     * @param ForeColour Colour of the right half of the pointer
     * @param BackColour Colour of the whole pointer body
     * @param PenWidth Stroke width used while drawing
     */
    public void DrawDirectionToPointer(Canvas canvas, int XPos, int YPos, int Radius, float Angle, int ForeColour, int BackColour, int PenWidth)
    {
        double CosAngle = Math.cos((360.0 - Angle) * (Math.PI / 180.0));
        double SinAngle = Math.sin((360.0 - Angle) * (Math.PI / 180.0));

        //Calculate the bow angle, as it doesnt move in relation to the dial
        double CosSlope = Math.cos(5.323254218582705);
        double SinSlope = Math.sin(5.323254218582705);

        //Create filled pointer
        Path PointerPath = new Path();
        //Save the canvas before we rotate it
        canvas.save();
        //Rotate into correct position
        canvas.rotate(Angle, XPos, YPos);
        //Create pointer outline
        PointerPath.moveTo(XPos, YPos - Radius);
        PointerPath.lineTo(XPos + (int) (Radius * CosSlope), YPos - (int) (Radius * SinSlope));
        PointerPath.lineTo(XPos, YPos + Radius / 4);
        PointerPath.lineTo(XPos - (int) (Radius * CosSlope), YPos - (int) (Radius * SinSlope));
        PointerPath.lineTo(XPos, YPos - Radius);
        PointerPath.close();
        mPaint.setStrokeWidth(PenWidth);
        mPaint.setColor(BackColour);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(PointerPath, mPaint);

        //Create filled half pointer
        PointerPath.rewind();
        PointerPath.moveTo(XPos, YPos - Radius);
        PointerPath.lineTo(XPos + (int) (Radius * CosSlope), YPos - (int) (Radius * SinSlope));
        PointerPath.lineTo(XPos, YPos + Radius / 4);
        PointerPath.lineTo(XPos, YPos - Radius);
        PointerPath.close();
        mPaint.setStrokeWidth(PenWidth);
        mPaint.setColor(ForeColour);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(PointerPath, mPaint);
        mPaint.setStrokeWidth(0);

        //Restore the rotation
        canvas.restore();
    }

    /**
     * Draws a sky plot: a radar disc with guide circles, spokes and bearing labels turned so north
     * follows Angle, then one symbol per satellite placed by elevation and azimuth and coloured by
     * fix use and SNR. Style bits: 1 bordered symbols, 2 bearing labels and satellite numbers, 4
     * the detailed dashed grid, 8 a GetDip(5) margin, 16 smaller text and symbols, 1024 mils
     * labels. Also refreshes mSatsInView and mSatsInUse.
     */
    public void DrawSatellitePositions(Canvas canvas, Rect rcCell, int Style, GpsStatus SatStatus, float Angle)
    {
        int XPos,YPos;

        canvas.save();
        mPaint.setAntiAlias(true);

        //Calculate radar unit radius
        int RadarPanelWidth = rcCell.right - rcCell.left;
        int RadarPanelHeight = rcCell.bottom - rcCell.top;
        int RadarRadius;

        // The radius is half the shorter side; a 300x200 cell gives 100.
        if (RadarPanelWidth < RadarPanelHeight)
        {
            //Radar cell is squished narrower than high, so radius determined by cell width
            RadarRadius = RadarPanelWidth / 2;
        }
        else
        {
            //Radar cell is squished wider than high, so radius determined by cell height
            RadarRadius = RadarPanelHeight / 2;
        }
        if ((Style & 8) == 8)
        {
            //Shrink radius by 5dp to allow space to draw N pointer
            RadarRadius = RadarRadius - GetDip(5);
        }

        //Calculate the central point
        int RadarCenterXPos = rcCell.left + RadarPanelWidth / 2;
        int RadarCenterYPos = rcCell.top + RadarPanelHeight / 2;

        //Rotate panel to bring north to top
        canvas.rotate(-Angle, RadarCenterXPos, RadarCenterYPos);

        //Draw radar wall
        mPaint.setColor(MX_COLOUR_SAT_FORE);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(RadarCenterXPos, RadarCenterYPos, RadarRadius, mPaint);

        //Draw radar screen
        if ((Style & 4) == 4)
        {
            //Draw larger guide circle
            mPaint.setColor(MX_COLOUR_SAT_BACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(RadarCenterXPos, RadarCenterYPos, RadarRadius - 2, mPaint);
        }
        else
        {
            //Draw larger guide circle
            mPaint.setColor(MX_COLOUR_SAT_BACK);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(RadarCenterXPos, RadarCenterYPos, RadarRadius - 1, mPaint);
        }

        //Draw compass inside radar screen
        if ((Style & 4) == 4)
        {
            //Draw dashed guide compass circles
            DashPathEffect Dashes = new DashPathEffect(new float[]{5, 5}, 0);
            mPaint.setPathEffect(Dashes);
            mPaint.setColor(MX_COLOUR_SAT_FORE);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(RadarCenterXPos, RadarCenterYPos, RadarRadius * 2 / 3, mPaint);
            canvas.drawCircle(RadarCenterXPos, RadarCenterYPos, RadarRadius / 3, mPaint);
            mPaint.setPathEffect(null);
        }
        else
        {
            //Draw small guide compass circle
            mPaint.setPathEffect(null);
            mPaint.setColor(MX_COLOUR_SAT_FORE);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(RadarCenterXPos, RadarCenterYPos, RadarRadius / 2, mPaint);
        }

        //Draw guide compass lines
        if ((Style & 4) == 4)
        {
            //Draw dashed guide compass lines
            DashPathEffect Dashes = new DashPathEffect(new float[]{5, 5}, 0);
            mPaint.setPathEffect(Dashes);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos - RadarRadius, RadarCenterXPos, RadarCenterYPos + RadarRadius,
                    mPaint);
            canvas.drawLine(RadarCenterXPos - RadarRadius, RadarCenterYPos, RadarCenterXPos + RadarRadius, RadarCenterYPos,
                    mPaint);

            //Draw 30 degree marks
            double cosa = Math.cos(1.0471974);
            double sina = Math.sin(1.0471974);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            //Draw 30 degree marks
            cosa = Math.cos(0.5235987);
            sina = Math.sin(0.5235987);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            cosa = Math.cos(-0.5235987);
            sina = Math.sin(-0.5235987);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            cosa = Math.cos(-1.0471974);
            sina = Math.sin(-1.0471974);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            cosa = Math.cos(-2.0943948);
            sina = Math.sin(-2.0943948);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            cosa = Math.cos(-2.6179935);
            sina = Math.sin(-2.6179935);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            cosa = Math.cos(-3.6651909);
            sina = Math.sin(-3.6651909);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            cosa = Math.cos(-4.1887896);
            sina = Math.sin(-4.1887896);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            mPaint.setPathEffect(null);
        }
        else
        {
            //Draw small guide compass lines
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos - RadarRadius, RadarCenterXPos, RadarCenterYPos + RadarRadius,
                    mPaint);
            canvas.drawLine(RadarCenterXPos - RadarRadius, RadarCenterYPos, RadarCenterXPos + RadarRadius, RadarCenterYPos,
                    mPaint);

            //Draw 45 degree marks
            double cosa = Math.cos(0.78539805);
            double sina = Math.sin(0.78539805);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            cosa = Math.cos(-0.78539805);
            sina = Math.sin(-0.78539805);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            cosa = Math.cos(-2.35619415);
            sina = Math.sin(-2.35619415);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);

            cosa = Math.cos(-3.92699025);
            sina = Math.sin(-3.92699025);
            XPos = RadarCenterXPos + (int) (RadarRadius * cosa);
            YPos = RadarCenterYPos - (int) (RadarRadius * sina);
            canvas.drawLine(RadarCenterXPos, RadarCenterYPos, XPos, YPos, mPaint);
        }

        //Draw compass bearing number
        if ((Style & 2) == 2)
        {
            for (int i = 0; i < 12; i++)
            {
                //30deg intervals
                double cosa = Math.cos((90.0 - i * 30) * 0.01745329);
                double sina = Math.sin((90.0 - i * 30) * 0.01745329);
                // RadarRadius * 5 / 6 is integer arithmetic before the multiply by cosa; a radius
                // of 100 gives 83.
                XPos = RadarCenterXPos + (int) (RadarRadius * 5 / 6 * cosa);
                YPos = RadarCenterYPos - (int) (RadarRadius * 5 / 6 * sina);

                if (i == 0)
                {
                    //N
                    String s = "N";
                    if ((Style & 16) == 16)
                    {
                        TextOut(s, canvas, XPos, YPos, 4, GetDip(18), false);
                    }
                    else
                    {
                        TextOut(s, canvas, XPos, YPos, 4, GetDip(32), false);
                    }
                }
                else
                {
                    String s;
                    if ((Style & 1024) == 1024)
                    {
                        s = String.format("%d", (int) ((i * 30) * 17.778));
                    }
                    else
                    {
                        s = String.format("%d\u00B0", (i * 30));
                    }

                    if ((Style & 16) == 16)
                    {
                        TextOut(s, canvas, XPos, YPos, 4, GetDip(10), false);
                    }
                    else
                    {
                        TextOut(s, canvas, XPos, YPos, 4, GetDip(14), false);
                    }
                }
            }
        }

        // Restoring here removes the -Angle rotation before the satellites are placed.
        canvas.restore();

        //Enumerate the satellites
        Iterable<GpsSatellite> Satellites = null;
        // A null status skips the satellite pass entirely, and then the counts are not reset.
        if (SatStatus != null)
        {
            Satellites = SatStatus.getSatellites();
        }

        if (Satellites != null)
        {
            int DistanceFromCenter;
            double Direction,cosa,sina;

            mSatsInView = 0;
            mSatsInUse = 0;

            Iterator<GpsSatellite> itSat = Satellites.iterator();
            while (itSat.hasNext())
            {
                GpsSatellite oSat = itSat.next();

                //Convert elevation,azimuth to position on map
                DistanceFromCenter = ((int)((1.0f - oSat.getElevation() / 90.0f) * RadarRadius));

                //Finding the direction requires adding/subtracting the compass direction to the satellite's azimuth.
                Direction = ((90.0 - oSat.getAzimuth() + Angle) * 0.01745329);

                cosa = Math.cos(Direction);
                sina = Math.sin(Direction);
                XPos = RadarCenterXPos + (int) (DistanceFromCenter * cosa);
                YPos = RadarCenterYPos - (int) (DistanceFromCenter * sina);

                mSatsInView += 1;

                //Based on SNR threshold, choose the colour to draw the ellipse
                int Colour;
                // Satellites not used in the fix take the GPSSNR0 colour at any SNR and are not
                // counted as in use. Used ones are counted and banded by SNR against the first
                // four thresholds: below 10, 10 to under 20, 20 to under 30, 30 to under 40, and
                // 40 or more; an SNR of 25 takes GPSSNR3.
                if (oSat.usedInFix() == false)
                {
                    //SV not included in fix
                    Colour = MX_COLOUR_GPSSNR0;
                }
                else
                {
                    //Use individual SNR to determine display Colour
                    if (oSat.getSnr() < mSNRThreshold[0])
                    {
                        mSatsInUse += 1;
                        Colour = MX_COLOUR_GPSSNR1;     //Lowest SNR band
                    }
                    else if (oSat.getSnr() >= mSNRThreshold[0] && oSat.getSnr() < mSNRThreshold[1])
                    {
                        mSatsInUse += 1;
                        Colour = MX_COLOUR_GPSSNR2;     //Very poor
                    }
                    else if (oSat.getSnr() >= mSNRThreshold[1] && oSat.getSnr() < mSNRThreshold[2])
                    {
                        mSatsInUse += 1;
                        Colour = MX_COLOUR_GPSSNR3;     //Poor
                    }
                    else if (oSat.getSnr() >= mSNRThreshold[2] && oSat.getSnr() < mSNRThreshold[3])
                    {
                        mSatsInUse += 1;
                        Colour = MX_COLOUR_GPSSNR4;     //Reasonable
                    }
                    else
                    {
                        mSatsInUse += 1;
                        Colour = MX_COLOUR_GPSSNR5;     //Excellent
                    }
                }
                if ((Style & 16) == 16)
                {
                    DrawSatelliteSymbol(canvas, mPaint, Colour, XPos, YPos, oSat.getPrn(), Style);
                }
                else
                {
                    DrawSatelliteSymbol(canvas, mPaint, Colour, XPos, YPos, oSat.getPrn(), Style);
                }
            }
        }
    }

    /**
     * Draws one satellite at XPos, YPos: with bit 1 a FIELD_FORE disc with a Colour disc one pixel
     * smaller inside, radius GetDipF(5) when bit 16 is set and GetDipF(7) otherwise; without bit 1
     * a plain GetDipF(4) disc in Colour. Bit 2 adds the PRN centred GetDip(18) below.
     */
    private void DrawSatelliteSymbol(Canvas canvas, Paint paint, int Colour, int XPos, int YPos, long SatelliteNumber, long Style)
    {
        if ((Style & 1) == 1)
        {
            if ((Style & 16) == 16)
            {
                //Draw solid filled circle with border
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(MX_COLOUR_FIELD_FORE);
                canvas.drawCircle(XPos, YPos, GetDipF(5), paint);
                paint.setColor(Colour);
                canvas.drawCircle(XPos, YPos, GetDipF(5) - 1, paint);
                paint.setAntiAlias(false);
            }
            else
            {
                //Draw solid filled circle with border
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(MX_COLOUR_FIELD_FORE);
                canvas.drawCircle(XPos, YPos, GetDipF(7), paint);
                paint.setColor(Colour);
                canvas.drawCircle(XPos, YPos, GetDipF(7) - 1, paint);
                paint.setAntiAlias(false);
            }
        }
        else if ((Style & 1) == 0)
        {
            //Draw solid filled circle in SNR colour
            paint.setAntiAlias(true);
            paint.setColor(Colour);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(XPos, YPos, GetDipF(4), paint);
            paint.setAntiAlias(false);
        }
        if ((Style & 2) == 2)
        {
            //Draw satellite number below drawn circle
            paint.setAntiAlias(true);
            // Numbers under 10 get a leading zero, so PRN 7 prints as 07.
            String s = String.format("%02d", SatelliteNumber);
            paint.setColor(MX_COLOUR_FIELD_FORE);
            paint.setStyle(Paint.Style.STROKE);
            if ((Style & 16) == 16)
            {
                paint.setTextSize(GetDip(11));
            }
            else
            {
                paint.setTextSize(GetDip(12));
            }
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(s, (float) (XPos), (float) (YPos + GetDip(18)), paint);
            paint.setAntiAlias(false);
        }
    }

    /**
     * Shows the location fix time as HH:MM:SS or HH:MM, auto-sized into rcCell, or all zeros when
     * CurrentLocation is null. new Time() works in the device's default time zone, so the fix
     * timestamp is shown as local time.
     */
    public void DrawLocalTime(Canvas canvas, Rect rcCell, Location CurrentLocation, boolean ShowSeconds, int TimeFormat, int Colour)
    {
        String sField;

        //Draw local time
        if (ShowSeconds)
        {
            if (CurrentLocation == null)
            {
                sField = "00:00:00";
            }
            else
            {
                //Get Time as string
                Time LTime = new Time();
                LTime.set(CurrentLocation.getTime());
                int hour = LTime.hour;
                // TimeFormat 1 gives a 12 hour clock without an AM or PM marker: 13:05 shows as
                // 01:05, 00:30 as 12:30, and 12:xx stays 12. Any other TimeFormat leaves the 24
                // hour value.
                if (TimeFormat == 1)
                {
                    if (hour > 12)
                    {
                        hour -= 12;
                    }
                    else if (hour == 0)
                    {
                        hour = 12;
                    }
                }
                sField = String.format("%02d:%02d:%02d",hour,LTime.minute,LTime.second);
            }
        }
        else
        {
            if (CurrentLocation == null)
            {
                sField = "00:00";
            }
            else
            {
                //Get Time as string
                Time LTime = new Time();
                LTime.set(CurrentLocation.getTime());
                int hour = LTime.hour;
                if (TimeFormat == 1)
                {
                    if (hour > 12)
                    {
                        hour -= 12;
                    }
                    else if (hour == 0)
                    {
                        hour = 12;
                    }
                }
                sField = String.format("%02d:%02d",hour,LTime.minute);
            }
        }
        TextOutAutoSize(sField, canvas, rcCell, Colour, Paint.Align.CENTER, false);
    }

    /**
     * Shows the location speed as a whole number, auto-sized into rcCell, or 0 when
     * CurrentLocation is null.
     */
    public void DrawSpeed(Canvas canvas, Rect rcCell, Location CurrentLocation, int Units, int Colour)
    {
        //Draw current speed
        String sField;

        //Draw speed
        if (CurrentLocation == null)
        {
            sField = "0";
        }
        else
        {
            // getSpeed is in metres per second and %.0f rounds to the nearest unit: 10 m/s prints
            // 36 km/h, 19 knots or 22 mph.
            switch (Units)
            {
                case UNITS_METRIC:
                    sField = String.format("%.0f", CurrentLocation.getSpeed() * 3.6);      //3.6 = m/s to km/h
                    break;
                case UNITS_NAUTICAL:
                    sField = String.format("%.0f", CurrentLocation.getSpeed() * 1.94384449);      //1.94384449 = m/s to knots
                    break;
                case UNITS_IMPERIAL:
                default:
                    sField = String.format("%.0f", CurrentLocation.getSpeed() * 2.23693629); //2.23693629 = m/s to mph
            }
        }
        TextOutAutoSize(sField, canvas, rcCell, Colour, Paint.Align.CENTER, false);
    }

    /**
     * Draws a colour bar key for the SNR bands: an SNR caption, a 00 start label, then five
     * coloured bars laid end to end, each followed by its threshold value. Orientation 1 and 3 run
     * downward and the others run left to right; Style 0 uses the smaller text.
     */
    public void DrawSNRLegend(Canvas canvas, int Orientation, int TextColour, Rect rcParent, int Style)
    {
        Rect rcLegend = new Rect();
        int ParentWidth;
        int ParentHeight;
        int LegendSize;

        int TextSize;
        if (Style == 0)
        {
            TextSize = GetDip(11);
        }
        else
        {
            TextSize = GetDip(14);
        }

        ParentHeight = rcParent.bottom - rcParent.top;
        ParentWidth = rcParent.right - rcParent.left;
        mPaint.setColor(TextColour);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        // Each case sets where the first bar starts, its length along the run for the first
        // threshold, and its thickness of a third of the parent size across the run. The
        // horizontal case puts the bar GetDip(18) above rcParent's top, and the vertical-up case
        // starts it GetDip(18) left of rcParent's left edge.
        switch (Orientation)
        {
            default:
                //Horizontal
                LegendSize = rcParent.right - rcParent.left - GetDip(30);
                rcLegend.left = rcParent.left + GetDip(25);
                // Lengths scale by threshold over 99: with LegendSize 297 the first bar is 297 *
                // 10 / 99 = 30 pixels.
                rcLegend.right = rcLegend.left + (int)((double)LegendSize * mSNRThreshold[0] / 99.0);
                rcLegend.top = rcParent.top - GetDip(18);
                rcLegend.bottom = rcLegend.top + ParentHeight / 3;
                TextOut("SNR", canvas, rcParent.left + 2, rcParent.top - GetDip(18), 2, TextSize, false);
                TextOut("00", canvas, rcLegend.left, rcLegend.top - GetDip(18), 5, TextSize, false);
                break;
            case 1:
                //Vertical Up
                LegendSize = rcParent.bottom - rcParent.top - GetDip(30);
                rcLegend.top = rcParent.top + GetDip(20);
                rcLegend.bottom = rcLegend.top + (int)((double) LegendSize * mSNRThreshold[0] / 99.0);
                rcLegend.left = rcParent.left - GetDip(18);
                rcLegend.right = rcLegend.left + ParentWidth / 3;
                TextOut("SNR" , canvas, rcParent.left + GetDip(2), rcParent.top + GetDip(2), 2, TextSize, false);
                TextOut("00", canvas, rcLegend.left - GetDip(4), rcLegend.top, 7, TextSize, false);
                break;
            case 2:
                //Horizontal Under
                LegendSize = rcParent.right - rcParent.left - GetDip(40);
                rcLegend.left = rcParent.left + GetDip(30);
                rcLegend.right = rcLegend.left + (int)((double)LegendSize * mSNRThreshold[0] / 99.0);
                rcLegend.top = rcParent.top + GetDip(6);
                rcLegend.bottom = rcLegend.top + ParentHeight / 3;
                TextOut("SNR", canvas, rcParent.left, rcParent.top + GetDip(6), 2, TextSize, false);
                TextOut("00", canvas, rcLegend.left, rcLegend.bottom + GetDip(4), 5, TextSize, false);
                break;
            case 3:
                //Vertical Down
                LegendSize = rcParent.bottom - rcParent.top - GetDip(25);
                rcLegend.top = rcParent.top + GetDip(20);
                rcLegend.bottom = rcLegend.top + (int)((double) LegendSize * mSNRThreshold[0] / 99.0);
                rcLegend.left = rcParent.left + GetDip(6);
                rcLegend.right = rcLegend.left + ParentWidth / 3;
                TextOut("SNR", canvas, rcParent.left + GetDip(6), rcParent.top, 2, TextSize, false);
                TextOut("00", canvas, rcLegend.right + GetDip(4), rcLegend.top, 1, TextSize, false);
        }

        //Display the bar graph
        for (int i = 0; i < 5; i++)
        {
            //Update rectangle based on previous
            if (i > 0)
            {
                switch (Orientation)
                {
                    case 0:
                        rcLegend.right = rcLegend.left + (int)((double) LegendSize * (mSNRThreshold[i] - mSNRThreshold[i - 1]) / 99.0);
                        break;
                    case 1:
                        rcLegend.bottom = rcLegend.top + (int)((double) LegendSize * (mSNRThreshold[i] - mSNRThreshold[i - 1]) / 99.0);
                        break;
                    case 2:
                        rcLegend.right = rcLegend.left + (int)((double) LegendSize * (mSNRThreshold[i] - mSNRThreshold[i - 1]) / 99.0);
                        break;
                    case 3:
                        rcLegend.bottom = rcLegend.top + (int)((double) LegendSize * (mSNRThreshold[i] - mSNRThreshold[i - 1]) / 99.0);
                }
            }

            switch (i)
            {
                case 0:
                    mPaint.setColor(MX_COLOUR_GPSSNR1);
                    mPaint.setStyle(Paint.Style.FILL);
                    break;
                case 1:
                    mPaint.setColor(MX_COLOUR_GPSSNR2);
                    mPaint.setStyle(Paint.Style.FILL);
                    break;
                case 2:
                    mPaint.setColor(MX_COLOUR_GPSSNR3);
                    mPaint.setStyle(Paint.Style.FILL);
                    break;
                case 3:
                    mPaint.setColor(MX_COLOUR_GPSSNR4);
                    mPaint.setStyle(Paint.Style.FILL);
                    break;
                case 4:
                    mPaint.setColor(MX_COLOUR_GPSSNR5);
                    mPaint.setStyle(Paint.Style.FILL);
                    break;
            }
            canvas.drawRect(rcLegend, mPaint);
            mPaint.setColor(TextColour);
            mPaint.setStyle(Paint.Style.FILL);

            //Add SNR threshold value
            String TextBuffer = String.format("%d", mSNRThreshold[i]);
            switch (Orientation)
            {
                case 0:
                    TextOut(TextBuffer, canvas, rcLegend.right + GetDip(4), rcLegend.top - GetDip(4), 3, TextSize, false);
                    rcLegend.left = rcLegend.right;
                    break;
                case 1:
                    TextOut(TextBuffer, canvas, rcLegend.left - GetDip(4), rcLegend.bottom, 7, TextSize, false);
                    rcLegend.top = rcLegend.bottom;
                    break;
                case 2:
                    TextOut(TextBuffer, canvas, rcLegend.right, rcLegend.bottom + GetDip(4), 5, TextSize, false);
                    rcLegend.left = rcLegend.right;
                    break;
                case 3:
                    TextOut(TextBuffer, canvas, rcLegend.right + GetDip(4), rcLegend.bottom + GetDip(2), 1, TextSize, false);
                    rcLegend.top = rcLegend.bottom;
                    break;
            }
        }
    }

    /**
     * Shades the night side of rcMap, the rectangle returned by DrawWorldMap, and marks the sun.
     * SolarHourAngle is scaled by XInc as degrees of longitude and SolarDeclination by
     * MapHeight / 180 as degrees of latitude.
     */
    public void DrawDayNightTerminator(Canvas canvas, Rect rcMap, double SolarDeclination, double SolarHourAngle)
    {
        int YPos;

        //Screen width represents 360 deg of longitude
        int MapWidth = (rcMap.right - rcMap.left);
        int MapHeight = (rcMap.bottom - rcMap.top);
        int y0 = rcMap.top + (MapHeight / 2);  //Latitude coordinate can also be in a normal Y axis
        int x0 = rcMap.left + (MapWidth / 2);

        //Y Axis is degrees of latitude
        //X Axis is degrees of longitude
        double K = Math.PI / MapHeight; //Y to Radians

        // A light tint over the whole map goes first so the night fill, grid lines and sun are
        // drawn over it.
        mPaint.setColor(Color.argb(48, Color.red(MX_COLOUR_FORE), Color.green(MX_COLOUR_FORE), Color.blue(MX_COLOUR_FORE))); //Ultra translucent (48/256)
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rcMap, mPaint);

        //Draw North/South line
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(rcMap.left, y0, rcMap.left + MapWidth, y0, mPaint);
        //Draw Greenwich/Anti-Greenwich line
        canvas.drawLine(x0, y0 - MapHeight / 2, x0, y0 + MapHeight / 2, mPaint);

        //Each degree of longitude corresponds to this many pixels
        double XInc = MapWidth / 360.0;

        //Tau = solar hour angle converted to pixels
        double tau = SolarHourAngle * XInc;

        // The clamp comes after tau is computed, so the sun offset still uses the true
        // pixels-per-degree. Only the plotting step is widened, on maps narrower than 360 px.
        if (XInc < 1.0)
        {
            XInc = 1.0;
        }

        Path DayNightPath = new Path();

        // The night region is closed against the bottom edge when the declination is zero or
        // north, and against the top edge when it is south.
        if (SolarDeclination >= 0.0)
        {
            //Northern hemisphere, go from bottom left corner
            DayNightPath.moveTo(rcMap.left, rcMap.bottom);
        }
        else
        {
            //Southern hemisphere, go from top left corner
            DayNightPath.moveTo(rcMap.left, rcMap.top);
        }
        // Steps across the map from the left edge to the right. i is an int, so i += XInc narrows
        // i + XInc back to int, truncating toward zero: with XInc 1.5, i steps by 2 while negative
        // and by 1 once it is positive.
        for (int i = -(MapWidth / 2); i <= (MapWidth / 2); i += XInc)
        {
            //Plot crescent
            double x = i + tau; //Longitude offset in pixels
            // Solves tan(latitude) = -cos(longitude) / tan(declination) for the boundary. A
            // declination of exactly 0 makes the divisor zero, so y is infinite, atan gives plus
            // or minus pi / 2 and the curve runs along the top or bottom edge.
            double y = -Math.cos(x * K) / Math.tan(Math.toRadians(SolarDeclination));
            double arctan = Math.atan(y) / K;

            // The latitude in radians is turned back into pixels by dividing by K and measured up
            // from the equator line y0, since screen Y grows downward.
            YPos = y0 - (int) Math.round(arctan);
            DayNightPath.lineTo(x0 + i, YPos);
        }
        //Close terminator region
        if (SolarDeclination >= 0.0)
        {
            //Northern hemisphere, finish with bottom right corner
            DayNightPath.lineTo(rcMap.right, rcMap.bottom);
            DayNightPath.lineTo(rcMap.left, rcMap.bottom);
        }
        else
        {
            //Southern hemisphere, finish with top right corner
            DayNightPath.lineTo(rcMap.right, rcMap.top);
            DayNightPath.lineTo(rcMap.left, rcMap.top);
        }
        DayNightPath.close();

        // The night side is filled with translucent black so the map stays visible underneath.
        mPaint.setColor(Color.argb(96, 0, 0, 0));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(DayNightPath, mPaint);


        // Draw sun position
        canvas.save();
        canvas.clipRect(rcMap);
        // The sun sits tau pixels left of the centre line and SolarDeclination * MapHeight / 180
        // pixels above the equator: on a 360 pixel tall map a declination of 20 degrees puts it 40
        // pixels up.
        DrawSun(canvas, x0 - (int) Math.round(tau) - 0, y0 - (int) Math.round(SolarDeclination * MapHeight / 180.0) - 0, GetDipF(10));
        canvas.restore();
    }

    /**
     * Draws a sun at x, y: twelve rays 30 degrees apart from 0.7 to 1.0 times size, then a filled
     * disc of 0.6 times size. Leaves anti-aliasing off and the stroke width at 0, but the colour
     * and FILL style stay set.
     */
    public void DrawSun(Canvas canvas, float x, float y, float size)
    {
        int x1,x2,y1,y2;

        mPaint.setAntiAlias(true);
        mPaint.setColor(MX_COLOUR_SUN);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(GetDip(2));

        double AngleInc = 30.0;
        for (int i = 0; i < 12; i++)
        {
            double CosAngle = Math.cos((90.0 - i * AngleInc) * 0.01745329);
            double SinAngle = Math.sin((90.0 - i * AngleInc) * 0.01745329);
            x1 = (int)(x + size * CosAngle);
            y1 = (int)(y - size * SinAngle);
            x2 = (int)(x + 0.7f * size * CosAngle);
            y2 = (int)(y - 0.7f * size * SinAngle);
            canvas.drawLine(x1, y1, x2, y2, mPaint);
        }
        mPaint.setColor(MX_COLOUR_SUN);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, 0.6f * size, mPaint);

        //Clean up
        mPaint.setAntiAlias(false);
        mPaint.setStrokeWidth(0);
    }

    /**
     * Places a marker by mapping longitude and latitude linearly across rcMap, with the left edge
     * at -180 and the bottom edge at -90, then draws a MX_COLOUR_MARKER_BORDER disc of MarkerSize
     * with a fill disc BorderSize smaller inside it.
     */
    public void DrawPositionMarker(Canvas canvas, Rect rcMap, double Latitude, double Longitude, int MarkerSize, int BorderSize)
    {
        double WGS84Easting,WGS84Northing,WGS84Width,WGS84Height;
        int MapWidth,MapHeight;

        // Both values are in arc seconds from the map's lower left corner; since the divisions
        // below are by the full span in arc seconds too, the factor of 3600 cancels and the
        // fraction is (180 + Longitude) / 360 across and (90 + Latitude) / 180 up.
        WGS84Easting =  (180.0 + Longitude) * 3600.0;
        WGS84Northing = (90.0 + Latitude) * 3600.0;
        WGS84Width =    1296000.0; //360deg x 3600 (seconds per degree)
        WGS84Height =   648000.0;  //180deg x 3600 (seconds per degree)


        MapWidth = rcMap.right - rcMap.left;
        MapHeight = rcMap.bottom - rcMap.top;
        // Example on a 720x360 map at latitude 45, longitude 0: the easting fraction is 0.5,
        // giving 360 pixels in, and the northing fraction 135 / 180 = 0.75, giving 270 pixels up
        // from the bottom, which is 90 below the top.
        int PosX = rcMap.left + (int) ((WGS84Easting / WGS84Width) * (double) MapWidth);
        int PosY = (rcMap.top + MapHeight) - (int) ((WGS84Northing / WGS84Height) * (double) MapHeight);

        //Draw the position marker
        mPaint.setAntiAlias(true);
        mPaint.setColor(MX_COLOUR_MARKER_BORDER);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(PosX, PosY, MarkerSize, mPaint);
        mPaint.setColor(MX_COLOUR_MARKER_FILL);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(PosX, PosY, MarkerSize - BorderSize, mPaint);
        //Clean up
        mPaint.setAntiAlias(false);
    }
}
