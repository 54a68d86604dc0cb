package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.Feature;

import app.workflow.ConnectionListener;

import features.TelemetryFeatures;

import serviceclient.BaseServiceClient;
import serviceclient.TelemetryOptions;

/**
 * Binds to the client telemetry service through its binder descriptor and start action.
 */
public final class TelemetryServiceClient extends BaseServiceClient {

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings commonSettings, TelemetryOptions options, ConnectionListener connectedListener, ConnectionListener connectionFailedListener) {
        super(context, looper, 270, commonSettings, connectedListener, connectionFailedListener);
        this.options = options;
    }

    @Override
    public final int getMinimumServiceVersion() {
        return 203400000;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.ALL;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        // An in-process object of the proxy type is used as is. Otherwise the remote binder is
        // wrapped in a new proxy with version 1.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        // The "api" entry is added only for a non-null apiName, so the bundle may be empty.
        TelemetryOptions o = this.options;
        Bundle bundle = new Bundle();
        String apiName = o.apiName;
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    /**
     * Set once in the constructor and read when the request extras are built.
     */
    public final TelemetryOptions options;

}
