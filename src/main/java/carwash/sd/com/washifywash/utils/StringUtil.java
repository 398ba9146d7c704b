package carwash.sd.com.washifywash.utils;

/**
 * String checks shared by the screens.
 */
public class StringUtil {

    /** True when the text is neither null nor empty. */
    public static boolean notEmptyOrNull(String text) {
        return text != null && !text.isEmpty();
    }
}
