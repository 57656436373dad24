package androidx.databinding;

import android.view.View;

import com.p.launcher.databinding.ActivityPrimeS20Binding;
import com.p.launcher.databinding.ActivityPrimeS20ItemBinding;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data-binding mapper: its own layouts, and the mappers of the library modules it uses.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_prime_s20 && "layout/activity_prime_s20_0".equals(tag)) {
            return new ActivityPrimeS20Binding(component, view);
        }
        if (layoutId == R.layout.activity_prime_s20_item && "layout/activity_prime_s20_item_0".equals(tag)) {
            return new ActivityPrimeS20ItemBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_prime_s20_0".equals(tag)) {
            return R.layout.activity_prime_s20;
        }
        return "layout/activity_prime_s20_item_0".equals(tag) ? R.layout.activity_prime_s20_item : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
