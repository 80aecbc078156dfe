/*
 * Declares an empty public class with no fields or methods.
 */
package uy.lormera.agesic;

public class Dummy {
}
