/*
 * Provides a base Android view that splits its area into a grid of cells and draws framed,
 * captioned cells, size-fitted text and hit-testable buttons for the views built on it. Colours
 * are public statics shared by every instance, and SetColourScheme replaces them as a set. Sizes
 * given in dips become pixels through GetDip, using the scale stored by SetDensity. SetGrid stores
 * row and column counts for portrait and landscape, onDraw records which orientation applies, and
 * GetCellRect and DrawCell then use the matching counts, so cells should be drawn after
 * super.onDraw has run. Every text helper writes to the one shared Paint, so typeface, size,
 * alignment and colour carry over from one call to the next.
 */
package com.cytera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A View base holding shared colour and density settings, per-orientation grid counts, sixteen
 * button rectangles and one Paint that every drawing helper reuses.
 */
public class MxCellView extends View {

  // Colour definitions:
  public static int MX_COLOUR_NULL          = Color.TRANSPARENT;
  /**
   * Public, static and not final, so each of these colours is shared by all views and replaced in
   * place by SetColourScheme. The starting values match what scheme 0 assigns.
   */
  public static int MX_COLOUR_BACK          = Color.argb(255, 120, 130, 254);
  public static int MX_COLOUR_FORE          = Color.BLACK;
  public static int MX_COLOUR_FIELD_FORE    = Color.argb(255,   0,   0,   0);   // black
  public static int MX_COLOUR_FIELD_BACK    = Color.argb(255, 255, 255, 255);   // white
  public static int MX_COLOUR_DISABLED_LIGHT= Color.argb(255, 150, 150, 150);
  public static int MX_COLOUR_DISABLED      = Color.argb(255, 128, 128, 128);
  public static int MX_COLOUR_DISABLED_DARK = Color.argb(255,  96,  96,  96);
  public static int MX_COLOUR_BUTTON_FORE   = Color.BLACK;
  public static int MX_COLOUR_BUTTON_BACK   = Color.argb(255, 180, 180, 180);   // grey
  /**
   * No colour scheme assigns this colour or the four LIST colours below, so they keep these
   * starting values under every scheme.
   */
  public static int MX_COLOUR_BUTTON1_BACK  = Color.argb(255,   0,   0, 180);   // darkblue
  public static int MX_COLOUR_LIST1_FORE    = Color.argb(255,  32,  16,   0);   // dark brown
  public static int MX_COLOUR_LIST1_BACK    = Color.argb(255, 255, 200,   0);   // orange
  public static int MX_COLOUR_LIST2_FORE    = Color.argb(255,   0,   0, 255);   // blue
  public static int MX_COLOUR_LIST2_BACK    = Color.argb(255, 164, 255, 255);   // cyan
  public static int MX_COLOUR_GPS_ON        = Color.GREEN;
  public static int MX_COLOUR_GPS_OFF       = Color.RED;
  public static int MX_COLOUR_GPS_BAD       = Color.YELLOW;
  public static int MX_COLOUR_SAT_BACK      = Color.argb(255, 193, 193, 255);   // grey with blue
  public static int MX_COLOUR_SAT_TEXT      = Color.argb(255, 255, 255, 255);
  public static int MX_COLOUR_SAT_FORE      = Color.argb(255, 255, 255, 255);
  public static int MX_COLOUR_WORLD_BACK    = Color.argb(255, 191, 252, 236);
  public static int MX_COLOUR_WORLD_FORE    = Color.argb(255,   0, 170,   0);
  public static int MX_COLOUR_GPSSNR0       = Color.argb(255, 192, 192, 192);
  public static int MX_COLOUR_GPSSNR1       = Color.argb(255, 255,   0,   0);
  public static int MX_COLOUR_GPSSNR2       = Color.argb(255, 255, 128,   0);
  public static int MX_COLOUR_GPSSNR3       = Color.argb(255, 255, 255,   0);
  public static int MX_COLOUR_GPSSNR4       = Color.argb(255, 217, 255,   0);
  public static int MX_COLOUR_GPSSNR5       = Color.argb(255,   0, 255,   0);
  public static int MX_COLOUR_MARKER_FILL   = Color.RED;
  public static int MX_COLOUR_MARKER_BORDER = Color.YELLOW;
  public static int MX_COLOUR_DIAL_DFORE1   = Color.argb(255, 255, 255, 255);
  public static int MX_COLOUR_DIAL_LFORE1   = Color.argb(255,   0,   0,   0);
  public static int MX_COLOUR_DIAL_DFORE2   = Color.argb(150, 255, 255, 255);
  public static int MX_COLOUR_DIAL_LFORE2   = Color.BLUE;
  public static int MX_COLOUR_DIAL_DBACK    = Color.BLACK;
  public static int MX_COLOUR_DIAL_LBACK    = Color.WHITE;
  public static int MX_COLOUR_DIAL_DSHADOW  = Color.argb(24, 0, 0, 255);
  public static int MX_COLOUR_DIAL_LSHADOW  = Color.argb(24, 0, 0, 255);
  public static int MX_COLOUR_ORANGE        = Color.argb(255, 255, 152, 60);
  public static int MX_COLOUR_ORANGE_SDIM   = Color.argb(200, 255, 152, 60);
  public static int MX_COLOUR_ORANGE_VDIM   = Color.argb( 48, 255, 152, 60);
  public static int MX_COLOUR_YELLOW        = Color.YELLOW;
  public static int MX_COLOUR_YELLOW_SDIM   = Color.argb(200, 255, 255, 0);
  public static int MX_COLOUR_YELLOW_VDIM   = Color.argb( 48, 255, 255, 0);
  public static int MX_COLOUR_BLUE          = Color.argb(255, 0, 0, 255);
  public static int MX_COLOUR_BLUE_SDIM     = Color.argb(200, 0, 0, 255);
  public static int MX_COLOUR_BLUE_VDIM     = Color.argb( 48, 0, 0, 255);
  public static int MX_COLOUR_MIDBLUE       = Color.argb(255,   0, 127, 255);
  public static int MX_COLOUR_MIDBLUE_SDIM  = Color.argb(200, 0, 127, 255);
  public static int MX_COLOUR_MIDBLUE_VDIM  = Color.argb( 48, 0, 127, 255);
  public static int MX_COLOUR_DARKBLUE      = Color.argb(255,   0,  64, 255);
  public static int MX_COLOUR_RED           = Color.RED;
  public static int MX_COLOUR_RED_SDIM      = Color.argb(200, 255, 0, 0);
  public static int MX_COLOUR_RED_VDIM      = Color.argb( 48, 255, 0, 0);
  public static int MX_COLOUR_DARKRED       = Color.argb(255, 192, 0, 0);
  public static int MX_COLOUR_GREEN         = Color.GREEN;
  public static int MX_COLOUR_GREEN_SDIM    = Color.argb(200, 0, 255, 0);
  public static int MX_COLOUR_GREEN_VDIM    = Color.argb( 96, 0, 255, 0);
  public static int MX_COLOUR_SUN           = Color.argb(255, 255, 210, 0);

  public static int MX_COLOUR_SEA           = Color.argb(255, 0, 69, 102);
  public static int MX_COLOUR_SEA_DARK      = Color.argb(255, 0, 40, 60);

  /**
   * Starts at 48, but scheme 0 sets it to 24, so its value before any SetColourScheme call differs
   * from the Traditional scheme's value.
   */
  public static int mSegmentAlpha = 48;

	// Paints
  protected Paint  mPaint  = new Paint();
	
	// Metrics
	protected int    mRowsP;
	/**
	 * Row and column counts for the portrait (P) and landscape (L) layouts, chosen by mIsPortrate.
	 * They stay 0 until SetGrid runs, and while the count for the current orientation is 0,
	 * DrawCell returns null.
	 */
	protected int    mColsP;
	protected int    mRowsL;
	protected int    mColsL;
	/**
	 * Pixels that GetCellRect trims from each side of every cell, leaving a gap between
	 * neighbouring cells. It is converted from dips once, in Initialise.
	 */
	protected int    mOuterBorderSize;
	/**
	 * Pixels that DrawCell trims from each side after drawing the frame, giving the padding
	 * between the frame and the content rectangle it returns.
	 */
	protected int    mInnerBorderSize;
	/**
	 * Set only by onDraw, from the view's current size. Its starting value is true, so before the
	 * first draw the portrait counts are used.
	 */
	protected boolean mIsPortrate;	
	/**
	 * Starts at 0 in Initialise and is not read or written anywhere else in this class.
	 */
	protected int    mButtonHit;
  /**
   * Hit areas for buttons 0 to 15, filled by SetButtonRect. A new Rect is empty, and an empty Rect
   * never contains a point, so a button slot that was never set cannot be hit.
   */
  protected Rect mButton0 = new Rect();
  protected Rect mButton1 = new Rect();
  protected Rect mButton2 = new Rect();
  protected Rect mButton3 = new Rect();
  protected Rect mButton4 = new Rect();
  protected Rect mButton5 = new Rect();
  protected Rect mButton6 = new Rect();
  protected Rect mButton7 = new Rect();
  protected Rect mButton8 = new Rect();
  protected Rect mButton9 = new Rect();
  protected Rect mButton10 = new Rect();
  protected Rect mButton11 = new Rect();
  protected Rect mButton12 = new Rect();
  protected Rect mButton13 = new Rect();
  protected Rect mButton14 = new Rect();
  protected Rect mButton15 = new Rect();
	
	// Button colour manipulation filters
  protected ColorFilter  mOldColorFilter;
  /**
   * mOldColorFilter holds the Paint's filter as it was at construction. mButtonColorFilter is
   * built in Initialise to halve the red, green and blue channels.
   */
  protected ColorMatrixColorFilter mButtonColorFilter;

  /**
   * Pixels per dip, used by GetDip and GetDipF. It is static, so one SetDensity call applies to
   * every view.
   */
  private static   float mDensity = 1.0f;

  /**
   * Corner radius in pixels for the cell frame in DrawCell. The inner fill uses this radius minus
   * one dip.
   */
  public  static   float mCornerRadius = 1;

  /**
   * Code-only constructor. It runs the same Initialise as the XML constructor, so both start in
   * the same state.
   */
  public MxCellView(Context context) {
    super(context);
		Initialise();
  } // MxCellView
	
  /**
   * Constructor used when the view is inflated from layout XML.
   */
  public MxCellView(Context context, AttributeSet attrs) {
    super(context, attrs);
		Initialise();
  }	// MxCellView

	/**
	 * Only stores the counts; nothing is redrawn here. The new grid takes effect at the next
	 * DrawCell or GetCellRect call.
	 */
	public void SetGrid(int RowsP, int ColsP, int RowsL, int ColsL)
	{
		mRowsL = RowsL;
		mColsL = ColsL;
		mRowsP = RowsP;
		mColsP = ColsP;
	}

