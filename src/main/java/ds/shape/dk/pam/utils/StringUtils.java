/*
 * Null-safe string helpers: an emptiness check and capitalization of the first character.
 */
package ds.shape.dk.pam.utils;

public class StringUtils {
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Only the first char changes, so "hello" becomes "Hello"; null and "" come back as given.
     */
    public static String capitalize(String string) {
        if (isNullOrEmpty(string)) {
            return string;
        }
        char c = string.charAt(0);
        if (!Character.isTitleCase(c)) {
            return Character.toTitleCase(c) + string.substring(1);
        }
        return string;
    }
}
