/*
 * Checked exception for request failures, built from a message or by wrapping a cause.
 */
package uy.com.st.documentum.pge.commonservice.exception;

public class RequestException extends Exception
{

    public RequestException(String message) {
        super(message);
    }

    public RequestException(Exception e) {
        super(e);
    }

    public RequestException(Throwable e) {
        super(e);
    }
}
