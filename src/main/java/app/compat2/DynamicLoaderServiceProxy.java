/*
 * Binder proxy whose methods each send a call to a remote object and return the IObjectWrapper it
 * replies with. Every method takes a parcel from K and writes the stub wrapper, a name and more
 * arguments. It then passes the parcel to c together with a per-method number and reads a strong
 * binder from the reply. The methods differ only in the arguments they write and that number, so
 * the order of writes is the contract with the receiving side.
 */
package app.compat2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zzc;

public final class DynamicLoaderServiceProxy extends x_2 {

    public DynamicLoaderServiceProxy(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }

    public final IObjectWrapper newSession(IObjectWrapper stub, String name, int value) throws RemoteException {
        Parcel parcel = K();
        zzc.zzf(parcel, stub);
        parcel.writeString(name);
        parcel.writeInt(value);
        Parcel reply = c(parcel, 2);
        // A null binder in the reply gives a null result from asInterface. The reply is recycled
        // only after the binder is read, because recycling first would drop its data.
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
        Parcel reply = c(parcel, 8);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper newSessionAlt(IObjectWrapper stub, String name, int value) throws RemoteException {
        Parcel parcel = K();
        zzc.zzf(parcel, stub);
        parcel.writeString(name);
        parcel.writeInt(value);
        Parcel reply = c(parcel, 4);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper newSessionWithFlag(IObjectWrapper stub, String name, boolean flag, long longValue) throws RemoteException {
        Parcel parcel = K();
        zzc.zzf(parcel, stub);
        parcel.writeString(name);
        // The flag goes as an int, 1 for true and 0 for false, followed by the long.
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(longValue);
        Parcel reply = c(parcel, 7);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
