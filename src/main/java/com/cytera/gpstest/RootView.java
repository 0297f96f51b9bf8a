/*
 * Draws a dashboard of up to six mini cells (satellites, compass, speed, time, map and GPS status)
 * on a 60 by 60 grid. Each cell's position comes from the fractional edges in mLayout. onDraw
 * reads the public location, status and compass fields and passes them to the matching
 * DrawMini*Cell method. Just before the compass is drawn, it calls UpdateHeading to refresh the
 * static heading fields. Touches record the pressed cell index in mButtonHit, so the next redraw
 * tints that cell. Field text goes through DrawFieldText, which picks the standard or dot matrix
 * renderer from the static mFieldTextFont setting.
 */
package com.cytera.gpstest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.hardware.GeomagneticField;
import android.location.GpsStatus;
import android.location.Location;
import android.text.format.Time;
import android.view.MotionEvent;

import com.cytera.view.MxCellView;
import com.cytera.view.MxDotMatrix;
import com.cytera.view.MxGpsView;

import app.widget.LayoutCell;

public class RootView extends MxGpsView {
	
	/**
	 * The cells of the chosen screen layout. Cell i shows the i-th mini cell in the order
	 * satellites, compass, speed, time, map, status.
	 */
	public LayoutCell[] mLayout = { new LayoutCell(0f, 0f, 1f, 1f, 4) };
	/**
	 * Latest fix, or null when there is none; with null the cells fall back to "0" speed, "00:00"
	 * time, no map marker and the GPS_BAD status colour when GPS is on.
	 */
	public Location mLocation;
	public GpsStatus mGpsStatus;
	/**
	 * Chooses "On" or "Off" and the ring colour in the status cell.
	 */
	public boolean mGpsOn;
	/** True once the compass reports; mAzimuth is then its heading from magnetic north. */
	public boolean mCompassOn;
	public float mAzimuth;
	/**
	 * One renderer is shared by every dot matrix field; SetDotMatrixColour overwrites its colours
	 * before each draw.
	 */
	private MxDotMatrix mDotMatrix = new MxDotMatrix();
	
	public RootView(Context context) {
		super(context);
		// A 60 by 60 grid fits every fraction of the screen layouts (halves, thirds, quarters, fifths)
		SetGrid(60, 60, 60, 60);
		// -1 means no cell is pressed; each DrawMini*Cell compares mButtonHit with its own index
		// before tinting.
		mButtonHit = -1;
		InitialiseWorldMap(context, R.drawable.world_map);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rcGrid = new Rect(0, 0, getWidth(), getHeight());
		int Row, Col, RowSpan, ColSpan;
		
		canvas.drawColor(MX_COLOUR_BACK);
		for(int i = 0; i < mLayout.length; i++) {
			// Each edge is rounded on its own and the span is taken as a difference, so
			// neighbouring cells share a boundary. Example: top 0, bottom 0.333 gives Row 0 and
			// RowSpan round(19.98) = 20.
			Row = Math.round(mLayout[i].top * 60);
			Col = Math.round(mLayout[i].left * 60);
			RowSpan = Math.round(mLayout[i].bottom * 60) - Row;
			ColSpan = Math.round(mLayout[i].right * 60) - Col;
			// The array position selects the cell type, so entries past index 5 are skipped. With
			// the default single entry, only the satellites cell is drawn.
			switch(i) {
			case 0:
				DrawMiniSatellitesCell(i, canvas, rcGrid, Row, Col, RowSpan, ColSpan, mGpsStatus);
				break;
			case 1:
				// Calling UpdateHeading here refreshes mHeading and its related fields every
				// frame, before the compass is drawn.
				DrawMiniCompassCell(i, canvas, rcGrid, Row, Col, RowSpan, ColSpan, UpdateHeading());
				break;
			case 2:
				DrawMiniSpeedCell(i, canvas, rcGrid, Row, Col, RowSpan, ColSpan, GetDip(5), mLocation, mSpeedUnits, mFieldTextColour);
				break;
			case 3:
				DrawMiniTimeCell(i, canvas, rcGrid, Row, Col, RowSpan, ColSpan, GetDip(5), mLocation, mTimeFormat, mFieldTextColour);
				break;
			case 4:
				DrawMiniMapCell(i, canvas, rcGrid, Row, Col, RowSpan, ColSpan, mLocation);
				break;
			case 5:
				DrawMiniStatusCell(i, canvas, rcGrid, Row, Col, RowSpan, ColSpan, mGpsOn, mLocation);
				break;
			}
		}
	}
	
