package res

import com.sec.android.app.clockpackage.R

/** Interpolator ids of the shared views. */
object InterpolatorRes {
    @JvmField val sine_in_out_60 = R.interpolator.sine_in_out_60
}
