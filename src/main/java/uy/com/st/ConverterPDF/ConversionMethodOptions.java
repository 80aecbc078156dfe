/*
 * Integer codes that pick a PDF conversion route; ConvertToPDF checks two of them.
 */
package uy.com.st.ConverterPDF;

public class ConversionMethodOptions {

	public static int DOCUMENTUM_BCU = 1;
	public static int DOCUMENTUM = 2;
	public static int JOD_LIBRARY = 3;
	public static int WS = 4;
	
}
