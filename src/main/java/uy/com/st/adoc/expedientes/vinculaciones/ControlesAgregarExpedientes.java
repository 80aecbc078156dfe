/*
 * Validates a request to link the current case file (expediente) to others and, on success,
 * records the link. The mode comes from VIN_TIPO_VINC_STR: simple relation, a cord of several
 * selected children (balduque), or partial integration of chosen actuaciones. The mode picks the
 * attribute names stored in the fields. validarHijosAAcordonar reads those fields when it clears
 * inputs, so executeClass must set them before calling it. Every failed check throws a
 * BusClassException whose text comes from MensajeDAO by code. Successful balduque and partial
 * modes write history entries through Util and load signature data through HelperExpedientes.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlesAgregarExpedientes extends ApiaAbstractClass {
	/**
	 * Current expediente number and the number being linked; in balduque mode strExp2 is later
	 * rebuilt as the comma-joined list of all selected children.
	 */
	String strExp1 = null;
	String strExp2 = null;
	String strTipoAgr = null;
	/**
	 * Holds VIN_EXISTE_EXP_STR in simple mode, which must read "S" for the link to continue.
	 */
	String strExiste = null;

	/**
	 * Name of the attribute holding the number typed by the user; the suffix SIM, BAL or PAR is
	 * chosen by the mode branch in executeClass.
	 */
	String attExpAVinc = null;

	/**
	 * Name of the hidden attribute that receives the number once all checks pass.
	 */
	String attNroExpOculto = null;

	/**
	 * Names of the hidden process id and process name attributes, set to "" whenever a self-link
	 * or existing aggregation is rejected.
	 */
	String attIdProcOculto = null;
	String attNomProcOculto = null;

	/**
	 * Returns the multi-value list in AC_NRO_EXPEDIENTE_TEMP_STR of the given class's current
	 * entity, cast to ArrayList; executeClass reads it only after guardarSeleccionesActuales has
	 * run on that same entity.
	 */
	public ArrayList<Object> obtenerExpedientesSeleccionados(ApiaAbstractClass aac) throws BusClassException {
		// SE OBTIENEN LOS VALORES ALMACENADOS EN EL ATRIBUTO AC_NRO_EXPEDIENTE_TEMP_STR
		ArrayList<Object> resultado = (ArrayList<Object>) aac.getCurrentEntity()
				.getAttribute("AC_NRO_EXPEDIENTE_TEMP_STR").getValues();
		return resultado;
	}

	/**
	 * Runs the link for the mode chosen on the form; every path ends either with the mode's
	 * success writes or with a thrown BusClassException.
	 */
	protected void executeClass() throws BusClassException {
		Entity entAct = this.getCurrentEntity();
		HelperExpedientes oHelperExp = new HelperExpedientes();
		Util oUtil = new Util();
		ExpedientesDao eDao = new ExpedientesDao();

		Connection conn = this.getCurrentConnection();

		// The mother's current office must be non-blank: null, "" and whitespace-only such as "  "
		// (trim gives "") all fall to the error at the end of the method.
		String strOficinaActual = entAct.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
		// Se Valida si el expediente tiene oficina actual antes de iniciar la vinculación
		if (strOficinaActual != null && !strOficinaActual.isEmpty()
				&& !strOficinaActual.trim().equalsIgnoreCase("")) {

			// The cover sheet must be locked; a value of exactly "NO" aborts before any mode is
			// handled.
			if (entAct.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString().equals("NO")) {
				throw new BusClassException(
						new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VINC_CARATULA_DESBLOQUEADA", this));
			}
			strTipoAgr = entAct.getAttribute("VIN_TIPO_VINC_STR").getValueAsString();
			// The mode text is parsed with Integer.valueOf, so a non-numeric value throws
			// NumberFormatException instead of a BusClassException.
			Integer intTipoAgr = Integer.valueOf(strTipoAgr);

			String accion = "";

			// Simple mode links one typed number, with no history or signature steps.
			if (intTipoAgr.equals(Values.VAL_SIMPLE_1)) {

				attExpAVinc = "VIN_EXP_A_VINCULAR_SIM_STR";

				attNroExpOculto = "VIN_EXP_NRO_HIDD_SIM_STR";

				attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_SIM_STR";
				attNomProcOculto = "VIN_EXP_NOM_PROC_HIDD_SIM_STR";

				accion = "relacionamiento.";

				strExp1 = entAct.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				strExp2 = entAct.getAttribute(attExpAVinc).getValueAsString();

				// An empty number aborts; the message placeholder <accion> becomes
				// "relacionamiento.".
				if (strExp2.equals("")) {
					entAct.getAttribute(attExpAVinc).clear();
					throw new BusClassException(new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_ERROR_VINC_SIN_NUMERO_EXPEDIENTE", this)
							.replace("<accion>", accion));
				} else {
					strExiste = entAct.getAttribute("VIN_EXISTE_EXP_STR").getValueAsString();
					// The existence flag is compared case-insensitively, so "s" also passes.
					if (!strExiste.equalsIgnoreCase("S")) {
						entAct.getAttribute(attExpAVinc).clear();
						throw new BusClassException(new MensajeDAO()
								.obtenerMensajePorCodigo("MSG_FALLO_EXPEDIENTE_A_RELACIONAR", this));
					}
				}
				// Self-link check ignores case, so "ab-1" and "AB-1" count as the same expediente.
				if (strExp1.equalsIgnoreCase(strExp2)) {
					// limpio los datos
					entAct.getAttribute(attExpAVinc).clear();
					entAct.getAttribute(attIdProcOculto).setValue("");
					entAct.getAttribute(attNomProcOculto).setValue("");
					throw new BusClassException(new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_ERROR_VINCULAR_EXP_SI_MISMO", this));
				}

				// validar existencia de agregaciones en el expediente
				ControlExisteAgregacion oCEA = new ControlExisteAgregacion();
				// This overload takes only the class, unlike the three-argument form used for each
				// balduque child.
				if (oCEA.existeAgregacion(this)) {
					// limpio los datos
					entAct.getAttribute(attExpAVinc).clear();
					entAct.getAttribute(attIdProcOculto).setValue("");
					entAct.getAttribute(attNomProcOculto).setValue("");
					throw new BusClassException(new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_EXISTE_AGREGACION_ACTIVA_EXPEDIENTE", this));
				}

				// Si las validaciones ok - Nro de expediente
				entAct.getAttribute(attNroExpOculto)
						.setValue(entAct.getAttribute(attExpAVinc).getValueAsString());

				// Limpio nro de expediente sin validar
				entAct.getAttribute(attExpAVinc).clear();

				// The hidden number was copied from the typed field before the clear above, so the
				// validated value survives.
				entAct.getAttribute("VIN_EXP_A_VINCULAR_ASUN_SIM_STR").clear();

				// Marks the signature state with the balduque-OK message even in simple mode.
				entAct.getAttribute("GRAL_FIRMA_OK_STR").setValue(Mensajes.MSG_BALDUQUE_OK);

			} else {

				// Balduque mode cords several children selected in a grid to the current (mother)
				// expediente.
				if (intTipoAgr.equals(Values.VAL_BALDUQUE_2)) {
					attExpAVinc = "VIN_EXP_A_VINCULAR_BAL_STR";

					attNroExpOculto = "VIN_EXP_NRO_HIDD_BAL_STR";

					attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_BAL_STR";
					attNomProcOculto = "VIN_EXP_NOM_PROC_HIDD_BAL_STR";
					accion = "acordonado.";
					final String PAR_NRO_EXPEDIENTE = "EXP_NRO_EXPEDIENTE_STR";
					strExp1 = entAct.getAttribute(PAR_NRO_EXPEDIENTE).getValueAsString();
					String strExpHijoIter = null;
					CargarGrillaExpedientesAVincular cGE = new CargarGrillaExpedientesAVincular();
					// The selections are saved first, so the list read next comes from the same
					// entity after that call.
					cGE.guardarSeleccionesActuales(this.getCurrentEntity());

					// Every child passes the data checks in validarHijosAAcordonar before any
					// child process or signature is examined below.
					ArrayList<Object> expedientesSeleccionados = obtenerExpedientesSeleccionados(this);
					// Se valida que no tengan hijos o falten los elementos fisicos de los hijos
					validarHijosAAcordonar(conn, this, entAct, expedientesSeleccionados, strExp1);

					ExpedientesDao expDao = new ExpedientesDao();

					// entidadesHijos is filled in the same order as expedientesSeleccionados; the
					// history loop further down matches them by index i.
					ArrayList<Process> procesosExpedientes = new ArrayList<Process>();
					ArrayList<Entity> entidadesHijos = new ArrayList<Entity>();

					Process proExpediente = null;
					Entity entHijo = null;
					ExpedienteVo expedienteHijoVo = null;
					ValidacionExpedienteVo vev = null;
					// si son todos validos => excelente, se procede a obtener los procesos de
					// vinculaciones
					for (int i = 0; i < expedientesSeleccionados.size(); i++) {
						// Each child is looked up again by number. verificarProcesoEntidadExpHijo
						// must accept its entity and process state before its office is read.
						proExpediente = expDao.getNroPrcesoByNroExp(conn, this, (String) expedientesSeleccionados.get(i));

						entHijo = proExpediente.getEntity();

						this.verificarProcesoEntidadExpHijo(proExpediente, entHijo);

						String strOficinaActualHijo = entHijo.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();

						// A child with null or blank office aborts, with its number put in place
						// of <NRO_EXP_HIJO>.
						if (strOficinaActualHijo == null || strOficinaActualHijo.trim().isEmpty()) {
							throw new BusClassException(
									new MensajeDAO().obtenerMensajePorCodigo(
											"ERROR_VINC_OFICINA_ACTUAL_VACIA_HIJO_NRO_EXP_TXT", this)
											.replace("<NRO_EXP_HIJO>", (String) expedientesSeleccionados.get(i)));
						}

						expedienteHijoVo = new VerificarFirmasExpediente().armarExpedienteVo(entHijo, this);
						vev = null;
						// The detailed validation message is added to the class messages before
						// throwing, so the user sees both texts.
						vev = expedienteHijoVo.validarExpedientePorUltimaActuacion(conn, this);
						if (!vev.esValidoExpediente()) {
							this.addMessage(vev.obtenerMensajeValidacionExpediente(this));
							throw new BusClassException(new MensajeDAO()
									.obtenerMensajePorCodigo(
											"MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION_NRO_EXP", this)
									.replace("<NRO_EXP_HIJO>", (String) expedientesSeleccionados.get(i)));
						}

						procesosExpedientes.add(proExpediente);
						entidadesHijos.add(entHijo);

					}

					// One timestamp string is formatted once and shared by the mother entry and
					// all child entries.
					Date dteFechaAct = new Date();
					SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
					String strDate = sdfFormato.format(dteFechaAct);

					// The mother is validated only after every child has passed, and before any
					// history is written.
					ExpedienteVo expediente = new VerificarFirmasExpediente().armarExpedienteVo(entAct, this);
					vev = expediente.validarExpedientePorUltimaActuacion(conn, this);
					if (!vev.esValidoExpediente()) {
						this.addMessage(vev.obtenerMensajeValidacionExpediente(this));
						throw new BusClassException(new MensajeDAO()
								.obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", this));
					}

					strOficinaActual = entAct.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
					if (strOficinaActual != null && !strOficinaActual.trim().isEmpty()) {
						try {
							HelperExpedientes hE = new HelperExpedientes();
							// The office code is derived from the raw value before the next line
							// replaces strOficinaActual with the group description; swapping them
							// would format the description instead.
							String codOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);

							strOficinaActual = (this.getGroup(strOficinaActual)).getDescription();

							Boolean grabarHistorial = false;
							Boolean generarActuacion = true;
							String constVinc = Values.CONST_BALDUCAR;
							strExp2 = null;
							// Joins the selected numbers, e.g. ["A","B","C"] gives "A,B,C", for
							// the mother's history entry.
							for (int i = 0; i < expedientesSeleccionados.size(); i++) {
								if (strExp2 == null) {
									strExp2 = (String) expedientesSeleccionados.get(i);
								} else {
									strExp2 += "," + (String) expedientesSeleccionados.get(i);
								}
							}

							// The mother's entry names all children; each child's entry in the
							// loop below names the mother strExp1, both tagged with the balduque
							// constant.
							oUtil.reflejarEnHistorialDeActuaciones(this, entAct, strExp2, constVinc, Values.CONST_MADRE,
									strDate, strOficinaActual, grabarHistorial, generarActuacion, codOficinaActual);

							for (int i = 0; i < expedientesSeleccionados.size(); i++) {
								entHijo = entidadesHijos.get(i);
								oUtil.reflejarEnHistorialDeActuaciones(this, entHijo, strExp1, constVinc,
										Values.CONST_HIJO, strDate, strOficinaActual, grabarHistorial, generarActuacion,
										codOficinaActual);
							}

							// Loads the signature data for the mother together with the whole
							// child entity list.
							oHelperExp.cargarDatosFirmaMultiBalduque(this, entAct, entidadesHijos, Mensajes.MSG_FIRMAR_BALDUQUE);

						} catch (Exception e) {
							// Any exception in this block, including BusClassException, is logged
							// and rethrown as a BusClassException carrying only the message text.
							LogDocumentum.error(e.getMessage(), e);

							throw new BusClassException(e.getMessage());
						}

					} else { 
						throw new BusClassException(new MensajeDAO()
								.obtenerMensajePorCodigo("MSG_ERROR_VINC_OFICINA_ACTUAL_VACIA", this));
					}

				} else {

					// Partial integration mode copies only the actuaciones ticked in the grid.
					if (intTipoAgr.equals(Values.VAL_INTEGRACION_PAR_3.intValue())) {
						// se valida si no ha seleccionado ninguna actuacion
						ArrayList<Object> alTrue = ((ArrayList<Object>) this.getCurrentEntity()
								.getAttribute("VIN_EXP_SEL_PAR_STR").getValues());
						// At least one row must be flagged with the string "true", or nothing
						// would be integrated.
						if (!alTrue.contains("true")) {
							throw new BusClassException(
									new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INC_PAR_MIN_ACTUACIONES", this));
						}
						// Si selecciono se copia las actuaciones seleccionadas
						String acts = "";
						ArrayList<Object> seleccionados = new ArrayList<>();
						ArrayList<Object> actuacionesSel = new ArrayList<>();
						actuacionesSel = ((ArrayList<Object>) this.getCurrentEntity()
								.getAttribute("VIN_EXP_NRO_ACT_PAR_NUM").getValues());
						seleccionados = ((ArrayList<Object>) this.getCurrentEntity()
								.getAttribute("VIN_EXP_SEL_PAR_STR").getValues());
						if (actuacionesSel != null) {
							// The number and selection columns are parallel lists. The loop stops
							// at the shorter selection list, e.g. numbers [3,5,7] with flags
							// ["true",null,"true"] give "3,7,".
							for (int i = 0; i < actuacionesSel.size(); i++) {
								if (seleccionados != null) {
									if (i >= seleccionados.size()) {
										break;
									}
									if (seleccionados.get(i) != null && seleccionados.get(i).equals("true")) {
										acts += actuacionesSel.get(i) + ",";
									}
								}
							}
						}
						// Drops the single trailing comma, turning "3,7," into "3,7"; an empty
						// result stays "".
						if (acts.endsWith(",")) {
							acts = acts.substring(0, acts.length() - 1);
						}

						// The chosen actuaciones are stored before the number checks below, which
						// may still throw.
						entAct.getAttribute("VIN_EXP_VINC_ACTUACIONES_INC_TEMP_STR").setValue(acts);

						attExpAVinc = "VIN_EXP_A_VINCULAR_PAR_STR";

						attNroExpOculto = "VIN_EXP_NRO_HIDD_PAR_STR";

						attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_PAR_STR";
						attNomProcOculto = "VIN_EXP_NOM_PROC_HIDD_PAR_STR";
						accion = "integración parcial.";

						strExp1 = entAct.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

						strExp2 = entAct.getAttribute(attExpAVinc).getValueAsString();

						// strExp1 es el expediente desde el que se esta vinculando
						// strExp2 es el expediente a vincular.

						if (strExp2.equals("")) {
							entAct.getAttribute(attExpAVinc).clear();
							throw new BusClassException(new MensajeDAO()
									.obtenerMensajePorCodigo("MSG_ERROR_VINC_SIN_NUMERO_EXPEDIENTE", this)
									.replace("<accion>", accion));
						}
						// On a self-link, this mode also clears the grid columns and the hidden
						// number, so the user must reselect.
						if (strExp1.equalsIgnoreCase(strExp2)) {
							// limpio los datos
							entAct.getAttribute(attExpAVinc).clear();
							entAct.getAttribute(attIdProcOculto).setValue("");
							entAct.getAttribute(attNomProcOculto).setValue("");
							if (strTipoAgr.equals("3")) {
								entAct.getAttribute("VIN_EXP_NRO_ACT_PAR_NUM").clear();
								entAct.getAttribute("VIN_EXP_NOM_ARCHIVO_PAR_STR").clear();
								entAct.getAttribute("VIN_EXP_SEL_PAR_STR").clear();
								entAct.getAttribute("VIN_EXP_NRO_HIDD_PAR_STR").clear();
							}
							throw new BusClassException(new MensajeDAO()
									.obtenerMensajePorCodigo("MSG_ERROR_VINCULAR_EXP_SI_MISMO", this));
						}

						ExpedientesDao expDao = new ExpedientesDao();
						// Only one child is looked up here; unlike balduque mode, its process and
						// task state are not checked.
						Process proExpediente = expDao.getNroPrcesoByNroExp(conn, this, strExp2);

						Entity entHijo = proExpediente.getEntity();

						Date dteFechaAct = new Date();
						SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
						String strDate = sdfFormato.format(dteFechaAct);

						strOficinaActual = entAct.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
						// Both the mother's office and the child's office must be non-blank. Each
						// has its own error message, while an empty mother office reuses the code
						// from the outer check.
						if (strOficinaActual != null && !strOficinaActual.trim().isEmpty()) {
							// La oficina actual del hijo no debe estar vacia
							String strOficinaActualHijo = entHijo.getAttribute("EXP_OFICINA_ACTUAL_ENUM")
									.getValueAsString();
							if (strOficinaActualHijo != null && !strOficinaActualHijo.trim().isEmpty()) {
								try {
									HelperExpedientes hE = new HelperExpedientes();

									String codOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);

									// As in balduque mode, the office code must be taken before
									// the value is replaced by the group description.
									strOficinaActual = (this.getGroup(strOficinaActual)).getDescription();

									Boolean grabarHistorial = false;
									Boolean generarActuacion = true;
									String constVinc = Values.CONST_INTEGRAR_PAR;
									// si son todos validos => excelente, se procede a realizar los reflejos
									ExpedienteVo expediente = new VerificarFirmasExpediente()
											.armarExpedienteVo(entAct, this);
									ValidacionExpedienteVo vev = null;
									// Only the mother is validated by its last actuación in this
									// mode.
									vev = expediente.validarExpedientePorUltimaActuacion(conn, this);
									if (!vev.esValidoExpediente()) {
										this.addMessage(vev.obtenerMensajeValidacionExpediente(this));
										throw new BusClassException(new MensajeDAO()
												.obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION",
														this));
									}

									// Only the mother gets a history entry here, naming the single
									// child with the partial-integration constant.
									oUtil.reflejarEnHistorialDeActuaciones(this, entAct, strExp2, constVinc, Values.CONST_MADRE,
											strDate, strOficinaActual, grabarHistorial, generarActuacion, codOficinaActual);

									// The hidden number is copied after the signature load, and
									// the typed field is not cleared in this mode.
									oHelperExp.cargarDatosFirmaBalduque(this, entAct, entHijo, Mensajes.MSG_FIRMAR_BALDUQUE);

									// Si las validaciones ok - Nro de expediente
									entAct.getAttribute(attNroExpOculto)
											.setValue(entAct.getAttribute(attExpAVinc).getValueAsString());

								} catch (Exception e) {
									// Exceptions from the block, including the validation failure
									// above, are logged and rethrown with message text only.
									LogDocumentum.error(e.getMessage(), e);
									throw new BusClassException(e.getMessage());
								}
							} else { // oficina actual Del hijo Vacia
								throw new BusClassException(new MensajeDAO()
										.obtenerMensajePorCodigo("ERROR_VINC_OFICINA_ACTUAL_VACIA_HIJO_TXT", this));
							}

						} else { // oficina actual Del Padre Vacia
							throw new BusClassException(new MensajeDAO()
									.obtenerMensajePorCodigo("MSG_ERROR_VINC_OFICINA_ACTUAL_VACIA", this));
						}
					}
				}
			}

		} else { // oficina actual Del padre Vacia
			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VINC_OFICINA_ACTUAL_VACIA", this));
		}

	}

	/**
	 * Checks each selected child in order and throws at the first one that fails. It clears
	 * attExpAVinc and the hidden attributes, so executeClass must set those field names before
	 * calling it.
	 */
	private void validarHijosAAcordonar(Connection conn, ApiaAbstractClass aac, Entity entAct,
			ArrayList<Object> expedientesSeleccionados, String nroExpedientePadre) throws BusClassException {
		boolean hayErrorDeDatos = false;
		boolean unoSimilarAlPadre = false;
		ExpedientesDao expDao = new ExpedientesDao();

		// An empty or null selection aborts with the same no-number message, using "acordonado."
		// as the action.
		if (expedientesSeleccionados == null || expedientesSeleccionados.size() == 0) {
			entAct.getAttribute(attExpAVinc).clear();
			throw new BusClassException(new MensajeDAO()
					.obtenerMensajePorCodigo("MSG_ERROR_VINC_SIN_NUMERO_EXPEDIENTE", aac)
					.replace("<accion>", "acordonado."));
		}

		String nroExpHijo = null;
		ControlExisteAgregacion oCEA = new ControlExisteAgregacion();
		HelperExpedientes oHelperExp = new HelperExpedientes();

		for (int i = 0; expedientesSeleccionados != null && i < expedientesSeleccionados.size() && !hayErrorDeDatos
				&& !unoSimilarAlPadre; i++) {

			nroExpHijo = (String) expedientesSeleccionados.get(i);

			Process ProExpedienteH = null;
			Entity entHijo = null;

			// The child's process is fetched through this class, whereas the later checks use the
			// aac argument.
			ProExpedienteH = expDao.getNroPrcesoByNroExp(conn, this, nroExpHijo);

			entHijo = ProExpedienteH.getEntity();

			// Pincho si viene de fiee y no se le regenero la carátula
			String regeneroCarHijo = entHijo.getAttribute("EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR")
					.getValueAsString();

			String vieneFieeHijo = entHijo.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValueAsString();
			// A child marked as received ("true") whose cover was not regenerated (null or "") is
			// rejected with a fixed text that names the child number.
			if (vieneFieeHijo.equalsIgnoreCase("true")
					&& (regeneroCarHijo == null || regeneroCarHijo.equalsIgnoreCase(""))) {
				throw new BusClassException("Es necesario regenerarle la caratula al expediente " + nroExpHijo
						+ " antes de anexarlo a otro expediente, ya que el mismo fue recibido desde ARTEE.");
			}

			if (nroExpHijo == null || nroExpHijo.isEmpty()) {
				entAct.getAttribute(attExpAVinc).clear();
				throw new BusClassException(new MensajeDAO()
						.obtenerMensajePorCodigo("MSG_ERROR_VINC_SIN_NUMERO_EXPEDIENTE", aac)
						.replace("<accion>", "acordonado."));
			} else {

				// verifica si se esta intentando vincular el mismo expediente.
				if (nroExpHijo.equalsIgnoreCase(nroExpedientePadre)) {
					entAct.getAttribute(attExpAVinc).clear();
					entAct.getAttribute(attIdProcOculto).setValue("");
					entAct.getAttribute(attNomProcOculto).setValue("");
					throw new BusClassException(
							new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VINCULAR_EXP_SI_MISMO", aac));
				}

				// verifica si ya existe una agregacion o vinculacion.
				if (oCEA.existeAgregacion(aac, nroExpHijo, nroExpedientePadre)) {
					// limpio los datos
					entAct.getAttribute(attExpAVinc).clear();
					entAct.getAttribute(attIdProcOculto).setValue("");
					entAct.getAttribute(attNomProcOculto).setValue("");
					throw new BusClassException(new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_EXISTE_AGREGACION_ACTIVA_EXPEDIENTE_CON_EXP", aac)
							.replace("<NRO_EXP_HIJO>", nroExpHijo));
				}

				// The child must not already have cordoned children of its own; checked on the
				// current connection and environment.
				if (oHelperExp.tieneAcordonados(aac.getCurrentConnection(), nroExpHijo,
						aac.getCurrentEnvironmentId())) {
					// limpio los datos
					entAct.getAttribute(attExpAVinc).clear();
					entAct.getAttribute(attIdProcOculto).setValue("");
					entAct.getAttribute(attNomProcOculto).setValue("");
					throw new BusClassException(new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_EXP_A_AGREGAR_TIENE_HIJOS_NRO_EXP", aac)
							.replace("<NRO_EXP_HIJO>", nroExpHijo));
				}
				// valida si el proceso esta en la tarea de cargar los elem. fisicos
				if (oHelperExp.hijoAcordonadoConElementoFisicoNoIngresado(aac, nroExpHijo)) {
					throw new BusClassException(
							new MensajeDAO().obtenerMensajePorCodigo("MSG_EXP_A_AGREGAR_FALTAN_ELEMENTOS_FISICOS", aac)
									.replace("<NRO_EXP_HIJO>", nroExpHijo));
				}
			}
		}

	}

	// Se verifica el estado de la entidad y del proceso del expediente hijo.
	private void verificarProcesoEntidadExpHijo(Process proExpediente, Entity entHijo) throws BusClassException {
		MensajeDAO mensajeDao = new MensajeDAO();

		// Passes only when the entity status name is "ACTIVO", the process status is "R" and the
		// first available task is "REALIZAR ACTUACION". A null or non-active entity gives the
		// bad-state message; a non-"R" process or no tasks gives not-active; any other first task
		// gives not-an-actuación.
		if (entHijo != null && entHijo.getStatus() != null && entHijo.getStatus().getName().equals("ACTIVO")) {
			if (proExpediente != null && proExpediente.getStatus() != null
					&& proExpediente.getStatus().equals("R")) {

				ArrayList<Task> arregloProc = (ArrayList<Task>) proExpediente.getAvailableTasks();
				if (arregloProc != null && arregloProc.size() >= 1) {
					// Only the task at index 0 is inspected, even when several are available.
					Task tareaRealizarActuacion = arregloProc.get(0);
					if (tareaRealizarActuacion != null && tareaRealizarActuacion.getTaskName() != null
							&& tareaRealizarActuacion.getTaskName().equals("REALIZAR ACTUACION")) {
						// ok: si el Status es R y su Tarea esta en Realizar Actuacion, pueden
						// realizarse Anexados de acordonados sin inconvenientes.
					} else {
						throw new BusClassException(mensajeDao
								.obtenerMensajePorCodigo("MSG_ERROR_TAREA_EXP_HIJO_NO_ES_ACTUACION_TXT", this));
					}
				} else {
					throw new BusClassException(mensajeDao
							.obtenerMensajePorCodigo("MSG_ERROR_PROCESO_EXPEDIENTE_HIJO_NO_ACTIVO_TXT", this));
				}
			} else {
				throw new BusClassException(mensajeDao
						.obtenerMensajePorCodigo("MSG_ERROR_PROCESO_EXPEDIENTE_HIJO_NO_ACTIVO_TXT", this));
			}
		} else {
			throw new BusClassException(
					mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_MAL_ESTADO_EXPEDIENTE_HIJO_TXT", this));
		}
	}
}
