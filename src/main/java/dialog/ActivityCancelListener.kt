package dialog

import android.app.Activity
import android.content.DialogInterface

/** Closes the screen when its dialog is cancelled. */
class ActivityCancelListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.finish()
    }
}
