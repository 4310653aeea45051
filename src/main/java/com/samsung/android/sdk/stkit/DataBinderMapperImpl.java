/*
 * Data-binding mapper for a module with no binding layouts of its own. Lookups by layout id or tag
 * find nothing, and collectDependencies points only to the androidx base-adapters mapper.
 */
package com.samsung.android.sdk.stkit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray viewTypes = new SparseIntArray(0);

    /**
     * Lists the mappers of the modules this one depends on; the androidx base-adapters mapper is
     * the only entry.
     */
    @Override
    public List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an absent key, so while viewTypes is empty every
        // layoutId returns null here before the view is touched.
        int internalId = viewTypes.get(layoutId);
        if (internalId <= 0) {
            return null;
        }
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0 || viewTypes.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public String convertBrIdToString(int localId) {
        // This module declares no bindable variables and no layouts.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}
