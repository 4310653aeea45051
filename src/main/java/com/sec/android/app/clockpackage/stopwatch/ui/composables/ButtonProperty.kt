/*
 * Groups the icon and label resources, colours, click action and resource id for one button, and
 * enabled defaults to null.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

@Stable
data class ButtonProperty(
    @DrawableRes val icon: Int,
    @StringRes val text: Int,
    val textColor: Int,
    val action: () -> Unit,
    val enabled: Boolean? = null,
    val resourceId: String,
    val bgColor: Int
)
