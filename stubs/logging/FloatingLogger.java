// Stand-in for the One UI library's floating-layout log (not served): writes to android.util.Log.
package logging;

import android.util.Log;
import android.view.View;

public class FloatingLogger {
    public static void log(View view, String message) {
        Log.d("FloatingLogger", view.getClass().getSimpleName() + ": " + message);
    }
}
