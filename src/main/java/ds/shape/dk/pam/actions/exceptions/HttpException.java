/*
 * Carries the HTTP status code and the error body of a failed response with the message, so a
 * caller that catches it as an IOException can still inspect both.
 */
package ds.shape.dk.pam.actions.exceptions;

import java.io.IOException;

public class HttpException extends IOException {

    private int responseCode;
    private String body;

    public HttpException(int responseCode, String body, String detailMessage) {
        super(detailMessage);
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
