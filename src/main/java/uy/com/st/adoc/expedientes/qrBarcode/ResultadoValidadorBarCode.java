/*
 * Holds the outcome of a bar-code validation: a validity flag, a message for an ordinary mismatch,
 * and an error flag with a message and exception for failures. Every field starts as false or
 * null, so a result that only had setValido(true) called carries no messages.
 */
package uy.com.st.adoc.expedientes.qrBarcode;

public class ResultadoValidadorBarCode {
	
	private boolean valido = false;
	private String mensajeValidacion = null;
	private boolean huboError = false;
	private String mensajeError = null;
	private Exception excepcion = null;
	
	public boolean esValido() {
		return valido;
	}
	public void setValido(boolean valido) {
		this.valido = valido;
	}
	public boolean huboError() {
		return huboError;
	}
	public void setHuboError(boolean huboError) {
		this.huboError = huboError;
	}
	public String getMensajeError() {
		return mensajeError;
	}
	public void setMensajeError(String mensajeError) {
		this.mensajeError = mensajeError;
	}
	public Exception getExcepcion() {
		return excepcion;
	}
	public void setExcepcion(Exception excepcion) {
		this.excepcion = excepcion;
	}
	public String getMensajeValidacion() {
		return mensajeValidacion;
	}
	public void setMensajeValidacion(String mensajeValidacion) {
		this.mensajeValidacion = mensajeValidacion;
	}	
	
}
