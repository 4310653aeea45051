/*
 * Binds the permission pop-up layout: a RelativeLayout root with eight text views for the
 * permission, purpose and service-provider titles and values, a privacy description and a further
 * provider text. inflate produces the tree and routes through bind. bind requires all eight
 * children in a fixed order. Field names keep the layout's spellings as they stand.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LayoutHwcPermissonPopBinding implements ViewBinding {
    public final TextView permissionTitleTv;

    public final TextView permissionTv;

    public final TextView privacyDescription;

    public final TextView purposeTitleTv;

    public final TextView purposeTv;

    public final TextView serviceProviderTitleTv;

    public final TextView serviceProviderTv;

    public final TextView serviceProviderTvBest;

    private final RelativeLayout rootView;

    public static LayoutHwcPermissonPopBinding inflate(LayoutInflater layoutInflater) {
        // Uses no parent and no attachment, giving a standalone view, which suits content handed
        // to a dialog.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutHwcPermissonPopBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent lends layout parameters without receiving the view. addView attaches it only
        // when attachToParent is true, and then viewGroup must not be null.
        View root = layoutInflater.inflate(R.layout.layout_hwc_permisson_pop, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private LayoutHwcPermissonPopBinding(RelativeLayout rootView, TextView permissionTitleTv, TextView permissionTv, TextView privacyDescription, TextView purposeTitleTv, TextView purposeTv, TextView serviceProviderTitleTv, TextView serviceProviderTv, TextView serviceProviderTvBest) {
        this.rootView = rootView;
        this.permissionTitleTv = permissionTitleTv;
        this.permissionTv = permissionTv;
        this.privacyDescription = privacyDescription;
        this.purposeTitleTv = purposeTitleTv;
        this.purposeTv = purposeTv;
        this.serviceProviderTitleTv = serviceProviderTitleTv;
        this.serviceProviderTv = serviceProviderTv;
        this.serviceProviderTvBest = serviceProviderTvBest;
    }

    public static LayoutHwcPermissonPopBinding bind(View view) {
        // The ids are checked from permission_title_tv to service_provider_tv_best, and the first
        // missing one ends the search. For example, a layout lacking only purpose_tv throws with
        // that id, and the three service-provider views are never looked up.
        int id = R.id.permission_title_tv;
        TextView permissionTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (permissionTitleTv != null) {
            id = R.id.permission_tv;
            TextView permissionTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (permissionTv != null) {
                id = R.id.privacy_description;
                TextView privacyDescription = (TextView) ViewBindings.findChildViewById(view, id);
                if (privacyDescription != null) {
                    id = R.id.purpose_title_tv;
                    TextView purposeTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
                    if (purposeTitleTv != null) {
                        id = R.id.purpose_tv;
                        TextView purposeTv = (TextView) ViewBindings.findChildViewById(view, id);
                        if (purposeTv != null) {
                            id = R.id.service_provider_title_tv;
                            TextView serviceProviderTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
                            if (serviceProviderTitleTv != null) {
                                id = R.id.service_provider_tv;
                                TextView serviceProviderTv = (TextView) ViewBindings.findChildViewById(view, id);
                                if (serviceProviderTv != null) {
                                    id = R.id.service_provider_tv_best;
                                    TextView serviceProviderTvBest = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (serviceProviderTvBest != null) {
                                        // All eight children are TextViews, so the constructor's
                                        // positional order is the only thing tying each view to
                                        // its field; a reordering would go unnoticed by the
                                        // compiler.
                                        return new LayoutHwcPermissonPopBinding((RelativeLayout) view, permissionTitleTv, permissionTv, privacyDescription, purposeTitleTv, purposeTv, serviceProviderTitleTv, serviceProviderTv, serviceProviderTvBest);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the failing id, which identifies the exact
        // missing view in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
