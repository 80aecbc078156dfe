package uy.com.st.documentum.pge.artee.vos;

import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectFieldAnnotation;

public class ReciboExpedienteVo extends AbstractPGEVo
{
	/**
	 * Has no tag annotation, unlike expediente; the TrazaVo it holds carries its own tag
	 * annotations.
	 */
	private TrazaVo traza;
	
	@WebServiceObjectFieldAnnotation(xmlTagName="Expediente")
	private String expediente;

	/**
	 * @return the traza
	 */
	public TrazaVo getTraza()
	{
		return traza;
	}

	/**
	 * @param traza the traza to set
	 */
	public void setTraza(TrazaVo traza)
	{
		this.traza = traza;
	}

	/**
	 * @return the expediente
	 */
	public String getExpediente()
	{
		return expediente;
	}

	/**
	 * @param expediente the expediente to set
	 */
	public void setExpediente(String expediente)
	{
		this.expediente = expediente;
	}
	
}
