/*
 * Reads the data a case-file query view shows: its action history, subject, holders, current
 * office and earlier backups, each using a fixed statement from SQL. The lookups that take only a
 * case number open their own platform connection, derive a JDBC connection from it, and close both
 * in finally. The helpers that take a Connection close only their own statement and result set, so
 * obtenerTitularesExpediente can call them for each row on its still-open connection. History rows
 * arrive as attribute/value pairs grouped by an IND column, and each group is folded into one
 * Historial.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.Historial;
import uy.com.st.adoc.expedientes.domain.Titulares;
import uy.com.st.adoc.fiee.respaldoexpedientes.RespaldoExpediente;
import uy.com.st.adoc.fiee.respaldoexpedientes.RespaldoExpedienteDao;

public class HistorialActuacionConsultaDao {


	/**
	 * Obtiene el historial de actuaciones del expediente
	 * 
	 * @param pNroExpediente
	 * @return
	 * @throws SQLException
	 * @throws DogmaException
	 */
	public Collection obtenerHistorial(String pNroExpediente, int environmentId, int currentLanguage) throws SQLException, DogmaException {

		DBConnection dbConn = null;
		Connection conn = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		// Each result row carries a group number IND, an attribute name nom and its valor, and
		// consecutive rows with the same IND merge into one Historial, so each group's rows must
		// come together. Example: rows IND 1 OFICINA, IND 1 FIRMANTE, IND 2 FECHA give one entry
		// for group 1, flushed when the IND 2 row arrives.
		ArrayList<Historial> arrHis = new ArrayList<Historial>();

		// Starting at 1 lets the rows of group 1 fill the first Historial without flushing it
		// first; a first row with any other IND flushes the still-empty placeholder, which the
		// firmante check then leaves out.
		int intIndex = 1;
		boolean blnEntro = false;

		try {

			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			sql = SQL.SQL_OBTENER_HISTORIAL;
			pst = conn.prepareStatement(sql);
			// The case number fills the first placeholder and the environment fills both of the
			// others.
			pst.setString(1, pNroExpediente);
			pst.setInt(2, environmentId);
			pst.setInt(3, environmentId);
			rst = pst.executeQuery();

			Historial oHistorial = new Historial("", "", "", "", "", "", "", "", "", "");
			while (rst.next()) {
				blnEntro = true;
				if (intIndex != rst.getInt("IND")) {
					intIndex = rst.getInt("IND");
					// A finished group is kept only if a signer was set, so groups without a
					// firmante attribute are dropped.
					if (oHistorial.getStrFirmante() != null && !oHistorial.getStrFirmante().equalsIgnoreCase("")) {
						arrHis.add(oHistorial);
					}
					oHistorial = new Historial("", "", "", "", "", "", "", "", "", "");
				}

				String strAtributo = rst.getString("nom");

				if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_OFICINA_STR")) {
					oHistorial.setStrOficina(rst.getString("valor"));
				} else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_FECHA_STR")) {
					oHistorial.setStrFecha(rst.getString("valor"));
				} else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_TIPO_STR")) {
					oHistorial.setStrTipoAct(rst.getString("valor"));
				} else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR")) {
					// A valor of 1 is shown as No and any other value as Si; a null valor throws
					// here and reaches the caller as SQLException.
					if (rst.getString("valor").equalsIgnoreCase("1")) {
						oHistorial.setStrConfidencial("No");
					} else {
						oHistorial.setStrConfidencial("Si");
					}
				} else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_PAGINAS_STR")) {
					oHistorial.setStrPaginaInicio(rst.getString("valor"));
				} else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_PAG_FIN_STR")) {
					oHistorial.setStrPaginaFin(rst.getString("valor"));
				} else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_FIRMANTE_STR")) {
					oHistorial.setStrFirmante(rst.getString("valor"));
				} else if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR")) {
					oHistorial.setStrNomFirmante(rst.getString("valor"));
				}
				// This test sits outside the else-if chain, but the result is the same, since a
				// name can match at most one attribute.
				if (strAtributo.equalsIgnoreCase("EXP_HIS_ACTUACION_TIPO_PASE_STR")) {
					oHistorial.setStrTipoPase(rst.getString("valor"));
				}
			}

			// The last group is never followed by an IND change, so it is flushed here; blnEntro
			// skips the flush when the query returned no rows.
			if (blnEntro) {
				if (oHistorial.getStrFirmante() != null && !oHistorial.getStrFirmante().equalsIgnoreCase("")) {
					arrHis.add(oHistorial);
				}
			}
			return arrHis;
		} catch (Exception ex) {
			// Every failure reaches the caller as SQLException, including a DogmaException from
			// obtaining the connection.
			throw new SQLException(ex);
		} finally {
			if (dbConn != null)
				dbConn.close();
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Turns a holder id into a display name according to the holder type name. FUNCIONARIO, in any
	 * letter case, looks the value up by user login; OFICINA, in exact case only, looks up the
	 * office; any other type, null included, is treated as a person whose id is a letter prefix
	 * followed by a number. When no row matches, titular comes back unchanged, or as an empty
	 * string if it is null. Runs on the caller's connection and leaves it open.
	 */
	public String cargarSubTitulares(String tipo, String titular, Connection conn,int envId) throws BusClassException {

		try {
			if(tipo!=null && tipo.equalsIgnoreCase("FUNCIONARIO")){// funcionario

				PreparedStatement pst = null;
				ResultSet rst = null;
				String sql = SQL.SQL_OBTENER_TIT_POR_USR_LOGIN;

				try {
					pst = conn.prepareStatement(sql);
					pst.setString(1, titular);
					rst = pst.executeQuery();
					if (rst.next()) {
						return rst.getString("nombre");
					}
					return titular;
				}
				catch(SQLException exSQL){
					throw new BusClassException(exSQL);
				}
				catch (Exception ex) {
					throw new BusClassException(ex);
				} finally {
					DBConnectionLocal.closeRecursos(pst, null, null, rst);
				}
			}else if (tipo!=null && tipo.equals("OFICINA")){ //oficina

				PreparedStatement pst = null;
				ResultSet rst = null;
				String sql = SQL.SQL_OBTENER_OFICINA_POR_NOMBRE;

				try {
					pst = conn.prepareStatement(sql);
					pst.setString(1, titular);
					rst = pst.executeQuery();
					if (rst.next()) {
						return rst.getString("nombre");
					}
					return titular;
				}
				catch(SQLException exSQL){
					throw new BusClassException(exSQL);
				}
				catch (Exception ex) {
					throw new BusClassException(ex);
				} finally {
					DBConnectionLocal.closeRecursos(pst, null, null, rst);
				}
			}
			else{//persona fisica o juridica
				if(titular!=null && !titular.isEmpty()){
					String prefijo = "";
					// Everything before the first digit is the prefix: for titular PF123 the split
					// on digits gives PF, and splitting PF123 on PF leaves 123, which is bound as
					// the numeric id.
					prefijo = (titular.split("[0-9]"))[0];
					//quito el prefijo PF o PJ del id, para obtener solo las oficinas relacionadas con la empresa
					PreparedStatement pst = null;
					ResultSet rst = null;
					String sql = SQL.SQL_OBTENER_SUBTITULARES_PER_FIS_PER_JUR;

					try {
						pst = conn.prepareStatement(sql);
						pst.setString(1, prefijo);
						// A remainder that is not a number throws NumberFormatException, which is
						// rethrown as BusClassException.
						pst.setInt(2, Integer.valueOf((titular.split(prefijo))[1]));
						pst.setInt(3, envId);
						rst = pst.executeQuery();
						if (rst.next()) {
							return rst.getString("nombre");
						}
					}
					catch(SQLException exSQL){
						throw new BusClassException(exSQL);
					}
					catch (Exception ex) {
						throw new BusClassException(ex);
					} finally {
						DBConnectionLocal.closeRecursos(pst, null, null, rst);
					}
				}
			}
			if(titular==null)titular = "";
			return titular;
		} catch (Exception e) {
			// This wraps again, so a BusClassException thrown in an inner branch arrives nested
			// inside another BusClassException.
			throw new BusClassException(e);
		}
	}

	/**
	 * Lists the rows that match a prefix in an environment as name#id strings: a row with NOM
	 * Ventas and id 7 gives Ventas#7. Returns an empty list when nothing matches, and leaves the
	 * caller's connection open.
	 */
	public ArrayList<String> obtenerDatos(Connection conn, String prefijo,int envId) throws BusClassException{
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.SQL_OBTENER_DATOS_INST_ENTIDAD_CARGAR_GRILLA_TITULARES;

		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, prefijo);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			ArrayList<String> organismos = new ArrayList<>();
			while(rst.next()){
				organismos.add(rst.getString("NOM")+"#"+rst.getString("id"));
			}
			return organismos;
		}
		catch(SQLException exSQL){
			throw new BusClassException(exSQL);
		}
		catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	/**
	 * Obtiene el asunto del expediente
	 * 
	 * @param pNroExpediente
	 * @return <String>
	 * @throws SQLException
	 * @throws DogmaException
	 */

	public String obtenerAsuntoExpediente(String pNroExpediente, int envId) throws SQLException, DogmaException {

		DBConnection dbConn = null;
		Connection conn = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		StringBuffer buf_resultado = new StringBuffer("");

		try {

			// A null or empty case number returns an empty string without opening any connection.
			if (pNroExpediente != null && !pNroExpediente.isEmpty()) {
				dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

				sql = SQL.SQL_OBTENER_ASUNTO_EXPEDIENTE;

				pst = conn.prepareStatement(sql);
				// The environment id fills three placeholders around the case number, in the order
				// the statement expects.
				pst.setInt(1, envId);
				pst.setString(2, pNroExpediente);
				pst.setInt(3, envId);
				pst.setInt(4, envId);
				rst = pst.executeQuery();

				// Every returned asunto is appended with no separator, so several rows come back
				// as one joined string.
				while (rst.next()) {
					buf_resultado.append(rst.getString("asunto"));
				}
			}
			return buf_resultado.toString();
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {

			if (dbConn != null)
				dbConn.close();

			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Obtiene los titulares del expediente
	 * 
	 * @param pNroExpediente
	 * @return
	 * @throws SQLException
	 * @throws DogmaException
	 */
	public Collection obtenerTitularesExpediente(String pNroExpediente,int envId) throws SQLException, DogmaException {

		// A null or empty case number returns this empty list without touching the database.
		ArrayList<Titulares> arrTitulares = new ArrayList<Titulares>();

		if (pNroExpediente != null && !pNroExpediente.isEmpty()) {

			DBConnection dbConn = null;
			Connection conn = null;
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
			Titulares oTitulares = null;

			int intIndex = 1;
			boolean blnEntro = false;

			try {

				dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

				sql = SQL.SQL_OBTENER_TITULARES_DE_EXPEDIENTE;
				pst = conn.prepareStatement(sql);
				// The environment fills every placeholder except the eighth, which holds the case
				// number.
				pst.setInt(1, envId);
				pst.setInt(2, envId);
				pst.setInt(3, envId);
				pst.setInt(4, envId);
				pst.setInt(5, envId);
				pst.setInt(6, envId);
				pst.setInt(7, envId);
				pst.setString(8, pNroExpediente);
				pst.setInt(9, envId);
				pst.setInt(10, envId);
				rst = pst.executeQuery();

				oTitulares = null;

				// One Titulares is added per row; when TIPOTIT is null or empty the entry keeps
				// its constructor values and is still added.
				while (rst.next()) {
					oTitulares = new Titulares("", "", "", "");
					String idTipo = rst.getString("TIPOTIT");
					if(idTipo!=null && !idTipo.isEmpty()){
						// The type id becomes a type name on the same open connection, and that
						// name picks the branch in cargarSubTitulares; a type with no name row
						// yields null and falls into the person branch.
						String nombreTipoTit = obtenerNombreTitular(idTipo, conn, envId);
						oTitulares.setTipo(nombreTipoTit);
						String subTipoTit = rst.getString("SUBTIT");
						oTitulares.setTitular(cargarSubTitulares(nombreTipoTit, subTipoTit, conn,envId));
						oTitulares.setNombre(rst.getString("NOMPERJUR"));
						oTitulares.setNroDocumento(rst.getString("NRODOC"));
					}

					arrTitulares.add(oTitulares);
				}

			} catch (DogmaException ex) {
				// Only these three exception types are caught and converted; an unchecked
				// exception leaves unwrapped, though the finally block still releases the
				// connections.
				throw new SQLException(ex);
			} catch (BusClassException be) {
				throw new SQLException(be);
			} catch (SQLException ex) {
				throw ex;
			} finally {

				if (dbConn != null)
					dbConn.close();

				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}

		}
		return arrTitulares;
	}


	/**
	 * Static lookup of a holder-type name by numeric id within an environment. Returns null when
	 * no row matches, and wraps any failure in BusClassException, a non-numeric id included.
	 * Closes only its own statement and result set.
	 */
	public static String obtenerNombreTitular(String id,Connection conn,int envId) throws BusClassException{
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.SQL_OBTENER_NOMBRE_TITULAR;

		try {
			pst = conn.prepareStatement(sql);
			pst.setInt(1,envId);
			pst.setInt(2, Integer.parseInt(id));
			rst = pst.executeQuery();

			if (rst.next()) {
				return rst.getString("NOM");
			}else{
				return null;
			}
		}
		catch(SQLException exSQL){
			throw new BusClassException(exSQL);
		}
		catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Obtiene la oficina actual del expediente.
	 * 
	 * @param pNroExpediente
	 * @param envId 
	 * @return
	 * @throws SQLException
	 * @throws DogmaException
	 */
	public String obtenerOficinaActualExpediente(String pNroExpediente, int envId) throws SQLException, DogmaException {

		DBConnection dbConn = null;
		Connection conn = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {

			// Returns before any connection is opened, so the finally block finds only null
			// handles.
			if (pNroExpediente == null || pNroExpediente.isEmpty()) {
				return "";
			}
			dbConn = DBManagerUtil.getApiaConnection();

			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			sql = SQL.SQL_OBTENER_OFICINA_ACTUAL_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, pNroExpediente);
			pst.setInt(2, envId);
			rst = pst.executeQuery();

			// Only the oficina of the first row is used.
			if (rst.next()) {
				return rst.getString("oficina");
			} else {
				return "";
			}

		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {

			if (dbConn != null)
				dbConn.close();
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

	}
	
	
	/**
	 * Builds one two-item row for each earlier backup of the case found as of the current time:
	 * the previous case id, then its replacement date. A null list from the backup lookup gives an
	 * empty result, because the loop condition checks it first.
	 */
	public ArrayList<ArrayList<Object>> obtenerRespaldosExpediente(ApiaAbstractClass aac,String nroExp, int envId, int langId) throws BusClassException {
		ArrayList<ArrayList<Object>> resultado = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> filaResultado = null;
		RespaldoExpedienteDao re = new RespaldoExpedienteDao();
		ArrayList<RespaldoExpediente> respaldos = re.obtenerRespaldoAnterioresExpediente(aac, nroExp, new Date());
		RespaldoExpediente iter = null;
		for(int i=0;respaldos!=null && respaldos.size()>i;i++) {
			iter = respaldos.get(i);
			filaResultado = new ArrayList<Object>();
			filaResultado.add(iter.idExpedienteAnterior);
			filaResultado.add(iter.fechaReemplazo);
			resultado.add(filaResultado);
		}
		return resultado;
	}
}
