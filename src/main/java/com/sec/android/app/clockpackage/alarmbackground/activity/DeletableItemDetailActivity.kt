/*
 * Shows the user's custom alarm backgrounds in a grid and either returns the tapped item as the
 * activity result or, in a delete selection mode, lets the user pick items and delete them after a
 * confirmation dialog. Intent extras and the computed item size live in DeletableItemViewModel,
 * the list data comes from DeletableItemListViewModel's itemList, and the adapter's own view model
 * holds the delete-mode flag and the selected positions. That selection state drives the toolbar
 * title, the options menu, the bottom delete button, the action mode and the dialog. onCreate must
 * bind the views and create mDeletableItemViewModel before the grid and the adapter are built, and
 * the adapter must exist before the title, the menu or any selection method runs. Delete mode, the
 * selection and the dialog flag are written to the saved state and replayed after recreation,
 * while configuration changes rebuild the grid and the adapter in place.
 */
package com.sec.android.app.clockpackage.alarmbackground.activity

import com.samsung.android.sem.semExitMultiWindowMode
import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgFileUtils
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.AppLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import com.sec.android.app.clockpackage.alarmbackground.databinding.DeletableItemDetailActivityBinding

import androidx.core.graphics.Insets

import kotlin.math.roundToInt

import com.sec.android.app.clockpackage.alarmbackground.viewmodel.OnItemClickInterface
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ClockViewModel
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.DeletableItemListAdapter
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.DeletableItemListViewModel
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.DeletableItemViewModel
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ItemViewHolder

class DeletableItemDetailActivity : ClockActivity(), OnItemClickInterface {

    val TAG = "DeletableItemDetailActivity"

    /**
     * Self-reference assigned in onCreate. Several methods force-unwrap it, so they must not run
     * before onCreate has set it.
     */
    var activity: DeletableItemDetailActivity? = null
    /**
     * Inflated in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mDeletableItemDetailActivityBinding: DeletableItemDetailActivityBinding

    var appBarLayout: AppBarLayout? = null
    var recyclerView: RecyclerView? = null
    var progressBar: ProgressBar? = null

    var bottomNavigation: BottomNavigationView? = null
    var collapsingToolbar: CollapsingToolbarLayout? = null
    var floatingToolbar: FloatingToolbarLayout? = null
    var floatingBottom: FloatingBottomLayout? = null

    /**
     * Built in initViewModel, so a new adapter replaces the old one on every configuration change.
     * Its viewModel holds isDeleteMode and selectedPositions, which most methods here read.
     */
    lateinit var mUserAdapter: DeletableItemListAdapter

    /**
     * Created in onCreate with this activity passed as both arguments. It is started through
     * startActionMode and finished in the dialog's positive button and in onDestroy.
     */
    var deleteActionMode: DeleteActionModeCallback? = null
    var toolbar: Toolbar? = null

    // 삭제 선택모드일 때 화면회전에 따라 나타내는 다이얼로그의 visibility
    var isDialogShowing = false
    var isDeleteInProgress = false
    var isActionModeStarted = false

    /**
     * Obtained from the activity's ViewModelStore, so it survives recreation. It holds the intent
     * parameters, the result data for onItemClick and the itemSize that the grid span calculation
     * reads.
     */
    lateinit var mDeletableItemViewModel: DeletableItemViewModel

    // 뒤로가기 콜백
    var backCallback: OnBackInvokedCallback? = null
    var backInvokedDispatcher: OnBackInvokedDispatcher? = null

    /**
     * Created on first access, which happens when initViewModel observes itemList. The provider
     * returns the same instance for this store on later accesses.
     */
    val lazyListViewModel by lazy {
        ViewModelProvider(this)[DeletableItemListViewModel::class.java]
    }

    /**
     * Both flags are returned to ClockActivity. The views in this class receive their inset
     * padding in onInsetsUpdate.
     */
    override fun isNeedToApplyInsets(): Boolean {
        return false
    }

    override fun isNeedToApplyFullScreenInsets(): Boolean {
        return true
    }

