/*
 * Draws a stopwatch dial: an index image of circleSize, with a circular background of circleBgSize
 * centered on it, inside an AnimatedVisibility that fades in and fades and shrinks toward the
 * center on exit. The background Box paints a radial-gradient ring in its drawBehind pass through
 * drawBorderGradient. That function reads the gradient colors from the passed Context's resources
 * and theme every time it draws.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import android.content.Context
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint as ComposePaint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sec.android.app.clockpackage.stopwatch.R

@Composable
fun StopwatchCircle(
    modifier: Modifier = Modifier,
    context: Context,
    circleSize: Dp,
    circleBgSize: Dp
) {
    val circleBackgroundColor = colorResource(R.color.stopwatch_circle_bg)
    AnimatedVisibility(
        visible = true,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut() + shrinkOut(shrinkTowards = Alignment.Center)
    ) {
        ConstraintLayout {
            val (indexRef, circleBgRef) = createRefs()
            Image(
                painter = painterResource(R.drawable.stopwatch_circle_view),
                contentDescription = null,
                modifier = Modifier
                    .background(colorResource(R.color.stopwatch_analog_indicator_bg_color))
                    .size(circleSize)
                    .constrainAs(indexRef) {
                        // The image is centered in the parent, and the Box links all four edges to
                        // the image, so both share one center whichever is larger.
                        centerTo(parent)
                    },
                contentScale = ContentScale.Crop
            )
            // Circle background, centered on the index image
            Box(
                modifier = Modifier
                    .border(1.dp, colorResource(R.color.stopwatch_circle_border_bg), CircleShape)
                    .size(circleBgSize)
                    .background(circleBackgroundColor, CircleShape)
                    .drawBehind {
                        // drawBehind runs before the Box's own content is drawn, so the ring sits
                        // underneath it, and it receives a DrawScope sized to circleBgSize in
                        // pixels.
                        drawBorderGradient(
                            context = context,
                            drawScope = this
                        )
                    }
                    .constrainAs(circleBgRef) {
                        top.linkTo(indexRef.top)
                        bottom.linkTo(indexRef.bottom)
                        start.linkTo(indexRef.start)
                        end.linkTo(indexRef.end)
                    }
            )
        }
    }
}

// Draws a radial gradient ring just outside the circle's edge
private fun drawBorderGradient(
    context: Context,
    drawScope: DrawScope
) {
    // 2.dp is converted with the scope's density; at density 3 paddingPx is 6.
    val paddingPx = drawScope.run { 2.dp.toPx() }
    val cx = drawScope.size.width / 2f
    val cy = drawScope.size.height / 2f
    // The radius is taken from the width alone; size(circleBgSize) makes the box square, so height
    // gives the same value.
    val radius = drawScope.size.width / 2f

    val paint = ComposePaint().asFrameworkPaint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.STROKE
        // A stroke is centered on its path, so with radius 100 and padding 6 the ring covers 97 to
        // 115 px from the center.
        strokeWidth = paddingPx * 3
    }

    // With a gradient radius of 106, the stops fall at about 64, 74, 85 and 106 px. The ring
    // therefore shows only the band from the end color toward transparent, and CLAMP keeps it
    // transparent beyond 106.
    paint.shader = RadialGradient(
        cx, cy,
        radius + paddingPx,
        intArrayOf(
            context.resources.getColor(R.color.stopwatch_circle_border_gradient_start, context.theme),
            context.resources.getColor(R.color.stopwatch_circle_border_gradient_middle, context.theme),
            context.resources.getColor(R.color.stopwatch_circle_border_gradient_end, context.theme),
            context.resources.getColor(R.color.stopwatch_circle_border_gradient_transparent, context.theme)
        ),
        floatArrayOf(0.6f, 0.7f, 0.8f, 1f),
        Shader.TileMode.CLAMP
    )

    // The square bounds make this a circle of radius radius + paddingPx, which reaches past the
    // Box's edge.
    drawScope.drawContext.canvas.nativeCanvas.drawOval(
        cx - radius - paddingPx,
        cy - radius - paddingPx,
        cx + radius + paddingPx,
        cy + radius + paddingPx,
        paint
    )
}
