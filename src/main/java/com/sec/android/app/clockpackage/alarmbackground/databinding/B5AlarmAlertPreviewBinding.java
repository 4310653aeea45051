/*
 * Binds the four required children of the B5 alarm alert preview: the alarm text, the dismiss and
 * snooze icons, and a TextClock for the time. inflate loads the layout and passes its root to
 * bind, which can also be called on an already inflated view. bind checks the children in a fixed
 * order and throws naming the first missing ID. It builds the holder only when all four are
 * present.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class B5AlarmAlertPreviewBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.TextView alarmText;

    public final android.widget.ImageView dismiss;

    public final android.widget.ImageView snooze;

    /**
     * Held as a TextClock, so a layout whose time view is a plain TextView fails bind with
     * ClassCastException.
     */
    public final android.widget.TextClock time;

    private B5AlarmAlertPreviewBinding(
            androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.TextView alarmText,
            android.widget.ImageView dismiss,
            android.widget.ImageView snooze,
            android.widget.TextClock time
    ) {
        this.rootView = rootView;
        this.alarmText = alarmText;
        this.dismiss = dismiss;
        this.snooze = snooze;
        this.time = time;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static B5AlarmAlertPreviewBinding inflate(
            LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    public static B5AlarmAlertPreviewBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching so the layout root comes back, then adds it to parent only
        // when attachToParent is true; a null parent in that case makes addView throw.
        View root = inflater.inflate(R.layout.b5_alarm_alert_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static B5AlarmAlertPreviewBinding bind(View rootView) {
        int id;
        // Control leaves this block only by falling through after a null lookup, with id holding
        // the ID that failed.
        missingId:
        {
            // Checked first, so with alarm_text and time both missing, the message names
            // alarm_text; with only time missing, it names time.
            id = R.id.alarm_text;
            android.widget.TextView alarmText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (alarmText != null) {
                id = R.id.dismiss;
                android.widget.ImageView dismiss = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                if (dismiss != null) {
                    id = R.id.snooze;
                    android.widget.ImageView snooze = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (snooze != null) {
                        id = R.id.time;
                        android.widget.TextClock time = (android.widget.TextClock) ViewBindings.findChildViewById(rootView, id);
                        if (time != null) {
                            // The root is cast to ConstraintLayout only after all four lookups
                            // succeed, so a root of another type fails here with
                            // ClassCastException.
                            return new B5AlarmAlertPreviewBinding(((androidx.constraintlayout.widget.ConstraintLayout) rootView), alarmText, dismiss, snooze, time);
                        }
                    }
                }
            }
        }
        // id is the ID of the first child not found; its resource name is added to the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
