/*
 * Serializable value holding a request type with a from and to date.
 */
package app.changeshift;

import java.io.Serializable;

public final class ShiftRequestFilter implements Serializable {
    public ShiftRequestType requestType;
    public long fromDate;
    public long toDate;
}
