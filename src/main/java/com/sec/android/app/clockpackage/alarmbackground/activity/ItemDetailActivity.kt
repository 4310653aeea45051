/*
 * Shows a grid of gradient alarm-background thumbnails and hands the chosen one back to the caller
 * as an activity result. onCreate reads the current selection, next alert time, title and layout
 * id from the launching intent, sizes the thumbnails for the screen, sets up the grid and then
 * builds the adapter with those values. The adapter reports taps through doClick and
 * featureClicked, and both set RESULT_OK with a preview intent from AlarmBgCommonUtils before
 * finishing. A configuration change recomputes thumbnail size and column count and creates a new
 * adapter.
 */
package com.sec.android.app.clockpackage.alarmbackground.activity

import com.samsung.android.sem.semExitMultiWindowMode
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Size
import android.view.MenuItem
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.databinding.ItemDetailActivityBinding
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity
import com.sec.android.app.clockpackage.alarmbackground.model.GradientBgView
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ClockViewModel
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.FeatureItemListAdapter
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ItemViewHolder
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.OnItemClickInterface
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log

class ItemDetailActivity : ClockActivity(), OnItemClickInterface, FeatureItemListAdapter.FeatureItemClickInterface {
    private val TAG = "ItemDetailActivity"
    private var mContext: Context? = null
    private var mBackCallBack: OnBackInvokedCallback? = null
    private var mBackInvokedDispatcher: OnBackInvokedDispatcher? = null
    private lateinit var mItemDetailActivityBinding: ItemDetailActivityBinding
    private var mRecyclerView: RecyclerView? = null
    private var mFeatureItemListAdapter: FeatureItemListAdapter? = null
    /**
     * Starts empty and is filled in onCreate and again on each configuration change; both the
     * column count and the adapter's cell size come from it, so it must be computed before either.
     */
    private var mThumbnailSize = Size(0, 0)
    private var mSelectedCategory = 0
    private var mSelectedId = 0
    private var mAlarmTime = 0L
    private var mAlarmName: String? = null
    private var mLayoutId = 2

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.secD(TAG, "onCreate()")
        requestedOrientation = Feature.getDisplayOrientation(this)
        mItemDetailActivityBinding = ItemDetailActivityBinding.inflate(layoutInflater)
        setContentView(mItemDetailActivityBinding.root)
        setSupportActionBar(mItemDetailActivityBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must be set before updateListAdapter, which dereferences mContext with !! and would
        // throw if it were still null.
        mContext = this
        mThumbnailSize = AlarmBgCommonUtils.calculateThumbnailSize(this)
        // Each extra falls back to its default when absent, so a launch without extras still opens
        // with category 1, id 1, alert time -1, a null title and layout id 0.
        mSelectedCategory = intent.getIntExtra("is_preload", 1)
        mSelectedId = intent.getIntExtra("_id", 1)
        mAlarmTime = intent.getLongExtra("alarm_next_alert_time", -1)
        mAlarmName = intent.getStringExtra("alarm_title")
        mLayoutId = intent.getIntExtra("layout_id", 0)

        // initViews assigns mRecyclerView before setLayoutManager and updateListAdapter use it;
        // both go through safe calls, so running them first would skip them silently and show an
        // empty screen.
        initViews()
        updateListAdapter()
        setExtendedAppBarListener()
        handleOnBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the screen leaves multi-window mode again if the user
        // re-enters it while it is open.
        if (isInMultiWindowMode) {
            Log.d(TAG, "Exit from Multi window")
            semExitMultiWindowMode()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.secD(TAG, "onConfigurationChanged()")
        requestedOrientation = Feature.getDisplayOrientation(this)
        mThumbnailSize = AlarmBgCommonUtils.calculateThumbnailSize(this)
        // The layout manager is replaced before the adapter so the new adapter is laid out with
        // the column count for the new thumbnail width.
        setLayoutManager()
        updateListAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        mRecyclerView = null
        // mBackCallBack is assigned together with the dispatcher in handleOnBackPressed, so
        // whenever the dispatcher is non-null the !! cannot fail.
        mBackInvokedDispatcher?.let {
            it.unregisterOnBackInvokedCallback(mBackCallBack!!)
        }
        mBackInvokedDispatcher = null
        mBackCallBack = null
    }

    private fun handleOnBackPressed() {
        // Back closes the screen without setting a result, so the caller gets no selection.
        mBackCallBack = OnBackInvokedCallback { finish() }
        mBackInvokedDispatcher = onBackInvokedDispatcher
        mBackInvokedDispatcher?.registerOnBackInvokedCallback(-2, mBackCallBack!!)
    }

    private fun initViews() {
        Log.secD(TAG, "initViews()")
        mRecyclerView = mItemDetailActivityBinding.recyclerView
        setLayoutManager()
    }

    private fun setExtendedAppBarListener() {
        Log.d(TAG, "setExtendedAppBarListener")
        mItemDetailActivityBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            updateTitleAlphaOnScroll(appBarLayout, verticalOffset)
        })
    }

    private fun setLayoutManager() {
        val columnCount = AlarmBgCommonUtils.getColumnCount(mContext, mThumbnailSize.width)
        // Clamped so the grid always has at least one span; a computed count of 0 becomes a single
        // column.
        val layoutManager = GridLayoutManager(this, maxOf(1, columnCount))
        layoutManager.setOrientation(1)
        mRecyclerView?.setLayoutManager(layoutManager)
        ClockUtils.updateListBothSideMargin(this, mRecyclerView)
        ClockUtils.updateListBothSideMargin(this, mItemDetailActivityBinding.toolbar)
    }

    private fun updateListAdapter() {
        val formFactor = AlarmBgCommonUtils.getFormFactorForDetailListItem(mContext!!)
        val list = arrayListOf(
            GradientBgView(mContext, 6, formFactor, false),
            GradientBgView(mContext, 1, formFactor, false),
            GradientBgView(mContext, 2, formFactor, false),
            GradientBgView(mContext, 3, formFactor, false),
            GradientBgView(mContext, 4, formFactor, false),
            GradientBgView(mContext, 5, formFactor, false),
        )
        // The background removed here is the first list entry, so the type-6 view must stay at
        // index 0 for this removal to take out the right item.
        if (Feature.isNeedToRemoveWeatherBg(this)) {
            list.removeAt(0) // removing weather background
        }

        mFeatureItemListAdapter = FeatureItemListAdapter(
            this,
            list,
            mThumbnailSize.width,
            mThumbnailSize.height,
            mSelectedCategory,
            mSelectedId,
            ViewModelProvider(this)[ClockViewModel::class.java],
            mAlarmTime,
            mAlarmName,
            mLayoutId,
            this
        )
        Log.i(TAG, "updateListAdapter Adapter size = ${mFeatureItemListAdapter?.itemCount}")
        mRecyclerView?.setAdapter(mFeatureItemListAdapter)
    }

    override fun doClick(holder: ItemViewHolder, position: Int, item: AlarmBgItemEntity?) {
        // A tap with no item is ignored and the screen stays open.
        item ?: return
        val resultIntent = AlarmBgCommonUtils.getPreviewResultIntent(item, mAlarmTime, mAlarmName)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun doLongClick(holder: ItemViewHolder, position: Int, item: AlarmBgItemEntity?) {}
    override fun featureClicked(position: Int) {
        val screenId = ClockUtils.getScreenId("204", mContext)
        // The tap is logged first; the result intent is built from the tapped position and
        // category 1 rather than from an item entity.
        ClockUtilsBaseExtended.insertSaLog(screenId, "2203", AlarmBgCommonUtils.getAlarmBgTypeForSaLog(1, position, false))
        val resultIntent = AlarmBgCommonUtils.getPreviewResultIntent(position, 1, mAlarmTime, mAlarmName)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        // After logging and finishing, the event still goes to super, and the method returns
        // whatever super returns.
        if (id == android.R.id.home) {
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId(
                    "204",
                    mContext
                ), "2201"
            )
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private fun updateTitleAlphaOnScroll(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // While the bar collapses, y runs from 0 down to minus the scroll range, so negating
            // the ratio gives an alpha from 0 to 1. For example, with a range of 200 and y at
            // -100, percentage is -0.5 and the title is drawn at alpha 0.5.
            val percentage = appBarLayout.y / appBarLayout.totalScrollRange
            val titleTextView = appBarLayout.findViewById<TextView>(R.id.selection_title)
            titleTextView?.setAlpha(-percentage)
        }
    }
}
