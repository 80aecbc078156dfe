/*
 * Runs parameterized queries whose text comes from the SQL constants class. They report whether a
 * login is absent, list files held by a user or free in an office, list the users below an office
 * and look up office names. Each public method prepares one statement on the caller's connection,
 * binds its parameters in the order its query expects and maps the rows into LineaGrdExpTomado or
 * LineaGrdUsuariosSubordinados lines. The statement and result set are handed to
 * DBConnectionLocal.closeRecursos in a finally block. Every exception, checked or not, is rethrown
 * as an SQLException that wraps the cause.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.busClass.ApiaAbstractClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.LineaGrdExpTomado;
import uy.com.st.adoc.expedientes.domain.LineaGrdUsuariosSubordinados;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Has no fields, so one instance can serve any number of calls. Everything a method needs arrives
 * as parameters.
 */
public class AsignarSuplenteDao {

	//***********************************************************************************************************************************
	public int estaAusente(String pLogin, Connection conn, int envId) throws SQLException {

		// Returns the ident column of the first row that matches the login and environment. It
		// returns 0 when no row matches, so 0 is also the no-match result.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		int intIdEntidad = 0;
		try {
			sql = SQL.SQL_ESTA_AUSENTE;
			pst = conn.prepareStatement(sql);		
			pst.setString(1, pLogin);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			// Only the first row is read, and any further matches are ignored.
			if (rst.next())
				intIdEntidad = rst.getInt("ident");
		}
		catch (Exception ex) {
			throw new SQLException(ex);
		}
		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return intIdEntidad;
	}

	//***********************************************************************************************************************************
	public Collection cargarExpedientesTomados(String pLogin, String oficina, Connection conn, int envId) throws SQLException {

		// Lists the files the login holds within one office. The login is bound twice (positions 1
		// and 2), then the environment and the office, and this order must match the placeholders
		// in SQL_OBTENER_EXPEDIENTES_TOMADOS. With no rows the result is an empty list, not null.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		ArrayList<LineaGrdExpTomado> arrExp = new ArrayList<LineaGrdExpTomado>();
		try {
			sql = SQL.SQL_OBTENER_EXPEDIENTES_TOMADOS;

			pst = conn.prepareStatement(sql);
			pst.setString(1, pLogin);
			pst.setString(2, pLogin);	
			pst.setInt(3, envId);
			pst.setString(4, oficina);

			rst = pst.executeQuery();

			while (rst.next()) {
				LineaGrdExpTomado oLinea = new LineaGrdExpTomado();

				oLinea.setStrNroExpediente(rst.getString("nroexp"));
				oLinea.setStrAsunto(rst.getString("asun"));
				oLinea.setStrEstado(rst.getString("estado"));

				SimpleDateFormat dateFormatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
				try	{ 
					// A null creation date leaves that field unset instead of failing the row.
					if (rst.getDate("fchcre") != null)
					{
						String strFecha = dateFormatter.format(rst.getDate("fchcre"));
						oLinea.setStrFchCreacion(strFecha);
					}
				} catch (Exception e) {
					throw new SQLException(e);
				}
				// The office id is read as an int and stored as text, so a SQL null becomes "0".
				oLinea.setStrOficinaCreadora(String.valueOf( rst.getInt("ofic") ));

				oLinea.setIntCantDias( rst.getInt("cant") );
				oLinea.setStrOrigenPase(rst.getString("usuori"));
				oLinea.setIntIdProc(rst.getInt("idproc"));
				String nomP = rst.getString("nompro");
				// The process name ACTUACIONES is shown as EXPEDIENTE, and any other name is
				// copied unchanged.
				if(nomP.equals("ACTUACIONES")){
					oLinea.setStrNomProc("EXPEDIENTE");
				}else{
					oLinea.setStrNomProc(rst.getString("nompro"));
				}
				arrExp.add(oLinea);
			}
		}

		catch (Exception ex) {
			throw new SQLException(ex);
		}

		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return arrExp;
	}

