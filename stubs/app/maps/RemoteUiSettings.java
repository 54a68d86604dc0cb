package app.maps;

import android.os.IBinder;

/** Stand-in: play-services-maps' obfuscated UI settings delegate proxy (see RemoteMapDelegate). */
public class RemoteUiSettings extends com.google.android.gms.internal.measurement.x_2 {
    public RemoteUiSettings(IBinder remote, String descriptor, int classId) {
        super(remote, descriptor, classId);
    }
}
