/*
 * Wraps the search_bar_dummy_space_layout view in a typed binding whose root is a FrameLayout.
 * Both inflate overloads inflate the layout detached and then call bind. The bind method casts the
 * root and stores it as both rootView and dummySpaceLayout, so those two fields always refer to
 * the same view.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

public final class SearchBarDummySpaceLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout dummySpaceLayout;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static SearchBarDummySpaceLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SearchBarDummySpaceLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false leaves attachToParent as the only thing that decides
        // whether addView runs. When it is true, viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.search_bar_dummy_space_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private SearchBarDummySpaceLayoutBinding(@NonNull FrameLayout rootView2, @NonNull FrameLayout dummySpaceLayout2) {
        this.rootView = rootView2;
        this.dummySpaceLayout = dummySpaceLayout2;
    }

    @NonNull
    public static SearchBarDummySpaceLayoutBinding bind(@NonNull View rootView2) {
        // A null root throws NullPointerException with the message "rootView".
        if (rootView2 != null) {
            // The cast throws ClassCastException if the root view is not a FrameLayout.
            FrameLayout frameLayout = (FrameLayout) rootView2;
            return new SearchBarDummySpaceLayoutBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
