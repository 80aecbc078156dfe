/*
 * Plain data holder that pairs a replaced expediente with the one that replaced it, each as
 * inciso, UE, year, sequential and id strings, plus the replacement date; strings start empty, the
 * date null.
 */
package uy.com.st.adoc.fiee.respaldoexpedientes;

import java.util.Date;

/**
 * Clase con informacion de un respaldo de expedientes. 
 *
 */
public class RespaldoExpediente {
	public String incisoExpedienteAnterior="";
	public String ueExpedienteAnterior="";
	public String anioExpedienteAnterior="";
	public String secuencialExpedienteAnterior="";
	public String idExpedienteAnterior="";

	public String incisoExpedientePosterior="";
	public String ueExpedientePosterior="";
	public String anioExpedientePosterior="";
	public String secuencialExpedientePosterior="";
	public String idExpedientePosterior="";

	public Date fechaReemplazo=null;
}
