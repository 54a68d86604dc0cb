/*
 * One entry of a shift pattern, with its start and end minutes, note, description and count;
 * instances sort in ascending sortKey order, for example 2 before 5.
 */
package app.shift;

import java.io.Serializable;

public final class ShiftPatternDetail implements Serializable, Comparable<ShiftPatternDetail> {
    public int sortKey;
    public int index;
    public String note;
    public int startMinute;
    public String description;
    public int endMinute;
    public int count;

    @Override
    public final int compareTo(ShiftPatternDetail detail) {
        return this.sortKey - detail.sortKey;
    }
}
