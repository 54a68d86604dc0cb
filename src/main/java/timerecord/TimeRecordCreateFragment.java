/*
 * Tracks the device location for a time-record screen, showing it on a Google map when Play
 * services are available, and lets the user submit the current fix. setupMap is the central step:
 * it chooses the LocationUpdates source, shows or hides the map fragment, and is rerun after the
 * location-settings screen (request code 2), after a permission request and from the location
 * dialog's buttons. Fixes flow from the chosen source into mapTimeRecorderCallback.updateLocation,
 * which stores lastLocation for SubmitClickListener to validate and send. Location updates are
 * stopped in f0 and once the submit checks pass.
 */
package timerecord;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.ess.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import app.attachment.ListDialogFragment;
import app.attachment.PermissionFragment;
import app.ess.error.ServerErrorMessageResolver;
import location.AppLogger;
import androidx.core.content.PermissionChecker;
import app.timekeeper.TimeKeeperController;

/*
    fragment for recording time of the user
* */
public class TimeRecordCreateFragment extends PermissionFragment implements OnMapReadyCallback
{
    /**
     * Used by TimeRecorderCallback.onExceptionOccurred to present API errors.
     */
    public final ServerErrorMessageResolver errorHandler = new ServerErrorMessageResolver();
    /**
     * Handed to ApiCallback by SubmitClickListener, so submission errors come back through it.
     */
    public final TimeRecorderCallback timeRecorderCallback = new TimeRecorderCallback(this);
    /**
     * Given to the location sources created in setupMap; both callbacks point back at this
     * fragment, so a fix reaching either one writes the same lastLocation.
     */
    public final TimeRecorderCallback mapTimeRecorderCallback = new TimeRecorderCallback(this);
    /**
     * These views are bound in p0 before setupMap runs, because setupMap and the callbacks change
     * their text and visibility.
     */
    public TextView accuracyTextView;
    public TextView emptyMapTextView;

    public Button installPlayServicesButton;
    public Button submitButton;

    /**
     * Assigned only in setupMap; requestLocation and f0 call it without a null check.
     */
    public LocationUpdates locationUpdates;
    /**
     * Set in p0 and used by SubmitClickListener to judge whether a fix is accurate enough.
     */
    public TimeKeeperController locationHelper;
    /**
     * Stays null until initMap runs with permission granted; updateLocation moves the camera only
     * when it is set.
     */
    public GoogleMap googleMap;

    /**
     * Written by TimeRecorderCallback.updateLocation and read by SubmitClickListener, which
     * rejects it when missing, ten minutes old or inaccurate.
     */
    public Location lastLocation;

    /**
     * Returns true only for SUCCESS; a null context or any other result gives false, and only the
     * four listed codes can show the error dialog, and only when showDialog is true.
     */
    public static boolean checkPlayServices(FragmentActivity context, boolean showDialog)
    {
        if (context != null)
        {
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);

            switch (resultCode)
            {
                case ConnectionResult.SUCCESS:
                    return true;

                case ConnectionResult.SERVICE_MISSING:
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                case ConnectionResult.SERVICE_DISABLED:
                case ConnectionResult.SERVICE_INVALID:
                    if (showDialog)
                    {
                        // getErrorDialog can return null, hence the check before showing it.
                        Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(context, resultCode, 0, null);
                        if (errorDialog != null)
                            errorDialog.show();
                    }
                    break;
            }
        }