	/**
	 * Sets the starting grid, border and filter state. The border sizes go through GetDip here, so
	 * they use the density in effect at construction.
	 */
	private void Initialise()	
  {
  	// Set grid starting values
    mRowsL            = 0;
    mColsL            = 0;
    mRowsP            = 0;
    mColsP            = 0;
  	
    // Set screen metrics starting values
    mOuterBorderSize  = GetDip(2);
    // Because these are computed once, SetDensity must be called before views are built; a later
    // density change does not resize these borders. At density 1.5, GetDip(2) = (int)3.5 = 3 and
    // GetDip(5) = (int)8.0 = 8.
    mInnerBorderSize  = GetDip(5);
    // Portrait is assumed until onDraw compares the view's width and height.
    mIsPortrate       = true;
  
    // Init button press status
    mButtonHit        = 0;
    
    // Button colour filters
    mOldColorFilter    = mPaint.getColorFilter();
    // A 4x5 colour matrix: each of the first three rows keeps only its own channel, times 0.5, and
    // the alpha row passes alpha through unchanged with no offsets. For example, 180,180,180
    // becomes 90,90,90 with the same alpha.
    mButtonColorFilter = new ColorMatrixColorFilter(new float[] {0.5f,0,0,0,0, 0,0.5f,0,0,0, 0,0,0.5f,0,0, 0,0,0,1.0f,0});

  } // Initialise
	
	/**
	 * Stores the shared scale. Only later GetDip and GetDipF calls, and views constructed
	 * afterwards, use the new value.
	 */
	public static void SetDensity(float Density) { mDensity = Density; }

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, GetDip(12) =
	 * (int)18.5 = 18 and GetDip(1) = (int)2.0 = 2. For negative inputs the truncation rounds
	 * toward zero instead.
	 */
	public static int GetDip(int Dips)   
  { 
	  return (int)(Dips*mDensity + 0.5f); 
  } // GetDip

  /**
   * Unrounded version of GetDip, for callers that need fractional pixel sizes.
   */
  public static float GetDipF(float Dips) 
  { 
	  return Dips*mDensity; 
  } // GetDipF

