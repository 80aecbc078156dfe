/*
 * Sets up memo PDF generation with a memo page-event helper, storing the destination user name.
 */
package uy.com.st.adoc.expedientes.pdf;

public class GeneradorPdfMemo extends GeneradorPdf{
	private String nombreUsuarioDestino = "";
	public GeneradorPdfMemo(String nombreUsuarioDestino){
		super(new MemoPdfPageEventHelper());
		this.nombreUsuarioDestino = nombreUsuarioDestino;
	}

}
