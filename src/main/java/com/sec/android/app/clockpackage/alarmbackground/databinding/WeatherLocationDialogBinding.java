/*
 * Binds the weather location dialog layout: agree and disagree buttons, a divider, and a
 * description text inside a scroll view. inflate builds the view tree and hands it to bind. bind
 * looks up five children in a fixed order and either returns a binding holding all of them or
 * throws, naming the first one it could not find. getRoot returns the top ConstraintLayout.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WeatherLocationDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button buttonAgree;

    public final Button buttonDisagree;

    /**
     * Typed as a plain View, so bind performs no cast for it and any view class in the layout is
     * accepted.
     */
    public final View cancelDoneDivider;

    public final TextView dialogDescription;

    public final ScrollView dialogDescriptionScroll;

    public static WeatherLocationDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent for layout parameters but attached only when
     * attachToParent is true, which then requires a non-null parent.
     */
    public static WeatherLocationDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weather_location_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private WeatherLocationDialogBinding(ConstraintLayout rootView,
            Button buttonAgree, Button buttonDisagree,
            View cancelDoneDivider, TextView dialogDescription,
            ScrollView dialogDescriptionScroll) {
        this.rootView = rootView;
        this.buttonAgree = buttonAgree;
        this.buttonDisagree = buttonDisagree;
        this.cancelDoneDivider = cancelDoneDivider;
        this.dialogDescription = dialogDescription;
        this.dialogDescriptionScroll = dialogDescriptionScroll;
    }

    public static WeatherLocationDialogBinding bind(View rootView) {
        int id;
        // Lookups run agree, disagree, divider, description, then scroll, and id is reassigned
        // before each. A break leaves id at the failing one: for example, dialog_description when
        // the text view is missing, even if the scroll view is absent too.
        missingId: {
            id = R.id.button_agree;
            Button buttonAgree = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonAgree == null) {
                break missingId;
            }

            id = R.id.button_disagree;
            Button buttonDisagree = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonDisagree == null) {
                break missingId;
            }

            id = R.id.cancel_done_divider;
            View cancelDoneDivider = ViewBindings.findChildViewById(rootView, id);
            if (cancelDoneDivider == null) {
                break missingId;
            }

            id = R.id.dialog_description;
            TextView dialogDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogDescription == null) {
                break missingId;
            }

            id = R.id.dialog_description_scroll;
            ScrollView dialogDescriptionScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (dialogDescriptionScroll == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null, so every public field of the
            // binding is set. The root must be a ConstraintLayout or the cast throws.
            return new WeatherLocationDialogBinding((ConstraintLayout) rootView, buttonAgree,
                    buttonDisagree, cancelDoneDivider, dialogDescription, dialogDescriptionScroll);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