	/**
	 * Overwrites the shared static colours used by every view, so views show the new scheme only
	 * when they next redraw. The button, light disabled and sea colours start from their
	 * Traditional values, which the Red and Traditional Dark schemes replace. Unknown scheme
	 * numbers fall to default and change nothing else.
	 */
	public static void SetColourScheme(int ColourScheme)
	{
    // These five are assigned before the switch, so a scheme that leaves them out cannot keep them
    // from the previously chosen scheme. For example, choosing Gold after Red restores the grey
    // button background.
    MX_COLOUR_DISABLED_LIGHT= Color.argb(255, 150, 150, 150);
    MX_COLOUR_BUTTON_FORE   = Color.BLACK;
    MX_COLOUR_BUTTON_BACK   = Color.argb(255, 180, 180, 180);
    MX_COLOUR_SEA           = Color.argb(255, 0, 69, 102);
    MX_COLOUR_SEA_DARK      = Color.argb(255, 0, 40, 60);
    switch(ColourScheme)
    {
      // Traditional: the same values the fields are declared with, apart from mSegmentAlpha, which
      // is 24 here.
      case 0:     // Traditional
        mSegmentAlpha           = 24;
        MX_COLOUR_BACK          = Color.argb(255, 120, 130, 254);
        MX_COLOUR_FORE          = Color.argb(255,   0,   0,   0);
        MX_COLOUR_FIELD_FORE    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_FIELD_BACK    = Color.argb(255, 255, 255, 255);
        MX_COLOUR_DISABLED      = Color.argb(255, 128, 128, 128);
        MX_COLOUR_DISABLED_DARK = Color.argb(255,  96,  96,  96);
        MX_COLOUR_GPS_ON        = Color.GREEN;
        MX_COLOUR_GPS_OFF       = Color.RED;
        MX_COLOUR_GPS_BAD       = Color.YELLOW;
        MX_COLOUR_SAT_BACK      = Color.argb(255, 193, 193, 255);
        MX_COLOUR_SAT_FORE      = Color.argb(255, 255, 255, 255);
        MX_COLOUR_SAT_TEXT      = Color.argb(255, 255, 255, 255);
        MX_COLOUR_WORLD_BACK    = Color.argb(255, 191, 252, 236);
        MX_COLOUR_WORLD_FORE    = Color.argb(255,   0, 170,   0);
        MX_COLOUR_GPSSNR0       = Color.argb(255, 192, 192, 192);
        MX_COLOUR_GPSSNR1       = Color.argb(255, 255,   0,   0);
        MX_COLOUR_GPSSNR2       = Color.argb(255, 255, 128,   0);
        MX_COLOUR_GPSSNR3       = Color.argb(255, 255, 255,   0);
        MX_COLOUR_GPSSNR4       = Color.argb(255, 217, 255,   0);
        MX_COLOUR_GPSSNR5       = Color.argb(255,   0, 255,   0);
        MX_COLOUR_MARKER_FILL   = Color.RED;
        MX_COLOUR_MARKER_BORDER = Color.YELLOW;
        MX_COLOUR_DIAL_DFORE1   = Color.argb(255, 255, 255, 255);
        MX_COLOUR_DIAL_LFORE1   = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DIAL_DFORE2   = Color.argb(150, 255, 255, 255);
        MX_COLOUR_DIAL_LFORE2   = Color.BLUE;
        MX_COLOUR_DIAL_DBACK    = Color.BLACK;
        MX_COLOUR_DIAL_LBACK    = Color.WHITE;
        MX_COLOUR_DIAL_DSHADOW  = Color.argb(24, 0, 0, 255);
        MX_COLOUR_DIAL_LSHADOW  = Color.argb(24, 0, 0, 255);
        MX_COLOUR_ORANGE        = Color.argb(255, 255, 152, 60);
        MX_COLOUR_ORANGE_SDIM   = Color.argb(200, 255, 152, 60);
        MX_COLOUR_ORANGE_VDIM   = Color.argb( 48, 255, 152, 60);
        MX_COLOUR_YELLOW        = Color.YELLOW;
        MX_COLOUR_YELLOW_SDIM   = Color.argb(200, 255, 255, 0);
        MX_COLOUR_YELLOW_VDIM   = Color.argb( 48, 255, 255, 0);
        MX_COLOUR_BLUE          = Color.argb(255, 0, 0, 255);
        MX_COLOUR_BLUE_SDIM     = Color.argb(200, 0, 0, 255);
        MX_COLOUR_BLUE_VDIM     = Color.argb( 48, 0, 0, 255);
        MX_COLOUR_MIDBLUE       = Color.argb(255,   0, 127, 255);
        MX_COLOUR_MIDBLUE_SDIM  = Color.argb(200, 0, 127, 255);
        MX_COLOUR_MIDBLUE_VDIM  = Color.argb( 48, 0, 127, 255);
        MX_COLOUR_DARKBLUE      = Color.argb(255,   0,  64, 255);
        MX_COLOUR_RED           = Color.RED;
        MX_COLOUR_RED_SDIM      = Color.argb(200, 255, 0, 0);
        MX_COLOUR_RED_VDIM      = Color.argb( 48, 255, 0, 0);
        MX_COLOUR_DARKRED       = Color.argb(255, 192, 0, 0);
        MX_COLOUR_GREEN         = Color.GREEN;
        MX_COLOUR_GREEN_SDIM    = Color.argb(200, 0, 255, 0);
        MX_COLOUR_GREEN_VDIM    = Color.argb( 96, 0, 255, 0);
        MX_COLOUR_SUN           = Color.argb(255, 255, 210, 0);
        break;
      // Red: black backgrounds, with every foreground and accent colour turned into a shade of
      // red, so hues that other schemes keep apart (blue, green, yellow) look alike here.
      case 1:     // Red
        mSegmentAlpha           = 48;
        MX_COLOUR_BACK          = Color.argb(255,   0,   0,   0);
        MX_COLOUR_FORE          = Color.argb(255, 180,   0,   0);
        MX_COLOUR_FIELD_FORE    = Color.argb(255, 180,   0,   0);
        MX_COLOUR_FIELD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DISABLED_LIGHT= Color.argb(255,  90,   0,   0);
        MX_COLOUR_DISABLED      = Color.argb(255,  90,   0,   0);
        MX_COLOUR_DISABLED_DARK = Color.argb(255,  45,   0,   0);
        MX_COLOUR_GPS_ON        = Color.argb(255, 180,   0,   0);
        MX_COLOUR_GPS_OFF       = Color.argb(255,   0,   0,   0);
        MX_COLOUR_GPS_BAD       = Color.argb(255,  90,   0,   0);
        MX_COLOUR_SAT_BACK      = Color.argb(255,   0,   0,   0);
        MX_COLOUR_SAT_FORE      = Color.argb(255, 180,   0,   0);
        MX_COLOUR_SAT_TEXT      = Color.argb(255, 180,   0,   0);
        MX_COLOUR_WORLD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_WORLD_FORE    = Color.argb(255, 100,   0,   0);
        MX_COLOUR_GPSSNR0       = Color.argb(255,   0,   0,   0);
        // In this scheme the red level falls from SNR1 (142) to SNR5 (90), while SNR0 matches the
        // black background.
        MX_COLOUR_GPSSNR1       = Color.argb(255, 142,   0,   0);
        MX_COLOUR_GPSSNR2       = Color.argb(255, 128,   0,   0);
        MX_COLOUR_GPSSNR3       = Color.argb(255, 116,   0,   0);
        MX_COLOUR_GPSSNR4       = Color.argb(255, 101,   0,   0);
        MX_COLOUR_GPSSNR5       = Color.argb(255,  90,   0,   0);
        MX_COLOUR_MARKER_FILL   = Color.argb(255, 180,   0,   0);
        MX_COLOUR_MARKER_BORDER = Color.argb(255,   0,   0,   0);
        MX_COLOUR_BUTTON_FORE   = Color.BLACK;
        MX_COLOUR_BUTTON_BACK   = Color.argb(255, 180,   0,   0);
        MX_COLOUR_DIAL_DFORE1   = Color.argb(255, 180,   0,   0);
        MX_COLOUR_DIAL_LFORE1   = Color.BLACK;
        MX_COLOUR_DIAL_DFORE2   = Color.argb(150, 180,   0,   0);
        MX_COLOUR_DIAL_LFORE2   = Color.BLACK;
        MX_COLOUR_DIAL_DBACK    = Color.BLACK;
        MX_COLOUR_DIAL_LBACK    = Color.RED;
        MX_COLOUR_DIAL_DSHADOW  = Color.argb(24, 180, 0, 0);
        MX_COLOUR_DIAL_LSHADOW  = Color.argb(24, 180, 0, 0);
        MX_COLOUR_ORANGE        = Color.argb(255, 180, 0, 0);
        MX_COLOUR_ORANGE_SDIM   = Color.argb(200, 180, 0, 0);
        MX_COLOUR_ORANGE_VDIM   = Color.argb( 48, 180, 0, 0);
        MX_COLOUR_YELLOW        = Color.argb(255, 180, 0, 0);
        MX_COLOUR_YELLOW_SDIM   = Color.argb(200, 180, 0, 0);
        MX_COLOUR_YELLOW_VDIM   = Color.argb( 48, 180, 0, 0);
        MX_COLOUR_BLUE          = Color.argb(255, 180, 0, 0);
        MX_COLOUR_BLUE_SDIM     = Color.argb(200, 180, 0, 0);
        MX_COLOUR_BLUE_VDIM     = Color.argb( 48, 180, 0, 0);
        MX_COLOUR_MIDBLUE       = Color.argb(255, 116,   0,   0);
        MX_COLOUR_MIDBLUE_SDIM  = Color.argb(200, 116,   0,   0);
        MX_COLOUR_MIDBLUE_VDIM  = Color.argb( 48, 116,   0,   0);
        MX_COLOUR_DARKBLUE      = Color.argb(255,  96,   0,   0);
        MX_COLOUR_RED           = Color.argb(255, 180, 0, 0);
        MX_COLOUR_RED_SDIM      = Color.argb(200, 180, 0, 0);
        MX_COLOUR_RED_VDIM      = Color.argb( 48, 180, 0, 0);
        MX_COLOUR_DARKRED       = Color.argb(255, 128, 0, 0);
        MX_COLOUR_GREEN         = Color.argb(255, 180, 0, 0);
        MX_COLOUR_GREEN_SDIM    = Color.argb(200, 180, 0, 0);
        MX_COLOUR_GREEN_VDIM    = Color.argb( 96, 180, 0, 0);
        MX_COLOUR_SUN           = Color.argb(255, 180, 0, 0);
        // Red is one of the two schemes that override the sea colours; here both become opaque
        // black.
        MX_COLOUR_SEA           = Color.argb(255,   0, 0, 0);
        MX_COLOUR_SEA_DARK      = Color.argb(255,   0, 0, 0);
        break;
      // Sea Green: the pattern shared with Gold, Blue and Orange. The background is black, the
      // foregrounds are the scheme's bright hue, and dimmer variants of that hue stand in for the
      // other accents. Button, light-disabled and sea colours keep the values reset before the
      // switch.
      case 2:     // Sea Green
        mSegmentAlpha           = 48;
        MX_COLOUR_BACK          = Color.argb(255,   0,   0,   0);
        MX_COLOUR_FORE          = Color.argb(255,   0, 255,   0);
        MX_COLOUR_FIELD_FORE    = Color.argb(255,   0, 255,   0);
        MX_COLOUR_FIELD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DISABLED      = Color.argb(255,   0, 128,   0);
        MX_COLOUR_DISABLED_DARK = Color.argb(255,   0,  96,   0);
        MX_COLOUR_GPS_ON        = Color.argb(255,   0, 255,   0);
        MX_COLOUR_GPS_OFF       = Color.argb(255,   0,   0,   0);
        MX_COLOUR_GPS_BAD       = Color.argb(255,   0, 128,   0);
        MX_COLOUR_SAT_BACK      = Color.argb(255,   0,   0,   0);
        MX_COLOUR_SAT_FORE      = Color.argb(255,   0, 255,   0);
        MX_COLOUR_SAT_TEXT      = Color.argb(255,   0, 255,   0);
        MX_COLOUR_WORLD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_WORLD_FORE    = Color.argb(255,   0, 128,   0);
        // SNR0 is black like the background, and SNR1 to SNR5 step up the green channel by 36 each
        // time: 75, 111, 147, 183, 219.
        MX_COLOUR_GPSSNR0       = Color.argb(255,   0,   0,   0);
        MX_COLOUR_GPSSNR1       = Color.argb(255,   0,  75,   0);
        MX_COLOUR_GPSSNR2       = Color.argb(255,   0, 111,   0);
        MX_COLOUR_GPSSNR3       = Color.argb(255,   0, 147,   0);
        MX_COLOUR_GPSSNR4       = Color.argb(255,   0, 183,   0);
        MX_COLOUR_GPSSNR5       = Color.argb(255,   0, 219,   0);
        MX_COLOUR_MARKER_FILL   = Color.argb(255,   0, 255,   0);
        MX_COLOUR_MARKER_BORDER = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DIAL_DFORE1   = Color.argb(255,   0, 255,   0);
        MX_COLOUR_DIAL_LFORE1   = Color.BLACK;
        MX_COLOUR_DIAL_DFORE2   = Color.argb(150,   0, 255,   0);
        MX_COLOUR_DIAL_LFORE2   = Color.BLACK;
        MX_COLOUR_DIAL_DBACK    = Color.BLACK;
        MX_COLOUR_DIAL_LBACK    = Color.GREEN;
        MX_COLOUR_DIAL_DSHADOW  = Color.argb(24, 0, 255, 0);
        MX_COLOUR_DIAL_LSHADOW  = Color.argb(24, 0, 255, 0);
        MX_COLOUR_ORANGE        = Color.argb(255,   0, 255,   0);
        MX_COLOUR_ORANGE_SDIM   = Color.argb(200,   0, 255,   0);
        MX_COLOUR_ORANGE_VDIM   = Color.argb( 48,   0, 255,   0);
        MX_COLOUR_YELLOW        = Color.argb(255,   0, 255,   0);
        MX_COLOUR_YELLOW_SDIM   = Color.argb(200,   0, 255,   0);
        MX_COLOUR_YELLOW_VDIM   = Color.argb( 48,   0, 255,   0);
        MX_COLOUR_BLUE          = Color.argb(255,   0, 255,   0);
        MX_COLOUR_BLUE_SDIM     = Color.argb(200,   0, 255,   0);
        MX_COLOUR_BLUE_VDIM     = Color.argb( 48,   0, 255,   0);
        MX_COLOUR_MIDBLUE       = Color.argb(255,   0, 147,   0);
        MX_COLOUR_MIDBLUE_SDIM  = Color.argb(200,   0, 147,   0);
        MX_COLOUR_MIDBLUE_VDIM  = Color.argb( 48,   0, 147,   0);
        MX_COLOUR_DARKBLUE      = Color.argb(255,   0,  96,   0);
        MX_COLOUR_RED           = Color.argb(255,   0, 255,   0);
        MX_COLOUR_RED_SDIM      = Color.argb(200,   0, 255,   0);
        MX_COLOUR_RED_VDIM      = Color.argb( 48,   0, 255,   0);
        MX_COLOUR_DARKRED       = Color.argb(255,   0, 192,   0);
        MX_COLOUR_GREEN         = Color.argb(255,   0, 255,   0);
        MX_COLOUR_GREEN_SDIM    = Color.argb(200,   0, 255,   0);
        MX_COLOUR_GREEN_VDIM    = Color.argb( 96,   0, 255,   0);
        MX_COLOUR_SUN           = Color.argb(255,   0, 255,   0);
        break;
      // Gold: one hue (255, 215, 0) on black, following the Sea Green pattern.
      case 3:     // Gold
        mSegmentAlpha           = 48;
        MX_COLOUR_BACK          = Color.argb(255,   0,   0,   0);
        MX_COLOUR_FORE          = Color.argb(255, 255, 215,   0);
        MX_COLOUR_FIELD_FORE    = Color.argb(255, 255, 215,   0);
        MX_COLOUR_FIELD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DISABLED      = Color.argb(255, 191, 163,   0);
        MX_COLOUR_DISABLED_DARK = Color.argb(255, 111,  71,   0);
        MX_COLOUR_GPS_ON        = Color.argb(255, 255, 215,   0);
        MX_COLOUR_GPS_OFF       = Color.argb(255,   0,   0,   0);
        MX_COLOUR_GPS_BAD       = Color.argb(255, 191, 163,   0);
        MX_COLOUR_SAT_BACK      = Color.argb(255,   0,   0,   0);
        MX_COLOUR_SAT_FORE      = Color.argb(255, 255, 215,   0);
        MX_COLOUR_SAT_TEXT      = Color.argb(255, 255, 215,   0);
        MX_COLOUR_WORLD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_WORLD_FORE    = Color.argb(255, 191, 163,   0);
        // The ramp adds 36 to both red and green at each step, from 111,71 at SNR1 up to 255,215
        // at SNR5.
        MX_COLOUR_GPSSNR0       = Color.argb(255,   0,   0,   0);
        MX_COLOUR_GPSSNR1       = Color.argb(255, 111,  71,   0);
        MX_COLOUR_GPSSNR2       = Color.argb(255, 147, 107,   0);
        MX_COLOUR_GPSSNR3       = Color.argb(255, 183, 143,   0);
        MX_COLOUR_GPSSNR4       = Color.argb(255, 219, 179,   0);
        MX_COLOUR_GPSSNR5       = Color.argb(255, 255, 215,   0);
        MX_COLOUR_MARKER_FILL   = Color.argb(255, 255, 215,   0);
        MX_COLOUR_MARKER_BORDER = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DIAL_DFORE1   = Color.argb(255, 255, 215,   0);
        MX_COLOUR_DIAL_LFORE1   = Color.BLACK;
        MX_COLOUR_DIAL_DFORE2   = Color.argb(150, 255, 215,   0);
        MX_COLOUR_DIAL_LFORE2   = Color.BLACK;
        MX_COLOUR_DIAL_DBACK    = Color.BLACK;
        MX_COLOUR_DIAL_LBACK    = Color.argb(255, 255, 215,   0);
        MX_COLOUR_DIAL_DSHADOW  = Color.argb(24, 255, 215,   0);
        MX_COLOUR_DIAL_LSHADOW  = Color.argb(24, 255, 215,   0);
        MX_COLOUR_ORANGE        = Color.argb(255, 255, 215,   0);
        MX_COLOUR_ORANGE_SDIM   = Color.argb(200, 255, 215,   0);
        MX_COLOUR_ORANGE_VDIM   = Color.argb( 48, 255, 215,   0);
        MX_COLOUR_YELLOW        = Color.argb(255, 255, 215,   0);
        MX_COLOUR_YELLOW_SDIM   = Color.argb(200, 255, 215,   0);
        MX_COLOUR_YELLOW_VDIM   = Color.argb( 48, 255, 215,   0);
        MX_COLOUR_BLUE          = Color.argb(255, 255, 215,   0);
        MX_COLOUR_BLUE_SDIM     = Color.argb(200, 255, 215,   0);
        MX_COLOUR_BLUE_VDIM     = Color.argb( 48, 255, 215,   0);
        MX_COLOUR_MIDBLUE       = Color.argb(255, 183, 143,   0);
        MX_COLOUR_MIDBLUE_SDIM  = Color.argb(200, 183, 143,   0);
        MX_COLOUR_MIDBLUE_VDIM  = Color.argb( 48, 183, 143,   0);
        MX_COLOUR_DARKBLUE      = Color.argb(255, 133,  93,   0);
        MX_COLOUR_RED           = Color.argb(255, 255, 215,   0);
        MX_COLOUR_RED_SDIM      = Color.argb(200, 255, 215,   0);
        MX_COLOUR_RED_VDIM      = Color.argb( 48, 255, 215,   0);
        MX_COLOUR_DARKRED       = Color.argb(255, 205, 165,   0);
        MX_COLOUR_GREEN         = Color.argb(255, 183, 143,   0);
        MX_COLOUR_GREEN_SDIM    = Color.argb(200, 183, 143,   0);
        MX_COLOUR_GREEN_VDIM    = Color.argb( 96, 183, 143,   0);
        MX_COLOUR_SUN           = Color.argb(255, 255, 215,   0);
        break;
      // Traditional Dark: the Traditional accent hues on a grey background with white text. The
      // light-disabled and sea values written here equal the values reset before the switch.
      case 4:     // Traditional Dark
        mSegmentAlpha           = 48;
        MX_COLOUR_BACK          = Color.argb(255,  98,  98,  98);
        MX_COLOUR_FORE          = Color.argb(255, 255, 255, 255);
        MX_COLOUR_FIELD_FORE    = Color.argb(255, 255, 255, 255);
        MX_COLOUR_FIELD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DISABLED_LIGHT= Color.argb(255, 150, 150, 150);
        MX_COLOUR_DISABLED      = Color.argb(255, 128, 128, 128);
        MX_COLOUR_DISABLED_DARK = Color.argb(255,  96,  96,  96);
        MX_COLOUR_GPS_ON        = Color.GREEN;
        MX_COLOUR_GPS_OFF       = Color.RED;
        MX_COLOUR_GPS_BAD       = Color.YELLOW;
        MX_COLOUR_SAT_BACK      = Color.argb(255,   0,  0,  65);
        MX_COLOUR_SAT_FORE      = Color.argb(255, 191, 191, 191);
        MX_COLOUR_SAT_TEXT      = Color.argb(255, 255, 255, 255);
        MX_COLOUR_WORLD_BACK    = Color.argb(255,   0,  32,  64);
        MX_COLOUR_WORLD_FORE    = Color.argb(255,   0, 170,   0);
        MX_COLOUR_GPSSNR0       = Color.argb(255, 192, 192, 192);
        MX_COLOUR_GPSSNR1       = Color.argb(255, 255,   0,   0);
        MX_COLOUR_GPSSNR2       = Color.argb(255, 255, 128,   0);
        MX_COLOUR_GPSSNR3       = Color.argb(255, 255, 255,   0);
        MX_COLOUR_GPSSNR4       = Color.argb(255, 217, 255,   0);
        MX_COLOUR_GPSSNR5       = Color.argb(255,   0, 255,   0);
        MX_COLOUR_MARKER_FILL   = Color.RED;
        MX_COLOUR_MARKER_BORDER = Color.YELLOW;
        // One of the two schemes that replace the button colours; white text on light blue here.
        MX_COLOUR_BUTTON_FORE   = Color.WHITE;
        MX_COLOUR_BUTTON_BACK   = Color.argb(255,   0, 158, 204);	// light blue
        MX_COLOUR_DIAL_DFORE1   = Color.argb(255, 255, 255, 255);
        MX_COLOUR_DIAL_LFORE1   = Color.BLACK;
        MX_COLOUR_DIAL_DFORE2   = Color.argb(150, 255, 255, 255);
        MX_COLOUR_DIAL_LFORE2   = Color.BLUE;
        MX_COLOUR_DIAL_DBACK    = Color.BLACK;
        MX_COLOUR_DIAL_LBACK    = Color.WHITE;
        MX_COLOUR_DIAL_DSHADOW  = Color.argb(24, 0, 0, 255);
        MX_COLOUR_DIAL_LSHADOW  = Color.argb(24, 0, 0, 255);
        MX_COLOUR_ORANGE        = Color.argb(255, 255, 152, 60);
        MX_COLOUR_ORANGE_SDIM   = Color.argb(200, 255, 152, 60);
        MX_COLOUR_ORANGE_VDIM   = Color.argb( 48, 255, 152, 60);
        MX_COLOUR_YELLOW        = Color.YELLOW;
        MX_COLOUR_YELLOW_SDIM   = Color.argb(200, 255, 255, 0);
        MX_COLOUR_YELLOW_VDIM   = Color.argb( 48, 255, 255,   0);
        MX_COLOUR_BLUE          = Color.argb(255,  0, 0, 255);
        MX_COLOUR_BLUE_SDIM     = Color.argb(200,  0, 0, 255);
        MX_COLOUR_BLUE_VDIM     = Color.argb( 48,  0, 0, 255);
        MX_COLOUR_MIDBLUE       = Color.argb(255,   0, 127, 255);
        MX_COLOUR_MIDBLUE_SDIM  = Color.argb(200, 0, 127, 255);
        MX_COLOUR_MIDBLUE_VDIM  = Color.argb( 48, 0, 127, 255);
        MX_COLOUR_DARKBLUE      = Color.argb(255,   0,  64, 255);
        MX_COLOUR_RED           = Color.RED;
        MX_COLOUR_RED_SDIM      = Color.argb(200, 255, 0, 0);
        MX_COLOUR_RED_VDIM      = Color.argb( 48, 255, 0, 0);
        MX_COLOUR_DARKRED       = Color.argb(255, 192, 0, 0);
        MX_COLOUR_GREEN         = Color.GREEN;
        MX_COLOUR_GREEN_SDIM    = Color.argb(200,  0, 255,  0);
        MX_COLOUR_GREEN_VDIM    = Color.argb( 96,  0, 255,  0);
        MX_COLOUR_SUN           = Color.argb(255, 255, 210, 0);
        MX_COLOUR_SEA           = Color.argb(255, 0, 69, 102);
        MX_COLOUR_SEA_DARK      = Color.argb(255, 0, 40, 60);
        break;
      // Blue: pure blue on black, following the Sea Green pattern.
      case 5:     // Blue
        mSegmentAlpha           = 48;
        MX_COLOUR_BACK          = Color.argb(255,   0,   0,   0);
        MX_COLOUR_FORE          = Color.argb(255,   0,   0, 255);
        MX_COLOUR_FIELD_FORE    = Color.argb(255,   0,   0, 255);
        MX_COLOUR_FIELD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DISABLED      = Color.argb(255,   0,   0, 128);
        MX_COLOUR_DISABLED_DARK = Color.argb(255,   0,   0,  96);
        MX_COLOUR_GPS_ON        = Color.argb(255,   0,   0, 255);
        MX_COLOUR_GPS_OFF       = Color.argb(255,   0,   0,   0);
        MX_COLOUR_GPS_BAD       = Color.argb(255,   0,   0, 128);
        MX_COLOUR_SAT_BACK      = Color.argb(255,   0,   0,   0);
        MX_COLOUR_SAT_FORE      = Color.argb(255,   0,   0, 255);
        MX_COLOUR_SAT_TEXT      = Color.argb(255,   0,   0, 255);
        MX_COLOUR_WORLD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_WORLD_FORE    = Color.argb(255,   0,   0, 128);
        // Same 36-step ramp as Sea Green, applied to the blue channel.
        MX_COLOUR_GPSSNR0       = Color.argb(255,   0,   0,   0);
        MX_COLOUR_GPSSNR1       = Color.argb(255,   0,   0,   75);
        MX_COLOUR_GPSSNR2       = Color.argb(255,   0,   0,  111);
        MX_COLOUR_GPSSNR3       = Color.argb(255,   0,   0,  147);
        MX_COLOUR_GPSSNR4       = Color.argb(255,   0,   0,  183);
        MX_COLOUR_GPSSNR5       = Color.argb(255,   0,   0,  219);
        MX_COLOUR_MARKER_FILL   = Color.argb(255,   0,   0, 255);
        MX_COLOUR_MARKER_BORDER = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DIAL_DFORE1   = Color.argb(255,   0,   0, 255);
        MX_COLOUR_DIAL_LFORE1   = Color.BLACK;
        MX_COLOUR_DIAL_DFORE2   = Color.argb(150,   0,   0, 255);
        MX_COLOUR_DIAL_LFORE2   = Color.BLACK;
        MX_COLOUR_DIAL_DBACK    = Color.BLACK;
        MX_COLOUR_DIAL_LBACK    = Color.argb(255,   0,   0, 255);
        MX_COLOUR_DIAL_DSHADOW  = Color.argb(24, 0,   0, 255);
        MX_COLOUR_DIAL_LSHADOW  = Color.argb(24, 0,   0, 255);
        MX_COLOUR_ORANGE        = Color.argb(255,   0,   0, 255);
        MX_COLOUR_ORANGE_SDIM   = Color.argb(200,   0,   0, 255);
        MX_COLOUR_ORANGE_VDIM   = Color.argb( 48,   0,   0, 255);
        MX_COLOUR_YELLOW        = Color.argb(255,   0,   0, 255);
        MX_COLOUR_YELLOW_SDIM   = Color.argb(200,   0,   0, 255);
        MX_COLOUR_YELLOW_VDIM   = Color.argb( 48,   0,   0, 255);
        MX_COLOUR_BLUE          = Color.argb(255,   0,   0, 255);
        MX_COLOUR_BLUE_SDIM     = Color.argb(200,   0,   0, 255);
        MX_COLOUR_BLUE_VDIM     = Color.argb( 48,  20,   0, 255);
        MX_COLOUR_MIDBLUE       = Color.argb(255,   0,   0, 147);
        MX_COLOUR_MIDBLUE_SDIM  = Color.argb(200,   0,   0, 147);
        MX_COLOUR_MIDBLUE_VDIM  = Color.argb( 48,   0,   0, 147);
        MX_COLOUR_DARKBLUE      = Color.argb(255,   0,   0, 97);
        MX_COLOUR_RED           = Color.argb(255,   0,   0, 255);
        MX_COLOUR_RED_SDIM      = Color.argb(200,   0,   0, 255);
        MX_COLOUR_RED_VDIM      = Color.argb( 48,   0,   0, 255);
        MX_COLOUR_DARKRED       = Color.argb(255,   0,   0, 205);
        MX_COLOUR_GREEN         = Color.argb(255,   0,   0, 255);
        MX_COLOUR_GREEN_SDIM    = Color.argb(200,   0,   0, 255);
        MX_COLOUR_GREEN_VDIM    = Color.argb( 96,   0,   0, 255);
        MX_COLOUR_SUN           = Color.argb(255,   0,   0, 255);
        break;
      // Orange: one hue (255, 111, 0) on black, following the Sea Green pattern.
      case 6:     // Orange
        mSegmentAlpha           = 48;
        MX_COLOUR_BACK          = Color.argb(255,   0,   0,   0);
        MX_COLOUR_FORE          = Color.argb(255, 255, 111,   0);
        MX_COLOUR_FIELD_FORE    = Color.argb(255, 255, 111,   0);
        MX_COLOUR_FIELD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DISABLED      = Color.argb(255, 171,  75,   0);
        MX_COLOUR_DISABLED_DARK = Color.argb(255,  87,  39,   0);
        MX_COLOUR_GPS_ON        = Color.argb(255, 255, 111,   0);
        MX_COLOUR_GPS_OFF       = Color.argb(255,   0,   0,   0);
        MX_COLOUR_GPS_BAD       = Color.argb(255, 191,  83,   0);
        MX_COLOUR_SAT_BACK      = Color.argb(255,   0,   0,   0);
        MX_COLOUR_SAT_FORE      = Color.argb(255, 255, 111,   0);
        MX_COLOUR_SAT_TEXT      = Color.argb(255, 255, 111,   0);
        MX_COLOUR_WORLD_BACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_WORLD_FORE    = Color.argb(255, 171,  75,   0);
        // Red rises by 42 and green by 18 per step, from 87,39 at SNR1 to 255,111 at SNR5.
        MX_COLOUR_GPSSNR0       = Color.argb(255,   0,   0,   0);
        MX_COLOUR_GPSSNR1       = Color.argb(255,  87,  39,   0);
        MX_COLOUR_GPSSNR2       = Color.argb(255, 129,  57,   0);
        MX_COLOUR_GPSSNR3       = Color.argb(255, 171,  75,   0);
        MX_COLOUR_GPSSNR4       = Color.argb(255, 213,  93,   0);
        MX_COLOUR_GPSSNR5       = Color.argb(255, 255, 111,   0);
        MX_COLOUR_MARKER_FILL   = Color.argb(255, 255, 111,   0);
        MX_COLOUR_MARKER_BORDER = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DIAL_DFORE1   = Color.argb(255, 255, 111,   0);
        MX_COLOUR_DIAL_LFORE1   = Color.BLACK;
        MX_COLOUR_DIAL_DFORE2   = Color.argb(150, 255, 111,   0);
        MX_COLOUR_DIAL_LFORE2   = Color.BLACK;
        MX_COLOUR_DIAL_DBACK    = Color.BLACK;
        MX_COLOUR_DIAL_LBACK    = Color.argb(255, 255, 111,   0);
        MX_COLOUR_DIAL_DSHADOW  = Color.argb(24, 255, 111, 0);
        MX_COLOUR_DIAL_LSHADOW  = Color.argb(24, 255, 111, 0);
        MX_COLOUR_ORANGE        = Color.argb(255, 255, 111,   0);
        MX_COLOUR_ORANGE_SDIM   = Color.argb(200, 255, 111,   0);
        MX_COLOUR_ORANGE_VDIM   = Color.argb( 48, 255, 111,   0);
        MX_COLOUR_YELLOW        = Color.argb(255, 255, 111,   0);
        MX_COLOUR_YELLOW_SDIM   = Color.argb(200, 255, 111,   0);
        MX_COLOUR_YELLOW_VDIM   = Color.argb( 48, 255, 111,   0);
        MX_COLOUR_BLUE          = Color.argb(255, 255, 111,   0);
        MX_COLOUR_BLUE_SDIM     = Color.argb(200, 255, 111,   0);
        MX_COLOUR_BLUE_VDIM     = Color.argb( 48, 255, 111,   0);
        MX_COLOUR_MIDBLUE       = Color.argb(255, 150,  66,   0);
        MX_COLOUR_MIDBLUE_SDIM  = Color.argb(200, 150,  66,   0);
        MX_COLOUR_MIDBLUE_VDIM  = Color.argb( 48, 150,  66,   0);
        MX_COLOUR_DARKBLUE      = Color.argb(255, 129,  57,   0);
        MX_COLOUR_RED           = Color.argb(255, 255, 111,   0);
        MX_COLOUR_RED_SDIM      = Color.argb(200, 255, 111,   0);
        MX_COLOUR_RED_VDIM      = Color.argb( 48, 255, 111,   0);
        MX_COLOUR_DARKRED       = Color.argb(255, 171,  75,   0);
        MX_COLOUR_GREEN         = Color.argb(255, 129,  57,   0);
        MX_COLOUR_GREEN_SDIM    = Color.argb(200, 129,  57,   0);
        MX_COLOUR_GREEN_VDIM    = Color.argb( 96, 129,  57,   0);
        MX_COLOUR_SUN           = Color.argb(255, 255, 111,   0);
        break;
      // Monochrome: black on white, with each accent mapped to its own grey level. mSegmentAlpha
      // is 24, the same as Traditional.
      case 7:     // Monochrome
        mSegmentAlpha           = 24;
        MX_COLOUR_BACK          = Color.argb(255, 255, 255, 255);
        MX_COLOUR_FORE          = Color.argb(255,   0,   0,   0);
        MX_COLOUR_FIELD_FORE    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_FIELD_BACK    = Color.argb(255, 255, 255, 255);
        MX_COLOUR_DISABLED      = Color.argb(255, 200, 200, 200);
        MX_COLOUR_DISABLED_DARK = Color.argb(255, 200, 200, 200);
        MX_COLOUR_GPS_ON        = Color.argb(255,   0,   0,   0);
        MX_COLOUR_GPS_OFF       = Color.argb(255, 255, 255, 255);
        MX_COLOUR_GPS_BAD       = Color.argb(255, 128, 128, 128);
        MX_COLOUR_SAT_BACK      = Color.argb(255, 255, 255, 255);
        MX_COLOUR_SAT_FORE      = Color.argb(255,   0,   0,   0);
        MX_COLOUR_SAT_TEXT      = Color.argb(255,   0,   0,   0);
        MX_COLOUR_WORLD_BACK    = Color.argb(255, 255, 255, 255);
        MX_COLOUR_WORLD_FORE    = Color.argb(255, 128, 128, 128);
        // The ramp is reversed compared with the dark schemes: SNR0 is the white background, and
        // each level is 36 darker, down to 75 at SNR5.
        MX_COLOUR_GPSSNR0       = Color.argb(255, 255, 255, 255);
        MX_COLOUR_GPSSNR1       = Color.argb(255, 219, 219, 219);
        MX_COLOUR_GPSSNR2       = Color.argb(255, 183, 183, 183);
        MX_COLOUR_GPSSNR3       = Color.argb(255, 147, 147, 147);
        MX_COLOUR_GPSSNR4       = Color.argb(255, 111, 111, 111);
        MX_COLOUR_GPSSNR5       = Color.argb(255,  75,  75,  75);
        MX_COLOUR_MARKER_FILL   = Color.argb(255,   0,   0,   0);
        MX_COLOUR_MARKER_BORDER = Color.argb(255, 255, 255, 255);
        // The dial colours are inverted compared with the other schemes: the D colours are
        // dark-on-white and the L colours are light-on-black.
        MX_COLOUR_DIAL_DFORE1   = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DIAL_LFORE1   = Color.argb(255, 255, 255, 255);
        MX_COLOUR_DIAL_DFORE2   = Color.argb(150,  24,  24,  24);
        MX_COLOUR_DIAL_LFORE2   = Color.argb(255, 255, 255, 255);
        MX_COLOUR_DIAL_DBACK    = Color.argb(255, 255, 255, 255);
        MX_COLOUR_DIAL_LBACK    = Color.argb(255,   0,   0,   0);
        MX_COLOUR_DIAL_DSHADOW  = Color.argb(24, 255, 255, 255);
        MX_COLOUR_DIAL_LSHADOW  = Color.argb(24, 255, 255, 255);
        MX_COLOUR_ORANGE        = Color.argb(255, 172, 172, 172);
        MX_COLOUR_ORANGE_SDIM   = Color.argb(200, 172, 172, 172);
        MX_COLOUR_ORANGE_VDIM   = Color.argb( 48, 172, 172, 172);
        MX_COLOUR_YELLOW        = Color.argb(255, 196, 196, 196);
        MX_COLOUR_YELLOW_SDIM   = Color.argb(200, 196, 196, 196);
        MX_COLOUR_YELLOW_VDIM   = Color.argb( 48, 196, 196, 196);
        MX_COLOUR_BLUE          = Color.argb(255,  29,  29,  29);
        MX_COLOUR_BLUE_SDIM     = Color.argb(200,  29,  29,  29);
        MX_COLOUR_BLUE_VDIM     = Color.argb( 48,  29,  29,  29);
        MX_COLOUR_MIDBLUE       = Color.argb(255, 103, 103, 103);
        MX_COLOUR_MIDBLUE_SDIM  = Color.argb(200, 103, 103, 103);
        MX_COLOUR_MIDBLUE_VDIM  = Color.argb( 48, 103, 103, 103);
        MX_COLOUR_DARKBLUE      = Color.argb(255,  66,  66,  66);
        MX_COLOUR_RED           = Color.argb(255,  76,  76,  76);
        MX_COLOUR_RED_SDIM      = Color.argb(200,  76,  76,  76);
        MX_COLOUR_RED_VDIM      = Color.argb( 48,  76,  76,  76);
        MX_COLOUR_DARKRED       = Color.argb(255,  57,  57,  57);
        MX_COLOUR_GREEN         = Color.argb(255, 149, 149, 149);
        MX_COLOUR_GREEN_SDIM    = Color.argb(200, 149, 149, 149);
        MX_COLOUR_GREEN_VDIM    = Color.argb( 96, 149, 149, 149);
        MX_COLOUR_SUN           = Color.argb(255, 255, 255, 255);
        break;
      // An unmatched number keeps all colours from the previous call, except the five reset above.
      default:
        break;
    } // switch colour scheme

	} // SetColourScheme

