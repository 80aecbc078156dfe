/*
 * Migrates one expediente, chosen by the MIG_NRO_EXPEDIENTE attribute of the current entity, from
 * migration source tables into a new EXPEDIENTE creation process and its entity. executeClass
 * drives the run: it opens a local connection, makes sure the status table exists, reads the
 * source row, and skips the row if an entity with that number already exists. Otherwise it fills
 * the entity's attributes, routes the process by the source estado, and copies history and titular
 * rows. Each outcome is written as a status row on the local connection and committed straight
 * away. Text gathered in the log field is appended to a file in the finally block, before that
 * connection is committed and closed.
 */
package uy.com.st.adoc.migracionNueva;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;
import com.sun.jmx.snmp.Timestamp;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Runs as an Apia business class. executeClass is the entry point, and every other method here is
 * reached from it. They all share the two fields below.
 */
public class MigracionDeExpedientesDesdeForm extends ApiaAbstractClass {

	/**
	 * Set at the start of each loop pass, so the error handlers in executeClass can record the
	 * failure against the expediente being worked on. It is still "" when the failure happens
	 * before the first pass, for example while creating the status table.
	 */
	String ultimoExpedienteProcesado = "";
	/**
	 * Run log built up by string concatenation across executeClass and its helpers.
	 * escribirArchivoLog writes it out only once, in the finally block, so the lines added by the
	 * catch blocks end up in the file too.
	 */
	String log = "";
	
