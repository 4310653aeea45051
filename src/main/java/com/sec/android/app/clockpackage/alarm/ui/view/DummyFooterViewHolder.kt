/*
 * Wraps the inflated dummy footer layout's root view as a RecyclerView row holder, with no binding
 * logic.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.databinding.DummyFooterViewBinding

class DummyFooterViewHolder(dummyFooterViewBinding: DummyFooterViewBinding) :
    RecyclerView.ViewHolder(dummyFooterViewBinding.root)
