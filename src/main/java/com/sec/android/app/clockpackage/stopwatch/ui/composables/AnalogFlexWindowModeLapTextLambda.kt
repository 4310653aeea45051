/*
 * Shows the current lap count as centred 15sp text with 10dp horizontal and 5dp vertical padding,
 * choosing the font family from the system font style.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import android.content.res.Resources
import android.graphics.Typeface
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sec.android.app.clockpackage.stopwatch.R

class AnalogFlexWindowModeLapTextLambda(
    private val resources: Resources,
    private val stopwatchLapCount: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Runs the body unless bits 0-1 of changed are 2, meaning no input changed; otherwise the
        // composer skips the group.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The lap count fills the string resource's format argument; String.format uses the
            // default locale, so a count of 3 is written in that locale's digits.
            val lapText = String.format(resources.getString(R.string.stopwatch_lap_talk), stopwatchLapCount)
            val fontSize = 15.sp
            // Use the fixed-width number font only while the default font style is active
            val fontFamily = if (Typeface.semIsDefaultFontStyle()) {
                s1.c_2.d("sec-num-fixed")
                s0.a0_2.b(s0.x_2.a("sec-num-fixed"))
            } else {
                y2.j_2.m
            }
            Text(
                text = lapText,
                modifier = androidx.compose.foundation.a_2.b(Modifier.padding(horizontal = 10.dp, vertical = 5.dp)),
                fontSize = fontSize,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
