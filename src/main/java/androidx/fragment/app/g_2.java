package androidx.fragment.app;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import timerecord.LocationUpdates;
import timerecord.TimeRecorderCallback;

/**
 * The app's merged holder under the shrunk name its users import. Three roles:
 * - a four-value holder (p, q, r, s: request arguments, crypto objects, a queue or handler);
 * - a view binding of a root and four views, kept in p, q, r, s and under the names the screens read
 *   (actionButton = p, stateView = q, mainView = r, infoView = s);
 * - the time record screen's Play services location source (fused updates to the callback).
 */
public final class g_2 implements LocationUpdates, LocationListener {

    /** Fix interval of the fused location updates, in milliseconds. */
    public static final long UPDATE_INTERVAL = 5000L;

    public Object p;
    public Object q;
    public Object r;
    public Object s;

    public final View actionButton;
    public final View stateView;
    public final View mainView;
    public final View infoView;

    public final FusedLocationProviderClient client;
    public final TimeRecorderCallback callback;

    public g_2() {
        this(null, null, null, null, null);
    }

    /** A binding: root is the layout's root, the four views follow in the binding's order. */
    public g_2(View root, View p, View q, View r, View s) {
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.actionButton = p;
        this.stateView = q;
        this.mainView = r;
        this.infoView = s;
        this.client = null;
        this.callback = null;
    }

    /** Location updates for the activity; each fix goes to callback. */
    public g_2(Activity activity, TimeRecorderCallback callback) {
        this.actionButton = null;
        this.stateView = null;
        this.mainView = null;
        this.infoView = null;
        this.client = LocationServices.getFusedLocationProviderClient(activity);
        this.callback = callback;
    }

    /** The caller has checked the location permission. Updates arrive on the main thread. */
    @SuppressWarnings("MissingPermission")
    @Override
    public void startUpdates() {
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL).build();
        client.requestLocationUpdates(request, this, Looper.getMainLooper());
    }

    @Override
    public void stopUpdates() {
        client.removeLocationUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        callback.updateLocation(location);
    }
}
