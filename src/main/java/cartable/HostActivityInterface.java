package cartable;

/**
 * Marks the activity that hosts the cartable list and its detail panes; detail screens check for
 * it before reporting back to the host.
 */
public interface HostActivityInterface {
}
