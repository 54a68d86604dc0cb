/*
 * Abstract lookup from a layout id and its inflated view or views to a binding; by default it
 * reports no dependencies.
 */
package databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List getDependencies() {
        return Collections.EMPTY_LIST;
    }

    public abstract ViewDataBinding getDataBinderForView(int layoutId, View view);

    public abstract ViewDataBinding getDataBinderForViews(int layoutId, View[] views);
}
