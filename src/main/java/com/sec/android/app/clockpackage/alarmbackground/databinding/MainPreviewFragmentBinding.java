/*
 * Holds typed references to the views of the main_preview_fragment layout, whose FrameLayout root
 * contains buttons, image views, four Guidelines, a ProgressBar, several FrameLayouts,
 * LinearLayouts and ConstraintLayouts, a CardView, two TextViews and two included sub-layouts.
 * inflate creates the tree and calls bind. bind walks 23 required ids in a fixed order, and for
 * each of the two includes it wraps the found view in that sub-layout's own binding before going
 * on. Either every view is found and one holder is built from all of them, or a
 * NullPointerException names the first id that was missing. The holder keeps no other state.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned once in the private constructor. bind constructs only after
 * all lookups succeed, so no field of a returned instance is null.
 */
public final class MainPreviewFragmentBinding implements ViewBinding {
    /**
     * This is a ConstraintLayout child found by id, separate from the FrameLayout that getRoot
     * returns.
     */
    public final ConstraintLayout alarmBgPreviewRoot;
    public final Button backgroundsButton;
    public final ImageView blendingEffectView;
    /**
     * This nested binding is built by ClockItemLayoutBinding.bind from the view with id
     * clock_item_layout. Views inside that include are reached through this field, not directly
     * through this class.
     */
    public final ClockItemLayoutBinding clockItemLayout;
    /**
     * This nested binding is built the same way, by AlertDismissSnoozePreviewLayoutBinding.bind
     * from the view with id dismiss_snooze_layout.
     */
    public final AlertDismissSnoozePreviewLayoutBinding dismissSnoozeLayout;
    public final Button doneButton;
    /**
     * The four Guidelines are looked up and kept like any other child, so a layout lacking one of
     * them fails bind.
     */
    public final Guideline guidelineBottom;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    public final ProgressBar loadingProgress;
    public final FrameLayout panelScrim;
    public final ConstraintLayout previewButtonContainer;
    public final CardView previewCardView;
    public final FrameLayout previewContainer;
    public final LinearLayout soundBox;
    public final TextView soundText;
    public final ConstraintLayout soundTrimLayout;
    public final LinearLayout trimBox;
    public final ImageView trimButton;
    public final TextView trimText;
    public final FrameLayout videoPreviewLayout;
    public final ImageView videoSoundBtn;
    /**
     * Only getRoot exposes the root, typed as FrameLayout; bind passes it in through a cast.
     */
    private final FrameLayout rootView;

    /**
     * The parameter order must match the argument order in bind. Many parameters share a type:
     * three ConstraintLayouts, three FrameLayouts besides the root, three ImageViews, four
     * Guidelines, and two each of Button, TextView and LinearLayout. Swapping two of the same type
     * would still compile but store the wrong view in a field.
     */
    private MainPreviewFragmentBinding(FrameLayout rootView, ConstraintLayout alarmBgPreviewRoot, Button backgroundsButton, ImageView blendingEffectView, ClockItemLayoutBinding clockItemLayout, AlertDismissSnoozePreviewLayoutBinding dismissSnoozeLayout, Button doneButton, Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineTop, ProgressBar loadingProgress, FrameLayout panelScrim, ConstraintLayout previewButtonContainer, CardView previewCardView, FrameLayout previewContainer, LinearLayout soundBox, TextView soundText, ConstraintLayout soundTrimLayout, LinearLayout trimBox, ImageView trimButton, TextView trimText, FrameLayout videoPreviewLayout, ImageView videoSoundBtn) {
        this.rootView = rootView;
        this.alarmBgPreviewRoot = alarmBgPreviewRoot;
        this.backgroundsButton = backgroundsButton;
        this.blendingEffectView = blendingEffectView;
        this.clockItemLayout = clockItemLayout;
        this.dismissSnoozeLayout = dismissSnoozeLayout;
        this.doneButton = doneButton;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.loadingProgress = loadingProgress;
        this.panelScrim = panelScrim;
        this.previewButtonContainer = previewButtonContainer;
        this.previewCardView = previewCardView;
        this.previewContainer = previewContainer;
        this.soundBox = soundBox;
        this.soundText = soundText;
        this.soundTrimLayout = soundTrimLayout;
        this.trimBox = trimBox;
        this.trimButton = trimButton;
        this.trimText = trimText;
        this.videoPreviewLayout = videoPreviewLayout;
        this.videoSoundBtn = videoSoundBtn;
    }

