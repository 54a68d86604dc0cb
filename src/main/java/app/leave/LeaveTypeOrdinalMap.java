/*
 * Gives each of the five leave cartable types a case number from 1 to 5 in a table indexed by
 * CartableType ordinal, for switch dispatch, and all other types keep 0. Each entry sits in its
 * own try block, so a constant missing at run time leaves only its own slot at 0.
 */
package app.leave;

import cartable.CartableType;

public abstract class LeaveTypeOrdinalMap {

    // Switch indices for the leave cartable types
    public static final int[] $SwitchMap$cartable$CartableType = new int[CartableType.values().length];

    static {
        try {
            $SwitchMap$cartable$CartableType[CartableType.LEAVE_INCOMING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cartable$CartableType[CartableType.LEAVE_OUTGOING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cartable$CartableType[CartableType.LEAVE_FORWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cartable$CartableType[CartableType.LEAVE_ARCHIVED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cartable$CartableType[CartableType.LEAVE_EXPIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
