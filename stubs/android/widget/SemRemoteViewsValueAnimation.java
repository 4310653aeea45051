// Stand-in for Samsung's android.widget.SemRemoteViewsValueAnimation: an animation of one property
// ("alpha" as float, "height" as int) of a view inside RemoteViews, from a start to an end value.
package android.widget;

public class SemRemoteViewsValueAnimation {
    public final int viewId;
    public final String property;
    public final String type;
    public final Object from;
    public final Object to;
    public final long duration;

    public SemRemoteViewsValueAnimation(int viewId, String property, String type, Object from, Object to, long duration) {
        this.viewId = viewId;
        this.property = property;
        this.type = type;
        this.from = from;
        this.to = to;
        this.duration = duration;
    }
}
