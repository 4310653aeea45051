/*
 * Stand-in for the SESL Compose button (com.samsung.sesl.compose.component.SeslButton and
 * SeslButtonDefaults), which is not served: a Material 3 button with the same parameters that
 * recoils when pressed (SeslRecoilModifierElement).
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.foundation.RecoilDrawStrategy
import com.samsung.sesl.compose.foundation.SeslRecoilModifierElement

@Composable
fun SeslButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = SeslButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val recoil = SeslRecoilModifierElement(
        source, enabled, RECOIL_SCALE, colors.contentColor.value.toLong(), shape, PaddingValues(0.dp),
        RecoilDrawStrategy.Foreground
    )
    Button(
        onClick = onClick,
        modifier = modifier.then(recoil),
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        interactionSource = source,
        content = content
    )
}

private const val RECOIL_SCALE = 0.95f

object SeslButtonDefaults {
    /** Colours for a button filled with [containerColor]; disabled buttons keep it at 60 %. */
    @Composable
    fun buttonColors(containerColor: Color = ButtonDefaults.buttonColors().containerColor): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = containerColor,
            disabledContainerColor = containerColor.copy(alpha = containerColor.alpha * 0.6f)
        )
}
