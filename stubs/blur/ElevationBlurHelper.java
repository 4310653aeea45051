// Stand-in for the One UI library's blur helper of a floating background (not served); it owns the
// animator that moves the background's elevation.
package blur;

import elevation.ElevationAnimator;

public class ElevationBlurHelper {
    public final Object elevationAnimator = new ElevationAnimator();
}