	//***********************************************************************************************************************************
	public Collection cargarExpedientesTomadosDeclararAusencia(String pLogin, Connection conn, int envId) throws SQLException {

		// Builds the same rows as the office variant without an office condition. Only the login
		// (twice) and the environment are bound.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		ArrayList<LineaGrdExpTomado> arrExp = new ArrayList<LineaGrdExpTomado>();
		try {
			sql = SQL.SQL_OBTENER_EXPEDIENTES_TOMADOS_DECLARAR_AUSENCIA;

			pst = conn.prepareStatement(sql);
			pst.setString(1, pLogin);
			pst.setString(2, pLogin);	
			pst.setInt(3, envId);

			rst = pst.executeQuery();

			while (rst.next()) {
				LineaGrdExpTomado oLinea = new LineaGrdExpTomado();

				oLinea.setStrNroExpediente(rst.getString("nroexp"));
				oLinea.setStrAsunto(rst.getString("asun"));
				oLinea.setStrEstado(rst.getString("estado"));

				SimpleDateFormat dateFormatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
				try	{ 
					if (rst.getDate("fchcre") != null)
					{
						String strFecha = dateFormatter.format(rst.getDate("fchcre"));
						oLinea.setStrFchCreacion(strFecha);
					}
				} catch (Exception e) {
					throw new SQLException(e);
				}
				oLinea.setStrOficinaCreadora(String.valueOf( rst.getInt("ofic") ));

				oLinea.setIntCantDias( rst.getInt("cant") );
				oLinea.setStrOrigenPase(rst.getString("usuori"));
				oLinea.setIntIdProc(rst.getInt("idproc"));
				String nomP = rst.getString("nompro");
				if(nomP.equals("ACTUACIONES")){
					oLinea.setStrNomProc("EXPEDIENTE");
				}else{
					oLinea.setStrNomProc(rst.getString("nompro"));
				}
				arrExp.add(oLinea);
			}
		}

		catch (Exception ex) {
			throw new SQLException(ex);
		}

		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return arrExp;
	}

	//***********************************************************************************************************************************
	public Collection cargarExpedientesTomadosActuacion(String pLogin, Connection conn, int envId, String nroExpFiltrar, String colOrdenar) throws SQLException {

		// Starts from SQL_OBTENER_EXPEDIENTES_TOMADOS_ACTUACION and can append a file-number
		// filter and an ordering. The filter clause must come before the order by clause, because
		// the ordering has to follow every where condition.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		ArrayList<LineaGrdExpTomado> arrExp = new ArrayList<LineaGrdExpTomado>();
		try {
			sql = SQL.SQL_OBTENER_EXPEDIENTES_TOMADOS_ACTUACION;
			
			// A null, empty or whitespace-only filter counts as no filter, so no fourth
			// placeholder is added or bound.
			boolean filtrarNroExp = nroExpFiltrar != null && !nroExpFiltrar.trim().isEmpty();
			
			//filtro por nro de expediente
			if(filtrarNroExp) {
				// This clause adds the fourth placeholder. It must stay in step with the setString
				// call that runs only under the same flag.
				sql = sql + " and nroexp like ? ";
			}
			
			//ordenamiento (solo nombres de columna y direccion)
			if(colOrdenar != null && !colOrdenar.trim().isEmpty() && colOrdenar.matches("[\\w\\s,.]+")) {
				// The ordering text is put into the SQL only when it contains nothing but letters,
				// digits, underscores, whitespace, commas and periods. For example, "nroexp desc,
				// cant" is added, while "nroexp;" is dropped and the rows come back in the query's
				// own order.
				sql = sql + " order by  "+colOrdenar+" ";
			}

			pst = conn.prepareStatement(sql);
			pst.setString(1, pLogin);
			pst.setString(2, pLogin);	
			pst.setInt(3, envId);
			if(filtrarNroExp) {
				// Wildcards on both sides match the text anywhere in the file number. A filter of
				// 123 becomes %123%.
				pst.setString(4, "%"+nroExpFiltrar+"%");
			}

			rst = pst.executeQuery();
			SimpleDateFormat dateFchPase = new SimpleDateFormat(Values.VAL_DATE_FORMAT_9);
			String fechaPase = null;
			while (rst.next()) {
				// An error on a single row is logged and that row is left out, so one bad row does
				// not abort the whole list as it does in the other list methods.
				try {
					LineaGrdExpTomado oLinea = new LineaGrdExpTomado();
	
					oLinea.setStrNroExpediente(rst.getString("nroexp"));
					oLinea.setStrAsunto(rst.getString("asun"));
					oLinea.setStrEstado(rst.getString("estado"));
	
					SimpleDateFormat dateFormatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
					// With no null check here, a null creation date makes format throw inside the
					// per-row try, so the row is logged and skipped.
					String strFecha = dateFormatter.format(rst.getDate("fchcre"));
					oLinea.setStrFchCreacion(strFecha);
	
					oLinea.setStrOficinaCreadora(String.valueOf( rst.getInt("ofic") ));
	
					oLinea.setIntCantDias( rst.getInt("cant") );
					oLinea.setStrOrigenPase(rst.getString("usuori"));
					oLinea.setIntIdProc(rst.getInt("idproc"));
					String nomP = rst.getString("nompro");
					if(nomP.equals("ACTUACIONES")){
						oLinea.setStrNomProc("EXPEDIENTE");
					}else{
						oLinea.setStrNomProc(rst.getString("nompro"));
					}
					
					// fechaPase is reset to null for rows without a pass timestamp, so the value
					// from the previous row never carries over.
					if(rst.getTimestamp("FCHPASE") != null){
						fechaPase = dateFchPase.format(rst.getTimestamp("FCHPASE"));				
					}else{
						fechaPase = null;
					}
					oLinea.setFechaPaseStr(fechaPase);
					// The cover-download HTML is always cleared in this method. The img_attach and
					// img_balduque columns fill the other two HTML fields as they are stored.
					oLinea.setHtmlDescargarCaratula(null);
					oLinea.setHtmlDocFisica(rst.getString("img_attach"));				
					oLinea.setHtmlTieneAcordonados(rst.getString("img_balduque"));
					oLinea.setTipoExpediente(rst.getString("tipo_expediente"));
					
					arrExp.add(oLinea);
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}
			}
		}

		catch (Exception ex) {
			throw new SQLException(ex);
		}

		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return arrExp;
	}


