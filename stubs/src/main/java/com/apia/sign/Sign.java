/*
 * Stand-in for the signing library's applet class (com.apia.sign): only the shared setting the
 * server side reads. Written from the project's callers; not the library's own code.
 */
package com.apia.sign;

public class Sign {

    /** Certificate subject fields, separated by ';', that hold the signer's id. */
    public static String CAMPO_CLAVE = "SERIALNUMBER";
}
