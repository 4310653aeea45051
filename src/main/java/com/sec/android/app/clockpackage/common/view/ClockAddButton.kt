/*
 * A compound add button. Its init inflates a shared layout into itself, picks out the button
 * container and the label, and sets the label from the text XML attribute. onMeasure records the
 * width the parent offers, and onLayout then sizes the container and the label as fractions of
 * that width.
 */
package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.android.app.clockpackage.R

class ClockAddButton(mContext: Context, attrs: AttributeSet) : ConstraintLayout(mContext, attrs) {
    private val addButtonLayout: ConstraintLayout?
    private val addTextView: TextView?
    private var availableWidth = 0

    /**
     * Throws if the inflated layout has no add_button view, because the lookup result is asserted
     * non-null.
     */
    val addButton: ConstraintLayout
        get() = addButtonLayout!!

    val textView: TextView
        get() = addTextView!!

    fun setText(str: String?) {
        addTextView?.setText(str)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        addButtonLayout?.maxWidth = availableWidth
        // For example, an available width of 1000 px lets the container range from 610 to 1000 px
        // and caps the label at 750 px.
        addButtonLayout?.minWidth = (availableWidth.toDouble() * 0.61).toInt()
        addTextView?.maxWidth = (availableWidth.toDouble() * 0.75).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        availableWidth = View.MeasureSpec.getSize(widthMeasureSpec)
    }

    init {
        // Inflating with attachToRoot true adds the layout's views as children of this button
        // before they are looked up.
        val view = (mContext.getSystemService("layout_inflater") as LayoutInflater).inflate(R.layout.common_add_button, this, true)
        addButtonLayout = view.findViewById<ConstraintLayout>(R.id.add_button)
        addTextView = view.findViewById<TextView>(R.id.add_text)
        val array = view.context.obtainStyledAttributes(attrs, R.styleable.ClockAddButton)
        val text = array.getString(R.styleable.ClockAddButton_text)
        array.recycle()
        setText(text)
    }
}
