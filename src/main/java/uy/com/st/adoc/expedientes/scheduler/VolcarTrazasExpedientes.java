/*
 * Takes a batch of pending expedientes from the procesar_trazabilidad_global queue, reads each
 * one's ENT_EXP entity, and turns its attributes into readable labels in a TrazaGlobalExpediente.
 * It then upserts that object into trazaexpediente_tun and marks the queue row PROCESADO.
 * executeClass drives the whole flow, and each helper runs one prepared statement on the current
 * connection and closes it through DBConnectionLocal. Every write commits at once, so each
 * expediente's trace row and queue state persist on their own. An exception inside the loop marks
 * the id held in bus_ent_num as PROCESADO_CON_ERROR and ends the run, so the rest of the batch
 * waits for a later run.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.TrazaGlobalExpediente;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * The base class supplies the parameters, environment id, connection, entities, users and groups
 * used below.
 */
public class VolcarTrazasExpedientes extends ApiaAbstractClass {
	@Override
	protected void executeClass() throws BusClassException {
		// parCantTandada is the batch size and becomes the LIMIT of the queue query. A non-numeric
		// value throws here, before the try, so no queue row changes state.
		int cantTandada = Integer.parseInt(getParameter("parCantTandada").getValueAsString());
		int envId = getCurrentEnvironmentId();
		Connection conn = getCurrentConnection();
		String strNroExp="";
		// Holds the id of the expediente currently being processed, so the outer catch can mark
		// that one as PROCESADO_CON_ERROR. It stays 0 until the first id is taken from the batch.
		Integer bus_ent_num = 0;
		try {
			//obtengo ids de expedientes a procesar
			ArrayList<Integer> arrExpedientes = obtenerExpedientes(getCurrentConnection(), cantTandada, getCurrentEnvironmentId());
			Entity entExpediente = null;
			for(int i=0; arrExpedientes!=null && i<arrExpedientes.size(); i++) {
				// bus_ent_num is set before getEntity, so a failure while loading this entity
				// marks this id in the outer catch.
				bus_ent_num = arrExpedientes.get(i);
				entExpediente = getEntity("ENT_EXP", arrExpedientes.get(i), null);
				if(entExpediente!=null) {
					bus_ent_num = arrExpedientes.get(i);
					strNroExp = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					// An empty expediente number marks this row as an error and returns, ending
					// the whole run. Later ids in the batch stay NO_PROCESADO.
					if(strNroExp.equals("")) {
						actualizarEstadoProcesamiento(conn, arrExpedientes.get(i), "PROCESADO_CON_ERROR");
						return;
					}
					
					// Returns 0 when no matching ENT_EXP instance is found. The existence check
					// and the insert then work with instance id 0.
					int idInstEntidad = obtenerIdentificadorEntidad(conn, strNroExp, envId);
					
					/* Verifica si existe un registro para ese id de entidad en la tabla de trazaexpediente_tun */
					Boolean existeRegistro = controlarExisteRegistro(idInstEntidad, envId, conn);
					
					String usrActual = "";
					// The attribute holds a login. If an active user has that login, the user's
					// name is stored; otherwise the raw value is kept. Null or empty leaves "".
					if(entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString()!=null && !entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString().equals("")) {
						if(existeUsuario(getCurrentConnection(), entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString())) {
							usrActual= getUser(entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString()).getName();
						}else {
							usrActual = entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString();
						}
					}
					
					String StrEstado="";
					// An entity with no status is recorded as ACTIVO.
					if(entExpediente.getStatus()!=null) {
						StrEstado=entExpediente.getStatus().getName();
					}else
						StrEstado = "ACTIVO";
					
					String codFormaDoc = entExpediente.getAttribute("EXP_FORMA_DOCUMENTAL_STR").getValueAsString();
					String codTipoExpediente = entExpediente.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
					// The office of origin is read with getValuesAsString and is later used as a
					// group name in existeGrupo and getGroup.
					String codOficinaOrigen = entExpediente.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValuesAsString();
					String codClasificacion = entExpediente.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
					String codDocFisica = entExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString();
					String codAccRestringido = entExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
					
					String tipoExpediente = buscarTipoExpedienteStr(conn, envId, codTipoExpediente);
					String formaDocumental = buscarFormaDocStr(conn, envId, codFormaDoc);
					String nombreOficinaActual = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValueAsString();
					String nombreDependenciaActual = entExpediente.getAttribute("EXP_DEPENDENICA_STR").getValueAsString();
					String nombreAreaActual = entExpediente.getAttribute("EXP_AREA_STR").getValueAsString();
					String numeroExpMadre = entExpediente.getAttribute("EXP_NRO_EXP_MADRE_STR").getValueAsString();
					String proximoPaso = entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
					
					String clasificacion="";
					// Codes 1 to 4 map to Público, Reservado, Confidencial and Secreto. Any other
					// code, for example "5" or "", leaves clasificacion as "".
					if(codClasificacion.equals("1")) {
						clasificacion = "Público";
					}
					else if(codClasificacion.equals("2")) {
						clasificacion = "Reservado";
					}
					else if(codClasificacion.equals("3")) {
						clasificacion = "Confidencial";
					}
					else if(codClasificacion.equals("4")) {
						clasificacion = "Secreto";
					}
					
					String docFisica="";
					// Code 1 gives "No" and code 2 gives "Si". Anything else leaves "".
					if(codDocFisica.equals("1")) {
						docFisica = "No";
					}
					else if(codDocFisica.equals("2")) {
						docFisica = "Si";
					}
					
					String accRestringido="";
					// Same 1 to "No", 2 to "Si" mapping, applied to the confidentiality attribute.
					if(codAccRestringido.equals("1")) {
						accRestringido = "No";
					}
					else if(codAccRestringido.equals("2")) {
						accRestringido = "Si";
					}
					
					/* Genero una instancia nueva de la entidad que refleja las trazas globales del expediente */
					TrazaGlobalExpediente tge = new TrazaGlobalExpediente();
					tge.setOficina_actual(nombreOficinaActual);
					// The group description is fetched only when a pool with that name exists;
					// otherwise the creating office is stored as "".
					if(existeGrupo(getCurrentConnection(), codOficinaOrigen)) {
						tge.setOficina_creadora(getGroup(codOficinaOrigen).getDescription());
					}
					else
						tge.setOficina_creadora("");
					tge.setTipo_expediente(tipoExpediente);
					tge.setNro_exp_padre(numeroExpMadre);
					tge.setExp_estado(StrEstado);
					tge.setDependencia_actual(nombreDependenciaActual);
					tge.setArea_actual(nombreAreaActual);
					tge.setNombusu(usrActual);
					tge.setFormadoc(formaDocumental);
					tge.setDocfisicaexport(docFisica);
					tge.setClasifexport(clasificacion);
					tge.setAccesrestrexport(accRestringido);
					tge.setExp_proximo_paso(proximoPaso);
					
					// Upsert: an existing trace row for this instance and environment is
					// overwritten, otherwise a new one is inserted.
					if(existeRegistro) {
						try {
							actualizarRegistroTraza(conn, idInstEntidad, envId, tge);
						} catch (SQLException e) {
							LogDocumentum.error(e.getMessage(), e);
						}
					}else {
						/* si no existe el registro se inserta a la tabla */
						try {
							insertarRegistros(conn, idInstEntidad, envId, tge);
						} catch (SQLException e) {
							LogDocumentum.error(e.getMessage(), e);
						}
					}
					// Runs after the upsert and commits, so this expediente leaves the
					// NO_PROCESADO queue.
					actualizarEstadoProcesamiento(conn, arrExpedientes.get(i), "PROCESADO");
				}
			}			
		}
		catch(Exception e) {
			try {
				// If the failure came before the first id was taken, bus_ent_num is still 0, and
				// this update targets entity number 0 in the current environment.
				actualizarEstadoProcesamiento(conn, bus_ent_num, "PROCESADO_CON_ERROR");
			} catch (SQLException e1) {
				LogDocumentum.error(e1.getMessage(), e1);
			}
			LogDocumentum.error(e.getMessage(), e);
		}
	}
	