    /**
     * Needs mUserAdapter and collapsingToolbar, so onCreate calls it last. For example, in delete
     * mode with three items selected the title is the pd_selected plural for 3. Outside delete
     * mode it is the custom-category string.
     */
    fun updateTitle() {
        // delete 모드이면 선택 개수를 타이틀로 SET, 아니라면 Custom 이 나와야함.
        if (mUserAdapter.isDeleteActionMode) {
            collapsingToolbar!!.title = getSelectionTitle()
        } else {
            collapsingToolbar!!.title = activity!!.resources.getString(R.string.alarm_bg_category_custom)
        }
    }

    /**
     * Runs in onCreate and again on every configuration change. Each run builds a fresh adapter
     * from the activity-scoped adapter view model and attaches it to the list.
     */
    fun initViewModel() {
        // userAdapter 의 viewModel 작성
        val activity = this.activity
        val viewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val userAdapterVM = viewModelProvider[ClockViewModel::class.java]
        userAdapterVM.alarmTime = mDeletableItemViewModel.mAlarmTime
        userAdapterVM.alarmName = mDeletableItemViewModel.mAlarmName
        // Passes this activity as the click listener, so taps reach onItemClick.
        mUserAdapter = DeletableItemListAdapter(activity, userAdapterVM, this, mDeletableItemViewModel)
        recyclerView?.adapter = mUserAdapter

        // Each emission, including the current value that LiveData delivers once the observer
        // becomes active, ends the loading state. updateViewState then chooses between the grid
        // and the empty view by the adapter's item count.
        lazyListViewModel.itemList.observe(this) {
            mUserAdapter.update(it)
            updateViewState(false)
        }
        lazyListViewModel.load(mDeletableItemViewModel.mThumbnailSize)
    }

    /**
     * Precondition: activity, recyclerView and mDeletableItemViewModel.itemSize must already be
     * set.
     */
    fun initGridLayoutManager() {
        val context = activity

        // 화면 너비와 아이템 너비로 그리드의 열 개수를 계산함.
        val itemWidth = mDeletableItemViewModel.mThumbnailSize.width
        // The span count is the usable width (screen width minus the side padding on both sides)
        // divided by one card's width plus both horizontal margins, rounded to the nearest
        // integer. For example, with width 1080, padding 24 and margin 8 and item width 300: (1080
        // - 48) / (16 + 300) = 3.27, which gives 3 columns.
        val gridSpanCount =
            ((AlarmBgCommonUtils.getScreenSize(context!!).width - context.resources.getDimensionPixelSize(
                R.dimen.lib_detail_outside_padding_side
            ) * 2.0f)
                    / ((context.resources.getDimensionPixelSize(R.dimen.alert_bg_item_card_horizontal_margin) * 2) + itemWidth)).roundToInt()

        // GridLayoutManager extends LinearLayoutManager, so the variable can hold it under that
        // type.
        val latestLayoutManager: LinearLayoutManager = GridLayoutManager(context, gridSpanCount)
        latestLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView!!.layoutManager = latestLayoutManager

        CommonUtil.applyViewPadding(this, recyclerView, 0, null, 60)
        CommonUtil.applyViewPadding(this, mDeletableItemDetailActivityBinding.seslFloatingToolbarLayout, 0, null, 60)
    }

