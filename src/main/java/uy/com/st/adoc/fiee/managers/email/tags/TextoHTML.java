/*
 * Contract shared by template pieces: text can be set and read, where reading may resolve a tag
 * and fail with BusClassException, and each piece says whether it is a tag.
 */
package uy.com.st.adoc.fiee.managers.email.tags;

import com.dogma.busClass.BusClassException;

public interface TextoHTML {
	public void setTexto(String textoNuevo);
	
	public String getTexto() throws BusClassException;
	
	public boolean esTag();
}
