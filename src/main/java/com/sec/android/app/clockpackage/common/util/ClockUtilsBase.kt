/*
 * Launches activities as pop-over windows and holds many small static helpers for the clock app:
 * screen and density math, capped font scaling, privacy dialogs, package and task lookups,
 * direct-boot preference migration, view teardown, and elevation animation for a floating bottom
 * bar. Pop-over launches share mutable companion state. startEditActivityWithMargin stores the
 * touch point in sideMarginsAlarm, which getPopupOverBundle reads when it gets a context.
 * startActivity zeroes sPopupSideMargins and records lastPopupPos before building a bundle without
 * a context. All the TextView sizing variants end in the single-argument setTextSize, which rounds
 * the pixel size up.
 */
package com.sec.android.app.clockpackage.common.util

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.SemSystemProperties
import android.provider.Settings
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import elevation.ElevationTarget
import elevation.ElevationAnimatorListener
import androidx.recyclerview.widget.RecyclerView
import blur.ElevationBlurHelper
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.R
import elevation.ElevationAnimator
import elevation.ElevationApplier
import elevation.ElevationUpdateListener
import floating.FloatingBackground
import java.util.Calendar
import java.util.Locale
import kotlin.math.ceil
import logging.FloatingLogger
import com.samsung.android.sem.semSetPopOverOptions
import com.samsung.android.sem.semGetVibrationIndex

open class ClockUtilsBase : ClockUtilsBaseExtended() {

