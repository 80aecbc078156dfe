/*
 * Reads, inserts, updates and deletes signature rows (public key, signature, document number, file
 * name, user, date, PKCS7 and cover version) and maps each row to a Firma. Most methods take a
 * caller's Connection and leave commit and closing to the caller. The overloads without one open
 * their own connection through DBManagerUtil and DBConnectionLocal, commit their writes and close
 * it. The insert methods first delete the matching earlier row, then either let SQL Server produce
 * the key or read the next key from SQL_OBTENER_ID_FIRMA. The two signature-of-signature readers
 * combine a lower-id lookup, getFirma and a cover query, then an actuation query.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * The class has no fields, so its synchronized methods only serialize calls made on the same
 * FirmaDao instance; calls on separate instances can still run at the same time.
 */
public class FirmaDao {

	// Duplica las comillas simples para poder incluir el valor dentro de un literal SQL
	private static String escaparComillas(String valor) {
		// For example, A'B becomes A''B, and null is returned as null; the two list-building
		// readers use this on the expedient number before splicing it into quoted SQL list items.
		return valor == null ? null : valor.replace("'", "''");
	}

	public void eliminarFirmasDocActuacion(String nroExpediente, int actActual, Connection conn, int envId)
			throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		// With actActual 3 and nroExpediente EXP-7 the two LIKE patterns are
		// Actuacion-3-EXP-7%.pdf and FF-Actuacion-3-EXP-7%, so suffixed variants of the actuation
		// file and its signature-of-signature entries both match.
		String firmaAct = "Actuacion-" + actActual + "-" + nroExpediente + "%" + ".pdf";
		String firmaDeFirma = "FF-Actuacion-" + actActual + "-" + nroExpediente + "%";
		try {
			sql = SQL.SQL_ELIMINAR_FIRMAS_ACTUACION;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setString(2, firmaAct);
			pst.setString(3, firmaDeFirma);
			pst.setInt(4, envId);
			// Nothing is committed here; the caller's connection decides when the delete takes
			// effect.
			pst.executeUpdate();
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}
	}

	/**
	 * Returns null when no row matches; only the first row is read, and the int id is bound as a
	 * double.
	 */
	public Firma getFirma(int id, Connection conn, int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Firma firma = null;
		try {
			sql = SQL.SQL_QUERY_FIRMA;
			pst = conn.prepareStatement(sql);
			pst.setDouble(1, id);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setPkcs7(rst.getString("pkcs7"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
			}
			return firma;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Runs the same query and mapping as getFirma, except that env_name is not copied onto the
	 * returned Firma.
	 */
	public Firma getFirmaTest(int id, Connection conn, int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Firma firma = null;
		try {
			sql = SQL.SQL_QUERY_FIRMA;
			pst = conn.prepareStatement(sql);
			pst.setDouble(1, id);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setPkcs7(rst.getString("pkcs7"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
			}
			return firma;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	public ArrayList<Firma> getFirmasExpedienteByUsuario(String nroDocumento, String usuario, Connection conn,
			int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_USUARIO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroDocumento);
			pst.setString(2, usuario);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			ArrayList<Firma> arr = new ArrayList<Firma>();
			Firma firma = null;
			while (rst.next()) {
				// Rows whose NOMB_ARCHIVO is null are skipped, so the list holds only rows that
				// name a file and is empty rather than null when nothing qualifies.
				if (rst.getString("NOMB_ARCHIVO") != null) {
					firma = new Firma();
					firma.setId(rst.getDouble("Id"));
					firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
					firma.setFirma(rst.getString("FIRMA"));
					firma.setNroDoc(rst.getString("NRO_DOC"));
					firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
					firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
					firma.setUsuario(rst.getString("USUARIO"));
					firma.setFecha(rst.getString("FECHA"));
					firma.setJefatura(rst.getString("JEFATURA"));
					firma.setEnvName(rst.getString("env_name"));
					firma.setVersionCaratula(rst.getInt("version_caratula"));
					arr.add(firma);
				}
			}
			return arr;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	public Double getFirmaCaratulaByDocAndName(String nroDocumento, String nombreDocumento, Connection conn, int envId)
			throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		// -1 is the no-match result; callers get -1.0 unless a row exists, in which case only the
		// first row's Id is returned.
		Double id = -1d;
		try {
			sql = SQL.SQL_OBTENER_FIRMA_CARATULA_POR_DOC_Y_NOMBRE_ARCHIVO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroDocumento);
			pst.setString(2, nombreDocumento);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			Firma firma = null;
			if (rst.next()) {
				id = rst.getDouble("Id");
			}
			return id;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * This overload does not read the pkcs7 column, unlike the overloads taking the Connection
	 * first or last with envId, which do.
	 */
	public Firma getFirmaArchivoByUsuarioAndName(String nroDocumento, String nombreDocumento, String usuario,
			Connection conn, int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroDocumento);
			pst.setString(2, nombreDocumento);
			pst.setString(3, usuario);
			pst.setInt(4, envId);
			rst = pst.executeQuery();
			Firma firma = null;
			if (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
			}
			return firma;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Same binding order and mapping as getFirmaArchivoByUsuarioAndName, but it runs
	 * SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO_PM instead.
	 */
	public Firma getFirmaArchivoByUsuarioAndNamePM(String nroDocumento, String nombreDocumento, String usuario,
			Connection conn, int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO_PM;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroDocumento);
			pst.setString(2, nombreDocumento);
			pst.setString(3, usuario);
			pst.setInt(4, envId);
			rst = pst.executeQuery();
			Firma firma = null;
			if (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
			}
			return firma;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Returns every matching row in result-set order, including pkcs7, and an empty list when
	 * there are none.
	 */
	public ArrayList<Firma> getFirmasExpedienteByArchivo(String nroExpediente, String archivo, Connection conn,
			int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_ARCHIVO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setString(2, archivo);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			ArrayList<Firma> arr = new ArrayList<Firma>();
			Firma firma = null;
			while (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setPkcs7(rst.getString("pkcs7"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
				arr.add(firma);
			}
			return arr;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	public ArrayList<Firma> getFirmasExpedienteByArchivo(String nroExpediente, String archivo, int envId)
			throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Connection conn = null;
		DBConnection dbConn = null;
		try {
			// This overload owns its connection: DBManagerUtil supplies the DBConnection and
			// DBConnectionLocal turns it into the JDBC Connection the statement runs on.
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			sql = SQL.SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_ARCHIVO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setString(2, archivo);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			ArrayList<Firma> arr = new ArrayList<Firma>();
			Firma firma = null;
			while (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setPkcs7(rst.getString("pkcs7"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
				arr.add(firma);
			}
			return arr;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			// A DogmaException from closing is logged and rethrown from the finally block, which
			// in Java replaces both the returned list and any exception already propagating.
			if (dbConn != null) {
				try {
					dbConn.close();
				} catch (DogmaException de) {
					LogDocumentum.error(de.getMessage(), de);
					throw new BusClassException(de);
				}
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Builds the exact file name without wildcards, e.g. Actuacion-3-EXP-7.pdf, but filters the
	 * document number by nroExpTmp; both callers treat the -1 result as the no-match case.
	 */
	private int getIdFirmaActActualMenor(String nroExpediente, int actActual, Connection conn, String nroExpTmp,
			int envId) throws BusClassException {
		int resultado = -1;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		String nomArchivoActActual = "Actuacion-" + actActual + "-" + nroExpediente + ".pdf";
		try {
			sql = SQL.SQL_GET_ID_FIRMA_MENOR_DE_ACTUACION;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpTmp);
			pst.setString(2, nomArchivoActActual);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			// Every row overwrites resultado, so the Id of the last row in the query's order is
			// returned, not the first.
			while (rst.next()) {
				resultado = rst.getInt("Id");
			}
			return resultado;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Collects the cover signatures, then the actuation signatures, into one list in that order.
	 * nroExpTmp filters the document number while nroExpediente builds the file names. When a
	 * signature for the current actuation exists, its cover version sets an exact list of names to
	 * match; otherwise LIKE patterns are used.
	 */
	public synchronized ArrayList<Firma> getFirmasParaFirmaDeFirma(String nroExpediente, int actActual, Connection conn,
			String nroExpTmp, int envId) throws BusClassException {
		ArrayList<Firma> resultado = new ArrayList<Firma>();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Firma firma = null;
		try {
			// Caratula
			String expArchivoActua = "Actuacion-%-" + nroExpediente + ".pdf";
			String expCaratula = "Caratula-" + nroExpediente + "%" + ".pdf";
			String nroExpSql = escaparComillas(nroExpediente);
			int id = getIdFirmaActActualMenor(nroExpediente, actActual, conn, nroExpTmp, envId);
			if (id > -1) {
				// The cover version recorded on the current actuation's signature decides how many
				// cover versions count as earlier.
				Firma firmaAct = getFirma(id, conn, envId);
				int versionCarDeLaActuacion = firmaAct.getVersionCaratula();
				// With version 2 and EXP-7 the list becomes
				// 'Caratula-EXP-7.pdf','Caratula-EXP-7-v1.pdf','Caratula-EXP-7-v2.pdf'; with
				// version 0 only the base name remains.
				StringBuffer listaCaratulas = new StringBuffer("'Caratula-" + nroExpSql + ".pdf" + "'");
				if (versionCarDeLaActuacion > 0) {
					for (int i = 0; i < versionCarDeLaActuacion; i++) {
						listaCaratulas.append(",'Caratula-" + nroExpSql + "-v" + (i + 1) + ".pdf" + "'");
					}
				}
				// The list replaces the <listaCaratulas> marker in the SQL text, so the statement
				// has only two bound parameters: the document number and envId.
				sql = SQL.SQL_OBTENER_FIRMAS_CAR_ANTERIORES_A_ACTUACION_CON_TOPE.replace("<listaCaratulas>", listaCaratulas.toString());
				pst = conn.prepareStatement(sql);
				pst.setString(1, nroExpTmp);
				pst.setInt(2, envId);
				rst = pst.executeQuery();
			} else {
				sql = SQL.SQL_OBTENER_FIRMAS_CAR_ANTERIORES_A_ACTUACION;
				pst = conn.prepareStatement(sql);
				pst.setString(1, nroExpTmp);
				pst.setString(2, expCaratula);
				pst.setInt(3, envId);
				rst = pst.executeQuery();
			}
			while (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setPkcs7(rst.getString("pkcs7"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
				resultado.add(firma);
			}
			// The cover statement and result set are closed here because pst and rst are
			// reassigned for the actuation query; the finally block only closes whichever pair is
			// current at the end.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			// Actuaciones
			if (id > -1) {
				// Actuations 0 through actActual-1 are listed, e.g. actActual 3 gives Actuacion-0,
				// Actuacion-1 and Actuacion-2 for EXP-7; with actActual 0 or 1 only Actuacion-0 is
				// listed.
				StringBuffer listaAct = new StringBuffer("'Actuacion-0-" + nroExpSql + ".pdf" + "'");
				for (int i = 1; i < actActual; i++) {
					listaAct.append(",'Actuacion-" + i + "-" + nroExpSql + ".pdf" + "'");
				}
				sql = SQL.SQL_OBTENER_FIRMAS_ACT_ANTERIORES_A_ACTUACION_CON_TOPE.replace("<listaAct>", listaAct.toString());
				pst = conn.prepareStatement(sql);
				pst.setString(1, nroExpTmp);
				pst.setInt(2, envId);
				rst = pst.executeQuery();
			} else {
				// Without the current actuation's signature, every Actuacion-%-EXP-7.pdf match is
				// returned, with no upper actuation limit.
				sql = SQL.SQL_OBTENER_FIRMAS_ACT_ANTERIORES_A_ACTUACION;
				pst = conn.prepareStatement(sql);
				pst.setString(1, nroExpTmp);
				pst.setString(2, expArchivoActua);
				pst.setInt(3, envId);
				rst = pst.executeQuery();
			}
			while (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setPkcs7(rst.getString("pkcs7"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
				resultado.add(firma);
			}
			return resultado;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Works like getFirmasParaFirmaDeFirma, but nroExpediente serves as both the document filter
	 * and the name base, and the actuation phase also returns FF-Actuacion signature-of-signature
	 * entries.
	 */
	public synchronized ArrayList<Firma> getFirmasConFirmaDeFirma(String nroExpediente, int actActual, Connection conn, int envId)
			throws BusClassException {
		ArrayList<Firma> resultado = new ArrayList<Firma>();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Firma firma = null;
		try {
			// Caratula
			String expArchivoActua = "Actuacion-%-" + nroExpediente + ".pdf";
			String expCaratula = "Caratula-" + nroExpediente + "%" + ".pdf";
			// The FF pattern ends in % with no .pdf, matching for example FF-Actuacion-2-EXP-7 and
			// any suffixed form of it.
			String ffExpActuacion = "FF-Actuacion-%-" + nroExpediente + "%";
			String nroExpSql = escaparComillas(nroExpediente);
			int id = getIdFirmaActActualMenor(nroExpediente, actActual, conn, nroExpediente, envId);
			if (id > -1) {
				Firma firmaAct = getFirma(id, conn, envId);
				int versionCarDeLaActuacion = firmaAct.getVersionCaratula();
				StringBuffer listaCaratulas = new StringBuffer("'Caratula-" + nroExpSql + ".pdf" + "'");
				if (versionCarDeLaActuacion > 0) {
					for (int i = 0; i < versionCarDeLaActuacion; i++) {
						listaCaratulas.append(",'Caratula-" + nroExpSql + "-v" + (i + 1) + ".pdf" + "'");
					}
				}
				sql = SQL.SQL_OBTENER_FIRMAS_CAR_ANTERIORES_A_ACTUACION_CON_TOPE.replace("<listaCaratulas>", listaCaratulas.toString());
				pst = conn.prepareStatement(sql);
				pst.setString(1, nroExpediente);
				pst.setInt(2, envId);
				rst = pst.executeQuery();
			} else {
				sql = SQL.SQL_OBTENER_FIRMAS_CAR_ANTERIORES_A_ACTUACION;
				pst = conn.prepareStatement(sql);
				pst.setString(1, nroExpediente);
				pst.setString(2, expCaratula);
				pst.setInt(3, envId);
				rst = pst.executeQuery();
			}
			while (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setPkcs7(rst.getString("pkcs7"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
				resultado.add(firma);
			}
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			// Actuaciones
			if (id > -1) {
				StringBuffer listaAct = new StringBuffer("'Actuacion-0-" + nroExpSql + ".pdf" + "'");
				// FF list entries carry no .pdf suffix; for actActual 3 they are
				// FF-Actuacion-0-EXP-7 through FF-Actuacion-2-EXP-7, built in the same loop as the
				// actuation names.
				StringBuffer listaFF = new StringBuffer("'FF-Actuacion-0-" + nroExpSql + "'");
				for (int i = 1; i < actActual; i++) {
					listaAct.append(",'Actuacion-" + i + "-" + nroExpSql + ".pdf" + "'");
					listaFF.append(",'FF-Actuacion-" + i + "-" + nroExpSql + "'");
				}
				// Both markers, <listaAct> and <listaFF>, are replaced in the SQL text, leaving
				// two bound parameters.
				sql = SQL.SQL_OBTENER_FIRMAS_ACT_FF_ANTERIORES_A_ACTUACION_CON_TOPE.replace("<listaAct>", listaAct.toString()).replace("<listaFF>", listaFF.toString());
				pst = conn.prepareStatement(sql);
				pst.setString(1, nroExpediente);
				pst.setInt(2, envId);
				rst = pst.executeQuery();
			} else {
				sql = SQL.SQL_OBTENER_FIRMAS_ACT_FF_ANTERIORES_A_ACTUACION;
				pst = conn.prepareStatement(sql);
				pst.setString(1, nroExpediente);
				pst.setString(2, expArchivoActua);
				pst.setString(3, ffExpActuacion);
				pst.setInt(4, envId);
				rst = pst.executeQuery();
			}
			while (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setPkcs7(rst.getString("pkcs7"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
				resultado.add(firma);
			}
			return resultado;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Replaces the signature for the same document, file and user: the old row is deleted on the
	 * caller's connection, then the new row is inserted with the current time. Returns 0 on SQL
	 * Server and the sequence value otherwise; nothing is committed here.
	 */
	public synchronized int insertFirma(Firma firma, Connection conn, int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		ResultSet rst = null;
		int id = 0;
		try {
			borrarFirmaArchivoByUsuarioAndName(conn, firma.getNroDoc(), firma.getNombArchivo(), firma.getUsuario(), envId);
			// The same SQL_INSERT_FIRMA text is bound with 12 parameters on SQL Server and 13
			// otherwise, so that constant must carry the placeholder count for the configured
			// engine.
			if (ApiaParameters.Database.isEngineSqlserver()) {
				pst2 = conn.prepareStatement(SQL.SQL_INSERT_FIRMA);
				pst2.setString(1, firma.getClavePublica());
				pst2.setString(2, firma.getFirma());
				pst2.setString(3, firma.getNroDoc());
				pst2.setString(4, firma.getNombArchivo());
				pst2.setDouble(5, firma.getIdArchivo());
				pst2.setString(6, firma.getUsuario());
				Timestamp fech = new Timestamp(new Date().getTime());
				pst2.setTimestamp(7, fech);
				pst2.setString(8, firma.getJefatura());
				pst2.setString(9, firma.getPkcs7());
				pst2.setString(10, firma.getEnvName());
				pst2.setInt(11, firma.getVersionCaratula());
				// The trailing column is always written as 0 by every insert and update in this
				// class.
				pst2.setInt(12, 0);
				pst2.executeUpdate();
				pst2.close();
			} else {
				sql = SQL.SQL_OBTENER_ID_FIRMA;
				pst = conn.prepareStatement(sql);
				rst = pst.executeQuery();
				if (rst.next()) {
					// The key comes from the nextval column; if the query returns no row, id stays
					// 0 and that value is inserted and returned.
					id = rst.getInt("nextval");
				}
				pst2 = conn.prepareStatement(SQL.SQL_INSERT_FIRMA);
				pst2.setInt(1, id);
				pst2.setString(2, firma.getClavePublica());
				pst2.setString(3, firma.getFirma());
				pst2.setString(4, firma.getNroDoc());
				pst2.setString(5, firma.getNombArchivo());
				pst2.setDouble(6, firma.getIdArchivo());
				pst2.setString(7, firma.getUsuario());
				Timestamp fech = new Timestamp(new Date().getTime());
				pst2.setTimestamp(8, fech);
				pst2.setString(9, firma.getJefatura());
				pst2.setString(10, firma.getPkcs7());
				pst2.setString(11, firma.getEnvName());
				pst2.setInt(12, firma.getVersionCaratula());
				pst2.setInt(13, 0);
				pst2.executeUpdate();
				pst2.close();
			}
			return id;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			DBConnectionLocal.closeRecursos(pst2, null, null, null);
		}
	}

	/**
	 * Same as insertFirma on the caller's connection, except that the stored date comes from
	 * parsing fecha with Values.VAL_DATE_FORMAT_FIEE instead of the current time.
	 */
	public synchronized int insertFirmaConFecha(Firma firma, Connection conn, String fecha, int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		ResultSet rst = null;
		int id = 0;
		try {
			borrarFirmaArchivoByUsuarioAndName(conn, firma.getNroDoc(), firma.getNombArchivo(), firma.getUsuario(), envId);
			if (ApiaParameters.Database.isEngineSqlserver()) {
				pst2 = conn.prepareStatement(SQL.SQL_INSERT_FIRMA);
				pst2.setString(1, firma.getClavePublica());
				pst2.setString(2, firma.getFirma());
				pst2.setString(3, firma.getNroDoc());
				pst2.setString(4, firma.getNombArchivo());
				pst2.setDouble(5, firma.getIdArchivo());
				pst2.setString(6, firma.getUsuario());
				SimpleDateFormat sdf = new SimpleDateFormat(Values.VAL_DATE_FORMAT_FIEE);
				// A fecha that does not fit the pattern raises a ParseException after the earlier
				// row has already been deleted on the caller's connection; it reaches the caller
				// wrapped in BusClassException.
				Timestamp fech = new Timestamp((sdf.parse(fecha)).getTime());
				pst2.setTimestamp(7, fech);
				pst2.setString(8, firma.getJefatura());
				pst2.setString(9, firma.getPkcs7());
				pst2.setString(10, firma.getEnvName());
				pst2.setInt(11, firma.getVersionCaratula());
				pst2.setInt(12, 0);
				pst2.executeUpdate();
				pst2.close();
			} else {
				sql = SQL.SQL_OBTENER_ID_FIRMA;
				pst = conn.prepareStatement(sql);
				rst = pst.executeQuery();
				if (rst.next()) {
					id = rst.getInt("nextval");
				}
				pst2 = conn.prepareStatement(SQL.SQL_INSERT_FIRMA);
				pst2.setInt(1, id);
				pst2.setString(2, firma.getClavePublica());
				pst2.setString(3, firma.getFirma());
				pst2.setString(4, firma.getNroDoc());
				pst2.setString(5, firma.getNombArchivo());
				pst2.setDouble(6, firma.getIdArchivo());
				pst2.setString(7, firma.getUsuario());
				SimpleDateFormat sdf = new SimpleDateFormat(Values.VAL_DATE_FORMAT_FIEE);
				Timestamp fech = new Timestamp((sdf.parse(fecha)).getTime());
				pst2.setTimestamp(8, fech);
				pst2.setString(9, firma.getJefatura());
				pst2.setString(10, firma.getPkcs7());
				pst2.setString(11, firma.getEnvName());
				pst2.setInt(12, firma.getVersionCaratula());
				pst2.setInt(13, 0);
				pst2.executeUpdate();
				pst2.close();
			}
			return id;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			DBConnectionLocal.closeRecursos(pst2, null, null, null);
		}
	}

	/**
	 * Same flow as insertFirmaConFecha, but fecha must follow dd/MM/yyyy HH:mm:ss.
	 */
	public synchronized int insertFirmaConFechaRecepcion(Firma firma, Connection conn, String fecha, int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		ResultSet rst = null;
		int id = 0;
		try {
			borrarFirmaArchivoByUsuarioAndName(conn, firma.getNroDoc(), firma.getNombArchivo(), firma.getUsuario(), envId);
			if (ApiaParameters.Database.isEngineSqlserver()) {
				pst2 = conn.prepareStatement(SQL.SQL_INSERT_FIRMA);
				pst2.setString(1, firma.getClavePublica());
				pst2.setString(2, firma.getFirma());
				pst2.setString(3, firma.getNroDoc());
				pst2.setString(4, firma.getNombArchivo());
				pst2.setDouble(5, firma.getIdArchivo());
				pst2.setString(6, firma.getUsuario());
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				Timestamp fech = new Timestamp((sdf.parse(fecha)).getTime());
				pst2.setTimestamp(7, fech);
				pst2.setString(8, firma.getJefatura());
				pst2.setString(9, firma.getPkcs7());
				pst2.setString(10, firma.getEnvName());
				pst2.setInt(11, firma.getVersionCaratula());
				pst2.setInt(12, 0);
				pst2.executeUpdate();
				pst2.close();
			} else {
				sql = SQL.SQL_OBTENER_ID_FIRMA;
				pst = conn.prepareStatement(sql);
				rst = pst.executeQuery();
				if (rst.next()) {
					id = rst.getInt("nextval");
				}
				pst2 = conn.prepareStatement(SQL.SQL_INSERT_FIRMA);
				pst2.setInt(1, id);
				pst2.setString(2, firma.getClavePublica());
				pst2.setString(3, firma.getFirma());
				pst2.setString(4, firma.getNroDoc());
				pst2.setString(5, firma.getNombArchivo());
				pst2.setDouble(6, firma.getIdArchivo());
				pst2.setString(7, firma.getUsuario());
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				Timestamp fech = new Timestamp((sdf.parse(fecha)).getTime());
				pst2.setTimestamp(8, fech);
				pst2.setString(9, firma.getJefatura());
				pst2.setString(10, firma.getPkcs7());
				pst2.setString(11, firma.getEnvName());
				pst2.setInt(12, firma.getVersionCaratula());
				pst2.setInt(13, 0);
				pst2.executeUpdate();
				pst2.close();
			}
			return id;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	public synchronized int actualizarFirmaConPKCS7(Firma firma, Connection conn) throws BusClassException {
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		ResultSet rst = null;
		try {
			// The double id is truncated to int, e.g. 12.0 becomes 12; that int is bound as the
			// 13th parameter and returned.
			int id = new Double(firma.getId()).intValue();
			pst2 = conn.prepareStatement(SQL.SQL_ACTUALIZAR_FIRMA);
			pst2.setString(1, firma.getClavePublica());
			pst2.setString(2, firma.getFirma());
			pst2.setString(3, firma.getNroDoc());
			pst2.setString(4, firma.getNombArchivo());
			pst2.setDouble(5, firma.getIdArchivo());
			pst2.setString(6, firma.getUsuario());
			SimpleDateFormat sdf = new SimpleDateFormat(Values.VAL_DATE_FORMAT_FIEE);
			// firma.getFecha() must match Values.VAL_DATE_FORMAT_FIEE; a Firma read through
			// getFirma holds FECHA as the driver's string form, so its text has to fit that
			// pattern before it is passed back here.
			Timestamp fech = new Timestamp((sdf.parse(firma.getFecha())).getTime());
			pst2.setTimestamp(7, fech);
			pst2.setString(8, firma.getJefatura());
			pst2.setString(9, firma.getPkcs7());
			pst2.setString(10, firma.getEnvName());
			pst2.setInt(11, firma.getVersionCaratula());
			pst2.setInt(12, 0);
			pst2.setInt(13, id);
			pst2.executeUpdate();
			pst2.close();
			return id;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			DBConnectionLocal.closeRecursos(pst2, null, null, null);
		}
	}

	/**
	 * Imports a signature; with multifirma false, earlier rows for the same document and file are
	 * first removed for all users, while with multifirma true existing rows are kept.
	 */
	public synchronized int insertFirmaFromFIEE(Firma firma, Connection conn, boolean multifirma, int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		ResultSet rst = null;
		int id = 0;
		try {
			if ((!multifirma)) {
				borrarFirmaArchivoByDocAndName(conn, firma.getNroDoc(), firma.getNombArchivo(), envId);
			}
			if (ApiaParameters.Database.isEngineSqlserver()) {
				pst2 = conn.prepareStatement(SQL.SQL_INSERT_FIRMA);
				// A null public key or signature is stored as FIEE-IMPORTADO, so those columns are
				// never bound as null here.
				if (firma.getClavePublica() != null) {
					pst2.setString(1, firma.getClavePublica());
				} else {
					pst2.setString(1, "FIEE-IMPORTADO");
				}
				if (firma.getFirma() != null) {
					pst2.setString(2, firma.getFirma());
				} else {
					pst2.setString(2, "FIEE-IMPORTADO");
				}
				pst2.setString(3, firma.getNroDoc());
				pst2.setString(4, firma.getNombArchivo());
				pst2.setDouble(5, firma.getIdArchivo());
				pst2.setString(6, firma.getUsuario());
				// Imported dates must follow yyyy-MM-dd HH:mm:ss, which differs from the pattern
				// insertFirmaConFecha uses.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date fechaDTM = sdf.parse(firma.getFecha());
				Timestamp fech = new Timestamp((fechaDTM).getTime());
				pst2.setTimestamp(7, fech);
				pst2.setString(8, firma.getJefatura());
				pst2.setString(9, firma.getPkcs7());
				pst2.setString(10, firma.getEnvName());
				pst2.setInt(11, firma.getVersionCaratula());
				pst2.setInt(12, 0);
				pst2.executeUpdate();
				pst2.close();
			} else {
				sql = SQL.SQL_OBTENER_ID_FIRMA;
				pst = conn.prepareStatement(sql);
				rst = pst.executeQuery();
				if (rst.next()) {
					id = rst.getInt("nextval");
				}
				// Outside SQL Server the import uses SQL_INSERT_FIRMA_FROM_FIEE, while the SQL
				// Server branch uses the common SQL_INSERT_FIRMA.
				pst2 = conn.prepareStatement(SQL.SQL_INSERT_FIRMA_FROM_FIEE);
				pst2.setInt(1, id);
				if (firma.getClavePublica() != null) {
					pst2.setString(2, firma.getClavePublica());
				} else {
					pst2.setString(2, "FIEE-IMPORTADO");
				}
				if (firma.getFirma() != null) {
					pst2.setString(3, firma.getFirma());
				} else {
					pst2.setString(3, "FIEE-IMPORTADO");
				}
				pst2.setString(4, firma.getNroDoc());
				pst2.setString(5, firma.getNombArchivo());
				pst2.setDouble(6, firma.getIdArchivo());
				pst2.setString(7, firma.getUsuario());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date fechaDTM = sdf.parse(firma.getFecha());
				Timestamp fech = new Timestamp((fechaDTM).getTime());
				pst2.setTimestamp(8, fech);
				pst2.setString(9, firma.getJefatura());
				pst2.setString(10, firma.getPkcs7());
				pst2.setString(11, firma.getEnvName());
				pst2.setInt(12, firma.getVersionCaratula());
				pst2.setInt(13, 0);
				pst2.executeUpdate();
				pst2.close();
			}
			return id;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			DBConnectionLocal.closeRecursos(pst2, null, null, null);
		}
	}

	/**
	 * Self-contained insert: it opens its own connection, deletes the earlier row, inserts and
	 * commits, then closes. FF-Actuacion names are deleted by document and file for all users;
	 * other names only for the same user.
	 */
	public synchronized int insertFirma(Firma firma, int envId) throws BusClassException, DogmaException {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = null;
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		ResultSet rst = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			// A null file name skips the startsWith check and takes the per-user delete.
			if (firma.getNombArchivo() != null && firma.getNombArchivo().startsWith("FF-Actuacion")) {
				borrarFirmaArchivoByDocAndName(conn, firma.getNroDoc(), firma.getNombArchivo(), envId);
			} else {
				borrarFirmaArchivoByUsuarioAndName(conn, firma.getNroDoc(), firma.getNombArchivo(), firma.getUsuario(), envId);
			}
			int id = 0;
			if (ApiaParameters.Database.isEngineSqlserver()) {
				sql = SQL.SQL_INSERT_FIRMA;
				pst2 = conn.prepareStatement(sql);
				pst2.setString(1, firma.getClavePublica());
				pst2.setString(2, firma.getFirma());
				pst2.setString(3, firma.getNroDoc());
				pst2.setString(4, firma.getNombArchivo());
				pst2.setDouble(5, firma.getIdArchivo());
				pst2.setString(6, firma.getUsuario());
				Timestamp fech = new Timestamp(new Date().getTime());
				pst2.setTimestamp(7, fech);
				pst2.setString(8, firma.getJefatura());
				pst2.setString(9, firma.getPkcs7());
				pst2.setString(10, firma.getEnvName());
				pst2.setInt(11, firma.getVersionCaratula());
				pst2.setInt(12, 0);
				pst2.executeUpdate();
				pst2.close();
				// The commit covers both the preceding delete and this insert, since they ran on
				// the same connection.
				conn.commit();
			} else {
				sql = SQL.SQL_OBTENER_ID_FIRMA;
				pst = conn.prepareStatement(sql);
				rst = pst.executeQuery();
				if (rst.next()) {
					id = rst.getInt("nextval");
				}
				sql = SQL.SQL_INSERT_FIRMA;
				pst2 = conn.prepareStatement(sql);
				pst2.setInt(1, id);
				pst2.setString(2, firma.getClavePublica());
				pst2.setString(3, firma.getFirma());
				pst2.setString(4, firma.getNroDoc());
				pst2.setString(5, firma.getNombArchivo());
				pst2.setDouble(6, firma.getIdArchivo());
				pst2.setString(7, firma.getUsuario());
				Timestamp fech = new Timestamp(new Date().getTime());
				pst2.setTimestamp(8, fech);
				pst2.setString(9, firma.getJefatura());
				pst2.setString(10, firma.getPkcs7());
				pst2.setString(11, firma.getEnvName());
				pst2.setInt(12, firma.getVersionCaratula());
				pst2.setInt(13, 0);
				pst2.executeUpdate();
				pst2.close();
				conn.commit();
			}
			return id;
		} catch (SQLException ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Opens and closes its own connection for a read; returns null when nothing matches and
	 * includes pkcs7 in the result.
	 */
	public Firma getFirmaArchivoByUsuarioAndName(String nroDocumento, String nombreDocumento, String usuario, int envId)
			throws BusClassException, DogmaException {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			sql = SQL.SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroDocumento);
			pst.setString(2, nombreDocumento);
			pst.setString(3, usuario);
			pst.setInt(4, envId);
			rst = pst.executeQuery();
			Firma firma = null;
			if (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setPkcs7(rst.getString("pkcs7"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
			}
			return firma;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * The Connection is the first parameter here, unlike the overload that takes it after usuario;
	 * this one reads pkcs7, that one does not.
	 */
	public Firma getFirmaArchivoByUsuarioAndName(Connection conn, String nroDocumento, String nombreDocumento, String usuario, int envId)
			throws BusClassException, DogmaException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroDocumento);
			pst.setString(2, nombreDocumento);
			pst.setString(3, usuario);
			pst.setInt(4, envId);
			rst = pst.executeQuery();
			Firma firma = null;
			if (rst.next()) {
				firma = new Firma();
				firma.setId(rst.getDouble("Id"));
				firma.setClavePublica(rst.getString("CLAVE_PUBLICA"));
				firma.setFirma(rst.getString("FIRMA"));
				firma.setNroDoc(rst.getString("NRO_DOC"));
				firma.setNombArchivo(rst.getString("NOMB_ARCHIVO"));
				firma.setIdArchivo(rst.getDouble("ID_ARCHVIO"));
				firma.setUsuario(rst.getString("USUARIO"));
				firma.setFecha(rst.getString("FECHA"));
				firma.setJefatura(rst.getString("JEFATURA"));
				firma.setPkcs7(rst.getString("pkcs7"));
				firma.setEnvName(rst.getString("env_name"));
				firma.setVersionCaratula(rst.getInt("version_caratula"));
			}
			return firma;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Opens its own connection, deletes the rows for the document, file and user, commits, and
	 * returns the affected row count.
	 */
	public int borrarFirmaArchivoByUsuarioAndName(String nroExpediente, String docName, String usrLogin, int envId)
			throws BusClassException, DogmaException {
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = null;
		PreparedStatement pst = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			sql = SQL.SQL_BORRAR_FIRMA_BY_ARCHIVO_EXP_LOGIN;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setString(2, docName);
			pst.setString(3, usrLogin);
			pst.setInt(4, envId);
			int i = pst.executeUpdate();
			pst.close();
			conn.commit();
			return i;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, null);
		}
	}

	/**
	 * Used by the insert methods before inserting; it does not commit, so the delete belongs to
	 * the caller's transaction.
	 */
	public int borrarFirmaArchivoByUsuarioAndName(Connection conn, String nroExpediente, String docName, String usrLogin, int envId)
			throws BusClassException, DogmaException {
		String sql = null;
		PreparedStatement pst = null;
		try {
			sql = SQL.SQL_BORRAR_FIRMA_BY_ARCHIVO_EXP_LOGIN;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setString(2, docName);
			pst.setString(3, usrLogin);
			pst.setInt(4, envId);
			int i = pst.executeUpdate();
			pst.close();
			return i;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}
	}

	/**
	 * Runs SQL_BORRADO_LOGIC0_FIRMA_BY_ARCHIVO_EXP without a user filter and returns the affected
	 * row count; the caller commits.
	 */
	public int borrarFirmaArchivoByDocAndName(Connection conn, String nroExpediente, String docName, int envId)
			throws BusClassException, DogmaException {
		String sql = null;
		PreparedStatement pst = null;
		try {
			sql = SQL.SQL_BORRADO_LOGIC0_FIRMA_BY_ARCHIVO_EXP;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setString(2, docName);
			pst.setInt(3, envId);
			return pst.executeUpdate();
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}
	}

	/**
	 * Returns the number of rows updated; the caller commits.
	 */
	public int cambiarNumeroDocFirmas(Connection conn, int envId, String valorASubstituir, String valorNuevo, String valorInDocASubs)
			throws BusClassException {
		String sql = SQL.SQL_ACTUALIZAR_NRO_DOC_FIRMAS_BY_ID;
		PreparedStatement pst = null;
		try {
			pst = conn.prepareStatement(sql);
			// valorASubstituir is bound at positions 1 and 6 and valorNuevo at 2 and 4, so this
			// order must follow the placeholders in SQL_ACTUALIZAR_NRO_DOC_FIRMAS_BY_ID.
			pst.setString(1, valorASubstituir);
			pst.setString(2, valorNuevo);
			pst.setString(3, valorInDocASubs);
			pst.setString(4, valorNuevo);
			pst.setInt(5, envId);
			pst.setString(6, valorASubstituir);
			return pst.executeUpdate();
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}
	}

}
