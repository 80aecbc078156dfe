package uy.com.st.adoc.fiee.vo;

/**
 * Archivo adjunto recibido: ruta local y nombre.
 */
public class FileVo {
	private String path;
	private String name;

	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
