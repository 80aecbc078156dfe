/*
 * Holds one case file's data as text fields plus one int, each with a getter and setter that only
 * return or assign it. Nothing is validated or converted. The fields are package-private, so
 * classes in the same package can also read and write them directly, bypassing the accessors.
 */
package uy.com.st.adoc.migracionNueva;

public class DatosExpedientes {

	String usuarioDestinoPase;
	String usuarioCreadorExpediente;
	String oficinaDestinoPase;
	String oficinaActual;
	String oficinaOrigen;
	String confidencialidad;
	String asunto;
	String tipoExpediente;
	String prioridad;
	String estado;
	/**
	 * Two accessor pairs use this field, getOrganismoexterno/setOrganismoexterno and
	 * getOrganismoExterno/setOrganismoExterno, so either setter replaces what the other stored.
	 */
	String organismoexterno;
	/**
	 * The creation date is kept as text, with no format check.
	 */
	String fechaCreacion;
	String nodoArchivador;
	String nroExpediente;
	String urgencia;
	String nodoEjecutante;
	String clasificacion;
	String formaDocumental;
	/**
	 * This is kept separate from the text field oficinaActual; setting one never updates the
	 * other.
	 */
	int intoficinaActual;

	public String getFormaDocumental() {
		return formaDocumental;
	}

	public String getOrganismoexterno() {
		return organismoexterno;
	}

	public void setOrganismoexterno(String organismoexterno) {
		this.organismoexterno = organismoexterno;
	}

	public String getClasificacion() {
		return clasificacion;
	}

	public void setClasificacion(String clasificacion) {
		this.clasificacion = clasificacion;
	}

	public String getNodoEjecutante() {
		return nodoEjecutante;
	}

	public void setNodoEjecutante(String nodoEjecutante) {
		this.nodoEjecutante = nodoEjecutante;
	}

	public int getIntoficinaActual() {
		return intoficinaActual;
	}

	public void setIntoficinaActual(int intoficinaActual) {
		this.intoficinaActual = intoficinaActual;
	}

	public String getUrgencia() {
		return urgencia;
	}

	public void setUrgencia(String urgencia) {
		this.urgencia = urgencia;
	}

	public String getUsuarioCreadorExpediente() {
		return usuarioCreadorExpediente;
	}

	public void setUsuarioCreadorExpediente(String usuarioCreadorExpediente) {
		this.usuarioCreadorExpediente = usuarioCreadorExpediente;
	}

	public String getNroExpediente() {
		return nroExpediente;
	}

	public void setNroExpediente(String nroExpediente) {
		this.nroExpediente = nroExpediente;
	}

	public String getNodoArchivador() {
		return nodoArchivador;
	}

	public void setNodoArchivador(String nodoArchivador) {
		this.nodoArchivador = nodoArchivador;
	}

	public String getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFormaDocumental(String formaDocumental) {
		this.formaDocumental = formaDocumental;
	}
	
	public void setFechaCreacion(String fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getUsuarioDestinoPase() {
		return usuarioDestinoPase;
	}

	public void setUsuarioDestinoPase(String usuarioDestinoPase) {
		this.usuarioDestinoPase = usuarioDestinoPase;
	}

	public String getOficinaDestinoPase() {
		return oficinaDestinoPase;
	}

	public void setOficinaDestinoPase(String oficinaDestinoPase) {
		this.oficinaDestinoPase = oficinaDestinoPase;
	}

	public String getOficinaActual() {
		return oficinaActual;
	}

	public void setOficinaActual(String oficinaActual) {
		this.oficinaActual = oficinaActual;
	}

	public String getOficinaOrigen() {
		return oficinaOrigen;
	}

	public void setOficinaOrigen(String oficinaOrigen) {
		this.oficinaOrigen = oficinaOrigen;
	}

	public String getConfidencialidad() {
		return confidencialidad;
	}

	public void setConfidencialidad(String confidencialidad) {
		this.confidencialidad = confidencialidad;
	}

	public String getAsunto() {
		return asunto;
	}

	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}

	public String getTipoExpediente() {
		return tipoExpediente;
	}

	public void setTipoExpediente(String tipoExpediente) {
		this.tipoExpediente = tipoExpediente;
	}

	public String getPrioridad() {
		return prioridad;
	}

	public void setPrioridad(String prioridad) {
		this.prioridad = prioridad;
	}

	/**
	 * Reads the same field as getOrganismoexterno, so both getters always return the same value.
	 */
	public String getOrganismoExterno() {
		return organismoexterno;
	}

	public void setOrganismoExterno(String organismoexterno) {
		this.organismoexterno = organismoexterno;
	}

}
