/*
 * Provides typed access to every view of the alarm background video trimmer dialog, whose root is
 * a LinearLayout. Both inflate overloads end in bind, which finds twenty required descendants by
 * ID, in the alphabetical order of their ID names, from cancel_button through
 * video_trimmer_progress. It passes them, together with the root, to the private constructor. The
 * first ID that is not found raises a NullPointerException naming that resource, so no partial
 * binding is ever returned. Two of the children must be the custom TimelinePanel and
 * PreviewTimelineView classes, so the layout has to declare exactly those types under their IDs.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sec.android.app.clockpackage.alarmbackground.R;
import com.sec.android.app.clockpackage.alarmbackground.ui.view.video.PreviewTimelineView;
import com.sec.android.app.clockpackage.alarmbackground.ui.view.video.TimelinePanel;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmBgVideoTrimmerDialogBinding implements ViewBinding {

    public final Button cancelButton;

    /**
     * Typed as a plain View, so any widget class under cancel_done_divider satisfies the lookup.
     */
    public final View cancelDoneDivider;

    public final Button doneButton;

    public final TextView leftTime;

    /**
     * The trim bars and the seek bar are held as ImageView instances, not as slider widgets; any
     * handling of them has to be done by code that uses this binding.
     */
    public final ImageView leftTrimBar;

    public final ImageView playButton;

    /**
     * The holder is a FrameLayout, while the separate trimBarView field holds the
     * PreviewTimelineView found under trim_bar_view.
     */
    public final FrameLayout previewTimelineHolder;

    public final TextView rightTime;

    public final ImageView rightTrimBar;

    public final ImageView seekBar;

    public final TextView symbol;

    public final FrameLayout timeTextPanel;

    public final LinearLayout timeTextParent;

    /**
     * Must be a TimelinePanel; a view of another class under timeline_panel makes the cast in bind
     * fail.
     */
    public final TimelinePanel timelinePanel;

    public final PreviewTimelineView trimBarView;

    public final LinearLayout trimTimer;

    public final LinearLayout trimmerTipsContainer;

    public final TextView trimmerTipsTextview;

    public final Button trimmingCancelButton;

    public final ProgressBar videoTrimmerProgress;

    /**
     * The same LinearLayout that was given to bind, returned by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Passes a null parent, so nothing is attached and the root's XML layout parameters are not
     * resolved against a container.
     */
    public static AlarmBgVideoTrimmerDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // o8.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Arguments map to fields by position, not by local name. The time_text_parent layout arrives
     * as linearLayout2, trim_timer as linearLayout3 and trimmer_tips_container as linearLayout4,
     * so reordering parameters without updating the call in bind would silently swap fields of the
     * same type.
     */
    private AlarmBgVideoTrimmerDialogBinding(LinearLayout linearLayout, Button button, View view, Button button2, TextView textView, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, TextView textView2, ImageView imageView3, ImageView imageView4, TextView textView3, FrameLayout frameLayout2, LinearLayout linearLayout2, TimelinePanel timelinePanel, PreviewTimelineView previewTimelineView, LinearLayout linearLayout3, LinearLayout linearLayout4, TextView textView4, Button button3, ProgressBar progressBar) {
        this.rootView = linearLayout;
        this.cancelButton = button;
        this.cancelDoneDivider = view;
        this.doneButton = button2;
        this.leftTime = textView;
        this.leftTrimBar = imageView;
        this.playButton = imageView2;
        this.previewTimelineHolder = frameLayout;
        this.rightTime = textView2;
        this.rightTrimBar = imageView3;
        this.seekBar = imageView4;
        this.symbol = textView3;
        this.timeTextPanel = frameLayout2;
        this.timeTextParent = linearLayout2;
        this.timelinePanel = timelinePanel;
        this.trimBarView = previewTimelineView;
        this.trimTimer = linearLayout3;
        this.trimmerTipsContainer = linearLayout4;
        this.trimmerTipsTextview = textView4;
        this.trimmingCancelButton = button3;
        this.videoTrimmerProgress = progressBar;
    }

    /**
     * Inflates with attachToRoot false and then adds the root manually, so bind always receives
     * the dialog's own root. attachToParent set to true with a null viewGroup throws a
     * NullPointerException.
     */
    public static AlarmBgVideoTrimmerDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.alarm_bg_video_trimmer_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static AlarmBgVideoTrimmerDialogBinding bind(View view) {
        // Before every lookup viewId is set to the ID about to be searched. Whichever lookup first
        // returns null leaves its ID in viewId for the exception message.
        int viewId = R.id.cancel_button;
        Button button = (Button) ViewBindings.findChildViewById(view, viewId);
        if (button != null) {
            viewId = R.id.cancel_done_divider;
            // The divider is fetched without a cast because its field is a plain View.
            View cancelDoneDivider = ViewBindings.findChildViewById(view, viewId);
            if (cancelDoneDivider != null) {
                viewId = R.id.done_button;
                Button button2 = (Button) ViewBindings.findChildViewById(view, viewId);
                if (button2 != null) {
                    viewId = R.id.left_time;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
                    if (textView != null) {
                        viewId = R.id.left_trim_bar;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
                        if (imageView != null) {
                            viewId = R.id.play_button;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, viewId);
                            if (imageView2 != null) {
                                viewId = R.id.preview_timeline_holder;
                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
                                if (frameLayout != null) {
                                    viewId = R.id.right_time;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, viewId);
                                    if (textView2 != null) {
                                        viewId = R.id.right_trim_bar;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, viewId);
                                        if (imageView3 != null) {
                                            viewId = R.id.seek_bar;
                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, viewId);
                                            if (imageView4 != null) {
                                                viewId = R.id.symbol;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, viewId);
                                                if (textView3 != null) {
                                                    viewId = R.id.time_text_panel;
                                                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
                                                    if (frameLayout2 != null) {
                                                        viewId = R.id.time_text_parent;
                                                        // Local names in bind start counting LinearLayouts
                                                        // at linearLayout, while the constructor parameters
                                                        // start at linearLayout2, so each local is one
                                                        // number lower than the parameter it fills.
                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                                                        if (linearLayout != null) {
                                                            viewId = R.id.timeline_panel;
                                                            TimelinePanel timelinePanel = (TimelinePanel) ViewBindings.findChildViewById(view, viewId);
                                                            if (timelinePanel != null) {
                                                                viewId = R.id.trim_bar_view;
                                                                // A PreviewTimelineView is required here; a
                                                                // different class under trim_bar_view throws
                                                                // ClassCastException instead of the missing-view
                                                                // exception.
                                                                PreviewTimelineView previewTimelineView = (PreviewTimelineView) ViewBindings.findChildViewById(view, viewId);
                                                                if (previewTimelineView != null) {
                                                                    viewId = R.id.trim_timer;
                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                                                                    if (linearLayout2 != null) {
                                                                        viewId = R.id.trimmer_tips_container;
                                                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                                                                        if (linearLayout3 != null) {
                                                                            viewId = R.id.trimmer_tips_textview;
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, viewId);
                                                                            if (textView4 != null) {
                                                                                viewId = R.id.trimming_cancel_button;
                                                                                Button button3 = (Button) ViewBindings.findChildViewById(view, viewId);
                                                                                if (button3 != null) {
                                                                                    viewId = R.id.video_trimmer_progress;
                                                                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, viewId);
                                                                                    if (progressBar != null) {
                                                                                        // Reached only after all twenty lookups succeed. The
                                                                                        // root is cast to LinearLayout last, so a root of
                                                                                        // another type fails only at this point. Locals are
                                                                                        // passed in the same alphabetical order in which
                                                                                        // they were found, which is also the constructor's
                                                                                        // order.
                                                                                        return new AlarmBgVideoTrimmerDialogBinding((LinearLayout) view, button, cancelDoneDivider, button2, textView, imageView, imageView2, frameLayout, textView2, imageView3, imageView4, textView3, frameLayout2, linearLayout, timelinePanel, previewTimelineView, linearLayout2, linearLayout3, textView4, button3, progressBar);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if trim_timer and video_trimmer_progress are both missing, the nesting
        // stops at trim_timer, so the message names only that resource and the later absence goes
        // unreported until the first is restored.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
