/*
 * Runs as a form-driven business class that exports, creates, links and removes users, groups and
 * profiles in bulk. executeClass reads an action, a target, an environment id and an uploaded file
 * from the form, then dispatches on the target (groups, users, user-groups or user-profiles) and
 * the action (generate file, add or delete). Export paths query the database, write an .xls sheet
 * and attach it to the form's file attribute. Import paths download the attached spreadsheet and
 * process its first sheet row by row from row 1, reading environment membership through the
 * obtener* helpers, which expand a global user or profile to every active environment. Every step
 * appends progress lines to a per-environment text log through addToLog, counts go to the user
 * through addMessage, and environment id 0 selects all environments.
 */
package uy.com.st.adoc.gst_usr_grp_prf;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Profile;
import com.dogma.busClass.object.User;
import com.st.db.dataAccess.DAOException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Declares no fields. All state lives in the database connection from getCurrentConnection, the
 * form attributes and the log file, so the helpers below share nothing between calls except what
 * they read back from the database.
 */
public class Ejecutar extends ApiaAbstractClass {


	/**
	 * Returns the ids in the first column of the active-environments query, in result order. The
	 * list is created before the query runs, so a query with no rows gives an empty list, never
	 * null. The connection is taken from the passed class rather than from this one. Any
	 * SQLException is logged and rethrown as a BusClassException carrying the same message.
	 */
	private Collection<Integer> obtenerTodosLosAmbientes(ApiaAbstractClass aplicacion) throws BusClassException {
		Collection<Integer> res = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		String sql;
		try {
			res = new ArrayList<Integer>();
			sql = SQL.SQL_QUERY_OBTENER_TODOS_AMBIENTES_ACTIVOS;
			Connection dbConn = aplicacion.getCurrentConnection();
			statement = dbConn.prepareStatement(sql);
			resultSet = statement.executeQuery();
			while (resultSet.next()) {
				int env_id = resultSet.getInt(1);
				res.add(env_id);
			}
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		} finally {
			// Only the statement is closed here. Under JDBC, closing a statement also closes its
			// open ResultSet, so the result set needs no separate close.
			try {
				if (statement != null) statement.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle.getMessage());
			}
		}
		return res;
	}

	/**
	 * Any row returned by the global-profile query marks the profile as global, and the method
	 * then returns every active environment instead of the profile's own links. Otherwise it
	 * collects the environment ids listed for the profile, which may be an empty list. Example: a
	 * global profile on a server with active environments 1 and 3 yields [1, 3] whatever it is
	 * linked to.
	 */
	public Collection<Integer> obtenerAmbientesDePerfil(String prfName)
			throws BusClassException {
		Collection<Integer> res = null;
		PreparedStatement statement1 = null;
		PreparedStatement statement2 = null;
		ResultSet resultSet1 = null;
		ResultSet resultSet2 = null;
		Connection dbConn = getCurrentConnection();
		try {
			statement1 = dbConn.prepareStatement(SQL.SQL_QUERY_DETERMINAR_PERFIL_ES_GLOBAL);
			statement1.setString(1, prfName);
			resultSet1 = statement1.executeQuery();
			if (resultSet1.next()) {
				// Returning from inside the try still runs the finally block, which closes
				// statement1 before control leaves the method.
				return obtenerTodosLosAmbientes(this);
			} else {
				// statement1 is closed before the second query is prepared, and the finally block
				// may close it again. Under JDBC a repeated close is a no-op, so the second close
				// does not fail.
				statement1.close();
				statement2 = dbConn.prepareStatement(SQL.SQL_QRY_DETERMINAR_AMBIENTES_DEL_PERFIL);
				statement2.setString(1, prfName);
				resultSet2 = statement2.executeQuery();
				res = new ArrayList<Integer>();
				while (resultSet2.next()) {
					int env_id = resultSet2.getInt(1);
					res.add(env_id);
				}
				statement2.close();
			}
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			// The BusClassException thrown inside this try is not an SQLException, so it passes
			// the inner catch, and the finally block runs before it leaves the method.
			try {
				if (statement1 != null)
					statement1.close();
				if (statement2 != null)
					statement2.close();
				throw new BusClassException(e.getMessage());
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		} finally {
			try {
				if (statement1 != null)
					statement1.close();
				if (statement2 != null)
					statement2.close();
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
		return res;
	}

	/**
	 * Turns the group query template into a prepared statement. Quoted '<groupName>' placeholders
	 * are unquoted first, the remaining placeholders are counted, and each one becomes a ? bound
	 * to groupName. Example: a template that mentions '<groupName>' twice splits into three
	 * pieces, so cantidadParametros is 2 and parameters 1 and 2 both receive the name.
	 */
	public Collection<Integer> obtenerAmbientesDeGrupo(ApiaAbstractClass aplicacion, String groupName)
	throws BusClassException {
		Collection<Integer> res = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		String sql;
		try {
			res = new ArrayList<Integer>();
			String plantilla = SQL.SQL_QUERY_OBTENER_AMBIENTES_DEL_GRUPO
					.replace("'<groupName>'", "<groupName>");
			// A split limit of -1 keeps trailing empty strings, so a placeholder at the very end
			// of the template is still counted. The count is the number of pieces minus one.
			int cantidadParametros = plantilla.split("<groupName>", -1).length - 1;
			sql = plantilla.replace("<groupName>", "?");
			Connection dbConn = aplicacion.getCurrentConnection();
			statement = dbConn.prepareStatement(sql);
			for (int i = 1; i <= cantidadParametros; i++) {
				statement.setString(i, groupName);
			}
			resultSet = statement.executeQuery();
			while (resultSet.next()) {
				int env_id = resultSet.getInt(1);
				res.add(env_id);
			}
			statement.close();
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		} catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				// The statement was already closed on success. Closing it again is a no-op, and
				// closing the result set first releases it on the error path.
				if (resultSet != null)
					resultSet.close();
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
		return res;
	}

	/**
	 * Returns true when the global-flag query returns at least one row for the login. The row's
	 * contents are never read. Returning true from inside the try still closes statement1 in the
	 * finally block.
	 */
	private boolean usuarioGlobal(ApiaAbstractClass aplicacion, String usrLogin)
	throws BusClassException {
		PreparedStatement statement1 = null;
		ResultSet resultSet1 = null;
		Connection dbConn = aplicacion.getCurrentConnection();
		try {
			statement1 = dbConn.prepareStatement(SQL.SQL_QUERY_USUARIO_TIENE_FLAG_GLOBAL_ACTIVA);
			statement1.setString(1, usrLogin);
			resultSet1 = statement1.executeQuery();
			if (resultSet1.next()) return true;
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			try {
				if (statement1 != null)
					statement1.close();
				throw new BusClassException(e.getMessage());
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		} finally {
			try {
				if (statement1 != null)
					statement1.close();
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
		return false;
	}

	/**
	 * A global user gets every active environment. Any other user gets the ids linked to the
	 * login, which is an empty list when none are linked. Example: a non-global user linked to
	 * environments 2 and 5 yields [2, 5].
	 */
	private Collection<Integer> obtenerAmbientesDeUsuario(ApiaAbstractClass aplicacion, String usrLogin)
	throws BusClassException {
		Collection<Integer> res = null;
		PreparedStatement statement1 = null;
		ResultSet resultSet1 = null;
		try {
			// usuarioGlobal opens and closes its own statement. statement1 is therefore still null
			// when this early return is taken, and the finally block has nothing to close.
			if (usuarioGlobal(aplicacion, usrLogin)) {
				return obtenerTodosLosAmbientes(aplicacion);
			}
			statement1 = aplicacion.getCurrentConnection().prepareStatement(SQL.SQL_QUERY_OBTENER_AMBIENTES_DE_USUARIO);
			statement1.setString(1, usrLogin);
			resultSet1 = statement1.executeQuery();
			res = new ArrayList<Integer>();
			while (resultSet1.next()) {
				int env_id = resultSet1.getInt(1);
				res.add(env_id);
			}
			statement1.close();
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			try {
				if (statement1 != null)
					statement1.close();
				throw new BusClassException(e.getMessage());
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		} finally {
			try {
				if (statement1 != null)
					statement1.close();
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
		return res;
	}

	/**
	 * Compares every pair of ids in a nested scan, so the cost is the size of col1 times the size
	 * of col2. It returns true on the first equal pair and false when either collection is empty.
	 * Example: [1, 4] and [3, 4] match on the second outer value against the second inner one.
	 */
	private boolean compartenElemento(Collection<Integer> col1, Collection<Integer> col2) {
		Iterator<Integer> it1 = col1.iterator();
		while (it1.hasNext()) {
			int val1 = it1.next();
			Iterator<Integer> it2 = col2.iterator();
			while (it2.hasNext()) {
				int val2 = it2.next();
				if (val1 == val2) return true;
			}
		}
		return false;
	}

	/**
	 * Appends texto to the file named by Labels.LOG_NAME inside
	 * TMP_FILE_STORAGE/<envId>_LOG_USR_UTILS, creating the folder and the file on first use. The
	 * writer opens in append mode, so entries build up across runs. Text is written exactly as
	 * given, so each caller supplies its own line breaks.
	 */
	private void addToLog(String texto) throws BusClassException {
		String locationPath = Parameters.TMP_FILE_STORAGE + "/"
				+ this.getEnvId().toString() + "_LOG_USR_UTILS";
		File location = new File(locationPath);
		if (!location.exists())
			location.mkdirs();
		String fileName = Labels.LOG_NAME;
		File logFile = new File(locationPath + "/" + fileName);
		try {
			if (!logFile.exists()) logFile.createNewFile();
		    FileWriter fWriter = new FileWriter(logFile,true);
		    BufferedWriter bWriter = new BufferedWriter(fWriter);
		    bWriter.write(texto);
		    // Closing the BufferedWriter flushes it and closes the FileWriter beneath it. The
		    // following close on the FileWriter then has no further effect.
		    bWriter.close();
		    fWriter.close();
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			// The IOException is logged and replaced by a BusClassException with a fixed message.
			// Callers do not catch around addToLog, so a log failure ends the step that called it.
			throw new BusClassException("Error al crear el archivo de log.");
		}
	}

	/**
	 * Looks up an environment name by id, writing the id into the query text instead of binding
	 * it. The method returns the first column of the first row. It returns an empty string when no
	 * row matches or when any SQL or close error occurs, so callers never receive an exception.
	 */
	private String nombreAmbiente(int id) {
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		String sql = SQL.SQL_QUERY_OBTENER_NOMBRE_AMBIENTE.replace("<id>", id + "");
		try {
			try {
				Connection dbConn = getCurrentConnection();
				statement = dbConn.prepareStatement(sql);
				resultSet = statement.executeQuery();
				// Returning here still runs the finally block, so the statement is closed on this
				// path too.
				if (resultSet.next()) return resultSet.getString(1);
				else statement.close();
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
			} finally {
				try {
					if (statement != null)
						statement.close();
				} catch (SQLException sqle) {
					throw new BusClassException(sqle.getMessage());
				}
			}
		} catch (BusClassException e) {
			// This catch takes the BusClassException that the inner finally throws on a close
			// failure, logs it, and lets the method fall through to the empty-string result.
			LogDocumentum.error(e.getMessage(), e);
		}
		return "";
	}

	/**
	 * Returns true when env_id appears among the user's environments from
	 * obtenerAmbientesDeUsuario, and a global user counts as being in every active environment.
	 * Each call runs those queries again, so a caller looping over environments queries once per
	 * iteration.
	 */
	public boolean usuarioPerteneceAlAmbiente(ApiaAbstractClass aplicacion, String usrLogin, int env_id)
	throws BusClassException {
		Collection<Integer> ambientesDeUsuario = obtenerAmbientesDeUsuario(aplicacion, usrLogin);
		Iterator<Integer> it = ambientesDeUsuario.iterator();
		while (it.hasNext()) {
			int env_id_actual = it.next();
			if (env_id_actual == env_id) return true;
		}
		return false;
	}

	/**
	 * Links a user to an environment in two places: an env-user row for the login and an env-pool
	 * row for the user's specific group. The group id is looked up first, so a user without one
	 * raises a BusClassException before either insert runs. SQL errors are logged and rethrown as
	 * a BusClassException.
	 */
	private void agregarAmbienteAUsuario(User user, int env_id)
			throws BusClassException {
		PreparedStatement statement1 = null;
		PreparedStatement statement2 = null;
		PreparedStatement statement3 = null;
		String sql1;
		String sql2;
		String sql3;
		String usrLogin = user.getLogin();
		try {
			Connection dbConn = getCurrentConnection();
			sql2 = SQL.SQL_QUERY_OBTENER_ID_GRUPO;
			statement2 = dbConn.prepareStatement(sql2);
			statement2.setString(1, usrLogin);
			ResultSet resultSet2 = statement2.executeQuery();
			int pool_id = 0;
			if (resultSet2.next()) {
				pool_id = resultSet2.getInt(1);
			}
			else {
				throw new BusClassException("No se encontro el grupo espcifico del usuario "
						+ user.getLogin());
			}
			statement2.close();
			// Each statement is set to null after closing, so the finally block only closes the
			// one that was open when an error struck.
			statement2 = null;

			sql1 = SQL.SQL_INSERT_LINEA_EN_ENV_USER;
			statement1 = dbConn.prepareStatement(sql1);
			statement1.setInt(1, env_id);
			statement1.setString(2, usrLogin);
			// Parameters 3 to 5 carry the fixed text 'busClass', the value 0 and the current time,
			// in the order the insert expects. The env-pool insert below fills the same three
			// positions the same way.
			statement1.setString(3, "busClass");
			statement1.setInt(4, 0);
			statement1.setTimestamp(5, new Timestamp(System.currentTimeMillis()));
			statement1.executeUpdate();
			statement1.close();
			statement1 = null;

			sql3 = SQL.SQL_INSERT_LINEA_EN_ENV_POOL;
			statement3 = dbConn.prepareStatement(sql3);
			statement3.setInt(1, pool_id);
			statement3.setInt(2, env_id);
			statement3.setString(3, "busClass");
			statement3.setInt(4, 0);
			statement3.setTimestamp(5, new Timestamp(System.currentTimeMillis()));
			statement3.executeUpdate();
			statement3.close();
			statement3 = null;
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		} catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw e;
		} finally {
			try {
				if (statement1 != null)
					statement1.close();
				if (statement2 != null)
					statement2.close();
				if (statement3 != null)
					statement3.close();
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
	}

	/**
	 * Reverses agregarAmbienteAUsuario. It deletes the env-user row by environment and login, then
	 * the env-pool row by the user's group id and environment. Unlike the add method, SQL errors
	 * and a missing group are only logged, so the caller returns normally either way. Only a
	 * failure while closing statements escapes as an exception.
	 */
	private void quitarAmbienteAUsuario(User user, int env_id)
			throws BusClassException {
		PreparedStatement statement1 = null;
		PreparedStatement statement2 = null;
		PreparedStatement statement3 = null;
		String sql1;
		String sql2;
		String sql3;
		String usrLogin = user.getLogin();
		try {
			Connection dbConn = getCurrentConnection();
			sql2 = SQL.SQL_QUERY_OBTENER_ID_GRUPO;
			statement2 = dbConn.prepareStatement(sql2);
			statement2.setString(1, usrLogin);
			ResultSet resultSet2 = statement2.executeQuery();
			int pool_id = 0;
			if (resultSet2.next()) {
				pool_id = resultSet2.getInt(1);
			} else {
				throw new BusClassException(
						"No se encontro el grupo espcifico del usuario "
								+ user.getLogin());
			}
			statement2.close();
			statement2 = null;

			sql1 = SQL.SQL_DELETE_LINEA_ENV_USER;
			statement1 = dbConn.prepareStatement(sql1);
			statement1.setInt(1, env_id);
			statement1.setString(2, usrLogin);
			statement1.executeUpdate();
			statement1.close();
			statement1 = null;

			sql3 = SQL.SQL_DELETE_LINEA_ENV_POOL;
			statement3 = dbConn.prepareStatement(sql3);
			statement3.setInt(1, pool_id);
			statement3.setInt(2, env_id);
			statement3.executeUpdate();
			statement3.close();
			statement3 = null;
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
		} catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
		} finally {
			try {
				if (statement1 != null)
					statement1.close();
				if (statement2 != null)
					statement2.close();
				if (statement3 != null)
					statement3.close();
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
	}

	/**
	 * Removes a user outright. It first finds the user's specific group id, then deletes, in
	 * order, the user's group memberships, that group's environment links, the group itself, the
	 * profile links, the environment links and finally the user row. Each step appends a progress
	 * line to the log, and any failure is logged there and rethrown.
	 */
	private void eliminarUsuarioDeLaBase(String userLogin)
			throws BusClassException {
		// Written before the try, so a log failure here stops the method before any query runs.
		addToLog("deleting user " + userLogin + " form data base...\n");
		String sql = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			Connection dbConn = getCurrentConnection();


			sql = SQL.SQL_QUERY_OBTENER_ID_GRUPO;
			statement = dbConn.prepareStatement(sql);
			statement.setString(1, userLogin);
			resultSet = statement.executeQuery();
			addToLog("SQL query over pool table executed correctly.\n");
			int pool_id = 0;
			if (resultSet.next()) {
				pool_id = resultSet.getInt(1);
			} else {
				addToLog("No se encontro el grupo especifico del usuario.\n");
				throw new BusClassException(
						"No se encontro el grupo espcifico del usuario "
								+ userLogin);
			}
			// The same statement variable is reused for every step, and each one is closed before
			// the next is prepared. If an error cuts the sequence short, the finally block closes
			// whichever statement was opened last.
			statement.close();
			addToLog("pool_id of specific group of " + userLogin + " is " + pool_id + ".\n");

			// Group memberships are deleted by login, while the next two steps use the pool_id
			// found above. The id must therefore be read before the group row itself is removed.
			sql = SQL.SQL_DELETE_USUARIO_USR_POOL;
			statement = dbConn.prepareStatement(sql);
			statement.setString(1, userLogin);
			statement.executeUpdate();
			statement.close();
			addToLog("Asociations between users and groups on usr_pool table deleted.\n");
			
			sql = SQL.SQL_DELETE_USUARIO_ENV_POOL;
			statement = dbConn.prepareStatement(sql);
			statement.setInt(1, pool_id);
			statement.executeUpdate();
			statement.close();
			addToLog("Asociations between environments and the specific group of the user on env_pool table deleted.\n");

			sql = SQL.SQL_DELETE_USUARIO_POOL;
			statement = dbConn.prepareStatement(sql);
			statement.setInt(1, pool_id);
			statement.executeUpdate();
			statement.close();
			addToLog("Specific group of the user deleted.\n");

			sql = SQL.SQL_DELETE_USR_PROFILE;
			statement = dbConn.prepareStatement(sql);
			statement.setString(1, userLogin);
			statement.executeUpdate();
			statement.close();
			addToLog("Asociations between users and profiles on usr_profile table deleted.\n");

			sql = SQL.SQL_DELETE_ENV_USER;
			statement = dbConn.prepareStatement(sql);
			statement.setString(1, userLogin);
			statement.executeUpdate();
			statement.close();
			addToLog("Asociations between users and environments on env_users table deleted.\n");

			sql = SQL.SQL_DELETE_USERS;
			statement = dbConn.prepareStatement(sql);
			statement.setString(1, userLogin);
			statement.executeUpdate();
			statement.close();
			addToLog("User from users table deleted.\n");
			addToLog("deleting user " + userLogin + " form data base...OK\n");
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			addToLog("Error: SQLException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			throw new BusClassException(e.getMessage());
		} catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
			addToLog("Error: BusClassException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			throw e;
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				addToLog("Error at closing the SQL statement.\n");
				addToLog("STACKTRACE: " + sqle.getMessage() + ".\n");
				throw new BusClassException(sqle.getMessage());
			}
		}
	}

	/**
	 * Sets and persists the comment only when the text is non-empty, so a blank cell in the
	 * spreadsheet leaves the stored comment unchanged.
	 */
	public void establecerComentarios(User user, String comentarios)
	throws BusClassException {
		if (comentarios != null && !comentarios.equals("")) {
			user.setComment(comentarios);
			user.persist();
		}
	}

	/**
	 * Only "1" sets the flag and "0" clears it, persisting the user in both cases. Any other text,
	 * including blank, leaves the user untouched and raises no error.
	 */
	public void establecerResetPassword(User user, String resetPassword)
	throws BusClassException {
		if (resetPassword != null && !resetPassword.equals("")) {
			if (resetPassword.equals("1")) {
				user.setUsrResetPass(true);
				user.persist();
			} else if (resetPassword.equals("0")) {
				user.setUsrResetPass(false);
				user.persist();
			}
		}
	}
	
	/**
	 * Uses the same rule as the reset flag: "1" makes the user inactive, "0" makes it active, and
	 * any other value changes nothing.
	 */
	public void establecerNoActivo(User user, String noActivo)
	throws BusClassException {
		if (noActivo != null && !noActivo.equals("")) {
			if (noActivo.equals("1")) {
				user.setUsrNoActive(true);
				user.persist();
			} else if (noActivo.equals("0")) {
				user.setUsrNoActive(false);
				user.persist();
			}
		}
	}
	
	// The fifth character (index 4) of usr_flags holds the PASS_NOT_EXPIRE flag
	public void establecerPasswordNoExpira(User user, String passwordNoExpira)
	throws BusClassException {
		// A value of "1" sets the flag character and "0" clears it, while other values do nothing.
		// The flags string is read from the database, padded on the right with '0' to four
		// characters, and its fifth character is then replaced or appended. Example: "01" is
		// padded to "0100" and becomes "01001"; "110000" splits into "1100" + "0" and becomes
		// "110010".
		if (passwordNoExpira != null && !passwordNoExpira.equals("")) {
			if (passwordNoExpira.equals("1")) {
				PreparedStatement statement1 = null;
				PreparedStatement statement2 = null;
				String sql1;
				String sql2;
				String usrLogin = user.getLogin();
				try {
					Connection dbConn = getCurrentConnection();
					sql1 = SQL.SQL_QUERY_OBTENER_USR_FLAGS_USUARIO;
					statement1 = dbConn.prepareStatement(sql1);
					statement1.setString(1, usrLogin);
					ResultSet resultSet1 = statement1.executeQuery();
					StringBuffer buf_usr_flags = new StringBuffer();
					String usr_flags = null;
					if (resultSet1.next()) {
						buf_usr_flags.append(resultSet1.getString(1));
						statement1.close();
						statement1 = null;
						// Padding guarantees that index 4 can be addressed. With exactly four
						// characters the flag is appended; with more, the existing fifth character
						// is replaced and the rest is kept.
						while (buf_usr_flags.length() < 4) {
							buf_usr_flags.append("0");
						}
						if (buf_usr_flags.length() == 4) {
							buf_usr_flags.append("1");
						} else {
							String pre = buf_usr_flags.substring(0, 4);
							String pos = buf_usr_flags.substring(5);
							buf_usr_flags.setLength(0);
							buf_usr_flags.append(pre + "1" + pos);
						}
						usr_flags = buf_usr_flags.toString();
						
						sql2 = SQL.SQL_UPDATE_USR_FLAGS_USUARIO;
						statement2 = dbConn.prepareStatement(sql2);
						statement2.setString(1, usr_flags);
						statement2.setString(2, usrLogin);
						statement2.executeUpdate();
						statement2.close();
						statement2 = null;
					} else {
						// A login with no flags row raises this exception. It is caught and logged
						// just below, so the caller continues with its next step.
						throw new BusClassException(
								"No se encontro el registro usr_flags espcifico del usuario "
										+ user.getLogin());
					}
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
				} catch (BusClassException e) {
					LogDocumentum.error(e.getMessage(), e);
				} finally {
					try {
						if (statement1 != null)
							statement1.close();
						if (statement2 != null)
							statement2.close();
					} catch (SQLException sqle) {
						LogDocumentum.error(sqle.getMessage(), sqle);
						throw new BusClassException(sqle.getMessage());
					}
				}
				// This log line follows the whole try statement, so it is appended on every "1"
				// call that does not end in a close error.
				addToLog("PASS_NOT_EXPIRE value setted to true\n");
			} else if (passwordNoExpira.equals("0")) {
				// Mirrors the "1" branch with plain String concatenation, writing '0' at index 4.
				// Example: "00001" splits into "0000" and "", so it becomes "00000". No log line
				// follows this branch.
				PreparedStatement statement1 = null;
				PreparedStatement statement2 = null;
				String sql1;
				String sql2;
				String usrLogin = user.getLogin();
				try {
					Connection dbConn = getCurrentConnection();
					sql1 = SQL.SQL_QUERY_OBTENER_USR_FLAGS_USUARIO;
					statement1 = dbConn.prepareStatement(sql1);
					statement1.setString(1, usrLogin);
					ResultSet resultSet1 = statement1.executeQuery();
					String usr_flags = null;
					if (resultSet1.next()) {
						usr_flags = resultSet1.getString(1);
						statement1.close();
						statement1 = null;
						while (usr_flags.length() < 4) {
							usr_flags += "0";
						}
						if (usr_flags.length() == 4) {
							usr_flags += "0";
						} else {
							String pre = usr_flags.substring(0, 4);
							String pos = usr_flags.substring(5);
							usr_flags = pre + "0" + pos;
						}
						
						sql2 = SQL.SQL_UPDATE_USR_FLAGS_USUARIO;
						statement2 = dbConn.prepareStatement(sql2);
						statement2.setString(1, usr_flags);
						statement2.setString(2, usrLogin);
						statement2.executeUpdate();
						statement2.close();
						statement2 = null;
					} else {
						throw new BusClassException(
								"No se encontro el registro usr_flags espcifico del usuario "
										+ user.getLogin());
					}
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
				} catch (BusClassException e) {
					LogDocumentum.error(e.getMessage(), e);
				} finally {
					try {
						if (statement1 != null)
							statement1.close();
						if (statement2 != null)
							statement2.close();
					} catch (SQLException sqle) {
						LogDocumentum.error(sqle.getMessage(), sqle);
						throw new BusClassException(sqle.getMessage());
					}
				}
			}
		}
	}
	

	/**
	 * Exports users to an .xls file under TMP_FILE_STORAGE/<envId>_Archivos_de_Usuarios and
	 * attaches it to fileAtt as Usuarios_generados.xls. Environment 0 uses the multi-environment
	 * query; any other id is written into the per-environment query text. Row 0 holds four
	 * headers, and each result row fills columns 0 to 3 beneath them.
	 */
	private void generarArchivoDeUsuarios(Attribute fileAtt, int ambiente)
			throws BusClassException {
		
		String locationPath = Parameters.TMP_FILE_STORAGE + "/"
				+ this.getEnvId().toString() + "_Archivos_de_Usuarios";
		File location = new File(locationPath);
		if (!location.exists()) {
			location.mkdirs();
			addToLog("Folder for temporal files created.\n");
		}
		// The name is the current time in milliseconds, so successive exports get distinct files
		// unless two start within the same millisecond.
		String fileName = Long.toString(new Date().getTime()) + ".xls";
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		String sql;
		try {
			if (ambiente == 0) {
				sql = SQL.SQL_QUERY_OBTENER_USUARIOS_MULTIAMBIENTES;
			} else {
				sql = SQL.SQL_QUERY_OBTENER_USUARIOS_AMBIENTE.replace(
						"<ambiente>", ambiente + "");
			}
			Connection dbConn = getCurrentConnection();
			statement = dbConn.prepareStatement(sql);
			resultSet = statement.executeQuery();
			addToLog("SQL query over users table executed correctly.\n");
			// Workbook errors are reported to the user and logged here without being rethrown. The
			// outer finally still closes the statement, and the method returns normally.
			try {
				WritableWorkbook workbook = Workbook.createWorkbook(new File(
						locationPath + "/" + fileName));
				addToLog("Temporal file created.\n");

				WritableSheet sheet = workbook.createSheet("Usuarios Acitvos",
						0);

				// y is the sheet row index. Headers go in row 0, and data starts at row 1 after
				// the increment below.
				int y = 0;
				sheet.addCell(new Label(0, y, "LOGIN"));
				sheet.addCell(new Label(1, y, "NOMBRE"));
				sheet.addCell(new Label(2, y, "EMAIL"));
				sheet.addCell(new Label(3, y, "PASSWORD"));

				y++;
				addToLog("Titles added to temporal file.\n");
				while (resultSet.next()) {
					String usr_login;
					String usr_name;
					String usr_email;
					String usr_password;

					usr_login = resultSet.getString(1);
					sheet.addCell(new Label(0, y, usr_login));
					usr_name = resultSet.getString(2);
					sheet.addCell(new Label(1, y, usr_name));
					usr_email = resultSet.getString(3);
					sheet.addCell(new Label(2, y, usr_email));
					usr_password = resultSet.getString(4);
					sheet.addCell(new Label(3, y, usr_password));
					y++;
					// The log masks the fourth value as ****, while the sheet cell holds the value
					// returned by the query.
					addToLog("Row added: (" + usr_login + "," + usr_name + ","
							+ usr_email + "," + "****" + ").\n");
				}
				// jxl only writes the sheet contents on write(), so write must run before close.
				// Otherwise the file would be left without its data.
				workbook.write();
				workbook.close();
				addToLog("File path: " + locationPath + "\n");
				addToLog("File name: " + fileName + "\n");

				// The file is attached only after the workbook is closed, so a finished file is
				// what gets added.
				fileAtt.addDocument(locationPath + "/" + fileName,
						"Usuarios_generados.xls", "", false);
				addMessage("Archivo de Usuarios creado exitosamente.");
				addToLog("-->GENERATING SUMMARY OF USERS ON SELECTED ENVIRONMENT...OK\n");
			} catch (IOException e) {
				LogDocumentum.error(e.getMessage(), e);
				addMessage("Error al crear el archivo.");
				addToLog("Error - IOExceotion.\n");
				addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			} catch (RowsExceededException e) {
				LogDocumentum.error(e.getMessage(), e);
				addMessage("Error al crear el archivo.");
				addToLog("Error - RowsExceededException.\n");
				addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			} catch (WriteException e) {
				LogDocumentum.error(e.getMessage(), e);
				addMessage("Error al crear el archivo.");
				addToLog("Error - WriteException.\n");
				addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			}
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Error al ejecutar la consulta SQL.");
			addToLog("Error - SQLException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
	}

	/**
	 * Imports users from the first sheet of the attached file, treating row 0 as headers; column
	 * positions come from the COL_U_* parameters. An existing login is linked to the chosen
	 * environment, or to every active one when ambiente is 0. A login that getUser rejects with
	 * error code 7 is created instead. Rows that gained a link or a user then get their comment
	 * and three flags. bien counts created users plus new links, and ya_existe counts links
	 * already present.
	 */
	private void agregarUsuarios(Attribute fileAtt, int ambiente)
			throws BusClassException {
		Document documento = fileAtt.getDocumentValue();
		String docPath = documento.download();
		addToLog("File path: " + docPath + ".\n");
		int bien = 0;
		int ya_existe = 0;
		try {
			int COLUMN_USR_LOGIN = 0;
			int COLUMN_USR_NAME = 0;
			int COLUMN_USR_EMAIL = 0;
			int COLUMN_USR_PASSWORD = 0;
			int COLUMN_USR_COMMENTS = 0;
			int COLUMN_USR_PASS_RESET = 0;
			int COLUMN_USR_DISABLED = 0;
			int COLUMN_USR_PASS_NOT_EXPIRE = 0;
			// A missing parameter and a non-numeric value both end the whole import with the same
			// format message, before the file is opened.
			try {
				COLUMN_USR_LOGIN = Integer.parseInt(getParameter("COL_U_USR_LOGIN")
						.getValueAsString());
				COLUMN_USR_NAME = Integer.parseInt(getParameter("COL_U_USR_NAME")
						.getValueAsString());
				COLUMN_USR_EMAIL = Integer.parseInt(getParameter("COL_U_USR_EMAIL")
						.getValueAsString());
				COLUMN_USR_PASSWORD = Integer.parseInt(getParameter("COL_U_USR_PASS")
						.getValueAsString());
				COLUMN_USR_COMMENTS = Integer.parseInt(getParameter("COL_U_USR_COMMENTS")
						.getValueAsString());
				COLUMN_USR_PASS_RESET = Integer.parseInt(getParameter("COL_U_USR_PASS_RESET")
						.getValueAsString());
				COLUMN_USR_DISABLED = Integer.parseInt(getParameter("COL_U_USR_DISABLED")
						.getValueAsString());
				COLUMN_USR_PASS_NOT_EXPIRE = Integer.parseInt(getParameter("COL_U_USR_PASS_NOT_EXPIRE")
						.getValueAsString());
				addToLog("Parameter COLUMN_USR_LOGIN loaded with " + COLUMN_USR_LOGIN + ".\n");
				addToLog("Parameter COLUMN_USR_NAME loaded with " + COLUMN_USR_NAME + ".\n");
				addToLog("Parameter COLUMN_USR_EMAIL loaded with " + COLUMN_USR_EMAIL + ".\n");
				addToLog("Parameter COLUMN_USR_PASSWORD loaded with " + COLUMN_USR_PASSWORD + ".\n");
				addToLog("Parameter COLUMN_USR_COMMENTS loaded with " + COLUMN_USR_COMMENTS + ".\n");
				addToLog("Parameter COLUMN_USR_PASS_RESET loaded with " + COLUMN_USR_PASS_RESET + ".\n");
				addToLog("Parameter COLUMN_USR_DISABLED loaded with " + COLUMN_USR_DISABLED + ".\n");
				addToLog("Parameter COLUMN_USR_PASS_NOT_EXPIRE loaded with " + COLUMN_USR_PASS_NOT_EXPIRE + ".\n");
			}
			catch (BusClassException e) {
				throw new BusClassException(
						"La planilla de origen no tiene el formato correcto.");
			}
			catch (NumberFormatException e) {
				throw new BusClassException(
						"La planilla de origen no tiene el formato correcto.");
			}

			File inputFile = new File(docPath);
			Workbook workbook = Workbook.getWorkbook(inputFile);
			// This try/finally closes the workbook however the row loop ends, including when a
			// BusClassException escapes a row.
			try {

			Sheet page = workbook.getSheet(0);
			addToLog("Wokbook opened.\n");
			// Reading stops at the first row that is missing or too short for the login or
			// pass-not-expire column, and later rows are ignored even if filled. Only those two
			// indexes are checked against the row length, so the other column parameters must not
			// exceed them.
			for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
				Cell[] row = page.getRow(rowPos);
				if (row == null || row.length <= COLUMN_USR_LOGIN || row.length <= COLUMN_USR_PASS_NOT_EXPIRE) {
					break;
				}
				// Logins are lowercased before lookup and creation, so "ABC" and "abc" in the
				// sheet refer to the same user.
				String usrLogin = row[COLUMN_USR_LOGIN].getContents().toLowerCase();
				String usrName = row[COLUMN_USR_NAME].getContents();
				String usrEmail = row[COLUMN_USR_EMAIL].getContents();
				String usrPassword = row[COLUMN_USR_PASSWORD].getContents();
				String usrComments = row[COLUMN_USR_COMMENTS].getContents();
				String usrPassReset = row[COLUMN_USR_PASS_RESET].getContents();
				String usrDisabled = row[COLUMN_USR_DISABLED].getContents();
				String usrPassNotExpire = row[COLUMN_USR_PASS_NOT_EXPIRE].getContents();
				addToLog("New row readed: (" + usrLogin + "," + usrName +
						"," + usrEmail + "," + "****" + "," + usrComments +
						"," + usrPassReset + "," + usrDisabled +
						"," + usrPassNotExpire + ").\n");
				boolean actualizarFlags = false;
				User user = null;
				try {
					// If getUser returns, the user exists. A BusClassException thrown here or by
					// the linking calls below goes to the catch, which branches on its error code.
					user = getUser(usrLogin);
					addToLog(usrLogin + "exists, it won't be created.\n");
					// Every active environment is checked, and only missing links are added.
					// Example: with active environments 1, 2 and 3 and the user already in 2, bien
					// rises by 2 and ya_existe by 1. A global user counts as belonging everywhere,
					// so nothing is added for one.
					if (ambiente == 0) {
						addToLog("All environments will be asigend to " + usrLogin + ".\n");
						Collection<Integer> ambientes = obtenerTodosLosAmbientes(this);
						Iterator<Integer> it = ambientes.iterator();
						while (it.hasNext()) {
							int env_id_actual = it.next();
							if (!usuarioPerteneceAlAmbiente(this, usrLogin, env_id_actual)) {
								agregarAmbienteAUsuario(user, env_id_actual);
								bien++;
								actualizarFlags = true;
								addToLog("User " + usrLogin + " added to environment " + env_id_actual + ".\n");
							}
							else {
								ya_existe++;
								addToLog("User " + usrLogin + " already exists in environment " + env_id_actual + ".\n");
							}
						}
					} else {
						addToLog("Only environment " + ambiente + " will be added to " + usrLogin + ".\n");
						if (!usuarioPerteneceAlAmbiente(this, usrLogin, ambiente)) {
							agregarAmbienteAUsuario(user, ambiente);
							bien++;
							actualizarFlags = true;
							addToLog("User" + usrLogin + " added to environment " + ambiente + ".\n");
						}
						else {
							ya_existe++;
							addToLog("User " + usrLogin + " already exists in environment " + ambiente + ".\n");
						}
					}
				} catch (BusClassException be) {
					// Error code 7 sends the row down the creation path. Any other code is logged,
					// reported to the user and the row is skipped, and the loop continues.
					if (be.getErrorCode() == 7) {
						String firstEnvName = "";
						if (ambiente == 0) {
							addToLog("All environments will be asigend to " + usrLogin + ".\n");
							addToLog(usrLogin + " does not exist. - ");
							// Any failure from createUser or the linking calls on this path is not
							// caught here and ends the import. The finally block still closes the
							// workbook.
							user = createUser(usrLogin, usrPassword, usrName,
									usrEmail, usrComments, null);
							addToLog("User " + usrLogin + "created and asociated to actual environment.\n");
							bien++;
							actualizarFlags = true;
							Collection<Integer> ambientes = obtenerTodosLosAmbientes(this);
							// Collection only offers remove(Object), so this drops the current
							// environment's id by value. The loop then links the new user only to
							// the other environments, and bien counts each one.
							ambientes.remove(getEnvId());
							Iterator<Integer> it = ambientes.iterator();
							while (it.hasNext()) {
								int env_id_actual = it.next();
								agregarAmbienteAUsuario(user, env_id_actual);
								bien++;
								addToLog("User " + usrLogin + " added to environment " + env_id_actual + ".\n");
							}
						}
						else {
							// The user is created through createUser with the name returned by
							// nombreAmbiente, and no separate link is added, so bien rises by one.
							// nombreAmbiente returns an empty string when its lookup fails.
							addToLog("Only environment " + ambiente + " will be added to " + usrLogin + ".\n");
							addToLog(usrLogin + " does not exist. - ");
							firstEnvName = nombreAmbiente(ambiente);
							try {
								user = createUser(usrLogin, usrPassword,
										usrName, usrEmail, "", firstEnvName);
							}
							catch (BusClassException e) {
								// Rethrown from inside the catch handler, so this leaves the row
								// loop and ends the whole import. Rows processed earlier keep
								// their changes.
								throw new BusClassException("El usuario " + usrLogin
										+ " tiene columnas con datos incorrectos en la planilla de entrada.");
							}
							bien++;
							actualizarFlags = true;
							addToLog("Usuario " + usrLogin
									+ "creado en el ambiente " + firstEnvName + ".\n");
						}
					} else {
						LogDocumentum.error(be.getMessage(), be);
						addMessage("No se pudo procesar el usuario " + usrLogin + ": " + be.getMessage());
						addToLog("Error processing user " + usrLogin + ": " + be.getMessage() + "\n");
					}
				}
				// Comments and flags are applied only when this row created a user or added at
				// least one link. A row whose user was already in every target environment leaves
				// them unchanged.
				if (actualizarFlags && user != null) {
					establecerComentarios(user, usrComments);
					establecerResetPassword(user, usrPassReset);
					establecerNoActivo(user, usrDisabled);
					establecerPasswordNoExpira(user, usrPassNotExpire);
				}
			}
			} finally {
				workbook.close();
			}
			// Summary messages are sent only after the loop and the workbook close succeed. An
			// escaping BusClassException skips them.
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-ambientes.");
			if (ya_existe > 0) {
				addMessage(ya_existe + " usuarios-ambientes ya estaban asociados.");
			}
			addToLog("-->ADDING USERS TO SELECTED ENVIRONMENT...OK\n");

		} catch (BiffException e) {
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-ambientes.");
			if (ya_existe > 0) {
				addMessage(ya_existe + " usuarios-ambientes ya estaban asociados.");
			}
			LogDocumentum.error(e.getMessage(), e);
			addToLog("Error - BiffException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		} catch (IOException e) {
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-ambientes.");
			if (ya_existe > 0) {
				addMessage(ya_existe + " usuarios-ambientes ya estaban asociados.");
			}
			LogDocumentum.error(e.getMessage(), e);
			addToLog("Error - IOExceotion.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		}
	}

	/**
	 * Removes the users listed by login in the attached sheet. With ambiente 0, each existing user
	 * is deleted from the database entirely. Otherwise a user in that environment loses only that
	 * link, unless it is their only environment, in which case the user is deleted. Counters: bien
	 * for removals, no_existen for error code 7, and no_pertenece for users outside the
	 * environment.
	 */
	private void eliminarUsuarios(ApiaAbstractClass aplicacion, Attribute fileAtt, int ambiente)
			throws BusClassException {
		Document documento = fileAtt.getDocumentValue();
		String docPath = documento.download();
		addToLog("File path: " + docPath + ".\n");
		int bien = 0;
		int no_existen = 0;
		int no_pertenece = 0;
		try {
			int COLUMN_USR_LOGIN = 0;
			try {
				COLUMN_USR_LOGIN = Integer.parseInt(getParameter("COL_U_USR_LOGIN")
						.getValueAsString());
			}
			catch (Exception e) {
				throw new BusClassException(
						"La planilla de origen no tiene el formato correcto.");
			}
			addToLog("Parameter COLUMN_USR_LOGIN loaded with " + COLUMN_USR_LOGIN + ".\n");

			File inputFile = new File(docPath);
			Workbook workbook = Workbook.getWorkbook(inputFile);

			Sheet page = workbook.getSheet(0);
			addToLog("Wokbook opened.\n");
			for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
				Cell[] row = page.getRow(rowPos);
				// Reading stops at the first missing or empty row. Only emptiness is checked, so
				// the login column index must lie within every non-empty row.
				if (row == null || row.length == 0) {
					break;
				}
				String usrLogin = row[COLUMN_USR_LOGIN].getContents().toLowerCase();
				addToLog("New row readed: (" + usrLogin + ").\n");
				try {
					User user = getUser(usrLogin);
					addToLog(usrLogin + "exists.\n");
					if (ambiente == 0) {
						addToLog("All environments selected, the user will be permanently deleted.\n");
						eliminarUsuarioDeLaBase(usrLogin);
						bien++;
					} else {
						addToLog("Checking if user belongs to environment...\n");
						if (usuarioPerteneceAlAmbiente(aplicacion, usrLogin, ambiente)) {
							addToLog("OK.\n");
							Collection<Integer> ambientesUsr = obtenerAmbientesDeUsuario(aplicacion, usrLogin);
							// A size of 1 means this is the user's last environment, so the user
							// is deleted rather than left with none. For a global user the size is
							// the number of active environments.
							if (ambientesUsr.size() == 1) {
								eliminarUsuarioDeLaBase(usrLogin);
								bien++;
							} else {
								// Removes only the link to this environment and keeps the user and
								// its other environments.
								quitarAmbienteAUsuario(user, ambiente);
								bien++;
								addToLog("Se quito al Usuario " + usrLogin + "\n");
							}
						}
						else {
							addToLog("\nERROR: User " + usrLogin + " does not belong to environment " + ambiente + "\n");
							no_pertenece++;
						}
					}
				} catch (BusClassException be) {
					// Any error code other than 7 is rethrown and ends the whole run, including
					// errors raised by the deletion helpers above. Code 7 is counted in no_existen
					// and the loop moves on.
					if (be.getErrorCode() != 7) throw be;
					addMessage("No existe el usuario " + usrLogin);
					no_existen++;
					addToLog("User " + usrLogin + " does not exists.\n");
				}
			}
			addMessage("Se desasociaron correctamente " + bien
					+ " usuarios-ambientes.");
			if (no_existen > 0) {
				addMessage(no_existen + " usuarios no existen.");
			}
			if (no_pertenece > 0) {
				addMessage(no_pertenece + " usuarios no pertenecen al ambiente seleccionado.");
			}
			addToLog("-->DELETING USERS FROM SELECTED ENVIRONMENT...OK\n");

		} catch (BiffException e) {
			addMessage("Se desasociaron correctamente " + bien
					+ " usuarios-ambientes.");
			if (no_existen > 0) {
				addMessage(no_existen + " usuarios no existen.");
			}
			if (no_pertenece > 0) {
				addMessage(no_pertenece + " usuarios no pertenecen al ambiente seleccionado.");
			}
			LogDocumentum.error(e.getMessage(), e);
			addToLog("Error - BiffException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		} catch (IOException e) {
			addMessage("Se desasociaron correctamente " + bien
					+ " usuarios-ambientes.");
			if (no_existen > 0) {
				addMessage(no_existen + " usuarios no existen.");
			}
			if (no_pertenece > 0) {
				addMessage(no_pertenece + " usuarios no pertenecen al ambiente seleccionado.");
			}
			LogDocumentum.error(e.getMessage(), e);
			addToLog("Error - IOExceotion.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		}
	}


	/**
	 * Exports login and group pairs into a two-column sheet attached as
	 * Usuarios-Grupos_generados.xls. It covers all environments when ambiente is 0, or one
	 * environment whose id is written into the query text. Here fileName already includes the
	 * folder, so ".xls" is appended each time it is used.
	 */
	private void generarArchivoDeGruposDeUsuarios(Attribute fileAtt, int ambiente)
			throws BusClassException {
		String locationPath = Parameters.TMP_FILE_STORAGE + "/"
				+ this.getEnvId().toString() + "_Archivos_de_Usuarios-Grupos";
		File location = new File(locationPath);
		if (!location.exists()) {
			location.mkdirs();
			addToLog("Folder for temporal files created.\n");
		}
		// Uses a millisecond timestamp, as the user export does, so repeated exports write
		// separate files.
		String fileName = locationPath + "/"
				+ Long.toString(new Date().getTime());
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		String sql = null;
		try {
			if (ambiente == 0) {
				sql = SQL.SQL_QUERY_OBTENER_RELACION_USUARIOS_GRUPOS;
			} else {
				sql = SQL.SQL_QUERY_OBTENER_RELACION_USUARIOS_GRUPOS_POR_AMBIENTE
						.replace("<ambiente>", ambiente + "");
			}
			Connection dbConn = getCurrentConnection();
			statement = dbConn.prepareStatement(sql);
			resultSet = statement.executeQuery();
			addToLog("SQL query over usr_pool and pool tables executed correctly.\n");
			try {
				WritableWorkbook workbook = Workbook
						.createWorkbook(new File(fileName + ".xls"));
				addToLog("Temporal file created.\n");

				WritableSheet sheet = workbook.createSheet(
						"Usuarios - Grupos", 0);

				int y = 0;
				sheet.addCell(new Label(0, y, "LOGIN"));
				sheet.addCell(new Label(1, y, "GRUPO"));

				y++;
				addToLog("Titles added to temporal file.\n");
				while (resultSet.next()) {
					String usr_login;
					String group_name;

					usr_login = resultSet.getString(1);
					sheet.addCell(new Label(0, y, usr_login));
					group_name = resultSet.getString(2);
					sheet.addCell(new Label(1, y, group_name));
					y++;
					addToLog("Row added: (" + usr_login + "," + group_name
							+ ").\n");
				}
				workbook.write();
				workbook.close();
				addToLog("File path: " + locationPath + "\n");
				addToLog("File name: " + fileName + "\n");
				fileAtt.addDocument(fileName + ".xls",
						"Usuarios-Grupos_generados.xls", "", false);
				addToLog("-->GENERATING SUMMARY OF USERS-GROUPS...OK\n");
				addMessage("Archivo de Usuarios-Grupos creado exitosamente.");
			} catch (IOException e) {
				LogDocumentum.error(e.getMessage(), e);
				addMessage("Error al crear el archivo.");
				addToLog("Error - IOExceotion.\n");
				addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			} catch (RowsExceededException e) {
				LogDocumentum.error(e.getMessage(), e);
				addMessage("Error al crear el archivo.");
				addToLog("Error - RowsExceededException.\n");
				addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			} catch (WriteException e) {
				LogDocumentum.error(e.getMessage(), e);
				addMessage("Error al crear el archivo.");
				addToLog("Error - WriteException.\n");
				addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			}
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Error al crear el archivo.");
			addToLog("Error - SQLException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
	}

	/**
	 * Creates groups from the attached sheet, with names fixed in column 0 and descriptions in
	 * column 1 instead of coming from parameters. A group is created unless
	 * obtenerAmbientesDeGrupo already lists the selected environment for that name. Any
	 * BusClassException for a row is reported and the loop moves on.
	 */
	private void cargarGruposAmbiente(Attribute fileAtt, int ambiente)
			throws BusClassException {
		Document documento = fileAtt.getDocumentValue();
		String docPath = documento.download();
		addToLog("File path: " + docPath + ".\n");
		int bien = 0;
		int ya_existe = 0;
		int mal = 0;
		try {
			int COLUMNA_GROUP_DESCRIPTION = 0;
			int COLUMN_GROUP_NAME = 0;
			COLUMNA_GROUP_DESCRIPTION = 1;
			COLUMN_GROUP_NAME = 0;
			addToLog("Parameter COLUMNA_GROUP_DESCRIPTION loaded with " + COLUMNA_GROUP_DESCRIPTION + ".\n");
			addToLog("Parameter COLUMN_GROUP_NAME loaded with " + COLUMN_GROUP_NAME + ".\n");

			File inputFile = new File(docPath);
			Workbook workbook = Workbook.getWorkbook(inputFile);
			addToLog("Wokbook opened.\n");
			Sheet page = workbook.getSheet(0);
			for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
				Cell[] row = page.getRow(rowPos);
				// Reading stops at the first row missing either column. With the fixed indexes 0
				// and 1, that means any row with fewer than two cells.
				if (row == null || row.length <= COLUMN_GROUP_NAME
						|| row.length <= COLUMNA_GROUP_DESCRIPTION) {
					break;
				}
				String groupDescription = row[COLUMNA_GROUP_DESCRIPTION]
						.getContents();
				String groupName = row[COLUMN_GROUP_NAME].getContents();
				addToLog("New row readed: (" + groupName + "," + groupDescription + ").\n");
				try {
					Collection<Integer> ambientesGrupo = obtenerAmbientesDeGrupo(this, groupName);
					boolean existeEnAmbiente = false;
					if (ambientesGrupo != null && !ambientesGrupo.isEmpty()) {
						for (Iterator<Integer> amIter = ambientesGrupo.iterator(); amIter.hasNext();) {
							Integer ambColIter = amIter.next();
							// ambColIter is unboxed for ==, so ids are compared by value, not by
							// Integer identity.
							if (ambColIter == ambiente) {
								existeEnAmbiente = true;
							}
						}
					}

					if (!existeEnAmbiente) {
						// No environment id is passed to createGroup; the selected environment is
						// used only in the existence check above. persist then stores the new
						// group.
						Group group = createGroup(groupName, groupDescription);
						group.persist();
						addMessage("Se creó correctamente el group " + groupName + ".");
						addToLog("Se creó correctamente el group " + groupName + ".");
					} else {
						addMessage("No se pudo crear el grupo " + groupName
								+ ". Ya existe en el ambiente.");
						addToLog("No se pudo crear el grupo " + groupName
								+ ". Ya existe en el ambiente.");
					}
				} catch (BusClassException bce) {
					addMessage("No se pudo crear el grupo " + groupName + ". Excepcion");
					addToLog("No se pudo crear el grupo " + groupName
							+ "." + bce.getMessage());
				}
			}
			addToLog("-->ADDING GROUPS TO USERS...OK\n");

		} catch (BiffException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-grupos.");
			addMessage(ya_existe + " usuarios-grupos ya estaban asociados.");
			addMessage(mal + " usuarios no comparten un ambiente con el grupo seleccionado.");
			addToLog("Error - BiffException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-grupos.");
			addMessage(ya_existe + " usuarios-grupos ya estaban asociados.");
			addMessage(mal + " usuarios no comparten un ambiente con el grupo seleccionado.");
			addToLog("Error - IOException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		}
	}

	/**
	 * Adds users to groups from login and group-name pairs, with columns set by the COL_GU_*
	 * parameters. A pair counts as already present when one of the user's groups has exactly that
	 * name. Otherwise the group is added only if the group's and the user's environment sets
	 * intersect. Example: a group in [2] with a user in [1, 2] is added, while a user in [1] is
	 * counted in mal and reported.
	 */
	private void asociarUsuariosConGruposDeUsuarios(ApiaAbstractClass aplicacion, Attribute fileAtt, int ambiente)
			throws BusClassException {
		Document documento = fileAtt.getDocumentValue();
		String docPath = documento.download();
		addToLog("File path: " + docPath + ".\n");
		int bien = 0;
		int ya_existe = 0;
		int mal = 0;
		try {
			int COLUMN_USR_LOGIN = 0;
			int COLUMN_GROUP_NAME = 0;
			try {
				COLUMN_USR_LOGIN = Integer.parseInt(getParameter(
						"COL_GU_USR_LOGIN").getValueAsString());
				COLUMN_GROUP_NAME = Integer.parseInt(getParameter(
						"COL_GU_GROUP_NAME").getValueAsString());
			}
			catch (Exception e) {
				throw new BusClassException(
						"La planilla de origen no tiene el formato correcto.");
			}
			addToLog("Parameter COLUMN_USR_LOGIN loaded with " + COLUMN_USR_LOGIN +".\n");
			addToLog("Parameter COLUMN_GROUP_NAME loaded with " + COLUMN_GROUP_NAME +".\n");

			File inputFile = new File(docPath);
			Workbook workbook = Workbook.getWorkbook(inputFile);
			addToLog("Wokbook opened.\n");
			Sheet page = workbook.getSheet(0);
			for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
				Cell[] row = page.getRow(rowPos);
				// Stops at the first row missing or too short for either configured column, so
				// later rows are not read.
				if (row == null || row.length <= COLUMN_USR_LOGIN || row.length <= COLUMN_GROUP_NAME) {
					break;
				}
				String usrLogin = row[COLUMN_USR_LOGIN].getContents().toLowerCase();
				String groupName = row[COLUMN_GROUP_NAME].getContents();
				addToLog("New row readed: (" + usrLogin + "," + groupName + ").\n");
				try {
					User user = getUser(usrLogin);
					try {
						Collection colGroup = user.getGroups();
						Iterator it = colGroup.iterator();
						boolean esta = false;
						while (it.hasNext()) {
							Group g = (Group) it.next();
							String nameGroupActual = g.getName();
							// Group names are compared case-sensitively with equals, while the
							// login was lowercased when read.
							if (nameGroupActual.equals(groupName)) {
								esta = true;
							}
						}
						if (!esta) {
							addToLog("User " + usrLogin + " does not belongs to group " + groupName + ". ");
							// For a global user, obtenerAmbientesDeUsuario returns every active
							// environment, so the check passes whenever the group lists any active
							// environment.
							Collection<Integer> envG = obtenerAmbientesDeGrupo(this, groupName);
							Collection<Integer> envU = obtenerAmbientesDeUsuario(aplicacion, usrLogin);
							if (compartenElemento(envG, envU)) {
								user.addGroup(groupName);
								bien++;
								addToLog("It was correctly added.\n");
							} else {
								addMessage("El usuario " + usrLogin
										+ " no comparte un ambiente con el grupo " + groupName + ".");
								mal++;
								addToLog("Failed to add user with group because they do not share an environment.\n");
							}
						} else {
							ya_existe++;
							addToLog("User " + usrLogin + " already belongs to group " + groupName + "\n");
						}
					} catch (BusClassException bce) {
						addMessage("No existe el grupo " + groupName + ".");
						addToLog("Group " + groupName + " does not exists.\n");
					}
				} catch (BusClassException bce) {
					addMessage("No existe el usuario " + usrLogin + ".");
					addToLog(usrLogin + " does not exist.");
				}
			}
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-grupos.");
			addMessage(ya_existe + " usuarios-grupos ya estaban asociados.");
			addMessage(mal + " usuarios no comparten un ambiente con el grupo seleccionado.");
			addToLog("-->ADDING GROUPS TO USERS...OK\n");

		} catch (BiffException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-grupos.");
			addMessage(ya_existe + " usuarios-grupos ya estaban asociados.");
			addMessage(mal + " usuarios no comparten un ambiente con el grupo seleccionado.");
			addToLog("Error - BiffException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-grupos.");
			addMessage(ya_existe + " usuarios-grupos ya estaban asociados.");
			addMessage(mal + " usuarios no comparten un ambiente con el grupo seleccionado.");
			addToLog("Error - IOException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		}
	}

	/**
	 * Removes the group memberships listed in the sheet, using the same COL_GU_* columns as the
	 * add path. A pair whose user is not in the named group counts in mal. No environment check is
	 * made before removeGroup is called.
	 */
	private void eliminarUsuariosConGruposDeUsuarios(Attribute fileAtt, int ambiente)
			throws BusClassException {
		Document documento = fileAtt.getDocumentValue();
		String docPath = documento.download();
		addToLog("File path: " + docPath + ".\n");
		int bien = 0;
		int mal = 0;
		try {
			int COLUMN_USR_LOGIN = 0;
			int COLUMN_GROUP_NAME = 0;
			try {
				COLUMN_USR_LOGIN = Integer.parseInt(getParameter(
						"COL_GU_USR_LOGIN").getValueAsString());
				COLUMN_GROUP_NAME = Integer.parseInt(getParameter(
						"COL_GU_GROUP_NAME").getValueAsString());
			}
			catch (Exception e) {
				throw new BusClassException(
						"La planilla de origen no tiene el formato correcto.");
			}

			File inputFile = new File(docPath);
			Workbook workbook = Workbook.getWorkbook(inputFile);
			addToLog("Wokbook opened.\n");
			Sheet page = workbook.getSheet(0);
			for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
				Cell[] row = page.getRow(rowPos);
				if (row == null || row.length <= COLUMN_USR_LOGIN || row.length <= COLUMN_GROUP_NAME) {
					break;
				}
				String usrLogin = row[COLUMN_USR_LOGIN].getContents().toLowerCase();
				String groupName = row[COLUMN_GROUP_NAME].getContents();
				addToLog("New row readed: (" + usrLogin + "," + groupName + ").\n");
				try {
					User user = getUser(usrLogin);
					try {
						Collection colGroup = user.getGroups();
						Iterator it = colGroup.iterator();
						boolean esta = false;
						while (it.hasNext()) {
							Group g = (Group) it.next();
							String nameGroupActual = g.getName();
							if (nameGroupActual.equals(groupName)) {
								esta = true;
							}
						}
						// removeGroup is called only after the exact-name match above, so each
						// listed pair removes at most one membership.
						if (esta) {
							addToLog("User " + usrLogin + " belongs to group " + groupName + ". ");
							user.removeGroup(groupName);
							bien++;
							addToLog("It was correclty disassociated.\n");
						} else {
							mal++;
							addToLog("Failed deleting user from group because they do not share an environment.\n");
						}
					} catch (BusClassException bce) {
						addMessage("No existe el grupo " + groupName);
						addToLog("Group " + groupName + " does not exists.\n");
					}
				} catch (BusClassException bce) {
					addMessage("No existe el usuario " + usrLogin);
					addToLog("User " + usrLogin + " does not exists.\n");
				}
			}
			addMessage("Se desasociaron correctamente " + bien
					+ " usuarios-grupos.");
			addMessage(mal + " usuarios-grupos no estaban asociados.");
			addToLog("-->DELETING GROUPS FROM USERS...OK\n");

		} catch (BiffException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se desasociaron correctamente " + bien
					+ " usuarios-grupos.");
			addMessage(mal + " usuarios-grupos no estaban asociados.");
			addToLog("Error - BiffException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se desasociaron correctamente " + bien
					+ " usuarios-grupos.");
			addMessage(mal + " usuarios-grupos no estaban asociados.");
			addToLog("Error - IOException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		}
	}


	/**
	 * Follows the same export pattern for login and profile pairs. Unlike the other exports, the
	 * environment id is bound as a statement parameter, and only when ambiente is not 0, instead
	 * of being written into the query text.
	 */
	private void generarArchivoDePerfilesDeUsuarios(Attribute fileAtt,
			int ambiente) throws BusClassException {
		String locationPath = Parameters.TMP_FILE_STORAGE + "/"
				+ this.getEnvId().toString()
				+ "_Archivos_de_Usuarios-Perfiles";
		File location = new File(locationPath);
		if (!location.exists()) {
			location.mkdirs();
			addToLog("Folder for temporal files created.\n");
		}
		String fileName = locationPath + "/"
				+ Long.toString(new Date().getTime());
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		String sql = null;
		try {
			if (ambiente == 0) {
				sql = SQL.SQL_QUERY_OBTENER_RELACION_USUARIOS_PERFILES;
			} else {
				sql = SQL.SQL_QUERY_OBTENER_RELACION_USUARIOS_PERFILES_POR_AMBIENTE;
			}
			Connection dbConn = getCurrentConnection();
			statement = dbConn.prepareStatement(sql);
			// The all-environments query runs with no parameters, so it must contain no
			// placeholder. The per-environment query must contain exactly one.
			if (ambiente != 0)
				statement.setInt(1, ambiente);
			resultSet = statement.executeQuery();
			addToLog("SQL query over usr_pool and pool tables executed correctly.\n");
			try {
				WritableWorkbook workbook = Workbook
						.createWorkbook(new File(fileName + ".xls"));
				addToLog("Temporal file created.\n");

				WritableSheet sheet = workbook.createSheet(
						"Usuarios - Perfiles", 0);

				int y = 0;
				sheet.addCell(new Label(0, y, "LOGIN"));
				sheet.addCell(new Label(1, y, "PERFIL"));

				y++;
				addToLog("Titles added to temporal file.\n");
				while (resultSet.next()) {
					String usr_login;
					String prf_name;

					usr_login = resultSet.getString(1);
					sheet.addCell(new Label(0, y, usr_login));
					prf_name = resultSet.getString(2);
					sheet.addCell(new Label(1, y, prf_name));
					y++;
					addToLog("Row added: (" + usr_login + "," + prf_name +
							").\n");
				}
				workbook.write();
				workbook.close();
				addToLog("File path: " + locationPath + "\n");
				addToLog("File name: " + fileName + "\n");
				fileAtt.addDocument(fileName + ".xls",
						"Usuarios-Perfiles_generados.xls", "", false);
				addMessage("Archivo de Usuarios-Perfiles creado exitosamente.");
				addToLog("-->GENERATING SUMMARY OF USERS-PROFILES...OK\n");
			} catch (IOException e) {
				LogDocumentum.error(e.getMessage(), e);
				addMessage("Error al generar el archivo.");
				addToLog("Error - IOExceotion.\n");
				addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			} catch (RowsExceededException e) {
				LogDocumentum.error(e.getMessage(), e);
				addMessage("Error al generar el archivo.");
				addToLog("Error - RowsExceededException.\n");
				addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			} catch (WriteException e) {
				LogDocumentum.error(e.getMessage(), e);
				addMessage("Error al generar el archivo.");
				addToLog("Error - WriteException.\n");
				addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			}
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Error al generar el archivo.");
			addToLog("Error - SQLException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle.getMessage());
			}
		}
	}

	/**
	 * Adds profiles to users from the COL_PU_* columns. Pairs already present are skipped, and a
	 * shared environment is required, where a global profile or a global user counts as being in
	 * every active environment. Example: a global profile with active environments [1, 2, 3] and a
	 * user in [3] share environment 3, so the profile is added.
	 */
	private void asociarUsuariosConPerfilesDeUsuarios(Attribute fileAtt,
			int ambiente) throws BusClassException {
		Document documento = fileAtt.getDocumentValue();
		String docPath = documento.download();
		addToLog("File path: " + docPath + ".\n");
		int bien = 0;
		int mal = 0;
		int ya_existe = 0;
		try {
			int COLUMN_USR_LOGIN = 0;
			int COLUMN_PROFILE_NAME = 0;
			try {
				COLUMN_USR_LOGIN = Integer.parseInt(getParameter("COL_PU_USR_LOGIN")
						.getValueAsString());
				COLUMN_PROFILE_NAME = Integer.parseInt(getParameter("COL_PU_PRF_NAME")
						.getValueAsString());
			}
			catch (BusClassException e) {
				throw new BusClassException(
						"La planilla de origen no tiene el formato correcto.");
			}
			catch (NumberFormatException e) {
				throw new BusClassException(
						"La planilla de origen no tiene el formato correcto.");
			}
			addToLog("Parameter COLUMN_USR_LOGIN loaded with " + COLUMN_USR_LOGIN + ".\n");
			addToLog("Parameter COLUMN_PROFILE_NAME loaded with " + COLUMN_PROFILE_NAME + ".\n");

			File inputFile = new File(docPath);
			Workbook workbook = Workbook.getWorkbook(inputFile);
			addToLog("Wokbook opened.\n");
			Sheet page = workbook.getSheet(0);
			for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
				Cell[] row = page.getRow(rowPos);
				if (row == null || row.length <= COLUMN_USR_LOGIN || row.length <= COLUMN_PROFILE_NAME) {
					break;
				}
				String usrLogin = row[COLUMN_USR_LOGIN].getContents().toLowerCase();
				String prfName = row[COLUMN_PROFILE_NAME].getContents();
				addToLog("New row readed: (" + usrLogin + "," + prfName + ").\n");
				try {
					User user = getUser(usrLogin);
					try {
						Collection colProfile = user.getProfiles();
						Iterator it = colProfile.iterator();
						boolean esta = false;
						while (it.hasNext()) {
							Profile p = (Profile) it.next();
							String nameProfileActual = p.getName();
							if (nameProfileActual.equals(prfName)) esta = true;
						}
						if (!esta) {
							addToLog("User " + usrLogin + " does not belongs to profile " + prfName + ". ");
							Collection<Integer> envP = obtenerAmbientesDePerfil(prfName);
							Collection<Integer> envU = obtenerAmbientesDeUsuario(this, usrLogin);
							// If either set is empty, compartenElemento returns false, so a user
							// or profile with no environment is always counted in mal.
							if (compartenElemento(envP, envU)) {
								user.addProfile(prfName);
								bien++;
								addToLog("It was correctly added.\n");
							} else {
								addMessage("El usuario " + usrLogin
										+ " no comparte un ambiente con el perfil " + prfName + ".");
								mal++;
								addToLog("Failed to add user with profile because they do not share an environment.\n");
							}
						} else {
							ya_existe++;
							addToLog("User " + usrLogin + " already belongs to profile " + prfName + "\n");
						}
					} catch (BusClassException bce) {
						addMessage("No existe el perfil " + prfName);
						addToLog("Profile " + prfName + " does not exists.\n");
					}
				} catch (BusClassException bce) {
					addMessage("No existe el usuario " + usrLogin);
					addToLog(usrLogin + " does not exist.");
				}
			}
			addToLog("-->ADDING PROFILES TO USERS...OK\n");
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-perfiles.");
			addMessage(ya_existe + " usuarios-perfiles ya estaban asociados.");
			addMessage(mal + " usuarios no comparten un ambiente con el grupo seleccionado.");

		} catch (BiffException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-perfiles.");
			addMessage(ya_existe + " usuarios-perfiles ya estaban asociados.");
			addMessage(mal + " usuarios no comparten un ambiente con el grupo seleccionado.");
			addToLog("Error - BiffException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se asociaron correctamente " + bien
					+ " usuarios-perfiles.");
			addMessage(ya_existe + " usuarios-perfiles ya estaban asociados.");
			addMessage(mal + " usuarios no comparten un ambiente con el grupo seleccionado.");
			addToLog("Error - IOException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		}
	}

	/**
	 * Removes the listed profiles from users and persists each change. A pair where the user lacks
	 * the profile counts in mal. The parameter log lines are written after the workbook opens, so
	 * a BiffException or IOException from opening leaves them out of the log.
	 */
	private void eliminarUsuariosConPerfilesDeUsuarios(Attribute fileAtt, int ambiente)
			throws BusClassException {
		Document documento = fileAtt.getDocumentValue();
		String docPath = documento.download();
		addToLog("File path: " + docPath + ".\n");
		int bien = 0;
		int mal = 0;
		try {
			int COLUMN_USR_LOGIN = 0;
			int COLUMN_PROFILE_NAME = 0;
			try {
				COLUMN_USR_LOGIN = Integer.parseInt(getParameter("COL_PU_USR_LOGIN").getValueAsString());
				COLUMN_PROFILE_NAME = Integer.parseInt(getParameter("COL_PU_PRF_NAME").getValueAsString());
			}
			catch (Exception e) {
				throw new BusClassException(
						"La planilla de origen no tiene el formato correcto.");
			}

			File inputFile = new File(docPath);
			Workbook workbook = Workbook.getWorkbook(inputFile);
			addToLog("Parameter COLUMN_USR_LOGIN loaded with " + COLUMN_USR_LOGIN + ".\n");
			addToLog("Parameter COLUMN_PROFILE_NAME loaded with " + COLUMN_PROFILE_NAME + ".\n");
			Sheet page = workbook.getSheet(0);
			for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
				Cell[] row = page.getRow(rowPos);
				if (row == null || row.length <= COLUMN_USR_LOGIN || row.length <= COLUMN_PROFILE_NAME) {
					break;
				}
				String usrLogin = row[COLUMN_USR_LOGIN].getContents().toLowerCase();
				String prfName = row[COLUMN_PROFILE_NAME].getContents();
				addToLog("New row readed: (" + usrLogin + "," + prfName + ").\n");
				
				try {
					User user = getUser(usrLogin);
					try {
						Collection colProfile = user.getProfiles();
						Iterator it = colProfile.iterator();
						boolean esta = false;
						while (it.hasNext()) {
							Profile p = (Profile) it.next();
							String nameProfileActual = p.getName();
							if (nameProfileActual.equals(prfName))
								esta = true;
						}
						// A match was found by exact, case-sensitive name. The profile is removed
						// and the user persisted before the counter rises.
						if (esta) {
							addToLog("User " + usrLogin + " belongs to profile " + prfName + ". ");
							user.removeProfile(prfName);
							user.persist();
							bien++;
							addToLog("It was correctly disassociated.\n");
						} else {
							mal++;
							addToLog("User " + usrLogin + " does not belongs to profile " + prfName + "\n");
						}
					} catch (BusClassException bce) {
						addMessage("No existe el perfil " + prfName);
						addToLog("Profile " + prfName + " does not exists.\n");
					}
				} catch (BusClassException bce) {
					addMessage("No existe el usuario " + usrLogin);
					addToLog(usrLogin + " does not exist.");
				}
			}
			addMessage("Se desasociaron correctamente " + bien
					+ " usuarios-perfiles.");
			addMessage(mal + " usuarios-perfiles no estaban asociados.");
			addToLog("-->DELETING PROFILES FROM USERS...OK\n");

		} catch (BiffException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se desasociaron correctamente " + bien
					+ " usuarios-perfiles.");
			addMessage(mal + " usuarios-perfiles no estaban asociados.");
			addToLog("Error - BiffException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se desasociaron correctamente " + bien
					+ " usuarios-perfiles.");
			addMessage(mal + " usuarios-perfiles no estaban asociados.");
			addToLog("Error - IOException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
		}
	}


	/**
	 * Acts as the entry point. It writes a start banner, reads the action, target, environment and
	 * file fields of the form named by Labels.FORM_USR_UTILS, and dispatches first on the target,
	 * then on the action. Import actions need a file. Export actions first run the BORRAR_ARCHIVO
	 * business class and go on even if it fails.
	 */
	protected void executeClass() throws BusClassException {
		// The blank lines separate this run from earlier ones in the appended log file.
		addToLog("\r\n\r\n\n");
		Date fecha = new Date();
		addToLog("###LOGFILE OF USR_UTILS Date: " + fecha + " started###\n");

		com.dogma.busClass.object.Process currPro = getCurrentProcess();
		Form currForm = currPro.getForm(Labels.FORM_USR_UTILS);
		Attribute accionAtt = currForm.getField(Labels.FIELD_ACCION).getAttribute();
		Attribute sobreAtt = currForm.getField(Labels.FIELD_TO).getAttribute();
		Attribute ambientesAtt = currForm.getField(Labels.FIELD_ENVIRONMENT).getAttribute();
		Attribute fileAtt = currForm.getField(Labels.FIELD_FILE).getAttribute();
		addToLog("Parameter COMMAND: " + accionAtt.getValueAsString() + "\n");
		addToLog("Parameter TO: " + sobreAtt.getValueAsString() + "\n");
		addToLog("Parameter ENVIRONMENT: " + ambientesAtt.getValueAsString() + "\n");
		addToLog("Parameter FILE: " + fileAtt.getValueAsString() + "\n");
		// An empty FILE value means nothing was uploaded. Each import branch checks this flag
		// before touching the attachment.
		boolean ingreso_archivo = !(fileAtt.getValueAsString().equals(""));
		ApiaAbstractClass bc = null;
		// Both fields must be non-empty. ENVIRONMENT is parsed without a check, so it must hold an
		// integer whenever they are set, or a NumberFormatException ends the run.
		if (!accionAtt.getValueAsString().equals("")
				&& !sobreAtt.getValueAsString().equals("")) {
			int accion = Integer.parseInt(accionAtt.getValueAsString());
			int sobre = Integer.parseInt(sobreAtt.getValueAsString());
			int ambiente = Integer.parseInt(ambientesAtt.getValueAsString());
			// The ids for targets and actions are parsed from Labels strings on every run and
			// compared with the form values by number.
			int id_usr = Integer.parseInt(Labels.ID_USERS);
			int id_grupos_usr = Integer.parseInt(Labels.ID_GROUPS_OF_USERS);
			int id_prf_usr = Integer.parseInt(Labels.ID_PROFILES_OF_USERS);
			int id_grupo = Integer.parseInt(Labels.ID_GROUPS);
			int id_generar_archivo = Integer.parseInt(Labels.ID_GENERATE_FILE);
			int id_agregar = Integer.parseInt(Labels.ID_ADD);
			int id_eliminar = Integer.parseInt(Labels.ID_DELETE);
			// Only the add action is supported for groups. Any other action is answered with a
			// message and changes nothing.
			if (sobre == id_grupo) {
				if (accion == id_agregar) {
					if (ingreso_archivo) {
						addToLog("-->ADDING GROUP TO ACTUAL ENVIRONMENT...\n");
						cargarGruposAmbiente(fileAtt, ambiente);
					} else {
						addMessage("Ingrese un archivo.");
						addToLog("-->Leaving USR_UTILS because FILE is needed and empty\n");
					}
				} else {
					addMessage("Opción incorrecta. Solo disponible Agregar.");
					addToLog("-->Leaving USR_UTILS because operation is not implemented\n");
				}
			} else if (sobre == id_usr) {
				if (accion == id_generar_archivo) {
					// Runs before the export. DAOException and DogmaException from it are only
					// logged, so the new file is still generated.
					bc = createBusClass("BORRAR_ARCHIVO");
					try {
						bc.execute();
					} catch (DAOException e) {
						LogDocumentum.error(e.getMessage(), e);
					} catch (DogmaException e) {
						LogDocumentum.error(e.getMessage(), e);
					}
					addToLog("-->GENERATING SUMMARY OF USERS ON SELECTED ENVIRONMENT...\n");
					this.generarArchivoDeUsuarios(fileAtt, ambiente);
				} else if (accion == id_agregar) {
					if (ingreso_archivo) {
						addToLog("-->ADDING USERS TO SELECTED ENVIRONMENT...\n");
						this.agregarUsuarios(fileAtt, ambiente);
					} else {
						addMessage("Ingrese un archivo.");
						addToLog("-->Leaving USR_UTILS because FILE is needed and empty\n");
					}
				} else if (accion == id_eliminar) {
					if (ingreso_archivo) {
						addToLog("-->DELETING USERS FROM SELECTED ENVIRONMENT...\n");
						this.eliminarUsuarios(this, fileAtt, ambiente);
					} else {
						addMessage("Ingrese un archivo.");
						addToLog("-->Leaving USR_UTILS because FILE is needed and empty\n");
					}
				}
			} else if (sobre == id_grupos_usr) {
				if (accion == id_generar_archivo) {
					bc = createBusClass("BORRAR_ARCHIVO");
					try {
						bc.execute();
					} catch (DAOException e) {
						LogDocumentum.error(e.getMessage(), e);
					} catch (DogmaException e) {
						LogDocumentum.error(e.getMessage(), e);
					}
					addToLog("-->GENERATING SUMMARY OF USERS-GROUPS...\n");
					generarArchivoDeGruposDeUsuarios(fileAtt, ambiente);
				} else if (accion == id_agregar) {
					if (ingreso_archivo) {
						addToLog("-->ADDING GROUPS TO USERS...\n");
						asociarUsuariosConGruposDeUsuarios(this, fileAtt, ambiente);
					} else {
						addMessage("Ingrese un archivo.");
						addToLog("-->Leaving USR_UTILS because FILE is needed and empty\n");
					}
				} else if (accion == id_eliminar) {
					if (ingreso_archivo) {
						addToLog("-->DELETING GROUPS FROM USERS...\n");
						eliminarUsuariosConGruposDeUsuarios(fileAtt, ambiente);
					} else {
						addMessage("Ingrese un archivo.");
						addToLog("-->Leaving USR_UTILS because FILE is needed and empty\n");
					}
				}
			} else if (sobre == id_prf_usr) {
				if (accion == id_generar_archivo) {
					bc = createBusClass("BORRAR_ARCHIVO");
					try {
						bc.execute();
					} catch (DAOException e) {
						LogDocumentum.error(e.getMessage(), e);
					} catch (DogmaException e) {
						LogDocumentum.error(e.getMessage(), e);
					}
					addToLog("-->GENERATING SUMMARY OF USERS-PROFILES...\n");
					generarArchivoDePerfilesDeUsuarios(fileAtt, ambiente);
				} else if (accion == id_agregar) {
					if (ingreso_archivo) {
						addToLog("-->ADDING PROFILES TO USERS...\n");
						asociarUsuariosConPerfilesDeUsuarios(fileAtt, ambiente);
					} else {
						addMessage("Ingrese un archivo.");
						addToLog("-->Leaving USR_UTILS because FILE is needed and empty\n");
					}
				} else if (accion == id_eliminar) {
					if (ingreso_archivo) {
						addToLog("-->DELETING PROFILES FROM USERS...\n");
						eliminarUsuariosConPerfilesDeUsuarios(fileAtt, ambiente);
					} else {
						addMessage("Ingrese un archivo.");
						addToLog("-->Leaving USR_UTILS because FILE is needed and empty\n");
					}
				}
			}
		} else {
			addMessage("Debe seleccionar la accion y sobre quien va a ejecutarla");
			addToLog("-->Leaving USR_UTILS because COMMAND or TO are empty, please select both options\n");
		}
		// Written only when no exception escaped above, so a run with no end banner in the log
		// ended in an exception.
		addToLog("###LOGFILE OF USR_UTILS Date: " + fecha + " end###\n");
	}
}
