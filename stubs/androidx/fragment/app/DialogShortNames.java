package androidx.fragment.app;

/**
 * Bridge helper: DialogFragment's show and dismiss under their shrunk names, for the
 * DialogFragment bridges (o_2, material's bottom sheet d9.e_2), on top of Fragment's ShortNames.
 */
public interface DialogShortNames extends ShortNames {
    default void J0(FragmentManager manager, String tag) { ((DialogFragment) this).show(manager, tag); }

    /** dismissInternal(allowStateLoss, fromOnDismiss): the app passes fromOnDismiss false. */
    default void G0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) ((DialogFragment) this).dismissAllowingStateLoss(); else ((DialogFragment) this).dismiss();
    }
}
