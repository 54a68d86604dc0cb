/*
 * Holds a single fixed integer id, view_tree_saved_state_registry_owner.
 */
package app.lifecycle;

public abstract class ResourceIds
{
    public static final int view_tree_saved_state_registry_owner = 2131429216;
}
