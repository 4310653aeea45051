/*
 * Binder that hands bound clients the running AlarmService instance.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.os.Binder

import com.sec.android.app.clockpackage.alarm.service.AlarmService

class AlarmServiceBinder internal constructor(
    var service: AlarmService
) : Binder()
