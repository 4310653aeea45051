// Stand-in for Samsung's android.view.SemBlurInfo: how a view blurs what lies behind it (mode 0 the
// window behind, 2 the view's own canvas), with a colour curve preset, canvas scale and corner radius.
package android.view;

public class SemBlurInfo {
    public final int mode;
    public final int colorCurvePreset;
    public final int canvasScale;
    public final float backgroundCornerRadius;

    private SemBlurInfo(Builder b) {
        mode = b.mode;
        colorCurvePreset = b.colorCurvePreset;
        canvasScale = b.canvasScale;
        backgroundCornerRadius = b.backgroundCornerRadius;
    }

    public static class Builder {
        private final int mode;
        private int colorCurvePreset;
        private int canvasScale = 1;
        private float backgroundCornerRadius;

        public Builder(int mode) {
            this.mode = mode;
        }

        public Builder setColorCurvePreset(int preset) {
            colorCurvePreset = preset;
            return this;
        }

        public Builder setCanvasScale(int scale) {
            canvasScale = scale;
            return this;
        }

        public Builder setBackgroundCornerRadius(float radius) {
            backgroundCornerRadius = radius;
            return this;
        }

        public SemBlurInfo build() {
            return new SemBlurInfo(this);
        }
    }
}
