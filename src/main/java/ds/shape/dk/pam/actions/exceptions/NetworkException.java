/*
 * Wraps a cause and a message in an IOException subtype that callers can catch apart from other
 * I/O errors.
 */
package ds.shape.dk.pam.actions.exceptions;

import java.io.IOException;

public class NetworkException extends IOException {

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
