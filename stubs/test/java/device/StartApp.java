package device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;

import com.cytera.gpstest.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs MainActivity under Robolectric (the host), plays the drive in stubs/drive.txt
 * through DriveReplay, hands the activity's service intents to DataService through ServiceHost,
 * lets the looper run and writes the screen to target/screen.png. Run it with
 * {@code mvn -q test -Dtest=StartApp}; its name keeps it out of the normal test run. It runs on a
 * landscape tablet-sized screen, where the stored six-cell layout is enabled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
public class StartApp
{
    /** Starts the app, plays the whole drive and returns the activity. */
    public static MainActivity drive()
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // picked earlier in the layout picker: position 16 of its landscape list has six cells
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("screen.layout", 16).commit();
        ServiceHost services = new ServiceHost(app);
        DriveReplay drive = new DriveReplay(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        services.deliverAll();
        drive.playAll();
        return activity;
    }

    /** The display as it shows now. */
    public static Bitmap screen(MainActivity activity)
    {
        Bitmap bitmap = Bitmap.createBitmap(activity.display.getWidth(), activity.display.getHeight(),
                Bitmap.Config.ARGB_8888);
        activity.display.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void run() throws Exception
    {
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file))
        {
            screen(drive()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
