package measurement.api;

import android.net.Uri;
import android.view.InputEvent;

import concurrent.ResultFuture;

import coroutines.DispatcherHolder;
import coroutines.ScopeBuilder;

import futures.FutureConverter;

import workflow.AttributionWorkflow;
import workflow.TriggerWorkflow;

import requests.DeletionRequest;
import requests.MeasurementService;
import requests.SourceRegistrationRequest;
import requests.WebSourceRequest;
import requests.WebTriggerRequest;

/**
 * Client for the measurement registration APIs.
 */
public final class MeasurementClient {
    public final MeasurementService measurementService;

    public MeasurementClient(MeasurementService measurementService) {
        this.measurementService = measurementService;
    }

    public ResultFuture getStatus() {
        return FutureConverter.toFuture(
                ScopeBuilder.async(
                        ScopeBuilder.createScope(DispatcherHolder.dispatcher),
                        new StatusTask(this, null, 0)));
    }

    /**
     * Register attribution source.
     * @param attributionSource - Source attribution {@link Uri}
     * @param inputEvent - The InputEvent associated with the user interaction.
     */
    public ResultFuture registerAttributionSource(
            Uri attributionSource, InputEvent inputEvent) {
        return FutureConverter.toFuture(
                ScopeBuilder.async(
                        ScopeBuilder.createScope(DispatcherHolder.dispatcher),
                        new AttributionWorkflow(
                                this, attributionSource, inputEvent, null, 2)));
    }

    /** Registers a trigger asynchronously. */
    public ResultFuture registerTrigger(Uri trigger) {
        return FutureConverter.toFuture(
                ScopeBuilder.async(
                        ScopeBuilder.createScope(DispatcherHolder.dispatcher),
                        new TriggerWorkflow(
                                this, trigger, null, 4)));
    }

    public ResultFuture registerWebSource(
            WebSourceRequest request) {
        // always fails with a NullPointerException
        throw null;
    }

    public ResultFuture registerWebTrigger(
            WebTriggerRequest request) {
        // always fails with a NullPointerException
        throw null;
    }

    public ResultFuture registerSource(
            SourceRegistrationRequest request) {
        // always fails with a NullPointerException
        throw null;
    }

    public ResultFuture deleteRegistrations(
            DeletionRequest deletionRequest) {
        // always fails with a NullPointerException
        throw null;
    }
}
