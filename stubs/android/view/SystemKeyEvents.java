// Stand-in for Samsung's IWindowManager.requestSystemKeyEvent / isSystemKeyEventRequested
// (framework additions, not served): asking that a system key such as HOME be handed to an app.
// Plain Android hands system keys to no app, so no request is granted.
package android.view;

import android.content.ComponentName;
import android.os.RemoteException;

public final class SystemKeyEvents {
    private SystemKeyEvents() {
    }

    public static boolean requestSystemKeyEvent(IWindowManager wm, int keyCode, ComponentName component, boolean request)
            throws RemoteException {
        return false;
    }

    public static boolean isSystemKeyEventRequested(IWindowManager wm, int keyCode, ComponentName component)
            throws RemoteException {
        return false;
    }
}
