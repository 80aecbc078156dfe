/*
 * Holds a user's token id, web session id and a date; only the token id can be read back, the
 * other two are write-only here.
 */
package uy.com.st.adoc.expedientes.domain;

import java.util.Date;

/**
 * Sesion web y token de un usuario.
 *
 */
public class SessionUsuario {

	private String tokenId;
	private String sessionId;
	private Date fecha;

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
}
