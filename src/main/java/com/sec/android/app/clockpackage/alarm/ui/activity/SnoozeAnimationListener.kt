package com.sec.android.app.clockpackage.alarm.ui.activity

import android.view.View

/** The snooze tab's drag: its label and the top area follow it as for the dismiss tab. */
class SnoozeAnimationListener(textView: View?, topLayout: View?) : DismissAnimationListener(textView, topLayout)
