/*
 * Provides the shared base for alarm create and edit screens: subclasses supply the layout,
 * toolbar, cancel/done bar and the save and change-check logic, and this class drives the
 * lifecycle around them. onCreate reads the launching intent to pick edit or create mode and the
 * launch source, and seeds mOriginalAlarm with sound and background values. It then either
 * requests storage permission or runs init and initData, which build the detail list and register
 * broadcast receivers. Option rows, key events, menu items and back gestures all route into
 * mAlarmListDetail or onSaveCancelButtonClicked, and back with unsaved changes opens a
 * save/discard dialog. onDestroy unregisters receivers, the observer and the back callback, then
 * drops its view references.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Point
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.MediaBrowserConnectionListener
import com.sec.android.app.clockpackage.alarm.databinding.AlarmListDetailPhoneBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmEditHelper
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmPreferenceManager
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.AlarmRingtoneManager
import com.sec.android.app.clockpackage.alarm.model.AlarmVariable
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper
import com.sec.android.app.clockpackage.alarm.model.PreDismissAlarmUtils
import com.sec.android.app.clockpackage.alarm.receiver.AlarmCommonEditBroadcastReceiver
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.WorkdayDialogPreferenceManager
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCommonListDetail
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmRepeatButton
import com.sec.android.app.clockpackage.alarm.ui.view.CustomBottomNavigationInsetsCallback
import com.sec.android.app.clockpackage.alarm.ui.view.WorkdayDialogCreator
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarmbackground.model.SelectedAlarmBgPreferenceManager
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgConstants.LaunchFrom
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ClockViewModel
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.FreeformUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.PermissionUtils
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.samsung.android.sem.semConvertFromTranslucent
import com.samsung.android.sem.semConvertToTranslucent
import com.samsung.android.sem.semExitMultiWindowMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onCreate calls getLayoutView, getToolBar, getCancelDoneView and getEditAlarmItem before init
 * runs, so subclasses must be able to answer them as soon as the content view is set.
 */
abstract class AlarmCommonEditActivity : ClockActivity(), AlarmVariable {
    @JvmField
    protected val TAG = getLogTag()
    /**
     * Assigned in setWindowDecorView only when the bottom container exists; onBackPressedAction
     * calls setSkipProgress(false) on it before leaving.
     */
    var mBottomNavInsetsCallback: CustomBottomNavigationInsetsCallback? = null
    private var mBottomNavigationContainer: FloatingBottomLayout? = null
    var mAlarmRepeatButtonGroup: AlarmRepeatButton? = null
    var mAlarmListDetail: AlarmCommonListDetail? = null
    private var mBottomNavigation: DividerButtonLayout? = null
    private var mClockViewModel: ClockViewModel? = null
    /**
     * Read from the "fragment_sw" extra, except for ROUTINE launches where it stays 0; init passes
     * it to initList.
     */
    var mScreenWidthFragment = 0
    @JvmField
    protected var mSaveDialog: AlertDialog? = null
    @JvmField
    protected var mWidgetId = 0
    @JvmField
    protected var mOriginalAlarm = AlarmItem()
    private var mBackCallBack: OnBackInvokedCallback? = null
    private var mBackInvokedDispatcher: OnBackInvokedDispatcher? = null
    var mCurrentConfigWindowWidth = 0
    var mCurrentConfigWindowHeight = 0
    /**
     * A copy of the configuration at creation, so later changes to resources.configuration do not
     * alter it; onCreate uses it to decide mIsTabletLayout.
     */
    var mLastConfiguration: Configuration? = null
    @JvmField
    protected var mSubmitting = false
    @JvmField
    protected var mIsAlarmEditMode = false
    @JvmField
    protected var mIsAlarmLaunchByWidget = false
    @JvmField
    protected var mIsFromExecutables = false
    @JvmField
    var mDataChanged = false
    private var mNewDeXObserver: ContentObserver? = null
    lateinit var mListDetailBinding: AlarmListDetailPhoneBinding
    /**
     * Records that the background screen was requested while in multi-window;
     * onMultiWindowModeChanged launches it once multi-window ends.
     */
    private var mPendingAlarmBgLaunch = false
    lateinit var mOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    var mReceiver: AlarmCommonEditBroadcastReceiver? = null
    private var mInternalReceiver: InternalReceiver? = null
    @JvmField
    protected var mLaunchFrom = LaunchFrom.ALARM_LIST
    /**
     * Last known alarm stream volume: seeded synchronously in onCreate and then kept current by
     * observeStreamAlarmVolume; onPause writes it back to the stream when all alarms share one
     * volume.
     */
    private var mVolumeInAlarmStream = 1
    /**
     * Only playback state changes have an effect; connect and failure callbacks are empty.
     * onDestroy sets this listener to null.
     */
    var mediaBrowserConnectionListener: MediaBrowserConnectionListener? =
        object : MediaBrowserConnectionListener {
            override fun onConnected(
                browser: MediaBrowserCompat,
                mediaRemote: MediaControllerCompat,
                rootHints: Bundle?
            ) {
            }

            override fun onFailure(throwable: Exception) {}
            override fun onPlaybackStateChanged(state: Int, errorCode: Int) {
                processSpotifyPlaybackState(state, errorCode)
            }
        }

    /**
     * May return null; setAlarmSoundToneUri then logs an error and leaves mOriginalAlarm as it
     * was.
     */
    abstract fun getEditAlarmItem(intent: Intent): AlarmItem?
    abstract fun getToolBar(): Toolbar?
    abstract fun getCancelDoneView(): DividerButtonLayout
    abstract fun getDummyBottomView(): View
    abstract fun getEditScreenId(): String?
    abstract fun setUpWizardVisibility()
    /**
     * The save dialog treats a return of 1 or 2 as success; any other value keeps the dialog open
     * and allows another try.
     */
    abstract fun saveDetailChange(): Int
    private fun getLogTag(): String {
        return javaClass.simpleName
    }

    /**
     * A null start type leaves mIsAlarmEditMode unchanged; any other value not in the three edit
     * types, such as "alarm_create_direct", sets it to false.
     */
    open fun setIsAlarmEditMode(alarmEditStartType: String?) {
        if (alarmEditStartType != null) {
            mIsAlarmEditMode = ("alarm_edit" == alarmEditStartType
                    || "alarm_edit_direct" == alarmEditStartType
                    || "alarm_edit_cover_screen" == alarmEditStartType)
        }
    }

