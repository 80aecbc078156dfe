/*
 * Undoes the last pass of an expediente entity, either for one expediente given by number or for
 * each expediente picked in a grid, driven by executeClass from a mode attribute. The by-number
 * path validates the expediente, marks its next step as a rollback and completes its open tasks.
 * The other paths work on an entity already loaded and run a fixed sequence. That sequence appends
 * an undo row to the history grid, restores the live attributes from their *_TEMP copies, drops
 * the documents and signatures of the last actuación and blanks its file and classification rows.
 * It then reassigns the process role and task and persists. Every step shares the one entity
 * object and reads its history length, so guardarEnHistorial must run before
 * volverAtrasAttNecesarios.
 */
package uy.com.st.adoc.expedientes.rollback;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.elementosFisicos.GeneradorPdfDocumentosFisicos;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.rutasestaticas.StaticRouteManager;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Business class run by the workflow engine. The helper methods take the calling ApiaAbstractClass
 * so they can use its connection, user, environment and message lookups; executeClass passes
 * itself.
 */
public class VolverFormaDocUnPasoAtras extends ApiaAbstractClass {

	/**
	 * Entry point. Refusals and full failures are thrown as BusClassException carrying a looked-up
	 * message text, while successes and partial results are only added as messages.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		// The undo-pass label passed down the whole chain; guardarEnHistorial and
		// volverAtrasAttNecesarios branch on it, and it becomes the prefix of the history type
		// written for the undo row.
		String funcionalidadDesdeLaQueSeLLama = Values.TXT_AG_DESHACER_PASE;
		Entity entActual = this.getCurrentEntity();
		// Mode "1" undoes one expediente entered by number and mode "2" undoes the rows selected
		// in a grid, both compared case-insensitively; any other value does nothing and the class
		// completes silently.
		if (entActual.getAttribute("EXP_TIPO_PASE_DESHACER_STR")
				.getValueAsString().equalsIgnoreCase("1")) { //Deshacer el pase de un expediente identificado por su numero
										
			// Takes the last value of the history-type column on the current entity, which is the
			// type recorded for the most recent actuación.
			String valor = ((entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
					.getValueAsString(entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
							.getValues().size() - 1)));
			// History types are stored as the functionality text followed by a target such as " a
			// usuario: ..." (see guardarEnHistorial), so a prefix test finds the kind of the last
			// step. An undo is refused when that step was already an undo, a return or a mass
			// pass.
			if (valor.startsWith(Values.TXT_AG_DESHACER_PASE)){
				throw new BusClassException(
				new MensajeDAO().obtenerMensajePorCodigo(
						"MSG_ERROR_NO_POSIBLE_DESHACER_PASE_LUEGO_DE_DP",this));
			} else 
				if (valor.startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE)){
				throw new BusClassException(
						new MensajeDAO().obtenerMensajePorCodigo(
								"MSG_ERROR_NO_POSIBLE_DESHACER_PASE_LUEGO_DE_DEVOLVER",this));
			} else 
				if (valor.startsWith(Values.TXT_AG_PASE_MASIVO)){
				throw new BusClassException(
						new MensajeDAO().obtenerMensajePorCodigo(
								"MSG_ERROR_NO_POSIBLE_DESHACER_PASE_LUEGO_DE_PM", this));
			} else {
						// volverFormaDocUnPasoAtras returns false only when the logged-in user is
						// not the user who made the pass; every other refusal inside it is thrown
						// directly, so this branch handles just that case.
						Boolean rollbackCorrecto = volverFormaDocUnPasoAtras(this,
								funcionalidadDesdeLaQueSeLLama);
						if (!rollbackCorrecto) {
					throw new BusClassException(
							new MensajeDAO().obtenerMensajePorCodigo(
									"MSG_FRACASO_DESHACER_PASE_CORRECTO", this));

				} else {
					// Success is reported as an added message rather than an exception, so the
					// workflow step completes.
					this.addMessage(new MensajeDAO()
							.obtenerMensajePorCodigo(
									"MSG_EXITO_DESHACER_PASE_CORRECTO", this));

				}
				}
		} else if (entActual.getAttribute("EXP_TIPO_PASE_DESHACER_STR")
				.getValueAsString().equalsIgnoreCase("2")) {

			UtilRollback ur= new UtilRollback();

			ArrayList<String> nroExpedientesElegidosDesdeGrdPM = ur
					.obtenerExpedientesSeleccionados(entActual);//Devuelvo una lista que contiene todos los numeros de los expedientes seleccionados en la grilla.
			// noPasados collects the numbers that could not be undone, each followed by a space,
			// and contador counts successes. Example: selected A, B, C with B refused gives
			// noPasados "B " and contador 2, so the partial-success message is shown with
			// <EXP_NO_PASADOS> replaced by "B ".
			String noPasados = "";
			int contador = 0;
			// A null or empty selection only adds a message; nothing is thrown, so the class still
			// completes.
			if (nroExpedientesElegidosDesdeGrdPM == null
					|| nroExpedientesElegidosDesdeGrdPM.size() == 0) {
				this.addMessage(new MensajeDAO()
						.obtenerMensajePorCodigo(
								"MSG_ERROR_DESHACER_PASE_DEBE_ELEGIR_REGISTRO",
								this));
			} else {

				for (int i = 0; i < nroExpedientesElegidosDesdeGrdPM.size(); i++) {
					// Each expediente is handled on its own and a false result does not stop the
					// loop; a BusClassException thrown inside does abort the remaining ones.
					if (!volverFormaDocUnPaseAtrasPaseMasivo(this,
							nroExpedientesElegidosDesdeGrdPM.get(i))) {
						noPasados += nroExpedientesElegidosDesdeGrdPM.get(i)
								+ " ";
					} else {
						contador++;
					}
				}

				if (noPasados.isEmpty()) {
					this.addMessage(new MensajeDAO()
							.obtenerMensajePorCodigo(
									"MSG_EXITO_DESHACER_PASE_CORRECTO", this));
				} else {
					// contador 0 with a non-empty noPasados means every selected expediente
					// failed, and that case is thrown as a full failure.
					if (contador > 0) {
						this.addMessage(new MensajeDAO()
								.obtenerMensajePorCodigo(
										"MSG_EXITO_DESHACER_PASE_CORRECTO_CON_EXP_NO_PASADOS",
										this).replace("<EXP_NO_PASADOS>",
										noPasados));
					} else {
						throw new BusClassException(new MensajeDAO()
								.obtenerMensajePorCodigo(
										"MSG_FRACASO_DESHACER_PASE_CORRECTO",
										this));
					}
				}
			}
		}

	}
		
		/**
		 * Mass-mode undo of one expediente. Most refusals return false so the caller can list the
		 * number, but it throws when the history has fewer than two rows, on SQL errors and when
		 * the expected task chain is not found. Unlike the by-number path, it runs the whole
		 * restore sequence itself and persists both the entity and its process.
		 */
		public boolean volverFormaDocUnPaseAtrasPaseMasivo(ApiaAbstractClass aac,
				String nroFormaDoc) throws BusClassException {

			Connection conn = aac.getCurrentConnection();
			Entity entExpediente = null;
			String idEntidad = "";
			try {
				// Any failure in the id lookup is logged and counted as "not undone" rather than
				// stopping the batch.
				idEntidad = this
						.obtenerIdEntidad(conn, nroFormaDoc, aac.getCurrentEnvironmentId());

			} catch (Exception exc) {
				LogDocumentum.error(exc.getMessage(), exc);
				return false;
			}

			// An empty id means the query found no entity instance for that number in the current
			// environment.
			if (!idEntidad.equals("")) {
				entExpediente = this.getEntity("ENT_EXP",new Integer(idEntidad), null);
				ExpedientesDao expDao = new ExpedientesDao();
				// The expediente's own process instance, looked up by number; its role and tasks
				// are changed further down.
				com.dogma.busClass.object.Process procExpediente = expDao.getNroPrcesoByNroExp(aac,nroFormaDoc);
				String funcionalidadDesdeLaQueSeLLama = Values.TXT_AG_DESHACER_PASE;

				// When all three *_TEMP snapshot attributes are empty, there is no previous state
				// for volverAtrasAttNecesarios to copy back.
				if (entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR_TEMP")
						.getValueAsString().equals("")
						&& entExpediente
								.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR_TEMP")
								.getValueAsString().equals("")
						&& entExpediente
								.getAttribute("EXP_OFICINA_ACTUAL_ENUM_TEMP")
								.getValueAsString().equals("")) {
					return false; // No se puede deshacer por versión

				} else if ((entExpediente.getStatus().getName()
						.equalsIgnoreCase("EN_FIEE_ORGANISMO_EXTERNO") || entExpediente
						.getStatus().getName()
						.equalsIgnoreCase("EN_ORGANISMO_EXTERNO"))
						&& !entExpediente
								.getAttribute("EXP_MODO_ENVIO_OE_STR")
								.getValueAsString().equalsIgnoreCase("PAPEL")) {
					// Reached when the status is either of the two external-organism states and
					// the send mode is anything but PAPEL (case-insensitive); paper sends fall
					// through to the normal undo.
					return false;
				} else {
					// An empty acquisition date means the destination has not yet taken the
					// expediente. Only then, and only for the user recorded as origin of the pass
					// (login compared case-insensitively), does the undo go ahead.
					if (entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM")
							.getValueAsString().equals("")) {
						if (entExpediente
								.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR")
								.getValueAsString().equalsIgnoreCase(
										aac.getCurrentUser().getLogin())) {

							
							// Si se pudo deshacer pase se debe eliminar el ultimo
							// registro de la grilla con las actuaciones realizadas
							// y se debe indicar en activas.
							// En el caso de los archivos adjuntos que eran
							// anteriormente debera eliminar los que pertenezcan a
							// la ultima actuación que era basura
							
							int cantFilasHistorial = 0;
							// The history grid is a set of parallel multi-valued attributes, and
							// its row count is taken from the page-end column.
							Attribute attPagFin = entExpediente
									.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
							// If that column has no values, the count stays 0 and the index
							// computed below becomes -1.
							if (attPagFin.getValues() != null
									&& !(attPagFin.getValues().isEmpty())) {
								cantFilasHistorial = attPagFin.getValues().size();
								// With a single row, the row to remove would be the only one in
								// the history, so this is refused.
								if (cantFilasHistorial < 2) {
									throw new BusClassException(
											new MensajeDAO()
													.obtenerMensajePorCodigo(
															"MSG_ERROR_ELIMINARIA_CARATULA_ROLLBACK",
															aac));
								}
							}
							
							// Zero-based index of the last history row, the actuación being
							// undone. Example: 5 rows gives index 4.
							int nroActuacionAEliminar = cantFilasHistorial - 1;
							//2)Verificar que el expediente que sera deshecho no haya sido incorporado 
							//a otro expediente. En el caso que se haya incorporado aca no proseguiria la ejecución
							String nroExpIncorporado=new Util()
								.fueIncorporadaLaActuacion(aac,entExpediente,nroActuacionAEliminar);
					        if(nroExpIncorporado!=null)
					        {
					     	   // In mass mode an incorporated actuación is reported as an added
					     	   // message and the expediente is skipped with false, whereas the
					     	   // by-number path throws.
					     	   aac.addMessage(new MensajeDAO()
								.obtenerMensajePorCodigo("MSG_ROLLBACK_ERROR_ACT_INCORPORADA_DP",aac)
								.replace("<NRO_ACT>",nroActuacionAEliminar+"")
								.replace("<NRO_EXP>",nroFormaDoc)
								.replace("<NRO_EXP_INC>",nroExpIncorporado));
					           return false;
					        }
							// This must run before volverAtrasAttNecesarios. It appends the undo
							// row at index = current size, growing the history by one, and that
							// later method relies on the new size to find the previous folio.
							this.guardarEnHistorial(aac,
									funcionalidadDesdeLaQueSeLLama,
									entExpediente, nroActuacionAEliminar);
							
							// SQL errors from the restore and from the document removal are logged
							// and rethrown as BusClassException, so they stop the whole batch
							// instead of counting as a simple false.
							try {
								volverAtrasAttNecesarios(entExpediente, conn,
										nroFormaDoc, procExpediente, aac,
										funcionalidadDesdeLaQueSeLLama, nroActuacionAEliminar);
								
								this.eliminarDocumentosGeneradosEnUltimaActuacion(
										entExpediente, conn, nroFormaDoc,aac, nroActuacionAEliminar);
							} catch (SQLException sqe) {
								LogDocumentum.error(sqe.getMessage(), sqe);
								throw new BusClassException(sqe);
							}
							
							// Route handling for the restored actuación; it only acts when the
							// expediente type attribute is non-empty.
							this.volverAtrasRutaSugerida(entExpediente, aac, nroActuacionAEliminar);

							this.volverAtrasIndicesActuacionesyNombres(aac,
									entExpediente, nroFormaDoc,funcionalidadDesdeLaQueSeLLama, nroActuacionAEliminar);

							this.volverAtrasResumenClasificacion(aac,
									entExpediente, nroFormaDoc,funcionalidadDesdeLaQueSeLLama, nroActuacionAEliminar);
															
							// The role is given to the office code that volverAtrasAttNecesarios
							// has just restored into EXP_OFICINA_ACTUAL_ENUM.
							procExpediente.setRol("ROL TAMITADOR", entExpediente
									.getAttribute("EXP_OFICINA_ACTUAL_ENUM")
									.getValueAsString());
						
							// Uses the first available task; the raw cast relies on
							// getAvailableTasks returning an ArrayList.
							Task tarea = (Task) ((ArrayList) procExpediente.getAvailableTasks()).get(0);
							
							// A process waiting in EN_ORGANISMO_EXTERNO is pushed forward without
							// events: that task is completed, the next one must be FIRMA and is
							// also completed, and the status is set to ACTIVO. After that the next
							// task must be REALIZAR ACTUACION. A missing step throws error 10101
							// (no FIRMA) or 10102 (no REALIZAR ACTUACION) with the expediente
							// number.
							if (tarea != null && tarea.getTaskName() != null && tarea.getTaskName().equalsIgnoreCase("EN_ORGANISMO_EXTERNO")){
								tarea.completeWithoutEvents(aac.getCurrentUser()
										.getLogin());
								tarea = (Task) ((ArrayList) procExpediente.getAvailableTasks()).get(0);
								if (tarea != null && tarea.getTaskName() != null && tarea.getTaskName().equalsIgnoreCase("FIRMA")){
									tarea.completeWithoutEvents(this
											.getCurrentUser().getLogin());
									entExpediente.setStatus("ACTIVO");
									tarea = (Task) ((ArrayList) procExpediente.getAvailableTasks()).get(
											0);
									if (tarea != null && tarea.getTaskName() != null && tarea.getTaskName().equalsIgnoreCase("REALIZAR ACTUACION")){
										// Quiere decir que fue hecho el rollback
										// con exito y se puede continuar
									}else{
										//Se necesita la tarea REALIZAR ACTUACION
										throw new BusClassException("Error 10102 con expediente: "+nroFormaDoc);
									}
								}
								else{
									//Se necesita la tarea FIRMA
									throw new BusClassException("Error 10101 con expediente: "+nroFormaDoc);
								}
							}
							// Asigno la tarea en RU al group destino del pase masivo
							// -->
							tarea.setNewPool(
									entExpediente.getAttribute(
											"EXP_OFICINA_ACTUAL_ENUM")
											.getValueAsString(), null);

							// Asigno usuario al marcar que tomo el expediente -->
							if (!entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString().isEmpty()) {
								// When a current user was restored, the task is acquired by that
								// login instead of staying only in the office pool set just above.
								tarea.acquire(entExpediente.getAttribute(
										"EXP_USUARIO_ACTUAL_STR")
										.getValueAsString());

							}
							// The entity is persisted before the process, and both under the
							// requesting user's login.
							entExpediente.persist(aac.getCurrentUser().getLogin());
							procExpediente.persist(aac.getCurrentUser().getLogin());
						} else {
							// The pass was made by a different user.
							return false;
						}
					} else {
						// The destination has already taken the expediente.
						return false;
					}
				}
			} else {
				// No entity instance was found for the number.
				return false;
			}

			return true;
		}
	
	
	/**
	 * Single-expediente undo, with two branches. Inside the undo-pass process in mode "1", it
	 * loads the expediente by number, validates it, writes the rollback marker as next step,
	 * persists and completes the open tasks; this branch does not restore any attributes.
	 * Otherwise it works on the current entity, process and task and restores according to the
	 * current task name. It returns false only for a user mismatch: other refusals throw
	 * BusClassException, and other exceptions are wrapped in one.
	 */
	public boolean volverFormaDocUnPasoAtras(ApiaAbstractClass aac,
			String funcionalidadDesdeLaQueSeLLama) throws BusClassException {
		try {
			Entity entExpediente = null;
			com.dogma.busClass.object.Process procExpediente = null;
			Task tareaActualExpediente = null;

			Connection conn = aac.getCurrentConnection();
			String nroFormaDoc = "";

			// Both the process name and mode "1" must match. Callers running in any other process,
			// or with another mode, fall into the current-entity branch below.
			if (aac.getCurrentProcess().getName()
					.equals(Labels.PRC_DESHACER_PASE_EXPEDIENTE)
					&& aac.getCurrentEntity()
							.getAttribute("EXP_TIPO_PASE_DESHACER_STR")
							.getValueAsString().equalsIgnoreCase("1")) { // Deshacer
																			// por
																			// nro.
																			// expediente
				nroFormaDoc = aac.getCurrentEntity()
						.getAttribute("EXP_NRO_EXP_DESHACER_PASE_STR")
						.getValueAsString();
				// obtenerIdEntidad throws a plain Exception, and the catch at the end of this
				// method wraps it as a BusClassException.
				String idEntidad = this.obtenerIdEntidad(conn, nroFormaDoc,
						aac.getCurrentEnvironmentId());
				if (idEntidad.equals("")) {
					throw new BusClassException(
							new MensajeDAO().obtenerMensajePorCodigo(
									"MSG_INGRESAR_NRO_EXISTENTE", aac));
				}
				entExpediente = this.getEntity("ENT_EXP",new Integer(idEntidad), null);

				Attribute attProxPaso = entExpediente
						.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR");
				// The last value of the pass-type column, which guardarEnHistorial fills with the
				// functionality label. A pass to an external organism cannot be undone by number.
				int iAux = attProxPaso.getValues().size();
				String proxPaso = attProxPaso.getValueAsString(iAux - 1);
				if (proxPaso
						.equalsIgnoreCase(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)) {
					throw new BusClassException(
							new MensajeDAO()
									.obtenerMensajePorCodigo(
											"MSG_ERROR_ROLLBACK_EXPEDIENTE_ORGANISMO_EXTERNO",
											aac));
				}

				// With all three *_TEMP snapshots empty, there is nothing to restore from.
				if (entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR_TEMP").getValueAsString().equals("") 
						&& entExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR_TEMP").getValueAsString().equals("") 
						&& entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM_TEMP").getValueAsString().equals("")) {
					throw new BusClassException(
							new MensajeDAO().obtenerMensajePorCodigo(
									"MSG_NO_SE_PUEDE_DESHACER_POR_VERSION", aac));
				}
				// The taken and same-user checks apply only to the undo-pass functionality;
				// callers passing another functionality skip them.
				if (funcionalidadDesdeLaQueSeLLama
						.equals(Values.TXT_AG_DESHACER_PASE)) {
					if (!entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM")
							.getValueAsString().equals("")) {
						throw new BusClassException(
								new MensajeDAO().obtenerMensajePorCodigo(
										"MSG_NO_SE_PUEDE_DESHACER_POR_TOMADO",
										aac));
					} else { // Usuario que realizo el pase = usuario que
								// quiere hacer el rollback
						if (!entExpediente
								.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR")
								.getValueAsString().equalsIgnoreCase(
										aac.getCurrentUser().getLogin()))
							return false;
					}
				}
				// The calling functionality is stored in memory before the remaining checks. It is
				// only written out by the persist that follows the next-step change, so a later
				// refusal leaves it unsaved.
				Attribute attFD = entExpediente
						.getAttribute("EXP_FUNC_DEVOLVER_O_MODIF_STR");
				// seteo la funcionalidad desde la cual se llamo
				attFD.setValue(funcionalidadDesdeLaQueSeLLama);
				if (entExpediente.getStatus().getName().equals("CANCELADO")) {
					throw new BusClassException(
							new MensajeDAO().obtenerMensajePorCodigo(
									"MSG_NO_SE_PUEDE_DESHACER_POR_CANCELADOS",
									aac));
				}
				ExpedientesDao expDao = new ExpedientesDao();
				procExpediente = expDao.getNroPrcesoByNroExp(aac, nroFormaDoc);
				Util util = new Util();
				if (!util.comprobarVersionProcesoActuaciones(procExpediente,
						"1")) {
					throw new BusClassException(
							new MensajeDAO()
									.obtenerMensajePorCodigo(
											"MSG_ERROR_VERSION_ACTUACION_NO_PERMITE_DESHACER",
											aac));
				}
				// If the process has no available task, tareaActualExpediente stays null.
				ArrayList<Task> arrTsk = (ArrayList<Task>) procExpediente
						.getAvailableTasks();
				if (arrTsk.size() > 0) {
					tareaActualExpediente = arrTsk.get(0);
				}

				// The previous next step is read before it is overwritten. Archived expedientes
				// (prefix FIN_EXPEDIENTE) and ones sent for signature (prefix PASE_PARA_FIRMA) are
				// refused.
				String proximoPasoQueTeniaAntes = entExpediente.getAttribute(
						"EXP_PROXIMO_PASO_STR").getValueAsString();
				if (proximoPasoQueTeniaAntes.startsWith("FIN_EXPEDIENTE")) {
					throw new BusClassException(
							new MensajeDAO()
									.obtenerMensajePorCodigo(
											"MSG_NO_SE_PUEDE_DESHACER_POR_ARCHIVADO",
											aac));
				} else if (proximoPasoQueTeniaAntes
						.startsWith("PASE_PARA_FIRMA")) {
					throw new BusClassException(
							new MensajeDAO()
									.obtenerMensajePorCodigo(
											"MSG_NO_SE_PUEDE_DESHACER_POR_FIRMA",
											aac));
				}
				// The rollback marker is written and persisted before any task is completed, so
				// the stored next step already holds it when the process advances.
				entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(
						Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE);
				entExpediente.persist(aac.getCurrentUser().getLogin());

				// With REALIZAR ACTUACION as the current task, a single completion is enough.
				// Otherwise the process is advanced twice: first every available task (when the
				// old next step contains PASE_PARA_FIRMA) or just the current one, and then the
				// first task available after that.
				if (tareaActualExpediente.getTaskName().equals("REALIZAR ACTUACION")) {
					tareaActualExpediente.complete(aac.getCurrentUser()
							.getLogin());
				} else {
					if (proximoPasoQueTeniaAntes.contains("PASE_PARA_FIRMA")) {
						ArrayList<Task> arrTskFirma = (ArrayList<Task>) procExpediente
								.getAvailableTasks();
						if (arrTskFirma != null) {
							for (int i = 0; i < arrTskFirma.size(); i++) {
								Task oTareaFirma = arrTskFirma.get(i);
								oTareaFirma.complete(aac.getCurrentUser()
										.getLogin());
							}
						}

					} else {
						tareaActualExpediente.complete(aac.getCurrentUser()
								.getLogin());
					}

					arrTsk = (ArrayList<Task>) procExpediente
							.getAvailableTasks();
					if (arrTsk.size() > 0) {
						tareaActualExpediente = arrTsk.get(0);
					}
					tareaActualExpediente.complete(aac.getCurrentUser()
							.getLogin());
				}
			} else { // Deshacer pase por formas documentadas pendientes de la
						// bandeja de entrada
				entExpediente = aac.getCurrentEntity();
				// Current-entity branch: the entity, process and task come from the running
				// context, and the number from EXP_NRO_EXPEDIENTE_STR.
				procExpediente = aac.getCurrentProcess();
				tareaActualExpediente = aac.getCurrentTask();
				nroFormaDoc = entExpediente.getAttribute(
						"EXP_NRO_EXPEDIENTE_STR").getValueAsString();

				// The same snapshot check as the by-number branch.
				if (entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR_TEMP").getValueAsString().equals("")
						&& entExpediente
								.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR_TEMP")
								.getValueAsString().equals("")
						&& entExpediente
								.getAttribute("EXP_OFICINA_ACTUAL_ENUM_TEMP")
								.getValueAsString().equals("")) {
					throw new BusClassException(
							new MensajeDAO().obtenerMensajePorCodigo(
									"MSG_NO_SE_PUEDE_DESHACER_POR_VERSION", aac));
				}
				
				
				// The same history rules as mass mode: at least two rows, and the index of the
				// last row is the one to undo. Example: 3 rows gives nroActuacionAEliminar 2.
				int cantFilasHistorial = 0;
				Attribute attPagFin = entExpediente
						.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
				if (attPagFin.getValues() != null
						&& !(attPagFin.getValues().isEmpty())) {
					cantFilasHistorial = attPagFin.getValues().size();
					if (cantFilasHistorial < 2) {
						throw new BusClassException(
								new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_ERROR_ELIMINARIA_CARATULA_ROLLBACK",
												aac));
					}
				}
				int nroActuacionAEliminar = cantFilasHistorial - 1;
				
				//2)Verificar que el expediente que sera deshecho no haya sido incorporado 
				//a otro expediente. En el caso que se haya incorporado aca no proseguiria la ejecución
				String nroExpIncorporado=new Util()
					.fueIncorporadaLaActuacion(aac,entExpediente,nroActuacionAEliminar);
		        if(nroExpIncorporado!=null)
		        {
		        	// Here an incorporated actuación is a hard error naming the expediente it was
		        	// incorporated into.
		        	throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ROLLBACK_ERROR_ACT_INCORPORADA",aac)
							.replace("<NRO_EXP>",nroExpIncorporado));
		        }

				tareaActualExpediente = aac.getCurrentTask();
				// The work depends on the current task. FIRMA acts only while the status is
				// EN_ORGANISMO_EXTERNO and appends no history row. REALIZAR ACTUACION runs the
				// full sequence. ARCHIVAR EXPEDIENTE restores history, attributes and documents.
				// Any other task name changes nothing and still returns true.
				if (tareaActualExpediente.getTaskName().equals("FIRMA")) 
					{
					if(entExpediente.getStatus().getName()!=null)
					{   
						if(entExpediente.getStatus().getName().equals("EN_ORGANISMO_EXTERNO"))
						{  // Si se pudo deshacer pase se debe eliminar el ultimo
						   // registro de la grilla con las actuaciones realizadas
						   // y se debe indicar en activas.
						   // En el caso de los archivos adjuntos que eran
						   // anteriormente debera eliminar los que pertenezcan a
						   // la ultima actuación que era basura
							if (funcionalidadDesdeLaQueSeLLama
									.equals(Values.TXT_AG_MODIFICAR_ACTUACION)) {
									// For modify-actuación, the last grid row is removed before
									// the attributes are restored.
									volverAtrasAttGrillaHistorial(aac, entExpediente,nroActuacionAEliminar);
								}
							volverAtrasAttNecesarios(entExpediente, conn,
									nroFormaDoc, procExpediente, aac,
									funcionalidadDesdeLaQueSeLLama, nroActuacionAEliminar);

							eliminarDocumentosGeneradosEnUltimaActuacion(
									entExpediente, conn, nroFormaDoc,aac, nroActuacionAEliminar);

							volverAtrasIndicesActuacionesyNombres(aac,
							entExpediente, nroFormaDoc,funcionalidadDesdeLaQueSeLLama, nroActuacionAEliminar);

							// In the FIRMA case route and classification are left as they are;
							// only attributes, documents and file rows are reverted before saving.
							entExpediente.persist(aac.getCurrentUser().getLogin());
						}
					}
				} else if (tareaActualExpediente.getTaskName().equals(
						"REALIZAR ACTUACION")) {
					if (funcionalidadDesdeLaQueSeLLama
							.equals(Values.TXT_AG_MODIFICAR_ACTUACION)) {
						// For modify-actuación the last grid row is removed here, and
						// guardarEnHistorial then appends no undo row, because it skips
						// modify-actuación.
						volverAtrasAttGrillaHistorial(aac, entExpediente,nroActuacionAEliminar);
					}
					// tratar entity para guardar en historial.
					this.guardarEnHistorial(aac,
							funcionalidadDesdeLaQueSeLLama, entExpediente, nroActuacionAEliminar);
					volverAtrasAttNecesarios(entExpediente, conn, nroFormaDoc,
							procExpediente, aac,
							funcionalidadDesdeLaQueSeLLama, nroActuacionAEliminar);

					this.eliminarDocumentosGeneradosEnUltimaActuacion(
							entExpediente, conn, nroFormaDoc, aac, nroActuacionAEliminar);

					volverAtrasRutaSugerida(entExpediente, aac, nroActuacionAEliminar);

					volverAtrasIndicesActuacionesyNombres(aac,entExpediente, nroFormaDoc,funcionalidadDesdeLaQueSeLLama, nroActuacionAEliminar);

					// Classification rows tied to the undone actuación are blanked last, after the
					// document and file-history changes.
					this.volverAtrasResumenClasificacion(aac,entExpediente, nroFormaDoc,funcionalidadDesdeLaQueSeLLama, nroActuacionAEliminar);

					entExpediente.persist(aac.getCurrentUser().getLogin());
				} else if (tareaActualExpediente.getTaskName().equals(
						"ARCHIVAR EXPEDIENTE")) {
					// The current entity is the same object as entExpediente in this branch. No
					// explicit persist follows, but volverAtrasAttNecesarios persists the entity
					// itself.
					this.guardarEnHistorial(aac,
							funcionalidadDesdeLaQueSeLLama,
							aac.getCurrentEntity(), nroActuacionAEliminar);
					volverAtrasAttNecesarios(entExpediente, conn, nroFormaDoc,
							procExpediente, aac,
							funcionalidadDesdeLaQueSeLLama, nroActuacionAEliminar);

					this.eliminarDocumentosGeneradosEnUltimaActuacion(
							entExpediente, conn, nroFormaDoc, aac, nroActuacionAEliminar);

				}
			}
		} catch (BusClassException e) {
			// BusClassException is rethrown unchanged so its message text reaches the user; any
			// other exception is wrapped.
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		}

		return true;
	}

	
	/**
	 * Resetea los atributos de la clasificacion
	 * @param aac
	 * @param entExpediente
	 * @param nroFormaDoc
	 * @param funcionalidadDesdeLaQueSeLLama
	 * @param nroActuacionEliminar
	 * @throws BusClassException
	 */
	private void volverAtrasResumenClasificacion(ApiaAbstractClass aac, Entity entExpediente,
			String nroFormaDoc, String funcionalidadDesdeLaQueSeLLama, int nroActuacionEliminar) throws BusClassException
	{		
		// Classification rows are parallel columns keyed by an actuación number kept as a string.
		// Rows whose number matches the target get all seven columns set to null in place, so the
		// remaining rows keep their positions.
		ArrayList<Object> actClasificadas = (ArrayList<Object>) entExpediente.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").getValues();
		// Example: if getIndiceUltimaActuacion returns 6 during an undo, 2 is subtracted and rows
		// numbered "4" are blanked. For modify-actuación nothing is subtracted and rows numbered
		// "6" are blanked.
		int indiceActuacion = (new ExpedientesUtil()).getIndiceUltimaActuacion(aac, nroFormaDoc);
		int indiceARestar = 0;
        //Si no es el caso de modificar actuacion entonce tengo QUE ELIMINAR LA ULTIMA ACTUACION
		if (!funcionalidadDesdeLaQueSeLLama.equals(Values.TXT_AG_MODIFICAR_ACTUACION)) {
			indiceARestar=2;
		} else {
			indiceARestar=0;
		}
		indiceActuacion=indiceActuacion-indiceARestar;
		// A null column is skipped, and so are null or blank cells.
		for(int i=0;actClasificadas!=null && i<actClasificadas.size();i++)
		{
			String clasificadaActual = (String) actClasificadas.get(i);
			if(clasificadaActual!=null && !clasificadaActual.trim().isEmpty())
			{
				if(clasificadaActual.equals(String.valueOf(indiceActuacion)))
					{
						entExpediente.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").setValue(null,i);
						entExpediente.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR").setValue(null,i);
						entExpediente.getAttribute("EXP_ACT_HIS_CLA_FECHA_STR").setValue(null,i);
						entExpediente.getAttribute("EXP_ACT_HIS_CLA_USUARIO_STR").setValue(null,i);
						entExpediente.getAttribute("EXP_ACT_HIS_CLA_INICIO_STR").setValue(null,i);
						entExpediente.getAttribute("EXP_ACT_HIS_CLA_FIN_STR").setValue(null,i);
						entExpediente.getAttribute("EXP_ACT_HIS_CLA_STR").setValue(null,i);
						
					}
			}
		}
	}
	
	
	
	
	/***
	 * Resetea los atributos del historial de archivos de la actuacion a eliminar
	 * @param aac
	 * @param entExpediente
	 * @param nroFormaDoc
	 * @param funcionalidadDesdeLaQueSeLLama
	 * @param nroActuacionEliminar
	 * @throws BusClassException
	 */
	public void volverAtrasIndicesActuacionesyNombres(ApiaAbstractClass aac, Entity entExpediente,
			String nroFormaDoc, String funcionalidadDesdeLaQueSeLLama, int nroActuacionEliminar) throws BusClassException
	{		
		// The target actuación number is worked out as in volverAtrasResumenClasificacion: the
		// last index minus 2, or unchanged for modify-actuación.
		int indiceActuacion = (new ExpedientesUtil()).getIndiceUltimaActuacion(aac, nroFormaDoc);
		int indiceARestar = 0;
		//Si no es el caso de modificar actuacion entonce tengo QUE ELIMINAR LA ULTIMA ACTUACION
		if (!funcionalidadDesdeLaQueSeLLama.equals(Values.TXT_AG_MODIFICAR_ACTUACION)) {
			indiceARestar=2;
		} else {
			indiceARestar=0;
		}
		indiceActuacion=indiceActuacion-indiceARestar;
		
		// The file-history grid is seven parallel attributes. Its row count comes from the name
		// column, and each row's actuación number is first copied as a string so it can be
		// compared with the target.
		int cantArchivos=entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();
		ArrayList col = new ArrayList();
		for(int i=0;i<cantArchivos;i++)
		{
			col.add(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i));
		}
		
		// The column lists are nulled in place at matching rows and then written back with
		// setValues, so the change reaches the attributes whether or not getValues hands out a
		// copy.
		ArrayList<Object> colArchivoNombreStr = (ArrayList<Object>) entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues();
		ArrayList<Object> colArchivoNroAct = (ArrayList<Object>) entExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValues();
		ArrayList<Object> colArchivoTipoStr = (ArrayList<Object>) entExpediente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").getValues();
		ArrayList<Object> colArchivoPathStr =(ArrayList<Object>) entExpediente.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").getValues();
		ArrayList<Object> colArchivoUsuarioStr = (ArrayList<Object>) entExpediente.getAttribute("EXP_HIS_ARCHIVO_USUARIO_STR").getValues();
		ArrayList<Object> colArchivoFechaStr = (ArrayList<Object>) entExpediente.getAttribute("EXP_HIS_ARCHIVO_FECHA_STR").getValues();
		ArrayList<Object> colArchivoNombUsuarioStr = (ArrayList<Object>) entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").getValues();
		
		for(int i=0;i<cantArchivos;i++)
		{
			// Rows with no actuación number, such as rows blanked earlier, are skipped; no row is
			// removed, so the row count stays the same.
			if(col.get(i)!=null)
			{
				if(col.get(i).equals(String.valueOf(indiceActuacion)))
				{
					colArchivoNombreStr.set(i, null);
					colArchivoNroAct.set(i, null);
					colArchivoTipoStr.set(i, null);
					colArchivoPathStr.set(i, null);
					colArchivoUsuarioStr.set(i, null);
					colArchivoFechaStr.set(i, null);
					colArchivoNombUsuarioStr.set(i, null);
				}
			}
		}
		
		entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValues(colArchivoNombreStr);
		entExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValues(colArchivoNroAct);
		entExpediente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValues(colArchivoTipoStr);
		entExpediente.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").setValues(colArchivoPathStr);
		entExpediente.getAttribute("EXP_HIS_ARCHIVO_USUARIO_STR").setValues(colArchivoUsuarioStr);
		entExpediente.getAttribute("EXP_HIS_ARCHIVO_FECHA_STR").setValues(colArchivoFechaStr);
		entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").setValues(colArchivoNombUsuarioStr);
		
	}
	
	
	/**
	 * Sets the current user, then, unless this is modify-actuación, appends one undo row to the
	 * history grid. Finally it clears the temporary destination user and office in every case.
	 */
	private void guardarEnHistorial(ApiaAbstractClass aac,
			String funcionalidadDesdeLaQueSeLLama, Entity entExpediente, int nroActuacionAEliminar)
			throws BusClassException {
		try {
			try {
				// For modify-actuación the current user becomes the requester; otherwise it
				// becomes the user who made the pass. Any exception leaves it as an empty string.
				if (funcionalidadDesdeLaQueSeLLama
						.equals(Values.TXT_AG_MODIFICAR_ACTUACION)) {
					entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR")
							.setValue(aac.getCurrentUser().getLogin());
				} else {
					entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR")
							.setValue(
									entExpediente.getAttribute(
											"EXP_USUARIO_ORIGEN_PASE_STR")
											.getValueAsString());
				}
			} catch (Exception e) {
				entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(
						"");
			}

			if (!funcionalidadDesdeLaQueSeLLama
					.equals(Values.TXT_AG_MODIFICAR_ACTUACION)
					&& entExpediente
							.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR")
							.getValues() != null) {
				// pos equals the current row count, so each setValue(..., pos) appends one row.
				// Example: 5 rows (0 to 4) gives pos 5; most columns are copied from row 4 and
				// page data from row 3.
				int pos = entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size();
					SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
					Date d = new Date();
					String cadenaFecha = formatter.format(d);
					// The row number shown to users is pos as a string, for example "5".
					entExpediente.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR").setValue(Integer.toString(pos), pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").getValueAsString(pos-1), pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(pos-1), pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").getValueAsString(pos-1), pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").getValueAsString(pos-1), pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").getValueAsString(pos-1), pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").getValueAsString(pos-1), pos);
					// The new row's date and its formatted string both come from the same Date,
					// and the signer is the requesting user.
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValue(d, pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValue(cadenaFecha.toString(), pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(aac.getCurrentUser().getName(), pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(aac.getCurrentUser().getLogin(), pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FOTO_FIRMANTE_STR").setValue("", pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(entExpediente.getAttribute("EXP_CLASIFICACION_STR").getValue(), pos);
					
					// The parameter entity lists user field names in AD_PRMT_USR_FIELDS and, at
					// the same index, a history flag in AD_PRMT_USR_FIELDS_HISTORY. Only flagged
					// fields are written, into OTROS_DATOS_USR_0, _1 and so on, in flag order.
					// Example: fields [a, b, c] with flags [true, false, true] put a in
					// OTROS_DATOS_USR_0 and c in OTROS_DATOS_USR_1.
					Entity adprmt=ConfigurationManager.obtenerInstanciaEntidadParametros(aac);
					ArrayList<String> campos=(ArrayList<String>) adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();
					if(campos!=null)
					{
						int j=0;
						Map<String,String> values=new Helper().obtenerOtrosDatosUsuario(aac, aac.getCurrentUser().getLogin());
						if(values!=null && values.size()>0)
						{
							for(int i=0;i<campos.size();i++)
							{
								if(Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_HISTORY").getValueAsString(i)))
								{
									Attribute ah=entExpediente.getAttribute("OTROS_DATOS_USR_"+j);
									ah.setValue(values.get(campos.get(i)),pos);
									j=j+1;
								}
							}
						}
					}
					// For an undo, the office and destination columns repeat the previous row.
					// Otherwise they come from the current office, falling back to the previous
					// row's code when the office enum is empty, and the signer name is looked up
					// again.
					if (funcionalidadDesdeLaQueSeLLama.equals(Values.TXT_AG_DESHACER_PASE)) {
						entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValueAsString(pos-1), pos);						
						entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").getValueAsString(pos-1), pos);
						entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR").getValueAsString(pos-1), pos);
						entExpediente.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO").getValueAsString(pos-1), pos);
					} else {
						entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(entExpediente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValueAsString(), pos);						
						if (!entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString().isEmpty()) {
							entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").setValue(entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString(), pos);
						} else {
							entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").getValueAsString(pos-1), pos);
						}
						entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(entExpediente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValueAsString(), pos);
						
						String nombreUsuario = aac.getUser(entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString()).getName();
						entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(nombreUsuario, pos);
					}
					
					// Page end and page count are copied from pos-2, the row before the one being
					// undone, so the folio count reverts. Callers refuse histories of fewer than
					// two rows, so pos-2 is at least 0 on those paths.
					entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString(pos-2), pos);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValueAsString(pos-2), pos);
					// The functionality label written here is what the by-number path later reads
					// as the last pass type.
					entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue(funcionalidadDesdeLaQueSeLLama,pos);
					String usuarioUOficina = "";
					
					// For a return, the target text names the current user; when the name comes
					// out empty, it names the destination office's group description instead.
					// Lookup failures are rethrown.
					if(funcionalidadDesdeLaQueSeLLama.equals(Mensajes.MSG_ACCION_DEVOLVER))
					{
						try{
							//Que se concatene a ...USUARIO FINAL..., es porque puede ser a OFICINA DESTINO o USUARIO ACTUAL 
							usuarioUOficina = "a usuario: "+aac.getUser(entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString()).getName();
						}
						catch(BusClassException bce)
						{
							throw bce;
						}
						if(usuarioUOficina.equals("a usuario: ") || usuarioUOficina.equals(""))
						{
							try{
								//Que se concatene a ...USUARIO FINAL..., es porque puede ser a OFICINA DESTINO o USUARIO ACTUAL 
								usuarioUOficina = "a oficina: "+aac.getGroup(entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString()).getDescription();
							}
							catch(BusClassException bce)
							{
								throw bce;
							}
						
						}
						
					} 
					else
					{
						// For an undo, the target is the external organism when the previous next
						// step starts with the organism value, and otherwise the temporary
						// destination user. Lookup errors are swallowed and leave the text empty,
						// which triggers the office fallback; a failure in that fallback is
						// wrapped and thrown.
						if(funcionalidadDesdeLaQueSeLLama.equals(Values.TXT_AG_DESHACER_PASE))
						{
								try{
									if(entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR")
										.getValueAsString().startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)){
										usuarioUOficina = "a Organismo Externo: "+entExpediente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString();
									}else{
										usuarioUOficina = "a usuario: "+aac.getUser(entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_TEMP_STR").getValuesAsString()).getName();
									}
									
								}
								catch(Exception bce)
								{
									//Se asume que el expediente NO FUE TOMADO
									//No se hace nada
								}
								if(usuarioUOficina.equals("a usuario: ") || usuarioUOficina.equals(""))
								{
									try{
									//Que se concatene a ...USUARIO FINAL..., es porque puede ser a OFICINA DESTINO o USUARIO ACTUAL 
									usuarioUOficina = "a oficina: "+aac.getGroup(entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_TEMP_STR").getValueAsString()).getDescription();
									}
									catch(Exception bce)
									{
										throw new BusClassException(bce);
									}
								
								}
						}
						
					}
					// The history type is the functionality, a space and the target, for example
					// the undo label followed by " a oficina: <description>". executeClass tests
					// the prefix of this value.
					entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue((funcionalidadDesdeLaQueSeLLama+" "+usuarioUOficina),pos);
					new MensajeDAO();
					if(funcionalidadDesdeLaQueSeLLama.equals(Values.TXT_AG_DESHACER_PASE))
					{
						// The display-type column gets a fixed key plus the target, and only for
						// undo and return; other functionalities leave it unset in the new row.
						entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").setValue(("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT "+usuarioUOficina),pos);
					}
					else
					{
						if(funcionalidadDesdeLaQueSeLLama.equals(Mensajes.MSG_ACCION_DEVOLVER))
						{
							entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").setValue(("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT "+usuarioUOficina),pos);
						}
					}
				}
								
				// The temporary destinations are cleared only after the lookups above have read
				// them, so this must stay after them.
				entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_TEMP_STR").clear();
				entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_TEMP_STR").clear();
			
		} catch (BusClassException e) {
			throw e;
		}
	}

	/**
	 * Looks up the entity instance id for an expediente number within one environment. It returns
	 * the "num" column of the first row, or "" when there is none, wraps any error in a plain
	 * Exception and always closes the statement and result set.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId)
			throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				return rst.getString("num");
			} else
				return "";

		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	// Ruta
	private void volverAtrasRutaSugerida(Entity entActual, ApiaAbstractClass aac, int nroActuacionEliminar) throws BusClassException {
		
		String tipo = entActual.getAttribute(
		"EXP_TIPO_EXPEDIENTE_ENUM")
		.getValueAsString();
		if (tipo != null && !tipo.isEmpty()){
		StaticRouteManager sRM = new StaticRouteManager(aac,entActual);
		Boolean estaEnRuta = sRM.inRuta();
		if (estaEnRuta) {
			// Pendiente: desactivar en la ruta la actuacion hecha,
			// manipulando atributos de la entidad y no la base.
		}
		}
	}

	
	/**
	 * Gets the actuación number back from a generated file name by removing "Actuacion-", ".pdf",
	 * the expediente number, "-Confidencial" and then every remaining hyphen. Example: number E7
	 * and file Actuacion-E7-12.pdf give "12", and the signatures of actuación 12 are deleted. Any
	 * other leftover text makes Integer.parseInt throw NumberFormatException.
	 */
	private void eliminarFirmasDeUltimaActuacion(String nombreDocumento,String nroExp,
			ApiaAbstractClass aac) throws BusClassException
	{
		String aux = nombreDocumento.replace("Actuacion-", "");
		aux = aux.replace(".pdf", "");
		aux = aux.replace(nroExp, "");
		aux = aux.replace("-Confidencial", "");
		aux = aux.replace("-", "");
		if(nombreDocumento.equals("DocumentoFisico-"+nroExp+".pdf") || nombreDocumento.equals("ResumenClasificacion-"+nroExp+".pdf"))
		{
			//Los dos documentos no se firman
		}
		else
		{
			int actuacion = Integer.parseInt(aux);
			HelperFirma hf=new HelperFirma();
			hf.eliminarFirmasDocActuacion(nroExp, actuacion, aac.getCurrentConnection(), aac.getCurrentEnvironmentId());
		}
	}
	/**
	 * Borra los documentos generados como resultado de la ultima actuación
	 * 
	 * @param entExpediente
	 * @param conn
	 * @param nroFormaDoc
	 * @param aac 
	 * @throws SQLException 
	 * @throws BusClassException 
	 */
	public void eliminarDocumentosGeneradosEnUltimaActuacion(Entity entExpediente, 
			Connection conn,String nroFormaDoc, ApiaAbstractClass aac, int nroActuacionEliminar) throws SQLException, BusClassException {
		// Removes the newest attachment and its signatures, then its -Confidencial, -Clasificado
		// and "<current user>_Act-" variants. Example: Actuacion-E7-12.pdf also leads to
		// Actuacion-E7-12-Confidencial.pdf, Actuacion-E7-12-Clasificado.pdf and
		// <login>_Act-E7-12.pdf. A failure at any step is logged and rethrown, which stops the
		// steps after it.
		try {
			
			String nombDocGeneradoEnUltimaActuacion = this
					.obtenerUltimoDocumentosAdjuntoPorFecha(conn, nroFormaDoc,
							aac.getCurrentEnvironmentId());
			// The first name is kept because the working variable is reused for each variant.
			String nombDocGeneradoEnUltimaActuacionOri = nombDocGeneradoEnUltimaActuacion ;			
			// When no attachment row is found, nothing is removed.
			if (nombDocGeneradoEnUltimaActuacion.equals("")) {
				return;
			}
			
			entExpediente.removeDocument(nombDocGeneradoEnUltimaActuacion);
			this.eliminarFirmasDeUltimaActuacion(nombDocGeneradoEnUltimaActuacion, nroFormaDoc,aac);
			
			try {
				nombDocGeneradoEnUltimaActuacion=nombDocGeneradoEnUltimaActuacionOri.replace(".pdf", "-Confidencial.pdf");
				entExpediente.removeDocument(nombDocGeneradoEnUltimaActuacion);
			} catch (BusClassException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw e;
			} 
			

			try {
				
				nombDocGeneradoEnUltimaActuacion=nombDocGeneradoEnUltimaActuacionOri.replace(".pdf", "-Clasificado.pdf");
				entExpediente.removeDocument(nombDocGeneradoEnUltimaActuacion);
			} catch (BusClassException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw e;
			} 
			
			try {
				// The current user was set just before by guardarEnHistorial on the undo paths, so
				// the variant name uses the restored user.
				String usu =entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString();
				nombDocGeneradoEnUltimaActuacion=nombDocGeneradoEnUltimaActuacionOri.replace("Actuacion-", usu+"_Act-");
				entExpediente.removeDocument(nombDocGeneradoEnUltimaActuacion);
			} catch (BusClassException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw e;
			} 
			
		}catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw e;
		}

	}

	/**
	 * Runs the last-actuación query with the expediente number and the environment id bound twice,
	 * and returns nombre_doc from the first row, or "" when there is none. Any error becomes an
	 * SQLException, and the statement and result are always closed.
	 */
	private String obtenerUltimoDocumentosAdjuntoPorFecha(Connection conn,
			String nroFormaDoc, int envId) throws SQLException {
		PreparedStatement pst = null;
		ResultSet result = null;
		try {
			String sql = SQL.OBTENER_NOMBRE_ULTIMA_ACTUACION;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroFormaDoc);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			result = pst.executeQuery();
			if (result.next()) {
				return result.getString("nombre_doc");
			} else
				return "";

		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			DBConnectionLocal.closeRecursos(null, null, pst, result);
		}
	}

	/**
	 * Copies the live attributes back from their *_TEMP snapshots and restores attachments. It
	 * regenerates the physical-documents PDF when needed, persists, recomputes the migrated page
	 * number from the history and sets the process role. Callers must have already appended the
	 * undo row, if any, because the page arithmetic depends on the history size.
	 */
	private void volverAtrasAttNecesarios(Entity entExpediente, Connection conn,
			String nroFormaDoc, com.dogma.busClass.object.Process procActual, ApiaAbstractClass aac,
			String funcionalidadDesdeLaQueSeLLama, int nroActuacionEliminar) 
				throws BusClassException, SQLException {
		
		UtilRollback uR = new UtilRollback();

		// The acquisition date is set to now here. For statuses other than EN_ORGANISMO_EXTERNO
		// with a functionality other than modify-actuación it is cleared again below, so it only
		// stays set in those two cases.
		entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").setValue(
				new Date());

		entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(
				entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR_TEMP")
						.getValueAsString());

		entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(
				entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM_TEMP")
						.getValue());
		entExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(
				entExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR_TEMP")
						.getValueAsString());

		entExpediente.getAttribute("EXP_DEPENDENICA_STR").setValue(
				entExpediente.getAttribute("EXP_DEPENDENICA_STR_TEMP").getValueAsString());
		entExpediente.getAttribute("EXP_AREA_STR").setValue(
				entExpediente.getAttribute("EXP_AREA_STR_TEMP").getValueAsString());

		
		// Multi-valued attributes are restored whole with setValues; single values use setValue.
		entExpediente.getAttribute("EXP_ACTUACION_STR").setValues(
				entExpediente.getAttribute("EXP_ACTUACION_STR_TEMP").getValues());
		
		entExpediente.getAttribute("EXP_ACT_CLASIFICACION_STR").setValues(
				entExpediente.getAttribute("EXP_ACT_CLASIFICACION_STR_TEMP").getValues());

		entExpediente.getAttribute("EXP_EXPEDIENTE_EN_RUTA").setValue(entExpediente.getAttribute("EXP_EXPEDIENTE_EN_RUTA_TEMP").getValueAsString());
		
		// Attachments are restored before the physical-document fields and before the persist
		// below.
		volverAArchivosAdjuntosAnteriores(uR, entExpediente, conn, nroFormaDoc, aac, nroActuacionEliminar);
		entExpediente.getAttribute("EXP_AGREGAR_DOC_FISICA_STR").setValue(entExpediente.getAttribute("EXP_AGREGAR_DOC_FISICA_STR_TEMP").getValueAsString());
		entExpediente.getAttribute("EXP_UBICACION_EN_ACTUACION_STR").setValue(entExpediente.getAttribute("EXP_UBICACION_EN_ACTUACION_STR_TEMP").getValueAsString());
		// The physical-document and signature fields are reset only when the status is not
		// EN_ORGANISMO_EXTERNO. The totals and physical-document history are additionally reset
		// only when the functionality is not modify-actuación.
		if (!(entExpediente.getStatus().getName().equals("EN_ORGANISMO_EXTERNO"))){
			if (!(funcionalidadDesdeLaQueSeLLama.equals(Values.TXT_AG_MODIFICAR_ACTUACION))) {
			entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
			entExpediente.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").clear();
			entExpediente.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").clear();
			entExpediente.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").clear();
			entExpediente.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").clear();
			entExpediente.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").clear();
			entExpediente.getAttribute("EXP_NUMERO_ACTUACION_STR").clear();
			entExpediente.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").clear();
			entExpediente.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").clear();
			entExpediente.getAttribute("EXP_HIS_OFICINA_BAJA_DOC_FISICO_STR").clear();
			entExpediente.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_STR").clear();
			entExpediente.getAttribute("EXP_HIS_TIPO_DOC_FISICO_STR").clear();
			entExpediente.getAttribute("EXP_HIS_USR_BAJA_DOC_FISICO_STR").clear();
			entExpediente.getAttribute("EXP_HIS_USR_DOC_FISICO_STR").clear();
			entExpediente.getAttribute("EXP_HIS_BAJA_DOC_FISICO_STR").clear();
			
			
			entExpediente.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").setValues(entExpediente.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR_TEMP").getValues());
			entExpediente.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").setValues(entExpediente.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR_TEMP").getValues());
			entExpediente.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").setValues(entExpediente.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR_TEMP").getValues());
			entExpediente.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").setValues(entExpediente.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR_TEMP").getValues());
			entExpediente.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValues(entExpediente.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM_TEMP").getValues());
			entExpediente.getAttribute("EXP_NUMERO_ACTUACION_STR").setValues(entExpediente.getAttribute("EXP_NUMERO_ACTUACION_STR_TEMP").getValues());
			// The restore sources for the EXP_HIS_*_DOC_FISICO group use the _TMP_STR suffix
			// rather than the _STR_TEMP suffix used elsewhere.
			entExpediente.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").setValues(entExpediente.getAttribute("EXP_HIS_FECHA_DOC_FISICO_TMP_STR").getValues());
			entExpediente.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").setValues(entExpediente.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_TMP_STR").getValues());
			entExpediente.getAttribute("EXP_HIS_OFICINA_BAJA_DOC_FISICO_STR").setValues(entExpediente.getAttribute("EXP_HIS_OFICINA_BAJA_DOC_FISICO_TMP_STR").getValues());
			entExpediente.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_STR").setValues(entExpediente.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_TMP_STR").getValues());
			entExpediente.getAttribute("EXP_HIS_TIPO_DOC_FISICO_STR").setValues(entExpediente.getAttribute("EXP_HIS_TIPO_DOC_FISICO_TMP_STR").getValues());
			entExpediente.getAttribute("EXP_HIS_USR_BAJA_DOC_FISICO_STR").setValues(entExpediente.getAttribute("EXP_HIS_USR_BAJA_DOC_FISICO_TMP_STR").getValues());
			entExpediente.getAttribute("EXP_HIS_USR_DOC_FISICO_STR").setValues(entExpediente.getAttribute("EXP_HIS_USR_DOC_FISICO_TMP_STR").getValues());
			entExpediente.getAttribute("EXP_HIS_BAJA_DOC_FISICO_STR").setValues(entExpediente.getAttribute("EXP_HIS_BAJA_DOC_FISICO_TMP_STR").getValues());

			}
			// The signature list is cleared and not restored from any snapshot.
			entExpediente.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").clear();
			entExpediente.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").clear();
			entExpediente.getAttribute("EXP_LST_FIRMA_USUARIO_STR").clear();
			entExpediente.getAttribute("EXP_LST_FIRMA_FECHA_STR").clear();
			entExpediente.getAttribute("EXP_LST_FIRMA_ESTADO_STR").clear();
			entExpediente.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").clear();
			entExpediente.getAttribute("EXP_LST_FIRMA_OFICINA_STR").clear();

			entExpediente.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").clear();
			entExpediente.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR").clear();
			entExpediente.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").clear();
			entExpediente.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR").clear();
			entExpediente.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").clear();
			entExpediente.getAttribute("EXP_FOLIO_RESERVADO_NUM").clear();

			entExpediente.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR").setValues(entExpediente.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR_TEMP").getValues());
			entExpediente.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").setValues(entExpediente.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR_TEMP").getValues());
			entExpediente.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR").setValues(entExpediente.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR_TEMP").getValues());
			entExpediente.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").setValues(entExpediente.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR_TEMP").getValues());
			entExpediente.getAttribute("EXP_FOLIO_RESERVADO_NUM").setValues(entExpediente.getAttribute("EXP_FOLIO_RESERVADO_NUM_TEMP").getValues());
		}
		
		entExpediente.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(entExpediente.getAttribute("EXP_OFICINA_ORIGEN_ENUM_TEMP").getValue());
		entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM_TEMP").getValue());
		entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").setValue(entExpediente.getAttribute("EXP_AREA_DESTINO_NUM_TEMP").getValue());
		entExpediente.getAttribute("EXP_NUM_PASO_ACTUACION_NUM").setValue(entExpediente.getAttribute("EXP_NUM_PASO_ACTUACION_NUM_TEMP").getValue());
		
		try {
			// The type is restored only when the snapshot is non-empty, and it is parsed as a
			// Double; text that is not numeric throws NumberFormatException.
			if (! entExpediente.getAttribute("EXP_TIPO_ACTUACION_ENUM_TEMP").getValuesAsString().isEmpty()) {
				entExpediente.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue(
				new Double(entExpediente.getAttribute("EXP_TIPO_ACTUACION_ENUM_TEMP").getValuesAsString()));
			}
		}
		catch (BusClassException e) {
			throw e;
		}
		// A value of "2" means the expediente carries physical documentation, and its PDF is
		// rebuilt from the restored attributes before saving.
		boolean tieneDocFisica = (entExpediente.getAttribute(
				"EXP_DOCUMENTO_FISICO_NUM").getValueAsString()
				.equals("2"));
		if(tieneDocFisica)
		{
			GeneradorPdfDocumentosFisicos gpdf=new GeneradorPdfDocumentosFisicos();
			gpdf.generarPdfDocumentosFisicos(aac, entExpediente);
		}
		
		entExpediente.persist(aac.getCurrentUser().getLogin());
		entExpediente.persist();
		
		// After the save, the migrated page number is reset to the last folio before the undone
		// actuación.
		Attribute attAEHAPF=entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
		
		if (attAEHAPF.getValues()!=null && !attAEHAPF.getValues().isEmpty())
		{ 		
			int indiceARestar=0;
			//Si no es el caso de modificar actuacion entonce tengo QUE ELIMINAR LA ULTIMA ACTUACION
			if (!funcionalidadDesdeLaQueSeLLama.equals(Values.TXT_AG_MODIFICAR_ACTUACION)) {
				// Three when an undo row was appended after the undone one, two otherwise.
				indiceARestar=attAEHAPF.getValues().size()-nroActuacionEliminar+1;
			} else {
				indiceARestar=1;
			}
		
			
			// Example for an undo with 5 original rows: nroActuacionEliminar is 4 and the size
			// after the appended row is 6, so indiceARestar is 3 and index 3 is read, the row
			// before the undone one. For modify-actuación the last remaining row is read, the grid
			// row having already been removed.
			String folioAnterior=entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").
				getValueAsString(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size()-indiceARestar);
			// The computed index reaches 0 when the previous row is the first one. Example: 2
			// original rows plus the undo row give 3 - 3 = 0. Then the page number becomes the
			// initial folio count, or "0" when that is blank, and folioAnterior is ignored.
			if((entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size()-indiceARestar)==0)
			{
				if(entExpediente.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValuesAsString()!=null && !entExpediente.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValuesAsString().trim().isEmpty())
				{
					entExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(entExpediente.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValuesAsString());	
				}
				else
				{
					entExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue("0");
				}
				
			}
			else
			{
				entExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(folioAnterior);
			}
		}
		

		// The role goes to the current user only when one is set and the functionality is none of
		// modify, undo or return. Otherwise it goes to the current office, so every call from
		// executeClass ends on the office.
		if (!entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR")
				.getValueAsString().equals("")
				&& !funcionalidadDesdeLaQueSeLLama
						.equalsIgnoreCase("AG - Modificar Actuaci\u00f3n")
				&& !funcionalidadDesdeLaQueSeLLama
						.equalsIgnoreCase(Values.TXT_AG_DESHACER_PASE)
				&& !funcionalidadDesdeLaQueSeLLama
						.equalsIgnoreCase(Values.TXT_AG_DEVOLVER_EXPEDIENTE)) {
			procActual.setRol("ROL TAMITADOR", entExpediente.getAttribute(
					"EXP_USUARIO_ACTUAL_STR").getValueAsString());
		} else {
			procActual.setRol("ROL TAMITADOR", entExpediente.getAttribute(
					"EXP_OFICINA_ACTUAL_ENUM").getValueAsString());
		}
	}

	/**
	 * Rebuilds the attachment attribute from the files of the previous actuación. For each entity
	 * document whose file name is in that list, generated kinds are not added back and the rest
	 * are added back. Every matching document is then removed from the entity's general document
	 * list; documents not in the list are left untouched.
	 */
	private void volverAArchivosAdjuntosAnteriores(UtilRollback uR,
			Entity entExpediente,Connection conn, String nroFormaDoc, ApiaAbstractClass aac, int nroActuacionElmiminar) throws BusClassException {		
		try{
			entExpediente.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR").clear();
			
			// The names of the attachments the previous actuación had, worked out from the index
			// of the actuación being undone.
			ArrayList<String> adjuntosActAnterior=uR.obtenerValoresAnterioresAtributoFileImput(entExpediente,conn, nroFormaDoc, aac.getCurrentEnvironmentId(),nroActuacionElmiminar);
			
			int i=0;
			boolean foliosOELimpios = false;

			ArrayList<Document> todosLosAdjuntosDeLaEntidad = (ArrayList<Document>)entExpediente.getDocuments();
			
			for(int cont=0;cont<todosLosAdjuntosDeLaEntidad.size();cont++)
			{
				Document di=todosLosAdjuntosDeLaEntidad.get(cont);
				// The document is downloaded so its local path can be the source when it is added
				// back to an attribute.
				String pathArchivo = di.download(true);
				String nameArchivo="";
				// The regex "\\\\" matches one backslash, so Windows paths are turned into
				// forward-slash paths before the split.
				if(pathArchivo.contains("\\"))
					pathArchivo=pathArchivo.replaceAll("\\\\", "/"); // cambio "\" por "/"
				// obtengo el nombre del archivo
				if(pathArchivo.contains("/"))
				{
					// The file name is the last path segment. A path with no slash is skipped
					// entirely, neither added back nor removed.
					nameArchivo=pathArchivo.split("/")[pathArchivo.split("/").length-1];
					
					if(adjuntosActAnterior.contains(nameArchivo))
					{
						// Cover sheets, summaries, actuación PDFs, the current user's _Act- copies
						// and this expediente's remito are generated files, so they are only
						// removed, not added back.
						if(nameArchivo.startsWith("Caratula") || nameArchivo.startsWith(Values.EXP_NOMBRE_RESUMEN_DOC_FISICA) || nameArchivo.startsWith("CarResplado") || nameArchivo.startsWith("IntegracionParcial-") || nameArchivo.startsWith("Actuacion-") || nameArchivo.startsWith((aac.getCurrentUser().getLogin()+"_Act-")) || nameArchivo.equals("Remito"+nroFormaDoc+".html")){
							//no se agrega
						} else
						{
							// While the expediente is with an external organism, files go into the
							// organism folios attribute and the check attribute is set to
							// "adjuntarfolios"; otherwise they go into the ordinary attachment
							// attribute at position i.
							if (entExpediente.getStatus() != null
									&& entExpediente.getStatus().getName() != null
									&& (entExpediente.getStatus().getName()
											.equalsIgnoreCase(
													"EN_ORGANISMO_EXTERNO") || entExpediente
											.getStatus().getName()
											.equalsIgnoreCase(
													"EN_FIEE_ORGANISMO_EXTERNO"))) {
								entExpediente.getAttribute(
										"EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR")
										.clear();
								entExpediente
										.getAttribute(
												"EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR")
										.setValue(
												"adjuntarfolios");
								// The folios attribute is cleared only for the first file, so
								// several files add up in it instead of replacing each other.
								if (!foliosOELimpios) {
									entExpediente
											.getAttribute(
													"EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR")
											.clear();
									foliosOELimpios = true;
								}
								entExpediente
										.getAttribute(
												"EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR")
										.addDocument(pathArchivo, nameArchivo,"", false);
							} else {
								entExpediente.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR").addDocument(i,pathArchivo, nameArchivo,"", false);
							}
							
						}
						entExpediente.removeDocument(nameArchivo);
						// i counts every matched file, including generated ones that were not
						// added back.
						i++;
					}
				}
			}
		}
		catch(BusClassException bce)
		{
			throw bce;
		}
		catch(Exception e)
		{
			throw new BusClassException(e);
		}
		
	}

	public void volverAtrasAttGrillaHistorial(ApiaAbstractClass aac, Entity entExpediente,int nroActuacionEliminar) throws BusClassException{
		
		// The history form is added to the entity first so that its grid field and column children
		// can be reached.
		entExpediente.addForm("ACTUACIONES_HISTORIAL", false);
		Form frm = entExpediente.getForm("ACTUACIONES_HISTORIAL");
		Field grid = frm.getField("GRD_HISTORIAL");	
		Attribute attAEHAPF=entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
		
		
		if (attAEHAPF.getValues()!=null && !attAEHAPF.getValues().isEmpty())
		{
			// The row to remove is located from the size of the page-count column, while the guard
			// above checks the page-end column.
			int posicion = entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValues().size();
			if(!(entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(posicion-1)).startsWith(Values.TXT_PREFIJO_ACT_AUTOGENERADA))
			{
				Collection childs = grid.getChildren();
				Iterator it = childs.iterator();
				while(it.hasNext())
				{
					Field fld = (Field)it.next();
					
					if(fld.getAttribute()!=null)
					{
							Attribute att = fld.getAttribute();
							Collection vals = att.getValues();
							
							// Columns shorter than that position are left unchanged instead of
							// failing.
							if(vals.size()>(posicion-1))
							{
								// The cast relies on getValues returning an ArrayList, and
								// remove(int) deletes by index, not by value.
								ArrayList<Object> al = (ArrayList<Object>)vals;
								al.remove(posicion-1);
								att.setValues(al);
							}
					}
				}
			}
			else
			{
				if((entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(posicion-1)).startsWith(Values.TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO) 
						|| (entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(posicion-1)).startsWith(Values.TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO_FD)
						|| (entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(posicion-1)).startsWith("ACT_RECIBIR_EXP_ORG_EXT"))
				{
					Collection childs = grid.getChildren();
					Iterator it = childs.iterator();
					while(it.hasNext())
					{
						Field fld = (Field)it.next();
						
						if(fld.getAttribute()!=null)
						{
								Attribute att = fld.getAttribute();
								Collection vals = att.getValues();
								
								if(vals.size()>(posicion-1))
								{
									ArrayList<Object> al = (ArrayList<Object>)vals;
									al.remove(posicion-1);
									att.setValues(al);
								}
						}
					}
				}
				else
				{
					throw new BusClassException(new MensajeDAO()
								.obtenerMensajePorCodigo("MSG_ERROR_ROLLBACK_EXPEDIENTE_NUEVOS_FOLIOS", aac));
				}
				
				
			}
		}
	}
}
