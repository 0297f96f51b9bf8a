/*
 * Activity that shows the application version string in a single text view.
 */
package com.cytera.gpstest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The About screen: the application version. */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.app_version);
		setContentView(text);
	}
}
