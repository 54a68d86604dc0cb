/*
 * Binder proxy for the client telemetry service; it only passes binder, descriptor and version on
 * to x_2.
 */
package telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.x_2;

public final class TelemetryServiceProxy extends x_2 {
    public TelemetryServiceProxy(IBinder iBinder, String interfaceDescriptor, int version) {
        super(iBinder, interfaceDescriptor, version);
    }

}
