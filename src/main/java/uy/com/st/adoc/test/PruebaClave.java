/*
 * Provides a main method whose body is empty.
 */
package uy.com.st.adoc.test;

public class PruebaClave {
	public static void main(String[] args) {
	}
}
