package app.state;

/** Stand-in: a library state holder (internal) switched active by DispatchRunnable kind 11, which nothing in the app posts. */
public interface StateHolder {
    void setActive(boolean active);
}
