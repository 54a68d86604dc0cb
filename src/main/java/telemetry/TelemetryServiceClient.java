/*
 * Binds to the client telemetry service. The constructor passes 270 to GmsClient, and the
 * overrides supply the minimum APK version, the service descriptor, the start action and the
 * request extras. createServiceInterface turns the returned binder into a TelemetryServiceProxy.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zad;

public final class TelemetryServiceClient extends GmsClient {

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings commonSettings, TelemetryLoggingOptions options, ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, commonSettings, connectedListener, connectionFailedListener);
        // options is assigned after super returns, so it is still null while the GmsClient
        // constructor runs.
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zad.zab;
    }

    @Override
    public final String getServiceDescriptor() {
        // The same descriptor string is used again in createServiceInterface to query and wrap the
        // binder.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // If the binder is local and already returns a matching proxy, that object is reused;
        // otherwise a new proxy wraps the remote binder with version 1.
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        // The "api" entry is added only for a non-null api name, so the bundle may be empty.
        return this.options.zaa();
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    public final TelemetryLoggingOptions options;

}
