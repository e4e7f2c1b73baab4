/*
 * Reports a response body that could not be parsed, and keeps its status code, the raw body and
 * the underlying cause so a caller that catches it as an IOException can inspect them.
 */
package ds.shape.dk.pam.actions.exceptions;

import java.io.IOException;

public class ParseException extends IOException {

    private int responseCode;
    private String body;

    public ParseException(int responseCode, String body, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.responseCode = responseCode;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
