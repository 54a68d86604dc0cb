/*
 * Receives results for TimeRecordCreateFragment: location fixes arrive through updateLocation and
 * API errors through onExceptionOccurred. A fix is stored as the fragment's lastLocation, shown as
 * an accuracy figure and, once the map is ready, used to move the map camera. Errors restart
 * location updates through requestLocation before errorHandler shows them.
 */
package timerecord;

import android.location.Location;
import android.view.View;

import com.jaltetec.didgah.ess.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import error.ErrorInfo;
import app.error.ErrorListener;
import util.ListUtils;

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
        // SubmitClickListener stops updates before sending, so restarting here keeps fixes
        // arriving after a failed submission.
        this.fragment.requestLocation();

        this.fragment.errorHandler.showError(this.fragment.E(), error, "TimeRecordFragmentTimeRecorderCallback.onExceptionOccurred()");
    }
    
    public void updateLocation(Location location)
    {

        if (location == null)
            return;

        TimeRecordCreateFragment fragment = this.fragment;

        // Stored before the E() check, so SubmitClickListener sees the newest fix even when E() is
        // null and no view is updated.
        fragment.lastLocation = location;

        if (fragment.E() == null || fragment.lastLocation == null)
            return;

        // Accuracy is truncated to whole metres for display, e.g. 12.9 shows as 12, while the
        // submitted value is rounded up to 13.
        fragment.accuracyTextView.setText(String.format(fragment.N(R.string.fragment_time_record_create__accuracy_text_view), ListUtils.formatNumber((int) fragment.lastLocation.getAccuracy())));

        if (fragment.accuracyTextView.getVisibility() == View.GONE)
            fragment.accuracyTextView.setVisibility(View.VISIBLE);

        // Before initMap sets googleMap, a fix only updates the accuracy text.
        if (fragment.googleMap != null)
        {
            LatLng latLng = new LatLng(fragment.lastLocation.getLatitude(), fragment.lastLocation.getLongitude());

            // move the map camera to the location with zoom level 18
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 18.0f);
            fragment.googleMap.animateCamera(update);
        }
    }

}