	/**
	 * Draws Text as a main part followed by its last SmallTextDigits characters in a smaller size
	 * (main size times SmallTextSizeRatio), with FieldSpacing pixels between them. The main size
	 * starts at 95% of the rectangle height and shrinks so the estimated total width fits. Text is
	 * drawn in outline style.
	 */
	public void TextOutAutoSize(String Text, int SmallTextDigits, double SmallTextSizeRatio, int FieldSpacing, boolean SmallTextBottom, Canvas canvas, Rect rcBounds, int TextColour, Align TextAlign, boolean Bold)
	{
    Rect   rcText  = new Rect();

  	// Initialise Paints
    if (Bold) mPaint.setTypeface(Typeface.DEFAULT_BOLD);
    else      mPaint.setTypeface(Typeface.DEFAULT);
  
    // SmallTextDigits must be between 0 and Text's length, or substring throws. With 0, TextR is
    // empty and all the text is drawn at the main size.
    final int TextLength = Text.length();
    final String TextL   = Text.substring(0, TextLength-SmallTextDigits);
    final String TextR   = Text.substring(TextLength-SmallTextDigits);

    final int CellInnerHeight = rcBounds.bottom - rcBounds.top;
    final int CellInnerWidth = rcBounds.right - rcBounds.left;

    // Set main text size
    int TextSizeL = (int)(CellInnerHeight * 0.95);

    // Get main text width
    mPaint.setTextSize(TextSizeL);
    // Width is estimated from the width of "888" at this size, as a fixed per-character width
    // times the character count. The layout therefore does not depend on the actual digits shown,
    // assuming the characters are about as wide as an '8'.
    mPaint.getTextBounds("888", 0, 3, rcText);
    // The integer division happens before the multiplication. For example, if "888" measures 61
    // px, each character counts as 20, so 4 main characters are estimated at 80 px.
    int TextWidthL = (rcText.right-rcText.left)/3 * (TextLength-SmallTextDigits);

    // Set right text size
    int TextSizeR = (int)(TextSizeL * SmallTextSizeRatio);

    // Get right text width
    mPaint.setTextSize(TextSizeR);
    mPaint.getTextBounds("888", 0, 3, rcText);
    // Uses the same per-character estimate, at the small size.
    int TextWidthR = (rcText.right-rcText.left)/3 * SmallTextDigits;

    // Work out if main text needs to be shrunk to fit
    double SizeRatio = (double)CellInnerWidth / (TextWidthL + TextWidthR + FieldSpacing);
    if (SizeRatio < 1.0) TextSizeL = (int)(TextSizeL * SizeRatio);

    // Each size is clamped to at least 12 dips. When the clamp applies, the text can be wider than
    // the rectangle.
    if (TextSizeL < GetDip(12)) TextSizeL = GetDip(12);
    // Recomputed from the final main size, so the small part follows any shrink. A small size
    // below 12 dips is raised to 12 dips even if that makes it larger than the main size times the
    // ratio.
    TextSizeR = (int)(TextSizeL * SmallTextSizeRatio);
    if (TextSizeR < GetDip(12)) TextSizeR = GetDip(12);

    // Left text metrics:
    mPaint.setTextSize(TextSizeL);
    // This estimated width is overwritten two lines below by the measured width of TextL.
    mPaint.getTextBounds("888", 0, 3, rcText);
    TextWidthL = (rcText.right-rcText.left)/3 * (TextLength-SmallTextDigits);
    // The real ink bounds of the main part. Its left offset and height are used for positioning,
    // and its width for placing the small part.
    mPaint.getTextBounds(TextL, 0, TextL.length(), rcText);
    final int TextXOffsetL = rcText.left;
    TextWidthL = rcText.right-rcText.left;
    final int TextHeightL = rcText.bottom-rcText.top;

    // Right text metrics:
    mPaint.setTextSize(TextSizeR);
    mPaint.getTextBounds("888", 0, 3, rcText);
    // Width estimated from digit count alone, used in right alignment so the main part's position
    // does not change when the small digits change.
    final int TextWidthFixedR = (rcText.right-rcText.left)/3 * SmallTextDigits;
    mPaint.getTextBounds(TextR, 0, TextR.length(), rcText);
    final int TextXOffsetR = rcText.left;
    TextWidthR = rcText.right-rcText.left;
    final int TextHeightR = rcText.bottom-rcText.top;

    // Initialise text drawing
    mPaint.setColor(TextColour);
    // STROKE draws the glyphs as outlines, unlike TextOut and the simple TextOutAutoSize, which
    // use FILL.
    mPaint.setStyle(Style.STROKE);
    mPaint.setAntiAlias(true);

    // Draw text
		int TextXL;
		int TextXR;

    // The paint is always left-aligned here, so TextXL and TextXR are the starting x of each part.
    // Any alignment other than LEFT or CENTER takes the right-aligned branch.
    if (TextAlign == Align.LEFT)
    {
      // first text
      mPaint.setTextAlign(Align.LEFT);
      TextXL = rcBounds.left;
      TextXR = TextXL + TextWidthL + FieldSpacing;
    } // Left aligned
    else if (TextAlign == Align.CENTER)
    {
      // centred text
      mPaint.setTextAlign(Align.LEFT);
      // Centres the measured span (main width + spacing + small width) in the rectangle. A span
      // wider than the rectangle starts left of rcBounds.left.
      TextXL = rcBounds.left + (CellInnerWidth/2 - (TextWidthL+TextWidthR+FieldSpacing)/2);
      TextXR = TextXL + TextWidthL + FieldSpacing;
    }
    else
    {
      // last text
      mPaint.setTextAlign(Align.LEFT);
      // The small part's ink ends at the right edge.
      TextXR = rcBounds.right - TextWidthR - TextXOffsetR;
      // The main part ends FieldSpacing before the fixed small-part width, not before its measured
      // width, so it stays put while the small digits change.
      TextXL = rcBounds.right - TextWidthFixedR - TextWidthL - TextXOffsetL - FieldSpacing;
    }
    mPaint.setTextSize(TextSizeL);
    // The baseline goes half the main part's ink height below the rectangle's centre, which
    // centres the main text when its ink sits on the baseline.
    canvas.drawText(TextL, TextXL, rcBounds.top + CellInnerHeight/2 + TextHeightL / 2, mPaint);
    mPaint.setTextSize(TextSizeR);
    // With SmallTextBottom, both parts share a baseline. Otherwise the small baseline is the main
    // part's ink top plus twice the small ink height. Example: height 40, main ink 28, small ink
    // 10 gives top + 20 - 14 + 20 = top + 26.
    if (SmallTextBottom) canvas.drawText(TextR, TextXR, rcBounds.top + CellInnerHeight/2 + TextHeightL / 2, mPaint);
    else                 canvas.drawText(TextR, TextXR, rcBounds.top + CellInnerHeight/2 - TextHeightL / 2 + TextHeightR * 2, mPaint);
	}

