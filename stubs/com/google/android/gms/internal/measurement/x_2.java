package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Bridge: Play services' binder proxy base (internal zza) under its shrunk name: g the remote
 * binder, h its descriptor, K() a request parcel, c()/d() a call with reply, L() a call without.
 */
public class x_2 extends com.google.android.gms.internal.maps.zza {
    public final IBinder g;
    public final String h;

    /** classId is the number the shrinker added when it merged several proxies into this one. */
    public x_2(IBinder remote, String descriptor, int classId) {
        super(remote, descriptor);
        g = remote;
        h = descriptor;
    }

    public final Parcel K() {
        return zza();
    }

    public final Parcel c(Parcel data, int code) throws RemoteException {
        return zzJ(code, data);
    }

    public final Parcel d(Parcel data, int code) throws RemoteException {
        return zzJ(code, data);
    }

    public final void L(Parcel data, int code) throws RemoteException {
        zzc(code, data);
    }
}
