package g8;

import android.os.Bundle;

import com.google.android.gms.dynamic.LifecycleDelegate;

import java.util.LinkedList;

/**
 * Stand-in: Play services' DeferredLifecycleHelper state (private there): the delegate a, the saved
 * state b and the queued steps c (k_2 each); reached only from CartableDispatcher.onDelegateCreated,
 * which nothing in the app calls.
 */
public class a_2 {
    public LifecycleDelegate a;
    public Bundle b;
    public LinkedList c;
}
