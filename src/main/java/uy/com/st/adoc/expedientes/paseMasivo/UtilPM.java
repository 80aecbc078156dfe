/*
 * Carries out a mass transfer ("pase masivo") of expedientes and loads the rows that list past
 * transfers. The selection methods read the ticked rows of the mass-transfer grid and resolve each
 * number to its process; llevarHastaFinSubProceso then consumes those lists. For each expediente
 * it rewrites attributes on the expediente entity, appends a history entry and completes workflow
 * tasks, following one of three routes chosen by the pass type on the current entity. The three
 * cargar methods build SQL by appending optional filters to a base statement and bind parameters
 * in that same order, turning each row into a LineaGrdExpPaseMasivoDP.
 */
package uy.com.st.adoc.expedientes.paseMasivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;
import com.dogma.vo.DocumentVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.domain.LineaGrdExpPaseMasivoDP;
import uy.com.st.adoc.expedientes.generic.ControlarAsignarRol;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.rollback.VolverFormaDocUnPasoAtras;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.fiee.exportacion.DetenerElProcesoPorFIEE;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Holds no fields, so instances share no state. Each method creates the helpers and DAOs it needs,
 * and all platform state arrives through the ApiaAbstractClass, Entity or Connection arguments.
 */
public class UtilPM {
	
	/**
	 * Pairs two multi-value attributes of the mass-transfer entity by index: the checkbox column
	 * and the number column. For example, checkbox values [null, "true", "false", "true"] yield
	 * the numbers stored at positions 1 and 3, in grid order.
	 */
	public ArrayList<String> obtenerExpedientesSeleccionados(Entity entActual) throws BusClassException {
		ArrayList<String> expedientesSeleccionados=new ArrayList<String>();
		
		ArrayList<Object> seleccionados=(ArrayList<Object>)entActual.getAttribute("PM_SELECCIONAR_EXP").getValues();
		for (int i = 0; i < seleccionados.size(); i++) {
			// Only the exact string "true" counts as ticked, so null, "false" or any other value
			// leaves the row out.
			if(seleccionados.get(i)!=null && seleccionados.get(i).equals("true")){
				expedientesSeleccionados.add(entActual.getAttribute("PM_NRO_EXPEDIENTE_STR").getValueAsString(i));
			}
		}

		return expedientesSeleccionados;
	}
	
