/*
 * Relays GNSS status events to a GpsController: a start marks GPS on, the first-fix time is stored
 * in the controller's satellite state, and each satellite report becomes a GpsStatus carrying that
 * stored time.
 */
package app.data.sources;

import android.location.GnssStatus;
import android.location.GpsStatus;

/**
 * The GNSS status callback (API 24 and up): keeps the satellites as a GpsStatus.
 */
public class GnssCallback extends GnssStatus.Callback
{
    private final GpsController controller;

    public GnssCallback(GpsController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onStarted()
    {
        controller.started();
    }

    @Override
    public void onFirstFix(int ttffMillis)
    {
        // Each later satellite report carries this value; before any first fix it is the field's
        // default of 0.
        controller.satellites.timeToFirstFix = ttffMillis;
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status)
    {
        controller.satellitesChanged(GpsStatus.create(status, controller.satellites.timeToFirstFix));
    }
}
