package app.data.sources;

import android.location.GpsStatus;

/**
 * The latest satellites in view.
 */
public class SatelliteState
{
    public GpsStatus gpsStatus;
    public int timeToFirstFix;
}
