/*
 * Holds an inflated dummy view layout's root as a RecyclerView row; binds nothing.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.databinding.DummyViewBinding

class DummyViewHolder(dummyViewBinding: DummyViewBinding) :
    RecyclerView.ViewHolder(dummyViewBinding.root)
