/*
 * Draws five background-shape thumbnails for a widget setting screen, marks one as selected and
 * reports taps. setup clears this view, inflates the shape layout into it and makes this view the
 * click listener of the five frames. It also stores the widget id and style type and draws the
 * first selection. onClick asks the clock widget settings whether the style may change for the stored id
 * and type. If so, it maps the tapped frame to a 0-based index, redraws the thumbnails and passes
 * the index to the registered listener. setup must run before any tap or redraw, because the
 * thumbnails and frames exist only after the inflate.
 */
package com.sec.android.widgetapp.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.sec.android.app.clockpackage.commonwidget.WidgetSettingActivity



import com.sec.android.app.clockpackage.commonwidget.ClockWidgetsPrefManager
import com.sec.android.app.clockpackage.commonwidget.WidgetUtils



import com.sec.android.app.clockpackage.R

class WidgetBackgroundStyles(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener {
    /**
     * Passed to ClockWidgetsPrefManager.canChangeStyle on every tap; it stays 0 until setup stores the
     * caller's id.
     */
    var widgetId = 0
    var frame1: FrameLayout? = null
    var frame2: FrameLayout? = null
    var frame3: FrameLayout? = null
    var frame4: FrameLayout? = null
    var frame5: FrameLayout? = null
    var backgroundStyleClickListener: OnBackgroundStyleClickListener? = null
    /**
     * Also checked by canChangeStyle on every tap; it holds 3 until setup replaces it with
     * currentType.
     */
    var styleType = 3

    // Shape number (1-based) to its drawables for each selected / dark combination
    val backgroundShapes: Map<Int, BackgroundShape> = mapOf(
        Pair(1, BackgroundShape(R.drawable.widget_preview_background_shape_1_selected, R.drawable.widget_preview_background_shape_1,
            R.drawable.widget_preview_background_shape_1_dark_selected, R.drawable.widget_preview_background_shape_1_dark_settings)),
        Pair(2, BackgroundShape(R.drawable.widget_preview_background_shape_2_selected, R.drawable.widget_preview_background_shape_2,
            R.drawable.widget_preview_background_shape_2_dark_selected, R.drawable.widget_preview_background_shape_2_dark_settings)),
        Pair(3, BackgroundShape(R.drawable.widget_preview_background_shape_3_selected, R.drawable.widget_preview_background_shape_3,
            R.drawable.widget_preview_background_shape_3_dark_selected, R.drawable.widget_preview_background_shape_3_dark_settings)),
        Pair(4, BackgroundShape(R.drawable.widget_preview_background_shape_4_selected, R.drawable.widget_preview_background_shape_4,
            R.drawable.widget_preview_background_shape_4_dark_selected, R.drawable.widget_preview_background_shape_4_dark_settings)),
        Pair(5, BackgroundShape(R.drawable.widget_preview_background_shape_5_selected, R.drawable.widget_preview_background_shape_5,
            R.drawable.widget_preview_background_shape_5_dark_selected, R.drawable.widget_preview_background_shape_5_dark_settings))
    )

    /**
     * Only itemListIndex reaches the listener; with no listener set, a tap just redraws the
     * selection.
     */
    fun notifyStyleClicked(v: View?, itemListIndex: Int, theme: Int) {
        backgroundStyleClickListener?.setBackgroundStyle(itemListIndex)
    }

    /**
     * removeAllViews runs first so that repeated calls replace the layout rather than stacking
     * copies of it. selectedShape uses the same 0-based indices that onClick produces.
     */
    fun setup(activity: WidgetSettingActivity, selectedShape: Int, currentType: Int, id: Int) {
        removeAllViews()
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val view: View = inflater.inflate(R.layout.widget_background_all_shapes_layout, this, true)
        setFramesVisibility(GONE)
        this.frame1 = view.findViewById(R.id.widget_background_frame_1)
        this.frame2 = view.findViewById(R.id.widget_background_frame_2)
        this.frame3 = view.findViewById(R.id.widget_background_frame_3)
        this.frame4 = view.findViewById(R.id.widget_background_frame_4)
        this.frame5 = view.findViewById(R.id.widget_background_frame_5)
        setFramesVisibility(VISIBLE)
        this.widgetId = id
        this.styleType = currentType
        // The !! calls throw if the inflated layout lacks any of the five frame ids.
        this.frame1!!.setOnClickListener(this)
        this.frame2!!.setOnClickListener(this)
        this.frame3!!.setOnClickListener(this)
        this.frame4!!.setOnClickListener(this)
        this.frame5!!.setOnClickListener(this)
        // The first selection is drawn last because setSelectedBackgroundShape finds its
        // thumbnails inside the layout inflated above.
        setSelectedBackgroundShape(selectedShape)
    }

    /**
     * Only the values 0 and 8 are handled, each applied to all five frames; any other value leaves
     * them as they are, and frames not yet looked up are skipped by the null-safe calls.
     */
    fun setFramesVisibility(visibility: Int) {
        if (visibility == VISIBLE) {
            this.frame1?.visibility = VISIBLE
            this.frame2?.visibility = VISIBLE
            this.frame3?.visibility = VISIBLE
            this.frame4?.visibility = VISIBLE
            this.frame5?.visibility = VISIBLE
            return
        }
        if (visibility == GONE) {
            this.frame1?.visibility = GONE
            this.frame2?.visibility = GONE
            this.frame3?.visibility = GONE
            this.frame4?.visibility = GONE
            this.frame5?.visibility = GONE
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // When canChangeStyle returns false the tap is dropped: the selection is not redrawn and
        // the listener is not called.
        if (ClockWidgetsPrefManager.canChangeStyle(context, this.widgetId, this.styleType)) {
            // Frames map to 0-based indices, frame 1 to 0 through frame 5 to 4. Each branch
            // redraws the thumbnails before calling the listener.
            if (id != null && id == R.id.widget_background_frame_1) {
                setSelectedBackgroundShape(0)
                notifyStyleClicked(v, 0, R.drawable.widget_preview_background_shape_1)
                return
            }
            if (id != null && id == R.id.widget_background_frame_2) {
                setSelectedBackgroundShape(1)
                notifyStyleClicked(v, 1, R.drawable.widget_preview_background_shape_1)
                return
            }
            if (id != null && id == R.id.widget_background_frame_3) {
                setSelectedBackgroundShape(2)
                notifyStyleClicked(v, 2, R.drawable.widget_preview_background_shape_1)
                return
            }
            if (id != null && id == R.id.widget_background_frame_4) {
                setSelectedBackgroundShape(3)
                notifyStyleClicked(v, 3, R.drawable.widget_preview_background_shape_1)
                return
            }
            // A view whose id matches none of the five frames falls through with no effect.
            if (id != null && id == R.id.widget_background_frame_5) {
                setSelectedBackgroundShape(4)
                notifyStyleClicked(v, 4, R.drawable.widget_preview_background_shape_1)
            }
        }
    }

    fun setOnBackgroundStyleClickListener(listener: OnBackgroundStyleClickListener?) {
        backgroundStyleClickListener = listener
    }

    /**
     * selectedBackground is 0-based; a value outside 0..4 shows all five thumbnails as not
     * selected.
     */
    fun setSelectedBackgroundShape(selectedBackground: Int) {
        // The thumbnails are found in this view's own hierarchy, so this works only after setup
        // has inflated the layout.
        val backgroundList = listOf(findViewById<ImageView>(R.id.widget_background_1), findViewById<ImageView>(R.id.widget_background_2), findViewById<ImageView>(R.id.widget_background_3), findViewById<ImageView>(R.id.widget_background_4), findViewById<ImageView>(R.id.widget_background_5))
        val isNightMode = WidgetUtils.isDarkMode(context)
        for (shapeNumber in backgroundList.withIndex()) {
            // backgroundShapes and the content text are 1-based while selection is 0-based. For
            // example, index 2 gives itemNumber 3, so it uses the shape-3 drawables and the text
            // is formatted with 3.
            val itemNumber = shapeNumber.index + 1
            val isItemSelected = selectedBackground == shapeNumber.index
            // The accessibility text joins the selected or not-selected string to the numbered
            // shape string, so screen readers hear the state before the number.
            val selectedTxt = if (isItemSelected) resources.getString(R.string.selected) else resources.getString(R.string.not_selected)
            val contentDesc = selectedTxt + " " + resources.getString(R.string.widget_setting_shape_number_text, Integer.valueOf(itemNumber))
            shapeNumber.value.contentDescription = contentDesc
            val shape = backgroundShapes[itemNumber]
            // Picks one of the four drawables of the shape by selected state and dark mode; a
            // shape number with no map entry gives 0.
            val resId = if (shape == null) 0 else when {
                isItemSelected && isNightMode -> shape.darkSelected
                isItemSelected && !isNightMode -> shape.lightSelected
                !isItemSelected && isNightMode -> shape.darkNormal
                !isItemSelected && !isNightMode -> shape.lightNormal
                else -> 0
            }
            // A resId of 0 leaves the thumbnail's current image in place instead of clearing it.
            if (resId != 0) {
                shapeNumber.value.setImageResource(resId)
            }
        }
    }
}
