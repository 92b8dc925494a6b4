package fensaro.xqsmanager.util;

/**
 * Logs under the app's tag; the switch is DebugLog's.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void e(String msg) {
        DebugLog.error(Constants.LogTag, msg);
    }

    public static void d(String msg) {
        DebugLog.debug(Constants.LogTag, msg);
    }
}
