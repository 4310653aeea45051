/*
 * Exposes AlarmEditActivity's saveDetailChange result to internal callers as a suspending
 * Int-returning extension.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

internal suspend fun AlarmEditActivity.saveDetailChangeRetValue(): Int = saveDetailChange()
