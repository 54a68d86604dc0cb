package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * Bridge: DialogFragment under its shrunk name. Its callbacks run the short-named methods the
 * app's dialogs override (onCreateDialog runs H0, ...); show and dismiss come from DialogShortNames.
 */
public class o_2 extends DialogFragment implements DialogShortNames {

    // Each callback runs its short name, whose default is the library's own callback.
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) { return H0(savedInstanceState); }
    public Dialog H0(Bundle savedInstanceState) { return super.onCreateDialog(savedInstanceState); }
    @Override public void onCreate(Bundle savedInstanceState) { a0(savedInstanceState); }
    public void a0(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }
    @Override public void onDestroyView() { e0(); }
    public void e0() { super.onDestroyView(); }
    @Override public void onResume() { l0(); }
    public void l0() { super.onResume(); }
    @Override public void onSaveInstanceState(Bundle outState) { m0(outState); }
    public void m0(Bundle outState) { super.onSaveInstanceState(outState); }
    @Override public void onViewCreated(View view, Bundle savedInstanceState) { p0(view, savedInstanceState); }
    public void p0(View view, Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState); }
}
