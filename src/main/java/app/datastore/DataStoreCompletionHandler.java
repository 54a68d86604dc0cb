/*
 * Completion handler whose behaviour depends on kind. Kind 0 copies a job's outcome into a
 * DataStoreData future: success sets the job's completed value, a CancellationException marks the
 * future cancelled and tries to cancel the wrapped future, and any other throwable becomes its
 * exception. Any other kind handles the end of a store's scope: it notifies the StoreActor, closes
 * the update queue, then drains it and completes each pending update's ack with a failure.
 */
package app.datastore;

import androidx.fragment.app.g_2;

import channels.QueueFailure;
import channels.UpdateQueue;

import core.UnitValue;

import functions.SingleArgFunction;

import futures.DataStoreData;
import futures.FutureHandle;

import jobs.DeferredResult;
import jobs.FailureState;
import jobs.ResultJob;

import lambdas.BaseLambda;

import store.PendingUpdate;
import store.StoreActor;

import java.util.concurrent.CancellationException;

public final class DataStoreCompletionHandler extends BaseLambda implements SingleArgFunction {

    /**
     * 0 selects the future-bridging branch and any other value the queue shutdown branch; the
     * runtime types of primary and secondary depend on it.
     */
    public final int kind;

    public final Object primary;

    public final Object secondary;

    public DataStoreCompletionHandler(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i == 0) {
            Throwable th = (Throwable) obj;
            DataStoreData dataStoreData = (DataStoreData) this.primary;
            // A null throwable means the job completed normally.
            if (th != null) {
                if (th instanceof CancellationException) {
                    dataStoreData.cancelled = true;
                    FutureHandle future = dataStoreData.future;
                    // With no wrapped future, or when its cancel returns false, the fields are
                    // left untouched.
                    if (future == null || !future.delegate.cancel(true)) {
                        return UnitValue.INSTANCE;
                    }
                    // The references are cleared only after the wrapped future has actually been
                    // cancelled.
                    dataStoreData.tag = null;
                    dataStoreData.future = null;
                    dataStoreData.cancellation = null;
                } else {
                    dataStoreData.setException(th);
                }
            } else {
                dataStoreData.set(((ResultJob) this.secondary).getCompletedValue());
            }
            return UnitValue.INSTANCE;
        } else {
            Throwable th = (Throwable) obj;
            ((StoreActor) this.primary).onCompleted(th);
            // secondary carries the update queue in its r field; the queue is closed with the same
            // cause before draining.
            UpdateQueue queue = (UpdateQueue) ((g_2) this.secondary).r;
            queue.close(th, false);
            // Fail every update still waiting in the queue.
            while (true) {
                Object k = queue.poll();
                // A QueueFailure returned by poll is treated like an empty queue and ends the
                // loop.
                if (k instanceof QueueFailure) {
                    k = null;
                }
                PendingUpdate pendingUpdate = (PendingUpdate) k;
                if (pendingUpdate == null) {
                    return UnitValue.INSTANCE;
                }
                DeferredResult ack = pendingUpdate.ack;
                Throwable th2 = th;
                // A null cause still fails the pending updates, in that case with a
                // CancellationException.
                if (th2 == null) {
                    th2 = new CancellationException("DataStore scope was cancelled before updateData could complete");
                }
                ack.completeWith(new FailureState(th2, false));
            }
        }
    }
}