    companion object {
        /**
         * Action of the implicit broadcast sent by sendBCSResponseIntent. No package is set on
         * that broadcast, so any receiver registered for this action can get it.
         */
        private const val ACTION_BCS_RESPONSE: String = "com.samsung.intent.action.BCS_RESPONSE"

        private const val TAG: String = "ClockUtilsBase"

        /**
         * Sent as the "source" query parameter of the product-detail URI built in getGalaxyIntent.
         */
        private const val TITLE_NAME_OF_APP: String = "ClockPackage"

        /**
         * startActivity overwrites this with the position of the most recent pop-over launch. It
         * starts as TOP_RIGHT, the same value the grid lookup falls back to.
         */
        @JvmStatic
        var lastPopupPos: PopupPosition = PopupPosition.TOP_RIGHT
        /**
         * Two pixel margins. getPopupOverBundle swaps them when no context is given: index 1 feeds
         * the first window's x and index 0 the second's. startActivity resets both to 0 before
         * each launch.
         */
        private var sPopupSideMargins: IntArray? = IntArray(2)
        /**
         * Holds the last touch point in dp, as {x, y}, written by startEditActivityWithMargin.
         * When getPopupOverBundle gets a context, it uses this same point as the margin for both
         * pop-over windows, so it must hold at least two entries.
         */
        var sideMarginsAlarm: IntArray? = IntArray(2)

        /**
         * Gives one gravity value per pop-over window, two in all, matching the two-entry width
         * and height arrays in getPopupOverBundle. Every enum constant has its own case, so only a
         * null position reaches the else branch, whose two entries differ.
         */
        @JvmStatic
        fun getPopupPosition(position: PopupPosition?): IntArray {
            return when (position) {
                // These values use the same bit flags that convertToSemGravity builds. For
                // example, 17 is 0x1 or 0x10 (top and left), 33 is 0x1 or 0x20 (top and right),
                // and 68 is 0x4 or 0x40 (center and center).
                PopupPosition.TOP_LEFT -> intArrayOf(17, 17)
                PopupPosition.TOP_CENTER -> intArrayOf(65, 65)
                PopupPosition.TOP_RIGHT -> intArrayOf(33, 33)
                PopupPosition.CENTER_LEFT -> intArrayOf(20, 20)
                PopupPosition.CENTER_CENTER -> intArrayOf(68, 68)
                PopupPosition.CENTER_RIGHT -> intArrayOf(36, 36)
                PopupPosition.BOTTOM_LEFT -> intArrayOf(18, 18)
                PopupPosition.BOTTOM_CENTER -> intArrayOf(66, 66)
                PopupPosition.BOTTOM_RIGHT -> intArrayOf(34, 34)
                else -> {
                    intArrayOf(17, 33)
                }
            }
        }

        /**
         * Finds which grid cell of the screen holds a touch point: a 3x3 grid on tablets and a 2x2
         * grid otherwise. The cell index is column + row × columns. An index outside the table
         * falls back to TOP_RIGHT.
         */
        @JvmStatic
        fun getPopupPosition(activity: Activity, posX: Int, posY: Int): PopupPosition {
            val point: Point = getScreenSize(activity)
            if (Feature.isTablet(activity)) {
                // Tablet example: a 1200x1800 screen gives 400x600 cells. Touch (700, 1300) gives
                // column 700/400 = 1 and row 1300/600 = 2, so the index is 1 + 2×3 = 7, which is
                // BOTTOM_CENTER.
                val positionIndex: Int = (posX / (point.x / 3)) + ((posY / (point.y / 3)) * 3)
                return when (positionIndex) {
                    0 -> PopupPosition.TOP_LEFT
                    1 -> PopupPosition.TOP_CENTER
                    2 -> PopupPosition.TOP_RIGHT
                    3 -> PopupPosition.CENTER_LEFT
                    4 -> PopupPosition.CENTER_CENTER
                    5 -> PopupPosition.CENTER_RIGHT
                    6 -> PopupPosition.BOTTOM_LEFT
                    7 -> PopupPosition.BOTTOM_CENTER
                    8 -> PopupPosition.BOTTOM_RIGHT
                    else -> PopupPosition.TOP_RIGHT
                }
            } else {
                // Phone example: a 1080x2400 screen gives 540x1200 cells. Touch (900, 300) gives
                // column 1 and row 0, so the index is 1, which is TOP_RIGHT. Only the four corner
                // constants can come out of this branch.
                val positionIndex: Int = (posX / (point.x / 2)) + ((posY / (point.y / 2)) * 2)
                return when (positionIndex) {
                    0 -> PopupPosition.TOP_LEFT
                    1 -> PopupPosition.TOP_RIGHT
                    2 -> PopupPosition.BOTTOM_LEFT
                    3 -> PopupPosition.BOTTOM_RIGHT
                    else -> PopupPosition.TOP_RIGHT
                }
            }
        }

        /**
         * Builds ActivityOptions for a pop-over window with two fixed sizes of 360x731 and returns
         * them as the launch Bundle. With a context, the position argument is ignored: both
         * windows take the stored touch margin and top-start gravity. Without a context, the
         * margins come from sPopupSideMargins with y set to 0, and the gravity comes from
         * position.
         */
        @JvmStatic
        fun getPopupOverBundle(position: PopupPosition?, context: Context? = null): Bundle {
            val options: ActivityOptions = ActivityOptions.makeBasic()
            val widths = intArrayOf(360, 360)
            val heights = intArrayOf(731, 731)
            val margins = arrayOfNulls<Point>(2)
            if (context != null) {
                margins[0] = Point(sideMarginsAlarm!![0], sideMarginsAlarm!![1])
                margins[1] = Point(sideMarginsAlarm!![0], sideMarginsAlarm!![1])
                // START is resolved against the layout direction before conversion. With
                // left-to-right layout this yields 0x11; with StateUtils.isRtl() true it yields
                // 0x21.
                val gravity: Int = convertToSemGravity(context, Gravity.TOP or Gravity.START)
                options.semSetPopOverOptions(widths, heights, margins, intArrayOf(gravity, gravity))
            } else {
                // The indices are swapped on purpose: index 1 goes to the first window and index 0
                // to the second.
                margins[0] = Point(sPopupSideMargins!![1], 0)
                margins[1] = Point(sPopupSideMargins!![0], 0)
                options.semSetPopOverOptions(widths, heights, margins, getPopupPosition(position))
            }
            return options.toBundle()
        }

        /**
         * Reads the size of the default display into a Point from the activity's WindowManager.
         * Both grid lookups divide by this size.
         */
        @JvmStatic
        fun getScreenSize(activity: Activity): Point {
            val display: Display = activity.windowManager.defaultDisplay
            val point = Point()
            display.getSize(point)
            return point
        }

        /**
         * The margins are zeroed before getPopupOverBundle(position) reads them, so launches
         * through this path always use zero side margins. The position is recorded in lastPopupPos
         * before the launch.
         */
        @JvmStatic
        fun startActivity(context: Context, intent: Intent?, position: PopupPosition) {
            lastPopupPos = position
            if (sPopupSideMargins != null) {
                sPopupSideMargins!![1] = 0
                sPopupSideMargins!![0] = 0
            }
            context.startActivity(intent, getPopupOverBundle(position))
        }

        /**
         * Converts the touch point from pixels to dp, truncating. At density 2.75, touch (550,
         * 1100) becomes margins {200, 400}. These are stored in sideMarginsAlarm. The raw pixel
         * point still decides the grid position passed to ClockUtils.startActivityForResult with
         * request code 6.
         */
        @JvmStatic
        fun startEditActivityWithMargin(activity: Activity, intent: Intent?, touchX: Int, touchY: Int) {
            val density: Float = activity.resources.displayMetrics.density
            val margins = IntArray(2)
            margins[0] = (touchX / density).toInt()
            margins[1] = (touchY / density).toInt()
            sideMarginsAlarm = margins
            ClockUtils.startActivityForResult(activity, intent, 6, getPopupPosition(activity, touchX, touchY))
        }

        /**
         * Returns true only when both the screen width and the screen height, each converted from
         * dp to pixels, reach their breakpoint dimension resources. Failing either one returns
         * false.
         */
        fun checkForTabletBreakpoint(context: Context): Boolean {
            val resources: Resources = context.resources
            return convertDpToPixel(context, resources.configuration.screenWidthDp) >=
                    resources.getDimensionPixelSize(R.dimen.tablet_breakpoint_width) &&
                    convertDpToPixel(context, resources.configuration.screenHeightDp) >=
                    resources.getDimensionPixelSize(R.dimen.tablet_breakpoint_height)
        }

        /**
         * Asks ActivityManager to wipe this app's user data. Any exception is logged and
         * swallowed, so callers get no failure signal.
         */
        @JvmStatic
        fun clearAppData(context: Context) {
            try {
                Log.secD(TAG, "Clearing app data")
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
            } catch (e: Exception) {
                AlarmLogger.logException(e, "fail to clearAppData : ", TAG)
            }
        }

        /**
         * Portrait returns widthPixels; any other orientation returns heightPixels. It returns -1
         * when the context is null, when resources are null, or when an exception is thrown.
         */
        @JvmStatic
        fun getSystemResolution(context: Context?): Int {
            var systemResolution: Int = -1
            if (context != null) {
                try {
                    val res: Resources? = context.getResources()
                    if (res != null) {
                        if (res.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            systemResolution = res.displayMetrics.widthPixels
                        } else {
                            systemResolution = res.displayMetrics.heightPixels
                        }
                    }
                } catch (e: Exception) {
                    AlarmLogger.logException(e, "Exception : ", TAG)
                }
            }
            return systemResolution
        }

        /**
         * Looks up the platform dimension by name: navigation_bar_height in portrait,
         * navigation_bar_width otherwise. getIdentifier returns 0 when the name is unknown, and
         * this method then returns 0.
         */
        @JvmStatic
        fun getSoftButtonsBarHeight(context: Context): Int {
            val resources: Resources = context.resources
            val identifier: Int = resources.getIdentifier(
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_width",
                "dimen",
                "android"
            )
            if (identifier > 0) {
                return resources.getDimensionPixelSize(identifier)
            }
            return 0
        }

        /**
         * Despite the Boolean-sounding name, returns the raw platform integer
         * config_navBarInteractionMode, or 0 when that resource does not exist. Callers must
         * interpret the value themselves.
         */
        @JvmStatic
        fun isEdgeToEdgeEnabled(context: Context): Int {
            val resources: Resources = context.resources
            val identifier: Int = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
            if (identifier > 0) {
                return resources.getInteger(identifier)
            }
            return 0
        }

        /**
         * @return true if current language is long language
         */
        fun isLongLanguage(): Boolean {
            // The language test is delegated to AlarmLogger.isLanguage for each of the five codes,
            // and any single match is enough.
            return (AlarmLogger.isLanguage("ml") || AlarmLogger.isLanguage("ta") ||
                    AlarmLogger.isLanguage("kn") || AlarmLogger.isLanguage("pt") ||
                    AlarmLogger.isLanguage("es"))
        }

        /**
         * Reads the first day of the week from a new default-locale Calendar on every access, so
         * locale changes show up without caching.
         */
        @JvmStatic
        val startDayOfWeek: Int
            get() = Calendar.getInstance().firstDayOfWeek

        /**
         * Reads the global "font_size" setting, with 2 as the fallback when it is unset.
         * setAccessibilityFontSize reads the same key.
         */
        @JvmStatic
        fun getGlobalSettingFontSize(context: Context): Int {
            return Settings.Global.getInt(context.contentResolver, "font_size", 2)
        }

        /**
         * Opens the store page built by getGalaxyIntent. A null context is logged and ignored.
         * When no installed app handles the URI, the ActivityNotFoundException is logged instead
         * of thrown.
         */
        @JvmStatic
        fun openSamsungGalaxyForPackage(context: Context?, packageName: String) {
            if (context == null) {
                Log.secD(TAG, "openSamsungGalaxyForPackage - context is null")
                return
            }

            try {
                context.startActivity(getGalaxyIntent(context, packageName))
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, e.toString())
            }
        }

