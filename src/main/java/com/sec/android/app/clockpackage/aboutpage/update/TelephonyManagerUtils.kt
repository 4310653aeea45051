/*
 * Extracts the network code from the SIM operator string that the telephony service reports.
 */
package com.sec.android.app.clockpackage.aboutpage.update

import android.content.Context
import android.telephony.TelephonyManager

object TelephonyManagerUtils {
    @JvmStatic
    fun getMnc(context: Context): String {
        val simOperator =
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
        // Drops the three-digit country code, so "45005" gives "05"; null or short values give "".
        return if (simOperator != null && simOperator.length > 3) simOperator.substring(3) else ""
    }
}
