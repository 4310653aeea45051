// Stand-in for Samsung's android.util.secutil.Log (secure log): writes to android.util.Log.
package android.util.secutil;

public final class Log {
    public static int d(String tag, String msg) { return android.util.Log.d(tag, msg); }
    public static int i(String tag, String msg) { return android.util.Log.i(tag, msg); }
    public static int w(String tag, String msg) { return android.util.Log.w(tag, msg); }
    public static int e(String tag, String msg) { return android.util.Log.e(tag, msg); }
    public static int secV(String tag, String msg) { return android.util.Log.v(tag, msg); }
    public static int secD(String tag, String msg) { return android.util.Log.d(tag, msg); }
    public static int secI(String tag, String msg) { return android.util.Log.i(tag, msg); }
    public static int secW(String tag, String msg) { return android.util.Log.w(tag, msg); }
    public static int secW(String tag, String msg, Throwable tr) { return android.util.Log.w(tag, msg, tr); }
    public static int secE(String tag, String msg) { return android.util.Log.e(tag, msg); }
    public static int secE(String tag, String msg, Throwable tr) { return android.util.Log.e(tag, msg, tr); }
}
