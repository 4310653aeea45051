package snackbar

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.sec.android.app.clockpackage.common.util.ClockLog

/**
 * A Material snackbar that reports how it went away: [onDismissed] gets the
 * BaseTransientBottomBar.BaseCallback DISMISS_EVENT_* value (2 timeout, 3 manual).
 */
open class BaseSnackbar(protected val snackbar: Snackbar, onDismissed: (Int) -> Unit) {
    init {
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onDismissed(event)
        })
    }

    fun show() = snackbar.show()

    /** Dismisses the bar; [event] is why (3 = the user's touch). */
    fun dismiss(event: Int) {
        ClockLog.debug("BaseSnackbar", "dismiss event = $event")
        snackbar.dismiss()
    }
}
