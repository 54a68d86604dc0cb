/*
 * Holds a single generated integer resource identifier named dataBinding.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int dataBinding = 2131427542;
}