	/**
	 * A pressed cell is tinted until the press ends; clicks and long clicks go on to the view's
	 * listeners.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The index found is kept until the press ends, and invalidate forces the redraw that
			// shows the tint.
			mButtonHit = HitTestButton((int)event.getX(), (int)event.getY());
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mButtonHit = -1;
			invalidate();
			break;
		}
		// The base view still receives every event, which lets it detect clicks and long clicks.
		return super.onTouchEvent(event);
	}
	
	/**
	 * Works out the heading shown on the compass: the compass azimuth, or the GPS course when the
	 * heading device is GPS or no compass reports. The compass gives magnetic north and the GPS
	 * course true north; the declination at the current fix converts between them.
	 */
	public float UpdateHeading() {
		// Without a fix, mCourse and mDeclination keep their previous values because they are
		// static.
		if(mLocation != null) {
			mCourse = mLocation.getBearing();
			// GeomagneticField takes altitude in metres and time in milliseconds; its declination
			// is positive east of true north.
			mDeclination = new GeomagneticField((float)mLocation.getLatitude(), (float)mLocation.getLongitude(),
					(float)mLocation.getAltitude(), mLocation.getTime()).getDeclination();
		}
		// HEADING_DEV_AUTO falls through to the compass branch whenever mCompassOn is true. Adding
		// 360 before % keeps results non-negative, because Java's % keeps the dividend's sign.
		// Example: course 2 with declination 5 gives (2 - 5 + 360) % 360 = 357.
		if(mHeadingDevice == HEADING_DEV_GPS || !mCompassOn) {
			// The source becomes NONE when there is no fix, but the heading still uses the last
			// stored course.
			mHeadingSource = mLocation == null ? HEADING_SRC_NONE : HEADING_SRC_GPS;
			mHeadingTrue = mCourse;
			mHeadingMagnetic = (mCourse - mDeclination + 360) % 360;
		} else {
			mHeadingSource = HEADING_SRC_COMPASS;
			mHeadingMagnetic = mAzimuth;
			// Example: azimuth 358 with declination 5 gives a true heading of (358 + 5 + 360) %
			// 360 = 3.
			mHeadingTrue = (mAzimuth + mDeclination + 360) % 360;
		}
		// Every north reference other than NORTH_REF_TRUE, including grid and user, shows the
		// magnetic heading.
		mHeading = mNorthReference == NORTH_REF_TRUE ? mHeadingTrue : mHeadingMagnetic;
		return mHeading;
	}
	
	private void SetDotMatrixColour(int Colour) {
		mDotMatrix.mOnColour = Colour;
		// Unlit dots use the same hue at alpha 0x40 (about a quarter), so they show faintly behind
		// the lit ones.
		mDotMatrix.mOffColour = Color.argb(0x40, Color.red(Colour), Color.green(Colour), Color.blue(Colour));
	}
	