	/**
	 * Earlier form of the split draw. It measures the real strings for fitting, uses a fixed 5-dip
	 * gap, and right-aligns by switching the paint to Align.RIGHT.
	 */
	public void TextOutAutoSize_Old(String Text, int SmallTextLength, double SmallTextSizeRatio, boolean SmallTextBottom, Canvas canvas, Rect rcBounds, int TextColour, Align TextAlign, boolean Bold)
	{
    Rect   rcText  = new Rect();

  	// Initialise Paints
    if (Bold) mPaint.setTypeface(Typeface.DEFAULT_BOLD);
    else      mPaint.setTypeface(Typeface.DEFAULT);
  
    // Fixed gap between the two parts. It also counts in the fit ratio, as FieldSpacing does in
    // the newer method.
    final int StringSpacing = GetDip(5);
    final int TextLength = Text.length();
    final String TextL   = Text.substring(0, TextLength-SmallTextLength);
    final String TextR   = Text.substring(TextLength-SmallTextLength);

    final int CellInnerHeight = rcBounds.bottom - rcBounds.top;
    final int CellInnerWidth = rcBounds.right - rcBounds.left;

    // Set main text size
    int TextSizeL = (int)(CellInnerHeight * 0.95);

    // Get main text size
    mPaint.setTextSize(TextSizeL);
    // Fitting here uses the measured width of the actual strings, so the size can change as the
    // content changes.
    mPaint.getTextBounds(TextL, 0, TextL.length(), rcText);
    int TextWidthL = rcText.right-rcText.left;

    // Set right text size
    int TextSizeR = (int)(TextSizeL * SmallTextSizeRatio);

    // Get right text width
    mPaint.setTextSize(TextSizeR);
    mPaint.getTextBounds(TextR, 0, TextR.length(), rcText);
    int TextWidthR = rcText.right-rcText.left;

    // Work out if main text needs to be shrunk to fit
    double SizeRatio = (double)CellInnerWidth / (TextWidthL + TextWidthR + StringSpacing);
    if (SizeRatio < 1.0) TextSizeL = (int)(TextSizeL * SizeRatio);

    if (TextSizeL < GetDip(12)) TextSizeL = GetDip(12);
    TextSizeR = (int)(TextSizeL * SmallTextSizeRatio);
    if (TextSizeR < GetDip(12)) TextSizeR = GetDip(12);

    // Get text heights
    mPaint.setTextSize(TextSizeL);
    mPaint.getTextBounds(TextL, 0, TextL.length(), rcText);
    final int TextXOffsetL = rcText.left;
    TextWidthL = rcText.right-rcText.left;
    final int TextHeightL = rcText.bottom-rcText.top;
    mPaint.setTextSize(TextSizeR);
    // Per-digit width of '8' at the small size. The small part's layout width below is this value
    // times the digit count.
    mPaint.getTextBounds("8", 0, 1, rcText);
    final int TextDigitWidth = rcText.right-rcText.left;
    mPaint.getTextBounds(TextR, 0, TextR.length(), rcText);
    // The measured bounds of TextR are used only for their height; the width is replaced by the
    // digit estimate.
    TextWidthR = TextDigitWidth * SmallTextLength;
    final int TextHeightR = rcText.bottom-rcText.top;

    // Initialise text drawing
    mPaint.setColor(TextColour);
    mPaint.setStyle(Style.STROKE);
    mPaint.setAntiAlias(true);

    // Draw text
		int TextXL;
		int TextXR;

    if (TextAlign == Align.LEFT)
    {
      // first text
      mPaint.setTextAlign(Align.LEFT);
      TextXL = rcBounds.left;
      TextXR = TextXL + TextWidthL + StringSpacing;
    } // Left aligned
    else if (TextAlign == Align.CENTER)
    {
      // centred text
      mPaint.setTextAlign(Align.LEFT);
      TextXL = rcBounds.left + (CellInnerWidth/2 - (TextWidthL+TextWidthR+StringSpacing)/2);
      TextXR = TextXL + TextWidthL + StringSpacing;
    }
    else
    {
      // last text
      mPaint.setTextAlign(Align.RIGHT);
      // With Align.RIGHT, each x is where that part ends: the small part ends at the right edge,
      // and the main part ends one estimated small-part width before it, with no gap.
      TextXR = rcBounds.right;
      TextXL = rcBounds.right - TextWidthR;
    }
    mPaint.setTextSize(TextSizeL);
    canvas.drawText(TextL, TextXL, rcBounds.top + CellInnerHeight/2 + TextHeightL / 2, mPaint);
    mPaint.setTextSize(TextSizeR);
    if (SmallTextBottom) canvas.drawText(TextR, TextXR, rcBounds.top + CellInnerHeight/2 + TextHeightL / 2, mPaint);
    else                 canvas.drawText(TextR, TextXR, rcBounds.top + CellInnerHeight/2 - TextHeightL / 2 + TextHeightR * 2, mPaint);
  } // TextOutAutoSize_Old

