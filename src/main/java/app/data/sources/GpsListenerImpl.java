/*
 * Packs the GPS state into a Bundle and sends it as RESULT_GPS to the service's result receiver;
 * the satellites come from the service, not from the state passed in.
 */
package app.data.sources;

import android.os.Bundle;

import com.cytera.datasource.DataService;

/**
 * Sends the GPS state and the satellites to the service's result receiver.
 */
public class GpsListenerImpl
{
    private final DataService service;

    public GpsListenerImpl(DataService service)
    {
        this.service = service;
    }

    public void update(GpsState state)
    {
        // With no receiver attached, the update is dropped, not queued.
        if (service.resultReceiver == null)
        {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(Results.KEY_STATUS, state.status);
        bundle.putBoolean(Results.KEY_SEARCHING, state.searching);
        if (state.location != null)
        {
            bundle.putParcelable(Results.KEY_LOCATION, state.location);
        }
        SatelliteState satellites = service.getSatelliteState();
        if (satellites != null && satellites.gpsStatus != null)
        {
            // GpsStatus is wrapped in a Binder Holder because the Bundle cannot carry it directly.
            bundle.putBinder(Results.KEY_GPS_STATUS, new Results.Holder(satellites.gpsStatus));
        }
        service.resultReceiver.send(Results.RESULT_GPS, bundle);
    }
}
