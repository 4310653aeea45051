/*
 * Gathers static helpers in one companion: broadcast actions and their sender, animation curves,
 * process-wide flags, analytics forwarding, screen, text and layout queries, and alarm volume.
 * Shared state sits in plain companion fields. popupPosition and startActivityForResult share
 * lastPopupPos, and the alarm volume flow holds -1 until setStreamAlarmVolume stores a reading.
 * Timer vibration is read from the same preferences file and key that CommonUtil writes.
 */
package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.media.AudioManager
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.PathInterpolator
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.activity.ClockPackageApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Helpers of the current generation, over those of ClockUtilsBase. */
open class ClockUtils : ClockUtilsBase() {
    companion object {
        /**
         * Same file name as CommonUtil.PREFS, so both objects read and write one set of values.
         */
        private const val PREFS = "com.sec.android.app.clockpackage_preferences"
        const val ACTION_WORLDCLOCK_CHANGED = "com.sec.android.app.clockpackage.worldclock.WORLDCLOCK_CHANGED"
        const val ACTION_TIMER_PRESET_CHANGED = "com.sec.android.app.clockpackage.timer.PRESET_CHANGED"
        const val ACTION_SHOW_PIP = "com.sec.android.app.clockpackage.timer.SHOW_PIP"
        const val ACTION_HIDE_PIP = "com.sec.android.app.clockpackage.timer.HIDE_PIP"
        const val ACTION_START_TIMER_STOPWATCH_NOTIFICATION =
            "com.sec.android.app.clockpackage.START_TIMER_STOPWATCH_NOTIFICATION"

        /**
         * Each curve is a cubic Bézier from (0,0) to (1,1), given by its two control points as x1,
         * y1, x2, y2.
         */
        @JvmField val SINE_IN_33 = PathInterpolator(0.33f, 0f, 1f, 1f)
        @JvmField val SINE_OUT_70 = PathInterpolator(0.17f, 0.17f, 0.3f, 1f)
        @JvmField val SINE_IN_OUT_33 = PathInterpolator(0.33f, 0f, 0.67f, 1f)
        @JvmField val SINE_IN_OUT_70 = PathInterpolator(0.33f, 0f, 0.3f, 1f)

        @JvmField var sIsTimerAlertStarted = false
        @JvmField var sIsTimerServiceRunning = false
        @JvmField var isMultiListFragmentVisible = false
        @JvmField var isTimerWidgetEnabled = false
        @JvmField var IS_NEED_TO_HIDE_BOTTOM_NAVIGATION_VIEW = false
        @JvmField var alarmAlertTimeInCall = 0L
        @JvmField var timerAlertTimeInCall = 0L

        /**
         * Reads and writes lastPopupPos, the same field startActivityForResult sets, so the last
         * launch position stays readable afterwards.
         */
        @JvmStatic
        var popupPosition: PopupPosition
            get() = lastPopupPos
            set(value) { lastPopupPos = value }

        /** Span count of the lists, pushed by the screen that measures it. */
        @JvmField val spanCountMutableFlow = MutableSharedFlow<Int>(replay = 1)

        /**
         * -1 means no reading yet; resetStreamVolume skips negative values, so passing this start
         * value back changes nothing.
         */
        private val streamVolume = MutableStateFlow(-1)

        /**
         * Exposed as a read-only Flow; as a StateFlow it hands each new collector the current
         * value and skips repeats of an equal value.
         */
        @JvmStatic fun getStreamVolumeMutableFlow(): Flow<Int> = streamVolume

        // Analytics screen ids are the same on every screen of the device.
        @JvmStatic fun getScreenId(screenId: String, context: Context?): String = screenId

        @JvmStatic fun insertSaLog(screenID: String?, event: String, detail: String?) =
            ClockUtilsBaseExtended.insertSaLog(screenID, event, detail)

        @JvmStatic fun insertSaLog(screenID: String?, event: String) = ClockUtilsBaseExtended.insertSaLog(screenID, event)

        /** A screen view: the screen id with no event. */
        @JvmStatic fun insertSaLog(screenID: String?) {
            // A null id sends nothing; otherwise a screen-view record with no event is built and
            // handed to the analytics sender.
            if (screenID != null) analytics.SaLogSender.getInstance().sendLog(analytics.SaLogBuilder().apply { setScreenView(screenID) }.build())
        }

        @JvmStatic fun convertDpToPixel(context: Context?, dp: Int): Int = ClockUtilsBase.convertDpToPixel(context, dp)

        @JvmStatic fun setLargeTextSize(context: Context, textView: TextView?, textSize: Float) =
            ClockUtilsBase.setLargeTextSize(context, textView, textSize)

        @JvmStatic fun getFontFromOpenTheme(context: Context?): Typeface? = ClockUtilsBase.getFontFromOpenTheme(context)

        @JvmStatic fun startActivity(context: Context, intent: Intent?) = context.startActivity(intent)

        @JvmStatic
        fun startActivityForResult(activity: Activity, intent: Intent?, requestCode: Int, position: PopupPosition) {
            lastPopupPos = position
            activity.startActivityForResult(intent, requestCode, getPopupOverBundle(position))
        }

        @JvmStatic
        fun startActivityForResultAlarm(activity: Activity, intent: Intent?, requestCode: Int, touchX: Int, touchY: Int) =
            startActivityForResult(activity, intent, requestCode, getPopupPosition(activity, touchX, touchY))

        // Screens and windows

        @JvmStatic
        fun isDisplayDeviceTypeSub(configuration: Configuration): Boolean = configuration.smallestScreenWidthDp in 1..299

        /**
         * Cover screen means a smallest width of 1 to 299 dp: 280 gives true, 360 gives false, and
         * 0 (undefined) gives false; a null context gives false.
         */
        @JvmStatic
        fun isAppRunningOnCoverScreen(context: Context?): Boolean =
            context != null && isDisplayDeviceTypeSub(context.resources.configuration)

        /**
         * A context already on device-protected storage is returned as is; otherwise a new one is
         * created, so preferences read through it are available before the user first unlocks.
         */
        @JvmStatic
        fun getBootAwareContext(context: Context): Context =
            if (context.isDeviceProtectedStorage) context else context.createDeviceProtectedStorageContext()

        @JvmStatic
        fun calculateWindowMetricsWidthOrHeight(context: Context, isWidth: Boolean): Int {
            val bounds = context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.bounds
            return if (isWidth) bounds.width() else bounds.height()
        }

        private fun dimenOf(context: Context, name: String): Int {
            // getIdentifier returns 0 for an unknown name, which this turns into a size of 0
            // instead of a failed resource lookup.
            val id = context.resources.getIdentifier(name, "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }

        @JvmStatic fun getNavigationBarHeight(context: Context): Int = dimenOf(context, "navigation_bar_height")

        @JvmStatic fun getStatusBarHeight(context: Context): Int = dimenOf(context, "status_bar_height")

        @JvmStatic
        fun getDisplayForResumeMaxView(context: Context): Display? = context.getSystemService(WindowManager::class.java)!!.defaultDisplay

        @JvmStatic
        fun isInputMethodShown(activity: Activity?): Boolean {
            val decor = activity?.window?.decorView ?: return false
            // Insets are null until the view is attached, which also gives false.
            return ViewCompat.getRootWindowInsets(decor)?.isVisible(WindowInsetsCompat.Type.ime()) == true
        }

        @JvmStatic
        fun isTopToBottom(context: Context): Boolean =
            context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        @JvmStatic fun isTableModeSupported(): Boolean = Feature.isFoldableDevice()

        @JvmStatic fun isBloomProject(): Boolean = Feature.isB2Project() || Feature.isB4Project()

        @JvmStatic fun isCameraCutoutSettingEnabled(): Boolean =
            ClockPackageApplication.appContext?.let {
                // Only the value 1 counts as on; an unset app context or a missing setting gives
                // false.
                android.provider.Settings.Secure.getInt(it.contentResolver, "display_cutout_hide_notch", 0) == 1
            } ?: false

        /** Whether the winner device runs at the given display zoom step (0 smallest). */
        @JvmStatic
        fun isWinnerScreenZoom(context: Context, zoom: Int): Boolean {
            if (!Feature.isWinnerProject()) return false
            val density = context.resources.configuration.densityDpi
            val stable = android.util.DisplayMetrics.DENSITY_DEVICE_STABLE
            // Compares the current density with the device's stable one: with stable 420, density
            // 400 is step 0, 420 is step 1 and 480 is step 2.
            val step = when {
                density < stable -> 0
                density == stable -> 1
                else -> 2
            }
            return step == zoom
        }

        // Text

        @JvmStatic
        fun getMaxTextSize(context: Context, textSize: Float): Float {
            val fontScale = context.resources.configuration.fontScale
            // Rescales a size already multiplied by the font scale so the scale counts at most
            // 1.3: 30 px at scale 1.5 gives 30 / 1.5 * 1.3 = 26 px; at 1.0 it stays 30.
            return textSize / fontScale * fontScale.coerceAtMost(1.3f)
        }

        @JvmStatic
        fun setDefaultTextSize(context: Context, textView: TextView?, textSize: Float) {
            // Pixel sizes are not scaled by the framework, so dividing by the font scale undoes a
            // scale already in textSize: 30 px at 1.5 becomes 20 px.
            textView?.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize / context.resources.configuration.fontScale)
        }

        @JvmStatic
        fun setLargeTextSizeForAppBar(context: Context, textView: TextView?, textSize: Float) =
            setTextSize(context, textView, textSize, 1.2f)

        @JvmStatic
        fun showToast(context: Context, text: CharSequence?, duration: Int) = Toast.makeText(context, text, duration).show()

        // Layout

        /** Gives a list the side margins of the window so that it keeps a readable width on wide screens. */
        @JvmStatic
        @JvmOverloads
        fun updateListBothSideMargin(activity: Activity, view: View?, extraMargin: Int = 0, usePadding: Boolean = false) {
            if (view == null) return
            val width = activity.resources.configuration.screenWidthDp
            val density = activity.resources.displayMetrics.density
            // Side margin in dp: at 840 dp or wider it is half the width beyond 840 plus 24; from
            // 600 dp it is 24; below that it is 0. For example, width 1000 gives 80 + 24 = 104 dp.
            val sideDp = if (width >= 840) (width - 840) / 2 + 24 else if (width >= 600) 24 else 0
            // extraMargin is already in pixels and is added after conversion: 104 dp at density 3
            // with an extra 10 gives 322 px.
            val side = (sideDp * density).toInt() + extraMargin
            if (usePadding) {
                // Relative padding swaps start and end under right-to-left layouts; top and bottom
                // stay.
                view.setPaddingRelative(side, view.paddingTop, side, view.paddingBottom)
            } else {
                // Views whose layout params carry no margins are left unchanged.
                val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
                params.marginStart = side
                params.marginEnd = side
                view.layoutParams = params
            }
        }

        @JvmStatic
        fun applySystemGestureInsets(view: View, activity: Activity) {
            // The listener pads left, right and bottom with the larger of the gesture and system
            // bar insets on each side and keeps the top. It returns the insets unconsumed, so
            // children still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val gesture = insets.getInsets(WindowInsetsCompat.Type.systemGestures() or WindowInsetsCompat.Type.systemBars())
                v.setPadding(gesture.left, v.paddingTop, gesture.right, gesture.bottom)
                insets
            }
            // Requests a fresh inset pass from the decor view so the listener runs without waiting
            // for the next layout change.
            ViewCompat.requestApplyInsets(activity.window.decorView)
        }

        /** Whether expanding the app bar would push the given list item out of the visible height. */
        @JvmStatic
        fun isAppBarExpandNeedCheck(context: Context, recyclerView: RecyclerView?, fragmentHeight: Int, itemId: Int): Boolean {
            // Returns false when the item is not laid out or the adapter has no stable ids, since
            // the lookup then finds no holder.
            val item = recyclerView?.findViewHolderForItemId(itemId.toLong())?.itemView ?: return false
            // Compares the item's bottom edge in the list's coordinates with the fragment height
            // in pixels.
            return item.bottom > fragmentHeight
        }

        @JvmStatic
        fun startRemoteViewObjectAnimator(remoteViews: RemoteViews, viewId: Int, animatorId: Int) {
            // Plain RemoteViews run no animators; the widget is shown in its end state.
        }

        // Sound and vibration

        private fun audio(context: Context) = context.getSystemService(AudioManager::class.java)!!

        @JvmStatic fun getStreamAlarmVolume(context: Context): Int = audio(context).getStreamVolume(AudioManager.STREAM_ALARM)

        @JvmStatic
        fun setStreamAlarmVolume(context: Context) {
            // Publishes the current alarm volume to the flow; collectors hear of it only when it
            // differs from the last value.
            streamVolume.value = getStreamAlarmVolume(context)
        }

        @JvmStatic
        fun resetStreamVolume(context: Context, volume: Int) {
            // Negative volumes, such as the flow's -1 start value, are skipped; flag 0 shows no
            // volume UI.
            if (volume >= 0) audio(context).setStreamVolume(AudioManager.STREAM_ALARM, volume, 0)
        }

        @JvmStatic
        fun getSameVolumeForAllAlarms(context: Context): Boolean = CommonUtil.isSameVolumeForAllAlarms(context)

        /**
         * Same key and file as CommonUtil.KEY_TIMER_VIBRATION; false when unset.
         */
        @JvmStatic
        fun getTimerAndAlarmVib(context: Context): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("timer_vibration_on", false)

        // Broadcasts

        private fun send(context: Context?, action: String) {
            // A null context sends nothing, which is what the world clock and preset senders pass
            // when ClockPackageApplication.appContext is null.
            context ?: return
            context.sendBroadcast(Intent(action).setPackage(context.packageName))
        }

        @JvmStatic fun sendWorldclockChangedIntent() = send(ClockPackageApplication.appContext, ACTION_WORLDCLOCK_CHANGED)
        @JvmStatic fun sendTimerPresetChangedIntent() = send(ClockPackageApplication.appContext, ACTION_TIMER_PRESET_CHANGED)
        @JvmStatic fun sendShowPipBroadcast(context: Context) = send(context, ACTION_SHOW_PIP)
        @JvmStatic fun sendHidePipBroadcast(context: Context) = send(context, ACTION_HIDE_PIP)
        @JvmStatic fun sendStartTimerStopWatchNotificationBroadcast(context: Context) =
            send(context, ACTION_START_TIMER_STOPWATCH_NOTIFICATION)

        // Values

        @JvmStatic fun isEnableString(value: String?): Boolean = !value.isNullOrEmpty()

        /**
         * Accepts only true or false in any letter case; null gives false.
         */
        @JvmStatic
        fun isValidBooleanString(value: String?): Boolean =
            value.equals("true", ignoreCase = true) || value.equals("false", ignoreCase = true)

        /**
         * Only non-empty all-digit strings pass, so "-1" and "1.5" fail; isDigit also accepts
         * non-ASCII Unicode digits.
         */
        @JvmStatic fun isValidNumberString(value: String?): Boolean = !value.isNullOrEmpty() && value.all { it.isDigit() }

        /** Milliseconds as hours, minutes and seconds. */
        @JvmStatic
        fun getTimeFromMillisToHour(millis: Long): IntArray {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
            // Seconds are truncated first: 3_725_999 ms is 3725 s, giving [1, 2, 5]; hours are not
            // wrapped at 24.
            return intArrayOf((seconds / 3600).toInt(), (seconds / 60 % 60).toInt(), (seconds % 60).toInt())
        }

        @JvmStatic
        fun isTodayDate(timestamp: Long): Boolean {
            val day = Calendar.getInstance().apply { timeInMillis = timestamp }
            val today = Calendar.getInstance()
            return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
        }

        @JvmStatic
        fun isMethodExist(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Boolean = try {
            // getMethod finds only public methods, inherited ones included, with the exact
            // parameter types.
            clazz.getMethod(name, *parameterTypes)
            true
        } catch (e: NoSuchMethodException) {
            false
        }

        /**
         * getApplicationEnabledSetting runs only after Feature.hasPackage succeeds, since it
         * throws IllegalArgumentException for an unknown package; only the user-disabled state
         * counts as unavailable.
         */
        @JvmStatic
        fun isAppsPackageAvailable(context: Context, packageName: String): Boolean =
            Feature.hasPackage(context, packageName) &&
                context.packageManager.getApplicationEnabledSetting(packageName) !=
                android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
    }
}