	/**
	 * Runs one query that takes the expediente number and the environment id as its two
	 * parameters. It returns the "num" column of the first row as text, for use as the entity id
	 * in getEntity. When no row matches it returns an empty string instead of null, so callers
	 * test for "".
	 */
	public String obtenerIdEntidad(Connection conn,String nroExp,int envId) throws Exception{
		String sql=null;
		PreparedStatement pst=null;
		ResultSet rst=null;
		
		try {
			sql=SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst=conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			
			rst=pst.executeQuery();
			if(!rst.next()){return "";}
			return rst.getString("num");
			
		}
		catch (Exception ex) {
			// Any failure, including a SQL error, is rethrown wrapped in a plain Exception with
			// the original as its cause.
			throw new Exception(ex);
		}
		finally {
			// Only the statement and result set are handed to the closer, so the connection stays
			// open and remains owned by the caller.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Returns one entry per number, in the same order as the input, so index i of the result
	 * matches index i of expedientesSel. The lookup for each number is delegated to
	 * ExpedientesDao.
	 */
	public ArrayList<Process>obtenerProcDeExpedientesSeleccionados(ApiaAbstractClass aac,ArrayList<String> expedientesSel) throws BusClassException {
		ArrayList<Process> procDeExpSeleccionados=new ArrayList<Process>();
		
		ExpedientesDao expDao = new ExpedientesDao();
		for (int i = 0; i < expedientesSel.size(); i++) {
			Process proExpediente=expDao.getNroPrcesoByNroExp(aac, expedientesSel.get(i));
			procDeExpSeleccionados.add(proExpediente);
		}
		
		return procDeExpSeleccionados;
	}
	
	/**
	 * Transfers each selected expediente and returns the numbers whose external-organism send
	 * failed and was rolled back. Numbers that are transferred are written into
	 * PM_NRO_EXP_PASADOS_CORRECTAMENTE_STR on the mass-transfer entity. Any other failure throws
	 * and ends the whole run, and expedientes already handled earlier in the loop stay persisted.
	 */
	public ArrayList<String> llevarHastaFinSubProceso(ApiaAbstractClass aac,
			ArrayList<Process> procDeExpSeleccionados,
			ArrayList<String> expedientesEnOrgExterno,
			Entity entidadPaseMasivoActual) throws Exception {
		Util oUtil=new Util();
		String tipoPase=aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
		HelperExpedientes oHelper=new HelperExpedientes();
		int cantidadExpedientesPasados=0;
		ArrayList<String> expNoPasadosCorrectamente=new ArrayList<String>();
		ControlarAsignarRol car = new ControlarAsignarRol();
		Attribute attDoc=aac.getCurrentEntity().getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
		ArrayList<ArrayList<String>> adjs=new ArrayList<ArrayList<String>>();
		ArrayList<String> ldpdfOut=new ArrayList<String>();
		String pathArchIn="";
		String pathArchOut="";
		String nomArch="";
		String extArch="";
		ArrayList<String> rutasAdjs = new ArrayList<String>();
		PDFFactory objPdf = new PDFFactory();
		// The attachments on the current entity are gathered once, before the loop. Every
		// expediente therefore receives the same list of [path, name] pairs in its history entry.
		if(!(attDoc.getValues() == null || attDoc.getValues().isEmpty())){
			String pathDestinoDoc="";
			String nombreDoc="";
			for (int i = 0, attDocSize=attDoc.getValues().size(); i < attDocSize; i++) {
				ArrayList<String> datosAdjs=new ArrayList<String>();
				Object o = attDoc.getValue(i);
				// A DocumentVo already has a temporary file, so its path is used as it is. Any
				// other value is downloaded first, and the path returned by download() is used
				// instead.
				if(o instanceof DocumentVo){
					DocumentVo docVo=(DocumentVo)o;
					pathDestinoDoc=docVo.getTmpFilePath();
					nombreDoc=docVo.getDocName();
				}else{
					Document doc=attDoc.getDocumentValue(i);
					pathDestinoDoc=doc.download();
					nombreDoc=doc.getName();
				}
				datosAdjs.add(pathDestinoDoc);
				datosAdjs.add(nombreDoc);
				adjs.add(datosAdjs);
			}
		}
		
		// The loop walks procDeExpSeleccionados but looks up numbers in expedientesEnOrgExterno at
		// the same index. Both lists must therefore be index-aligned, and the second must be at
		// least as long as the first.
		for (int i = 0; i < procDeExpSeleccionados.size(); i++) {
			String idEntidad=obtenerIdEntidad(aac.getCurrentConnection(),expedientesEnOrgExterno.get(i),aac.getCurrentEnvironmentId());
			// When the number has no entity, the expediente is skipped silently. It then appears
			// neither in the returned list nor in the passed-correctly attribute.
			if(!idEntidad.equals("")){
				
				Entity entExpediente=aac.getEntity("EXPEDIENTE","ENT_EXP",new Integer(idEntidad), null);
				String nroExpediente = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				car.guardarAtributosRedundantes(entExpediente);

				// The acting office comes from the mass-transfer entity, not from the expediente,
				// and is normalised by obtenerOficinaFormateada before any group lookup uses it.
				String oficinaActuante=entidadPaseMasivoActual.getAttribute("EXP_OFICINA_ACTUAL_PM_ENUM").getValueAsString();
				HelperExpedientes	hE	= new HelperExpedientes();
				oficinaActuante = hE.obtenerOficinaFormateada(oficinaActuante);
				
				entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_TEMP_STR").setValue(oficinaActuante);
				
				// Sends the expediente to the archive node. Two tasks are completed: first as an
				// internal pass addressed to the node, then, after the next-step value is switched
				// to FIN_EXPEDIENTE, the task that follows.
				if(tipoPase.equals("FIN_EXPEDIENTE")){//FIN DE EXPEDIENTE
					try {
						//limpio los datos del pase anterior
						entExpediente.getAttribute("EXP_FECHA_PASE_DTM").setValue(new Date());
						entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
						entExpediente.getAttribute("EXP_ACTUACION_STR").clear();
						entExpediente.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR").clear();
						
						//Seteo el usuario origen del pase
						entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(aac.getCurrentUser().getLogin());
						
						//Nombre Oficina actual
						String nombreOfiActuante="";						
						// The acting office's group must resolve. If it doesn't, the pass is
						// aborted with the MSG_ERROR_PM_VOLVER_ELEGIR_OFICINA message, which the
						// outer catch then wraps with the expediente number.
						try {
							Group g=aac.getGroup(oficinaActuante);
							nombreOfiActuante = g.getDescription();
						}
						catch (Exception e) {
							LogDocumentum.error(e.getMessage(),e);
							
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_VOLVER_ELEGIR_OFICINA",aac));
						}
						entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(oficinaActuante);
						
						
						//ahora cargo los datos del pase actual
						String nodo=entidadPaseMasivoActual.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString();
						String usuario=entidadPaseMasivoActual.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
						// Both the current and the previous next-step attributes are set to
						// PASE_INTERNO for the first completion. The destination user is blanked,
						// so the expediente is addressed to the node alone.
						entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO");
						
						entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue("PASE_INTERNO");
						entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(nodo);
						entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue("");
						// A missing node group only loses the destination name. It is logged and
						// the pass continues.
						try {
							Group gNodo=aac.getGroup(nodo);
							entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(gNodo.getDescription());
						}
						catch (Exception e) {
							LogDocumentum.error(e.getMessage(),e);
						}
						
						
						// This runs while EXP_OFICINA_ACTUAL_ENUM still holds the acting office,
						// before it is moved to the node below, and passes the shared attachment
						// pairs in adjs.
						oUtil.reflejarEnHistorialDeActuacionesPM(aac, entExpediente, "", "9", null, "", nombreOfiActuante, true,false, oficinaActuante,entidadPaseMasivoActual,adjs);
						
						
						//Seteo la oficina origen del pase de expediente
						entExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(nombreOfiActuante);
												
						//Seteo los atributos con los datos de la oficina y usuario destino
						entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(nodo);
						entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(usuario);
						entExpediente.getAttribute("EXP_NODO_ARCHIVADOR_STR").setValue(nodo);
						
						//persisto el expediente
						entExpediente.persist(aac.getCurrentUser().getLogin());
						
						//completo la tarea 
						ArrayList<Task> arrTsk=(ArrayList<Task>) procDeExpSeleccionados.get(i).getAvailableTasks();
						procDeExpSeleccionados.get(i).getAttribute("GENERIC_CANTDIDAD_DESTINATARIOS_NUM").setValue(Double.parseDouble("1"));
						procDeExpSeleccionados.get(i).setRol("ROL TAMITADOR", nodo,1);
						arrTsk.get(0).completeWithoutEvents();
						
						// The next-step value is persisted as FIN_EXPEDIENTE before the task list
						// is read again. The second completion then happens after this value is
						// saved.
						entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("FIN_EXPEDIENTE");
						entExpediente.persist(aac.getCurrentUser().getLogin());
						
						oHelper.paseExpedientesBalducados(aac, entExpediente, nodo,
								aac.getCurrentConnection());
						
						//completo la tarea siguiente
						arrTsk=(ArrayList<Task>) procDeExpSeleccionados.get(i).getAvailableTasks();
						procDeExpSeleccionados.get(i).setRol("ROL TAMITADOR", nodo);
						arrTsk.get(0).completeWithoutEvents();
					}
					catch (BusClassException e) {
						LogDocumentum.error(e.getMessage(),e);
						
						// Both catch blocks wrap the error with MSG_ERROR_PM_ERROR_CON_EXPEDIENTE
						// plus the expediente number and the original message. This ends the loop
						// for every remaining expediente.
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_ERROR_CON_EXPEDIENTE",aac)+nroExpediente+".\n"+e.getMessage(),e);
					}
					catch (Exception e) {
						LogDocumentum.error(e.getMessage(),e);
						
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_ERROR_CON_EXPEDIENTE",aac)+nroExpediente+".\n"+e.getMessage(),e);
					}
					
				}else if(tipoPase.equalsIgnoreCase(Values.PASES_PASE_DIRECTO_VALUE) || tipoPase.equalsIgnoreCase(Values.PASES_PASE_INTERNO_VALUE)){
					try {
						//limpio los datos del pase anterior
						entExpediente.getAttribute("EXP_FECHA_PASE_DTM").setValue(new Date());
						entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
						entExpediente.getAttribute("EXP_ACTUACION_STR").clear();
						entExpediente.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR").clear();
						
						//Seteo el usuario origen del pase
						entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(aac.getCurrentUser().getLogin());
						
						//Nombre Oficina actual
						String nombreOfiActuante="";						
						try {
							Group g=aac.getGroup(oficinaActuante);
							nombreOfiActuante = g.getDescription();
						}
						catch (Exception e) {
							LogDocumentum.error(e.getMessage(),e);
							
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_VOLVER_ELEGIR_OFICINA",aac));
						}
						
						entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(oficinaActuante);						
						
						//ahora cargo los datos del pase actual
						String oficina=aac.getCurrentEntity().getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
						String usuario=aac.getCurrentEntity().getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
						entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_REPARTIDO_EXPEDIENTE");
						
						entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue("PASE_REPARTIDO_EXPEDIENTE");
						entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(oficina);
						entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(usuario);
						
						oUtil.reflejarEnHistorialDeActuacionesPM(aac, entExpediente, "", "9", null, "", nombreOfiActuante, true,false, oficinaActuante,entidadPaseMasivoActual,adjs);
						
						//Seteo las dep, area y oficila
						//1ro reseteo los numero de dep y area
						entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").clear();
						entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").clear();
						
						//obtengo el grupo para la dep destino
						Group grpDep=new Util().getDependenciaByOficina(aac,oficina);
						
						if(grpDep!=null){
							//lo muevop a double el nro de la dependencia 
							entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(Double.parseDouble(grpDep.getName()));
						}
						
						if(grpDep!=null){
							//si obtuve bien la dep del nodo
							//obtengo el area del nodo
							Group grpAreaNodo=new Util().getAreaNodoByOficina(aac,grpDep,oficina);
							if(grpAreaNodo!=null){
								//si obtuve bien el area del nodo
								//muevo el nro de area al atributo redundante
								entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").setValue(Double.parseDouble(grpAreaNodo.getName()));
							}
						}
						
						
						//Seteo la oficina origen del pase de expediente
						entExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(nombreOfiActuante);
						
						
						//Seteo los atributos con los datos de la oficina y usuario destino
						entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(oficina);
						entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(usuario);
						try {
							Group gNodo=aac.getGroup(oficina);
							entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(gNodo.getDescription());
							entExpediente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(gNodo.getDescription());
						}
						catch (Exception e) {
							LogDocumentum.error(e.getMessage(),e);
						}
						
						
						//persisto el expediente
						entExpediente.persist(aac.getCurrentUser().getLogin());
						
						
						//paso por el pase masivo
						ArrayList<Task> arrTsk=(ArrayList<Task>) procDeExpSeleccionados.get(i).getAvailableTasks();
						// The pool of the current task is first moved to the acting office and the
						// process is persisted. The task list is then fetched again, and that
						// fresh first task is completed with the role set to the destination
						// office.
						arrTsk.get(0).setNewPool(oficinaActuante, null);
						procDeExpSeleccionados.get(i).persist();
						arrTsk=(ArrayList<Task>) procDeExpSeleccionados.get(i).getAvailableTasks();
						procDeExpSeleccionados.get(i).setRol("ROL TAMITADOR", oficina);
						arrTsk.get(0).completeWithoutEvents();
						
						
						// The current user is written again after the task completion and before
						// paseExpedientesBalducados and the final persist.
						entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(usuario);
						
						oHelper.paseExpedientesBalducados(aac, entExpediente, oficina,
								aac.getCurrentConnection());
						entExpediente.persist(aac.getCurrentUser().getLogin());
					}
					catch (BusClassException e) {
						LogDocumentum.error(e.getMessage(),e);
						
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_ERROR_CON_EXPEDIENTE",aac)+nroExpediente+".\n"+e.getMessage(),e);
					}
					catch (Exception e) {
						LogDocumentum.error(e.getMessage(),e);
						
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_ERROR_CON_EXPEDIENTE",aac)+nroExpediente+".\n"+e.getMessage(),e);
					}
				}else if(tipoPase.equalsIgnoreCase(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)){
					// si el tipo de pase es de un organismo externo hay que avanzar el pp desde el back
					try {
						//respaldo los datos actuales por si hay que volver atras
						Date fechaPaseAnt = (Date)entExpediente.getAttribute("EXP_FECHA_PASE_DTM").getValue();
						Date fechaAdquirido = (Date)entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").getValue();
						ArrayList<Object> actuacion = (ArrayList<Object>) entExpediente.getAttribute("EXP_ACTUACION_STR").getValues();
						String usuarioOrigen = entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString();
						String proximoPasoResp = entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
						String proximoPasoAnteriorResp = entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR").getValueAsString();
						Double dependenciaDestinoResp = (Double)entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").getValue();
						Double areaDestinoResp = (Double)entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").getValue();
						String oficinaOrigenPaseResp = entExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").getValueAsString();
						String oficinaAcualResp = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
						String oficinaDestinoNombResp = entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").getValueAsString();
						String oficinaActualNombResp = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValueAsString();
						String nroPagMigStr= entExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
						
						
						//limpio los datos del pase anterior
						entExpediente.getAttribute("EXP_FECHA_PASE_DTM").setValue(new Date());
						entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
						entExpediente.getAttribute("EXP_ACTUACION_STR").clear();
						entExpediente.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR").clear();
						
						//Seteo el usuario origen del pase
						entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(aac.getCurrentUser().getLogin());
						
						//Nombre Oficina actual
						String nombreOfiActuante="";						
						try {
							Group g=aac.getGroup(oficinaActuante);
							nombreOfiActuante = g.getDescription();
						}
						catch (Exception e) {
							LogDocumentum.error(e.getMessage(),e);
							
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_VOLVER_ELEGIR_OFICINA",aac));
						}
						
						entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(oficinaActuante);						
						
						oUtil.reflejarEnHistorialDeActuacionesPM(aac, entExpediente, "", "9", null, "", nombreOfiActuante, true,false, oficinaActuante,entidadPaseMasivoActual,adjs);
						
						//cuando es un pase a organismo externo ahora deberia avanzar el pp hasta parar en el pase a organismo externo.
						entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
						entExpediente.getAttribute("EXP_PASE_SIN_FIRMA_STR").setValue("false");
						entExpediente.getAttribute("ESPERA_GENERA_ACT").setValue("0");
						// A blank migration flag defaults to "NO", while any value already set is
						// kept.
						if(entExpediente.getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().isEmpty()){
							entExpediente.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("NO");
						}
						entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue("PASE_REPARTIDO_EXPEDIENTE");
						// The five external-organism fields are copied from the current entity
						// onto the expediente.
						entExpediente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(aac.getCurrentEntity().getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString());
						entExpediente.getAttribute("EXP_MODO_ENVIO_OE_STR").setValue(aac.getCurrentEntity().getAttribute("EXP_MODO_ENVIO_OE_STR").getValueAsString());
						entExpediente.getAttribute("EXP_ID_ORGANISMO_EXT_STR").setValue(aac.getCurrentEntity().getAttribute("EXP_ID_ORGANISMO_EXT_STR").getValueAsString());
						entExpediente.getAttribute("EXP_ID_MESA_ENTRADA_OE_STR").setValue(aac.getCurrentEntity().getAttribute("EXP_ID_MESA_ENTRADA_OE_STR").getValueAsString());
						entExpediente.getAttribute("EXP_OFICINA_OE_DESTINO_STR").setValue(aac.getCurrentEntity().getAttribute("EXP_OFICINA_OE_DESTINO_STR").getValueAsString());
						
						
						//Seteo las dep, area y oficila
						//1ro reseteo los numero de dep y area
						entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").clear();
						entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").clear();
						
						//obtengo el grupo para la dep destino
						Group grpDep=new Util().getDependenciaByOficina(aac,oficinaActuante);
						
						if(grpDep!=null){
							//lo muevop a double el nro de la dependencia 
							entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(Double.parseDouble(grpDep.getName()));
						}
						
						if(grpDep!=null){
							//si obtuve bien la dep del nodo
							//obtengo el area del nodo
							Group grpAreaNodo=new Util().getAreaNodoByOficina(aac,grpDep,oficinaActuante);
							if(grpAreaNodo!=null){
								//si obtuve bien el area del nodo
								//muevo el nro de area al atributo redundante
								entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").setValue(Double.parseDouble(grpAreaNodo.getName()));
							}
						}
						
						
						//Seteo la oficina origen del pase de expediente
						entExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(nombreOfiActuante);
						entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(oficinaActuante);
						try {
							entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(aac.getGroup(oficinaActuante).getDescription());
							entExpediente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(aac.getGroup(oficinaActuante).getDescription());
							
						}
						catch (Exception e) {
							LogDocumentum.error(e.getMessage(),e);
						}
						
						
						// The flag is persisted as "true" for the duration of the task
						// completions. It is cleared again on either path: through the process
						// entity on success, or directly in the restore block.
						entExpediente.getAttribute("EXP_TMP_AVANZA_DESDE_ORG_EXT_STR").setValue("true");
						
						//persisto el expediente
						entExpediente.persist(aac.getCurrentUser().getLogin());
							
						// The role target is a fixed virtual destination. It changes only when the
						// send mode on the current entity is "ARTEE" (compared ignoring case), and
						// only that mode makes the ARTEE send call.
						boolean error=false;
						String destino="VIRTUAL_PASE_A_ORGANISMO_EXTERNO";
						
						if(aac.getCurrentEntity().getAttribute("EXP_MODO_ENVIO_OE_STR").getValueAsString().equalsIgnoreCase("ARTEE")){
							destino="VIRTUAL_PUEDE_VER_FIEE_ENVIADO";
							try {
								//envio el expediente a traves de artee
								DetenerElProcesoPorFIEE detenerProceso=new DetenerElProcesoPorFIEE();
								detenerProceso.enviarExpedienteViaARTEE(aac, entExpediente,aac.getCurrentEnvironmentId());
							}
							catch (Exception e) {
								LogDocumentum.error(e.getMessage(),e);
								error=true;
							}
						}
						
						// Two completions follow. The first goes to the virtual destination with a
						// recipient count of 1, after the pool change and a persist. The second
						// completes the task that then stands at the virtual office.
						if(!error){
							//paso por el pase masivo
							ArrayList<Task> arrTsk=(ArrayList<Task>) procDeExpSeleccionados.get(i).getAvailableTasks();
							arrTsk.get(0).setNewPool(oficinaActuante, null);
							procDeExpSeleccionados.get(i).persist();
							arrTsk=(ArrayList<Task>) procDeExpSeleccionados.get(i).getAvailableTasks();
							procDeExpSeleccionados.get(i).getAttribute("GENERIC_CANTDIDAD_DESTINATARIOS_NUM").setValue(Double.parseDouble("1"));
							procDeExpSeleccionados.get(i).setRol("ROL TAMITADOR",destino,1);
							arrTsk.get(0).completeWithoutEvents();
							procDeExpSeleccionados.get(i).persist();
							//completo la oficina de organismo para avanzar de la oficina virtual
							arrTsk=(ArrayList<Task>) procDeExpSeleccionados.get(i).getAvailableTasks();
							procDeExpSeleccionados.get(i).setRol("ROL TAMITADOR",destino);
							arrTsk.get(0).completeWithoutEvents();
							procDeExpSeleccionados.get(i).getEntity().getAttribute("EXP_TMP_AVANZA_DESDE_ORG_EXT_STR").clear();
							entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").clear();
							oHelper.paseExpedientesBalducados(aac, entExpediente, destino, aac.getCurrentConnection());
								
							//me fijo si el tipo de envío es ARTEE para cambiar el estado al expediente
							if(aac.getCurrentEntity().getAttribute("EXP_MODO_ENVIO_OE_STR").getValueAsString().equalsIgnoreCase("ARTEE")){
								entExpediente.setStatus("EN_FIEE_ORGANISMO_EXTERNO");
							}else{
								entExpediente.setStatus("EN_ORGANISMO_EXTERNO");
							}
							
							
							entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);
							entExpediente.persist(aac.getCurrentUser().getLogin());
							
						}else{
							//restauro los datos respaldados del expediente
							entExpediente.getAttribute("EXP_FECHA_PASE_DTM").setValue(fechaPaseAnt);
							entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").setValue(fechaAdquirido);
							entExpediente.getAttribute("EXP_ACTUACION_STR").setValues(actuacion);
							entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(usuarioOrigen);
							entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(proximoPasoResp);
							entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue(proximoPasoAnteriorResp);
							entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(dependenciaDestinoResp);
							entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").setValue(areaDestinoResp);
							entExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(oficinaOrigenPaseResp);
							entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(oficinaAcualResp);
							entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(oficinaDestinoNombResp);
							entExpediente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(oficinaActualNombResp);
							entExpediente.getAttribute("EXP_TMP_AVANZA_DESDE_ORG_EXT_STR").clear();
							
							// Borro el doc de la última actuación.
							int cantFilasHistorial=0;
							Attribute attPagFin = entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
							if(!(attPagFin.getValues() == null || attPagFin.getValues().isEmpty())){
								cantFilasHistorial = attPagFin.getValues().size();
								
								// With fewer than two history rows, the rollback is refused and a
								// BusClassException is thrown. The catch below rethrows it
								// unchanged, ending the run.
								if(cantFilasHistorial<2){
									throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ELIMINARIA_CARATULA_ROLLBACK",aac));
								}		
							}
							// With three history rows, index 2 is removed. An empty column gives
							// -1 here.
							int nroActuacionAEliminar = cantFilasHistorial-1;//índice de la última actuación
							VolverFormaDocUnPasoAtras v = new VolverFormaDocUnPasoAtras();
							v.eliminarDocumentosGeneradosEnUltimaActuacion(entExpediente,aac.getCurrentConnection(),entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(),aac,nroActuacionAEliminar);
							// The history form is added so that its grid field, and with it the
							// list of column fields, can be reached.
							entExpediente.addForm("ACTUACIONES_HISTORIAL", false);
							Form frm=entExpediente.getForm("ACTUACIONES_HISTORIAL");
							Field grid= frm.getField("GRD_HISTORIAL");
							
							Attribute attAEHAPF = entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
							if(!(attAEHAPF.getValues() == null || attAEHAPF.getValues().isEmpty())){
								//me paro en historial de actuaciones para borrar las filas del historial creadas
								//pero antes debo ver por cual índice voy y me paro a partir del último registro en historial
								
								int posicion=entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValues().size();
								if(posicion>0){
									Collection childs=grid.getChildren();
									Iterator it=childs.iterator();
									while(it.hasNext()){
										Field fld=(Field)it.next();
										if(fld.getAttribute()!=null){
											fld.getAttribute().removeValue(posicion-1);
										}
									}
								}
							}
							
							v.volverAtrasIndicesActuacionesyNombres(aac,entExpediente,entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(),Values.TXT_AG_MODIFICAR_ACTUACION,nroActuacionAEliminar);
							// Written after the index rewind so that the saved page number is the
							// final value.
							entExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(nroPagMigStr);
							
							entExpediente.persist();
							// These numbers are not recorded below as passed.
							expNoPasadosCorrectamente.add(nroExpediente);
						}
					}
					catch (BusClassException e) {
						LogDocumentum.error(e.getMessage(),e);
						
						// Unlike the other branches, a BusClassException is rethrown as it is. The
						// rollback refusal therefore reaches the caller with its own message.
						throw e;
					}
					catch (Exception e) {
						LogDocumentum.error(e.getMessage(),e);
						
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_ERROR_CON_EXPEDIENTE",aac)+nroExpediente+".\n"+e.getMessage(),e);
					}
				}
				
				
				
				//registro el expediente en la lista de pasados correctamente
				if(!expNoPasadosCorrectamente.contains(nroExpediente)){
					entidadPaseMasivoActual.getAttribute("PM_NRO_EXP_PASADOS_CORRECTAMENTE_STR").setValue(nroExpediente, cantidadExpedientesPasados);
					cantidadExpedientesPasados++;
				}
			}
			
			
			
		}
		
		return expNoPasadosCorrectamente;
	}
	
	/**
	 * Returns the number of the first expediente flagged as having an unvalidated classification,
	 * or null when none is flagged or the check is switched off. It throws as soon as an
	 * expediente that came from FIEE lacks a regenerated cover.
	 */
	public String verificarExpedientesTenganClasificacionValidada(ArrayList<String> nrosExpedientes, ApiaAbstractClass aac) throws BusClassException{
		String nroExpedienteConProblemas=null;
		Boolean leyAcceso=false;
		boolean validarClasificacionPRMT=false;
		int envId=aac.getCurrentEnvironmentId();
		int langId=aac.getCurrentLanguageId();
		
		try {
			// If the configuration read fails, the flag stays false and the whole check is
			// skipped.
			leyAcceso= Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso( aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(), false));
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(),e);
		}
		if(leyAcceso){
			validarClasificacionPRMT=ConfigurationManager.seDebeValidarClasificacionInicialLeyAcceso(aac.getCurrentConnection(), envId, langId, false);
		}
		
