/*
 * Builds, once at class load, a table indexed by CartableType ordinal that gives the five mission
 * cartable types the values 1 to 5.
 */
package app.mission;

import cartable.CartableType;

/**
 * Maps cartable types to the case indexes of a switch over them.
 */
public abstract class MissionStateSwitchMap {

    /**
     * Sized to the number of CartableType constants; every slot not set below stays 0.
     */
    public static final int[] CARTABLE_TYPE_SWITCH_MAP = new int[CartableType.values().length];

    static {
        // Each assignment is guarded on its own, so a NoSuchFieldError for one constant leaves
        // only that slot 0.
        try {
            CARTABLE_TYPE_SWITCH_MAP[CartableType.MISSION_INCOMING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CARTABLE_TYPE_SWITCH_MAP[CartableType.MISSION_OUTGOING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CARTABLE_TYPE_SWITCH_MAP[CartableType.MISSION_FORWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CARTABLE_TYPE_SWITCH_MAP[CartableType.MISSION_ARCHIVED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CARTABLE_TYPE_SWITCH_MAP[CartableType.MISSION_EXPIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
