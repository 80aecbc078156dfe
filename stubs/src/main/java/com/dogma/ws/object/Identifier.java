/*
 * Stand-in for the host web service's data types (com.dogma.ws.object):
 * the identifier of a new instance, left to the service (a bean that Axis serializes).
 */
package com.dogma.ws.object;

public class Identifier {
}
