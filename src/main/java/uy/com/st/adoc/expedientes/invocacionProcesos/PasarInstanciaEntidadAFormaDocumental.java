/*
 * Takes the first pending INVOCACION_FORMA_DOCUMENTAL entity returned by a query and moves its
 * attached documents into a documentary form. When the entity carries no form number, a new
 * EXPEDIENTE creation process is filled from a FOR_DOCS_PROC entity found by identifier, the
 * documents are attached, and the destination group is notified. When it does carry a number, the
 * matching ENT_EXP entity is located; if its status is "EN ESPERA", the documents are attached and
 * its first available task is completed. enviarAFormaDocumental only sets a PROCESADO or
 * PROCESADO_CON_ERROR status on the invocation entity, and executeClass persists it afterwards.
 * Any exception also leads executeClass to persist PROCESADO_CON_ERROR.
 */
package uy.com.st.adoc.expedientes.invocacionProcesos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class PasarInstanciaEntidadAFormaDocumental extends ApiaAbstractClass {

	/**
	 * Overwritten with the last "num" found by obtenerIdEntidad; the local of the same name in
	 * enviarAFormaDocumental shadows it.
	 */
	String idEntidad = "";

	/**
	 * At most one invocation entity is handled per run, because the lookup reads only the first
	 * row of its query.
	 */
	protected void executeClass() throws BusClassException {
		
		Entity entInvFormDoc = null;
		
		try {
//			obtener el identificador de la instancia de entidad para invocación de formas documentales
			Integer numInstanciaTrazabilidad = obtenerIdEntidadInvocacionFormDoc(this.getCurrentConnection(), this.getCurrentEnvironmentId());
			
			// Null means the query returned no row, so there is nothing to process and nothing is
			// persisted.
			if (numInstanciaTrazabilidad != null){

				entInvFormDoc = getEntity("INVOCACION_FORMA_DOCUMENTAL", "ENT_INV_FORM_DOC", numInstanciaTrazabilidad, null);
				if (entInvFormDoc != null) {
					// The value is trimmed, so a whitespace-only number counts as empty and
					// selects the creation branch.
					String nroFormaDoc = entInvFormDoc.getAttribute("EXP_NRO_EXPEDIENTE_IFD_STR").getValuesAsString().trim();
					ArrayList<Document> listaDocumentos = (ArrayList<Document>) entInvFormDoc.getDocuments();
					enviarAFormaDocumental(this, nroFormaDoc, listaDocumentos, entInvFormDoc);					
					// The persist comes after enviarAFormaDocumental so that the status set inside
					// it is stored.
					entInvFormDoc.persist(this.getCurrentUser().getLogin());
				}
			}
		}catch (BusClassException e) {
			// The entity is still null when the failure happened before it was loaded; in that
			// case the error is only logged.
			if (entInvFormDoc != null){
				entInvFormDoc.setStatus("PROCESADO_CON_ERROR");
				entInvFormDoc.persist(this.getCurrentUser().getLogin());
			}
			LogDocumentum.error(e.getMessage(), e);
		}catch (Exception e) {
			if (entInvFormDoc != null){
				entInvFormDoc.setStatus("PROCESADO_CON_ERROR");
				entInvFormDoc.persist(this.getCurrentUser().getLogin());
			}
			LogDocumentum.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Si no viene número de forma documental, crea la forma documental desde el proceso y le adjunta los documentos.
	 * En caso contrario, adjunta los documentos a la forma documental existente si está "EN ESPERA".
	 * @param aac
	 * @param nroFormaDoc
	 * @param listaDocumentos
	 * @param entInvFormDoc
	 * @throws BusClassException
	 * @throws Exception
	 */
	private void enviarAFormaDocumental(ApiaAbstractClass aac, String nroFormaDoc,  ArrayList<Document> listaDocumentos, Entity entInvFormDoc) throws BusClassException, Exception{
		
		ExpedientesDao oExpDao = new ExpedientesDao();
		
		if (nroFormaDoc.equals("")){		

			String identificador = entInvFormDoc.getAttribute("EXP_IDENTIFICADOR_IFD_STR").getValueAsString();
			// Finds the FOR_DOCS_PROC instance whose identifier matches; without one, the
			// invocation is marked PROCESADO_CON_ERROR in the else branch below.
			Integer idFormDocDesdeProc = obtenerIdInstaciaEntidadParaCrearFormDoc(aac.getCurrentConnection(), identificador, aac.getCurrentEnvironmentId());
			if (idFormDocDesdeProc != null){				
				Entity entParaCrearForDoc = aac.getEntity("FOR_DOCS_PROC", idFormDocDesdeProc, null);
	
	
				String usuarioDestinoPase = entParaCrearForDoc.getAttribute("EXP_USUARIO_DESTINO_PASE_DP").getValueAsString();
				String oficinaDestinoPase = entParaCrearForDoc.getAttribute("EXP_OFICINA_DESTINO_PASE_DP").getValueAsString();
				String oficinaActual =  entParaCrearForDoc.getAttribute("EXP_OFICINA_ORIGEN_DP").getValueAsString();
				// Reads the same attribute as the line above, so the current office and the origin
				// office get the same value.
				String oficinaOrigen =  entParaCrearForDoc.getAttribute("EXP_OFICINA_ORIGEN_DP").getValueAsString();
				String confidencialidad =  entParaCrearForDoc.getAttribute("EXP_CONFIDENCIALIDAD_ENUM_DP").getValueAsString();
				String asunto =  entParaCrearForDoc.getAttribute("EXP_ASUNTO_STR_DP").getValueAsString();
				String tipoExpediente = entParaCrearForDoc.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM_DP").getValueAsString();
				String prioridad = entParaCrearForDoc.getAttribute("EXP_PRIORIDAD_DP").getValueAsString();
				String anio = entParaCrearForDoc.getAttribute("EXP_ID_ANIO_STR_DP").getValueAsString();
				String ue = entParaCrearForDoc.getAttribute("EXP_ID_UE_STR_DP").getValueAsString();
				String inciso = entParaCrearForDoc.getAttribute("EXP_ID_INCISO_STR_DP").getValueAsString();
		
		
				com.dogma.busClass.object.Process p = createCreationProcess("EXPEDIENTE");		 	    	
				Entity exp = p.getEntity();
				
				exp.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(usuarioDestinoPase);
				exp.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(oficinaDestinoPase);
				exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(oficinaActual);
				// new Double throws NumberFormatException for an empty or non-numeric value;
				// executeClass catches it and marks the invocation as failed.
				exp.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(new Double(oficinaOrigen));
				exp.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(confidencialidad);
				exp.getAttribute("EXP_ASUNTO_STR").setValue(asunto);
				exp.getAttribute("EXP_FECHA_CREACION_DTM").setValue(new Date());
				exp.getAttribute("EXP_PRIORIDAD_ENUM").setValue(new Double(prioridad));
		    	
				exp.getAttribute("EXP_ID_ANIO_STR").setValue(anio);
				exp.getAttribute("EXP_ID_UE_STR").setValue(ue);
				exp.getAttribute("EXP_ID_INCISO_STR").setValue(inciso);
											
				// Must run after EXP_OFICINA_ORIGEN_ENUM has been set above, because it reads that
				// attribute to derive dependency and area.
				cargarDependenciaYArea(exp);
				exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);
				exp.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(new Double(tipoExpediente));

				// With no destination user the process is persisted without a login. Otherwise
				// persisting as that user is tried first, and on any exception it falls back to
				// the plain persist.
				if (usuarioDestinoPase.equals("")){
					p.persist();
				}
				else{	
					try{//Con el usuario de destino de pase
						p.persist(usuarioDestinoPase);				
					}catch(Exception e){
						p.persist();				//user internal
					}
				}	
				
				// The loop runs after the process was persisted. If any download or attach fails,
				// the status is set to error and a BusClassException is thrown, which executeClass
				// catches and persists.
				try {
					//Se agrega pdf a la forma documental creada
					for(int i=0; i<listaDocumentos.size(); i++){
						String docPath = listaDocumentos.get(i).download(true);
						String docName = listaDocumentos.get(i).getName();
						String docDesc = listaDocumentos.get(i).getDescription();
						exp.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR").addDocument(docPath, docName, docDesc,false);
					}										
				} catch (Exception bce){
					entInvFormDoc.setStatus("PROCESADO_CON_ERROR");
					throw new BusClassException("No fue posible procesar el documento pdf que llego desde el proceso. Contáctese con el administrador del sistema.");
				}
				
				// This is set before notifying, so a notification failure below does not change
				// the outcome.
				entInvFormDoc.setStatus("PROCESADO");
				
				//Envío de notificación
				try{				
					
					ArrayList<Group> aLUsuariosNotificacion = new ArrayList<Group>();
					// Attributes are reloaded after the persist, before EXP_NRO_EXPEDIENTE_STR is
					// read for the message text.
					exp.reloadAttributes();
					// With no destination user the office group is notified; otherwise the group
					// named by the user value is notified. Exceptions here are only logged at
					// debug level.
					if (usuarioDestinoPase.equals("")){							
						aLUsuariosNotificacion.add(aac.getGroup(oficinaDestinoPase));
						sendMessageNotification(aLUsuariosNotificacion, "La oficina " + getGroup(oficinaDestinoPase).getDescription() + " tiene asignada la forma documental " + exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() + " creada desde un proceso.");
					}
					
					else{
						aLUsuariosNotificacion.add(aac.getGroup(usuarioDestinoPase));
						sendMessageNotification(aLUsuariosNotificacion, "Tiene asignada en Mis Tareas la forma documental " + exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() + " creada desde un proceso.");
					}			

				}catch(Exception e){
					LogDocumentum.debug(e.getMessage());
				}
			}
			else{
				entInvFormDoc.setStatus("PROCESADO_CON_ERROR");
			}
		}
		
		else{ 	//viene el nro de forma documental
			Entity entExpediente = null;
			// An empty string means no ENT_EXP instance matched the number.
			String idEntidad = this.obtenerIdEntidad(aac.getCurrentConnection(), nroFormaDoc, aac.getCurrentEnvironmentId());
			if (!idEntidad.equals("")){				
				entExpediente = this.getEntity("ENT_EXP", new Integer(idEntidad), null);				
				String strNomMasNum = oExpDao.obtenerNombreProceso(this.getCurrentConnection(), nroFormaDoc, aac.getCurrentEnvironmentId());
				// The process name and number are expected joined by "##". For example "A##42"
				// gives name "A" and number 42; a value without "##" makes index 1 throw, and
				// executeClass catches that.
				String strNomPro = strNomMasNum.split("##")[0];
				String strNumPro = strNomMasNum.split("##")[1];
				com.dogma.busClass.object.Process proExpediente = this.getProcess(strNomPro, Constantes.PRO_EXP_PRE, new Integer(strNumPro), null);
			
				// Documents are accepted only while the form is in status "EN ESPERA"; any other
				// status marks the invocation as failed.
				if (entExpediente.getStatus().getName().equals("EN ESPERA")){
					Task tareaActualExpediente = null;
					ArrayList<Task> arrTsk = (ArrayList<Task>) proExpediente.getAvailableTasks();
					// Only the first available task is used. With no available task, nothing is
					// attached and the status is left as loaded.
					if (arrTsk.size() > 0){
						tareaActualExpediente = arrTsk.get(0);
						//Se agrega pdf al documento adjunto del expediente cuyo estado es "EN ESPERA"
						for(int i=0; i<listaDocumentos.size(); i++){
							String docPath = listaDocumentos.get(i).download(true);
							String docName = listaDocumentos.get(i).getName();
							String docDesc = listaDocumentos.get(i).getDescription();
							entExpediente.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR").addDocument(docPath, docName, docDesc,false);
						}
						// The task is completed after all documents are attached, under the
						// current user's login.
						tareaActualExpediente.complete(this.getCurrentUser().getLogin());						
						
						entInvFormDoc.setStatus("PROCESADO");
					}
				}
				else{ //estado no es "EN ESPERA" y no puede recibir el pdf
					entInvFormDoc.setStatus("PROCESADO_CON_ERROR");
				}				
			}
			else{ //no se pudo obtener el id de la ent_exp para el nroFormaDoc
				entInvFormDoc.setStatus("PROCESADO_CON_ERROR");
			}
		}
	}

	
	/**
	 * Devuelve el id de la instancia de contenido de la entidad para crear aquella forma documental que viene desde el proceso.
	 * @param conn
	 * @param identificador
	 * @param envId
	 * @return
	 * @throws Exception
	 */
	private Integer obtenerIdInstaciaEntidadParaCrearFormDoc(Connection conn, String identificador,int envId) throws Exception {
		// Binds the identifier and environment id, then returns the "num" column of the first row,
		// or null when there are no rows. Any failure is rethrown wrapped in a plain Exception
		// after the statement and result set are closed.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.SQL_OBTENER_ID_INSTANCIA_ENTIDAD_PARA_CREAR_FORM_DOC;
			pst = conn.prepareStatement(sql);
			pst.setString(1, identificador);
			pst.setInt(2, envId);

			rst = pst.executeQuery();
			
			if (!rst.next()) {
				return null;
			}
				
			return rst.getInt("num");

		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

	}
	
	/**
	 * Returns true when obtenerIdEntidad finds a row for the number, false when it returns an
	 * empty string.
	 */
	private boolean existeFormaDocumentalLocalmente(String nroFormaDoc) throws BusClassException, Exception {
		String id = obtenerIdEntidad(this.getCurrentConnection(), nroFormaDoc, this.getCurrentEnvironmentId());
		if (id.equals("")){
			return false;
		}
		return true;
	}

	/**
	* Devuelve el id de la instancia de contenido para la invocación de formas documentales.
	* @param conn
	* @param envId
	* @return
	* @throws Exception
	*/
	private Integer obtenerIdEntidadInvocacionFormDoc(Connection conn, int envId) throws Exception {
		// The environment id is bound to both placeholders of the query; only the first row's
		// "NUM" is returned, or null when there are no rows.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.SQL_OBTENER_IDS_ENTIDAD_INVOCACION_EXPEDIENTES;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setInt(2, envId);
			rst = pst.executeQuery();

			if (!rst.next()) {
				return null;
			}
			return rst.getInt("NUM");
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	* Devuelve el id de la instancia de contenido
	* @param conn
	* @param nroExp
	* @param envId
	* @return
	* @throws Exception
	*/
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId) throws Exception {
		// Returns the first row's "num" as a string, or "" when there is no match, and also stores
		// the found value in the idEntidad field.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);

			rst = pst.executeQuery();

			if (!rst.next()) {
				return "";
			}
			this.idEntidad = rst.getString("num");
			
			return rst.getString("num");
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Does nothing when the origin office is empty. The office value is formatted by
	 * HelperExpedientes before it is resolved to a group. Area is looked up only when a dependency
	 * was found, and each name/description pair is written only for a non-null group.
	 */
	private void cargarDependenciaYArea(Entity entidad) throws BusClassException{

		// Si la oficina de origen no es nula, entonces cargo dependencia y area
		if (!entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString().equals("")){

			Util util = new Util();
			HelperExpedientes hE = new HelperExpedientes();
			Group grpOficinaOrigen = this.getGroup(hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString()));

			Group grpDependencia = util.getDependenciaByOficina(this, grpOficinaOrigen.getName());
			
			// Puede ser que la oficina de la cual proviene el expediente
			// NO tenga relacion con la tabla
			// UNIDAD_ORGANIZATIVA con lo cual la dependencia sería nula
			if (grpDependencia != null){
				entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDependencia.getDescription());
				entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").setValue(grpDependencia.getName());
			}
			
			Group grpArea = null;
			if (grpDependencia != null){
				grpArea = util.getAreaByOficina(this, grpDependencia, grpOficinaOrigen);
				if (grpArea != null)
				{
					entidad.getAttribute("EXP_AREA_STR").setValue(grpArea.getDescription());
					entidad.getAttribute("EXP_AREA_COD_STR").setValue(grpArea.getName());
				}
			}	
			
		}

	}
		
}
