/*
 * Routes an expediente entity to its next holder when a task completes. executeClass reads the
 * chosen step from EXP_PROXIMO_PASO_STR and resolves a destination for it: an office, user, work
 * group, fixed virtual group or a new ad hoc group. For most steps it also derives the destination
 * dependency and area numbers from group names and gives that destination the "ROL TAMITADOR" role
 * on the current process. It then clears the per-pass form fields, moves the destination office
 * into the current office and persists. After that it passes the linked expedientes through
 * HelperExpedientes and emails the recipients. The two mail methods pick recipients in the same
 * way and differ only in plain or HTML body.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Runs as a platform business class: the engine supplies the current entity, task, process, user
 * and connection that every method here reads through the inherited getters.
 */
public class AsignarRol extends ApiaAbstractClass {
	/**
	 * The rollback flag is read and then reset. Start data may be filled for the first task. If
	 * the process and task allow routing, the step branches set destino and the destination
	 * attributes, and the shared tail validates destino, clears form fields, persists, passes
	 * linked expedientes and sends mail.
	 */
	protected void executeClass() throws BusClassException {
		Entity entidad = this.getCurrentEntity();
		this.imprimirDatosPaseExpediente(this, "ASignar rol inicio");
		// Read before the reset below, so the block that restores visibility settings near the end
		// still knows whether this pass came from a rollback.
		String vieneDesdeRollBack = entidad.getAttribute("EXP_ES_ROLLBACK_STR")
				.getValueAsString();
		// The flag is reset and persisted at once, so the next run starts from "false" whatever
		// this run decides.
		entidad.getAttribute("EXP_ES_ROLLBACK_STR").setValue("false");
		entidad.persist();
		// Defaults to the empty string so the equalsIgnoreCase checks below work when there is no
		// current task or task name.
		String tareaOnCompleteActual = "";
		if (this.getCurrentTask() != null
				&& this.getCurrentTask().getTaskName() != null)
			tareaOnCompleteActual = this.getCurrentTask().getTaskName();
		String arteeDeshabilitado = entidad.getAttribute(
				"AD_PRMT_DESHABILITAR_FIEE_ARTEE").getValueAsString();
		// Routing is skipped on two task/flag pairs. For example, task "INICIAR EXPEDIENTE" with
		// the ARTEE flag "false" gives false, and so does "FIRMAR_CARATULA" with the flag "true".
		// Any value other than "true", ignoring case, counts as not disabled.
		boolean ejecutarAsignarRol = true;
		if ((tareaOnCompleteActual.equalsIgnoreCase("INICIAR EXPEDIENTE") && !arteeDeshabilitado
				.equalsIgnoreCase("true"))
				|| (tareaOnCompleteActual.equalsIgnoreCase("FIRMAR_CARATULA") && arteeDeshabilitado
						.equalsIgnoreCase("true")))
			ejecutarAsignarRol = false;
		HelperExpedientes hE = new HelperExpedientes();
		// Same pair as the first skip case. Here only the start data (destination dependency and
		// area, pass date, current user) is filled from the origin office, and no role is
		// assigned.
		if (tareaOnCompleteActual.equalsIgnoreCase("INICIAR EXPEDIENTE")
				&& !arteeDeshabilitado.equalsIgnoreCase("true")) {
			String oficinaOrigen = entidad.getAttribute(
					"EXP_OFICINA_ORIGEN_ENUM").getValueAsString();
			// The origin office is normalised through obtenerOficinaFormateada. The group's real
			// name is used only when such a group exists; otherwise the raw enum value is kept.
			Group oficinaOrigenGrp = this.getGroup(hE
					.obtenerOficinaFormateada(oficinaOrigen));
			if (oficinaOrigenGrp != null)
				oficinaOrigen = oficinaOrigenGrp.getName();
			Group grpDep = new Util().getDependenciaByOficina(this,
					oficinaOrigen);
			if (grpDep != null) {
				// Dependency and area groups are named by numbers, so a name such as "12" is
				// stored as 12.0. This part runs outside the try below, so a non-numeric name
				// propagates as a NumberFormatException.
				entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(
						new Double(Double.parseDouble(grpDep.getName())));
				Group grpAreaNodo = new Util().getAreaNodoByOficina(this,
						grpDep, oficinaOrigen);
				if (grpAreaNodo != null)
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").setValue(
							new Double(Double.parseDouble(grpAreaNodo.getName())));
			}
			entidad.getAttribute("EXP_FECHA_PASE_DTM").setValue(new Date());
			// The "busClass" login is skipped so that an automated run does not overwrite the
			// recorded current user.
			if (this.getCurrentUser() != null
					&& this.getCurrentUser().getLogin() != null
					&& !this.getCurrentUser().getLogin()
							.equalsIgnoreCase("busClass"))
				entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(
						this.getCurrentUser().getLogin());
		}
		this.imprimirDatosPaseExpediente(this, " nom proceso "
				+ this.getCurrentProcess().getName() + " - ejectutar asignar rol?: "
				+ ejecutarAsignarRol);
		// Only the EXPEDIENTE and DESARCHIVAR_EXPEDIENTES processes are routed. For any other
		// process the method ends after the log call above.
		if ((this.getCurrentProcess().getName().equals("EXPEDIENTE") || this
				.getCurrentProcess().getName()
				.equals("DESARCHIVAR_EXPEDIENTES"))
				&& ejecutarAsignarRol) {
			// Migrated expedientes (value "Sí") keep their status. Otherwise a status equal to
			// Values.VAL_TRANSICION goes back to ACTIVO, and a failure there is logged and ignored
			// so routing goes on.
			if (!entidad.getAttribute("EXP_SIENDO_MIGRADO_STR")
					.getValueAsString().equals("Sí")
					&& entidad.getStatus() != null) {
				try {
					if (entidad.getStatus().getName() != null
							&& entidad.getStatus().getName()
									.equals(Values.VAL_TRANSICION))
						entidad.setStatus("ACTIVO");
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}
			}
			HelperExpedientes oHelper = new HelperExpedientes();
			// Gives the external-pass flag a default of "false" when it has never been set.
			if (entidad.getAttribute("EXP_EN_PASE_EXTERNO").getValue() == null)
				entidad.getAttribute("EXP_EN_PASE_EXTERNO").setValue("false");
			Connection conn = null;
			try {
				conn = this.getCurrentConnection();
				String destino = "";
				Attribute att = entidad
						.getAttribute("EXP_PROXIMO_PASO_STR");
				// Captured before EXP_PROXIMO_PASO_ANT_STR is overwritten on the next statement,
				// so the current-office rule near the end tests the step of the previous pass, not
				// this one.
				String pasoAnt = entidad
						.getAttribute("EXP_PROXIMO_PASO_ANT_STR").getValueAsString();
				this.imprimirDatosPaseExpediente(this, "ASignar rol obtiene prox paso");
				entidad.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue(
						att.getValue());
				// A missing step is rejected with a localised message. By then
				// EXP_PROXIMO_PASO_ANT_STR has already been set to null in memory.
				if (att.getValue() == null)
					throw new BusClassException(
							new MensajeDAO()
									.obtenerMensajePorCodigo(
											"MSG_SELECCIONAR_TIPO_PASE",
											this));
				// The step checks below are separate ifs, not else-ifs. destino stays "" unless a
				// matching branch sets it, and an empty destino is rejected near the end except
				// for notification and rollback steps.
				if (att.getValue().equals(
						Values.ACCION_CREAR_EXPEDIENTE_VALUE)) {
					// For a migration creation the role holder comes from EXP_ROL_MIGRACION_STR,
					// and no dependency or area is derived.
					destino = entidad.getAttribute(
							"EXP_ROL_MIGRACION_STR").getValueAsString();
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
				}
				if (att.getValue().equals(
						Values.PASES_PASE_SUGERIDO_VALUE)) {
					// Cleared first so that a destination whose groups cannot be found ends with
					// empty numbers rather than the values of an earlier pass.
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
							.clear();
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
					destino = entidad.getAttribute(
							"EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					Group grpAreaNodo = null;
					Group grpDep = null;
					// Destinations whose name starts with "VIRTUAL_GT" are resolved as work
					// groups. All others are resolved as offices, where the area lookup needs the
					// dependency found first.
					if (destino.startsWith("VIRTUAL_GT")) {
						grpAreaNodo = new Util().getAreaByGrupoTrabajo(this,
								destino);
						grpDep = new Util().getDependenciaByGrupoTrabajo(
								this, destino);
					} else {
						grpDep = new Util().getDependenciaByOficina(this,
								destino);
						grpAreaNodo = new Util().getAreaNodoByOficina(this,
								grpDep, destino);
					}
					if (grpDep != null)
						entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
								.setValue(
										new Double(Double.parseDouble(grpDep.getName())));
					if (grpAreaNodo != null)
						entidad.getAttribute("EXP_AREA_DESTINO_NUM")
								.setValue(
										new Double(Double.parseDouble(grpAreaNodo
												.getName())));
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
				}
				// Internal and direct passes share one branch: the destination office gives the
				// dependency, and only when a dependency is found is the area looked up under it.
				if (att.getValue().equals(
						Values.PASES_PASE_INTERNO_VALUE)
						|| att.getValue().equals(
								Values.PASES_PASE_DIRECTO_VALUE)) {
					this.imprimirDatosPaseExpediente(this, "ASignar rol pase interno/directo");
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
							.clear();
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
					destino = entidad.getAttribute(
							"EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					Group grpDep = new Util().getDependenciaByOficina(this,
							destino);
					if (grpDep != null)
						entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
								.setValue(
										new Double(Double.parseDouble(grpDep.getName())));
					if (grpDep != null) {
						Group grpAreaNodo = new Util().getAreaNodoByOficina(
								this, grpDep, destino);
						if (grpAreaNodo != null)
							entidad.getAttribute("EXP_AREA_DESTINO_NUM")
									.setValue(
											new Double(Double.parseDouble(grpAreaNodo
													.getName())));
					}
					if (!destino.equals("")) {
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
						new AsignarRol().imprimirDatosPaseExpediente(this, "Asignar Rol destino " + destino);
					}
				}
				if (att.getValue().equals(
						Values.PASES_PASE_A_PROCESO_VALUE)) {
					destino = entidad.getAttribute(
							"EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
				}
				// For a transition an explicit destination user takes precedence over the office.
				// Dependency and area are then derived from the user. They are not cleared in this
				// branch, so earlier values stay when a lookup returns null.
				if (att.getValue().equals(
						Values.PASES_PASE_TRANSICION_VALUE)) {
					destino = entidad.getAttribute(
							"EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
					if (destino.equals(""))
						destino = entidad
								.getAttribute("EXP_OFICINA_DESTINO_PASE_STR")
								.getValueAsString();
					else {
						Group grpDep = new Util().getDependencia(this, destino);
						if (grpDep != null)
							entidad.getAttribute(
									"EXP_DEPENDENICA_DESTINO_NUM").setValue(
									new Double(Double.parseDouble(grpDep.getName())));
						Group grpAreaNodo = new Util().getAreaNodo(this,
								grpDep);
						if (grpAreaNodo != null)
							entidad.getAttribute("EXP_AREA_DESTINO_NUM")
									.setValue(
											new Double(Double.parseDouble(grpAreaNodo
													.getName())));
					}
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
				}
				// For an external pass setDependenciaByNodo fills both numeric attributes from the
				// destination node, in place of the office lookups used elsewhere.
				if (att.getValue().equals(
						Values.PASES_PASE_EXTERNO_VALUE)) {
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
							.clear();
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
					destino = entidad.getAttribute(
							"EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					new Util()
							.setDependenciaByNodo(
									this,
									destino,
									entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM"),
									entidad.getAttribute("EXP_AREA_DESTINO_NUM"));
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
				}
				// A pass to a work group resolves both dependency and area from the work-group
				// name itself.
				if (att.getValue().equals(
						Values.PASES_PASE_GRUPO_TRABAJO_VALUE)) {
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
							.clear();
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
					destino = entidad.getAttribute(
							"EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					Group grpDep = new Util()
							.getDependenciaByGrupoTrabajo(this, destino);
					if (grpDep != null)
						entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
								.setValue(
										new Double(Double.parseDouble(grpDep.getName())));
					Group grpAreaNodo = new Util().getAreaByGrupoTrabajo(
							this, destino);
					if (grpAreaNodo != null)
						entidad.getAttribute("EXP_AREA_DESTINO_NUM")
								.setValue(
										new Double(Double.parseDouble(grpAreaNodo
												.getName())));
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
				}
				// A delegation builds a new ad hoc group named "VIRTUAL_AD_HOC_" plus the current
				// time in milliseconds. The group gets every login listed in
				// EXP_DESTINATARIO_PASE_PARA_FIRMA_STR, and the role goes to that group. destino
				// is then set to the destination office and drives only the checks and the
				// linked-expedientes pass.
				if (att.getValue().equals(
						Values.PASES_DELEGACION_VALUE)) {
					String nomb = "VIRTUAL_AD_HOC_"+ System.currentTimeMillis();
					String desc = "Grupo AD HOC";
					this.createGroup(nomb, desc);
					Group grp = this.getGroup(nomb);
					destino = entidad.getAttribute("EXP_DESTINATARIO_PASE_PARA_FIRMA_STR").getValueAsString();
					String sep2 = Values.EXP_SEPARADOR_PARAMETROS2;
					// String.split reads the separator as a regular expression. For example, "u1"
					// and "u2" joined by it give two entries and a group with two users.
					String[] vecReturn = destino.split(sep2);
					double cant = vecReturn.length;
					int cantAFirmar = 0;
					for (int i = 0; i < cant; i++) {
						cantAFirmar++;
						grp.addUser(vecReturn[i]);
					}
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
							.clear();
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
					destino = entidad.getAttribute(
							"EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					Group grpDep = new Util().getDependenciaByOficina(this,
							destino);
					// Unlike the internal-pass branch, delegation requires both dependency and
					// area and throws instead of leaving them empty.
					if (grpDep == null)
						throw new BusClassException(
								new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_DEPENDENCIA_DESTINO_NULA",
												this));
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
								.setValue(new Double(Double.parseDouble(grpDep.getName())));
					Group grpAreaNodo = new Util().getAreaNodoByOficina(this,
							grpDep, destino);
					if (grpAreaNodo == null)
						throw new BusClassException(
								new MensajeDAO().obtenerMensajePorCodigo(
										"MSG_DEPENDENCIA_AREA_NULA", this));
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").setValue(
							new Double(Double.parseDouble(grpAreaNodo.getName())));
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								grp.getName());
				}
				// Steps whose value starts with the rollback prefix set destino to the current
				// login, which passes the empty-destino check and later skips the email. A cancel
				// step also uses the current login, cancels the process and marks the entity
				// CANCELADO.
				if (!this.getCurrentEntity()
						.getAttribute("EXP_PROXIMO_PASO_STR")
						.getValueAsString().startsWith(
								Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)) {
					if (att.getValue()
							.equals(Values.PASES_PASE_CANCELAR_EXPEDIENTE_VALUE)) {
						destino = this.getCurrentUser().getLogin();
						this.getCurrentProcess().cancelProcess();
						entidad.setStatus("CANCELADO");
					}
				} else
					destino = this.getCurrentUser().getLogin();
				// Elevation follows the strict rule of delegation: a missing dependency or area
				// aborts the pass. The role goes to the destination office.
				if (att.getValue().equals(
						Values.PASES_ELEVACION_VALUE)) {
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
							.clear();
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
					destino = entidad.getAttribute(
							"EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					Group grpDep = new Util().getDependenciaByOficina(this,
							destino);
					if (grpDep == null)
						throw new BusClassException(
								new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_DEPENDENCIA_DESTINO_NULA",
												this));
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
								.setValue(new Double(Double.parseDouble(grpDep.getName())));
					Group grpAreaNodo = new Util().getAreaNodoByOficina(this,
							grpDep, destino);
					if (grpAreaNodo == null)
						throw new BusClassException(
								new MensajeDAO().obtenerMensajePorCodigo(
										"MSG_DEPENDENCIA_AREA_NULA", this));
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").setValue(
							new Double(Double.parseDouble(grpAreaNodo.getName())));
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
				}
				if (att.getValue().equals(
						Values.PASES_REALIZAR_ACTUACION_VALUE)) {
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
							.clear();
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
					destino = entidad.getAttribute(
							"EXP_OFICINA_DESTINO_PASE_STR")
							.getValueAsString();
					// This step rejects an empty destination before any lookup, with the same
					// message the end-of-branch check would give.
					if (destino == null || "".equals(destino))
						throw new BusClassException(
								new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_SELECCIONAR_DESTINO_VALIDO",
												this));
					Group grpDep = new Util().getDependenciaByOficina(this,
							destino);
					if (grpDep != null)
						entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
								.setValue(
										new Double(Double.parseDouble(grpDep.getName())));
					if (grpDep != null) {
						Group grpAreaNodo = new Util().getAreaNodoByOficina(
								this, grpDep, destino);
						if (grpAreaNodo != null)
							entidad.getAttribute("EXP_AREA_DESTINO_NUM")
									.setValue(
											new Double(Double.parseDouble(grpAreaNodo
													.getName())));
					}
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
				}
				// A signature pass only takes the recipient list as destino. It assigns no role
				// here, and the linked-expedientes pass and both mail methods skip this step.
				if (att.getValue().equals(
						Values.PASES_PASE_PARA_FIRMA_VALUE)) {
					destino = entidad.getAttribute(
							"EXP_DESTINATARIO_PASE_PARA_FIRMA_STR").getValueAsString();
				}
				if (att.getValue().equals(
						Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)) {
					// The archive node must be present and non-empty. It is copied into
					// EXP_OFICINA_DESTINO_PASE_STR so that the destination name and current office
					// set later refer to it.
					if (entidad.getAttribute("EXP_NODO_ARCHIVADOR_STR") == null)
						throw new BusClassException(
								new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_SELECCIONAR_NODO_ARCHIVADOR",
												this));
					if (entidad.getAttribute("EXP_NODO_ARCHIVADOR_STR")
							.getValueAsString().equals(""))
						throw new BusClassException(
								new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_SELECCIONAR_NODO_ARCHIVADOR",
												this));
					entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR")
							.setValue(
									entidad.getAttribute(
											"EXP_NODO_ARCHIVADOR_STR")
											.getValue());
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM")
							.clear();
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
					destino = entidad.getAttribute(
							"EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					new Util()
							.setDependenciaByNodo(
									this,
									destino,
									entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM"),
									entidad.getAttribute("EXP_AREA_DESTINO_NUM"));
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
				}
				// A pass to waiting follows the transition rule (user first, then office), but a
				// user with no dependency or area aborts the pass.
				if (att.getValue().equals(
						Values.PASES_EN_ESPERA_VALUE)) {
					destino = entidad.getAttribute(
							"EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
					if (destino.equals(""))
						destino = entidad
								.getAttribute("EXP_OFICINA_DESTINO_PASE_STR")
								.getValueAsString();
					else {
						Group grpDep = new Util().getDependencia(this, destino);
						if (grpDep == null)
							throw new BusClassException(
									new MensajeDAO()
											.obtenerMensajePorCodigo(
													"MSG_DEPENDENCIA_DESTINO_NULA",
													this));
						entidad.getAttribute(
								"EXP_DEPENDENICA_DESTINO_NUM").setValue(
								new Double(Double.parseDouble(grpDep.getName())));
						Group grpAreaNodo = new Util().getAreaNodo(this,
								grpDep);
						if (grpAreaNodo == null)
							throw new BusClassException(
									new MensajeDAO()
											.obtenerMensajePorCodigo(
													"MSG_DEPENDENCIA_AREA_NULA",
													this));
						entidad.getAttribute("EXP_AREA_DESTINO_NUM")
								.setValue(
										new Double(Double.parseDouble(grpAreaNodo
												.getName())));
					}
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
				}
				// A pass to an external organism always uses a fixed virtual group. When the
				// sending mode is "ARTEE", ignoring case, setRol is called again with a second
				// fixed virtual group.
				if (att.getValue().equals(
						Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)) {
					destino = "VIRTUAL_PASE_A_ORGANISMO_EXTERNO";
					if (!destino.equals(""))
						this.getCurrentProcess().setRol("ROL TAMITADOR",
								destino);
					if (entidad.getAttribute("EXP_MODO_ENVIO_OE_STR")
							.getValueAsString().equalsIgnoreCase("ARTEE")) {
						destino = "VIRTUAL_PUEDE_VER_FIEE_ENVIADO";
						if (!destino.equals(""))
							this.getCurrentProcess().setRol(
									"ROL TAMITADOR", destino);
					}
				}
				// Creates a NOTIFICACION process that carries this expediente's number and
				// subject, with the current user as notifier. The process identifier is read after
				// the process is persisted and is then stored on the notification entity, which is
				// persisted next. destino becomes the current login, so no mail goes out.
				if (att.getValue().equals(
						Values.PASES_INICIAR_NOTIFICACION_VALUE)) {
					com.dogma.busClass.object.Process proNotificacion = this
							.createCreationProcess("NOTIFICACION");
					Entity entNotificacion = proNotificacion.getEntity();
					entNotificacion.getAttribute("NOT_TIPO_NOTIFICACION_ENUM")
							.setValue(Values.VAL_EXPEDIENTES);
					entNotificacion.getAttribute("NOT_NRO_DOC_ORIGINAL_STR")
							.setValue(
									entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR")
											.getValue());
					entNotificacion.getAttribute("NOT_ASUNTO_STR").setValue(
							entidad.getAttribute("EXP_ASUNTO_STR").getValue());
					proNotificacion.setRol("ROL NOTIFICADOR", this
							.getCurrentUser().getLogin());
					proNotificacion.persist(this.getCurrentUser().getLogin());
					entNotificacion.getAttribute("NOT_NRO_NOTIFICACION_STR").setValue(proNotificacion.getIdentifier().toString());
					entNotificacion.persist(this.getCurrentUser().getLogin());
					this.addMessage(new MensajeDAO()
							.obtenerMensajePorCodigo(
									"MSG_CREACION_NOTIFICACION", this)
							+ proNotificacion.getIdentifier().toString());
					destino = this.getCurrentUser().getLogin();
				}
				// Outside rollbacks, the visibility authorization attributes are reset to their
				// presentation copies each pass. A null flag skips this, since the first condition
				// fails.
				if (vieneDesdeRollBack != null
						&& !vieneDesdeRollBack.equalsIgnoreCase("true")
						&& !entidad
								.getAttribute("EXP_PROXIMO_PASO_STR")
								.getValueAsString()
								.startsWith(
										Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)) {
					entidad.getAttribute(
							"EXP_AUTORIZAR_VER_EXPEDIENTE_STR").clear();
					entidad.getAttribute(
							"EXP_CONF_USUARIO_AUTORIZADO_VER_STR").clear();
					entidad.getAttribute(
							"EXP_AUTORIZAR_VER_EXPEDIENTE_STR")
							.setValue(
									entidad.getAttribute(
											"EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR")
											.getValue());
					entidad.getAttribute(
							"EXP_CONF_USUARIO_AUTORIZADO_VER_STR")
							.setValue(
									entidad.getAttribute(
											"EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR")
											.getValue());
				}
				// An empty destino aborts the pass with a message that ends with the raw step
				// value, except for the notification step and rollback steps.
				if (destino.equals("")) {
					if (!att.getValue().equals(
							Values.PASES_INICIAR_NOTIFICACION_VALUE)
							&& !entidad
									.getAttribute(
											"EXP_PROXIMO_PASO_STR")
									.getValueAsString()
									.startsWith(
											Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE))
						throw new BusClassException(
								new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_SELECCIONAR_DESTINO_VALIDO",
												this)
										+ att.getValueAsString());
				} else {
					// The acquired date survives only steps starting with "PASE_PARA_FIRMA". Every
					// successful pass also leaves draft mode by storing 0.
					if (!entidad.getAttribute("EXP_PROXIMO_PASO_STR")
							.getValueAsString().startsWith("PASE_PARA_FIRMA"))
						entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
					entidad.getAttribute("EXP_EN_MODO_BORRADOR_NUM").setValue(
							new Double(0));
					// The destination office's display name is the group description, or the
					// office code itself when no group by that name exists. Cancel steps and empty
					// offices skip this.
					if (!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equals(Values.PASES_PASE_CANCELAR_EXPEDIENTE_VALUE)
							&& !entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString().equalsIgnoreCase("")) {
						Group grp = null;
						try {
							grp = this.getGroup(entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString());
						} catch (BusClassException e) {
							throw e;
						}
						if (grp != null)
							entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(grp.getDescription());
						else
							entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString());
					}
				}
				// Per-pass form fields are cleared so the next pass starts empty. The action type
				// is kept only while the current task is INICIAR EXPEDIENTE.
				entidad.getAttribute("EXP_GENERAR_CARATULA_STR").clear();
				if (this.getCurrentTask() != null
						&& !this.getCurrentTask().getTaskName()
								.equals("INICIAR EXPEDIENTE"))
					entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").clear();
				entidad.getAttribute("EXP_ACTUACION_STR").setValues(
						new ArrayList<String>());
				entidad.getAttribute("EXP_AGREGAR_DOC_FISICA_STR").clear();
				entidad.getAttribute("EXP_UBICACION_EN_ACTUACION_STR").clear();
				entidad.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").clear();
				entidad.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").clear();
				entidad.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR").clear();
				entidad.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").clear();
				entidad.getAttribute("EXP_FOLIO_RESERVADO_NUM").clear();
				entidad.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR").clear();
				entidad.getAttribute("EXP_FCH_PASE_A_FIRMA_AUX_FCH").clear();
				// The current user becomes the destination user of this pass, which may be empty
				// for office destinations.
				entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(
						entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString());
				// Right after a pass to an external organism the current office is cleared. In
				// every other case the destination office and its name become the current ones.
				if (pasoAnt != null && !pasoAnt.isEmpty() && pasoAnt.startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)) {
					entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").clear();
					entidad.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").clear();
				}else {
					entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(
							entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString());
					entidad.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").getValueAsString());
				}

				entidad.getAttribute("EXP_FECHA_PASE_DTM").setValue(
						new Date());
				// The entity is persisted with the routing result before linked expedientes are
				// passed and before mail is sent.
				entidad.persist(this.getCurrentUser().getLogin());
				// Linked expedientes follow the same destino, except on signature passes and
				// during migration.
				if (!att.getValue().equals(
						Values.PASES_PASE_PARA_FIRMA_VALUE)
						&& !entidad.getAttribute("EXP_SIENDO_MIGRADO_STR")
								.getValueAsString().equals("Sí"))
					oHelper.paseExpedientesBalducados(this, entidad,
							destino, conn);
				LogDocumentum.debug("Destino: " + destino);
				LogDocumentum.debug("Usuario actual: "+ this.getCurrentUser().getLogin());
				LogDocumentum.debug("Nro de Expediente: "+ entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
				LogDocumentum.debug("Tipo de envío de email: "+ Labels.PARAM_TIPO_EMAIL_A_ENVIAR);
				// Mail goes only when destino differs from the current user. The value "2" for
				// PARAM_TIPO_EMAIL_A_ENVIAR selects the HTML body. Any Throwable from mailing is
				// logged and swallowed so that a mail failure does not undo the pass.
				if (!destino.equals(this.getCurrentUser().getLogin())) {
					try {
						if (!entidad.getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equals("Sí")) {
							if (Labels.PARAM_TIPO_EMAIL_A_ENVIAR.equals("2"))
								this.envioMailNotificacionHtml(entidad, this);
							else
								this.envioMailNotificacion(entidad, this);
						}
					} catch (Throwable t) {
						LogDocumentum.error(t.getMessage(), t);
					}
				}
				// The wizard is disabled whenever the destination user differs from the current
				// login, including when no destination user was set.
				if (!entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString().equalsIgnoreCase(this.getCurrentUser().getLogin()))
					disableCurrentWizzard();
				entidad.getAttribute("EXP_OBSERVA_PASE_FIRMA_STR").clear();
			} catch (BusClassException e) {
				throw e;
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
	}

	/**
	 * Plain-text notification built from the MSG_MAIL_STR template by replacing <ORIGEN>,
	 * <NRO-EXPEDIENTE>, <ASUNTO>, <APIA_SERVER>, <TIPO-PASE>, <PRIORIDAD> and <DESTINO>.
	 * Matcher.quoteReplacement keeps '$' and '\' in values from being read as group references by
	 * replaceAll.
	 */
	public void envioMailNotificacion(Entity entidad, ApiaAbstractClass aac)
			throws BusClassException {
		User user;
		int envId = aac.getCurrentEnvironmentId();
		// Language 1 is used when the context has no language. Together with the environment it
		// selects the server address and the sendEmails setting.
		int langId = 1;
		if (aac.getCurrentLanguageId() != null)
			langId = aac.getCurrentLanguageId();
		try {
			String serverAddress = ConfigurationManager.getServerAddress(envId,
					langId);
			// Nothing is sent unless the configured sendEmails value is exactly "true" and the
			// step is not a signature pass.
			if (ConfigurationManager.getSendEmails(
					aac.getCurrentConnection(), envId, langId, false).equals(
					"true")
					&& !entidad.getAttribute("EXP_PROXIMO_PASO_STR")
							.getValue().equals(
									Values.PASES_PASE_PARA_FIRMA_VALUE)) {
				ArrayList<User> arrDestinatarioUsr = new ArrayList<>();
				ArrayList<Group> arrDestinatarioGroup = new ArrayList<>();
				String msgMail = new MensajeDAO().obtenerMensajePorCodigo(
						"MSG_MAIL_STR", aac);
				msgMail = msgMail.replaceAll("<ORIGEN>",
						Matcher.quoteReplacement(this.getCurrentUser().getName()));
				msgMail = msgMail.replaceAll(
						"<NRO-EXPEDIENTE>", Matcher.quoteReplacement(entidad
								.getAttribute("EXP_NRO_EXPEDIENTE_STR")
								.getValueAsString()));
				msgMail = msgMail.replaceAll("<ASUNTO>", Matcher.quoteReplacement(entidad
						.getAttribute("EXP_ASUNTO_STR").getValueAsString()));
				msgMail = msgMail.replaceAll("<APIA_SERVER>",
						Matcher.quoteReplacement(serverAddress));
				msgMail = msgMail.replaceAll("<TIPO-PASE>",
						Matcher.quoteReplacement(entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR")
								.getValueAsString()));
				new MensajeDAO();
				// The priority enum is parsed as an integer: 0 gives the urgent text, 1 the normal
				// text, and any other number leaves the placeholder empty. A non-numeric value
				// throws here and is logged and wrapped by the final catch.
				Integer prio = Integer.parseInt(entidad.getAttribute(
						"EXP_PRIORIDAD_ENUM").getValueAsString());
				String prioridad = "";
				if (prio != null) {
					if (prio.intValue() == 0)
						prioridad = MensajeDAO
								.obtenerMensajePorCodigo(
										"VAL_PRIO_URGENTE_TXT",
										this.getCurrentLanguageId(),
										this.getCurrentEnvironmentId());
					else if (prio.intValue() == 1)
						prioridad = MensajeDAO
								.obtenerMensajePorCodigo(
										"VAL_PRIO_NORMAL_TXT",
										this.getCurrentLanguageId(),
										this.getCurrentEnvironmentId());
				}
				msgMail = msgMail.replaceAll("<PRIORIDAD>",
						prioridad);
				String destinoMail = "";
				// Recipients come from the first source that applies: an explicit destination
				// user, else the delegation list, else every member of the destination office. A
				// user whose decentralised administration entity has
				// ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR equal to "1" is left out.
				if (!entidad.getAttribute(
						"EXP_USUARIO_DESTINO_PASE_STR")
						.getValueAsString().equals("")) {
					destinoMail = entidad.getAttribute(
							"EXP_USUARIO_DESTINO_PASE_STR")
							.getValueAsString();
					user = this.getUser(destinoMail);
					Entity entAdmDesc = null;
					Helper hp = new Helper();
					entAdmDesc = hp.obtenerInstanciaAdmDescentralizadaUsuario(
							aac, aac.getCurrentConnection(), user);
					boolean agregar = true;
					if (entAdmDesc != null
							&& entAdmDesc
									.getAttribute(
											"ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR")
									.getValueAsString()
									.equalsIgnoreCase("1"))
						agregar = false;
					if (agregar) {
						Group grp = this.getGroup(destinoMail);
						arrDestinatarioUsr.add(user);
						arrDestinatarioGroup.add(grp);
						msgMail = msgMail.replaceAll(
								"<DESTINO>", user.getName());
					}
				} else if (entidad
						.getAttribute("EXP_PROXIMO_PASO_STR")
						.getValue()
						.equals(Values.PASES_DELEGACION_VALUE)) {
					String destino = entidad
							.getAttribute(
									"EXP_DESTINATARIO_PASE_PARA_FIRMA_STR")
							.getValueAsString();
					String sep2 = Values.EXP_SEPARADOR_PARAMETROS2;
					String[] vecReturn = destino.split(sep2);
					double cant = vecReturn.length;
					// Delegates are listed one per line as " * name" after a leading newline. For
					// example, two delegates give "\n * A\n * B\n".
					StringBuffer buf_USR_DEST = new StringBuffer("\n");
					Entity entAdmDesc = null;
					Helper hp = new Helper();
					for (int i = 0; i < cant; i++) {
						user = this.getUser(vecReturn[i]);
						Group grp = this.getGroup(vecReturn[i]);
						entAdmDesc = hp
								.obtenerInstanciaAdmDescentralizadaUsuario(
										aac, aac.getCurrentConnection(), user);
						boolean agregar = true;
						if (entAdmDesc != null
								&& entAdmDesc
										.getAttribute(
												"ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR")
										.getValueAsString()
										.equalsIgnoreCase(
												"1"))
							agregar = false;
						if (agregar) {
							arrDestinatarioUsr.add(user);
							arrDestinatarioGroup.add(grp);
							buf_USR_DEST.append(" * ");
							buf_USR_DEST.append(user.getName());
							buf_USR_DEST.append("\n");
						}
					}
					msgMail = msgMail.replaceAll("<DESTINO>",
							Matcher.quoteReplacement(buf_USR_DEST.toString()));
				} else if (!entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR")
						.getValueAsString().equals("")) {
					destinoMail = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					Group grp = this.getGroup(destinoMail);
					@SuppressWarnings("rawtypes")
					ArrayList arrUsr = (ArrayList) grp.getUsers();
					Entity entAdmDesc = null;
					Helper hp = new Helper();
					for (int i = 0; i < arrUsr.size(); i++) {
						user = this.getUser(((User) arrUsr.get(i)).getLogin());
						entAdmDesc = hp
								.obtenerInstanciaAdmDescentralizadaUsuario(
										aac, aac.getCurrentConnection(), user);
						boolean agregar = true;
						if (entAdmDesc != null
								&& entAdmDesc
										.getAttribute(
												"ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR")
										.getValueAsString()
										.equalsIgnoreCase(
												"1"))
							agregar = false;
						if (agregar) {
							arrDestinatarioUsr.add(user);
							arrDestinatarioGroup.add(this.getGroup(((User) arrUsr.get(i)).getLogin()));
						}
					}
					msgMail = msgMail.replaceAll("<DESTINO>", Matcher.quoteReplacement("\""
							+ grp.getDescription() + "\""));
				}
				// Mail is sent only if at least one recipient passed the opt-out filter. The
				// subject is the MSG_EXPEDIENTE text, ": " and the expediente number.
				if (arrDestinatarioUsr.size() != 0) {
					String subject = new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_EXPEDIENTE", aac)+ ": "+entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					this.sendMail(arrDestinatarioUsr, subject, msgMail);
				}
			}
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
	}

	/**
	 * Builds the same notification as an HTML page: an intro paragraph, a header row, a value row
	 * for subject, pass type and priority, and a closing login link. Recipients are chosen exactly
	 * as in the plain variant. Text values go through escaparHtml, while the server address and
	 * ROOT_PATH are inserted as they are to form the link.
	 */
	public void envioMailNotificacionHtml(Entity entidad,
			ApiaAbstractClass aac) throws BusClassException {
		new MensajeDAO();
		User user;
		int envId = aac.getCurrentEnvironmentId();
		int langId = 1;
		if (aac.getCurrentLanguageId() != null)
			langId = aac.getCurrentLanguageId();
		try {
			String serverAddress = ConfigurationManager.getServerAddress(envId,
					langId);
			if (ConfigurationManager.getSendEmails(
					aac.getCurrentConnection(), envId, langId, false).equals(
					"true")
					&& !entidad.getAttribute("EXP_PROXIMO_PASO_STR")
							.getValueAsString().equals(
									Values.PASES_PASE_PARA_FIRMA_VALUE)) {
				new MensajeDAO().obtenerMensajePorCodigo("MSG_MAIL_STR",
						aac);
				ArrayList<User> arrDestinatarioUsr = new ArrayList<>();
				ArrayList<Group> arrDestinatarioGroup = new ArrayList<>();
				// The templates use #NAME# placeholders and String.replace, which matches
				// literally, so no regex quoting is needed for the escaped values.
				String contextoHtml = new String(
						"<!DOCTYPE HTML>"
								+ "<html>"
								+ "<body>"
								+ " %var_descripcion_email% "
								+ " <br> <br>"
								+ " <table width='100%' style='border:1px solid #666;'> ");
				String cierreHtml = new String(
						"<br> Link de acceso a la aplicación: "
								+ "<a href='"
								+ "#APIA_SERVER#"
								+ "#ROOT_PATH#"
								+ "/programs/login/login.jsp'>"
								+ " ApiaDocumentum - Expediente electrónico "
								+ "</a>" + "</body>" + "</html>");
				String tablaHtml = new String(
						"<tr>"
								+ "<td style='border:1px inset #666;'><b><i><u>Asunto</i></u></b></td>"
								+ "<td style='border:1px inset #666;'><b><i><u>Tipo de pase</i></u></b></td>"
								+ "<td style='border:1px inset #666;'><b><i><u>Prioridad</i></u></b></td>"
								+ "</tr>");
				String ValoresHtml = new String("<tr>" + "<td> #ASUNTO# </td>"
						+ "<td> #TIPO-PASE# </td>"
						+ "<td> #PRIORIDAD# </td>" + "</tr></table><br><br>");
				// The intro sentence is inserted first so its #ORIGEN#, #DESTINO# and
				// #NRO-EXPEDIENTE# placeholders can be replaced by the following calls.
				contextoHtml = contextoHtml.replace(
						"%var_descripcion_email%",
						"El usuario <i> <B>" + " #ORIGEN# " + "<B/> </i>"
								+ ", le ha enviado al usuario <i> <B>"
								+ " #DESTINO# " + "<B/> </i>"
								+ ", el expediente  Nº <B>"
								+ " #NRO-EXPEDIENTE# " + "</B>.");
				contextoHtml = contextoHtml.replace("#NRO-EXPEDIENTE#",
						escaparHtml(entidad.getAttribute(
								"EXP_NRO_EXPEDIENTE_STR")
								.getValueAsString()));
				contextoHtml = contextoHtml.replace("#ORIGEN#", escaparHtml(this
						.getCurrentUser().getName()));
				ValoresHtml = ValoresHtml.replace("#ASUNTO#", escaparHtml(entidad
						.getAttribute("EXP_ASUNTO_STR")
						.getValueAsString()));
				ValoresHtml = ValoresHtml.replace("#TIPO-PASE#", escaparHtml(entidad
						.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR")
						.getValueAsString()));
				cierreHtml = cierreHtml.replace("#APIA_SERVER#",
						serverAddress);
				cierreHtml = cierreHtml.replace("#ROOT_PATH#",
						Parameters.ROOT_PATH);
				Integer prio = Integer.parseInt(entidad.getAttribute(
						"EXP_PRIORIDAD_ENUM").getValueAsString());
				String prioridad = "";
				if (prio != null) {
					if (prio.intValue() == 0)
						prioridad = MensajeDAO
								.obtenerMensajePorCodigo(
										"VAL_PRIO_URGENTE_TXT",
										this.getCurrentLanguageId(),
										this.getCurrentEnvironmentId());
					else if (prio.intValue() == 1)
						prioridad = MensajeDAO
								.obtenerMensajePorCodigo(
										"VAL_PRIO_NORMAL_TXT",
										this.getCurrentLanguageId(),
										this.getCurrentEnvironmentId());
				}
				ValoresHtml = ValoresHtml
						.replaceAll("#PRIORIDAD#", prioridad);
				String destinoMail = "";
				if (!entidad.getAttribute(
						"EXP_USUARIO_DESTINO_PASE_STR")
						.getValueAsString().equals("")) {
					destinoMail = entidad.getAttribute(
							"EXP_USUARIO_DESTINO_PASE_STR")
							.getValueAsString();
					user = this.getUser(destinoMail);
					Entity entAdmDesc = null;
					Helper hp = new Helper();
					entAdmDesc = hp.obtenerInstanciaAdmDescentralizadaUsuario(
							aac, aac.getCurrentConnection(), user);
					boolean agregar = true;
					if (entAdmDesc != null
							&& entAdmDesc
									.getAttribute(
											"ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR")
									.getValueAsString()
									.equalsIgnoreCase("1"))
						agregar = false;
					if (agregar) {
						Group grp = this.getGroup(destinoMail);
						arrDestinatarioUsr.add(user);
						arrDestinatarioGroup.add(grp);
						contextoHtml = contextoHtml.replace(
								"#DESTINO#", escaparHtml(user.getName()));
					}
				} else if (entidad
						.getAttribute("EXP_PROXIMO_PASO_STR")
						.getValue()
						.equals(Values.PASES_DELEGACION_VALUE)) {
					String destino = entidad
							.getAttribute(
									"EXP_DESTINATARIO_PASE_PARA_FIRMA_STR")
							.getValueAsString();
					String sep2 = Values.EXP_SEPARADOR_PARAMETROS2;
					String[] vecReturn = destino.split(sep2);
					double cant = vecReturn.length;
					StringBuffer buf_USR_DEST = new StringBuffer("\n");
					Entity entAdmDesc = null;
					Helper hp = new Helper();
					for (int i = 0; i < cant; i++) {
						user = this.getUser(vecReturn[i]);
						Group grp = this.getGroup(vecReturn[i]);
						entAdmDesc = hp
								.obtenerInstanciaAdmDescentralizadaUsuario(
										aac, aac.getCurrentConnection(), user);
						boolean agregar = true;
						if (entAdmDesc != null
								&& entAdmDesc
										.getAttribute(
												"ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR")
										.getValueAsString()
										.equalsIgnoreCase(
												"1"))
							agregar = false;
						if (agregar) {
							arrDestinatarioUsr.add(user);
							arrDestinatarioGroup.add(grp);
							buf_USR_DEST.append(" * ");
							buf_USR_DEST.append(user.getName());
							buf_USR_DEST.append("\n");
						}
					}
					// The bullet list keeps its newline characters, which HTML shows as spaces, so
					// delegates appear on one line.
					contextoHtml = contextoHtml.replace("#DESTINO#",
							escaparHtml(buf_USR_DEST.toString()));
				} else if (!entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString().equals("")) {
					destinoMail = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					Group grp = this.getGroup(destinoMail);
					@SuppressWarnings("rawtypes")
					ArrayList arrUsr = (ArrayList) grp.getUsers();
					Entity entAdmDesc = null;
					Helper hp = new Helper();
					for (int i = 0; i < arrUsr.size(); i++) {
						user = this.getUser(((User) arrUsr.get(i)).getLogin());
						entAdmDesc = hp
								.obtenerInstanciaAdmDescentralizadaUsuario(
										aac, aac.getCurrentConnection(), user);
						boolean agregar = true;
						if (entAdmDesc != null
								&& entAdmDesc
										.getAttribute(
												"ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR")
										.getValueAsString()
										.equalsIgnoreCase(
												"1"))
							agregar = false;
						if (agregar) {
							arrDestinatarioUsr.add(user);
							arrDestinatarioGroup.add(this.getGroup(((User) arrUsr.get(i)).getLogin()));
						}
					}
					contextoHtml = contextoHtml.replace("#DESTINO#", "\"" + escaparHtml(grp.getDescription()) + "\"");
				}
				if (arrDestinatarioUsr.size() != 0) {
					// The body is assembled in order: intro and table opening, header row, value
					// row that closes the table, then the link and closing tags.
					String HTMLFinal = contextoHtml 
							+ tablaHtml + ValoresHtml + cierreHtml;
					String subject = new MensajeDAO()
							.obtenerMensajePorCodigo("MSG_EXPEDIENTE", aac)
							+ ": " + entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					this.sendMail(arrDestinatarioUsr, subject, HTMLFinal);
				}
			}
		} catch (BusClassException e) {
			// Unlike the plain variant, this one also logs business exceptions before rethrowing
			// them.
			LogDocumentum.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
	}

	/**
	 * Escapes the five HTML-significant characters and returns null for null. For example, A&B <x>
	 * becomes A&amp;B &lt;x&gt;.
	 */
	private static String escaparHtml(String texto) {
		if (texto == null)
			return null;
		// Sized to the input length as a starting capacity; each escaped character makes the
		// output longer, and the builder grows as needed.
		StringBuilder sb = new StringBuilder(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void imprimirDatosPaseExpediente(ApiaAbstractClass aac,
			String texto) throws BusClassException {

	}

}
