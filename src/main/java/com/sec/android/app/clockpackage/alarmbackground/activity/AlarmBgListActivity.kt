/*
 * Shows a list of alarm background categories and returns the user's pick to the caller through
 * setResult. onCreate binds the views, registers back handling and a settings observer,
 * asks for media permissions once per intent, reads the alarm extras and attaches a
 * LibraryCategoryAdapter built from LibraryViewModel.itemList. Choices come back through the
 * adapter's handler (setAdapter): a saved or preset background finishes at once, while launchGalleryPicker
 * opens an external or custom picker whose answer onActivityResult checks before finishing.
 * activityRef holds this from onCreate until onDestroy, and many methods dereference it with !!,
 * so they must only run inside that window. Whether the permission dialog is showing is carried
 * across recreation through saved state and intent extras.
 */
package com.sec.android.app.clockpackage.alarmbackground.activity

import com.samsung.android.sem.semExitMultiWindowMode
import com.samsung.android.sem.seslSetFadingEdgeEnabled
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Size
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.data.library.HolderDataCategory
import com.sec.android.app.clockpackage.alarmbackground.data.library.LibraryCategoryType
import com.sec.android.app.clockpackage.alarmbackground.databinding.AlarmBgListActivityBinding
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDataBase
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo
import com.sec.android.app.clockpackage.alarmbackground.model.FolderData
import com.sec.android.app.clockpackage.alarmbackground.model.GradientBgView
import com.sec.android.app.clockpackage.alarmbackground.model.SelectedAlarmBgPreferenceManager
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgConstants
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgFileUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.DataSourceGallery
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ClockViewModel
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.FeatureItemListAdapter
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ItemViewHolder
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.LibraryCategoryAdapter
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.LibraryFolderAdapter
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.LibraryItemAdapter
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.LibraryViewModel
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.OnItemClickInterface
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passed as the callback object to LibraryCategoryAdapter in onCreate, so the adapter's category,
 * item and host events arrive in the overrides below.
 */
class AlarmBgListActivity : ClockActivity(), LibraryCategoryAdapter.OnClickHandleInterface {

    /**
     * Built once in onCreate from views looked up by hand, so reading it before onCreate finishes
     * throws.
     */
    lateinit var mAlarmBgListActivityBinding: AlarmBgListActivityBinding
    /**
     * Created in onCreate from the view model's current category list. onResume, onActivityResult
     * and onConfigurationChanged all assume it is already initialized.
     */
    lateinit var mLibraryCategoryAdapter: LibraryCategoryAdapter
    /**
     * The dispatcher and callback are kept together so onDestroy can unregister the same callback
     * instance it registered.
     */
    var backInvokedDispatcher: OnBackInvokedDispatcher? = null
    var onBackInvokedCallback: OnBackInvokedCallback? = null
    /**
     * Filled from the "is_preload" extra, which defaults to 1. In onActivityResult, 1 skips the
     * repository existence check.
     */
    var preloadType: Int? = null

    /**
     * Filled from the "_id" extra, which defaults to 1. It is reset to the default background id
     * when a cancelled pick finds the stored one missing.
     */
    var alarmId: Int? = null

    /**
     * The initial 2 is always overwritten in onCreate by the "layout_id" extra, which defaults to
     * 0. The value is forwarded to the custom picker.
     */
    var layoutId = 2

    /**
     * Defaults to -1 when the extra is absent, and is copied into every result intent this
     * activity builds.
     */
    var alarmNextAlertTime: Long? = null

    var alarmTitle: String? = null

    /**
     * Each observer is nulled right after it is unregistered, so a later unregister (onStop and
     * then onDestroy) finds nothing to do.
     */
    var contentObserver: ContentObserver? = null
    var newDexObserver: ContentObserver? = null

    var viewModel: LibraryViewModel? = null

    lateinit var mRecyclerView: RecyclerView
    lateinit var mProgressBar: ProgressBar

    /**
     * Set in onCreate to true if either the full or the selected-media permission set is granted.
     * onResume compares it with the current full-permission result to notice grants changed while
     * the activity was away.
     */
    var hasPermission = false

    /**
     * Set true when the partial-access popup is shown. It is saved in onSaveInstanceState so a
     * recreated instance shows the popup again.
     */
    var isDialogShowing = false