    abstract fun fillEditData()
    abstract fun isAlarmDataChanged(): Boolean
    abstract fun isBedtimeValid(): Boolean
    abstract fun setSALogSavedTime(repeatDay: Int)
    /**
     * Runs from onResume. Only an original background of category 1 and id 6 is affected, and only
     * while isWeatherAvailable reports false; the detail view then reloads its selected
     * background.
     */
    private fun changeToDefaultAlarmBg() {
        if (mOriginalAlarm.mAlarmBgCategory == 1 && mOriginalAlarm.mAlarmBgId == 6) {
            if (!AlarmBgCommonUtils.isWeatherAvailable(applicationContext)) {
                Log.secD(TAG, "Alarm bg changed to default")
                mAlarmListDetail?.loadSelectedAlarmBg()
            }
        }
    }

    /**
     * Registers at default priority so back gestures run onBackPressedAction. The stored callback
     * is reused by onTouchOutsidePopOver and unregistered in onDestroy.
     */
    private fun handleOnBackPressed() {
        mBackCallBack = OnBackInvokedCallback { onBackPressedAction(this) }
        mBackInvokedDispatcher = onBackInvokedDispatcher
        if (mBackInvokedDispatcher != null) {
            mBackInvokedDispatcher!!.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, mBackCallBack!!
            )
        }
    }

    /**
     * Returns the string "1" only for background category 1 with id 1, otherwise "0";
     * optionClicked attaches it to the "1232" log event.
     */
    private val isDefaultAlertBackground: String
        get() {
            var flag = "0"
            if (mOriginalAlarm.mAlarmBgCategory == 1 && mOriginalAlarm.mAlarmBgId == 1) {
                flag = "1"
            }
            return flag
        }

    /**
     * When Feature.isChina() is true and consent was never stored, shows the consent dialog with
     * isAlarmBg true, so pressing Allow continues to the background screen instead of the sound
     * picker.
     */
    private fun launchAlarmBackground() {
        if (Feature.isChina() && !AlarmPreferenceManager.getNALSecurityPermissionStatus(this)) {
            showNalSecurityPermissionDialogForChina(true)
        } else {
            startActivity(mAlarmListDetail?.getAlarmBackgroundIntent(mLaunchFrom))
        }
    }

    /**
     * With an external ringtone and no storage permission, this requests permission with code 1
     * and returns before init and initData; onRequestPermissionsResult then runs them once the
     * user answers.
     */
    private fun checkPermissionInitialiseView() {
        if (ClockUtilsBaseExtended.isExternalRingtone(mOriginalAlarm.mSoundUri) && !PermissionUtils.hasPermissionExternalStorage(
                this
            )
        ) {
            PermissionUtils.requestPermissions(this, 1)
            return
        }
        init()
        initData()
    }

    /**
     * True while mAlarmListDetail is non-null; onDestroy sets it back to null, so checks after
     * destruction report false.
     */
    val isAlarmListDetailInitialized: Boolean
        get() = mAlarmListDetail != null

    /**
     * Collection runs on the IO dispatcher inside lifecycleScope, so it ends with the activity;
     * each emitted value overwrites mVolumeInAlarmStream.
     */
    private fun observeStreamAlarmVolume() {
        lifecycleScope.launch(Dispatchers.IO) {
            ClockUtils.getStreamVolumeMutableFlow().collect { value ->
                mVolumeInAlarmStream = value
                Log.secD(TAG, "mVolumeInAlarmStream changed $mVolumeInAlarmStream")
            }
        }
    }

    /**
     * Shows the error icon for state 7 with errorCode 3 or 4, or whenever the helper is in offline
     * mode; nothing here hides the icon again.
     */
    private fun processSpotifyPlaybackState(state: Int, errorCode: Int) {
        if (state == 7 && (errorCode == 3 || errorCode == 4) ||
            MediaBrowserHelper.getInstance().offlineMode
        ) {
            mAlarmListDetail?.setErrorIconVisibility(true)
        }
    }

    /**
     * Watches the "new_dex" system setting, including descendant URIs, with callbacks on the main
     * looper; each change calls updateBackground. Only registered when
     * StateUtils.isSupportNewDexMode() is true, and unregistered in onDestroy.
     */
    private fun registerNewDexStateObserver() {
        val handler = Handler(Looper.getMainLooper())
        mNewDeXObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                updateBackground()
            }
        }
        val uri = Settings.System.getUriFor("new_dex")
        contentResolver.registerContentObserver(uri, true, mNewDeXObserver!!)
    }

    /**
     * Called from onDestroy; looks up the fragment tagged "startEndTimePickerDialog", and does
     * nothing further when none is found.
     */
    private fun removeStartEndTimePickerFragments() {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment =
            supportFragmentManager.findFragmentByTag("startEndTimePickerDialog")
        if (null != fragment) {
            transaction.remove(fragment)
        }
    }

    /**
     * Only acts when the intent has an "alarm_uri" extra. The file is copied through
     * copyMediaFileToFolderUtil; when that returns null the original URI string is kept. Either
     * way the tone becomes -3, which initAlarmListDetail checks to push the URI into the detail
     * view.
     */
    private fun setAlarmSoundFromSamsungMusic(intent: Intent) {
        val uriStr = intent.getStringExtra("alarm_uri")
        if (uriStr != null) {
            var copyUri = uriStr
            val destUri = ClockUtilsBaseExtended.copyMediaFileToFolderUtil(
                Uri.parse(uriStr),
                this,
                4
            )
            if (null != destUri) {
                copyUri = destUri.toString()
            }
            mOriginalAlarm.mAlarmSoundTone = -3
            // The URI is stored percent-encoded, matching how other sound URIs are assigned in
            // this class.
            mOriginalAlarm.mSoundUri = Uri.encode(copyUri)
        }
    }

    /**
     * With the default isAlarmBg false, pressing Allow continues to the sound picker; with true,
     * to the background screen. Deny only dismisses, so nothing is stored and the dialog appears
     * again next time.
     */
    private fun showNalSecurityPermissionDialogForChina(isAlarmBg: Boolean = false) {
        var tmpView = layoutInflater.inflate(
            R.layout.nal_security_pop_up_permisson_dialog_for_china,
            null
        )
        val heading = tmpView.findViewById<TextView>(R.id.permission_heading)
        val body = tmpView.findViewById<TextView>(R.id.permission_body)
        val builder = AlertDialog.Builder(this)
        builder.setView(tmpView)
        var appString = resources.getString(R.string.allow_app_to_use_the_following_data)
        // The string resource is a format pattern; the app name fills its placeholder.
        val headingStr = String.format(appString, resources.getString(R.string.app_name))
        // A middle dot and two spaces are prefixed so the single body line reads as a bullet item.
        val bodyStr = "\u00b7  " + resources.getString(R.string.your_audio_video_and_image_files)
        heading.text = headingStr
        body.text = bodyStr
        builder.setPositiveButton(R.string.allow) { dialog, which ->
            onNalAllowClicked(this, isAlarmBg, dialog, which)
        }
        builder.setNegativeButton(R.string.deny) { dialog, which ->
            onNalDenyClicked(dialog, which)
        }
        val mDialog = builder.create()
        mDialog.show()
    }

    /**
     * Decor insets are reapplied on every change, but translucency and the detail view update wait
     * until the detail view exists, which can be after the permission result.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setWindowDecorView()
        if (isAlarmListDetailInitialized) {
            setTranslucency()
            mAlarmListDetail?.onConfigChange()
        }
    }

    abstract fun getLayoutView(): View?
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.secD(TAG, "onCreate()")
        super.onCreate(savedInstanceState)
        // Hardware volume keys on this screen adjust the alarm stream.
        volumeControlStream = AudioManager.STREAM_ALARM
        observeStreamAlarmVolume()
        // Read once directly because the flow collection starts asynchronously and may not have
        // delivered a value yet.
        mVolumeInAlarmStream = ClockUtils.getStreamAlarmVolume(this)
        setContentViewBindingObject(getLayoutView()!!)
        mLastConfiguration = Configuration(resources.configuration)
        updateLaunchFromAndStartType()
        mClockViewModel = ViewModelProvider(this)[ClockViewModel::class.java]
        mWidgetId = intent.getIntExtra("widgetId", -1)
        if (mLaunchFrom != LaunchFrom.ROUTINE) {
            mScreenWidthFragment = intent.getIntExtra("fragment_sw", 0)
        }
        // Tablet layout when the device is a tablet, or in mIsDexMode with a width of at least
        // MIN_TABLET_LAYOUT_DP; for example a phone in mIsDexMode at 400 dp stays phone layout
        // when 400 is below that threshold.
        mIsTabletLayout = (mLastConfiguration != null
                && ((mLastConfiguration!!.screenWidthDp >= MIN_TABLET_LAYOUT_DP && mIsDexMode)
                || Feature.isTablet(applicationContext)))
        setTranslucency()
        // Widget launches allow the user orientation right away; onResume sets the same for every
        // launch.
        if (mIsAlarmLaunchByWidget) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
        setAlarmSoundToneUri(intent)
        // May stop short of init and initData when storage permission is still needed.
        checkPermissionInitialiseView()
        cancelAndDoneActionbar()
        val actionbar = getToolBar()
        if (actionbar != null) {
            setSupportActionBar(actionbar)
        }
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(null as CharSequence?)
            actionBar.setDisplayHomeAsUpEnabled(false)
        }
        mBottomNavigationContainer =
            getLayoutView()?.findViewById(R.id.bottom_navigation_container)
        // The bottom cancel/done bar inflates the same menu as the app bar; onPrepareOptionsMenu
        // chooses which of the two is visible.
        val cancelDoneView = getCancelDoneView()
        cancelDoneView.inflateMenu(R.menu.alarm_edit_bottom_menu)
        mBottomNavigation = cancelDoneView
        if (mBottomNavigationContainer != null) {
            mBottomNavigationContainer!!.setFloatingViews(listOf(getCancelDoneView()))
        }
        setWindowDecorView()
        handleOnBackPressed()
    }

    /**
     * Both items are forced into the app bar with text, but onPrepareOptionsMenu hides the whole
     * group unless in landscape or on the cover screen.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.alarm_edit_bottom_menu, menu)
        val cancelButton = menu.findItem(R.id.menu_cancel)
        cancelButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        val doneButton = menu.findItem(R.id.menu_done)
        doneButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        return true
    }

    /**
     * Counts as landscape only when not portrait and under 430 dp tall; for example a phone
     * rotated to a height of 411 dp moves cancel/done into the app bar and hides the bottom bar.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val isLandscapeMode = (resources
            .configuration.orientation != Configuration.ORIENTATION_PORTRAIT
                && resources.configuration.screenHeightDp < 430)
        val isCoverScreen = ClockUtils.isAppRunningOnCoverScreen(this)
        val actionBar = supportActionBar
        // The dummy bottom view's height switches between two dimensions depending on whether the
        // bottom bar is shown.
        val dummyViewParams = getDummyBottomView()
            .layoutParams as LinearLayout.LayoutParams
        if (isLandscapeMode || isCoverScreen) {
            menu.setGroupVisible(R.id.edit_app_bar_group, true)
            getCancelDoneView().visibility = View.GONE
            actionBar?.show()
            dummyViewParams.height = resources
                .getDimensionPixelSize(R.dimen.alarm_edit_main_layout_bottom_padding)
        } else {
            menu.setGroupVisible(R.id.edit_app_bar_group, false)
            getCancelDoneView().visibility = View.VISIBLE
            actionBar?.hide()
            dummyViewParams.height = resources
                .getDimensionPixelSize(R.dimen.alarm_edit_dummy_view_height)
        }
        getDummyBottomView().layoutParams = dummyViewParams
        setUpWizardVisibility()
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * May run twice, once from onCreate and once after the permission result; the null checks on
     * both receivers keep each registered only once.
     */
    open fun init() {
        if (isAlarmListDetailInitialized) {
            mAlarmListDetail!!.initList(mScreenWidthFragment)
            if (null != mClockViewModel) {
                mAlarmListDetail!!.setClockViewModel(mClockViewModel!!)
            }
            if (null != mAlarmRepeatButtonGroup) {
                mAlarmRepeatButtonGroup!!.initRepeatButton()
            }
            // Copies the detail view's binding so updateListMarginAndPaddingFreeform can reach its
            // rows.
            mListDetailBinding = mAlarmListDetail!!.mListDetailBinding
        }

        // These system and app actions are handled by AlarmCommonEditBroadcastReceiver, which
        // receives this activity.
        var filter = IntentFilter().apply {
            addAction("com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET")
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
            addAction("com.samsung.axt9info.close")
            addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_VIEWALARM")
            addAction("android.media.VOLUME_CHANGED_ACTION")
        }

        if (mReceiver == null) {
            mReceiver = AlarmCommonEditBroadcastReceiver(this)
            // RECEIVER_EXPORTED lets broadcasts sent from outside the app, such as the system time
            // and ringer changes, reach this receiver.
            registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED)
        }

        // The alarm-change notice is received only through the in-app LocalBroadcastManager, by
        // InternalReceiver.
        filter = IntentFilter()
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE")
        if (mInternalReceiver == null) {
            mInternalReceiver = InternalReceiver()
            LocalBroadcastManager.getInstance(this).registerReceiver(mInternalReceiver!!, filter)
        }

        if (StateUtils.isSupportNewDexMode()) {
            registerNewDexStateObserver()
        }
    }

    /**
     * Edit mode delegates to the subclass's fillEditData; create mode first loads detail defaults
     * and then time and repeat. In both cases initRecommendWeatherBg runs last on whichever
     * mOriginalAlarm is then current.
     */
    open fun initData() {
        if (mIsAlarmEditMode) {
            fillEditData()
        } else {
            initAlarmListDetail()
            initAlarmTimeRepeat()
        }
        mOriginalAlarm.initRecommendWeatherBg()
    }

    fun initAlarmListDetail() {
        if (null != mAlarmListDetail) {
            mAlarmListDetail!!.initData()
        }
        // A tone of -3 comes from setAlarmSoundFromSamsungMusic; the intent's URI is shown as the
        // ringtone, alarm tone turned on and new Bixby turned off.
        if (mOriginalAlarm.mAlarmSoundTone == -3) {
            Log.secD(TAG, "init() -  set AlarmURI from intent")
            if (null != mAlarmListDetail) {
                mAlarmListDetail!!.setRingtoneString(mOriginalAlarm.mSoundUri!!)
                mAlarmListDetail!!.setAlarmToneOn(true)
                mAlarmListDetail!!.setNewBixbyOn(false)
            }
        }
        // The detail view's item, cloned, becomes the new mOriginalAlarm, replacing the values
        // seeded from the intent.
        mOriginalAlarm = mAlarmListDetail?.alarmItem?.clone() as AlarmItem
    }

    abstract fun initAlarmTimeRepeat()
    /**
     * Launches the deferred background screen on the first change out of multi-window after
     * optionClicked set mPendingAlarmBgLaunch.
     */
    override fun onMultiWindowModeChanged(
        isInMultiWindowMode: Boolean,
        newConfig: Configuration
    ) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        if (!isInMultiWindowMode && mPendingAlarmBgLaunch) {
            mPendingAlarmBgLaunch = false
            launchAlarmBackground()
        }
    }

    /**
     * App bar items reach the same handler as bottom-bar items, then the default handling still
     * runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onSaveCancelButtonClicked(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    fun cancelAndDoneActionbar() {
        // Returns true so the bottom bar treats every item click as handled.
        getCancelDoneView().setOnMenuItemClickListener { item ->
            onSaveCancelButtonClicked(item.itemId)
            true
        }
    }

    /**
     * Stops any ringtone preview first; widget launches finish without setting a result.
     */
    fun cancelDetailChange() {
        Log.secD(TAG, "cancelDetailChange()")
        stopAlarmRingtonePlayer()
        if (!mIsAlarmLaunchByWidget) {
            setResult(Activity.RESULT_OK)
        }
        activityFinished()
    }

    /**
     * Logs event "1228" with the screen id, then closes the dialog and the screen without saving.
     */
    fun discard(dialog: DialogInterface) {
        ClockUtilsBaseExtended.insertSaLog(getEditScreenId(), "1228")
        dialog.dismiss()
        activityFinished()
    }

    /**
     * Receivers are unregistered before finishing; widget launches that lack pop-over support also
     * notify the widget with mWidgetId, which is -1 when the launch had no "widgetId" extra.
     */
    open fun activityFinished() {
        intentUnRegisterReceiver()
        finishAndRemoveTask()
        if (mIsAlarmLaunchByWidget && !Feature.isWidgetSupportPopOver(applicationContext, 0)) {
            AlarmUtil.sendFinishLaunchActivityToAlarmWidget(applicationContext, mWidgetId)
        }
    }

    abstract fun onSaveCancelButtonClicked(id: Int)
    /**
     * The window draws behind the system bars, and the bottom container gets an inset animation
     * callback for system bars and the IME; when a nested scroll view exists it is linked to the
     * container.
     */
    open fun setWindowDecorView() {
        window.setDecorFitsSystemWindows(false)
        if (mBottomNavigationContainer != null) {
            val bottomNavigationInsetsCallback = CustomBottomNavigationInsetsCallback(
                mBottomNavigationContainer!!,
                WindowInsets.Type.systemBars(),
                WindowInsets.Type.ime()
            )
            mBottomNavigationContainer!!.setWindowInsetsAnimationCallback(
                bottomNavigationInsetsCallback
            )
            mBottomNavInsetsCallback = bottomNavigationInsetsCallback
            val nestedScrollView =
                getLayoutView()?.findViewById<NestedScrollView>(R.id.nestedscrollview)
            if (nestedScrollView != null) {
                mBottomNavigationContainer!!.setNestedScrollView(nestedScrollView)
            }
        }
    }

    /**
     * Translucent only outside multi-window, and then either in pop-over or in tablet/mIsDexMode
     * layout not launched by widget; for example a tablet not in multi-window launched from the
     * list turns translucent, while the same tablet launched by widget does not.
     */
    fun setTranslucency() {
        if (!mIsMultiWindow && ((mIsTabletLayout || mIsDexMode) && !mIsAlarmLaunchByWidget || mIsInPopOver)) {
            semConvertToTranslucent(null)
            return
        }
        semConvertFromTranslucent(false)
    }

    override fun isNeedToApplyInsets(): Boolean {
        return false
    }

    /**
     * Each row opens its screen with its own request code; onActivityResult hands every result to
     * the detail view.
     */
    fun optionClicked(view: View) {
        Log.secD(TAG, "optionClicked : $view")
        val id = view.id
        if (id == R.id.alarm_holiday_kor_boz) {
            // Calendar install and enable state are refreshed first so the two checks below read
            // current values; a disabled calendar app and a missing one open different workday
            // dialogs.
            AlarmMainDbRepo.isCalendarInstallStatusChanged(this)
            AlarmMainDbRepo.isCalendarEnableStatusChanged(this)
            if (!WorkdayDialogPreferenceManager.isCalendarAppEnabled(this)) {
                WorkdayDialogCreator.createWorkdayDialog(this, false, true, false)
            } else if (!WorkdayDialogPreferenceManager.isCalendarAppInstalled(this)) {
                WorkdayDialogCreator.createWorkdayDialog(this, false, false, false)
            } else {
                val intent = mAlarmListDetail?.getSubstituteHolidayIntent()
                if (intent != null) {
                    startActivityForResult(intent, 10010)
                }
            }
        } else if (id == R.id.alarm_snooze_boz) {
            val intent = mAlarmListDetail?.getAlarmSnoozeIntent()
            if (intent != null) {
                startActivityForResult(intent, 10008)
            }
        } else if (id == R.id.alarm_sound_box) {
            if (Feature.isChina() && !AlarmPreferenceManager.getNALSecurityPermissionStatus(this)) {
                showNalSecurityPermissionDialogForChina()
            } else {
                val intent = mAlarmListDetail?.getSoundMainIntent()
                if (intent != null) {
                    startActivityForResult(intent, 10003)
                }
            }
        } else if (id == R.id.alarm_pattern_boz) {
            val intent = mAlarmListDetail?.getVibrationIntent()
            if (intent != null) {
                startActivityForResult(intent, 10009)
            }
        } else if (id == R.id.alarm_alert_bg_boz) {
            // The tap is logged with whether the default background is selected before any launch
            // attempt.
            ClockUtilsBaseExtended.insertSaLog(
                getEditScreenId(),
                "1232",
                isDefaultAlertBackground
            )
            // In multi-window the background screen is not opened: a toast is shown, the launch is
            // marked pending and the system is asked to leave multi-window.
            if (isInMultiWindowMode) {
                Toast.makeText(
                    this,
                    getString(R.string.alarm_bg_cant_use_multiwindow),
                    Toast.LENGTH_SHORT
                )
                    .show()
                mPendingAlarmBgLaunch = true
                semExitMultiWindowMode()
            } else {
                launchAlarmBackground()
            }
        }
    }

    /**
     * Results arriving before the detail view exists are dropped after the log line.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.secD(TAG, "onActivityResult : $requestCode")
        if (isAlarmListDetailInitialized) {
            mAlarmListDetail?.setListDetailOnActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Later assignments override earlier ones: an "INTENT_ALARM_ADD" action with "AlarmLaunchMode"
     * 2 ends as ALARM_WIDGET, not ADD_EXECUTABLES. The "alarm_action_edit_direct" action overrides
     * intent.type with "alarm_edit_direct", which also sets edit mode.
     */
    private fun updateLaunchFromAndStartType() {
        var alarmEditStartType: String? = intent.type
        if ("alarm_action_edit_direct" == intent.action) {
            val alarmItem = getEditAlarmItem(intent)
            AlarmEditHelper.insertAlarmEditFromWidgetSaLog(alarmItem, this)
            alarmEditStartType = "alarm_edit_direct"
        }
        setIsAlarmEditMode(alarmEditStartType)
        val isFromAddExecutables =
            "com.sec.android.app.clockpackage.INTENT_ALARM_ADD" == intent.action
        if (isFromAddExecutables) {
            mIsFromExecutables = true
            mLaunchFrom = LaunchFrom.ADD_EXECUTABLES
        }
        // Both direct start types map to WEARABLES, but a widget launch mode or cover-screen type
        // below still replaces it.
        if ("alarm_edit_direct" == alarmEditStartType || "alarm_create_direct" == alarmEditStartType) {
            mLaunchFrom = LaunchFrom.WEARABLES
        }
        val alarmLaunchMode = intent.getIntExtra("AlarmLaunchMode", 0)
        mIsAlarmLaunchByWidget =
            alarmLaunchMode == 2
        if (mIsAlarmLaunchByWidget) {
            mLaunchFrom = LaunchFrom.ALARM_WIDGET
        }
        // Cover-screen start types reuse the widget launch source without setting
        // mIsAlarmLaunchByWidget.
        if (alarmEditStartType != null && ("alarm_edit_cover_screen" == alarmEditStartType || "alarm_create_cover_screen" == alarmEditStartType)) {
            mLaunchFrom = LaunchFrom.ALARM_WIDGET
        }
        Log.secD(
            TAG,
            "updateLaunchFromAndStartType() - alarmEditStartType = $alarmEditStartType, mIsAlarmLaunchByWidget = $mIsAlarmLaunchByWidget, mIsAlarmEditMode = $mIsAlarmEditMode"
        )
        AlarmEditHelper.insertAlarmLaunchModeSaLog(
            alarmLaunchMode,
            mIsFromExecutables,
            mIsAlarmEditMode,
            this
        )
    }

    abstract fun moveScrollTop()
    abstract fun toMoveScrollTop()
    /**
     * Returns true when the event was passed to the repeat buttons so the caller can block
     * scrolling. Example: buttons at screen y 800 with height 120 and dragging in progress; a
     * touch at y 850 and x inside the group's width is redirected, while y 950 is redirected only
     * on ACTION_UP.
     */
    fun blockScrollForRepeatDragVI(yValue: Int, event: MotionEvent): Boolean {
        val xValue = event.rawX.toInt()
        var location = intArrayOf(0, 0)
        mAlarmRepeatButtonGroup?.getLocationOnScreen(location)
        if (mAlarmRepeatButtonGroup != null) {
            if (yValue >= location[1] && yValue <= location[1] + mAlarmRepeatButtonGroup!!
                    .height && mAlarmRepeatButtonGroup!!.mIsDragging
            ) {
                Log.secD(TAG, "yValue = $yValue, location[1] = ${location[1]}")
                if (xValue >= location[0] && xValue <= location[0] + mAlarmRepeatButtonGroup!!
                        .width
                ) {
                    // The copy's x is made relative to the group's left edge while y stays the raw
                    // screen value; the copy is recycled after use and the original event is left
                    // untouched.
                    val event1 = MotionEvent.obtain(event)
                    event1.setLocation(
                        event.rawX - location[0],
                        event.rawY
                    )
                    mAlarmRepeatButtonGroup!!.onTouchEvent(event1)
                    event1.recycle()
                    return true
                }
            } else if (mAlarmRepeatButtonGroup!!.mIsDragging && event.action == MotionEvent.ACTION_UP) {
                mAlarmRepeatButtonGroup!!.onTouchEvent(event)
                return true
            }
        }
        return false
    }

    /**
     * A no-op until init has copied the binding; afterwards it reapplies the start and end margins
     * and end padding of the sound, pattern, snooze and background rows.
     */
    open fun updateListMarginAndPaddingFreeform() {
        if (!::mListDetailBinding.isInitialized) {
            return
        }
        FreeformUtils.updateListMargin(
            this,
            arrayOf<View?>(
                mListDetailBinding.alarmSoundOption,
                mListDetailBinding.alarmPatternSubject,
                mListDetailBinding.alarmSnoozeSubject,
                mListDetailBinding.alarmAlertBgSubject
            ),
            R.dimen.alarm_detail_item_textview_margin_start,
            0
        )
        FreeformUtils.updateListMargin(
            this,
            arrayOf<View?>(
                mListDetailBinding.alarmSound,
                mListDetailBinding.alarmPatternValue,
                mListDetailBinding.alarmSnoozeValue
            ),
            R.dimen.alarm_detail_item_textview_margin_start,
            R.dimen.alarm_detail_item_switch_margin_start
        )
        FreeformUtils.updateListPadding(
            this,
            arrayOf<View?>(
                mListDetailBinding.alarmSoundSwitch,
                mListDetailBinding.alarmVibrateSwitch,
                mListDetailBinding.alarmSnoozeSwitch
            ),
            0,
            0,
            R.dimen.alarm_detail_item_textview_margin_end,
            0
        )
    }

    abstract fun setDetailViewHeight()
    abstract fun handleOptionalBroadcast(action: String)
    /**
     * Only the alarm-change action is acted on, by setting mDataChanged; other actions and null
     * actions are ignored.
     */
    inner class InternalReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                Log.secD(TAG, "InternalReceiver class action = $action")
                if (action == "com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE") {
                    mDataChanged = true
                }
            }
        }
    }

    /**
     * Edit mode starts from a clone of the intent's alarm; create mode keeps the default AlarmItem
     * and only takes the stored tone preference. In both modes an "alarm_uri" extra then overrides
     * the sound.
     */
    fun setAlarmSoundToneUri(intent: Intent) {
        if (mIsAlarmEditMode) {
            val alarmItem = getEditAlarmItem(intent)
            if (null == alarmItem) {
                Log.secE(TAG, "alarmItem is null, check alarmId or pos again.")
                return
            }
            // The snooze count is reset on the source item before cloning, so the clone starts
            // with a count of 0.
            alarmItem.mSnoozeDoneCount = 0
            mOriginalAlarm = alarmItem.clone() as AlarmItem
            // The preset placeholder URI is replaced by the encoded default ringtone URI, and the
            // tone index is looked up through AlarmRingtoneManager.
            if ("alarm_preset_default_uri" == mOriginalAlarm.mSoundUri) {
                Log.d(TAG, "preset alarm : alarm_preset_default_uri")
                mOriginalAlarm.mSoundUri = Uri.encode(
                    AlarmRingtoneManager.getDefaultRingtoneUri(this).toString()
                )
                val alarmRingtoneManager = AlarmRingtoneManager(this)
                mOriginalAlarm.mAlarmSoundTone =
                    alarmRingtoneManager.getRingtoneIndex(mOriginalAlarm.mSoundUri)
            }
            // Background category, id and layout id are copied back from the source item after the
            // sound adjustments.
            mOriginalAlarm.mAlarmBgCategory = alarmItem.mAlarmBgCategory
            mOriginalAlarm.mAlarmBgId = alarmItem.mAlarmBgId
            mOriginalAlarm.mAlarmBgLayoutId = alarmItem.mAlarmBgLayoutId
        } else {
            mOriginalAlarm.mSoundUri = AlarmPreferenceManager.getAlarmTonePreference(this)
        }
        setAlarmSoundFromSamsungMusic(intent)
    }

    /**
     * Releases the detail view and repeat buttons, empties the bottom bar and unregisters the
     * connection listener; onDestroy calls it before clearing the references.
     */
    fun removeInstance() {
        Log.secD(TAG, "removeInstance()")
        if (null != mAlarmListDetail) {
            mAlarmListDetail!!.removeInstance(true)
        }
        if (null != mAlarmRepeatButtonGroup) {
            mAlarmRepeatButtonGroup!!.removeInstance(true)
        }
        mBottomNavigation?.removeAllViews()
        MediaBrowserHelper.getInstance().unregisterSpotifyConnectionListener()
    }

    fun stopAlarmRingtonePlayer() {
        mAlarmListDetail?.stopPlayer()
    }

    /** An alarm starts ringing: the edit screen gives way without saving. */
    fun viewAlarm() {
        stopAlarmRingtonePlayer()
        activityFinished()
    }

    /**
     * Pending background values from the temporary preference are applied each time the screen
     * resumes, such as after returning from the background screen.
     */
    override fun onResume() {
        super.onResume()
        Log.secD(TAG, "onResume()")
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

        // Apply pending alarm background values kept in the temporary preference
        if (!SelectedAlarmBgPreferenceManager.isTempPreferenceEmpty(applicationContext)) {
            val bundle = SelectedAlarmBgPreferenceManager.getIntentForEditActivity(applicationContext)
            mAlarmListDetail?.setAlarmBgValues(bundle)
        }
        changeToDefaultAlarmBg()
    }

    /**
     * Leaving the screen releases the media browser and, when one volume is shared by all alarms,
     * restores the stream to mVolumeInAlarmStream.
     */
    public override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause()")
        if (isAlarmListDetailInitialized) {
            mAlarmListDetail?.pauseViewState()
        }
        MediaBrowserHelper.getInstance().unregisterSpotifyConnectionListener()
        MediaBrowserHelper.getInstance().release()
        if (ClockUtils.getSameVolumeForAllAlarms(this)) {
            ClockUtils.resetStreamVolume(this, mVolumeInAlarmStream)
        }
    }

    /**
     * Clearing the flag lets a save be tried again after the screen comes back.
     */
    override fun onStop() {
        super.onStop()
        Log.secD(TAG, "onStop()")
        mSubmitting = false
    }

    /**
     * Unregisters receivers, the back callback and the observer first, then releases views and
     * nulls references; super.onDestroy runs last.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy()")
        intentUnRegisterReceiver()
        if (mBackInvokedDispatcher != null) {
            mBackInvokedDispatcher!!.unregisterOnBackInvokedCallback(mBackCallBack!!)
        }
        mBackInvokedDispatcher = null
        mBackCallBack = null
        if (mNewDeXObserver != null) {
            contentResolver.unregisterContentObserver(mNewDeXObserver!!)
        }
        removeInstance()
        removeStartEndTimePickerFragments()
        PermissionUtils.removePermissionPopup()
        mBottomNavigation = null
        mAlarmRepeatButtonGroup = null
        mAlarmListDetail = null
        mClockViewModel = null
        mLastConfiguration = null
        mediaBrowserConnectionListener = null
        mBottomNavigationContainer = null
        mSaveDialog = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.secD(TAG, "onRequestPermissionsResult()")
        // Only request code 1 is expected; any other code throws IllegalArgumentException.
        if (requestCode != 1) {
            throw IllegalArgumentException("Invalid permission.")
        }
        Log.secD(TAG, "Received response for storage permissions request.")
        // When the detail view does not exist yet, setup deferred from onCreate is replayed in
        // order, whatever the user chose; onResume is called so pending background values are
        // applied too.
        if (!isAlarmListDetailInitialized) {
            setAlarmSoundFromSamsungMusic(intent)
            init()
            initData()
            setDetailViewHeight()
            onResume()
            updateListMarginAndPaddingFreeform()
            invalidateOptionsMenu()
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            val intent = mAlarmListDetail?.getSoundMainIntent()
            if (intent != null) {
                startActivityForResult(intent, 10003)
            }
        } else {
            // When denied and the platform no longer offers a rationale for READ_MEDIA_AUDIO, the
            // PermissionUtils popup is shown with the alarm sound title.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO)) {
                val fromWhere: String = resources.getString(R.string.alarm_sound)
                PermissionUtils.showPermissionPopup(
                    this,
                    fromWhere,
                    R.string.permission_popup_body_open,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    false
                )
            }
        }
    }

    /**
     * Maps a focused row id to its toggle: holiday, snooze and sound take the boolean directly,
     * and the pattern row uses alarm type 2 for on and 0 for off. Returns false for any other id
     * so the key event falls through.
     */
    fun performActionOnAlarmListDetail(
        id: Int,
        isChecked: Boolean
    ): Boolean {
        var isActionPerformed = false
        if (id == R.id.alarm_holiday_kor_boz) {
            mAlarmListDetail?.setHolidayWorkingDayValue(isChecked)
            isActionPerformed = true
        } else if (id == R.id.alarm_snooze_boz) {
            mAlarmListDetail?.setSnoozeActiveValue(isChecked)
            isActionPerformed = true
        } else if (id == R.id.alarm_sound_box) {
            mAlarmListDetail?.setMasterSoundOn(isChecked)
            isActionPerformed = true
        } else if (id == R.id.alarm_pattern_boz) {
            mAlarmListDetail?.setAlarmType(if (isChecked) 2 else 0)
            isActionPerformed = true
        }
        return isActionPerformed
    }

    /**
     * Uses the app window size in multi-window, mIsDexMode or pop-over and the real display size
     * otherwise, then subtracts the system bar insets and the cancel/done bar. Example: 2400 px
     * tall, top 100, bottom 48, bar 200 gives 2052.
     */
    fun getWindowHeight(): Int {
        val size = Point()
        if (mIsMultiWindow || mIsDexMode || mIsInPopOver) {
            window.windowManager.defaultDisplay.getSize(size)
        } else {
            window.windowManager.defaultDisplay.getRealSize(size)
        }
        val rootView = window.decorView
        var iStatusBarHeight = 0
        var iNavigationBarHeight = 0
        val rootWindowInsets = rootView.rootWindowInsets
        if (rootWindowInsets != null) {
            iStatusBarHeight = rootWindowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type
                    .systemBars()
            ).top
            iNavigationBarHeight = rootWindowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type
                    .systemBars()
            ).bottom
        }
        val iHeight =
            size.y -
                    iStatusBarHeight -
                    iNavigationBarHeight - getCancelDoneView().height
        return iHeight
    }

    /**
     * Key codes pass through checkZoomKeyCode first. Down events go to handleActionDownKeyEvent;
     * other events for soft-left, volume, mute and D-pad are consumed unless the alarm name field
     * has focus.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode: Int = AlarmEditHelper.checkZoomKeyCode(event)
        Log.secD(TAG, "dispatchKeyEvent() keyCode = $keyCode")
        return if (KeyEvent.ACTION_DOWN == event.action) {
            handleActionDownKeyEvent(keyCode, event)
        } else {
            when (keyCode) {
                KeyEvent.KEYCODE_SOFT_LEFT -> {
                    true
                }

                KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP -> {
                    // On volume key release the stream alarm volume is synced by
                    // ClockUtils.setStreamAlarmVolume.
                    ClockUtils.setStreamAlarmVolume(this)
                    val curFocus = currentFocus
                    if (curFocus != null && curFocus.id == R.id.alarm_name) {
                        super.dispatchKeyEvent(event)
                    } else {
                        true
                    }
                }

                KeyEvent.KEYCODE_VOLUME_MUTE, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val curFocus = currentFocus ?: return true
                    if ((curFocus.id != R.id.alarm_name)) {
                        return true
                    }
                    super.dispatchKeyEvent(event)
                }

                else -> super.dispatchKeyEvent(event)
            }
        }
    }

    /**
     * Ctrl+S saves through the done action; D-pad right turns the focused row on and left turns it
     * off; D-pad up also scrolls to the top; the menu key is always consumed.
     */
    fun handleActionDownKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_S -> {
                if (event.isCtrlPressed) {
                    onSaveCancelButtonClicked(R.id.menu_done)
                    return true
                }
                return super.dispatchKeyEvent(event)
            }

            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val isRight = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                val curFocus = currentFocus
                return if (performActionOnAlarmListDetail(
                        curFocus?.id
                            ?: 0, isRight
                    )
                ) {
                    true
                } else super.dispatchKeyEvent(event)
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                toMoveScrollTop()
                return super.dispatchKeyEvent(event)
            }

            KeyEvent.KEYCODE_MENU -> {
                return true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP -> {
                // Returns false while all sounds are turned off, so no volume popup is shown.
                if (StateUtils.isTurnOffAllSoundMode(this)) {
                    return false
                }
                val volumeUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP
                return mAlarmListDetail?.showVolumePopup(volumeUp)!!
            }

            KeyEvent.KEYCODE_VOLUME_MUTE -> {
                var alarmVolume = mAlarmListDetail?.getAlarmVolume()!!
                // Mute toggles between silent and 11: a volume of 5 becomes 0, and 0 becomes 11.
                alarmVolume = if (alarmVolume > 0) 0 else 11
                mAlarmListDetail?.setAlarmVolume(alarmVolume)
                val am = getSystemService(AUDIO_SERVICE) as AudioManager
                am.setStreamVolume(
                    AudioManager.STREAM_ALARM, alarmVolume,
                    AudioManager.FLAG_SHOW_UI
                )
                Log.secD(
                    TAG,
                    "dispatchKeyEvent KEYCODE_VOLUME_MUTE setStreamVolume STREAM_ALARM volume = $alarmVolume"
                )
                // ADJUST_SAME with FLAG_SHOW_UI shows the system volume panel without changing the
                // level just set.
                am.adjustStreamVolume(
                    AudioManager.STREAM_ALARM,
                    AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI
                )
                return true
            }

            else -> return super.dispatchKeyEvent(event)
        }
    }

    /**
     * When the saved alarm's next occurrence is a holiday, it is recorded as pre-dismissed,
     * deactivated, written to its row by id, and the next pre-dismissed alert is scheduled.
     * Otherwise its id is removed from the pre-dismissed list.
     */
    fun isSavedAlarmAsPreDismissed(saveAlarmItem: AlarmItem, submittedAlarmId: Int) {
        if (saveAlarmItem.isNextAlarmHoliday(applicationContext)) {
            PreDismissAlarmUtils.addPreDismissedAlarmInformation(saveAlarmItem)
            saveAlarmItem.mActivate = 0
            contentResolver.update(
                AlarmProvider.CONTENT_URI,
                saveAlarmItem.contentValues,
                "_id = ? ",
                arrayOf(submittedAlarmId.toString())
            )
            AlarmManagerUtil.enableNextPreDismissedAlert(applicationContext)
        } else {
            PreDismissAlarmUtils.removePreDismissedAlarmId(applicationContext, submittedAlarmId)
        }
    }

    /**
     * Safe to call more than once, as activityFinished and onDestroy both do: each receiver is
     * unregistered once, IllegalArgumentException is logged and ignored, and the field is nulled
     * in finally.
     */
    fun intentUnRegisterReceiver() {
        Log.d(TAG, "intentUnRegisterReceiver()")
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver)
            }
        } catch (ex: IllegalArgumentException) {
            Log.secW(TAG, "catch ignore / $ex")
        } finally {
            mReceiver = null
        }
        try {
            if (mInternalReceiver != null) {
                LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(mInternalReceiver!!)
            }
        } catch (ex: IllegalArgumentException) {
            Log.secW(TAG, "catch ignore / $ex")
        } finally {
            mInternalReceiver = null
        }
    }

    /**
     * A touch outside the pop-over behaves like back, with the same save-or-finish handling.
     */
    override fun onTouchOutsidePopOver() {
        if (null != mBackCallBack) {
            mBackCallBack!!.onBackInvoked()
        }
    }

    /**
     * Acts only on tablets in pop-over with the detail view present; the update is posted 50 ms
     * later on the main looper.
     */
    fun updateBackground() {
        if (Feature.isTablet(this) && isAlarmListDetailInitialized && mIsInPopOver) {
            Handler(mainLooper).postDelayed({
                applyBackgroundUpdate(this)
            }, 50)
        }
    }

    fun updateMarginForRoundedCorner(mainLayout: ViewGroup, dummyLayout: ViewGroup) {
        ClockUtils.updateListBothSideMargin(this, mainLayout)
        ClockUtils.updateListBothSideMargin(this, dummyLayout)
    }

    /**
     * Any showing save dialog is closed first. The builder's theme follows
     * StateUtils.isCustomTheme; the buttons are Save, Cancel and Discard, and dismissing the
     * dialog resets the pop-over dimming.
     */
    fun showSaveDialog() {
        if (mSaveDialog != null && mSaveDialog!!.isShowing) {
            mSaveDialog!!.dismiss()
        }
        if (isActivityValid) {
            var builder: AlertDialog.Builder
            builder = if (StateUtils.isCustomTheme(this)) {
                AlertDialog.Builder(this, R.style.UnmappedColorMyCustomThemeForDialog)
            } else {
                AlertDialog.Builder(this, R.style.MyCustomThemeForDialog)
            }
            builder.setMessage(R.string.save_confirm_dialog_body)
            builder.setPositiveButton(R.string.action_bar_save) { dialog, which ->
                onSaveDialogClicked(this, dialog, which)
            }
            builder.setNeutralButton(R.string.cancel) { dialog, which ->
                onCancelDialogClicked(this, dialog, which)
            }
            builder.setNegativeButton(R.string.discard) { dialog, which ->
                onDiscardDialogClicked(this, dialog, which)
            }
            builder.setOnDismissListener { dialog -> onSaveDialogDismissed(this, dialog) }
            // The activity is checked again just before showing; in pop-over the background is
            // dimmed only once the dialog is actually showing.
            if (isActivityValid) {
                mSaveDialog = builder.show()
                if (mIsInPopOver && mSaveDialog != null && mSaveDialog!!.isShowing) {
                    dimBGinPopOver()
                }
            }
        }
    }

    /**
     * The handlers receive the activity as an argument so dialog and back callbacks can reach it
     * without capturing extra state.
     */
    companion object {
        @JvmField
        val mIsSupportWorkdayAlarm = Feature.isSupportAlarmOptionMenuForWorkingDay()
        private fun onDiscardDialogClicked(
            activity: AlarmCommonEditActivity, dialog: DialogInterface,
            which: Int
        ) {
            activity.discard(dialog)
        }

        /**
         * Proceeds only when isBedtimeValid() returns false. The repeat days are logged, then
         * mSubmitting keeps a second tap from saving again while the first save is still marked in
         * progress.
         */
        private fun onSaveDialogClicked(activity: AlarmCommonEditActivity, dialog: DialogInterface, which: Int) {
            if (!activity.isBedtimeValid()) {
                val repeatButtonGroup = activity.mAlarmRepeatButtonGroup
                if (repeatButtonGroup != null) {
                    activity.setSALogSavedTime(repeatButtonGroup.getCheckDay())
                }
                if (!activity.mSubmitting) {
                    activity.mSubmitting = true
                    val result = activity.saveDetailChange()
                    // A result other than 1 or 2, such as 0, clears mSubmitting and leaves the
                    // dialog open for another try.
                    if (result != 1 && result != 2) {
                        activity.mSubmitting = false
                        return
                    }
                    activity.mDataChanged = true
                    dialog.dismiss()
                }
            }
        }

        private fun onCancelDialogClicked(
            activity: AlarmCommonEditActivity, dialog: DialogInterface,
            which: Int
        ) {
            // Logs event "1227" with the screen id and only closes the dialog, keeping the user on
            // the edit screen.
            ClockUtilsBaseExtended.insertSaLog(
                activity.getEditScreenId(),
                "1227"
            )
            dialog.dismiss()
        }

        /**
         * Does nothing while the input method is showing. Otherwise it resets the inset skip
         * progress, stops any preview and either asks to save when isAlarmDataChanged() is true or
         * finishes directly.
         */
        private fun onBackPressedAction(activity: AlarmCommonEditActivity) {
            Log.secD(activity.TAG, "onBackPressed()")
            if (!ClockUtils.isInputMethodShown(activity)) {
                activity.mBottomNavInsetsCallback?.setSkipProgress(false)
                activity.stopAlarmRingtonePlayer()
                if (activity.isAlarmDataChanged()) {
                    activity.showSaveDialog()
                } else {
                    activity.activityFinished()
                }
            }
        }

        private fun onSaveDialogDismissed(activity: AlarmCommonEditActivity, dialog: DialogInterface) {
            activity.resetDimBG()
        }

        private fun onNalDenyClicked(
            dialog: DialogInterface,
            id: Int
        ) {
            dialog.dismiss()
        }

        /**
         * Run after the 50 ms delay from updateBackground, reapplying translucency and the detail
         * view's configuration handling.
         */
        private fun applyBackgroundUpdate(activity: AlarmCommonEditActivity) {
            activity.setTranslucency()
            activity.mAlarmListDetail?.onConfigChange()
        }

        private fun onNalAllowClicked(
            activity: AlarmCommonEditActivity, isAlarmBg: Boolean,
            dialog: DialogInterface, id: Int
        ) {
            // Consent is stored before continuing, so later taps skip the dialog.
            AlarmPreferenceManager.setNALSecurityPermissionStatusPreference(activity, true)
            if (isAlarmBg) {
                activity.startActivity(
                    activity.mAlarmListDetail?.getAlarmBackgroundIntent(activity.mLaunchFrom)
                )
            } else {
                val intent: Intent? = activity.mAlarmListDetail?.getSoundMainIntent()
                if (intent != null) {
                    activity.startActivityForResult(
                        intent,
                        10003
                    )
                }
            }
            dialog.dismiss()
        }
    }
}
