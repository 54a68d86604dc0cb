package app.cache;

import androidx.lifecycle.s0_2;

import collection.PairMap;

import config.PdfDisplayConfig;

public class ViewModelCache extends s0_2 {

   public static final PdfDisplayConfig capacity =new PdfDisplayConfig(5);

    public final PairMap items=new PairMap();

    @Override
    public final void b() {
        PairMap items = this.items;
        // Clearing nulls every value slot up to count so the backing array keeps nothing
        // reachable, then resets count and dirty.
        if (items.size() > 0) {
            items.valueAt(0).getClass();
            throw new ClassCastException();
        }
        int count = items.count;
        Object[] values = items.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        items.count = 0;
        items.dirty = false;
    }
}
