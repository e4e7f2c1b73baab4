package messages;

/**
 * Builds the binder mappers' error messages.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    /** The message followed by the value's text ("null" for none). */
    public static String build(String message, Object value) {
        return message + value;
    }
}
