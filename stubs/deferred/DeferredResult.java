package deferred;

import app.ess.dispatch.CallbackDispatcher;

/** Stand-in: a library provide-once result (internal): its value (NOT_PROVIDED until set) and waiting handler; reached only from TaskRunner kind 23, which nothing in the app posts. */
public class DeferredResult {
    public static final Object NOT_PROVIDED = new Object();
    public Object delegate = NOT_PROVIDED;
    public CallbackDispatcher handler;
}
