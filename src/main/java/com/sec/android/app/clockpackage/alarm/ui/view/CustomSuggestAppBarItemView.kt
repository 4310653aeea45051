/*
 * Marks chosen suggestion app bar buttons with a guiding light glow and recolors the text of every
 * button. bind walks the model's button entries and runs setGuidingLightEffect on the view at the
 * same position for each entry flagged to glow. That method builds the GuidingLight, sets its
 * renderer corner radius, turns off its touch handling and swaps in the rounded button background.
 * It then starts the effect through two nested posts. updateResource lets the base class apply
 * resources first, then overrides the button text color.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.view.View
import androidx.core.math.MathUtils
import com.google.android.material.appbar.model.view.SuggestAppBarItemView
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLightEffect.ShowAnimationType
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLight
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.NudgeConfig
import com.sec.android.app.clockpackage.R

class CustomSuggestAppBarItemView(context: Context) : SuggestAppBarItemView(context) {

    /**
     * Masks uiMode down to its night bits. Only an explicit "not night" gives the light config;
     * "yes" and an undefined mode both give dark.
     */
    private fun getNudgeConfigByUiMode(): NudgeConfig {
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> NudgeConfig.of(NudgeConfig.LIGHT)
            Configuration.UI_MODE_NIGHT_YES -> NudgeConfig.of(NudgeConfig.DARK)
            else -> NudgeConfig.of(NudgeConfig.DARK)
        }
    }

    private fun setGuidingLightEffect(view: View) {
        val nudgeConfig = getNudgeConfigByUiMode()
        // Fixed strength written onto the config before GuidingLight receives it.
        nudgeConfig.strength = 35f

        val guidingLight = GuidingLight(
            context = view.context,
            targetView = view,
            nudgeConfig = nudgeConfig
        )

        // for suggestive app bar rounded button case
        val defaultPixel =
            view.context.resources.getDimensionPixelSize(R.dimen.sesl_appbar_button_round)
                .toFloat()
        // half of the target view's shorter side, or the default while the view has no size yet
        val targetView = guidingLight.viewRef.get() as View?
        val smallerSide = if (targetView == null) {
            // No referenced view means a zero upper bound for the clamp below.
            0f
        } else if (targetView.width != 0 && targetView.height != 0) {
            // Example: a 120x48 button gives min(60, 24) = 24 px.
            minOf(targetView.width / 2f, targetView.height / 2f)
        } else {
            defaultPixel
        }
        // set corner radius as minimum(default, view)
        val cornerRadiusPixel: Float = MathUtils.clamp(defaultPixel, 2f, smallerSide)
        // Logs the radius on every glowing button each time bind runs.
        Log.i("GuidingLightEffect", "setCornerRadiusPixel: $cornerRadiusPixel")
        // The radius change runs on the renderer's own queue, and only when a renderer is found.
        guidingLight.rendererHolder.findRenderer()?.let { renderer ->
            renderer.queueEvent { renderer.setCornerRadius(cornerRadiusPixel) }
        }

        // set remove touch
        val touchHelper = guidingLight.touchHelper
        val touchView = touchHelper.targetView
        // The listener is cleared only when touch was enabled. The flag is switched off in every
        // case.
        if (touchHelper.touchEnabled == true) {
            touchView.setOnTouchListener(null)
        }
        touchHelper.touchEnabled = false

        // set button background
        view.background = view.context.resources
            .getDrawable(R.drawable.suggestive_app_bar_rounded_button, null)

        // Two posts: the outer one waits until the current message finishes, and the inner one
        // re-queues on the referenced view. If that reference is gone, nothing is posted and the
        // effect never starts.
        view.post {
            val type: ShowAnimationType = ShowAnimationType.NONE
            (guidingLight.viewRef.get() as View?)?.post { guidingLight.show(type) }
        }
    }

    fun bind(model: CustomSuggestAppBarItemModel) {
        // index counts every button model entry, so the k-th entry maps to buttons[k].
        model.buttonListModel.buttonModels.forEachIndexed { index, buttonModel ->
            if (buttonModel is CustomSuggestAppBarItemModel.CustomButtonModel && buttonModel.glow) {
                setGuidingLightEffect(buttons[index])
            }
        }
    }

    override fun updateResource(context: Context) {
        super.updateResource(context)

        // Runs after super, so this color replaces any text color the base class set.
        val color = context.getColor(R.color.suggestive_app_bar_button_text_color)
        buttons.forEach { it.setTextColor(color) }
    }

    override fun inflate() {
        super.inflate()
    }
}
