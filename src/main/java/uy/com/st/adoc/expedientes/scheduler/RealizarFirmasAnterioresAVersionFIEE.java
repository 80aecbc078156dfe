/*
 * Finds expedientes whose files lack PKCS7 signatures and re-signs them with the server
 * certificate. executeClass reads the scheduler parameters and picks the ENT_EXP instance ids to
 * handle, either from the EXPEDIENTES_REGENERAR_FIRMAS tracking table or, in forced mode, from
 * BUS_ENT_INSTANCE. procesarExpediente handles each id in turn: it makes the expediente public and
 * records its classification, and can rebuild the cover PDF. It then uses armarExpedienteVo to
 * model covers and actuaciones and firmarArchivo to sign each file plus a signature over all
 * signatures, persists the entity and writes a status row. All database work shares the platform's
 * current connection.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.apia.sign.Parser;
import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;
import com.st.db.dataAccess.DBConnection;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;

import st.generic.access.dataAccess.EntInstanceDao;

import sun.security.pkcs.PKCS7;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ClasificacionDao;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.firma.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfCaratulaExpediente;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vinculaciones.GenerarSegundaHojaCaratula;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.log.LogExcepcionesNoThrow;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Extends ApiaAbstractClass, so the platform calls executeClass and supplies parameters,
 * connection, environment and entity access; the class declares no fields of its own.
 */
public class RealizarFirmasAnterioresAVersionFIEE extends ApiaAbstractClass
{
  
	/**
	 * Reads the scheduler parameters, chooses one of six selection queries to get ENT_EXP instance
	 * ids, then calls procesarExpediente for each id in list order. A wrong par_estadoEjecucion
	 * value or a failing selection query ends the run with an exception. Failures while processing
	 * one expediente are caught inside procesarExpediente and recorded as PROCESADO_CON_ERROR.
	 */
	@SuppressWarnings("unchecked")
	protected void executeClass()
			      throws BusClassException
    {
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("*********** COMIENZA EL LOG RealizarFirmasAnterioresAVersionFIEE ***********");
			VerificarFirmasExpediente vfe = new VerificarFirmasExpediente();
			// Parameter names must match the scheduler definition exactly; the getValue calls
			// below assume every one of these parameters is present.
			Parameter par_cantExpAProcesar = this.getParameter("cantExpAProc");
			Parameter par_procesarExpArchivados =  this.getParameter("procesarExpArchivados");
			Parameter par_numeroExpedienteEspecifico =  this.getParameter("numeroExpedienteEspecifico");
			Parameter par_regenerarCaratula =  this.getParameter("par_regenerarCaratula");
			Parameter par_estadoExpediente =  this.getParameter("par_estadoExpediente");
			Parameter par_estadoEjecucion = this.getParameter("par_estadoEjecucion");
			Parameter par_nodoEjecucion =  this.getParameter("par_nodoEjecucion");
			Parameter par_ejecucionForzada =  this.getParameter("par_ejecucionForzada");
			
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Parametros:");
			String cantExpAProcesar = par_cantExpAProcesar.getValueAsString();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("cantExpAProcesar: " + cantExpAProcesar);
			// A count that is not numeric falls back to 25, so an empty or "abc" value selects at
			// most 25 expedientes in the state-based queries; the by-number lookups ignore this
			// count.
			if(!Util.isNumeric(cantExpAProcesar)){
				cantExpAProcesar = "25";
			}
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("cantExpAProcesar definitivo: " + cantExpAProcesar);
			String procesarExpArchivados = par_procesarExpArchivados.getValueAsString() ;
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("procesarExpArchivados: " + procesarExpArchivados);
			String numeroExpedienteEspecifico = par_numeroExpedienteEspecifico.getValueAsString();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("numeroExpedienteEspecifico: " + numeroExpedienteEspecifico);
			int cantExpedientes = Integer.parseInt(cantExpAProcesar);
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("par_regenerarCaratula:" + par_regenerarCaratula);
			String regenerarCaratula = par_regenerarCaratula.getValueAsString();
			String estadoExpediente = par_estadoExpediente.getValuesAsString();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("par_estadoExpediente:" + estadoExpediente);
			String estadoEjecucion = par_estadoEjecucion.getValuesAsString();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("par_estadoEjecucion:" + estadoEjecucion);
			String nodoEjecucion = par_nodoEjecucion.getValuesAsString();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("par_nodoEjecucion:" + nodoEjecucion);
			String ejecucionForzada = par_ejecucionForzada.getValueAsString();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("par_ejecucionForzada:" + ejecucionForzada);
			
			// Only the text "true", in any letter case, turns on cover regeneration; empty or any
			// other value leaves it off. The archived and forced flags below follow the same rule.
			boolean boolRegenerarCaratula = regenerarCaratula.equalsIgnoreCase("true");
	        int envId = this.getCurrentEnvironmentId();
	        // Selection and processing share this connection; the four state-based query methods
	        // fetch the same current connection again through getCurrentConnection.
	        Connection conn = this.getCurrentConnection();    
	        DBConnection dbConn = null;
	        String nroExpediente = "";
	        ArrayList<String> arregloExpedientesAActualizar = new ArrayList<String>();
	        // A specific expediente number takes priority over the state filters. With
	        // par_ejecucionForzada "true" the id is looked up directly in BUS_ENT_INSTANCE, which
	        // also finds expedientes with no row in EXPEDIENTES_REGENERAR_FIRMAS; otherwise the
	        // number must have a row in that tracking table.
	        if(!(numeroExpedienteEspecifico.equals("")) && numeroExpedienteEspecifico != null){
	        	if(ejecucionForzada.equalsIgnoreCase("true")){
	        		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Obteniendo datos expediente por ejecución forzosa...");
	        		arregloExpedientesAActualizar = obtenerExpedienteAActualizarEjecucionForzosa(conn,numeroExpedienteEspecifico, nodoEjecucion);
	        	}else{
		        	arregloExpedientesAActualizar = obtenerExpedienteAActualizar(conn,numeroExpedienteEspecifico, nodoEjecucion);
	        	}
	        }else{
	        	//Si el expediente no viene por parametro se verifica si se busca por estado de Actualizacion o NO_PROCESADO
	        	if(!(estadoEjecucion.equals("NO_PROCESADO")) && !(estadoEjecucion.equals("")) && estadoEjecucion != null){
	        		// With no specific number, an execution state other than empty or NO_PROCESADO
	        		// must be PROCESADO_CON_ERROR, which re-selects rows that failed before,
	        		// optionally narrowed by expediente state. Any other value is treated as a
	        		// configuration error and stops the run before anything is processed. Empty or
	        		// NO_PROCESADO selects unprocessed rows, filtered by expediente state when one
	        		// is given.
	        		if(estadoEjecucion.equals("PROCESADO_CON_ERROR")){
	        			if(estadoExpediente.equals("") || estadoExpediente == null){
		        			arregloExpedientesAActualizar = obtenerExpedientesAActualizarProcesadosConErr(cantExpedientes,procesarExpArchivados.equalsIgnoreCase("true"),numeroExpedienteEspecifico, nodoEjecucion);
		        		}else{
		        			arregloExpedientesAActualizar = obtenerExpedientesAActualizarPorEstadoExpedienteProcesadosConErr(cantExpedientes,procesarExpArchivados.equalsIgnoreCase("true"),numeroExpedienteEspecifico,estadoExpediente,nodoEjecucion);
		        		}	
	        		}else{
	        			//Configuracion erronea. Se devuelve BusClassException.
	        			throw new BusClassException("El scheduler se encuentra mal configurado.");
	        		}
	        	}else{
	        		//Se obtienen los expedientes aqui si se escoge NO_PROCESADO.
	        		if(!(estadoExpediente.equals(""))&& estadoExpediente != null){
	    	        	//Se obtienen expedientes por estado y estado de procesamiento
	    	        	arregloExpedientesAActualizar = obtenerExpedientesAActualizarPorEstadoExpediente(cantExpedientes,procesarExpArchivados.equalsIgnoreCase("true"),numeroExpedienteEspecifico,estadoExpediente,nodoEjecucion);
	    	        }else{
	    	        	//Se obtienen todos los expedientes no procesados
	    	        	arregloExpedientesAActualizar = obtenerExpedientesAActualizar(cantExpedientes,procesarExpArchivados.equalsIgnoreCase("true"),numeroExpedienteEspecifico,nodoEjecucion);
	    	        }
	        	}
	        }
	        // Every selection method returns a list or throws, so this null case only guards the
	        // log line and the loop condition.
	        if(arregloExpedientesAActualizar == null){
	        	LogProcesoRegeneracionFirmasAnterioresARTEE.debug("arregloExpedientesAActualizar es nulo.");
	        }else{
	        	LogProcesoRegeneracionFirmasAnterioresARTEE.debug("cantidad arregloExpedientesAActualizar es:" + arregloExpedientesAActualizar.size());
	        }	                
            LogProcesoRegeneracionFirmasAnterioresARTEE.debug("**************************************************************************");
            LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza iteracion");
            // Ids are handled one at a time on the same connection; because each call records its
            // own errors, one failing expediente does not stop the rest of the batch.
            for(int iter=0;arregloExpedientesAActualizar != null && iter< arregloExpedientesAActualizar.size(); iter++)
            { 
            	//Procesamos el expediente....
            	procesarExpediente( conn, arregloExpedientesAActualizar.get(iter), envId, boolRegenerarCaratula,vfe,ejecucionForzada);
            }              
          }  
    