    /**
     * The order matters. The view model must exist before the intent is copied into it, the views
     * must be bound before the grid is built, and the adapter must exist before the bottom
     * navigation listener and updateTitle read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.info(TAG, "onCreate()")
        // Orientation comes from DeviceUtils and is reapplied in onConfigurationChanged.
        requestedOrientation = DeviceUtils.getScreenOrientation(this)
        mDeletableItemDetailActivityBinding = DeletableItemDetailActivityBinding.inflate(layoutInflater)
        setContentViewBindingObject(mDeletableItemDetailActivityBinding.root)
        activity = this
        mDeletableItemViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[DeletableItemViewModel::class.java]

        // Only sends event 2201 for the screen id. It does not finish the activity. The log line
        // is always written, but the event is sent only when a screen id was found.
        backCallback = OnBackInvokedCallback {
            val screenId = CommonUtil.getScreenId(activity, "203")
            AppLog.info("Clock_SA", "screenID = $screenId / event = 2201")
            if (screenId != null) {
                AnalyticsLogger.insertLog(screenId, "2201")
            }
        }
        // Kept in a field so that onDestroy can unregister the same callback instance.
        backInvokedDispatcher = onBackInvokedDispatcher
        backInvokedDispatcher?.registerOnBackInvokedCallback(-2, backCallback!!)

        // Missing extras fall back to defaults: is_preload is 1, _id is 1, the alert time is -1
        // and the layout id is 0. alarm_title may be null.
        mDeletableItemViewModel.mSelectedCategory = intent.getIntExtra("is_preload", 1)
        mDeletableItemViewModel.mSelectedId = intent.getIntExtra("_id", 1)
        mDeletableItemViewModel.mAlarmTime = intent.getLongExtra("alarm_next_alert_time", -1L)
        mDeletableItemViewModel.mAlarmName = intent.getStringExtra("alarm_title")
        mDeletableItemViewModel.mLayoutId = intent.getIntExtra("layout_id", 0)
        mDeletableItemViewModel.mThumbnailSize = AlarmBgFileUtils.getThumbnailSize(this, 6)

        // 프리로드 항목이면 id 를 -1 로 둔다.
        val isPreload = mDeletableItemViewModel.mSelectedCategory
        // For example, with no extras isPreload is 1 and itemId becomes -1. With is_preload=0 and
        // _id=5, itemId stays 5.
        if (isPreload != null && isPreload == 1) {
            mDeletableItemViewModel.mSelectedId = -1
        }

        AppLog.info(TAG, "intiViews()")
        val binding = mDeletableItemDetailActivityBinding
        appBarLayout = binding.alertBgAppBar
        recyclerView = binding.deletableRecyclerView
        progressBar = binding.loadingProgress
        toolbar = binding.toolbar
        setSupportActionBar(binding.toolbar)
        binding.toolbar.title = resources.getString(R.string.alarm_bg_category_custom)
        collapsingToolbar = binding.collapsingToolbar
        floatingToolbar = binding.seslFloatingToolbarLayout
        floatingBottom = binding.floatingBottomContainer
        bottomNavigation = binding.bottomNavigation
        deleteActionMode = DeleteActionModeCallback(this, this)
        // Shows the progress bar and hides the grid until itemList first emits.
        updateViewState(true) // progress

        AppLog.debug(TAG, "onReady()")
        // Must run after the views are bound and itemSize is set, because the span count reads
        // both.
        initGridLayoutManager()

        recyclerView?.run {
            setHasFixedSize(true)
            isDrawingCacheEnabled = true
            invalidate()

            // The floating toolbar and the bottom container are both given the list they follow.
            floatingToolbar?.setRecyclerView(this)
            floatingBottom?.setRecyclerView(this)
        }

        // Attaches the adapter only after the layout manager is in place.
        initViewModel()

        // The delete button opens the confirmation dialog only when at least one item is selected.
        // The listener returns true for every item, so every selection is reported as handled.
        bottomNavigation!!.setOnItemSelectedListener { item ->

            when (item.itemId) {
                R.id.delete -> {
                    // 선택된 항목이 있을 때만 삭제 확인 다이얼로그를 보여줌
                    val selectedItemCount = mDeletableItemViewModel.mDeleteSelectedPos.size

                    if (selectedItemCount > 0) {
                        showDeleteConfirmDialog()
                    }
                }
            }
            true
        }

        appBarLayout?.addOnOffsetChangedListener { _, _ -> }
        updateTitle()
    }

    // 시스템으로부터 Insets 정보를 받았을 때 처리
    override fun onInsetsUpdate(windowInsets: Insets) {
        val topInset = windowInsets.top
        val bottomInset = windowInsets.bottom

        super.onInsetsUpdate(windowInsets)

        appBarLayout?.run {
            this.setPadding(paddingLeft, topInset, paddingRight, paddingBottom)
        }

        // Replaces the toolbar's padding with top padding equal to the top inset. For example, a
        // top inset of 80 gives padding (0, 80, 0, 0).
        floatingToolbar?.run {
            this.setPadding(0, topInset, 0, 0)
            this.setWindowBottomInset(bottomInset)
        }

        floatingBottom?.run {
            // Recomputed from the dimension on every call, so repeated inset updates do not add
            // up. For example, a margin of 24 and a bottom inset of 48 give a bottom padding of
            // 72.
            val newBottomPadding = this.resources.getDimensionPixelSize(R.dimen.alert_bg_item_checkbox_bg_margin) + bottomInset
            this.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, newBottomPadding)
            this.setWindowBottomInset(bottomInset)
        }

        recyclerView?.run {
            // The bottom padding is set to the bottom inset rather than added to it. With
            // clipToPadding off, items scroll through the padded area while the last row can still
            // scroll clear of the inset.
            this.clipToPadding = false
            this.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, bottomInset)
        }
    }

    /**
     * Only inflates the menu. Whether the delete option is shown is decided in
     * onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.alarm_bg_delete_menu, menu)

        return true
    }

    /**
     * The delete option is shown only once loading has finished (progress bar GONE), the adapter
     * has at least one item and delete mode is off. A null progress bar hides it. updateViewState
     * calls invalidateOptionsMenu, which re-runs this check.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (progressBar != null && progressBar!!.visibility == View.GONE) {
            val deleteMenuItem = menu.findItem(R.id.menu_alert_bg_delete)
            val itemCount = mUserAdapter.itemCount
            val isVisibleDeleteMenuOption = (itemCount > 0 && !mUserAdapter.isDeleteActionMode)
            deleteMenuItem.isVisible = isVisibleDeleteMenuOption
        } else {
            val deleteMenuItem = menu.findItem(R.id.menu_alert_bg_delete)
            deleteMenuItem.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The delete option sends event 2202 and starts the action mode. The home button is handled
     * only outside delete mode; in delete mode it falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_alert_bg_delete) {
            val screenId = CommonUtil.getScreenId(activity, "203")
            AppLog.info("Clock_SA", "screenID = $screenId / event = 2202")
            if (screenId != null) {
                AnalyticsLogger.insertLog(screenId, "2202")
            }
            AppLog.info(TAG, "startDeleteActionMode()")
            startActionMode(deleteActionMode)

            // 항목이 하나만 있으면 처음부터 전체 선택 처리함
            val list = lazyListViewModel.itemList.value as List<*>?

            if (list != null && list.size == 1) {
                selectAllItems(true)
                deleteActionMode?.setAllSelected(true)
            }
        } else if (!mUserAdapter.isDeleteActionMode) {

            // 선택모드(삭제모드) 가 아닌 일반모드에서만 back 버튼의 Event 송수신
            if (id == android.R.id.home) {
                val screenId = CommonUtil.getScreenId(activity, "203")
                AppLog.info("Clock_SA", "screenID = $screenId / event = 2201")
                if (screenId != null) {
                    AnalyticsLogger.insertLog(screenId, "2201")
                }
                // Sends the same 2201 event as the system back callback, then closes without
                // setting a result.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Writes keys only while delete mode is on. Otherwise the bundle carries no selection, and
     * restore skips its block.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        /*
            Sets the Items belonged to Delete Mode
        */
        if (mUserAdapter.isDeleteActionMode) {
            outState.putBoolean("delete_mode", true)
            outState.putIntegerArrayList(
                "delete_selected_positions", ArrayList(
                    mDeletableItemViewModel.mDeleteSelectedPos
                )
            )
            outState.putBoolean("is_dialog_showing", isDialogShowing)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs after onCreate, so the adapter and deleteActionMode already exist. Delete mode is
     * restarted before the saved positions are applied.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

        /*
            Restores the items that is selected under delete mode when screen orientation changes
            Also restores the dialog to delete items
        */
        if (deleteActionMode != null && savedInstanceState.getBoolean("delete_mode")) {
            AppLog.info(TAG, "startDeleteActionMode()")
            startActionMode(deleteActionMode)
            // The saved list becomes a set, so duplicate positions are added only once. A missing
            // list adds nothing.
            val itemIndices = savedInstanceState.getIntegerArrayList("delete_selected_positions")
            if (itemIndices != null) {
                val itemIndexSet = itemIndices.toSet()
                mDeletableItemViewModel.mDeleteSelectedPos.addAll(itemIndexSet)
            }
            for (itemPosition in mDeletableItemViewModel.mDeleteSelectedPos) {
                val holder = recyclerView?.findViewHolderForAdapterPosition(itemPosition)
                if (holder == null) {
                    mUserAdapter.notifyItemChanged(itemPosition)
                    continue
                }
                toggleItem(itemPosition, (holder as ItemViewHolder))
            }
            // Updates the action mode after the whole selection is re-applied, rather than once
            // per item.
            deleteActionMode!!.updateActionMode()
            // Re-opens the dialog if it was showing. showDeleteConfirmDialog still returns without
            // a dialog when the selection is empty.
            isDialogShowing = savedInstanceState.getBoolean("is_dialog_showing", false)
            if (isDialogShowing) {
                showDeleteConfirmDialog()
            }
        }
        super.onRestoreInstanceState(savedInstanceState)
    }


