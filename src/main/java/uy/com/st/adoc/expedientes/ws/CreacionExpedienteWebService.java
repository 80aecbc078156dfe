package uy.com.st.adoc.expedientes.ws;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.def.EntityDef;
import com.ibm.icu.text.SimpleDateFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfCaratulaExpediente;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CreacionExpedienteWebService extends ApiaAbstractClass{

	
	/**
	 * @throws BusClassException 
	 * Clase que se encarga de recibir los datos de entrada del WEBSERVICE (a través de parametros) y luego genera la caratu del expediente automaticamente
	 * devuelve el número del expediente generado.
	 */
	@Override
	protected void executeClass() throws BusClassException {	
		
		CaratulaExpedienteVo caratula = null;
		Entity entActual = getCurrentEntity();
		String nroExpediente = "";
		
		try{
				
				caratula = obtenerDatosCaratula(entActual);
				// crear Expediente
				nroExpediente = crearExpediente(this, caratula, this.getCurrentEntity());

				// The output parameter is set only after the whole creation, signing and task
				// completion succeed.
				this.getParameter("PRMT_NRO_EXPEDIENTE_STR").setValue(nroExpediente);
					
		
		} catch (Exception ex){
			LogDocumentum.error(ex.getMessage(), ex);
			// Any failure is logged and replaced by one generic message, so callers never see the
			// underlying cause.
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CREANDO_EXPEDIENTE_VIA_WS", this));
		}

		
	}

	
	private CaratulaExpedienteVo obtenerDatosCaratula(Entity entActual) throws BusClassException  {
		try{
			CaratulaExpedienteVo caratula = new CaratulaExpedienteVo();
			caratula.OficinaOrigen = getParameter("PRMT_OFICINA_ORIGEN_EXPEDIENTE").getValueAsString();	
			caratula.TipoExpediente = getParameter("PRMT_TIPO_EXPEDIENTE").getValueAsString();
			caratula.Asunto = getParameter("PRMT_ASUNTO_EXPEDIENTE").getValuesAsString();
			caratula.Prioridad = getParameter("PRMT_PRIORIDAD_EXPEDIENTE").getValueAsString();
			caratula.Confidencial = getParameter("PRMT_CONFIDENCIALIDAD_EXPEDIENTE").getValueAsString();
			caratula.TieneDocumentoFisico = getParameter("PRMT_DOCUMENTACION_FISICA_EXPEDIENTE").getValueAsString();
			//obtener la fecha del sistema
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
			// Only the day is kept, formatted as year-month-day.
			String fecha = format.format(new Date()); 
			caratula.Fecha = fecha;
			caratula.Clasificacion = getParameter("PRMT_CLASIFICACION_EXPEDIENTE").getValueAsString();
			return caratula;
			
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
	}

	/**
	 * @param aac
	 * @param caratula
	 * @param entidadActual
	 * @return
	 * @throws BusClassException
	 */
	private String crearExpediente(ApiaAbstractClass aac, CaratulaExpedienteVo caratula, Entity entidadActual) throws BusClassException {
		String nroExpediente = "";
		 com.dogma.busClass.object.Process proExpediente = aac.createCreationProcess("EXPEDIENTE");
		 Entity entidad = proExpediente.getEntity();
		 
		 Date fecha = new Date(); 
		 
		 
		 // A number is generated only when the new entity has none yet; an existing number is
		 // kept.
		 if(entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equals("")){

			try {
				nroExpediente = getNroExpediente(aac, entidad, caratula.OficinaOrigen);
			}catch ( DogmaException de ){
				LogDocumentum.error(de.getMessage(), de);
				throw new BusClassException(de);
			} 

			entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(nroExpediente);
		 }
		 
		 // Creation and transfer dates share the same instant held in fecha.
		 if ((entidad.getAttribute("EXP_FECHA_CREACION_DTM") != null)
					&& entidad.getAttribute("EXP_FECHA_CREACION_DTM")
							.getValueAsString().equalsIgnoreCase("")) {

				entidad.getAttribute("EXP_FECHA_CREACION_DTM").setValue(fecha); 
				entidad.getAttribute("EXP_FECHA_PASE_DTM").setValue(fecha); 
			}
		 
		 if ((entidad.getAttribute("EXP_FECHA_CREACION_STR") != null)
                 && entidad.getAttribute("EXP_FECHA_CREACION_STR").getValueAsString().equalsIgnoreCase("")) {
             // The string attributes carry the same instant in dd/MM/yyyy form.
             SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

             String cadenaFecha = formato.format(fecha);

             entidad.getAttribute("EXP_FECHA_CREACION_STR").setValue(cadenaFecha);
             entidad.getAttribute("EXP_FECHA_PASE_STR").setValue(cadenaFecha);
         }
		
		// Empty values are skipped; a non-numeric value throws NumberFormatException, which
		// executeClass reports as the generic creation error.
		if (!caratula.OficinaOrigen.equals(""))
		     entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(Double.parseDouble(caratula.OficinaOrigen));
		 
		String grup = caratula.OficinaOrigen;
		// The office arrives as a double-like string. Stripping ".0" turns "12.0" into the group
		// name "12".
		String of = grup.replace(".0", "");
		// grp is dereferenced just below, so the office must exist as a group.
		Group grp = aac.getGroup(of);
		entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue("");
		entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(grp.getDescription());
		// en el atributo Dependencia se debe guardar el numero  del grupo Padre de la oficina correspondiente
		Group grpDep = new Util().getDependenciaByOficina(aac, caratula.OficinaOrigen);
		// Without a parent group the dependency attributes stay unset. The group name must parse
		// as a number.
		if (grpDep != null) {
			entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDep.getDescription());
			entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(new Double(grpDep.getName()));
		}

		// En el atributo Area se debe guardar el numero del grupo PADRE del abuelo  de la oficina Origen
		Group grpAreaNodo = new Util().getAreaByOficina(aac, grpDep, grp);
		
		// The area is looked up from the dependency and office groups; a null result leaves the
		// area attributes unset.
		if (grpAreaNodo != null) {
			entidad.getAttribute("EXP_AREA_STR").setValue(grpAreaNodo.getDescription());
			entidad.getAttribute("EXP_AREA_DESTINO_NUM").setValue(new Double(grpAreaNodo.getName()));
		}
		
		if (!caratula.TipoExpediente.equals(""))
			entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(
					Double.parseDouble(caratula.TipoExpediente));
		
		if (caratula.Titular != null && !caratula.Titular.equals("")) //el atributo es opcional
			entidad.getAttribute("EXP_TIPO_TITULAR_ENUM").setValue(caratula.Titular);
		
		if (caratula.SubTitular != null && !caratula.SubTitular.equals(""))  //el atributo es opcional
			entidad.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValue(caratula.SubTitular);
		
		entidad.getAttribute("EXP_ASUNTO_STR").setValue(caratula.Asunto);
		
		if (!caratula.Prioridad.equals(""))
			entidad.getAttribute("EXP_PRIORIDAD_ENUM").setValue(Double.parseDouble(caratula.Prioridad));
		
		entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(caratula.Confidencial);
		
		if (!caratula.TieneDocumentoFisico.equals(""))
			entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(Double.parseDouble(caratula.TieneDocumentoFisico));
		
		if (!caratula.TieneDocumentoFisico.equals(""))
			entidad.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").setValue(Double.parseDouble(caratula.TieneDocumentoFisico));

		// Strips the ".0" the parameter may carry, e.g. "7.0" becomes "7".
		if (!caratula.Clasificacion.equals(""))
			entidad.getAttribute("EXP_CLASIFICACION_STR").setValue(caratula.Clasificacion.replace(".0", ""));

		//fecha valor
		Date fechavalor = new Date();
		entidad.getAttribute("EXP_FECHA_VALOR_DTE").setValue(fechavalor);
		
		Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
		// The value is added as a possible value first so it can be selected on the next line.
		att.addPossibleValues(new PossibleValue("REALIZAR_ACTUACION", "Realizar Actuación"));
		att.setValue("REALIZAR_ACTUACION");

		entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue("");
		entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(caratula.OficinaOrigen);
		entidad.setStatus("ACTIVO");
		
		// nroExpediente is still empty here when the entity arrived with a number, because it is
		// only assigned in the block above. The same empty value is then used for the signed file
		// name and returned.
		entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue(Values.EXP_NOMBRE_CARATULA+nroExpediente+Values.EXP_NOMBRE_EXTENCION);
		
		// The process is persisted before the entity. Both happen before documents are downloaded
		// and the cover is signed, so those steps see the stored values.
		proExpediente.persist();
		entidad.persist(); 

        ArrayList<Document>  docs = (ArrayList<Document>) entidad.getDocuments();             
        // Every attached document is downloaded before the cover is signed.
        for(int i=0; i<docs.size() ; i++ ) {
                
                 String pathArchivo = docs.get(i).download(true);
                    
                 String pathArchivoOriginal = pathArchivo;
                    
                 if(pathArchivo.contains("\\")){
                    pathArchivo = pathArchivo.replaceAll("\\\\", "/");
                 }                    
              }
                
          // FIRMAR EL PDF CON LA INFORMACION DE LA ENTIDAD y el historial de la misma
             String nombreDestinoDoc = Values.EXP_NOMBRE_CARATULA + "-" + nroExpediente + Values.EXP_NOMBRE_EXTENCION;                                                
             // The signed file name has a "-" between prefix and number, while
             // EXP_HIS_ARCHIVO_NOMBRE_STR above has none.
             String pathDestinoDoc = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + nombreDestinoDoc;
             LogDocumentum.debug("documento a firmar: "+nombreDestinoDoc);
             LogDocumentum.debug("pathDestinoDoc: "+pathDestinoDoc);
             new GeneradorPdfCaratulaExpediente().generarPdfCaratula(new HelperPDF().obtenerDatosCaratula(aac, entidad), pathDestinoDoc, entidad, aac);

             
             try 
             {
            	    HelperWS hWS = new HelperWS();
                    hWS.firmarCaratulaAutogenerada(this, entidad, pathDestinoDoc, nombreDestinoDoc, nroExpediente);

             }catch(Exception ex) 
             {
            	 	LogDocumentum.error(ex.getMessage(), ex);
                    // Only the message is kept in the rethrown exception; the cause is logged
                    // above.
                    throw new BusClassException(ex.getMessage());
             } 
             
             
             
             //se obtiene el objeto Task para realizarle el complete y avanzar el proceso
             ArrayList<Task> tareas = new ArrayList<Task>();
             tareas= (ArrayList<Task>) proExpediente.getAvailableTasks();
             // The process must be persisted and the cover signed before this point; the first
             // available task is completed to advance the process, so an empty task list throws
             // IndexOutOfBoundsException.
             tareas.get(0).complete();

		return nroExpediente;
	}
	
	
	/**
	 * Obtiene un nro de expediente para e expediente que se inicia
	 */
	public synchronized String getNroExpediente(ApiaAbstractClass aac, Entity ent, String oficinaOrigen) throws BusClassException, NumberFormatException, DogmaException{    
		
		String nroExpediente = "";					
		
		// obtener el current Nro de Environment (ambiente donde se ejecuta el proceso)
		int envId =  aac.getCurrentEnvironmentId();
		
		//calcular el anio
		int thisAnio  = new GregorianCalendar().get(Calendar.YEAR);	       	

		// EXP_ID_ANIO_STR must be set before the call below, which reads the year from it.
		ent.getAttribute("EXP_ANIO_STR").setValue(String.valueOf(thisAnio));
		ent.getAttribute("EXP_ID_ANIO_STR").setValue(String.valueOf(thisAnio));

		// generar nuevo numero de expediente        		
		nroExpediente = getNroExpedienteCompleto(aac, envId, ent, oficinaOrigen);
		
		
		return nroExpediente;
	}

	

	/**
	 * Requires EXP_ID_ANIO_STR to hold a year; empty or "____" is rejected with
	 * MSG_ERROR_ANIO_EXPEDIENTE_VACIO.
	 */
	public synchronized String getNroExpedienteCompleto(ApiaAbstractClass aac, int envId, Entity ent, String oficinaOrigen) throws BusClassException, NumberFormatException, DogmaException{

		String nroExpediente="";

		// obtener Conexion
		Connection conn;
		conn = aac.getCurrentConnection();

		int langId=  aac.getCurrentLanguageId();

		// obtener valor del atributo (lee el valor seleccionado por el usuario)
		if ((ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString() != null) && 
				!ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString().equalsIgnoreCase("") &&
				!ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString().equalsIgnoreCase("____")){
			// asignar a un int el dato obtenido como valor para el atributo
			int anio = Integer.valueOf(ent.getAttribute("EXP_ID_ANIO_STR").getValueAsString());
			//asignar el anio al campo read-only EXP_ANIO que estoy indicando que es el campo del ANIO para generar QUERY	
			ent.getAttribute("EXP_ANIO_STR").setValue(anio + "");

			// obtener parametro Inciso
			String incStr = ConfigurationManager.getIncisoCode(conn, envId, langId, false);

			//setear en el objeto nuevo el inciso (pero no se graba)
			ent.getAttribute("EXP_ID_INCISO_STR").setValue(incStr);
			// The inciso is read back from the attribute, so a non-numeric configured code throws
			// NumberFormatException to the caller.
			int inciso = Integer.valueOf(ent.getAttribute("EXP_ID_INCISO_STR").getValueAsString());

			//se obtiene la Unidad de Ejecucion de quien genera el expediente siguiendo la logica solicitada
			int ue = 1;
			// Any failure resolving the unit, including a non-numeric result, falls back to unit
			// 1.
			try {
				ue = Integer.parseInt(obtenerUnidadEjecutoraActualV2 (aac, oficinaOrigen)) ;
			} catch(Exception e) {
				ue = 1;
			}

			String sec = ent.getAttribute("EXP_ID_SEC_STR").getValueAsString(); //secuencia correspondiente al construir el nro de tramite

			//parametro expresion del numero de tramite
			String expresionNro; 
			try {
				expresionNro = ConfigurationManager.getExpNumeroTramite(envId, aac.getCurrentLanguageId(), false);
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			}

			// A non-empty EXP_ID_SEC_STR means the caller supplied the sequence. The empty branch
			// draws the next one from the database.
			if (sec != null && !"".equals(sec)) { //if sec != null
				//Cuando se ingresa solo un secuencial q puede ser por importacion o por iniciar expediente manejando la secuencia en forma manual
				//verificar si el campo sec es numerico
				int secuencial;
				try {
					secuencial = Integer.valueOf(sec);
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NRO_EXPEDIENTE_VACIO", aac));
				}
				// Zero and negative sequences are rejected; non-numeric ones were rejected just
				// above.
				if (secuencial <= 0 )
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CORRELATIVO_NEGATIVO", aac));

				//si sec numerico se debe generar en nroExpediente COMPLETO del mismo
				nroExpediente = generarNroExpediente(aac, anio, inciso, ue, secuencial, expresionNro, ent);  //sobreescribo el numeroTramite Completo

				//obtener el tipo de expediente: manual o mixto o externo
				String tipo = ent.getAttribute("EXP_ID_TIPO_STR").getValueAsString();

				//VERIFICAR QUE EL NUMERO INDICADO ES CORRECTO (SEA MENOR A LA NUMERACION INICIAL)
				//Solo si el tipo de expediente = IMPORTACION MANUAL
				if (tipo.equals("manual"))
				{
					String sql = SQL.SQL_OBTENER_ID_UE_POR_CODIGO;
					PreparedStatement ps = null;
					ResultSet rs = null;

					// id de la instancia de la UE elegida; 0 si no se encuentra
					Double idUE = (double) 0;
					try
					{
						ps = StatementFactory.getStatement(conn, sql, StatementFactory.DO_DEBUG);
						ps.setString(1, ent.getAttribute("EXP_ID_UE_STR").getValueAsString()); //campo UE
						ps.setString(2, "UNIDAD_EJECUTORA");
						ps.setInt(3, aac.getCurrentEnvironmentId());
						ps.setInt(4, aac.getCurrentEnvironmentId());

						rs = ps.executeQuery();

						// If several rows match, the id of the last one is kept; with no rows idUE
						// stays 0 and the root-unit branch below applies.
						while(rs.next())
						{
							int intInstancia = rs.getInt(1);
							idUE = new Double(intInstancia);

						}
					} catch (SQLException e)	{
						LogDocumentum.error(e.getMessage(), e);
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_UNIDAD_EJECUTORA_ELEGIDA_TXT", aac));
					} finally {
						try { if (rs != null) rs.close(); } catch (SQLException ce) { LogDocumentum.error(ce.getMessage(), ce); }
						try { if (ps != null) ps.close(); } catch (SQLException ce) { LogDocumentum.error(ce.getMessage(), ce); }
					}

					//instanciar la unidad ejecutora a partir del ID encontrado y mediante Entity obtener los valores iniciales (generales) de la UE

					int initSec = 0;
					int initAnio = -1;

					// Both UE_NUMERACION_INICIAL and UE_ANIO_INICIAL must be set on the unit; a
					// null value aborts with its own message.
					if (idUE > 0) {
						//en caso de encontrarse el ID se obtiene la entidad de la unidad y se buscan el Sec Inicial y Anio inicial
						EntityDef entDef = aac.getEntityDef("UNIDAD_EJECUTORA");
						Entity entUE = aac.getEntity(entDef.getPrefix(), idUE, entDef.getPosfix());

						Attribute indiceInic = entUE.getAttribute("UE_NUMERACION_INICIAL");  //se extrae el atributo directamente para obtener correctamente su tipo
						//VERIFICAR CONTENIDO    		
						if (indiceInic.getValue() == null)      		
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_DEF_NUM_INICIAL_UNIDAD_EJECUTORA_ELEGIDA_TXT", aac));
						initSec = ((Double) indiceInic.getValue()).intValue();

						Attribute anioInic = entUE.getAttribute("UE_ANIO_INICIAL");  //se extrae el atributo directamente para obtener correctamente su tipo
						//VERIFICAR CONTENIDO    		
						if (anioInic.getValue() == null)      		
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_DEF_ANIO_INICIAL_UNIDAD_EJECUTORA_ELEGIDA_TXT", aac));
						initAnio = ((Double) anioInic.getValue()).intValue();   
					} else {
						/* En caso de no encontrar entonces uno va por la UE Raiz
						 * si se conecta a la UE Raiz y se obtiene el anio inicial
						 */
						if (ue == 1) {
							// On this path initSec stays 0. Since secuencial is at least 1, a
							// manual number in the initial year is always rejected.
							initAnio = ConfigurationManager.getInitExpYear(conn, aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);

						}else {
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_DEF_ANIO_INICIAL_UNIDAD_EJECUTORA_ELEGIDA_TXT", aac));
						}
					}

					// Verificar secuencia INICIAL
					if (anio > initAnio)
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ANIO_MAYOR_INICIAL", aac) + " " + initAnio);

					if (anio == initAnio) {
						if (secuencial >= initSec) 
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SEC_MAYOR_INICIAL", aac) + " " + initSec);
					}
				}
				
				ExpedientesDao expDao = new ExpedientesDao();
				
				//si es un expediente Externo, validar que el inciso sea distinto al inciso donde estoy (caso ejecutoras)
				if (tipo.equals("externo")) {
					// For external files with the current inciso, an organism covering the whole
					// inciso rejects them outright, while an executing unit rejects them only if
					// the UE number already exists.
					int thisInciso = Integer.valueOf(ConfigurationManager.getIncisoCode(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false));
					if (inciso == thisInciso) {

						// Primero me fijo si mi organismo abarca todo el inciso o es ejecutora.
						if ( ConfigurationManager.organismoAbarcaTodoElInciso(conn, aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false) ){
							//Si abarca todo el inciso, entonces no se permite importar un expediente con el mismo inciso que el actual
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INCISO_IGUAL_ACTUAL", aac));
						} else {
							// si el organismo es ejecutora, entonces se valida que no exista el número de UE en el sistema, si existe entonces
							// no se permite el ingreso del expediente con esa numeración
							boolean existeUEParaDependencia = false;
							try {
								existeUEParaDependencia = expDao.existeUEPorNumero(aac.getCurrentConnection(), envId, ue + "");
							} catch (SQLException sqe) {
								LogDocumentum.error(sqe.getMessage(), sqe);
								throw new BusClassException(sqe);
							}
							
							if (existeUEParaDependencia) {
								throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INCISO_IGUAL_ACTUAL_UE_EXISTE_EN_SISTEMA_TXT", aac));
							}
						}
					}
					
					//validacion de Anio en caso de Expediente Externo
					int thisAnio = new GregorianCalendar().get(Calendar.YEAR);
					// An external file may not carry a year later than the current one.
					if (anio > thisAnio) {
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ANIO_MAYOR_INICIAL", aac) + " " + thisAnio);				
					}
				}
				
				//Verificar que Nro Expediente de IMP+MANUAL ó de EXT no este repetido - Lanzar al excecion en caso de error
				try {
					// This runs for every caller-supplied sequence, not only manual or external
					// ones, so a supplied number can never duplicate an existing file.
					if (expDao.existeExpedientePorNumero(aac.getCurrentConnection(), envId, nroExpediente)) {
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_EXISTE_EXP_CON_ESA_NUMERACION", aac));
					}
				} catch (SQLException sql) {
					// Only SQL failures are mapped to the connection message; the duplicate
					// BusClassException thrown above passes through unchanged.
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CONEXION_BD", aac), sql);
				}
				
			} else { //campo Sec es vacio entonces se debe obtener la siguiente secuencia

				//crear nueva secuencia nueva para un anio y un inciso
				int secuencial = 0;
				try {
					// The next sequence is drawn per year and UE, with a separate query for SQL
					// Server.
					if (ApiaParameters.Database.isEngineSqlserver()) {
						secuencial = (new ExpedientesDao()).getNroExpedienteSQLSERVER(aac, conn, anio + "", ue);  //obtener secuencial segun UE
					} else {
						secuencial = (new ExpedientesDao()).getNroExpediente(aac, conn, anio + "", ue);			
					}	
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(e);			
				}

				// generar nuevo numero de expediente usando la secuencia obtenida		        	
				nroExpediente = generarNroExpediente(aac, anio, inciso, ue, secuencial, expresionNro, ent);
			} //end else sec = null
		} else
			// ERROR: ANIO es un campo obligatorio
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ANIO_EXPEDIENTE_VACIO", aac));
			
		return nroExpediente;
	}

	
	/**
	 * Obtiene la unidad ejecutora de la oficina de origen; "1" si no hay oficina
    * @param aac
    * @return
    * @throws BusClassException 
    */
    public static String obtenerUnidadEjecutoraActualV2 (ApiaAbstractClass aac, String oficinaOrigen) throws BusClassException {
          
    	HelperExpedientes hE = new HelperExpedientes();
    	aac.getCurrentEntity();
    	Connection conn;
    	
    	String oficina = hE.obtenerOficinaFormateada(oficinaOrigen);
    	String ue = "1";
    	// With no formatted office the unit is "1"; a failing lookup is rethrown rather than
    	// defaulted.
    	if ( oficina != null  && !oficina.isEmpty() ) {
    		conn = aac.getCurrentConnection();
    		try {
    			ue = hE.calcularUnidadEjecutora(conn, oficina, aac.getCurrentEnvironmentId());
    		} catch(Exception seq )  {
    			LogDocumentum.error(seq.getMessage(), seq);
    			throw new BusClassException(seq);
    		}
    	}
    	
    	return ue;
    }

    /*
     * Metodo que me permite generar el numero de expediente con sus respectivos parametros
     */
    public String generarNroExpediente(ApiaAbstractClass aac, int anio, int inciso, int ue, int secuencial, String expresionNro, Entity ent) throws BusClassException{

          String nroExpediente= "";
          int cantDigitosDelSecuenciador=0;
          //obtener la cantidad de digitos (configuracion - parametro)
          try {   
          
            // Any failure reading the configured digit count falls back to 7.
            cantDigitosDelSecuenciador =  new Integer(ConfigurationManager.getNumDigitsSecNroExp(aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false));

          } catch (Exception e) {
              //safe-default: 7
              cantDigitosDelSecuenciador = 7;     
          }
          //Agregar lo ceros correspondientes a la secuencia
          String secCeros = (new Functions()).ponerCeros(secuencial+"",cantDigitosDelSecuenciador,"l");

          //asignar el nuevo valor secuencial formateado en el atributo
          ent.getAttribute("EXP_ID_SEC_STR").setValue(secCeros);


          //CONSTRUYO el numero de expediente completo
          nroExpediente= expresionNro.replace("anio", Integer.toString(anio)).replace("inciso", Integer.toString(inciso)).replace("unidadEjecutora", Integer.toString(ue)).replace("secuencia", secCeros);

          return nroExpediente;
    }



      /**
	 * Utilizado para saber si el valor parametro es numerico
	 * @param strValor
	 * @return
	 */
	public static boolean isNumeric(String strValor)
	{
		// Long.parseLong rejects null, decimals such as "1.0" and values outside the long range,
		// so all of these return false.
		boolean retorno = true;
		try{
			Long.parseLong(strValor);
			retorno = true;
		} catch (NumberFormatException ex){
			retorno = false;
		}

		return retorno;
	}



}
