/*
 * Maps data binding layout ids to the generated binding classes for two ad layouts. layoutIds
 * turns a resource id into a local case number. getDataBinder then checks the root view's tag
 * against the expected "layout/…_0" string before building the binding: a missing tag throws
 * RuntimeException, a mismatched tag throws IllegalArgumentException, and a layout not in the
 * table returns null. Name and BR id lookups go through LayoutIdMap and BrIdMap, and
 * collectDependencies adds the base adapters mapper.
 */
package com.da.config;

import app.anim.StringMathUtils;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.BrIdMap;
import app.ads.LayoutIdMap;

import bindings.NativeAdBinding;
import bindings.MediumTemplateBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an absent key, so the case numbers start at 1 and 0 means
     * the layout is not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.gnt_ad_native_layout, 1);
        layoutIds.put(R.layout.gnt_medium_template_view, 2);
    }

    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(
            DataBindingComponent component, android.view.View view, int layoutId) {
        int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
        // Ids missing from the table fall through to the null return.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            } else {
                switch (localizedLayoutId) {
                    case 1: {
                        if ("layout/gnt_ad_native_layout_0".equals(tag)) {
                            return new NativeAdBinding(component, new View[]{view});
                        }
                        // The message is built by appendObject from the received tag and the fixed
                        // prefix, so the bad tag shows in the exception.
                        throw new java.lang.IllegalArgumentException(StringMathUtils.appendObject(tag, "The tag for gnt_ad_native_layout is invalid. Received: "));
                    }
                    case 2: {
                        if ("layout/gnt_medium_template_view_0".equals(tag)) {
                            return new MediumTemplateBinding(component, new View[]{view});
                        }
                        throw new java.lang.IllegalArgumentException(StringMathUtils.appendObject(tag, "The tag for gnt_medium_template_view is invalid. Received: "));
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(
            DataBindingComponent component, android.view.View[] view, int layoutId) {
        // A null or empty array returns null; otherwise only the first view's tag is checked, but
        // the whole array goes to the binding.
        if (!(view == null || view.length == 0)) {
            int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
            if (localizedLayoutId > 0) {
                Object tag = view[0].getTag();
                if (tag == null) {
                    throw new java.lang.RuntimeException("view must have a tag");
                } else {
                    switch (localizedLayoutId) {
                        case 1: {
                            if ("layout/gnt_ad_native_layout_0".equals(tag)) {
                                return new NativeAdBinding(component, view);
                            }
                            throw new java.lang.IllegalArgumentException(StringMathUtils.appendObject(tag, "The tag for gnt_ad_native_layout is invalid. Received: "));
                        }
                        case 2: {
                            if ("layout/gnt_medium_template_view_0".equals(tag)) {
                                return new MediumTemplateBinding(component, view);
                            }
                            throw new java.lang.IllegalArgumentException(StringMathUtils.appendObject(tag, "The tag for gnt_medium_template_view is invalid. Received: "));
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final List collectDependencies() {
        // Holds exactly one mapper, the base adapters one.
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final int getLayoutId(String s) {
        // Both a null name and a name absent from LayoutIdMap give 0.
        if (s == null)
            return 0;
        Integer tmpVar = LayoutIdMap.ids.get(s);
        return tmpVar == null ? 0 : tmpVar;
    }

    @Override
    public final String convertBrIdToString(int id) {
        // Returns whatever BrIdMap stores for the id, with no fallback here.
        return BrIdMap.names.get(id);
    }
}