    @Override // viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static MainPreviewFragmentBinding inflate(LayoutInflater inflater) {
        // Passing no parent creates the root detached and without layout params from a container.
        return inflate(inflater, null, false);
    }

    public static MainPreviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params.
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.main_preview_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. If a view is missing, the exception is thrown while the root
        // stays added to parent.
        return bind(root);
    }

    /**
     * The lookups are nested so each runs only when every earlier one succeeded. The order is
     * alarm_bg_preview_root, backgrounds_button, blending_effect_view, clock_item_layout,
     * dismiss_snooze_layout, done_button, the four guidelines, then loading_progress through
     * video_sound_btn.
     */
    public static MainPreviewFragmentBinding bind(View rootView) {
        int id = R.id.alarm_bg_preview_root;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout != null) {
            int id2 = R.id.backgrounds_button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id2);
            if (button != null) {
                int id3 = R.id.blending_effect_view;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id3);
                if (imageView != null) {
                    int id4 = R.id.clock_item_layout;
                    // This view is fetched as a plain View and not cast, because it is handed
                    // straight to ClockItemLayoutBinding.bind.
                    View clockItemLayout = ViewBindings.findChildViewById(rootView, id4);
                    if (clockItemLayout != null) {
                        // This call runs before the remaining lookups. If it throws, the exception
                        // leaves this method and no later id is checked.
                        ClockItemLayoutBinding bindClockItemLayout = ClockItemLayoutBinding.bind(clockItemLayout);
                        int id5 = R.id.dismiss_snooze_layout;
                        View dismissSnoozeLayout = ViewBindings.findChildViewById(rootView, id5);
                        if (dismissSnoozeLayout != null) {
                            // Like the clock item include, this binds dismiss_snooze_layout before
                            // done_button is looked up. An exception from it also ends the whole
                            // bind.
                            AlertDismissSnoozePreviewLayoutBinding bindDismissSnoozeLayout = AlertDismissSnoozePreviewLayoutBinding.bind(dismissSnoozeLayout);
                            int id6 = R.id.done_button;
                            Button button2 = (Button) ViewBindings.findChildViewById(rootView, id6);
                            if (button2 != null) {
                                int id7 = R.id.guideline_bottom;
                                // The Guidelines are looked up in the order bottom, end, start,
                                // top. The else branches below map each failure back to the
                                // matching id7 through id10.
                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id7);
                                if (guideline != null) {
                                    int id8 = R.id.guideline_end;
                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id8);
                                    if (guideline2 != null) {
                                        int id9 = R.id.guideline_start;
                                        Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, id9);
                                        if (guideline3 != null) {
                                            int id10 = R.id.guideline_top;
                                            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, id10);
                                            if (guideline4 != null) {
                                                int id11 = R.id.loading_progress;
                                                // From here on, each lookup follows the same
                                                // pattern: cast the result to the field's type, and
                                                // go deeper only if it is non-null.
                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id11);
                                                if (progressBar != null) {
                                                    int id12 = R.id.panel_scrim;
                                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id12);
                                                    if (frameLayout != null) {
                                                        int id13 = R.id.preview_button_container;
                                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id13);
                                                        if (constraintLayout2 != null) {
                                                            int id14 = R.id.preview_card_view;
                                                            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id14);
                                                            if (cardView != null) {
                                                                int id15 = R.id.preview_container;
                                                                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id15);
                                                                if (frameLayout2 != null) {
                                                                    int id16 = R.id.sound_box;
                                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id16);
                                                                    if (linearLayout != null) {
                                                                        int id17 = R.id.sound_text;
                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id17);
                                                                        if (textView != null) {
                                                                            int id18 = R.id.sound_trim_layout;
                                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id18);
                                                                            if (constraintLayout3 != null) {
                                                                                int id19 = R.id.trim_box;
                                                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id19);
                                                                                if (linearLayout2 != null) {
                                                                                    int id20 = R.id.trim_button;
                                                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id20);
                                                                                    if (imageView2 != null) {
                                                                                        int id21 = R.id.trim_text;
                                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id21);
                                                                                        if (textView2 != null) {
                                                                                            int id22 = R.id.video_preview_layout;
                                                                                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(rootView, id22);
                                                                                            if (frameLayout3 != null) {
                                                                                                int id23 = R.id.video_sound_btn;
                                                                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id23);
                                                                                                if (imageView3 != null) {
                                                                                                    // rootView is cast to FrameLayout only here, once
                                                                                                    // all 23 views exist, so a root of another type
                                                                                                    // throws ClassCastException.
                                                                                                    return new MainPreviewFragmentBinding((FrameLayout) rootView, constraintLayout, button, imageView, bindClockItemLayout, bindDismissSnoozeLayout, button2, guideline, guideline2, guideline3, guideline4, progressBar, frameLayout, constraintLayout2, cardView, frameLayout2, linearLayout, textView, constraintLayout3, linearLayout2, imageView2, textView2, frameLayout3, imageView3);
                                                                                                }
                                                                                                // Each else branch assigns the id of the lookup that
                                                                                                // failed at its depth. For example, if every view
                                                                                                // except trim_text is present, the checks stop at
                                                                                                // id21, id becomes R.id.trim_text, and the message
                                                                                                // names it.
                                                                                                id = id23;
                                                                                            } else {
                                                                                                id = id22;
                                                                                            }
                                                                                        } else {
                                                                                            id = id21;
                                                                                        }
                                                                                    } else {
                                                                                        id = id20;
                                                                                    }
                                                                                } else {
                                                                                    id = id19;
                                                                                }
                                                                            } else {
                                                                                id = id18;
                                                                            }
                                                                        } else {
                                                                            id = id17;
                                                                        }
                                                                    } else {
                                                                        id = id16;
                                                                    }
                                                                } else {
                                                                    id = id15;
                                                                }
                                                            } else {
                                                                id = id14;
                                                            }
                                                        } else {
                                                            id = id13;
                                                        }
                                                    } else {
                                                        id = id12;
                                                    }
                                                } else {
                                                    // For example, a missing loading_progress stops the
                                                    // walk at id11, after the includes and guidelines
                                                    // have already been found and bound.
                                                    id = id11;
                                                }
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        // A missing clock_item_layout stops the walk here, before either nested
                        // binding is created.
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                // A missing backgrounds_button ends the walk after only the first lookup has
                // succeeded.
                id = id2;
            }
        }
        // Only the first missing id is reported, because the ids after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is a fixed prefix followed by the full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
