package core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;

import com.cytera.gpstest.MainActivity;

/**
 * What the dialogs and pages need of the running activity: the activity itself, its context, a
 * shared paint and the screen's density.
 */
public final class AppContext
{
    public final MainActivity activity;
    public final Context context;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Pixels per dp. */
    public final float scale;
    /** True in portrait, where the taller layouts fit. */
    public final boolean extendedLayout;

    public AppContext(MainActivity activity)
    {
        this.activity = activity;
        this.context = activity;
        Configuration configuration = activity.getResources().getConfiguration();
        this.scale = activity.getResources().getDisplayMetrics().density;
        this.extendedLayout = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isTablet()
    {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** dp converted to pixels. */
    public float scale(float dp)
    {
        return dp * scale;
    }

    /** The display can be mirrored for a head-up display. */
    public boolean supportsHud()
    {
        return true;
    }
}
