/*
 * Sends a TelemetryData record through the shared API manager and returns a pending task for the
 * outcome. The call object bundles a dispatcher that targets the data with the client-telemetry
 * feature. The task source is registered with the manager first, and then the call is posted to
 * the manager's handler as message 4.
 */
package telemetry;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.measurement.g4_2;

import java.util.concurrent.atomic.AtomicInteger;

import app.core.TaggedHolder;
import app.core2.MultiTypeWrapper;

import app.workflow.ApiCallRunner;
import app.workflow.ApiManager;
import app.workflow.QueuedApiCall;

import remotework.ModeDispatcher;

import apiclient.ApiClientKey;
import apiclient.ApiOptions;
import apiclient.ApiSettings;
import apiclient.BaseApiClient;

import builder.ClientBuilder;

import features.TelemetryFeatures;

import tasks.PendingTask;
import tasks.PendingTaskSource;

public final class TelemetryClient extends BaseApiClient {

    public TelemetryClient(Context context, TaggedHolder api, ApiOptions options, ApiSettings settings) {
        super(context, api, options, settings);
    }

    public final PendingTask sendTelemetry(TelemetryData serverTelemetryData) {
        ModeDispatcher modeDispatcher = new ModeDispatcher(18);
        Feature[] features = {TelemetryFeatures.CLIENT_TELEMETRY};
        modeDispatcher.target = new MultiTypeWrapper(4, serverTelemetryData);
        g4_2 apiCall = new g4_2();
        apiCall.c = modeDispatcher;
        apiCall.a_3 = features;
        apiCall.b = false;

        PendingTaskSource taskCompletionSource = new PendingTaskSource();
        ApiManager apiManager = this.apiManager;
        // Registration happens before the message is posted, so the manager holds the source
        // before the queued call is handled.
        apiManager.registerTask(taskCompletionSource, 0, this);

        ApiCallRunner controllerRegister = new ApiCallRunner(apiCall, taskCompletionSource, apiKey);
        AtomicInteger atomicInteger = apiManager.requestCounter;
        Handler handler = apiManager.handler;
        // The call is stamped with the request counter's current value; the counter is not
        // incremented here.
        QueuedApiCall registerUseCase = new QueuedApiCall(controllerRegister, atomicInteger.get(), this);
        handler.sendMessage(handler.obtainMessage(4, registerUseCase));

        return taskCompletionSource.task;
    }

    /**
     * Static API descriptor named ClientTelemetry.API, built from a ClientBuilder and a new
     * ApiClientKey.
     */
    public static final TaggedHolder API = new TaggedHolder("ClientTelemetry.API", new ClientBuilder(3), new ApiClientKey());

}
