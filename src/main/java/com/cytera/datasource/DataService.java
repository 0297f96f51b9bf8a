/*
 * Runs GPS and motion-sensor collection inside an Android service that is driven by action strings
 * in start Intents. onStartCommand creates the GPS and sensor controllers on their first start
 * action, registers listeners and callbacks with the platform managers, and keeps the controllers
 * in public fields for later calls. The getters return the controllers' state objects, or null
 * until the matching start action has run. Stop actions and onDestroy unregister what the start
 * actions registered, and stopservice leads to the same cleanup in onDestroy.
 */
package com.cytera.datasource;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;

import app.data.sources.GnssCallback;
import app.data.sources.GpsController;
import app.data.sources.GpsListenerImpl;
import app.data.sources.GpsState;
import app.data.sources.GpsStatusCallback;
import app.data.sources.SatelliteState;
import app.data.sources.SensorController;
import app.data.sources.SensorEvents;
import app.data.sources.SensorState;

public class DataService extends Service
{
    /**
     * Has no members; onBind returns the one instance held in binder for every bind.
     */
    public class LocalBinder extends Binder
    {
    }

    public final IBinder binder = new LocalBinder();

    /**
     * Both controllers stay null until their start action arrives, and every later start, stop and
     * getter call reuses them.
     */
    public GpsController gpsController;
    public SensorController sensorController;
    /**
     * Only the setreceiver action sets this field. A later setreceiver replaces it, and one
     * without the extra sets it back to null.
     */
    public ResultReceiver resultReceiver;

    public DataService()
    {
    }

    /**
     * Returns the controller's live state object, so callers see later changes made through it;
     * null means startgps has not run yet.
     */
    public GpsState getGpsState()
    {
        if (gpsController == null)
        {
            return null;
        }
        else
        {
            return gpsController.state;
        }
    }

    public SatelliteState getSatelliteState()
    {
        if (gpsController == null)
        {
            return null;
        }
        else
        {
            return gpsController.satellites;
        }
    }

