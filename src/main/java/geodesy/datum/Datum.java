package geodesy.datum;

/**
 * A geodetic datum: its code and names, the ellipsoid it uses, its shift from WGS84 in metres and
 * the area where it applies.
 */
public final class Datum
{
    public final int type;
    public final String code;
    public final String label;
    public final String name;
    public final String ellipsoid;
    public final double dx;
    public final double dy;
    public final double dz;
    public final double minLatitude;
    public final double maxLatitude;
    public final double minLongitude;
    public final double maxLongitude;

    public Datum(int type, String code, String label, String name, String ellipsoid,
            double dx, double dy, double dz,
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude)
    {
        this.type = type;
        this.code = code;
        this.label = label;
        this.name = name;
        this.ellipsoid = ellipsoid;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.minLatitude = minLatitude;
        this.maxLatitude = maxLatitude;
        this.minLongitude = minLongitude;
        this.maxLongitude = maxLongitude;
    }
}