	/**
	 * Maps a bearing to one of 16 compass points, each 22.5 degrees wide and centred on its
	 * direction; N covers both ends of the range. Example: 200 falls in 191.25 to 213.75 and gives
	 * "SSW". Values below 0, above 360 or NaN return the empty string.
	 */
	public String GetCardinalBearing(double Bearing) {
		String result = "";
		
		if(Bearing >= 348.75 && Bearing <= 360) result = "N";
		else if(Bearing >= 0.0 && Bearing < 11.25) result = "N";
		else if(Bearing >= 11.25 && Bearing < 33.75) result = "NNE";
		else if(Bearing >= 33.75 && Bearing < 56.25) result = "NE";
		else if(Bearing >= 56.25 && Bearing < 78.75) result = "ENE";
		else if(Bearing >= 78.75 && Bearing < 101.25) result = "E";
		else if(Bearing >= 101.25 && Bearing < 123.75) result = "ESE";
		else if(Bearing >= 123.75 && Bearing < 146.25) result = "SE";
		else if(Bearing >= 146.25 && Bearing < 168.75) result = "SSE";
		else if(Bearing >= 168.75 && Bearing < 191.25) result = "S";
		else if(Bearing >= 191.25 && Bearing < 213.75) result = "SSW";
		else if(Bearing >= 213.75 && Bearing < 236.25) result = "SW";
		else if(Bearing >= 236.25 && Bearing < 258.75) result = "WSW";
		else if(Bearing >= 258.75 && Bearing < 281.25) result = "W";
		else if(Bearing >= 281.25 && Bearing < 303.75) result = "WNW";
		else if(Bearing >= 303.75 && Bearing < 326.25) result = "NW";
		else if(Bearing >= 326.25 && Bearing < 348.75) result = "NNW";
		
		return result;
	}
	
	public static final int FONT_STANDARD = 0;
	public static final int FONT_SEVENSEG = 1;
	public static final int FONT_DOTMATRIX = 2;
	/**
	 * These settings are static, so every RootView instance shares them.
	 */
	public static int mFieldTextColour = MxCellView.MX_COLOUR_FIELD_FORE;
	public static int mFieldTextFont = FONT_STANDARD;
	/** Speed units as DrawMiniSpeedCell takes them (0 mph, 1 km/h, 2 knots). */
	public static int mSpeedUnits;
	/** Time format as DrawMiniTimeCell takes it (0 24 hour, 1 12 hour). */
	public static int mTimeFormat;
	
	/**
	 * Measures Value in the current field font, with a 12 dp base size. Any font other than
	 * standard or dot matrix gives 0.
	 */
	public int GetFieldTextHeight(Canvas canvas, Rect rcField, String Value,
			int MinDigits, boolean Bold) {
		int result = 0;
		
		switch(mFieldTextFont) {
		case FONT_STANDARD:
			result = GetTextHeight(canvas, Value, rcField, GetDip(12), Bold);
			break;
		case FONT_DOTMATRIX:
			result = mDotMatrix.GetTextHeight(canvas, Value, rcField, MinDigits, GetDip(12));
			break;
		}
		
		return result;
	}
	
	/**
	 * With the standard font, Alignment 0 to 2 draws left, 3 to 5 centred and 6 to 8 right, and
	 * any other value draws nothing. The dot matrix renderer receives the raw Alignment value.
	 * Other fonts draw nothing.
	 */
	public void DrawFieldText(Canvas canvas, Rect rcField, String Value, int Alignment, int MinDigits, int Colour, boolean Bold) {
		
		switch(mFieldTextFont) {
		case FONT_STANDARD:
			switch(Alignment) {
			case 0:
			case 1:
			case 2:
				TextOutAutoSize(Value, canvas, rcField, Colour, Align.LEFT, Bold);
				break;
			case 6:
			case 7:
			case 8:
				TextOutAutoSize(Value, canvas, rcField, Colour, Align.RIGHT, Bold);
				break;
			case 3:
			case 4:
			case 5:
				TextOutAutoSize(Value, canvas, rcField, Colour, Align.CENTER, Bold);
				break;
			}
			break;
		case FONT_DOTMATRIX:
			SetDotMatrixColour(Colour);
			mDotMatrix.DrawText(canvas, Value, rcField, Alignment, MinDigits, GetDip(12));
			break;
		}
	}
	
