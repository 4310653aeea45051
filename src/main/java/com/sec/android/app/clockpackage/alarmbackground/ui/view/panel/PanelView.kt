package com.sec.android.app.clockpackage.alarmbackground.ui.view.panel

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.callback.PanelStateChangeListener

/**
 * The bottom panel of the preview screens (clock layouts, video trimmer), shown over the preview in
 * its scrim. setPanelView puts a view (and an optional sub and footer view) in it; show() opens it
 * and hide() closes it, and the listener hears each state: COLLAPSED while the panel covers the
 * preview, HIDDEN once it is gone. A tap on the scrim outside the panel hides it.
 */
class PanelView(private val scrim: FrameLayout) {
    var panelState: PanelState = PanelState.HIDDEN
        private set
    private var listener: PanelStateChangeListener? = null
    private var verticalScrollable = false
    private val container = LinearLayout(scrim.context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(scrim.context.getColor(R.color.panel_view_background_color))
        isClickable = true
    }

    init {
        scrim.visibility = View.GONE
        scrim.setOnClickListener { hide() }
    }

    fun setVerticalScrollable(scrollable: Boolean) {
        verticalScrollable = scrollable
    }

    fun setPanelView(view: View, subView: View?, footerView: View?, listener: PanelStateChangeListener?) {
        this.listener = listener
        container.removeAllViews()
        for (child in listOfNotNull(view, subView, footerView)) {
            (child.parent as? ViewGroup)?.removeView(child)
            val wrapped = if (verticalScrollable && child === view) {
                ScrollView(scrim.context).apply { addView(child) }
            } else {
                child
            }
            container.addView(wrapped, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun show() {
        if (container.parent == null) {
            scrim.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        scrim.visibility = View.VISIBLE
        setState(PanelState.COLLAPSED)
    }

    fun hide() {
        if (panelState == PanelState.HIDDEN) return
        scrim.removeView(container)
        scrim.visibility = View.GONE
        setState(PanelState.HIDDEN)
    }

    fun isShown(): Boolean = panelState != PanelState.HIDDEN

    private fun setState(state: PanelState) {
        panelState = state
        listener?.notifyToChange(state)
        listener?.onChanged(state)
    }
}
