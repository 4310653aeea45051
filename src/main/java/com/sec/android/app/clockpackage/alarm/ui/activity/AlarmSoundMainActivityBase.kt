/*
 * Keeps the alarm sound picker's rows in step with which of five sound sources is chosen: the
 * tone, bixby, Spotify, background sound and YT Music rows. select() is the entry point. It
 * records the numeric choice in selection and the prior one in previousSelection, calls each
 * per-row selectX method with true for the chosen row and false for the rest, and sets the tick
 * icons. The per-row methods update fonts, accessibility descriptions and the shared *Selected and
 * *Used flags. The background-sound and bixby rows come from ViewStubs that are inflated lazily,
 * so code that uses alarmBgView, alarmBgBinding or bixbyView checks them for null first.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.samsung.android.sem.semIsDefaultFontStyle
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmBgSoundLayoutBinding
import com.sec.android.app.clockpackage.alarm.databinding.AlarmSoundMainBinding
import com.sec.android.app.clockpackage.alarm.databinding.BixbyDescriptionLayoutBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserCallback
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper as MediaBrowserHelperProvider
import com.sec.android.app.clockpackage.alarm.model.RingtoneProvider
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.AccessibilityUtils
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import com.sec.android.app.clockpackage.alarm.utils.YTMusicUtil

/**
 * Holds the picker state as public mutable fields, so subclasses and other callers can read and
 * write the same flags that select() and the update methods depend on.
 */
open class AlarmSoundMainActivityBase : ClockActivity() {
    companion object {
        /**
         * Used as the end-margin argument in applyMargins.
         */
        const val DEFAULT_VALUE = 0
        /**
         * Returns the "sec" family at weight 400 when semIsDefaultFontStyle() reports
         * true, otherwise at weight 600. The selectX methods apply it to the title of the chosen
         * row, and unchosen rows go back to TextStyle_1.
         */
        fun getSecTypeface(): Typeface = if (semIsDefaultFontStyle())
            Typeface.create(Typeface.create("sec", Typeface.NORMAL), 400, false)
        else
            Typeface.create(Typeface.create("sec", Typeface.NORMAL), 600, false)
    }

    /**
     * Passed as a string to ringtoneProvider when the tone row is selected to load its title.
     */
    var toneUri: Uri? = null
    var bgSoundUri: Uri? = null
    /**
     * Track value given to SpotifyItem.getTitle for the row description. When it is null or
     * empty, updateSpotifyText starts no media browser connection and may revert the selection.
     */
    var spotifyTrack: String? = null
    var ytMusicTrack: String? = null
    /**
     * Set on every selectYtMusic call, while ytMusicUsed only ever moves from false to true in
     * this class.
     */
    var ytMusicSelected = false
    var ytMusicUsed = false
    var bgSoundSelected = false
    /**
     * Starts true, so the alarmToneSelectIcon visibility test in setViewVisibilities and the
     * bold-title test in selectTone pass from the start.
     */
    var bgSoundUsed = true
    var toneUsed = false
    var spotifyUsed = false
    /**
     * Only read by refreshYtMusicState: when false, a stored YT Music track on the selected row
     * always shows the error icon, whatever the install state.
     */
    var activityFlag = false
    var toneSelected = false
    var bixbySelected = false
    var spotifySelected = false
    var position = 0
    /**
     * Current choice code as handled by select(): 1 tone, 2 bixby, 4 Spotify, 5 background sound,
     * 6 YT Music. It starts on the tone row.
     */
    var selection = 1
    /**
     * Holds the choice that was current before the last select() call. updateSpotifyText and
     * updateYtMusicText return to it when a music row is chosen without a track.
     */
    var previousSelection = 1
    var bixbyView: View? = null
    var bixbyTabListener: BixbyDescriptionLayoutBinding? = null
    /**
     * Inflated only by setBgSoundVisibility(View.VISIBLE). Until then alarmBgView and
     * alarmBgBinding stay null, and the background-sound branches elsewhere are skipped.
     */
    var bgSoundStub: ViewStub? = null
    /**
     * When null, selectBixby only records bixbySelected and touches no views or descriptions.
     */
    var bixbyStub: ViewStub? = null