	@Override
	protected void executeClass() throws BusClassException {
		
		log += " \r\n";
		log += "Comenzando migraci\u00f3n. Ejecuci\u00f3n de fecha: '" + new Date() + "' \r\n";
		log += " \r\n";
		
		log += "---------------------------------------------------------------------- \r\n";
		
		String numExpedienteAmigrar = "";
		
		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
		
		// The source number must use the "-" separated form that is split below, with at least
		// four parts.
		numExpedienteAmigrar = getCurrentEntity().getAttribute("MIG_NRO_EXPEDIENTE").getValueAsString();
		
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		
		Connection conn = null;
		DBConnection dbConn = null;
				
		try {
			
			// Two handles are kept: dbConn is the Apia connection, and conn is a local JDBC
			// connection built from it. Status rows go through conn, while source reads and
			// lookups go through getCurrentConnection().
			dbConn = DBManagerUtil.getApiaConnection();
			conn = (new DBConnectionLocal()).getDBConnectionLocal(dbConn);
						
			// Must run before any insertarExpedienteEstado call, including the ones in the error
			// handlers, so the status table exists.
			crearTablaEstadoMigracion(conn);
			
			// Bound as the second parameter of the source query and used as the loop bound, so
			// each run handles at most one source row.
			int limite = 1;
			
			// Returns an empty list, never null, when no source row matches. The else branch below
			// then only writes the end-of-migration note to the log.
			datosExpedientes = obtenerDatosDeTablaMigExpedientesPorExpediente(this, limite, numExpedienteAmigrar);
			
			int contadorMigrados = 0;
			
			if (datosExpedientes.size() > 0){
				
				// Lowers the bound to the rows actually returned. With limite 1 and at least one
				// row, it stays 1.
				if (datosExpedientes.size() < limite){
					limite = datosExpedientes.size();
				}
				
				// Stops after limite rows, or once limite expedientes have been migrated. Rows
				// that were already migrated do not count toward contadorMigrados.
				for (int i = 0; i < limite && contadorMigrados != limite; i++) { 
					
					//CAPTURO EL NRO DE EXPEDIENTE QUE EN TEORIA SE ESTA POSIBLEMENTE MIGRANDO AHORA
					ultimoExpedienteProcesado = datosExpedientes.get(i).getNroExpediente();
					log += "Procesando expediente: " + datosExpedientes.get(i).getNroExpediente() + ". \r\n";
					
					//COMPRUEBO SI YA HABIA SIDO MIGRADO ANTERIORMENTE EL EXPEDIENTE, ENTONCES RECOCRRE PARA EL SIGUIENTE Y UNICAMENTE ACTUALIZA LA TABLA PARA QUE NO SE PROCESE MAS...
					Boolean habiaSidoMigrado = false;
					
					//COMPRUEBO SI EXISTE LA ENTIDAD LOCALMENTE
					if (!existeFormaDocumentalLocalmente(datosExpedientes.get(i).getNroExpediente())){
					
						// A fresh EXPEDIENTE process is created only when
						// existeFormaDocumentalLocalmente found no entity with this number.
						// Running again on a migrated number therefore lands in the else branch
						// instead of creating a duplicate.
						Process p = createCreationProcess("EXPEDIENTE");
						Entity exp = p.getEntity();
											
						// Marks the entity as in migration while it is being built. The flag is
						// set back to "No" just before the final persist.
						exp.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("S\u00ed");
						exp.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(Double.valueOf(2.0));
						// Temporary page counter. It is cleared again once routing is done.
						exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue("0");
						exp.getAttribute("EXP_ID_TIPO_STR").setValue("manual");
						exp.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(datosExpedientes.get(i).getUsuarioDestinoPase());
						exp.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(datosExpedientes.get(i).getUsuarioCreadorExpediente());
						exp.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(datosExpedientes.get(i).getOficinaDestinoPase());
						exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(datosExpedientes.get(i).getOficinaActual());
						// The origin office goes in both as a number and as text. A value that is
						// not numeric throws NumberFormatException here, which is recorded through
						// the NumberFormatException handler.
						exp.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(Double.valueOf(datosExpedientes.get(i).getOficinaOrigen()));
						exp.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(datosExpedientes.get(i).getOficinaOrigen());
						exp.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(datosExpedientes.get(i).getConfidencialidad());
						exp.getAttribute("EXP_ASUNTO_STR").setValue(datosExpedientes.get(i).getAsunto());
						
						// fechaCreacion must be "yyyy-MM-dd", otherwise parse throws and the
						// general handler records the error. The same string is then reused below.
						Date fechaCreacionExp = formato.parse(datosExpedientes.get(i).getFechaCreacion());
						
						// Example: "2015-03-07" splits into anio "2015", mes "03" and dia "07", so
						// EXP_FECHA_CREACION_STR becomes "07/03/2015".
						String anio = datosExpedientes.get(i).getFechaCreacion().split("-")[0];
						String mes = datosExpedientes.get(i).getFechaCreacion().split("-")[1];
						String dia = datosExpedientes.get(i).getFechaCreacion().split("-")[2];
						exp.getAttribute("EXP_FECHA_CREACION_DTM").setValue(fechaCreacionExp);
						exp.getAttribute("EXP_FECHA_CREACION_STR").setValue(dia + "/" + mes + "/" + anio);
						exp.getAttribute("EXP_FECHA_VALOR_DTE").setValue(fechaCreacionExp);
	
						exp.getAttribute("EXP_PRIORIDAD_ENUM").setValue(Double.valueOf(datosExpedientes.get(i).getPrioridad()));
										
						// Example: "2015-5-1-123" gives anio "2015", inciso "5", ue "1" and sec
						// "123". A number with fewer than four parts throws
						// ArrayIndexOutOfBoundsException, which the general handler records.
						String anioExp = datosExpedientes.get(i).getNroExpediente().split("-")[0];					
						String incisoExp = datosExpedientes.get(i).getNroExpediente().split("-")[1];
						String ueExp = datosExpedientes.get(i).getNroExpediente().split("-")[2];
						String secExp = datosExpedientes.get(i).getNroExpediente().split("-")[3];
										
						exp.getAttribute("EXP_ID_ANIO_STR").setValue(anioExp);
						exp.getAttribute("EXP_ID_UE_STR").setValue(ueExp);
						exp.getAttribute("EXP_ID_INCISO_STR").setValue(incisoExp);
						exp.getAttribute("EXP_ID_SEC_STR").setValue(secExp);
						
						// Reads EXP_OFICINA_ORIGEN_ENUM, which was set just above, so this call
						// must stay after that assignment.
						cargarDependenciaYArea(exp);

						exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);
						
						String descTipoExpediente = datosExpedientes.get(i).getTipoExpediente();
						// buscarIdTipoExpediente returns "" when the type description is not
						// found. new Double("") then throws NumberFormatException, and the row is
						// marked PROCESADO_CON_ERROR.
						Double idTipoExpediente = new Double(buscarIdTipoExpediente(getCurrentConnection(), descTipoExpediente));
						
						exp.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(idTipoExpediente);
	
						// The entity is persisted before its process, both under the source
						// creator's login. The final persist further down uses the current user
						// instead.
						exp.persist(datosExpedientes.get(i).getUsuarioCreadorExpediente());
												
						log += "Entidad del expediente persistida. \r\n";
						
						p.persist(datosExpedientes.get(i).getUsuarioCreadorExpediente());
						
						log += "Proceso del expediente persistido. \r\n";
						
						// Refreshes the attributes after both persists, before the estado branches
						// below read and change them.
						exp.reloadAttributes();
						
						//SI ESTA ARCHIVADO ENTONCES LA ULTIMA ACCION DEL EXPEDIENTE SERA ENVIAR EL EXPEDIENTE A LA BANDEJA DE ARCHIVO
						if (datosExpedientes.get(i).getEstado().equals("ARCHIVADO") || datosExpedientes.get(i).getEstado().equals("1")){
							
							//BUSCO EL NOMBRE DEL NODO RECIBIDO DE LA TABLA DE EXPEDIENTES
							String nodoArchivador = datosExpedientes.get(i).getNodoArchivador();
							
							//SI EL NODO NO COMIENZA CON VIRTUAL_ND
							if (!nodoArchivador.startsWith("VIRTUAL_ND")){
								// Names that start with VIRTUAL_ND are used as they are. Any other
								// value is treated as a node description and turned into a node
								// name, with "" meaning not found.
								nodoArchivador = buscarNombreNodo(getCurrentConnection(), nodoArchivador);
							}
							
							//SI EL NODO ESTA VACIO, SIGNIFICA QUE NO EXISTE, ENTONCES NO EXISTE EN EL SISTEMA; ENCONCES TIRO ERROR Y LOGUEO ESTO
							if (nodoArchivador.equals("")){
							
								// The exception thrown just below ends the run; its handler
								// rolls back the connection and records the PROCESADO_CON_ERROR
								// status row.
								
								//ESCRIBO EL ERROR EN EL LOG
								log += "El nodo '" + datosExpedientes.get(i).getNodoArchivador() + "' no existe en el sistema. Debe crearlo para poder realizar la migracion. \r\n";
								log += " \r\n";
								log += "Se realiz\u00f3 el rollback de todos los expedientes migrados en la ultima ejecuci\u00f3n \r\n";
								log += "---------------------------------------------------------------------- \r\n";
						
								throw new BusClassException("El nodo '" + datosExpedientes.get(i).getNodoArchivador() + "' no existe en el sistema. Debe crearlo para poder realizar la migracion.");
							}
							
							// enviarExpedienteAArchivar reads EXP_NODO_ARCHIVADOR_STR, so it has
							// to be set before that call.
							exp.getAttribute("EXP_NODO_ARCHIVADOR_STR").setValue(nodoArchivador);
							exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
							
							// Completes three process tasks and persists the entity on the way.
							// Any failure there surfaces as a BusClassException.
							enviarExpedienteAArchivar(this, exp, p);
	
							exp.setStatus("ARCHIVADO");
							
							log += "El expediente fue archivado. \r\n";
						}
	
						//SI ESTA EN ORGANISMO EXTERNO ENTONCES LA ULTIMA ACCION DEL EXPEDIENTE SERA ENVIAR EL EXPEDIENTE A LA BANDEJA DE ORGANISMO EXTERNO
						if (datosExpedientes.get(i).getEstado().equals("EN_ORGANISMO_EXTERNO")){
							// Sets EXP_PROXIMO_PASO_STR to the organism value.
							// enviarExpedienteABandejaOrganismoExterno sets the role only when it
							// finds exactly that value.
							exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
							exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
							
							enviarExpedienteABandejaOrganismoExterno(this, exp, p);
	
							exp.setStatus("EN_ORGANISMO_EXTERNO");
							
							log += " \r\n";
							log += "El expediente ha quedado en Bandeja de Organismo Externo. \r\n";
							log += " \r\n";
						}
	
						//SI ESTA EN TRANSICION ENTONCES LA ULTIMA ACCION DEL EXPEDIENTE SERA ENVIAR EL EXPEDIENTE A LA BANDEJA DE TANSICION
						if (datosExpedientes.get(i).getEstado().equals("TRANSICION")){
							// Same pattern as the organism branch: the transition value written
							// here is the one enviarExpedienteABandejaEnTransicion checks for.
							exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
							exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_TRANSICION);
							
							enviarExpedienteABandejaEnTransicion(this, exp, p);
	
							exp.setStatus("TRANSICION");
							
							log += " \r\n";
							log += "El expediente ha quedado en Bandeja En Transici\u00f3n. \r\n";
							log += " \r\n";
						}
						
						//SI TIENE ESTADO ACTIVO ENTONCES NO HAY QUE REALIZAR NINGUNA ACCION, ENTONCES SOLO CAMBIO SU ESTADO A ACTIVO
						if (datosExpedientes.get(i).getEstado().equals("ACTIVO")){
							// The estado branches are independent ifs on exact strings. An estado
							// matching none of them leaves the status as the process created it.
							exp.setStatus("ACTIVO");
						}
						
						// Clears the temporary page counter set during creation.
						exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
						
						//AGREGAR HISTORIAL DE ACTUACIONES AL EXP; LA FILA 0 ES EL "Inicio de Tramite"
						new HelperExpedientes().guardarHistoriaExpedienteMigrados(this, exp, 0, datosExpedientes.get(i).getOficinaOrigen(), datosExpedientes.get(i).getUsuarioCreadorExpediente(), "Inicio de Tramite",
								"VAL_ACTUACION_INICIO_TRAMITE_MULTI_TXT", "1", 0, 0, datosExpedientes.get(i).getUsuarioDestinoPase(), datosExpedientes.get(i).getClasificacion(), "", datosExpedientes.get(i).getOficinaOrigen(), datosExpedientes.get(i).getFechaCreacion());
						// Source history rows start at index 1, because index 0 is the "Inicio de
						// Tramite" row written on the line above.
						agregarHistorialAlExpediente(this, exp, datosExpedientes.get(i).getNroExpediente());
						
						//AGREGAR TITULARES AL EXP
						agregarTitularesAlExpediente(this, exp, datosExpedientes.get(i).getNroExpediente());
						
						// Ends the in-migration marker, so the final persist below saves the
						// entity as no longer migrating.
						exp.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("No");
												
						// Saves the routing, history and titular changes under the login running
						// this class.
						exp.persist(this.getCurrentUser().getLogin());
						
						addMessage("Se migr\u00f3 el expediente: " + datosExpedientes.get(i).getNroExpediente());
						
						//SINO HAY ERROR ENTONCES LO MARCO COMO PROCESADO EN LA TABLA DE MIG_RESULTADO
						insertarExpedienteEstado(conn, datosExpedientes.get(i).getNroExpediente(), "PROCESADO", "El expediente se migro correctamente.");
						
						// Counted only for new migrations, and only after the PROCESADO row has
						// been inserted and committed.
						contadorMigrados++;
	
					}else{
						// Nothing is created for an expediente that already exists. A PROCESADO
						// row is still written, with a different description.
						habiaSidoMigrado = true;
						
						log += "El expediente " + datosExpedientes.get(i).getNroExpediente() + " ya habia sido migrado. \r\n";
						addMessage("El expediente " + datosExpedientes.get(i).getNroExpediente() + " ya habia sido migrado.");
						
						//SINO HAY ERROR ENTONCES LO MARCO COMO PROCESADO EN LA TABLA DE MIG_RESULTADO
						insertarExpedienteEstado(conn, datosExpedientes.get(i).getNroExpediente(), "PROCESADO", "El expediente ya habia sido migrado anteriormente.");

					}

					//SI NO HABIA SIDO MIGRADO ENTONCES ESTE MENSAJE FINAL ME DIQUE QUE FUE MIGRADO EXITOSAMENTE
					if (!habiaSidoMigrado){
						log += "EL EXPEDIENTE FUE MIGRADO EXITOSAMENTE. \r\n";
					}
					
					log += "---------------------------------------------------------------------- \r\n";
					log += " \r\n";
				}
				
			}else{
			
				// Reached when the source query returns no row for this number. No status row is
				// written in that case.
				log += "LA MIGRACION DE EXPEDIENTES HA FINALIZADO. DESHABILITAR EL SCHEDULER 'MIGRACION DE EXPEDIENTES'!";
				
			}
			