		// The loop stops at the first problem found. It never starts when validation is off or the
		// list is null.
		for (int i = 0; nroExpedienteConProblemas==null && validarClasificacionPRMT && nrosExpedientes != null && i<nrosExpedientes.size() ; i++) {
			String idEntidad="";
			try {
				idEntidad = obtenerIdEntidad(aac.getCurrentConnection(),nrosExpedientes.get(i),aac.getCurrentEnvironmentId());
			}
			catch (Exception e) {
				// A failed lookup leaves the id empty, so that expediente is skipped and not
				// reported.
				LogDocumentum.error(e.getMessage(),e);
				
			}
			if(!idEntidad.equals("")){
				Entity entExpediente=aac.getEntity("EXPEDIENTE","ENT_EXP",new Integer(idEntidad), null);
				if(entExpediente.getAttribute("EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR").getValueAsString().equalsIgnoreCase("true")){
					nroExpedienteConProblemas=entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				}
				
				// Verifico si el expediente fue recibido por OE y tiene la caràtula regenerada
				if(!entExpediente.getAttribute("EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR").getValueAsString().equalsIgnoreCase("true") && entExpediente.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValuesAsString().equalsIgnoreCase("true")){
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_EXP_REC_OE_SIN_CARATULA_REGENERADA",aac).replace("<NRO_EXP>", nrosExpedientes.get(i)));
				}
			}
		}
		
