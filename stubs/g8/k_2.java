package g8;

/** Stand-in: a queued step of Play services' DeferredLifecycleHelper (internal), run by b() once the delegate exists; see a_2. */
public interface k_2 {
    void b();
}
