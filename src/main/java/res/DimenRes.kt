package res

import com.sec.android.app.clockpackage.R

/** Dimension ids of the shared views. */
object DimenRes {
    @JvmField val tv_mute_all_sounds_turned_on_text_size = R.dimen.tv_mute_all_sounds_turned_on_text_size
}
