/*
 * Shows the saved presets in a RecyclerView, building each row in code as a vertical stack of
 * check box, name and time. Clicks and long presses go to the TimerPresetAdapterListener with the
 * row's current position; the adapter itself only binds. Checked rows are kept by position in
 * checkedItems. A bind reads them together with selectedPresetId and the listener's action-mode
 * flag, so after changing any of these the caller must notify the adapter before the rows redraw.
 */
package com.sec.android.app.clockpackage.timer.customviews

import android.app.Activity
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.timer.callback.TimerPresetAdapterListener
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem

/**
 * The saved preset timers as a row of buttons (name over time). A tap picks a preset, a long press
 * starts the selection mode, where each row shows a check box.
 */
class TimerPresetAdapter(
    var presets: ArrayList<TimerPresetItem>,
    private val activity: Activity?,
    private val callback: TimerPresetAdapterListener,
    private val recyclerView: RecyclerView?,
    private val isSelectMode: Boolean,
) : RecyclerView.Adapter<TimerPresetAdapter.PresetViewHolder>() {

    class PresetViewHolder(itemView: View, val mCheckBox: CheckBox, val mName: TextView, val mTime: TextView) :
        RecyclerView.ViewHolder(itemView)

    /**
     * A bind draws as selected the row whose preset id equals this value; setting it redraws
     * nothing by itself.
     */
    var selectedPresetId = -1L

    /**
     * The getter gets another JVM name because the explicit getCheckedItems() below would
     * otherwise have the same signature.
     */
    @get:JvmName("checkedItemsArray")
    val checkedItems = SparseBooleanArray()

    /** Drag to reorder is not offered for presets. */
    val itemTouchHelper: ItemTouchHelper? = null

    init {
        // With stable ids from getItemId, RecyclerView can match rows to their views across
        // notifyDataSetChanged.
        setHasStableIds(true)
    }

    fun getCheckedItems(): SparseBooleanArray = checkedItems

    val checkedItemCount: Int get() = checkedItems.size()

    fun getItem(position: Int): TimerPresetItem? = presets.getOrNull(position)

    fun getPreset(position: Int): TimerPresetItem? = getItem(position)

    /**
     * A position outside the list gives NO_ID instead of throwing.
     */
    override fun getItemId(position: Int): Long = presets.getOrNull(position)?.id ?: RecyclerView.NO_ID

    override fun getItemCount(): Int = presets.size

    fun checkItem(position: Int) {
        checkedItems.put(position, true)
        notifyItemChanged(position)
    }

    fun toggleCheck(position: Int) {
        // Unchecking deletes the key instead of storing false, so checkedItemCount, which is the
        // array's size, counts only checked rows: check 0 and 2, then toggle 0, and the count is
        // 1.
        if (checkedItems.get(position)) checkedItems.delete(position) else checkedItems.put(position, true)
        notifyItemChanged(position)
    }

    fun clearChecks() {
        checkedItems.clear()
        // Any row may have been checked, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val checkBox = CheckBox(context)
        // The box itself takes no taps, so a tap anywhere on the row reaches the row's click
        // listener.
        checkBox.isClickable = false
        val name = TextView(context)
        val time = TextView(context)
        row.addView(checkBox)
        row.addView(name)
        row.addView(time)
        val holder = PresetViewHolder(row, checkBox, name, time)
        // The position is read when the tap happens, not when the row is built, so rows that have
        // moved report their current place.
        row.setOnClickListener { callback.onItemClick(it, holder.bindingAdapterPosition) }
        row.setOnLongClickListener {
            callback.onItemLongClick(it, holder.bindingAdapterPosition, true)
            // Returning true consumes the long press, so no click follows it.
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        val preset = presets[position]
        holder.mName.text = preset.name
        holder.mTime.text = preset.time
        // Check boxes appear only while the listener reports action mode.
        holder.mCheckBox.visibility = if (callback.isActionMode()) View.VISIBLE else View.GONE
        holder.mCheckBox.isChecked = checkedItems.get(position)
        holder.itemView.isSelected = preset.id == selectedPresetId
        callback.onSetAccessibilityActions(position)
    }
}