  /**
   * Returns a text size that fits Text into rcBounds, without drawing. It starts at the full
   * rectangle height, scales down by width only, and never returns less than MinHeight. It also
   * sets the shared paint's typeface and size as a side effect.
   */
  public int GetTextHeight(Canvas canvas, String Text, Rect rcBounds, int MinHeight, boolean Bold)
  {
    int    textHeight = 0;
    double sizeRatio;
    Rect   rcText   = new Rect();

  	// Initialise Paints
    if (Bold) mPaint.setTypeface(Typeface.DEFAULT_BOLD);
    else      mPaint.setTypeface(Typeface.DEFAULT);
  
		final int cellInnerHeight = rcBounds.bottom - rcBounds.top;
    final int cellInnerWidth = rcBounds.right - rcBounds.left;

    // Unlike the drawing helpers, this starts from 100% of the height rather than 95%.
    textHeight = cellInnerHeight;
    mPaint.setTextSize(textHeight);
    mPaint.getTextBounds(Text, 0, Text.length(), rcText);

    // Example: a 200 x 50 rectangle where the text measures 250 wide at size 50 gives a ratio of
    // 0.8 and a size of 40. An empty string measures 0 wide, so the ratio is infinite and the size
    // stays at the full height.
    sizeRatio = (double)cellInnerWidth / (rcText.right-rcText.left);
    if (sizeRatio < 1.0)                       textHeight = (int)(textHeight * sizeRatio);
    // The minimum is applied after the shrink, so a long string can return MinHeight even though
    // it is still wider than the rectangle.
    if (textHeight < MinHeight)                textHeight = MinHeight;

    return(textHeight);
  } // GetTextHeight
	
