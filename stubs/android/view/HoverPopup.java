// Stand-in for Samsung's View.setHoverPopupType (framework addition, not served): the pop-up shown
// while a pointer hovers a view. On plain Android that is the tooltip: type 0 none, any other type
// the view's description.
package android.view;

public final class HoverPopup {
    private HoverPopup() {
    }

    public static void setHoverPopupType(View view, int type) {
        view.setTooltipText(type == 0 ? null : view.getContentDescription());
    }
}
