/*
 * Keeps the GPS state and the latest satellites, which the location listener and both status
 * callbacks share, and passes every change to the GpsListenerImpl in listener. A location fix sets
 * status 1 and clears searching. A start event sets status 1 and searches only while no location
 * is known. stop unregisters whichever status callback is set, removes location updates and
 * reports status 2. The owner must assign listener before any event arrives, because each path
 * calls it without a null check.
 */
package app.data.sources;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.cytera.datasource.DataService;

/**
 * Holds the GPS state, the satellites and the callbacks that DataService registers with the
 * LocationManager.
 */
public class GpsController
{
    public final GpsState state = new GpsState();
    public final SatelliteState satellites = new SatelliteState();
    public final LocationManager locationManager;
    public GpsListenerImpl listener;
    public GnssCallback gnssCallback;
    public GpsStatusCallback gpsStatusListener;

    public final LocationListener locationListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            state.location = location;
            state.status = 1;
            state.searching = false;
            listener.update(state);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }

        @Override
        public void onProviderEnabled(String provider)
        {
        }

        @Override
        public void onProviderDisabled(String provider)
        {
        }
    };

    public GpsController(DataService service)
    {
        locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
    }

    /** GPS has started: it is on, and searching until a fix comes. */
    void started()
    {
        state.status = 1;
        // The location is not cleared by stop, so after a stop and a restart a previous fix keeps
        // searching false.
        state.searching = state.location == null;
        listener.update(state);
    }

    void satellitesChanged(GpsStatus gpsStatus)
    {
        satellites.gpsStatus = gpsStatus;
        listener.update(state);
    }

    /** Removes every callback and update request; the state says GPS is off. */
    public void stop()
    {
        if (gnssCallback != null)
        {
            // Nulled after removal so that a second stop skips the unregister call.
            locationManager.unregisterGnssStatusCallback(gnssCallback);
            gnssCallback = null;
        }
        if (gpsStatusListener != null)
        {
            locationManager.removeGpsStatusListener(gpsStatusListener);
            gpsStatusListener = null;
        }
        locationManager.removeUpdates(locationListener);
        state.status = 2;
        state.searching = false;
        listener.update(state);
    }
}
