/*
 * Adapts a string array for a Spinner whose closed view shows a fixed title above the chosen item,
 * and whose drop-down list highlights that item. getView records the position it draws in
 * selectedPosition, and getDropDownView reads that field to pick the text color and font weight of
 * each row.
 */
package com.sec.android.app.clockpackage.commonwidget

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class TwoLineSpinnerAdapter(
    context: Context,
    private val items: Array<String>,
) : ArrayAdapter<String>(
    context, android.R.layout.simple_spinner_item,
    items
) {
    /**
     * Holds -1 until getView first runs, and while it does no drop-down row is highlighted.
     */
    private var selectedPosition = -1

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        var view = convertView
        if (view == null) {
            // Inflates the platform drop-down item only when the list has no recycled row to
            // reuse.
            view = LayoutInflater.from(getContext())
                .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        }

        val tv1 = view!!.findViewById<TextView>(android.R.id.text1)
        tv1.text = items[position]

        // Weight 600 versus 400 on the same "sec" family makes the matching row heavier than the
        // others, as well as giving it a different color.
        if (selectedPosition != -1 && position == selectedPosition) {
            tv1.setTextColor(getContext().getResources().getColor(R.color.primary_dark_color))
            tv1.setTypeface(
                Typeface.create(
                    Typeface.create("sec", Typeface.NORMAL),
                    600,
                    false
                )
            )
        } else {
            tv1.setTextColor(
                getContext().getResources()
                    .getColor(R.color.widget_setting_main_text_color)
            )
            tv1.setTypeface(
                Typeface.create(
                    Typeface.create("sec", Typeface.NORMAL),
                    400,
                    false
                )
            )
        }
        return view
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // Spinner calls getView to draw its closed state for the current selection, so the
        // position stored here is the one getDropDownView highlights.
        selectedPosition = position

        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(getContext())
                .inflate(R.layout.spinner_two_line_item, parent, false)
        }

        val title = view!!.findViewById<TextView>(R.id.spinner_title)
        val subtitle = view.findViewById<TextView>(R.id.spinner_subtitle)

        // The title is the same string resource for every position; only the subtitle changes with
        // the position.
        title.text = getContext().getString(R.string.spinner_sub_title)
        subtitle.text = items[position]

        return view
    }
}
