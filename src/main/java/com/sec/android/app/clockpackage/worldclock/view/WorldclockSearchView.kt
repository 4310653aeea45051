/*
 * Sets up a search field that stays expanded and uses the world clock hint text. Each constructor
 * runs init, which takes the inner auto-complete text view, caps queries at
 * MAX_QUERY_STRING_LENGTH characters and stores the text view's parent as the search plate. While
 * the keyguard is locked, init also disables two action-mode items, swallows long clicks and turns
 * off the clipboard through an IME option. addVoiceSearch needs an Activity context, and
 * removeInternalMargins depends on the search plate that init recorded.
 */
package com.sec.android.app.clockpackage.worldclock.view

import android.app.Activity
import android.app.KeyguardManager
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.w_2
import com.sec.android.app.clockpackage.common.util.Logger
import com.sec.android.app.clockpackage.worldclock.R
import n.a_2

class WorldclockSearchView : SearchView, a_2 {
    private var mAutoCompleteTextView: AutoCompleteTextView? = null
    private var mSearchPlate: ViewGroup? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, false)
    }

    /**
     * Same setup as the attribute constructor, but it can drop focus once setup is done.
     */
    constructor(context: Context, shouldClearFocus: Boolean) : super(context, null) {
        init(context, shouldClearFocus)
    }

    private fun init(context: Context, shouldClearFocus: Boolean) {
        // Later steps dereference this with !!, so seslGetAutoCompleteView must not return null.
        this.mAutoCompleteTextView = seslGetAutoCompleteView()
        setIconifiedByDefault(false)
        setIconified(false)
        setHintText(context)
        setFocusable(false)
        if (shouldClearFocus) {
            clearFocus()
        }
        (context.applicationContext.getSystemService("keyguard") as KeyguardManager?)?.let { keyguardManager ->
            if (keyguardManager.isKeyguardLocked) {
                mAutoCompleteTextView!!.apply {
                    semSetActionModeMenuItemEnabled(4096, false)
                    semSetActionModeMenuItemEnabled(32768, false)
                    // Consume long clicks so that no clipboard menu opens while the device is locked
                    setOnLongClickListener { true }
                    setPrivateImeOption("disableClipboard=true")
                }
            }
        }
        // Added after any clipboard option, so a locked device ends up with
        // "disableClipboard=true;disableImage=true".
        setPrivateImeOption("disableImage=true")
        mAutoCompleteTextView!!.apply {
            filters = arrayOf(InputFilter.LengthFilter(MAX_QUERY_STRING_LENGTH))
            // The cast throws if the text view's parent is not a ViewGroup.
            mSearchPlate = parent as ViewGroup
        }
    }

    private fun setPrivateImeOption(option: String) {
        val orgOption = mAutoCompleteTextView!!.privateImeOptions
        // Appends the option instead of replacing what is there: "a" becomes
        // "a;disableImage=true", and an empty value becomes just the new option.
        val newOption = if (!TextUtils.isEmpty(orgOption)) {
            ("$orgOption;$option")
        } else {
            option
        }
        mAutoCompleteTextView!!.privateImeOptions = newOption
    }

    fun addVoiceSearch(context: Context) {
        // A context that is not an Activity throws ClassCastException here.
        ComponentName(context.packageName, (context as Activity).javaClass.name).let { componentName  ->
            (context.getSystemService(Context.SEARCH_SERVICE) as SearchManager?)?.let { searchManager ->
                try {
                    setSearchableInfo(searchManager.getSearchableInfo(componentName))
                } catch (e: IllegalStateException) {
                    // The failure is only logged, and the searchable info is left unchanged.
                    Logger.i(TAG, e.toString())
                }
            }
        }
    }

    override fun applyBlurInfo(param: w_2?): Boolean {
        super<a_2>.applyBlurInfo(param)
        // Runs the interface's handling but always reports false, whatever that handling did.
        return false
    }

    override fun clearFocus() {
        super.clearFocus()
    }

    fun getAutoCompleteTextView(): AutoCompleteTextView?  = mAutoCompleteTextView

    fun getSearchPlate(): ViewGroup? = mSearchPlate

    fun removeInternalMargins() {
        (mSearchPlate!!.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = 0
            marginEnd = 0
        }
    }

    fun setHintText(context: Context) {
        queryHint = context.resources.getString(R.string.search_bar_hint)
    }

    companion object {
        const val MAX_QUERY_STRING_LENGTH = 1000
        private const val TAG = "WorldclockSearchView"
    }
}