    // ClockActivity override 에 의한 Config 변경의 정의
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLog.info(TAG, "onConfigurationChanged()")
        requestedOrientation = DeviceUtils.getScreenOrientation(this)

        mDeletableItemViewModel.mThumbnailSize = AlarmBgFileUtils.getThumbnailSize(this, 6)
        initGridLayoutManager()
        initViewModel()
    }

    /**
     * Multi-window mode is left on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        if (isInMultiWindowMode) {
            AppLog.debug(TAG, "Exit from Multi window")
            semExitMultiWindowMode()
        }
    }

    /**
     * Ends any open action mode, detaches the touch listener stored as a tag on the list, and
     * drops the view and callback references.
     */
    override fun onDestroy() {
        super.onDestroy()

        /*
            ActionMode 제거.
            View 객체들의 listener 를 해제함.
        */
        deleteActionMode?.let { mode ->
            mode.actionMode?.finish()
        }

        // RecyclerView 에 tag 로 설정된 touch listener 를 제거함.
        val recyclerView = this.recyclerView
        // The listener is looked up through the TouchListenerHolder stored under this tag id. The
        // tag is cleared after removal so that the holder is not kept.
        val tagId = R.id.recyclerView
        val nestedTagElement = recyclerView?.getTag(tagId) as RecyclerView.OnItemTouchListener?
        if (nestedTagElement != null) {
            recyclerView?.removeOnItemTouchListener(nestedTagElement)
            recyclerView?.setTag(tagId, null)
        }
        this.recyclerView = null

        // Unregistering needs the same callback instance, so the fields are cleared only
        // afterwards. Both were set together in onCreate.
        backInvokedDispatcher?.run {
            unregisterOnBackInvokedCallback(backCallback!!)
        }

        backInvokedDispatcher = null
        backCallback = null
    }

    /**
     * Action 0 is KeyEvent.ACTION_DOWN, so Ctrl+A acts once per press. It is consumed only in
     * delete mode; every other key goes to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        AppLog.info(TAG, "dispatchKeyEvent() keyCode = $keyCode")
        if (event.action == KeyEvent.ACTION_DOWN &&
            event.isCtrlPressed) {
            when (keyCode) {
                KeyEvent.KEYCODE_A -> {
                    if (mUserAdapter.isDeleteActionMode) {
                        selectAllItems(true)
                        deleteActionMode?.setAllSelected(true)
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Selecting adds every index from 0 to size - 1. For example, with four items it adds 0, 1, 2
     * and 3. Deselecting clears the selection. With no items both loops do nothing.
     */
    fun selectAllItems(isSelectAll: Boolean) {
        // 현재 adapter 의 모든 데이터를 모두 체크 또는 언체크시킨다.

        val helper = mDeletableItemViewModel
        if (isSelectAll) {
            val checkedItems = helper.mDeleteSelectedPos
            for (num in 0..mUserAdapter.itemCount - 1) {
                checkedItems.add(num)
            }
        } else {
            helper.mDeleteSelectedPos.clear()
        }

        // 각 row 를 싱크시키고 체크시킨다.
        for (position in 0..mUserAdapter.itemCount - 1) {

            // RecyclerView 에 Inflated 된 View 와 userAdapter 와 의 동기화
            val holder = recyclerView!!.findViewHolderForAdapterPosition(position) as ItemViewHolder?

            // 만약 View 와 holder 있어서 holder 의 check 를 갱신
            if (holder != null) {
                holder.setChecked(isSelectAll)
            } else {
                // 목표 대상이 되는 View 가 RecyclerView 에 inflation 되지 않았어도
                // Adapter 에 직접 통보해서 화면에 출력될 때 반영
                mUserAdapter.notifyItemChanged(position)
            }
        }
        // Requires deleteActionMode, so it must not run before onCreate.
        deleteActionMode!!.updateActionMode()
    }

    /**
     * Passing false always hides the layout. Passing true shows it only when at least one position
     * is selected.
     */
    fun setBottomLayoutVisible(visible: Boolean) {
        // 선택된 것이 없으면 하단 layout 은 GONE 임.
        // 하나라도 선택된 것이 있으면 VISIBLE
        var visibility = View.GONE

        if (visible) {
            visibility =
                if (0 != mDeletableItemViewModel.mDeleteSelectedPos.size) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        // 기존의 visibility 와 다를 시
        if (floatingBottom == null || floatingBottom!!.visibility != visibility) {
            floatingBottom?.visibility = visibility
        }
    }

    // 현재 선택 된 대상의 개수를 나타내는 타이틀
    fun getSelectionTitle(): String {
        // Zero selected gives the select_backgrounds prompt. Any other count n gives the
        // pd_selected plural filled in with n.
        val itemIndexSet = mDeletableItemViewModel.mDeleteSelectedPos
        val selectedCount = itemIndexSet.size
        return when (selectedCount) {
            0 -> activity!!.resources.getString(R.string.select_backgrounds)
            else -> activity!!.resources.getQuantityString(R.plurals.pd_selected, selectedCount, selectedCount)
        }
    }

    // 화면의 상태값을 바꾸는 함수
    fun updateViewState(isLoadingData: Boolean) {
        // 데이터를 Load하겠다고 요청했을 때 ProgressBar를 화면에 띄워줌
        if (isLoadingData) {
            progressBar?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            // Progress bar 를 중지시킨 뒤
            progressBar?.visibility =
                View.GONE
            // After onDestroy nulls recyclerView, only the progress bar and the menu are updated.
            if (recyclerView != null) {
                // RecyclerView에 데이터가 있을 때
                // RecyclerView를 보여주고, 빈 화면 안내를 숨김
                if (recyclerView!!.adapter != null && (recyclerView?.adapter as DeletableItemListAdapter).itemCount > 0) {
                    recyclerView?.visibility = View.VISIBLE

                    mDeletableItemDetailActivityBinding.noItems.visibility = View.GONE

                    invalidateOptionsMenu()

                    return
                }
                recyclerView?.visibility = View.GONE

                mDeletableItemDetailActivityBinding.noItems.visibility = View.VISIBLE
            }
        }
        invalidateOptionsMenu()
    }

    /**
     * Does nothing when no item is selected. Otherwise the message is the delete_alarm_backgrounds
     * plural for the count, for example three selected items gives the plural for 3.
     */
    fun showDeleteConfirmDialog() {
        val builder = AlertDialog.Builder(activity)

        val count = mDeletableItemViewModel.mDeleteSelectedPos.size
        if (0 == count) {
            return
        }

        builder.setMessage(resources.getQuantityString(R.plurals.delete_alarm_backgrounds, count, count))
        // Cancel, back-cancel and dismiss all reset isDialogShowing, so a later save does not
        // re-open the dialog.
        builder.setNegativeButton(R.string.cancel) { _, _ ->
            isDialogShowing = false
        }

        // Delete 수행
        builder.setPositiveButton(R.string.okay) { _, _ ->
            mUserAdapter.deleteSelectedItems()
            // The action mode is finished only after the adapter has deleted the selected items.
            deleteActionMode?.actionMode?.finish()
        }
        builder.setOnCancelListener {
            isDialogShowing = false
        }
        builder.setOnDismissListener {
            isDialogShowing = false
        }
        isDialogShowing = true
        builder.show()
    }

    /**
     * In delete mode a tap only toggles the item. Otherwise it sends event 2203, returns the item
     * with nextAlertTime and alarmTitle as a RESULT_OK intent, and closes.
     */
    override fun doLongClick(holder: ItemViewHolder, position: Int, item: AlarmBgItemEntity?) {}

    override fun doClick(holder: ItemViewHolder, position: Int, item: AlarmBgItemEntity?) {
        item ?: return
        // 1. 삭제작업 중이면 toggle 처리
        if (mUserAdapter.isDeleteActionMode) {
            toggleItem(position, holder)
            return
        }
        // 2. 삭제 작업 중이 아닐때는 선택된 배경을 결과로 돌려줌
        val screenId = CommonUtil.getScreenId(activity, "203")
        AppLog.info("Clock_SA", "screenID = $screenId / event = 2203")
        if (screenId != null) {
            AnalyticsLogger.insertLog(screenId, "2203")
        }
        val intent = AlarmBgCommonUtils.getPreviewResultIntent(
            item, mDeletableItemViewModel.mAlarmTime, mDeletableItemViewModel.mAlarmName
        )
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * In delete mode the position's membership is flipped, and the holder is checked only when the
     * position was newly added. Outside delete mode the holder is unchecked and an error is
     * logged. For example, with 3 items and {0,2} selected, toggling 1 gives a size of 3, so
     * all-selected becomes true; toggling 1 again sets it back to false.
     */
    fun toggleItem(
        position: Int,
        holder: ItemViewHolder
    ) {
        val helperAdapter = mDeletableItemViewModel
        val isDeleteMode = helperAdapter.mIsDeleteActionMode

        var isChecked = false
        val checkedItemPositions = helperAdapter.mDeleteSelectedPos
        if (isDeleteMode) {
            // checked
            if (!checkedItemPositions.contains(position)) {
                checkedItemPositions.add(position)
                isChecked = true
            } else {
                checkedItemPositions.remove(position)
            }
        } else {
            AppLog.error("DeletableItemListAdapter", "toggleItem while not in delete mode")
        }
        holder.setChecked(isChecked)
        AppLog.debug(
            TAG,
            "toggleItem : " + mDeletableItemViewModel.mDeleteSelectedPos)

        // update Action Mode
        deleteActionMode!!.updateActionMode()

        // 모든 항목이 선택되었는지 Action Mode 에 반영
        if (mDeletableItemViewModel.mDeleteSelectedPos.size == mUserAdapter.itemCount) {
            deleteActionMode!!.setAllSelected(true)
        } else {
            deleteActionMode!!.setAllSelected(false)
        }
    }

    /**
     * Static helpers that take the activity explicitly and read its views and adapter.
     */
    companion object {

        const val DEFAULT_CODE = 0

        /**
         * Does nothing without a bottom navigation view. Otherwise the delete item is made visible
         * and labelled delete_all when every item is selected, or delete otherwise, with a content
         * description that matches the title.
         */
        @JvmStatic
        fun updateDeleteMenuItem(activity: DeletableItemDetailActivity) {
            if (activity.bottomNavigation == null) {
                return
            }
            val bottomNavigationMenu = activity.bottomNavigation!!.menu
            val deleteMenuItem = bottomNavigationMenu.findItem(R.id.delete)
            deleteMenuItem.isVisible = true
            val adapter = activity.mUserAdapter
            val checkedItemPositions = activity.mDeletableItemViewModel.mDeleteSelectedPos
            if (checkedItemPositions.size == adapter.itemCount) {
                deleteMenuItem.setTitle(R.string.delete_all)
                deleteMenuItem.contentDescription = activity.activity!!.resources.getString(R.string.delete_all)
            } else {
                deleteMenuItem.setTitle(R.string.delete)
                deleteMenuItem.contentDescription = activity.activity!!.resources.getString(R.string.delete)
            }
        }

        /* Set the visibility of the children in the toolbar layout. */
        @JvmStatic
        fun setToolbarChildrenVisibility(activity: DeletableItemDetailActivity,
                                         visibility: Int,
                                         title: Int) {
            activity.toolbar!!.title = if (title != 0) activity.getString(title) else null
            val childCount = activity.toolbar!!.childCount
            for (num in 0..childCount - 1) {
                val toolbarChild = activity.toolbar!!.getChildAt(num)
                toolbarChild?.visibility = visibility
            }
        }
    }
}
