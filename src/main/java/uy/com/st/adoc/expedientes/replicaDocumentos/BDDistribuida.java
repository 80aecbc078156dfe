/*
 * Immutable holder of one replica database's connection data: URL, user, password and a connection
 * name, all set once by the constructor and only exposed through getters, with no check on any
 * value.
 */
package uy.com.st.adoc.expedientes.replicaDocumentos;

/**
 * Una base de datos replica de properties.ConfigBdDistribuidas.
 */
public class BDDistribuida {

	private String url;
	private String user;
	private String password;
	private String nombreConexion;

	public BDDistribuida(String url, String user, String password, String nombreConexion) {
		this.url = url;
		this.user = user;
		this.password = password;
		this.nombreConexion = nombreConexion;
	}

	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getNombreConexion() {
		return nombreConexion;
	}
}
