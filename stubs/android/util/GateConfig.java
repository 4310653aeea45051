// Stand-in for Samsung's android.util.GateConfig (framework addition, not served): the switch of
// the GATE test log. Plain Android has no GATE log, so it is off.
package android.util;

public class GateConfig {
    public static boolean isGateEnabled() {
        return false;
    }
}
