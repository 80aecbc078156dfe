package uy.com.st.adoc.fiee.importacion;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.fiee.log.log4j;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.documentum.pge.artee.DescargarExpediente;
import uy.com.st.documentum.pge.artee.ObtenerCanitdadExpedientesMesa;
import uy.com.st.documentum.pge.artee.vos.CantidadExpedientesVo;
import uy.com.st.documentum.pge.artee.vos.ReciboExpedienteVo;
import uy.com.st.documentum.pge.artee.vos.TrazaVo;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

/**
 * Esta clase es la que busca en ARTEE los expedientes virutales. Las actuaciones, firmas, etc. que pudiera tener el
 * expediente no se traen.
 * 
 */
public class ObtenerExpedientesDesdeARTEE extends ApiaAbstractClass {

	/**
	 * Downloads up to MAX_EXPEDIENTES_RECIBIDOS expedientes from the mesas reported by ARTEE and
	 * imports each one. When an import fails, a creation process is opened instead, holding the
	 * FIEE file and the traza data.
	 */
	protected void executeClass() throws BusClassException {
		//se crea la instancia que loguea
		log4j log = new log4j();
		// finLog at the end runs only on normal completion. Any exception thrown out of the method
		// skips it.
		log.inicLog();
		log.info("*********** COMIENZA EL LOG ***********");
		
		//se instancia la clase ImportarExpedienteFIEE
		ImportarExpedienteFIEE importFIEE = new ImportarExpedienteFIEE();
		
		//Se instancia la clase que realiza las invocaciones al servicio de PGE para ver la cantidad de Expedientes en las mesas virtuales
		ObtenerCanitdadExpedientesMesa cantExpMes= new ObtenerCanitdadExpedientesMesa();
		MensajeDAO mensajeDao = new MensajeDAO();

		//variable en donde se almacenara la lista de cantidades de expedientes U mesas con expedientes virtuales
		ArrayList<CantidadExpedientesVo> arrCantExpVo = null;

		// The same environment id is used both for the mesa query and for every download.
		Integer envId = getCurrentEnvironmentId();

		try {
			//se obtienen las cantidades de expedientes de las mesas con las cuales el organismo participa
			arrCantExpVo = cantExpMes.getCantitdadPorMesa(envId);
		} catch (RequestException rexc) {
			// Without the mesa counts nothing can be downloaded, so the service error is wrapped
			// with a localized prefix and ends the run.
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_OBT_ARTEE_ERROR_OBTENER_MESAS", this) + rexc.getMessage());
		} catch (BusClassException bexc) {
			throw bexc;
		}
		
		ConfigurationManager.getRealizarValidacionFIEEScheduler (this.getCurrentConnection(), this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false);
		
		
		File fileAux = null;
		
		String body = null;
		
		String pathDestino = null;

		//se declara el objeto en donde se ira almacenando las cantidades de expedientes por mesas
		CantidadExpedientesVo cantExpAux= null;
		
		//se declara la variable en donde se almacenara la mesa en la que se esta
		String mesaAux = null;

		//se declara la variable en donde se almacenara la cantidad de expedientes en la mesa con la que se esta trabajando
		int cantidadPorMesaAux = 0;

		//se declara la variable en donde se almacenara el recibo de expediente FIEE
		ReciboExpedienteVo recibExp = null;
		
		//se declara la variabla en donde se almacenara el expediente devuelto como FIEE
		ExpedienteVo expVo = null;
		
		//se hace una instancia del DAO
		ExpedientesDao expDao = new ExpedientesDao();
		
		//se crea la instancia a la clase que parsea el viejo FIEE
		ParsearFIEEAImportar pfieeImp = new ParsearFIEEAImportar();
		
		//se declara la tarza
		TrazaVo traza = null;

		//se declara la variable en donde se almacenara el nro. expediente en el formato usado en la aplicacion
		String nroExpedienteFormatoAplicacion = null;
		
		//se declara la variable en donde se almacenara el nro. expediente en el formato usado en el FS
		String nroExpedienteFormatoFileSystem = null;
		
		// This counts downloads across all mesas and is compared against the cap in both loop
		// conditions.
		int cantidadExpedientes = 0;
		
		// TRAE LA CANTIDAD DE EXPEDIENTES MAXIMOS QUE SE VAN A PROCESAR EN UN PARAMETRO
		String maxCant = getParameter("MAX_EXPEDIENTES_RECIBIDOS").getValuesAsString();
		// The cap is shared by all mesas, not applied per mesa. A value of 0 or less means nothing
		// is downloaded, and a non-numeric value throws NumberFormatException before any mesa is
		// read.
		int maxCantidadExpedientes = Integer.parseInt(maxCant);
		
		//se recorre la lista de cantidad de expedientes por mesas
		for (int i = 0; i < arrCantExpVo.size() && maxCantidadExpedientes > cantidadExpedientes; i++) {
			cantExpAux = arrCantExpVo.get(i);
			
			//se obtienen la mesa y la cantidad de expedientes en la mesa
			mesaAux = cantExpAux.getMesa();
			// The count sets how many times the download service is called for this mesa. The loop
			// index is not passed to the service.
			cantidadPorMesaAux = cantExpAux.getCantidad();
			
			//se loguea la mesa que se leyo
			log.info("Mesa: " + mesaAux);
			
			//se loguea la cantidad de expedientes que se leyo en la mesa
			log.info("Cantidad de expedientes en la mesa: " + cantidadPorMesaAux);
			
			//se recorre la cantidad de expedientes en la mesa y se descargan uno a uno los expedientes FIEE
			for (int j = 0; j < cantidadPorMesaAux && maxCantidadExpedientes > cantidadExpedientes; j++) {
				
				//se loguea el acceso a la mesa
				log.info("Procesando el expediente " + j + "de la mesa");
				
				try {
					//se hace la invocacion al web service y se obtiene el recibo del expedeinte
					log.info("Se invoca al web service para descargar el expediente");
					recibExp = new DescargarExpediente().callPGEService(mesaAux, envId);
					// The counter rises once the download succeeds, before parsing or import, so
					// expedientes that later go to the fallback path still count toward the cap.
					cantidadExpedientes++;
				} catch (RequestException rexc) {
					log.info("ERROR INVOCANDO AL WS");
					log.info(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_OBT_ARTEE_ERROR_OBTENER_EXP", this) + rexc.getMessage());
					// A download failure ends the whole run. Expedientes already imported or sent
					// to the fallback process in earlier iterations stay as they are.
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_OBT_ARTEE_ERROR_OBTENER_EXP", this) + rexc.getMessage());
				} catch (BusClassException bexc) {
					log.info("ERROR INVOCANDO AL WS");
					log.info(bexc.getMessage());
					throw bexc;
				}

				// Any exception in this block, including one thrown while logging the traza
				// fields, sends the expediente to the fallback below. That fallback creates an
				// OBTENER_FIEE_ARTEE process and attaches the raw FIEE content to it.
				try {
					//se loguea el inicio de la creacion del expediente FIEE
					log.info("Se crea el expediente descargado");
					
					//se obtiene la traza
					traza = recibExp.getTraza();
					
					//se obtiene el expediente FIEE de la mesa
					body = recibExp.getExpediente();
					
					//se parsea el expediente FIEE a un objeto ExpedienteVo
					expVo = pfieeImp.obtenerExpedienteVoDesdeFIEEContent(body);

					//se loguea el nro. de expediente que viene en el body
					log.info("Número de expediente por body: " + expVo.getNroExpediente());
					
					//se loguea el nro. de expediente que viene en la traza
					log.info("Número del expediente: " + traza.getAnio() + "-" + traza.getInciso() + "-" + traza.getUnidadEjecutora() + "-" + traza.getNumero());
					log.info("Año: " + traza.getAnio());
					log.info("Año anterior: " + traza.getAnioAnterior());
					log.info("Confidencial: " + traza.getConfidencial());
					log.info("Descargado: " + traza.getDescargado());
					log.info("Elementos físicos: " + traza.getElementosFisicos());
					log.info("Error traza: " + traza.getErrorTrazaDescripcion());
					log.info("Inciso: " + traza.getInciso());
					log.info("Inciso anterior: " + traza.getIncisoAnterior());
					log.info("Mesa destino: " + (traza.getMesaDestino() != null ? traza.getMesaDestino().getDescripcion() : null));
					log.info("Organismo origen: " + traza.getOrganismoOrigenDescripcion());
					log.info("Organismo destino: " + traza.getOrganismoDestinoDescripcion());
					// This is the only traza field checked for null before it is logged.
					if (traza.getRecibido() != null) {
						log.info("Fecha recibido: " + traza.getRecibido().toString());
					}
					log.info("Unidad ejecutora: " + traza.getUnidadEjecutora());
					log.info("Unidad ejecutora anterior: " + traza.getUnidadEjecutoraAnterior());
					log.info("");
					
					//se obtiene el nro. de expediente en formato para la aplicacion a partir de la traza
					nroExpedienteFormatoAplicacion = expDao.obtenerFormatoAplicacionNroExpediente(this, traza.getAnio(), traza.getInciso(), traza.getUnidadEjecutora(), traza.getNumero());
					
					//se obtiene el nro. de expediente en formato para el FS a partir de la traza
					nroExpedienteFormatoFileSystem = expDao.obtenerFormatoAGESICNroExpediente(this, traza.getAnio(), traza.getInciso(), traza.getUnidadEjecutora(), traza.getNumero());

					// Hardcodeamos el campo número de expediente del expediente fiee.
					expVo.setNroExpediente(nroExpedienteFormatoAplicacion);
					// Path del archivo
					pathDestino = Parameters.TMP_FILE_STORAGE+ Values.VAL_BARRA_SEPARADORA_DIRECTORIO + "FIEE-" + nroExpedienteFormatoFileSystem + ".fiee";

					// Creo el archivo.
					log.info("Ruta de destino: " + pathDestino);
					fileAux = new File(pathDestino);
					
					boolean pudoCrear = true;

					// An existing file is reused. The FileWriter below truncates it, so earlier
					// content is overwritten, not appended.
					if (!fileAux.exists()) {
						pudoCrear = fileAux.createNewFile();
						if (!pudoCrear) {
							log.info("ERROR CREANDO EL EXPEDIENTE"); 
							log.info(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_OBT_ARTEE_ERROR_CREAR_ARCHIVO_TMP", this));
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_OBT_ARTEE_ERROR_CREAR_ARCHIVO_TMP", this));
						} 
					}
					

					// FileWriter writes with the platform default charset.
					FileWriter oFW = new FileWriter(pathDestino);
					BufferedWriter oBW = new BufferedWriter(oFW);
					PrintWriter oPW = new PrintWriter(oBW);
					oPW.print(body);
					// Closing flushes the buffered body to disk. The import below reads the file
					// by its path, so this must happen first.
					oPW.close();

					// Importo el archivo
					importFIEE.realizarImportacionExpedienteDesdeFIEE(this, fileAux.getPath(), fileAux.getName(), this.getEnvId(), mesaAux, expVo, traza, log);

				} catch (Exception exc) {
					
					log.info("FALLO LA IMPORTACION DEL EXPEDIENTE. SE CREARÁ UN PROCESO Y SE ADJUNTARÁ AL MISMO");
				
					LogDocumentum.error(exc.getMessage(),exc);
					log.info(exc.getMessage() );
					log.info(exc.getLocalizedMessage() );

					/* Voy a crear un proceso de importación por cada expediente que importó mal. 
					 * El proceso se va a asignar a una bandeja en particular. */


					com.dogma.busClass.object.Process proceso = createCreationProcess( "OBTENER_FIEE_ARTEE" );
					// The entity of the new process is filled in place of a regular expediente.
					Entity entidadSimilExpediente = proceso.getEntity();
					
					
					//Obtengo la traza por si no había.

					//se obtiene la traza
					traza = recibExp.getTraza();
					
					//se obtiene el expediente FIEE de la mesa
					body = recibExp.getExpediente();
					
				
					String numero = "";

					if (traza != null) {
					
						
						// Integer.valueOf drops leading zeros. For example, anio "2015", inciso
						// "05" and ue "003" with numero "12" give "2015-5-3-12". A non-numeric
						// part throws here, inside the catch block, so it escapes and ends the
						// run.
						String anio = String.valueOf(Integer.valueOf(traza.getAnio()));
						String inciso = String.valueOf(Integer.valueOf(traza.getInciso()));
						String ue = String.valueOf(Integer.valueOf(traza.getUnidadEjecutora()));
						numero = anio + "-" + inciso + "-" + ue +"-" + traza.getNumero();

					}
					
					
					
				
								
					// The fallback file name uses the number built above, not the FS format from
					// the DAO. It can differ from the name the failed attempt used.
					pathDestino = Parameters.TMP_FILE_STORAGE+ Values.VAL_BARRA_SEPARADORA_DIRECTORIO + "FIEE-" + numero + ".fiee";

					
					// Creo el archivo.					
					fileAux = new File(pathDestino);
					
					boolean pudoCrear = true;

					// The exceptions thrown in this fallback path are not caught by the loop, so a
					// file that cannot be created or opened ends the whole run.
					if (!fileAux.exists()) {
						
						try {					
							pudoCrear = fileAux.createNewFile();
						} catch (IOException ioexc) {
							pudoCrear = false;
						}
						
						if (!pudoCrear) {
							log.info(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_OBT_ARTEE_ERROR_CREAR_ARCHIVO_TMP", this));
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_OBT_ARTEE_ERROR_CREAR_ARCHIVO_TMP", this));
						} 
					}
					
					FileWriter oFW = null;
					try {
					
						oFW = new FileWriter(pathDestino);
					
					
					} catch (IOException ioexc) {
						
						log.info(ioexc.getMessage());
						LogDocumentum.error( ioexc.getMessage(), ioexc );
					}
					
					// A null writer means the open failed above. The run is stopped, so the
					// process is never persisted without its document.
					if (oFW==null){
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ESCRIBIR_ARCHIVO_FIEE_EN_DISCO", this)); 

					}
					
					BufferedWriter oBW = new BufferedWriter(oFW);
					PrintWriter oPW = new PrintWriter(oBW);
					oPW.print(body);
					// Closing flushes the content before addDocument reads the file from its
					// absolute path.
					oPW.close();

					
					//Seteo algunos atributos

					log.info("Número del expediente: " + numero);

					//Seteo el nombre en la entidad
					entidadSimilExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(numero);
				
					
					//Agrego el documento FIEE.
					entidadSimilExpediente.getAttribute("FIEE_ARCHIVO_FIEE_STR").addDocument(fileAux.getAbsolutePath(), fileAux.getName(), "FIEE Document for: " +  numero, true);
				
					// Obtener el grupo que debe recibir el expediente.
					
					Group grupo = this.getGroup("VIRTUAL_PUEDE_RECIBIR_FIEE");
					// This group is the default receiver. It is kept when the lookup by mesa below
					// throws BusClassException.
					log.info("Grupo que recibe: " + grupo.getDescription() + "(" + grupo.getName() + ")" );
					
					//ACTUALIZO EL GRUPO A LA MESA DE ENTRADA REAL DEL ORGANISMO
					try {
						
						
						// If the lookup succeeds, it replaces the default with the entrance group
						// for the mesa's organism.
						grupo = importFIEE.obtenerGrupoDeMesaEntradaSegunOrganismo(this,mesaAux, this.getCurrentConnection(), log);
						log.info("Grupo que recibe (actualizado): " + grupo.getDescription() + "(" + grupo.getName() + ")" );
						
						
					} catch(BusClassException bexc ) {
						
						log.info(bexc.getMessage() );
						LogDocumentum.error( bexc.getMessage(), bexc );
						
					}
				
					// The role receives whichever group remains after the lookup above.
					proceso.setRol("ROL_RECEPTOR_FIEE", grupo.getName());
					log.info("Rol a setearle a la tarea: ROL_RECEPTOR_FIEE");

					
					// Each attribute is set in its own try so that one failing attribute does not
					// stop the rest from being filled.
					if (traza != null) {
						
						// CAMPOS VOLATILES
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").setValue(traza.getOrganismoOrigenDescripcion());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						
						// Se pone también en el campo Organismo Origen del expediente.
						try {
							entidadSimilExpediente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(traza.getOrganismoOrigenDescripcion());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").setValue(traza.getNumeroAnterior());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_ANIO_ANTERIOR_STR").setValue(traza.getAnioAnterior());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_UE_ANTERIOR_STR").setValue(traza.getUnidadEjecutoraAnterior());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_INCISO_ANTERIOR_STR").setValue(traza.getIncisoAnterior());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").setValue(traza.getSeccionOrigen());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
					
	                    // Setea los calificadores de OFICNA DESTINO
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_SECCION_DESTINO_STR").setValue(traza.getSeccionDestino());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						
						// Setea los calificadores de SUBDOMINIO DESTINO
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_SUBDOMINIO_DESTINO_STR").setValue(traza.getMesaDestinoDescripcion());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						
						// CAMPOS NO VOLATILES
						
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_ANIO_STR").setValue(traza.getAnio());
							
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_UE_STR").setValue(traza.getUnidadEjecutora());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_INCISO_STR").setValue(traza.getInciso());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
						
						try {
							entidadSimilExpediente.getAttribute("EXP_FIEE_NUMERO_STR").setValue(traza.getNumero());
						} catch (Exception sExc) {
							LogDocumentum.error(sExc.getMessage(),sExc);
						}
				
						try {
							// A null confidencial flag throws on unboxing. It is caught, and the
							// four confidentiality attributes are left unset.
							if (traza.getConfidencial()) {
								// The two confidentiality attributes take "2" when confidential
								// and "1" otherwise, and they always change together.
								entidadSimilExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("2");
								entidadSimilExpediente.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue("2");
								entidadSimilExpediente.getAttribute("SIM_EXP_URL_IMAGEN_CONF_STR").setValue("<img src=../../../../expedientes/arbolDestino/images/lock.gif />");
								entidadSimilExpediente.getAttribute("SIM_EXP_ES_EXPEDIENTE_CONF_STR").setValue(mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT",this));
								
							} else {
								entidadSimilExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("1");
								entidadSimilExpediente.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue("1");
								entidadSimilExpediente.getAttribute("SIM_EXP_URL_IMAGEN_CONF_STR").setValue("");
								entidadSimilExpediente.getAttribute("SIM_EXP_ES_EXPEDIENTE_CONF_STR").setValue(mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT",this));
							}
							
						} catch (Exception sexc) {
							LogDocumentum.error(sexc.getMessage(),sexc);
						}
						
						//SEGUN TRAZA SE SETEA EL CAMPO DOCUMENTO FISICO
						log.info("Seteo doc fisica dependiendo de la traza");
						try {
							if (traza.getElementosFisicos()) {
								// The physical-document number takes 2.0 when the traza reports
								// physical elements and 1.0 otherwise.
								entidadSimilExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(2.0D);
								entidadSimilExpediente.getAttribute("SIM_EXP_URL_IMAGEN_DOC_FIS_STR").setValue("<img src=../../../../expedientes/arbolDestino/images/attachment.png />");
								entidadSimilExpediente.getAttribute("SIM_EXP_TIENE_EXPEDIENTE_DOC_FIS_STR").setValue(mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT",this));
								
							} else {
								entidadSimilExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(1.0D);
								entidadSimilExpediente.getAttribute("SIM_EXP_URL_IMAGEN_DOC_FIS_STR").setValue("");
								entidadSimilExpediente.getAttribute("SIM_EXP_TIENE_EXPEDIENTE_DOC_FIS_STR").setValue(mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT",this));
							}
						}catch (Exception sexc) {

							LogDocumentum.error(sexc.getMessage(),sexc);
						}
				
					} /* Fin de Not Null Traza */

					
					/* Se marca que no fue validado por el scheduler */
					entidadSimilExpediente.getAttribute("OFA_VALIDACION_SCH_STR").setValue("false");
					// The entity is persisted first and the process after it. The identifiers are
					// logged only after each persist.
					entidadSimilExpediente.persist();
					
					log.info("Se creó la entidad " +  entidadSimilExpediente.getIdentifierObject().getPrefix() + "_" + entidadSimilExpediente.getIdentifierObject().getNumber().toString());

					proceso.persist();
					log.info("Se creó el proceso " +  proceso.getIdentifierObject().getPrefix() + "_" + proceso.getIdentifierObject().getNumber().toString());
					
				}

				// Clears the per-expediente values. recibExp is not cleared, but it is always
				// reassigned before use because a failed download ends the run.
				traza = null;
				body = null;

			}
		}
		
		log.finLog();

	}
}
