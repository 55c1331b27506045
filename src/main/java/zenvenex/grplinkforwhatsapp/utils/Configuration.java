package zenvenex.grplinkforwhatsapp.utils;

public class Configuration {
    /**
     * Non-final, so it can change at runtime; while true, LogUtils writes nothing.
     */
    public static boolean IS_PRODUCTION_RELEASE = true;
    // Date format to be used to show time and date to user.
    public static final String DISPLAY_DATE_FORMAT = "dd-MM-yyyy";
    // Date format at server level
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
}
