/*
 * Checks for text that is neither null nor only whitespace; isValid gives the same result.
 */
package zenvenex.grplinkforwhatsapp.utils;

public class StringUtils {

    /**
     * True for text with at least one non-whitespace character.
     */
    public static boolean isNotBlank(String text) {
        // Example: "  " trims to an empty string, so the result is false.
        return text != null && text.trim().length() > 0;
    }

    public static boolean isValid(String text) {
        return isNotBlank(text);
    }
}
