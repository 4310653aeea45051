/*
 * Binds one card of the alarm background list, whose root is a CardView, to typed fields. Bind
 * first resolves the included clock item layout through ClockItemLayoutBinding and then finds the
 * remaining children by ID in alphabetical order. The root is cast partway through and is used for
 * two fields. Any missing child aborts with a NullPointerException that names its resource ID, so
 * a successful bind always returns a fully populated holder.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.sec.android.app.clockpackage.alarmbackground.R;
import com.sec.android.app.clockpackage.alarmbackground.ui.view.image.MaskImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmBgMainListItemBinding implements ViewBinding {

    /**
     * A nested binding for the included clock layout, built from the child view with ID
     * alarm_edit_clock_item_layout rather than being that view itself.
     */
    public final ClockItemLayoutBinding alarmEditClockItemLayout;

    public final FrameLayout alertBackgroundItemLayout;

    public final CheckBox checkboxDelete;

    /**
     * Both stubs are held as ViewStub objects. Android replaces a stub in the hierarchy when it is
     * inflated, so after inflation these fields still reference the stub and not the view that
     * replaced it.
     */
    public final ViewStub checkboxDeleteBgStub;

    public final ViewStub contentTypeBadgeStub;

    /**
     * Has no lookup of its own: bind fills it with the root CardView, so this field and getRoot()
     * return the same object.
     */
    public final CardView featuredItemArea;

    /**
     * The inner card found under R.id.item_cardView, which is a separate object from the root
     * card.
     */
    public final CardView itemCardView;

    public final ImageView selectedCheck;

    public final MaskImageView thumbnail;

    private final CardView rootView;

    public static AlarmBgMainListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // o8.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }

    private AlarmBgMainListItemBinding(CardView cardView, ClockItemLayoutBinding clockItemLayoutBinding, FrameLayout frameLayout, CheckBox checkBox, ViewStub viewStub, ViewStub viewStub2, CardView cardView2, CardView cardView3, ImageView imageView, MaskImageView maskImageView) {
        this.rootView = cardView;
        this.alarmEditClockItemLayout = clockItemLayoutBinding;
        this.alertBackgroundItemLayout = frameLayout;
        this.checkboxDelete = checkBox;
        this.checkboxDeleteBgStub = viewStub;
        this.contentTypeBadgeStub = viewStub2;
        this.featuredItemArea = cardView2;
        this.itemCardView = cardView3;
        this.selectedCheck = imageView;
        this.thumbnail = maskImageView;
    }

    /**
     * Inflation never attaches the root directly; addView does it when attachToParent is true, and
     * that path needs a non-null viewGroup.
     */
    public static AlarmBgMainListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.alarm_bg_main_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static AlarmBgMainListItemBinding bind(View view) {
        int viewId = R.id.alarm_edit_clock_item_layout;
        View clockItemView = ViewBindings.findChildViewById(view, viewId);
        if (clockItemView != null) {
            // The included layout is bound as soon as its container is found, before the remaining
            // lookups run.
            ClockItemLayoutBinding clockItemLayoutBinding = ClockItemLayoutBinding.bind(clockItemView);
            viewId = R.id.alert_background_item_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
            if (frameLayout != null) {
                viewId = R.id.checkbox_delete;
                CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, viewId);
                if (checkBox != null) {
                    viewId = R.id.checkbox_delete_bg_stub;
                    ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, viewId);
                    if (viewStub != null) {
                        viewId = R.id.content_type_badge_stub;
                        ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, viewId);
                        if (viewStub2 != null) {
                            // The root is cast ahead of the last three lookups. A root that is not
                            // a CardView throws ClassCastException before item_cardView,
                            // selected_check and thumbnail are checked.
                            CardView cardView = (CardView) view;
                            viewId = R.id.item_cardView;
                            CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, viewId);
                            if (cardView2 != null) {
                                viewId = R.id.selected_check;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
                                if (imageView != null) {
                                    viewId = R.id.thumbnail;
                                    MaskImageView maskImageView = (MaskImageView) ViewBindings.findChildViewById(view, viewId);
                                    if (maskImageView != null) {
                                        // The root card is passed twice, once as the root and once
                                        // as the featured item area, which fills ten fields from
                                        // nine distinct views.
                                        return new AlarmBgMainListItemBinding(cardView, clockItemLayoutBinding, frameLayout, checkBox, viewStub, viewStub2, cardView, cardView2, imageView, maskImageView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId always holds the last ID looked up. If, say, the thumbnail is absent, the message
        // names R.id.thumbnail's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
