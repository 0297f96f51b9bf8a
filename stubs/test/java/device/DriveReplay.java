/*
 * Replays the recorded drive through Robolectric's location and sensor shadows. The constructor
 * groups each run of sat lines with the fix before it. Each step sends one fix, its satellites and
 * its compass reading, then idles the main looper.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GPS receiver and the compass sensors: plays the short drive in stubs/drive.txt
 * through Robolectric's LocationManager (GNSS started, satellites, fixes) and SensorManager (a
 * rotation vector sensor that it adds).
 */
public class DriveReplay
{
    public final List<Location> fixes = new ArrayList<>();
    public final List<GnssStatus> satellites = new ArrayList<>();
    public final List<Float> azimuths = new ArrayList<>();

    private final ShadowLocationManager gps;
    private final ShadowSensorManager sensors;
    private final Sensor rotationSensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
    private int next;

    public DriveReplay(Context context)
    {
        gps = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        shadowOf(rotationSensor).setMinDelay(5000);
        sensors.addSensor(rotationSensor);
        GnssStatus.Builder sats = null;
        for (String line : readLines())
        {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("fix"))
            {
                if (sats != null)
                {
                    satellites.add(sats.build());
                }
                sats = new GnssStatus.Builder();
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setTime(Long.parseLong(f[1]));
                fix.setLatitude(Double.parseDouble(f[2]));
                fix.setLongitude(Double.parseDouble(f[3]));
                fix.setAltitude(Double.parseDouble(f[4]));
                fix.setSpeed(Float.parseFloat(f[5]));
                fix.setBearing(Float.parseFloat(f[6]));
                fix.setAccuracy(Float.parseFloat(f[7]));
                fixes.add(fix);
            }
            else if (f[0].equals("sat"))
            {
                // Every satellite is reported with ephemeris and almanac and with no carrier
                // frequency or baseband C/N0; only the used-in-fix flag comes from the file.
                sats.addSatellite(Integer.parseInt(f[2]), Integer.parseInt(f[1]), Float.parseFloat(f[3]),
                        Float.parseFloat(f[4]), Float.parseFloat(f[5]), true, true, f[6].equals("1"),
                        false, 0f, false, 0f);
            }
            else if (f[0].equals("compass"))
            {
                azimuths.add(Float.parseFloat(f[1]));
            }
        }
        if (sats != null)
        {
            satellites.add(sats.build());
        }
    }

    private static List<String> readLines()
    {
        try
        {
            List<String> lines = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get("stubs", "drive.txt")))
            {
                if (!line.isBlank() && !line.startsWith("#"))
                {
                    lines.add(line);
                }
            }
            return lines;
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /** Plays the next fix with its satellites and compass azimuth; false when the drive is over. */
    public boolean step()
    {
        if (next >= fixes.size())
        {
            return false;
        }
        if (next == 0)
        {
            gps.simulateGnssStatusStarted();
        }
        gps.simulateGnssStatus(satellites.get(next));
        gps.simulateLocation(fixes.get(next));
        // A device lying flat, turned clockwise by the azimuth: a rotation about -z.
        double half = Math.toRadians(azimuths.get(next)) / 2;
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(rotationSensor)
                .setValues(new float[] {0f, 0f, (float) -Math.sin(half), (float) Math.cos(half)})
                .setTimestamp(fixes.get(next).getTime() * 1000000L)
                .build());
        shadowOf(Looper.getMainLooper()).idle();
        next++;
        return true;
    }

    /** Plays the rest of the drive. */
    public void playAll()
    {
        while (step())
        {
        }
    }
}