	/**
	 * Same dispatch as the auto-sized overload, but the text is drawn at the given Height instead
	 * of being fitted to rcField.
	 */
	public void DrawFieldText(Canvas canvas, Rect rcField, int Height, String Value, int Alignment, int MinDigits, int Colour, boolean Bold) {
		
		switch(mFieldTextFont) {
		case FONT_STANDARD:
			switch(Alignment) {
			case 0:
			case 1:
			case 2:
				TextOut(Value, canvas, rcField, Height, Colour, Align.LEFT, Bold);
				break;
			case 6:
			case 7:
			case 8:
				TextOut(Value, canvas, rcField, Height, Colour, Align.RIGHT, Bold);
				break;
			case 3:
			case 4:
			case 5:
				TextOut(Value, canvas, rcField, Height, Colour, Align.CENTER, Bold);
				break;
			}
			break;
		case FONT_DOTMATRIX:
			SetDotMatrixColour(Colour);
			mDotMatrix.DrawText(canvas, Value, rcField, Height, Alignment, MinDigits, GetDip(12));
			break;
		}
	}
	
	/**
	 * Draws a value whose last RDigits characters may use a smaller size (SmallSizeRatio).
	 * LAlignment sets the standard font's alignment. RAlignment and HideSmall reach only the dot
	 * matrix renderer, while FieldSpacing and SmallTextBottom reach only the standard one.
	 */
	public void DrawFieldText(Canvas canvas, Rect rcField, String Value,
			int LAlignment, int RAlignment, int MinDigits, int RDigits,
			double SmallSizeRatio, int FieldSpacing, int Colour, boolean HideSmall, boolean SmallTextBottom, boolean Bold) {
		
		switch(mFieldTextFont) {
		case FONT_STANDARD:
			switch(LAlignment) {
			case 0:
			case 1:
			case 2:
				TextOutAutoSize(Value, RDigits, SmallSizeRatio, FieldSpacing, SmallTextBottom, canvas, rcField, Colour, Align.LEFT, Bold);
				break;
			case 6:
			case 7:
			case 8:
				TextOutAutoSize(Value, RDigits, SmallSizeRatio, FieldSpacing, SmallTextBottom, canvas, rcField, Colour, Align.RIGHT, Bold);
				break;
			case 3:
			case 4:
			case 5:
				TextOutAutoSize(Value, RDigits, SmallSizeRatio, FieldSpacing, SmallTextBottom, canvas, rcField, Colour, Align.CENTER, Bold);
				break;
			}
			break;
		case FONT_DOTMATRIX:
			SetDotMatrixColour(Colour);
			mDotMatrix.DrawText(canvas, Value, rcField, LAlignment, RAlignment, MinDigits, RDigits, SmallSizeRatio, GetDip(12), HideSmall);
			break;
		}
	}
	
