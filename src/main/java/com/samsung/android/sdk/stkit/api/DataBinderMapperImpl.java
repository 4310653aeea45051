/*
 * Data-binding mapper that binds no layouts itself. Through collectDependencies it hands lookups
 * on to three other mappers: the androidx base adapters, the stkit package and the communicator
 * package.
 */
package com.samsung.android.sdk.stkit.api;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray viewTypes = new SparseIntArray(0);

    @Override
    public List collectDependencies() {
        // The capacity of 3 matches the three mappers added below, and the list keeps them in the
        // order they are added.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.samsung.android.sdk.stkit.DataBinderMapperImpl());
        arrayList.add(new com.samsung.android.service.stplatform.communicator.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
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
        // With several root views only views[0] is checked. An empty array or an unknown layout
        // returns null, and so does a tagged first view; an untagged first view for a known layout
        // throws.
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
