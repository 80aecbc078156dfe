/*
 * Runs a collaborative-work process on the Apia business-class framework. `inicio` validates the
 * request parameters, creates a TRABAJO_COLABORATIVO process with its collaborator rows, and
 * writes a companion TC_INFO_ESTADO row keyed by the process number. `cargarFormularios` fills the
 * forms and buttons from that row, and `accion` dispatches the numbered user actions. The
 * TC_INFO_ESTADO row holds the estado (1 available, 2 locked, 3 finished, 4 written by cancel),
 * the lock user, a version and a last-change time, and every state transition goes through
 * `cambiarEstado`. Edit history is kept as an XML string of Base64 entries.
 */
package uy.com.st.adoc.expedientes.trabajoColaborativo.obj;

import biz.statum.sdk.db.StatementFactory;
import biz.statum.sdk.util.StringUtil;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;
import com.dogma.busClass.object.def.EntityDef;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.ConnectionDAO;
import com.st.db.dataAccess.DBConnection;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.binary.Base64;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class Helper {

	/**
	 * SimpleDateFormat keeps mutable state, so this shared instance is only used under a lock on
	 * itself, as formatearFecha does. Any other code using the public field should lock on it the
	 * same way.
	 */
	public static final SimpleDateFormat SDF_1 = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	/**
	 * Formats as day/month/four-digit year, then 24-hour hours and minutes. The text is stored
	 * next to the Date attribute in the attachment and history rows.
	 */
	private static String formatearFecha(Date fecha) {
		synchronized (SDF_1) {
			return SDF_1.format(fecha);
		}
	}

	/**
	 * The SQL in both getInfoEstado methods reads this row back by raw column: att_value_num_1 for
	 * the process number, att_value_num_2 for estado, att_value_num_3 for version, att_value_1 for
	 * expediente, att_value_2 for user and att_value_dte_1 for last change. The attribute layout
	 * of TC_INFO_ESTADO must keep that order. Fields that inicio leaves unset on infoEstado, such
	 * as usuario and version, are written with whatever InfoEstado holds by default.
	 */
	private static void crearEntidadInfoEstado(ApiaAbstractClass aac, InfoEstado infoEstado) throws BusClassException {

		Entity ent = aac.createEntity("TC_INFO_ESTADO");

		ent.getAttribute("TC_INFO_EXPEDIENTE_STR").setValue(infoEstado.getExpediente());
		ent.getAttribute("TC_INFO_USUARIO_STR").setValue(infoEstado.getUsuario());
		ent.getAttribute("TC_INFO_INSTANCIA_NUM").setValue(new Double(infoEstado.getProceso()));
		ent.getAttribute("TC_INFO_ESTADO_NUM").setValue(new Double(infoEstado.getEstado()));
		ent.getAttribute("TC_INFO_VERSION_NUM").setValue(new Double(infoEstado.getVersion()));
		ent.getAttribute("TC_INFO_ULTIMO_CAMBIO_DTE").setValue(new Date());

		ent.persist();
	}

	/**
	 * Locates the existing row by the process number, combined with the entity definition's prefix
	 * and posfix. It then overwrites user, estado and version and stamps the last-change time.
	 * Expediente and the process number keep the values given at creation.
	 */
	private static void actualizarEntidadInfoEstado(ApiaAbstractClass aac, InfoEstado infoEstado) throws BusClassException {

		EntityDef entDef = aac.getEntityDef("TC_INFO_ESTADO");
		Entity ent = aac.getEntity(entDef.getName(), entDef.getPrefix(), infoEstado.getProceso(), entDef.getPosfix());

		ent.getAttribute("TC_INFO_USUARIO_STR").setValue(infoEstado.getUsuario());
		ent.getAttribute("TC_INFO_ESTADO_NUM").setValue(new Double(infoEstado.getEstado()));
		ent.getAttribute("TC_INFO_VERSION_NUM").setValue(new Double(infoEstado.getVersion()));
		ent.getAttribute("TC_INFO_ULTIMO_CAMBIO_DTE").setValue(new Date());

		ent.persist();
	}

	/**
	 * Changes only the last-change time of the current process's row. Any token built by getStrAux
	 * before this call then compares as changed in hayCambios.
	 */
	private static void actualizarUltimoCambio(ApiaAbstractClass aac) throws BusClassException {

		EntityDef entDef = aac.getEntityDef("TC_INFO_ESTADO");
		Entity ent = aac.getEntity(entDef.getName(), entDef.getPrefix(), aac.getCurrentProcess().getIdentifierObject().getNumber(),
				entDef.getPosfix());

		ent.getAttribute("TC_INFO_ULTIMO_CAMBIO_DTE").setValue(new Date());
		ent.persist();
	}

	/**
	 * Every parameter is read and validated before createCreationProcess runs, so invalid input
	 * throws before any process or entity exists. The creator is always added to the collaborator
	 * list. Each collaborator gets a role and one row in each TC_COLABORADORES_* attribute at the
	 * same index, and the sign/finish/cancel flags are stored as 1 when listed and 2 when not.
	 */
	public static void inicio(ApiaAbstractClass aac) throws BusClassException, DogmaException {

		String expediente = getExpediente(aac);
		String tipo = getTipo(expediente);
		String asunto = getAsunto(aac);
		Date fechaPase = new Date();
		Date fechaCreacion = getFechaCreacion(aac);
		String usuario = getUsrCreador(aac);
		// The collaborator list has to be built before the firmar, terminar and cancelar lists,
		// because each of those is checked against it.
		String[] usuarios = getColaboradores(aac, usuario);
		String oficina = getOfCreadora(aac);
		String[] usrsFirmar = getUsrsFirmar(aac, usuarios);
		String[] usrsTerminar = getUsrsTerminar(aac, usuarios);
		String[] usrsCancelar = getUsrsCancelar(aac, usuarios);
		int cantColaboradores = usuarios.length;

		Process pro = aac.createCreationProcess("TRABAJO_COLABORATIVO");

		Entity ent = pro.getEntity();

		ent.getAttribute("TC_EXPEDIENTE_NUMERO_STR").setValue(expediente);
		ent.getAttribute("TC_EXPEDIENTE_TIPO_STR").setValue(tipo);
		ent.getAttribute("TC_EXPEDIENTE_ASUNTO_STR").setValue(asunto);
		ent.getAttribute("TC_EXPEDIENTE_FECHA_CREACION_DTM").setValue(fechaCreacion);
		ent.getAttribute("TC_USUARIO_STR").setValue(usuario);
		ent.getAttribute("TC_OFICINA_STR").setValue(oficina);
		ent.getAttribute("TC_FECHA_PASE_DTM").setValue(fechaPase);
		ent.getAttribute("TC_ESTADO_TAREA").setValue("Desbloqueada");
		ent.getAttribute("TC_COLABORADORES_USUARIO_STR").setValue(usuario);
		// The count is written both to the entity and to the process attribute of the same name.
		ent.getAttribute("TC_COLABORADORES_CANTIDAD_NUM").setValue(new Double(cantColaboradores));
		pro.getAttribute("TC_COLABORADORES_CANTIDAD_NUM").setValue(new Double(cantColaboradores));

		for (int i = 0; i < cantColaboradores; i++) {

			String usrActual = usuarios[i];
			User user = aac.getUser(usrActual);

			// Role positions start at 1, so usuarios[0] (the creator, when getColaboradores
			// inserted it) takes position 1.
			pro.setRol("TC_COLABORADOR", usrActual, i + 1);

			// All five collaborator attributes are written at the same index i. getUsrFlags and
			// abandonarTrabajoColaborativo rely on row i describing one user across all of them.
			ent.getAttribute("TC_COLABORADORES_LOGIN_STR").setValue(user.getLogin(), i);
			ent.getAttribute("TC_COLABORADORES_NOMBRE_STR").setValue(user.getName(), i);

			// Example: usuarios = [u1, u2] and firmar = "u2" gives FIRMAR 2 at row 0 and 1 at row
			// 1.
			if (contiene(usrsFirmar, usrActual)) {
				ent.getAttribute("TC_COLABORADORES_FIRMAR_NUM").setValue(new Double(1), i);
			} else {
				ent.getAttribute("TC_COLABORADORES_FIRMAR_NUM").setValue(new Double(2), i);
			}

			if (contiene(usrsTerminar, usrActual)) {
				ent.getAttribute("TC_COLABORADORES_TERMINAR_NUM").setValue(new Double(1), i);
			} else {
				ent.getAttribute("TC_COLABORADORES_TERMINAR_NUM").setValue(new Double(2), i);
			}

			if (contiene(usrsCancelar, usrActual)) {
				ent.getAttribute("TC_COLABORADORES_CANCELAR_NUM").setValue(new Double(1), i);
			} else {
				ent.getAttribute("TC_COLABORADORES_CANCELAR_NUM").setValue(new Double(2), i);
			}
		}

		// The info row is created only after both persists, keyed by the number of the new
		// process.
		ent.persist();
		pro.persist();

		InfoEstado infoEstado = new InfoEstado();

		infoEstado.setExpediente(expediente);
		infoEstado.setProceso(pro.getIdentifierObject().getNumber());
		// New work starts in estado 1 (available) with no lock holder assigned here.
		infoEstado.setEstado(1);

		crearEntidadInfoEstado(aac, infoEstado);
	}

	/**
	 * Throws when the expediente parameter is blank.
	 */
	private static String getExpediente(ApiaAbstractClass aac) throws BusClassException {
		String parExpediente = aac.getParameter("expediente").getValueAsString();
		validarExpediente(aac, parExpediente);
		return parExpediente;
	}

	/**
	 * Looks up the expediente type in vw_qry_consulta_global_tun_v2. When several rows match, the
	 * loop keeps the last one. When none match, tipo stays "" and validarTipo rejects it. Any
	 * exception from the query is wrapped in BusClassException.
	 */
	private static String getTipo(String nroExpe) throws BusClassException, DogmaException {
		String tipo = "";
		DBConnection dbConn = null;
		Connection conn = null;
		PreparedStatement stat = null;
		ResultSet result = null;

		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			String sql = "SELECT tipo_expediente FROM vw_qry_consulta_global_tun_v2 WHERE att_value_1=?";

			stat = conn.prepareStatement(sql);
			stat.setString(1, nroExpe);
			result = stat.executeQuery();

			while (result.next()) {
				tipo = result.getString("tipo_expediente");
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
		}

		// Validation runs after the query, so an expediente with no matching row fails as "Tipo de
		// expediente nulo".
		validarTipo(tipo);
		return tipo;
	}

	private static String getAsunto(ApiaAbstractClass aac) throws BusClassException {
		String parAsunto = aac.getParameter("asunto").getValueAsString();
		validarAsunto(aac, parAsunto);
		return parAsunto;
	}

	private static Date getFechaCreacion(ApiaAbstractClass aac) throws BusClassException {
		// The parameter must hold a Date; any other value type fails on the cast.
		Date parFechaCreacion = (Date) aac.getParameter("fechaCreacion").getValue();
		validarFechaCreacion(aac, parFechaCreacion);
		return parFechaCreacion;
	}

	private static String getUsrCreador(ApiaAbstractClass aac) throws BusClassException {
		String parUsuario = aac.getParameter("usuario").getValueAsString();
		validarUsuario(aac, parUsuario);
		return parUsuario;
	}

	/**
	 * Example: usuarios "u2,u3" with creator u1 returns [u1, u2, u3]. If the creator is already in
	 * the list, the split array is returned as is and the creator keeps its position. Matching is
	 * exact and case-sensitive, with no trimming.
	 */
	private static String[] getColaboradores(ApiaAbstractClass aac, String usrCreador) throws BusClassException {
		String parUsuarios = aac.getParameter("usuarios").getValueAsString();
		validarStringDeUsuarios(aac, parUsuarios, false);

		String[] tempUsuarios = parUsuarios.split(",");
		for (int i = 0; i < tempUsuarios.length; i++) {
			if (usrCreador.equals(tempUsuarios[i])) {
				return tempUsuarios;
			}
		}

		String[] usuarios = new String[tempUsuarios.length + 1];
		usuarios[0] = usrCreador;
		for (int i = 0; i < tempUsuarios.length; i++) {
			usuarios[i + 1] = tempUsuarios[i];
		}

		return usuarios;
	}

	private static String getOfCreadora(ApiaAbstractClass aac) throws BusClassException {
		String parOficina = aac.getParameter("oficina").getValueAsString();
		validarOficina(parOficina);
		return parOficina;
	}

	/**
	 * This is the only list allowed to be blank (vacio = true). Terminar and cancelar must name at
	 * least one user.
	 */
	private static String[] getUsrsFirmar(ApiaAbstractClass aac, String[] listaColaboradores) throws BusClassException {
		String parFirmar = aac.getParameter("firmar").getValueAsString();

		validarStringDeUsuarios(aac, parFirmar, true);

		// "".split(",") returns [""], which validarColaboradores would reject, so a blank value
		// maps to an empty array instead.
		String[] usrsFirmar = StringUtil.isEmptyTrim(parFirmar) ? new String[0] : parFirmar.split(",");

		validarColaboradores(listaColaboradores, usrsFirmar);

		return usrsFirmar;
	}

	private static String[] getUsrsTerminar(ApiaAbstractClass aac, String[] listaColaboradores) throws BusClassException {
		String parTerminar = aac.getParameter("terminar").getValueAsString();

		validarStringDeUsuarios(aac, parTerminar, false);

		// No blank guard is needed here: validarStringDeUsuarios has already thrown for a blank
		// value.
		String[] usrsTerminar = parTerminar.split(",");

		validarColaboradores(listaColaboradores, usrsTerminar);

		return usrsTerminar;
	}

	private static String[] getUsrsCancelar(ApiaAbstractClass aac, String[] listaColaboradores) throws BusClassException {
		String parCancelar = aac.getParameter("cancelar").getValueAsString();

		validarStringDeUsuarios(aac, parCancelar, false);

		String[] usrsCancelar = parCancelar.split(",");

		validarColaboradores(listaColaboradores, usrsCancelar);

		return usrsCancelar;
	}

	/**
	 * Every entry of listaValidar must equal some entry of listaColaboradores exactly. An empty
	 * listaValidar passes. The first missing user stops the check with an error naming it.
	 */
	private static void validarColaboradores(String[] listaColaboradores, String[] listaValidar) throws BusClassException {

		for (int i = 0; i < listaValidar.length; i++) {
			boolean encontrado = false;
			String usrBuscar = listaValidar[i];

			for (int j = 0; j < listaColaboradores.length; j++) {
				String usrActual = listaColaboradores[j];

				if (usrBuscar.equals(usrActual)) {
					encontrado = true;
					break;
				}
			}

			if (!encontrado) {
				throw new BusClassException(new StringBuilder("ERROR: '").append(usrBuscar).append(
						"' se encuentra entre los usuarios que pueden firmar, terminar y/o cancelar el trabajo colaborativo y no figura en la lista de colaboradores").toString());
			}
		}
	}

	/**
	 * When str is not blank, each comma-separated part must be an existing login. Example:
	 * "u1,,u2" fails on the empty middle part with "Login de usuario nulo". A blank str throws
	 * unless vacio is true.
	 */
	private static void validarStringDeUsuarios(ApiaAbstractClass aac, String str, boolean vacio) throws BusClassException {
		if (!StringUtil.isEmptyTrim(str)) {
			String[] usuarios = str.split(",");
			for (int i = 0; i < usuarios.length; i++) {
				validarUsuario(aac, usuarios[i]);
			}
		} else if (!vacio) {
			throw new BusClassException("ERROR: El parámetro no puede estar vacío");
		}
	}

	/**
	 * Existence is checked through aac.getUser. Its BusClassException is replaced by one that
	 * names the login, and the original exception is not attached.
	 */
	private static void validarUsuario(ApiaAbstractClass aac, String login) throws BusClassException {
		if (!StringUtil.isEmptyTrim(login)) {
			try {
				aac.getUser(login);
			} catch (BusClassException e) {
				throw new BusClassException(new StringBuilder("ERROR: Login de usuario NO válido '").append(login).append("'").toString());
			}
		} else {
			throw new BusClassException("ERROR: Login de usuario nulo.");
		}
	}

	private static void validarOficina(String oficina) throws BusClassException {
		if (StringUtil.isEmptyTrim(oficina)) {
			throw new BusClassException("ERROR: Oficina remitente nula");
		}
	}

	private static void validarExpediente(ApiaAbstractClass aac, String expediente) throws BusClassException {
		if (StringUtil.isEmptyTrim(expediente)) {
			throw new BusClassException("ERROR: Número de expediente nulo");
		}
	}

	private static void validarTipo(String tipo) throws BusClassException {
		if (StringUtil.isEmptyTrim(tipo)) {
			throw new BusClassException("ERROR: Tipo de expediente nulo");
		}
	}

	private static void validarAsunto(ApiaAbstractClass aac, String asunto) throws BusClassException {
		if (StringUtil.isEmptyTrim(asunto)) {
			throw new BusClassException("ERROR: asunto del expediente nulo");
		}
	}

	private static void validarFechaCreacion(ApiaAbstractClass aac, Date fecha) throws BusClassException {
		if (fecha == null) {
			throw new BusClassException("ERROR: fecha de creación nula");
		}
	}

	/**
	 * reloadAttributes runs first, so the form is built from the stored attribute values. The mode
	 * is computed once and shared by the attribute and button loaders, and the entity is persisted
	 * at the end.
	 */
	public static void cargarFormularios(ApiaAbstractClass aac) throws BusClassException {

		Process pro = aac.getCurrentProcess();
		Entity ent = pro.getEntity();
		ent.reloadAttributes();

		InfoEstado infoEstado = getInfoEstado(aac, pro.getIdentifierObject().getNumber());

		int modo = getModo(aac, infoEstado);
		cargarAtributos(aac, ent, infoEstado, modo);
		cargarBotones(aac, ent, infoEstado, modo);

		ent.persist();
	}

	/**
	 * getUsrFlags runs before the mode checks, so a current user with no collaborator row makes
	 * this throw in every mode. Property 4 is first set to true on all five buttons, and only the
	 * branches below set it back to false.
	 */
	private static void cargarBotones(ApiaAbstractClass aac, Entity ent, InfoEstado infoEstado, int modo) throws BusClassException {

		int[] flags = getUsrFlags(aac, ent);

		Form frmEstado = ent.getForm("TC_ESTADO");
		Field btnBloquear = frmEstado.getField("BTN_TC_ESTADO_BLOQUEAR");
		Field btnGuardar = frmEstado.getField("BTN_TC_ESTADO_GUARDAR");
		Field btnTerminar = frmEstado.getField("BTN_TC_ESTADO_TERMINAR");
		Field btnCancelar = frmEstado.getField("BTN_TC_ESTADO_CANCELAR");

		Form frmHistorial = ent.getForm("TC_HISTORIAL");
		Field btnRecuperar = frmHistorial.getField("BTN_TC_HISTORIAL_RECUPERAR");

		btnBloquear.setProperty(4, true);
		btnGuardar.setProperty(4, true);
		btnTerminar.setProperty(4, true);
		btnCancelar.setProperty(4, true);
		btnRecuperar.setProperty(4, true);

		// DISPONIBLE
		if (modo == 1) {
			btnBloquear.setProperty(4, false);
			btnBloquear.setProperty(6, "Bloquear");
		}

		// BLOQUEADA POR OTRO
		if (modo == 3) {
			btnBloquear.setProperty(6, "Desbloquear");

			if (usrActualInicio(aac)) {
				btnBloquear.setProperty(4, false);
			}
		}

		// BLOQUEADA POR EL USUARIO ACTUAL
		if (modo == 2) {
			btnBloquear.setProperty(4, false);
			btnBloquear.setProperty(6, "Desbloquear");

			btnGuardar.setProperty(4, false);

			btnRecuperar.setProperty(4, false);

			// flags[1] is the terminar flag and flags[2] the cancelar flag. The value 1 means the
			// user was listed for that action at inicio.
			if (flags[1] == 1) {
				btnTerminar.setProperty(4, false);
			}
			if (flags[2] == 1) {
				btnCancelar.setProperty(4, false);
			}
		}
	}

	/**
	 * Clears the estado and view attributes and the single upload slot TC_ADJUNTO_STR. It then
	 * copies the working text and every attachment row into the *_VISTA_* attributes, and writes
	 * estado, version, lock user, mode and the change token.
	 */
	private static void cargarAtributos(ApiaAbstractClass aac, Entity ent, InfoEstado infoEstado, int modo) throws BusClassException {

		Attribute attEstEstado = ent.getAttribute("TC_ESTADO_ESTADO_NUM");
		Attribute attEstVer = ent.getAttribute("TC_ESTADO_VERSION_NUM");
		Attribute attEstUsr = ent.getAttribute("TC_ESTADO_USUARIO_STR");
		Attribute attEstModo = ent.getAttribute("TC_ESTADO_MODO_NUM");
		Attribute attEstAux = ent.getAttribute("TC_ESTADO_AUXILIAR_STR");

		Attribute attAct = ent.getAttribute("TC_ACTUACIONES_STR");
		Attribute attAdj = ent.getAttribute("TC_ADJUNTO_STR");
		Attribute attAdjDoc = ent.getAttribute("TC_ADJUNTOS_DOCUMENTO_STR");
		Attribute attAdjFchTxt = ent.getAttribute("TC_ADJUNTOS_FECHA_STR");
		Attribute attAdjUsr = ent.getAttribute("TC_ADJUNTOS_USUARIO_STR");

		Attribute attActVista = ent.getAttribute("TC_ACTUACIONES_VISTA_STR");
		Attribute attAdjDocVista = ent.getAttribute("TC_ADJUNTOS_DOCUMENTO_VISTA_STR");
		Attribute attAdjFchVista = ent.getAttribute("TC_ADJUNTOS_FECHA_VISTA_STR");
		Attribute attAdjUsrVista = ent.getAttribute("TC_ADJUNTOS_USUARIO_VISTA_STR");

		attEstAux.clear();
		attEstEstado.clear();
		attEstModo.clear();
		attEstUsr.clear();
		attEstVer.clear();
		attAdj.clear();

		attActVista.clear();
		attAdjDocVista.clear();
		attAdjFchVista.clear();
		attAdjUsrVista.clear();

		attActVista.setValueLargeStr(attAct.getValueAsString());

		// The row count comes from the attachment user attribute. The document and date-text
		// attributes must have at least that many rows.
		int largoAdj = 0;

		if (!attAdjUsr.isEmpty() && attAdjUsr.getValues().size() > 0) {
			largoAdj = attAdjUsr.getValues().size();
		}

		Document doc = null;

		for (int i = 0; i < largoAdj; i++) {
			doc = attAdjDoc.getDocumentValue(i);

			attAdjFchVista.setValue(attAdjFchTxt.getValueAsString(i), i);
			attAdjUsrVista.setValue(attAdjUsr.getValueAsString(i), i);
			// Each document is downloaded and added again, so the view attribute holds its own
			// copy at the same index.
			attAdjDocVista.addDocument(i, doc.download(), doc.getName(), doc.getDescription(), true);
		}

		attEstEstado.setValue(new Double(infoEstado.getEstado()));
		attEstVer.setValue(new Double(infoEstado.getVersion()));
		attEstUsr.setValue(infoEstado.getUsuario());
		attEstModo.setValue(new Double(getModo(aac, infoEstado)));
		// This token is what a caller later passes to hayCambios.
		attEstAux.setValue(getStrAux(aac, infoEstado));
	}

	/**
	 * Example: process 120, environment 1 and a last-change time of 5000 ms give "120,1,5000",
	 * which is then Base64-encoded. hayCambios parses the three fields in this same order.
	 */
	private static String getStrAux(ApiaAbstractClass aac, InfoEstado infoEstado) throws BusClassException {
		long cambio = infoEstado.getUltimoCambio().getTime();
		int pro_inst_num = aac.getCurrentProcess().getIdentifierObject().getNumber();
		int env_id = aac.getCurrentEnvironmentId();
		String strAux = new StringBuilder(String.valueOf(pro_inst_num)).append(",").append(env_id).append(",").append(cambio).toString();
		return encodeBase64(strAux);
	}

	/**
	 * Maps estado to a form mode: 1 gives 1. Estado 2 gives 2 when the lock holder equals the
	 * current login and 3 otherwise. Estado 3 also gives 3. Any other estado, including 4, throws
	 * with the process identifier and task index.
	 */
	private static int getModo(ApiaAbstractClass aac, InfoEstado infoEstado) throws BusClassException {
		int estado = infoEstado.getEstado();

		// DISPONIBLE
		if (estado == 1) {
			return 1;
		}

		// BLOQUEADA
		if (estado == 2) {

			String usr = infoEstado.getUsuario();
			String currUsr = aac.getCurrentUser().getLogin();

			// POR EL USUARIO ACTUAL
			if (usr.equals(currUsr)) {
				return 2;
			}

			// POR OTRO
			return 3;
		}

		// TERMINADA
		if (estado == 3) {
			return 3;
		}

		throw new BusClassException(new StringBuilder("El estado es inválido (").append(estado).append("). Proceso: ").append(
				aac.getCurrentProcess().getIdentifier()).append(" - Índice Tarea: ").append(aac.getCurrentTask().getTaskIndex()).toString());
	}

	/**
	 * Returns {firmar, terminar, cancelar} for the first collaborator row whose login equals the
	 * current user. The values are 1 or 2 as written by inicio. Each value must be stored as a
	 * Double for the casts to succeed.
	 */
	private static int[] getUsrFlags(ApiaAbstractClass aac, Entity ent) throws BusClassException {
		String currUsr = aac.getCurrentUser().getLogin();
		Attribute attUsr = ent.getAttribute("TC_COLABORADORES_LOGIN_STR");
		for (int i = 0; i < attUsr.getValues().size(); i++) {
			String usr = attUsr.getValueAsString(i);
			if (currUsr.equals(usr)) {
				int[] flags = new int[3];
				flags[0] = ((Double) ent.getAttribute("TC_COLABORADORES_FIRMAR_NUM").getValue(i)).intValue();
				flags[1] = ((Double) ent.getAttribute("TC_COLABORADORES_TERMINAR_NUM").getValue(i)).intValue();
				flags[2] = ((Double) ent.getAttribute("TC_COLABORADORES_CANCELAR_NUM").getValue(i)).intValue();
				return flags;
			}
		}
		throw new BusClassException(new StringBuilder("ERROR: El usuario actual '").append(currUsr).append("' no está entre los colaboradores")
				.toString());
	}

	/**
	 * TC_COLABORADORES_USUARIO_STR holds the creator's login, written once at inicio.
	 */
	private static boolean usrActualInicio(ApiaAbstractClass aac) throws BusClassException {
		String currUsr = aac.getCurrentUser().getLogin();
		String usr = aac.getCurrentEntity().getAttribute("TC_COLABORADORES_USUARIO_STR").getValueAsString();
		if (currUsr.equals(usr)) {
			return true;
		}
		return false;
	}

	/**
	 * The action code is parsed with Integer.parseInt, so non-numeric text throws
	 * NumberFormatException rather than BusClassException. Codes 1 to 8 map to the cases below,
	 * and anything else is rejected.
	 */
	public static void accion(ApiaAbstractClass aac) throws BusClassException {
		String strAcc = aac.getParameter("accion").getValueAsString();
		int acc = Integer.parseInt(strAcc);

		switch (acc) {

		case 1:
			bloquearDesbloquear(aac);
			break;
		case 2:
			guardar(aac);
			break;
		case 3:
			terminar(aac);
			break;
		case 4:
			cancelar(aac);
			break;
		case 5:
			salir(aac);
			break;
		case 6:
			recuperar(aac);
			break;
		case 7:
			adjuntar(aac);
			break;
		case 8:
			eliminar(aac);
			break;
		default:
			throw new BusClassException("Acción inválida");
		}
	}

	/**
	 * Both checks use the same estado read once, so at most one branch runs. Estado 3 or any other
	 * value does nothing.
	 */
	private static void bloquearDesbloquear(ApiaAbstractClass aac) throws BusClassException {

		InfoEstado infoEstado = getInfoEstado(aac, aac.getCurrentProcess().getIdentifierObject().getNumber());

		int estado = infoEstado.getEstado();

		if (estado == 1) {
			bloquear(aac);
		}

		if (estado == 2) {
			liberar(aac);
		}
	}

	private static void bloquear(ApiaAbstractClass aac) throws BusClassException {
		cambiarEstado(aac, 2);
	}

	/**
	 * The state change comes first, so its ownership checks run before the current text is
	 * appended to the history as a new version.
	 */
	private static void liberar(ApiaAbstractClass aac) throws BusClassException {
		cambiarEstado(aac, 1);
		guardarDatos(aac);
	}

	/**
	 * Leaves estado, version and history untouched. It only stamps the last-change time and
	 * persists the current entity's values.
	 */
	private static void guardar(ApiaAbstractClass aac) throws BusClassException {

		actualizarUltimoCambio(aac);

		Entity ent = aac.getCurrentEntity();
		ent.persist();
	}

	/**
	 * Changing to estado 3 first means the lock-ownership check runs before anything is completed.
	 * The other available tasks are completed, the text is saved to history, and the current task
	 * is completed last.
	 */
	private static void terminar(ApiaAbstractClass aac) throws BusClassException {
		cambiarEstado(aac, 3);
		autocompletarOtras(aac);
		guardarDatos(aac);
		autocompletarActual(aac);
	}

	/**
	 * Estado 4 passes controlCambioEstado whenever the current estado is neither 3 nor 4. After
	 * the other tasks are completed, the working text, history and attachments are cleared before
	 * the current task completes.
	 */
	private static void cancelar(ApiaAbstractClass aac) throws BusClassException {
		cambiarEstado(aac, 4);
		autocompletarOtras(aac);
		borrarDatos(aac);
		autocompletarActual(aac);
	}

	/**
	 * Releases the lock only if the leaving user holds it, then removes that user's collaborator
	 * rows and completes the user's own task.
	 */
	private static void salir(ApiaAbstractClass aac) throws BusClassException {
		controlEstadoSalir(aac);
		abandonarTrabajoColaborativo(aac);
		autocompletarActual(aac);
	}

	private static void recuperar(ApiaAbstractClass aac) throws BusClassException {

		// The fire index is the zero-based row that was clicked, while history versions start at
		// 1. Example: row 0 restores version 1.
		int index = aac.getCurrentForm().getField("BTN_TC_HISTORIAL_RECUPERAR").getFireIndex();

		Entity ent = aac.getCurrentEntity();
		String hisTxt = ent.getAttribute("TC_HISTORIAL_ACTUACIONES_STR").getValuesAsString();
		// The restored text replaces the working text only; the history itself is not changed.
		ent.getAttribute("TC_ACTUACIONES_STR").setValueLargeStr(obtenerHistorico(hisTxt, index + 1));

		ent.persist();
	}

	/**
	 * Appends the uploaded document as a new row at index equal to the current row count. Example:
	 * with 2 attachments it goes to index 2. The upload slot itself is left as is and is cleared
	 * by cargarAtributos on the next load.
	 */
	private static void adjuntar(ApiaAbstractClass aac) throws BusClassException {

		Entity ent = aac.getCurrentEntity();

		Attribute attAdj = ent.getAttribute("TC_ADJUNTO_STR");
		if (attAdj.isEmpty() || attAdj.getDocumentValue() == null) {
			throw new BusClassException("Debe seleccionar un documento");
		}

		Attribute attAdjDoc = ent.getAttribute("TC_ADJUNTOS_DOCUMENTO_STR");
		Attribute attAdjUsr = ent.getAttribute("TC_ADJUNTOS_USUARIO_STR");
		Attribute attAdjFchDte = ent.getAttribute("TC_ADJUNTOS_FECHA_DTE");
		Attribute attAdjFchTxt = ent.getAttribute("TC_ADJUNTOS_FECHA_STR");

		Date currDte = new Date();
		String currDteTxt = formatearFecha(currDte);
		String currUsr = aac.getCurrentUser().getLogin();
		Document doc = attAdj.getDocumentValue();
		int pos = 0;

		if (attAdjUsr != null && attAdjUsr.getValues() != null && !attAdjUsr.getValues().isEmpty()) {
			pos = attAdjUsr.getValues().size();
		}

		attAdjUsr.setValue(currUsr, pos);
		attAdjFchDte.setValue(currDte, pos);
		attAdjFchTxt.setValue(currDteTxt, pos);
		attAdjDoc.addDocument(pos, doc.download(), doc.getName(), doc.getDescription(), true);

		ent.persist();

		actualizarUltimoCambio(aac);
	}

	/**
	 * Copies every row except the clicked one into lists, clears the four attributes and writes
	 * them back, so later rows shift down. Example: 3 rows with index 1 removed leaves the old
	 * rows 0 and 2 at indices 0 and 1.
	 */
	private static void eliminar(ApiaAbstractClass aac) throws BusClassException {

		int index = aac.getCurrentForm().getField("BTN_TC_ACTUACIONES_ADJUNTOS_ELIMINAR").getFireIndex();

		Entity ent = aac.getCurrentEntity();

		Attribute attAdjDoc = ent.getAttribute("TC_ADJUNTOS_DOCUMENTO_STR");
		Attribute attAdjUsr = ent.getAttribute("TC_ADJUNTOS_USUARIO_STR");
		Attribute attAdjFchDte = ent.getAttribute("TC_ADJUNTOS_FECHA_DTE");
		Attribute attAdjFchTxt = ent.getAttribute("TC_ADJUNTOS_FECHA_STR");

		int largoAdj = 0;

		if (!attAdjUsr.isEmpty() && attAdjUsr.getValues().size() > 0) {
			largoAdj = attAdjUsr.getValues().size();
		}

		ArrayList<Document> docs = new ArrayList<>();
		ArrayList<String> usrs = new ArrayList<>();
		ArrayList<String> fchTxt = new ArrayList<>();
		ArrayList<Date> fchDte = new ArrayList<>();

		for (int i = 0; i < largoAdj; i++) {

			if (i != index) {
				docs.add(attAdjDoc.getDocumentValue(i));
				usrs.add(attAdjUsr.getValueAsString(i));
				fchTxt.add(attAdjFchTxt.getValueAsString(i));
				fchDte.add((Date) attAdjFchDte.getValue(i));
			}
		}

		attAdjDoc.clear();
		attAdjUsr.clear();
		attAdjFchTxt.clear();
		attAdjFchDte.clear();

		for (int i = 0; i < docs.size(); i++) {
			attAdjDoc.addDocument(i, docs.get(i).download(), docs.get(i).getName(), docs.get(i).getDescription(), true);
			attAdjUsr.setValue(usrs.get(i), i);
			attAdjFchTxt.setValue(fchTxt.get(i), i);
			attAdjFchDte.setValue(fchDte.get(i), i);
		}

		ent.persist();

		actualizarUltimoCambio(aac);
	}

	/**
	 * Reads a fresh info row and validates the move. For estado 1 it empties the lock user, for
	 * every other estado it stores the current login. The version is bumped for every target
	 * except 2. Example: version 3, lock keeps 3, release makes 4.
	 */
	private static void cambiarEstado(ApiaAbstractClass aac, int estado) throws BusClassException {

		String currUsr = aac.getCurrentUser().getLogin();

		InfoEstado infoEstado = getInfoEstado(aac, aac.getCurrentProcess().getIdentifierObject().getNumber());

		controlCambioEstado(aac, infoEstado, estado, currUsr);

		infoEstado.setEstado(estado);

		if (estado == 1) {
			infoEstado.setUsuario("");
		} else {
			infoEstado.setUsuario(aac.getCurrentUser().getLogin());
		}

		if (estado != 2) {
			infoEstado.aumentarVersion();
		}

		actualizarEntidadInfoEstado(aac, infoEstado);
	}

	/**
	 * Estado 3 blocks every change, and a change to the current estado is rejected. Release (1)
	 * needs a lock held by usr or by the creator. Lock (2) needs estado 1 with no lock user.
	 * Finish (3) needs a lock held by usr. Target 4 gets only the first two checks.
	 */
	private static void controlCambioEstado(ApiaAbstractClass aac, InfoEstado infoEstado, int estado, String usr) throws BusClassException {

		String lockUsr = infoEstado.getUsuario();
		int currEstado = infoEstado.getEstado();

		if (currEstado == 3) {
			throw new BusClassException("La tarea ya fue terminada");
		}

		if (currEstado == estado) {
			throw new BusClassException("El estado ya está seteado");
		}

		if (estado == 1) {

			if (currEstado != 2) {
				throw new BusClassException("La tarea no está bloqueada");
			}

			if (!lockUsr.equals(usr) && !usrActualInicio(aac)) {
				throw new BusClassException(
						new StringBuilder("El usuario actual(").append(usr).append(") no coincide con el que está bloqueando la tarea (").append(
								lockUsr).append(")").toString());
			}
		}

		if (estado == 2) {

			if (currEstado != 1) {
				throw new BusClassException("La tarea no está disponible");
			}

			if (!StringUtil.isEmptyTrim(lockUsr)) {
				throw new BusClassException(new StringBuilder("Error, ya hay un usuario asignado a la tarea (").append(lockUsr).append(")")
						.toString());
			}
		}

		if (estado == 3) {

			if (currEstado != 2) {
				throw new BusClassException("La tarea no está bloqueada");
			}

			if (!lockUsr.equals(usr)) {
				throw new BusClassException(
						new StringBuilder("El usuario actual(").append(usr).append(") no coincide con el que está bloqueando la tarea (").append(
								lockUsr).append(")").toString());
			}
		}
	}

	/**
	 * Clears the working text, every history attribute and every attachment attribute, then
	 * persists.
	 */
	private static void borrarDatos(ApiaAbstractClass aac) throws BusClassException {

		Entity ent = aac.getCurrentEntity();

		ent.getAttribute("TC_ACTUACIONES_STR").clear();
		ent.getAttribute("TC_HISTORIAL_ACTUACIONES_STR").clear();
		ent.getAttribute("TC_HISTORIAL_USUARIO_STR").clear();
		ent.getAttribute("TC_HISTORIAL_FECHA_DTE").clear();
		ent.getAttribute("TC_HISTORIAL_FECHA_STR").clear();
		ent.getAttribute("TC_ADJUNTOS_DOCUMENTO_STR").clear();
		ent.getAttribute("TC_ADJUNTOS_USUARIO_STR").clear();
		ent.getAttribute("TC_ADJUNTOS_FECHA_DTE").clear();
		ent.getAttribute("TC_ADJUNTOS_FECHA_STR").clear();

		ent.persist();
	}

	/**
	 * currVer and pos both equal the number of history rows. Example: 2 rows give a new row at
	 * index 2 and an XML entry with version 3. This keeps row i paired with version i + 1, the
	 * mapping recuperar relies on.
	 */
	private static void guardarDatos(ApiaAbstractClass aac) throws BusClassException {

		Entity ent = aac.getCurrentEntity();

		Attribute attActTxt = ent.getAttribute("TC_ACTUACIONES_STR");

		Attribute attHisTxt = ent.getAttribute("TC_HISTORIAL_ACTUACIONES_STR");
		Attribute attHisUsr = ent.getAttribute("TC_HISTORIAL_USUARIO_STR");
		Attribute attHisFchDte = ent.getAttribute("TC_HISTORIAL_FECHA_DTE");
		Attribute attHisFchTxt = ent.getAttribute("TC_HISTORIAL_FECHA_STR");

		Date currDte = new Date();
		String currDteTxt = formatearFecha(currDte);
		String currUsr = aac.getCurrentUser().getLogin();
		String currTxt = attActTxt.getValueAsString();
		String hisTxt = attHisTxt.getValuesAsString();
		int currVer = 0;

		if (attHisUsr.getValues() != null && !attHisUsr.getValues().isEmpty()) {
			currVer = attHisUsr.getValues().size();
		}

		int pos = 0;

		if (attHisUsr != null && attHisUsr.getValues() != null && !attHisUsr.getValues().isEmpty()) {
			pos = attHisUsr.getValues().size();
		}

		attHisUsr.setValue(currUsr, pos);
		attHisFchDte.setValue(currDte, pos);
		attHisFchTxt.setValue(currDteTxt, pos);

		attHisTxt.setValueLargeStr(actualizarHistorico(hisTxt, currTxt, currVer));

		ent.persist();
	}

	/**
	 * Produces <historicos><historico version="n">Base64 text</historico>…</historicos> without an
	 * XML declaration. Base64 keeps any markup in the working text out of the XML structure. A
	 * blank hisTxt starts a new document.
	 */
	private static String actualizarHistorico(String hisTxt, String txt, int ver) throws BusClassException {

		String res = null;
		org.w3c.dom.Document doc = null;

		if (StringUtil.isEmptyTrim(hisTxt)) {
			doc = crearXMLHistorico();
		} else {
			doc = parsearXMLHistorico(hisTxt);
		}

		Element eleHistorico = doc.createElement("historico");
		eleHistorico.setAttribute("version", String.valueOf(ver + 1));
		eleHistorico.appendChild(doc.createTextNode(encodeBase64(txt)));

		// This uses the document's first child as the root, which holds for documents built by
		// crearXMLHistorico or parsed from this method's own output.
		doc.getFirstChild().appendChild(eleHistorico);

		Transformer tf = null;

		try {
			tf = TransformerFactory.newInstance().newTransformer();
			tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

			StringWriter writer = new StringWriter();
			tf.transform(new DOMSource(doc), new StreamResult(writer));
			res = writer.getBuffer().toString();
		} catch (Exception e) {
			throw new BusClassException(new StringBuilder("Error actualizando histórico: ").append(e.getMessage()).toString(), e);
		}

		return res;
	}

	/**
	 * Scans the entries for a version attribute equal to ver. Each child is cast to Element, which
	 * fits the unindented output of actualizarHistorico. Empty text encodes to "", so the entry
	 * has no child and "" is returned. An unknown version throws.
	 */
	private static String obtenerHistorico(String hisTxt, int ver) throws BusClassException {

		org.w3c.dom.Document doc = parsearXMLHistorico(hisTxt);
		NodeList historicos = doc.getFirstChild().getChildNodes();

		for (int i = 0; i < historicos.getLength(); i++) {
			Element historico = (Element) historicos.item(i);
			int verActual = Integer.parseInt(historico.getAttribute("version"));

			if (verActual == ver) {
				if (historico.hasChildNodes()) {
					String txt = historico.getFirstChild().getNodeValue();
					return decodeBase64(txt);
				} else {
					return "";
				}
			}
		}

		throw new BusClassException(new StringBuilder("Versión no encontrada: ").append(ver).toString());
	}

	/**
	 * Creates an empty DOM whose only element is the historicos root that actualizarHistorico
	 * appends to.
	 */
	private static org.w3c.dom.Document crearXMLHistorico() throws BusClassException {

		org.w3c.dom.Document doc = null;

		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new BusClassException(new StringBuilder("Error creando histórico: ").append(e.getMessage()).toString(), e);
		}

		Element eleHistoricos = doc.createElement("historicos");
		doc.appendChild(eleHistoricos);

		return doc;
	}

	private static org.w3c.dom.Document parsearXMLHistorico(String txt) throws BusClassException {

		org.w3c.dom.Document doc = null;

		try {
			// getBytes uses the platform default charset, the same one the Base64 helpers use.
			ByteArrayInputStream stream = new ByteArrayInputStream(txt.getBytes());
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// the history XML never carries a DOCTYPE, so external entities are refused
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = dbf.newDocumentBuilder().parse(stream);
		} catch (Exception e) {
			throw new BusClassException(new StringBuilder("Error cargando histórico: ").append(e.getMessage()).toString(), e);
		}

		return doc;
	}

	/**
	 * Only a lock held by the leaving user is released; a lock held by anyone else is left alone.
	 * Unlike liberar, this writes no history entry.
	 */
	private static void controlEstadoSalir(ApiaAbstractClass aac) throws BusClassException {

		String currUsr = aac.getCurrentUser().getLogin();
		InfoEstado infoEstado = getInfoEstado(aac, aac.getCurrentProcess().getIdentifierObject().getNumber());

		if (infoEstado.getEstado() == 2) {

			if (infoEstado.getUsuario().equals(currUsr)) {
				cambiarEstado(aac, 1);
			}
		}
	}

	/**
	 * Rebuilds the five parallel collaborator attributes without any row whose login equals the
	 * current user. Every matching row is dropped and the remaining rows keep their relative
	 * order. Roles set on the process are not changed here.
	 */
	private static void abandonarTrabajoColaborativo(ApiaAbstractClass aac) throws BusClassException {

		Entity ent = aac.getCurrentEntity();
		String currUsr = aac.getCurrentUser().getLogin();

		Attribute attLogin = ent.getAttribute("TC_COLABORADORES_LOGIN_STR");
		Attribute attNombre = ent.getAttribute("TC_COLABORADORES_NOMBRE_STR");
		Attribute attFirmar = ent.getAttribute("TC_COLABORADORES_FIRMAR_NUM");
		Attribute attTerminar = ent.getAttribute("TC_COLABORADORES_TERMINAR_NUM");
		Attribute attCancelar = ent.getAttribute("TC_COLABORADORES_CANCELAR_NUM");

		ArrayList<String> arrLogin = new ArrayList<>();
		ArrayList<String> arrNombre = new ArrayList<>();
		ArrayList<Double> arrFirmar = new ArrayList<>();
		ArrayList<Double> arrTerminar = new ArrayList<>();
		ArrayList<Double> arrCancelar = new ArrayList<>();

		int cantColaboradores = 0;

		if (!attLogin.isEmpty() && attLogin.getValues().size() > 0) {
			cantColaboradores = attLogin.getValues().size();
		}

		for (int i = 0; i < cantColaboradores; i++) {

			String login = attLogin.getValueAsString(i);
			String nombre = attNombre.getValueAsString(i);
			Double firmar = (Double) attFirmar.getValue(i);
			Double terminar = (Double) attTerminar.getValue(i);
			Double cancelar = (Double) attCancelar.getValue(i);

			if (!currUsr.equals(login)) {
				arrLogin.add(login);
				arrNombre.add(nombre);
				arrFirmar.add(firmar);
				arrTerminar.add(terminar);
				arrCancelar.add(cancelar);
			}
		}

		attLogin.setValues(new ArrayList<>(arrLogin));
		attNombre.setValues(new ArrayList<>(arrNombre));
		attFirmar.setValues(new ArrayList<>(arrFirmar));
		attTerminar.setValues(new ArrayList<>(arrTerminar));
		attCancelar.setValues(new ArrayList<>(arrCancelar));

		ent.persist();
	}

	/**
	 * Completes every available task whose index differs from the current one, without firing
	 * events, then persists the process. With no available tasks, only the persist happens.
	 */
	private static void autocompletarOtras(ApiaAbstractClass aac) throws BusClassException {

		Process pro = aac.getCurrentProcess();
		Task currTsk = aac.getCurrentTask();
		int currTskIndex = currTsk.getTaskIndex();
		ArrayList<Task> proTsks = new ArrayList<>();

		if (pro.getAvailableTasks() != null && pro.getAvailableTasks().size() > 0) {
			proTsks.addAll((ArrayList) pro.getAvailableTasks());
		}

		int proTskIndex;

		for (Task proTsk : proTsks) {
			proTskIndex = proTsk.getTaskIndex();

			if (currTskIndex != proTskIndex) {
				proTsk.completeWithoutEvents();
			}
		}

		pro.persist();
	}

	/**
	 * Completes the caller's own task without events and persists the process.
	 */
	private static void autocompletarActual(ApiaAbstractClass aac) throws BusClassException {
		aac.getCurrentTask().completeWithoutEvents();
		aac.getCurrentProcess().persist();
	}

	/**
	 * Has no ApiaAbstractClass, so it reads the row through its own connection. It returns true
	 * only when the row exists and its stored time differs from the token's. A blank token or a
	 * missing row gives false, and a malformed token throws from the parsing or array access.
	 */
	public static boolean hayCambios(String strAux) {

		if (!StringUtil.isEmptyTrim(strAux)) {
			String[] arrAux = decodeBase64(strAux).split(",");

			int pro_inst_num = Integer.parseInt(arrAux[0]);
			int env_id = Integer.parseInt(arrAux[1]);
			long ultimoCambio = Long.parseLong(arrAux[2]);

			InfoEstado infoEstado = getInfoEstado(env_id, pro_inst_num);
			if (infoEstado != null && infoEstado.getUltimoCambio().getTime() != ultimoCambio) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Both directions use the platform default charset, so encoded text decodes back to the same
	 * string on the same platform.
	 */
	private static String encodeBase64(String txt) {
		return new String(Base64.encodeBase64(txt.getBytes()));
	}

	private static String decodeBase64(String txt) {
		return new String(Base64.decodeBase64(txt.getBytes()));
	}

	/**
	 * Opens and closes its own connection. The subquery picks the id of the TC_INFO_ESTADO entity
	 * in the same environment, and the outer query matches the process number in att_value_num_1.
	 * Returns null when no row matches and wraps any failure in RuntimeException.
	 */
	private static InfoEstado getInfoEstado(int env_id, int pro_inst_num) {

		InfoEstado infoEstado = null;

		DBConnection dbConn = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// String.format inserts only constant column and entity names; the environment and process
		// number go in as bind parameters.
		String sql = String.format(
				"SELECT %s, %s, %s, %s, %s FROM bus_ent_instance bei WHERE bei.env_id = ? AND bei.bus_ent_id = (SELECT bus_ent_id_auto FROM bus_entity be WHERE be.env_id = bei.env_id AND be.bus_ent_name = '%s' LIMIT 1) AND bei.%s = ?",
				"att_value_1", "att_value_2", "att_value_num_2", "att_value_num_3", "att_value_dte_1",
				"TC_INFO_ESTADO", "att_value_num_1");

		try {

			dbConn = DBManagerUtil.getApiaConnection();
			conn = getApiaConnection(dbConn);
			ps = StatementFactory.getStatement(conn, sql, StatementFactory.DO_DEBUG);
			ps.setInt(1, env_id);
			ps.setInt(2, pro_inst_num);
			rs = ps.executeQuery();

			if (rs.next()) {
				infoEstado = new InfoEstado();
				infoEstado.setExpediente(rs.getString("att_value_1"));
				infoEstado.setUsuario(rs.getString("att_value_2"));
				infoEstado.setProceso(pro_inst_num);
				infoEstado.setEstado(rs.getInt("att_value_num_2"));
				infoEstado.setVersion(rs.getInt("att_value_num_3"));
				infoEstado.setUltimoCambio(new Date(rs.getTimestamp("att_value_dte_1").getTime()));
			}

		} catch (Exception e) {
			throw new RuntimeException(String.format("Error: %s", e.getMessage()), e);
		} finally {
			close(dbConn, conn, ps, rs);
		}

		return infoEstado;
	}

	/**
	 * Same query as the standalone overload, but it runs on the caller's current connection and
	 * closes only the statement and result set, leaving the connection open. Returns null when no
	 * row matches.
	 */
	private static InfoEstado getInfoEstado(ApiaAbstractClass aac, int pro_inst_num) throws BusClassException {

		InfoEstado infoEstado = null;

		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = String.format(
				"SELECT %s, %s, %s, %s, %s FROM bus_ent_instance bei WHERE bei.env_id = ? AND bei.bus_ent_id = (SELECT bus_ent_id_auto FROM bus_entity be WHERE be.env_id = bei.env_id AND be.bus_ent_name = '%s' LIMIT 1) AND bei.%s = ?",
				"att_value_1", "att_value_2", "att_value_num_2", "att_value_num_3", "att_value_dte_1",
				"TC_INFO_ESTADO", "att_value_num_1");

		try {

			ps = StatementFactory.getStatement(aac.getCurrentConnection(), sql, StatementFactory.DO_DEBUG);
			ps.setInt(1, aac.getCurrentEnvironmentId());
			ps.setInt(2, pro_inst_num);
			rs = ps.executeQuery();

			if (rs.next()) {
				infoEstado = new InfoEstado();
				infoEstado.setExpediente(rs.getString("att_value_1"));
				infoEstado.setUsuario(rs.getString("att_value_2"));
				infoEstado.setProceso(pro_inst_num);
				infoEstado.setEstado(rs.getInt("att_value_num_2"));
				infoEstado.setVersion(rs.getInt("att_value_num_3"));
				infoEstado.setUltimoCambio(new Date(rs.getTimestamp("att_value_dte_1").getTime()));
			}

		} catch (SQLException e) {
			throw new BusClassException(String.format("Error: %s", e.getMessage()), e);
		} finally {
			close(null, null, ps, rs);
		}

		return infoEstado;
	}

	/**
	 * Builds an anonymous ConnectionDAO whose method forwards to ConnectionDAO.getDBConnection for
	 * dbConn. Any failure becomes a RuntimeException.
	 */
	private static Connection getApiaConnection(DBConnection dbConn) {

		try {
			return new ConnectionDAO() {

				public Connection getDBConnectionLocal(DBConnection dbConn) {
					return ConnectionDAO.getDBConnection(dbConn);
				}
			}.getDBConnectionLocal(dbConn);
		} catch (Exception e) {
			throw new RuntimeException(String.format("Error al obtener conexión: %s", e.getMessage()), e);
		}
	}

	/**
	 * Closes in the order result set, statement, connection, wrapper and skips null arguments. The
	 * first failure stops the remaining closes and is rethrown as RuntimeException.
	 */
	private static void close(DBConnection dbConn, Connection conn, PreparedStatement ps, ResultSet rs) {

		try {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
			if (conn != null) {
				conn.close();
			}
			if (dbConn != null) {
				dbConn.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(String.format("Error cerrando conexión: %s", e.getMessage()), e);
		}
	}

	/**
	 * Exact, case-sensitive match using valor.equals, so valor must not be null, while null
	 * entries in the array are fine. Returns false for an empty array.
	 */
	private static boolean contiene(String[] array, String valor) {

		for (int i = 0; i < array.length; i++) {
			if (valor.equals(array[i])) {
				return true;
			}
		}

		return false;
	}
}
