/*
 * Each callback passes to its short-named method, whose default calls Fragment's version, so an
 * app override replaces the callback. An override that skips its super call leaves the library
 * callback out, and Fragment then throws SuperNotCalledException for callbacks such as onCreate
 * and onResume.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bridge: Fragment under its shrunk name. Fragment's callbacks run the short-named methods that
 * the app's fragments override (onCreate runs a0, ...); the short accessors come from ShortNames.
 */
public class y_2 extends Fragment implements ShortNames {

    // Each callback runs its short name, whose default is the library's own callback.
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { X(requestCode, resultCode, data); }
    public void X(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); }
    @Override public void onAttach(Context context) { Z(context); }
    public void Z(Context context) { super.onAttach(context); }
    @Override public void onCreate(Bundle savedInstanceState) { a0(savedInstanceState); }
    public void a0(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { b0(menu, inflater); }
    public void b0(Menu menu, MenuInflater inflater) { super.onCreateOptionsMenu(menu, inflater); }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return c0(inflater, container, savedInstanceState); }
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return super.onCreateView(inflater, container, savedInstanceState); }
    @Override public void onDestroy() { d0(); }
    public void d0() { super.onDestroy(); }
    @Override public void onDestroyView() { e0(); }
    public void e0() { super.onDestroyView(); }
    @Override public void onDetach() { f0(); }
    public void f0() { super.onDetach(); }
    @Override public boolean onOptionsItemSelected(MenuItem item) { return j0(item); }
    public boolean j0(MenuItem item) { return super.onOptionsItemSelected(item); }
    @Override public void onResume() { l0(); }
    public void l0() { super.onResume(); }
    @Override public void onSaveInstanceState(Bundle outState) { m0(outState); }
    public void m0(Bundle outState) { super.onSaveInstanceState(outState); }
    @Override public void onViewCreated(View view, Bundle savedInstanceState) { p0(view, savedInstanceState); }
    public void p0(View view, Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState); }
    @Override public void onViewStateRestored(Bundle savedInstanceState) { q0(savedInstanceState); }
    public void q0(Bundle savedInstanceState) { super.onViewStateRestored(savedInstanceState); }
}