	// Text output with specified text height
  // Text alignment options:
  // Align.LEFT
  // Align.CENTER
  // Align.RIGHT
	public void TextOut(String Text, Canvas canvas, Rect rcBounds, int Height, int TextColour, Align TextAlign, boolean Bold)
	{
		// Draws Text at a given size, without fitting, using its ink bounds so the visible glyphs
		// rather than the text origin line up with the chosen edge.
		int 	 textX;
		int 	 textY;
		int 	 textW;
  	Rect	 rcText    = new Rect();

  	// Initialise Paints
    if (Bold) mPaint.setTypeface(Typeface.DEFAULT_BOLD);
    else      mPaint.setTypeface(Typeface.DEFAULT);
  
		int cellInnerHeight = rcBounds.bottom - rcBounds.top;
    int cellInnerWidth = rcBounds.right - rcBounds.left;

    // Get text dimensions
    mPaint.setTextSize(Height);
    mPaint.setTextAlign(Align.LEFT);
    mPaint.getTextBounds(Text, 0, Text.length(), rcText);

    // Initialise text drawing
    mPaint.setColor(TextColour);
    mPaint.setStyle(Style.FILL);
    mPaint.setAntiAlias(true);

		// Draw text in correct position
    textY = rcBounds.top + cellInnerHeight/2 + (rcText.bottom-rcText.top) / 2;
    // getTextBounds returns ink offsets from the origin. Subtracting rcText.left cancels the
    // glyph's side bearing, so the ink starts exactly at textX plus that offset.
    textW = rcText.right - rcText.left;
    // Any alignment that is neither LEFT nor CENTER is treated as right-aligned. The paint stays
    // LEFT-aligned, and the ink's right end is placed on rcBounds.right.
    if      (TextAlign == Align.LEFT)   textX = rcBounds.left - rcText.left;
    else if (TextAlign == Align.CENTER) textX = rcBounds.left + cellInnerWidth/2 - textW/2 - rcText.left;
    else                                textX = rcBounds.right - textW - rcText.left;
		
    canvas.drawText(Text, textX, textY, mPaint);
	} // TextOut
	
	/**
	 * Fits a single string into rcBounds and draws it filled. The steps are the same as
	 * GetTextHeight followed by TextOut, but with a 95% start and a fixed 12-dip minimum.
	 */
	public void TextOutAutoSize(String Text, Canvas canvas, Rect rcBounds, int TextColour, Align TextAlign, boolean Bold)
	{
		int 	 textX;
		int 	 textY;
		int 	 textW;
		int    textHeight;
		double sizeRatio;
  	Rect	 rcText    = new Rect();

  	// Initialise Paints
    if (Bold) mPaint.setTypeface(Typeface.DEFAULT_BOLD);
    else      mPaint.setTypeface(Typeface.DEFAULT);
  
		int cellInnerHeight = rcBounds.bottom - rcBounds.top;
    int cellInnerWidth = rcBounds.right - rcBounds.left;

    // Example: rectangle height 40 gives a starting size of 38. If the text then measures 190 wide
    // in a 100-wide rectangle, the ratio is 0.526 and the size becomes (int)20.0 = 20, before the
    // 12-dip minimum is checked.
    textHeight = (int)(cellInnerHeight * 0.95);
    mPaint.setTextSize(textHeight);
    mPaint.getTextBounds(Text, 0, Text.length(), rcText);

    sizeRatio = (double)cellInnerWidth / (rcText.right-rcText.left);
    if (sizeRatio < 1.0)                       textHeight = (int)(textHeight * sizeRatio);
    // Clamping can leave text wider than the rectangle. Measuring again at the final size keeps
    // the alignment maths consistent with what is actually drawn.
    if (textHeight < GetDip(12))    textHeight = GetDip(12);

    // Get text dimensions
    mPaint.setTextSize(textHeight);
    mPaint.setTextAlign(Align.LEFT);
    // The bounds are taken again at the final size, because the offsets and heights used below
    // scale with the text size.
    mPaint.getTextBounds(Text, 0, Text.length(), rcText);

    // Initialise text drawing
    mPaint.setColor(TextColour);
    mPaint.setStyle(Style.FILL);
    mPaint.setAntiAlias(true);

		// Draw text in correct position
    textY = rcBounds.top + cellInnerHeight/2 + (rcText.bottom-rcText.top) / 2;
    textW = rcText.right - rcText.left;
    // Same edge alignment as the fixed-size TextOut: LEFT and CENTER are explicit, and anything
    // else right-aligns.
    if      (TextAlign == Align.LEFT)   textX = rcBounds.left - rcText.left;
    else if (TextAlign == Align.CENTER) textX = rcBounds.left + cellInnerWidth/2 - textW/2 - rcText.left;
    else                                textX = rcBounds.right - textW - rcText.left;
		
    canvas.drawText(Text, textX, textY, mPaint);
	} // TextOutAutoSize

	// Text output using absolute coords
	// Alignment parameter defines alignment for all drawn text
	// Alignment:
	//  0: baseline at YPos, left
	//  1: vertically centred on YPos, left
	//  2: top at YPos, left
	//  3: baseline at YPos, centre
	//  4: vertically centred on YPos, centre
	//  5: top at YPos, centre
	//  6: baseline at YPos, right
	//  7: vertically centred on YPos, right
	//  8: top at YPos, right
	public void TextOut(String Text, Canvas canvas, int XPos, int YPos, int Alignment, int TextSize, boolean Bold)
	{
  	// Positions text around a point rather than inside a rectangle. Colour and paint style are not
  	// set here, so they come from whatever the shared paint last held.
  	Rect  rcText = new Rect();
    int textHeight;

    mPaint.setAntiAlias(true);
    mPaint.setTextSize(TextSize);
    mPaint.getTextBounds(Text, 0, Text.length(), rcText);
    // The ink height at TextSize. The vertically centred and top alignments move the baseline down
    // by half or all of this height.
    textHeight = rcText.bottom-rcText.top;

    if (Bold) mPaint.setTypeface(Typeface.DEFAULT_BOLD);
    else      mPaint.setTypeface(Typeface.DEFAULT);

  	switch (Alignment)
  	{
  	  case 0:  mPaint.setTextAlign(Align.LEFT);   canvas.drawText(Text, XPos, YPos,    mPaint); break; // baseline left
  	  // Example: ink height 20 and YPos 100 put the baseline at 110, so the ink spans about 90 to
  	  // 110.
  	  case 1:  mPaint.setTextAlign(Align.LEFT);   canvas.drawText(Text, XPos, textHeight/2+YPos, mPaint); break; // middle left
  	  case 2:  mPaint.setTextAlign(Align.LEFT);   canvas.drawText(Text, XPos, YPos+textHeight, mPaint); break; // top left
  	  case 3:  mPaint.setTextAlign(Align.CENTER); canvas.drawText(Text, XPos, YPos,    mPaint); break; // baseline centre
  	  case 4:  mPaint.setTextAlign(Align.CENTER); canvas.drawText(Text, XPos, textHeight/2+YPos, mPaint); break; // middle centre
  	  case 5:  mPaint.setTextAlign(Align.CENTER); canvas.drawText(Text, XPos, YPos+textHeight, mPaint); break; // top centre
  	  case 6:  mPaint.setTextAlign(Align.RIGHT);  canvas.drawText(Text, XPos, YPos,    mPaint); break; // baseline right
  	  case 7:  mPaint.setTextAlign(Align.RIGHT);  canvas.drawText(Text, XPos, textHeight/2+YPos, mPaint); break; // middle right
  	  case 8:  mPaint.setTextAlign(Align.RIGHT);  canvas.drawText(Text, XPos, YPos+textHeight, mPaint); break; // top right
  	  // An Alignment outside 0 to 8 draws nothing, though the size and typeface changes above
  	  // still remain on the paint.
  	  default: break;
  	} // switch Alignment

	} // TextOut
	
	/**
	 * Copies the four edges into the slot's own Rect, so the caller can reuse or change rcButton
	 * afterwards without moving the hit area.
	 */
	protected void SetButtonRect(int Index, Rect rcButton)
	{
		switch (Index)
		{
		  case 0:
    		// Each case does the same edge-by-edge copy into a different field.
    		mButton0.top    = rcButton.top;
    		mButton0.left   = rcButton.left;
    		mButton0.bottom = rcButton.bottom;
    		mButton0.right  = rcButton.right;
		    break;
		  case 1:
    		mButton1.top    = rcButton.top;
    		mButton1.left   = rcButton.left;
    		mButton1.bottom = rcButton.bottom;
    		mButton1.right  = rcButton.right;
		    break;
		  case 2:
    		mButton2.top    = rcButton.top;
    		mButton2.left   = rcButton.left;
    		mButton2.bottom = rcButton.bottom;
    		mButton2.right  = rcButton.right;
  		  break;
		  case 3:
    		mButton3.top    = rcButton.top;
    		mButton3.left   = rcButton.left;
    		mButton3.bottom = rcButton.bottom;
    		mButton3.right  = rcButton.right;
		    break;
		  case 4:
    		mButton4.top    = rcButton.top;
    		mButton4.left   = rcButton.left;
    		mButton4.bottom = rcButton.bottom;
    		mButton4.right  = rcButton.right;
  		  break;
		  case 5:
    		mButton5.top    = rcButton.top;
    		mButton5.left   = rcButton.left;
    		mButton5.bottom = rcButton.bottom;
    		mButton5.right  = rcButton.right;
		    break;
		  case 6:
    		mButton6.top    = rcButton.top;
    		mButton6.left   = rcButton.left;
    		mButton6.bottom = rcButton.bottom;
    		mButton6.right  = rcButton.right;
		    break;
		  case 7:
    		mButton7.top    = rcButton.top;
    		mButton7.left   = rcButton.left;
    		mButton7.bottom = rcButton.bottom;
    		mButton7.right  = rcButton.right;
  		  break;
		  case 8:
    		mButton8.top    = rcButton.top;
    		mButton8.left   = rcButton.left;
    		mButton8.bottom = rcButton.bottom;
    		mButton8.right  = rcButton.right;
		    break;
		  case 9:
    		mButton9.top    = rcButton.top;
    		mButton9.left   = rcButton.left;
    		mButton9.bottom = rcButton.bottom;
    		mButton9.right  = rcButton.right;
		    break;
		  case 10:
    		mButton10.top    = rcButton.top;
    		mButton10.left   = rcButton.left;
    		mButton10.bottom = rcButton.bottom;
    		mButton10.right  = rcButton.right;
  		  break;
		  case 11:
    		mButton11.top    = rcButton.top;
    		mButton11.left   = rcButton.left;
    		mButton11.bottom = rcButton.bottom;
    		mButton11.right  = rcButton.right;
		    break;
		  case 12:
    		mButton12.top    = rcButton.top;
    		mButton12.left   = rcButton.left;
    		mButton12.bottom = rcButton.bottom;
    		mButton12.right  = rcButton.right;
		    break;
		  case 13:
    		mButton13.top    = rcButton.top;
    		mButton13.left   = rcButton.left;
    		mButton13.bottom = rcButton.bottom;
    		mButton13.right  = rcButton.right;
  		  break;
		  case 14:
    		mButton14.top    = rcButton.top;
    		mButton14.left   = rcButton.left;
    		mButton14.bottom = rcButton.bottom;
    		mButton14.right  = rcButton.right;
		    break;
		  case 15:
    		mButton15.top    = rcButton.top;
    		mButton15.left   = rcButton.left;
    		mButton15.bottom = rcButton.bottom;
    		mButton15.right  = rcButton.right;
		    break;
      // Indexes outside 0 to 15 are ignored without error.
      default:
			  break;
		} // switch Index
		
	} // SetButtonRect
	
