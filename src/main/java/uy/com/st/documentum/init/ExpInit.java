/*
 * Holds one case file (expediente) as decoded by HelperInit from a database row: its number, open
 * state, physical-element flag, classification and priority labels, and confidentiality flag. It
 * is a plain mutable holder: HelperInit fills it through the setters and then reads it back for
 * counting.
 */
package uy.com.st.documentum.init;

public class ExpInit {

	private String numero;
	/**
	 * True when the row's img_borrador value contains "i_read"; any other value leaves it false.
	 */
	private boolean abierto;
	private boolean elemfisic;
	
	private String clasificacion;
	/**
	 * Holds "NORMAL", "URGENTE" or "" as produced by HelperInit.expPrioridad, and
	 * valoresAdquiridos compares it with "URGENTE".
	 */
	private String prioridad;
	private boolean confidencialidad;
	
	
	// getters y setters
	
	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public boolean abierto() {
		return abierto;
	}

	public void setAbierto(boolean abierto) {
		this.abierto = abierto;
	}

	public boolean tieneElemfisic() {
		return elemfisic;
	}

	public void setElemfisic(boolean elemfisic) {
		this.elemfisic = elemfisic;
	}
	
	public String getClasificacion() {
		return clasificacion;
	}

	public void setClasificacion(String clasificacion) {
		this.clasificacion = clasificacion;
	}
	
	public String getPrioridad() {
		return prioridad;
	}

	public void setPrioridad(String prioridad) {
		this.prioridad = prioridad;
	}
	
	public boolean esConfidencial() {
		return confidencialidad;
	}

	public void setConfidencialidad(boolean confidencialidad) {
		this.confidencialidad = confidencialidad;
	}
	
}
