package res

import com.sec.android.app.clockpackage.R

/** Styleable attributes of the shared views. */
object StyleableRes {
    @JvmField val ClockAddButton: IntArray = R.styleable.ClockAddButton
    @JvmField val ClockAddButton_text = R.styleable.ClockAddButton_text
}
