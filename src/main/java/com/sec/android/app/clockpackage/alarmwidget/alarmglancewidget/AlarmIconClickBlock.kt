package com.sec.android.app.clockpackage.alarmwidget.alarmglancewidget

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.glance.action.ActionParameters

/**
 * The widget-state step of a switch tap, run through Glance's updateAppWidgetState: each on/off
 * parameter the tap carries (the state the switch sets, the haptic setting) is kept in the widget's
 * state under its own name.
 */
internal class AlarmIconClickBlock(private val parameters: ActionParameters) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        for ((key, value) in parameters.asMap()) {
            if (value is Boolean) preferences[booleanPreferencesKey(key.name)] = value
        }
    }
}
