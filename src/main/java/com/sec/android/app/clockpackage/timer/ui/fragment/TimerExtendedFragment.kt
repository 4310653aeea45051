package com.sec.android.app.clockpackage.timer.ui.fragment

abstract class TimerExtendedFragment : Hilt_TimerExtendedFragment()
