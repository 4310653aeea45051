/*
 * A SearchView that starts expanded and keeps a reference to its text field and that field's
 * parent plate. It caps input at 1000 characters and adds private IME options. While the keyguard
 * is locked, it also blocks long press, two action-mode items and the clipboard.
 * applySearchableInfo links it to the hosting activity's searchable config. clearViews drops the
 * held references, after which the helper methods work on null.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.KeyguardManager
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.SearchView
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.samsung.android.sem.semSetActionModeMenuItemEnabled
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog

class SpotifySearchView(context: ClockActivity) : SearchView(context, null) {
    /**
     * Declared before the init block, so it is already assigned when init runs.
     */
    var searchAutoComplete: SearchAutoComplete? = findViewById(androidx.appcompat.R.id.search_src_text)
    var searchPlate: ViewGroup? = null

    init {
        setIconifiedByDefault(false)
        this.isIconified = false
        setHintText(context)
        this.isFocusable = false
        val keyguardManager: KeyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        if (this.searchAutoComplete != null) {
            // The lock-screen limits are applied once, at construction. Unlocking later does not
            // lift them.
            if (keyguardManager.isKeyguardLocked) {
                searchAutoComplete!!.semSetActionModeMenuItemEnabled(
                    4096,
                    false
                )
                searchAutoComplete!!.semSetActionModeMenuItemEnabled(
                    32768,
                    false
                )
                this.searchAutoComplete!!.setOnLongClickListener { true }
                setPrivateImeOption("disableClipboard=true")
            }
            // Added after the clipboard option, so when the screen is locked both end up in the
            // field's options.
            setPrivateImeOption("disableImage=true")
            this.searchAutoComplete!!.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(1000))
            // The text field's parent, kept for resetMargins.
            this.searchPlate = this.searchAutoComplete!!.getParent() as ViewGroup
        }
    }

    fun applySearchableInfo(context: ClockActivity) {
        // Points at the hosting activity's own class, so its searchable metadata is used.
        val componentName =
            ComponentName(context.packageName, context.javaClass.name)
        val searchManager: SearchManager =
            context.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        try {
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
        } catch (e: IllegalStateException) {
            // The failure is logged and swallowed, and the view stays without searchable info.
            AlarmDebugLog.log("SpotifySearchView", e.toString())
        }
    }

    private fun setPrivateImeOption(charSequence: String?) {
        // A non-empty existing value gets the new option appended with a ';' separator; an empty
        // or null value is replaced outright.
        val privateImeOptions: String? =
            searchAutoComplete?.privateImeOptions.takeIf { !TextUtils.isEmpty(it) }
                ?.let { "$it;$charSequence" } ?: charSequence
        searchAutoComplete?.privateImeOptions = privateImeOptions
    }

    /**
     * After this, getAutoCompleteTextView returns null and setPrivateImeOption does nothing.
     */
    fun clearViews() {
        // release instance
        searchAutoComplete = null
        searchPlate = null
    }

    fun resetMargins() {
        // Must run while searchPlate is set; if it is null, the cast throws.
        val marginLayoutParams: ViewGroup.MarginLayoutParams =
            searchPlate?.getLayoutParams() as ViewGroup.MarginLayoutParams
        marginLayoutParams.marginStart = 0
        marginLayoutParams.marginEnd = 0
    }


    fun getAutoCompleteTextView(): AutoCompleteTextView? {
        return searchAutoComplete
    }

    fun setHintText(context: Context) {
        setQueryHint(context.getResources().getString(R.string.search))
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

}
