/*
 * Holds the two views of one carousel item. mapBindings walks the root once and puts the view with
 * id feature_icon into slot 1 and the view with id feature_title into slot 2. The private
 * constructor casts each slot to its view type.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

/**
 * Binding of activity_prime_s20_item: one feature of the carousel, its icon and title.
 */
public class ActivityPrimeS20ItemBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.feature_icon, 1);
        sViewsWithIds.put(R.id.feature_title, 2);
    }

    public final ImageView featureIcon;
    public final TextView featureTitle;

    public ActivityPrimeS20ItemBinding(DataBindingComponent bindingComponent, View root) {
        // 3 sizes the bindings array so that slots 1 and 2 exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityPrimeS20ItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that this binding observes no fields.
        super(bindingComponent, root, 0);
        this.featureIcon = (ImageView) bindings[1];
        this.featureTitle = (TextView) bindings[2];
        setRootTag(root);
    }
}
