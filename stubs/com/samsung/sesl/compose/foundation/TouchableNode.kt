/*
 * Stand-in for the SESL Compose touch-down node (TouchableNode, TouchDownCallback), which is not
 * served: reports where a press starts on an enabled element.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize

fun interface TouchDownCallback {
    fun onTouchDown(position: Offset)
}

class TouchableNode : Modifier.Node(), PointerInputModifierNode {
    var enabled = true
    lateinit var interactionSource: InteractionSource
    lateinit var onTouchDown: TouchDownCallback

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
        if (enabled && pass == PointerEventPass.Initial && pointerEvent.type == PointerEventType.Press) {
            pointerEvent.changes.firstOrNull()?.let { onTouchDown.onTouchDown(it.position) }
        }
    }

    override fun onCancelPointerInput() {}
}
