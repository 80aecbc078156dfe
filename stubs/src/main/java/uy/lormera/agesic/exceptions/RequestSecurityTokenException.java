/*
 * Stand-in for the platform client's token-request failure (uy.lormera.agesic). Written from the
 * project's callers; not the client's own code.
 */
package uy.lormera.agesic.exceptions;

public class RequestSecurityTokenException extends Exception {

    private static final long serialVersionUID = 1L;

    public RequestSecurityTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
