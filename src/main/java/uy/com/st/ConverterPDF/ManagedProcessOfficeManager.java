/*
 * Declares an empty class with no members, so no code here runs.
 */
package uy.com.st.ConverterPDF;

public class ManagedProcessOfficeManager {
	
}