	/**
	 * Processes one ENT_EXP instance id. It first asks checkIfIsNotAlreadyVersionFIEESigned
	 * whether work remains. If it does, or when ejecucionForzada is "true", it sets
	 * classification, records classification rows, optionally rebuilds the cover and re-signs
	 * every file before persisting. Any exception is logged and turned into a PROCESADO_CON_ERROR
	 * status row carrying its message instead of propagating.
	 */
	private void procesarExpediente(Connection conn,String instanciaEntidadExpediente, int envId,Boolean boolRegenerarCaratula, VerificarFirmasExpediente vfe,String ejecucionForzada){
		//Nota: Se inicializa el valor clasificacionPublic
		String nroExpediente = "";
		String idEntidad = null;
		Entity entidadExpedienteExistente=null;
		// Classification is always forced to "1", the value the inline notes call public, whatever
		// the expediente had; regenerarFirmasDeExpediente instead keeps an existing value.
		String clasificacionPublic = "1";
		try{
			idEntidad = instanciaEntidadExpediente;
	        // An empty id skips the load and leaves the entity null, so the attribute read below
	        // throws and the generic catch records an error with an empty expediente number.
	        if(!idEntidad.equals("")){
	        	LogProcesoRegeneracionFirmasAnterioresARTEE.debug("obtiene la entidad: " +  idEntidad);
	        	entidadExpedienteExistente = this.getEntity("ENT_EXP",new Integer(idEntidad),null);  
	        	
	        }
        	LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza a clasificar los expedientes anteriores");	
        	// nroExpediente stays empty until this read succeeds; it then keys the signature
        	// check, the classification rows and the status update.
        	nroExpediente = entidadExpedienteExistente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("nroExpediente " + nroExpediente);
			
			
			// The check returns false when work remains: an active actuación signature row with
			// null PKCS7, or no active cover signature row. The negation therefore selects the
			// full processing path, and a true result goes to the branch that only acts in forced
			// mode.
			if(!checkIfIsNotAlreadyVersionFIEESigned(conn, nroExpediente, this.getCurrentEnvironmentId())){
				
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("envId y conexion");	
				
				//Siempre se modifica el valor del parametro a publico... 
				entidadExpedienteExistente.getAttribute("EXP_CLASIFICACION_STR").setValue(clasificacionPublic);
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("seteo ATT_EXP_CLASIFICACION_STR con valor " + clasificacionPublic);
				// Both the expediente classification and the actuación classification attribute
				// receive the same value; neither is saved until persist at the end.
				entidadExpedienteExistente.getAttribute("EXP_ACT_CLASIFICACION_STR").setValue(clasificacionPublic);
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("seteo ATT_EXP_ACT_CLASIFICACION_STR con valor " + clasificacionPublic);

				String clasificacion = null;
				try {
					// Translates the numeric classification into the MANT_CLASIFICACION value
					// stored with the expediente classification row. With the fixed "1" the
					// NumberFormatException branch cannot occur, and a SQL failure becomes a
					// BusClassException that the outer catch records.
					clasificacion  = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, "MANT_CLASIFICACION", Integer.parseInt(clasificacionPublic), envId);
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("obtengo instancia de clasificacion " + clasificacion);
				} catch (NumberFormatException e) {
					LogProcesoRegeneracionFirmasAnterioresARTEE.error(e.getMessage(),e);
					e.printStackTrace();
					throw new BusClassException(e.getMessage());
				} catch (SQLException e) {
					LogProcesoRegeneracionFirmasAnterioresARTEE.error(e.getMessage(),e);	
					e.printStackTrace();
					throw new BusClassException(e.getMessage());
				}
				
				
				String asunto = entidadExpedienteExistente.getAttribute("EXP_ASUNTO_STR").getValueAsString();
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Asunto Expediente " + asunto);
				
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Comienza insercion clasificacion expediente " + envId + " - " + nroExpediente);
				ClasificacionDao clasificacionDao = new ClasificacionDao();
				// The expediente classification row is written before any signing is attempted,
				// through the same connection.
				clasificacionDao.insertarClasificacionExpediente(envId, nroExpediente, asunto, clasificacion,conn);
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("fin insercion clasificacion expediente " );
				
				// Marks only history position 0 as automatically classified;
				// clasificarActuacionesAnteriores then sets the flag at every position that has an
				// office value.
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").setValue("true",0);		
				
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("se invoca clasificacion actuaciones anteriores expediente " );
				clasificarActuacionesAnteriores(entidadExpedienteExistente, clasificacionPublic, this, nroExpediente);
				
				
				// When enabled, the cover PDF is rebuilt from current entity data before signing,
				// so the cover signatures below apply to the new file. A second cover sheet is
				// generated only when GenerarSegundaHojaCaratula reports at least one active
				// aggregation.
				if(boolRegenerarCaratula){
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("se invoca regenerar la caratula " );
					generarCaratula(this, entidadExpedienteExistente,nroExpediente);
					GenerarSegundaHojaCaratula gshc = new GenerarSegundaHojaCaratula();
		    		ArrayList<ArrayList<String>>agregacionesActivas = gshc.obtenerListaAgregaciones(this, entidadExpedienteExistente);
		    		if (((agregacionesActivas != null) && (agregacionesActivas.size() > 0))){
		    			gshc.generarSegundaHojaCaratula(this, entidadExpedienteExistente, agregacionesActivas);
		    		}
					
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("fin regenerar la caratula " );
				}
				
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("fin clasificacion expediente " + nroExpediente);
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza armado de ExpedienteVo " + nroExpediente);
				// armarExpedienteVo always returns an object, so the null log never fires. As a
				// side effect it may remove signatures of history entries it rejects.
				ExpedienteVo expVo = armarExpedienteVo(entidadExpedienteExistente, this, vfe);
				if (expVo == null){LogProcesoRegeneracionFirmasAnterioresARTEE.debug("expVo es nulo");}
				else{LogProcesoRegeneracionFirmasAnterioresARTEE.debug("BATCHPKCS7 Procesa el expediente:"+expVo.getNroExpediente());}
				
				// The list holds the entry built from history position 0, linked to cover version
				// 0, followed by the accepted actuaciones; each entry drives at most one branch of
				// the loop below.
				ArrayList<ActuacionVo> arregloAct = expVo.getActuacionesExpediente();
				if (arregloAct == null){LogProcesoRegeneracionFirmasAnterioresARTEE.debug("arregloAct es nulo");}
				else{LogProcesoRegeneracionFirmasAnterioresARTEE.debug("tamanio arregloAct "+arregloAct.size());}
				
				ActuacionVo actAux = null;
				CaratulaVo carAux = null;
				
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza iteracion con arregloAct ");
				// For each actuación: with a document and existing signatures, firmarArchivo runs
				// once per signature in update mode; with a document and no signatures it runs
				// once in insert mode. With no document but a generated cover, as for the entry at
				// position 0, it runs with a null path so only the cover is signed. Entries with
				// neither are skipped.
				for (int j=0;arregloAct != null && j< arregloAct.size();j++)
				{
				  try
				  {
				    LogProcesoRegeneracionFirmasAnterioresARTEE.debug("j="+j);
					actAux = arregloAct.get(j);
					if (actAux == null){LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux es nulo.");}
					
					if(actAux.getDocAsociado() != null){
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" tiene doc asociado distinto de nulo");
						if(actAux.getFirmaActuacion() != null && actAux.getFirmaActuacion().size()>0){
							LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" si doc asociado tiene firmas");
							try{
								LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" itero por las firmas y vuelvo a firmar el archivo" );
								// Each call re-signs the same document for one existing signature
								// and also repeats the cover step, when the entry carries a cover,
								// and the signature-over-signatures step. An actuación with three
								// signatures therefore triggers three full passes.
								for(int z = 0; z<actAux.getFirmaActuacion().size();z++){
									firmarArchivo( this, entidadExpedienteExistente, actAux.getDocAsociado().download(), actAux.getDocAsociado().getName(), expVo.getNroExpediente(), actAux.getNroActuacionDocumentum(), true,actAux.getFirmaActuacion().get(z),actAux,expVo);
					    		}
								LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" fin itero por las firmas" );
							}catch (Exception exc){
								LogProcesoRegeneracionFirmasAnterioresARTEE.debug("error al firmar archivos act "+ j+ ":"+exc.getMessage());
								exc.printStackTrace();
								throw new BusClassException(exc);
							}
						}else{
							LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" si doc no esta firma firmo insertando fecha nueva" );
							try{
								firmarArchivo( this, entidadExpedienteExistente, actAux.getDocAsociado().download(), actAux.getDocAsociado().getName(), expVo.getNroExpediente(), actAux.getNroActuacionDocumentum(), false,null,actAux,expVo);						
							}catch (Exception exc){
								LogProcesoRegeneracionFirmasAnterioresARTEE.debug("error al firmar archivos act "+ j +" insertando nueva fecha:"+exc.getMessage());
								exc.printStackTrace();
								throw new BusClassException(exc);					
							}
							LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" fin firmar achivo" );
						}
					}else{
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" no tiene doc asociado" );
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" veo si tiene caratula asociada para firmarla" );
						carAux = actAux.getCaratulaGenerada();
						if(carAux != null){
							LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" veo si tiene caratula asociada para firmarla" );
							try{
								 // A null path and name make firmarArchivo skip the document and
								 // signature-over-signatures steps and sign or re-sign only the
								 // cover attached to this entry.
								 firmarArchivo( this, entidadExpedienteExistente, null, null, expVo.getNroExpediente(), actAux.getNroActuacionDocumentum(), false,null,actAux,expVo);
								 LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" fin firma archivo caratula" );
							}catch (Exception exc){
								LogProcesoRegeneracionFirmasAnterioresARTEE.error("error al firmar archivo caratula de act " + j + ": " + exc.getMessage(),exc);
								exc.printStackTrace();
								throw new BusClassException(exc);						
							}
						}
					}
				  }catch(Exception ee){
					  LogProcesoRegeneracionFirmasAnterioresARTEE.error(ee.getMessage(),ee);
					  throw new BusClassException(ee.getMessage());
				  }
				}	          
					
				// persist saves every attribute change made above, including signature ids written
				// by firmarArchivo. An exception in the loop skips it, so those changes are not
				// saved while the status becomes PROCESADO_CON_ERROR.
				entidadExpedienteExistente.persist();
				
				try {
					// actualizarEstadoProcesamiento wraps its own failures as BusClassException,
					// which reaches the outer catch and leads to an attempt to write
					// PROCESADO_CON_ERROR instead.
					actualizarEstadoProcesamiento(conn, nroExpediente, "PROCESADO","Procesado existósamente.");
				} catch (SQLException e) {
					LogProcesoRegeneracionFirmasAnterioresARTEE.error(e.getMessage(), e);
				}
			
			}else{
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("El expediente contenía firmas pkcs7...");
				//Se invoco en modo ejecucionForzada.
				if(ejecucionForzada.equalsIgnoreCase("true")){
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Empezando ejecución forzosa....");
														
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("envId y conexion");	
					
					//Siempre se modifica el valor del parametro a publico... 
					entidadExpedienteExistente.getAttribute("EXP_CLASIFICACION_STR").setValue(clasificacionPublic);
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("seteo ATT_EXP_CLASIFICACION_STR con valor " + clasificacionPublic);
					entidadExpedienteExistente.getAttribute("EXP_ACT_CLASIFICACION_STR").setValue(clasificacionPublic);
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("seteo ATT_EXP_ACT_CLASIFICACION_STR con valor " + clasificacionPublic);	

					
					
					String clasificacion = null;
					try {
						clasificacion  = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, "MANT_CLASIFICACION", Integer.parseInt(clasificacionPublic), envId);
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("obtengo instancia de clasificacion " + clasificacion);
					} catch (NumberFormatException e) {
						LogProcesoRegeneracionFirmasAnterioresARTEE.error(e.getMessage(),e);
						throw new BusClassException(e.getMessage());
					} catch (SQLException e) {
						LogProcesoRegeneracionFirmasAnterioresARTEE.error(e.getMessage(),e);			
						throw new BusClassException(e.getMessage());
					}			
					String asunto = entidadExpedienteExistente.getAttribute("EXP_ASUNTO_STR").getValueAsString();
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Asunto Expediente " + asunto);			
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Comienza insercion clasificacion expediente " + envId + " - " + nroExpediente);
					ClasificacionDao clasificacionDao = new ClasificacionDao();
					clasificacionDao.insertarClasificacionExpediente(envId, nroExpediente, asunto, clasificacion,conn);
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("fin insercion clasificacion expediente " );			
					entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").setValue("true",0);
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("se invoca clasificacion actuaciones anteriores expediente " );
					clasificarActuacionesAnteriores(entidadExpedienteExistente, clasificacionPublic, this, nroExpediente);
					
					
					if(boolRegenerarCaratula){
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("se invoca regenerar la caratula " );
						generarCaratula(this, entidadExpedienteExistente,nroExpediente);
						GenerarSegundaHojaCaratula gshc = new GenerarSegundaHojaCaratula();
			    		ArrayList<ArrayList<String>>agregacionesActivas = gshc.obtenerListaAgregaciones(this, entidadExpedienteExistente);
			    		if (((agregacionesActivas != null) && (agregacionesActivas.size() > 0))){
			    			gshc.generarSegundaHojaCaratula(this, entidadExpedienteExistente, agregacionesActivas);
			    		}
						
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("fin regenerar la caratula " );
					}
					
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("fin clasificacion expediente " + nroExpediente);		
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza armado de ExpedienteVo " + nroExpediente);
					ExpedienteVo expVo = armarExpedienteVo(entidadExpedienteExistente, this, vfe);
					if (expVo == null){LogProcesoRegeneracionFirmasAnterioresARTEE.debug("expVo es nulo");}
					else{LogProcesoRegeneracionFirmasAnterioresARTEE.debug("BATCHPKCS7 Procesa el expediente:"+expVo.getNroExpediente());}
					
					ArrayList<ActuacionVo> arregloAct = expVo.getActuacionesExpediente();
					if (arregloAct == null){LogProcesoRegeneracionFirmasAnterioresARTEE.debug("arregloAct es nulo");}
					else{LogProcesoRegeneracionFirmasAnterioresARTEE.debug("tamanio arregloAct "+arregloAct.size());}
					
					ActuacionVo actAux = null;
					CaratulaVo carAux = null;
					
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza iteracion con arregloAct ");
					for (int j=0;arregloAct != null && j< arregloAct.size();j++){
					  try{
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("j="+j);
					    actAux = arregloAct.get(j);
						if (actAux == null){LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux es nulo.");}						
						if(actAux.getDocAsociado() != null){
							LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" tiene doc asociado distinto de nulo");
							if(actAux.getFirmaActuacion() != null && actAux.getFirmaActuacion().size()>0){
								LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" si doc asociado tiene firmas");
								try{
									LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" itero por las firmas y vuelvo a firmar el archivo" );
									for(int z = 0; z<actAux.getFirmaActuacion().size();z++){
										firmarArchivo( this, entidadExpedienteExistente, actAux.getDocAsociado().download(), actAux.getDocAsociado().getName(), expVo.getNroExpediente(), actAux.getNroActuacionDocumentum(), true,actAux.getFirmaActuacion().get(z),actAux,expVo);
						    		}
									LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" fin itero por las firmas" );
								}catch (Exception exc){
									LogProcesoRegeneracionFirmasAnterioresARTEE.debug("error al firmar archivos act "+ j+ ":"+exc.getMessage());
									exc.printStackTrace();
									throw new BusClassException(exc);
								}
							}else{
								LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" si doc no esta firma firmo insertando fecha nueva" );
								try{
									firmarArchivo( this, entidadExpedienteExistente, actAux.getDocAsociado().download(), actAux.getDocAsociado().getName(), expVo.getNroExpediente(), actAux.getNroActuacionDocumentum(), false,null,actAux,expVo);						
								}catch (Exception exc){
									LogProcesoRegeneracionFirmasAnterioresARTEE.debug("error al firmar archivos act "+ j +" insertando nueva fecha:"+exc.getMessage());
									exc.printStackTrace();
									throw new BusClassException(exc);					
								}
								LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" fin firmar achivo" );
							}
						}else{
							LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" no tiene doc asociado" );
							LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" veo si tiene caratula asociada para firmarla" );
							carAux = actAux.getCaratulaGenerada();
							if(carAux != null){
								LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" veo si tiene caratula asociada para firmarla" );
								try{
									 firmarArchivo( this, entidadExpedienteExistente, null, null, expVo.getNroExpediente(), actAux.getNroActuacionDocumentum(), false,null,actAux,expVo);
									 LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" fin firma archivo caratula" );
								}catch (Exception exc){
									LogProcesoRegeneracionFirmasAnterioresARTEE.debug("error al firmar archivo caratula de act " + j + ":" +exc.getMessage());
									exc.printStackTrace();
									throw new BusClassException(exc);						
								}
							}
						}
					  }catch(Exception ee){
						  LogProcesoRegeneracionFirmasAnterioresARTEE.error(ee.getMessage(),ee);
						  throw new BusClassException(ee.getMessage());
					  }
					}	          
						
					// Unlike the main branch, no status update follows this persist, so the
					// tracking row keeps whatever state it had.
					entidadExpedienteExistente.persist();
				}else{
					//Se marca el expediente como procesado y se continua con el siguiente.
					try {
						actualizarEstadoProcesamiento(conn, nroExpediente, "PROCESADO","El expediente ya contiene firmas con pkcs7, se asume que ya fue procesado.");
					} catch (SQLException e) {
						LogProcesoRegeneracionFirmasAnterioresARTEE.error(e.getMessage(), e);
					}
				}
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Fin ejecución forzosa....");
				//Se continua con el siguiente expediente.				
			}
	      }
		catch (BusClassException e) {
			// Each exception path records PROCESADO_CON_ERROR with the exception message. A
			// failure of that update is only logged, so the batch continues with the next id.
			LogProcesoRegeneracionFirmasAnterioresARTEE.error(e.getMessage(), e);
			try {
				try {
					actualizarEstadoProcesamiento(conn, nroExpediente, "PROCESADO_CON_ERROR",e.getMessage());
				} catch (BusClassException e1) {
					LogProcesoRegeneracionFirmasAnterioresARTEE.error(e1.getMessage(), e1);
				}
			} catch (SQLException e1) {
				LogProcesoRegeneracionFirmasAnterioresARTEE.error(e1.getMessage(), e1);
			}
		} catch (NumberFormatException e) {
			// A NumberFormatException, for example from a non-numeric id passed to new
			// Integer(idEntidad), is recorded the same way but the exception itself is not logged.
			try {
				try {
					actualizarEstadoProcesamiento(conn, nroExpediente, "PROCESADO_CON_ERROR",e.getMessage());
				} catch (BusClassException e1) {
					LogProcesoRegeneracionFirmasAnterioresARTEE.error(e1.getMessage(), e1);
				}
			} catch (SQLException e1) {
				LogProcesoRegeneracionFirmasAnterioresARTEE.error(e1.getMessage(), e1);
			}
		} catch (Exception e) {
			try {
				try {
					actualizarEstadoProcesamiento(conn, nroExpediente, "PROCESADO_CON_ERROR",e.getMessage());
				} catch (BusClassException e1) {
					LogProcesoRegeneracionFirmasAnterioresARTEE.error(e1.getMessage(), e1);
				}
			} catch (SQLException eu) {
				LogProcesoRegeneracionFirmasAnterioresARTEE.error(eu.getMessage(), eu);
			}
		}

	}
	
	/**
	 * Returns false when the query finds a row for the number, meaning signing work remains, and
	 * true when it finds none. The union matches an ENT_EXP instance that either has an active
	 * firmas row for an Actuacion-<i>-<nro>.pdf file with null pkcs7, or is active and has no
	 * active firmas row for Caratula-<nro>.pdf. Numbers containing "Respald" are excluded from
	 * both parts, so such an expediente always returns true.
	 */
	private boolean checkIfIsNotAlreadyVersionFIEESigned(Connection conn, String nroExpediente, Integer envId) throws BusClassException{
		Boolean isAlreadyVersionFIEESigned = true;
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza checkIfIsNotAlreadyVersionFIEESigned");
		//Se construye el SQL para la búsqueda del Expediente.
		String sql = "select distinct * from (" 
					+ "select distinct bus_ent_inst_name_num,att_value_1 from bus_ent_instance,firmas f "
					+ "where bus_ent_inst_name_pre = 'ENT_EXP' and att_value_1 = nro_doc and att_value_1 not like '%Respald%' "
					+ "and (pkcs7 is null and nomb_archivo like 'Actuacion-%-' || att_value_1 || '.pdf' and f.reg_status = 0)"
					+ " union"
					+ " select distinct bus_ent_inst_name_num, att_value_1 from bus_ent_instance "
					+ "where bus_ent_inst_name_pre = 'ENT_EXP' and att_value_1 not like '%Respald%' and reg_status = 0 "
					+ "and not exists (select 1 from firmas where nro_doc = att_value_1 and reg_status = 0 and nomb_archivo like 'Caratula-' || att_value_1 || '.pdf' )"
					+ ") u where att_value_1 = ?";
		// SQL Server concatenates text with + instead of ||, so the same query is rebuilt with
		// that operator; the single bound parameter is still the expediente number.
		if(ApiaParameters.Database.getEngine().equalsIgnoreCase("sqlserver")){
			sql = "select distinct * from (" 
					+ "select distinct bus_ent_inst_name_num,att_value_1 from bus_ent_instance,firmas f "
					+ "where bus_ent_inst_name_pre = 'ENT_EXP' and att_value_1 = nro_doc and att_value_1 not like '%Respald%' "
					+ "and (pkcs7 is null and nomb_archivo like 'Actuacion-%-' + att_value_1 + '.pdf' and f.reg_status = 0)"
					+ " union"
					+ " select distinct bus_ent_inst_name_num, att_value_1 from bus_ent_instance "
					+ "where bus_ent_inst_name_pre = 'ENT_EXP' and att_value_1 not like '%Respald%' and reg_status = 0 "
					+ "and not exists (select 1 from firmas where nro_doc = att_value_1 and reg_status = 0 and nomb_archivo like 'Caratula-' + att_value_1 + '.pdf' )"
					+ ") u where att_value_1 = ?";
		}
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("previo prepareStatement consulta.");
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);	
			
			rst = pst.executeQuery();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("executeQuery consulta realizada.");
			// Only existence matters: the first row turns the result to false and any further rows
			// are ignored.
			if(rst.next()){
				isAlreadyVersionFIEESigned = false;
			}
		} catch (SQLException sqe) {
				LogProcesoRegeneracionFirmasAnterioresARTEE.error(sqe.getMessage(),sqe);
				throw new BusClassException(sqe);
			}
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se cierran los recursos.");
		DBConnectionLocal.closeRecursos(pst, null, null, rst);
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Fin checkIfIsNotAlreadyVersionFIEESigned");
		return isAlreadyVersionFIEESigned;
	}
	
	/**
	 * Updates the tracking row for the number in EXPEDIENTES_REGENERAR_FIRMAS with the given
	 * state, message and current time, filtering env_id by the literal 1001. Any exception,
	 * SQLException included, is logged and rethrown as BusClassException. An update that matches
	 * no row raises no error.
	 */
	private void actualizarEstadoProcesamiento(Connection conn, String nroExp, String estado, String descripcion_Err) throws BusClassException, SQLException{
		//Se construye el SQL de actualización
		String sql2 = "update EXPEDIENTES_REGENERAR_FIRMAS set estado_ejecucion = ?, descripcion_ejecucion = ?, fecha_ejecucion = ? where nro_expediente = ? and env_id = ?";
		PreparedStatement pst = null;		
		ResultSet rstAgr = null;
		try {
			pst = conn.prepareStatement(sql2);
			pst.setString(1, estado);
			pst.setString(2, descripcion_Err);
			
			java.util.Date now = new java.util.Date(); 
	        // The timestamp is taken when the status is written, so fecha_ejecucion shows the end
	        // of processing rather than its start.
	        pst.setTimestamp(3,new Timestamp(now.getTime()));
	        pst.setString(4, nroExp);
	        pst.setInt(5, 1001);
			pst.execute();
		} catch (Exception e) {			
			LogProcesoRegeneracionFirmasAnterioresARTEE.error(e.getMessage(), e);
			throw new BusClassException(e);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
		}
	}
	
	
	/**
	 * Walks the per-actuación office values. For each non-empty one it sets the classification at
	 * the same position and inserts an actuación classification row keyed by the position as text.
	 * It also flags the position as automatic and copies the actuación type into the display-type
	 * attribute. Values are cast to String; the environment id and connection come from aac.
	 */
	private void clasificarActuacionesAnteriores(Entity entActual, String nuevaClasificacion, ApiaAbstractClass	 aac, String nroExpediente) throws BusClassException {
    	Collection<Object> actuaciones = entActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValues();
    	int index= 0;
    	if (actuaciones != null){
    		for (Object actuacion : actuaciones){
    			// Null or empty office values are left untouched, but index still advances below
    			// so positions stay aligned with the other multivalued attributes; offices [A, "",
    			// B] update positions 0 and 2.
    			if (actuacion != null && !((String)actuacion).isEmpty()){
    				if ( entActual.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR") != null){
		    			entActual.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(nuevaClasificacion, index);
			    		ClasificacionDao clDao = new ClasificacionDao();
			    		clDao.insertarClasificacionActuacion(aac.getCurrentEnvironmentId(), nroExpediente ,Integer.toString(index), nuevaClasificacion, aac.getCurrentConnection());
			    		entActual.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").setValue("true", index);
			    		entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").setValue(entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValue(index),index);	    				
    				}
    			}
    			index++;
    		}
    	}
    }
    /*****************************************************************************************************************************************************/    
    /*																		Funciones														 */ 
    /*****************************************************************************************************************************************************/
	private ArrayList<String> obtenerExpedienteAActualizar(Connection conn, String numeroExpedienteEspecifico, String nodoEjecucion) throws BusClassException{
		// Returns the entity instance ids recorded for one number in EXPEDIENTES_REGENERAR_FIRMAS
		// with env_id 1001, whatever their execution state or node. An untracked number yields an
		// empty list, so nothing is processed.
		ArrayList<String> resultado = new ArrayList<String>();
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza obtenerExpedienteAActualizar");
		String sql = "SELECT BUS_ENT_INST_NAME_NUM FROM EXPEDIENTES_REGENERAR_FIRMAS WHERE nro_expediente = ? AND env_id = ?";
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("previo prepareStatement consulta.");
			pst = conn.prepareStatement(sql);
			pst.setString(1, numeroExpedienteEspecifico);
			pst.setInt(2,1001);
			rst = pst.executeQuery();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("executeQuery consulta realizada.");
			while(rst.next()){
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se agrega al arreglo resultado:" + rst.getString("BUS_ENT_INST_NAME_NUM"));
				resultado.add(rst.getString("BUS_ENT_INST_NAME_NUM"));
			}
		} catch (SQLException sqe) {
			LogProcesoRegeneracionFirmasAnterioresARTEE.error(sqe.getMessage(),sqe);
			throw new BusClassException(sqe);
		}
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se cierran los recursos.");
		DBConnectionLocal.closeRecursos(pst, null, null, rst);
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Fin obtenerExpedienteAActualizar");
		return resultado;
		
	}
		
	/**
	 * Forced lookup: reads ENT_EXP instance ids whose att_value_1 equals the number straight from
	 * BUS_ENT_INSTANCE with env_id 1001. An expediente can thus be processed without a tracking
	 * row, in which case the status updates match no row.
	 */
	private ArrayList<String> obtenerExpedienteAActualizarEjecucionForzosa(Connection conn, String numeroExpedienteEspecifico, String nodoEjecucion) throws BusClassException{
			ArrayList<String> resultado = new ArrayList<String>();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza obtenerExpedienteAActualizarEjecucionForzosa");
			String sql = "SELECT BUS_ENT_INST_NAME_NUM FROM BUS_ENT_INSTANCE WHERE bus_ent_inst_name_pre='ENT_EXP' AND att_value_1 = ? AND env_id = ?";
			PreparedStatement pst = null;
			ResultSet rst = null;
			try {
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("previo prepareStatement consulta.");
				pst = conn.prepareStatement(sql);
				pst.setString(1, numeroExpedienteEspecifico);
				pst.setInt(2, 1001);
				rst = pst.executeQuery();
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("executeQuery consulta realizada.");
				while(rst.next()){
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se agrega al arreglo resultado:" + rst.getString("BUS_ENT_INST_NAME_NUM"));
					resultado.add(rst.getString("BUS_ENT_INST_NAME_NUM"));
				}
			} catch (SQLException sqe) {
				LogProcesoRegeneracionFirmasAnterioresARTEE.error(sqe.getMessage(),sqe);
				throw new BusClassException(sqe);
			}
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se cierran los recursos.");
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Fin obtenerExpedienteAActualizarEjecucionForzosa");
			return resultado;
			
		}
	
	
    //Obtener expedientes por Estado Procesado.
    public ArrayList<String> obtenerExpedientesAActualizarPorEstadoExpediente(int cantExpedientes, boolean procArchivados, String numeroExpedienteEspecifico, String estadoExpediente,String nodoEjecucion) throws BusClassException{
		// Runs SQL.SQL_OBTENER_EXPEDIENTES_ACTUALIZAR_POR_ESTADO with the expediente state, env_id
		// 1001, the node and the row count bound, and collects BUS_ENT_INST_NAME_NUM from each
		// row.
		ArrayList<String> resultado = new ArrayList<String>();
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza obtenerExpedientesAActualizarPorEstadoExpediente");
		String sql = SQL.SQL_OBTENER_EXPEDIENTES_ACTUALIZAR_POR_ESTADO;		
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("previo prepareStatement consulta.");
			pst = this.getCurrentConnection().prepareStatement(sql);
			// The placeholder order depends on the engine: on SQL Server the row count is the
			// first parameter, elsewhere the last. Changing the SQL constant means changing these
			// bindings to match.
			if(ApiaParameters.Database.isEngineSqlserver()){
				pst.setInt(1, cantExpedientes);
				pst.setString(2, estadoExpediente);
				pst.setInt(3, 1001);
				pst.setString(4, nodoEjecucion);
			}else{
				pst.setString(1, estadoExpediente);
				pst.setInt(2, 1001);
				pst.setString(3, nodoEjecucion);
				pst.setInt(4, cantExpedientes);
			}				
			// This logged statement is assembled by hand for reading only; what runs is the SQL
			// constant prepared above.
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Consulta a ejecutar: SELECT BUS_ENT_INST_NAME_NUM FROM EXPEDIENTES_REGENERAR_FIRMAS WHERE estado_ejecucion = 'NO_PROCESADO' AND estado_expediente = '" + estadoExpediente + "' AND ENV_ID =" + 1001 + "and nodo_ejecucion ='" + nodoEjecucion + "' LIMIT " + cantExpedientes);
			rst = pst.executeQuery();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("executeQuery consulta realizada.");
			while(rst.next()){
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se agrega al arreglo resultado:" + rst.getString("BUS_ENT_INST_NAME_NUM"));
				resultado.add(rst.getString("BUS_ENT_INST_NAME_NUM"));
			}
		} catch (SQLException sqe) {
			LogProcesoRegeneracionFirmasAnterioresARTEE.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		}
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se cierran los recursos.");
		DBConnectionLocal.closeRecursos(pst, null, null, rst);
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Fin obtenerExpedientesAActualizarPorEstadoExpediente");
		return resultado;
	}
    
  //Obtener expedientes por Estado procesados con error.
    public ArrayList<String> obtenerExpedientesAActualizarPorEstadoExpedienteProcesadosConErr(int cantExpedientes, boolean procArchivados,  String numeroExpedienteEspecifico, String estadoExpediente,String nodoEjecucion) throws BusClassException{
  		// Same bindings and engine-dependent order as the NO_PROCESADO-by-state query, but with
  		// the SQL constant for rows whose processing ended with an error, so a later run can retry
  		// them for a given expediente state.
  		ArrayList<String> resultado = new ArrayList<String>();
  		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza obtenerExpedientesAActualizarPorEstadoExpedienteProcesadosConErr");
  		String sql = SQL.SQL_OBTENER_EXPEDIENTES_ACTUALIZAR_POR_ESTADO_PROCESADOS_CON_ERROR;		
  		PreparedStatement pst = null;
  		ResultSet rst = null;
  		try {
  			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("previo prepareStatement consulta.");
  			pst = this.getCurrentConnection().prepareStatement(sql);
  			if(ApiaParameters.Database.isEngineSqlserver()){
  				pst.setInt(1, cantExpedientes);
  				pst.setString(2, estadoExpediente);
  				pst.setInt(3, 1001);
  				pst.setString(4, nodoEjecucion);
  			}else{
  				pst.setString(1, estadoExpediente);
  				pst.setInt(2, 1001);
  				pst.setString(3, nodoEjecucion);
  				pst.setInt(4, cantExpedientes);
  			}				
  			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Consulta a ejecutar: SELECT BUS_ENT_INST_NAME_NUM FROM EXPEDIENTES_REGENERAR_FIRMAS WHERE estado_ejecucion = 'PROCESADO_CON_ERROR' AND ENV_ID =" + 1001 +  "and nodo_ejecucion ='" + nodoEjecucion + "' LIMIT " + cantExpedientes);
  			rst = pst.executeQuery();
  			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("executeQuery consulta realizada.");
  			while(rst.next()){
  				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se agrega al arreglo resultado:" + rst.getString("BUS_ENT_INST_NAME_NUM"));
  				resultado.add(rst.getString("BUS_ENT_INST_NAME_NUM"));
  			}
  		} catch (SQLException sqe) {
  			LogProcesoRegeneracionFirmasAnterioresARTEE.error(sqe.getMessage(), sqe);
  			throw new BusClassException(sqe);
  		}
  		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se cierran los recursos.");
  		DBConnectionLocal.closeRecursos(pst, null, null, rst);
  		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Fin obtenerExpedientesAActualizarPorEstadoExpedienteProcesadosConErr");
  		return resultado;
  	}  
    
    //Obtener expedientes sin estado
    public ArrayList<String> obtenerExpedientesAActualizar(int cantExpedientes, boolean procArchivados, String numeroExpedienteEspecifico, String nodoEjecucion) throws BusClassException{
		// Selects unprocessed ids for the node with no state filter. This method binds env_id,
		// node and row count in that order on every engine, unlike the other three state-based
		// queries.
		ArrayList<String> resultado = new ArrayList<String>();
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza obtenerExpedientesAActualizar");
		String sql = SQL.SQL_OBTENER_EXPEDIENTES_ACTUALIZAR;		
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("previo prepareStatement consulta.");
			pst = this.getCurrentConnection().prepareStatement(sql);
			pst.setInt(1, 1001);
			pst.setString(2, nodoEjecucion);
			pst.setInt(3, cantExpedientes);			
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Consulta a ejecutar: SELECT BUS_ENT_INST_NAME_NUM FROM EXPEDIENTES_REGENERAR_FIRMAS WHERE estado_ejecucion = 'NO_PROCESADO' AND ENV_ID =" + 1001 + "and nodo_ejecucion ='" + nodoEjecucion + "' LIMIT " + cantExpedientes);
			rst = pst.executeQuery();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("executeQuery consulta realizada.");
			while(rst.next()){
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se agrega al arreglo resultado:" + rst.getString("BUS_ENT_INST_NAME_NUM"));
				resultado.add(rst.getString("BUS_ENT_INST_NAME_NUM"));
			}
		} catch (SQLException sqe) {
			LogProcesoRegeneracionFirmasAnterioresARTEE.error(sqe.getMessage(),sqe);
			throw new BusClassException(sqe);
		}
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se cierran los recursos.");
		DBConnectionLocal.closeRecursos(pst, null, null, rst);
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Fin obtenerExpedientesAActualizar");
		return resultado;
	}
    
    //  Obtener los expedientes con procesmiento con error
    public ArrayList<String> obtenerExpedientesAActualizarProcesadosConErr(int cantExpedientes, boolean procArchivados, String numeroExpedienteEspecifico, String nodoEjecucion) throws BusClassException{
		// Retry selection for failed rows on the node, limited to cantExpedientes; the count is
		// bound first on SQL Server and last elsewhere, and the SQL constant is logged before it
		// runs.
		ArrayList<String> resultado = new ArrayList<String>();
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza obtenerExpedientesAActualizarProcesadosConErr");
		String sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_PROCESADOS_CON_ERROR;
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Consulta a realizar: " + sql);
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("previo prepareStatement consulta.");
			pst = this.getCurrentConnection().prepareStatement(sql);
			if(ApiaParameters.Database.isEngineSqlserver()){
				pst.setInt(1, cantExpedientes);
				pst.setInt(2, 1001);
				pst.setString(3, nodoEjecucion);
			}else{
				pst.setInt(1,1001);
				pst.setString(2,nodoEjecucion);
				pst.setInt(3,cantExpedientes);
			}					
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Consulta a ejecutar: SELECT BUS_ENT_INST_NAME_NUM FROM EXPEDIENTES_REGENERAR_FIRMAS WHERE estado_ejecucion = 'PROCESADO_CON_ERROR' AND ENV_ID =" + 1001 + "and nodo_ejecucion ='" + nodoEjecucion + "' LIMIT " + cantExpedientes);
			rst = pst.executeQuery();
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("executeQuery consulta realizada.");
			while(rst.next()){
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se agrega al arreglo resultado:" + rst.getString("BUS_ENT_INST_NAME_NUM"));
				resultado.add(rst.getString("BUS_ENT_INST_NAME_NUM"));
			}
		} catch (SQLException sqe) {
			LogProcesoRegeneracionFirmasAnterioresARTEE.error(sqe.getMessage(),sqe);
			throw new BusClassException(sqe);
		}
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Se cierran los recursos.");
		DBConnectionLocal.closeRecursos(pst, null, null, rst);
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Fin obtenerExpedientesAActualizarProcesadosConErr");
		return resultado;
	}
    
    
    /**
     * Builds an ExpedienteVo from the expediente's parallel multivalued history attributes, one
     * position per history entry. Position 0 becomes cover version 0 plus actuación 0 linked to
     * it. Later positions become numbered actuaciones only if their type passes the filter below,
     * each carrying its document, its signatures and its signature over signatures. Rejected
     * positions have their file signatures removed. With no date values the result holds no covers
     * or actuaciones.
     */
    public ExpedienteVo armarExpedienteVo(Entity entidadExpediente, ApiaAbstractClass aac,VerificarFirmasExpediente vfe) throws BusClassException
    {
    	String nroExp = entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
    	// The casts expect getValues to return ArrayList instances; the folio and date lists are
    	// read at the same position i as the type list.
    	ArrayList<Object> tipoActuaciones =   (ArrayList<Object>) entidadExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues();
    	ArrayList<Object> idFirma = (ArrayList<Object>) entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValues();
    	ArrayList<Object> nomArchivosActuaciones = (ArrayList<Object>) entidadExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").getValues();
    	ArrayList<Object> nomArchivo = (ArrayList<Object>) entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues();
    	ArrayList<Object> confActuaciones = (ArrayList<Object>)entidadExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValues();
    	ArrayList<Object> foliosInicio = (ArrayList<Object>) entidadExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValues();
    	ArrayList<Object> foliosFin = (ArrayList<Object>) entidadExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues();
    	ArrayList<Object> fechasActuacion = (ArrayList<Object>) entidadExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").getValues();
    	int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(entidadExpediente, nroExp);
    	// The signature history is loaded once, using the last actuación index from
    	// ExpedientesUtil, and then searched per position by the VerificarFirmasExpediente
    	// helpers.
    	ArrayList<Firma> historialFirmasExpediente = vfe.obtenerFirmasExpedienteConFF(aac.getCurrentConnection(),nroExp,indiceActuacion, aac.getCurrentEnvironmentId());
    	
    	ExpedienteVo expediente = new ExpedienteVo(nroExp);
       	CaratulaVo carIter = null;
    	ActuacionVo actIter = null;
    	Firma firmaIter= null;
    	ArrayList<Firma> arregloFirmaIter= null;
    	double tamanioCaratula = -1;
    	SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_FIEE);
    	String cadenaFecha = "";
    	// Cover versions start at -1 so the position-0 cover becomes version 0, and each later
    	// cover-producing entry adds one, giving 1, 2 and so on. contadorActuacionesValidas
    	// numbers only accepted actuaciones, so it can differ from the history position kept in
    	// nroActuacionDocumentum.
    	int contadorVersionCaratula = -1;
    	int contadorActuacionesValidas = 0;
    	String nombAct = "";
    	if(fechasActuacion != null){
    		for(int i=0;i<fechasActuacion.size();i++)
    		{
    		    if (i == 0)  // caratula de expediente
    			{
    		    	carIter = new CaratulaVo();
    		    	contadorVersionCaratula++;
    		    	carIter.setVersion(contadorVersionCaratula);
    		    	carIter.setNroExpediente(nroExp);
    		    	firmaIter = vfe.buscarFirmaVersionCaratula(carIter,historialFirmasExpediente,nroExp);
    	    		carIter.setDocAsociado(vfe.obtenerVersionCaratulaExpediente(aac.getCurrentConnection(), entidadExpediente, aac, nroExp,contadorVersionCaratula,true));
    	    		carIter.setFirmaCaratula(firmaIter);  
    	    		cadenaFecha = formatter.format(fechasActuacion.get(i));
    	    		carIter.setFecha(cadenaFecha);
    	    		// The first cover counts as one folio, while covers generated by later entries
    	    		// are given zero folios.
    	    		carIter.setFolios(1);
    	    		
    		    	actIter = new ActuacionVo();
           			actIter.setNroExpediente(nroExp);
           			actIter.setNroActuacion(i);
           			actIter.setNroActuacionDocumentum(i);
           			// Folio values are text parsed here; a missing or non-numeric value throws and
           			// aborts building the whole ExpedienteVo.
           			actIter.setInicioFolio(Integer.parseInt((String)foliosInicio.get(i)));
           			actIter.setFinFolio(Integer.parseInt((String)foliosFin.get(i)));
           			actIter.setCaratulaGenerada(carIter);
           			
           			cadenaFecha = formatter.format(fechasActuacion.get(i));	
           			actIter.setFecha(cadenaFecha);
           			actIter.setVersionCaratula(contadorVersionCaratula);
           			
    	    		expediente.agregarCaratulaExpediente(carIter);
    	    		expediente.agregarActuacionExpediente(actIter);
    			}
    			else
    			{    				
    				// A position beyond the type list, or a null type, is named "Tipo Actuación
    				// Vacía", and that name is written back into the entity so persist saves it.
    				if(i<tipoActuaciones.size())
    					nombAct = (String) tipoActuaciones.get(i);
    				else
    					nombAct = null;

    				if (nombAct == null) {
    					nombAct = "Tipo Actuación Vacía";
    					entidadExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue(nombAct,i);
    				}
    				boolean salir = false;
    				// salir marks an entry whose next type starts with
    				// Values.TXT_AG_DEVOLVER_EXPEDIENTE or Values.TXT_AG_DESHACER_PASE. Such an
    				// entry is rejected, and the next one is rejected too by the prefix tests
    				// below.
    				if ((i+1  <tipoActuaciones.size()) && tipoActuaciones.get(i+1) != null &&
    						(((String)tipoActuaciones.get(i+1)).startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE) ||
    					       ((String)tipoActuaciones.get(i+1)).startsWith(Values.TXT_AG_DESHACER_PASE))) {
    					salir = true;
    				}
    				
		    		// An entry is kept only if salir is false and its type does not start with
		    		// TXT_AG_DEVOLVER_EXPEDIENTE, TXT_AG_MODIFICAR_ACTUACION, TXT_AG_DESHACER_PASE
		    		// or TXT_AG_ARCHIVO. It also must not equal TXT_AG_RECIBIR_ESPERA, and may
		    		// equal TXT_AG_ENVIO_ESPERA only when a document exists. Example: types
		    		// [cover, A, B, devolver…] keep position 1 as actuación 1 and reject positions
		    		// 2 and 3.
		    		if(!(nombAct.startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE))
		    			 && (!(nombAct.equalsIgnoreCase(Values.TXT_AG_ENVIO_ESPERA)) ||
		    			 vfe.obtenerDocumentoActuacionExpediente(aac.getCurrentConnection(), entidadExpediente, aac, nroExp,i)!= null)
		    		     && !(nombAct.equalsIgnoreCase(Values.TXT_AG_RECIBIR_ESPERA)) 
		    			 && (!(nombAct.startsWith(Values.TXT_AG_MODIFICAR_ACTUACION))
		    			 &&!(nombAct.startsWith(Values.TXT_AG_DESHACER_PASE))
		    			 &&!(nombAct.startsWith(Values.TXT_AG_ARCHIVO)))
		    			 &&salir==false
			    		){
		    			contadorActuacionesValidas++;
		    			actIter = new ActuacionVo();
		    			actIter.setNroExpediente(nroExp);
		    			// nroActuacion counts accepted entries, while nroActuacionDocumentum keeps
		    			// the history position i. The file name Actuacion-<i>-<nro>.pdf and the
		    			// index firmarArchivo passes to getFirmasParaFirmaDeFirma both use that
		    			// position.
		    			actIter.setNroActuacion(contadorActuacionesValidas);
		    			actIter.setNroActuacionDocumentum(i);
		    			// Signatures are attached only when at least one exists, so an accepted
		    			// entry without any keeps a null list and is later signed in insert mode.
		    			arregloFirmaIter = vfe.buscarFirmasActuacion(i, historialFirmasExpediente, nroExp);
		    			if( arregloFirmaIter != null && arregloFirmaIter.size()>0){
		    				actIter.setFirmaActuacion(arregloFirmaIter);	
		    			}
		    			
		    			firmaIter = vfe.buscarFirmaFirmaActuacion(i, historialFirmasExpediente, nroExp);
		    			actIter.setFirmaDeFirmaActuacion(firmaIter);
		    			actIter.setDocAsociado(vfe.obtenerDocumentoActuacionExpediente(aac.getCurrentConnection(), entidadExpediente, aac, nroExp,i));
		    			actIter.setInicioFolio(Integer.parseInt((String)foliosInicio.get(i)));
		    			actIter.setFinFolio(Integer.parseInt((String)foliosFin.get(i)));
		    			actIter.setVersionCaratula(contadorVersionCaratula);
		    			cadenaFecha = formatter.format(fechasActuacion.get(i));	
		    			actIter.setFecha(cadenaFecha);
		    			
		    			boolean actPosteriorFIEE=false;
		    	    	try{
		    	    		// The flag is true only when the entry date is after the FIEE
		    	    		// installation date read from configuration. If reading that date
		    	    		// fails the error is logged and the flag stays false. The cast expects
		    	    		// the date values to be java.util.Date.
		    	    		actPosteriorFIEE = ((Date)fechasActuacion.get(i)).after(ConfigurationManager.getFechaInstalacionFIEE(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(), false));			    	    		
		    	    	}catch (DogmaException de){
		    	    		LogProcesoRegeneracionFirmasAnterioresARTEE.error(de.getMessage(), de);
		    	    		de.printStackTrace();
		    	    	}
		    			
		    	    	 
		    			//Se contempla el tipo de actuacion con tilde y sin tilde
		    			if(nombAct.equalsIgnoreCase(Values.TXT_AG_REGENERAR_CARATULA_SIN_TILDE) || 
		    					nombAct.equalsIgnoreCase(Values.TXT_AG_REGENERAR_CARATULA) ||
		    					(nombAct.equalsIgnoreCase("AG -Cambio de Confidencialidad Expediente") && actPosteriorFIEE))
		    			{
		    				// The two cover-regeneration types, with and without accent, and a
		    				// confidentiality change dated after that installation date each
		    				// create the next cover version. That version is attached to this
		    				// actuación, so the signing pass also signs it.
		    				carIter = new CaratulaVo();
		    				contadorVersionCaratula++;
		    				carIter.setVersion(contadorVersionCaratula);
		    				carIter.setNroExpediente(nroExp);
		    				firmaIter = vfe.buscarFirmaVersionCaratula(carIter,historialFirmasExpediente,nroExp);
			    	    	carIter.setDocAsociado(vfe.obtenerVersionCaratulaExpediente(aac.getCurrentConnection(), entidadExpediente, aac, nroExp,contadorVersionCaratula,true));
		    				
		    				carIter.setFirmaCaratula(firmaIter);
		    	    		cadenaFecha = formatter.format(fechasActuacion.get(i));
		    	    		carIter.setFecha(cadenaFecha);
		    	    		carIter.setFolios(0);	
		    	    		actIter.setCaratulaGenerada(carIter);
		    	    		
							expediente.agregarCaratulaExpediente(carIter);
	    				}
		    			expediente.agregarActuacionExpediente(actIter);
		    		 }else{
			    		  //Borro la firma de la actuacion del expediente
		    			  HelperFirma hf = new HelperFirma();
		    			  // A rejected position loses the signatures stored under its history file
		    			  // name; the returned count is only logged, and a failure aborts the
		    			  // whole build as BusClassException.
		    			  String nomArchivoEnTablaFirma = "Actuacion-"+i+"-"+nroExp+".pdf";
		    			  try{
		    				  int id2 = hf.borrarFirmaArchivoByDocAndName(aac.getCurrentConnection(), nroExp, nomArchivoEnTablaFirma,this.getCurrentEnvironmentId());
		    				  LogProcesoRegeneracionFirmasAnterioresARTEE.debug("borra logicamente "+id2+" firmas del archivo "+nomArchivoEnTablaFirma+" del expediente "+nroExp);
		    			  }
		    			  catch(DogmaException de){
		    				  LogProcesoRegeneracionFirmasAnterioresARTEE.error(de.getMessage(),de);
		    	    		  throw new BusClassException(de);
		    			  }
		    		 }
    			}
    		 }
    		return expediente;  
    	}
		else{
			return expediente; 
		}
    }
    
	/**
	 * Loads the full Firma for each row that SQL.SQL_OBTENER_FIRMAS_DOCUMENTO_ACT returns for the
	 * expediente number and the file name Actuacion-<indiceAct>-<nro>.pdf. Index 2 of expediente N
	 * queries Actuacion-2-N.pdf, and every row's Id costs one more HelperFirma lookup.
	 */
	public ArrayList<Firma> obtenerFirmasDocumentoAct(ApiaAbstractClass pAAC, Entity entidadExpediente, int indiceAct, ExpedienteVo expVo) throws BusClassException{
		ArrayList<Firma> resultado = new ArrayList<Firma>();
		String sql = SQL.SQL_OBTENER_FIRMAS_DOCUMENTO_ACT;		
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			pst = pAAC.getCurrentConnection().prepareStatement(sql);
			pst.setString(1, expVo.getNroExpediente());
			pst.setString(2, "Actuacion-"+indiceAct+"-"+expVo.getNroExpediente()+".pdf");
			rst = pst.executeQuery();
			while(rst.next()){
				 Firma firmaIter = new HelperFirma().getFirma (rst.getInt("Id"), pAAC.getCurrentConnection(),pAAC.getCurrentEnvironmentId().intValue());
				 resultado.add(firmaIter);
			}
		} catch (SQLException sqe) {
			LogProcesoRegeneracionFirmasAnterioresARTEE.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		}
		DBConnectionLocal.closeRecursos(pst, null, null, rst);
		return resultado;
	}
    
	
	/* yaExiste: indica si la actuacion ya tenia firmas previas; en ese caso se actualiza la firma existente
	 *           (firmaExistente) en lugar de insertar una nueva.
	 */
   public boolean firmarArchivo( ApiaAbstractClass pAAC, Entity entidadActual, String pathDestinoDoc, String nombreDestinoDoc, String nroExpediente, int   
	                                pIndiceAct, boolean yaExiste, Firma firmaExistente, ActuacionVo actVo, ExpedienteVo expVo) throws Exception
    {
    	// Signs with the server certificate in up to three steps. First the cover attached to
    	// actVo, if any: insert when it has no signature yet, otherwise update. Then the document
    	// at pathDestinoDoc, if given: insert, or update firmaExistente when yaExiste. Last, a
    	// signature over the PKCS7 of all signatures of that actuación. Signature ids go into
    	// EXP_HIS_ARCHIVO_ID_FIRMA_NUM, which the caller must persist. Failures surface as
    	// exceptions; completion returns true.
    	Digest d = new Digest();
    	Connection conn = pAAC.getCurrentConnection();
    	String data = null;
    	Hashtable<String,String> firmaDoc = null;
    	HelperFirma hf = new HelperFirma();
    	Helper helperFirma = new Helper();
    	helperFirma.setLogger(LogExcepcionesNoThrow.logger);
    	Firma f = new Firma();
    	Parser p = new Parser();
    	SimpleDateFormat sdf = new SimpleDateFormat(Values.VAL_DATE_FORMAT_FIEE);
    	String aux = null;
    	int id = -1;
    	
    	// Certificate settings are read from ConfigurationManager on every call; a DogmaException
    	// is rewrapped as BusClassException, and a BusClassException passes through unchanged.
    	String usuarioCert="";
    	try{ 
    		usuarioCert = ConfigurationManager.getUsuarioCertificadoServidor(pAAC.getCurrentEnvironmentId(),pAAC.getCurrentLanguageId(), false);
    	}catch (BusClassException de){
    		throw de;
    	}catch (DogmaException de){
    		throw new BusClassException(de);
    	}
    	String nombreCertificadoServidor = "";
    	try{
			nombreCertificadoServidor = ConfigurationManager.getNombreCertificadoServidor(pAAC.getCurrentEnvironmentId(),pAAC.getCurrentLanguageId(), false);			    			
		}catch (BusClassException de){
			throw de;
		}catch (DogmaException de){
			throw new BusClassException(de);
		}
    	String pathCertificadoServidor = "";    	
    	String metodoAlmacenamientoCert = ConfigurationManager.getAlmacenaCertificadoenBD(pAAC.getCurrentEnvironmentId(),pAAC.getCurrentLanguageId(), false);
		// Storage mode "2" downloads the certificate uploaded in ADPRMT instance 1 and renames it
		// into TMP_FILE_STORAGE under the configured certificate name. Mode "1" reads a configured
		// directory. Any other mode leaves the path empty for Helper.sign.
		if (metodoAlmacenamientoCert.equals("2")){
			Entity entPrmt = pAAC.getEntity("ADPRMT",new Double(1),null);
			/**
			 * Utiliza el certificado del administrador
			 */
			String dirCert = entPrmt.getAttribute("AD_PRMT_UPLOAD_CERTIFICATED").getDocumentValue().download();
			File fileCert = new File(dirCert);
			fileCert.renameTo(new File(Parameters.TMP_FILE_STORAGE+"/"+nombreCertificadoServidor));
			pathCertificadoServidor = Parameters.TMP_FILE_STORAGE+"/"+nombreCertificadoServidor;
			/*
			 * Borra el temporal
			 */
			try {
				// After a successful renameTo the download path no longer exists, so this delete
				// only removes the file when the rename failed; any error is printed and ignored.
				File fileTmpCert = new File(dirCert);
				fileTmpCert.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
	    	if (metodoAlmacenamientoCert.equals("1")){
		    	try{
		    		pathCertificadoServidor = ConfigurationManager.getDirectorioCertificadoServidor(pAAC.getCurrentEnvironmentId(),pAAC.getCurrentLanguageId(), false);
		    	}catch (BusClassException e){
				     throw e;
			  	}catch (DogmaException de){
				     throw new BusClassException(de);
			    }
			  }
		}
    	String passwordCertificadoServidor = "";
    	try{
			passwordCertificadoServidor = ConfigurationManager.getPasswordCertificadoServidor(pAAC.getCurrentEnvironmentId(),pAAC.getCurrentLanguageId(), false);
		}catch (BusClassException e){
			throw e;
		}catch (DogmaException de){
			throw new BusClassException(de);			
		}
    	String certificadoIDServidor = "";
    	try{   	
			certificadoIDServidor = ConfigurationManager.getIdCertificadoServidor(pAAC.getCurrentEnvironmentId(),pAAC.getCurrentLanguageId(), false);
		}catch (BusClassException e){
			throw e;
		}catch (DogmaException de){
			throw new BusClassException(de);
		}
		
    	
    	//firmar la caratula generada
		if(actVo.getCaratulaGenerada() != null  && actVo.getCaratulaGenerada().getFirmaCaratula()==null){
			// The downloaded cover file goes through Digest.digestSHAPreConvertBase64 and
			// codificarBase64, and that text is what Helper.sign signs. The result table is read
			// under the "firma" and "keyFirma" names passed in, and under "PKCS7".
			data = d.codificarBase64(d.digestSHAPreConvertBase64(actVo.getCaratulaGenerada().getDocAsociado().download()));
			try{
				firmaDoc = helperFirma.sign(pAAC, data, "firma", "keyFirma", certificadoIDServidor, pathCertificadoServidor, nombreCertificadoServidor, passwordCertificadoServidor, null, "false");
			}catch (Exception exc){
				exc.printStackTrace();
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR",pAAC));
			}		
			f.setClavePublica(firmaDoc.get("keyFirma"));
			f.setEnvName("FORMAS_DOCUMENTALES");
			f.setFirma(firmaDoc.get("firma"));
			// Line breaks are stripped so the PKCS7 text is stored on one line; every later Parser
			// decode works on this stripped form.
			f.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
			f.setNroDoc(nroExpediente);
			if(actVo.getCaratulaGenerada().getVersion() == 0){
				// Version 0 is named Caratula-<nro>.pdf and later versions
				// Caratula-<nro>-v<version>.pdf, so version 2 of expediente N is
				// Caratula-N-v2.pdf. The name must match an entry in EXP_HIS_ARCHIVO_NOMBRE_STR
				// for the id to land at the right position.
				aux = "Caratula-"+actVo.getNroExpediente()+".pdf";
			}
			else{
				aux = "Caratula-"+actVo.getNroExpediente()+"-v"+actVo.getCaratulaGenerada().getVersion()+".pdf";
			}
			
			f.setNombArchivo(aux);
			f.setUsuario(usuarioCert);
			f.setVersionCaratula(actVo.getVersionCaratula());
			
			// The new cover signature is inserted with the actuación's date rather than the PKCS7
			// signing time. It is then reloaded onto the CaratulaVo, so a repeat call for the same
			// actuación takes the update branch.
			id = hf.insertFirmaConFecha(f, conn, actVo.getFecha(),pAAC.getCurrentEnvironmentId());
			actVo.getCaratulaGenerada().setFirmaCaratula(hf.getFirma(id, conn, pAAC.getCurrentEnvironmentId().intValue()));
			
			// The id goes to the last position whose file name equals the signature's name; when
			// no name matches it falls back to position 0.
			int indiceDeLaCaratula = 0;
			for(int i=0; i<entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();i++){
				if(entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).equals(f.getNombArchivo())){
					indiceDeLaCaratula = i;
				}
			}
			entidadActual.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(new Double(id),indiceDeLaCaratula);
			
		}else if(actVo.getCaratulaGenerada() != null  && actVo.getCaratulaGenerada().getFirmaCaratula()!=null){
			data = d.codificarBase64(d.digestSHAPreConvertBase64(actVo.getCaratulaGenerada().getDocAsociado().download()));
			try{
				firmaDoc = helperFirma.sign(pAAC, data, "firma", "keyFirma", certificadoIDServidor, pathCertificadoServidor, nombreCertificadoServidor, passwordCertificadoServidor, null, "false");
			}catch (Exception exc){
				exc.printStackTrace();
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR",pAAC));
			}		
			// Update mode reuses the Firma already attached to the cover, replacing its key,
			// signature, PKCS7, name and date before actualizarFirmaConPKCS7 writes it back.
			f = actVo.getCaratulaGenerada().getFirmaCaratula();
			f.setClavePublica(firmaDoc.get("keyFirma"));
			f.setEnvName("FORMAS_DOCUMENTALES");
			f.setFirma(firmaDoc.get("firma"));
			f.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
			f.setNroDoc(nroExpediente);
			if(actVo.getCaratulaGenerada().getVersion() == 0){
				aux = "Caratula-"+actVo.getNroExpediente()+".pdf";
			}
			else{
				aux = "Caratula-"+actVo.getNroExpediente()+"-v"+actVo.getCaratulaGenerada().getVersion()+".pdf";
			}
			
			f.setNombArchivo(aux);
			f.setFecha(actVo.getFecha());
			f.setUsuario(usuarioCert);
			f.setVersionCaratula(actVo.getVersionCaratula());
			
			id = hf.actualizarFirmaConPKCS7(conn, f);
			
			int indiceDeLaCaratula = 0;
			for(int i=0; i<entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();i++){
				if(entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).equals(f.getNombArchivo())){
					indiceDeLaCaratula = i;
				}
			}
			entidadActual.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(new Double(id),indiceDeLaCaratula);	
		}		
		// Only calls with a document path sign the actuación file and rebuild the signature over
		// signatures; cover-only calls end after the cover step.
		if (pathDestinoDoc != null)
		{
			//firmar la actuacion
			data = d.codificarBase64(d.digestSHAPreConvertBase64(pathDestinoDoc));
			Thread.sleep(1000);
			try{
				firmaDoc = helperFirma.sign(pAAC, data, "firma", "keyFirma", certificadoIDServidor, pathCertificadoServidor, nombreCertificadoServidor, passwordCertificadoServidor, null, "false");
			}catch (Exception exc){
				exc.printStackTrace();
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR",pAAC));
			}
			// Insert mode names the signature after the document with DOCUMENT_STORAGE and
			// PATH_DESTINO_EXP_GENERADOS_REL removed from the name. It dates the signature from
			// the signing-time attribute of the new PKCS7.
			if(!yaExiste){
				f.setClavePublica(firmaDoc.get("keyFirma"));
				f.setEnvName("FORMAS_DOCUMENTALES");
				f.setFirma(firmaDoc.get("firma"));
				f.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
				f.setNroDoc(nroExpediente);			
				aux = nombreDestinoDoc.replace(Parameters.DOCUMENT_STORAGE, "");
				aux = aux.replace(Values.PATH_DESTINO_EXP_GENERADOS_REL, "");
				f.setNombArchivo(aux);
				f.setUsuario(usuarioCert);
				LogDocumentum.debug("inserta pkcs7 archivo "+aux);
				f.setVersionCaratula(actVo.getVersionCaratula());
				byte[] byteArr = p.decode(f.getPkcs7());
				ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
				PKCS7 p7 = new PKCS7(inputStream);
				// Formats the attribute named by Values.PARAM_CAMPO_FECHA_CERT_PKCS7 from the
				// first SignerInfo; a PKCS7 with no signer or without that attribute throws here.
				f.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));
				
				id = hf.insertFirma(f, conn,pAAC.getCurrentEnvironmentId().intValue());
				
				// Same last-match position lookup as for the cover, here using the stripped
				// document name.
				int indiceDeLaCaratula = 0;
				for(int i=0; i<entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();i++){
					if(entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).equals(f.getNombArchivo())){
						indiceDeLaCaratula = i;
					}
				}
				//actualizar el id en la entidad ENT_EXP
				entidadActual.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(new Double(id),indiceDeLaCaratula);
				
					
			}else{
				//actualizar PKCS7 del documento
				firmaExistente.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
				System.out.println("es nulo pkcs7 "+(firmaExistente.getPkcs7()==null));
				firmaExistente.setEnvName("FORMAS_DOCUMENTALES");
				firmaExistente.setVersionCaratula(actVo.getVersionCaratula());
				// Update mode only refreshes PKCS7, environment name, cover version and date on
				// the existing Firma; its stored file name becomes aux, which later names the
				// signature over signatures.
				byte[] byteArr = p.decode(firmaExistente.getPkcs7());
				ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
				PKCS7 p7 = new PKCS7(inputStream);
				firmaExistente.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));
				aux = firmaExistente.getNombArchivo();
				System.out.println("actualizar pkcs7 archivo "+aux);
				id = hf.actualizarFirmaConPKCS7(conn, firmaExistente);
			}
			// Collects the signatures that feed the signature over signatures for this history
			// position; with none, the method fails instead of signing an empty concatenation.
			ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(nroExpediente, pIndiceAct, conn,nroExpediente,pAAC.getCurrentEnvironmentId());
			String concatenacionFirmas = "";
			if(arrFirmas.size()==0){
				throw new BusClassException("Error: no hay firmas previas para generar la firma de la firma");
			}
			for(int i = 0;i<arrFirmas.size();i++){
				//concatena todas las firmas
				boolean esActConFolio = esActuacionConFolio(expVo,arrFirmas.get(i).getNombArchivo());
				LogDocumentum.debug("esActConFolio= "+esActConFolio+ " archivo "+arrFirmas.get(i).getNombArchivo());
				if (arrFirmas.get(i).getPkcs7() == null && esActConFolio){
					throw new BusClassException("Error en la generacion de Firma de Firmas. Firma PKCS7 id= "+arrFirmas.get(i).getId()+" del archivo "+arrFirmas.get(i).getNombArchivo()+" es nula.");
				}
							
				if(esActConFolio){
					concatenacionFirmas += arrFirmas.get(i).getPkcs7();
				}else if(!esActConFolio){
					//Borro la firma no valida
					hf.borrarFirmaArchivoByDocAndName(conn, arrFirmas.get(i).getNroDoc(), arrFirmas.get(i).getNombArchivo(), this.getCurrentEnvironmentId());
				}
			}
			// The joined PKCS7 text is digested by content rather than from a file and then signed
			// the same way as a document digest.
			String strData = d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
			try{
				firmaDoc = helperFirma.sign(pAAC, strData, "firma", "keyFirma", certificadoIDServidor, pathCertificadoServidor, nombreCertificadoServidor, passwordCertificadoServidor, null, "false");
			}catch (Exception exc){
				exc.printStackTrace();
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR",pAAC));
			}
			hf = new HelperFirma();
			// If the actuación already has a signature over signatures it is updated in place and
			// the method returns; otherwise a new record is inserted below.
			if(actVo.getFirmaDeFirmaActuacion() != null){
				f = actVo.getFirmaDeFirmaActuacion();
				f.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
				f.setVersionCaratula(actVo.getVersionCaratula());
				byte[] byteArr = p.decode(f.getPkcs7());
				ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
				PKCS7 p7 = new PKCS7(inputStream);
				f.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));
				id = hf.actualizarFirmaConPKCS7(conn, f);
				return true;
			}
			f = new Firma();
			f.setClavePublica(firmaDoc.get("keyFirma"));
			f.setEnvName("FORMAS_DOCUMENTALES");
			f.setFirma(firmaDoc.get("firma"));
			f.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
			f.setNroDoc(nroExpediente);
			// The new record is named FF- plus the actuación file name without .pdf, so
			// Actuacion-3-N.pdf yields FF-Actuacion-3-N. It is reloaded into actVo so later calls
			// for the same actuación take the update branch.
			aux = aux.replace(".pdf", "");
			f.setNombArchivo("FF-"+aux);
			f.setUsuario(usuarioCert);
			f.setVersionCaratula(actVo.getVersionCaratula());
			byte[] byteArr = p.decode(f.getPkcs7());
			ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
			PKCS7 p7 = new PKCS7(inputStream);
			f.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));
			id = hf.insertFirma(f, conn,pAAC.getCurrentEnvironmentId().intValue());
			actVo.setFirmaDeFirmaActuacion(hf.getFirma(id, conn, pAAC.getCurrentEnvironmentId().intValue()));
		}
		return true;
    }
   
   /**
    * Decides whether a signed file still belongs to the expediente model. Names starting with
    * "Car" always count; otherwise the name must equal, ignoring case, the document name of some
    * actuación in expVo. A null name gives false.
    */
   public boolean esActuacionConFolio(ExpedienteVo expVo, String nombArchivo){
	   boolean resultado = false;
	   
	   if(nombArchivo != null && nombArchivo.startsWith("Car")){
		   return true;
	   }
	   
	   ArrayList<ActuacionVo> arreglo = expVo.getActuacionesExpediente();
		// The scan continues after a match; the result can only turn true, never back to false.
		for(int i=0; i<arreglo.size(); i++){
			ActuacionVo actVo = arreglo.get(i);
			if(actVo != null && actVo.getDocAsociado() != null && actVo.getDocAsociado().getName().equalsIgnoreCase(nombArchivo)){
				resultado = true;
			}
		}
		
		return resultado;
   }
   
   /**
    * Appends one history entry of type "AG- Clasificación automática" after the last existing
    * entry. It copies office, confidentiality and last page from that entry and uses the
    * configured server certificate user as signer. The loop acts only on its final pass, the same
    * as using position size-1; with no firmante values nothing is written.
    */
   public void generarLineaHistorial(ApiaAbstractClass aac, Entity entidad)throws BusClassException {
	        String oficina="";
	        String codOficina="";
			String tipoActuacion="";
			String tipoActuacionMulti="";
			int pagIni=0;
			int pagFin=0;
			String clasificacion="";
			String confidencial="";
			Boolean entro = false;
			// The count of firmante values is the last position plus one, and it is also the
			// position at which the new entry is written.
			int indiceActuacion = entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
			
			for ( int i=0 ; i < indiceActuacion ; i++ ) {
				if (i == indiceActuacion-1) {
					tipoActuacion = "AG- Clasificación automática";
					tipoActuacionMulti = "VAL_TIPO_ACTUACION_CLASIFICAION_AUTOMATICA";
					HelperExpedientes hE = new HelperExpedientes();
					oficina = hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValueAsString(i));
					// A group that cannot be resolved leaves the office code empty instead of
					// failing.
					try{
						codOficina = this.getGroup(oficina).getName();
					}
					catch (Exception e){
						codOficina = "";
					}
					// The expediente-level confidentiality attribute is overwritten with the value
					// at the last position before being read back as text.
					entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValue(i));
					confidencial = entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString();
					clasificacion = "1";
					pagFin = Integer.parseInt(entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString(i));
					// Start and end page both take the last entry's end page, so an end page of 12
					// gives a new entry spanning 12 to 12.
					pagIni = pagFin;
					entro=true;
				}
			}
	        if (entro){
		        String usuarioCert = "";
		    	try{ 
		    		usuarioCert = ConfigurationManager.getUsuarioCertificadoServidor(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(), false);
		    	}catch (BusClassException de){
		    		throw de;
		    	}catch (DogmaException de){
		    		throw new BusClassException(de);
		    	}
	        
				entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(usuarioCert,indiceActuacion);
				entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(usuarioCert,indiceActuacion);
				
				HelperExpedientes helper = new HelperExpedientes();
				// The history line is saved with classification "1", an empty field and the
				// current user's login alongside the certificate user.
				helper.guardarHistoriaExpediente(aac, entidad, indiceActuacion, oficina, usuarioCert, tipoActuacion, tipoActuacionMulti,confidencial, pagIni, pagFin,this.getCurrentUser().getLogin(),clasificacion,"",codOficina);
	        }
	  }

   /**
    * Builds cover data with HelperPDF, renders the PDF to the full path from
    * GeneradorPdfCaratulaExpediente, and swaps it into the entity under the cover's document name.
    */
   public void generarCaratula(ApiaAbstractClass aac,Entity entExpediente, String nroExpediente) throws BusClassException {
	    
	   // Se obtienen los datos de la caratula.
	   CaratulaExpedienteVo caratula = new HelperPDF().obtenerDatosCaratula(aac, entExpediente);
		
	   // Se genera el PDF con todos los datos correspondientes.
	   GeneradorPdfCaratulaExpediente generador = new GeneradorPdfCaratulaExpediente();
	   String nombreCompletoPdf = generador.obtenerNombreCompletoPdf( entExpediente );
	   generador.generarPdfCaratula( caratula, nombreCompletoPdf, entExpediente, aac );
	   
		// Se obtiene el nombre del documento, la ruta completa y la descrip-  
		// cion para ser agregados al expediente.
		String nombreDestinoDoc = generador.obtenerNombrePdf( entExpediente );    		
		String pathDestinoDoc   = nombreCompletoPdf;
		String descDestinoDoc   = "Caratula Expediente";
		
		// Se reemplaza el documento de la caratula en el expediente.
		entExpediente.removeDocument(nombreDestinoDoc);
		// Removing by name before adding keeps a single cover document under that name; the change
		// is saved only when the entity is persisted.
		entExpediente.addDocument(pathDestinoDoc, nombreDestinoDoc, descDestinoDoc);
	   
    }
   
   /**
    * Runs the classification, cover and re-signing steps of procesarExpediente for an entity
    * supplied by the caller, without the signature check and without status rows. An existing
    * classification is kept, and the cover is always rebuilt, without the second sheet. Any
    * exception propagates to the caller, and persist then does not run.
    */
   public void regenerarFirmasDeExpediente(Entity entidadExpedienteExistente, String nroExpediente, ApiaAbstractClass aac) throws BusClassException{
	   LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza a clasificar los expedientes anteriores");	

		String clasificacionPublic = null;
		int envId = aac.getCurrentEnvironmentId();
		Connection conn = aac.getCurrentConnection(); 
		String clasificacion = null;
	
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("envId y conexion");	
		
		//Si el expediente ya estaba clasificado no cambiamos su valor.
		if(entidadExpedienteExistente.getAttribute("EXP_CLASIFICACION_STR") != null && !entidadExpedienteExistente.getAttribute("EXP_CLASIFICACION_STR").getValueAsString().equals("")){
			// A non-empty classification is kept and copied to the actuación classification;
			// otherwise both become "1". A non-numeric kept value makes the parse below throw,
			// surfaced as BusClassException.
			clasificacionPublic = entidadExpedienteExistente.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
			entidadExpedienteExistente.getAttribute("EXP_ACT_CLASIFICACION_STR").setValue(entidadExpedienteExistente.getAttribute("EXP_CLASIFICACION_STR").getValueAsString());
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("seteo ATT_EXP_ACT_CLASIFICACION_STR con valor " + entidadExpedienteExistente.getAttribute("EXP_CLASIFICACION_STR").getValueAsString());
		}else{
			//Si la entidad no esta clasificada se setea valor publico por defecto.
			clasificacionPublic = "1";			
			entidadExpedienteExistente.getAttribute("EXP_CLASIFICACION_STR").setValue(clasificacionPublic);
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("seteo ATT_EXP_CLASIFICACION_STR con valor " + clasificacionPublic);
			entidadExpedienteExistente.getAttribute("EXP_ACT_CLASIFICACION_STR").setValue(clasificacionPublic);
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("seteo ATT_EXP_ACT_CLASIFICACION_STR con valor " + clasificacionPublic);	
		}
		try {
			
			clasificacion  = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, "MANT_CLASIFICACION", Integer.parseInt(clasificacionPublic), envId);
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("obtengo instancia de clasificacion " + clasificacion);
		} catch (NumberFormatException e) {
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("error NumberFormatException" + e.getMessage());
			e.printStackTrace();
			throw new BusClassException(e);
		} catch (SQLException e) {
			LogProcesoRegeneracionFirmasAnterioresARTEE.debug("error SQLException" + e.getMessage());
			e.printStackTrace();
			throw new BusClassException(e);
		}
		
		
		String asunto = entidadExpedienteExistente.getAttribute("EXP_ASUNTO_STR").getValueAsString();
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Asunto Expediente " + asunto);
		
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("Comienza insercion clasificacion expediente " + envId + " - " + nroExpediente);
		ClasificacionDao clasificacionDao = new ClasificacionDao();
		clasificacionDao.insertarClasificacionExpediente(envId, nroExpediente, asunto, clasificacion,conn);
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("fin insercion clasificacion expediente " );
		
		entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").setValue("true",0);		
		
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("se invoca clasificacion actuaciones anteriores expediente " );
		// clasificarActuacionesAnteriores is called on a new instance, but it takes environment
		// and connection from aac, so the instance only supplies the method.
		RealizarFirmasAnterioresAVersionFIEE rfavf = new RealizarFirmasAnterioresAVersionFIEE();
		rfavf.clasificarActuacionesAnteriores(entidadExpedienteExistente, clasificacionPublic, aac, nroExpediente);
		
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("se invoca regenerar la caratula " );
		generarCaratula(aac, entidadExpedienteExistente, nroExpediente);
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("fin regenerar la caratula " );
		
		
		//Se regeneran las firmas de los archivos en caso de ser necesario (se crea un Vo para enviarlo al helper).
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza armado de ExpedienteVo " + nroExpediente);
		VerificarFirmasExpediente vfe = new VerificarFirmasExpediente();
		// From here the flow matches the loop in procesarExpediente, except that signing errors
		// are not caught per actuación and leave the method at once.
		ExpedienteVo expVo = armarExpedienteVo(entidadExpedienteExistente, aac, vfe);
		if (expVo == null){LogProcesoRegeneracionFirmasAnterioresARTEE.debug("expVo es nulo");}
		else{LogProcesoRegeneracionFirmasAnterioresARTEE.debug("BATCHPKCS7 Procesa el expediente:"+expVo.getNroExpediente());}
		
		ArrayList<ActuacionVo> arregloAct = expVo.getActuacionesExpediente();
		if (arregloAct == null){LogProcesoRegeneracionFirmasAnterioresARTEE.debug("arregloAct es nulo");}
		else{LogProcesoRegeneracionFirmasAnterioresARTEE.debug("tamanio arregloAct "+arregloAct.size());}
		
		ActuacionVo actAux = null;
		CaratulaVo carAux = null;
		
		LogProcesoRegeneracionFirmasAnterioresARTEE.debug("comienza iteracion con arregloAct ");
		for (int j=0;arregloAct != null && j< arregloAct.size();j++)
		{
		    LogProcesoRegeneracionFirmasAnterioresARTEE.debug("j="+j);
			actAux = arregloAct.get(j);
			if (actAux == null){LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux es nulo.");}
			
			if(actAux.getDocAsociado() != null){
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" tiene doc asociado distinto de nulo");
				if(actAux.getFirmaActuacion() != null && actAux.getFirmaActuacion().size()>0){
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" si doc asociado tiene firmas");
					try{
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" itero por las firmas y vuelvo a firmar el archivo" );
						for(int z = 0; z<actAux.getFirmaActuacion().size();z++){
							firmarArchivo( aac, entidadExpedienteExistente, actAux.getDocAsociado().download(), actAux.getDocAsociado().getName(), expVo.getNroExpediente(), actAux.getNroActuacionDocumentum(), true,actAux.getFirmaActuacion().get(z),actAux,expVo);
			    		}
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" fin itero por las firmas" );
					}catch (Exception exc){
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("error al firmar archivos act "+ j+ ":"+exc.getMessage());
						exc.printStackTrace();
						throw new BusClassException(exc);
					}
				}else{
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" si doc no esta firma firmo insertando fecha nueva" );
					try{
						firmarArchivo( aac, entidadExpedienteExistente, actAux.getDocAsociado().download(), actAux.getDocAsociado().getName(), expVo.getNroExpediente(), actAux.getNroActuacionDocumentum(), false,null,actAux,expVo);						
					}catch (Exception exc){
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("error al firmar archivos act "+ j +" insertando nueva fecha:"+exc.getMessage());
						exc.printStackTrace();
						throw new BusClassException(exc);					
					}
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" fin firmar achivo" );
				}
			}else{
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" no tiene doc asociado" );
				LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" veo si tiene caratula asociada para firmarla" );
				carAux = actAux.getCaratulaGenerada();
				if(carAux != null){
					LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" veo si tiene caratula asociada para firmarla" );
					try{
						 firmarArchivo( aac, entidadExpedienteExistente, null, null, expVo.getNroExpediente(), actAux.getNroActuacionDocumentum(), false,null,actAux,expVo);
						 LogProcesoRegeneracionFirmasAnterioresARTEE.debug("actaux "+j+" fin firma archivo caratula" );
					}catch (Exception exc){
						LogProcesoRegeneracionFirmasAnterioresARTEE.debug("error al firmar archivo caratula de act " + j + ":" +exc.getMessage());
						exc.printStackTrace();
						throw new BusClassException(exc);						
					}
				}
			}
		}	          
			
		// Reached only when every actuación was signed; saves classification values, the cover
		// document and the signature ids set by firmarArchivo.
		entidadExpedienteExistente.persist();
	   
   }
    
}