    public SensorState getSensorState()
    {
        if (sensorController == null)
        {
            return null;
        }
        else
        {
            return sensorController.sensorState;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    public void onCreate()
    {
        super.onCreate();
    }

    /**
     * Stops GPS and removes the sensor listener from all its sensors at once, so a service
     * destroyed between a start and a stop action leaves nothing registered with the managers.
     */
    public void onDestroy()
    {
        if (gpsController != null)
        {
            gpsController.stop();
        }
        if (sensorController != null && sensorController.sensorManager != null)
        {
            sensorController.sensorManager.unregisterListener(sensorController.listener);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // With START_STICKY the system may restart the service with a null Intent; that case, and
        // an Intent without an action, does nothing here.
        if (intent != null && intent.getAction() != null)
        {
			switch (intent.getAction())
			{
				case "com.cytera.gpstest.action.startsensors":
				{
					// The controller is created once and kept. stopsensors clears the sensor
					// fields but not the controller, so the next start reuses the same listener
					// and state.
					if (sensorController == null)
					{
						sensorController = new SensorController(this);
						sensorController.sensorEvents = new SensorEvents(this);
					}

					// Register for rotation sensor
					// The null check stops a repeated start action from registering the same
					// sensor twice and keeps its status. The listener stays registered until
					// stopsensors clears the field or the service is destroyed.
					if (sensorController.sensorManager != null && sensorController.rotationSensor == null)
					{
						// Status 2 marks that no rotation sensor is in use. It becomes 1 only
						// after registration, and the fallback below runs while it is still 2.
						sensorController.sensorState.rotationStatus = 2;
						for (Sensor sensor: sensorController.sensorManager.getSensorList(Sensor.TYPE_ALL)) {
						}
						sensorController.rotationSensor = sensorController.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
						// A sensor whose getMinDelay is 0 or less does not stream at a fixed rate.
						// It is looked up but not registered, and the fallback chain is used
						// instead.
						if (sensorController.rotationSensor != null && sensorController.rotationSensor.getMinDelay() > 0) {
							// The int is the sampling period in microseconds, so 16000 asks for
							// about 62.5 events per second.
							sensorController.sensorManager.registerListener(sensorController.listener, sensorController.rotationSensor, 16000);
							sensorController.sensorState.rotationStatus = 1;
						}
					}

					// If no rotation sensor found, fall back on magnetic + gravity or accelerometer
					if (sensorController.sensorState.rotationStatus == 2)
					{
						// Register for magnetic sensor
						if (sensorController.sensorManager != null && sensorController.magneticSensor == null)
						{
							// The magnetic sensor is registered alongside gravity or the
							// accelerometer, not instead of them. A start that finds this field
							// already set leaves the status as an earlier start left it.
							sensorController.magneticSensor = sensorController.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
							if (sensorController.magneticSensor != null)
							{
								sensorController.sensorManager.registerListener(sensorController.listener, sensorController.magneticSensor, SensorManager.SENSOR_DELAY_FASTEST);
								sensorController.sensorState.setMagneticStatus(1);
							}
							else
							{
								sensorController.sensorState.setMagneticStatus(2);
							}
						}

						// Register for gravity
						sensorController.sensorState.gravityStatus = 2;
						// Each fallback level is tried only when the one above it is missing:
						// gravity first, then accelerometer, then orientation. For example, a
						// device with magnetic and accelerometer sensors but no gravity sensor
						// ends with magnetic 1, gravity 2 and accelerometer 1.
						if (sensorController.sensorManager != null && sensorController.gravitySensor == null)
						{
							sensorController.gravitySensor = sensorController.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
							if (sensorController.gravitySensor != null)
							{
								sensorController.sensorManager.registerListener(sensorController.listener, sensorController.gravitySensor, SensorManager.SENSOR_DELAY_FASTEST);
								sensorController.sensorState.gravityStatus = 1;
							}
						}
						else
						{
							// A gravity sensor that an earlier start registered stays in use.
							sensorController.sensorState.gravityStatus = sensorController.gravitySensor != null ? 1 : 2;
						}

						if (sensorController.sensorState.gravityStatus == 2)
						{
							// Register for accelerometer sensor
							sensorController.sensorState.accelerometerStatus = 2;
							if (sensorController.sensorManager != null && sensorController.accelerometerSensor == null)
							{
								sensorController.accelerometerSensor = sensorController.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
								if (sensorController.accelerometerSensor != null)
								{
									sensorController.sensorManager.registerListener(sensorController.listener, sensorController.accelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
									sensorController.sensorState.accelerometerStatus = 1;
								}
							}
							else
							{
								// On a repeated start the field shows whether an earlier start
								// registered the accelerometer, so its status is rebuilt from it.
								sensorController.sensorState.accelerometerStatus = sensorController.accelerometerSensor != null ? 1 : 2;
							}

							if (sensorController.sensorState.accelerometerStatus == 2)
							{
								// Register for orientation sensor
								if (sensorController.sensorManager != null && sensorController.orientationSensor == null)
								{
									// Orientation is the last fallback and has no status field. It
									// is requested at game rate rather than fastest.
									sensorController.orientationSensor = sensorController.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
									if (sensorController.orientationSensor != null)
									{
										sensorController.sensorManager.registerListener(sensorController.listener, sensorController.orientationSensor, SensorManager.SENSOR_DELAY_GAME);
									}
								}
							}
						}
					}
					break;
				}
				case "com.cytera.gpstest.action.stopsensors":
				{
					// Each sensor is unregistered separately, its status drops to 2 and its field
					// goes back to null, so the next startsensors looks the sensors up again. The
					// controller and its state object stay in place.
					if (sensorController != null)
					{
						if (sensorController.sensorManager != null)
						{
							sensorController.sensorManager.unregisterListener(sensorController.listener, sensorController.rotationSensor);
							sensorController.sensorState.rotationStatus = 2;
							sensorController.rotationSensor = null;
						}
						if (sensorController.sensorManager != null)
						{
							sensorController.sensorManager.unregisterListener(sensorController.listener, sensorController.gravitySensor);
							sensorController.sensorState.gravityStatus = 2;
							sensorController.gravitySensor = null;
						}
						if (sensorController.sensorManager != null)
						{
							sensorController.sensorManager.unregisterListener(sensorController.listener, sensorController.accelerometerSensor);
							sensorController.sensorState.accelerometerStatus = 2;
							sensorController.accelerometerSensor = null;
						}
						if (sensorController.sensorManager != null)
						{
							sensorController.sensorManager.unregisterListener(sensorController.listener, sensorController.magneticSensor);
							sensorController.sensorState.setMagneticStatus(2);
							sensorController.magneticSensor = null;
						}
						if (sensorController.sensorManager != null)
						{
							sensorController.sensorManager.unregisterListener(sensorController.listener, sensorController.orientationSensor);
							sensorController.orientationSensor = null;
						}
					}
					break;
				}

				case "com.cytera.gpstest.action.startgps":
				{
					if (gpsController == null)
					{
						gpsController = new GpsController(this);
						gpsController.listener = new GpsListenerImpl(this);
					}
					// Status is set to 2 before the attempt. It stays 2 when the device has no GPS
					// provider and becomes 0 when the platform refuses location access with a
					// SecurityException.
					gpsController.state.searching = false;
					try
					{
						gpsController.state.status = 2;
						if (gpsController.locationManager.getProvider(LocationManager.GPS_PROVIDER) != null)
						{
							// GnssStatus callbacks exist from API level 24, and older releases
							// only offer the GpsStatus listener. In both branches an earlier
							// registration is removed first, so repeated startgps calls leave one
							// callback.
							if (Build.VERSION.SDK_INT >= 24)
							{
								// A repeated start replaces the earlier callback.
								if (gpsController.gnssCallback != null)
								{
									gpsController.locationManager.unregisterGnssStatusCallback(gpsController.gnssCallback);
								}
								gpsController.gnssCallback = new GnssCallback(gpsController);
								gpsController.locationManager.registerGnssStatusCallback(gpsController.gnssCallback);
							}
							else
							{
								if (gpsController.gpsStatusListener != null)
								{
									gpsController.locationManager.removeGpsStatusListener(gpsController.gpsStatusListener);
								}
								gpsController.gpsStatusListener = new GpsStatusCallback(gpsController);
								gpsController.locationManager.addGpsStatusListener(gpsController.gpsStatusListener);
							}
							// A minimum time and distance of zero ask for every fix the GPS
							// provider produces.
							gpsController.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, gpsController.locationListener);
						}
					}
					catch (SecurityException ex)
					{
						gpsController.state.status = 0;
					}
					// Runs after success, a missing provider or a refused permission alike, so the
					// listener receives whichever status was chosen above.
					gpsController.listener.update(gpsController.state);
					break;
				}
				case "com.cytera.gpstest.action.stopgps":
				{
					if (gpsController != null)
					{
						// The controller is kept, so a later startgps reuses it and registers
						// fresh callbacks.
						gpsController.stop();
					}
					break;
				}
				case "com.cytera.gpstest.action.lockgps":
				{
					break;
				}
				case "com.cytera.gpstest.action.unlockgps":
				{
					break;
				}

				case "com.cytera.gpstest.action.setreceiver":
				{
					// getParcelableExtra returns null when the Intent lacks the extra.
					resultReceiver = intent.getParcelableExtra("results_receiver");
					break;
				}

				case "com.cytera.gpstest.action.stopservice":
				{
					// Once no client remains bound, the system destroys the service and onDestroy
					// performs the GPS and sensor cleanup.
					stopSelf();
					break;
				}
			}
        }
        return START_STICKY; // START_STICKY is used for services that are explicitly started and stopped as needed
    }
}
