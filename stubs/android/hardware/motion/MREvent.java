// Stand-in for the Samsung motion recognition framework (android.hardware.motion), not on plain Android.
package android.hardware.motion;

/** One recognised motion, by its type number. */
public class MREvent {
    private final int motion;

    public MREvent(int motion) {
        this.motion = motion;
    }

    public int getMotion() {
        return motion;
    }
}
