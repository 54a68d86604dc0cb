package app.maps;

import android.os.IBinder;

/**
 * Stand-in: play-services-maps' obfuscated remote map delegate proxy, held by TaggedHolder kind 3,
 * which the app never creates (its maps go through SupportMapFragment).
 */
public class RemoteMapDelegate extends com.google.android.gms.internal.measurement.x_2 {
    public RemoteMapDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
    }
}
