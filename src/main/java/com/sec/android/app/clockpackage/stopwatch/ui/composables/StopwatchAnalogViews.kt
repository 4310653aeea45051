/*
 * The analog face of the flex-window stopwatch in two layers: the dial with the running time in
 * it, and the needles above it (the lap needle only once a lap exists).
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.ui.theme.dimens
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

/** The dial, outerCircleSize dp inside the main circle. */
@Composable
fun StopwatchAnalogReferenceView(mainCircleSize: Dp, analogCircleBgSize: Dp, outerCircleSize: Float, windowInfo: WindowInfo) {
    Box(modifier = Modifier.size(mainCircleSize), contentAlignment = Alignment.Center) {
        StopwatchCircle(Modifier.padding(outerCircleSize.dp / 4), LocalContext.current, mainCircleSize, analogCircleBgSize)
    }
}

/** The lap needle turns with the time since the last lap, the needle with the whole time. */
@Composable
fun StopwatchAnalogNeedleView(
    windowInfo: WindowInfo,
    stopwatchNeedleAngle: Float,
    stopwatchLapNeedleAngle: Float,
    stopwatchLapCount: Int,
    stopwatchViewModel: StopwatchViewModel
) {
    val circleSize = MaterialTheme.dimens.stopwatchMainCircleSize
    Box(modifier = Modifier.size(circleSize), contentAlignment = Alignment.Center) {
        if (stopwatchLapCount > 0 || StopwatchData.lapCount > 0) {
            Image(
                painter = painterResource(R.drawable.stopwatch_lap_needle),
                contentDescription = null,
                modifier = Modifier.size(MaterialTheme.dimens.stopwatchAnalogCircleBgSize).rotate(stopwatchLapNeedleAngle),
                contentScale = ContentScale.Fit
            )
        }
        Image(
            painter = painterResource(R.drawable.stopwatch_needle),
            contentDescription = null,
            modifier = Modifier.size(circleSize).rotate(stopwatchNeedleAngle),
            contentScale = ContentScale.Fit
        )
    }
}
