/*
 * Stand-in for the SESL Compose badge (SeslBadgeNode, SeslBadgeLocator), which is not served:
 * draws a rounded badge with a short text over the element, where the locator puts it.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.sp

/** Places a badge of the given size on content of the given size (top-left corner of the badge). */
fun interface SeslBadgeLocator {
    fun locate(contentSize: Size, badgeSize: Size): Offset
}

internal class SeslBadgeNode(
    var text: String,
    var badgeLocator: SeslBadgeLocator,
    var textMeasurer: TextMeasurer,
    var containerColor: Color
) : Modifier.Node(), DrawModifierNode {

    override fun ContentDrawScope.draw() {
        drawContent()
        val layout = textMeasurer.measure(text, TextStyle(color = Color.White, fontSize = 11.sp))
        val padding = 4f * density
        val badgeSize = Size(
            maxOf(layout.size.width + 2 * padding, layout.size.height.toFloat()),
            layout.size.height.toFloat()
        )
        val topLeft = badgeLocator.locate(size, badgeSize)
        drawRoundRect(containerColor, topLeft, badgeSize, CornerRadius(badgeSize.height / 2))
        drawText(layout, topLeft = topLeft + Offset((badgeSize.width - layout.size.width) / 2, 0f))
    }
}
