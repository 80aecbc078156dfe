/*
 * Keeps the bases_distrib table in step with up to ten remote database entries read from
 * ConfigBdDistribuidas. executeClass collects each entry whose URL and connection name are both
 * non-empty, turns its JDBC URL into a key=value connection string, and inserts or updates the
 * bases_distrib row keyed by connection name. It then reads every stored connection name. For each
 * name no longer configured, it asks the remote db_document table through dblink whether any row
 * exists; if none does, it removes the config_distrib rows for that base number and then the
 * bases_distrib row. Each helper gets its connection from getCurrentConnection, closes it in
 * finally, and rethrows SQLException as BusClassException.
 */
package uy.com.st.adoc.expedientes.replicaDocumentos;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class VolcadoBDDistribuidas extends ApiaAbstractClass {
	
	/**
	 * The two loops share lista and must run in this order: the cleanup keeps any stored name that
	 * matches an entry of lista, so every name just upserted survives.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		System.out.println("hola");
		String urlBD1 = ConfigBdDistribuidas.BD1_URL;
		String urlBD2 = ConfigBdDistribuidas.BD2_URL;
		String urlBD3 = ConfigBdDistribuidas.BD3_URL;
		String urlBD4 = ConfigBdDistribuidas.BD4_URL;
		String urlBD5 = ConfigBdDistribuidas.BD5_URL;
		String urlBD6 = ConfigBdDistribuidas.BD6_URL;
		String urlBD7 = ConfigBdDistribuidas.BD7_URL;
		String urlBD8 = ConfigBdDistribuidas.BD8_URL;
		String urlBD9 = ConfigBdDistribuidas.BD9_URL;
		String urlBD10 = ConfigBdDistribuidas.BD10_URL;

		String usrBD1 = ConfigBdDistribuidas.BD1_USR;
		String usrBD2 = ConfigBdDistribuidas.BD2_USR;
		String usrBD3 = ConfigBdDistribuidas.BD3_USR;
		String usrBD4 = ConfigBdDistribuidas.BD4_USR;
		String usrBD5 = ConfigBdDistribuidas.BD5_USR;
		String usrBD6 = ConfigBdDistribuidas.BD6_USR;
		String usrBD7 = ConfigBdDistribuidas.BD7_USR;
		String usrBD8 = ConfigBdDistribuidas.BD8_USR;
		String usrBD9 = ConfigBdDistribuidas.BD9_USR;
		String usrBD10 = ConfigBdDistribuidas.BD10_USR;

		String pwdBD1 = ConfigBdDistribuidas.BD1_PWD;
		String pwdBD2 = ConfigBdDistribuidas.BD2_PWD;
		String pwdBD3 = ConfigBdDistribuidas.BD3_PWD;
		String pwdBD4 = ConfigBdDistribuidas.BD4_PWD;
		String pwdBD5 = ConfigBdDistribuidas.BD5_PWD;
		String pwdBD6 = ConfigBdDistribuidas.BD6_PWD;
		String pwdBD7 = ConfigBdDistribuidas.BD7_PWD;
		String pwdBD8 = ConfigBdDistribuidas.BD8_PWD;
		String pwdBD9 = ConfigBdDistribuidas.BD9_PWD;
		String pwdBD10 = ConfigBdDistribuidas.BD10_PWD;

		String nombreConBD1 = ConfigBdDistribuidas.BD1_NOMB_CON;
		String nombreConBD2 = ConfigBdDistribuidas.BD2_NOMB_CON;
		String nombreConBD3 = ConfigBdDistribuidas.BD3_NOMB_CON;
		String nombreConBD4 = ConfigBdDistribuidas.BD4_NOMB_CON;
		String nombreConBD5 = ConfigBdDistribuidas.BD5_NOMB_CON;
		String nombreConBD6 = ConfigBdDistribuidas.BD6_NOMB_CON;
		String nombreConBD7 = ConfigBdDistribuidas.BD7_NOMB_CON;
		String nombreConBD8 = ConfigBdDistribuidas.BD8_NOMB_CON;
		String nombreConBD9 = ConfigBdDistribuidas.BD9_NOMB_CON;
		String nombreConBD10 = ConfigBdDistribuidas.BD10_NOMB_CON;
		
		// Entries keep slot order 1 to 10. If two slots share a connection name, both are added;
		// the first inserts the row and the second finds it and overwrites base, so the later slot
		// wins.
		ArrayList<BDDistribuida> lista = new ArrayList<BDDistribuida>();
		
		// A slot is used only when URL and name are non-empty; user and password are not checked
		// here, and a null URL or name throws NullPointerException at equals.
		if (!urlBD1.equals("") && !nombreConBD1.equals("") ) {
			BDDistribuida bd = new BDDistribuida(urlBD1, usrBD1, pwdBD1, nombreConBD1);
			lista.add(bd);
		}
		if (!urlBD2.equals("") && !nombreConBD2.equals("")) {
			BDDistribuida bd = new BDDistribuida(urlBD2, usrBD2, pwdBD2, nombreConBD2);
			lista.add(bd);
		}
		if (!urlBD3.equals("") && !nombreConBD3.equals("")) {
			BDDistribuida bd = new BDDistribuida(urlBD3, usrBD3, pwdBD3, nombreConBD3);
			lista.add(bd);
		}
		if (!urlBD4.equals("") && !nombreConBD4.equals("")) {
			BDDistribuida bd = new BDDistribuida(urlBD4, usrBD4, pwdBD4, nombreConBD4);
			lista.add(bd);
		}
		if (!urlBD5.equals("") && !nombreConBD5.equals("")) {
			BDDistribuida bd = new BDDistribuida(urlBD5, usrBD5, pwdBD5, nombreConBD5);
			lista.add(bd);
		}
		if (!urlBD6.equals("") && !nombreConBD6.equals("")) {
			BDDistribuida bd = new BDDistribuida(urlBD6, usrBD6, pwdBD6, nombreConBD6);
			lista.add(bd);
		}
		if (!urlBD7.equals("") && !nombreConBD7.equals("")) {
			BDDistribuida bd = new BDDistribuida(urlBD7, usrBD7, pwdBD7, nombreConBD7);
			lista.add(bd);
		}
		if (!urlBD8.equals("") && !nombreConBD8.equals("")) {
			BDDistribuida bd = new BDDistribuida(urlBD8, usrBD8, pwdBD8, nombreConBD8);
			lista.add(bd);
		}
		if (!urlBD9.equals("") && !nombreConBD9.equals("")) {
			BDDistribuida bd = new BDDistribuida(urlBD9, usrBD9, pwdBD9, nombreConBD9);
			lista.add(bd);
		}
		if (!urlBD10.equals("") && !nombreConBD10.equals("")) {
			BDDistribuida bd = new BDDistribuida(urlBD10, usrBD10, pwdBD10, nombreConBD10);
			lista.add(bd);
		}
		for (BDDistribuida bd : lista) {
			// Se espera una URL de la forma jdbc:<motor>://<host>:<puerto>/<base> o, con el puerto por
			// defecto del motor, jdbc:<motor>://<host>/<base>
			String connectionString = bd.getUrl();
			String[] particion1 = connectionString.split(":");
			// Sin puerto se separa el host de la base con un puerto vacío, que no se escribe.
			if (particion1.length == 3) {
				particion1 = connectionString.replaceFirst("(//[^/]*)", "$1:").split(":");
			}
			String host = particion1[2].replaceAll("/", "");
			// For "5432/docs" this gives 5432 and docs; for "/docs" it gives an empty string and
			// docs, so puerto is empty. A URL with no /<base> part leaves a single element, and
			// reading index 1 throws ArrayIndexOutOfBoundsException, which is not caught and ends
			// the run.
			String[] particion2 = particion1[3].split("/");

			String puerto = particion2[0];
			String nombreBD = particion2[1];
			
			String registro = "";
			// hostaddr takes only a numeric address; a host name goes in host.
			String claveHost = host.matches("[0-9.]+") ? "hostaddr=" : "host=";
			if(!bd.getUser().equals("")) {
				// This builds a libpq-style key=value connection string that dblink can open
				// directly.
				registro = claveHost + host + (puerto.equals("") ? "" : " port=" + puerto) + " dbname=" + nombreBD + " user=" + bd.getUser()	+ " password=" + bd.getPassword();
			}else {
				registro = claveHost + host + (puerto.equals("") ? "" : " port=" + puerto) + " dbname=" + nombreBD;
			}
			String nombreConexion = bd.getNombreConexion();
			// The connection name is the key, so a URL changed in the configuration replaces the
			// stored base string on the next run instead of adding a row.
			if(!existeRegistro(nombreConexion)) {
				insertarRegistro(registro, nombreConexion);
			}else {
				actualizarRegistro(registro, nombreConexion);
			}
		}
		// This read follows the upsert loop, so rows inserted just now are listed but skipped
		// below because their names are in lista.
		ArrayList<String> listaConexionesEnLaBase = obtenerListaConexionesDeLaBase();
		for (String conexion : listaConexionesEnLaBase) {
			if(!existeConexionEnProperties(conexion,lista)) {
				try {
					// Any failure from here to the deletes, whether dblink cannot connect or an
					// SQL error is wrapped in BusClassException, lands in the catch below, and the
					// row is kept.
					int nroBase = obtenerNumeroBase(conexion);
					String base = obtenerBase(conexion);
					// The stored base string, not the name, is what dblink opens, so the emptiness
					// check runs against the remote database itself.
					if(!tieneRegistros(base)) {
						// Distribution settings go first and the bases_distrib row last, so the
						// nro_base lookup has already been done before the row it came from
						// disappears.
						eliminarConfiguracionesDeDistribucion(nroBase);
						eliminarConexionDeLaBase(conexion);
					}else {
						System.out.println("No se pudo eliminar la base: " + conexion + " ya que contiene documentos distribuidos." );
					}
				} catch (Exception e) {
					System.out.println("No se pudo eliminar la base: " + conexion + " ya que no se pudo establecer conexión con la misma para verificar que este vacía.");
				}
			}
		}
	}
	/**
	 * Runs the query on the remote side through dblink and reads only the first returned row, so a
	 * single document is enough to return true.
	 */
	private boolean tieneRegistros(String nombreConexion) throws BusClassException {
		boolean tieneRegistros = false;
		// dblink returns untyped records, so the AS t1 list is required; its column count and
		// types must match db_document, or the query fails and surfaces as BusClassException.
		String sqlStr = "SELECT * FROM dblink(?, 'select * from db_document') AS t1(db_document_id_auto integer, doc_data bytea)";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con, sqlStr, StatementFactory.DO_DEBUG);
			ps.setString(1, nombreConexion);
			rs = ps.executeQuery();
			if (rs.next()) {
				tieneRegistros = true;
			}
		} catch (SQLException e) {
			// The original SQLException keeps only its message in the wrapper; the stack trace is
			// printed here before being replaced.
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			// Close errors are printed and swallowed so they never mask the result or the
			// exception already thrown.
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return tieneRegistros;
	}
	
	/**
	 * Returns 0 when no row has that name; if several match, the first row the query returns is
	 * used.
	 */
	private int obtenerNumeroBase(String nombreConexion) throws BusClassException {
		int retorno = 0;
		String sqlStr = "SELECT nro_base FROM bases_distrib WHERE nombre_conexion = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con, sqlStr, StatementFactory.DO_DEBUG);
			ps.setString(1, nombreConexion);
			rs = ps.executeQuery();
			if (rs.next()) {
				retorno = rs.getInt("nro_base");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		return retorno;
	}
	
	/**
	 * Returns an empty string when no row matches; for rows written by this class the value is the
	 * key=value string built in executeClass.
	 */
	private String obtenerBase(String nombreConexion) throws BusClassException {
		String retorno = "";
		String sqlStr = "SELECT base FROM bases_distrib WHERE nombre_conexion = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con, sqlStr, StatementFactory.DO_DEBUG);
			ps.setString(1, nombreConexion);
			rs = ps.executeQuery();
			if (rs.next()) {
				retorno = rs.getString("base");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return retorno;
	}
	
	/**
	 * Exact, case-sensitive comparison over at most ten entries; a stored name differing only in
	 * case counts as absent and becomes a deletion candidate.
	 */
	private boolean existeConexionEnProperties(String nombreConexion,ArrayList<BDDistribuida> lista) {
		for (BDDistribuida bdDistribuida : lista) {
			if(bdDistribuida.getNombreConexion().equals(nombreConexion)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * True as soon as one row matches; duplicate names in the table are not detected.
	 */
	private boolean existeRegistro(String nombreConexion) throws BusClassException {
		boolean retorno = false;
		// Matching uses exact '=', as lookups elsewhere do.
		String sqlStr = "SELECT * FROM bases_distrib WHERE nombre_conexion = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con, sqlStr, StatementFactory.DO_DEBUG);
			ps.setString(1, nombreConexion);
			rs = ps.executeQuery();
			if (rs.next()) {
				retorno = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return retorno;
	}

	/**
	 * Only base and nombre_conexion are written; nro_base takes whatever the table itself supplies
	 * for it.
	 */
	private void insertarRegistro(String registro, String nombreConexion) throws BusClassException {
		String sqlStr = "INSERT INTO bases_distrib (base,nombre_conexion) VALUES (?,?)";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con, sqlStr, StatementFactory.DO_DEBUG);
			ps.setString(1, registro);
			ps.setString(2, nombreConexion);
			
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Rewrites base on every row with that name; when none match, the update affects nothing and
	 * no error is raised.
	 */
	private void actualizarRegistro(String nuevoRegistro, String nombreConexion) throws BusClassException {
		String sqlStr = "UPDATE bases_distrib SET base= ? WHERE nombre_conexion = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con, sqlStr, StatementFactory.DO_DEBUG);
			ps.setString(1, nuevoRegistro);
			ps.setString(2, nombreConexion);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the names in whatever order the database yields, since there is no ORDER BY;
	 * duplicates in the table appear more than once.
	 */
	public ArrayList<String> obtenerListaConexionesDeLaBase() throws BusClassException {
		ArrayList<String> nombresConexiones = new ArrayList<>();
		String sql = "SELECT nombre_conexion FROM bases_distrib";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = getCurrentConnection();
			ps = StatementFactory.getStatement(conn, sql, StatementFactory.DO_DEBUG);
			rs = ps.executeQuery();
			while (rs.next()) {
				nombresConexiones.add(rs.getString("nombre_conexion"));
			}

		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return nombresConexiones;
	}

	/**
	 * Removes every row with that name, so duplicates are cleared together.
	 */
	private void eliminarConexionDeLaBase(String nombreConexion) throws BusClassException {
		String sqlStr = "DELETE FROM bases_distrib WHERE nombre_conexion = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con, sqlStr, StatementFactory.DO_DEBUG);
			ps.setString(1, nombreConexion);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes all settings carrying this base number; when obtenerNumeroBase found no row it
	 * passes 0, and rows with nro_base 0 are removed.
	 */
	private void eliminarConfiguracionesDeDistribucion(int nroBase) throws BusClassException {
		String sqlStr = "DELETE FROM config_distrib WHERE nro_base = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con, sqlStr, StatementFactory.DO_DEBUG);
			ps.setInt(1, nroBase);
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