	//***********************************************************************************************************************************
	public Collection cargarExpedientesTomados(String pLogin, String oficina, Connection conn, String nroExp, int envId) throws SQLException {

		// Narrows the list to one file number. The binding order is login, login, file number,
		// environment, office.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		ArrayList<LineaGrdExpTomado> arrExp = new ArrayList<LineaGrdExpTomado>();
		try {
			sql = SQL.SQL_OBTENER_EXPEDIENTES_TOMADOS_POR_NRO_EXP;

			pst = conn.prepareStatement(sql);
			pst.setString(1, pLogin);
			pst.setString(2, pLogin);	
			pst.setString(3, nroExp);
			pst.setInt(4, envId);
			pst.setString(5, oficina);

			rst = pst.executeQuery();

			while (rst.next()) {
				LineaGrdExpTomado oLinea = new LineaGrdExpTomado();

				oLinea.setStrNroExpediente(rst.getString("nroexp"));
				oLinea.setStrAsunto(rst.getString("asun"));
				oLinea.setStrEstado(rst.getString("estado"));

				SimpleDateFormat dateFormatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);

				// A null creation date makes format throw here, and the whole call ends in an
				// SQLException.
				String strFecha = dateFormatter.format(rst.getDate("fchcre"));
				oLinea.setStrFchCreacion(strFecha);

				oLinea.setStrOficinaCreadora(String.valueOf( rst.getInt("ofic") ));

				oLinea.setIntCantDias( rst.getInt("cant") );
				oLinea.setStrOrigenPase(rst.getString("usuori"));
				oLinea.setIntIdProc(rst.getInt("idproc"));
				String nomP = rst.getString("nompro");
				if(nomP.equals("ACTUACIONES")){
					oLinea.setStrNomProc("EXPEDIENTE");
				}else{
					oLinea.setStrNomProc(rst.getString("nompro"));
				}
				arrExp.add(oLinea);
			}
		}

