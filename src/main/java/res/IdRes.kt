package res

import com.sec.android.app.clockpackage.R

/** View ids of the shared views. */
object IdRes {
    @JvmField val add_button = R.id.add_button
    @JvmField val add_text = R.id.add_text
}
