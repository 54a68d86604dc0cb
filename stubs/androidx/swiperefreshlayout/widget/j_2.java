// SwipeRefreshLayout.OnRefreshListener under its shrunk name: onRefresh reaches the short f() the
// app's listener implements.
package androidx.swiperefreshlayout.widget;

public interface j_2 extends SwipeRefreshLayout.OnRefreshListener {
    void f();

    @Override
    default void onRefresh() {
        f();
    }
}
