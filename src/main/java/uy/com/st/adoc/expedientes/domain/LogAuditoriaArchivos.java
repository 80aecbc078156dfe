package uy.com.st.adoc.expedientes.domain;

/**
 * Registro del log de auditoria de descarga de archivos.
 *
 */
public class LogAuditoriaArchivos {

	private String nroExp;
	/** Empieza vacio: DownloadServlet lo compara con "" antes de asignarlo. */
	private String nombArchivo = "";
	private String usuario;
	private String tipo;
	private int envId;

	public String getNroExp() {
		return nroExp;
	}

	public void setNroExp(String nroExp) {
		this.nroExp = nroExp;
	}

	public String getNombArchivo() {
		return nombArchivo;
	}

	public void setNombArchivo(String nombArchivo) {
		this.nombArchivo = nombArchivo;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public int getEnvId() {
		return envId;
	}

	public void setEnvId(int envId) {
		this.envId = envId;
	}
}
