/*
 * Answers existence checks and loads the lists of user marks and marked records through JDBC, over
 * a Connection the caller supplies. Each method takes one statement from the SQL constants, binds
 * its parameters (envId is among them every time), reads the result and returns it. Any failure is
 * rethrown as SQLException. The statement and result set are closed in finally. The Connection is
 * never passed for closing, so it stays with the caller. The existence checks only test whether at
 * least one row comes back.
 */
package uy.com.st.adoc.expedientes.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.ExpedienteMarca;
import uy.com.st.adoc.expedientes.domain.Marca;

public class MarcaDao {

	/** Determina si una marca de usuario ya esta creada
	 * 
	 * @param pDescripcion
	 * @param pPropietario
	 * @param envId 
	 */
	public boolean existeMarca (String pDescripcion, String pPropietario, Connection conn, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean blnExiste = false;
		try {

			sql = SQL.SQL_EXISTE_MARCA; 

			// The bind order must match the placeholder order of SQL_EXISTE_MARCA: description,
			// owner, then environment.
			pst = conn.prepareStatement(sql);
			pst.setString(1, pDescripcion);
			pst.setString(2, pPropietario);
			pst.setInt(3, envId);

			rst = pst.executeQuery();
			// Only the presence of a first row matters here; no column of it is read.
			if (rst.next()) {
				blnExiste = true;
			}			
			
		} catch (Exception ex) {
			// Every exception is wrapped, runtime ones included, so callers only ever see
			// SQLException.
			throw new SQLException(ex);
		} finally {
			// The caller's Connection is not handed over here, so it stays open for further calls.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return blnExiste;
	}	


	/**
	 * Determina si el expediente ya esta marcado
	 * @param pIdProcExp
	 * @param pIdMarca
	 *  @param envId 
	 */
	public boolean existeExpedienteMarca (String pIdProcExp, String pIdMarca, Connection conn, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean blnExiste = false;		
		try {

			sql = SQL.SQL_EXISTE_EXPEDIENTE_MARCA;
			pst = conn.prepareStatement(sql);
			// envId is bound twice, at placeholders 1 and 4.
			pst.setInt(1,envId);
			// Integer.valueOf throws NumberFormatException on a non-numeric id such as "12a", and
			// the catch below turns that into SQLException.
			pst.setInt(2,Integer.valueOf(pIdProcExp));
			pst.setInt(3,Integer.valueOf(pIdMarca));
			pst.setInt(4,envId);				
			rst = pst.executeQuery();

			//Hay expedientes marcados
			if (rst.next()) {
				blnExiste = true;
			}
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return blnExiste;

	}


	/**
	 * Verifica si la marca es utilizada en algun expediente marcado
	 * @param pIdMarca
	 *  @param envId 
	 */
	public boolean marcaUtilizada (String pIdMarca, Connection conn, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean blnExiste = false;		
		try {

			sql = SQL.SQL_MARCA_UTILIZADA;
			pst = conn.prepareStatement(sql);
			// envId goes to placeholders 1 and 3, and the mark id to placeholder 2. A non-numeric
			// id fails here and surfaces as SQLException.
			pst.setInt(1,envId);
			pst.setInt(2,Integer.valueOf(pIdMarca));
			pst.setInt(3,envId);				
			rst = pst.executeQuery();

			//La marca se encuentra siendo utilizada
			if (rst.next()) {
				blnExiste = true;
			}
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return blnExiste;

	}


	/**
	 * Obtiene las marcas especiales del usuario
	 * @param pPropietario
	 * @param conn 
	 *  @param envId 
	 */
	public Collection cargarMarcasDelUsuario (String pPropietario, Connection conn, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		// The list is built before the query runs, so a user with no marks gets an empty list
		// rather than null.
		ArrayList<Marca> arrMarcas = new ArrayList<Marca>();	 
		try {
			sql = SQL.SQL_OBTENER_MARCAS_USUARIO;
			pst = conn.prepareStatement(sql);
			pst.setInt(1,envId);
			pst.setString(2, pPropietario);				
			pst.setInt(3,envId);				
			rst = pst.executeQuery();

			while (rst.next()) {                
				Marca oMarca = new Marca();
				oMarca.setMcaId(rst.getInt("idmar"));
				oMarca.setMcaDescripcion(rst.getString("descr"));
				oMarca.setMcaPropietario(rst.getString("prop"));
				// The creation date is copied as the raw string the driver returns for the column,
				// not as a date.
				oMarca.setMcaFechaCreacion(rst.getString("fchcre"));
				arrMarcas.add(oMarca);
			}

		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return arrMarcas;
	}	


	/**
	 * Obtiene los expedientes marcados por el usuario
	 * @param pPropietario
	 * @param conn
	 *  @param envId 
	 */
	public Collection cargarExpedientesMarcadosDelUsuario (String pPropietario, Connection conn, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		ArrayList<ExpedienteMarca> arrMarcas = new ArrayList<ExpedienteMarca>();
		try {

			sql = SQL.SQL_OBTENER_EXPEDIENTES_MARCADOS_USUARIO; 
			pst = conn.prepareStatement(sql);
			// envId fills placeholders 1, 2, 4 and 5, and the owner fills placeholder 3; this
			// order must match SQL_OBTENER_EXPEDIENTES_MARCADOS_USUARIO.
			pst.setInt(1,envId);
			pst.setInt(2,envId);
			pst.setString(3, pPropietario);				
			pst.setInt(4,envId);                
			pst.setInt(5,envId);                
			rst = pst.executeQuery();
			
			while (rst.next()) {
				ExpedienteMarca oExpMar = new ExpedienteMarca();
				oExpMar.setEmIdEntidad(rst.getInt("ident"));
				oExpMar.setEmIdProcExp(rst.getInt("idproc"));
				oExpMar.setEmIdMarca(rst.getInt("idmar"));
				// Read with getDate, so the value arrives as a java.sql.Date.
				oExpMar.setEmFechaBD(rst.getDate("FECHA"));
				arrMarcas.add(oExpMar);
			}
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return arrMarcas;
	}


	
}
