/*
 * Sends one traceability record to an external notification service and saves the outcome.
 * executeClass gets one id from a query keyed by the current environment and loads that id as an
 * EXP_NOTIFICAR_TRAZA entity. It then passes the entity to invocarWS, which copies its attributes
 * into a NotificarExpedienteVo and calls the PGE service. A call that completes marks the entity
 * PROCESADO, and an exception after loading is logged and adds one to its attempt counter. The
 * entity is persisted at the end in both cases, and nothing happens when the query finds no id.
 */
package uy.com.st.adoc.trazabilidad;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.documentum.pge.artee.NotificarExpediente;
import uy.com.st.documentum.pge.artee.vos.NotificarExpedienteVo;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class InvocarWSTrazabilidad extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		// Declared outside the try so that the catch and the final persist can still reach the
		// entity when a later step throws. It stays null if the lookup finds nothing or throws.
		Entity instanciasEntidadTrazabilidad = null;
		
		try {
			instanciasEntidadTrazabilidad = obtenerInstanciaEntidadTrazabilidadNoProcesadas(this);
			
			if (instanciasEntidadTrazabilidad != null) {
				// Failures inside invocarWS, including the service call and the parameter lookups,
				// surface as exceptions handled by the catch below.
				Boolean funcionoOk = invocarWS(instanciasEntidadTrazabilidad,this,this.getCurrentEnvironmentId(),this.getCurrentLanguageId());
				if (funcionoOk) {
					instanciasEntidadTrazabilidad.setStatus("PROCESADO");
				} else {
					//Si es fallida
					instanciasEntidadTrazabilidad.getAttribute("TRA_CANT_INTENTOS_NUM").setValue(new Double(new Double(
							instanciasEntidadTrazabilidad.getAttribute("TRA_CANT_INTENTOS_NUM").getValueAsString() ) + 
							new Double("1")));
				}
			}
		} catch(Exception e){
			LogDocumentum.error(e.getMessage(),e);
			// The counter holds numeric text that is parsed to a Double and incremented, so a
			// stored 2.0 becomes 3.0. Empty or non-numeric text makes the parse throw here, and
			// that exception leaves executeClass before the persist.
			if (instanciasEntidadTrazabilidad != null) {
				//Si es fallida incrementar el nro de intentos
				instanciasEntidadTrazabilidad.getAttribute("TRA_CANT_INTENTOS_NUM").setValue(new Double(new Double(
						instanciasEntidadTrazabilidad.getAttribute("TRA_CANT_INTENTOS_NUM").getValueAsString() ) + 
						new Double("1")));
			}
		}
		// Runs for both success and failure, so the PROCESADO status or the raised counter is
		// saved. When no entity was loaded there is nothing to save.
		if (instanciasEntidadTrazabilidad != null) instanciasEntidadTrazabilidad.persist();
	}

	private Boolean invocarWS(Entity instanciasEntidadTrazabilidad,InvocarWSTrazabilidad invocarWSTrazabilidad,int envId, int langId) throws BusClassException {

		NotificarExpedienteVo notificarExpVo = new NotificarExpedienteVo();
		
		//Numero de expediente
		String nroExp = instanciasEntidadTrazabilidad.getAttribute("TRA_NRO_EXP_STR").getValueAsString(); 
		
		String anio = instanciasEntidadTrazabilidad.getAttribute("TRA_ANIO_ACTUAL_STR").getValueAsString();
		String inciso = instanciasEntidadTrazabilidad.getAttribute("TRA_INCISO_ACTUAL_STR").getValueAsString();
		String ue = instanciasEntidadTrazabilidad.getAttribute("TRA_UE_ACTUAL_STR").getValueAsString();
		String correlativo = instanciasEntidadTrazabilidad.getAttribute("TRA_SEC_ACTUAL_STR").getValueAsString();
		
		// Regla: Se asume siempre la siguiente estructura correlativamente anio - inciso - UE - nroExpediente.
		if (inciso == null || inciso.isEmpty() || ue == null || ue.isEmpty() || anio == null || anio.isEmpty() || correlativo == null || correlativo.isEmpty()) {
			// Fallback when any of the four parts is null or empty: the number is split on '-'
			// and, if there are at least four pieces, all four parts are replaced by pieces 0 to
			// 3, even parts that were already set. Example: a-b-c-d gives anio a, inciso b, ue c
			// and correlativo d, while a-b-c has only three pieces and leaves the values as read.
			if (nroExp.contains("-")) {
				String[] partesNroExp = nroExp.split("-");
				if (partesNroExp.length > 3) {
					anio = partesNroExp[0];
					inciso = partesNroExp[1];
					ue = partesNroExp[2];
					correlativo = partesNroExp[3];
				}
			}
		}
		
		notificarExpVo.setAnio(anio); 
		notificarExpVo.setInciso(inciso);
		notificarExpVo.setUnidadEjecutora(ue);
		notificarExpVo.setNumero(correlativo);
		
		String tipoCreacionExp = instanciasEntidadTrazabilidad.getAttribute("EXP_ID_TIPO_STR").getValueAsString();
		
		
		//Pueden existir anteriores, en caso de que el expediente origen haya sido creado por una notificacion ARTEE o que lo hayan traido externo sin tener registro.
		String anioAnterior = "";
		String unidadEjecutoraAnterior = "";
		String incisoAnterior = "";
		String numeroAnterior = "";
		
		//Los datos anteriores solo se toman si el expediente no fue creado manual, automatico ni externo
		if ((tipoCreacionExp != null && (tipoCreacionExp.equals("manual") || tipoCreacionExp.equals("auto"))) || (tipoCreacionExp != null && tipoCreacionExp.equals("externo"))) {
		} else {
			// Reached for any creation type other than manual, auto or externo, including null.
			// For those three types the previous values stay empty and are never set on the VO.
			anioAnterior = instanciasEntidadTrazabilidad.getAttribute("TRA_ANIO_ANT_STR").getValueAsString(); 
			unidadEjecutoraAnterior = instanciasEntidadTrazabilidad.getAttribute("TRA_UE_ANT_STR").getValueAsString();
			incisoAnterior = instanciasEntidadTrazabilidad.getAttribute("TRA_INCISO_ANT_STR").getValueAsString();
			numeroAnterior = instanciasEntidadTrazabilidad.getAttribute("TRA_SEC_ANT_STR").getValueAsString();
		}
		
		//Los datos anteriores se informan solo si se conocen.
		if (incisoAnterior != null && !incisoAnterior.trim().isEmpty()) {
			// Because of trim, text made only of spaces counts as unknown, and the field is left
			// unset on the VO.
			notificarExpVo.setIncisoAnterior(incisoAnterior);
		}
		
		if (unidadEjecutoraAnterior != null && !unidadEjecutoraAnterior.trim().isEmpty()) {
			notificarExpVo.setUnidadEjecutoraAnterior(unidadEjecutoraAnterior);
		}
		
		if (numeroAnterior != null && !numeroAnterior.trim().isEmpty()) {
			notificarExpVo.setNumeroAnterior(numeroAnterior);
		}
		
		if (anioAnterior != null && !anioAnterior.trim().isEmpty()) {
			notificarExpVo.setAnioAnterior(anioAnterior);
		}
		
		//Dominio por defecto de ARTEE
		String organismoDefectoArtee = ConfigurationManager.obtenerOrganismoPorDefectoArtee(this.getCurrentConnection(),this.getCurrentEnvironmentId(),this.getCurrentLanguageId(),false);
		
		
 		// Origin side: this state takes the default ARTEE organism as domain and the external
 		// organism's name as section. Every other state uses the AD_PRMT_ARTEE_DOMINIO parameter
 		// and the acting office.
 		if (instanciasEntidadTrazabilidad.getAttribute("TRA_ESTADO_EXP_STR").getValueAsString().equalsIgnoreCase("EN_ORGANISMO_EXTERNO_RECEPCION")) {
 			notificarExpVo.setDominioOrigen(organismoDefectoArtee);
 			notificarExpVo.setSeccionOrigen(instanciasEntidadTrazabilidad.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString());
 		} else {
 			try {
				// A DogmaException from the parameter lookup is rethrown as a BusClassException,
				// which executeClass treats as a failed attempt.
				notificarExpVo.setDominioOrigen(ConfigurationManager.getParameterValue("AD_PRMT_ARTEE_DOMINIO", envId, langId));
			}catch (DogmaException doge){
				throw new BusClassException(doge);
			}
			notificarExpVo.setSeccionOrigen(instanciasEntidadTrazabilidad.getAttribute("TRA_OFI_ACTUANTE_STR").getValueAsString());
 		}
 		
 		// Any text other than true, in any letter case, counts as not confidential. The same test
 		// is repeated below for setConfidencial.
 		boolean esconfidencial = instanciasEntidadTrazabilidad.getAttribute("TRA_ES_EXPEDIENTE_CONFIDENCIAL_STR").getValueAsString().equalsIgnoreCase("true");
		
		// The destination side tests EN_ORGANISMO_EXTERNO without the _RECEPCION suffix.
		// equalsIgnoreCase compares whole strings, so a record matches at most one of the two
		// external checks, and only one side gets the external organism.
		if (instanciasEntidadTrazabilidad.getAttribute("TRA_ESTADO_EXP_STR").getValueAsString().equalsIgnoreCase("EN_ORGANISMO_EXTERNO")) {
			notificarExpVo.setDominioDestino(organismoDefectoArtee);
			// Both destination branches choose the subdomain the same way: mesaentradaconfidencial
			// when confidential, otherwise mesaentrada.
			if (esconfidencial) {
				//subdominio confidencial
				notificarExpVo.setSubdominioDestino("mesaentradaconfidencial");
			}else {
				notificarExpVo.setSubdominioDestino("mesaentrada");
			}
			notificarExpVo.setSeccionDestino(instanciasEntidadTrazabilidad.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString());
		} else {
			try {
				notificarExpVo.setDominioDestino(ConfigurationManager.getParameterValue("AD_PRMT_ARTEE_DOMINIO", envId, langId));
			}catch(DogmaException doge){
				throw new BusClassException(doge);
			}
			
			if (esconfidencial) {
				//subdominio confidencial
				notificarExpVo.setSubdominioDestino("mesaentradaconfidencial");
			}else {
				notificarExpVo.setSubdominioDestino("mesaentrada");
			}
			notificarExpVo.setSeccionDestino(instanciasEntidadTrazabilidad.getAttribute("TRA_OFI_DESTINO_STR").getValueAsString() );
		}
		
		notificarExpVo.setConfidencial(instanciasEntidadTrazabilidad.getAttribute("TRA_ES_EXPEDIENTE_CONFIDENCIAL_STR").getValueAsString().equalsIgnoreCase("true"));

		notificarExpVo.setElementosFisicos(instanciasEntidadTrazabilidad.getAttribute("TRA_TIENE_EXPEDIENTE_DOC_FISICA_STR").getValueAsString().equalsIgnoreCase("true"));
		
		Date fechaAct = null;
		// setTimestamp is called only when a date is stored. With no date it is not called at all.
		if (instanciasEntidadTrazabilidad.getAttribute("TRA_FECHA_ACTUACION_DTE").getValue() != null) {
			fechaAct = (Date)instanciasEntidadTrazabilidad.getAttribute("TRA_FECHA_ACTUACION_DTE").getValue();
			notificarExpVo.setTimestamp(fechaAct);
		}
 
		try {
			// A RequestException from the service is rethrown as a BusClassException. Reaching the
			// return means the call completed without one.
			new NotificarExpediente().callPGEService(notificarExpVo, envId);
		} catch (RequestException e) {
			throw new BusClassException(e.getMessage(),e);
		}
		
		return true;
	}

	private Entity obtenerInstanciaEntidadTrazabilidadNoProcesadas(ApiaAbstractClass aac) throws BusClassException, Exception {
		// A null id means the query returned no row, and executeClass then does nothing.
		Integer numInstanciaTrazabilidad = obtenerIdEntidadTrazabilidad(this.getCurrentConnection(),aac);
		if (numInstanciaTrazabilidad == null ) {
			return null;
		}else {
			return getEntity("EXP_NOTIFICAR_TRAZA","ENT_TRAZ",numInstanciaTrazabilidad,null);
		}
	}

	private Integer obtenerIdEntidadTrazabilidad(Connection conn, ApiaAbstractClass aac) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_IDS_ENTIDAD_TRAZABILIDAD;
			pst = conn.prepareStatement(sql);
			// The environment id fills both placeholders of the query.
			pst.setInt(1, aac.getCurrentEnvironmentId());
			pst.setInt(2, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			if (!rst.next()) {
				return null;
			} else {
				// Only the first row's NUM is read, so each run handles at most one record even
				// when the query returns several.
				return rst.getInt("NUM");
			}
		} catch (Exception ex) {
			// Any failure, including SQL errors, is rewrapped as a plain Exception, which the
			// catch in executeClass logs.
			throw new Exception(ex);
		} finally {
			// Only the statement and result set are passed for closing. The connection comes from
			// getCurrentConnection and is not closed here.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Binds the environment id to all four placeholders and returns ent_inst_att_str_value from
	 * the first row, or null when there is no row. SQL errors are rethrown as BusClassException.
	 */
	private String obtenerMesaEntradaWS(Connection conn, int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_GET_ALGUNA_MESA_ENTRADA_EN_ORGANISMO;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);
			rst = pst.executeQuery();
			if (!rst.next()) {
				return null;
			} else {
				return rst.getString("ent_inst_att_str_value");
			}
		} catch (SQLException ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
