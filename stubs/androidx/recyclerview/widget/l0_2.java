// RecyclerView.Adapter under its shrunk name: routes RecyclerView's callbacks to the short names the
// app's adapters override (k create, j bind, b count, d view type), plus the notify calls they make.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public abstract class l0_2 extends RecyclerView.Adapter<p1_2> {
    public abstract p1_2 k(ViewGroup parent, int viewType);

    public abstract void j(p1_2 holder, int position);

    public abstract int b();

    public int d(int position) {
        return super.getItemViewType(position);
    }

    public final void e() {
        notifyDataSetChanged();
    }

    public final void f(int position) {
        notifyItemChanged(position);
    }

    @Override
    public p1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return k(parent, viewType);
    }

    @Override
    public void onBindViewHolder(p1_2 holder, int position) {
        j(holder, position);
    }

    @Override
    public int getItemCount() {
        return b();
    }

    @Override
    public int getItemViewType(int position) {
        return d(position);
    }
}
