/*
 * Hosts a vertical RecyclerView of vibration patterns, inflated from a layout into this
 * LinearLayout. The constructor sets up the list, setAdapter attaches the adapter, and setEnabled
 * passes the enabled state to the list and rebinds every row. setAdapter must be called before
 * setEnabled, because the adapter field is lateinit.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.datepicker.i_2
import com.sec.android.app.clockpackage.R
import adapters.VibrationPatternAdapter

class VibrationPatternListView : LinearLayout {
    /**
     * Set only by setAdapter; setEnabled reads it, so calling setEnabled first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: VibrationPatternAdapter
    val recyclerView: RecyclerView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.vibration_pattern_list_view, this, true)
        recyclerView = findViewById(R.id.vibration_pattern_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = true
        // A null or non-SimpleItemAnimator animator makes the cast throw, and the catch keeps the
        // view usable. Turning off change animations lets the full-range notify in setEnabled
        // rebind rows without cross-fading them.
        try {
            val itemAnimator = recyclerView.itemAnimator
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        } catch (e: Exception) {
            i_2.y(e, "Exception : ", "VibrationPatternListView")
        }
    }

    fun setAdapter(vibrationPatternAdapter: VibrationPatternAdapter) {
        adapter = vibrationPatternAdapter
        recyclerView.adapter = vibrationPatternAdapter
    }

    override fun setEnabled(enabled: Boolean) {
        recyclerView.isEnabled = enabled
        // Rebinds all rows, for example 0 to 4 when there are five items, so each row can redraw
        // with the new enabled state.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        super.setEnabled(enabled)
    }
}
