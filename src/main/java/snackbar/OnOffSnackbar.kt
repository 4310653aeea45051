package snackbar

import android.text.format.DateFormat
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import java.util.Calendar

/** Says that a widget tap turned [alarm] on or off (its state as stored now), anchored on [view]. */
class OnOffSnackbar(view: View, alarm: AlarmItem, onDismissed: (Int) -> Unit) : BaseSnackbar(
    Snackbar.make(view, view.context.getString(
        if (alarm.mActivate == 0) R.string.alarm_widget_turned_off else R.string.alarm_widget_turned_on,
        DateFormat.getTimeFormat(view.context).format(Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, alarm.mAlarmTime / 100)
            set(Calendar.MINUTE, alarm.mAlarmTime % 100)
        }.time)), Snackbar.LENGTH_LONG),
    onDismissed
)