    /**
     * Read from the launching intent. It picks the back-callback priority and decides whether Up
     * cancels and closes the whole affinity or only this activity.
     */
    var fromWeatherDialogCancel = false

    /**
     * Starts at 0x0. It is recomputed in onCreate with argument 4 and on every configuration
     * change with argument 6.
     */
    var thumbnailSize: Size = Size(0, 0)

    var activityRef: AlarmBgListActivity? = null

    lateinit var clockViewModel: ClockViewModel
    /**
     * Runs three checks on each resume: leave multi-window, finish when DeviceUtils.isDexMode
     * reports true, and then refresh the list either from the view model or after a permission
     * change.
     */
    override fun onResume() {
        super.onResume()
        ClockLog.debug("AlarmBgListActivity", "onResume()")
        if (isInMultiWindowMode) {
            ClockLog.debug("AlarmBgListActivity", "Exit from Multi window")
            semExitMultiWindowMode()
        }

        // finish() does not return, so the refresh logic below still runs while the activity is
        // finishing.
        if (DeviceUtils.isDexMode(this)) {
            ClockLog.debug("AlarmBgListActivity", "Finish: Dex Mode")
            Toast.makeText(
                activityRef!!,
                activityRef?.getString(R.string.alarm_bg_function_isnt_available_in_dex_mode),
                Toast.LENGTH_SHORT,
            )
                .show()
            finish()
        }

        // checkLibraryList is evaluated with !!, so a null viewModel throws here. When the list
        // changed (a first saved background adds the custom row), the view model's current list
        // is pushed into the adapter directly.
        if (viewModel?.checkLibraryList(activityRef!!)!!) {
            mLibraryCategoryAdapter.update(ArrayList(viewModel?.itemList?.value!!))
        } else if (
            hasPermission != PermissionUtil.hasPermissions(
                this,
                PermissionUtil.MEDIA_PERMISSIONS,
            )
        ) {
            // The new permission state is cached so the next resume only reacts to a further
            // change. The adapter is then told about its last position; for example, 5 items give
            // index 4, and an empty list would give -1.
            hasPermission = PermissionUtil.hasPermissions(
                this,
                PermissionUtil.MEDIA_PERMISSIONS,
            )
            mLibraryCategoryAdapter.notifyItemChanged(
                mLibraryCategoryAdapter.itemCount - 1,
            )
        }
    }

    /**
     * The settings observer is dropped as soon as the activity stops, so its changes are not
     * delivered while it is in the background. The new-dex observer stays until onDestroy.
     */
    override fun onStop() {
        super.onStop()
        ClockLog.debug("AlarmBgListActivity", "onStop()")
        contentObserver?.let { contentResolver.unregisterContentObserver(it) }
        contentObserver = null
    }

    fun unregisterObservers() {
        contentObserver?.let { contentResolver.unregisterContentObserver(it) }
        contentObserver = null
        newDexObserver?.let { contentResolver.unregisterContentObserver(it) }
        newDexObserver = null
    }

    /**
     * The order matters: observers and the back callback are released first, and the dialog state
     * is written into the intent before the dialog is cleared. This lets a recreation that reuses
     * this intent reopen it through onCreate's "isDialogShowing" branch. onBackInvokedCallback is
     * always set in onCreate, so the !! holds here.
     */
    override fun onDestroy() {
        ClockLog.debug("AlarmBgListActivity", "onDestroy()")
        unregisterObservers()
        backInvokedDispatcher?.unregisterOnBackInvokedCallback(onBackInvokedCallback!!)
        backInvokedDispatcher = null
        onBackInvokedCallback = null
        mRecyclerView.adapter = null
        intent.putExtra("isDialogShowing", PermissionUtil.permissionDialog?.isShowing ?: false)
        PermissionUtil.clearPermissionDialog()
        activityRef = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        ClockLog.info("AlarmBgListActivity", "onSaveInstanceState()")
        outState.putBoolean("isDialogShowing", isDialogShowing)
        super.onSaveInstanceState(outState)
    }

