/*
 * Shows a full-screen, horizontally paged preview of alarm background content. A ViewPager2 gets
 * its pages from PreviewPagerAdapter, and a TabLayout of dots serves as the page indicator.
 * onCreate registers a settings observer, fixes the orientation, starts a service and builds the
 * views. Dots and swiping are enabled only on the cover-widget or fold-main-screen path; otherwise
 * swiping is turned off. Insets, GIF results, activity results, bitmap saving and video release
 * are forwarded to every attached BasePreviewFragment. The activity finishes itself in DeX states,
 * and onDestroy undoes whatever registrations were made.
 */
package com.sec.android.app.clockpackage.alarmbackground.activity

import com.samsung.android.sem.semOverridePendingTransition
import com.samsung.android.sem.semExitMultiWindowMode
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.U2
import androidx.viewpager2.widget.getRecyclerView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.databinding.PreviewActivityLayoutBinding
import com.sec.android.app.clockpackage.alarmbackground.service.AppKilledObserverService
import com.sec.android.app.clockpackage.alarmbackground.ui.fragment.BasePreviewFragment
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.PreviewPagerAdapter
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase

class PreviewActivity : FragmentActivity() {
    private val TAG: String = "PreviewActivity"
    lateinit var mPreviewTabLayout: TabLayout
    /**
     * Set to the application context in onCreate; later code dereferences it with !!, so nothing
     * that reads it may run before onCreate assigns it.
     */
    private var mContext: Context? = null
    private lateinit var mPreviewViewPager: ViewPager2
    private lateinit var mBinding: PreviewActivityLayoutBinding
    /**
     * Created and attached only in the tab branch of initViews; it stays null otherwise, which
     * makes the detach in onDestroy a no-op.
     */
    private var mTabLayoutMediator: TabLayoutMediator? = null
    private var mOnPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Non-null only when new DeX mode was supported at registration time.
     */
    private var mNewDeXObserver: ContentObserver? = null

    /**
     * Watches the "new_dex" system setting and its descendant URIs. Any change, whatever the new
     * value, shows the unavailable toast and finishes the activity. The handler posts onChange to
     * the main looper, so it cannot run inside onCreate before mContext is assigned.
     */
    private fun registerNewDexStateObserver() {
        if (StateUtils.isSupportNewDexMode()) {
            Log.d(TAG, "Supports New Dex")
            mNewDeXObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    super.onChange(selfChange, uri)
                    Log.d(TAG, "onChange : mNewDeXObserver")
                    AlarmBgCommonUtils.displayToast(mContext, mContext!!.getString(R.string.alarm_bg_function_isnt_available_in_dex_mode))
                    finish()
                }
            }
            contentResolver.registerContentObserver(
                Settings.System.getUriFor("new_dex"), true, mNewDeXObserver!!
            )
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The open transition is set before super.onCreate, matching the close transition set in
        // finish.
        semOverridePendingTransition(R.anim.samsung_activity_open_enter, R.anim.samsung_activity_open_exit)
        super.onCreate(savedInstanceState)

