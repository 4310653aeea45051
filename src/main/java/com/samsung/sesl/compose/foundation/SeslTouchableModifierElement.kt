/*
 * Carries an enabled flag, an interaction source and a touch-down callback into a TouchableNode.
 * create sets these three on a new node, and update overwrites the same three on an existing one.
 * equals and hashCode cover exactly these fields.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.ui.node.ModifierNodeElement

class SeslTouchableModifierElement(
    val enabled: Boolean,
    val interactionSource: androidx.compose.foundation.interaction.InteractionSource,
    val onTouchDown: TouchDownCallback,
) : ModifierNodeElement<TouchableNode>() {

    override fun create(): TouchableNode {
        val node = TouchableNode()
        node.enabled = enabled
        node.interactionSource = interactionSource
        node.onTouchDown = onTouchDown
        return node
    }

    /**
     * All three are overwritten unconditionally, with no comparison against the node's current
     * values.
     */
    override fun update(node: TouchableNode) {
        node.enabled = enabled
        node.interactionSource = interactionSource
        node.onTouchDown = onTouchDown
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeslTouchableModifierElement) return false

        if (enabled != other.enabled) return false
        if (interactionSource != other.interactionSource) return false
        // The callback counts toward equality, so a callback that is not equal to the previous one
        // makes the elements unequal and update runs.
        if (onTouchDown != other.onTouchDown) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + interactionSource.hashCode()
        result = 31 * result + onTouchDown.hashCode()
        return result
    }

    override fun toString(): String {
        return "SeslTouchableModifierElement(enabled=" + enabled + ", interactionSource=" + interactionSource +
                ", onTouchDown=" + onTouchDown + ")"
    }
}
