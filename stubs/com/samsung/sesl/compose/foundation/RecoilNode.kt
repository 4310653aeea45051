/*
 * Stand-in for the SESL Compose recoil effect (RecoilNode, RecoilDefaults, RecoilDrawStrategy and
 * the interaction and feedback nodes under it), which is not served: while the element is pressed
 * its content shrinks to the recoil scale and a highlight of the feedback colour fills its shape.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object RecoilDefaults {
    val feedbackAlpha = RippleAlpha(0.16f, 0.12f, 0.08f, 0.12f)
}

/** Whether the highlight is drawn under the content or over it. */
enum class RecoilDrawStrategy { Background, Foreground }

/** Follows the presses of an interaction source and reports when the element is pressed or let go. */
class InteractionNode(private val onPressedChange: (Boolean) -> Unit) {
    private var scope: CoroutineScope? = null
    private var source: InteractionSource? = null
    private var job: Job? = null

    fun attach(scope: CoroutineScope, source: InteractionSource) {
        this.scope = scope
        updateInteractionSource(source)
    }

    fun updateInteractionSource(source: InteractionSource) {
        this.source = source
        job?.cancel()
        val presses = HashSet<PressInteraction.Press>()
        job = scope?.launch {
            source.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> presses.add(interaction)
                    is PressInteraction.Release -> presses.remove(interaction.press)
                    is PressInteraction.Cancel -> presses.remove(interaction.press)
                }
                onPressedChange(presses.isNotEmpty())
            }
        }
    }

    fun detach() {
        job?.cancel()
        job = null
        scope = null
    }
}

/** Fills the feedback shape, inside the feedback margin, while pressed. */
class FeedbackNode(
    var interactionSource: InteractionSource,
    private val owner: RecoilNode
) : Modifier.Node(), DrawModifierNode {
    private var pressed = false
    val interactionNode = InteractionNode { pressed = it; invalidateDraw() }

    override fun onAttach() = interactionNode.attach(coroutineScope, interactionSource)
    override fun onDetach() = interactionNode.detach()

    override fun ContentDrawScope.draw() {
        if (owner.drawStrategy == RecoilDrawStrategy.Foreground) drawContent()
        val shape = owner.feedbackShape
        if (pressed && owner.enabled && shape != null) {
            val margin = owner.feedbackMargin
            val left = margin.calculateLeftPadding(layoutDirection).toPx()
            val top = margin.calculateTopPadding().toPx()
            val inner = Size(
                size.width - left - margin.calculateRightPadding(layoutDirection).toPx(),
                size.height - top - margin.calculateBottomPadding().toPx()
            )
            translate(left, top) {
                drawOutline(
                    shape.createOutline(inner, layoutDirection, this),
                    Color(owner.feedbackColorProvider().toULong()),
                    alpha = owner.feedbackAlphaProvider().pressedAlpha
                )
            }
        }
        if (owner.drawStrategy == RecoilDrawStrategy.Background) drawContent()
    }
}

class RecoilNode(
    var interactionSource: InteractionSource,
    var enabled: Boolean,
    var scale: Float,
    var feedbackShape: Shape?,
    var feedbackColorProvider: () -> Long,
    var feedbackMargin: PaddingValues,
    var feedbackAlphaProvider: () -> RippleAlpha,
    var drawStrategy: RecoilDrawStrategy,
) : DelegatingNode(), DrawModifierNode {
    private val progress = Animatable(1f)
    val interactionNode = InteractionNode { pressed ->
        coroutineScope.launch { progress.animateTo(if (pressed && enabled) scale else 1f) }
    }
    var feedbackNode: FeedbackNode? = null

    override fun onAttach() {
        interactionNode.attach(coroutineScope, interactionSource)
        feedbackNode = delegate(FeedbackNode(interactionSource, this))
    }

    override fun onDetach() {
        interactionNode.detach()
        feedbackNode?.let { undelegate(it) }
        feedbackNode = null
    }

    override fun ContentDrawScope.draw() {
        scale(progress.value, Offset(size.width / 2, size.height / 2)) {
            this@draw.drawContent()
        }
    }
}
