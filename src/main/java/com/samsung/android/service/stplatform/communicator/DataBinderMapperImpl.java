/*
 * Empty data-binding mapper that holds no layout ids, so every lookup falls through to null or 0.
 * Its only dependency is the androidx base-adapters mapper.
 */
package com.samsung.android.service.stplatform.communicator;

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
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // viewTypes starts empty and SparseIntArray.get returns 0 for keys it lacks. So internalId
        // is 0 and null comes back unless entries are added to viewTypes.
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
        // Every tag maps to 0, meaning no layout is known for it.
        return 0;
    }
}
