/*
 * Binds the customization-service on/off settings screen. It holds a CoordinatorLayout root, a
 * Toolbar, a CardView, a NestedScrollView and three text views. inflate builds the tree and defers
 * to bind. bind resolves six ids in sequence and constructs the object only when all are present.
 * The field names follow the resource ids as spelled, including the customisation/customization
 * difference between the toolbar and the other views.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class CustomizationServiceOnoffSettingsBinding implements ViewBinding {
    public final Toolbar customisationServiceSettingToolbar;

    public final CardView customizationServiceLayout;

    public final TextView customizationServiceSubText;

    public final NestedScrollView nvContent;

    public final TextView textView1;

    public final TextView textView2;

    private final CoordinatorLayout rootView;

    public static CustomizationServiceOnoffSettingsBinding inflate(LayoutInflater layoutInflater) {
        // Produces an unattached view that has no layout parameters from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static CustomizationServiceOnoffSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach is passed as false so that attaching stays under the explicit addView. A true
        // flag with a null viewGroup fails there.
        View root = layoutInflater.inflate(R.layout.customization_service_onoff_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    private CustomizationServiceOnoffSettingsBinding(CoordinatorLayout rootView, Toolbar customisationServiceSettingToolbar, CardView customizationServiceLayout, TextView customizationServiceSubText, NestedScrollView nvContent, TextView textView1, TextView textView2) {
        this.rootView = rootView;
        this.customisationServiceSettingToolbar = customisationServiceSettingToolbar;
        this.customizationServiceLayout = customizationServiceLayout;
        this.customizationServiceSubText = customizationServiceSubText;
        this.nvContent = nvContent;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    public static CustomizationServiceOnoffSettingsBinding bind(View view) {
        // Local names are shorter than the fields they fill: toolbar, serviceLayout and subText
        // map to customisationServiceSettingToolbar, customizationServiceLayout and
        // customizationServiceSubText through argument position.
        int id = R.id.customisation_service_setting_toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            // The ids mix camelCase and snake_case exactly as the layout declares them, so each
            // lookup must use the spelling shown here.
            id = R.id.customizationServiceLayout;
            CardView serviceLayout = (CardView) ViewBindings.findChildViewById(view, id);
            if (serviceLayout != null) {
                id = R.id.customizationServiceSubText;
                TextView subText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subText != null) {
                    id = R.id.nv_content;
                    NestedScrollView nvContent = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                    if (nvContent != null) {
                        // textView1 and textView2 are filled from textView_1 and textView_2. If
                        // only textView_2 is missing, id ends on it and the exception names it.
                        id = R.id.textView_1;
                        TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView1 != null) {
                            id = R.id.textView_2;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                // Arguments match the constructor by position. textView1 and
                                // textView2 share a type, so passing them in the wrong order would
                                // compile and silently swap them.
                                return new CustomizationServiceOnoffSettingsBinding((CoordinatorLayout) view, toolbar, serviceLayout, subText, nvContent, textView1, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first failed lookup; id still holds that lookup's id, so later ids are
        // never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
