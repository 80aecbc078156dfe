/*
 * A mutable value holder for one actuación: public fields, filled either one by one after the
 * no-argument constructor or all at once through the long constructor, and no method here reads or
 * checks them.
 */
package uy.com.st.adoc.expedientes.vo;

import com.dogma.busClass.object.User;

import java.util.ArrayList;

public class ActuacionExpedienteVo {

	/**
	 * Elements are untyped, so readers must cast each one; the constructor stores the caller's
	 * list reference, so later changes to that list show here.
	 */
	public ArrayList<Object> Adjuntos;
	public String TipoActuacion;
	public String TipoActuacionMulti;
	public Double IdTipoActuacionAG;
	public String NroDocOrigen;
	public String Actuacion;
	public String NumeroExpediente;
	public String OficinaOrigen;
	public String CodOficinaOrigen;
	public String Titular;
	public String Asunto;
	public String Confidencial;
	public String Clasificacion;
	public String Observaciones;
	public String Origen;
	public String CambioDocumentoFisico;
	/**
	 * Empty only after the no-argument constructor; the full constructor overwrites it with
	 * whatever is passed, null included.
	 */
	public String TipoPase="";
	public String OrganismoExterno=""; 
	public ArrayList<User> UsuariosFirmantes;
	public ArrayList<Integer> PaginasDeAdjuntos;
	/**
	 * Non-null after either constructor, since neither replaces it; entries are added to this list
	 * after construction.
	 */
	public ArrayList<DocumentoFisicoVo> DocumentosFisicos=new ArrayList<DocumentoFisicoVo>();
	
	public ActuacionExpedienteVo(){}

	/**
	 * Parameters are matched to fields by name, not position; Observaciones and PaginasDeAdjuntos
	 * have no parameter and stay null.
	 */
	public ActuacionExpedienteVo(ArrayList<Object> adjuntos, String tipoActuacion,
			String tipoActuacionMulti2, Double idTipoActuacionAG,
			String nroDocOrigen, String actuacion, String Firmante, String numeroExpediente,
			String oficinaOrigen, String titular, String asunto,
			String confidencial,
			String origen,String cambioDocumentoFisico,String tipoPase,String OrganismoExterno,
			ArrayList<User> UsuariosFirmantes, String Clasificacion,String CodOficinaOrigen) {
		
		
		
		Adjuntos = adjuntos;
		TipoActuacion = tipoActuacion;
		TipoActuacionMulti = tipoActuacionMulti2;	
		IdTipoActuacionAG=idTipoActuacionAG;
		NroDocOrigen = nroDocOrigen;
		Actuacion = actuacion;
		NumeroExpediente = numeroExpediente;
		OficinaOrigen = oficinaOrigen;
		this.CodOficinaOrigen = CodOficinaOrigen;
		Titular = titular;
		Asunto = asunto;
		Confidencial = confidencial;
		this.Clasificacion = Clasificacion;
		Origen=origen;
		CambioDocumentoFisico = cambioDocumentoFisico;
		TipoPase = tipoPase;
		this.OrganismoExterno = OrganismoExterno;
		this.UsuariosFirmantes = UsuariosFirmantes;
	}
}
