package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FileUtils;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfRemitoExpediente;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.RemitoExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Scheduled class that builds an HTML remito for each expediente with a physical document in the
 * CANT_DESDE..CANT_HASTA slice and attaches it to that expediente's entity.
 */
public class GuardarRemitosEnBase extends ApiaAbstractClass {

	@SuppressWarnings("unchecked")
	protected void executeClass()throws BusClassException
	{
		Connection conn = this.getCurrentConnection();
		HelperExpedientes he = new HelperExpedientes();
		ArrayList<Process> pros = null;	
		try {
			pros = he.obtenerExpedientesConDocFisico(conn, this);	
		} catch (Exception e1) {
			throw new BusClassException(e1.getMessage());
		}
		
		if(pros == null || pros.isEmpty()) return;

		// Both parameters are zero-based indexes into pros: desde is included and hasta is
		// excluded. If either is missing, nothing runs.
		Double desde = (Double)getParameter("CANT_DESDE").getValue();
		Double hasta = (Double)getParameter("CANT_HASTA").getValue();
		if(desde == null || hasta == null) return;
		
		// With 10 expedientes, desde 2 and hasta 50, hasta is clamped to 10 and indexes 2..9 run.
		// When hasta is clamped, desde is not checked, so a desde of 10 or more runs no iterations
		// instead of throwing.
		if(hasta > pros.size())
			hasta = new Double(pros.size());
		else if(desde >= pros.size()){
			throw new BusClassException("El parametro 'desde' no puede ser mayor a la cantidad de expedientes problematicos");
		}
		
		// intValue drops fractions, so 2.7 is read as 2.
		for (int nro = desde.intValue(); nro < hasta.intValue(); nro++) {

			Entity entidadActual = pros.get(nro).getEntity();
			LogDocumentum.debug("Nro Exp: " + entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValuesAsString());
			LogDocumentum.debug("Estado: " + entidadActual.getStatus().getName());

			String strHTML = "";
			RemitoExpedienteVo remito = null;
			try {
				// If one expediente's data cannot be read, it is logged and skipped. The rest of
				// the slice still runs.
				remito = obtenerDatosRemito(entidadActual, pros.get(nro), conn,this.getCurrentEnvironmentId());
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(),e);
				continue;
			}

			if (remito != null) {

				GeneradorPdfRemitoExpediente g = new GeneradorPdfRemitoExpediente();
				strHTML = g.generarPdfRemito(remito, this, 0,0);
				try {

					// The HTML is written to disk because addDocument takes a path. The copy is
					// deleted once it is attached. A failure to write or attach ends the whole
					// run, unlike a data failure above.
					File file = new File(Parameters.TMP_FILE_STORAGE + "/Remito"
							+ remito.NumeroExpediente + ".html");
					FileUtils.writeStringToFile(file,
							strHTML, ApiaParameters.Encoding.java());
					entidadActual.addDocument(Parameters.TMP_FILE_STORAGE + "/Remito"
							+ remito.NumeroExpediente + ".html", "Remito"
							+ remito.NumeroExpediente + ".html", "Remito"
							+ remito.NumeroExpediente + ".html");
					
					file.delete();

				} catch (Exception e) {
					throw new BusClassException(e.getMessage());
				}

			}
		}

	}
	
	/**
	 * Collects everything the remito shows. Any failure is rethrown as BusClassException. The
	 * connection passed in is always closed in the finally block, whether or not the remito was
	 * built.
	 */
	@SuppressWarnings("unchecked")
	private RemitoExpedienteVo obtenerDatosRemito(Entity entidad, Process pro, Connection conn, int envId) throws BusClassException{

		RemitoExpedienteVo vo;
		String strDependencia = "", strArea = "", strOficina = "", strUsuario = "";
		Group oGrupo;
		User oUuario;

		Util oUtil = new Util();

		// Busco el nodo o nodos... para obtener el origen
		HelperPDF hp = new HelperPDF();
		try {
			//La oficina de origen es la oficina actual de la entidad
			//Si el expediente esta en mesa de salida el valor va a ser EXP_OFICINA_ACTUAL_ENUM = ""
			//por lo tanto se utiliza EXP_HIS_ACTUACION_OFICINA_STR que almacena el historial de oficinas en donde estuvo el expediente

			RemitoExpedienteVo remito = new RemitoExpedienteVo();

			// A pending FIRMA task decides where the origin office comes from.
			ArrayList<Task> tareas = (ArrayList<Task>)pro.getAvailableTasks();

			//si esta en firma busco la oficina actual, sino busco el ultimo valor de EXP_HIS_ACTUACION_OFICINA_STR
			boolean estaEnFirma = false;
			for (Task t : tareas) {
				if(t.getTaskName().equals("FIRMA")){
					estaEnFirma = true;
					break;
				}
			}

			oGrupo = null;
			// If the group lookup fails, the raw attribute value is used in upper case and oGrupo
			// stays null.
			if(estaEnFirma){
				try {
					oGrupo = this.getGroup(entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString());
					strOficina = oGrupo.getDescription();
				} catch (Exception ex) {
					strOficina = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString().toUpperCase();
				}
			}else{
				// The last entry of the office history is the most recent one. An empty history
				// throws, so the caller skips this expediente.
				ArrayList<Object> ofiActs = (ArrayList<Object>)entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValues();
				if(ofiActs != null && !ofiActs.isEmpty()){
					try {
						oGrupo = this.getGroup((String)ofiActs.get(ofiActs.size()-1));
						strOficina = oGrupo.getDescription();
					} catch (Exception ex) {
						strOficina = ((String)ofiActs.get(ofiActs.size()-1)).toUpperCase();
					}
				}else{
					throw new BusClassException("No se encuentra la oficina de origen de pase");
				}
			}

			// DEPENDENCIA y AREA
			Group oGrupoDependencia = null;
			// When oGrupo is null, getName throws here and the dependency is left empty.
			try {
				oGrupoDependencia = oUtil.getDependenciaByOficina(this, oGrupo.getName());
				strDependencia = oGrupoDependencia.getDescription();//nombre
			} catch (Exception ex) {
				strDependencia = "";						
			}

			try {
				strArea = oUtil.getAreaNodo(this, oGrupoDependencia).getDescription();
			} catch (Exception ex) {
				strArea = "";
			}

			// Builds "dependencia / area / oficina", leaving out a segment that equals the one
			// before it, ignoring case.
			String strOficinaOrigen = strDependencia;

			if (!strDependencia.equalsIgnoreCase(strArea)) {
				if (!strOficinaOrigen.equalsIgnoreCase("")) {
					strOficinaOrigen += " / " + strArea;
				} else {
					strOficinaOrigen = strArea;
				}
			}

			if (!strArea.equalsIgnoreCase(strOficina)) {
				if (!strOficinaOrigen.equalsIgnoreCase("")) {
					strOficinaOrigen += " / " + strOficina;
				} else {
					strOficinaOrigen = strOficina;
				}
			}
			// Oficina origen: se deja solo el último tramo de la ruta armada
			if(strOficinaOrigen.contains("/")){
				try{
					strOficinaOrigen = strOficinaOrigen.split("/")[strOficinaOrigen.split("/").length-1].toUpperCase();
				}catch(Exception e){

				}
			}

			remito.OficinaOrigen = strOficinaOrigen.toUpperCase();

			// Numero de expediente y asunto
			remito.NumeroExpediente = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			remito.Asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValueAsString();

			// Destino
			strDependencia = "";strArea = "";strOficina = "";

			// Obtengo destino de la carátula
			ArrayList<String> arrAux = (ArrayList<String>)hp.obtenerDestinoRemito(this, entidad);
			// A non-empty list must hold dependency, area and office at positions 0..2. A shorter
			// list throws and the remito is skipped.
			if(arrAux != null && arrAux.size() > 0){
				strDependencia = arrAux.get(0);
				strArea = arrAux.get(1);
				strOficina = arrAux.get(2);
			}

			try {
				if (!strDependencia.equalsIgnoreCase("")) {
					// If the lookup fails, the fallback is the stored destination attribute, not
					// the value from the carátula.
					oGrupo = this.getGroup(oUtil.formatearStringNumerico(strDependencia));
					strDependencia = oGrupo.getDescription();
				}
			} catch (Exception ex) {
				strDependencia = entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").getValueAsString();
			}

			try{
				if (!strArea.equalsIgnoreCase("")) {
					oGrupo = this.getGroup(oUtil.formatearStringNumerico(strArea));
					strArea = oGrupo.getDescription();
				}
			} catch (Exception ex) {
				strArea = entidad.getAttribute("EXP_AREA_DESTINO_NUM").getValueAsString();
			}

			// An office taken from the carátula overrides the one stored on the pase.
			String nomGrupo = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
			if(!strOficina.equalsIgnoreCase("")){
				nomGrupo = strOficina;
			}

			try {				
				oGrupo = this.getGroup(nomGrupo);
				strOficina = oGrupo.getDescription();
			} catch (Exception ex) {
				strOficina = nomGrupo.toUpperCase();
			}

			strUsuario = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
			// An unknown login becomes an empty destination user, not the raw login.
			if (!strUsuario.equalsIgnoreCase("")) {
				try {
					oUuario = this.getUser(strUsuario);
					strUsuario = oUuario.getName();
				} catch (Exception ex) {
					strUsuario = "";
				}
			}
			remito.usuarioDestino = strUsuario;

			String strOficinaDestino = strOficina;

			// For external bodies the destination is the organism name, kept in its original case.
			if (entidad
					.getAttribute("EXP_PROXIMO_PASO_STR")
					.getValueAsString()
					.startsWith("PASE_ORGANISMO_EXTERNO")) {
				remito.OficinaDestino = entidad.getAttribute(
						"EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString();			
			} else {
				remito.OficinaDestino = strOficinaDestino.toUpperCase();
			}



			// Fecha
			SimpleDateFormat oFormat = new SimpleDateFormat(
					Values.VAL_DATE_FORMAT_4);
			Date dtmFchActual = new Date();
			String strFecha = oFormat.format(dtmFchActual);
			remito.Fecha = strFecha;

			User oUser = null;
			String strNombre = null;
			try
			{
				// In FIRMA the signer is the current user. Otherwise it is the last entry of the
				// signer history. Any failure yields "Usuario no encontrado".
				if(this.getCurrentTask() != null  && this.getCurrentTask().getTaskName() != null && this.getCurrentTask().getTaskName().equals("FIRMA")){
					oUser = this.getCurrentUser();
					strNombre = oUser.getName();
				}else{
					ArrayList<Object> nomFirm = (ArrayList<Object>)entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues();
					strNombre = this.getUser((String)nomFirm.get(nomFirm.size()-1)).getName();
				}
			}catch(Exception ex)
			{
				strNombre = "Usuario no encontrado";
			}


			// A name equal to the literal "Business Class User" is replaced by the pase's origin
			// user. If that login cannot be resolved, the login itself is used.
			if(strNombre.equals("Business Class User")){
				try{
					remito.Firmante = this.getUser(entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString()).getName();
				}catch(Exception ex){
					remito.Firmante = entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString();
				}
			}else{
				remito.Firmante = strNombre;
			}

			//Obtengo los números de expediente acordonados
			HelperExpedientes he = new HelperExpedientes();
			remito.acordonados = he.obtenerAcordonados(conn, remito.NumeroExpediente, envId);

			ArrayList <String> descsExp = new ArrayList<String>();
			ArrayList <String> descsAc = new ArrayList<String>();

			//Se obtienen las descripciones del expediente, tanto las del expediente como las de sus acordonados
			if(entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2")){

				//Sumo las descripciones de las actuaciones mas recientes, primero las que están en el array de descripciones y luego la última (si corresponde)
				ArrayList<Object> descAct= (ArrayList<Object>)entidad.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValues();
				ArrayList<Object> acompExpAct= (ArrayList<Object>)entidad.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues();
				ArrayList<Object> nroAct= (ArrayList<Object>)entidad.getAttribute("EXP_NUMERO_ACTUACION_STR").getValues();
				ArrayList<Object> descActUlt= (ArrayList<Object>)entidad.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues();		
				// acompExpActUlt holds the TOTAL values and acompExpAct holds the current ones.
				// Each description list is paired by position with one of them.
				ArrayList<Object> acompExpActUlt= (ArrayList<Object>)entidad.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();	


				String ultNro = "";

				int contUbi = 0;
				if(descAct != null && nroAct != null){
					for (Object dA : descAct) {

						// acompExpActUlt must be non-null and at least as long as descAct.
						// Otherwise this throws and the remito is skipped.
						String ubi = (String) acompExpActUlt.get(contUbi);

						if(dA != null && !((String)dA).isEmpty() && ubi != null && ubi.equals("2")){

							//si hay nro agrego la descripción
							//Agregar al array de descsaux el nro y la descripcion y luego ordenar por prioridad en el caso
							if(nroAct.size()>contUbi && nroAct.get(contUbi) != null){
								descsExp.add( (String) dA);				
							}else{
								descsExp.add((String) dA);
							}

						}
						contUbi++;
					}
				}

				//si tiene descripcion desde la ultima lo llevo a array general, sino no
				int contUbiUlt = 0;
				if(descActUlt != null){
					//Busco el nro de actuación, si no hay dejo 1 al pedo para que lo ponga al final.
					Attribute attAEHUF = entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
					if(attAEHUF != null && attAEHUF.getValues() != null && !attAEHUF.getValues().isEmpty()){
						ultNro = String.valueOf(attAEHUF.getValues().size()-1);
					}else{
						ultNro = "1";
					}

					// Current descriptions come after the accumulated ones. A current description
					// is kept only when the flag at the same position is "2".
					for (Object dA : descActUlt) {							
						String ubiUlt = (String) acompExpAct.get(contUbiUlt);						
						if(dA != null && !((String)dA).isEmpty() && ubiUlt != null && ubiUlt.equals("2")){				
							descsExp.add((String) dA);								
						}
						contUbiUlt++;
					}
				}
			}

			//Obtengo las descripciones de las actuaciones de los acordonados
			for (String s : remito.acordonados){
				int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, s, envId);
				if(idEntidad != 0){
					Entity entidadAc = this.getEntity("EXPEDIENTE", "ENT_EXP", idEntidad, null);

					if(entidadAc.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2")){
						// A header line with the acordonado number goes before its descriptions,
						// so each group in the list stays labelled.
						descsAc.add("----- "+s + "-----");

						//Sumo las descripciones de las actuaciones mas recientes, primero las que están en el array de descripciones y luego la última (si corresponde)

						ArrayList<Object> descActAc= (ArrayList<Object>)entidadAc.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValues();
						ArrayList<Object> acompExpActUltAc= (ArrayList<Object>)entidadAc.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();
						ArrayList<Object> acompExpActAc= (ArrayList<Object>)entidadAc.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues();
						ArrayList<Object> nroActAc= (ArrayList<Object>)entidadAc.getAttribute("EXP_NUMERO_ACTUACION_STR").getValues();
						ArrayList<Object> descActUltAc= (ArrayList<Object>)entidadAc.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues();				

						String ultNroAc = "";

						int contUbiAc = 0;
						if(descActAc != null && nroActAc != null){
							for (Object dA : descActAc) {
								
								String ubiAc = (String) acompExpActUltAc.get(contUbiAc);
								
								if(dA != null && !((String)dA).isEmpty() && ubiAc != null && ubiAc.equals("2")){

									//si hay nro agrego la descripción
									//Agregar al array de descsaux el nro y la descripcion y luego ordenar por prioridad en el caso
									if(nroActAc.size()>contUbiAc && nroActAc.get(contUbiAc) != null){
										descsAc.add( (String) dA);				
									}else{
										descsAc.add((String) dA);
									}

								}
								contUbiAc++;
							}
						}

						//si tiene descripcion desde la ultima lo llevo a array general, sino no
						int contUbiUltAc = 0;
						if(descActUltAc != null){
							//Busco el nro de actuación, si no hay dejo 1 al pedo para que lo ponga al final.
							Attribute attAEHUF = entidadAc.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
							if(attAEHUF != null && attAEHUF.getValues() != null && !attAEHUF.getValues().isEmpty()){
								ultNroAc = String.valueOf(attAEHUF.getValues().size()-1);
							}else{
								ultNroAc = "1";
							}


							for (Object dA : descActUltAc) {
								
								String ubiUltAc = (String) acompExpActAc.get(contUbiUltAc);								
								// As for the main expediente, empty description strings are skipped.
								if(dA != null && !((String)dA).isEmpty() && ubiUltAc != null && ubiUltAc.equals("2")){				
									descsAc.add((String) dA);								
								}
								
								contUbiUltAc++;
							}
						}
					}					
				}			
			}
			remito.descripcionesExpediente = descsExp;
			remito.descripcionesAcordonado = descsAc;

			vo = remito;
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
		return vo;
	}

}