			// Reports 0 for both an already-migrated row and an empty source result.
			addMessage("Se migraron " + contadorMigrados + " expedientes.");
			
		} catch (BusClassException e) {
				
			// Each of the three handlers does the same thing. It records PROCESADO_CON_ERROR,
			// which first rolls back conn, then adds the message to the log and rethrows as
			// BusClassException, so the caller always sees a BusClassException.
			LogDocumentum.error(e.getMessage(), e);
	
			//ESTAS 3 LINEAS ME MARCAN EL EXPEDIENTE AL QUE OCURRIO EL ERROR Y LA CAUSA PARA PODER SOLUCIONAR EL PROBLEMA
			try {
				// Uses ultimoExpedienteProcesado, so the error row names the expediente of the
				// current loop pass, or "" if no pass had started.
				insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage());
			
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				log += "Se realiz\u00f3 el rollback de todos los expedientes migrados en la ultima ejecuci\u00f3n \r\n";
				log += "---------------------------------------------------------------------- \r\n";

				addMessage("Ocurri\u00f3 un error. Se realiz\u00f3 el rollback de todos los expedientes migrados en esta ejecuci\u00f3n. \r\n");

				// This BusClassException is not caught by the SQLException catch below, so it
				// leaves the method once the finally block has run.
				throw new BusClassException(e.getMessage());
				
			} catch (SQLException e1) {
				// When the status row itself cannot be written, the original message is still the
				// one rethrown.
				LogDocumentum.error(e1.getMessage(), e1);
				throw new BusClassException(e.getMessage());
			}
	
		} catch (NumberFormatException e){
			
			//ESTAS 3 LINEAS ME MARCAN EL EXPEDIENTE AL QUE OCURRIO EL ERROR Y LA CAUSA PARA PODER SOLUCIONAR EL PROBLEMA
			try {

				// Handles the Double conversions in the loop, such as a non-numeric office,
				// priority or expediente type id.
				insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage());
			
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				log += "Se realiz\u00f3 el rollback de todos los expedientes migrados en la ultima ejecuci\u00f3n \r\n";
				log += "---------------------------------------------------------------------- \r\n";

				addMessage("Ocurri\u00f3 un error. Se realiz\u00f3 el rollback de todos los expedientes migrados en esta ejecuci\u00f3n. \r\n");

				throw new BusClassException(e.getMessage());
				
			} catch (SQLException e1) {
				LogDocumentum.error(e1.getMessage(), e1);
				throw new BusClassException(e.getMessage());
			}

		}catch (Exception e) {
					
			//ESTAS 3 LINEAS ME MARCAN EL EXPEDIENTE AL QUE OCURRIO EL ERROR Y LA CAUSA PARA PODER SOLUCIONAR EL PROBLEMA
			try {

				// Handles everything else, including parse failures, split index errors and any
				// exception from the lookup helpers.
				insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage());
				
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				log += "Se realiz\u00f3 el rollback de todos los expedientes migrados en la ultima ejecuci\u00f3n \r\n";
				log += "---------------------------------------------------------------------- \r\n";

				addMessage("Ocurri\u00f3 un error. Se realiz\u00f3 el rollback de todos los expedientes migrados en esta ejecuci\u00f3n. \r\n");

				throw new BusClassException(e.getMessage());
				
			} catch (SQLException e1) {
				LogDocumentum.error(e1.getMessage(), e1);
				throw new BusClassException(e.getMessage());
			}

		}finally{
			
			//ESCRIBO EL LOG EN UN ARCHIVO, INDEPENDIENTEMENTE QUE SI HAYA EXCEPCION O NO
			try {
				// The log file is written first. The inner finally then makes sure conn and dbConn
				// are handled even if writing the file throws.
				escribirArchivoLog();
			} finally {
				try {
					try {
						if (conn != null) {
							try {
								// Commit runs in a try whose finally closes conn, so conn is
								// closed even when the commit fails.
								conn.commit();
							} finally {
								conn.close();
							}
						}
					} finally {
						if (dbConn != null) {
							// In the outer finally, so dbConn is closed even when committing or
							// closing conn throws.
							dbConn.close();
						}
					}
				} catch (SQLException e) {
					// Under Java finally rules, an exception thrown here replaces any exception
					// already leaving executeClass. A DogmaException from this cleanup is only
					// logged.
					throw new BusClassException(e.getMessage());
				} catch (DogmaException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
			}
		
		}
	}	
	
	/**
	 * Agrega los titulares al expediente.
	 * 
	 * @param aac			
	 * @param exp
	 * @param nroExpediente
	 * @throws BusClassException 
	 */
	private void agregarTitularesAlExpediente(ApiaAbstractClass aac, Entity exp, String nroExpediente) throws BusClassException {
        
		// Returns an empty list when the titulares table is missing, so the size check below
		// covers that case.
		ArrayList<DatosTitulares> aDT = obtenerDatosDeTablaMigTitulares(aac, nroExpediente);
        
        if (aDT != null){
        	if (aDT.size() > 0){
        		for (int i=0; i< aDT.size(); i++){
        			
        			// Only these four type strings are handled. For a row of any other type
        			// nothing is written, and its index i stays unset in the multi-valued
        			// attributes.
        			if (aDT.get(i).getTipo().equals("OFICINA") || aDT.get(i).getTipo().equals("PERSONA F\u00cdSICA") || aDT.get(i).getTipo().equals("PERSONA JUR\u00cdDICA") || aDT.get(i).getTipo().equals("USUARIO")){
        				
            			// The type string is looked up by name, ignoring case, against the titular
            			// types of the current environment. A null result makes the Double
            			// constructor throw, and executeClass's general handler records that.
            			Double idTitular = new Double(obtenerIdTitular(aDT.get(i).getTipo(), aac.getCurrentConnection(), aac.getCurrentEnvironmentId()));
            			// Each titular goes into row i of the entity's multi-valued titular
            			// attributes, matching its position in the source list.
            			exp.getAttribute("EXP_TIPO_TITULAR_ENUM").setValue(idTitular, i);
            			
            			if (aDT.get(i).getTipo().equals("PERSONA F\u00cdSICA") || aDT.get(i).getTipo().equals("PERSONA JUR\u00cdDICA")){
            				
            			}else{
            			
	            			// Only OFICINA and USUARIO rows get a subtype, holding the raw titular
	            			// value. The two person types are left empty in the branch above.
	            			exp.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValue(aDT.get(i).getTitular(), i);
            			
            			}
            			
            			if (aDT.get(i).getTipo().equals("PERSONA F\u00cdSICA") || aDT.get(i).getTipo().equals("PERSONA JUR\u00cdDICA")){
	            			// Both person types get document, name, address, phone and email
	            			// fields.
	            			exp.getAttribute("EXP_TIPO_DOC_STR").setValue(aDT.get(i).getTipodocumento(), i);
	            			exp.getAttribute("EXP_NRO_DOC_STR").setValue(aDT.get(i).getNrodocumento(), i);
	            			exp.getAttribute("EXP_NOM_PER_JUR_STR").setValue(aDT.get(i).getNombre(), i);
	            			exp.getAttribute("EXP_DIRECCION_STR").setValue(aDT.get(i).getDireccionreal(), i);
	            			exp.getAttribute("EXP_DOMICILIO_CONST_STR").setValue(aDT.get(i).getDomicilioconstituido(), i);
	            			exp.getAttribute("EXP_TELEFONO_STR").setValue(aDT.get(i).getTelefono(), i);
	            			exp.getAttribute("EXP_EMAIL_STR").setValue(aDT.get(i).getEmail(), i);
            			}
            			
            			// Only a juridical person also gets a razón social.
            			if (aDT.get(i).getTipo().equals("PERSONA JUR\u00cdDICA")){
            				exp.getAttribute("EXP_RAZON_SOCIAL_STR").setValue(aDT.get(i).getRazonsocial(), i);
            			}

        			}
        		}
        			
        		// Also logged when every row had an unhandled type and nothing was written.
        		log += "Se le agregaron los titulares al expediente correctamente. \r\n";
        			
        	}else{
        		log += "El expediente no posee titulares. \r\n";
        	}
        	
        }else{
        	log += "El expediente no posee titulares. \r\n";
        }
        
    }	

    /**
     * Agrega el historial de actuaciones al expediente.
     * 
     * @param aac
     * @param entExpediente
     * @param nroExpediente
     * @throws BusClassException 
     */
    private void agregarHistorialAlExpediente(ApiaAbstractClass aac, Entity entExpediente, String nroExpediente) throws BusClassException {
        
    	// Returns an empty list when the history table is missing.
    	ArrayList<DatosHistorial> aDH = obtenerDatosDeTablaMigHistorial(aac, nroExpediente);
        
        if (aDH != null){
        	if (aDH.size() > 0){
        		for (int i=0; i< aDH.size(); i++){
        			
        			String nombreFirmante = "";
        			
        			try{
        				
        				// Uses the signer's display name when the user can be found. If the lookup
        				// throws for any reason, it falls back to the raw login.
        				nombreFirmante = aac.getUser(aDH.get(i).getLoginfirmante()).getName();
        				
        			}catch (Exception e) {
        				nombreFirmante = aDH.get(i).getLoginfirmante();
        			}
        			
        			// Example: an action at 2015-03-07 14:05:09 is stored in
        			// EXP_HIS_ACTUACION_FECHA_STR as "07/03/2015 14:05:09", next to the original
        			// value in the DTM attribute.
        			SimpleDateFormat sdfFormato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                	
                	Timestamp marcaTiempo = new Timestamp();
                	marcaTiempo.getDateTime();

                	String strDate = sdfFormato.format(aDH.get(i).getFechaactuacion());
                	
        			// Each source row i goes to index i + 1, because index 0 is the "Inicio de
        			// Tramite" row written by guardarHistoriaExpedienteMigrados before this method
        			// runs.
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_FOTO_FIRMANTE_STR").setValue(" ", i + 1);
        			// Area and dependency are fixed at "MINISTERIO", and the pass type at
        			// "PASE_INTERNO", for every migrated history row.
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").setValue("MINISTERIO", i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue(aDH.get(i).getConfidencialidad(), i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").setValue("MINISTERIO", i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue("NO", i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue(aDH.get(i).getDocfisico(), i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValue(aDH.get(i).getFechaactuacion(), i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValue(strDate, i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(nombreFirmante, i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(aDH.get(i).getLoginfirmante(), i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(aDH.get(i).getOficinaactuante(), i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue(aDH.get(i).getFoliofin(), i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValue(aDH.get(i).getFolioinicio(), i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue("PASE_INTERNO", i + 1);
        			entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue(aDH.get(i).getTipoactuacion(), i + 1);
        		}
        			
        		// Only the text log is updated here. The history values reach the database through
        		// the entity persist in executeClass.
        		log += "Se le agreg\u00f3 el historial de actuaciones al expediente correctamente. \r\n";
        		
    		}else{
        		log += "El expediente no posee historial de actuaciones. \r\n";
        	}
        	
        }else{
        	log += "El expediente no posee historial de actuaciones. \r\n";
        }
        
    }

    /**
     * Obtiene el ID del Titular.
     * 
     * @param nombre
     * @param conn
     * @param envId
     * @return
     * @throws BusClassException 
     */
    public String obtenerIdTitular(String nombre, Connection conn, int envId) throws BusClassException {
    	PreparedStatement pst = null;
    	ResultSet rst = null;
    	
    	// The query takes one parameter, the environment id, and returns the NOM and NUM columns.
    	String sql = SQL.SQL_OBTENER_NOMBRE_TITULAR_POR_AMBIENTE;
    	    	
    	try{
    		
    		pst = conn.prepareStatement(sql);
    		pst.setInt(1, envId);
    		
    		rst = pst.executeQuery();
    
    		// Scans rows in the order the query returns them, and returns NUM of the first one
    		// whose NOM equals nombre, ignoring case.
    		while (rst.next()) {
    			
    			String idB = rst.getString("NOM");
   
    			if (idB.equalsIgnoreCase(nombre)) {
           
    				return rst.getString("NUM");
           
    			}
    		}
       
    	} catch (SQLException exSQL) {
    		
    		log += exSQL.getMessage() + "\r\n";
			log += " \r\n";

    		throw new BusClassException(exSQL);
    	}catch (Exception ex){
    		
    		log += ex.getMessage() + "\r\n";
    		log += " \r\n";
 
    		throw new BusClassException(ex);
    	} finally {
    		// Only the statement and result set are passed here. The caller's connection stays
    		// open.
    		DBConnectionLocal.closeRecursos(pst, null, null, rst);
    			
    	}
    
    	// Reached when no row matches. The caller then turns this null into an exception.
    	return null;
    	
    }	
	
	/**
	 * Inserta en la tabla estado del expediente.
	 * 
	 * @param conn
	 * @param nroExp
     * @param estado
     * @param descripcion
     * @throws BusClassException
     * @throws SQLException
     */
    private void insertarExpedienteEstado(Connection conn, String nroExp, String estado, String descripcion) throws BusClassException, SQLException {
    	// No state is recorded when the connection could not be opened.
    	if (conn == null)
    		return;
    	
    	//SI HUBO ERROR, ENTONCES EN VEZ DE CONFIRMAR LA TRANSACCION, LO QUE DEBO HACER ES HACER EL ROLLBACK AL PUNTO DEL STATE MANTENIDO
    	if (estado.equals("PROCESADO_CON_ERROR")){
    		// On error, uncommitted work on conn is rolled back before the error row is inserted,
    		// so the error row is the only new row that gets committed.
    		conn.rollback(); 
    	}
    	
        //CARGO EL SQL 
        String sql2 = SQL.SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO;
   	
        PreparedStatement pst = null;
        ResultSet rstAgr = null; 
        
        try 
        {   
        	pst = conn.prepareStatement(sql2);
        	
        	// Parameters in order: expediente number, state, description, and the current time as
        	// a JDBC timestamp.
        	pst.setString(1, nroExp);
        	pst.setString(2, estado);
        	pst.setString(3, descripcion);
        	pst.setTimestamp(4, new java.sql.Timestamp(new Date().getTime()));
        	
        	pst.execute();
            		
        } catch (Exception e) {
        	log += e.getMessage() + "\r\n";
			log += " \r\n";

			// Any failure of the insert is logged and wrapped. The finally block still commits
			// whatever else conn is holding.
			throw new BusClassException(e);
        } 
        finally
        {	
        	// The status row is committed on every exit from this method; the caller keeps the connection.
        	try {
	            DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
	            if (conn != null){
	            	// Committing on every call makes each status row durable as soon as it is
	            	// written. A later rollback on conn therefore cannot remove it.
	            	conn.commit();
	            }
        	} catch (SQLException e) {
        		log += e.getMessage() + "\r\n";
        		log += " \r\n";

        		throw new BusClassException(e);
        	}
        }

    }	
	
    /**
     * Crea en la base la tabla de mig resultados.
     * 
     * @param conn
     * @throws BusClassException
     */
    private void crearTablaEstadoMigracion(Connection conn) throws BusClassException {
    	
    	//CARGO EL SQL 
        String sql1 = SQL.SQL_EXISTE_TABLA_MIG_RESULTADO;
        // Creation runs only when the existence query returns no row. Running this on every
        // migration is harmless once the table exists.
        String sql2 = SQL.SQL_CREAR_TABLA_MIG_RESULTADO;
            	
        PreparedStatement pst = null;
        ResultSet rstAgr = null; 
        
        try 
        {   
        	pst = conn.prepareStatement(sql1);
        	
        	rstAgr = pst.executeQuery();
        	
        	//SI NO ENCONTRO LA TABLA DE MIG RESULTADOS ENTONCES LA CREO...
        	if (!rstAgr.next()){
        	
            	// A plain Statement is used for the DDL. It is closed in its own finally,
            	// separately from pst.
            	Statement s2 = conn.createStatement();
            	
            	try {
            		s2.execute(sql2);
            	} finally {
            		s2.close();
            	}
        	
        	}
        	
        	// Commits right away, so the table exists before any status row is inserted.
        	conn.commit();
        	
        } catch (Exception e) {
        	log += e.getMessage() + "\r\n";
			log += " \r\n";
        	
			throw new BusClassException(e);
        } 
        finally
        {	
        	// The connection passed in stays open for the caller.
        	try {
	            // Commits again while the passed-in connection stays open for the caller.
	            DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
	            if (conn != null){
	            	conn.commit();
	            }
        	} catch (SQLException e) {
        		log += e.getMessage() + "\r\n";
        		log += " \r\n";

        		throw new BusClassException(e);
        	}
        }
    	
    }	
	
	/** 
	 * Envia el expediente a la bandeja de organismo externo.
	 * 
	 * @param aac
	 * @param entExpediente
	 * @param procesoExpediente
	 * @throws BusClassException
	 */
	private void enviarExpedienteABandejaOrganismoExterno(ApiaAbstractClass aac, Entity entExpediente, Process procesoExpediente) throws BusClassException {
        
		String destino = "";
		
		//obtenemos cual es el paso actual a partir del atributo de nombre 'EXP_PROXIMO_PASO_STR
		Attribute att = entExpediente.getAttribute("EXP_PROXIMO_PASO_STR");
        
		// executeClass sets EXP_PROXIMO_PASO_STR to this value right before calling, so on that
		// path the role is always assigned. Another value leaves the process unchanged.
		if(att.getValue().equals(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)){
                    
			//obtengo el nombre del rol
			destino = "VIRTUAL_PASE_A_ORGANISMO_EXTERNO";
            
			//seteo el rol dentro del proceso
			procesoExpediente.setRol("ROL TAMITADOR", destino);
                    
            
		}
	}	
	
	/** 
	 * Envia el expediente a la bandeja en transicion.
	 * 
	 * @param aac
	 * @param entExpediente
	 * @param procesoExpediente
	 * @throws BusClassException
	 */
	private void enviarExpedienteABandejaEnTransicion(ApiaAbstractClass aac, Entity entExpediente, Process procesoExpediente) throws BusClassException {
        
		String destino = "";
		
		//obtenemos cual es el paso actual a partir del atributo de nombre 'EXP_PROXIMO_PASO_STR
		Attribute att = entExpediente.getAttribute("EXP_PROXIMO_PASO_STR");
        
		// Same check as the organism method, using the transition value that executeClass writes
		// just before the call.
		if(att.getValue().equals(Values.PASES_PASE_TRANSICION)){
                    
			//obtengo el nombre del rol
			destino = "VIRTUAL_EN_TRANSICION";
            
			//seteo el rol dentro del proceso
			procesoExpediente.setRol("ROL TAMITADOR", destino);
                    
            
		}
	}

	/** 
	 * Envia el expediente al nodo archivador y completa las tareas del proceso hasta dejarlo archivado.
	 * 
	 * @param aac
	 * @param entExpediente
	 * @param procesoExpediente
	 * @throws BusClassException
	 */
	private void enviarExpedienteAArchivar(ApiaAbstractClass aac, Entity entExpediente, Process procesoExpediente) throws BusClassException {
        
		// Prepares the pass to the archiving node. The pass date is set to now, the acquired date
		// and action text are cleared, and the origin user becomes the login running the class.
		entExpediente.getAttribute("EXP_FECHA_PASE_DTM").setValue(new Date());
		entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
		entExpediente.getAttribute("EXP_ACTUACION_STR").clear();
		
		entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(aac.getCurrentUser().getLogin());
		
		String oficinaActuante = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
		String nombreOfiActuante = "";
		
	    try {
			// The current office must resolve to a group. Any lookup failure becomes a
			// BusClassException asking to select the office again, and that stops the migration.
			nombreOfiActuante = aac.getGroup(oficinaActuante).getDescription();
		} catch (Exception e1) {
			
			throw new BusClassException("Vuelva a seleccionar la oficina actuante.");
			
		}
		
		//SETEO LAS VARIABLES DEL PASE AL NODO ARCHIVADOR
		String nodo = entExpediente.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString();
		entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
		
		// Both the next and previous step are set to PASE_INTERNO for the first task completion.
		entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO");
		entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue("PASE_INTERNO");
		
		// The node becomes both destination and current office, and the destination and current
		// users are emptied, so the expediente is left with the node rather than with a person.
		entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(nodo);
		entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue("");

		entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(nodo);
		entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue("");

		try {
			// The destination name is optional. If the node has no matching group, the attribute
			// is left without a value and the pass continues.
			entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(aac.getGroup(nodo).getDescription());
		} catch (Exception e) {
			//SI NO SE ENCUENTRA EL GRUPO DEL NODO SE DEJA SIN NOMBRE
		}
		
		//HACEMOS LA PRIMERA ENVIADA A ARCHIVAR
		entExpediente.persist(aac.getCurrentUser().getLogin());

		// Each of the three steps below works the same way. It reads the available tasks, assigns
		// the tramitador role to the node, and completes the first task without events. An empty
		// task list throws IndexOutOfBoundsException, which is rethrown as BusClassException.
		ArrayList<Task> arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
        
		//enrutamos el proceso hacia el rol especifico
		procesoExpediente.setRol("ROL TAMITADOR", nodo, 1); //1 = ROL COMO INICIADOR

		// Completes the first step, using the role set with the extra argument 1 just above.
		try {
			arrTsk.get(0).completeWithoutEvents();
		} catch (Exception e) {
			
			throw new BusClassException(e.getMessage());
			
		}

		// Between the first and second completion, the next step is set to FIN_EXPEDIENTE and the
		// status to ARCHIVADO, and both are persisted.
		entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("FIN_EXPEDIENTE");

		//SETEO EL ESTADO DEL EXPEDIENTE A ARCHIVADO
		entExpediente.setStatus("ARCHIVADO");
		
		entExpediente.persist(aac.getCurrentUser().getLogin());

		// Tasks are fetched again because completing the previous one changes what is available.
		arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
        
		//enrutamos el proceso hacia el rol especifico
		procesoExpediente.setRol("ROL TAMITADOR", nodo);

		try {
			arrTsk.get(0).completeWithoutEvents();
		} catch (Exception e) {
			
			throw new BusClassException(e.getMessage());
			
		}
		
		//HACEMOS LA ULTIMA ENVIADA PARA QUE EL PROCESO TERMINE
		arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
        
		//enrutamos el proceso hacia el rol especifico
		procesoExpediente.setRol("ROL TAMITADOR", nodo);

		// Third and last completion. It runs on the task list read just before setting the role.
		try {
			arrTsk.get(0).completeWithoutEvents();
		} catch (Exception e) {
			
			throw new BusClassException(e.getMessage());
			
		}
		
	}

	private boolean existeFormaDocumentalLocalmente(String nroFormaDoc) throws BusClassException, Exception {
		
		//obtenemos la entidad por id, para ver si ya fue migrada
		String id = obtenerIdEntidad(getCurrentConnection(),nroFormaDoc, getCurrentEnvironmentId());
				
		// An expediente counts as present whenever the lookup returns any value other than "".
		if (id.equals("")){
			return false;
		}else{
			return true;
		}
		
	}
	
	/*
	* Obtiene el ID de la entidad del expediente por su numero.
	* Retorna "" si no existe.
	*/
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId) throws Exception 
	{
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		try {

			// The query takes the expediente number and the environment id, and returns the num
			// column.
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
		
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
	
			rst = pst.executeQuery();
	
			// Only the first matching row is used. No match gives "".
			if (rst.next()){
				return rst.getString("num");
			}else{
				return "";
			}
		
		} catch (Exception ex) {
			
			log += "Error en metodo 'obtenerIdEntidad'. " + ex.getMessage() + " \r\n";
	
			// Failures are logged and rethrown wrapped in a plain Exception, which executeClass's
			// general handler catches.
			throw new Exception(ex);
			
		} finally {
		
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		
		}
	
	}	
	
	private String buscarNombreNodo(Connection conn, String desc) throws Exception{
		
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        
        try {
        
	        sql = SQL.SQL_OBTENER_NOMBRE_NODO;
	        pst = conn.prepareStatement(sql);
	        // Looks up a node by its description and returns its name.
	        pst.setString(1, desc);
	        rst = pst.executeQuery();
	        
	        // Only the first row is used. No row gives "" after a log line, and executeClass
	        // treats "" as a missing node.
	        if (rst.next()) {
	                
	        	return rst.getString("name");
	        	
	        }else{
	        	
	        	log += "No existe un nodo con la descripci\u00f3n ingresada. \r\n";
	        	
	        }
	        
        } catch (Exception ex) {
            
            log += "Error en metodo 'buscarNombreNodo'. " + ex.getMessage() + " \r\n";
                 
            throw new Exception(ex);
            
        } finally {
        	
        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
                        
        }
        
        return "";
        
    }	
	
    private String buscarIdTipoExpediente(Connection conn, String descTipoExpediente) throws Exception{
		
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        
        try {
        
	        sql = SQL.SQL_BUSCAR_ID_TIPO_EXPEDIENTE;
	        pst = conn.prepareStatement(sql);
	        // Looks up an expediente type by its description and returns the id column as text.
	        pst.setString(1, descTipoExpediente);
	        rst = pst.executeQuery();
	        
	        if (rst.next()) {
	                
	        	return rst.getString("id");
	        	
	        } else {
	        	
	        	log += "El tipo de expediente ingresado no esta creado en el sistema. \r\n";
	        	
	        }
	        
        } catch (Exception ex) {
        	
        	log += "Error en metodo 'buscarIdTipoExpediente'. " + ex.getMessage() + " \r\n";
            
            throw new Exception(ex);
            
        } finally {
        	
        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
        	                
        }
        
        // Reached when no type matches. executeClass turns this "" into a NumberFormatException.
        return "";
        
    }
    
	/**
	 * 
	 * @param aac
	 * @param limite
	 * @return
	 * @throws BusClassException
	 */
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpediente(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar) throws BusClassException {
        
        ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
        
        // Reads through the platform's current connection, not the local connection used for
        // status rows.
        Connection conn = aac.getCurrentConnection();
        
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        
        try {

        	// Parameters: the expediente number, then the row limit.
        	sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE_SIN_NODO;
        	
        	log += "sql:" + sql; 
			
        	pst = conn.prepareStatement(sql);
        	
        	pst.setString(1, numExpedienteAmigrar);
        	pst.setInt(2, limite);
        	        		
            rst = pst.executeQuery();
 
            while  (rst.next()) {
            	
            	DatosExpedientes dE = new DatosExpedientes();
            	
            	dE.setAsunto(rst.getString("asunto"));
            	dE.setConfidencialidad(rst.getString("confidencialidad"));
            	// Both the current office and the pass destination office come from the
            	// nrooficinaactual column.
            	dE.setOficinaActual(rst.getString("nrooficinaactual"));
            	dE.setOficinaDestinoPase(rst.getString("nrooficinaactual"));
            	dE.setOficinaOrigen(rst.getString("nrooficinacreadora"));
            	dE.setPrioridad(rst.getString("prioridad"));
            	dE.setTipoExpediente(rst.getString("tipoexpediente"));
            	// Column mapping: the pass destination user comes from usuarioActual, and the
            	// archiving node from nododistribucion.
            	dE.setUsuarioDestinoPase(rst.getString("usuarioActual"));
            	dE.setEstado(rst.getString("estado"));
            	dE.setNodoArchivador(rst.getString("nododistribucion"));
            	dE.setNroExpediente(rst.getString("nroexpediente"));
            	dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
            	// fechacreacion is kept as text. executeClass later parses and splits it as
            	// "yyyy-MM-dd".
            	dE.setFechaCreacion(rst.getString("fechacreacion"));
            	
                datosExpedientes.add(dE);
            }
            
            return datosExpedientes;
                
        } catch (Exception ex) {
        	
        	log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
            
            throw new BusClassException(ex);
            
        } finally {
        	
        	// Unlike obtenerIdTitular and the node and type lookups, this call also hands the
        	// current connection to closeRecursos.
        	DBConnectionLocal.closeRecursos(pst, conn, null, rst);
                        
        }
        
    }	
    
    private ArrayList<DatosHistorial> obtenerDatosDeTablaMigHistorial(ApiaAbstractClass aac, String nroExpediente) throws BusClassException {
        
        ArrayList<DatosHistorial> datosHistorial = new ArrayList<DatosHistorial>();

        // The existence query runs first, so an environment without the history table gives an
        // empty list and no error.
        Connection conn = aac.getCurrentConnection();
        
        //CARGO EL SQL 
        String sql1 = SQL.SQL_EXISTE_TABLA_MIG_HISTORIAL;
        String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_HISTORIAL;
            	
        PreparedStatement pst1 = null;
        ResultSet rst1 = null; 
        PreparedStatement pst2 = null;
        ResultSet rst2 = null; 
        
        try {
        
        	pst1 = conn.prepareStatement(sql1);
        	
        	rst1 = pst1.executeQuery();
        	
        	//SI NO ENCONTRO LA TABLA DE MIG HISTORIAL ENTONCES NO HACE NADA...
        	if (rst1.next()){
                	
	        	// One query per expediente number. Rows are kept in the order the result set
	        	// returns them, and that order decides their history indexes.
	        	pst2 = conn.prepareStatement(sql2);
	        	
	        	pst2.setString(1, nroExpediente);
	        		
	        	rst2 = pst2.executeQuery();
	     
	            while  (rst2.next()) {
	            	
	            	DatosHistorial dH = new DatosHistorial();
	            	
	            	dH.setNroexpediente(rst2.getString("nroexpediente"));
	            	dH.setNrooficinaactuante(rst2.getString("oficinaactuante"));
	            	dH.setTipoactuacion(rst2.getString("tipoactuacion"));
	            	dH.setLoginfirmante(rst2.getString("loginfirmante"));
	            	dH.setConfidencialidad(rst2.getString("confidencialidad"));
	            	// The action date is read as a timestamp, because agregarHistorialAlExpediente
	            	// formats it and also stores it as a date-time.
	            	dH.setFechaactuacion(rst2.getTimestamp("fechaactuacion"));
	            	dH.setFolioinicio(rst2.getString("folioinicio"));
	            	dH.setFoliofin(rst2.getString("foliofin"));
	            	dH.setDocfisico(rst2.getString("docfisico"));
	            	
	            	datosHistorial.add(dH);
	            }
	            
	            return datosHistorial;
	            
        	}
            	
        } catch (Exception ex) {
        	
        	log += "Error en metodo 'obtenerDatosTablaMigHistorial'. " + ex.getMessage() + " \r\n";
        	
            throw new BusClassException(ex);
            
        } finally {
        	
        	// Both statement and result set pairs are passed in. pst2 and rst2 are still null when
        	// the table did not exist.
        	DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
        	DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
                        
        }
        
        // Reached only when the history table is missing. Returns the empty list.
        return datosHistorial;
        
    }	
    
    private ArrayList<DatosTitulares> obtenerDatosDeTablaMigTitulares(ApiaAbstractClass aac, String nroExpediente) throws BusClassException {
        
        ArrayList<DatosTitulares> datosTitulares = new ArrayList<DatosTitulares>();

        // Same pattern as the history reader: check that the titulares table exists, then query by
        // expediente number.
        Connection conn = aac.getCurrentConnection();
        
        //CARGO EL SQL 
        String sql1 = SQL.SQL_EXISTE_TABLA_MIG_TUTORIAL;
        String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_TITULARES;
            	
        PreparedStatement pst1 = null;
        ResultSet rst1 = null; 
        PreparedStatement pst2 = null;
        ResultSet rst2 = null; 
        
        try {
        
        	pst1 = conn.prepareStatement(sql1);
        	
        	rst1 = pst1.executeQuery();
        	
        	//SI NO ENCONTRO LA TABLA DE MIG TITULARES ENTONCES NO HACE NADA...
        	if (rst1.next()){
                	
	        	pst2 = conn.prepareStatement(sql2);
	        	
	        	pst2.setString(1, nroExpediente);
	        		
	        	rst2 = pst2.executeQuery();
	     
	            while  (rst2.next()) {
	            	
	            	DatosTitulares dT = new DatosTitulares();
	            	
	            	dT.setNroexpediente(rst2.getString("nroexpediente"));
	            	// tipo must hold one of the four strings agregarTitularesAlExpediente accepts,
	            	// or that row is skipped.
	            	dT.setTipo(rst2.getString("tipo"));
	            	dT.setTitular(rst2.getString("titular"));
	            	dT.setTipodocumento(rst2.getString("tipodocumento"));
	            	dT.setNrodocumento(rst2.getString("nrodocumento"));
	            	dT.setNombre(rst2.getString("nombre"));
	            	dT.setDireccionreal(rst2.getString("direccionreal"));
	            	dT.setDomicilioconstituido(rst2.getString("domicilioconstituido"));
	            	dT.setTelefono(rst2.getString("telefono"));
	            	dT.setEmail(rst2.getString("email"));
	            	dT.setRazonsocial(rst2.getString("razonsocial"));
	            		           	
	            	datosTitulares.add(dT);
	            }
	            
	            return datosTitulares;
	            
        	}
            	
        } catch (Exception ex) {
        	
        	log += "Error en metodo 'obtenerDatosTablaMigTitulares'. " + ex.getMessage() + " \r\n";
        	
            throw new BusClassException(ex);
            
        } finally {
        	
        	DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
        	DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
                        
        }
        
        // Reached only when the titulares table is missing. Returns the empty list.
        return datosTitulares;
        
    }

    /**
     * Carga la Dependencia y Area del expediente.
     * 
     * @param entidad
     * @throws BusClassException
     */
	private void cargarDependenciaYArea(Entity entidad) throws BusClassException {
	  	  
		// Nothing is set when there is no origin office. Otherwise the office value is used as a
		// group name.
		if (!entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString().equals("")){
	  		  
	   		Util util = new Util();
	   		  
	   		Group grpOficinaOrigen = this.getGroup(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
	   		entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();

	   		// The dependency is looked up from the origin office's group name. A null result
	   		// leaves both the dependency and area attributes unset.
	   		Group grpDependencia =  util.getDependenciaByOficina(this, grpOficinaOrigen.getName());
	   		 
	   		if(grpDependencia != null){
	   			 
	   			entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDependencia.getDescription());
	   			entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").setValue(grpDependencia.getName());
	   			// The group name is also stored as a number, so it must be numeric. Otherwise
	   			// Double.valueOf throws NumberFormatException, and the migration is marked as
	   			// failed.
	   			entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(Double.valueOf(grpDependencia.getName()));
	   			 
	   		}
	  		
			Group grpArea = null;
			if(grpDependencia != null){
				// The area lookup needs both the dependency and the office group, so it runs only
				// when a dependency was found.
				grpArea =  util.getAreaByOficina(this,grpDependencia, grpOficinaOrigen);
			}

			if(grpArea != null){
				entidad.getAttribute("EXP_AREA_STR").setValue(grpArea.getDescription());
				entidad.getAttribute("EXP_AREA_COD_STR").setValue(grpArea.getName());
				// The area group name is stored as a number in the same way, with the same numeric
				// requirement.
				entidad.getAttribute("EXP_AREA_DESTINO_NUM").setValue(Double.valueOf(grpArea.getName()));
			}
		}
	
	}
	
	/**
	 * Escribe el LOG que estuvo corriendo en la migracion a un archivo en la ruta retornada por el metodo log.location() del ApiaParameters
	 */
	private void escribirArchivoLog(){
		
		//ESCRIBIR LOG...
	   	FileWriter fw;
		try {
			// Opened in append mode, so each run adds its log text to the end of one shared file
			// in the platform's log location.
			fw = new FileWriter(ApiaParameters.Log.location() + "/" + "APIADOCUMENTUM_LOG_MIGRACION" + ".LOG",true);
		    	   
		   	BufferedWriter bw = new BufferedWriter(fw);
		   	PrintWriter salida = new PrintWriter(bw);
		   	// Writes the whole accumulated log at once. Closing the PrintWriter flushes it through
		   	// the buffered writer to the file.
		   	salida.append(log);
		   	salida.close();
	    	
		} catch (IOException ioex) {
			// A failure to write the file is only logged. It never turns a migration that
			// succeeded into a failure.
			LogDocumentum.error(ioex.getMessage(), ioex);
	    }
	
	}

}
