package com.cytera.gpstest;

import android.app.Activity;
import android.os.Bundle;

import config.AppState;
import config.HostActivity;
import core.AppContext;

/**
 * The app's start: the main display.
 */
public class MainActivity extends Activity implements HostActivity
{
    public AppState state;
    public AppContext host;
    public RootView display;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        state = AppState.load(this);
        host = new AppContext(this);
        display = new RootView(this);
        setContentView(display);
        applyState();
    }

    /** Applies the stored settings to the window and the display. */
    public void applyState()
    {
        // TODO(Start issue)
    }
}
