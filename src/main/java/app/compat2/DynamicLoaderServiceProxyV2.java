/*
 * Second binder proxy with the same call pattern as DynamicLoaderServiceProxy, but both of its
 * methods also write a callback wrapper after the stub, name and int. The two methods write
 * identical arguments and differ only in the number passed to c with the parcel, 2 against 3.
 */
package app.compat2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zzc;

public final class DynamicLoaderServiceProxyV2
extends x_2 {
    public DynamicLoaderServiceProxyV2(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }

    public final IObjectWrapper newSession(IObjectWrapper stub, String name, int value, IObjectWrapper callback) throws RemoteException {
        Parcel parcel = K();
        zzc.zzf(parcel, stub);
        parcel.writeString(name);
        parcel.writeInt(value);
        // The callback goes last, after the int, so the receiving side must read it in that
        // position.
        zzc.zzf(parcel, callback);
        Parcel reply = c(parcel, 2);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper newSessionWithCallback(IObjectWrapper stub, String name, int value, IObjectWrapper callback) throws RemoteException {
        Parcel parcel = K();
        zzc.zzf(parcel, stub);
        parcel.writeString(name);
        parcel.writeInt(value);
        zzc.zzf(parcel, callback);
        Parcel reply = c(parcel, 3);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
