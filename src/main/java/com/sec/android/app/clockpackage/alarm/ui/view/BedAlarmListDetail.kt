/*
 * Bedtime variant of the alarm detail screen built on AlarmCommonListDetail. New items get a
 * background ID from AlarmBgUtils, and every item update ends with refreshLayout. initViews hides
 * the name and grouping rows, then recolors switches and labels based on dark mode, a wallpaper
 * theme setting, high text contrast and night mode. The extra divider is inflated only when
 * holiday or working-day options exist.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarmbackground.model.SelectedAlarmBgPreferenceManager as AlarmBgUtils

class BedAlarmListDetail(context: Context, attrs: AttributeSet?) : AlarmCommonListDetail(context, attrs) {
    /**
     * The base item is prepared first, so this background ID replaces whatever value super left.
     */
    public override fun initAlarmItem() {
        super.initAlarmItem()
        mItem.mAlarmBgId = AlarmBgUtils.getAlarmBgId(mContext, true)
    }

    public override fun updateItem(position: Int) {
        super.updateItem(position)
        refreshLayout()
    }

    /**
     * Passes the fixed code "405" to CommonUtil.getScreenId.
     */
    public override fun getScreenId(): String {
        return CommonUtil.getScreenId(context, "405")
    }

    public override fun initViews() {
        super.initViews()
        initCommonViews()
        mDividerLine3Stub = findViewById(R.id.divider_line3_stub)
        // Bedtime colors apply only outside dark mode when the wallpapertheme_state system setting
        // is not 1; a missing setting counts as 0.
        if (!DeviceUtils.isDarkMode(mContext) && Settings.System.getInt(mContext.contentResolver, "wallpapertheme_state", 0) != 1) {
            mAlarmSoundSwitch.setTrackTintList(resources.getColorStateList(R.color.bedtime_edit_switch_resource, null))
            mAlarmSoundSwitch.e(resources.getColor(R.color.color_accent_color, null))
            mVibrationBtn.setTrackTintList(resources.getColorStateList(R.color.bedtime_edit_switch_resource, null))
            mVibrationBtn.e(resources.getColor(R.color.color_accent_color, null))
            mSnoozeBtn.setTrackTintList(resources.getColorStateList(R.color.bedtime_edit_switch_resource, null))
            mSnoozeBtn.e(resources.getColor(R.color.color_accent_color, null))
            // Labels get sleep_time_text_color unless high text contrast and night mode are both
            // on.
            if (Settings.Secure.getInt(mContext.contentResolver, "high_text_contrast_enabled", 0) != 1) {
                mAlarmSoundText.setTextColor(resources.getColor(R.color.sleep_time_text_color, null))
                mVibPatternText.setTextColor(resources.getColor(R.color.sleep_time_text_color, null))
                mSnoozeText.setTextColor(resources.getColor(R.color.sleep_time_text_color, null))
            } else if (!ActivityUtils.isNightModeOn(mContext)) {
                mAlarmSoundText.setTextColor(resources.getColor(R.color.sleep_time_text_color, null))
                mVibPatternText.setTextColor(resources.getColor(R.color.sleep_time_text_color, null))
                mSnoozeText.setTextColor(resources.getColor(R.color.sleep_time_text_color, null))
            }
            // The holiday/working-day switch is nullable, so ?. skips it when that view is absent.
            if (mIsWorkingDayFeature) {
                mHolidayWorkingDayBtn?.setTrackTintList(resources
                    .getColorStateList(R.color.bedtime_edit_switch_resource, null))
                mHolidayWorkingDayBtn?.e(resources.getColor(R.color.color_accent_color, null))
            }
            if (mIsSupportHolidayAlarm || mIsSupportSubstituteHoliday) {
                mHolidayWorkingDayBtn?.setTrackTintList(resources
                    .getColorStateList(R.color.bedtime_edit_switch_resource, null))
                mHolidayWorkingDayBtn?.e(resources.getColor(R.color.color_accent_color, null))
            }
        }
        val alarmNameInputLayout = findViewById<TextInputLayout>(R.id.alarm_name_input_layout)
        // In dark mode the name field's cursor uses the primary color.
        if (DeviceUtils.isDarkMode(context) && alarmNameInputLayout != null) {
            alarmNameInputLayout.setCursorColor(context.getColorStateList(R.color.primary))
        }
        val mAlarmName = findViewById<EditText>(R.id.alarm_name)
        // The name input, its field, the alarm_group_boz row and line8 are always hidden; line7 is
        // hidden only when DeviceUtils.isLine7Hidden is true.
        alarmNameInputLayout?.visibility = GONE
        mAlarmName?.visibility = GONE
        findViewById<ConstraintLayout>(R.id.alarm_group_boz)?.visibility = GONE
        if (DeviceUtils.isLine7Hidden()) {
            findViewById<View?>(R.id.line7)?.visibility = GONE
        }
        findViewById<View>(R.id.line8)?.visibility = GONE
        if (mIsSupportHolidayAlarm || mIsSupportSubstituteHoliday) {
            // The substitute-holiday label follows the same contrast and night-mode rule as the
            // other labels.
            if (mIsSupportSubstituteHoliday && (Settings.Secure.getInt(mContext.contentResolver, "high_text_contrast_enabled", 0) != 1 || !ActivityUtils.isNightModeOn(mContext))) {
                mHolidayWorkingText?.setTextColor(resources.getColor(R.color.sleep_time_text_color, null))
            }
        }
        // Substitute-holiday support alone does not add the divider; only holiday alarm support or
        // the working-day feature does.
        if (!mIsSupportHolidayAlarm && !mIsWorkingDayFeature) {
            return
        }
        // The !! throws if the stub ID was not found earlier in this method.
        mDividerLine3Stub!!.inflate()
    }
}
