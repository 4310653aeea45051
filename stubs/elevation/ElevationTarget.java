// Stand-in for the One UI library's elevation setter of a floating background (not served).
package elevation;

import floating.FloatingBackground;

public class ElevationTarget {
    private final FloatingBackground background;

    public ElevationTarget(FloatingBackground background, int kind) {
        this.background = background;
    }

    public void set(float elevation) {
        background.backgroundView.setElevation(elevation);
    }
}