        return false;
    }

    @Override
    public void onPermissionsHandled()
    {
        // Without E() there is nothing to call finish on, so the method returns.
        if (this.E() == null)
            return;

        this.E().finish();
    }

    @Override
    public void performPermissionRequest(int requestCode, String[] permissions)
    {
        // Ignores the request code and permissions and reruns setupMap, which checks the
        // permission again itself.
        this.setupMap();
    }

    public boolean hasLocationPermission()
    {
        Activity parent = this.E();
        if (parent == null)
            return false;

        // Not a pure check: a missing fine-location permission is also requested with code 3, and
        // false is returned so callers just stop.
        if (PermissionChecker.checkSelfPermission(this.E(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            this.requestPermissions(
                    3,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION});
            return false;
        }

        return true;
    }

    public void requestLocation()
    {
        if (this.E() == null)
            return;

        // Both checks can prompt the user; updates start only with the permission granted and
        // location switched on.
        if (!this.hasLocationPermission() || !this.ensureLocationEnabled())
            return;

        this.locationUpdates.startUpdates();
    }

    public void setupMap()
    {
        if (this.E() == null)
            return;

        { // block for keeping scope of support_map_fragment
            SupportMapFragment support_map_fragment =
                    (SupportMapFragment) this.F().findFragmentById(R.id.fragment_time_record_create__support_map_fragment);

            // Records whether the Play services branch ran; later it decides between requesting
            // the map and falling back to AppLogger.
            boolean useMap = false;

            if (support_map_fragment != null)
            {
                if (checkPlayServices(this.E(), false))
                {
                    // With Play services present, a new g_2 built over mapTimeRecorderCallback
                    // becomes the update source.
                    this.locationUpdates = new androidx.fragment.app.g_2(this.E(), this.mapTimeRecorderCallback);
                    useMap = true;

                    // show the map fragment
                    FragmentManager fragmentManager = this.F();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    FragmentManager attachedManager = support_map_fragment.getParentFragmentManager();
                    if (attachedManager != null && attachedManager != transaction.q)
                        throw new IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment "
                                + support_map_fragment.toString() + " is already attached to a FragmentManager.");
                    transaction.show(support_map_fragment);
                    transaction.e(false);

                    // With the map shown, submitting is offered and the no-map text and install
                    // button are hidden.
                    this.submitButton.setVisibility(View.VISIBLE);
                    this.emptyMapTextView.setVisibility(View.GONE);
                    this.installPlayServicesButton.setVisibility(View.GONE);

                }
                else
                {
                    // Without Play services an AppLogger on the application context supplies
                    // fixes, the map is hidden and the install button shown; the submit button's
                    // visibility is left as it is.
                    this.locationUpdates = new AppLogger(this.E().getApplicationContext(), this.mapTimeRecorderCallback);
                    this.emptyMapTextView.setVisibility(View.VISIBLE);
                    this.installPlayServicesButton.setVisibility(View.VISIBLE);

                    // hide the map fragment
                    FragmentManager fragmentManager = this.F();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    FragmentManager attachedManager = support_map_fragment.getParentFragmentManager();
                    if (attachedManager != null && attachedManager != transaction.q)
                        throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                                + support_map_fragment.toString() + " is already attached to a FragmentManager.");
                    transaction.hide(support_map_fragment);
                    transaction.e(false);

                    // With no map to wait for, updates start right away and the map-only steps
                    // below are skipped.
                    this.requestLocation();
                    return;
                }
            }

            // Reached with the map in use, or when the layout has no map fragment, in which case
            // useMap stays false.
            if (!this.hasLocationPermission() || !this.ensureLocationEnabled())
                return;

            if (useMap)
            {
                if (this.locationUpdates == null)
                    this.locationUpdates = new androidx.fragment.app.g_2(this.E(), this.mapTimeRecorderCallback);

                // request the map; this fragment receives it in initMap
                if (Looper.getMainLooper() != Looper.myLooper())
                    throw new IllegalStateException("getMapAsync must be called on the main thread.");

                // The map arrives in onMapReady, which calls initMap, and initMap starts location
                // updates, so in the map case updates begin only once the map exists.
                support_map_fragment.getMapAsync(this);
            }
            else if (this.locationUpdates == null)
                this.locationUpdates = new AppLogger(this.E().getApplicationContext(), this.mapTimeRecorderCallback);
        }
    }

    public boolean ensureLocationEnabled()
    {
        if (this.E() == null)
            return false;

        if (this.isLocationEnabled())
            return true;

        // show the dialog only if it is not already shown
        if (this.E().getSupportFragmentManager().findFragmentByTag("gps_permission_dialog_tag") == null)
        {
            ListDialogFragment dialogFragment = new ListDialogFragment();
            // Cancelable is turned off on the fragment and, when one exists, on its dialog, so the
            // user has to choose a button.
            dialogFragment.setCancelable(false);
            Dialog dialog = dialogFragment.getDialog();
            if (dialog != null)
                dialog.setCancelable(false);
            // Resource ids supply the title and message, so the matching string fields are
            // cleared.
            dialogFragment.titleRes = R.string.fragment_time_record_create__dialog_gps_permission_title;
            dialogFragment.title = null;
            dialogFragment.messageRes = R.string.fragment_time_record_create__dialog_gps_permission_message;
            dialogFragment.message = null;

            String positiveText = this.N(R.string.fragment_time_record_create__dialog_gps_permission_button_positive);
            dialogFragment.positiveText = positiveText;
            // Ids 0 and 1 select the positive and negative behaviour in GpsDialogClickListener.
            dialogFragment.positiveListener = new GpsDialogClickListener(this, 0);

            String negativeText = this.N(R.string.fragment_time_record_create__dialog_gps_permission_button_negative);
            dialogFragment.negativeText = negativeText;
            dialogFragment.negativeListener = new GpsDialogClickListener(this, 1);

            // show dialog
            dialogFragment.J0(this.E().getSupportFragmentManager(), "gps_permission_dialog_tag");
        }

        // Returns false even when the dialog is shown; its buttons continue the flow through
        // setupMap.
        return false;
    }

    /*
        Checking whether location is enabled
     */
    public boolean isLocationEnabled()
    {
        if (this.E() != null)
        {
            LocationManager locationManager = (LocationManager) this.E().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

            // From API 28 a single system-wide switch is queried; older versions count location as
            // on when either the network or the GPS provider is enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                return locationManager.isLocationEnabled();

            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        return false;
    }

    /** The map fragment hands its map here; the map is configured before location starts. */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Configuring the map and starting location both happen in initMap.
        this.initMap(googleMap);
    }

    @SuppressWarnings("MissingPermission")
    public void initMap(GoogleMap googleMap)
    {
        if (this.E() == null)
            return;

        // setMyLocationEnabled needs fine-location permission, so without it the map is left
        // unconfigured and googleMap stays null.
        if (PermissionChecker.checkSelfPermission(this.E(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        this.googleMap = googleMap;

        // a normal map with the own-location layer; the user cannot pan, zoom or recentre it
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.googleMap.setMyLocationEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setScrollGesturesEnabled(false);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(false);

        // Updates start only after googleMap is set, so updateLocation can move the camera from
        // the first fix onward.
        this.requestLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Code 2 comes from the location-settings intent and reruns setupMap whatever the result;
        // for code 3, hasLocationPermission requests the permission again if it is still missing,
        // and finish is then called on E().
        switch (requestCode)
        {
            case 2:
                this.setupMap();
                break;
            case 3:
                if (this.hasLocationPermission())
                    this.setupMap();
                else if (this.E() != null)
                    this.E().finish();
                break;
        }
    }

    @Override
    public void a0(Bundle savedInstanceState)
    {
        super.a0(savedInstanceState);

        this.B0();
    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false means the container only supplies layout parameters and the view is not
        // added to it here.
        return inflater.inflate(R.layout.fragment_time_record_create, container, false);
    }

    @Override
    public void p0(View view, Bundle savedInstanceState)
    {
        super.p0(view, savedInstanceState);

        this.accuracyTextView = view.findViewById(R.id.fragment_time_record_create__accuracy_text_view);
        this.emptyMapTextView = view.findViewById(R.id.fragment_time_record_create__empty_map_text_view);
        this.installPlayServicesButton = view.findViewById(R.id.fragment_time_record_create__button_update_install_google_play);
        this.submitButton = view.findViewById(R.id.fragment_time_record_create__button_submit_request);
        // Fetched before setupMap so SubmitClickListener has it whenever submit can be pressed.
        this.locationHelper = TimeKeeperController.forApplication(this.t0().getApplication());

        // Runs after the views above are bound, because it changes their visibility.
        this.setupMap();

        if (this.E() != null)
            this.submitButton.setOnClickListener(new SubmitClickListener(this, 0));

        // Id 1 sends this button's clicks to the Play services check.
        this.installPlayServicesButton.setOnClickListener(new SubmitClickListener(this, 1));

    }

    @Override
    public void m0(Bundle outState)
    {
        // Only non-empty accuracy text is saved under key_accuracy_text; q0 restores it.
        if (!TextUtils.isEmpty(this.accuracyTextView.getText()))
            outState.putString("key_accuracy_text", this.accuracyTextView.getText().toString());
    }

    @Override
    public void q0(Bundle savedInstanceState)
    {
        super.q0(savedInstanceState);

        if (savedInstanceState != null)
        {
            // When the key is absent, getString gives null, the text stays empty and the
            // visibility check below is skipped.
            this.accuracyTextView.setText(savedInstanceState.getString("key_accuracy_text"));

            if (!TextUtils.isEmpty(this.accuracyTextView.getText()) && this.accuracyTextView.getVisibility() == View.GONE)
                this.accuracyTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void f0()
    {
        // Relies on setupMap having assigned locationUpdates.
        this.locationUpdates.stopUpdates();

        super.f0();
    }
}
