// Stand-in for the One UI library's floating background (not served): the view behind a floating
// bottom layout, its target elevation (NaN until one is asked for) and its blur helper.
package floating;

import android.content.Context;
import android.view.View;

import blur.ElevationBlurHelper;

public class FloatingBackground {
    public final View backgroundView;
    public final Context context;
    public float targetElevation = Float.NaN;
    public final ElevationBlurHelper blurHelper = new ElevationBlurHelper();

    public FloatingBackground(View backgroundView) {
        this.backgroundView = backgroundView;
        this.context = backgroundView.getContext();
    }
}
