/*
 * Takes the first pending SIMIL_EXPEDIENTES entity returned by a query and reads the process name
 * it names, dropping a trailing " (Externo)". If a process with that exact name exists in the
 * environment, a creation process is started for it. That process receives the source entity's
 * number, the form's document and the EXP_ACTUACION_STR values, and the source is marked
 * PROCESADO. When the process is missing or creating it fails, the source is marked
 * PROCESADO_CON_ERROR and persisted.
 */
package uy.com.st.adoc.expedientes.invocacionProcesos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

public class ProcesarEntidadSimilExpedientes extends ApiaAbstractClass{

	protected void executeClass() throws BusClassException {
		
		Entity entSimilExp = null;
		
		try{	
		
//			obtener el identificador de la instancia de entidad simil expedientes
			Integer numInstanciaTrazabilidad = obtenerIdEntidadSimilExpedientes(this.getCurrentConnection(), this.getCurrentEnvironmentId());
			
			// Null means no pending row was found, so the run ends without changes.
			if (numInstanciaTrazabilidad != null){
	
				entSimilExp = getEntity("SIMIL_EXPEDIENTES", "ENT_SIMIL_EXP", numInstanciaTrazabilidad, null);
				if (entSimilExp != null) {			
					
					String nombreProcInvocado = entSimilExp.getAttribute("EXP_PROCESOS_A_INVOCAR_STR").getValueAsString();
					
					// Example: "X (Externo)" becomes "X", which is then matched against the
					// environment's process names.
					if (nombreProcInvocado.endsWith(" (Externo)")){
						nombreProcInvocado = nombreProcInvocado.replace(" (Externo)", "");
					}													
			
					if (existeProceso(this.getCurrentConnection(), nombreProcInvocado, this.getCurrentEnvironmentId())){
					
						try{
							com.dogma.busClass.object.Process procInvocado = createCreationProcess(nombreProcInvocado);
							// Stores the source entity number on the new process as a Double.
							procInvocado.getAttribute("INV_PROC_NUM_ENTIDAD_NUM").setValue(
									new Double(entSimilExp.getIdentifierObject().getNumber().intValue()));
							Entity entProcInvocado = procInvocado.getEntity(); 
							entProcInvocado.addDocument(entSimilExp.getAttribute("EXP_DOCUMENTO_FORMA_DOC_STR").getDocumentValue().download(true), "Documento de la forma documental");
							entProcInvocado.getAttribute("EXP_ACTUACION_STR").setValues(entSimilExp.getAttribute("EXP_ACTUACION_STR").getValues());						
							// The entity is persisted before its process, in that order, under the
							// current user's login.
							entProcInvocado.persist(this.getCurrentUser().getLogin());	
							procInvocado.persist(this.getCurrentUser().getLogin());			
							
							entSimilExp.setStatus("PROCESADO");
							entSimilExp.persist(this.getCurrentUser().getLogin());
						}
						catch(BusClassException e){
							LogDocumentum.debug("No se pudo crear la instancia del proceso " + nombreProcInvocado + ".");
							LogDocumentum.error(e.getMessage(), e);				

							entSimilExp.setStatus("PROCESADO_CON_ERROR");
							entSimilExp.persist(this.getCurrentUser().getLogin());
						}
					}
					else{
						LogDocumentum.debug("El proceso " + nombreProcInvocado + " no existe.");				
						entSimilExp.setStatus("PROCESADO_CON_ERROR");
						entSimilExp.persist(this.getCurrentUser().getLogin());
					}
				}
			}
		}catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
			if (entSimilExp != null){
				entSimilExp.setStatus("PROCESADO_CON_ERROR");
				entSimilExp.persist(this.getCurrentUser().getLogin());
			}
		}catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			if (entSimilExp != null){
				entSimilExp.setStatus("PROCESADO_CON_ERROR");
				entSimilExp.persist(this.getCurrentUser().getLogin());
			}
		}
		
	}

	/**
	 * Se verifica si existe el proceso que se invocó.
	 * @param conn
	 * @param procesoInvocado
	 * @param envId
	 * @return
	 * @throws Exception
	 */
	private boolean existeProceso(Connection conn, String procesoInvocado, int envId) throws Exception {

		// The query is filtered only by environment id; names are compared in Java with exact,
		// case-sensitive equality. Rows are scanned until the first match, and false is returned
		// when none matches or there are no rows.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.SQL_EXISTE_PROCESO_POR_NOMBRE;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			rst = pst.executeQuery();
			
			while (rst.next()){
				if (rst.getString("name").equals(procesoInvocado)){
					return true;
				}
			}
			
			return false;
			
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		
	}

	
	/**
	 * The environment id is bound to both placeholders; only the first row's "NUM" is returned, or
	 * null when there are no rows. Failures are wrapped in a plain Exception after resources are
	 * closed.
	 */
	private Integer obtenerIdEntidadSimilExpedientes(Connection conn, int envId) throws Exception {
		
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		try {
			sql = SQL.SQL_OBTENER_IDS_ENTIDAD_SIMIL_EXPEDIENTES;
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

}
