package androidx.databinding.library.baseAdapters;

import android.view.View;

import databinding.DataBinderMapper;
import databinding.ViewDataBinding;

/** Stand-in for the generated mapper of databinding's base adapters library, which binds no layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinderForView(int layoutId, View view) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinderForViews(int layoutId, View[] views) {
        return null;
    }
}
