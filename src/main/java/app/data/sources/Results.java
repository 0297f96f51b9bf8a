package app.data.sources;

import android.location.GpsStatus;
import android.os.Binder;
import android.os.Bundle;

/**
 * The result codes and bundle keys that DataService sends to its DataResultsReceiver.
 */
public final class Results
{
    /** GPS state: status, searching, and the location and satellites once known. */
    public static final int RESULT_GPS = 1;
    /** A new compass azimuth. */
    public static final int RESULT_SENSORS = 2;

    /** int: 0 no location permission, 1 GPS on, 2 unavailable (no GPS provider, or stopped). */
    public static final String KEY_STATUS = "status";
    /** boolean: GPS on and no fix yet. */
    public static final String KEY_SEARCHING = "searching";
    /** The latest android.location.Location; absent before the first fix. */
    public static final String KEY_LOCATION = "location";
    /** The latest GpsStatus in a Holder; read it with gpsStatus(bundle). */
    public static final String KEY_GPS_STATUS = "gps_status";
    /** float: compass azimuth in degrees 0 to 360 from magnetic north. */
    public static final String KEY_AZIMUTH = "azimuth";

    /**
     * Carries an object that is neither Parcelable nor Serializable: a Binder passes through a
     * parcel within one process as the same object, so the client gets the service's object.
     */
    public static class Holder extends Binder
    {
        public final Object value;

        public Holder(Object value)
        {
            this.value = value;
        }
    }

    /** The satellites of a RESULT_GPS bundle, or null before the first satellite report. */
    public static GpsStatus gpsStatus(Bundle bundle)
    {
        Holder holder = (Holder) bundle.getBinder(KEY_GPS_STATUS);
        return holder == null ? null : (GpsStatus) holder.value;
    }

    private Results()
    {
    }
}
