/*
 * Every default goes through f()'s cast, so an implementer that is not a Fragment throws
 * ClassCastException.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Bridge helper: Fragment's accessors under their shrunk names, for the fragment bridges (y_2,
 * o_2, d9.e_2) and app fragments that extend a library fragment directly. Each hands on to the
 * Fragment member named beside it.
 */
@SuppressWarnings("deprecation")
public interface ShortNames {
    private Fragment f() { return (Fragment) this; }

    default FragmentActivity E() { return f().getActivity(); }
    default FragmentManager F() { return f().getChildFragmentManager(); }
    default Context G() { return f().getContext(); }
    default ViewModelProvider.Factory H() { return f().getDefaultViewModelProviderFactory(); }
    default LayoutInflater I() { return f().getLayoutInflater(); }
    default FragmentManager K() { return f().getParentFragmentManager(); }
    default Resources L() { return f().getResources(); }
    default boolean M() { return f().getRetainInstance(); }
    default String N(int resId) { return f().getString(resId); }
    /**
     * logViolations is ignored here, and the public getTargetFragment called here always reports
     * strict-mode usage, unlike Fragment's internal lookup, which reports it only when the flag is
     * true.
     */
    default Fragment O(boolean logViolations) { return f().getTargetFragment(); }
    default int P() { return f().getTargetRequestCode(); }
    default LifecycleOwner Q() { return f().getViewLifecycleOwner(); }
    default boolean T() { return f().isAdded(); }
    default CreationExtras p() { return f().getDefaultViewModelCreationExtras(); }
    default ViewModelStore x() { return f().getViewModelStore(); }
    default FragmentActivity t0() { return f().requireActivity(); }
    default Context u0() { return f().requireContext(); }
    default void y0(Bundle args) { f().setArguments(args); }
    default void z0() { f().setHasOptionsMenu(true); }
    default void A0(boolean visible) { f().setMenuVisibility(visible); }
    default void B0() { f().setRetainInstance(true); }
    default void C0(int requestCode, Fragment target) { f().setTargetFragment(target, requestCode); }
    default boolean D0(String permission) { return f().shouldShowRequestPermissionRationale(permission); }
    default void E0(Intent intent) { f().startActivity(intent); }
    default void F0(Intent intent, int requestCode) { f().startActivityForResult(intent, requestCode); }
}
