/*
 * A modifier element that carries a badge's text, locator, text measurer and container color into
 * a SeslBadgeNode. Compose calls create once to build the node, then calls update on later
 * recompositions when this element is not equal to the previous one. equals and hashCode decide
 * whether that update runs.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.graphics.Color

internal class SeslBadgeElement(
    val text: String,
    val badgeLocator: SeslBadgeLocator,
    val textMeasurer: androidx.compose.ui.text.TextMeasurer,
    val containerColor: Color
) : androidx.compose.ui.node.ModifierNodeElement<SeslBadgeNode>() {
    override fun create(): SeslBadgeNode {
        return SeslBadgeNode(
            text = text,
            badgeLocator = badgeLocator,
            textMeasurer = textMeasurer,
            containerColor = containerColor
        )
    }

    /**
     * Copies all four values onto the existing node in place, so the node is reused rather than
     * rebuilt.
     */
    override fun update(node: SeslBadgeNode) {
        node.text = text
        node.badgeLocator = badgeLocator
        node.textMeasurer = textMeasurer
        node.containerColor = containerColor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeslBadgeElement) return false
        if (text != other.text) return false
        // The locator is compared by reference, so two separate but equal locators still count as
        // different and trigger update.
        if (badgeLocator !== other.badgeLocator) return false
        if (textMeasurer != other.textMeasurer) return false
        if (containerColor != other.containerColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + badgeLocator.hashCode()
        result = 31 * result + textMeasurer.hashCode()
        result = 31 * result + containerColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "SeslBadgeElement(text=$text, badgeLocator=$badgeLocator, textMeasurer=$textMeasurer, containerColor=$containerColor)"
    }
}
