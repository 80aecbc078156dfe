/*
 * Literal template segment: its text is returned exactly as set, with no lookup, and it reports
 * itself as not a tag.
 */
package uy.com.st.adoc.fiee.managers.email.tags;

import com.dogma.busClass.BusClassException;

public class TextoEmail implements TextoHTML{
	private String texto;
	
	public TextoEmail(){
	}
	
	public boolean esTag(){
		return false;
	}

	@Override
	public String getTexto() throws BusClassException {
		return texto;
	}

	@Override
	public void setTexto(String textoNuevo) {
		this.texto = textoNuevo;
	}
}
