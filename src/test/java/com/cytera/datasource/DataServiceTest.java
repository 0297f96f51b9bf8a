/*
 * Drives DataService under Robolectric by starting it with intents whose action is
 * "com.cytera.gpstest.action." plus a verb, then having ServiceHost deliver them so the service
 * has handled each one before the test reads results. Results return through a DataResultsReceiver
 * to a Collector, which records every result code and bundle in arrival order. setUp registers
 * that Collector with setreceiver before any other action, since later tests expect results to
 * reach it. DriveReplay feeds fixes, satellites and compass readings one step() at a time, so each
 * test can compare what arrives with what was sent.
 */
package com.cytera.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.data.sources.Results;
import device.DriveReplay;
import device.ServiceHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest
{
    /** A LocationManager without location permission, as the platform throws. */
    @Implements(LocationManager.class)
    public static class DeniedLocationManager extends ShadowLocationManager
    {
        /**
         * Overriding only registerGnssStatusCallback makes startgps fail at the point where it
         * subscribes to satellite status, which noPermissionGivesStatus0 uses to check that the
         * failure becomes a status 0 result and not an escaped exception.
         */
        @Implementation
        @Override
        protected boolean registerGnssStatusCallback(GnssStatus.Callback callback, Handler handler)
        {
            throw new SecurityException("no location permission");
        }
    }

    /** Collects every result, as the app's listener gets them. */
    static class Collector implements DataResultsReceiver.ResultListener
    {
        /**
         * codes and bundles grow together, so index i in each belongs to the same result; last()
         * depends on this pairing.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<Bundle> bundles = new ArrayList<>();
        /**
         * This receiver is the object passed to the service as the "results_receiver" extra; it
         * hands each result to the listener set in the constructor.
         */
        final DataResultsReceiver receiver = new DataResultsReceiver(new Handler(Looper.getMainLooper()));

        Collector()
        {
            // The receiver holds the listener only through a WeakReference, so a Collector must
            // stay referenced, here by the test's fields, for its results to keep arriving.
            receiver.listener = new WeakReference<>(this);
        }

        @Override
        public void onDataResult(int resultCode, Bundle resultData)
        {
            codes.add(resultCode);
            bundles.add(resultData);
        }

        /**
         * Returns the bundle of the newest result with this code; if none arrived, lastIndexOf
         * gives -1 and bundles.get(-1) throws, which fails the test.
         */
        Bundle last(int code)
        {
            return bundles.get(codes.lastIndexOf(code));
        }
    }

    private Application app;
    private ServiceHost host;
    private Collector results;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        // The host is created before any intent is sent, so every start below goes through it and
        // deliverAll can hand the intents to the service.
        host = new ServiceHost(app);
        results = new Collector();
        setReceiver(results);
    }

    /**
     * Tests assert right after send returns, relying on deliverAll to have run the service's
     * handling of the intent.
     */
    private void send(String action)
    {
        app.startService(new Intent(app, DataService.class).setAction("com.cytera.gpstest.action." + action));
        host.deliverAll();
    }

    private void setReceiver(Collector to)
    {
        app.startService(new Intent(app, DataService.class).setAction("com.cytera.gpstest.action.setreceiver")
                .putExtra("results_receiver", to.receiver));
        host.deliverAll();
    }

    /**
     * Right after startgps, before any fix, the last GPS result has status 2; the first replayed
     * fix then gives status 1 with searching false and the same coordinates to within 1e-9.
     */
    @Test
    public void fixAfterStartgpsReachesReceiver()
    {
        DriveReplay drive = new DriveReplay(app);
        send("startgps");
        assertEquals(2, results.last(Results.RESULT_GPS).getInt(Results.KEY_STATUS));
        drive.step();
        Bundle gps = results.last(Results.RESULT_GPS);
        Location location = gps.getParcelable(Results.KEY_LOCATION);
        assertEquals(drive.fixes.get(0).getLatitude(), location.getLatitude(), 1e-9);
        assertEquals(drive.fixes.get(0).getLongitude(), location.getLongitude(), 1e-9);
        assertEquals(1, gps.getInt(Results.KEY_STATUS));
        assertFalse(gps.getBoolean(Results.KEY_SEARCHING));
    }

    @Test
    public void gnssStartedIsOnAndSearching()
    {
        send("startgps");
        // A GNSS start event alone gives status 1 with searching still true; idling the main
        // looper runs the callback posted to it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateGnssStatusStarted();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle gps = results.last(Results.RESULT_GPS);
        assertEquals(1, gps.getInt(Results.KEY_STATUS));
        assertTrue(gps.getBoolean(Results.KEY_SEARCHING));
    }

    @Test
    public void satellitesReachReceiverAsGpsStatus()
    {
        DriveReplay drive = new DriveReplay(app);
        send("startgps");
        drive.step();
        GpsStatus status = Results.gpsStatus(results.last(Results.RESULT_GPS));
        GnssStatus sent = drive.satellites.get(0);
        List<GpsSatellite> satellites = new ArrayList<>();
        status.getSatellites().forEach(satellites::add);
        assertEquals(sent.getSatelliteCount(), satellites.size());
        GpsSatellite first = satellites.get(0);
        assertEquals(sent.getSvid(0), first.getPrn());
        assertEquals(sent.getCn0DbHz(0), first.getSnr(), 1e-6);
        assertEquals(sent.getElevationDegrees(0), first.getElevation(), 1e-6);
        assertEquals(sent.getAzimuthDegrees(0), first.getAzimuth(), 1e-6);
        assertEquals(sent.usedInFix(0), first.usedInFix());
    }

    @Test
    @Config(shadows = DeniedLocationManager.class)
    public void noPermissionGivesStatus0()
    {
        // With the shadow throwing SecurityException, startgps still delivers a GPS result, and
        // its status is 0.
        send("startgps");
        assertEquals(0, results.last(Results.RESULT_GPS).getInt(Results.KEY_STATUS));
    }

    @Test
    public void noGpsProviderGivesStatus2AndRegistersNothing()
    {
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        manager.removeProvider(LocationManager.GPS_PROVIDER);
        DriveReplay drive = new DriveReplay(app);
        send("startgps");
        assertEquals(1, results.codes.size());
        assertEquals(2, results.last(Results.RESULT_GPS).getInt(Results.KEY_STATUS));
        assertTrue(manager.getLocationUpdateListeners().isEmpty());
        drive.step();
        assertEquals(1, results.codes.size());
    }

    @Test
    public void afterStopgpsNothingMoreArrives()
    {
        DriveReplay drive = new DriveReplay(app);
        send("startgps");
        // a repeated start leaves no second satellite callback behind
        send("startgps");
        // One fix arrives while running; the count is taken after stopgps's own status-2 result,
        // so any result from the next step would raise it.
        drive.step();
        send("stopgps");
        int count = results.codes.size();
        assertEquals(2, results.last(Results.RESULT_GPS).getInt(Results.KEY_STATUS));
        drive.step();
        assertEquals(count, results.codes.size());
    }

    /**
     * Relies on the sensors DriveReplay installs, which this test names as a rotation vector; its
     * first azimuth must come through within 0.01 degrees.
     */
    @Test
    public void startsensorsWithRotationVectorGivesItsAzimuth()
    {
        DriveReplay drive = new DriveReplay(app);
        send("startsensors");
        drive.step();
        assertEquals(drive.azimuths.get(0),
                results.last(Results.RESULT_SENSORS).getFloat(Results.KEY_AZIMUTH), 0.01f);
    }

    @Test
    public void magneticFieldAndAccelerometerGiveTheSameAzimuth()
    {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(manager).addSensor(magnetic);
        shadowOf(manager).addSensor(accelerometer);
        // Only a magnetic field sensor and an accelerometer exist here, so the azimuth has to come
        // from those two readings.
        send("startsensors");
        // Lying flat, turned to 92.5 degrees (the drive's first compass reading): north lies at
        // (-sin a, cos a) in the device's plane, the field also dips downwards.
        double a = Math.toRadians(92.5);
        // Gravity along +z only means the device lies flat. With a = 92.5 degrees the magnetic
        // values are about (-19.98, -0.87, -43), which must give back 92.5 within 0.01.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0f, 0f, 9.81f}).setTimestamp(1).build());
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                .setValues(new float[] {(float) (-20 * Math.sin(a)), (float) (20 * Math.cos(a)), -43f}).setTimestamp(2).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(92.5f, results.last(Results.RESULT_SENSORS).getFloat(Results.KEY_AZIMUTH), 0.01f);
    }

    @Test
    public void stopsensorsUnregisters()
    {
        new DriveReplay(app);
        send("startsensors");
        // The same listener object is checked before and after, so stopsensors must unregister the
        // very listener startsensors registered.
        assertTrue(shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).hasListener(host.service.sensorController.listener));
        send("stopsensors");
        assertFalse(shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).hasListener(host.service.sensorController.listener));
    }

    @Test
    public void destroyReleasesGpsAndSensors()
    {
        DriveReplay drive = new DriveReplay(app);
        send("startgps");
        send("startsensors");
        drive.step();
        // onDestroy is called directly; the count taken after it must not change when the drive
        // steps again, so both GPS and sensor callbacks are gone.
        host.service.onDestroy();
        int count = results.codes.size();
        drive.step();
        assertEquals(count, results.codes.size());
    }

    @Test
    public void repeatedStartsensorsKeepsRegisteredSensors()
    {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        send("startsensors");
        send("startsensors");
        assertEquals(1, host.service.sensorController.sensorState.accelerometerStatus);
        send("stopsensors");

        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        send("startsensors");
        send("startsensors");
        assertEquals(1, host.service.sensorController.sensorState.gravityStatus);
        assertNull(host.service.sensorController.accelerometerSensor);
        send("stopsensors");

        new DriveReplay(app);
        send("startsensors");
        send("startsensors");
        assertEquals(1, host.service.sensorController.sensorState.rotationStatus);
        assertNull(host.service.sensorController.magneticSensor);
    }

    @Test
    public void secondSetreceiverReplacesFirst()
    {
        // After the second setreceiver, startgps's single result goes only to the second
        // Collector; the first, from setUp, gets nothing.
        Collector second = new Collector();
        setReceiver(second);
        send("startgps");
        assertTrue(results.codes.isEmpty());
        assertEquals(1, second.codes.size());
    }

    @Test
    public void stopserviceStopsService()
    {
        // stopservice must end the service through stopSelf, which the shadow records.
        send("stopservice");
        assertTrue(shadowOf(host.service).isStoppedBySelf());
    }
}
