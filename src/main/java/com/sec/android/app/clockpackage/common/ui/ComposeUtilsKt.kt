/*
 * Compose text and layout helpers. createTextStyle builds a TextStyle from a color resource id and
 * a font name, and getAppBarHeight picks an app bar height from orientation and screen height.
 */
package com.sec.android.app.clockpackage.common.ui

import android.content.res.Configuration

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp


import typefaces.typefaceOf

/**
 * Here color is a resource id, not an ARGB value, and colorResource reads it from the current
 * composition, which is why this function must be called from composable code.
 */
@Composable
fun createTextStyle(
    fontSize: TextUnit,
    color: Int,
    fontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign = TextAlign.Start,
    secFont: String = "sec"
): TextStyle {
    checkFontName(secFont)
    val fontFamily = FontFamily(typefaceOf(secFont))
    return TextStyle(
        color = colorResource(color),
        fontSize = fontSize,
        textAlign = textAlign,
        fontWeight = fontWeight,
        fontFamily = fontFamily
    )
}

fun getAppBarHeight(orientation: Int, screenHeightDp: Dp): Dp {
    return if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        64.dp
    } else {
        // Landscape gets 56dp only when the screen height is at most 579dp: landscape at 400dp
        // gives 56dp, at 600dp gives 64dp, and portrait always gives 64dp.
        if (screenHeightDp <= 579.dp) 56.dp else 64.dp
    }
}