        /**
         * Builds a product-detail URI from the package name, with TITLE_NAME_OF_APP as the source
         * parameter. FLAG_ACTIVITY_NEW_TASK is added only when a context is given and ClockUtils
         * reports the app is not on the cover screen. The clear-top and include-stopped flags and
         * the "type"="cover" extra are always set.
         */
        fun getGalaxyIntent(context: Context?, packageName: String): Intent {
            var uri: Uri? = Uri.parse("samsungapps://ProductDetail/" + packageName + "/?source=" + ClockUtilsBase.TITLE_NAME_OF_APP)
            var intent: Intent = Intent()
            intent.setData(uri)
            if (context != null) {
                if (!ClockUtils.isAppRunningOnCoverScreen(context)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            intent.putExtra("type", "cover")
            return intent
        }

        /**
         * Applies the size in pixels after rounding up to a whole pixel, so 41.2 becomes 42. A
         * null view is a no-op, and exceptions are only logged.
         */
        fun setTextSize(tv: TextView?, textSize: Float) {
            tv?.let {
                try {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ceil(textSize.toDouble()).toFloat())
                } catch (e: Exception) {
                    Log.secE(TAG, "Exception")
                }
            }
        }

        /**
         * Treats textSize as already multiplied by the current fontScale. It divides that scale
         * out and reapplies min(fontScale, limit). Example: fontScale 1.5, textSize 60 and limit
         * 1.3 give 60/1.5 = 40, then 40×1.3 = 52 px. When fontScale ≤ limit, the size stays the
         * same apart from rounding up.
         */
        @JvmStatic
        fun setTextSize(context: Context, textView: TextView?, textSize: Float, limit: Float) {
            textView?.let {
                val fontScale: Float = context.getResources().configuration.fontScale
                val unscaledSize = textSize / fontScale
                Log.secD(TAG, "setLargeTextSize fontScale : $fontScale, $textSize, $unscaledSize")
                var scaleDensity = if (fontScale > limit) limit else fontScale
                setTextSize(textView, unscaledSize * scaleDensity)
            }
        }

        /**
         * Same capping with the limit fixed at 1.3.
         */
        @JvmStatic
        fun setLargeTextSize(context: Context, textView: TextView?, textSize: Float) {
            setTextSize(context, textView, textSize, 1.3F)
        }

        /**
         * Same capping with the limit fixed at 1.2.
         */
        @JvmStatic
        fun setLargeTextSizeForStopwatch(context: Context, textView: TextView?, textSize: Float) {
            setTextSize(context, textView, textSize, 1.2F)
        }

        /**
         * Passes the caller's limit straight through to the capping setTextSize overload.
         */
        @JvmStatic
        fun setTextSizeWithLimitMaxFontScale(context: Context, textView: TextView?, textSize: Float, limit: Float) {
            setTextSize(context, textView, textSize, limit)
        }

        /**
         * Acts only when the system fontScale exceeds the limit. Each view's current pixel size is
         * divided by scaledDensity and multiplied by the limit, then set in DIP units. Example: 66
         * px, scaledDensity 3.3 and limit 1.1 give 66/3.3×1.1 = 22 dip. Null entries are skipped.
         */
        fun setLargeTextSize(context: Context?, array: Array<TextView?>, limit: Float) {
            if (context != null && context.getResources().configuration.fontScale > limit) {
                for (tv in array) {
                    tv?.let {
                        tv!!.setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP, tv!!.getTextSize() /
                                    context.getResources().displayMetrics.scaledDensity * limit
                        )
                    }
                }
            }
        }

        /**
         * Unlike the capping setTextSize overload, textSize here is taken as unscaled and simply
         * multiplied by min(fontScale, limit). Example: 40 with fontScale 1.5 and limit 1.2 gives
         * 48 px.
         */
        @JvmStatic
        fun setScaledTextSize(context: Context, textView: TextView?, textSize: Float, limit: Float) {
            textView?.let {
                val fontScale: Float = context.getResources().configuration.fontScale
                Log.secD(
                    TAG,
                    "setScaledTextSize fontScale : " + fontScale + ", textSize" +
                            textSize
                )
                val scale = if (fontScale > limit) limit else fontScale
                setTextSize(textView, textSize * scale)
            }
        }

