/*
 * Carries one holder record read from the migrated-holders table, with every field held as a
 * string behind plain accessors. The file number has a setter but no getter, so it can be written
 * onto the record but not read back through this class.
 */
package uy.com.st.adoc.migracionNueva;

/**
 * Un titular de la tabla de titulares migrados.
 */
public class DatosTitulares {

	/**
	 * Set only from outside; no accessor of this class reads it.
	 */
	private String nroexpediente;
	private String tipo;
	private String titular;
	/**
	 * Document type and number are separate, unvalidated strings; any value, including null, is
	 * accepted.
	 */
	private String tipodocumento;
	private String nrodocumento;
	private String nombre;
	/**
	 * The real address and the constituted domicile are kept apart, so a holder may carry both.
	 */
	private String direccionreal;
	private String domicilioconstituido;
	private String telefono;
	private String email;
	private String razonsocial;

	public void setNroexpediente(String nroexpediente) {
		this.nroexpediente = nroexpediente;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTitular() {
		return titular;
	}

	public void setTitular(String titular) {
		this.titular = titular;
	}

	public String getTipodocumento() {
		return tipodocumento;
	}

	public void setTipodocumento(String tipodocumento) {
		this.tipodocumento = tipodocumento;
	}

	public String getNrodocumento() {
		return nrodocumento;
	}

	public void setNrodocumento(String nrodocumento) {
		this.nrodocumento = nrodocumento;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDireccionreal() {
		return direccionreal;
	}

	public void setDireccionreal(String direccionreal) {
		this.direccionreal = direccionreal;
	}

	public String getDomicilioconstituido() {
		return domicilioconstituido;
	}

	public void setDomicilioconstituido(String domicilioconstituido) {
		this.domicilioconstituido = domicilioconstituido;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRazonsocial() {
		return razonsocial;
	}

	public void setRazonsocial(String razonsocial) {
		this.razonsocial = razonsocial;
	}
}