		catch (Exception ex) {
			throw new SQLException(ex);
		}

		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return arrExp;
	}

	//***********************************************************************************************************************************
	public Collection cargarExpedientesTomadosDeclararAusencia(String pLogin, Connection conn, String nroExp, int envId) throws SQLException {

		// Binds login, login, file number and environment, with no office condition. A null
		// creation date aborts the call as in the overload above.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		ArrayList<LineaGrdExpTomado> arrExp = new ArrayList<LineaGrdExpTomado>();
		try {
			sql = SQL.SQL_OBTENER_EXPEDIENTES_TOMADOS_POR_NRO_EXP_DECLARAR_AUSENCIA;

			pst = conn.prepareStatement(sql);
			pst.setString(1, pLogin);
			pst.setString(2, pLogin);	
			pst.setString(3, nroExp);
			pst.setInt(4, envId);

			rst = pst.executeQuery();

			while (rst.next()) {
				LineaGrdExpTomado oLinea = new LineaGrdExpTomado();

				oLinea.setStrNroExpediente(rst.getString("nroexp"));
				oLinea.setStrAsunto(rst.getString("asun"));
				oLinea.setStrEstado(rst.getString("estado"));

				SimpleDateFormat dateFormatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);

				String strFecha = dateFormatter.format(rst.getDate("fchcre"));
				oLinea.setStrFchCreacion(strFecha);

				oLinea.setStrOficinaCreadora(String.valueOf( rst.getInt("ofic") ));

				oLinea.setIntCantDias( rst.getInt("cant") );
				oLinea.setStrOrigenPase(rst.getString("usuori"));
				oLinea.setIntIdProc(rst.getInt("idproc"));
				String nomP = rst.getString("nompro");
				if(nomP.equals("ACTUACIONES")){
					oLinea.setStrNomProc("EXPEDIENTE");
				}else{
					oLinea.setStrNomProc(rst.getString("nompro"));
				}
				arrExp.add(oLinea);
			}
		}

		catch (Exception ex) {
			throw new SQLException(ex);
		}

		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return arrExp;
	}

	//***********************************************************************************************************************************
	public Collection cargarExpedientesLibres(String pLogin, String oficina, Connection conn, int envId) throws SQLException {

		// Lists the free files of an office. The login is bound only once, followed by the
		// environment and the office, and the rows are mapped the same way as the held-file lists.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		ArrayList<LineaGrdExpTomado> arrExp = new ArrayList<LineaGrdExpTomado>();
		try {
			sql = SQL.SQL_OBTENER_EXPEDIENTES_LIBRES;

			pst = conn.prepareStatement(sql);
			pst.setString(1, pLogin);
			pst.setInt(2, envId);
			pst.setString(3, oficina);

			rst = pst.executeQuery();

			while (rst.next()) {
				LineaGrdExpTomado oLinea = new LineaGrdExpTomado();

				oLinea.setStrNroExpediente(rst.getString("nroexp"));
				oLinea.setStrAsunto(rst.getString("asun"));
				oLinea.setStrEstado(rst.getString("estado"));

				SimpleDateFormat dateFormatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);

				// A null creation date throws here, and the call ends in an SQLException.
				String strFecha = dateFormatter.format(rst.getDate("fchcre"));
				oLinea.setStrFchCreacion(strFecha);

				oLinea.setStrOficinaCreadora(String.valueOf( rst.getInt("ofic") ));

				oLinea.setIntCantDias( rst.getInt("cant") );
				oLinea.setStrOrigenPase(rst.getString("usuori"));
				oLinea.setIntIdProc(rst.getInt("idproc"));
				String nomP = rst.getString("nompro");
				if(nomP.equals("ACTUACIONES")){
					oLinea.setStrNomProc("EXPEDIENTE");
				}else{
					oLinea.setStrNomProc(rst.getString("nompro"));
				}
				arrExp.add(oLinea);
			}
		}

		catch (Exception ex) {
			throw new SQLException(ex);
		}

		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return arrExp;
	}

	//***********************************************************************************************************************************
	public Collection cargarExpedientesLibres(String pLogin, String oficina, Connection conn, String nroExp, int envId) throws SQLException {

		// The file number goes in position 2, before the environment, which is a different order
		// from the held-file overload.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		ArrayList<LineaGrdExpTomado> arrExp = new ArrayList<LineaGrdExpTomado>();
		try {
			sql = SQL.SQL_OBTENER_EXPEDIENTES_LIBRES_POR_NRO_EXP;

			pst = conn.prepareStatement(sql);
			pst.setString(1, pLogin);
			pst.setString(2, nroExp);
			pst.setInt(3, envId);
			pst.setString(4, oficina);

			rst = pst.executeQuery();

			while (rst.next()) {
				LineaGrdExpTomado oLinea = new LineaGrdExpTomado();

				oLinea.setStrNroExpediente(rst.getString("nroexp"));
				oLinea.setStrAsunto(rst.getString("asun"));
				oLinea.setStrEstado(rst.getString("estado"));

				SimpleDateFormat dateFormatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);

				String strFecha = dateFormatter.format(rst.getDate("fchcre"));
				oLinea.setStrFchCreacion(strFecha);

				oLinea.setStrOficinaCreadora(String.valueOf( rst.getInt("ofic") ));

				oLinea.setIntCantDias( rst.getInt("cant") );
				oLinea.setStrOrigenPase(rst.getString("usuori"));
				oLinea.setIntIdProc(rst.getInt("idproc"));
				String nomP = rst.getString("nompro");
				if(nomP.equals("ACTUACIONES")){
					oLinea.setStrNomProc("EXPEDIENTE");
				}else{
					oLinea.setStrNomProc(rst.getString("nompro"));
				}
				arrExp.add(oLinea);
			}
		}

		catch (Exception ex) {
			throw new SQLException(ex);
		}

		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return arrExp;
	}

	//***********************************************************************************************************************************
	public Collection obtenerUsuariosSubordinados(ApiaAbstractClass pAAC, String pOficina, String pUsuario, Connection conn) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		ArrayList<LineaGrdUsuariosSubordinados> arrUsuAus = new ArrayList<LineaGrdUsuariosSubordinados>();
		try {
			// The office text is resolved to a group id. A result of 0 or less skips the query and
			// returns an empty list.
			int intIdGrupo = OrganigramaDao.obtenerAutoIdGrupo(conn, pOficina);
			if (intIdGrupo > 0) {
				String strParam = String.valueOf(intIdGrupo);
				sql = SQL.SQL_OBTENER_USUARIOS_SUBORDINADOS;
				// The group id is written into the SQL text instead of being bound, and
				// String.replace swaps every occurrence of $$1. Because the id is a positive int,
				// only digits are inserted: group 57 turns each $$1 into 57.
				sql = sql.replace("$$1", strParam);
				pst = conn.prepareStatement(sql);
				// The user is the only bound parameter, so the query must hold exactly one
				// placeholder after the replacement.
				pst.setString(1, pUsuario);
				rst = pst.executeQuery();
				while (rst.next()) {
					LineaGrdUsuariosSubordinados oLinea = new LineaGrdUsuariosSubordinados();
					oLinea.setStrNombre(rst.getString("name"));
					oLinea.setStrOficina(rst.getString("grupo"));
					oLinea.setStrNomOficina(rst.getString("nomgrupo"));
					oLinea.setStrLogin(rst.getString("login"));
					arrUsuAus.add(oLinea);
				}				
			}
		}
		catch (Exception ex) {
			throw new SQLException(ex);
		}
		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return arrUsuAus;
	}

	//***********************************************************************************************************************************
	private String obtenerParametro(int pOficina, Connection conn, int envId) throws SQLException {

		// Builds a list of every office below pOficina by depth-first recursion, without the
		// starting office itself. Each child id is followed by ", " and then by its own
		// descendants. For office 1 with children 2 and 3, and 4 under 2, the result is "2, 4, 3,
		// ", trailing separator included. Each nesting level keeps its own statement and result
		// set open on the same connection until its children are done.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		StringBuffer buf_strResultado = new StringBuffer("");
		try {
			sql = SQL.SQL_OBTENER_OFICINAS_HIJAS;

			pst = conn.prepareStatement(sql);
			pst.setInt(1, pOficina);
			pst.setInt(2, envId);

			rst = pst.executeQuery();

			while (rst.next()) {
				buf_strResultado.append(rst.getInt("idofi"));
				buf_strResultado.append(", ");
				buf_strResultado.append(obtenerParametro(rst.getInt("idofi"), conn, envId));
			}
		}

		catch (Exception ex) {
			throw new SQLException(ex);
		}

		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}

		return buf_strResultado.toString();	
	}

	//***********************************************************************************************************************************
	public String nombreDeOficina(String pDescripcion, Connection conn) throws SQLException {

		// Returns the ofic column of the first match for the description, or an empty string when
		// nothing matches.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	
		String strNombre = "";
		try {
			sql = SQL.SQL_OBTENER_NOMBRE_OFICINA;

			pst = conn.prepareStatement(sql);
			pst.setString(1, pDescripcion);

			rst = pst.executeQuery();

			if (rst.next()) {
				strNombre = rst.getString("ofic");
			}	
		}

		catch (Exception ex) {
			throw new SQLException(ex);
		}

		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}

		return strNombre;
	}
}
