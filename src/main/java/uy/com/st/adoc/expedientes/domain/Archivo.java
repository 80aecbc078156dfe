package uy.com.st.adoc.expedientes.domain;

/**
 * Archivo adjunto de una actuacion: ruta, nombre y tipo.
 *
 */
public class Archivo {

	private String path;
	private String name;
	private String type;

	public void setPath(String path) {
		this.path = path;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
