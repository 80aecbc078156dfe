/*
 * A mutable holder for the data of a delivery note for an expediente, set directly or through the
 * constructor.
 */
package uy.com.st.adoc.expedientes.vo;

import java.util.ArrayList;

public class RemitoExpedienteVo {

	public String OficinaOrigen;
	public String NumeroExpediente;
	public String Asunto;
	public String OficinaDestino;
	/**
	 * Has no constructor parameter, so it stays null unless assigned afterwards.
	 */
	public String usuarioDestino;
	public String Fecha;
	public String Firmante;
	public ArrayList<String> acordonados;
	public ArrayList<String> descripcionesExpediente;
	public ArrayList<String> descripcionesAcordonado;
	
	public RemitoExpedienteVo(){}
	
	/**
	 * The three lists are stored as given, not copied, so changes the caller makes to them later
	 * show here.
	 */
	public RemitoExpedienteVo(String oficinaOrigen,String numeroExpediente, String asunto, 
			String oficinaDestino,String fecha,String firmante,
			ArrayList<String> acordonados,ArrayList<String> descripcionesExpediente,
			ArrayList<String> descripcionesAcordonado){
		OficinaOrigen = oficinaOrigen;
		NumeroExpediente = numeroExpediente;
		Asunto =  asunto;
		OficinaDestino =  oficinaDestino;
		Fecha=fecha;
		Firmante=firmante;
		this.acordonados=acordonados;
		this.descripcionesExpediente=descripcionesExpediente;
		this.descripcionesAcordonado=descripcionesAcordonado;
	}
}
