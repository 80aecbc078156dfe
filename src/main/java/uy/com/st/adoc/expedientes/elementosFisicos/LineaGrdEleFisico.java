package uy.com.st.adoc.expedientes.elementosFisicos;

/**
 * One row of the physical elements grid, filled by UtilEleFisicos. Every field holds text as
 * returned by the query. acompaniaExpediente is set there only to "Si" or "No".
 */
public class LineaGrdEleFisico {
	
	private String     nroExpediente;
	private String     asunto;
	private String     descDocFisica;
	private String     tipoDocFisica;
	private String     acompaniaExpediente;
	private String     ubicacionExpediente;
    /**
     * Registration and removal dates are kept as text in the form the query returns them. They are
     * not parsed, and either may be null.
     */
    private String     fechaalta;
    private String     fechabaja;
    

	/**
	 * @return the fechaalta
	 */
	public String getFechaalta() {
		return fechaalta;
	}




	/**
	 * @param fechaalta the fechaalta to set
	 */
	public void setFechaalta(String fechaalta) {
		this.fechaalta = fechaalta;
	}

	/**
	 * @return the fechabaja
	 */
	public String getFechabaja() {
		return fechabaja;
	}




	/**
	 * @param fechabaja the fechabaja to set
	 */
	public void setFechabaja(String fechabaja) {
		this.fechabaja = fechabaja;
	}




	/**
	 * @return the nroExpediente
	 */
	public String getNroExpediente() {
		return nroExpediente;
	}
	


	/**
	 * @param nroExpediente the nroExpediente to set
	 */
	public void setNroExpediente(String nroExpediente) {
		this.nroExpediente = nroExpediente;
	}
	


	
	/**
	 * @return the descDocFisica
	 */
	public String getDescDocFisica() {
		return descDocFisica;
	}
	


	/**
	 * @param descDocFisica the descDocFisica to set
	 */
	public void setDescDocFisica(String descDocFisica) {
		this.descDocFisica = descDocFisica;
	}
	


	/**
	 * @return the tipoDocFisica
	 */	
	public String getTipoDocFisica() {
		return tipoDocFisica;
	}
	


	/**
	 * @param tipoDocFisica the tipoDocFisica to set
	 */
	public void setTipoDocFisica(String tipoDocFisica) {
		this.tipoDocFisica = tipoDocFisica;
	}
	


	/**
	 * @return the acompaniaExpediente
	 */
	public String getAcompaniaExpediente() {
		return acompaniaExpediente;
	}
	


	/**
	 * @param acompaniaExpediente the acompaniaExpediente to set
	 */
	public void setAcompaniaExpediente(String acompaniaExpediente) {
		this.acompaniaExpediente = acompaniaExpediente;
	}
	


	/**
	 * @return the ubicacionExpediente
	 */
	public String getUbicacionExpediente() {
		return ubicacionExpediente;
	}
	


	/**
	 * @param ubicacionExpediente the ubicacionExpediente to set
	 */
	public void setUbicacionExpediente(String ubicacionExpediente) {
		this.ubicacionExpediente = ubicacionExpediente;
	}
	



	/**
	 * @return the asunto
	 */
	public String getAsunto() {
		return asunto;
	}
	


	/**
	 * @param asunto the asunto to set
	 */
	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}
	


	
}
