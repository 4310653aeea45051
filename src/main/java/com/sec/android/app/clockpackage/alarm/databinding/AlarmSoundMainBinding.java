/*
 * Wraps the views of the alarm_sound_main layout so callers reach each one through a typed final
 * field instead of repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind. bind looks up every required child by id, casts it to its
 * declared type and passes them all to the private constructor in one fixed order. The first id
 * bind cannot find stops the walk and becomes the message of a NullPointerException, so a returned
 * binding never holds a null field. The binding keeps no state beyond these references.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingGroupLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.common.view.ClockSubAppBar;
import com.sec.android.app.clockpackage.common.view.MuteAllSoundsComponent;
import com.sec.android.app.clockpackage.common.view.VolumeBarComponent;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, whose contract is getRoot; every other member is specific to this
 * layout. Instances come only from bind, since the constructor is private, and each field is
 * assigned once there and never changed.
 */
public final class AlarmSoundMainBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot. It is typed
     * CoordinatorLayout because bind casts the view it receives to that class, so binding a tree
     * whose root is another class throws ClassCastException in bind.
     */
    private final CoordinatorLayout rootView;
    /**
     * The public fields are filled once in the constructor. Because bind null-checks each lookup
     * first, none of them is null in a built binding, and callers may use them without null checks
     * for as long as they hold the binding.
     */
    public final SeslLinearLayoutCompat alarmSoundBody;
    public final AppBarLayout alarmSoundMainAppBar;
    public final TextView alarmToneText;
    public final ConstraintLayout bixbyBox;
    public final ImageView bixbyIcon;
    public final TextView bixbyRadioTitle;
    /**
     * Declared as plain View, so bind does no cast for this id and the layout may use any view
     * class for it. The same holds for dummy and the other two fields declared as View.
     */
    public final View bixbySubheaderLine;
    public final ImageView bixbyTickItem;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final View dummy;
    /**
     * Two FloatingGroupLayout fields share a type, so only their position among the constructor
     * arguments tells them apart. bind hands them over in container, then sub-container order.
     */
    public final FloatingGroupLayout floatingVolumeBarContainer;
    public final FloatingGroupLayout floatingVolumeBarSubContainer;
    /**
     * MuteAllSoundsComponent, ClockSubAppBar and VolumeBarComponent are app view classes. The
     * binding only holds references to them and calls none of their methods, so any setup they
     * need is left to the code that uses the binding.
     */
    public final MuteAllSoundsComponent muteAllSoundsComponent;
    public final ImageView ringtoneIcon;
    public final ConstraintLayout ringtoneRadioBox;
    public final TextView ringtoneRadioTitle;
    public final ImageView ringtoneTickItem;
    public final RelativeLayout rlContent;
    public final ScrollView scrollView;
    public final ConstraintLayout spotifyBox;
    public final TextView spotifyDescription;
    public final ImageView spotifyErrorIcon;
    public final ImageView spotifyIcon;
    public final TextView spotifyRadioTitle;
    public final View spotifySubheaderLine;
    public final ImageView spotifyTickItem;
    public final ClockSubAppBar subAppbarLayout;
    public final Toolbar toolbar;
    public final VolumeBarComponent volumeBarComponent;
    /**
     * A ViewStub field points at the stub, not at the layout the stub will inflate.
     * ViewStub.inflate replaces the stub in its parent, so after inflation this field still refers
     * to the detached stub. Code that needs the inflated content must keep the view that inflate
     * returns.
     */
    public final ViewStub vsAlarmBgSoundBox;
    public final ViewStub vsBixbyDescription;
    public final ConstraintLayout ytMusicBox;
    public final TextView ytMusicDescription;
    public final ImageView ytMusicErrorIcon;
    public final ImageView ytMusicIcon;
    public final TextView ytMusicRadioTitle;
    public final View ytMusicSubheaderLine;
    public final ImageView ytMusicTickItem;

    /**
     * Convenience overload that inflates with no parent and without attaching. With a null parent,
     * LayoutInflater applies none of the layout_ attributes on the root element. That suits a root
     * that becomes a content view or is added to a parent later.
     */
    public static AlarmSoundMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Always inflates with attachToRoot false and, when attachToParent is true, adds the view
     * itself. With attachToRoot true, LayoutInflater would return the parent rather than the new
     * root, and bind would then search the wrong tree. Passing viewGroup still lets the inflater
     * build layout params for the root. When attachToParent is true, viewGroup must be non-null
     * because addView is called on it.
     */
    public static AlarmSoundMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.alarm_sound_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView. If an id is missing, the exception is thrown while the view
        // is already attached to viewGroup, so a caller that catches it should expect that
        // attached view.
        return bind(inflate);
    }

    /**
     * Returns the view that bind was called with, as stored by the constructor.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parameters map to fields strictly by position. Many share a type: ten ImageView, seven
     * TextView, four ConstraintLayout and four View. A swap in this list or in bind's call still
     * compiles but binds the wrong view to a field, so keep both orders in step with the field
     * declarations.
     */
    private AlarmSoundMainBinding(CoordinatorLayout coordinatorLayout, SeslLinearLayoutCompat seslLinearLayoutCompat, AppBarLayout appBarLayout, TextView textView, ConstraintLayout constraintLayout, ImageView imageView, TextView textView2, View view, ImageView imageView2, CollapsingToolbarLayout collapsingToolbarLayout, View view2, FloatingGroupLayout floatingGroupLayout, FloatingGroupLayout floatingGroupLayout2, MuteAllSoundsComponent muteAllSoundsComponent, ImageView imageView3, ConstraintLayout constraintLayout2, TextView textView3, ImageView imageView4, RelativeLayout relativeLayout, ScrollView scrollView2, ConstraintLayout constraintLayout3, TextView textView4, ImageView imageView5, ImageView imageView6, TextView textView5, View view3, ImageView imageView7, ClockSubAppBar clockSubAppBar, Toolbar toolbar2, VolumeBarComponent volumeBarComponent2, ViewStub viewStub, ViewStub viewStub2, ConstraintLayout constraintLayout4, TextView textView6, ImageView imageView8, ImageView imageView9, TextView textView7, View view4, ImageView imageView10) {
        this.rootView = coordinatorLayout;
        this.alarmSoundBody = seslLinearLayoutCompat;
        this.alarmSoundMainAppBar = appBarLayout;
        this.alarmToneText = textView;
        this.bixbyBox = constraintLayout;
        this.bixbyIcon = imageView;
        this.bixbyRadioTitle = textView2;
        this.bixbySubheaderLine = view;
        this.bixbyTickItem = imageView2;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.dummy = view2;
        this.floatingVolumeBarContainer = floatingGroupLayout;
        this.floatingVolumeBarSubContainer = floatingGroupLayout2;
        this.muteAllSoundsComponent = muteAllSoundsComponent;
        this.ringtoneIcon = imageView3;
        this.ringtoneRadioBox = constraintLayout2;
        this.ringtoneRadioTitle = textView3;
        this.ringtoneTickItem = imageView4;
        this.rlContent = relativeLayout;
        this.scrollView = scrollView2;
        this.spotifyBox = constraintLayout3;
        this.spotifyDescription = textView4;
        this.spotifyErrorIcon = imageView5;
        this.spotifyIcon = imageView6;
        this.spotifyRadioTitle = textView5;
        this.spotifySubheaderLine = view3;
        this.spotifyTickItem = imageView7;
        this.subAppbarLayout = clockSubAppBar;
        this.toolbar = toolbar2;
        this.volumeBarComponent = volumeBarComponent2;
        this.vsAlarmBgSoundBox = viewStub;
        this.vsBixbyDescription = viewStub2;
        this.ytMusicBox = constraintLayout4;
        this.ytMusicDescription = textView6;
        this.ytMusicErrorIcon = imageView8;
        this.ytMusicIcon = imageView9;
        this.ytMusicRadioTitle = textView7;
        this.ytMusicSubheaderLine = view4;
        this.ytMusicTickItem = imageView10;
    }

    /**
     * Turns an already inflated root into a binding. Each required id is looked up in turn with
     * ViewBindings.findChildViewById, which searches the views below the given view. The result is
     * cast to the field's type and null-checked before the next lookup. The binding is built only
     * when every lookup succeeds; otherwise control drops out of the nested ifs to the throw at
     * the end.
     */
    public static AlarmSoundMainBinding bind(View view) {
        // i is reassigned just before each lookup, so when a check fails it holds exactly the id
        // that was missing. For example, if alarm_sound_body and alarm_sound_main_app_bar exist
        // but alarm_tone_text does not, i equals R.id.alarm_tone_text when control reaches the
        // throw.
        int i = R.id.alarm_sound_body;
        // The cast runs before the null check. A view with this id but an unrelated class
        // therefore fails here with ClassCastException rather than the missing-view message, while
        // a null result passes the cast without error.
        SeslLinearLayoutCompat seslLinearLayoutCompat = (SeslLinearLayoutCompat) ViewBindings.findChildViewById(view, i);
        // A null result skips the whole rest of the chain, so once one id is missing no later id
        // is looked up and the order of these checks decides which id the error reports.
        if (seslLinearLayoutCompat != null) {
            i = R.id.alarm_sound_main_app_bar;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
            if (appBarLayout != null) {
                i = R.id.alarm_tone_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.bixby_box;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (constraintLayout != null) {
                        i = R.id.bixby_icon;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.bixby_radio_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                i = R.id.bixby_subheader_line;
                                View bixbySubheaderLine = ViewBindings.findChildViewById(view, i);
                                if (bixbySubheaderLine != null) {
                                    i = R.id.bixby_tick_item;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView2 != null) {
                                        i = R.id.collapsing_toolbar;
                                        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, i);
                                        if (collapsingToolbarLayout != null) {
                                            i = R.id.dummy;
                                            View dummyView = ViewBindings.findChildViewById(view, i);
                                            if (dummyView != null) {
                                                i = R.id.floating_volume_bar_container;
                                                FloatingGroupLayout floatingGroupLayout = (FloatingGroupLayout) ViewBindings.findChildViewById(view, i);
                                                if (floatingGroupLayout != null) {
                                                    i = R.id.floating_volume_bar_sub_container;
                                                    FloatingGroupLayout floatingGroupLayout2 = (FloatingGroupLayout) ViewBindings.findChildViewById(view, i);
                                                    if (floatingGroupLayout2 != null) {
                                                        i = R.id.mute_all_sounds_component;
                                                        MuteAllSoundsComponent muteAllSoundsComponent = (MuteAllSoundsComponent) ViewBindings.findChildViewById(view, i);
                                                        if (muteAllSoundsComponent != null) {
                                                            i = R.id.ringtone_icon;
                                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                            if (imageView3 != null) {
                                                                i = R.id.ringtone_radio_box;
                                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                if (constraintLayout2 != null) {
                                                                    i = R.id.ringtone_radio_title;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (textView3 != null) {
                                                                        i = R.id.ringtone_tick_item;
                                                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                        if (imageView4 != null) {
                                                                            i = R.id.rl_content;
                                                                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (relativeLayout != null) {
                                                                                i = R.id.scrollView;
                                                                                // This id is written in camelCase, unlike the
                                                                                // snake_case ids around it. The lookup uses the R
                                                                                // constant exactly as generated from the layout's
                                                                                // id, so renaming either side breaks the match.
                                                                                ScrollView scrollView2 = (ScrollView) ViewBindings.findChildViewById(view, i);
                                                                                if (scrollView2 != null) {
                                                                                    i = R.id.spotify_box;
                                                                                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                    if (constraintLayout3 != null) {
                                                                                        i = R.id.spotify_description;
                                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (textView4 != null) {
                                                                                            i = R.id.spotify_error_icon;
                                                                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                            if (imageView5 != null) {
                                                                                                i = R.id.spotify_icon;
                                                                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                if (imageView6 != null) {
                                                                                                    i = R.id.spotify_radio_title;
                                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (textView5 != null) {
                                                                                                        i = R.id.spotify_subheader_line;
                                                                                                        View spotifySubheaderLine = ViewBindings.findChildViewById(view, i);
                                                                                                        if (spotifySubheaderLine != null) {
                                                                                                            i = R.id.spotify_tick_item;
                                                                                                            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (imageView7 != null) {
                                                                                                                i = R.id.sub_appbar_layout;
                                                                                                                ClockSubAppBar clockSubAppBar = (ClockSubAppBar) ViewBindings.findChildViewById(view, i);
                                                                                                                if (clockSubAppBar != null) {
                                                                                                                    i = R.id.toolbar;
                                                                                                                    Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (toolbar2 != null) {
                                                                                                                        i = R.id.volume_bar_component;
                                                                                                                        VolumeBarComponent volumeBarComponent2 = (VolumeBarComponent) ViewBindings.findChildViewById(view, i);
                                                                                                                        if (volumeBarComponent2 != null) {
                                                                                                                            i = R.id.vs_alarm_bg_sound_box;
                                                                                                                            // A ViewStub can be found here only while it has not
                                                                                                                            // been inflated, because inflation removes it from
                                                                                                                            // the tree. Calling bind on a root after either stub
                                                                                                                            // was inflated therefore throws for that stub's id.
                                                                                                                            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
                                                                                                                            if (viewStub != null) {
                                                                                                                                i = R.id.vs_bixby_description;
                                                                                                                                ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, i);
                                                                                                                                if (viewStub2 != null) {
                                                                                                                                    i = R.id.yt_music_box;
                                                                                                                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                    if (constraintLayout4 != null) {
                                                                                                                                        i = R.id.yt_music_description;
                                                                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                        if (textView6 != null) {
                                                                                                                                            i = R.id.yt_music_error_icon;
                                                                                                                                            ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                                                            if (imageView8 != null) {
                                                                                                                                                i = R.id.yt_music_icon;
                                                                                                                                                ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                if (imageView9 != null) {
                                                                                                                                                    i = R.id.yt_music_radio_title;
                                                                                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                    if (textView7 != null) {
                                                                                                                                                        i = R.id.yt_music_subheader_line;
                                                                                                                                                        View ytMusicSubheaderLine = ViewBindings.findChildViewById(view, i);
                                                                                                                                                        if (ytMusicSubheaderLine != null) {
                                                                                                                                                            i = R.id.yt_music_tick_item;
                                                                                                                                                            // Final required lookup: entering this if means
                                                                                                                                                            // every field has a non-null view of the declared
                                                                                                                                                            // type.
                                                                                                                                                            ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                            if (imageView10 != null) {
                                                                                                                                                                // view6 is only a local alias of view; the cast to
                                                                                                                                                                // CoordinatorLayout on the next line fixes the root
                                                                                                                                                                // type.
                                                                                                                                                                View view6 = view;
                                                                                                                                                                // Arguments follow the constructor's parameter list
                                                                                                                                                                // one for one. The root goes first and is not one of
                                                                                                                                                                // the looked-up children.
                                                                                                                                                                AlarmSoundMainBinding alarmSoundMainBinding = new AlarmSoundMainBinding((CoordinatorLayout) view6, seslLinearLayoutCompat, appBarLayout, textView, constraintLayout, imageView, textView2, bixbySubheaderLine, imageView2, collapsingToolbarLayout, dummyView, floatingGroupLayout, floatingGroupLayout2, muteAllSoundsComponent, imageView3, constraintLayout2, textView3, imageView4, relativeLayout, scrollView2, constraintLayout3, textView4, imageView5, imageView6, textView5, spotifySubheaderLine, imageView7, clockSubAppBar, toolbar2, volumeBarComponent2, viewStub, viewStub2, constraintLayout4, textView6, imageView8, imageView9, textView7, ytMusicSubheaderLine, imageView10);
                                                                                                                                                                return alarmSoundMainBinding;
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
        // Reached only when some lookup returned null. getResourceName turns the id left in i into
        // its full name in package:type/entry form, so a missing toolbar gives a message ending in
        // id/toolbar.
        String resourceName = view.getResources().getResourceName(i);
        // Thrown instead of returning null, so callers receive either a fully populated binding or
        // this exception, never a partly built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
