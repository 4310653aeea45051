// Stand-in for the analytics event builder (not served): collects the screen id, event id and
// detail values of one event into the map that SaLogSender takes.
package analytics;

import java.util.HashMap;
import java.util.Map;

public class SaLogBuilder {
    private final Map<String, String> log = new HashMap<>();

    public SaLogBuilder setScreenView(String screenId) {
        log.put("pn", screenId);
        return this;
    }

    public SaLogBuilder setEventName(String eventId) {
        log.put("en", eventId);
        return this;
    }

    public SaLogBuilder setDimension(Map<String, String> dimensions) {
        log.putAll(dimensions);
        return this;
    }

    public SaLogBuilder set(String key, String value) {
        log.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(log);
    }
}
