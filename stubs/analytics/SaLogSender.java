// Stand-in for the usage-analytics service the app reports screen events to (not served). It keeps
// the events it is given in memory, in order, and writes each to the log; nothing leaves the device.
package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SaLogSender {
    private static final SaLogSender INSTANCE = new SaLogSender();
    private final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<>());

    public static SaLogSender getInstance() {
        return INSTANCE;
    }

    public void sendLog(Map<String, String> log) {
        sent.add(log);
        Log.d("SaLogSender", String.valueOf(log));
    }

    public List<Map<String, String>> getSentLogs() {
        return new ArrayList<>(sent);
    }
}
