/*
 * Fills a RecyclerView in a dialog with group entries, one DialogGroupViewHolder per row inflated
 * from move_alarm_dialog_group_list_item. The selected row lives in selectedPosition, and each
 * holder gets a getter and a setter for it. Binding tells a row whether it is the selected one and
 * passes currGroupId along.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.ui.view.DialogGroupViewHolder

class DialogGroupAdapter(
	private val mContext: Context,
	private var dialogGroupItems: List<GroupItemEntity>,
	private val currGroupId: Int,
	private val onItemClick: (GroupItemEntity, Int) -> Unit,
) : RecyclerView.Adapter<DialogGroupViewHolder>() {
	/**
	 * -1 means no row is selected, so every bind receives false.
	 */
	var selectedPosition: Int = -1

	override fun onBindViewHolder(
		holder: DialogGroupViewHolder,
		position: Int,
	) {
		holder.bind(dialogGroupItems[position], position == selectedPosition, currGroupId)
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): DialogGroupViewHolder {
		val view =
			LayoutInflater.from(parent.context)
				.inflate(R.layout.move_alarm_dialog_group_list_item, parent, false)
		// These lambdas read and write the adapter's field when they are called, not a copy made
		// here, so every holder shares one selection.
		return DialogGroupViewHolder(
			mContext,
			view,
			onItemClick,
			{ selectedPosition },
			{ selectedPosition = it },
		)
	}

	override fun getItemCount(): Int = dialogGroupItems.size
}