        Log.d(TAG, "onCreate()")
        registerNewDexStateObserver()
        requestedOrientation = Feature.getDisplayOrientation(this)
        mContext = applicationContext
        // Runs on every onCreate, including recreation after a configuration change.
        startService(Intent(this, AppKilledObserverService::class.java))
        // Must run here, because onRestoreInstanceState, which comes after onCreate, reads
        // mPreviewViewPager.
        initViews()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Puts back the intent stored by onSaveInstanceState. The page index is restored by hand
        // because isSaveEnabled is false on the pager; it falls back to page 0 when the key is
        // missing.
        intent = savedInstanceState.getParcelable("Intent", Intent::class.java)
        mPreviewViewPager.setCurrentItem(savedInstanceState.getInt("adapter_position", 0))
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("Intent", intent)
        outState.putInt("adapter_position", mPreviewViewPager.currentItem)
        super.onSaveInstanceState(outState)
    }

    private fun initViews() {
        Log.d(TAG, "initViews()")
        mBinding = PreviewActivityLayoutBinding.inflate(layoutInflater)

        setContentView(mBinding.root)
        setWindowInsets(mBinding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        mPreviewViewPager = mBinding.previewViewpager.apply {
            // Clear this flag on the pager's inner RecyclerView when it is set
            getRecyclerView().run {
                if (U2) {
                    U2 = false
                }
            }
        }
        mPreviewTabLayout = mBinding.previewTabLayout
        mPreviewViewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Keeps two pages on each side of the current one alive, so those fragments stay in
            // supportFragmentManager and receive the broadcasts below.
            offscreenPageLimit = 2
            // The pager does not save its own state; onSaveInstanceState stores the position
            // instead.
            isSaveEnabled = false
            adapter = PreviewPagerAdapter(this@PreviewActivity)
        }
        // Tabs appear when cover widgets are supported and the app is not on the cover screen, or
        // on a fold main screen. For example, a cover-widget device running on the cover screen
        // that is not a fold main screen takes the else branch and cannot swipe.
        if ((Feature.isCoverWidgetSupported() && !ClockUtils.isAppRunningOnCoverScreen(this)) || AlarmBgCommonUtils.isFoldMainScreen(this)) {
            mPreviewTabLayout.visibility = View.VISIBLE
            updateTabLayoutBottomMargin()
            // Tabs only act as page indicators, so there is nothing to configure
            val tabLayoutMediatorStrategy = TabLayoutMediator.TabConfigurationStrategy { _, _ -> }
            mTabLayoutMediator = TabLayoutMediator(mPreviewTabLayout, mPreviewViewPager, tabLayoutMediatorStrategy)
            mTabLayoutMediator?.attach()
            // Registered only here, because updateTabBackground needs the tabs this branch
            // attaches.
            setOnPageChangeCallback()
        } else {
            disablePagerSwipe()
        }
    }

    private fun setOnPageChangeCallback() {
        mOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTabBackground(position)
            }
        }
        mPreviewViewPager.registerOnPageChangeCallback(mOnPageChangeCallback!!)
    }

    /**
     * Display cutout insets are added only in freeform, landscape or cover-screen states. Only
     * left and right become padding; fragments get the full insets through onInsetsUpdate.
     * Returning CONSUMED stops dispatch to child views, so this loop is the only way fragments
     * learn the insets.
     */
    private fun setWindowInsets(rootView: View?) {
        rootView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                val systemBarInsets = insets.getInsets(
                    if (StateUtils.isFreeForm(this@PreviewActivity) || StateUtils.isLandscape(this@PreviewActivity)
                        || ClockUtils.isAppRunningOnCoverScreen(this@PreviewActivity)
                    ) {
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                    } else {
                        WindowInsetsCompat.Type.systemBars()
                    }
                )
                it.setPadding(systemBarInsets.left, 0, systemBarInsets.right, 0)
                supportFragmentManager.fragments.forEach { fragment ->
                    (fragment as? BasePreviewFragment)?.onInsetsUpdate(systemBarInsets)
                }
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")

        // Asks for PiP to be hidden on every resume; onStop sends the matching show broadcast.
        ClockUtils.sendHidePipBroadcast(this)
        if (isInMultiWindowMode) {
            Log.d(TAG, "Exit from Multi window")
            semExitMultiWindowMode()
        }
        // Desktop mode is checked on each resume, so the activity also finishes when DeX was
        // entered while it was in the background.
        if (StateUtils.isDesktopMode(this)) {
            Log.d(TAG, "Finish: Dex Mode")
            AlarmBgCommonUtils.displayToast(
                mContext, mContext!!.getString(R.string.alarm_bg_function_isnt_available_in_dex_mode)
            )
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        Log.secD(TAG, "onStop()")
        // Skipped during configuration changes, because the activity is being recreated rather
        // than left.
        if (!isChangingConfigurations) {
            if (!StateUtils.isUserInteractingOnDex(this)) {
                ClockUtils.sendShowPipBroadcast(this)
            }
            ClockUtils.sendStartTimerStopWatchNotificationBroadcast(this)
        }
        // Videos are released on every stop, including configuration changes.
        supportFragmentManager.fragments.forEach { fragment ->
            (fragment as? BasePreviewFragment)?.releaseVideoInstance()
        }
    }

    /**
     * The fold-main-screen margin is set first. A density index of 4 or the camera cutout setting
     * then overwrites it, because the later assignment wins; a fold main screen with the cutout
     * setting enabled ends up with the huge-zoom margin. That integer resource is in dp and is
     * converted to pixels.
     */
    private fun updateTabLayoutBottomMargin() {
        val tabLayoutParams = mPreviewTabLayout.layoutParams as FrameLayout.LayoutParams
        if (AlarmBgCommonUtils.isFoldMainScreen(this)) {
            tabLayoutParams.bottomMargin =
                mContext!!.resources.getDimensionPixelSize(R.dimen.preview_tab_layout_bottom_margin_fold_main_screen)
        }
        if (StateUtilsBase.getScreenDensityIndex(mContext) == 4 || ClockUtils.isCameraCutoutSettingEnabled()) {
            tabLayoutParams.bottomMargin = ClockUtilsBase.convertDpToPixel(
                mContext!!,
                mContext!!.resources.getInteger(R.integer.preview_tab_layout_bottom_margin_huge_zoom)
            )
        }
        mPreviewTabLayout.layoutParams = tabLayoutParams
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyAdapter() {
        Log.d(TAG, "notifyAdapter()")
        // Rebinds every page, which is why the data-set lint warning is suppressed.
        mPreviewViewPager.adapter?.notifyDataSetChanged()
    }

    fun disablePagerSwipe() {
        Log.d(TAG, "disablePagerSwipe")
        mPreviewViewPager.isUserInputEnabled = false
    }

    fun enablePagerSwipe() {
        Log.d(TAG, "enablePagerSwipe")
        mPreviewViewPager.isUserInputEnabled = true
    }

    /**
     * Each tab's description is built from its 1-based index and the tab count, so the third of
     * four tabs passes 3 and 4. Unselected tabs get the not-selected text in front, joined by a
     * space. The selected tab gets the selected dot drawable.
     */
    fun updateTabBackground(selectedPosition: Int) {
        for (index in 0..<mPreviewTabLayout.tabCount) {
            val tabIndicatorView = mPreviewTabLayout.getTabAt(index)?.view

            tabIndicatorView?.let {
                val ttsString =
                    mContext?.getString(R.string.preview_indicator_tts, index + 1, mPreviewTabLayout.tabCount)
                if (index == selectedPosition) {
                    tabIndicatorView.setBackgroundResource(R.drawable.alarm_bg_selected_dot)
                    tabIndicatorView.contentDescription = ttsString
                } else {
                    tabIndicatorView.setBackgroundResource(R.drawable.default_dot)
                    tabIndicatorView.contentDescription =
                        mContext?.getString(R.string.not_selected_description) + " " + ttsString
                }
            }
        }
    }

    override fun finish() {
        // Every finish path, including the DeX observer and onResume, uses this close transition.
        semOverridePendingTransition(R.anim.samsung_activity_close_enter, R.anim.samsung_activity_close_exit)
        super.finish()
    }

    fun onGifConversionFinished(msg: String) {
        Log.d(TAG, "onGifConversionFinished()  msg: $msg")
        // Sent to every attached BasePreviewFragment, offscreen pages included.
        supportFragmentManager.fragments.forEach { fragment ->
            (fragment as? BasePreviewFragment)?.onGifConversionFinished(msg)
        }
    }

    fun onResultCallback(result: ActivityResult) {
        supportFragmentManager.fragments.forEach { fragment ->
            (fragment as? BasePreviewFragment)?.run {
                // A non-OK result or one without data makes each fragment delete its file and
                // reinitialise its controller. Otherwise each fragment receives the same result
                // through initializeViaCallback.
                if (result.resultCode != RESULT_OK || result.data == null) {
                    handleFileDelete()
                    initController()
                    Log.d(TAG, "Result code is invalid")
                } else {
                    initializeViaCallback(result)
                }
            }
        }
    }

    fun saveImageBitmaps() {
        // Each attached BasePreviewFragment saves its bounds itself, and only if it was cropped.
        supportFragmentManager.fragments.forEach { fragment ->
            (fragment as? BasePreviewFragment)?.saveImageBoundsIfCropped()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy()")
        // Unregistered only if registered; the reference is not cleared.
        mNewDeXObserver?.let { contentResolver.unregisterContentObserver(it) }

        // Both the callback and the mediator exist only on the tab path, so the null checks skip
        // them on the swipe-disabled path.
        mOnPageChangeCallback?.let {
            mPreviewViewPager.unregisterOnPageChangeCallback(it)
            mOnPageChangeCallback = null
        }

        mTabLayoutMediator?.detach()
        mTabLayoutMediator = null
    }
}