	/* Obtiene el identificador de la entidad */
	private int obtenerIdentificadorEntidad(Connection conn, String strNroExp, int envId) throws BusClassException {
		// Stays 0 when the query finds no row.
		int idInstanciaEntidad = 0;
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try{
			// Looks the number up in att_value_1 of ENT_EXP instances, limited to this environment
			// and reg_status 0. If several rows match, the first one returned is used.
			String SQL = "select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_EXP' and att_value_1 = ? and env_id = ? and reg_status = 0";
			pst = conn.prepareStatement(SQL);
			pst.setString(1, strNroExp);
			pst.setInt(2, envId);
			rstAgr = pst.executeQuery();
			if(rstAgr.next()) {
				idInstanciaEntidad = rstAgr.getInt("bus_ent_inst_id_auto");
			}
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
		}
		return idInstanciaEntidad;
	}

	/* Verifica si existe el usuario ingresado */
	private boolean existeUsuario(Connection conn, String user_login) throws BusClassException {
		Boolean existe = false;
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try{
			// True when at least one users row with this login and reg_status 0 exists.
			String SQL = "select usr_login from users where usr_login = ? and reg_status = 0";
			pst = conn.prepareStatement(SQL);
			pst.setString(1, user_login);
			rstAgr = pst.executeQuery();
			if(rstAgr.next()) {
				existe = true;
			}
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
		}
		return existe;
	}

