/*
 * Builds the app's settings screen in code and keeps some of its items in step with the stored
 * values. onCreate loads the summary arrays, builds the screen, and applies the stored full-screen
 * and orientation choices to the window. onResume looks up the grid, datum, precision and
 * field-text-colour items, reads the stored indexes, redraws the summaries and registers the
 * change listener. onPause unregisters the listener. The listener updates one cached index and
 * redraws, or moves field text colours between a per-scheme key and the visible item.
 */
package com.cytera.gpstest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.view.WindowManager;
import geodesy.datum.DatumRegistry;

public class AppSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * Looked up by key in onResume each time the activity resumes, so they are set before
	 * updateSummaries uses them and before the listener can fire.
	 */
	private ListPreference gridPreference;
	private ListPreference datumPreference;
	private ListPreference precisionPreference;
	private ListPreference fieldTextColourPreference;

	/**
	 * Loaded in onCreate; updateSummaries indexes gridSummaries by the grid index, and
	 * precisionSummaries by the precision index or by the fixed slot 5.
	 */
	private String[] gridSummaries;
	private String[] datumSummaries;
	private String[] precisionSummaries;

	/**
	 * Integer forms of the stored grid, datum and precision strings. The listener replaces one at
	 * a time and passes all three to updateSummaries, so a change to one key redraws using the
	 * latest cached values of the other two.
	 */
	private int gridIndex;
	private int datumIndex;
	private int precisionIndex;
	
	/**
	 * Creates three categories on a fresh screen and fills them; each keyed item reads and writes
	 * the default SharedPreferences under its key, and onCreate, onResume and the listener read
	 * values back by these same keys.
	 */
	private PreferenceScreen buildPreferenceScreen()
	{
		PreferenceScreen prefscr;
		PreferenceCategory generalCat;
		PreferenceCategory gridCat;
		PreferenceCategory formatCat;
		Preference pref;
		CheckBoxPreference cbpref;
		ListPreference lpref;
		Intent it;
		
		//
		// Create the root preference container
		//
		prefscr = getPreferenceManager().createPreferenceScreen(this);
		
		//
		// Add the General category
		//
		generalCat = new PreferenceCategory(this);
		generalCat.setTitle( R.string.settings_category_general );
		prefscr.addPreference(generalCat);
		
		//
		// Add the Grid category
		//
		gridCat = new PreferenceCategory(this);
		gridCat.setTitle( R.string.settings_category_grid );
		prefscr.addPreference(gridCat);
		
		//
		// Add the Formats category
		//
		formatCat = new PreferenceCategory(this);
		formatCat.setTitle( R.string.settings_category_format );
		prefscr.addPreference(formatCat);

		//
		// General -> About
		//
		pref = new Preference(this);
		pref.setTitle("About");
		pref.setSummary( getResources().getString(R.string.app_version) );
		// An item carrying an intent starts that activity when tapped; with no key set, About and
		// Help store nothing.
		it = new Intent().setClass(this, About.class);
		pref.setIntent(it);
		generalCat.addPreference(pref);

		//
		// General -> Help
		//
		pref = new Preference(this);
		pref.setTitle("Help");
		pref.setSummary("Display application help");
		it = new Intent().setClass(this, Help.class);
		pref.setIntent(it);
		generalCat.addPreference(pref);

		//
		// General -> Keep screen on
		//
		cbpref = new CheckBoxPreference(this);
		cbpref.setKey("backlight");
		cbpref.setTitle("Keep screen on");
		cbpref.setSummary("Stop the screen turning off when this application is active");
		generalCat.addPreference(cbpref);

		//
		// General -> Hide status bar
		//
		cbpref = new CheckBoxPreference(this);
		// onCreate reads this key with a default of true, so the activity runs full screen until
		// the box has been stored unchecked.
		cbpref.setKey("fullscreen");
		cbpref.setTitle("Hide the status bar");
		cbpref.setSummary("Put this application in full screen mode by hiding the status bar");
		generalCat.addPreference(cbpref);

		//
		// General -> Screen orientation
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.orientation_captions );
		lpref.setEntryValues( R.array.orientation_values );
		lpref.setDialogTitle("Screen orientation");
		// Stored as a string from orientation_values; onCreate parses it with Integer.parseInt, so
		// each entry value must be an integer string.
		lpref.setKey("orientation");
		lpref.setTitle("Screen orientation");
		lpref.setSummary("Choose the screen orientation");
		generalCat.addPreference(lpref);
		
		//
		// General -> Colour scheme
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.colour_scheme_captions );
		lpref.setEntryValues( R.array.colour_scheme_values );
		lpref.setDialogTitle("Colour schemes");
		lpref.setKey("colour_scheme");
		lpref.setPersistent(true);
		lpref.setTitle("Colour scheme");
		lpref.setSummary("Choose your preferred colour scheme");
		generalCat.addPreference(lpref);

		//
		// General -> Field text colour
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.field_text_colour_captions );
		lpref.setEntryValues( R.array.field_text_colour_values );
		lpref.setDialogTitle("Field text colour");
		// Holds the colour shown for the current scheme; the listener copies each change to a
		// per-scheme key and restores from that key when the scheme changes.
		lpref.setKey("field_text_colour");
		lpref.setPersistent(true);
		lpref.setTitle("Field text colour");
		lpref.setSummary("Choose the field text colour");
		generalCat.addPreference(lpref);

		//
		// Grid -> Grid
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.grid_captions );
		lpref.setEntryValues( R.array.grid_values );
		lpref.setDialogTitle("Grid");
		// No summary is set here: updateSummaries fills the grid, datum and precision summaries
		// from the stored indexes in onResume and after each change.
		lpref.setKey("grid");
		lpref.setPersistent(true);
		lpref.setTitle("Grid");
		gridCat.addPreference(lpref);

		//
		// Grid -> Datum
		//
		lpref = new ListPreference(this);
		// Datum captions and values come from DatumRegistry, not resources; the stored value is
		// parsed as an integer and used to index DatumRegistry.names, so each value must be a
		// valid index into that array.
		lpref.setEntries( DatumRegistry.captions );
		lpref.setEntryValues( DatumRegistry.values );
		lpref.setDialogTitle("Datum");
		lpref.setKey("datum_index");
		lpref.setPersistent(true);
		lpref.setTitle("Datum");
		gridCat.addPreference(lpref);
		
		//
		// Grid -> Precision
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.precision_captions );
		lpref.setEntryValues( R.array.precision_values );
		lpref.setDialogTitle("Precision");
		lpref.setKey("precision");
		lpref.setPersistent(true);
		lpref.setTitle("Precision");
		gridCat.addPreference(lpref);
		
		//
		// Grid -> Field spacing
		//
		cbpref = new CheckBoxPreference(this);
		cbpref.setKey("field_spacing");
		cbpref.setTitle("Field spacing");
		cbpref.setSummary("Put a space between location fields when displaying grid coordinates");
		gridCat.addPreference(cbpref);
		
		//
		// Format -> Time format
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.time_format_captions );
		lpref.setEntryValues( R.array.time_format_values );
		lpref.setDialogTitle("Time formats");
		lpref.setKey("time_format");
		lpref.setPersistent(true);
		lpref.setTitle("Time format");
		lpref.setSummary("Choose a format to display time fields in");
		formatCat.addPreference(lpref);

		//
		// Format -> Date format
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.date_format_captions );
		lpref.setEntryValues( R.array.date_format_values );
		lpref.setDialogTitle("Date formats");
		lpref.setKey("date_format");
		lpref.setPersistent(true);
		lpref.setTitle("Date format");
		lpref.setSummary("Choose a format to display date fields in");
		formatCat.addPreference(lpref);
		
		//
		// Format -> Speed units
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.speed_unit_captions );
		lpref.setEntryValues( R.array.speed_unit_values );
		lpref.setDialogTitle("Speed units");
		lpref.setKey("speed_units");
		lpref.setPersistent(true);
		lpref.setTitle("Speed units");
		lpref.setSummary("Choose the units for speed fields");
		formatCat.addPreference(lpref);
		
		//
		// Format -> Altitude units
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.altitude_unit_captions );
		lpref.setEntryValues( R.array.altitude_unit_values );
		lpref.setDialogTitle("Altitude units");
		lpref.setKey("altitude_units");
		lpref.setPersistent(true);
		lpref.setTitle("Altitude units");
		lpref.setSummary("Choose the units for alititude and accuracy fields");
		formatCat.addPreference(lpref);
		
		//
		// Format -> Heading units
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.heading_units_captions );
		lpref.setEntryValues( R.array.heading_units_values );
		lpref.setDialogTitle("Heading units");
		lpref.setKey("heading_units");
		lpref.setPersistent(true);
		lpref.setTitle("Heading units");
		lpref.setSummary("Choose the units for compass and heading fields");
		formatCat.addPreference(lpref);
		
		//
		// Format -> Heading device
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.heading_device_captions );
		lpref.setEntryValues( R.array.heading_device_values );
		lpref.setDialogTitle("Heading device");
		lpref.setKey("heading_device");
		lpref.setPersistent(true);
		lpref.setTitle("Heading device");
		lpref.setSummary("Choose the device to use for compass and heading fields");
		formatCat.addPreference(lpref);
		
		//
		// Format -> North reference
		//
		lpref = new ListPreference(this);
		lpref.setEntries( R.array.north_ref_captions );
		lpref.setEntryValues( R.array.north_ref_values );
		lpref.setDialogTitle("North reference");
		lpref.setKey("north_reference");
		lpref.setPersistent(true);
		lpref.setTitle("North reference");
		lpref.setSummary("Choose the north reference to use for compass and heading fields");
		formatCat.addPreference(lpref);
		
		//
		// Format -> Geoid
		//
		cbpref = new CheckBoxPreference(this);
		cbpref.setKey("usegeoid");
		cbpref.setTitle("Adjust altitude");
		cbpref.setSummary("Apply the geoid value to the altitude");
		formatCat.addPreference(cbpref);
		
		//
		// Format -> Tenths
		//
		cbpref = new CheckBoxPreference(this);
		cbpref.setKey("tenths");
		cbpref.setTitle("Show tenths");
		cbpref.setSummary("Display speed to one decimal place");
		formatCat.addPreference(cbpref);
		
		return prefscr;
	}
	
	// Updates the grid, datum and precision summaries and enables the
	// datum and precision choices only where the selected grid uses them
	void updateSummaries(int grid_I, int datum_I, int precision_I)
	{
		// grid_I must index gridSummaries. datum_I and precision_I must index DatumRegistry.names
		// and precisionSummaries in the branches that use them, or an
		// ArrayIndexOutOfBoundsException follows.
		gridPreference.setSummary(gridSummaries[grid_I]);
		
		// The grid value decides whether the datum and precision choices apply. Where one does
		// not, its item is disabled and shows a fixed summary instead of the stored index. For
		// example, grid 7 shows DatumRegistry.names[3] disabled but keeps precision enabled with
		// precisionSummaries[precision_I], while grid 4 enables both.
		switch( grid_I )
		{
			case 0:
			case 1:
			case 2:
				datumPreference.setSummary( DatumRegistry.names[datum_I] );
				datumPreference.setEnabled(true);
				// Slot 5 is the summary shown whenever precision is disabled. The stored precision
				// is not changed, so it reappears when a grid that uses it is chosen.
				precisionPreference.setSummary(precisionSummaries[5]);
				precisionPreference.setEnabled(false);
				break;

			case 3:
				datumPreference.setSummary( DatumRegistry.names[datum_I] );
				datumPreference.setEnabled(true);
				precisionPreference.setSummary(precisionSummaries[5]);
				precisionPreference.setEnabled(false);
				break;
				
			case 4: 
			case 5:
				datumPreference.setSummary( DatumRegistry.names[datum_I] );
				datumPreference.setEnabled(true);
				precisionPreference.setSummary(precisionSummaries[precision_I]);
				precisionPreference.setEnabled(true);
				break;
				
			case 6:
				// The stored datum index is ignored here and left as it is. The summary names a
				// fixed entry and the item is disabled.
				datumPreference.setSummary( DatumRegistry.names[3] );
				datumPreference.setEnabled(false);
				precisionPreference.setSummary(precisionSummaries[5]);
				precisionPreference.setEnabled(false);
				break;
				
			case 7:
				datumPreference.setSummary( DatumRegistry.names[3] );
				datumPreference.setEnabled(false);
				precisionPreference.setSummary(precisionSummaries[precision_I]);
				precisionPreference.setEnabled(true);
				break;
				
			case 8:
				datumPreference.setSummary( DatumRegistry.names[0] );
				datumPreference.setEnabled(false);
				precisionPreference.setSummary(precisionSummaries[5]);
				precisionPreference.setEnabled(false);
				break;
				
			case 9:
				// This branch uses a literal label, not a DatumRegistry entry.
				datumPreference.setSummary("CH1903");
				datumPreference.setEnabled(false);
				precisionPreference.setSummary(precisionSummaries[5]);
				precisionPreference.setEnabled(false);
				break;
				
			case 10:
				datumPreference.setSummary( DatumRegistry.names[65] );
				datumPreference.setEnabled(false);
				precisionPreference.setSummary(precisionSummaries[5]);
				precisionPreference.setEnabled(false);
				break;
				
			case 11:
				datumPreference.setSummary( DatumRegistry.names[65] );					
				datumPreference.setEnabled(false);
				precisionPreference.setSummary(precisionSummaries[precision_I]);
				precisionPreference.setEnabled(true);
				break;
				
			// Grid values with no case of their own clear the datum summary and disable both
			// choices.
			default:
				datumPreference.setSummary("");
				datumPreference.setEnabled(false);
				precisionPreference.setSummary(precisionSummaries[5]);
				precisionPreference.setEnabled(false);
				break;
		}
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefs);
        
		// Load string arrays we need later
		gridSummaries = getResources().getStringArray( R.array.grid_summaries );
		datumSummaries = getResources().getStringArray( R.array.datum_summaries );
		precisionSummaries = getResources().getStringArray( R.array.precision_summaries );

        // Create the preference screen
        setPreferenceScreen( buildPreferenceScreen() );

		// Read the full screen preference
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( this );
		// Read directly from the default SharedPreferences; a missing key means full screen.
		boolean setFullScreen = preferences.getBoolean("fullscreen", true);
		
		// Set the full screen mode
		Window window = getWindow();
		if (setFullScreen)
		{
			window.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN );
		}
		else
		{
			// setFlags takes only the bits of the first argument that lie inside the mask. With
			// FLAG_FULLSCREEN as the mask, its complement clears full-screen mode and leaves the
			// other window flags alone.
			window.setFlags( ~WindowManager.LayoutParams.FLAG_FULLSCREEN,
					 WindowManager.LayoutParams.FLAG_FULLSCREEN );
		}
		
		// Set the screen orientation
		int orientation = Integer.parseInt( preferences.getString("orientation", "-1" ) );
		switch( orientation )
		{
		case -1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR );
			break;
			
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
			break;
			
		case 2:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
			break;
			
		case 3:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT );
			break;

		case 4:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE );
			break;
			
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR );
			break;

		}
    }
    
    @Override
	protected void onPause() {
		super.onPause();

		// Unregister from preference change callbacks
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

    @Override
	protected void onResume() {
		super.onResume();

		// Reads and registration both use the store the screen's items write to, so the listener
		// sees their changes.
		SharedPreferences settings = getPreferenceScreen().getSharedPreferences();

		// Look up the preferences whose summaries or values are updated
		gridPreference = (ListPreference)getPreferenceScreen().findPreference("grid");
		datumPreference = (ListPreference)getPreferenceScreen().findPreference("datum_index");
		precisionPreference = (ListPreference)getPreferenceScreen().findPreference("precision");
		fieldTextColourPreference = (ListPreference)getPreferenceScreen().findPreference("field_text_colour");

		// Set the summaries
		gridIndex = Integer.parseInt( settings.getString( "grid", "0" ) );
		datumIndex = Integer.parseInt( settings.getString( "datum_index", "0" ) );
		precisionIndex = Integer.parseInt( settings.getString("precision", "0") );
		updateSummaries(gridIndex, datumIndex, precisionIndex);

		// Register as a preference change listener
		settings.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		// A grid, datum or precision change replaces one cached index, then redraws all three
		// summaries.
		if( key.equals("grid") )
		{
			gridIndex = Integer.parseInt( sharedPreferences.getString(key, "0") );
			updateSummaries(gridIndex, datumIndex, precisionIndex);
		}
		else if( key.equals("datum_index") )
		{
			datumIndex = Integer.parseInt( sharedPreferences.getString(key, "0") );
			updateSummaries(gridIndex, datumIndex, precisionIndex);
		}
		else if( key.equals("precision"))
		{
			precisionIndex = Integer.parseInt( sharedPreferences.getString(key, "0") );
			updateSummaries(gridIndex, datumIndex, precisionIndex);
		}
		else if( key.equals("colour_scheme"))
		{
			// Show the field text colour stored for the newly chosen scheme
			String fieldKey = "field_text_colour_" + sharedPreferences.getString(key, "0");
			// With colour_scheme "2" this reads "field_text_colour_2", or "0" if that scheme has
			// no colour stored. setValue persists under field_text_colour, which fires this
			// listener again for that key. That branch then writes the same value back to the
			// per-scheme key.
			fieldTextColourPreference.setValue( sharedPreferences.getString(fieldKey, "0") );
		}
		else if( key.equals("field_text_colour") )
		{
			// Store the chosen field text colour for the current colour scheme
			String fieldKey = "field_text_colour_" + sharedPreferences.getString("colour_scheme", "0");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString( fieldKey, sharedPreferences.getString(key, "0") );
			// commit writes synchronously. The callback it triggers carries the per-scheme key,
			// which matches no branch here, so it does nothing.
			editor.commit();
		}
		
	}

}
