// Part of the HR server replacement (see HrServer): one feature area's paths.
package server;

/**
 * An area adds its paths to the server with {@code server.on(method, tail, handler)} and keeps
 * its data in the shared {@link Store}. Each area is listed once in {@link HrServer#areas}.
 */
public interface Area
{
    void register(HrServer server, Store store);
}
