/*
 * Sends each azimuth as a RESULT_SENSORS bundle to the service's result receiver, and drops it
 * while no receiver is attached.
 */
package app.data.sources;

import android.os.Bundle;

import com.cytera.datasource.DataService;

/**
 * Sends the compass azimuth to the service's result receiver.
 */
public class SensorEvents
{
    private final DataService service;

    public SensorEvents(DataService service)
    {
        this.service = service;
    }

    public void update(SensorState state)
    {
        if (service.resultReceiver != null)
        {
            Bundle bundle = new Bundle();
            bundle.putFloat(Results.KEY_AZIMUTH, state.azimuth);
            service.resultReceiver.send(Results.RESULT_SENSORS, bundle);
        }
    }
}
