/*
 * Composable building blocks for list screens: a padded subheader row, an inset divider and a
 * hosted progress bar. The subheader's text size comes from a dimension resource passed through
 * ClockUtils.getMaxTextSize, and an optional dotted rule can be drawn on a Canvas after the text.
 * The functions share no state and can be called in any order inside a composition.
 */
package com.sec.android.app.clockpackage.common.ui

import android.content.Context

import androidx.appcompat.widget.SeslProgressBar
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.sec.android.app.clockpackage.common.R
import com.sec.android.app.clockpackage.common.util.ClockUtils


import typefaces.typefaceOf

/**
 * Draws value in the light font and, when needsDivider is true, fills the rest of the row with
 * gray dots. The context supplies both the color and dimension resources and the argument to
 * getMaxTextSize.
 */
@Composable
fun SubHeaderTextView(
    context: Context,
    value: String,
    needsDivider: Boolean = false,
) {
    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 13.dp, end = 20.dp, bottom = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // checkFontName gets the same name that typefaceOf receives for the font family below, so
        // both calls see one font name.
        checkFontName("sec-roboto-light")
        Text(
            text = value,
            color = colorResource(id = R.color.vibration_subtitle_textview_color),
            fontFamily = FontFamily(typefaceOf("sec-roboto-light")),
            fontSize = ClockUtils.getMaxTextSize(
                context,
                context.resources.getDimension(R.dimen.clock_music_header_text_size)
            ).sp,
            fontWeight = FontWeight.Light,
        )
        // Inside the Row, fillMaxWidth takes only the width left after the text, and the 16dp
        // start padding separates the dots from it.
        if (needsDivider) {
            // Dotted line filling the rest of the row
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(start = 16.dp),
                onDraw = {
                    val width = size.width
                    val dotSpacing = 3.dp.toPx()
                    val dotRadius = 1.5.dp.toPx()
                    var currentX = 0f
                    while (currentX < width) {
                        // Each dot is centered dotRadius past currentX, so its left edge starts at
                        // currentX, and its center sits on the canvas's bottom edge.
                        drawCircle(
                            color = Color.Gray,
                            radius = dotRadius,
                            center = Offset(currentX + dotRadius, size.height)
                        )
                        // The step is 1.5 * 2 + 3 = 6dp per dot, so a 60dp-wide canvas gets dots
                        // at 0, 6, ..., 54dp, ten in all.
                        currentX += dotRadius * 2 + dotSpacing
                    }
                }
            )
        }
    }
}

@Composable
fun ListItemDivider() {
    // The line starts 70dp in from the left edge and stops 20dp before the right edge.
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 70.dp,
                end = 20.dp
            ),
        color = colorResource(id = R.color.common_list_divider_color)
    )
}

@Composable
fun GetProgressBar() {
    // The factory builds the view once with no attribute set, and no update block is given, so
    // recomposition leaves the view as it is.
    AndroidView(
        { context -> SeslProgressBar(context, null) }
    )
}