		return nroExpedienteConProblemas;
	}
	
	
	/**
	 * The base statement takes the environment id six times. Each optional filter is appended and
	 * later bound in one fixed order: number, mass-pass number, destination office, destination
	 * user.
	 */
	public ArrayList<LineaGrdExpPaseMasivoDP> cargarExpedientesDeUltimosPasesMasivosDeOficina(String pLogin, Connection conn,
			int envId, String nroExpFiltrar, Integer nroPMFiltrar,String oficinaDestinoFiltrar,
			String usuarioDestinoFiltrar,String usrPase,String oficinaPase) throws SQLException {
		String sql=null;
		PreparedStatement pst=null;
		ResultSet rst=null;
		
		ArrayList<LineaGrdExpPaseMasivoDP> arrExp = new ArrayList<LineaGrdExpPaseMasivoDP>();
		try{
			sql=SQL.SQL_OBTENER_EXPEDIENTES_PM_INDIVIDUALES;
			
			// The filter conditions added here and the bindings from parameter 7 onward must
			// follow the same order and tests. If they differ, a value ends up in the wrong
			// placeholder.
			if(!(nroExpFiltrar == null) && !(nroExpFiltrar.trim().isEmpty())){
				sql+=" and nroExpediente like ? ";
			}
			if(!(nroPMFiltrar == null) && nroPMFiltrar > 0){
				sql+=" and nroPaseMasivo = ? ";
			}
			if(!(oficinaDestinoFiltrar == null) && !(oficinaDestinoFiltrar.trim().isEmpty())){
				sql+=" and oficinaDestino = ? ";
			}
			if(!(usuarioDestinoFiltrar == null) && !(usuarioDestinoFiltrar.trim().isEmpty())){
				sql+=" and usuarioDestino = ? ";
			}
			sql+=" order by nropasemasivo";
			pst=conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);
			pst.setInt(5, envId);
			pst.setInt(6, envId);
			int contadorParams=7;
			if(!(nroExpFiltrar == null) && !(nroExpFiltrar.trim().isEmpty())){
				// The number filter is a substring match. Entering "123" binds "%123%", which
				// matches any expediente number containing 123.
				pst.setString(contadorParams, "%"+nroExpFiltrar+"%");
				contadorParams++;
			}
			if(!(nroPMFiltrar == null) && nroPMFiltrar > 0){
				pst.setInt(contadorParams,nroPMFiltrar);
				contadorParams++;
			}
			if(!(oficinaDestinoFiltrar == null) && !(oficinaDestinoFiltrar.trim().isEmpty())){
				pst.setString(contadorParams, oficinaDestinoFiltrar);
				contadorParams++;
			}
			if(!(usuarioDestinoFiltrar == null) && !(usuarioDestinoFiltrar.trim().isEmpty())){
				pst.setString(contadorParams, usuarioDestinoFiltrar);
				contadorParams++;
			}
			rst=pst.executeQuery();
			
			SimpleDateFormat dateFchPase = new SimpleDateFormat(Values.VAL_DATE_FORMAT_9);
			String fechaPase = null;
			
			// A row that fails to read or to format, for example because of a missing date, is
			// logged and left out, and the remaining rows are still loaded.
			while(rst.next()){
				try {
					LineaGrdExpPaseMasivoDP oLinea = new LineaGrdExpPaseMasivoDP();
					
					oLinea.setNroExpediente(rst.getString("nroExpediente"));
					oLinea.setNroPaseMasivo(rst.getString("nroPaseMasivo"));
					oLinea.setAsuntoExpediente(rst.getString("asunto"));
					oLinea.setTipoExpediente(rst.getString("tipoExpediente"));
					oLinea.setOficinaDestinoPM(rst.getString("oficinaDestinoNombre"));
					oLinea.setUsuarioDestinoPM(rst.getString("usuarioDestinoNombre"));
					fechaPase = dateFchPase.format(rst.getTimestamp("fechapase"));
					oLinea.setFechaPase(fechaPase);
					
					arrExp.add(oLinea);
				}catch(Exception ex){
					LogDocumentum.error(ex.getMessage(),ex);
				}
			}
		}
		catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(),ex);
			
			// Errors outside the row loop are logged and rethrown as SQLException. Closing in
			// finally releases the statement and result set but not the connection.
			throw new SQLException(ex);
		}
		finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return arrExp;
	}
	
	
	
	
	
	/**
	 * Lists only mass-pass-level fields: number, destination and date. The environment id is
	 * parameter 1, and the optional filters bind from 2 in the same order they are appended.
	 */
	public ArrayList<LineaGrdExpPaseMasivoDP> cargarUltimosPasesMasivosDeOficina(String pLogin, Connection conn,
			int envId,Integer nroPMFiltrar,String oficinaDestinoFiltrar,
			String usuarioDestinoFiltrar,String usrPase,String oficinaPase) throws SQLException {
		String sql=null;
		PreparedStatement pst=null;
		ResultSet rst=null;
		
		ArrayList<LineaGrdExpPaseMasivoDP> arrExp = new ArrayList<LineaGrdExpPaseMasivoDP>();
		try{
			sql=SQL.SQL_OBTENER_EXPEDIENTES_PM_ER;
			
			if(!(nroPMFiltrar == null) && nroPMFiltrar > 0){
				sql+=" and nroPaseMasivo = ? ";
			}
			if(!(oficinaDestinoFiltrar == null) && !(oficinaDestinoFiltrar.trim().isEmpty())){
				sql+=" and oficinaDestino = ? ";
			}
			if(!(usuarioDestinoFiltrar == null) && !(usuarioDestinoFiltrar.trim().isEmpty())){
				sql+=" and usuarioDestino = ? ";
			}
			sql+=" order by nropasemasivo";
			pst=conn.prepareStatement(sql);
			// With a mass-pass number of 7 and a destination office set, the query binds envId at
			// 1, 7 at 2 and the office at 3.
			pst.setInt(1, envId);
			int contadorParams=2;
			if(!(nroPMFiltrar == null) && nroPMFiltrar > 0){
				pst.setInt(contadorParams,nroPMFiltrar);
				contadorParams++;
			}
			if(!(oficinaDestinoFiltrar == null) && !(oficinaDestinoFiltrar.trim().isEmpty())){
				pst.setString(contadorParams, oficinaDestinoFiltrar);
				contadorParams++;
			}
			if(!(usuarioDestinoFiltrar == null) && !(usuarioDestinoFiltrar.trim().isEmpty())){
				pst.setString(contadorParams, usuarioDestinoFiltrar);
				contadorParams++;
			}
			rst=pst.executeQuery();
			
			SimpleDateFormat dateFchPase = new SimpleDateFormat(Values.VAL_DATE_FORMAT_9);
			String fechaPase = null;
			
			while(rst.next()){
				try {
					LineaGrdExpPaseMasivoDP oLinea = new LineaGrdExpPaseMasivoDP();
					
					oLinea.setNroPaseMasivo(rst.getString("nroPaseMasivo"));
					oLinea.setOficinaDestinoPM(rst.getString("oficinaDestinoNombre"));
					oLinea.setUsuarioDestinoPM(rst.getString("usuarioDestinoNombre"));
					fechaPase = dateFchPase.format(rst.getTimestamp("fechapase"));
					oLinea.setFechaPase(fechaPase);
					
					arrExp.add(oLinea);
				}catch(Exception ex){
					LogDocumentum.error(ex.getMessage(),ex);
					
				}
			}
		}
		catch (Exception ex) {
			throw new SQLException(ex);
		}
		finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return arrExp;
	}
	
	
	
	
	/**
	 * Lists outbound-tray expedientes for one office. The environment id is parameter 1 and
	 * oficinaPase is parameter 2, so the optional filters start at 3.
	 */
	public ArrayList<LineaGrdExpPaseMasivoDP> cargarPasesExpedientes(String pLogin, Connection conn,
			int envId,String oficinaDestinoFiltrar,
			String usuarioDestinoFiltrar,String usrPase,String oficinaPase) throws SQLException {
		String sql=null;
		PreparedStatement pst=null;
		ResultSet rst=null;
		
		ArrayList<LineaGrdExpPaseMasivoDP> arrExp = new ArrayList<LineaGrdExpPaseMasivoDP>();
		try{
			sql=SQL.SQL_OBTENER_EXPEDIENTES_BANDEJA_SALIDA;
			
			if(!(oficinaDestinoFiltrar == null) && !(oficinaDestinoFiltrar.trim().isEmpty())){
				sql+=" and oficina_destino = ? ";
			}
			if(!(usuarioDestinoFiltrar == null) && !(usuarioDestinoFiltrar.trim().isEmpty())){
				sql+=" and usu_destino = ? ";
			}
			sql+="  order by att_value_1";
			pst=conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setString(2, oficinaPase);
			int contadorParams=3;
			
			if(!(oficinaDestinoFiltrar == null) && !(oficinaDestinoFiltrar.trim().isEmpty())){
				pst.setString(contadorParams, oficinaDestinoFiltrar);
				contadorParams++;
			}
			if(!(usuarioDestinoFiltrar == null) && !(usuarioDestinoFiltrar.trim().isEmpty())){
				pst.setString(contadorParams, usuarioDestinoFiltrar);
				contadorParams++;
			}
			
			rst=pst.executeQuery();
			
			SimpleDateFormat dateFchPase = new SimpleDateFormat(Values.VAL_DATE_FORMAT_9);
			String fechaPase = null;
			
			while(rst.next()){
				try {
					
					// Only rows with a non-empty btn_remito column produce a line. Other rows are
					// dropped without logging.
					if(!(rst.getString("btn_remito") == null) && !(rst.getString("btn_remito").isEmpty())){
						LineaGrdExpPaseMasivoDP oLinea = new LineaGrdExpPaseMasivoDP();

						oLinea.setNroExpediente(rst.getString("att_value_1"));
						oLinea.setAsuntoExpediente(rst.getString("att_value_2"));
						oLinea.setTipoExpediente(rst.getString("TIPO_EXPEDIENTE"));
						oLinea.setOficinaDestinoPM(rst.getString("oficina_destino"));
						oLinea.setUsuarioDestinoPM(rst.getString("usu_destino"));
						fechaPase = dateFchPase.format(rst.getTimestamp("att_value_dte_2"));
						oLinea.setFechaPase(fechaPase);
						
						
						// Builds a JavaScript call to imprimirRemito with six single-quoted
						// arguments. Each argument passes through escaparJs, so no quote or
						// newline in the data can end the string literal.
						String jsBoton = "imprimirRemito('"+ escaparJs(rst.getString("att_value_1")) +"' , '"+ escaparJs(rst.getString("att_value_6")) +"' , '"+ escaparJs(rst.getString("att_value_2")) +"' , '"+ escaparJs(rst.getString("oficina_creadora")) +"' , '"+ escaparJs(rst.getString("att_value_dte_2")) +"' , '"+ escaparJs(rst.getString("att_value_dte_1"))+"')";
						oLinea.setJsBotonRemito(jsBoton);
						
						arrExp.add(oLinea);
					}
				}catch(Exception ex){
					LogDocumentum.error(ex.getMessage(),ex);
					
				}
			}
		}
		catch (Exception ex) {
			throw new SQLException(ex);
		}
		finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return arrExp;
	}
	
	private static String escaparJs(String valor) {
		if (valor == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			// Covers control characters below 0x20, both quote kinds, the backslash, the
			// HTML-sensitive characters < > & and the two Unicode line separators. Every other
			// character is copied as it is.
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&'
					|| c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