        /**
         * Converts a 0–23 hour into a signed 12-hour value: negative for AM and positive for PM.
         * Examples: 0 gives -12, 9 gives -9, 12 gives 12 and 15 gives 3. Callers read AM or PM
         * from the sign.
         */
        @JvmStatic
        fun getAmPmHour(hour: Int): Int {
            val ampmWeight: Int = if ((hour < 12)) -1 else 1
            val modHour: Int = hour % 12
            return ampmWeight * (if (modHour == 0) 12 else modHour)
        }

        /**
         * Builds and shows a dialog whose body comes from an inflated layout rather than
         * setMessage. The message first passes through StringProcessingUtils.setChnCustomUrlSpan
         * with four empty string arguments. The dialog is already showing when it is returned,
         * with the given listeners on the agree, disagree and cancel actions.
         */
        @JvmStatic
        fun showHWCPrivacyPopup(
            context: Context, onClickListener: DialogInterface.OnClickListener?,
            onCancelListener: DialogInterface.OnCancelListener?,
            cancelListener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val message = context.getString(R.string.privacy_popup_msg_chn)
            val privacyMessage = StringProcessingUtils.setChnCustomUrlSpan(
                context,
                message, "", "", "", ""
            )
            val titlePrivacy = context.getString(R.string.privacy_popup_header)
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(context, R.style.MyCustomThemeForAlertDialog)
                    .setTitle(titlePrivacy)
                    .setNegativeButton(R.string.privacy_popup_disagree_hwc, cancelListener)
                    .setOnCancelListener(onCancelListener)
                    .setPositiveButton(R.string.privacy_popup_agree_hwc, onClickListener)
            // The view is inflated with no parent and handed to the builder. It can be searched
            // before show() because this code owns it.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_hwc_permisson_pop, null)
            builder.setView(view)
            val alertDialog = builder.create()
            val textView = view.findViewById<TextView>(R.id.privacy_description)
            textView.text = privacyMessage
            // LinkMovementMethod makes the link spans in the text respond to taps. Without it, the
            // links render but do nothing.
            textView.setMovementMethod(LinkMovementMethod.getInstance())
            alertDialog.show()
            return alertDialog
        }

