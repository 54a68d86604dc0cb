package androidx.databinding;

import android.view.View;

import databinding.DataBinderMapper;
import databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the generated merged mapper (the databinding compiler does not run here): it asks
 * the app's mapper and every mapper that one depends on, in turn, for a layout's binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        add(new com.jaltetec.didgah.ess.DataBinderMapperImpl());
    }

    private void add(DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) return;
        }
        mappers.add(mapper);
        for (Object dependency : mapper.getDependencies()) add((DataBinderMapper) dependency);
    }

    @Override
    public ViewDataBinding getDataBinderForView(int layoutId, View view) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinderForView(layoutId, view);
            if (binding != null) return binding;
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinderForViews(int layoutId, View[] views) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinderForViews(layoutId, views);
            if (binding != null) return binding;
        }
        return null;
    }
}
