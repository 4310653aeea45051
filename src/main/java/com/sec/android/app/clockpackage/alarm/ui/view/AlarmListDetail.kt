package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.util.AttributeSet

/** The option rows of the phone alarm edit screen. */
class AlarmListDetail(context: Context, attrs: AttributeSet?) : AlarmCommonListDetail(context, attrs)
