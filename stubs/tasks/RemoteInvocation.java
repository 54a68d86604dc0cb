package tasks;

/**
 * Stand-in: Play services' remote call and await-latch callbacks as MultiTypeWrapper implements them
 * (kinds 4 and 10: the telemetry one-way call, the latch release), which the app never creates.
 */
public interface RemoteInvocation {
    void sendTelemetry(Object client, Object callback);

    void signal();
}
