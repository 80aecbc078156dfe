/*
 * Stands in for the host program's API: a profile (row of profile).
 */
package com.dogma.busClass.object;

public class Profile {

    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public String toString() { return name; }
}
