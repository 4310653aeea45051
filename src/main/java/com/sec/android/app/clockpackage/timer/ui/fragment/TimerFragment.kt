package com.sec.android.app.clockpackage.timer.ui.fragment

class TimerFragment : Hilt_TimerFragment()
