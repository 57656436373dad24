package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of gnt_ad_native_layout, the large native-ad template; the native-ad view fills it.
 */
public class NativeAdBinding extends ViewDataBinding {
    public NativeAdBinding(DataBindingComponent bindingComponent, View[] roots) {
        // There are no observable fields (the 0) and no included layouts or id-mapped views (the
        // nulls).
        super(bindingComponent, roots[0], 0);
        mapBindings(bindingComponent, roots, 1, null, null);
        setRootTag(roots);
    }
}
