// Stand-in for the data-binding runtime's DataBinderMapper: maps a layout (and its root's tag) to
// the binding class generated for it.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    // the mappers of the modules this one depends on
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
