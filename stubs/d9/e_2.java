package d9;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogShortNames;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bridge: material's BottomSheetDialogFragment under its shrunk name. Its callbacks run the
 * short-named methods the app's sheets override (onCreateDialog runs H0, ...).
 */
public class e_2 extends BottomSheetDialogFragment implements DialogShortNames {

    // Each callback runs its short name, whose default is the library's own callback.
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) { return H0(savedInstanceState); }
    public Dialog H0(Bundle savedInstanceState) { return super.onCreateDialog(savedInstanceState); }
    @Override public void onCreate(Bundle savedInstanceState) { a0(savedInstanceState); }
    public void a0(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return c0(inflater, container, savedInstanceState); }
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return super.onCreateView(inflater, container, savedInstanceState); }
    @Override public void onDestroy() { d0(); }
    public void d0() { super.onDestroy(); }
    @Override public void onSaveInstanceState(Bundle outState) { m0(outState); }
    public void m0(Bundle outState) { super.onSaveInstanceState(outState); }
}
