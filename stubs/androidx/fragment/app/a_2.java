package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

/**
 * Bridge: BackStackRecord (a FragmentTransaction) under its shrunk name, made by new a_2(manager).
 * It begins a transaction on the manager and hands each short-named op on to it.
 */
public final class a_2 {
    /** The manager the transaction was begun on (BackStackRecord.mManager). */
    public final FragmentManager q;
    private final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        q = manager;
        transaction = manager.beginTransaction();
    }

    public a_2 j(int containerViewId, Fragment fragment, String tag) { transaction.replace(containerViewId, fragment, tag); return this; }
    public a_2 c(String name) { transaction.addToBackStack(name); return this; }
    public a_2 k(Fragment fragment, Lifecycle.State state) { transaction.setMaxLifecycle(fragment, state); return this; }
    /** doAddOp: the app only adds (opcmd 1). */
    public void g(int containerViewId, Fragment fragment, String tag, int opcmd) { transaction.add(containerViewId, fragment, tag); }
    public a_2 i(Fragment fragment) { transaction.remove(fragment); return this; }
    public a_2 show(Fragment fragment) { transaction.show(fragment); return this; }
    public a_2 hide(Fragment fragment) { transaction.hide(fragment); return this; }
    public boolean isEmpty() { return transaction.isEmpty(); }
    /** commitInternal(allowStateLoss). */
    public int e(boolean allowStateLoss) { return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit(); }
    public void f() { transaction.commitNow(); }
}
