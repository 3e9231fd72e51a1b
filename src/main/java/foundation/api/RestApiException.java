/*
 * Unchecked exception that carries only a message; callers need no throws clause.
 */
package foundation.api;

public class RestApiException extends RuntimeException {
    public RestApiException(String message) {
        super(message);
    }
}
