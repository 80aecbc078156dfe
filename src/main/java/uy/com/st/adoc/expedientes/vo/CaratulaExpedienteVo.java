/*
 * A mutable holder for the data printed on an expediente's cover: public fields that callers set
 * directly or pass through the long constructor. The class applies no checks or conversions, so
 * every date, year and number arrives as the caller's own string.
 */
package uy.com.st.adoc.expedientes.vo;

import com.dogma.busClass.object.Document;

public class CaratulaExpedienteVo {

	/**
	 * Holds the caller's Document reference, not a copy.
	 */
	public Document Archivo;
	public String CITitular;
	public String Titular;
	public String SubTitular;
	public String NroDocOrigen;
	public String Fecha;
	public String Anio;
	public String Numero;
	/**
	 * The only primitive field, so it is 0 rather than null after the no-argument constructor.
	 */
	public int Secuencia;
	public String OficinaOrigen;
	public String TipoActuacion;
	public String TipoExpediente;
	public String Asunto;
	public String Prioridad;
	public String Confidencial;
	public String Clasificacion;
	public String TieneDocumentoFisico;
	public String RelacionadoA;
	public String BalducadoA;
	public String BalducadoCon;
	public String Origen;
	public String IncorporadoParcialA;
	public String IncorporadoParcialCon;
	public String OID;
	
	public CaratulaExpedienteVo(){}
	
	/**
	 * Many adjacent String parameters, so a swapped argument still compiles; note that
	 * TipoExpediente comes after TieneDocumentoFisico and Origen is last. Clasificacion and OID
	 * have no parameter and stay null.
	 */
	public CaratulaExpedienteVo(Document Archivo, String cITitular, String Titular, String SubTitular, String nroDocOrigen, 
			String Fecha, String Anio, String Numero, int Secuencia, String OficinaOrigen, String TipoActuacion,
			String Asunto, String Prioridad, String Confidencial,String TieneDocumentoFisico, String TipoExpediente,
			String relacionadoA, String BalducadoA,String BalducadoCon, String incorporadoParcialA,
			String IncorporadoParcialCon, String Origen){
		
		this.Archivo = Archivo;
		CITitular = cITitular;
		this.Titular = Titular;
		this.SubTitular=SubTitular;
		this.NroDocOrigen = nroDocOrigen;
		this.Fecha = Fecha;
		this.Anio = Anio;
		this.Numero = Numero;
		this.Secuencia = Secuencia;
		this.OficinaOrigen = OficinaOrigen;
		this.TipoExpediente = TipoExpediente;
		this.TipoActuacion = TipoActuacion;
		this.Asunto = Asunto;
		this.Prioridad = Prioridad;
		this.Confidencial = Confidencial;
		this.TieneDocumentoFisico = TieneDocumentoFisico;
		RelacionadoA=relacionadoA;
		this.BalducadoA=BalducadoA;
		this.BalducadoCon=BalducadoCon;
		this.IncorporadoParcialA = incorporadoParcialA;
		this.IncorporadoParcialCon=IncorporadoParcialCon;
		this.Origen=Origen;
	}
}
