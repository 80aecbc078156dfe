package uy.com.st.adoc.expedientes.domain;

/**
 * Linea de grilla de expedientes en pases masivos
 */
public class LineaGrdExpPaseMasivoDP {

	/**
	 * Nro de expediente posta, el nro del padre no va aca....
	 * 
	 */
	private String nroExpediente;
	/**
	 * nro del pase masivo del que surjio el expediente
	 */
	private String nroPaseMasivo;
	/**
	 * These four have no initializer, while fechaPase and jsBotonRemito start at an explicit null.
	 * All six read back null until they are set.
	 */
	private String tipoExpediente;
	private String asuntoExpediente;
	private String oficinaDestinoPM;
	private String usuarioDestinoPM;

	public String getNroExpediente() {
		return nroExpediente;
	}

	public void setNroExpediente(String nroExpediente) {
		this.nroExpediente = nroExpediente;
	}

	/**
	 * The pass number and the expediente number are set independently; nothing here ties them
	 * together or keeps either unique.
	 */
	public String getNroPaseMasivo() {
		return nroPaseMasivo;
	}

	public void setNroPaseMasivo(String nroPaseMasivo) {
		this.nroPaseMasivo = nroPaseMasivo;
	}

	public String getTipoExpediente() {
		return tipoExpediente;
	}

	public void setTipoExpediente(String tipoExpediente) {
		this.tipoExpediente = tipoExpediente;
	}

	public String getAsuntoExpediente() {
		return asuntoExpediente;
	}

	public void setAsuntoExpediente(String asuntoExpediente) {
		this.asuntoExpediente = asuntoExpediente;
	}

	public String getOficinaDestinoPM() {
		return oficinaDestinoPM;
	}

	public void setOficinaDestinoPM(String oficinaDestinoPM) {
		this.oficinaDestinoPM = oficinaDestinoPM;
	}

	public String getUsuarioDestinoPM() {
		return usuarioDestinoPM;
	}

	public void setUsuarioDestinoPM(String usuarioDestinoPM) {
		this.usuarioDestinoPM = usuarioDestinoPM;
	}

	/**
	 * @uml.property name="fechaPase"
	 */
	private String fechaPase = null;

	/**
	 * Getter of the property <tt>fechaPase</tt>
	 * 
	 * @return Returns the fechaPase.
	 * @uml.property name="fechaPase"
	 */
	public String getFechaPase() {
		return fechaPase;
	}

	/**
	 * Setter of the property <tt>fechaPase</tt>
	 * 
	 * @param fechaPase
	 *            The fechaPase to set.
	 * @uml.property name="fechaPase"
	 */
	public void setFechaPase(String fechaPase) {
		this.fechaPase = fechaPase;
	}

	/**
	 * Script text for the row's remito button, stored and returned exactly as set; this class
	 * neither builds nor alters it.
	 */
	private String jsBotonRemito = null;

	/**
	 * @return the jsBotonRemito
	 */
	public String getJsBotonRemito() {
		return jsBotonRemito;
	}

	/**
	 * @param jsBotonRemito
	 *            the jsBotonRemito to set
	 */
	public void setJsBotonRemito(String jsBotonRemito) {
		this.jsBotonRemito = jsBotonRemito;
	}
}
