package uy.com.st.adoc.expedientes.domain;

/**
 * Linea de grilla de expedientes segun marca
 */
public class LineaGrdExpMca {
	/**
	 * Nro de expediente de la linea en cuestion
	 */
	private String strNroExpediente;

	/**
	 * Asunto del expediente de la linea en cuestion
	 */
	private String strAsunto;
	
	/**
	 * Descripcion (nombre) de la marca que se buscan los expedientes
	 */
	private String strDescMarca;
	
	/**
	 * Fecha del ultimo pase del expediente de la linea en cuestion
	 */
	private String strFchUltPase;
	
	/**
	 * Oficina donde se encuentra actualmente el expediente
	 */
	private String strOficinaActual;
	
	/**
	 * Cantidad de dias que hace que el expediente en cuestion se encuentra
	 * en el sector actual
	 */
	private long lngCantDias;
	
	/**
	 * Id de la entidad seleccionada
	 */
	private int intIdEnt;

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

	/**
	 * OrdenTipoMca sorts on this value and OrdenNroExp sorts on strNroExpediente. If either is
	 * null, those comparators throw while sorting.
	 */
	public String getStrDescMarca() {
		return strDescMarca;
	}

	public void setStrDescMarca(String strDescMarca) {
		this.strDescMarca = strDescMarca;
	}

	public String getStrFchUltPase() {
		return strFchUltPase;
	}

	public void setStrFchUltPase(String strFchUltPase) {
		this.strFchUltPase = strFchUltPase;
	}

	public String getStrOficinaActual() {
		return strOficinaActual;
	}

	public void setStrOficinaActual(String strOficinaActual) {
		this.strOficinaActual = strOficinaActual;
	}

	/**
	 * The day count is a plain long set by whoever builds the row. It is not derived from
	 * strFchUltPase here, so the two can disagree if only one is updated.
	 */
	public long getLngCantDias() {
		return lngCantDias;
	}

	public void setLngCantDias(long lngCantDias) {
		this.lngCantDias = lngCantDias;
	}
	
	public int getIntIdEnt() {
		return intIdEnt;
	}

	public void setIntIdEnt(int intIdEnt) {
		this.intIdEnt = intIdEnt;
	}
}
