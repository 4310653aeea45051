/*
 * Binds a layout whose root is itself the RecyclerView, so no child lookup is needed and list and
 * the root are the same instance. bind only checks that the view is non-null and casts it, and
 * both inflate methods end there.
 */
package com.sec.android.app.clockpackage.ringtonepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.ringtonepicker.R;

import androidx.viewbinding.ViewBinding;

public final class RingtoneListViewBinding implements ViewBinding {

    private final RecyclerView rootView;

    public final RecyclerView list;

    private RingtoneListViewBinding(RecyclerView rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    public static RingtoneListViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public RecyclerView getRoot() {
        return this.rootView;
    }

    public static RingtoneListViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ringtone_list_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static RingtoneListViewBinding bind(View view) {
        // Null is the only case rejected by name here. A non-null view that is not a RecyclerView
        // fails the cast with ClassCastException instead.
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view;
            // Passing the one RecyclerView twice makes list and getRoot interchangeable.
            return new RingtoneListViewBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }
}
