package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import com.google.android.material.textfield.TextInputLayout
import com.sec.android.app.clockpackage.common.R

/**
 * Keeps a text field to maxLength characters. When input would pass the limit it is cut, the field
 * shows the limit as its error and the listener hears true; input within the limit clears it.
 */
class TextLengthFilter(
    private val context: Context,
    private val layout: TextInputLayout,
    private val maxLength: Int,
    private val listener: onErrorTextListener?,
) : InputFilter {

    @Suppress("ClassName")
    interface onErrorTextListener {
        fun onErrorText(isErrorText: Boolean)
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val room = maxLength - (dest.length - (dend - dstart))
        val wanted = end - start
        if (wanted > room) {
            layout.error = context.resources.getQuantityString(R.plurals.max_characters_reached, maxLength, maxLength)
            listener?.onErrorText(true)
            return if (room <= 0) "" else source.subSequence(start, start + room)
        }
        layout.error = null
        listener?.onErrorText(false)
        return null
    }
}
