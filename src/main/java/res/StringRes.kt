package res

import com.sec.android.app.clockpackage.R

/** String ids of the shared views. */
object StringRes {
    @JvmField val checked = R.string.checked
    @JvmField val not_checked = R.string.not_checked
}
