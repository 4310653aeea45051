// Stand-in for the One UI library's elevation applier (not served): puts one elevation value on the
// floating background.
package elevation;

import android.content.Context;

import blur.ElevationBlurHelper;

public class ElevationApplier {
    private final ElevationTarget target;

    public ElevationApplier(ElevationBlurHelper blurHelper, Context context, ElevationTarget target, int flags) {
        this.target = target;
    }

    public void invoke(float elevation) {
        target.set(elevation);
    }
}
