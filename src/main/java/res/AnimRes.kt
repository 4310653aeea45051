package res

import com.sec.android.app.clockpackage.R

/** Anim ids of the shared views. */
object AnimRes {
    @JvmField val dismiss_button_show = R.anim.dismiss_button_show
    @JvmField val dismiss_button_hide = R.anim.dismiss_button_hide
    @JvmField val entered_dismiss_button_hide = R.anim.entered_dismiss_button_hide
    @JvmField val stopwatch_button_alpha_fade_in_animation = R.anim.stopwatch_button_alpha_fade_in_animation
    @JvmField val stopwatch_button_alpha_fade_out_animation = R.anim.stopwatch_button_alpha_fade_out_animation
}
