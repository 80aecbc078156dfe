/*
 * Links pairs of migrated expedientes, one batch per run, as a platform business class.
 * executeClass reads the batch size, the error-retry flag and the executing node from its
 * parameters, and loads parent/child pairs from the migration link queries. For each pair it looks
 * up both numbers in the migrated-expedientes queries and calls vincularExpedientesMigrados for
 * every parent/child row combination until the batch size is reached. vincularExpedientesMigrados
 * finds both platform processes and checks their entity states for the link type, then persists a
 * link entity; it may also set the child's mother number and suspend the child process. Each
 * outcome becomes a row in a results table that is created on first use, and every method appends
 * to the shared log field, which is written to a file once at the end.
 */
package uy.com.st.adoc.migracionNueva;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Entity;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.vinculaciones.ConstantesVinculaciones;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Holds per-run state in plain instance fields, so one instance should serve a single executeClass
 * call at a time; the fields are never reset, and text from an earlier call on the same instance
 * would be written again.
 */
public class VinculacionDeExpedientesMigrados extends ApiaAbstractClass {

	  /**
	   * The last pair that was started. The error handlers in executeClass use these to record a
	   * PROCESADO_CON_ERROR row, so they must be set before any lookup or link work for the pair
	   * begins.
	   */
	  String ultimoExpedientePadreProcesado = "";
	  String ultimoExpedienteHijoProcesado = "";
	  /**
	   * Accumulated run text shared by every method below. Nothing reaches the file until
	   * escribirArchivoLog runs in executeClass's finally block.
	   */
	  String log = "";
	
