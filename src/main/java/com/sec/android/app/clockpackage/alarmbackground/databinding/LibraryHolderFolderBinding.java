/*
 * Holds typed references to the views of the library_holder_folder layout: a ConstraintLayout root
 * holding a title TextView, a GridLayout and four ImageViews named thumb_left_top,
 * thumb_left_bottom, thumb_right_top and thumb_right_bottom. inflate creates the tree and calls
 * bind. bind casts the root first, then looks up the six children one after another. It returns a
 * holder only when every child is present; otherwise it throws, naming the first missing id. The
 * root is reachable both through getRoot and through folderRoot.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LibraryHolderFolderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * This is the same object as rootView, because bind passes the cast root for both constructor
     * arguments.
     */
    public final ConstraintLayout folderRoot;
    public final TextView folderTitle;
    public final GridLayout thumbContainer;
    public final ImageView thumbLeftBottom;
    public final ImageView thumbLeftTop;
    public final ImageView thumbRightBottom;
    public final ImageView thumbRightTop;

    private LibraryHolderFolderBinding(ConstraintLayout rootView, ConstraintLayout folderRoot, TextView folderTitle, GridLayout thumbContainer, ImageView thumbLeftBottom, ImageView thumbLeftTop, ImageView thumbRightBottom, ImageView thumbRightTop) {
        this.rootView = rootView;
        this.folderRoot = folderRoot;
        this.folderTitle = folderTitle;
        this.thumbContainer = thumbContainer;
        this.thumbLeftBottom = thumbLeftBottom;
        this.thumbLeftTop = thumbLeftTop;
        this.thumbRightBottom = thumbRightBottom;
        this.thumbRightTop = thumbRightTop;
    }

    @Override // viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LibraryHolderFolderBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is left detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static LibraryHolderFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Attaching happens by hand below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.library_holder_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LibraryHolderFolderBinding bind(View rootView) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when children are also missing.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // i starts as the folder_title id. Each failed check below overwrites it with the id being
        // checked, so with only thumb_left_top absent, i ends as R.id.thumb_left_top.
        int i = R.id.folder_title;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (textView != null) {
            int id = R.id.thumb_container;
            GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(rootView, id);
            if (gridLayout != null) {
                int id2 = R.id.thumb_left_bottom;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id2);
                if (imageView != null) {
                    int id3 = R.id.thumb_left_top;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id3);
                    if (imageView2 != null) {
                        int id4 = R.id.thumb_right_bottom;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id4);
                        if (imageView3 != null) {
                            int id5 = R.id.thumb_right_top;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id5);
                            if (imageView4 != null) {
                                // The fields follow the constructor order; the three other
                                // ImageViews share a type, so swapping two arguments would still
                                // compile but bind the wrong thumbnails.
                                return new LibraryHolderFolderBinding(constraintLayout, constraintLayout, textView, gridLayout, imageView, imageView2, imageView3, imageView4);
                            }
                            i = id5;
                        } else {
                            i = id4;
                        }
                    } else {
                        i = id3;
                    }
                } else {
                    i = id2;
                }
            } else {
                i = id;
            }
        }
        // Only the first missing id is reported, because lookups after it never run.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
