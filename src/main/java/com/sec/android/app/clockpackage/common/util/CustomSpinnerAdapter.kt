/*
 * Adapts a list of strings for a spinner and marks one selected row with a semibold font, a dark
 * text colour, a visible tick and a spoken selected state. Drop-down rows come from rowview, and
 * so does the closed view for the custom-view list type; rowview reuses recycled rows through a
 * ViewHolder tag. The plain spinner type instead uses ArrayAdapter's own view and only resizes its
 * text. setSelectedPosition moves the highlight for rows bound after the call.
 */
package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import com.sec.android.app.clockpackage.common.R

/**
 * objects must not be null, since the non-null assertion throws before the adapter is built.
 */
class CustomSpinnerAdapter @JvmOverloads constructor(
    private val mContext: Context,
    resource: Int,
    textViewResourceId: Int,
    objects: List<String>?,
    selectedPosition: Int,
    @field:ListViewType private val listType: Int = LIST_TYPE_SPINNER
) : ArrayAdapter<String>(mContext, resource, textViewResourceId, objects!!) {
    /**
     * -1 matches no row; init replaces it with selectedPosition.
     */
    private var mSelectedPosition = -1

    inner class ViewHolder {
        var txtTitle: TextView? = null
        var tickIcon: ImageView? = null
    }

    init {
        this.mSelectedPosition = selectedPosition
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return rowview(convertView, position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The drop-down row doubles as the closed view, with its padding set to zero.
        if (listType == LIST_TYPE_CUSTOM_VIEW) {
            val view = getDropDownView(position, convertView, parent)
            view.setPadding(0, 0, 0, 0)
            return view
        } else {
            val `superView`: View? = super.getView(position, convertView, parent)
            // The layout given as resource must contain timezone_converter_spinner_text, because
            // the result is used as non-null.
            val textView: TextView = `superView`!!.findViewById<TextView>(R.id.timezone_converter_spinner_text)

            // When StateUtils.isMultiWindowMinSize returns true for 232, the text takes the
            // smallest spinner size in pixels. Otherwise the regular size goes through
            // setTextSizeWithLimitMaxFontScale with 1.0f.
            if (StateUtils.isMultiWindowMinSize(mContext, MIN_SIZE_ON_MULTIWINDOW, false)) {
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_spinner_text_size_smallest)
                        .toFloat()
                )
            } else {
                ClockUtilsBase.Companion.setTextSizeWithLimitMaxFontScale(
                    mContext,
                    textView,
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_spinner_text_size).toFloat(),
                    1.0f
                )
            }
            return `superView`
        }
    }

    /**
     * Inflates a new row, without a parent, from spinner_list_item_weather for custom-view lists
     * or spinner_list_item for others. Otherwise it rebinds convertView, which must carry the
     * ViewHolder tag set here because the else branch casts it.
     */
    private fun rowview(convertView: View?, position: Int): View {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        var holder: ViewHolder
        var view: View
        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the view supplied by ListView is null.
        if (convertView == null) {
            holder = ViewHolder()

            // Inflate a new view and setup the view holder for future use
            val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(
                if (listType == LIST_TYPE_CUSTOM_VIEW) R.layout.spinner_list_item_weather else R.layout.spinner_list_item,
                null,
                false
            )
            holder.txtTitle = view.findViewById<TextView>(R.id.converter_spinner_item)
            holder.tickIcon = view.findViewById<ImageView>(R.id.converter_tick_item)
            view.tag = holder
        } else {
            // View is being recycled, retrieve the view holder and reuse it without inflating
            holder = convertView.getTag() as ViewHolder
            view = convertView
        }

        var typeface: Typeface?
        val item: String? = getItem(position)
        // Both branches set colour, typeface, tick visibility and content description, so a
        // recycled row never keeps the look of its previous position.
        if (position == mSelectedPosition) {
            typeface =
                Typeface.create(
                    mContext.getResources().getFont(R.font.newsec600semibold), 600, false
                )
            holder.txtTitle!!.setTextColor(context.getResources().getColor(R.color.primary_dark_color, null))

            holder.tickIcon!!.visibility = View.VISIBLE
            view.contentDescription = item + " " + context.getResources().getString(R.string.selected)
        } else {
            holder.txtTitle!!.setTextColor(
                context.getResources().getColor(R.color.worldclock_spinner_item_unselected_color, null)
            )
            typeface = Typeface.create(Typeface.create("sec", Typeface.NORMAL), 400, false)
            // INVISIBLE keeps the tick's space in the layout, unlike GONE.
            holder.tickIcon!!.visibility = View.INVISIBLE
            // Accessibility services read the item text followed by the not-selected string.
            view.contentDescription = item + " " + context.getResources().getString(R.string.not_selected)
        }

        holder.txtTitle!!.setText(getItem(position))

        holder.txtTitle!!.setTypeface(typeface)
        // Returning false leaves hover events unconsumed.
        view.setOnHoverListener { _: View?, _: MotionEvent? -> false }
        return view
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old highlight until they are
     * rebound.
     */
    fun setSelectedPosition(position: Int) {
        mSelectedPosition = position
    }

    @IntDef(LIST_TYPE_SPINNER, LIST_TYPE_CUSTOM_VIEW)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ListViewType

    companion object {
        const val LIST_TYPE_SPINNER = 0

        const val LIST_TYPE_CUSTOM_VIEW = 1

        private const val MIN_SIZE_ON_MULTIWINDOW = 232
    }
}
