package app.data.sources;

/**
 * The compass: the statuses of its sensors (1 registered, 2 not) and the azimuth in degrees from
 * magnetic north.
 */
public class SensorState
{
    public int rotationStatus = 2;
    public int magneticStatus = 2;
    public int gravityStatus = 2;
    public int accelerometerStatus = 2;
    public float azimuth;

    public void setMagneticStatus(int status)
    {
        magneticStatus = status;
    }
}
