/*
 * Reads expediente-related data through prepared queries whose text comes from the SQL constants
 * class, and maps the rows into Nodo lists, an Entidad, or single string and boolean answers.
 * Every method except the Connection-taking overload opens its own connection from
 * DBManagerUtil.getApiaConnection and unwraps it through DBConnectionLocal. Each then binds the
 * user or expediente value first and, where used, the environment id second, and releases
 * everything in finally. Any exception, checked or not, leaves as an SQLException carrying the
 * original as its cause. The class has no fields, so calls share no state and need no particular
 * order.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.DogmaException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.Entidad;
import uy.com.st.adoc.expedientes.domain.Nodo;

public class UtilidadesDao {

	/**
	 * Returns one Nodo per row of the oficina origen query for the given user name, filling only
	 * pool id, name and description. A user with no rows yields an empty list, never null.
	 */
	public ArrayList<Nodo> getGroupsByUsrName(String usr) throws SQLException, DogmaException {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		ArrayList<Nodo> arrNodos = new ArrayList<Nodo>();
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			// The JDBC Connection is derived from the DBConnection wrapper, so finally releases
			// both: the wrapper through close, then the statement, connection and result set
			// through closeRecursos.
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			sql = SQL.com_st_apia_expedientes_conf_sql_query_oficina_origen;
			pst = conn.prepareStatement(sql);
			// The user name is the only value bound, so the query text must hold exactly one
			// placeholder.
			pst.setString(1, usr);
			rst = pst.executeQuery();
			while (rst.next()) {
				Nodo n = new Nodo();
				n.setPoolId(rst.getInt("POOL_ID_AUTO"));
				n.setPoolName(rst.getString("POOL_NAME"));
				n.setPoolDesc(rst.getString("POOL_DESC"));
				arrNodos.add(n);
			}
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		return arrNodos;
	}

	/**
	 * Uses the same row mapping as getGroupsByUsrName with a different query. The environment id
	 * is bound second, so its position must match the order of the placeholders in SQL_OF_USUARIO.
	 */
	public ArrayList<Nodo> getOfsByUsrName(String usr, int envId) throws SQLException, DogmaException {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		ArrayList<Nodo> arrNodos = new ArrayList<Nodo>();
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			sql = SQL.SQL_OF_USUARIO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, usr);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			while (rst.next()) {
				Nodo n = new Nodo();
				n.setPoolId(rst.getInt("POOL_ID_AUTO"));
				n.setPoolName(rst.getString("POOL_NAME"));
				n.setPoolDesc(rst.getString("POOL_DESC"));
				arrNodos.add(n);
			}
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		return arrNodos;
	}

	/**
	 * Looks up the business entity instance for an expediente number in one environment and copies
	 * the first matching row into a new Entidad, ignoring any further rows. With no match it
	 * returns a freshly constructed Entidad rather than null, so absence cannot be detected with a
	 * null check.
	 */
	public Entidad getEntidadExpediente(String nroExp, int envId) throws SQLException, DogmaException {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			sql = SQL.com_st_apia_expedientes_conf_sql_query_entidad_expedientes;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			// Created before the row check so that the no-match path still returns an object.
			Entidad e = new Entidad();
			if (rst.next()) {
				e.setBUS_ENT_ID(rst.getInt("BUS_ENT_ID"));
				e.setBUS_ENT_INST_ID_AUTO(rst.getInt("BUS_ENT_INST_ID_AUTO"));
				e.setBUS_ENT_INST_NAME_NUM(rst.getInt("BUS_ENT_INST_NAME_NUM"));
				e.setBUS_ENT_INST_NAME_PRE(rst.getString("BUS_ENT_INST_NAME_PRE"));
				e.setATT_VALUE_1(rst.getString("ATT_VALUE_1"));
				e.setATT_VALUE_2(rst.getString("ATT_VALUE_2"));
				e.setATT_VALUE_3(rst.getString("ATT_VALUE_3"));
				e.setATT_VALUE_4(rst.getString("ATT_VALUE_4"));
				e.setATT_VALUE_5(rst.getString("ATT_VALUE_5"));
				e.setATT_VALUE_6(rst.getString("ATT_VALUE_6"));
				e.setATT_VALUE_7(rst.getString("ATT_VALUE_7"));
				e.setATT_VALUE_8(rst.getString("ATT_VALUE_8"));
				e.setATT_VALUE_9(rst.getString("ATT_VALUE_9"));
				e.setATT_VALUE_10(rst.getString("ATT_VALUE_10"));
				// getInt turns SQL NULL into 0, so an empty numeric attribute looks the same as a
				// stored zero, while the string and date getters give null instead.
				e.setATT_VALUE_NUM_1(rst.getInt("ATT_VALUE_NUM_1"));
				e.setATT_VALUE_NUM_2(rst.getInt("att_value_num_2"));
				e.setATT_VALUE_NUM_3(rst.getInt("ATT_VALUE_NUM_3"));
				e.setATT_VALUE_NUM_4(rst.getInt("ATT_VALUE_NUM_4"));
				e.setATT_VALUE_NUM_5(rst.getInt("ATT_VALUE_NUM_5"));
				e.setATT_VALUE_NUM_6(rst.getInt("ATT_VALUE_NUM_6"));
				e.setATT_VALUE_NUM_7(rst.getInt("ATT_VALUE_NUM_7"));
				e.setATT_VALUE_NUM_8(rst.getInt("ATT_VALUE_NUM_8"));
				e.setATT_VALUE_DTE_1(rst.getDate("ATT_VALUE_DTE_1"));
				e.setATT_VALUE_DTE_2(rst.getDate("ATT_VALUE_DTE_2"));
				e.setATT_VALUE_DTE_3(rst.getDate("ATT_VALUE_DTE_3"));
				e.setATT_VALUE_DTE_4(rst.getDate("ATT_VALUE_DTE_4"));
				e.setATT_VALUE_DTE_5(rst.getDate("ATT_VALUE_DTE_5"));
				e.setATT_VALUE_DTE_6(rst.getDate("ATT_VALUE_DTE_6"));
			}
			// The returned reference is fixed before finally runs, so closing the result set
			// afterwards leaves the already populated Entidad intact.
			return e;
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Overload for callers that already hold an open connection. It runs the same query and the
	 * same mapping as the version above, but never closes conn or obtains a connection of its own.
	 */
	public Entidad getEntidadExpediente(Connection conn, String nroExp, int envId) throws SQLException, DogmaException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.com_st_apia_expedientes_conf_sql_query_entidad_expedientes;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			Entidad e = new Entidad();
			if (rst.next()) {
				e.setBUS_ENT_ID(rst.getInt("BUS_ENT_ID"));
				e.setBUS_ENT_INST_ID_AUTO(rst.getInt("BUS_ENT_INST_ID_AUTO"));
				e.setBUS_ENT_INST_NAME_NUM(rst.getInt("BUS_ENT_INST_NAME_NUM"));
				e.setBUS_ENT_INST_NAME_PRE(rst.getString("BUS_ENT_INST_NAME_PRE"));
				e.setATT_VALUE_1(rst.getString("ATT_VALUE_1"));
				e.setATT_VALUE_2(rst.getString("ATT_VALUE_2"));
				e.setATT_VALUE_3(rst.getString("ATT_VALUE_3"));
				e.setATT_VALUE_4(rst.getString("ATT_VALUE_4"));
				e.setATT_VALUE_5(rst.getString("ATT_VALUE_5"));
				e.setATT_VALUE_6(rst.getString("ATT_VALUE_6"));
				e.setATT_VALUE_7(rst.getString("ATT_VALUE_7"));
				e.setATT_VALUE_8(rst.getString("ATT_VALUE_8"));
				e.setATT_VALUE_9(rst.getString("ATT_VALUE_9"));
				e.setATT_VALUE_10(rst.getString("ATT_VALUE_10"));
				e.setATT_VALUE_NUM_1(rst.getInt("ATT_VALUE_NUM_1"));
				e.setATT_VALUE_NUM_2(rst.getInt("att_value_num_2"));
				e.setATT_VALUE_NUM_3(rst.getInt("ATT_VALUE_NUM_3"));
				e.setATT_VALUE_NUM_4(rst.getInt("ATT_VALUE_NUM_4"));
				e.setATT_VALUE_NUM_5(rst.getInt("ATT_VALUE_NUM_5"));
				e.setATT_VALUE_NUM_6(rst.getInt("ATT_VALUE_NUM_6"));
				e.setATT_VALUE_NUM_7(rst.getInt("ATT_VALUE_NUM_7"));
				e.setATT_VALUE_NUM_8(rst.getInt("ATT_VALUE_NUM_8"));
				e.setATT_VALUE_DTE_1(rst.getDate("ATT_VALUE_DTE_1"));
				e.setATT_VALUE_DTE_2(rst.getDate("ATT_VALUE_DTE_2"));
				e.setATT_VALUE_DTE_3(rst.getDate("ATT_VALUE_DTE_3"));
				e.setATT_VALUE_DTE_4(rst.getDate("ATT_VALUE_DTE_4"));
				e.setATT_VALUE_DTE_5(rst.getDate("ATT_VALUE_DTE_5"));
				e.setATT_VALUE_DTE_6(rst.getDate("ATT_VALUE_DTE_6"));
			}
			return e;
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			// la conexion es del llamador, solo se cierran statement y resultset
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Returns the ofPadre column of the first row found for the given office and environment, or
	 * an empty string when no row matches. A SQL NULL in that column still comes back as null, so
	 * callers can receive either value for a missing parent.
	 */
	public String getOficinaPadre(String ofActual, int envId) throws SQLException, DogmaException {
		DBConnection dbConn = null;
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pst = null;
		String sql = SQL.SQL_OBTENER_OFICINA_PADRE;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			String ofPadre = "";
			pst = conn.prepareStatement(sql);
			pst.setString(1, ofActual);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				ofPadre = rst.getString("ofPadre");
			}
			return ofPadre;
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Returns the parent expediente number, read from ATT_VALUE_3, when the query finds a row. A
	 * missing match is signalled by the string "0" rather than null or an empty string.
	 */
	public String esHijoActivoDeOtroExp(String nroExp, int envId) throws SQLException, DogmaException {
		DBConnection dbConn = null;
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pst = null;
		String sql = SQL.ES_HIJO_ACTIVO_DE_OTRO_EXP;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				// return expediente padre
				return rst.getString("ATT_VALUE_3");
			}
			// return 0 si no es hijo activo
			return "0";
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Only the existence of a row matters: no column is read, and true is returned on the first
	 * row. The Boolean is autoboxed from a literal, so it is never null.
	 */
	public Boolean estaAcordonadoComoHijoAUnExpMadre(String nroExp, int envId) throws SQLException, DogmaException {
		DBConnection dbConn = null;
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pst = null;
		String sql = SQL.ESTA_ACORDONADO_COMO_HIJO_A_UN_EXP_MADRE;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				// true si es hijo de algun expediente activo
				return true;
			}
			// false si no es hijo de ningun expediente activo
			return false;
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Follows the same pattern as esHijoActivoDeOtroExp but uses the ES_PADRE_ACTIVO_DE_OTRO_EXP
	 * query. It returns ATT_VALUE_3 of the first row, or "0" when nothing matches.
	 */
	public String esPadreActivoDeOtroExp(String nroExp, int envId) throws SQLException, DogmaException {
		DBConnection dbConn = null;
		Connection conn = null;
		ResultSet rst = null;
		PreparedStatement pst = null;
		String sql = SQL.ES_PADRE_ACTIVO_DE_OTRO_EXP;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			String ofPadre = "";
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				return rst.getString("ATT_VALUE_3");
			}
			// return 0 si no es padre activo
			return "0";
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

}
