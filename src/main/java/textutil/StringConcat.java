package textutil;

/**
 * String joining for the binder mappers' error messages.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** The message followed by the value's text ("null" for none). */
    public static String concat(String message, Object value) {
        return message + value;
    }
}
