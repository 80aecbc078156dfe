/*
 * Builds a user's history of actuaciones for a grid on the current entity, running its work only
 * in process step 1. It clears the grid attributes, then runs one query to find matching history
 * rows as pairs of an expediente entity number and a 1-based history index. The filters are
 * environment, user, a partial expediente number, a date range and, optionally, an actuacion type.
 * For each pair it loads the ENT_EXP entity, turns the type and physical-document values into
 * display text, and copies that history entry into the next free grid row. It then sets per-row
 * properties on the BTN_CARGAR_ACT and BTN_VER_ACTUACION fields according to the action type,
 * confidentiality and the action that follows.
 */
package uy.com.st.adoc.expedientes.consultas.historialActuacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PonerROBotonesDeCargarHistorialActuacion extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		try {
			// Only step 1 has work; any other step number leaves the entity and forms untouched.
			int step = this.getCurrentStep();
			switch(step) {
			case 1:
				MensajeDAO mensajeDao = new MensajeDAO();
				Entity entActual = this.getCurrentEntity();
				limpiarAtributosHistorial(entActual);
				String filtroTipoActuacion = new String();
				String filtroStrTipoActuacion = new String();
				String sql = "";
				Boolean f_tipo_actuacion = false;
				// A non-null type filter is parsed as an int id, so a non-numeric value throws
				// NumberFormatException, which the outer catch wraps in a BusClassException. The
				// id's description is bound as a query parameter, and the typed query variant is
				// chosen.
				if( entActual.getAttribute("CAH_TIPO_ACTUACION_FILTRO_STR").getValue() != null) {
					filtroTipoActuacion = (String) entActual.getAttribute("CAH_TIPO_ACTUACION_FILTRO_STR").getValue();
					filtroStrTipoActuacion = obtenerDescripcionTipoActuacionPorId(getCurrentConnection(),getCurrentEnvironmentId(),Integer.parseInt(filtroTipoActuacion));
					sql = SQL.SQL_OBTENER_ACTUACIONES_DE_USUARIO_X_TIPO_ACTUACION;
					f_tipo_actuacion = true;
				}
				else {
					sql = SQL.SQL_OBTENER_ACTUACIONES_DE_USUARIO;
				}
				
				
				String usuConectado = this.getCurrentUser().getLogin().toString();
				Helper hp = new Helper();
				ArrayList<Nodo> gruposDelUsuario = hp.getGroupsByUsrName(usuConectado);
				boolean consultaExtendida = false;
				// Every group is checked, and a single match with VIRTUAL_CONSULTA_ACT_EXTENDIDA
				// is enough to enable the extended query, which takes a chosen user and a row
				// limit.
				for (int i = 0; i < gruposDelUsuario.size(); i++) {
					if (gruposDelUsuario.get(i).getPoolName().equals("VIRTUAL_CONSULTA_ACT_EXTENDIDA")) { consultaExtendida = true; }
				}
				
				String usuSeleccionado = new String();
				int cantLimite = 50;
				String formConsultaActuacionesFiltro = "CONSULTA_ACTUACIONES_HISTORIAL_FILTRO";
				String formConsultaActuaciones = "CONSULTA_ACTUACIONES_HISTORIAL";
				
				
				boolean esSQL ;
				if (ApiaParameters.Database.isEngineSqlserver()) {
					esSQL = true;
				} else {
					esSQL = false;
				}
				
				// Without the extended permission the limit placeholder is removed and the query
				// always runs for the connected user. Property 31 is set to true on several
				// history fields, the load button and the files grid of the result form.
				if (!consultaExtendida) { 
					sql = sql.replace("<CANT_LIMITE>", "");
					
					usuSeleccionado = usuConectado;
					Form form = entActual.getForm(formConsultaActuaciones);
					form.getFieldByAttributeName("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setProperty(31, true);
					form.getFieldByAttributeName("EXP_HIS_ACTUACION_FIRMANTE_STR").setProperty(31, true);
					form.getFieldByAttributeName("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setProperty(31, true);
					form.getFieldByAttributeName("EXP_HIS_ACTUACION_PAGINAS_STR").setProperty(31, true);
					form.getFieldByAttributeName("EXP_HIS_ACTUACION_PAG_FIN_STR").setProperty(31, true);
					
					
					form.getFieldByAttributeName("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_TMP_STR").setProperty(31, true);
					
					form.getField("BTN_CARGAR_ACT").setProperty(31, true);
					form.getField("GRD_ARCHIVOS_ACTUACION").setProperty(31, true);
				} else {
					usuSeleccionado = entActual.getAttribute("CAH_NOMBRE_USUARIO_STR").getValueAsString();
					// An empty user name in the filter falls back to the connected user rather
					// than querying for an empty login.
					if (usuSeleccionado.isEmpty()) { usuSeleccionado = usuConectado; }
					// The number attribute holds a Double and is truncated to an int, so 120.0
					// becomes 120 and 12.7 becomes 12. With no value the default of 50 stays.
					if (this.getCurrentEntity().getAttribute("CAH_CANTIDAD_REGISTROS_BUSCAR_STR").getValue()!=null) {
						cantLimite = ((Double)entActual.getAttribute("CAH_CANTIDAD_REGISTROS_BUSCAR_STR").getValue()).intValue();
					}
					
					// On engines other than SQL Server the limit goes at the end of the statement
					// as "limit ?", and it is bound last, after all filter parameters.
					if (!esSQL) {
						sql = sql.replace("<CANT_LIMITE>", "limit ?"); 
					}
				}
				
				// With no start date the lower bound is the epoch (Date(0)); with no end date the
				// upper bound is the current moment.
				Date fechaDesde = new Date(0);
				Date fechaHasta = new Date(0);
				
				Calendar c = Calendar.getInstance();				
				c.setTime(new Date());
				fechaHasta = c.getTime();
				
				if (entActual.getAttribute("CAH_FECHA_ACTUACION_DESDE_STR").getValue()!=null) {
					fechaDesde = (Date) entActual.getAttribute("CAH_FECHA_ACTUACION_DESDE_STR").getValue();
				}
				if (entActual.getAttribute("CAH_FECHA_ACTUACION_HASTA_STR").getValue()!=null) {
					fechaHasta = (Date) entActual.getAttribute("CAH_FECHA_ACTUACION_HASTA_STR").getValue();
				}
				// One day is added to the upper bound after either default or chosen value, so a
				// chosen end day D is bound as D+1.
				c.setTime(fechaHasta);
				c.add(Calendar.DATE, 1);
				fechaHasta = c.getTime();
				
				java.sql.Date fechaDesdeSql = new java.sql.Date( fechaDesde.getTime() );
				java.sql.Date fechaHastaSql = new java.sql.Date( fechaHasta.getTime() );
				// The expediente number filter is wrapped in wildcards, so "123" becomes "%123%";
				// an empty filter gives "%%".
				String partNroExpediente = new StringBuilder("%").append(entActual.getAttribute("CAH_NRO_EXPEDIENTE_STR").getValueAsString()).append("%").toString();
				Connection conn = this.getCurrentConnection();
				PreparedStatement ps = null;
				ResultSet rs = null;
				ArrayList<Integer> subArregloActuacion = null;
				ArrayList<ArrayList<Integer>> arregloIdEntidadExp = new ArrayList<ArrayList<Integer>>();
				
				//seteo de parametros
				int cantParams = 1;
				try {
					// On SQL Server the limit is a top(?) parameter at the start of the statement.
					// Extended mode keeps it and shifts every later index by one. Otherwise the
					// text "top(?)" is cut out so the placeholder count matches the bound values.
					if (esSQL) { 
						if (consultaExtendida) {
							cantParams++;
							
						} else {
							sql = sql.replace("top(?)", "");
						}
					}
					// Binding order must match the placeholders. Non-extended without a type
					// filter binds indexes 1–5 to the environment, 6 to the user, 7 to the
					// pattern, and 8–9 to the dates. Extended on SQL Server with a type filter
					// binds 1 to the limit and 2–13 to the rest. Extended elsewhere with a type
					// filter binds the limit last, at 13.
					ps = conn.prepareStatement(sql);
					if (esSQL && consultaExtendida) {
						ps.setInt(1, cantLimite);
					}
					
					ps.setInt(cantParams,this.getCurrentEnvironmentId()); cantParams++;
					ps.setInt(cantParams,this.getCurrentEnvironmentId()); cantParams++;
					ps.setInt(cantParams,this.getCurrentEnvironmentId()); cantParams++;
					ps.setInt(cantParams,this.getCurrentEnvironmentId()); cantParams++;
					ps.setInt(cantParams,this.getCurrentEnvironmentId()); cantParams++;
					ps.setString(cantParams, usuSeleccionado); cantParams++;
					ps.setString(cantParams,partNroExpediente); cantParams++;
					ps.setDate(cantParams,fechaDesdeSql); cantParams++;
					ps.setDate(cantParams, fechaHastaSql); cantParams++;
					
					//Filtro por tipo de actuacion
					if (f_tipo_actuacion) {
						ps.setInt(cantParams,this.getCurrentEnvironmentId()); cantParams++;
						ps.setInt(cantParams,this.getCurrentEnvironmentId()); cantParams++;
						ps.setString(cantParams,filtroStrTipoActuacion); cantParams++;
					}
					if (consultaExtendida && !esSQL) {
						ps.setInt(cantParams, cantLimite); cantParams++;
					}
					
					// Each result row is kept as a two-element list: the expediente entity number,
					// then its 1-based history index.
					rs = ps.executeQuery();
					//obtengo los identificadores de las entidades de expedientes con el indice donde se encuentra la actuacion.
					while (rs.next()) {
						subArregloActuacion = new ArrayList<Integer>();
						subArregloActuacion.add(rs.getInt("BUS_ENT_INST_NAME_NUM"));
						subArregloActuacion.add(rs.getInt("att_index_id"));
						arregloIdEntidadExp.add(subArregloActuacion);
					}
				}catch(Exception exc) {
					LogDocumentum.error(exc.getMessage(),exc);
					throw new BusClassException(exc);
				}finally {
					DBConnectionLocal.closeRecursos(ps, null, null, rs);
				}
				Entity entExpediente = null;
				int indiceHistorial = 0;
				String nroExpIter = null;
				// Counts the grid rows written so far, and doubles as the target index for every
				// value and field property of the current row. It advances exactly once per query
				// row on both paths through the loop.
				int cantidadResultados = 0;
				// recorro la lista de identificadores de entidades para acceder a cada una de las actuaciones por expediente.
				for(int indiceAct = 0; indiceAct < arregloIdEntidadExp.size(); indiceAct ++) {
					// Rows are handled in query order. The entity is loaded by its number, and the
					// 1-based index becomes the 0-based position of the history entry, so
					// att_index_id 3 reads position 2.
					subArregloActuacion = arregloIdEntidadExp.get(indiceAct);
					//aqui obtengo la entidad expediente desde su captura.
					entExpediente = this.getEntity("ENT_EXP", subArregloActuacion.get(0), null);
					
					//obtengo el indice donde se encuentra el historial de la actuacion
					indiceHistorial = subArregloActuacion.get(1) - 1;
					nroExpIter = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					
					//----- Datos de la Actuacion
					
					//TIPO DE Actuacion
					String tipoActuacionFlujo = entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceHistorial);
					// When the display type is empty, the flow type is written into the expediente
					// entity at that position and then read back, so later steps and the copy
					// always use a filled value.
					String tipoActuacionMulti = entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").getValueAsString(indiceHistorial);
					
					//CORRECCION DE DATOS 
					if (tipoActuacionMulti == null || tipoActuacionMulti.isEmpty()) {
						entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").setValue(tipoActuacionFlujo, indiceHistorial);
						tipoActuacionMulti = entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").getValueAsString(indiceHistorial);
					}
					
					// A "VAL_" value is a message code. Six known codes are replaced inside the
					// text by their messages, which keeps any surrounding text. Any other code is
					// replaced as a whole by its message, and a value without the prefix is shown
					// as stored.
					if (tipoActuacionMulti.startsWith("VAL_")) {
						if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_BALDUQUE_TXT")) {
							
							entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_BALDUQUE_TXT",mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_BALDUQUE_TXT",this)), indiceHistorial);
						}
						else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT")) {
							entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT",mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT",this)), indiceHistorial);
						}
						else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT")) {
							entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT",mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT",this)), indiceHistorial);
						}
						else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT")) {
							entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT",mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT",this)), indiceHistorial);
						}
						else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT")) {
							entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT",mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT",this)), indiceHistorial);
						}
						else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT")) {
							entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT",mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT",this)), indiceHistorial);
						}
						else {
							// A failure reading the access-law setting is only logged and leaves
							// the flag false, so the plain message for the code is used.
							Boolean leyAcceso = false;
							try {
								leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(this.getCurrentEnvironmentId(),this.getCurrentLanguageId(),false));
							}catch(Exception e) {
								LogDocumentum.error(e.getMessage(),e);
							}
							// Only an exact match with the confidentiality-change code, together
							// with the access-law setting, switches to the restricted-access
							// message.
							if (entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").getValueAsString(indiceHistorial).equals("VAL_TIPO_ACTUACION_CAMBIO_CONFIDENCIALIDAD_TXT") && leyAcceso) {
								entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_CAMBIO_ACCESO_RESTRINGIDO_TXT",this), indiceHistorial);
							}else {
								entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(mensajeDao.obtenerMensajePorCodigo(tipoActuacionMulti,this), indiceHistorial);
							}
						}
					}
					else {
						entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(tipoActuacionMulti, indiceHistorial);
					}
					
					//DOCUMENTO FISICO
					String docFisicaFlujo = entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").getValueAsString(indiceHistorial);
					// The physical-document value follows the same fallback and message-code rule
					// as the type, but without the per-code substitutions.
					String docFisicaMulti = entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").getValueAsString(indiceHistorial);
					if (docFisicaMulti == null || docFisicaMulti.isEmpty()) {
						entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").setValue(docFisicaFlujo, indiceHistorial);
						docFisicaMulti = entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").getValueAsString(indiceHistorial);
					}
					if (docFisicaMulti.startsWith("VAL_")) {
						entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_TMP_STR").setValue(mensajeDao.obtenerMensajePorCodigo(docFisicaMulti,this), indiceHistorial);
					}else {
						entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_TMP_STR").setValue(docFisicaMulti, indiceHistorial);
					}
					
					//Copia los atributos de la entidad Expediente a la entidad actual
					this.copiarAtributosHistorial(entActual, entExpediente,cantidadResultados, indiceHistorial);
					// The copy must run after both TMP display values are set, because those
					// attributes are among the fields copied into the grid row.
					entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(nroExpIter, cantidadResultados);
					//indica el nro de actuacion en la grilla.
					int nroAct = (subArregloActuacion.get(1).intValue() - 1);
					// The grid shows the 0-based position, so history index 3 is displayed as "2".
					entActual.getAttribute("CAH_NRO_ACTUACION_GRILLA_STR").setValue(String.valueOf(nroAct), cantidadResultados);
					
					
					// These two lists are read as parallel: position j of the
					// confidential-actuacion list pairs with position j of the user list.
					ArrayList<Object> aLUsuariosQuePuedenVerActuaciones = (ArrayList) entExpediente.getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_ACT_CONFIDENCIAL_STR").getValues(); // Usuarios que pueden ver alguna Actuacion Confidencial
					ArrayList<Object> aLActuacionesConfidenciales = (ArrayList) entExpediente.getAttribute("EXP_ACTUACIONES_CONFIDENCIALES_STR").getValues(); // Todas las actuaciones confidenciales del exp
					
					int sizeGridConfAct = 0;
					Attribute attECALS = entExpediente.getAttribute ("EXP_CONF_ACT_LOGIN_STR");
					if (attECALS.getValues() != null && !attECALS.getValues().isEmpty()) {
						sizeGridConfAct = attECALS.getValues().size();
					}
					Collection colActsConfInGrid = entExpediente.getAttribute ("EXP_TOTAL_CONF_ACTUACION_STR").getValues(); //Todas las actuaciones confidenciales del grid de conf del exp
					
					// Tipo actuacion
					ArrayList<Object> tiposActuacion = (ArrayList<Object>) entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues();
					// With no type list, the load-button rules are skipped for this row, but the
					// expediente-level confidentiality check below still runs.
					if (tiposActuacion!=null) {
						// Propiedad del boton segun el tipo de actuacion
						entActual.getForm(formConsultaActuaciones).getField("BTN_CARGAR_ACT").setProperty(cantidadResultados, 6,new MensajeDAO().obtenerMensajePorCodigo("VAL_BTN_CARGAR_ACT_TXT",this));
						// Undo-pass, return, receive-on-hold and archive actions set property 2 to
						// true on both buttons. The row is then counted and the loop moves on,
						// skipping the confidentiality and next-action rules.
						if(tiposActuacion.get(indiceHistorial) != null && (((String)tiposActuacion.get(indiceHistorial)).startsWith(Values.TXT_AG_DESHACER_PASE) || ((String)tiposActuacion.get(indiceHistorial)).startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE) || ((String)tiposActuacion.get(indiceHistorial)).startsWith(Values.TXT_AG_RECIBIR_ESPERA) || ((String)tiposActuacion.get(indiceHistorial)).startsWith("AG - Archivo de Expediente"))){
							entActual.getForm(formConsultaActuaciones).getField("BTN_CARGAR_ACT").setProperty(cantidadResultados, 2,true);
							entActual.getForm(formConsultaActuaciones).getField("BTN_VER_ACTUACION").setProperty(cantidadResultados, 2, true);
							//Evito que se pueda cargar el historial si la actuacion siguiente es de deshacer o devolver el pase.
							if (tiposActuacion.size() > (indiceHistorial + 1) && (((String)tiposActuacion.get(indiceHistorial + 1)).startsWith(Values.TXT_AG_DESHACER_PASE) || ((String)tiposActuacion.get(indiceHistorial + 1)).startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE))) {
								entActual.getForm(formConsultaActuaciones).getField("BTN_CARGAR_ACT").setProperty(cantidadResultados, 2,true);
							}
							 cantidadResultados++;
							continue;
						}
						
						// Expediente confidencial
						if (entExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("1")) {
							
							// Inside a confidential expediente, an actuacion marked "2" is handled
							// by its confidentiality entries; any other actuacion sets property 2
							// to false.
							if (entExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(indiceHistorial).equals("2")) { // Act confidencial
								
								// With no entries for this position, only members of the
								// VIRTUAL_CONFIDENCIAL group get property 2 set to false. For
								// other users the property keeps whatever was already set.
								if (sizeGridConfAct <= 0 || colActsConfInGrid == null || !colActsConfInGrid.contains(String.valueOf(indiceHistorial))) { // Act no tiene conf. en el grid de conf.
									ArrayList<Nodo> arr = new UtilidadesDao().getGroupsByUsrName(this.getCurrentUser().getLogin());	
									for (int r = 0; r < arr.size(); r++) {
										if (arr.get(r).getPoolName().equals("VIRTUAL_CONFIDENCIAL")) {
											entActual.getForm(formConsultaActuaciones).getField("BTN_CARGAR_ACT").setProperty(cantidadResultados, 2,false);
										}
									}
								}else { // Act confidencial del expediente SI tiene algunas versiones confidenciales en el grid de conf.
									// Property 2 is false only if some pair matches both this
									// position, as a string, and the current login; otherwise it
									// is true.
									Boolean entro = false;
									if (aLUsuariosQuePuedenVerActuaciones != null && aLActuacionesConfidenciales != null) {
										for (int j = 0; j < aLActuacionesConfidenciales.size(); j++) { // Recorro todas las actuaciones conf. que tiene el expediente
											// Verifico que esta actuacion confidencial (indiceHistorial) es igual alguna de las actuaciones confidenciales y 
											// que el usuario esta dentro 
											if (aLActuacionesConfidenciales.get(j).equals(String.valueOf(indiceHistorial))
													&& aLUsuariosQuePuedenVerActuaciones.get(j).equals(this.getCurrentUser().getLogin())) {
												entro = true;
											}
										}
									}
									if (!entro) {
										entActual.getForm(formConsultaActuaciones).getField("BTN_CARGAR_ACT").setProperty(cantidadResultados, 2, true);
									}
									else {
										entActual.getForm(formConsultaActuaciones).getField("BTN_CARGAR_ACT").setProperty(cantidadResultados, 2,false);
									}
									
								}
							}else { // Act no es confidencial
								entActual.getForm(formConsultaActuaciones).getField("BTN_CARGAR_ACT").setProperty(cantidadResultados, 2,false);
								
							}
						}
						
						//Evito que se pueda cargar el historial si la actuacion siguiente es de "Devolver" o "Deshacer" el pase a otra oficina.
						if (tiposActuacion.size() > (indiceHistorial + 1) && (((String)tiposActuacion.get(indiceHistorial + 1)).startsWith(Values.TXT_AG_DESHACER_PASE) || ((String)tiposActuacion.get(indiceHistorial + 1)).startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE))) {
							// Applies to every non-special row, after the confidentiality rules,
							// so an undo or return as the next history entry overrides their
							// result by setting property 2 on both buttons.
							entActual.getForm(formConsultaActuaciones).getField("BTN_CARGAR_ACT").setProperty(cantidadResultados, 2,true);
							entActual.getForm(formConsultaActuaciones).getField("BTN_VER_ACTUACION").setProperty(cantidadResultados, 2, true);
						}
					}
					
					// Evaluaciaon si el usuario tiene permiso para ver este expediente confidencial
					String esConfidencial = new Util().getValueInstanceEntity(this,"EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
					// If the Si/No lookup gives "Si" and the user cannot view confidential
					// expedientes, property 2 on the load button is forced to true as the last
					// rule for the row.
					if(esConfidencial.equals("Si")) {
					 boolean puedeVerExpedietneConfidencial = new CapaNegocio().puedeVerExpedienteConfidencial(this);
					
						if(!puedeVerExpedietneConfidencial) {
							entActual.getForm(formConsultaActuaciones).getField("BTN_CARGAR_ACT").setProperty(cantidadResultados, 2,true);
						}
					}
					cantidadResultados++;
					
				}
				
				// Grid values and field properties have already been written on the current entity
				// and its form; nothing is returned.
				break;
			}
		}catch(BusClassException e) {
			// A BusClassException passes through unchanged so it is not wrapped twice; any other
			// exception is wrapped once.
			throw e;
		}catch(Exception e) {
			throw new BusClassException(e);
		}
		
	}

	/**
	 * Obtiene la descripcion del tipo de actuacion segun su id
	 */
	private String obtenerDescripcionTipoActuacionPorId(Connection conn, Integer envId, int ident)throws BusClassException {
		String valor = "";
		PreparedStatement ps= null;
		ResultSet rs = null;
		// Looks up an ENT_TACT instance by number and environment, among rows with reg_status 0.
		String sql = "SELECT att_value_1 FROM bus_ent_instance WHERE bus_ent_inst_name_pre='ENT_TACT' and bus_ent_inst_name_num = ? and env_id = ? and reg_status = 0";
		try {
			ps = conn.prepareStatement(sql);
			ps.setInt(1, ident);
			ps.setInt(2, envId);
			rs = ps.executeQuery();
			// If several rows match, the last one read wins; with no match the result is the empty
			// string.
			while(rs != null && rs.next()) {
				valor = rs.getString("att_value_1");
			}
		}catch (SQLException sqe) {
			throw new BusClassException(sqe);
		}finally {
			DBConnectionLocal.closeRecursos(ps, null, null, rs);
		}
		return valor;
		
	}
	
	/**
	 * Copies the history entry at position indiceHistorial of each listed field from the
	 * expediente into position indiceAct of the same field on the current entity. It reads every
	 * field by the same position, so all the lists must have an entry there.
	 */
	private void copiarAtributosHistorial(Entity entActual, Entity entExpediente, int indiceAct, int indiceHistorial)throws BusClassException {
		
		String arrCamposAct[] = {"EXP_HIS_ACTUACION_OFICINA_STR",
				"EXP_HIS_ACTUACION_OFICINA_COD_STR",
				"EXP_HIS_ACTUACION_TIPO_STR",
				"EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR",
				"EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR",
				"EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR",
				"EXP_HIS_ACTUACION_FIRMANTE_STR",
				"EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR",
				"EXP_HIS_ACTUACION_FECHA_STR",
				"EXP_HIS_ACTUACION_PAGINAS_STR",
				"EXP_HIS_ACTUACION_PAG_FIN_STR",
				"EXP_HIS_ACTUACION_DOC_FISICO_STR",
				"EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR",
				"EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_TMP_STR",
				"EXP_HIS_ACTUACION_TIPO_PASE_STR",
				"EXP_HIS_ACTUACION_AREA_NUM",
				"EXP_HIS_ACTUACION_DEPENDENICA_NUM",
				"EXP_HIS_ACTUACION_FECHA_DTM",
				"EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR"
				};
		for (int i = 0; i < arrCamposAct.length; i++) {
			entActual.getAttribute(arrCamposAct[i]).setValue(entExpediente.getAttribute(arrCamposAct[i]).getValue(indiceHistorial), indiceAct);
			
		}
		
	}
	
	/**
	 * Empties the grid attributes, the temporary file attributes and the temporary expediente
	 * number before a new search. Without this, rows from an earlier, longer result would stay
	 * below the new rows, since writes only fill positions 0 to n-1.
	 */
	private void limpiarAtributosHistorial(Entity entActual)throws BusClassException {
		String arrCamposAct[] = {
				"EXP_HIS_ACTUACION_OFICINA_STR",
				"EXP_HIS_ACTUACION_OFICINA_COD_STR",
				"EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR",
				"EXP_HIS_ACTUACION_USUARIO_DESTINO",
				"EXP_HIS_ACTUACION_TIPO_STR",
				"EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR",
				"EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR",
				"EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR",
				"EXP_HIS_ACTUACION_FIRMANTE_STR",
				"EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR",
				"EXP_HIS_ACTUACION_FECHA_STR",
				"EXP_HIS_ACTUACION_PAGINAS_STR",
				"EXP_HIS_ACTUACION_PAG_FIN_STR",
				"EXP_HIS_ACTUACION_DOC_FISICO_STR",
				"EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR",
				"EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_TMP_STR",
				"EXP_HIS_ACTUACION_TIPO_PASE_STR",
				"EXP_HIS_ACTUACION_AREA_NUM",
				"EXP_HIS_ACTUACION_DEPENDENICA_NUM",
				"EXP_HIS_ACTUACION_FECHA_DTM",
				"EXP_NRO_EXPEDIENTE_STR",
				"CAH_NRO_ACTUACION_GRILLA_STR"
				,"EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR"
				};
		for (int i = 0; i < arrCamposAct.length; i++) {
			entActual.getAttribute(arrCamposAct[i]).clear();
		}
		
		//limpiar formularios
		entActual.getAttribute("EXP_HIS_TMP_ARCHIVO_TIPO_STR").clear();
		// The temporary file list is also cleared, so no file details from a previously opened
		// actuacion stay shown with the new results.
		entActual.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMBRE_STR").clear();
		entActual.getAttribute("EXP_HIS_TMP_ARCHIVO_USUARIO_STR").clear();
		entActual.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMB_USUARIO_STR").clear();
		entActual.getAttribute("EXP_HIS_TMP_ARCHIVO_FECHA_STR").clear();
		entActual.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_STR").clear();
		entActual.getAttribute("EXP_HIS_TMP_ARCHIVO_PATH_STR").clear();
		entActual.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").clear();
		
		
		
		// The temporary expediente number is reset together with the grid.
		entActual.getAttribute("CAH_NRO_EXPEDIENTE_TMP_STR").clear();
	}

}
