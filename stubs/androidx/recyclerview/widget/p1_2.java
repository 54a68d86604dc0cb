// RecyclerView.ViewHolder under its shrunk name: a is itemView, c() the adapter position.
package androidx.recyclerview.widget;

import android.view.View;

public abstract class p1_2 extends RecyclerView.ViewHolder {
    public final View a;

    public p1_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int c() {
        return getBindingAdapterPosition();
    }
}
