package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cytera.datasource.DataService;

import org.robolectric.Robolectric;

/**
 * The service host: under Robolectric startService only records the intent, so this hands each
 * recorded intent to one real DataService, as the system would.
 */
public class ServiceHost
{
    public final DataService service;
    private final Application app;
    private int startId;

    public ServiceHost(Application app)
    {
        this.app = app;
        service = Robolectric.buildService(DataService.class).create().get();
    }

    /** Hands every recorded startService intent to the service, then lets the main looper run. */
    public void deliverAll()
    {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null)
        {
            service.onStartCommand(intent, 0, ++startId);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
