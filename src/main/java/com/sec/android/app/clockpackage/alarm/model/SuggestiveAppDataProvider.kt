/*
 * Builds the suggestion cards shown in the alarm screen's collapsing app bar and handles what
 * happens when the user closes or acts on each card. The suggestiveAppBarView getter rereads the
 * missed-alarm lists from SuggestiveBarPreferenceManager and runs the check methods in a fixed
 * order. Each check may append a CustomSuggestAppBarItemModel built by one of the generate
 * methods, and the result is wrapped in a CustomViewPagerAppBarModel kept in mCustomModel. Card
 * listeners later remove their own card from that shared model, clear or reset preference flags
 * through resetPreferenceManager, and call back into OnSuggestItemViewListener so the host can
 * hide an empty bar or refresh its text. The host calls needToUpdate and
 * needToUpdateAfterAlarmFinished to learn when the getter should be read again.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.model.AppBarModel
import com.google.android.material.appbar.model.ButtonStyle
import com.google.android.material.appbar.model.SuggestAppBarModel
import com.google.android.material.appbar.model.view.AppBarView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelperBase
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.repo.SuggestiveBarPreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmListView
import com.sec.android.app.clockpackage.alarm.ui.view.CustomSuggestAppBarItemModel
import com.sec.android.app.clockpackage.alarm.ui.view.CustomSuggestAppBarItemView
import com.sec.android.app.clockpackage.alarm.ui.view.CustomViewPagerAppBarModel
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil
import com.sec.android.app.clockpackage.alarmbackground.activity.PreviewActivity
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgEntry
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase

/**
 * mContext supplies resources, preferences and activity starts; mActivity gives the screen id for
 * the insertSaLog calls and owns the add-group dialog.
 */