    /**
     * The popup is shown again only if it was visible when state was saved. showPermissionPopup
     * itself chooses between the partial-access popup and the generic dialog.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        ClockLog.info("AlarmBgListActivity", "onRestoreInstanceState()")
        isDialogShowing = savedInstanceState.getBoolean("isDialogShowing", false)
        if (isDialogShowing) {
            showPermissionPopup()
        }
    }

    /**
     * Each required child view is looked up by id, and a missing one throws a NullPointerException
     * naming the resource. The toolbar is only checked for presence and is not kept in the
     * binding.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClockLog.info("AlarmBgListActivity", "onCreate()")
        requestedOrientation = DeviceUtils.getScreenOrientation(this)
        mAlarmBgListActivityBinding = AlarmBgListActivityBinding.inflate(layoutInflater)
        setContentView(mAlarmBgListActivityBinding.root)
        setSupportActionBar(mAlarmBgListActivityBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // activityRef must be set here, because the rest of onCreate and the later callbacks
        // dereference it with !!.
        activityRef = this
        this.fromWeatherDialogCancel = intent.getBooleanExtra(
            "from_weather_dialog_cancel",
            false,
        )
        ClockLog.debug("AlarmBgListActivity", "handleOnBackPressed")
        onBackInvokedCallback = OnBackInvokedCallback { onOptionsItemSelectedHome() }
        this.backInvokedDispatcher = onBackInvokedDispatcher
        // The same callback is registered with priority 0 when launched from the weather dialog
        // cancel path, and with -2 otherwise.
        if (this.fromWeatherDialogCancel) {
            backInvokedDispatcher?.registerOnBackInvokedCallback(
                0,
                onBackInvokedCallback!!,
            )
        } else {
            backInvokedDispatcher?.registerOnBackInvokedCallback(
                -2,
                onBackInvokedCallback!!,
            )
        }
        // Passing true as the second argument also delivers changes for URIs beneath the "new_dex"
        // setting. The observer is posted on the main looper.
        if (DeviceUtils.supportsNewDex()) {
            ClockLog.debug("AlarmBgListActivity", "Supports New Dex")
            newDexObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    Toast.makeText(activityRef!!, getString(R.string.alarm_bg_function_isnt_available_in_dex_mode), Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
            contentResolver.registerContentObserver(
                Settings.System.getUriFor("new_dex"),
                true,
                this.newDexObserver!!,
            )
        }
        // "isPermissionAlreadyAsked" is stored in the activity's own intent, so a recreated
        // instance does not ask again. Instead it reopens the permission dialog if the destroyed
        // instance recorded it as showing. Request code 104 is handled in
        // onRequestPermissionsResult.
        if (!intent.getBooleanExtra("isPermissionAlreadyAsked", false)) {
            hasPermission = PermissionUtil.hasPermissions(
                this,
                PermissionUtil.MEDIA_PERMISSIONS,
            ) ||
                PermissionUtil.hasPermissions(this, PermissionUtil.SELECTED_MEDIA_PERMISSIONS)
            if (!hasPermission) {
                PermissionUtil.requestMediaPermissions(
                    this,
                    104,
                )
            }
            intent.putExtra("isPermissionAlreadyAsked", true)
        } else if (intent.getBooleanExtra("isDialogShowing", false)) {
            PermissionUtil.showPermissionDialog(this)
        }
        preloadType = intent.getIntExtra("is_preload", 1)
        alarmId = intent.getIntExtra("_id", 1)
        alarmNextAlertTime = intent.getLongExtra("alarm_next_alert_time", -1L)
        alarmTitle = intent.getStringExtra("alarm_title")
        layoutId = intent.getIntExtra("layout_id", 0)
        mRecyclerView = mAlarmBgListActivityBinding.recyclerView
        mProgressBar = mAlarmBgListActivityBinding.loadingProgress
        // This needs mRecyclerView, so it has to run after the assignment above.
        applyBottomInsets()
        // Counts the saved backgrounds in the database opened on device-protected storage, and
        // stores the count as a string under key "2521" in "SASettingPref" (mode 0 is
        // MODE_PRIVATE). For example, 7 saved backgrounds store "7".
        val activity = activityRef
        if (activity != null) {
            val count = AlarmBgDataBase.getInstance(activity.createDeviceProtectedStorageContext())
                .alarmBgDao().getCount()
            ClockLog.info("AlarmBgRepo", "getCount() :  $count")
            val statusString = count.toString()
            ClockLog.info("Clock_SA", "status= 2521/ detail = $statusString")
            val editor = activity.getSharedPreferences("SASettingPref", 0)?.edit()
            editor?.putString("2521", statusString)
            editor?.apply()
        }
        val scrollView = mAlarmBgListActivityBinding.nestedScrollView
        mAlarmBgListActivityBinding.seslFloatingToolbarLayout.setNestedScrollView(scrollView)
        scrollView.seslSetFadingEdgeEnabled(true, true)
        this.setLoadingState(true)
        ClockLog.debug("AlarmBgListActivity", "onReady()")
        thumbnailSize = AlarmBgFileUtils.getThumbnailSize(this, 4)
        this.viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras,
        )[LibraryViewModel::class.java]
        clockViewModel = ViewModelProvider(this)[ClockViewModel::class.java]
        clockViewModel.alarmTime = alarmNextAlertTime
        clockViewModel.alarmName = alarmTitle
        // itemList.value is dereferenced with !!, so the view model must already hold a list
        // when onCreate runs.
        viewModel?.checkLibraryList(this)
        this.mLibraryCategoryAdapter = LibraryCategoryAdapter(
            this.activityRef!!,
            ArrayList(viewModel?.itemList?.value!!),
            this,
        )
        ClockLog.debug("AlarmBgListActivity", "updateListAdapter() / mLibraryCategoryAdapter.size()=" + mLibraryCategoryAdapter.itemCount)
        ClockLog.debug("AlarmBgListActivity", "setupData()")
        mRecyclerView.setNestedScrollingEnabled(false)
        mRecyclerView.setItemViewCacheSize(30)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = this.mLibraryCategoryAdapter
        // The loading indicator is hidden only after the adapter is attached, so setLoadingState
        // can decide whether the list has anything to show.
        this.setLoadingState(false)
    }

    /**
     * Called from onCreate and again on every configuration change, so the padding follows the
     * current insets.
     */
    fun applyBottomInsets() {
        CommonUtil.applyInsetPadding(this, mRecyclerView)
        CommonUtil.applyInsetPadding(this, mAlarmBgListActivityBinding.seslFloatingToolbarLayout)
    }

