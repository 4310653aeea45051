/*
 * View binding for the activity_timer_bixby_routine layout. bind finds the title child and wraps
 * it in its own TimerTimepickerTitleBinding, then finds the picker view. The ScrollView root is
 * exposed through getRoot. Both inflate overloads create the tree and delegate to bind.
 */
package com.sec.android.app.clockpackage.bixbyroutine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.sec.android.app.clockpackage.bixbyroutine.R;
import com.sec.android.app.clockpackage.bixbyroutine.viewmodel.RoutineTimerPickerViewModel;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityTimerBixbyRoutineBinding implements ViewBinding {
    private final ScrollView rootView;
    /**
     * A nested binding rather than a plain view; its own bind also throws if its three text views
     * are missing.
     */
    public final TimerTimepickerTitleBinding routineTimerHmsTitleLayout;
    public final RoutineTimerPickerViewModel routineTimerPickerView;

    public static ActivityTimerBixbyRoutineBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActivityTimerBixbyRoutineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_timer_bixby_routine, viewGroup, false);
        // The view is added to viewGroup only here, since inflation never attaches it; attachToParent true with
        // a null viewGroup throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    private ActivityTimerBixbyRoutineBinding(ScrollView scrollView, TimerTimepickerTitleBinding timerTimepickerTitleBinding, RoutineTimerPickerViewModel routineTimerPickerViewModel) {
        this.rootView = scrollView;
        this.routineTimerHmsTitleLayout = timerTimepickerTitleBinding;
        this.routineTimerPickerView = routineTimerPickerViewModel;
    }

    public static ActivityTimerBixbyRoutineBinding bind(View view) {
        // i holds the id being looked up, reported if the view is missing
        int i = R.id.routine_timer_hms_title_layout;
        View findChildViewById = ViewBindings.findChildViewById(view, R.id.routine_timer_hms_title_layout);
        if (findChildViewById != null) {
            // The nested bind runs before the picker lookup, so a missing title text view is
            // reported by TimerTimepickerTitleBinding with its own id, not with i.
            TimerTimepickerTitleBinding bind = TimerTimepickerTitleBinding.bind(findChildViewById);
            i = R.id.routine_timer_picker_view;
            RoutineTimerPickerViewModel routineTimerPickerViewModel = (RoutineTimerPickerViewModel) ViewBindings.findChildViewById(view, R.id.routine_timer_picker_view);
            if (routineTimerPickerViewModel != null) {
                // The root is cast to ScrollView, which throws ClassCastException if the layout's
                // top element is anything else.
                return new ActivityTimerBixbyRoutineBinding((ScrollView) view, bind, routineTimerPickerViewModel);
            }
        }
        // i names routine_timer_hms_title_layout if the title was absent, or
        // routine_timer_picker_view if the title was found but the picker was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
