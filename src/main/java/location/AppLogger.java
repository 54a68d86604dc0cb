package location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import timerecord.LocationForwarder;
import timerecord.LocationUpdates;
import timerecord.TimeRecorderCallback;

/**
 * The time record screen's location source where Play services are missing: the platform's
 * enabled providers (GPS, network), each fix handed to callback through a LocationForwarder.
 */
public final class AppLogger implements LocationUpdates {

    /** Minimum time between fixes, in milliseconds. */
    public static final long UPDATE_INTERVAL = 5000L;

    public final LocationManager manager;
    public final TimeRecorderCallback callback;
    public final LocationForwarder listener = new LocationForwarder(this);

    public AppLogger(Context context, TimeRecorderCallback callback) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    /** The caller has checked the location permission. Updates arrive on the main thread. */
    @SuppressWarnings("MissingPermission")
    @Override
    public void startUpdates() {
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
                manager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0f, listener, Looper.getMainLooper());
        }
    }

    @Override
    public void stopUpdates() {
        manager.removeUpdates(listener);
    }
}
