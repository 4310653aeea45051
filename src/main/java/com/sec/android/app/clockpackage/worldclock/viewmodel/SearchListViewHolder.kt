/*
 * Holds the views of one city search result row, looked up once at creation. The nullable divider,
 * subheader and GMT views may be absent from a layout, while a missing layout or city name view
 * throws.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.worldclock.R

class SearchListViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var autoListCityDivider: View? = itemView.findViewById(R.id.auto_list_city_divider)
    var itemSubHeader: TextView? = itemView.findViewById(R.id.item_subheader)
    var autoListLayout: LinearLayout = itemView.findViewById(R.id.auto_list_layout)
    var autoListCityName: TextView = itemView.findViewById(R.id.auto_list_city_name)
    var autoListCityGmt: TextView? = itemView.findViewById(R.id.auto_list_city_gmt)
}
