package app.data.sources;

import android.location.Location;

/**
 * The GPS state the service reports: status 0 when location permission is missing, 1 when GPS is
 * on, 2 when it is unavailable (no GPS provider, or stopped); searching while on without a fix.
 */
public class GpsState
{
    public int status = 2;
    public boolean searching;
    public Location location;
}
