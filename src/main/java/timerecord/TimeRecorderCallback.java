package timerecord;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.maps.model.LatLng;

import error.ErrorInfo;
import app.error.ErrorListener;
import camera.InnRequestView;
import validation.Checks;
import app.core.TaggedHolder;
import ipc.MapParcelUtils;
import maps.RemoteMapDelegate;
import remote.CameraUpdateStub;
import remote.RemoteObject;
import util.ListUtils;

/**
 * Takes new fixes and request errors for the fragment. The fragment keeps two instances, one for
 * submission and one for location providers.
 */
public final class TimeRecorderCallback implements ErrorListener
{
    public final TimeRecordCreateFragment fragment;

    public TimeRecorderCallback(TimeRecordCreateFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onExceptionOccurred(int apiCode, ErrorInfo error)
    {
        // Updates were stopped before submitting, so they are restarted to allow another attempt.
        this.fragment.requestLocation();

        this.fragment.errorHandler.showError(this.fragment.E(), error, "TimeRecordFragmentTimeRecorderCallback.onExceptionOccurred()");
    }
    
    public void updateLocation(Location location)
    {

        // A null fix is ignored, so the last good location is kept.
        if (location == null)
            return;

        TimeRecordCreateFragment fragment = this.fragment;

        // Stored even when E() is null, so a later submit can still use it.
        fragment.lastLocation = location;

        if (fragment.E() == null || fragment.lastLocation == null)
            return;

        // The shown accuracy is truncated (12.9 m shows 12), while submission rounds up (13).
        fragment.accuracyTextView.setText(String.format(fragment.N(R.string.fragment_time_record_create__accuracy_text_view), ListUtils.formatNumber((int) fragment.lastLocation.getAccuracy())));

        if (fragment.accuracyTextView.getVisibility() == View.GONE)
            fragment.accuracyTextView.setVisibility(View.VISIBLE);

        // Without a map, only the accuracy text changes.
        if (fragment.googleMap != null)
        {
            LatLng latLng = new LatLng(fragment.lastLocation.getLatitude(), fragment.lastLocation.getLongitude());

            // build a camera update for the location with zoom level 18
            RemoteObject update;
            try
            {
                x_2 factory = InnRequestView.delegate;
                // Fails before any parcel is built if the factory delegate was never set.
                Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                Parcel parcel = factory.K();
                MapParcelUtils.writeParcelable(parcel, latLng);
                parcel.writeFloat(18.0f);
                Parcel reply = factory.d(parcel, 9);
                update = CameraUpdateStub.asInterface(reply.readStrongBinder());
                // The reply is recycled only after the binder has been read from it.
                reply.recycle();
                Checks.checkNotNull(update);
            }
            catch (RemoteException e)
            {
                // RemoteException is wrapped and thrown rather than swallowed, so a failed camera
                // update surfaces here.
                throw new RuntimeRemoteException(e);
            }

            // move the map camera with the update
            TaggedHolder googleMap = fragment.googleMap;
            try
            {
                x_2 delegate = (RemoteMapDelegate) googleMap.delegate;
                Parcel parcel = delegate.K();
                MapParcelUtils.writeStrongInterface(parcel, update);
                delegate.L(parcel, 5);
            }
            catch (RemoteException e)
            {
                throw new RuntimeRemoteException(e);
            }
        }
    }

}
