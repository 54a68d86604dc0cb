/*
 * Carries the Throwable of a failed result; toString reads FAILURE (msg) for the message msg, or
 * FAILURE (null) when the message is null.
 */
package app.work;

import com.google.android.gms.internal.measurement.c5_2;

public final class Failure extends c5_2 {
    public final Throwable throwable;

    public Failure(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "FAILURE (" + this.throwable.getMessage() + ")";
    }
}