	/**
	 * Returns the lowest-numbered button whose rectangle contains the point, so where rectangles
	 * overlap the smaller index wins, and returns -1 when none does. Rect.contains includes the
	 * left and top edges but not the right and bottom edges, and an empty or unset rectangle never
	 * matches.
	 */
	protected int HitTestButton(int XPos, int YPos)	
	{
		return(
		  mButton0.contains(XPos, YPos)  ? 0 : 
		  mButton1.contains(XPos, YPos)  ? 1 : 
		  mButton2.contains(XPos, YPos)  ? 2 : 
		  mButton3.contains(XPos, YPos)  ? 3 : 
		  mButton4.contains(XPos, YPos)  ? 4 : 
		  mButton5.contains(XPos, YPos)  ? 5 : 
		  mButton6.contains(XPos, YPos)  ? 6 : 
		  mButton7.contains(XPos, YPos)  ? 7 : 
		  mButton8.contains(XPos, YPos)  ? 8 : 
		  mButton9.contains(XPos, YPos)  ? 9 : 
		  mButton10.contains(XPos, YPos) ? 10 : 
		  mButton11.contains(XPos, YPos) ? 11 : 
		  mButton12.contains(XPos, YPos) ? 12 : 
		  mButton13.contains(XPos, YPos) ? 13 : 
		  mButton14.contains(XPos, YPos) ? 14 : 
		  mButton15.contains(XPos, YPos) ? 15 : -1);
	} // HitTestButton
	
	/**
	 * Records the orientation on every draw, so GetCellRect and DrawCell use the right counts
	 * after a rotation or resize.
	 */
	@Override
  protected void onDraw(Canvas canvas)	
  {
    super.onDraw(canvas);

		// A square view counts as portrait, because landscape requires the width to be strictly
		// greater than the height.
		if (getWidth() > getHeight()) mIsPortrate = false;
		else                          mIsPortrate = true;
  } // onDraw
	
	/**
	 * No captions and the scheme's field colours. The colours are read when this is called, so the
	 * current scheme applies.
	 */
	public Rect DrawCell(Canvas canvas, Rect rcScreen, int Row, int Col, int RowSpan, int ColSpan)
	{
		return DrawCell(canvas, rcScreen, Row, Col, RowSpan, ColSpan, "", "", MX_COLOUR_FIELD_FORE, MX_COLOUR_FIELD_BACK);
	} // DrawCell
	
	public Rect DrawCell(Canvas canvas, Rect rcScreen, int Row, int Col, int RowSpan, int ColSpan, String CaptionL)
	{		
		return DrawCell(canvas, rcScreen, Row, Col, RowSpan, ColSpan, CaptionL, "", MX_COLOUR_FIELD_FORE, MX_COLOUR_FIELD_BACK);
	} // DrawCell
	
	public Rect DrawCell(Canvas canvas, Rect rcScreen, int Row, int Col, int RowSpan, int ColSpan, String CaptionL, String CaptionR)
	{		
		return DrawCell(canvas, rcScreen, Row, Col, RowSpan, ColSpan, CaptionL, CaptionR, MX_COLOUR_FIELD_FORE, MX_COLOUR_FIELD_BACK);
	} // DrawCell
	
	/**
	 * One caption with explicit colours. CaptionR is "" so only CaptionL can move the content top
	 * down.
	 */
	public Rect DrawCell(Canvas canvas, Rect rcScreen, int Row, int Col, int RowSpan, int ColSpan, String CaptionL, int ForeColour, int BackColour)
	{		
		return DrawCell(canvas, rcScreen, Row, Col, RowSpan, ColSpan, CaptionL, "", ForeColour, BackColour);
	} // DrawCell
		
	/**
	 * Draws one cell, with a frame in ForeColour and a fill in BackColour, and optional captions
	 * on its top line. Returns the rectangle left for content, or null when the current
	 * orientation has no grid.
	 */
	public Rect DrawCell(Canvas canvas, Rect rcScreen, int Row, int Col, int RowSpan, int ColSpan, String CaptionL, String CaptionR, int ForeColour, int BackColour)
	{		
        RectF rc;
		
		// Guards against a zero count, which would give GetCellRect an infinite cell size.
		if (mIsPortrate)
		{
			if ((mRowsP == 0) || (mColsP == 0))	return null;
		} // else if portrait mode
		else
		{
			if ((mRowsL == 0) || (mColsL == 0))	return null;
		} // else if landscape mode
		
		// The cell already lies inside the outer border, so neighbouring cells keep a gap between
		// them.
		Rect rcCell = GetCellRect(rcScreen, Row, Col, RowSpan, ColSpan);

        rc = new RectF();
        rc.top    = rcCell.top;
        rc.bottom = rcCell.bottom;
        rc.left   = rcCell.left;
        rc.right  = rcCell.right;
		
	    // Clear cell and draw border
        mPaint.setAntiAlias(true);
        // Colours equal to MX_COLOUR_NULL (integer 0, fully transparent) are skipped. The frame is
        // a filled rounded rectangle, and the fill drawn 1 dip inside it leaves a 1-dip ring of
        // ForeColour.
        if (ForeColour != MX_COLOUR_NULL)
        {
          mPaint.setColor(ForeColour);
          mPaint.setStyle(Style.FILL);
          canvas.drawRoundRect(rc, mCornerRadius, mCornerRadius, mPaint);               
          // The inset happens only when a frame was drawn. With a null ForeColour, the fill covers
          // the whole cell.
          rc.inset(GetDip(1), GetDip(1));
        } // Draw cell outline
                    
        // With a null BackColour, the frame shows through as a solid block of ForeColour.
        if (BackColour != MX_COLOUR_NULL)
        {
          mPaint.setColor(BackColour);
          mPaint.setStyle(Style.FILL);
          // The inner radius is 1 dip less than the outer one. With mCornerRadius 1 at density 1,
          // that is 1 - 1 = 0, so the fill has square corners.
          canvas.drawRoundRect(rc, mCornerRadius - GetDip(1), mCornerRadius - GetDip(1), mPaint);               
        } // Draw cell fill
		    // Padding between the frame and the content or captions.
		    rcCell.inset(mInnerBorderSize, mInnerBorderSize);

			// Write label left
	    if (CaptionL != null)
	    {
    	  // Captions use ForeColour at a fixed 14-dip size, with their baseline 15 dips below the
    	  // padded top. Their typeface and style are whatever the shared paint last held.
    	  mPaint.setColor(ForeColour);
    	  mPaint.setTextSize(GetDip(14));
	      mPaint.setTextAlign(Align.LEFT);
	      // Left caption starts 5 dips in from the padded left edge.
	      canvas.drawText(CaptionL, rcCell.left + GetDip(5), rcCell.top + GetDip(15), mPaint);
	    } // Draw left Caption 

			// Write label right
	    if (CaptionR != null)
	    {
    	  mPaint.setColor(ForeColour);
    	  mPaint.setTextSize(GetDip(14));
	      mPaint.setTextAlign(Align.RIGHT);
	      // Right-aligned paint, so the right caption ends 5 dips in from the padded right edge.
	      canvas.drawText(CaptionR, rcCell.right - GetDip(5), rcCell.top + GetDip(15), mPaint);
	    } // Draw right Caption 
	    
	    // The caption line is removed from the returned rectangle unless both captions are exactly
	    // "". A null caption draws nothing, but it is not equal to "" and so still moves the top
	    // down.
	    if (!"".equals(CaptionL) || !"".equals(CaptionR)) rcCell.top += GetDip(15) + mInnerBorderSize;
		
	    // Return cell final rect
	    return rcCell;
	} // DrawCell
	
	/**
	 * Divides rcGrid by the current orientation's counts using doubles, rounds each edge down to
	 * whole pixels, stretches cells in the last column or row to the grid edge, and then trims
	 * mOuterBorderSize from every side. It does not guard against zero counts, which DrawCell
	 * checks before calling.
	 */
	public Rect GetCellRect(Rect rcGrid, int Row, int Col, int RowSpan, int ColSpan)
	{
		Rect rcCell = new Rect();
		
		double cellWidth;
		double cellHeight;
		
		// Doubles keep the fractional cell size, so rounding error does not build up from left to
		// right. Each edge is truncated separately.
		double gridWidth  = rcGrid.right - rcGrid.left;
		double gridHeight = rcGrid.bottom - rcGrid.top;
		
		if (mIsPortrate)
		{
			// Example: a width of 100 with 3 columns gives a cell width of 33.333.
			cellWidth  = gridWidth  / mColsP;
			cellHeight = gridHeight / mRowsP;
		}
		else
		{
			cellWidth  = gridWidth  / mColsL;
			cellHeight = gridHeight / mRowsL;
		}	

		// Continuing that example, Col 1 with span 1 spans 33 to 33 + 33 = 66, and Col 2 starts at
		// 66, so neighbours share an edge. Col 2's right edge would be 99.
		rcCell.left   = rcGrid.left + (int)(Col * cellWidth);		
		rcCell.right  = rcCell.left + (int)(ColSpan * cellWidth);
		rcCell.top    = rcGrid.top + (int)(Row * cellHeight);
		rcCell.bottom = rcCell.top + (int)(RowSpan * cellHeight);

		if (mIsPortrate)
		{
			// (Col + ColSpan) - 1 is the last column the cell covers. When that is the final
			// column, any pixels lost to truncation are given back by snapping the edge to the
			// grid edge, so Col 2 in the example ends at 100. The same applies to rows.
			if ((((Col + ColSpan) - 1 == mColsP - 1) || ((Row + RowSpan) - 1 == mRowsP - 1)))
			{
				if ((rcCell.right < rcGrid.right) && ((Col + ColSpan) - 1 == mColsP - 1))	rcCell.right = rcGrid.right;
				if ((rcCell.bottom < rcGrid.bottom) && ((Row + RowSpan) - 1 == mRowsP - 1))	rcCell.bottom = rcGrid.bottom;
			} // if overall grid edge
		}
		else
		{
			if ((((Col + ColSpan) - 1 == mColsL - 1) || ((Row + RowSpan) - 1 == mRowsL - 1)))
			{
				if ((rcCell.right < rcGrid.right) && ((Col + ColSpan) - 1 == mColsL - 1))	rcCell.right = rcGrid.right;
				if ((rcCell.bottom < rcGrid.bottom) && ((Row + RowSpan) - 1 == mRowsL - 1))	rcCell.bottom = rcGrid.bottom;
			} // if overall grid edge
		} // else if landscape mode
		
		// Adjust cell for parent border width
		rcCell.top += mOuterBorderSize;		
		// The trim is applied after snapping, so cells at the grid's edge also keep the border gap
		// from the grid boundary.
		rcCell.left   += mOuterBorderSize;		
		rcCell.bottom -= mOuterBorderSize;		
		rcCell.right  -= mOuterBorderSize;		
		
		return( rcCell );
	} // GetCellRect

}
