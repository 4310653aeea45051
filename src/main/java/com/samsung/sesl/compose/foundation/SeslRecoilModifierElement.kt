/*
 * Builds and refreshes a RecoilNode from an interaction source, an enabled flag, a scale, a
 * feedback color, shape and margin, and a draw strategy. Compose compares successive elements
 * through equals and hashCode to decide whether update must run. The color and alpha reach the
 * node as lambdas rather than plain values. A change of interaction source is also passed on to
 * the node's feedback node when it has one.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.foundation.layout.PaddingValues as FeedbackMargin
import androidx.compose.ui.graphics.Shape as FeedbackShape
import com.samsung.sesl.compose.graphics.ColorUtils

class SeslRecoilModifierElement(
    val interactionSource: androidx.compose.foundation.interaction.InteractionSource,
    val enabled: Boolean,
    val scale: Float,
    val feedbackColor: Long,
    val feedbackShape: FeedbackShape?,
    val feedbackMargin: FeedbackMargin,
    val drawStrategy: RecoilDrawStrategy,
) : ModifierNodeElement<RecoilNode>() {

    /**
     * The color lambda captures this element's value, so a later color reaches an existing node
     * only through update.
     */
    override fun create(): RecoilNode {
        return RecoilNode(
            interactionSource = interactionSource,
            enabled = enabled,
            scale = scale,
            feedbackShape = feedbackShape,
            feedbackColorProvider = { feedbackColor },
            feedbackMargin = feedbackMargin,
            feedbackAlphaProvider = { RecoilDefaults.feedbackAlpha },
            drawStrategy = drawStrategy,
        )
    }

    override fun update(node: RecoilNode) {
        // Scale is copied on every update, while the rewiring block below runs only when the
        // source differs from the node's current one.
        node.scale = scale

        if (node.interactionSource != interactionSource) {
            node.interactionSource = interactionSource
            node.interactionNode.updateInteractionSource(interactionSource)

            // The feedback node is optional; when present, it and its interaction node are moved
            // to the same source, so both follow one set of interactions.
            if (node.feedbackNode != null) {
                val feedbackNode = node.feedbackNode!!
                if (feedbackNode.interactionSource != interactionSource) {
                    feedbackNode.interactionSource = interactionSource
                    feedbackNode.interactionNode.updateInteractionSource(interactionSource)
                }
            }
        }

        node.feedbackShape = feedbackShape
        // New lambdas are assigned on every update, capturing the current color and the current
        // RecoilDefaults.feedbackAlpha.
        node.feedbackColorProvider = { feedbackColor }
        node.feedbackMargin = feedbackMargin
        node.enabled = enabled
        node.feedbackAlphaProvider = { RecoilDefaults.feedbackAlpha }
        node.drawStrategy = drawStrategy
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeslRecoilModifierElement) return false

        return interactionSource == other.interactionSource &&
               enabled == other.enabled &&
               scale.compareTo(other.scale) == 0 &&
               ColorUtils.colorEquals(feedbackColor, other.feedbackColor) &&
               feedbackShape == other.feedbackShape &&
               feedbackMargin == other.feedbackMargin &&
               RecoilDefaults.feedbackAlpha == RecoilDefaults.feedbackAlpha &&
               drawStrategy == other.drawStrategy
    }

    override fun hashCode(): Int {
        // Each field is folded into a running value multiplied by 31, in the same order that
        // equals checks the fields.
        var result = HashCombiner.combineFloat(
            HashCombiner.combineBoolean(interactionSource.hashCode() * 31, 31, enabled), scale, 31)
        result = HashCombiner.combineLong(feedbackColor, result, 31)
        result = (result + (feedbackShape?.hashCode() ?: 0)) * 31
        result = (feedbackMargin.hashCode() + result) * 31
        // The constant feedback alpha contributes four zero-valued floats
        val feedbackAlphaHash = HashCombiner.combineFloat(
            HashCombiner.combineFloat(0.0f.hashCode() * 31, 0.0f, 31), 0.0f, 31)
        result = (0.0f.hashCode() + feedbackAlphaHash + result) * 31
        return drawStrategy.hashCode() + result
    }

    override fun toString(): String {
        // The color goes through ColorUtils rather than being printed as its raw Long.
        val color = ColorUtils.colorToString(feedbackColor)
        return "SeslRecoilModifierElement(interactionSource=" + interactionSource + ", enabled=" + enabled +
                ", scale=" + scale + ", feedbackColor=" + color + ", feedbackShape=" + feedbackShape +
                ", feedbackMargin=" + feedbackMargin + ", feedbackAlpha=" + RecoilDefaults.feedbackAlpha +
                ", drawStrategy=" + drawStrategy + ")"
    }
}