    /**
     * The floating toolbar gets top padding equal to the top inset and is given the bottom inset.
     * The list gets bottom padding equal to the bottom inset with clipToPadding off, so its last
     * rows scroll into that area instead of being cut off. For example, a 48px navigation bar
     * gives paddingBottom 48.
     */
    override fun onInsetsUpdate(insets: Insets) {
        val bottom = insets.bottom
        val top = insets.top
        super.onInsetsUpdate(insets)
        mAlarmBgListActivityBinding.alertBgAppBar.setPadding(0, top, 0, 0)
        val floatingToolbarLayout = mAlarmBgListActivityBinding.seslFloatingToolbarLayout
        floatingToolbarLayout.setPadding(0, top, 0, 0)
        floatingToolbarLayout.setWindowBottomInset(bottom)
        val recyclerView = mRecyclerView
        recyclerView.clipToPadding = false
        recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, bottom)
    }

    /**
     * Fills a category row: the saved backgrounds (a tap returns that background), the featured
     * gradients (a tap returns the preset id) or the gallery folders (a tap opens the picker on
     * that folder). The gallery is read off the main thread and only with media access.
     */
    override fun setAdapter(holder: LibraryCategoryAdapter.ViewHolder, category: HolderDataCategory) {
        val list = holder.innerRecyclerView
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val preload = preloadType ?: 1
        val selectedId = alarmId ?: 1
        when (category.category) {
            LibraryCategoryType.CUSTOM -> {
                list.adapter = LibraryItemAdapter(
                    this, thumbnailSize.width, thumbnailSize.height, preload, selectedId, clockViewModel,
                    alarmNextAlertTime, alarmTitle, layoutId,
                    object : OnItemClickInterface {
                        override fun doClick(holder: ItemViewHolder, position: Int, item: AlarmBgItemEntity?) {
                            item ?: return
                            AnalyticsLogger.insertLog(CommonUtil.getScreenId(activityRef, "202"), "2103")
                            setResult(RESULT_OK, AlarmBgCommonUtils.getPreviewResultIntent(item, alarmNextAlertTime, alarmTitle))
                            finish()
                        }

                        override fun doLongClick(holder: ItemViewHolder, position: Int, item: AlarmBgItemEntity?) {}
                    }
                ).apply { update(AlarmBgRepo.getAllItemList(this@AlarmBgListActivity)) }
            }
            LibraryCategoryType.FEATURED -> {
                val featured = ArrayList<GradientBgView>()
                for (id in FEATURED_IDS) {
                    featured.add(GradientBgView(this, id, 1f, false))
                }
                list.adapter = FeatureItemListAdapter(
                    this, featured, thumbnailSize.width, thumbnailSize.height, preload, selectedId, clockViewModel,
                    alarmNextAlertTime, alarmTitle, layoutId,
                    object : FeatureItemListAdapter.FeatureItemClickInterface {
                        override fun featureClicked(position: Int) {
                            onPresetSelected(position)
                        }
                    }
                )
            }
            LibraryCategoryType.GALLERY -> {
                val folderAdapter = LibraryFolderAdapter(this, object : LibraryFolderAdapter.OnFolderClickInterface {
                    override fun onCLickListener(folderData: FolderData) {
                        launchGalleryPicker(folderData)
                    }
                }, thumbnailSize.width)
                list.adapter = folderAdapter
                if (PermissionUtil.hasPermissions(this, PermissionUtil.MEDIA_PERMISSIONS) ||
                    PermissionUtil.isPartialMediaAccess(this)
                ) {
                    lifecycleScope.launch {
                        val folders = withContext(Dispatchers.IO) { DataSourceGallery(this@AlarmBgListActivity).getAllFolders(30) }
                        folderAdapter.update(folders)
                        AlarmBgListActivity.applyListVisibility(holder, folders.isNotEmpty())
                    }
                } else {
                    AlarmBgListActivity.applyListVisibility(holder, false)
                }
            }
        }
    }

    /**
     * The category title opens the whole category: the saved backgrounds (DeletableItemDetailActivity,
     * where they can also be deleted) or the featured gradients (ItemDetailActivity) in their own
     * grid, whose pick comes back through request REQUEST_DETAIL_ACTIVITY like a picker's, or the
     * whole gallery.
     */
    override fun startActivity(category: HolderDataCategory) {
        when (category.category) {
            LibraryCategoryType.CUSTOM, LibraryCategoryType.FEATURED -> {
                val intent = Intent(this, if (category.category == LibraryCategoryType.CUSTOM) DeletableItemDetailActivity::class.java else ItemDetailActivity::class.java)
                intent.putExtra("is_preload", preloadType)
                intent.putExtra("_id", alarmId)
                intent.putExtra("alarm_next_alert_time", alarmNextAlertTime)
                intent.putExtra("alarm_title", alarmTitle)
                intent.putExtra("layout_id", layoutId)
                startActivityForResult(intent, AlarmBgConstants.REQUEST_DETAIL_ACTIVITY)
            }
            LibraryCategoryType.GALLERY -> launchGalleryPicker(FolderData(type = 0))
            else -> {}
        }
    }

    override fun selectMediaPermission() {
        PermissionUtil.requestMediaPermissions(this, 104)
    }

    /**
     * The result for presets and for the weather background: "_id" carries the given id, with
     * "is_preload" 1 and "subType" 3. For example, onPresetSelected(2) finishes with "_id" 2.
     */
    fun finishWithResult(bgId: Int) {
        val intent = Intent()
        intent.putExtra("_id", bgId)
        intent.putExtra("is_preload", 1)
        intent.putExtra("subType", 3)
        intent.putExtra("alarm_next_alert_time", alarmNextAlertTime)
        intent.putExtra("alarm_title", alarmTitle)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun isNeedToApplyFullScreenInsets(): Boolean {
        return true
    }

    override fun isNeedToApplyInsets(): Boolean {
        return false
    }

    /**
     * A non-OK result only repairs state and stays open. If the alarm's id or preload type is
     * unknown, or a non-preload id is no longer found in AlarmBgRepo, both are reset to the defaults.
     * The list is then refreshed and RESULT_CANCELED is set.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        ClockLog.info("AlarmBgListActivity", "onActivityResult()")
        if (resultCode != RESULT_OK) {
            val currentId = alarmId
            val currentPreload = preloadType
            // Fall back to the default background when the current one is no longer available
            if (currentId == null || currentPreload == null ||
                (currentPreload != 1 && AlarmBgRepo.getAlertBgItemById(currentId, activityRef!!) == null)
            ) {
                SelectedAlarmBgPreferenceManager.resetToDefault(activityRef!!)
                alarmId = SelectedAlarmBgPreferenceManager.getAlarmBgId(activityRef!!, false)
                preloadType = SelectedAlarmBgPreferenceManager.getAlarmBgCategory(activityRef!!)
            }
            viewModel?.checkLibraryList(activityRef!!)
            mLibraryCategoryAdapter.update(ArrayList(viewModel?.itemList?.value!!))
            setResult(RESULT_CANCELED)
            return
        }
        val resultIntent = Intent()
        // Request 1001 (the external gallery) marks the pick as not preloaded. Request 1003 (the
        // custom picker) passes that picker's result intent through unchanged. OK results for any
        // other code go on to the URI handling without "is_preload".
        if (requestCode == AlarmBgConstants.REQUEST_GALLERY) {
            resultIntent.putExtra("is_preload", 0)
        } else if (requestCode == 1003) {
            viewModel?.checkLibraryList(activityRef!!)
            mLibraryCategoryAdapter.update(ArrayList(viewModel?.itemList?.value!!))
            setResult(RESULT_OK, intent)
            finish()
            return
        }
        val data = intent?.data
        if (data != null) {
            var isVideo = false
            // An unsupported type only shows a toast here and is treated as an image. The file
            // checks below decide whether the activity finishes.
            val mimeType = activityRef!!.contentResolver.getType(data) ?: FileUtils.getMimeType(data.path)
            if (mimeType.startsWith("image") || mimeType.startsWith("video")) {
                isVideo = mimeType.startsWith("video")
            } else {
                ClockLog.error("AlarmBgListActivity", "Unsupported file.")
                Toast.makeText(
                    activityRef!!,
                    activityRef?.getString(
                        R.string.unsupported_file,
                    ),
                    Toast.LENGTH_SHORT,
                )
                    .show()
            }
            ClockLog.debug("AlarmBgListActivity", "Gallery response uri : $data isVideo : $isVideo")
            // Gallery picks always use "_id" -1 and carry the URI. subType 1 marks a video and 0
            // an image. For example, a video from request 1001 returns is_preload 0, _id -1,
            // subType 1.
            resultIntent.putExtra("_id", -1)
            resultIntent.putExtra("uri", data)
            resultIntent.putExtra("alarm_next_alert_time", alarmNextAlertTime)
            resultIntent.putExtra("alarm_title", alarmTitle)
            if (isVideo) {
                resultIntent.putExtra("subType", 1)
            } else {
                resultIntent.putExtra("subType", 0)
            }
            val uriToRealPath =
                FileUtils.getFilePath(activityRef!!, data)
            var isValidFile = false
            // A file passes one of three checks. URIs that need a path check must get 1 from
            // checkFilePath. Other videos are accepted as they are. Other images must decode their
            // bounds: when BitmapFactory cannot decode the file, outWidth and outHeight stay -1. A
            // failed check leaves the activity open with a toast.
            if (AlarmBgFileUtils.requiresPathCheck(activityRef!!, data)) {
                isValidFile = AlarmBgFileUtils.checkFilePath(uriToRealPath) == 1
            } else if (isVideo) {
                isValidFile = true
            } else {
                // Decode only the image bounds to detect a corrupted image
                try {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(uriToRealPath, options)
                    isValidFile = options.outWidth != -1 && options.outHeight != -1
                } catch (e: Exception) {
                    ClockLog.error("FileUtils", "Corrupted Image " + e.message)
                }
            }
            if (!isValidFile) {
                Toast.makeText(
                    activityRef!!,
                    activityRef?.getString(
                        R.string.unsupported_file,
                    ),
                    Toast.LENGTH_SHORT,
                )
                    .show()
                return
            }
            setResult(resultCode, resultIntent)
            finish()
            return
        }
        // Reached when an OK result carries no data URI.
        ClockLog.error("AlarmBgListActivity", "Unsupported Uri.")
        Toast.makeText(
            activityRef!!,
            activityRef?.getString(
                R.string.unsupported_file,
            ),
            Toast.LENGTH_SHORT,
        )
            .show()
        return
    }

    /**
     * Event 2105 is logged first. With 30 or more saved backgrounds the limit popup is shown and
     * nothing opens; for example, 29 proceeds and 30 stops. Full access opens the external picker
     * with request 1001, partial access opens GalleryCustomPickerActivity with 1003, and with
     * neither the permission dialog appears.
     */
    fun launchGalleryPicker(album: FolderData) {
        AnalyticsLogger.insertLog(CommonUtil.getScreenId(activityRef, "202"), "2105")
        val size = AlarmBgDataBase.getInstance(
            activityRef!!.createDeviceProtectedStorageContext(),
        )
            .alarmBgDao().getCount()
        ClockLog.info("AlarmBgRepo", "getCount() :  $size")
        if (size >= AlarmBgConstants.MAX_BACKGROUND_COUNT) {
            AlarmBgFileUtils.showLimitPopup(activityRef!!)
            return
        }
        if (PermissionUtil.hasPermissions(this, PermissionUtil.MEDIA_PERMISSIONS)) {
            val bucketId = album.folderId
            val intent =
                Intent()
            intent.setAction("android.intent.action.GET_CONTENT")
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.setType("image/*, video/*")
            intent.setPackage("com.sec.android.gallery3d")
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true)
            // A bucketId of 0 opens the picker without an album filter. Any other value limits it
            // to that album.
            if (bucketId != 0) {
                intent.putExtra("album_pictures_pick", true)
                intent.putExtra("bucketId", bucketId)
            }
            startActivityForResult(intent, AlarmBgConstants.REQUEST_GALLERY)
        } else if (PermissionUtil.isPartialMediaAccess(this)) {
            val pickerIntent =
                Intent(this, GalleryCustomPickerActivity::class.java)
            pickerIntent.putExtra("alarm_next_alert_time", alarmNextAlertTime)
            pickerIntent.putExtra("alarm_title", alarmTitle)
            pickerIntent.putExtra("layout_id", layoutId)
            pickerIntent.putExtra("bucket_id", album.folderId)
            pickerIntent.putExtra("bucket_name", album.folderName)
            startActivityForResult(pickerIntent, 1003)
        } else {
            PermissionUtil.showPermissionDialog(activityRef!!)
        }
    }

    /**
     * Without partial access this falls back to the generic permission dialog. With partial access
     * it builds a popup offering to pick more items or to open permission settings, each handled
     * by its own click listener.
     */
    fun showPermissionPopup() {
        if (!PermissionUtil.isPartialMediaAccess(this)) {
            PermissionUtil.showPermissionDialog(activityRef!!)
            return
        }
        val view =
            View.inflate(
                activityRef!!,
                R.layout.partial_permission_popup,
                null,
            ) as ConstraintLayout
        val dialogBuilder =
            AlertDialog.Builder(
                activityRef!!,
                R.style.MyCustomThemeForDialog,
            )
        val textView = view.findViewById<TextView>(R.id.description)
        val selectMoreView = view.findViewById<TextView>(R.id.tv_select_more)
        val permissionSettingView = view.findViewById<TextView>(R.id.tv_permission_setting)
        val context = activityRef
        if (context != null) {
            textView.text =
                String.format(
                    context.getString(
                        R.string.partially_permission_popup_body_open,
                        context.getString(R.string.photos_and_videos_notification),
                    ),
                )
        }
        selectMoreView.text =
            activityRef?.getString(R.string.select_more_photos_videos)
        permissionSettingView.text =
            activityRef?.getString(R.string.permission_settings)
        dialogBuilder.setView(view)
        val dialog =
            dialogBuilder.create()
        // "Select more" asks again for the user's selection; "settings" opens the app's permissions.
        selectMoreView.setOnClickListener {
            dialog.dismiss()
            PermissionUtil.requestMediaPermissions(this, 104)
        }
        permissionSettingView.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }
        // The flag is set before show so a state save while the popup is visible records it. The
        // dismiss listener is attached after show.
        isDialogShowing = true
        dialog.show()
        dialog.setOnDismissListener { isDialogShowing = false }
    }

    /**
     * The activity handles the change itself, so orientation, thumbnail size and insets are
     * recomputed here before the adapter is notified.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requestedOrientation = DeviceUtils.getScreenOrientation(this)
        thumbnailSize = AlarmBgFileUtils.getThumbnailSize(this, 6)
        applyBottomInsets()
        mLibraryCategoryAdapter.notifyDataSetChanged()
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. When loading ends, the list appears only if an
     * adapter is attached and has at least one item; an empty list leaves both the progress bar
     * and the list hidden. The cast assumes the attached adapter is a LibraryCategoryAdapter.
     */
    fun setLoadingState(show: Boolean) {
        if (show) {
            mProgressBar.visibility = View.VISIBLE
            setRecyclerVisible(false)
        } else {
            mProgressBar.visibility = View.GONE
            if (
                mRecyclerView.adapter != null &&
                (mRecyclerView.adapter as LibraryCategoryAdapter).itemCount > 0
            ) {
                setRecyclerVisible(true)
            } else {
                setRecyclerVisible(false)
            }
        }
    }

    fun setRecyclerVisible(setVisible: Boolean) {
        mRecyclerView
            .visibility = if (setVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Up logs event 2101. From the weather cancel path it sets RESULT_CANCELED and finishes every
     * activity of this affinity below it; otherwise only this activity finishes. super is still
     * called for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onOptionsItemSelectedHome()
        }
        return super.onOptionsItemSelected(item)
    }

    /** Up and back: event 2101, then close (the whole affinity from the weather cancel path). */
    fun onOptionsItemSelectedHome() {
        AnalyticsLogger.insertLog(CommonUtil.getScreenId(activityRef, "202"), "2101")
        if (fromWeatherDialogCancel) {
            setResult(RESULT_CANCELED)
            finishAffinity()
        } else {
            finish()
        }
    }

    /**
     * The id is mapped to an analytics detail. Any id not listed, including 5, is logged as
     * "preset_monochrome_light". For example, id 3 logs "preset_simple_black" and finishes with
     * _id 3.
     */
    fun onPresetSelected(presetId: Int) {
        val logID = "2107"
        val detail =
            when (presetId) {
                1 -> "preset_dark_default"
                2 -> "preset_light"
                3 -> "preset_simple_black"
                4 -> "preset_natural_light"
                6 -> "Weather"
                else -> "preset_monochrome_light"
            }
        AnalyticsLogger.insertLog(
            CommonUtil.getScreenId(activityRef, "202"),
            logID, detail,
        )
        finishWithResult(presetId)
    }

    /**
     * Request 104 is the media request made in onCreate: with no full or partial access the dialog
     * is shown, otherwise the adapter is refreshed. Request 105 always finishes with the weather
     * background (id 6), and the grant result only changes the log line. Any other code is
     * ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ClockLog.debug("AlarmBgListActivity", "onRequestPermissionsResult")
        if (requestCode == 104) {
            if (!PermissionUtil.isPartialMediaAccess(this) &&
                !PermissionUtil.hasPermissions(
                    this,
                    PermissionUtil.MEDIA_PERMISSIONS,
                )
            ) {
                PermissionUtil.showPermissionDialog(this)
                return
            } else {
                mLibraryCategoryAdapter.notifyDataSetChanged()
                return
            }
        } else if (requestCode != 105) {
            return
        }
        if (!PermissionUtil.isAllGranted(grantResults)) {
            ClockLog.info("AlarmBgListActivity", "Calendar Permission Not Provided for Weather BG")
        } else {
            ClockLog.info("AlarmBgListActivity", "Calendar Permission Provided for Weather BG")
        }
        finishWithResult(AlarmBgConstants.WEATHER_BG_ID)
        return
    }
    companion object {
        const val initialValue = 0

        /**
         * Called with the outcome of loading a category's photos. On success under partial access
         * the photo list's layout constraint is pointed at inner_rv and laid out again.
         * contentView and emptyView always get opposite visibility.
         */
        /** The featured (preset) backgrounds the library offers, by FeaturedData id. */
        private val FEATURED_IDS = intArrayOf(6, 1, 2, 3)

        @JvmStatic
        fun applyListVisibility(
            viewHolder: LibraryCategoryAdapter.ViewHolder,
            isSuccess: Boolean,
        ) {
            viewHolder.innerRecyclerView.visibility = if (isSuccess) View.VISIBLE else View.GONE
            viewHolder.emptyText.visibility = if (isSuccess) View.GONE else View.VISIBLE
        }
    }
}
