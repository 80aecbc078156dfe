/*
 * Stand-in for the host program's API (com.dogma): the host runtime's checked exception.
 * Written from the project's callers; not the host's own code.
 */
package com.dogma;

public class DogmaException extends Exception {

    public DogmaException(String message) {
        super(message);
    }

    public DogmaException(Throwable cause) {
        super(cause);
    }
}