        @JvmStatic
        fun showPrivacyPopup(
            context: Context,
            onClickListener: DialogInterface.OnClickListener?,
            onCancelListener: DialogInterface.OnCancelListener?,
            cancelListener: DialogInterface.OnClickListener?
        ): AlertDialog {
            // When the country ISO is CN, the dialog is delegated entirely to the layout-based
            // variant.
            if ("CN".equals(SemSystemProperties.getCountryIso(), true)) {
                return showHWCPrivacyPopup(context, onClickListener, onCancelListener, cancelListener)
            } else {
                val locale = Locale.getDefault()
                // Chooses the policy link by country ISO: one for KR or JP, and another for all
                // other countries, which includes the default locale in its path.
                val url = if ("KR".equals(SemSystemProperties.getCountryIso(), true) ||
                    "JP".equals(SemSystemProperties.getCountryIso(), true)
                ) {
                    "https://global.weathernews.com/privacy-policy/"
                } else {
                    "https://weather.com/" + locale + "/partners"
                }

                val message = context.getString(R.string.privacy_popup_msg)
                // Line breaks in the message are replaced with spaces before the link span is
                // applied.
                val globalMessage = StringProcessingUtils.setCustomUrlSpan(
                    context,
                    message.replace("\n", " "), url
                )
                val titlePrivacy = context.getString(R.string.privacy_popup_header)
                val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.MyCustomThemeForAlertDialog)
                    .setTitle(titlePrivacy)
                    .setMessage(globalMessage)
                    .setNegativeButton(R.string.cancel, cancelListener)
                    .setOnCancelListener(onCancelListener)
                    .setPositiveButton(R.string.okay, onClickListener)
                val alertDialog = builder.create()
                alertDialog.show()
                // The message TextView exists only once the dialog has been shown, so this lookup
                // must come after show(). Before show() it would return null.
                val textView = alertDialog.findViewById<TextView>(android.R.id.message)
                // The message uses the "sec" family at weight 400, not italic.
                var roboto = Typeface.create(Typeface.create("sec", Typeface.NORMAL), 400, false)
                textView!!.setTypeface(roboto)
                textView.setMovementMethod(LinkMovementMethod.getInstance())
                return alertDialog
            }
        }

        fun getThemeBasedResource(
            isDarkTheme: Boolean,
            darkThemeResource: Int,
            lightThemeResource: Int
        ): Int {
            return if (isDarkTheme) darkThemeResource else lightThemeResource
        }

        /**
         * Reads the night-mode state from the context's current configuration, so it follows
         * per-context overrides.
         */
        fun isDarkModeActive(context: Context): Boolean {
            return context.resources.configuration.isNightModeActive
        }

        /**
         * Acts only when the global font_size is between 7 and 10 and
         * StateUtils.isContextInDexMode is false. Values 7 to 10 select the dimensions
         * accessibility_huge_font_size8 to accessibility_huge_font_size11, one step up each. The
         * size is applied in pixels.
         */
        @JvmStatic
        fun setAccessibilityFontSize(context: Context, tv: TextView?) {
            val size: Int = Settings.Global.getInt(
                context.contentResolver, "font_size",
                2
            )
            if (size in 7..10) {
                if (!StateUtils.isContextInDexMode(context)) {
                    var dimension =
                        context.resources.getDimensionPixelSize(R.dimen.default_list_item_size)
                            .toFloat()
                    when (size) {
                        7 -> dimension = context.resources.getDimensionPixelSize(R.dimen.accessibility_huge_font_size8)
                            .toFloat()
                        8 -> dimension = context.resources.getDimensionPixelSize(R.dimen.accessibility_huge_font_size9)
                            .toFloat()
                        9 -> dimension = context.resources.getDimensionPixelSize(R.dimen.accessibility_huge_font_size10)
                            .toFloat()
                        10 -> dimension =
                            context.resources.getDimensionPixelSize(R.dimen.accessibility_huge_font_size11)
                                .toFloat()
                    }

                    tv?.let {
                        try {
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
                        } catch (e: Exception) {
                            AlarmLogger.logException(e, "Exception : ", TAG)
                        }
                    }
                }
            }
        }

        /**
         * Returns the app's versionName. It returns "Unknown" when the context is null, when the
         * package lookup fails, or when versionName is null.
         */
        @JvmStatic
        fun getVersionInfo(context: Context?): String {
            if (context != null) {
                try {
                    val packageInfo: PackageInfo = context.applicationContext.getPackageManager()
                        .getPackageInfo(context.applicationContext.getPackageName(), 0)
                    packageInfo.versionName?.let { return it }
                } catch (e: PackageManager.NameNotFoundException) {
                    AlarmLogger.logError("getVersionInfo :", e.message, TAG)
                    return "Unknown"
                }
            }
            return "Unknown"
        }

        /**
         * Converts dp to pixels through the display metrics and truncates. At density 2.75, 16 dp
         * becomes 44 px. A null context returns the input unchanged.
         */
        @JvmStatic
        fun convertDpToPixel(context: Context?, dp: Int): Int {
            if (context == null) {
                return dp
            }
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
            ).toInt()
        }

        /**
         * The inverse of convertDpToPixel, also truncating. At density 2.75, 100 px becomes 36 dp.
         * A null context returns the input unchanged.
         */
        fun convertPixelToDp(context: Context?, px: Int): Int {
            if (context == null) {
                return px
            }
            return (px / context.resources.displayMetrics.density).toInt()
        }

        /**
         * A clock font file set by the theme takes priority over any index. Otherwise the index
         * picks the face: 1 is sec-num at weight 400, 2 is sec-num at 600, 3 is roboto_regular, 4
         * is sec-num-fixed at 600, 5 is sec at 600, and any other value is roboto_light.
         * Exceptions give null.
         */
        @JvmStatic
        fun getFontForTime(context: Context, index: Int): Typeface? {
            var myTypeface: Typeface? = getFontFromOpenTheme(context)
            if (myTypeface == null) {
                myTypeface = try {
                    when (index) {
                        1 -> Typeface.create(
                            Typeface.create("sec-num", Typeface.NORMAL),
                            400, false
                        )

                        2 -> Typeface.create(
                            Typeface.create("sec-num", Typeface.NORMAL), 600, false
                        )

                        3 -> Typeface.create(
                            context.resources.getString(R.string.roboto_regular), Typeface.NORMAL
                        )

                        4 -> Typeface.create(
                            Typeface.create("sec-num-fixed", Typeface.NORMAL), 600, false
                        )

                        5 -> Typeface.create(
                            Typeface.create("sec", Typeface.NORMAL), 600, false
                        )

                        else -> Typeface.create(
                            context.resources.getString(R.string.roboto_light), Typeface.NORMAL
                        )
                    }
                } catch (e: Exception) {
                    AlarmLogger.logException(e, "getFontForTime exception : ", TAG)
                    null
                }
            }
            return myTypeface
        }

        /**
         * Treats the system setting "theme_font_clock" as a font file path. It returns null for a
         * null context, a missing or empty value, or a file that fails to load, which is logged.
         */
        @JvmStatic
        fun getFontFromOpenTheme(context: Context?): Typeface? {
            var myTypeface: Typeface? = null
            if (context == null) {
                Log.d(TAG, "getFontFromOpenTheme: Context is null.")
                return myTypeface
            }
            val path =
                Settings.System.getString(context.contentResolver, "theme_font_clock")
            if (path != null) {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        myTypeface = Typeface.createFromFile(path)
                    }
                } catch (e: Exception) {
                    AlarmLogger.logException(e, "Exception : ", TAG)
                }
            }
            return myTypeface
        }

        /**
         * Returns the class name of the top activity in the first task from getRunningTasks(1). It
         * returns "" for a null context, a missing ActivityManager or an empty task list.
         */
        @JvmStatic
        fun getTopActivity(context: Context?): String {
            var topActivityName: String = ""
            if (context == null) {
                return ""
            }
            val activityManager: ActivityManager? =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (activityManager != null) {
                val runningTasks: List<ActivityManager.RunningTaskInfo?>? = activityManager.getRunningTasks(1)
                if (runningTasks != null && runningTasks.isNotEmpty() && runningTasks[0] != null) {
                    val topActivity: ComponentName = runningTasks[0]!!.topActivity!!
                    topActivityName = topActivity.className
                }
            }
            return topActivityName
        }

        /**
         * Same lookup as getTopActivity, but returns the package name of the top activity.
         */
        @JvmStatic
        fun getTopActivityPackage(context: Context?): String {
            var topPackageName: String = ""
            if (context == null) {
                return ""
            }
            val activityManager: ActivityManager? =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (activityManager != null) {
                val runningTasks: List<ActivityManager.RunningTaskInfo?>? = activityManager.getRunningTasks(1)
                if (runningTasks != null && runningTasks.isNotEmpty() && runningTasks[0] != null) {
                    val topActivity: ComponentName = runningTasks[0]!!.topActivity!!
                    topPackageName = topActivity.packageName
                }
            }
            return topPackageName
        }

        /**
         * All three conditions must hold: StateUtilsBase.needToShowSubScreen() is false, this
         * process has foreground importance, and the top activity's class name contains the app's
         * package string.
         */
        fun isAppVisible(context: Context?): Boolean {
            val processInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInfo)
            val topActivity: String = getTopActivity(context)
            return !StateUtilsBase.needToShowSubScreen() &&
                    processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    topActivity.contains("com.sec.android.app.clockpackage")
        }

        /**
         * Class.forName also initializes the class as a side effect. Only ClassNotFoundException
         * is caught, so other loading errors still propagate.
         */
        @JvmStatic
        fun isClassAvailable(className: String): Boolean {
            return try {
                Class.forName(className)
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }

        /**
         * Logs the caller's stack frame (index 1 of a new Throwable) for tracing. It returns false
         * when either the reset-task-if-needed flag or the launched-from-history flag is set, and
         * true otherwise. A null intent also returns true.
         */
        @JvmStatic
        fun isNewTask(intent: Intent?): Boolean {
            val stackTraceElement = Throwable().stackTrace[1]
            Log.d(TAG, "isNewTask : " + intent + " " + stackTraceElement)
            if (intent != null) {
                if ((intent.flags and Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) ==
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                ) {
                    Log.d(TAG, "FLAG_ACTIVITY_RESET_TASK_IF_NEEDED")
                    return false
                }
                if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) ==
                    Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
                ) {
                    Log.d(TAG, "FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY")
                    return false
                }
            }
            return true
        }

        /**
         * Reads the deprecated integer versionCode, which is why the deprecation warning is
         * suppressed. It returns 0 for a null context or a missing package.
         */
        @Suppress("DEPRECATION")
        fun getVersionCode(context: Context?): Int {
            if (context == null) {
                return 0
            }
            return try {
                context.applicationContext.getPackageManager()
                    .getPackageInfo(context.applicationContext.getPackageName(), 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                AlarmLogger.logError(
                    "getVersionCode :", e.message,
                    TAG
                )
                0
            }
        }

        /**
         * Walks the view tree depth first. Only views that are not ViewGroups are passed to
         * nullViewDrawable; groups are only descended into. An exception while iterating children
         * stops that group's walk and is logged.
         */
        @JvmStatic
        fun nullViewDrawablesRecursive(view: View?) {
            if (view is ViewGroup) {
                try {
                    val childCount = view.childCount
                    for (i in 0..<childCount) {
                        nullViewDrawablesRecursive(view.getChildAt(i))
                    }
                } catch (e: Exception) {
                    Log.secE(TAG, "nullViewDrawablesRecursive InflateException")
                }
            } else {
                (nullViewDrawable(view))
            }
        }

        /**
         * Each reset sits in its own try block, so one failing setter does not skip the rest. A
         * null view makes every step a no-op through the safe calls.
         */
        private fun nullViewDrawable(view: View?) {
            try {
                view?.setOnClickListener(null)
            } catch (e: Exception) {
                Log.secE(TAG, "nullViewDrawable setOnClickListener Exception")
            }

            try {
                view?.setOnCreateContextMenuListener(null)
            } catch (e: Exception) {
                Log.secE(TAG, "nullViewDrawable setOnCreateContextMenuListener Exception")
            }

            try {
                view?.setOnFocusChangeListener(null)
            } catch (e: Exception) {
                Log.secE(TAG, "nullViewDrawable setOnFocusChangeListener Exception")
            }

            try {
                view?.setOnKeyListener(null)
            } catch (e: Exception) {
                Log.secE(TAG, "nullViewDrawable setOnKeyListener Exception")
            }

            try {
                view?.setOnLongClickListener(null)
            } catch (e: Exception) {
                Log.secE(TAG, "nullViewDrawable setOnLongClickListener Exception")
            }

            try {
                view?.touchDelegate = null
            } catch (e: Exception) {
                Log.secE(TAG, "nullViewDrawable setTouchDelegate Exception")
            }

            try {
                view?.background = null
            } catch (e: Exception) {
                Log.secE(TAG, "nullViewDrawable setBackground Exception")
            }

            try {
                view?.animation = null
            } catch (e: Exception) {
                Log.secE(TAG, "nullViewDrawable setAnimation Exception")
            }

            try {
                view?.contentDescription = null
            } catch (e: Exception) {
                Log.secE(TAG, "nullViewDrawable setContentDescription Exception")
            }

            try {
                view?.tag = null
            } catch (e: Exception) {
                Log.secE(TAG, "nullViewDrawable setTag Exception")
            }

            val background: Drawable? = view?.background
            if (background != null) {
                try {
                    background.callback = null
                } catch (e: Exception) {
                    Log.secE(TAG, "nullViewDrawable setCallback Exception")
                }
            }

            // The drawable's callback is cleared before the drawable is detached, so the drawable
            // no longer points back at this view. The image and background are then set to null.
            if (view is ImageView) {
                val imageView: ImageView = view
                imageView.drawable?.callback = null
                imageView.setImageDrawable(null)
                imageView.background = null
            }
        }

        /**
         * FLAG_MUTABLE is added to FLAG_UPDATE_CURRENT only when Feature.isSosAndAbove() returns
         * true. The flags are evaluated on each read.
         */
        @JvmStatic
        val updateCurrentMutablePendingIntentFlag: Int
            get() = if (Feature.isSosAndAbove()) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        /**
         * Same rule as updateCurrentMutablePendingIntentFlag, but paired with FLAG_CANCEL_CURRENT.
         */
        @JvmStatic
        val cancelCurrentMutablePendingIntentFlag: Int
            get() = if (Feature.isSosAndAbove()) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }

        /**
         * An exact string match against the top activity's class name. An empty result from
         * getTopActivity, such as for a null context, gives false.
         */
        @JvmStatic
        fun isApplicationIsInClockTab(context: Context?): Boolean {
            return "com.sec.android.app.clockpackage.ClockPackage" == getTopActivity(context)
        }

        /**
         * Sets the app's content-area color first. It then replaces it with the platform color
         * resource looked up by name, but only in night mode and when no custom theme is active.
         */
        @JvmStatic
        fun setWindowBackgroundColor(context: Context, view: View) {
            view.setBackgroundColor(context.getColor(R.color.window_content_area_color))
            if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES && !StateUtils.isCustomTheme(context)
            ) {
                view.setBackgroundColor(
                    context.getColor(
                        context.resources.getIdentifier(
                            "tw_screen_background_color_dark",
                            "color",
                            "android"
                        )
                    )
                )
            }
        }

        @JvmStatic
        fun deleteRingtoneFile(context: Context, audioUri: Uri?): Boolean {
            Log.d(TAG, "uri in deleteRingtoneFile " + audioUri)
            if (audioUri == null) return false
            if (isSupportedAudioMimeType(context.contentResolver.getType(audioUri))) {
                try {
                    return context.contentResolver.delete(audioUri, null) == 1
                } catch (e: Exception) {
                    AlarmLogger.logException(e, "Exception ", TAG)
                }
                return false
            } else {
                return false
            }
        }

        /**
         * A null MIME type fails the test and is logged along with unsupported types.
         */
        private fun isSupportedAudioMimeType(mimeType: String?): Boolean {
            if (mimeType != null && (mimeType.startsWith("audio/") || mimeType == "application/ogg")) {
                return true
            }
            Log.d(TAG, "mimeType is " + mimeType + " skip default setting")
            return false
        }

        /**
         * Wraps the context for device-protected storage, which is readable before the user
         * unlocks. A null input gives null.
         */
        @JvmStatic
        fun getDeviceContext(context: Context?): Context? {
            if (context != null) {
                return context.createDeviceProtectedStorageContext()
            } else {
                return null
            }
        }

        // Maps a gravity to the pop-over flags: 0x1 top, 0x2 bottom, 0x4 center; 0x10 left, 0x20 right, 0x40 center
        private fun convertToSemGravity(context: Context, gravity: Int): Int {
            // The vertical flag is chosen first, with TOP checked before BOTTOM and anything else
            // becoming center 0x4. When StateUtils.isRtl() is true, the horizontal flag is always
            // 0x20, whatever the gravity says. Example: TOP|START with left-to-right layout
            // resolves to TOP|LEFT and gives 0x1|0x10 = 0x11.
            var align: Int
            val absoluteGravity: Int =
                Gravity.getAbsoluteGravity(gravity, context.resources.configuration.layoutDirection)
            if ((absoluteGravity and Gravity.TOP) == Gravity.TOP) {
                align = 0x1
            } else if ((absoluteGravity and Gravity.BOTTOM) == Gravity.BOTTOM) {
                align = 0x2
            } else {
                align = 0x4
            }
            align = if (StateUtils.isRtl()) {
                align or 0x20
            } else if ((absoluteGravity and Gravity.LEFT) == Gravity.LEFT) {
                align or 0x10
            } else if ((absoluteGravity and Gravity.RIGHT) == Gravity.RIGHT) {
                align or 0x20
            } else {
                align or 0x40
            }
            return align
        }

        /**
         * Returns the context unchanged unless the device is in direct-boot mode and the user is
         * still locked. In that case the preference file named key is moved into device-protected
         * storage and that context is returned, even if the move fails, which is only logged.
         */
        @JvmStatic
        fun getBootAwarePrefContext(context: Context, key: String?): Context {
            if (!StateUtils.isDirectBootMode(context) || StateUtils.isUserUnlockedDevice(context)) {
                return context
            }
            val tempContext: Context = context.createDeviceProtectedStorageContext()
            val isDataMigrated: Boolean = tempContext.moveSharedPreferencesFrom(context, key)
            if (!isDataMigrated) {
                Log.secD(TAG, "Failed to migrate shared preferences.")
            }
            return tempContext
        }

        /**
         * Returns true only when the secure setting "shopdemo" equals 1. A missing setting counts
         * as 0.
         */
        @JvmStatic
        fun isShopDemo(context: Context): Boolean {
            var isDemo: Boolean = false
            if (Settings.Secure.getInt(context.contentResolver, "shopdemo", 0) == 1) {
                isDemo = true
            }
            return isDemo
        }

        /**
         * Runs only in direct-boot mode. It moves each named preference file from device-protected
         * storage into credential storage. A failed move is logged, and the loop goes on with the
         * next name.
         */
        @JvmStatic
        fun migrateDataFromDeviceToCredentialStorage(
            context: Context,
            vararg preferences: String?
        ) {
            if (StateUtils.isDirectBootMode(context)) {
                val deviceProtectedContext: Context = context.createDeviceProtectedStorageContext()
                for (preference: String? in preferences) {
                    val isDataMigrated: Boolean =
                        context.moveSharedPreferencesFrom(deviceProtectedContext, preference)
                    if (!isDataMigrated) {
                        Log.secD(
                            TAG,
                            preference + " not migrated"
                        )
                    }
                }
            }
        }

        /**
         * The reverse of migrateDataFromDeviceToCredentialStorage: files move from credential
         * storage into device-protected storage. It runs under the same direct-boot check and with
         * the same per-name logging.
         */
        @JvmStatic
        fun migrateDataFromCredentialToDeviceStorage(
            context: Context,
            vararg preferences: String?
        ) {
            if (StateUtils.isDirectBootMode(context)) {
                val deviceProtectedContext: Context = context.createDeviceProtectedStorageContext()
                for (preference: String? in preferences) {
                    val isDataMigrated: Boolean =
                        deviceProtectedContext.moveSharedPreferencesFrom(context, preference)
                    if (!isDataMigrated) {
                        Log.secD(
                            TAG,
                            preference + " not migrated"
                        )
                    }
                }
            }
        }

        /**
         * Plays feedback only when StateUtils reports haptics are enabled. The pattern index is
         * first mapped by semGetVibrationIndex to a feedback constant for the view.
         */
        @JvmStatic
        fun performHapticFeedback(view: View, auiHapticPatternIndex: Int) {
            val context: Context = view.context
            if (StateUtils.checkHapticFeedbackEnabled(context)) {
                view.performHapticFeedback(semGetVibrationIndex(auiHapticPatternIndex))
            }
        }

        /**
         * Unwraps ContextWrapper layers recursively until it finds an Activity. It returns null
         * when the chain ends in a context that is neither an Activity nor a wrapper.
         */
        @JvmStatic
        fun scanForActivity(context: Context?): Activity? {
            if (context == null) {
                return null
            }
            if (context is Activity) {
                return context
            }
            if (context is ContextWrapper) {
                return scanForActivity(context.baseContext)
            }
            return null
        }

        @JvmStatic
        fun sendBCSResponseIntent(context: Context, response: String?) {
            val intent = Intent(ACTION_BCS_RESPONSE)
            intent.putExtra("response", response)
            context.sendBroadcast(intent)
        }

        /**
         * Sends a full-widget-update broadcast limited to the clock package, with the position as
         * an extra. A null context is logged and nothing is sent.
         */
        fun updateMultiCoverWidget(context: Context?, position: Int) {
            if (context == null) {
                Log.d(TAG, "updateMultiCoverWidget() / context is null")
                return
            }
            val intent = Intent()
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.setAction("android.appwidget.action.ACTION_FULL_WIDGET_UPDATE")
            intent.putExtra("EXTRA_KEY_POSITION_NOTI_UPDATE", position)
            context.sendBroadcast(intent)
        }

        /**
         * Moves the view up by half the offset. An offset of 120 gives translationY = -60. A null
         * view is ignored.
         */
        @JvmStatic
        fun updateNoItemAddButtonPosition(textView: TextView?, offset: Int) {
            if (textView == null) {
                return
            }
            textView.translationY = -(offset / 2.0F)
        }

        /**
         * Returns null when there is no bottom layout. Otherwise it wires a BottomOverlapChecker
         * whose callback takes the medium elevation when applyElevation is true and the small
         * elevation otherwise. Both elevations are read once from dimension resources at setup.
         */
        fun setOverlapChecker(
            compatBottomLayout: FloatingBottomLayout?,
            listView: RecyclerView
        ): BottomOverlapChecker? {
            var bottomOverlapChecker: BottomOverlapChecker? = null
            compatBottomLayout?.let {
                val FLOATING_BACKGROUND_MAX_ELEVATION: Float =
                    compatBottomLayout.context.getResources().getDimensionPixelSize(
                        R.dimen.sesl_figma_elevation_md
                    ).toFloat()
                val FLOATING_BACKGROUND_MIN_ELEVATION: Float =
                    compatBottomLayout.context.getResources().getDimensionPixelSize(
                        R.dimen.sesl_figma_elevation_sm
                    ).toFloat()

                bottomOverlapChecker = BottomOverlapChecker(
                    compatBottomLayout,
                    listView,
                    { applyElevation: Boolean ->
                        var elevation: Float = FLOATING_BACKGROUND_MIN_ELEVATION
                        if (applyElevation) {
                            elevation = FLOATING_BACKGROUND_MAX_ELEVATION
                        }
                        FloatingLogger.log(
                            compatBottomLayout,
                            "animateElevationNBlurForFloatingBackground elevation=" + elevation +
                                    " animate=true skipAnimation=" + compatBottomLayout.skipElevationAnimation
                        )
                        val floatingBackground: FloatingBackground = compatBottomLayout.floatingBackground
                        val skipAnimation: Boolean = compatBottomLayout.skipElevationAnimation
                        // Animate from the last target elevation, or from the view's current one if none was set
                        var startElevation: Float
                        if (floatingBackground.targetElevation.isNaN()) {
                            startElevation = floatingBackground.backgroundView.elevation
                            if (startElevation < 0.0F) {
                                startElevation = 0.0F
                            }
                        } else {
                            startElevation = floatingBackground.targetElevation
                        }
                        // The target is stored before any animation starts. A later call that cuts
                        // this one off then starts from the intended value, not from a
                        // half-animated one.
                        floatingBackground.targetElevation = elevation
                        val blurHelper: ElevationBlurHelper = floatingBackground.blurHelper
                        val backgroundContext: Context = floatingBackground.context
                        val elevationAnimator: ElevationAnimator =
                            blurHelper.elevationAnimator as ElevationAnimator
                        // The applier writes each elevation value, together with its blur, onto
                        // the floating background. Both the animated path and the immediate path
                        // go through it.
                        val applier = ElevationApplier(blurHelper, backgroundContext, ElevationTarget(floatingBackground, 4), 0)
                        (elevationAnimator.animator as ValueAnimator?)?.cancel()
                        // Any running animator is canceled and cleared first, so two animators
                        // never write elevation at the same time.
                        elevationAnimator.animator = null
                        // Animates only when animation is not skipped and the change is at least
                        // 0.01. Otherwise the target is applied at once. For example, going from
                        // 2.0 to 2.005 is applied directly.
                        if (!skipAnimation && !(Math.abs(startElevation - elevation) < 0.01F)) {
                            // The animator runs a fraction from 0 to 1. ElevationUpdateListener
                            // turns each fraction into a value between startElevation and
                            // elevation, using the duration and interpolator of the shared
                            // elevationAnimator.
                            val animator: ValueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F)
                            animator.setDuration(elevationAnimator.duration)
                            animator.setInterpolator(elevationAnimator.interpolator as TimeInterpolator)
                            animator.addUpdateListener(ElevationUpdateListener(startElevation, elevation, applier))
                            animator.addListener(ElevationAnimatorListener(elevationAnimator, 2))
                            elevationAnimator.animator = animator
                            animator.start()
                        } else {
                            applier.invoke(elevation)
                        }
                    })
            }
            // Null when compatBottomLayout was null. Otherwise the checker owns the callback that
            // changes the elevation.
            return bottomOverlapChecker
        }
    }



    /**
     * The cells of the touch grid used to place a pop-over. The tablet path can produce all nine,
     * while the phone path produces only the four corners.
     */
    enum class PopupPosition {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        CENTER_LEFT,
        CENTER_CENTER,
        CENTER_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT,
    }


}