	public void DrawMiniStatusCell(int ButtonIndex, Canvas canvas, Rect rcGrid, int Row, int Col, int RowSpan, int ColSpan, boolean GpsOn, Location location) {
		int CellInnerHeight;
		Rect rcCell;
		String sStatus;
		Rect rcText = new Rect();
		
		// The tint filter is set before DrawCell, so the frame and contents of a pressed cell are
		// drawn through it. It is reset to mOldColorFilter at the end; every mini cell uses this
		// pattern.
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mButtonColorFilter);
		rcCell = DrawCell(canvas, rcGrid, Row, Col, RowSpan, ColSpan);
		// When DrawCell returns null, nothing more is drawn and no button rectangle is recorded
		// for this index.
		if(rcCell != null) {
			if(ButtonIndex != -1) SetButtonRect(ButtonIndex, rcCell);
			mPaint.setTextSize(GetDip(18));
			mPaint.setTextAlign(Align.LEFT);
			CellInnerHeight = rcCell.bottom - rcCell.top;
			
			mPaint.setColor(MX_COLOUR_FIELD_FORE);
			mPaint.setStyle(Style.FILL);
			// An 8 dp circle in the foreground colour, overdrawn later by a circle 2 px smaller in
			// the status colour, leaves a thin outline ring.
			canvas.drawCircle((float)(rcCell.left + GetDip(15)), (float)(rcCell.top + CellInnerHeight/2), GetDipF(8), mPaint);
			
			// The ring colour is GPS_ON when GPS is on with a fix, GPS_BAD when it is on without
			// one, and GPS_OFF when it is off.
			if(GpsOn) {
				sStatus = "On";
				if(location == null) {
					mPaint.setColor(MX_COLOUR_GPS_BAD);
				} else {
					mPaint.setColor(MX_COLOUR_GPS_ON);
				}
				mPaint.setStyle(Style.FILL);
			} else {
				sStatus = "Off";
				mPaint.setColor(MX_COLOUR_GPS_OFF);
				mPaint.setStyle(Style.FILL);
			}
	        // Measured at the 18 dp size set above, so the height used to centre the label matches
	        // the drawn text.
	        mPaint.getTextBounds(sStatus, 0, sStatus.length(), rcText);
			canvas.drawCircle((float)(rcCell.left + GetDip(15)), (float)(rcCell.top + CellInnerHeight/2), GetDipF(8)-2, mPaint);
			
			mPaint.setColor(MX_COLOUR_FIELD_FORE);
			mPaint.setStyle(Style.STROKE);
			// The baseline sits half the text height below the cell's middle, which centres the
			// label vertically; it starts 30 dp in, past the ring.
			canvas.drawText(sStatus, rcCell.left + GetDip(30), rcCell.top + (CellInnerHeight/2) + ((rcText.bottom-rcText.top)/2), mPaint);
		}
		
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mOldColorFilter);
	}
	
	public void DrawMiniSatellitesCell(int ButtonIndex, Canvas canvas, Rect rcGrid, int Row, int Col, int RowSpan, int ColSpan, GpsStatus Status) {
		Rect rcCell;
		
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mButtonColorFilter);
		rcCell = DrawCell(canvas, rcGrid, Row, Col, RowSpan, ColSpan);
		if(rcCell != null) {
			if(ButtonIndex != -1) SetButtonRect(ButtonIndex, rcCell);
			DrawSatellitePositions(canvas, rcCell, 0, Status, 0);
		}
		
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mOldColorFilter);
	}
	
	public void DrawMiniMapCell(int ButtonIndex, Canvas canvas, Rect rcGrid, int Row, int Col, int RowSpan, int ColSpan, Location location) {
		Rect rcCell;
		Rect rcMap;
		
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mButtonColorFilter);
		rcCell = DrawCell(canvas, rcGrid, Row, Col, RowSpan, ColSpan);
		if(rcCell != null) {
			if(ButtonIndex != -1) SetButtonRect(ButtonIndex, rcCell);
			// The marker is placed inside the rectangle the map was actually drawn in, not inside
			// the whole cell.
			rcMap = DrawWorldMap(canvas, rcCell);
			if(location != null) {
				DrawPositionMarker(canvas, rcMap, location.getLatitude(), location.getLongitude(), GetDip(4), 1);
			}
		}
		
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mOldColorFilter);
	}
	
	public void DrawMiniTimeCell(int ButtonIndex, Canvas canvas, Rect rcGrid, int Row, int Col, int RowSpan, int ColSpan, int InnerInset, Location location, int TimeFormat, int Colour) {
	   	Rect rcCell;
	   	Time LTime;
	   	String sTime;
	   	int hour;
	   	
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mButtonColorFilter);
		rcCell = DrawCell(canvas, rcGrid, Row, Col, RowSpan, ColSpan);
		if(rcCell != null) {
			if(ButtonIndex != -1) SetButtonRect(ButtonIndex, rcCell);
			if(mFieldTextFont == FONT_STANDARD) {
				// Both font branches apply the same horizontal-only inset.
				if(InnerInset != 0) rcCell.inset(InnerInset, 0);
			} else {
				if(InnerInset != 0) rcCell.inset(InnerInset, 0);
			}
			if(location == null) {
				sTime = "00:00";
			} else {
				LTime = new Time();
				// Time.set takes the fix's UTC milliseconds and fills hour and minute in the Time
				// object's default time zone.
				LTime.set(location.getTime());
				hour = LTime.hour;
				// 12-hour clock
				if(TimeFormat == 1) {
					// Example: hour 13 becomes 1, hour 0 becomes 12, and hour 12 stays 12.
					if(hour > 12) hour=hour-12;
					else if(hour == 0) hour=12;
				}
				sTime = String.format("%02d:%02d", hour, LTime.minute);
			}
			// Alignment 4 centres the text in the standard font's 3 to 5 group.
			DrawFieldText(canvas, rcCell, sTime, 4, 1, Colour, false);
		}
		
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mOldColorFilter);
	}
	
	public void DrawMiniSpeedCell(int ButtonIndex, Canvas canvas, Rect rcGrid, int Row, int Col, int RowSpan, int ColSpan, int InnerInset, Location location, int units, int Colour) {
	   	Rect rcCell;
	   	String sSpeed;
	   	
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mButtonColorFilter);
		rcCell = DrawCell(canvas, rcGrid, Row, Col, RowSpan, ColSpan);
		if(rcCell != null) {
			if(ButtonIndex != -1) SetButtonRect(ButtonIndex, rcCell);
			if(mFieldTextFont == FONT_STANDARD) {
				if(InnerInset != 0) rcCell.inset(InnerInset, 0);
			} else {
				// Non-standard fonts ignore InnerInset and always get a 5 dp by 10 dp inset.
				rcCell.inset(GetDip(5), GetDip(10));
			}
			if(location == null) {
				sSpeed = "0";
			} else {
				// m/s converted to km/h, knots, or mph by default
				switch(units) {
				case UNITS_METRIC:
					sSpeed = String.format("%.0f", location.getSpeed()*3.6);
					break;
				case UNITS_NAUTICAL:
					sSpeed = String.format("%.0f", location.getSpeed()*1.94384449);
					break;
				default:
					sSpeed = String.format("%.0f", location.getSpeed()*2.23693629);
					break;
				}
			}
			DrawFieldText(canvas, rcCell, sSpeed, 4, 1, Colour, false);
		}
		
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mOldColorFilter);
	}
	
	public void DrawMiniCompassCell(int ButtonIndex, Canvas canvas, Rect rcGrid, int Row, int Col, int RowSpan, int ColSpan, float bearing) {
		Rect rcCell;
		
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mButtonColorFilter);
		rcCell = DrawCell(canvas, rcGrid, Row, Col, RowSpan, ColSpan);
		if(rcCell != null) {
			if(ButtonIndex != -1) SetButtonRect(ButtonIndex, rcCell);
			// bearing is the value UpdateHeading returned for this frame, already in the selected
			// north reference.
			DrawCompass(canvas, rcCell, 1, bearing);
		}
		
		if(mButtonHit == ButtonIndex && ButtonIndex != -1) mPaint.setColorFilter(mOldColorFilter);
	}
	
	
	/**
	 * Heading state is written by UpdateHeading and is static, so it stays between frames and is
	 * shared across instances.
	 */
	public static double mAccuracy;
	public static float mCourse;
	public static float mHeading;
	public static float mHeadingMagnetic;
	public static float mHeadingTrue;
	public static int mHeadingSource;
	public static float mDeclination;
	public static final int HEADING_SRC_NONE = 0;
	public static final int HEADING_SRC_COMPASS = 1;
	public static final int HEADING_SRC_GPS = 2;
	public static final int HEADING_DEGREES = 0;
	public static final int HEADING_MILS = 1;
	public static final int HEADING_CARDINAL = 2;
	public static final int HEADING_DEV_AUTO = 0;
	public static final int HEADING_DEV_COMPASS = 1;
	public static final int HEADING_DEV_GPS = 2;
	/**
	 * AUTO uses the compass when it reports and falls back to the GPS course otherwise; only GPS
	 * forces the course.
	 */
	public static int mHeadingDevice = HEADING_DEV_AUTO;
	
	public static final int NORTH_REF_TRUE = 0;
	public static final int NORTH_REF_MAGNETIC = 1;
	public static final int NORTH_REF_GRID = 2;
	public static final int NORTH_REF_USER = 3;
	/**
	 * Defaults to 0, which is NORTH_REF_TRUE.
	 */
	public static int mNorthReference;
}
