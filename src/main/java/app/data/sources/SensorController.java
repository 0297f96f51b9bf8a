/*
 * Turns compass sensor events into an azimuth of 0 to 360 degrees and hands each new value to
 * sensorEvents when one is set. Rotation-vector events give the azimuth through a rotation matrix.
 * Magnetic-field and gravity or accelerometer readings are cached, and once both kinds are known
 * each new reading recomputes the azimuth from the pair. Orientation-sensor degrees are converted
 * to radians so that every path shares update.
 */
package app.data.sources;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.cytera.datasource.DataService;

/**
 * Holds the compass sensors that DataService registers and the listener that turns their events
 * into an azimuth: from the rotation vector, from the magnetic field with gravity or the
 * accelerometer, or from the orientation sensor.
 */
public class SensorController
{
    public final SensorManager sensorManager;
    public Sensor rotationSensor;
    public Sensor magneticSensor;
    public Sensor gravitySensor;
    public Sensor accelerometerSensor;
    public Sensor orientationSensor;
    public final SensorState sensorState = new SensorState();
    public SensorEvents sensorEvents;

    /**
     * Scratch arrays reused by the rotation-vector path and the magnetic path.
     */
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private float[] gravity;
    private float[] magnetic;

    public final SensorEventListener listener = new SensorEventListener()
    {
        @Override
        public void onSensorChanged(SensorEvent event)
        {
            switch (event.sensor.getType())
            {
                case Sensor.TYPE_ROTATION_VECTOR:
                    SensorManager.getRotationMatrixFromVector(rotation, event.values);
                    update(SensorManager.getOrientation(rotation, orientation)[0]);
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    // Cloned because the platform may reuse an event's values array for later
                    // events.
                    magnetic = event.values.clone();
                    fromMagneticField();
                    break;
                case Sensor.TYPE_GRAVITY:
                case Sensor.TYPE_ACCELEROMETER:
                    gravity = event.values.clone();
                    fromMagneticField();
                    break;
                case Sensor.TYPE_ORIENTATION:
                    update((float) Math.toRadians(event.values[0]));
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        }
    };

    public SensorController(DataService service)
    {
        sensorManager = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
    }

    private void fromMagneticField()
    {
        // getRotationMatrix returns false when the readings give no matrix, for instance in free
        // fall, and then no azimuth is reported.
        if (gravity != null && magnetic != null && SensorManager.getRotationMatrix(rotation, null, gravity, magnetic))
        {
            update(SensorManager.getOrientation(rotation, orientation)[0]);
        }
    }

    private void update(float azimuthRadians)
    {
        // getOrientation gives an azimuth from -π to π; adding 360 before the modulo maps -90° to
        // 270°, while 90° stays 90°.
        sensorState.azimuth = ((float) Math.toDegrees(azimuthRadians) + 360f) % 360f;
        if (sensorEvents != null)
        {
            sensorEvents.update(sensorState);
        }
    }
}
