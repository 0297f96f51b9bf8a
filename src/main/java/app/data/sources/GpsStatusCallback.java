/*
 * Pre-API-24 counterpart of GnssCallback: a start event marks GPS on, and first-fix or satellite
 * events read the current GpsStatus into the controller.
 */
package app.data.sources;

import android.location.GpsStatus;

/**
 * The GPS status listener for releases before API 24.
 */
public class GpsStatusCallback implements GpsStatus.Listener
{
    private final GpsController controller;

    public GpsStatusCallback(GpsController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onGpsStatusChanged(int event)
    {
        if (event == GpsStatus.GPS_EVENT_STARTED)
        {
            controller.started();
        }
        else if (event == GpsStatus.GPS_EVENT_FIRST_FIX || event == GpsStatus.GPS_EVENT_SATELLITE_STATUS)
        {
            // Passing the previous GpsStatus lets LocationManager fill it, or create one while it
            // is still null.
            controller.satellitesChanged(controller.locationManager.getGpsStatus(controller.satellites.gpsStatus));
        }
    }
}
