/*
 * Holds the view of the activity_prime_s20 layout. mapBindings walks the root once and puts each
 * view whose id is in sViewsWithIds into the slot that id maps to. The private constructor then
 * takes the RecyclerView from slot 1.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/**
 * Binding of activity_prime_s20: the feature carousel.
 */
public class ActivityPrimeS20Binding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public final RecyclerView recyclerView;

    public ActivityPrimeS20Binding(DataBindingComponent bindingComponent, View root) {
        // 2 sizes the bindings array so that slot 1 exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityPrimeS20Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
    }
}
