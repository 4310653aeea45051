/*
 * Holds typed references to the views of the library_holder_category layout: a ConstraintLayout
 * root with an ImageView, an inner RecyclerView, three TextViews and a RelativeLayout. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up the six
 * required children in a fixed order and either returns a filled holder or throws, naming the
 * first id it could not find. Callers then read the public fields and getRoot.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind through the private constructor, so every field of a returned
 * instance refers to a found view.
 */
public final class LibraryHolderCategoryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView depthIn;
    public final RecyclerView innerRv;
    public final TextView textNoContent;
    public final TextView title;
    public final RelativeLayout titleContainer;
    public final TextView tvChangePermission;

    private LibraryHolderCategoryBinding(ConstraintLayout rootView, ImageView depthIn, RecyclerView innerRv, TextView textNoContent, TextView title, RelativeLayout titleContainer, TextView tvChangePermission) {
        this.rootView = rootView;
        this.depthIn = depthIn;
        this.innerRv = innerRv;
        this.textNoContent = textNoContent;
        this.title = title;
        this.titleContainer = titleContainer;
        this.tvChangePermission = tvChangePermission;
    }

    @Override // viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LibraryHolderCategoryBinding inflate(LayoutInflater inflater) {
        // A null parent means the root is created detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static LibraryHolderCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params and
        // attaching is done by hand below. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.library_holder_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only when the one before it succeeded. The else branches set id to the id
     * that failed, so a missing title leaves id equal to R.id.title for the message.
     */
    public static LibraryHolderCategoryBinding bind(View rootView) {
        int id = R.id.depth_in;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            int id2 = R.id.inner_rv;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id2);
            if (recyclerView != null) {
                int id3 = R.id.text_no_content;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (textView != null) {
                    int id4 = R.id.title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id4);
                    if (textView2 != null) {
                        int id5 = R.id.title_container;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id5);
                        if (relativeLayout != null) {
                            int id6 = R.id.tv_change_permission;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id6);
                            if (textView3 != null) {
                                // rootView is cast only here, after all six children are found, so
                                // a root of another type throws ClassCastException.
                                return new LibraryHolderCategoryBinding((ConstraintLayout) rootView, imageView, recyclerView, textView, textView2, relativeLayout, textView3);
                            }
                            id = id6;
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // getResourceName turns the int id into its full package:type/entry name, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
