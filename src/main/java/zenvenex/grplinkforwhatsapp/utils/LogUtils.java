/*
 * Wraps android.util.Log so that a message is written only when
 * Configuration.IS_PRODUCTION_RELEASE is false and the text is not blank. Each method hands its
 * tag and text to the matching Log level, and t also appends the current minutes, seconds and
 * milliseconds for rough timing.
 */
package zenvenex.grplinkforwhatsapp.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {
    private static final String TAG = "LogUtils";
    /**
     * Shows minutes, seconds and milliseconds only, so the stamps start over every hour.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");

    /**
     * For example, t("Net", "loaded") logs "loaded === time: 07:42.015".
     */
    public static void t(String tag, String text) {
        // Blank text is dropped even in debug builds, so an empty message never reaches Log.
        if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(text)) {
            Log.i(tag, text + " === time: " + sdf.format(new Date(System.currentTimeMillis())));

        }
    }

    public static void i(String tag, String text) {
        if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(text)) {
            Log.i(tag, text);
        }
    }

    public static void d(String tag, String text) {
        if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(text)) {
            Log.d(tag, text);
        }
    }

    public static void e(String tag, String text) {
        if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(text)) {
            Log.e(tag, text);
        }
    }

    /**
     * Blank text skips the log even when a Throwable is given, so its stack trace is not written
     * either.
     */
    public static void e(String tag, String text, Throwable tr) {
        if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(text)) {
            Log.e(tag, text, tr);
        }
    }

    public static void v(String tag, String text) {
        if (!Configuration.IS_PRODUCTION_RELEASE && StringUtils.isNotBlank(text)) {
            Log.v(tag, text);
        }
    }
}
