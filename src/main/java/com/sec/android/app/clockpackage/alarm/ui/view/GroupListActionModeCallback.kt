/*
 * Runs a multi-select mode for the group list. When the mode is created, the callback hides the
 * toolbar's own children and inflates a custom bar holding a select-all checkbox, a selection
 * title, a compact count text and a cancel button, then hands that bar to the mode and to the
 * floating toolbar layout. The listener is told when the mode turns on and off, when select-all is
 * tapped, and when the title changes through onItemSelectionChanged. The app bar's collapsed or
 * extended state picks whether the full title or the compact count shows, and the
 * floating-background callbacks switch the same views later. onCreateActionMode must run before
 * setSelectAllCheckBox or the click listeners are used, and onDestroyActionMode restores the
 * toolbar and resets the selection.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingAware
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.GroupListActionModeListener
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import androidx.appcompat.view.ActionMode
import com.google.android.material.appbar.isExtended
import com.samsung.android.sem.semSetButtonShapeEnabled
import com.samsung.android.sem.semSetHoverPopupType
import interpolator.CurveInterpolator

class GroupListActionModeCallback(
    val mContext: Context?,
    val mActivity: Activity?,
    private val mToolbar: Toolbar,
    private val mListener: GroupListActionModeListener,
    internal val mFloatingToolbarLayout: FloatingToolbarLayout,
    private val mGroupListAppBar: AppBarLayout
) : ActionMode.Callback {
    private var mSelectAllLayout: ViewGroup? = null
    private var mSelectAllCheckbox: CheckBox? = null
    private var mActionMode: ActionMode? = null
    private var mSelectionTitle: TextView? = null
    private var mSelectionAllTitle: TextView? = null
    private var mSelectionTitleCheckBox: TextView? = null
    private var mSelectionCancel: TextView? = null
    private var mCustomView: View? = null
    /**
     * Holds the toolbar's start inset captured in onCreateActionMode before it is zeroed, so
     * onDestroyActionMode can put it back.
     */
    private var mToolbarContentInsetStart: Int = 0

    /**
     * Tells the floating toolbar layout where to anchor: the select-all layout on the start side
     * and the cancel button at the end, with no options and no insets.
     */
    private val mFloatingAware = object : FloatingAware {
        override fun getFloatingAwareOptions(): Int {
            return 0
        }

        override fun onFloatingViewConfigurationChanged(changed: Boolean, configuration: Configuration?) {
        }

        override fun getReferenceView(positionType: FloatingAware.PositionType): View? {
            return when (positionType) {
                FloatingAware.PositionType.START_FIRST -> {
                    mSelectAllLayout
                }
                FloatingAware.PositionType.END -> {
                    mSelectionCancel
                }
                else -> {
                    null
                }
            }
        }

        override fun getReferenceViewInset(positionType: FloatingAware.PositionType): Rect {
            return when (positionType) {
                FloatingAware.PositionType.START_FIRST -> {
                    Rect()
                }
                FloatingAware.PositionType.END -> {
                    Rect()
                }
                else -> {
                    Rect()
                }
            }
        }

        // The superclass result is ignored, so no list of reference views is ever offered.
        override fun getReferenceViews(positionType: FloatingAware.PositionType): List<View>? {
            super.getReferenceViews(positionType)
            return null
        }

        // While the floating background shows, the title and "all" text are hidden and the compact
        // count is shown instead; hiding the background reverses this.
        override fun onStartShowFloatingBackground() {
            setActionBarTitle(View.GONE)
        }

        override fun onStartHideFloatingBackground() {
            setActionBarTitle(View.VISIBLE)
        }
    }

    fun setActionBarTitle(alpha: Float) {
        mSelectionTitle?.alpha = alpha
    }

    /**
     * Swaps between the full title pair and the compact count: VISIBLE shows the title and "all"
     * text and hides the count, and any other value does the opposite. It then re-anchors the
     * checkbox and re-picks the title text size.
     */
    fun setActionBarTitle(visible: Int) {
        mSelectionTitle?.visibility = visible
        mSelectionAllTitle?.visibility = visible
        updateAllTextConstraints(visible)
        if (visible == View.VISIBLE) {
            mSelectionTitleCheckBox?.visibility = View.GONE
        } else {
            mSelectionTitleCheckBox?.visibility = View.VISIBLE
        }
        updateSelectTitleTextSize()
    }

    private fun setSelectAllEventListener() {
        // A tap asks for the opposite of the checkbox's current state. The checkbox itself is only
        // changed when the listener calls setSelectAllCheckBox.
        mSelectAllLayout!!.setOnClickListener { v ->
            ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("192", mContext!!), "1821")
            mListener.toggleAllItem(!mSelectAllCheckbox!!.isChecked)
        }
        // Cancel ends the mode through finishActionMode, which leads to onDestroyActionMode.
        mSelectionCancel!!.setOnClickListener { v ->
            ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("192", mContext!!), "1822")
            finishActionMode()
        }
    }

    /**
     * Sets the start inset and shows or hides every child currently in the toolbar, so the custom
     * bar can take its place.
     */
    private fun setToolbar(visible: Int, inset: Int) {
        mToolbar.setContentInsetsRelative(inset, 0)
        val s = mToolbar.childCount
        for (i in 0 until s) {
            mToolbar.getChildAt(i)?.visibility = visible
        }
    }

    /**
     * Under a RelativeLayout parent, the layout is forced to wrap its content each time.
     */
    private fun updateAllTextConstraints(visible: Int) {
        val params = mSelectAllLayout?.layoutParams
        if (params is RelativeLayout.LayoutParams) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mSelectAllLayout?.layoutParams = params
        }

        val mLayout = mSelectAllLayout
        if (mLayout is ConstraintLayout) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(mLayout)
            // When the "all" text is shown, the checkbox bottom is tied to the text top so the two
            // stack. Otherwise the checkbox bottom goes to the parent bottom so it sits alone.
            if (visible == View.VISIBLE) {
                constraintSet.connect(
                    R.id.select_all_cb,
                    ConstraintSet.BOTTOM,
                    R.id.select_all_text,
                    ConstraintSet.TOP
                )
            } else {
                constraintSet.connect(
                    R.id.select_all_cb,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
            }
            constraintSet.applyTo(mLayout)
        }
    }

    private fun updateAnimation() {
        // The checkbox grows from half size to full size about its own centre while the whole
        // select-all layout fades in. Both animations last 400 ms on the same curve.
        val scaleAnimation: Animation = ScaleAnimation(
            0.5f, 1.0f,
            0.5f, 1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.interpolator = CurveInterpolator(1)
        scaleAnimation.duration = 400

        val alphaAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.interpolator = CurveInterpolator(1)
        alphaAnimation.duration = 400

        mSelectAllCheckbox?.startAnimation(scaleAnimation)
        mSelectAllLayout?.startAnimation(alphaAnimation)
    }

    private fun updateSelectTitleTextSize() {
        if (mContext == null) {
            return
        }
        val screenWidth = mContext.resources.displayMetrics.widthPixels
        // The smaller popup size is used only when all three hold: the app is in multi-window, the
        // screen is no wider than the minimum popup width, and the language is a long one.
        val textSize: Int = if (StateUtils.isInMultiwindow() && screenWidth <= mContext.resources.getDimensionPixelSize(R.dimen.alarm_min_pop_width) && ClockUtilsBase.isLongLanguage()) {
            mContext.resources.getDimensionPixelSize(R.dimen.alarm_selected_pop_text_size)
        } else {
            mContext.resources.getDimensionPixelSize(R.dimen.clock_list_select_item_text_size)
        }
        mSelectionTitle?.let {
            ClockUtilsBase.setLargeTextSize(
                mContext, it, textSize.toFloat())
        }
    }

    /**
     * With 0 selected the title is the plain "select groups" string. With 3 selected it is the
     * plural form filled with 3, and the count text reads "3". The non-null result depends on
     * mContext being set, because the final assertion throws when the title is null.
     */
    private fun updateSelectionTitle(selectedCount: Int): String {
        var title = mContext?.resources?.getString(R.string.select_groups)

        if (selectedCount > 0) {
            title =
                mContext?.resources?.getQuantityString(R.plurals.pd_selected, selectedCount, selectedCount)
        }
        mSelectionTitle?.text = title

        // Runs only when the floating background is already shown, setting it shown again after
        // the title text changes.
        if (mFloatingToolbarLayout.isFloatingBackgroundShown()) {
            mFloatingToolbarLayout.setFloatingBackgroundShown(true, true)
        }

        mSelectionTitleCheckBox?.text = String.format("%d", selectedCount)
        return title!!
    }

    /**
     * Does nothing if no mode has been created yet.
     */
    fun finishActionMode() {
        val actionMode: ActionMode = mActionMode ?: return
        mActionMode!!.finish()
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        Log.d(TAG, "onActionItemClicked")
        return false
    }

    /**
     * The current toolbar inset must be read before setToolbar zeroes it, or the value restored
     * later would be 0.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        Log.d(TAG, "onCreateActionMode")
        mActionMode = mode
        mListener.setAdapterDeleteActionMode(true)

        mToolbarContentInsetStart = mToolbar.contentInsetStart
        setToolbar(View.GONE, 0)
        mToolbar.setContentInsetStartWithNavigation(0)

        // The custom bar is inflated only once and reused by later modes, but its child views are
        // looked up again on every creation.
        if (mCustomView == null) {
            mCustomView = LayoutInflater.from(mActivity)
                .inflate(R.layout.clock_multi_select_mode_actionbar, null)
        }

        mSelectAllLayout = mCustomView!!.findViewById(R.id.select_all_layout)
        mSelectionTitle = mCustomView!!.findViewById(R.id.selection_title)

        mSelectionCancel = mCustomView?.findViewById(R.id.selection_cancel)
        mSelectionCancel?.setBackgroundResource(R.drawable.alarm_action_mode_cancel_btn_background)
        mSelectionCancel?.semSetButtonShapeEnabled(true)

        mSelectAllCheckbox = mCustomView!!.findViewById(R.id.select_all_cb)
        mSelectAllCheckbox?.semSetHoverPopupType(0)
        mSelectAllCheckbox?.contentDescription = mContext?.getString(R.string.select_all)

        mSelectionAllTitle = mCustomView?.findViewById(R.id.select_all_text)
        mSelectionTitleCheckBox = mCustomView?.findViewById(R.id.select_all_title_text)
        // The compact count starts hidden and the "all" text starts visible. The posted block
        // below corrects this once the app bar has been laid out.
        mSelectionTitleCheckBox?.visibility = View.GONE

        if (mCustomView!!.findViewById<View?>(R.id.select_all_text) != null) {
            mCustomView!!.findViewById<View?>(R.id.select_all_text).visibility = View.VISIBLE
        }

        if (mContext != null) {
            ClockUtilsBase.setLargeTextSize(
                mContext, mSelectionTitle, mContext.resources.getDimensionPixelSize(
                    R.dimen.clock_list_select_item_text_size).toFloat()
            )
            ClockUtilsBase.setLargeTextSize(
                mContext, mSelectionCancel, mContext.resources.getDimensionPixelSize(
                    R.dimen.clock_list_selection_cancel_text_size).toFloat()
            )
            ClockUtilsBase.setLargeTextSize(
                mContext, mSelectionTitleCheckBox, mContext.resources.getDimensionPixelSize(
                    R.dimen.clock_list_selection_cancel_text_size).toFloat()
            )
        }

        mFloatingToolbarLayout.y(R.id.selection_title)
        mFloatingToolbarLayout.setFloatingAware(mFloatingAware)

        setSelectAllEventListener()

        mode?.customView = mCustomView

        updateAnimation()

        // Pick the title views to show from the app bar's current state
        mGroupListAppBar.post {
            val isCollapsed = mGroupListAppBar.totalScrollRange > 0 && mGroupListAppBar.bottom <= mGroupListAppBar.height - mGroupListAppBar.totalScrollRange
            if (isCollapsed) {
                mSelectionTitle?.visibility = View.GONE
                mSelectionAllTitle?.visibility = View.GONE
                updateAllTextConstraints(View.GONE)
                mSelectionTitleCheckBox?.visibility = View.VISIBLE
            } else {
                if (mGroupListAppBar.isExtended()) {
                    mSelectionTitleCheckBox?.visibility = View.GONE
                    mSelectionTitle?.visibility = View.VISIBLE
                    mSelectionAllTitle?.visibility = View.VISIBLE
                } else {
                    mSelectionTitleCheckBox?.visibility = View.GONE
                    mSelectionAllTitle?.visibility = View.VISIBLE
                }
                updateAllTextConstraints(View.VISIBLE)
            }
            mSelectionTitle?.requestLayout()
            mSelectionAllTitle?.requestLayout()
            mSelectionTitleCheckBox?.requestLayout()
        }
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        Log.d(TAG, "onDestroyActionMode")
        // Order matters here: the listener leaves delete mode first, then the custom bar is
        // removed and the toolbar's children and saved inset come back.
        mListener.setAdapterDeleteActionMode(false)
        mToolbar.removeView(mCustomView)
        setToolbar(View.VISIBLE, mToolbarContentInsetStart) // normal mode

        // Resets the title to its zero-selection text and the count to "0", and pushes both to the
        // listener so the next mode starts clean.
        onItemSelectionChanged(0) // reset for next time
        setSelectAllCheckBox(false)
        val group = mFloatingToolbarLayout.findViewById<ViewGroup>(androidx.appcompat.R.id.action_mode_bar)
        if (group != null) {
            val vto = group.viewTreeObserver
            if (vto != null) {
                // Waits for the action mode bar to lose its children before detaching the floating
                // aware. Once that happens, the listener removes itself so it fires only until the
                // bar is empty.
                vto.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (group.childCount == 0) {
                                mFloatingToolbarLayout.l0.remove(R.id.selection_title)
                                mFloatingToolbarLayout.setFloatingAware(null)
                                group.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        }
                    })
            }
        }
        mode?.titleOptionalHint = true
    }

    /**
     * Entry point for selection changes: it refreshes the title and count views, then passes the
     * new title to the listener and asks it to refresh the bottom navigation.
     */
    fun onItemSelectionChanged(checkedItemCount: Int) {
        val title = updateSelectionTitle(checkedItemCount)
        mListener.updateToolbar(title)
        mListener.updateBottomNavigationView()
    }

    /**
     * Returning false tells the mode nothing was changed, since the custom view has no menu items
     * to prepare.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        Log.d(TAG, "onPrepareActionMode")
        return false
    }

    /**
     * Needs onCreateActionMode to have run at least once, because the checkbox is looked up there
     * and asserted non-null here.
     */
    fun setSelectAllCheckBox(isChecked: Boolean) {
        mSelectAllCheckbox!!.isChecked = isChecked
    }

    companion object {
        private const val TAG: String = "GroupListActionModeCallback"
    }
}
