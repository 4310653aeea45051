/*
 * Builds the snooze control on the alarm alert screen, either as a lone snooze button or as a
 * snooze button flanked by minus and plus buttons that change the dynamic snooze duration.
 * `initialize` must run first: it inflates one of two layouts by type, caches the child views,
 * styles them per type and fills the label through `updateSnoozeDuration`. Later plus/minus clicks
 * call `updateSnoozeDuration` with a direction, and that call broadcasts the new duration.
 * `animateGrabbedState` fades the controls while the dismiss handle is held. The minus/plus fields
 * stay null in the cover layout, and most methods branch on that.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.android.app.clockpackage.alarm.model.AlarmCounter
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.common.util.AccessibilityUtils
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.FontScaleUtils
import com.sec.android.app.clockpackage.alarm.databinding.AlarmAlertSnoozeViewBinding as AlarmAlertSnoozeBinding
import com.sec.android.app.clockpackage.R
import snooze.SnoozeDurations
import androidx.viewbinding.ViewBindings

class AlarmAlertSnoozeView(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {
    
    /**
     * Only the full layout path creates this; in the cover layout it stays null.
     */
    private var binding: AlarmAlertSnoozeBinding? = null
    private var minusButton: LinearLayout? = null
    private var minusIcon: ImageView? = null
    private var plusButton: LinearLayout? = null
    private var plusIcon: ImageView? = null
    private var snoozeButton: LinearLayout? = null
    private var alarmItem: AlarmItem? = null
    private var snoozeText: TextView? = null
    /**
     * Filled from the alarm item at the end of `initialize`.
     */
    private var spotifyOn = false
    
    /**
     * Sets the root and the plus/minus backgrounds; with the cover layout only null fields are
     * touched, so nothing changes.
     */
    fun setButtonBackgrounds() {
        val drawable = R.drawable.alarm_bg_snooze_btn_black_bg
        binding?.snoozeLayout?.let { root ->
            root.setBackgroundResource(R.drawable.alarm_alert_snoozebutton_primary_bg)
        }
        plusButton?.setBackgroundResource(drawable)
        minusButton?.setBackgroundResource(drawable)
    }

    /**
     * Must run once before the other methods, since every view field is set here; a missing
     * required child view throws `NullPointerException` naming the resource.
     */
    fun initialize(listener: AlarmAlertListener, alarmItem: AlarmItem, type: Int) {
        ClockLog.debug("AlarmAlertSnoozeView", "init")
        this.alarmItem = alarmItem
        val inflater = LayoutInflater.from(context)
        
        // Types 5 and 6 use the cover layout, which has no plus/minus buttons
        if (type == 5 || type == 6) {
            // Inflated without attaching and then added, so the layout is a single child of this
            // view.
            val view = inflater.inflate(R.layout.alarm_alert_snooze_view_cover, this, false)
            addView(view)
            val btnSnooze = ViewBindings.findChildViewById<android.view.View>(view, R.id.alarm_btn_snooze) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.alarm_btn_snooze))
            val textSnooze = ViewBindings.findChildViewById<android.view.View>(view, R.id.alarm_textview_snooze) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.alarm_textview_snooze))
            snoozeButton = btnSnooze
            snoozeText = textSnooze
        } else {
            val view = inflater.inflate(R.layout.alarm_alert_snooze_view, this, false)
            addView(view)
            val btnMinus = ViewBindings.findChildViewById<android.view.View>(view, R.id.alarm_btn_minus) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.alarm_btn_minus))
            val btnPlus = ViewBindings.findChildViewById<android.view.View>(view, R.id.alarm_btn_plus) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.alarm_btn_plus))
            val btnSnooze = ViewBindings.findChildViewById<android.view.View>(view, R.id.alarm_btn_snooze) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.alarm_btn_snooze))
            // The inflated root is a `ConstraintLayout` and is passed to the binding twice, as its
            // root and as its snooze layout.
            val gridButton = view as ConstraintLayout
            val textSnooze = ViewBindings.findChildViewById<android.view.View>(view, R.id.alarm_textview_snooze) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.alarm_textview_snooze))
            val ivMinus = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_minus) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_minus))
            val ivPlus = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_plus) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_plus))

            binding = AlarmAlertSnoozeBinding(
                gridButton, btnMinus, btnPlus, btnSnooze, gridButton, textSnooze, ivMinus, ivPlus
            )
            snoozeButton = btnSnooze
            snoozeText = textSnooze
        }

        // In the cover path the binding is null, so these four stay null and the plus/minus code
        // below is skipped.
        plusButton = binding?.alarmBtnPlus
        minusButton = binding?.alarmBtnMinus
        plusIcon = binding?.ivPlus
        minusIcon = binding?.ivMinus

        // A null direction refreshes the label and button states without sending the change
        // broadcast.
        updateSnoozeDuration(null)

        binding?.snoozeLayout?.let { root ->
            updateSnoozeDuration(null)
            // The click listener is built from this view and the caller's listener; the plus and
            // minus handlers below are attached only when a minus button exists.
            root.setOnClickListener(androidx.appcompat.widget.a3_2(8, this, listener))
            minusButton?.let { minus ->
                plusButton?.setOnClickListener(SnoozeClickListener(this, 0))
                minus.setOnClickListener(SnoozeClickListener(this, 1))
            }
        }

        // Both layout branches set `snoozeText`, so the assertion holds once inflation has
        // succeeded.
        FontScaleUtils.applyMaxFontScale(context, arrayOf(snoozeText!!), 1.1f)

        // Type -1 keeps the layout defaults, and any type not listed gets the dark cover style.
        when (type) {
            0 -> {
                snoozeButton?.setBackgroundResource(R.drawable.clock_alert_optional_button)
                plusButton?.setBackgroundResource(R.drawable.clock_alert_dynamic_snooze_optional_button)
                minusButton?.setBackgroundResource(R.drawable.clock_alert_dynamic_snooze_optional_button)
            }
            2 -> {
                snoozeButton?.setBackgroundResource(R.drawable.clock_alert_clear_cover_optional_button)
                plusButton?.background = null
                minusButton?.background = null
                snoozeText?.setTextColor(context.getColor(R.color.cover_clear_bg_black))
                (minusButton?.findViewById<View>(R.id.iv_minus) as ImageView).setImageResource(R.drawable.clock_alarm_alert_ic_minus)
                (plusButton?.findViewById<View>(R.id.iv_plus) as ImageView).setImageResource(R.drawable.clock_alarm_alert_ic_plus)
            }
            4 -> applyDarkCoverStyle()
            5 -> {
                // Both branches set the same text style, height and padding; only the else branch
                // also adds a right margin to the snooze button.
                if (DeviceUtils.isLargeStripeCover() || DeviceUtils.isWideStripeCover()) {
                    snoozeText?.setTextAppearance(R.style.TextAppearanceStripeCoverButton)
                    snoozeButton?.minimumHeight = resources.getDimensionPixelSize(R.dimen.stripe_cover_alert_button_min_height)
                    snoozeButton?.setPadding(
                        resources.getDimension(R.dimen.stripe_cover_alert_button_left_right_padding).toInt(),
                        resources.getDimension(R.dimen.stripe_cover_alert_button_top_bottom_padding).toInt(),
                        resources.getDimension(R.dimen.stripe_cover_alert_button_left_right_padding).toInt(),
                        resources.getDimension(R.dimen.stripe_cover_alert_button_top_bottom_padding).toInt()
                    )
                } else {
                    snoozeText?.setTextAppearance(R.style.TextAppearanceStripeCoverButton)
                    snoozeButton?.minimumHeight = resources.getDimensionPixelSize(R.dimen.stripe_cover_alert_button_min_height)
                    snoozeButton?.setPadding(
                        resources.getDimension(R.dimen.stripe_cover_alert_button_left_right_padding).toInt(),
                        resources.getDimension(R.dimen.stripe_cover_alert_button_top_bottom_padding).toInt(),
                        resources.getDimension(R.dimen.stripe_cover_alert_button_left_right_padding).toInt(),
                        resources.getDimension(R.dimen.stripe_cover_alert_button_top_bottom_padding).toInt()
                    )
                    // A null layout-params object makes this margin step do nothing.
                    val layoutParams = snoozeButton?.layoutParams as LinearLayout.LayoutParams?
                    layoutParams?.setMargins(0, 0, resources.getDimension(R.dimen.alarm_snooze_btn_horizontal_margin).toInt(), 0)
                    snoozeButton?.layoutParams = layoutParams
                }
            }
            6 -> {
                snoozeText?.setTextAppearance(R.style.TextAppearanceSmartWalletStripeCoverButton)
                val layoutParams = snoozeButton?.layoutParams
                // Type 6 fixes the button height and uses horizontal padding only.
                layoutParams?.height = resources.getDimensionPixelSize(R.dimen.smart_view_wallet_cover_button_height)
                snoozeButton?.layoutParams = layoutParams
                snoozeButton?.setPadding(
                    resources.getDimension(R.dimen.smart_view_wallet_cover_button_padding_start).toInt(),
                    0,
                    resources.getDimension(R.dimen.smart_view_wallet_cover_button_padding_start).toInt(),
                    0
                )
            }
            -1 -> {}
            else -> applyDarkCoverStyle()
        }

        // `SnoozeDurations.durations[1]` serves as both the plural count and the formatted value
        // in the accessibility label.
        plusButton?.let { btn ->
            btn.contentDescription = String.format(resources.getQuantityString(R.plurals.snooze_plus_min, SnoozeDurations.durations[1], SnoozeDurations.durations[1]))
            btn.semSetHoverPopupType(1)
        }

        minusButton?.let { btn ->
            btn.contentDescription = String.format(resources.getQuantityString(R.plurals.snooze_minus_min, SnoozeDurations.durations[1], SnoozeDurations.durations[1]))
            btn.semSetHoverPopupType(1)
        }

        spotifyOn = alarmItem?.isSpotifyOn == true

        // Because this runs after the type styling, in the full layout with the music option on the
        // plus/minus backgrounds set above are replaced here.
        if (spotifyOn && type != 5 && type != 6) {
            setButtonBackgrounds()
        }
        AccessibilityUtils.refresh(context)
    }

    /**
     * State 1 fades the controls out; any other state fades them back in, unless the alarm is
     * already dismissed or the item is a default-stop alarm.
     */
    fun animateGrabbedState(state: Int) {
        ClockLog.info("AlarmAlertSnoozeView", "onGrabbedStateChange : $state")
        AlarmDebugLog.write(context, "AlarmAlertSnoozeView", "DISMISS_HANDLE is pressed : $state")
        binding?.snoozeLayout?.let { root ->
            if (state == 1) {
                val anim = AnimationUtils.loadAnimation(context, R.anim.fade_out)
                root.startAnimation(anim)
                // The final alpha is set here as well because the loaded animation does not keep
                // its end value once it finishes.
                root.alpha = 0f
                // A null minus button means the cover layout, which has no plus/minus buttons to
                // fade.
                if (minusButton != null) {
                    plusButton?.startAnimation(anim)
                    minusButton?.startAnimation(anim)
                    plusButton?.alpha = 0f
                    minusButton?.alpha = 0f
                }
            } else if (!AlarmCounter.isDismissed) {
                alarmItem?.let { item ->
                    if (!item.isDefaultStop) {
                        val anim = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                        root.startAnimation(anim)
                        root.alpha = 1f
                        if (minusButton != null) {
                            plusButton?.startAnimation(anim)
                            minusButton?.startAnimation(anim)
                            plusButton?.alpha = 1f
                            minusButton?.alpha = 1f
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for type 4 and unlisted types; in the cover layout the plus/minus fields are null when
     * this runs.
     */
    fun applyDarkCoverStyle() {
        snoozeButton?.setBackgroundResource(R.drawable.clock_alert_clear_cover_optional_button)
        plusButton?.setBackgroundResource(R.drawable.clock_alert_clear_cover_optional_dynamic_button)
        minusButton?.setBackgroundResource(R.drawable.clock_alert_clear_cover_optional_dynamic_button)
        snoozeText?.setTextColor(context.getColor(R.color.cover_clear_bg_black))
        (minusButton?.findViewById<View>(R.id.iv_minus) as ImageView).setImageResource(R.drawable.ic_clock_alarm_alert_ic_minus_dark)
        (plusButton?.findViewById<View>(R.id.iv_plus) as ImageView).setImageResource(R.drawable.ic_clock_alarm_alert_ic_add_dark)
    }

    /**
     * A null argument only refreshes the display; a non-null direction is passed to the alarm
     * item's calculation and then also broadcast.
     */
    fun updateSnoozeDuration(increase: Boolean?) {
        if (!DeviceUtils.isLargeScreen(context)) {
            // The label width is capped only on screens that are not large.
            snoozeText?.maxWidth = resources.getDimensionPixelSize(R.dimen.alarm_alert_layout_snooze_btn_max_width)
        }
        // The duration logic runs only in the full layout, where the minus button exists.
        if (minusButton != null) {
            alarmItem?.getCalculatedDur(increase)
            val dur = alarmItem?.dynamicSnoozeDuration!!
            // For example, 5 disables minus and dims its icon, 60 disables plus, and 30 leaves
            // both enabled at full alpha.
            if (dur <= 5) {
                minusButton?.isEnabled = false
                minusIcon?.alpha = 0.2f
                plusIcon?.alpha = 1.0f
                plusButton?.isEnabled = true
            } else {
                val dur2 = alarmItem?.dynamicSnoozeDuration!!
                if (dur2 >= 60) {
                    plusButton?.isEnabled = false
                    plusIcon?.alpha = 0.2f
                    minusIcon?.alpha = 1.0f
                    minusButton?.isEnabled = true
                } else {
                    minusIcon?.alpha = 1.0f
                    minusButton?.isEnabled = true
                    plusIcon?.alpha = 1.0f
                    plusButton?.isEnabled = true
                }
            }
            snoozeText?.let { text ->
                val dur3 = alarmItem?.dynamicSnoozeDuration!!
                // The current duration picks the plural form and also fills the number, so 1 and
                // 10 can read differently.
                text.text = String.format(resources.getQuantityString(R.plurals.snooze_in_mins, dur3, alarmItem?.dynamicSnoozeDuration))
            }
            // Only a change from the plus/minus buttons is broadcast, not the initial setup
            if (increase != null) {
                alarmItem?.let { item ->
                    val dur4 = item.dynamicSnoozeDuration
                    // Listeners receive the new duration in the `dynamicSnoozeDuration` extra.
                    val intent = Intent("com.samsung.sec.android.clockpackage.alarm.ACTION_ALARM_SNOOZED_CHANGED_IN_ALERT").apply {
                        flags = 402653184
                        putExtra("dynamicSnoozeDuration", dur4)
                    }
                    context.sendBroadcast(intent)
                }
            }
            snoozeButton?.let { button ->
                val dur5 = alarmItem?.dynamicSnoozeDuration!!
                // The snooze button's spoken label is the duration text followed by the localized
                // word for button.
                button.contentDescription = String.format(resources.getQuantityString(R.plurals.snooze_in_mins, dur5, alarmItem?.dynamicSnoozeDuration)) + ", " + resources.getString(R.string.button)
            }
        }
    }

    /**
     * Null until `initialize` has run.
     */
    fun getSnoozeButton(): View? = snoozeButton
}
