/*
 * Handles clicks on the two buttons that TimeRecordCreateFragment.p0 wires up: id 0 checks the
 * latest location fix and sends it as a time record, and any other id rechecks Google Play
 * services with its error dialog allowed. The submit path reads the fragment's shared
 * lastLocation, locationHelper and locationUpdates, which setupMap and
 * TimeRecorderCallback.updateLocation fill in, so it relies on those having run first.
 */
package timerecord;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.jaltetec.didgah.ess.R;

import app.timerecord.TimeRecordData;
import app.network.handler.ProgressMode;
import app.dranobex.ApiCallback;

/*
    Listening to clicks on the submit and Google Play buttons
 */
public final class SubmitClickListener implements View.OnClickListener
{
    public final int id;
    public final TimeRecordCreateFragment fragment;

    public SubmitClickListener(TimeRecordCreateFragment fragment, int id)
    {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        switch (this.id)
        {
            case 0:


                TimeRecordCreateFragment fragment = this.fragment;

                // The guards can prompt the user themselves: hasLocationPermission requests the
                // permission and ensureLocationEnabled shows the location dialog, so the click
                // just ends and the user taps again later.
                if (fragment.E() == null || !fragment.hasLocationPermission() || !fragment.ensureLocationEnabled())
                    return;

                // The checks below use lastLocation as already stored, not a fix produced by this
                // call.
                fragment.requestLocation();

                // the location must not be older than ten minutes
                if (fragment.lastLocation == null || SystemClock.elapsedRealtimeNanos() - fragment.lastLocation.getElapsedRealtimeNanos() >= 600000000000L)
                {
                    // Reached when there is no fix yet or its age is 600,000,000,000 ns (600 s) or
                    // more, so a fix exactly ten minutes old is already rejected; both times use
                    // the elapsed-realtime clock, so wall-clock changes do not affect the age.
                    Toast.makeText(fragment.E(), R.string.fragment_time_record_create__submit_time_record_old_location_error_message, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Whether a fix is accurate enough is decided by TimeKeeperController, and a
                // failing fix blocks submission with its own message.
                if (!fragment.locationHelper.isAccurate(fragment.lastLocation))
                {
                    Toast.makeText(fragment.E(), R.string.fragment_time_record_create__submit_time_record_high_accuracy_error_message, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Updates stop once a fix is accepted; an error later reported to
                // timeRecorderCallback calls requestLocation, which starts them again.
                fragment.locationUpdates.stopUpdates();

                // Coordinates are narrowed from double to float, which keeps about seven
                // significant digits.
                float latitude = (float) fragment.lastLocation.getLatitude();
                float longitude = (float) fragment.lastLocation.getLongitude();
                // Stays empty unless a connected Wi-Fi network is found; in that case the access
                // point's BSSID is what goes into wifiSsid.
                String mac = "";

                if (fragment.E() != null)
                {
                    ConnectivityManager connectivityManager = (ConnectivityManager) fragment.E().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getNetworkInfo can return null, and both null and a disconnected network
                    // leave mac empty.
                    NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected())
                    {
                        WifiManager wifiManager = (WifiManager) fragment.E().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        mac = wifiManager.getConnectionInfo().getBSSID();
                    }
                }

                // Accuracy in metres is rounded up, e.g. 12.1 becomes 13, so the value sent is
                // never below the fix's reported radius.
                int accuracy = (int) Math.ceil(fragment.lastLocation.getAccuracy());

                TimeRecordData timeRecordData = new TimeRecordData();
                timeRecordData.latitude = latitude;
                timeRecordData.longitude = longitude;
                timeRecordData.wifiSsid = mac;
                timeRecordData.accuracyDistance = accuracy;

                // ApiCallback is given the record, E() twice, the progress mode and
                // timeRecorderCallback, whose onExceptionOccurred restarts location updates before
                // showing an error.
                new ApiCallback(timeRecordData, fragment.E(), ProgressMode.DISMISS_AUTOMATICALLY, fragment.E(), fragment.timeRecorderCallback).start();
                break;

            default:
                // Passing true lets checkPlayServices show the Play services error dialog for the
                // listed error codes; its boolean result is not used here.
                TimeRecordCreateFragment.checkPlayServices(this.fragment.E(), true);
                break;
        }
    }
}