	  /**
	   * Drives one batch: opens a local connection, ensures the results table exists, selects the
	   * pair source from PROCESADO_CON_ERROR, links up to the batch size, and records each result.
	   * Any failure records an error row for the last pair and surfaces as a BusClassException.
	   */
	  protected void executeClass()
	    throws BusClassException
	  {
				  
		  log = log + " \r\n";
		  log = log + "Comenzando vinculación de expedientes migrados. Ejecución de fecha: '" + new Date() + "' \r\n";
	      log = log + " \r\n";
	      log = log + "---------------------------------------------------------------------- \r\n";
		
	    Connection conn = null;
	    DBConnection dbConn = null;
	    
	    try {
	      dbConn = DBManagerUtil.getApiaConnection();
	      // This wrapped connection is used for the results table and is handed to
	      // vincularExpedientesMigrados; the read queries instead use the platform's current
	      // connection.
	      conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);      
	      
	      // Runs before any status row can be inserted, so the insert in the loop and in the error
	      // handlers has a table to write to.
	      crearTablaEstadoVinculosMigracion(conn);
	      
	      ArrayList<DatosVinculacion> aDT = null; 
	      // Default batch size, kept when CANT_EXP_POR_TANDADA is absent or not an integer.
	      int cantidadTandada = 5;	      
	      String procesado_error = "";
	      String nodoejecutante = "";
	      
	      //Obtengo el numero de vinculaciones a procesar por tandada
	      if ((getParameterCount() > 0) && (getParameter("CANT_EXP_POR_TANDADA") != null)) {	        
	        // A non-numeric value such as "abc" is swallowed here, so the run proceeds with 5
	        // rather than failing.
	        try {
	          cantidadTandada = Integer.valueOf(getParameter("CANT_EXP_POR_TANDADA").getValueAsString());
	        }
	        catch (Exception e) {
	        	// se mantiene la cantidad por defecto
	        }
	      }

	      // Unlike the batch size, these two parameters are read without a presence check; only a
	      // null value is normalised to the empty string below.
	      procesado_error = getParameter("PROCESADO_CON_ERROR").getValueAsString();
	      nodoejecutante = getParameter("NODO_EJECUTANTE").getValueAsString();
	      
	      if (procesado_error == null)
	    	  procesado_error = "";
	      
	      if (nodoejecutante == null)
	    	  nodoejecutante = "";	      

	      
	      // Only "false" or "true" (case-insensitive) selects a source. Any other value leaves aDT
	      // null and the run just logs that there is nothing to link. The query limit is the batch
	      // size plus 5: with CANT_EXP_POR_TANDADA = 3, up to 8 pairs are read and at most 3 links
	      // are made.
	      if( procesado_error.equalsIgnoreCase("false"))
	    	  aDT = obtenerDatosDeTablaMigVinculo(this, cantidadTandada + 5, nodoejecutante);
	      else if( procesado_error.equalsIgnoreCase("true"))
	    	  aDT = obtenerDatosDeTablaMigVinculoConError(this, cantidadTandada + 5, nodoejecutante);
	      	      
	      // Counts link calls, not pairs: one pair whose lookups return two parent rows and two
	      // child rows makes four calls and four status rows.
	      int contadorVinculosMigrados = 0;
	      
	      if( aDT != null) {
	    	  if( aDT.size() > 0) {
	    		  for (int i = 0; i < aDT.size(); i++) {
	    			  
	    			  // Checked again inside both inner loops, so the batch stops exactly at
	    			  // cantidadTandada even in the middle of a pair's combinations.
	    			  if( contadorVinculosMigrados == cantidadTandada )
	    					  break;
	    			  
	    			  // Recorded before the lookups, so a failure while fetching the migration
	    			  // rows is still attributed to this pair.
	    			  ultimoExpedientePadreProcesado = aDT.get(i).getNroExpPadre();
	    			  ultimoExpedienteHijoProcesado = aDT.get(i).getNroExpHijo();
	    			  
					  log = log + "Vinculando expediente padre: " + aDT.get(i).getNroExpPadre() + " con el expediente hijo: " + aDT.get(i).getNroExpHijo() + ". \r\n";
					  
					  // Encontrar datos de la vinculacion en tabla de datos MIG_EXPEDIENTES
					  ArrayList<DatosExpedientes> datosExpedientesPadre = obtenerDatosDeTablaMigExpedientesPorExpedientePadre(this, 1,ultimoExpedientePadreProcesado);
					  // Both lookups bind 1 as their second value (except on SQL Server, see the
					  // helpers). If either list comes back empty, the pair makes no link, writes
					  // no status row and does not advance the counter.
					  ArrayList<DatosExpedientes> datosExpedientesHijo = obtenerDatosDeTablaMigExpedientesPorExpedienteHijo(this, 1,ultimoExpedienteHijoProcesado);
					  
					  // Vincular cada uno de los expedientes encontrados
					  for( int j = 0; j < datosExpedientesPadre.size(); j++ ) {
						  
						  // Leaves the parent loop once the batch is full; the outer loop then
						  // stops at its own check on the next pair.
						  if( contadorVinculosMigrados == cantidadTandada )
		    					  break;
						  
						  for( int k = 0; k < datosExpedientesHijo.size(); k++ ) {
							  
							  if( contadorVinculosMigrados == cantidadTandada )
			    					  break;
							  
							  // Node, office and external body come from the migration rows, not
							  // from the platform entities; vincularExpedientesMigrados compares
							  // them pairwise for type "2" links.
							  String nodoArchivadorPadre = datosExpedientesPadre.get(j).getNodoArchivador();
							  String oficinaPadre = datosExpedientesPadre.get(j).getOficinaActual();
							  String nodoArchivadorHijo = datosExpedientesHijo.get(k).getNodoArchivador();
							  String oficinaHijo = datosExpedientesHijo.get(k).getOficinaActual();
							  
							  String OEfather = "";
							  String OEsun = "";
							  
							  // External body is passed only for rows whose migration state is
							  // EN_ORGANISMO_EXTERNO; otherwise both stay empty, and two empty
							  // values compare equal in the later check.
							  if( datosExpedientesPadre.get(j).getEstado().equalsIgnoreCase("EN_ORGANISMO_EXTERNO"))
								  OEfather = datosExpedientesPadre.get(j).getOrganismoExterno();	
							  
							  if( datosExpedientesHijo.get(k).getEstado().equalsIgnoreCase("EN_ORGANISMO_EXTERNO"))
								  OEsun = datosExpedientesHijo.get(k).getOrganismoExterno();
							  
							  // Throws BusClassException on any validation or platform failure,
							  // which skips the success message, the PROCESADO row and the counter
							  // for this combination and jumps to the handlers below.
							  vincularExpedientesMigrados(this, 
									  					  aDT.get(i).getNroExpPadre(), 
									  					  aDT.get(i).getNroExpHijo(), 
									  					  aDT.get(i).getTipoVinculo(), 
									  					  nodoArchivadorPadre,
									  					  nodoArchivadorHijo,
									  					  oficinaPadre,
									  					  oficinaHijo,
									  					  OEfather,
									  					  OEsun,
									  					  conn);
							  
							  // Shown to the user through the platform message list, separately
							  // from the file log.
							  addMessage("Se vinculó el expediente padre: " + aDT.get(i).getNroExpPadre() + " con el expediente hijo: " + aDT.get(i).getNroExpHijo());
							  log = log + "SE VINCULÓ EL EXPEDIENTE PADRE: " + aDT.get(i).getNroExpPadre() + " CON EL EXPEDIENTE HIJO: " + aDT.get(i).getNroExpHijo() + ". \r\n";
							  
							  // Agregar estado del expediente
							  insertarExpedienteEstado(conn, aDT.get(i).getNroExpPadre(), aDT.get(i).getNroExpHijo(), "PROCESADO", "Los expedientes fueron vinculados correctamente. " + nodoejecutante);
							  
							  // Incremented only after the PROCESADO row is inserted and
							  // committed, so the counter matches the success rows written in this
							  // run.
							  contadorVinculosMigrados++;								
							  
							  log = log + " \r\n";
							  log = log + "---------------------------------------------------------------------- \r\n";
							  log = log + " \r\n";

						  }
					  }				  
	    		  }
	    	  } else {
	    		  // Reached when the chosen query returns no rows; in the error-retry source this
	    		  // also covers the case where the existence check found nothing.
	    		  log = log + "No hay vinculaciones para realizar de la tabla MIG_VINCULOS o ya fueron todas procesadas. \r\n";
	    	  }
	      }
	      else { 
	    	  // Reached only when PROCESADO_CON_ERROR is neither "true" nor "false", since both
	    	  // loaders return a list, never null.
	    	  log = log + "No hay vinculaciones para realizar de la tabla MIG_VINCULOS. \r\n";    	 
	      }
	    } catch (BusClassException e) {
	    	try {
	    		// Records the failure against the last pair started, using the exception text as
	    		// description. The row is committed inside insertarExpedienteEstado, and with a
	    		// null conn nothing is inserted.
	    		insertarExpedienteEstado(conn, ultimoExpedientePadreProcesado, ultimoExpedienteHijoProcesado, "PROCESADO_CON_ERROR", e.getMessage());		    		
	    		log = log + e.getMessage() + "\r\n";
	    		log = log + " \r\n";
	    		log = log + "Se realizó el rollback de todos los expedientes vinculados en la ultima ejecución \r\n";
	    		log = log + "---------------------------------------------------------------------- \r\n";
	    		
	    		addMessage("Ocurrió un error. Se realizó el rollback de todos los expedientes vinculados en esta ejecución. \r\n");
	    		
	    		// Rethrown with only the message, so the platform sees the failure text without
	    		// the original cause.
	    		throw new BusClassException(e.getMessage());
			} catch (SQLException e2) {
				LogDocumentum.error(e2.getMessage(), e2);
				// If the status insert itself fails with SQLException, that error goes to
				// LogDocumentum and the caller still receives the original message.
				throw new BusClassException(e.getMessage());
			}
	    } catch (NumberFormatException e) {
	    	try {
	    		// Same handling as the BusClassException branch; a NumberFormatException here can
	    		// come from the Integer conversions inside the lookups or the link call.
	    		insertarExpedienteEstado(conn, ultimoExpedientePadreProcesado, ultimoExpedienteHijoProcesado, "PROCESADO_CON_ERROR", e.getMessage());		    		
	    		log = log + e.getMessage() + "\r\n";
	    		log = log + " \r\n";
	    		log = log + "Se realizó el rollback de todos los expedientes vinculados en la ultima ejecución \r\n";
	    		log = log + "---------------------------------------------------------------------- \r\n";
	    		
	    		addMessage("Ocurrió un error. Se realizó el rollback de todos los expedientes vinculados en esta ejecución. \r\n");
	    		
	    		throw new BusClassException(e.getMessage());
			} catch (SQLException e2) {
				LogDocumentum.error(e2.getMessage(), e2);
				throw new BusClassException(e.getMessage());
			}
		} catch (Exception e) {
			try {
				// Catch-all with the same error-row, log and message steps, covering anything not
				// caught above, including runtime errors from null parameters or data.
				insertarExpedienteEstado(conn, ultimoExpedientePadreProcesado, ultimoExpedienteHijoProcesado, "PROCESADO_CON_ERROR", e.getMessage());
				log = log + e.getMessage() + "\r\n";
	    		log = log + " \r\n";
	    		log = log + "Se realizó el rollback de todos los expedientes vinculados en la ultima ejecución \r\n";
	    		log = log + "---------------------------------------------------------------------- \r\n";
	    		
	    		addMessage("Ocurrió un error. Se realizó el rollback de todos los expedientes vinculados en esta ejecución. \r\n");
	    		
	    		throw new BusClassException(e.getMessage());
			} catch (SQLException e2) {
				LogDocumentum.error(e2.getMessage(), e2);
				throw new BusClassException(e.getMessage());
			}
		} finally {
			try {
				// Writing the log first means the file is appended even if the commit or close
				// below fails.
				escribirArchivoLog();	
			} finally {
				try {
					try {
						if (conn != null){
							// Commits whatever is still pending on the local connection before
							// closing it, on both the success and the error path.
							conn.commit();
							conn.close();
						}
					} finally {
						if (dbConn != null){
							// Closed in its own finally, so the platform connection is released
							// even if the local commit or close throws.
							dbConn.close();
						}
					}
				} catch (SQLException e) {
					// A commit or close failure is raised as BusClassException; thrown from the
					// finally block, it takes the place of any exception already propagating.
					throw new BusClassException(e.getMessage());
				} catch (DogmaException e) {
					// Platform close errors are only logged, so they never change the outcome of
					// the run.
					LogDocumentum.error(e.getMessage(), e);
				}
			 }
		}
	}
	
	/**
	 * Links one parent/child pair inside the platform. It resolves each number to "name##number"
	 * through ExpedientesDao, loads both processes, checks entity states for the link type ("2" or
	 * "1"), and persists a link entity stamped with the current time. Depending on the branch it
	 * also persists the child entity with EXP_NRO_EXP_MADRE_STR, and it always persists the child
	 * process. Every failure is logged and raised as BusClassException.
	 */
	public void vincularExpedientesMigrados (ApiaAbstractClass pAAC,
			  								 String pNroExpMadre, 
			  								 String pNroExpHijo,
			  								 String tipoVinculo, 
			  								 String nodoPadre, 
			  								 String nodoHijo, 
			  								 String oficinaPadre, 
			  								 String oficinaHijo,
			  								 String OEfather, 
			  								 String OEsun,
			  								 Connection conn ) 			  								 
   		throws BusClassException {
        Entity entVinculo = null;

        Date dteFechaAct = new Date();
        // The same start timestamp, formatted day first (for example 05/03/2024 14:07:09), is used
        // for the link whatever branch runs.
        SimpleDateFormat sdfFormato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String strDate = sdfFormato.format(dteFechaAct);
        
		try { 
			ExpedientesDao oExpDao = new ExpedientesDao();
			
			  // Expects "processName##processNumber". A result that is exactly "##" or that begins
			  // or ends with it is treated below as a missing expediente.
			  String strNomMasNumPadre = oExpDao.obtenerNombreProceso(conn, 
					  											   pNroExpMadre, 
					  											   getCurrentEnvironmentId());
		      String strNomMasNumHijo = oExpDao.obtenerNombreProceso(conn,
		    		  												 pNroExpHijo,
		    		  												 getCurrentEnvironmentId());

		      // Guards the splits below: for "A##" or "##17", index 1 or 0 of the split would not
		      // give both parts.
		      if ((strNomMasNumPadre.equals("##")) || (strNomMasNumPadre.endsWith("##")) || (strNomMasNumPadre.startsWith("##"))) {
		    	  throw new BusClassException("El expediente Padre no existe en el sistema.");
		      }
		      if ((strNomMasNumHijo.equals("##")) || (strNomMasNumHijo.endsWith("##")) || (strNomMasNumHijo.startsWith("##"))) {
		    	  throw new BusClassException("El expediente Hijo no existe en el sistema.");
		      }

		      // For "A##17" the process name is "A" and the number "17". Any extra "##" segments
		      // beyond the second are ignored.
		      String strNomProPadre = strNomMasNumPadre.split("##")[0];
		      String strNumProPadre = strNomMasNumPadre.split("##")[1];
		      String strNomProHijo = strNomMasNumHijo.split("##")[0];
		      String strNumProHijo = strNomMasNumHijo.split("##")[1];

		      // The number is converted with new Integer, so a non-numeric part throws
		      // NumberFormatException, which the outer catch wraps.
		      com.dogma.busClass.object.Process proPadre = pAAC.getProcess(strNomProPadre, Constantes.PRO_EXP_PRE, new Integer(strNumProPadre), null);
		      
		      log = log + "Se obtuvo el proceso del expediente Padre. \r\n";
		      
		      com.dogma.busClass.object.Process proHijo = pAAC.getProcess(strNomProHijo, Constantes.PRO_EXP_PRE, new Integer(strNumProHijo), null);
		      
		      log = log + "Se obtuvo el proceso del expediente Hijo. \r\n";

		      Entity entPadre = proPadre.getEntity();
		      Entity entHijo = proHijo.getEntity();
		      
		      // Both statuses are needed because every branch below compares or reads the status
		      // name.
		      if (entPadre.getStatus() == null || entHijo.getStatus() == null) {
		        throw new BusClassException("No se pudo obtener el estado de la entidad de alguno de los expedientes.");
		      }
		      
		      log = log + "Estado del expediente Padre: " + entPadre.getStatus().getName() + ". \r\n";
		      log = log + "Estado del expediente Hijo: " + entHijo.getStatus().getName() + ". \r\n";
		      
		 
				// Type "2" (logged as ACORDONAR) requires the same current office and the same
				// entity status for both expedientes. Which extra rule applies then depends on the
				// parent's status.
				if (tipoVinculo.equals("2")) {		
					
					if( !oficinaPadre.equals(oficinaHijo) )
						throw new BusClassException("Los expedientes deben estar en la misma oficina actual");
					
					log = log + "Acción a realizar: ACORDONAR. \r\n";
		
			        // Compares status names exactly (case-sensitive), unlike the external-body
			        // check further down.
			        if (!entPadre.getStatus().getName().equals(entHijo.getStatus().getName())) {
			        	log = log + "Los dos expedientes a acordonar deben estar ambos con el mismo estado. \r\n";
			            throw new BusClassException("Los dos expedientes a vincular deben estar ambos el mismo Estado.");
			        }
			        // For ACTIVO no node or external-body check is made; the link and the child's
			        // mother number are persisted directly.
			        if (entPadre.getStatus().getName().equals("ACTIVO")) {
			            entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
			            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
			            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
			            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
			            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
			            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
			            // Start is set to the formatted current time and end is cleared, so each
			            // new link is created open.
			            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
			            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
		
			            // Persisted under the current user's login; the child entity is updated
			            // only after the link exists.
			            entVinculo.persist(getCurrentUser().getLogin());
		
			            // Stores the parent's number on the child entity, marking the child as
			            // attached to that parent.
			            entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
			            entHijo.persist(getCurrentUser().getLogin());
			        } else if (entPadre.getStatus().getName().equals("ARCHIVADO")) {		        	
			            // Archived pairs must share the same archive node taken from the migration
			            // rows.
			            if(!nodoPadre.equals(nodoHijo)) {		        	 
			            log = log + "Los expedientes a vincular deben estar ambos en el mismo nodo";
			            throw new BusClassException("Los expedientes a vincular deben estar ambos en el mismo nodo");
	          		}		          		

		          	entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
		            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
		            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
		            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
		            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
		            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
		            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
		            entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();

		            entVinculo.persist(getCurrentUser().getLogin());

		            entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
		            entHijo.persist(getCurrentUser().getLogin());

		            
		        } else if (entPadre.getStatus().getName().equals("EN_ORGANISMO_EXTERNO")) {
			        // Case-insensitive match of the external bodies passed in from the migration
			        // rows; a log line is written before the throw.
			        if(!OEfather.equalsIgnoreCase(OEsun)) {		        	 
			            log += "Los expedientes a vincular deben estar ambos en el mismo nodo";
			            throw new BusClassException("Los expedientes a vincular deben estar ambos en el mismo Organismo Externo");
			        }

			          entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();

			          entVinculo.persist(getCurrentUser().getLogin());

			          entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
			          entHijo.persist(getCurrentUser().getLogin());
			        	
		        } else if (entPadre.getStatus().getName().equals("TRANSICION")) {
		        	
			          // TRANSICION has no extra check beyond the common office and status rules of
			          // type "2".
			          entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
			          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();

			          entVinculo.persist(getCurrentUser().getLogin());

			          entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
			          entHijo.persist(getCurrentUser().getLogin());
			        	
		        } else{
			        	// Any other parent status stops the link; since both statuses were already
			        	// required to match, this covers every status outside the four handled.
			        	throw new BusClassException("Los expedientes a vincular deben estar en el mismo nodo archivador.");
			     }
		          
		      
					
				} else if (tipoVinculo.equals("1")) {
					
					// Type "1" (logged as RELACIONAR) requires no matching office or status; only
					// the parent's status selects the branch.
					log = log + "Acción a realizar: RELACIONAR. \r\n";
	
					// For an ACTIVO parent only the link entity is created; the child entity's
					// mother number is left unchanged.
					if (entPadre.getStatus().getName().equals("ACTIVO")) {
						entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();

						entVinculo.persist(getCurrentUser().getLogin());
	
					} else if (entPadre.getStatus().getName().equals("ARCHIVADO")) {
						
						// ARCHIVADO, EN_ORGANISMO_EXTERNO and TRANSICION parents also set and
						// persist the child's mother number, with no node or external-body checks
						// for this type.
						entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();

						entVinculo.persist(getCurrentUser().getLogin());
						
						entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
						entHijo.persist(getCurrentUser().getLogin());
	
					} else if (entPadre.getStatus().getName().equals("EN_ORGANISMO_EXTERNO")) {
						
						  entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();

				          entVinculo.persist(getCurrentUser().getLogin());

				          entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
				          entHijo.persist(getCurrentUser().getLogin());
						
					} else if (entPadre.getStatus().getName().equals("TRANSICION")) {

				          entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
				          entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();

				          entVinculo.persist(getCurrentUser().getLogin());

				          entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
				          entHijo.persist(getCurrentUser().getLogin());
							
						
					} else {
						
						// Any other parent status is rejected before anything is persisted for
						// this pair.
						throw new BusClassException("Los dos expedientes a vincular deben estar ACTIVOS o ARCHIVADOS para poder vincularlos.");
					}
					
				} else {
					// The value is placed in both the file log and the exception text, so a bad
					// source row can be found from either.
					log = log
							+ "El tipo de vínculo a realizar debe ser 1-RELACIONAR o 2-ACORDONAR. El tipo '"
							+ tipoVinculo
							+ "' para esta vinculación no esta permitido. \r\n";
					throw new BusClassException(
							"El tipo de vínculo a realizar debe ser 1-RELACIONAR o 2-ACORDONAR. El tipo "
									+ tipoVinculo
									+ " ingresado para esta vinculación no esta permitido.");
		      }
			        
			        
			// Only type "2" links touch the child process's run state. The child process is
			// persisted afterwards for both types.
			try {
				if (tipoVinculo.equals("2")) {
					// The child is suspended only from status "R" and only when its entity is not
					// ARCHIVADO; status "S", which the log treats as already suspended, and any
					// other status leave the process as it is.
					if (proHijo.getStatus().equals("R")) {
						if( entHijo.getStatus().getName().equals("ARCHIVADO")) {
							log = log + "No se puedo suspender el proceso del expedinente hijo ya que se encuentra ARCHIVADO: " + pNroExpHijo + ".\r\n";
						} else {
							proHijo.suspend();
							log = log + "Se suspendió el proceso del expediente Hijo " + pNroExpHijo + ".\r\n";
						}			          
					} else if (proHijo.getStatus().equals("S")) {
						log = log + "No se suspendió el proceso del expediente Hijo " + pNroExpHijo + " debido a que ya se encontraba suspendido.\r\n";
					}
				}
			} catch (Exception e) {
				// Any failure while reading the status or suspending is replaced by this fixed
				// message and its cause is dropped.
				throw new BusClassException("No se pudo suspender el proceso del expediente Hijo.");
			}

			// Runs for both link types, even when no suspension was made.
			proHijo.persist(getCurrentUser().getLogin());
			log = log + "Se persistió el proceso del expediente Hijo " + pNroExpHijo + ".\r\n";
		      
		   
	    }  catch (SQLException exSQL) {
	    	log = log + "Error en metodo 'vincularExpedientesMigrados'. " + exSQL.getMessage() + " \r\n";
	        // The SQLException is kept as the cause, unlike the message-only rethrows in
	        // executeClass.
	        throw new BusClassException(exSQL);
	    } catch (Exception ex) {
	    	log = log + "Error en metodo 'vincularExpedientesMigrados'. " + ex.getMessage() + " \r\n";
	        throw new BusClassException(ex);
	    }
	}
	
	
	/**
	 * Loads up to limite pairs for the given executing node from the migration link query used on
	 * the normal, non-retry path. Each row becomes a DatosVinculacion with parent, child and link
	 * type.
	 */
	private ArrayList<DatosVinculacion> obtenerDatosDeTablaMigVinculo(ApiaAbstractClass aac,int limite, String nodoejecutante) throws BusClassException{
		
		ArrayList<DatosVinculacion> datosVinculos = new ArrayList<DatosVinculacion>();
		DatosVinculacion dH;			
		
		// Uses the platform's current connection, not the local connection that executeClass
		// commits.
		Connection conn = aac.getCurrentConnection();
		String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS;
		
		PreparedStatement pst2= null;
		ResultSet rst2 = null;
		
		try {			
			pst2 = conn.prepareStatement(sql2);
			// Binding order is fixed: the node value first, the row limit second. The SQL constant
			// must declare its placeholders in that order.
			pst2.setString(1, nodoejecutante);			
			pst2.setInt(2, limite );
								
			rst2 = pst2.executeQuery();
						
			while (rst2.next()) {
				dH = new DatosVinculacion();
				dH.setNroExpPadre(rst2.getString("nroexppadre"));
				dH.setNroExpHijo(rst2.getString("nroexphijo"));
				dH.setTipoVinculo(rst2.getString("tipovinculo"));
				
				datosVinculos.add(dH);
			}
		}
		catch (Exception ex) {
			log = log + "Error en metodo 'obtenerDatosTablaMigVinculo'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}
		 finally {
			// Hands the statement, this connection and the result set to closeRecursos, even when
			// the query failed.
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}
		
		return datosVinculos;
	}	
	
	/**
	 * Same mapping as the non-retry loader, but used when PROCESADO_CON_ERROR is "true". It first
	 * runs an existence query and reads the pair rows only if that query returns a row; otherwise
	 * it returns an empty list.
	 */
	private ArrayList<DatosVinculacion> obtenerDatosDeTablaMigVinculoConError(ApiaAbstractClass aac,int limite, String nodoejecutante) throws BusClassException{
		
		ArrayList<DatosVinculacion> datosVinculos = new ArrayList<DatosVinculacion>();
		DatosVinculacion dH;			
		
		Connection conn = aac.getCurrentConnection();
		String sql1 = SQL.SQL_EXISTE_TABLA_MIG_VINCULOS;
		String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS_CON_ERROR;
		
		PreparedStatement pst1= null;
		ResultSet rst1 = null;		
		PreparedStatement pst2= null;
		ResultSet rst2 = null;
		
		try {				
			pst1 = conn.prepareStatement(sql1);			
			rst1 = pst1.executeQuery();
			
			// With no row from the existence query the list stays empty, which executeClass
			// reports as nothing to link.
			if (rst1.next()){
				pst2 = conn.prepareStatement(sql2);
				pst2.setString(1, nodoejecutante);			
				pst2.setInt(2, limite );
									
				rst2 = pst2.executeQuery();
							
				while (rst2.next()) {
					dH = new DatosVinculacion();
					dH.setNroExpPadre(rst2.getString("nroexppadre"));
					dH.setNroExpHijo(rst2.getString("nroexphijo"));
					dH.setTipoVinculo(rst2.getString("tipovinculo"));
					
					datosVinculos.add(dH);
				}
			}
		}
		catch (Exception ex) {
			log = log + "Error en metodo 'obtenerDatosTablaMigVinculo'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}
		 finally {
			// Both resource sets go to closeRecursos with the same connection; pst2 and rst2 are
			// still null when the existence query returned nothing.
			DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}
		
		return datosVinculos;
	}	
	
	/**
	 * Appends one status row for the pair, stamped with the current time, and commits it in every
	 * case; the connection stays open for the caller.
	 */
	private void insertarExpedienteEstado (Connection conn, String nroExpPadre, String nroExpHijo, String estado, String descripcion) throws BusClassException, SQLException {
		// No state is recorded when the connection could not be opened.
		if (conn == null)
			return;
		
		// The insert takes five values in order: parent, child, status, description, timestamp.
		String sql2 = SQL.SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO_VINCULOS;
		
		PreparedStatement pst = null;		
		ResultSet rstAgr=null;
		
		try {	
			pst = conn.prepareStatement(sql2);			
			pst.setString(1, nroExpPadre);
			pst.setString(2, nroExpHijo);
			pst.setString(3, estado);
			pst.setString(4, descripcion);
			Date now = new Date();
			// The timestamp is taken at insert time, so rows for one run are ordered by when each
			// pair finished or failed.
			pst.setTimestamp(5, new Timestamp(now.getTime()));
			pst.execute(); 

		} catch (Exception e) {
			// A failed insert is added to the log and wrapped; the commit in the finally block
			// still runs.
			log = log + e.getMessage() + "\r\n";
			log = log + " \r\n";
			throw new BusClassException(e);
		} finally {
			try {				
				// No connection is passed here, so closeRecursos releases only the statement and
				// result set.
				DBConnectionLocal.closeRecursos(pst, null,null, rstAgr);
				if( conn != null )
					conn.commit();				
			} catch (SQLException e) {
				log = log + e.getMessage() + "\r\n";
				log = log + " \r\n";
				throw new BusClassException(e);
			}
		}
		
	}
	
	/**
	 * Makes sure the results table exists before any status is recorded. It commits and leaves
	 * the given connection open.
	 */
	private void crearTablaEstadoVinculosMigracion (Connection conn) throws BusClassException {
		
		// Pairs an existence query with the DDL that creates the results table when that query
		// returns no row.
		String sql1 = SQL.SQL_EXISTE_TABLA_MIG_RESULTADO_VINCULOS;
		String sql2 = SQL.SQL_CREAR_TABLA_MIG_RESULTADO_VINCULOS;
		
		PreparedStatement pst = null;		
		ResultSet rstAgr=null;
		
		try {	
			pst = conn.prepareStatement(sql1);

			rstAgr = pst.executeQuery();
			
			if(!rstAgr.next()) {
				// A plain Statement is enough because the DDL takes no parameters; it is closed
				// even if execution fails.
				Statement sentencia = conn.createStatement();    			
				try {
					sentencia.execute(sql2);
				} finally {
					sentencia.close();
				}
			}
			
			// Committed here and again in the finally block, so the commit also happens on the
			// failure path.
			conn.commit();

		} catch (Exception e) {
			log = log + e.getMessage() + "\r\n";
			log = log + " \r\n";
			throw new BusClassException(e);
		} finally {
			try {				
				// Passes no connection, matching the doc comment's promise that the caller's
				// connection stays open.
				DBConnectionLocal.closeRecursos(pst, null, null,rstAgr);
				if( conn != null )
					conn.commit();				
			} catch (SQLException e) {
				log = log + e.getMessage() + "\r\n";
				log = log + " \r\n";
				throw new BusClassException(e);
			}
		}
		
	}

    /**
     * Returns the migrated-expediente rows for one child number, mapping each column into a
     * DatosExpedientes. executeClass passes 1 as limite and uses office, state, external body and
     * the nododistribucion column as archive node.
     */
    private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpedienteHijo(ApiaAbstractClass aac,
                                                                                           int limite, String numExpedienteAmigrar)
        throws BusClassException
    {
      ArrayList<DatosExpedientes> datosExpedientes = new ArrayList();

      Connection conn = aac.getCurrentConnection();
      String sql = null;
      
      PreparedStatement pst = null;
      ResultSet rst = null;
      try
      {
        sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEHIJO;

        pst = conn.prepareStatement(sql);
        pst.setString(1, numExpedienteAmigrar);
        // On SQL Server only the number is bound, so the statement text for that engine must hold
        // exactly one placeholder, or execution fails with an unbound parameter.
        if (!ApiaParameters.Database.isEngineSqlserver())
        	pst.setInt(2, limite);
        rst = pst.executeQuery();
        while (rst.next())
        {
          DatosExpedientes dE = new DatosExpedientes();
          dE.setAsunto(rst.getString("asunto"));
          dE.setConfidencialidad(rst.getString("confidencialidad"));
          dE.setOficinaActual(rst.getString("nrooficinaactual"));
          // Fills the destination office from the same current-office column as the line above.
          dE.setOficinaDestinoPase(rst.getString("nrooficinaactual"));
          dE.setOficinaOrigen(rst.getString("nrooficinacreadora"));
          dE.setPrioridad(rst.getString("prioridad"));
          dE.setTipoExpediente(rst.getString("tipoexpediente"));
          dE.setUsuarioDestinoPase(rst.getString("usuarioActual"));
          dE.setEstado(rst.getString("estado"));          
          dE.setOrganismoExterno(rst.getString("organismoexterno"));
          dE.setNodoArchivador(rst.getString("nododistribucion"));
          dE.setNroExpediente(rst.getString("nroexpediente"));
          dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
          dE.setFechaCreacion(rst.getString("fechacreacion"));
          
          
          datosExpedientes.add(dE);
        }
      }
      catch (Exception ex)
      {
        log = log + 
          "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
        throw new BusClassException(ex);
      }
      finally {
		  // Passes the platform connection to closeRecursos, as the other readers do.
		  DBConnectionLocal.closeRecursos(pst, conn, null, rst);
	  }
      return datosExpedientes;
    }

    /**
     * Parent-side twin of the child lookup: same binding, the same SQL Server rule for the second
     * placeholder, and the same column mapping, using the parent query instead.
     */
    private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpedientePadre(ApiaAbstractClass aac,
                                                                                            int limite, String numExpedienteAmigrar)
         throws BusClassException
     {
       ArrayList<DatosExpedientes> datosExpedientes = new ArrayList();

       Connection conn = aac.getCurrentConnection();
       String sql = null;
       PreparedStatement pst = null;
       ResultSet rst = null;
       try
       {
         sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEPADRE;

         pst = conn.prepareStatement(sql);
         pst.setString(1, numExpedienteAmigrar);
         
         // Skipped on SQL Server, so that engine's parent query must also take only the expediente
         // number.
         if (!ApiaParameters.Database.isEngineSqlserver()) 
        	pst.setInt(2, limite);
         
         rst = pst.executeQuery();
         while (rst.next())
         {
           DatosExpedientes dE = new DatosExpedientes();
           dE.setAsunto(rst.getString("asunto"));
           dE.setConfidencialidad(rst.getString("confidencialidad"));
           dE.setOficinaActual(rst.getString("nrooficinaactual"));
           dE.setOficinaDestinoPase(rst.getString("nrooficinaactual"));
           dE.setOficinaOrigen(rst.getString("nrooficinacreadora"));
           dE.setPrioridad(rst.getString("prioridad"));
           dE.setTipoExpediente(rst.getString("tipoexpediente"));
           dE.setUsuarioDestinoPase(rst.getString("usuarioActual"));
           dE.setEstado(rst.getString("estado"));
           dE.setOrganismoExterno(rst.getString("organismoexterno"));
           dE.setNodoArchivador(rst.getString("nododistribucion"));
           dE.setNroExpediente(rst.getString("nroexpediente"));
           dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
           dE.setFechaCreacion(rst.getString("fechacreacion"));
           
           datosExpedientes.add(dE);
         }
       }
       catch (Exception ex)
       {
         log = log + 
           "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
         throw new BusClassException(ex);
       }
       finally {
		  // Called even when the query threw, after the error has been logged and wrapped.
		  DBConnectionLocal.closeRecursos(pst, conn, null, rst);
	  }
       return datosExpedientes;
     }    
    
    
    /**
     * Appends the whole accumulated log to a fixed file in the platform log directory. IO failures
     * are only reported to LogDocumentum, so a failed write never changes the outcome of
     * executeClass.
     */
    private void escribirArchivoLog()
    {
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      int dia = new Date().getDate();
      int mes = new Date().getMonth();
      int ano = new Date().getYear();
      String f = dia + "/" + mes + "/" + ano;
      
      try
      {
        // Se agrega el log acumulado al final del archivo
        FileWriter fw = new FileWriter(ApiaParameters.Log.location() + "/APIADOCUMENTUM_LOG_MIGRACION_VINCULACIONES.LOG", true);        
       
        // Each writer wraps the one before it. Closing the PrintWriter flushes the buffer and
        // closes the file, so the closing call is what actually completes the write.
        BufferedWriter bw = new BufferedWriter(fw);
        
        PrintWriter salida = new PrintWriter(bw);
        salida.append(log);
        salida.close();
       }
      catch(IOException ioex)
      {
        LogDocumentum.error(ioex.getMessage(),ioex);
      }
    }     

}
