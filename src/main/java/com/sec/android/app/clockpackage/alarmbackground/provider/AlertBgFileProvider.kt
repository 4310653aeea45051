/*
 * FileProvider subclass that adds nothing; all URI sharing comes from the androidx base class.
 */
package com.sec.android.app.clockpackage.alarmbackground.provider

import androidx.core.content.FileProvider

class AlertBgFileProvider : FileProvider()
