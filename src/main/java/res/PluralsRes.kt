package res

import com.sec.android.app.clockpackage.R

/** Plurals ids of the alarm screens. */
object PluralsRes {
    @JvmField val reminder_minutes_before_plurals = R.plurals.reminder_minutes_before_plurals
}
