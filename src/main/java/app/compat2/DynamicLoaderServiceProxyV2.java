package app.compat2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import app.dynamic.CameraUpdate;
import app.dynamic.CameraUpdateStub;
import app.parcel.ParcelUtils;

/**
 * This interface differs from DynamicLoaderServiceProxy. Here code 2 also carries a callback
 * binder, so these codes cannot be swapped with the other class.
 */
public final class DynamicLoaderServiceProxyV2
extends x_2 {
    public DynamicLoaderServiceProxyV2(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }

    public final CameraUpdate newSession(CameraUpdateStub stub, String name, int value, CameraUpdateStub callback) throws RemoteException {
        Parcel parcel = K();
        ParcelUtils.writeInterface(parcel, stub);
        parcel.writeString(name);
        parcel.writeInt(value);
        ParcelUtils.writeInterface(parcel, callback);
        Parcel reply = c(parcel, 2);
        CameraUpdate result = CameraUpdateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final CameraUpdate newSessionWithCallback(CameraUpdateStub stub, String name, int value, CameraUpdateStub callback) throws RemoteException {
        Parcel parcel = K();
        ParcelUtils.writeInterface(parcel, stub);
        parcel.writeString(name);
        parcel.writeInt(value);
        ParcelUtils.writeInterface(parcel, callback);
        // Transaction 3 takes the same arguments as 2. Only the code tells the remote side which
        // call is made.
        Parcel reply = c(parcel, 3);
        CameraUpdate result = CameraUpdateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
