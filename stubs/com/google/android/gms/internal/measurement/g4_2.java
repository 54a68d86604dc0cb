package com.google.android.gms.internal.measurement;

/**
 * Stand-in: library state holders the shrinker merged under this name (Play services' task call
 * builder: features a_3, auto-resolve flag b, call c; a preference adapter's update state), as the
 * plain fields the inlined library code reads and writes.
 */
public class g4_2 {
    public Object a_3;
    public boolean b;
    public Object c;
}
