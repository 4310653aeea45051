/*
 * Caps the city search field at MAX_LENGTH characters (the limit of the city picker WCCities) and
 * shows the limit toast when typed or pasted text is cut.
 */
package com.sec.android.app.clockpackage.worldclock.search

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast
import com.sec.android.app.clockpackage.worldclock.R

class SearchInputFilter(private val context: Context) : InputFilter.LengthFilter(MAX_LENGTH) {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = super.filter(source, start, end, dest, dstart, dend)
        if (result != null) {
            Toast.makeText(context, context.getString(R.string.wc_input_max_message, MAX_LENGTH), Toast.LENGTH_SHORT).show()
        }
        return result
    }

    companion object {
        const val MAX_LENGTH = 100
    }
}
