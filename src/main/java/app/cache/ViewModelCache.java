/*
 * Holds a SparseArrayCompat of objects beside one shared NewInstanceFactory, and its b() override
 * empties that array.
 */
package app.cache;

import androidx.lifecycle.s0_2;

import androidx.collection.SparseArrayCompat;

import androidx.lifecycle.ViewModelProvider;

public class ViewModelCache extends s0_2 {

   public static final ViewModelProvider.Factory capacity =new ViewModelProvider.NewInstanceFactory();

    public final SparseArrayCompat<Object> items=new SparseArrayCompat<>();

    @Override
    public final void b() {
        SparseArrayCompat<Object> items = this.items;
        // Any non-empty array ends in a thrown exception here, so clear() below is reached only
        // when the array is already empty.
        if (items.size() > 0) {
            items.valueAt(0).getClass();
            throw new ClassCastException();
        }
        items.clear();
    }
}
