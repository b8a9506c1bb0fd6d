/*
 * Stand-in for the IM SDK's IMException, which is outside code. It is unchecked: project code
 * catches it around calls (and blocks) that do not declare it.
 */
package nd.sdp.android.im.sdk.exception;

public class IMException extends RuntimeException {

    public IMException(String message) {
        super(message);
    }

    public IMException(String message, Throwable cause) {
        super(message, cause);
    }
}
