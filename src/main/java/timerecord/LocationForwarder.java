/*
 * Forwards each location fix reported to this LocationListener to the updateLocation method of the
 * callback held by the given AppLogger. Provider enable, disable and status events are ignored.
 */
package timerecord;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import location.AppLogger;

public final class LocationForwarder implements LocationListener
{
    public final AppLogger client;

    public LocationForwarder(AppLogger client)
    {
        this.client = client;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // The callback is read from the client on every fix rather than cached here.
        TimeRecorderCallback callback = client.callback;
        callback.updateLocation(location);
    }
    
    @Override
    public void onProviderDisabled(String provider)
    {
    }
    
    @Override
    public void onProviderEnabled(String provider)
    {
    }
    
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
}