class SuggestiveAppDataProvider(
    val mContext: Context,
    val onSuggestItemViewListener: OnSuggestItemViewListener,
    val mActivity: Activity?
) {
    /**
     * Callbacks to the host: emptySuggestionBar runs when closing a card leaves mCustomModel
     * empty, and updateAppBarTextVisibility runs after card actions and after each rebuild in the
     * suggestiveAppBarView getter.
     */
    interface OnSuggestItemViewListener {
        fun emptySuggestionBar()
        fun updateAppBarTextVisibility()
    }

    /**
     * One style object is shared by every card's buttons; it is built from the two style resources
     * given to ButtonStyle.
     */
    private val mButtonStyle: ButtonStyle
    /**
     * Assigned only by the suggestiveAppBarView getter. Close and action listeners use it to
     * remove their own card, and suggestionBarCount reads its size; while it is still null the
     * listeners skip removal.
     */
    private var mCustomModel: CustomViewPagerAppBarModel? = null
    /**
     * Emptied and refilled on each getter call; the order in which the check methods append to it
     * is the order of the cards.
     */
    private var mSuggestAppBarItemModelList: ArrayList<SuggestAppBarModel<CustomSuggestAppBarItemView>>
    /**
     * needToUpdate treats the entries as millisecond timestamps and ages only the one at index 0;
     * the list size is the count shown in the missed-DND card and the number used by
     * getSuggestiveBarTypeSALOG.
     */
    private var mMissedDNDAlarms: ArrayList<Long>
    /**
     * Same form as mMissedDNDAlarms, for alarms missed under vibrate manner mode;
     * checkMissedAlarms may replace it after resetting the stored list.
     */
    private var mMissedVibrateAlarms: ArrayList<Long>
    /**
     * Same form as mMissedDNDAlarms, for alarms missed while muted.
     */
    private var mMissedMuteAlarms: ArrayList<Long>
    /**
     * Set by setAlarmIdsForGroupSuggestion and passed unchanged to GroupDialogUtil when the
     * add-group button is pressed; stays null if never set.
     */
    private var mAlarmIdsForGroupSuggestion: List<Int>? = null

    /**
     * Loads the three missed lists up front so needToUpdate and needToUpdateAfterAlarmFinished
     * have values to compare before the getter has run.
     */
    init {
        mSuggestAppBarItemModelList = ArrayList()
        mButtonStyle = ButtonStyle(
            R.style.Basic_CollapsingToolbar_Button_Suggest_Light,
            R.style.Basic_CollapsingToolbar_Button_Suggest
        )
        mMissedDNDAlarms = SuggestiveBarPreferenceManager.getDNDAlarmCount(mContext)
        mMissedVibrateAlarms = SuggestiveBarPreferenceManager.getMannerModeVibrateAlarmCount(mContext)
        mMissedMuteAlarms = SuggestiveBarPreferenceManager.getMannerModeMuteAlarmCount(mContext)
    }

    /**
     * Adds the card offering to turn off upcoming smart alarms, only while the preference flag for
     * that card is set.
     */
    private fun addOrUpdateSkipSmartAlarmsSuggestiveAppBar() {
        if (!SuggestiveBarPreferenceManager.isSmartAlarmTurnOffSuggestiveAppBar(mContext)) {
            return
        }
        val upcomingAlarm =
            UpcomingAlarmPreferenceManager.getUpcomingSmartAlarmIds(mContext)
        // With no stored upcoming smart alarm ids there is nothing to name in the title, so no
        // card is added.
        if (upcomingAlarm.size == 0) {
            return
        }
        // The first and last ids bound the range shown in the message: for ids [3, 7, 9] alarms 3
        // and 9 are read, and for a single id [3] lastItem stays null so the one-alarm wording is
        // used.
        val firstItem: AlarmItem? = AlarmMainDbRepoHelper.getAlarm(mContext, upcomingAlarm[0])
        var lastItem: AlarmItem? = null
        if (upcomingAlarm.size > 1) {
            lastItem = AlarmMainDbRepoHelper.getAlarm(
                mContext, upcomingAlarm[upcomingAlarm.size - 1]
            )
        }

        // The message is null when the first alarm is not found or its time cannot be formatted,
        // and then no card is added.
        val message = generateAlarmOffMessage(firstItem, lastItem)
        if (message != null) {
            // SMART_ALARM_TYPE makes both buttons of this card clear the smart-alarm flag through
            // resetPreferenceManager.
            mSuggestAppBarItemModelList.add(generateSkipSmartAlarmItemModel(message, SMART_ALARM_TYPE))
        }
    }

    /**
     * All four conditions must hold: the suggestion is switched on, not yet finished, group alarms
     * are enabled, and at least one alarm exists.
     */
    private fun checkGroupSuggestion() {
        if (SuggestiveBarPreferenceManager.isShowAddGroupSuggestion(mContext) &&
            !SuggestiveBarPreferenceManager.isAddGroupSuggestionFinished(mContext) &&
            AlarmUtilBase.getGroupAlarmSwitchState(mContext) &&
            AlarmMainDbRepoHelper.getAlarmCount(mContext) > 0
        ) {
            // The card is offered only while no group exists; a single existing group suppresses
            // it.
            val count = GroupDbRepo.getCount(mContext)
            if (count == 0) {
                mSuggestAppBarItemModelList.add(generateGroupSuggestionModel(ADD_GROUP_TYPE))
            }
        }
    }

    /**
     * Adds the weather background card unless its show flag is off, it was already finished, or
     * the device lacks the alarm background feature.
     */
    private fun checkWeatherBgSuggestion() {
        if (!SuggestiveBarPreferenceManager.isShowAddWeatherBgSuggestion(mContext) ||
            SuggestiveBarPreferenceManager.isAddWeatherBgSuggestionFinished(mContext) ||
            !Feature.isSupportAlarmBgFeature(mContext)
        ) {
            return
        }
        mSuggestAppBarItemModelList.add(generateWeatherBgSuggestionModel(ADD_WEATHER_BG_TYPE))
    }

    /**
     * Adds up to three cards in this order: alarms muted by Do Not Disturb, alarms that only
     * vibrated, and alarms muted. Each title comes from a plural resource with the list size as
     * both quantity and format argument, so two entries pick the plural form and show 2.
     */
    private fun checkMissedAlarms() {
        val dndMutedAlarmCount = mMissedDNDAlarms.size
        if (dndMutedAlarmCount > 0) {
            val title = mContext.resources.getQuantityString(
                R.plurals.alarm_missed_dnd,
                dndMutedAlarmCount,
                dndMutedAlarmCount
            )
            mSuggestAppBarItemModelList.add(generateDNDItemModel(title, DND_TYPE))
        }
        // When the timer-and-alarm vibration setting is off, the stored vibrate and mute lists are
        // reset and reread before their sizes are taken, so the cards below use the lists as they
        // are after the reset, not those loaded at the start of the getter.
        if (!ClockUtils.getTimerAndAlarmVib(mContext)) {
            SuggestiveBarPreferenceManager.resetMannerModeVibrateAlarmCount(mContext)
            SuggestiveBarPreferenceManager.resetMannerModeMuteAlarmCount(mContext)
            mMissedVibrateAlarms =
                SuggestiveBarPreferenceManager.getMannerModeVibrateAlarmCount(mContext)
            mMissedMuteAlarms =
                SuggestiveBarPreferenceManager.getMannerModeMuteAlarmCount(mContext)
        }
        // The vibrate and mute cards pass their type so that log details and close actions refer
        // to the matching stored list.
        val vibrateAlarmCount = mMissedVibrateAlarms.size
        if (vibrateAlarmCount > 0) {
            val title = mContext.resources.getQuantityString(
                R.plurals.alarm_missed_vibrate,
                vibrateAlarmCount,
                vibrateAlarmCount
            )
            mSuggestAppBarItemModelList.add(
                generateSettingsItemModel(
                    title,
                    VIBRATION_TYPE
                )
            )
        }
        val muteAlarmCount = mMissedMuteAlarms.size
        if (muteAlarmCount > 0) {
            val title = mContext.resources.getQuantityString(
                R.plurals.alarm_missed_mute,
                muteAlarmCount,
                muteAlarmCount
            )
            mSuggestAppBarItemModelList.add(generateSettingsItemModel(title, MUTE_TYPE))
        }
        // The counts logged here are the sizes after any reset above.
        Log.secD(
            TAG,
            "checkMissedAlarms dndMutedAlarmCount: $dndMutedAlarmCount, " +
                    "mannerModeVibrateAlarmCount: $vibrateAlarmCount, " +
                    "mannerModeMutedAlarmCount: $muteAlarmCount"
        )
    }

    /**
     * Adds cards for the current device state rather than for past missed alarms; these use the
     * default SUGGESTION_TYPE, so closing them clears flags instead of a missed-alarm list.
     */
    private fun checkNextAlarmCondition() {
        if (SuggestiveBarPreferenceManager.getIsDNDModeChanged(mContext) &&
            StateUtils.isDndModeAlarmMuted(mContext)
        ) {
            // Shown only when the stored DND-changed flag is set and DND currently mutes alarms.
            mSuggestAppBarItemModelList.add(generateDNDItemModel(mContext.getString(R.string.alarm_dnd)))
        }
        // Read once and used by both checks below; the ringer mode has a single value, so at most
        // one of the mute and vibrate cards is added.
        val ringerMode = StateUtilsBase.getRingerModeInternal(mContext)
        // Entered when the silent-mode card was already being shown or the sound mode is recorded
        // as changed.
        if (SuggestiveBarPreferenceManager.isShowSilentModeSuggestion(mContext) ||
            SuggestiveBarPreferenceManager.getIsSoundModeChanged(mContext)
        ) {
            if (StateUtils.isSoundModeOn(mContext) && ringerMode == AudioManager.RINGER_MODE_SILENT) {
                mSuggestAppBarItemModelList.add(
                    generateSettingsItemModel(
                        mContext.getString(
                            R.string.alarm_mute
                        )
                    )
                )
                // Setting the show flag brings the card back on later rebuilds while the ringer
                // state still matches, until the close listener in generateSettingsItemModel sets
                // it to false.
                SuggestiveBarPreferenceManager.setShowSilentModeSuggestion(mContext, true)
            }
            if (StateUtils.isSoundModeOn(mContext) && ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                mSuggestAppBarItemModelList.add(
                    generateSettingsItemModel(
                        mContext.getString(
                            R.string.alarm_vibrate
                        )
                    )
                )
                SuggestiveBarPreferenceManager.setShowSilentModeSuggestion(mContext, true)
            }
        }
    }

    /**
     * Formats the smart-alarm card title from the alert times of the first and the optional last
     * upcoming alarm; returns null when the first item is null or its time string is null.
     */
    private fun generateAlarmOffMessage(
        firstAlarmItem: AlarmItem?, lastAlarmItem: AlarmItem?
    ): String? {
        var message: String? = null
        if (firstAlarmItem != null) {
            //If alarm time string is not converted, return null
            val firstString = AlarmUtil.getAlarmTimeString(
                mContext,
                AlarmUtil.getMillisTimeAsInt(firstAlarmItem.mAlarmAlertTime)
            )
                ?: return null
            // lastString is null when there is no last alarm or its time cannot be formatted, and
            // either way the single-time message built from firstString alone is used.
            val lastString: String? = if (lastAlarmItem != null) {
                AlarmUtil.getAlarmTimeString(
                    mContext,
                    AlarmUtil.getMillisTimeAsInt(lastAlarmItem.mAlarmAlertTime)
                )
            } else {
                null
            }
            // alarms_off_message takes two format arguments, the first and last times, while
            // alarm_off_message takes only the first.
            message = if (lastString != null) {
                String.format(
                    mContext.resources.getString(R.string.alarms_off_message),
                    firstString, lastString
                )
            } else {
                String.format(
                    mContext.resources.getString(R.string.alarm_off_message),
                    firstString
                )
            }
        }
        return message
    }

    /**
     * Builds a DND card with a Settings button. DND_TYPE marks a card for missed alarms, and the
     * default SUGGESTION_TYPE marks one for the current DND state; this choice decides what
     * closing it clears.
     */
    private fun generateDNDItemModel(
        title: String,
        type: String = SUGGESTION_TYPE
    ): CustomSuggestAppBarItemModel {
        Log.secD(TAG, "generateDNDItemModel title : $title")
        return CustomSuggestAppBarItemModel.Builder(mContext)
            .setTitle(title)
            .setCloseClickListener(object : AppBarModel.OnClickListener {
                override fun onClick(view: View, module: AppBarModel<out AppBarView>) {
                    // Removal is skipped when no model has been built, and emptySuggestionBar
                    // fires only when the removed card leaves the model empty.
                    if (mCustomModel != null) {
                        mCustomModel!!.removeSuggestItemView(module)
                        if (mCustomModel!!.isEmpty()) {
                            onSuggestItemViewListener.emptySuggestionBar()
                        }
                    }
                    // For the state card the DND-changed flag is cleared through the boot-aware
                    // preference context named "SuggestivePreference" rather than mContext; for
                    // DND_TYPE the stored missed-DND list is reset instead.
                    if (type == SUGGESTION_TYPE) {
                        SuggestiveBarPreferenceManager.setIsDNDModeChanged(
                            ClockUtilsBase.getBootAwarePrefContext(
                                mContext,
                                "SuggestivePreference"
                            ), false
                        )
                    } else {
                        resetPreferenceManager(type)
                    }
                    onSuggestItemViewListener.updateAppBarTextVisibility()
                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId(
                            "101",
                            mActivity!!
                        ),
                        "1602"
                    )
                }
            })
            .setButtons(
                arrayListOf(
                    CustomSuggestAppBarItemModel.CustomButtonModel(
                        mContext.getString(R.string.settings), object : AppBarModel.OnClickListener {
                            // Opens the DND settings but, unlike the close button, leaves the card
                            // and its preferences as they are.
                            override fun onClick(view: View, module: AppBarModel<out AppBarView>) {
                                startDNDActivity()
                                ClockUtilsBaseExtended.insertSaLog(
                                    ClockUtils.getScreenId(
                                        "101",
                                        mActivity!!
                                    ),
                                    "1601"
                                )
                            }
                        }, null, true
                    )
                ), mButtonStyle
            )
            .build()
    }

    /**
     * Builds the add-group card with a title, a subtitle and one button; it is called with
     * ADD_GROUP_TYPE, so both buttons reset the clock app visit count through
     * resetPreferenceManager.
     */
    private fun generateGroupSuggestionModel(type: String = SUGGESTION_TYPE): CustomSuggestAppBarItemModel {
        Log.secD(TAG, "generateGroupSuggestionModel()")
        return CustomSuggestAppBarItemModel.Builder(mContext)
            .setTitle(mContext.getString(R.string.group_alarm_header))
            .setSubTitle(mContext.getString(R.string.group_alarm_subtext))
            .setCloseClickListener(object : AppBarModel.OnClickListener {
                override fun onClick(view: View, module: AppBarModel<out AppBarView>) {
                    if (mCustomModel != null) {
                        mCustomModel!!.removeSuggestItemView(module)
                        if (mCustomModel!!.isEmpty()) {
                            onSuggestItemViewListener.emptySuggestionBar()
                        }
                    }
                    // Closing both hides the suggestion and marks it finished, so
                    // checkGroupSuggestion fails its first two conditions on later rebuilds.
                    resetPreferenceManager(type)
                    SuggestiveBarPreferenceManager.setShowAddGroupSuggestion(mContext, false)
                    SuggestiveBarPreferenceManager.setAddGroupSuggestionFinished(mContext, true)
                    onSuggestItemViewListener.updateAppBarTextVisibility()
                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId(
                            "101",
                            mActivity!!
                        ),
                        "1602"
                    )
                }
            })
            .setButtons(
                arrayListOf(
                    CustomSuggestAppBarItemModel.CustomButtonModel(
                        mContext.getString(R.string.group_alarm_button), object : AppBarModel.OnClickListener {
                            override fun onClick(view: View, module: AppBarModel<out AppBarView>) {
                                ClockUtilsBaseExtended.insertSaLog(
                                    ClockUtils.getScreenId(
                                        "101",
                                        mActivity!!
                                    ),
                                    "4207"
                                )
                                // Marked finished before the dialog opens, so the card is not
                                // added on the next rebuild even if the dialog is cancelled; the
                                // card itself is not removed here.
                                SuggestiveBarPreferenceManager.setAddGroupSuggestionFinished(
                                    mContext, true
                                )
                                // The listener is passed to the dialog as its list view only when
                                // the host is an AlarmListView; otherwise null is passed.
                                val alarmListView: AlarmListView? =
                                    if (onSuggestItemViewListener is AlarmListView) onSuggestItemViewListener else null
                                // Without an activity no dialog is shown, but the finished flag
                                // and the visit count reset still take effect.
                                if (mActivity != null) {
                                    GroupDialogUtil.onAddGroupButtonClick(
                                        mActivity, null,
                                        null, false, alarmListView, mAlarmIdsForGroupSuggestion, true
                                    )
                                }
                                resetPreferenceManager(type)
                            }
                        }, null, true
                    )
                ), mButtonStyle
            )
            .build()
    }

    /**
     * Builds a card whose button opens the clock settings; it serves missed-vibrate
     * (VIBRATION_TYPE), missed-mute (MUTE_TYPE) and the ringer-state cards (default
     * SUGGESTION_TYPE). Unlike the other generate methods, it logs code "1600" when built, with
     * the detail from getSuggestiveBarTypeSALOG, so every getter rebuild logs again.
     */
    private fun generateSettingsItemModel(
        title: String,
        type: String = SUGGESTION_TYPE
    ): CustomSuggestAppBarItemModel {
        Log.secD(TAG, "generateSettingsItemModel() / title = $title")
        ClockUtilsBaseExtended.insertSaLog(
            ClockUtils.getScreenId(
                "101",
                mActivity!!
            ),
            "1600", getSuggestiveBarTypeSALOG(type)
        )
        return CustomSuggestAppBarItemModel.Builder(mContext)
            .setTitle(title)
            .setCloseClickListener(object : AppBarModel.OnClickListener {
                override fun onClick(view: View, module: AppBarModel<out AppBarView>) {
                    if (mCustomModel != null) {
                        mCustomModel!!.removeSuggestItemView(module)
                        if (mCustomModel!!.isEmpty()) {
                            onSuggestItemViewListener.emptySuggestionBar()
                        }
                    }
                    // For the ringer-state card, closing clears the show flag and records the
                    // sound state through setPreviousSoundState with the boot-aware preference
                    // context; for missed-alarm cards only the matching stored list is reset.
                    if (type == SUGGESTION_TYPE) {
                        SuggestiveBarPreferenceManager.setShowSilentModeSuggestion(mContext, false)
                        SuggestiveBarPreferenceManager.setPreviousSoundState(
                            mContext,
                            ClockUtilsBase.getBootAwarePrefContext(
                                mContext,
                                "SuggestivePreference"
                            )
                        )
                    } else {
                        resetPreferenceManager(type)
                    }
                    onSuggestItemViewListener.updateAppBarTextVisibility()
                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId(
                            "101",
                            mActivity!!
                        ),
                        "1602"
                    )
                }
            })
            .setButtons(
                arrayListOf(
                    CustomSuggestAppBarItemModel.CustomButtonModel(
                        mContext.getString(R.string.settings), object : AppBarModel.OnClickListener {
                            override fun onClick(view: View, module: AppBarModel<out AppBarView>) {
                                // Targets the settings activity by class name, passes a highlight
                                // extra naming the vibrate-for-alarm-and-timer item, and starts it
                                // through ClockUtils.startActivity with SINGLE_TOP and CLEAR_TASK.
                                val intent = Intent()
                                intent.setClassName(
                                    mContext.applicationContext,
                                    "com.sec.android.app.clockpackage.ClockSettingsActivity"
                                )
                                intent.putExtra(
                                    "com.sec.android.app.clockpackage.settings.SETTINGS_HIGHLIGHT_ITEM",
                                    "vibrate_for_alarm_and_timer"
                                )
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                ClockUtils.startActivity(mContext, intent)
                                // The stored list is reset when the button is pressed, but the
                                // card is not removed from mCustomModel here.
                                resetPreferenceManager(type)
                                ClockUtilsBaseExtended.insertSaLog(
                                    ClockUtils.getScreenId(
                                        "101",
                                        mActivity!!
                                    ),
                                    "1601"
                                )
                            }
                        }, null, true
                    )
                ), mButtonStyle
            )
            .build()
    }

    /**
     * Builds the smart-alarm card; its button dismisses every upcoming smart alarm and its close
     * button only stops the card from being offered.
     */
    private fun generateSkipSmartAlarmItemModel(
        title: String,
        type: String = SUGGESTION_TYPE
    ): CustomSuggestAppBarItemModel {
        Log.secD(TAG, "generateSmartAlarmTurnOffItemModel() / title = $title")
        return CustomSuggestAppBarItemModel.Builder(mContext)
            .setTitle(title)
            .setCloseClickListener(object : AppBarModel.OnClickListener {
                override fun onClick(view: View, module: AppBarModel<out AppBarView>) {
                    if (mCustomModel != null) {
                        mCustomModel!!.removeSuggestItemView(module)
                        if (mCustomModel!!.isEmpty()) {
                            onSuggestItemViewListener.emptySuggestionBar()
                        }
                    }
                    // The default type clears the flag directly; with SMART_ALARM_TYPE,
                    // resetPreferenceManager clears the same flag, so both paths keep
                    // addOrUpdateSkipSmartAlarmsSuggestiveAppBar from adding the card again.
                    if (type == SUGGESTION_TYPE) {
                        SuggestiveBarPreferenceManager.setSmartAlarmTurnOffSuggestiveAppBar(
                            mContext, false
                        )
                    } else {
                        resetPreferenceManager(type)
                    }
                    onSuggestItemViewListener.updateAppBarTextVisibility()
                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId(
                            "101",
                            mActivity!!
                        ),
                        "1602"
                    )
                }
            })
            .setButtons(
                arrayListOf(
                    CustomSuggestAppBarItemModel.CustomButtonModel(
                        mContext.getString(R.string.alarm_turn_off), object : AppBarModel.OnClickListener {
                            override fun onClick(view: View, module: AppBarModel<out AppBarView>) {
                                ClockUtilsBaseExtended.insertSaLog(
                                    ClockUtils.getScreenId(
                                        "101",
                                        mActivity!!
                                    ),
                                    "4206"
                                )
                                // The ids are reread at click time, so the dismiss covers the
                                // stored list as it is now, not only the alarms named in the
                                // card's title.
                                val allUpcomingAlarmsIds =
                                    UpcomingAlarmPreferenceManager.getUpcomingSmartAlarmIds(
                                        mContext
                                    )
                                // The dismiss-all extra is added on top of the id list. The
                                // broadcast PendingIntent uses request code 0 with
                                // FLAG_UPDATE_CURRENT, so the extras of a matching pending intent
                                // are replaced, and FLAG_IMMUTABLE so they cannot be changed by
                                // whoever fills it in.
                                val intent = AlarmNotificationHelperBase.getDismissIntent(mContext, allUpcomingAlarmsIds)
                                intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DISMISS_ALL", true)
                                val pendingIntent = PendingIntent.getBroadcast(
                                    mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or
                                            PendingIntent.FLAG_IMMUTABLE
                                )
                                // A send failure is only logged; the card is still removed and the
                                // notifications cleared below.
                                try {
                                    pendingIntent.send()
                                } catch (e: PendingIntent.CanceledException) {
                                    Log.e(TAG, "Failed to send dismiss intent: $e")
                                }
                                if (mCustomModel != null) {
                                    mCustomModel!!.removeSuggestItemView(module)
                                    if (mCustomModel!!.isEmpty()) {
                                        onSuggestItemViewListener.emptySuggestionBar()
                                    }
                                }
                                resetPreferenceManager(type)
                                // Clears the notification of each id read above; an empty list
                                // clears none.
                                for (alarmId in allUpcomingAlarmsIds) {
                                    AlarmNotificationHelper.clearNotification(mContext, alarmId)
                                }
                                onSuggestItemViewListener.updateAppBarTextVisibility()
                                ClockUtilsBaseExtended.insertSaLog(
                                    ClockUtils.getScreenId(
                                        "101",
                                        mActivity!!
                                    ),
                                    "1601"
                                )
                            }
                        }, null, true
                    )
                ), mButtonStyle
            )
            .build()
    }

    /**
     * Builds the weather background card with one button; it is called with ADD_WEATHER_BG_TYPE,
     * so both buttons reset the clock app visit count.
     */
    private fun generateWeatherBgSuggestionModel(type: String = SUGGESTION_TYPE): CustomSuggestAppBarItemModel {
        Log.secD(TAG, "generateGroupSuggestionModel()")
        return CustomSuggestAppBarItemModel.Builder(mContext)
            .setTitle(mContext.getString(R.string.weather_suggestion_title))
            .setCloseClickListener(object : AppBarModel.OnClickListener {
                override fun onClick(view: View, module: AppBarModel<out AppBarView>) {
                    if (mCustomModel != null) {
                        mCustomModel!!.removeSuggestItemView(module)
                        if (mCustomModel!!.isEmpty()) {
                            onSuggestItemViewListener.emptySuggestionBar()
                        }
                    }
                    // Closing resets the visit count, hides the suggestion and marks it finished;
                    // either flag alone is enough to stop checkWeatherBgSuggestion from adding the
                    // card again.
                    resetPreferenceManager(type)
                    SuggestiveBarPreferenceManager.setShowAddWeatherBgSuggestion(
                        mContext,
                        false
                    )
                    SuggestiveBarPreferenceManager.setAddWeatherBgSuggestionFinished(mContext, true)
                    onSuggestItemViewListener.updateAppBarTextVisibility()
                    Log.secD(TAG, "Suggestion app bar closed")
                }
            })
            .setButtons(
                arrayListOf(
                    CustomSuggestAppBarItemModel.CustomButtonModel(
                        mContext.getString(R.string.weather_suggestion_button),
                        object : AppBarModel.OnClickListener {
                            override fun onClick(view: View, module: AppBarModel<out AppBarView>) {
                                Log.secD(TAG, "Open weather bg")
                                // Marked finished before the preview opens, so the card is not
                                // added on later rebuilds; the card is not removed here and the
                                // show flag stays set.
                                SuggestiveBarPreferenceManager.setAddWeatherBgSuggestionFinished(
                                    mContext,
                                    true
                                )
                                startPreviewActivity()
                                resetPreferenceManager(type)
                            }
                        },
                        null,
                        true
                    )
                ),
                mButtonStyle
            )
            .build()
    }

    /**
     * Maps a card type to the preference it clears. SUGGESTION_TYPE and any unknown string clear
     * nothing, and the group and weather types both reset the same visit count.
     */
    private fun resetPreferenceManager(type: String) {
        if (type == MUTE_TYPE) {
            SuggestiveBarPreferenceManager.resetMannerModeMuteAlarmCount(mContext)
        } else if (type == VIBRATION_TYPE) {
            SuggestiveBarPreferenceManager.resetMannerModeVibrateAlarmCount(mContext)
        } else if (type == DND_TYPE) {
            SuggestiveBarPreferenceManager.resetDNDAlarmCount(mContext)
        } else if (type == SMART_ALARM_TYPE) {
            SuggestiveBarPreferenceManager.setSmartAlarmTurnOffSuggestiveAppBar(
                mContext,
                false
            )
        } else if (type == ADD_GROUP_TYPE) {
            SuggestiveBarPreferenceManager.resetClockAppVisitCount(mContext)
        } else if (type == ADD_WEATHER_BG_TYPE) {
            SuggestiveBarPreferenceManager.resetClockAppVisitCount(mContext)
        }
    }

    /**
     * Opens the DND sound and vibration settings in the settings package, passing
     * "zen_mode_alarms" under the fragment-args key inside the show-fragment-arguments bundle. If
     * no activity handles the intent, the exception is logged and nothing else happens.
     */
    private fun startDNDActivity() {
        try {
            Log.secD(TAG, "startDNDActivity")
            val intent = Intent(
                "android.settings.ZEN_MODE_SOUND_VIBRATION_SETTINGS"
            )
            intent.setPackage("com.android.settings")
            val extras = Bundle()
            extras.putString(EXTRA_FRAGMENT_ARG_KEY, "zen_mode_alarms")
            intent.putExtra(EXTRA_SHOW_FRAGMENT_ARGUMENTS, extras)
            mContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "ActivityNotFoundException")
        }
    }

    /**
     * Opens PreviewActivity marked as started from the clock settings; an
     * ActivityNotFoundException is logged with its stack trace.
     */
    private fun startPreviewActivity() {
        try {
            Log.secD(TAG, "startPreviewActivity")
            val intent = Intent(mContext, PreviewActivity::class.java)
            intent.putExtra("_id", 6)
            intent.putExtra(
                "alarm_bg_started_from",
                AlarmBgEntry.FROM_CLOCK_SETTINGS
            )
            mContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "ActivityNotFoundException " + e.stackTraceToString())
        }
    }

    /**
     * Get SuggestiveAppBarView
     */
    val suggestiveAppBarView: CustomViewPagerAppBarModel?
        get() {
            // Reading this property rebuilds everything: it empties the card list, rereads the
            // three missed lists and assigns a new mCustomModel, so each read drops the previous
            // cards.
            mSuggestAppBarItemModelList = ArrayList<SuggestAppBarModel<CustomSuggestAppBarItemView>>()
            mMissedDNDAlarms = SuggestiveBarPreferenceManager.getDNDAlarmCount(mContext)
            mMissedVibrateAlarms =
                SuggestiveBarPreferenceManager.getMannerModeVibrateAlarmCount(mContext)
            mMissedMuteAlarms = SuggestiveBarPreferenceManager.getMannerModeMuteAlarmCount(mContext)
            // With no alarms at all no check runs, which gives an empty list and a null result.
            if (AlarmMainDbRepoHelper.getAlarmCount(mContext) > 0) {
                // The call order sets the card order: group, weather background, missed DND,
                // missed vibrate, missed mute, DND state, ringer state, smart-alarm turn-off.
                checkGroupSuggestion()
                checkWeatherBgSuggestion()
                checkMissedAlarms()
                checkNextAlarmCondition()
                addOrUpdateSkipSmartAlarmsSuggestiveAppBar()
            }
            // mCustomModel is replaced even when the list is empty, so suggestionBarCount and the
            // card listeners use this newest model.
            mCustomModel = CustomViewPagerAppBarModel(mContext, mSuggestAppBarItemModelList)
            // The host is notified before the empty check, so it is refreshed whether or not a
            // model is returned.
            onSuggestItemViewListener.updateAppBarTextVisibility()
            if (mSuggestAppBarItemModelList.isEmpty()) {
                return null
            }
            return mCustomModel
        }

    /**
     * Builds the detail string logged with code "1600". With two missed DND entries, MUTE_TYPE
     * gives "1/2", DND_TYPE "2/2" and VIBRATION_TYPE "3/2"; with none they give "4", "5" and "6";
     * any other type gives "". Every branch counts mMissedDNDAlarms.
     */
    fun getSuggestiveBarTypeSALOG(type: String): String {
        return if (type == MUTE_TYPE) {
            if (mMissedDNDAlarms.size > 0) {
                "1/" + mMissedDNDAlarms.size
            } else {
                "4"
            }
        } else if (type == DND_TYPE) {
            if (mMissedDNDAlarms.size > 0) {
                "2/" + mMissedDNDAlarms.size
            } else {
                "5"
            }
        } else if (type == VIBRATION_TYPE) {
            if (mMissedDNDAlarms.size > 0) {
                "3/" + mMissedDNDAlarms.size
            } else {
                "6"
            }
        } else {
            ""
        }
    }

    val suggestionBarCount: Int
        get() = if (mCustomModel != null) {
            // Size of the model built by the last getter read, even when that read returned null;
            // 0 before the getter first runs.
            mCustomModel!!.appBarModels.size
        } else 0

    /**
     * Returns true when a cached missed list has aged past one day or the smart-alarm card should
     * change, telling the caller to read suggestiveAppBarView again. Only index 0 is tested: an
     * entry 25 hours old gives 90,000,000 ms, over 86,400,000, so that list is replaced by
     * removeItemsMoreThanOneDay.
     */
    fun needToUpdate(): Boolean {
        var isModelUpdated = false
        if (!mMissedDNDAlarms.isEmpty() &&
            System.currentTimeMillis() - mMissedDNDAlarms[0] > 86400000L
        ) {
            mMissedDNDAlarms =
                SuggestiveBarPreferenceManager.removeItemsMoreThanOneDay(mMissedDNDAlarms)
            isModelUpdated = true
        }
        if (!mMissedVibrateAlarms.isEmpty() &&
            System.currentTimeMillis() - mMissedVibrateAlarms[0] > 86400000L
        ) {
            mMissedVibrateAlarms =
                SuggestiveBarPreferenceManager.removeItemsMoreThanOneDay(mMissedVibrateAlarms)
            isModelUpdated = true
        }
        if (!mMissedMuteAlarms.isEmpty() &&
            System.currentTimeMillis() - mMissedMuteAlarms[0] > 86400000L
        ) {
            mMissedMuteAlarms =
                SuggestiveBarPreferenceManager.removeItemsMoreThanOneDay(mMissedMuteAlarms)
            isModelUpdated = true
        }
        // Once the current time is more than one hour (3,600,000 ms) past the stored wake-up time,
        // the smart-alarm flag is cleared; otherwise a pending smart-alarms-changed flag is
        // consumed. Either case returns true at once, after the missed-list checks above have
        // already run.
        if (SuggestiveBarPreferenceManager.isSmartAlarmTurnOffSuggestiveAppBar(mContext)) {
            val smartAlarmWakeUpTime =
                UpcomingAlarmPreferenceManager.getSmartNotificationWakeUpTime(mContext)
            if (System.currentTimeMillis() > smartAlarmWakeUpTime + 3600 * 1000) {
                SuggestiveBarPreferenceManager.setSmartAlarmTurnOffSuggestiveAppBar(mContext, false)
                return true
            } else if (SuggestiveBarPreferenceManager.isSmartAlarmsChanged(mContext)) {
                SuggestiveBarPreferenceManager.setSmartAlarmsChanged(mContext, false)
                return true
            }
        }
        return isModelUpdated
    }

    /**
     * Compares each cached list with the stored one by ArrayList equality, meaning the same
     * elements in the same order, and replaces any that differ; returns true if at least one
     * changed.
     */
    fun needToUpdateAfterAlarmFinished(): Boolean {
        var isModelUpdated = false
        if (mMissedDNDAlarms != SuggestiveBarPreferenceManager.getDNDAlarmCount(mContext)) {
            mMissedDNDAlarms = SuggestiveBarPreferenceManager.getDNDAlarmCount(mContext)
            isModelUpdated = true
        }
        if (mMissedVibrateAlarms != SuggestiveBarPreferenceManager.getMannerModeVibrateAlarmCount(
                mContext
            )
        ) {
            mMissedVibrateAlarms =
                SuggestiveBarPreferenceManager.getMannerModeVibrateAlarmCount(mContext)
            isModelUpdated = true
        }
        if (mMissedMuteAlarms != SuggestiveBarPreferenceManager.getMannerModeMuteAlarmCount(
                mContext
            )
        ) {
            mMissedMuteAlarms =
                SuggestiveBarPreferenceManager.getMannerModeMuteAlarmCount(mContext)
            isModelUpdated = true
        }
        return isModelUpdated
    }

    /**
     * The ids are read when the add-group button is pressed, not when the card is built, so
     * setting them any time before that click is enough.
     */
    fun setAlarmIdsForGroupSuggestion(mAlarmIdsForGroupSuggestion: List<Int>?) {
        this.mAlarmIdsForGroupSuggestion = mAlarmIdsForGroupSuggestion
    }

    /**
     * The type strings are compared by value in resetPreferenceManager and
     * getSuggestiveBarTypeSALOG, and SUGGESTION_TYPE is the default for state cards; the two EXTRA
     * constants are the settings extras used by startDNDActivity.
     */
    companion object {
        var TAG: String = "SuggestiveAppDataProvider"
        var DND_TYPE: String = "dnd_type" // suggestive bar
        var MUTE_TYPE: String = "mute_type" // suggestive bar
        var VIBRATION_TYPE: String = "vibration_type" // suggestive bar
        var SMART_ALARM_TYPE: String = "smart_alarm_type" // suggestive bar
        var ADD_GROUP_TYPE: String = "add_group_type"
        var ADD_WEATHER_BG_TYPE: String = "add_weather_bg_type"
        var SUGGESTION_TYPE: String = "suggestion_type"
        const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"
        const val EXTRA_SHOW_FRAGMENT_ARGUMENTS = ":settings:show_fragment_args"
    }
}
