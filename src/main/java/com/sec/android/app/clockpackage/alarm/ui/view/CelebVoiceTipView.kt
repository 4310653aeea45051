/*
 * Inflates the quick tips card layout into this view and fills its title, description and option
 * button from the tipTitle, tipDescription and tipOption XML attributes, all during construction.
 * Each text view's size is then applied through ClockUtilsBase.setLargeTextSize with a dimension
 * picked from resources. The option text view and the close button stay publicly readable, so
 * callers can attach behaviour after construction.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase

class CelebVoiceTipView(private val mContext: Context, attrs: AttributeSet) : ConstraintLayout(mContext, attrs) {

    /**
     * Set once from the inflated layout during construction; the private setter keeps callers from
     * swapping it out.
     */
    var tipOption: TextView? = null
        private set

    var closeButton: ImageButton? = null
        private set

    init {
        init(attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    private fun init(attrs: AttributeSet) {
        (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.quick_tips_view, this, true).let {
            val titleTextView =
                it.findViewById<TextView>(R.id.card_notice_title)
            val descTextView =
                it.findViewById<TextView>(R.id.card_notice_text)
            closeButton = it.findViewById(R.id.card_notice_close)
            tipOption = it.findViewById(R.id.card_option_button)

            // Reads the attributes from the XML that declared this view; getString returns null
            // for any attribute left unset.
            val styledAttributes = it.context.obtainStyledAttributes(attrs, R.styleable.CelebVoiceTipView)
            val title = styledAttributes.getString(R.styleable.CelebVoiceTipView_tipTitle)
            val desc = styledAttributes.getString(R.styleable.CelebVoiceTipView_tipDescription)
            val option = styledAttributes.getString(R.styleable.CelebVoiceTipView_tipOption)
            // Recycled only after all three strings are read, because the TypedArray cannot be
            // used once it is recycled.
            styledAttributes.recycle()

            val context = it.context
            val titleTextSize = it.resources.getDimensionPixelSize(R.dimen.tip_title_text_size_large)
            val descTextSize = it.resources.getDimensionPixelSize(R.dimen.tip_sub_text_size)
            val optionTextSize = it.resources.getDimensionPixelSize(R.dimen.tip_button_text_size_large)

            // Covers both null and "" descriptions: the description view is removed from layout,
            // and the lone title is given the smaller description size instead of the title size.
            if (TextUtils.isEmpty(desc)) {
                titleTextView.text = title
                descTextView.visibility = GONE
                ClockUtilsBase.setLargeTextSize(
                    context,
                    titleTextView,
                    descTextSize
                )
            } else {
                titleTextView.text = title
                descTextView.text = desc
                ClockUtilsBase.setLargeTextSize(
                    context,
                    titleTextView,
                    titleTextSize
                )
                ClockUtilsBase.setLargeTextSize(
                    context,
                    descTextView,
                    descTextSize
                )
            }

            // A missing tipOption attribute leaves the button text null, but the size is still
            // applied.
            tipOption?.text = option
            ClockUtilsBase.setLargeTextSize(
                context,
                tipOption,
                optionTextSize
            )
        }
    }
}
