/*
 * Serializable bundle of a shift pattern's title, subtitle and items, which
 * WorkShiftPatternFragment reads from its arguments.
 */
package app.shift;

import java.io.Serializable;
import java.util.ArrayList;

public final class WorkShiftPattern implements Serializable {
    public String title;
    public String subtitle;
    public ArrayList items;
}
