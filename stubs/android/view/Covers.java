// Stand-in for Samsung's IWindowManager.isCoverOpen (framework addition for flip covers, not
// served): plain Android has no flip cover, so the screen is never covered.
package android.view;

public final class Covers {
    private Covers() {
    }

    public static boolean isCoverOpen(IWindowManager wm) {
        return true;
    }
}