	/* Verifica si existe o no el grupo o rol ingresado */
	private boolean existeGrupo(Connection conn, String grp_name) throws BusClassException {
		Boolean existe = false;
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try{
			// True when at least one pool row with this name and reg_status 0 exists.
			String SQL = "select pool_name from pool where pool_name = ? and reg_status = 0";
			pst = conn.prepareStatement(SQL);
			pst.setString(1, grp_name);
			rstAgr = pst.executeQuery();
			if(rstAgr.next()) {
				existe = true;
			}
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
		}
		return existe;
	}
	
	/* Cambia el estado de procesamiento del expediente */
	private void actualizarEstadoProcesamiento(Connection conn, Integer busNum, String estado) throws BusClassException, SQLException {
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try{
			// Matches the queue row by entity number and environment. The environment comes from
			// getCurrentEnvironmentId rather than a parameter.
			String SQL = "update procesar_trazabilidad_global set estado_ejecucion = ? where bus_ent_inst_name_num = ? and env_id = ?";
			pst = conn.prepareStatement(SQL);
			pst.setString(1, estado);
			pst.setInt(2, busNum);
			pst.setInt(3, getCurrentEnvironmentId());
			pst.execute();
			// The immediate commit keeps the new state even if a later step of the run fails.
			conn.commit();
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
		}
	}

