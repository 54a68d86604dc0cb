package timerecord;

/* Provides start and stop updates methods */
public interface LocationUpdates
{
    /* Starts updates */
    void startUpdates();

    /* Stops updates */
    void stopUpdates();
}
