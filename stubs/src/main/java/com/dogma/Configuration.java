/*
 * Stand-in for the host program's API (com.dogma): the web context path of the host (the path part
 * of Parameters.ROOT_PATH, e.g. "/apia"). Written from the project's callers; not the host's own code.
 */
package com.dogma;

import java.net.URI;

public class Configuration {

    public static String ROOT_PATH = URI.create(Parameters.ROOT_PATH).getPath();
}
