package uy.com.st.adoc.expedientes.domain;

/**
 * Datos de una marca.
 *
 */
public class Marca {
	
	/**
	 * Id de la marca
	 */
	private int mcaId;
	
	/**
	 * Descripcion de la marca
	 */
	private String mcaDescripcion;
	
	/**
	 * Propietario de la marca
	 */
	private String mcaPropietario;
	
	/**
	 * Fecha de creacion de la marca
	 */
	private String mcaFechaCreacion;

	/**
	 * mcaId reads 0 until it is set, since no constructor takes it.
	 */
	public int getMcaId() {
		return mcaId;
	}

	public void setMcaId(int mcaId) {
		this.mcaId = mcaId;
	}

	public String getMcaDescripcion() {
		return mcaDescripcion;
	}

	public void setMcaDescripcion(String mcaDescripcion) {
		this.mcaDescripcion = mcaDescripcion;
	}

	public String getMcaPropietario() {
		return mcaPropietario;
	}

	public void setMcaPropietario(String mcaPropietario) {
		this.mcaPropietario = mcaPropietario;
	}

	/**
	 * The creation date is kept as text; no format is enforced or parsed here.
	 */
	public String getMcaFechaCreacion() {
		return mcaFechaCreacion;
	}

	public void setMcaFechaCreacion(String mcaFechaCreacion) {
		this.mcaFechaCreacion = mcaFechaCreacion;
	}

}
