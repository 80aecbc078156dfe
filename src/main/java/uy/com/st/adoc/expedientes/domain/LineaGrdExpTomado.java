/*
 * Holds one row of a grid whose values are all set from outside through setters and read back
 * through getters. Strings start as null and the two ints start as 0 until set. No field is
 * validated, parsed or derived from another, so the row carries exactly what its builder put in.
 */
package uy.com.st.adoc.expedientes.domain;

/**
 * Linea de grilla de expedientes tomados
 */
public class LineaGrdExpTomado {
	
	/**
	 * Nro de expediente
	 */
	private String strNroExpediente;
	
	/**
	 * Asunto del expediente de la linea
	 */
	private String strAsunto;
	
	/**
	 * Estado del expediente
	 */
	private String strEstado;
	
	/**
	 * Fecha de creacion del expediente
	 */
	private String strFchCreacion;
	
	/**
	 * Oficina creadora del expediente
	 */
	private String strOficinaCreadora;
	
	/**
	 * Cantidad de dias del expediente
	 */
	private int intCantDias;
	
	/**
	 * From here down the fields have no Javadoc. Like those above, each is stored as given.
	 */
	private String strOrigenPase;

	/**
	 * This is an int, so an unset row reads 0 rather than null. A caller cannot tell a 0 set on
	 * purpose from a value never set.
	 */
	private int intIdProc;

	/**
	 * This is linked to intIdProc by name only. Nothing here keeps the two consistent.
	 */
	private String strNomProc;
	
	/**
	 * The date is kept as text, like strFchCreacion, and is never parsed here.
	 */
	private String fechaPaseStr;
	
	/**
	 * The five html-prefixed fields are opaque strings to this class. Nothing here builds, checks
	 * or combines them, so their content depends wholly on the code that fills the row.
	 */
	private String htmlDescargarCaratula;
	
	private String htmlDescargarExpediente;
	
	private String htmlVerHistorial;
	
	private String htmlDocFisica;
	
	private String htmlTieneAcordonados;
	
	/**
	 * This is independent of strEstado and strNomProc. Setting one never changes the others.
	 */
	private String tipoExpediente;

	public String getStrNomProc() {
		return strNomProc;
	}

	public void setStrNomProc(String strNomProc) {
		this.strNomProc = strNomProc;
	}

	public String getStrNroExpediente() {
		return strNroExpediente;
	}

	public void setStrNroExpediente(String strNroExpediente) {
		this.strNroExpediente = strNroExpediente;
	}

	public String getStrAsunto() {
		return strAsunto;
	}

	public void setStrAsunto(String strAsunto) {
		this.strAsunto = strAsunto;
	}

	public String getStrEstado() {
		return strEstado;
	}

	public void setStrEstado(String strEstado) {
		this.strEstado = strEstado;
	}

	public String getStrFchCreacion() {
		return strFchCreacion;
	}

	public void setStrFchCreacion(String strFchCreacion) {
		this.strFchCreacion = strFchCreacion;
	}

	public String getStrOficinaCreadora() {
		return strOficinaCreadora;
	}

	public void setStrOficinaCreadora(String strOficinaCreadora) {
		this.strOficinaCreadora = strOficinaCreadora;
	}

	public int getIntCantDias() {
		return intCantDias;
	}

	public void setIntCantDias(int intCantDias) {
		this.intCantDias = intCantDias;
	}

	public String getStrOrigenPase() {
		return strOrigenPase;
	}

	public void setStrOrigenPase(String strOrigenPase) {
		this.strOrigenPase = strOrigenPase;
	}

	public int getIntIdProc() {
		return intIdProc;
	}

	public void setIntIdProc(int intIdProc) {
		this.intIdProc = intIdProc;
	}

	public String getFechaPaseStr() {
		return fechaPaseStr;
	}

	public void setFechaPaseStr(String fechaPaseStr) {
		this.fechaPaseStr = fechaPaseStr;
	}

	public String getHtmlDescargarCaratula() {
		return htmlDescargarCaratula;
	}

	public void setHtmlDescargarCaratula(String htmlDescargarCaratula) {
		this.htmlDescargarCaratula = htmlDescargarCaratula;
	}

	public String getHtmlDescargarExpediente() {
		return htmlDescargarExpediente;
	}

	public void setHtmlDescargarExpediente(String htmlDescargarExpediente) {
		this.htmlDescargarExpediente = htmlDescargarExpediente;
	}

	public String getHtmlVerHistorial() {
		return htmlVerHistorial;
	}

	public void setHtmlVerHistorial(String htmlVerHistorial) {
		this.htmlVerHistorial = htmlVerHistorial;
	}

	public String getHtmlDocFisica() {
		return htmlDocFisica;
	}

	public void setHtmlDocFisica(String htmlDocFisica) {
		this.htmlDocFisica = htmlDocFisica;
	}

	public String getHtmlTieneAcordonados() {
		return htmlTieneAcordonados;
	}

	public void setHtmlTieneAcordonados(String htmlTieneAcordonados) {
		this.htmlTieneAcordonados = htmlTieneAcordonados;
	}

	public String getTipoExpediente() {
		return tipoExpediente;
	}

	public void setTipoExpediente(String tipoExpediente) {
		this.tipoExpediente = tipoExpediente;
	}

}
