/*
 * Holds the resource id of the string that discoverComponents compares metadata values against.
 */
package startup;

public abstract class StartupResourceIds {
    public static final int androidx_startup = 2132017254;
}