	/* Obtiene los ids de los expedientes que deben procesarse */
	private ArrayList<Integer> obtenerExpedientes(Connection conn, int cantTandada, Integer envId) throws BusClassException {
		ArrayList<Integer> arrExpedientes = new ArrayList<Integer>();
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			// There is no ORDER BY, so which NO_PROCESADO rows fill a batch of cantTandada is left
			// to the database.
			String SQL = "select * from procesar_trazabilidad_global where estado_ejecucion = "
					+ "'NO_PROCESADO' and env_id = ? limit ?";
			pst = conn.prepareStatement(SQL);
			pst.setInt(1, envId);
			pst.setInt(2, cantTandada);
			rst = pst.executeQuery();
			while(rst.next()) {
				// Each queue row contributes its bus_ent_inst_name_num, the number later passed to
				// getEntity("ENT_EXP", ...).
				arrExpedientes.add(rst.getInt("bus_ent_inst_name_num"));
			}
		}
		catch(SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);	
			throw new BusClassException(sqe);
		}
		finally {	
			DBConnectionLocal.closeRecursos(pst, null, null, rst);	
		}
		return arrExpedientes;
	}
	
	/**
	 * Resolves a numeric expediente-type code to the att_value_1 label of the ENT_TEXP instance
	 * with that number. A null or empty code returns "" without running the query. A non-numeric
	 * code throws NumberFormatException, which is not caught here and reaches the caller
	 * unwrapped.
	 */
	public static String buscarTipoExpedienteStr(Connection conn, int envId, String codTipoExp) throws BusClassException {
		String tipoExpedienteStr="";
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			String SQL = "select att_value_1 from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_TEXP' and bus_ent_inst_name_num = ? and env_id = ?";
			pst = conn.prepareStatement(SQL);
			// setInt is called only inside this branch, so the statement runs only when a code is
			// present.
			if(codTipoExp!=null && !codTipoExp.equals("")) {
				pst.setInt(1, Integer.parseInt(codTipoExp));
				pst.setInt(2, envId);
				rst = pst.executeQuery();
				if(rst.next()) {
					tipoExpedienteStr = rst.getString("att_value_1");
				}
			}
		}
		catch(SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);	
			throw new BusClassException(sqe);
		}
		finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return tipoExpedienteStr;
	}
	
	/**
	 * Works like buscarTipoExpedienteStr on MNT_FORMA_DOC instances. A present code with no match
	 * returns "Expediente", while a null or empty code returns "".
	 */
	public static String buscarFormaDocStr(Connection conn, int envId, String codFormaDoc) throws BusClassException {
		String formaDocStr="";
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			String SQL = "select att_value_1 from bus_ent_instance where bus_ent_inst_name_pre = 'MNT_FORMA_DOC' and bus_ent_inst_name_num = ? and env_id = ?";
			pst = conn.prepareStatement(SQL);
			if(codFormaDoc!=null && !codFormaDoc.equals("")) {
				pst.setInt(1, Integer.parseInt(codFormaDoc));
				pst.setInt(2, envId);
				rst = pst.executeQuery();
				if(rst.next()) {
					formaDocStr = rst.getString("att_value_1");
				} else
					formaDocStr = "Expediente";
			}
		}
		catch(SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);	
			throw new BusClassException(sqe);
		}
		finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return formaDocStr;
	}
	
	/**
	 * True when any trazaexpediente_tun row exists for this instance id and environment. This
	 * choice decides update versus insert in executeClass.
	 */
	public static Boolean controlarExisteRegistro(Integer idInstEntidad, Integer envId, Connection conn) throws BusClassException {
		Boolean existe = false;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			String SQL = "select * from trazaexpediente_tun where bus_ent_inst_id = ? and env_id = ?";
			pst = conn.prepareStatement(SQL);
			pst.setInt(1, idInstEntidad);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if(rst.next()) {
				existe = true;
			}
		}
		catch(SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);	
			throw new BusClassException(sqe);
		}
		finally {	
			DBConnectionLocal.closeRecursos(pst, null, null, rst);	
		}
		return existe;
	}
	
	/**
	 * Overwrites the 13 text columns of every trace row for this instance and environment.
	 * Parameters 1 to 13 follow the column order in the SQL, and 14 and 15 are the key.
	 */
	public static void actualizarRegistroTraza(Connection conn, Integer idInstEntidad, Integer envId, TrazaGlobalExpediente tge) throws BusClassException, SQLException {
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			String SQL = "UPDATE trazaexpediente_tun set oficina_actual = ?, oficina_creadora = ?, tipo_expediente = ?, nro_exp_padre = ?, "
						+ "exp_estado = ?, dependencia_actual = ?, area_actual = ?, nombusu = ?, "
						+ "formadoc = ?, docfisicaexport = ?, clasifexport = ?, accesrestrexport = ?"
						+ ", exp_proximo_paso = ? WHERE bus_ent_inst_id = ? and env_id = ?";
			pst = conn.prepareStatement(SQL);
			pst.setString(1, tge.getOficina_actual());
			pst.setString(2, tge.getOficina_creadora());
			pst.setString(3, tge.getTipo_expediente());
			pst.setString(4, tge.getNro_exp_padre());
			pst.setString(5, tge.getExp_estado());
			pst.setString(6, tge.getDependencia_actual());
			pst.setString(7, tge.getArea_actual());
			pst.setString(8, tge.getNombusu());
			pst.setString(9, tge.getFormadoc());
			pst.setString(10, tge.getDocfisicaexport());
			pst.setString(11, tge.getClasifexport());
			pst.setString(12, tge.getAccesrestrexport());
			pst.setString(13, tge.getExp_proximo_paso());
			pst.setInt(14, idInstEntidad);
			pst.setInt(15, envId);
			pst.execute();
			conn.commit();
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	public static void insertarRegistros(Connection conn, Integer idInstEntidad, Integer envId, TrazaGlobalExpediente tge) throws BusClassException, SQLException {
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			// The INSERT has no column list, so values bind by table position: env_id first, then
			// the instance id, then the 13 text fields in the same order as the update. Changing
			// the table's columns shifts these bindings.
			String SQL = "INSERT INTO trazaexpediente_tun VALUES (?, ?, ?, ?, ?, ?, ?"
						+ ", ?, ?, ?, ?, ?, ?, ?, ?)";
			pst = conn.prepareStatement(SQL);
			pst.setInt(1, envId);
			pst.setInt(2, idInstEntidad);
			pst.setString(3, tge.getOficina_actual());
			pst.setString(4, tge.getOficina_creadora());
			pst.setString(5, tge.getTipo_expediente());
			pst.setString(6, tge.getNro_exp_padre());
			pst.setString(7, tge.getExp_estado());
			pst.setString(8, tge.getDependencia_actual());
			pst.setString(9, tge.getArea_actual());
			pst.setString(10, tge.getNombusu());
			pst.setString(11, tge.getFormadoc());
			pst.setString(12, tge.getDocfisicaexport());
			pst.setString(13, tge.getClasifexport());
			pst.setString(14, tge.getAccesrestrexport());
			pst.setString(15, tge.getExp_proximo_paso());
			pst.execute();
			// Commits each inserted row on its own, just like the update and state-change helpers.
			conn.commit();
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
