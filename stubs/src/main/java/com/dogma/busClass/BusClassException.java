/*
 * Stands in for the host program's API: the checked exception of business classes (error code 7 = no such user).
 */
package com.dogma.busClass;

public class BusClassException extends Exception {

    private int errorCode;

    public BusClassException(String message) {
        super(message);
    }

    public BusClassException(Throwable cause) {
        super(cause);
    }

    public BusClassException(String message, Throwable cause) {
        super(message, cause);
    }

    public BusClassException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
