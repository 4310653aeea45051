// Stand-in for the One UI (SESL) curve interpolator that the timer list imports as
// interpolator.CurveInterpolator (not served). Every curve type is a sine in-out path here.
package interpolator

import android.view.animation.PathInterpolator

class CurveInterpolator(type: Int) : android.view.animation.Interpolator {
    private val mPath = PathInterpolator(0.33f, 0f, 0.67f, 1f)

    override fun getInterpolation(input: Float): Float = mPath.getInterpolation(input)
}