    var alarmBgView: View? = null

    var ringtoneProvider: RingtoneProvider? = null

    fun getScreenId(): String {
        // The screen name comes from CommonUtil for the current activity and the fixed id given
        // here.
        return CommonUtil.getScreenName(activity, "301")
    }

    /**
     * Dereferenced with !! in setViewVisibilities (after DeviceUtils.isDeviceTypeSupported()
     * returns true), selectBixby, refreshYtMusicState (when activityFlag is true),
     * updateSpotifyText and updateYtMusicText, so it has to be set before those run.
     */
    var activity: AlarmSoundMainActivity? = null
    var binding: AlarmSoundMainBinding? = null
    var alarmBgBinding: AlarmBgSoundLayoutBinding? = null

    fun select(value: Int) {
        AlarmLogger.logValue(value, "select() / selection = ", "AlarmSoundMainActivity")
        // The net effect is that previousSelection always ends up equal to the old selection.
        // Example: with selection 4 and previousSelection 1, select(2) leaves previousSelection 4
        // and selection 2.
        if (previousSelection != selection) {
            previousSelection = selection
        }
        // Assigned before the switch, so an unhandled code such as 3 is still stored even though
        // it only logs an error and changes no views.
        selection = value
        when (value) {
            // Every branch calls all five selectX methods, so exactly one row ends up marked
            // selected. Branches 5 and 6 set the icon visibilities first and the others set them
            // last, which only matters if a selectX method reads icon visibility.
            2 -> {
                selectTone(false)
                selectBixby(true)
                selectSpotify(false)
                selectBgSound(false)
                selectYtMusic(false)
                // Argument order is bixby icon, Spotify icon, tone icon, background icon, YT Music
                // icon, whatever the parameter names say.
                setViewVisibilities(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE)
            }
            4 -> {
                selectTone(false)
                selectBixby(false)
                selectSpotify(true)
                selectBgSound(false)
                selectYtMusic(false)
                setViewVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE)
            }
            5 -> {
                setViewVisibilities(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE)
                selectTone(false)
                selectBixby(false)
                selectSpotify(false)
                selectYtMusic(false)
                selectBgSound(true)
            }
            6 -> {
                setViewVisibilities(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE)
                selectTone(false)
                selectBixby(false)
                selectSpotify(false)
                selectYtMusic(true)
                selectBgSound(false)
            }
            1 -> {
                selectBixby(false)
                selectTone(true)
                selectSpotify(false)
                selectBgSound(false)
                selectYtMusic(false)
                setViewVisibilities(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE)
            }
            else -> ClockLog.error("AlarmSoundMainActivity", "Invalid selection value")
        }
    }

    // Shows the YT Music error icon when a track is selected but cannot be played
    fun refreshYtMusicState() {
        // The error is shown only when YT Music is the current choice and a track is stored.
        // Example: with selection 6, a non-empty ytMusicTrack and activityFlag false, the icon
        // shows. With activityFlag true it shows only if ActivityLayoutUtil.isYtMusicInstalled
        // returns false.
        if (selection == 6 && !TextUtils.isEmpty(ytMusicTrack)
            && !(activityFlag && YTMusicUtil.isYTMusicInstalled(activity!!))
        ) {
            binding?.ytMusicErrorIcon?.let { it.visibility = View.VISIBLE }
            // setYtMusicError re-anchors the description's end edge to the error icon, so the text
            // does not run under it.
            setYtMusicError(true)
        } else {
            binding?.ytMusicErrorIcon?.let { it.visibility = View.GONE }
            setYtMusicError(false)
        }
    }

    /**
     * Each argument goes straight to one select icon: the first drives bixbySelectIcon, the second
     * spotifySelectIcon, the third alarmToneSelectIcon, the fourth bgSoundSelectIcon and the fifth
     * ytMusicSelectIcon.
     */
    fun setViewVisibilities(
        toneRadioVisibility: Int,
        spotifyDescriptionVisibility: Int,
        toneTextVisibility: Int,
        bgLayoutVisibility: Int,
        ytLayoutVisibility: Int
    ) {
        binding?.bixbyTickItem?.let { it.visibility = toneRadioVisibility }
        binding?.spotifyTickItem?.let { it.visibility = spotifyDescriptionVisibility }
        binding?.ytMusicTickItem?.let { it.visibility = ytLayoutVisibility }
        // && binds tighter than ||, so the tone icon takes the requested value when all three
        // device and accessibility checks pass, or when spotifyUsed or bgSoundUsed is true.
        // Because bgSoundUsed starts true, the requested value normally applies. activity!! is
        // reached only after isDeviceTypeSupported() is true.
        if (DeviceUtils.isDeviceTypeSupported() && DeviceUtils.isDeviceStateSupported(activity!!) && AccessibilityUtils.isAccessibilityEnabled() || spotifyUsed || bgSoundUsed) {
            binding?.ringtoneTickItem?.let { it.visibility = toneTextVisibility }
        } else {
            binding?.ringtoneTickItem?.let { it.visibility = View.GONE }
        }
        // The background select icon exists only after the stub is inflated. Until then its
        // requested visibility is dropped.
        if (alarmBgView != null) {
            alarmBgBinding?.let {
                it.alarmBgSoundTickItem.visibility = bgLayoutVisibility
            }
        }
    }

    fun selectTone(isSelected: Boolean) {
        AlarmLogger.logBoolean("selectAlarmTone() / isSelected = ", isSelected, "AlarmSoundMainActivity")
        val contentDescription = StringBuilder()
        // The flag is stored before any view work, so it reflects the request even when binding is
        // null.
        toneSelected = isSelected
        if (isSelected) {
            // Once any of these latched flags is set, the selected tone title uses getSecTypeface.
            // Otherwise it keeps the plain TextStyle_1 look even while selected.
            if (toneUsed || spotifyUsed || bgSoundUsed)
                binding?.ringtoneRadioTitle?.typeface = getSecTypeface()
            else
                binding?.ringtoneRadioTitle?.setTextAppearance(R.style.TextStyle_1)

            // Title loading is handed to ringtoneProvider with an AlarmOpenHelperDelegate. When
            // selected, this method appends nothing to contentDescription, so the layout's
            // description is set to an empty string below.
            ringtoneProvider?.loadRingtoneTitle(toneUri.toString(), MediaBrowserCallback(this, 11))

        } else {
            binding?.ringtoneRadioTitle?.setTextAppearance(R.style.TextStyle_1)
            // Unselected description reads "not selected, ringtone" in the current locale.
            contentDescription.append(resources.getString(R.string.not_selected)).append(", ")
                .append(resources.getString(R.string.ringtone))
        }
        binding?.ringtoneRadioBox?.contentDescription = contentDescription
    }

    fun selectBixby(isSelected: Boolean) {
        AlarmLogger.logBoolean("selectBixby() / isSelected = ", isSelected, "AlarmSoundMainActivity")
        val contentDescription = StringBuilder()
        // Recorded even when bixbyStub is null and the rest of the method is skipped.
        bixbySelected = isSelected
        if (bixbyStub != null) {
            if (isSelected) {
                binding?.bixbyRadioTitle?.typeface = getSecTypeface()
                // The selected state hides the inflated description block. The constraint change
                // below then pins the title to the bottom of the box so no gap is left.
                bixbyView?.visibility = View.GONE
                // Selected description order: bixby label, the news or no-news description (picked
                // by CommonUtil.isBixbyNewsSupported), then "selected".
                contentDescription.append(resources.getString(R.string.alarm_bixby_alarm))
                    .append(", ")
                    .append(
                        if (CommonUtil.isBixbyNewsSupported(activity!!)) resources.getString(R.string.alarm_bixby_description) else resources.getString(
                            R.string.alarm_bixby_description_not_include_news
                        )
                    )
                    .append(", ")
                    .append(resources.getString(R.string.selected))
            } else {
                binding?.bixbyRadioTitle?.setTextAppearance(R.style.TextStyle_1)
                // A ViewStub keeps a parent only until it is inflated, so the first unselect
                // inflates the description and binds its TabAnimationListener. Later unselects
                // just show the existing view again.
                if (bixbyStub!!.parent != null) {
                    bixbyView = bixbyStub!!.inflate()
                    bixbyTabListener = BixbyDescriptionLayoutBinding.bind(bixbyView!!)
                } else {
                    bixbyView?.visibility = View.VISIBLE
                }
                contentDescription.append(resources.getString(R.string.not_selected)).append(", ")
                    .append(resources.getString(R.string.alarm_bixby_alarm)).append(", ")
                    .append(
                        if (CommonUtil.isBixbyNewsSupported(activity!!)) resources.getString(R.string.alarm_bixby_description) else resources.getString(
                            R.string.alarm_bixby_description_not_include_news
                        )
                    )
            }
            val constraintSet = ConstraintSet()
            // Skipped while bixbyView is null, for example when the row is selected before it was
            // ever unselected. In that case bixby_description_inflateId does not exist yet to
            // anchor to.
            if (bixbyView != null) {
                constraintSet.clone(binding?.bixbyBox?.findViewById<View>(R.id.bixby_box) as ConstraintLayout)
                if (isSelected) {
                    constraintSet.connect(
                        R.id.bixby_radio_title,
                        ConstraintSet.BOTTOM,
                        R.id.bixby_box,
                        ConstraintSet.BOTTOM
                    )
                } else {
                    // When unselected, the title's bottom is tied to the top of the inflated
                    // description, which stacks the description under the title.
                    constraintSet.connect(
                        R.id.bixby_radio_title,
                        ConstraintSet.BOTTOM,
                        R.id.bixby_description_inflateId,
                        ConstraintSet.TOP
                    )
                }
                // The set is cloned from bixby_box and applied back to it, so only the title's
                // bottom constraint changes and the rest of the box layout is kept.
                constraintSet.applyTo(binding?.bixbyBox?.findViewById<View>(R.id.bixby_box) as ConstraintLayout)
            }
            binding?.bixbyBox?.contentDescription = contentDescription
        }
    }

    /**
     * The row and its divider are always shown or hidden together.
     */
    fun setBixbyVisibility(visibility: Int) {
        AlarmLogger.logValue(visibility, "setBixbyVisibility BixbyBriefing() / visibility = ", "AlarmSoundMainActivity")
        binding?.bixbyBox?.let { it.visibility = visibility }
        binding?.bixbySubheaderLine?.let { it.visibility = visibility }
    }

    fun selectSpotify(isSelected: Boolean) {
        AlarmLogger.logBoolean("selectSpotify() / isSelected = ", isSelected, "AlarmSoundMainActivity")
        val contentDescription = StringBuilder()
        // spotifyUsed is latched: it becomes true on the first selection and this method never
        // sets it back to false.
        if (isSelected && !spotifyUsed) {
            spotifyUsed = true
        }

        spotifySelected = isSelected
        if (isSelected) {
            binding?.spotifyRadioTitle?.typeface = getSecTypeface()
            binding?.spotifyDescription?.setTextColor(resources.getColor(R.color.alarm_detail_sub_text_color))
            contentDescription.append(activity?.resources?.getString(R.string.alarm_Spotify_selected))
            // Track text comes from SpotifyItem.getTitle. When spotifyTrack is null or reads
            // as empty, the generic custom-music description is used instead. Example: a selected
            // row with no track is announced as label, custom-music text, "selected".
            if (!TextUtils.isEmpty(if (spotifyTrack != null) SpotifyItem.getTitle(spotifyTrack) else null)) {
                contentDescription.append(", ").append(SpotifyItem.getTitle(spotifyTrack))
            } else {
                contentDescription.append(", ")
                    .append(resources.getString(R.string.alarm_custom_music_description))
            }
            contentDescription.append(", ").append(resources.getString(R.string.selected))
        } else {
            // Unselected order is "not selected", label, then track text or the generic
            // description, with no trailing state word.
            binding?.spotifyRadioTitle?.setTextAppearance(R.style.TextStyle_1)
            contentDescription.append(resources.getString(R.string.not_selected)).append(", ")
                .append(activity?.resources?.getString(R.string.alarm_Spotify_selected))
            if (!SpotifyItem.getTitle(spotifyTrack).equals("")) {
                contentDescription.append(", ").append(SpotifyItem.getTitle(spotifyTrack))
            } else {
                contentDescription.append(", ")
                    .append(resources.getString(R.string.alarm_custom_music_description))
            }
        }
        binding?.spotifyBox?.contentDescription = contentDescription
    }

    fun selectYtMusic(isSelected: Boolean) {
        AlarmLogger.logBoolean("selectYTMusic() / isSelected = ", isSelected, "AlarmSoundMainActivity")
        val contentDescription = StringBuilder()
        // Same latch as spotifyUsed: set on first selection and never cleared here.
        if (isSelected && !ytMusicUsed) {
            ytMusicUsed = true
        }
        // Structure mirrors selectSpotify: the selected state gets the sec typeface and sub-text
        // colour, and the description reads label, track or generic text, "selected".
        ytMusicSelected = isSelected
        if (isSelected) {
            binding?.ytMusicRadioTitle?.typeface = getSecTypeface()
            binding?.ytMusicDescription?.setTextColor(
                resources.getColor(R.color.alarm_detail_sub_text_color, null)
            )
            contentDescription.append(activity?.resources?.getString(R.string.alarm_yt_music_selected))
            // SpotifyItem.getTitle is also used to turn ytMusicTrack into display text.
            if (!TextUtils.isEmpty(if (ytMusicTrack != null) SpotifyItem.getTitle(ytMusicTrack) else null)) {
                contentDescription.append(", ").append(SpotifyItem.getTitle(ytMusicTrack))
            } else {
                contentDescription.append(", ")
                    .append(resources.getString(R.string.alarm_custom_music_description))
            }
            contentDescription.append(", ").append(resources.getString(R.string.selected))
        } else {
            binding?.ytMusicRadioTitle?.setTextAppearance(R.style.TextStyle_1)
            contentDescription.append(resources.getString(R.string.not_selected)).append(", ")
                .append(activity?.resources?.getString(R.string.alarm_yt_music_selected))
            if (!SpotifyItem.getTitle(ytMusicTrack).equals("")) {
                contentDescription.append(", ").append(SpotifyItem.getTitle(ytMusicTrack))
            } else {
                contentDescription.append(", ")
                    .append(resources.getString(R.string.alarm_custom_music_description))
            }
        }
        binding?.ytMusicBox?.contentDescription = contentDescription
    }

    fun selectBgSound(isSelected: Boolean) {
        AlarmLogger.logBoolean("selectAlarmBgSound() / isSelected = ", isSelected, "AlarmSoundMainActivity")
        val contentDescription = StringBuilder()
        // Latches bgSoundUsed, which already starts true, so in practice this only matters if
        // another caller clears it.
        if (isSelected && !bgSoundUsed) {
            bgSoundUsed = true
        }
        bgSoundSelected = isSelected
        // With the stub not inflated, contentDescription stays empty. alarmBgBinding is assigned
        // together with alarmBgView in setBgSoundVisibility, so the null-safe call below then also
        // does nothing.
        if (alarmBgView != null) {
            if (isSelected) {
                alarmBgBinding?.let {
                    it.alarmBgSoundTitle.typeface = getSecTypeface()
                }
                contentDescription
                    .append(activity?.resources?.getString(R.string.alarm_bg_sound_selected_text))
                    .append(", ")
                    .append(resources.getString(R.string.selected))
            } else {
                alarmBgBinding?.let {
                    it.alarmBgSoundTitle.setTextAppearance(R.style.TextStyle_1)
                }
                contentDescription.append(resources.getString(R.string.not_selected))
                    .append(", ")
                    .append(activity?.resources?.getString(R.string.alarm_bg_sound_selected_text))
            }
        }
        alarmBgBinding?.let {
            it.alarmBgSoundBox.contentDescription = contentDescription
        }
    }

    /**
     * Enables or disables every sound row at once and dims disabled rows to 0.4 alpha. The alpha
     * of the tone description and the Spotify and YT Music dividers changes only while that row is
     * the current selection, so the other ones keep whatever alpha they had.
     */
    fun setEnableLayout(isEnable: Boolean) {
        AlarmLogger.logBoolean("setEnableLayout() / isEnable = ", isEnable, "AlarmSoundMainActivity")
        val alpha = if (isEnable) 1.0f else 0.4f
        binding?.ringtoneRadioBox?.let {
            it.isEnabled = isEnable
            it.alpha = alpha
        }
        AlarmLogger.logBoolean("enableAlarmToneLayout() / isEnable = ", isEnable, "AlarmSoundMainActivity")
        // Repeats the isEnabled write made just above for the same layout, without touching alpha.
        binding?.ringtoneRadioBox?.let {
            it.isEnabled = isEnable
        }
        binding?.alarmToneText?.let {
            it.isEnabled = isEnable
            // Only dimmed while the tone row is selected (selection 1).
            if (selection == 1)
                it.alpha = alpha
        }
        binding?.bixbyBox?.let {
            it.isEnabled = isEnable
            it.alpha = alpha
        }
        binding?.spotifyBox?.let {
            it.isEnabled = isEnable
            it.alpha = alpha
        }
        binding?.spotifySubheaderLine?.let {
            it.isEnabled = isEnable
        }
        binding?.ytMusicBox?.let {
            it.isEnabled = isEnable
            it.alpha = alpha
        }
        binding?.ytMusicSubheaderLine?.let {
            it.isEnabled = isEnable
        }
        // The dividers' enabled state always follows isEnable, but their alpha changes only while
        // their row is selected (4 for Spotify, 6 for YT Music).
        if (selection == 4) {
            binding?.spotifySubheaderLine?.alpha = alpha
        }
        if (selection == 6) {
            binding?.ytMusicSubheaderLine?.alpha = alpha
        }
        // Background-sound views exist only after the stub is inflated, so they are left out until
        // then.
        if (alarmBgView != null) {
            alarmBgBinding?.alarmBgSoundBox?.isEnabled = isEnable
            alarmBgBinding?.alarmBgSoundBox?.alpha = alpha
            alarmBgBinding?.ringtoneSubheaderLine?.isEnabled = isEnable
            alarmBgBinding?.ringtoneSubheaderLine?.alpha = alpha
        }
    }

    /**
     * The Spotify row and its divider are always shown or hidden together.
     */
    fun setSpotifyVisibility(visibility: Int) {
        AlarmLogger.logValue(visibility, "setSpotifyVisibility() / visibility = ", "AlarmSoundMainActivity")
        binding?.spotifyBox?.let {
            it.visibility = visibility
        }
        binding?.spotifySubheaderLine?.let {
            it.visibility = visibility
        }
    }

    fun setYtMusicVisibility(visibility: Int) {
        AlarmLogger.logValue(visibility, "setYTMusicVisibility() / visibility = ", "AlarmSoundMainActivity")
        binding?.ytMusicBox?.let {
            it.visibility = visibility
        }
        binding?.ytMusicSubheaderLine?.let {
            it.visibility = visibility
        }
    }

    /**
     * Rebuilds three constraints of the Spotify description: its end goes to the error icon's
     * start when on, or to the tick's start when off, and its start and top stay tied to the
     * title. refreshYtMusicState and updateSpotifyText call this and its YT Music twin right after
     * toggling the error icon.
     */
    fun setSpotifyError(on: Boolean) {
        val constraintSet = ConstraintSet()
        if (binding != null) {
            // Constraints are cloned from spotifyLayout and applied to the spotify_box found
            // inside it, so both must refer to the same ConstraintLayout hierarchy for the ids to
            // line up.
            constraintSet.clone(binding!!.spotifyBox)
            if (on) {
                constraintSet.connect(R.id.spotify_description, ConstraintSet.END, R.id.spotify_error_icon, ConstraintSet.START)
            } else {
                constraintSet.connect(R.id.spotify_description, ConstraintSet.END, R.id.spotify_tick_item, ConstraintSet.START)
            }
            constraintSet.connect(
                R.id.spotify_description,
                ConstraintSet.START,
                R.id.spotify_radio_title,
                ConstraintSet.START
            )
            constraintSet.connect(R.id.spotify_description, ConstraintSet.TOP, R.id.spotify_radio_title, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding?.spotifyBox?.findViewById<View>(R.id.spotify_box) as ConstraintLayout)
        }
    }

    /**
     * Same layout rule as setSpotifyError for the YT Music row: the description's end goes to
     * yt_music_error_icon when on and to yt_music_tick_item when off.
     */
    fun setYtMusicError(on: Boolean) {
        val constraintSet = ConstraintSet()
        if (binding != null) {
            constraintSet.clone(binding!!.ytMusicBox)
            if (on) {
                constraintSet.connect(R.id.yt_music_description, ConstraintSet.END, R.id.yt_music_error_icon, ConstraintSet.START)
            } else {
                constraintSet.connect(R.id.yt_music_description, ConstraintSet.END, R.id.yt_music_tick_item, ConstraintSet.START)
            }
            constraintSet.connect(
                R.id.yt_music_description,
                ConstraintSet.START,
                R.id.yt_music_radio_title,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.yt_music_description,
                ConstraintSet.TOP,
                R.id.yt_music_radio_title,
                ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(binding?.ytMusicBox?.findViewById<View>(R.id.yt_music_box) as ConstraintLayout)
        }
    }

    fun setBgSoundVisibility(visibility: Int) {
        AlarmLogger.logValue(visibility, "setAlarmBgVisibility() / visibility = ", "AlarmSoundMainActivity")
        // Inflation happens only on the first VISIBLE request, while the stub still has a parent.
        // A GONE request before that is dropped because alarmBgView is still null.
        if (bgSoundStub?.parent != null && visibility == View.VISIBLE) {
            alarmBgView = bgSoundStub?.inflate()
            // The binding is created once, from the view returned by inflate, and stays paired
            // with alarmBgView for the rest of the activity.
            alarmBgBinding = alarmBgView?.let { AlarmBgSoundLayoutBinding.bind(it) }
        }
        alarmBgView?.visibility = visibility
    }

    /**
     * Brings the Spotify description, the media browser connection and the error icon in line with
     * spotifyTrack and selection.
     */
    fun updateSpotifyText() {
        val tv = binding?.spotifyDescription
        // Track text is shown only while Spotify is selected (4) and the track reads as non-empty.
        // Otherwise the text is the install prompt when Spotify is not installed, or the generic
        // description, coloured according to the theme.
        if (!TextUtils.isEmpty(if (spotifyTrack != null) SpotifyItem.getTitle(spotifyTrack) else null) && selection == 4) {
            tv?.text = SpotifyItem.getTitle(spotifyTrack)
            tv?.setTextColor(resources.getColor(R.color.alarm_detail_sub_text_color))
        } else {
            if (activity != null && !SpotifyUtil.isSpotifyInstalled(activity!!)) tv?.setText(R.string.install_spotify_music_description_text) else tv?.setText(
                R.string.alarm_custom_music_description
            )
            if (activity != null && DeviceUtils.isDefaultColorTheme(activity!!)) tv?.setTextColor(resources.getColor(R.color.alarm_detail_sub_text_color)) else tv?.setTextColor(
                resources.getColor(R.color.spotify_install_text_color)
            )
        }
        if (spotifyTrack != null && !TextUtils.isEmpty(spotifyTrack)) {
            // A stored track starts a media browser connection to the Spotify package. The
            // callback gets this activity and the value 1, while updateYtMusicText passes 2.
            MediaBrowserHelperProvider.getInstance().getMediaBrowserRemote(this, MediaBrowserCallback(this as AlarmSoundMainActivity, 1),
                SpotifyUtil.rootHints, false, "com.spotify.music")
        } else {
            // With no track, staying on the Spotify choice is not allowed, so the picker returns
            // to the prior one. Example: selection 4 and previousSelection 1 end up as selection 1
            // and previousSelection 4.
            if (selection == 4) select(
                previousSelection
            )
        }
        // This reads selection after any revert above, so a revert to a non-Spotify choice always
        // clears the error icon.
        if (selection == 4 && !TextUtils.isEmpty(spotifyTrack)
            && !SpotifyUtil.isSpotifyInstalled(activity!!)
        ) {
            binding?.spotifyErrorIcon?.let { it.visibility = View.VISIBLE }
            setSpotifyError(true)
        } else {
            binding?.spotifyErrorIcon?.let { it.visibility = View.GONE }
            setSpotifyError(false)
        }
    }

    /**
     * YT Music counterpart of updateSpotifyText. It has no install prompt, and refreshYtMusicState
     * handles the error icon instead.
     */
    fun updateYtMusicText() {
        val tv = binding?.ytMusicDescription
        if (!TextUtils.isEmpty(if (ytMusicTrack != null) SpotifyItem.getTitle(ytMusicTrack) else null) && selection == 6) {
            tv?.text = SpotifyItem.getTitle(ytMusicTrack)
            tv?.setTextColor(resources.getColor(R.color.alarm_detail_sub_text_color, null))
        } else {
            tv?.setText(R.string.alarm_custom_music_description)
            // activity!! is reached whenever the track text is not shown, so activity must be set
            // before this method runs.
            if (DeviceUtils.isDefaultColorTheme(activity!!)) tv?.setTextColor(
                resources.getColor(R.color.alarm_detail_sub_text_color, null)
            ) else tv?.setTextColor(resources.getColor(R.color.spotify_install_text_color, null))
        }
        if (ytMusicTrack != null && !TextUtils.isEmpty(ytMusicTrack)) {
            // Connects to the YT Music package with callback value 2. On this path
            // refreshYtMusicState is not called here.
            MediaBrowserHelperProvider.getInstance().getMediaBrowserRemote(this, MediaBrowserCallback(this as AlarmSoundMainActivity, 2),
                YTMusicUtil.rootHints, false, "com.google.android.apps.youtube.music")
        } else {
            // Reverts a YT Music choice that has no track, then recomputes the error icon for the
            // resulting selection.
            if (selection == 6) select(previousSelection)
            refreshYtMusicState()
        }
    }

    /**
     * Applies the current dimension resources as margins to the row images, titles, select icons
     * and dividers. Background-sound views are included only once inflated.
     */
    fun applyMargins() {
        var labelTitleViews: Array<View?> =
            arrayOf(
                binding?.bixbyIcon, binding?.spotifyIcon, binding?.ytMusicIcon, binding?.ringtoneIcon,
                binding?.bixbyRadioTitle, binding?.spotifyRadioTitle, binding?.ytMusicRadioTitle, binding?.ringtoneRadioTitle
            )
        var titleViews: Array<View?> = arrayOf(binding?.bixbySubheaderLine, binding?.spotifySubheaderLine, binding?.ytMusicSubheaderLine)
        val icons: Array<View?> = arrayOf(
            binding?.bixbyTickItem, binding?.spotifyTickItem, binding?.ytMusicTickItem, binding?.ringtoneTickItem
        )

        if (alarmBgView != null) {
            // Plus on an array returns a new array, which is why labelTitleViews and titleViews
            // are declared var.
            labelTitleViews += arrayOf<View?>(
                alarmBgBinding?.alarmBgSoundIcon,
                alarmBgBinding?.alarmBgSoundTitle
            )
            titleViews += arrayOf<View?>(alarmBgBinding?.ringtoneSubheaderLine)
        }
        // Images and titles get the shared horizontal dimension as start margin and DEFAULT_VALUE
        // (0) as the end argument. The select icons get separate start and end dimensions.
        AlarmDebugLog.setHorizontalMargins(
            this,
            labelTitleViews,
            R.dimen.alarm_sound_title_image_margin_horizontal,
            DEFAULT_VALUE
        )
        AlarmDebugLog.setHorizontalMargins(
            this,
            icons,
            R.dimen.alarm_sound_selecticon_margin_start,
            R.dimen.alarm_sound_selecticon_margin_end
        )
        // The divider start margin is picked by AlarmDebugLog.getDividerMarginStart from the
        // normal and freeform dimensions. The end margin comes from getDividerMarginEnd with
        // DEFAULT_VALUE.
        AlarmDebugLog.setDividerMargins(
            titleViews,
            AlarmDebugLog.getDividerMarginStart(
                resources,
                R.dimen.alarm_sound_list_divider_margin_start,
                R.dimen.alarm_sound_list_divider_margin_start_freeform
            ),
            AlarmDebugLog.getDividerMarginEnd(resources, DEFAULT_VALUE)
        )
    }
}
