/*
 * Builds one PDF for an expediente number from stored document bytes returned by three queries.
 * Rows are filtered by name and by confidentiality, and ConcatenacionDocumentosPDF joins the
 * chosen arrays in this order: Caratula- files, the first resumen row, then actuaciones by number
 * from 1 up. For each actuacion row, the private checks open their own connection and run a query
 * to pick the plain or the Confidencial version for the requesting user.
 */
package uy.com.st.adoc.expedientes.downloadExp;

import com.dogma.dataAccess.DBManagerUtil;
import com.lowagie.text.DocumentException;
import com.st.db.dataAccess.DBConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class ArmadoDocumento {

	public static void main(String[] args) throws IOException,
			DocumentException, SQLException, ClassNotFoundException {

	}

	/**
	 * usr matters only for confidential actuaciones. A SQLException is logged and rethrown, other
	 * exceptions pass through, and no PDF is built in either case.
	 */
	public static ByteArrayOutputStream obtenerDocumentos(String strNroExp,
			String usr) throws Exception {

		ArrayList<byte[]> documentos = new ArrayList<byte[]>();
		PreparedStatement ps1 = null;
		ResultSet rs1 = null;
		PreparedStatement ps2 = null;
		ResultSet rs2 = null;
		PreparedStatement ps3 = null;
		ResultSet rs3 = null;
		DBConnection dbConn = null;
		Connection conn = null;

		try {
			// The pooled DBConnection is unwrapped into a JDBC Connection that all three queries
			// share; the finally block releases it together with the statements and result sets.
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			String sql1 = SQL.GET_FILES_ACTUACIONES_1;
			String sql2 = SQL.GET_FILES_ACTUACIONES_2;
			String sql3 = SQL.GET_FILES_RESUMEN_CLASIFICACION;
			ps1 = conn.prepareStatement(sql1);
			ps1.setString(1, strNroExp);
			// The fixed value 1001 fills every integer parameter here and is also the envId handed
			// to the private checks.
			ps1.setInt(2, 1001);

			rs1 = ps1.executeQuery();

			ps2 = conn.prepareStatement(sql2);
			ps2.setString(1, strNroExp);
			ps2.setInt(2, 1001);

			rs2 = ps2.executeQuery();
			ps3 = conn.prepareStatement(sql3);
			ps3.setString(1, strNroExp);
			ps3.setInt(2, 1001);
			ps3.setInt(3, 1001);
			// All three result sets are open at once on the same connection before any of them is
			// read.
			rs3 = ps3.executeQuery();

			// Only doc_name values starting with "Caratula-" are kept, in query order, and they
			// head the output.
			while (rs1.next()) {

				if (rs1.getString("doc_name").startsWith(
						"Caratula-")) {

					documentos.add(rs1.getBytes("doc_data"));
				}
			}
			int contador_actuaciones = 0;
			// Keyed by the actuacion number as text. A later row with the same number replaces the
			// earlier one, so the last accepted row for each number wins.
			Hashtable<String, byte[]> files_actuaciones = new Hashtable<String, byte[]>();
			while (rs2.next()) {
				Util util = new Util();
				new ExpedientesDao();

				if (esExpedienteConfidencial(strNroExp, 1001)) {
					// The number is the name from Util.getNombreArchivo with "Actuacion-" removed,
					// cut at the first "-"; for example, "Actuacion-7-a.pdf" gives "7". Every row
					// is counted in this branch, whatever its name.
					String numero1 = util
							.getNombreArchivo(
									rs2.getString("doc_name"))
							.replace("Actuacion-", "")
							.split("-")[0];
					contador_actuaciones++;

					// Rows ending in the expediente number plus "-Confidencial.pdf", or named
					// "...-Clasificado.pdf", are left out, keeping the remaining version of each
					// actuacion.
					if (!rs2.getString("doc_name").endsWith(
							strNroExp + "-Confidencial"
									+ ".pdf")
							&& !util
									.getNombreArchivo(
											rs2.getString("doc_name"))
									.endsWith(
											"-Clasificado.pdf")) {
						files_actuaciones.put(numero1,
								rs2.getBytes("doc_data"));
					}

				}

				else {
					// Outside a confidential expediente, only "Actuacion-" files that are not
					// "-Clasificado.pdf" are counted and considered.
					if (util
							.getNombreArchivo(
									rs2.getString("doc_name"))
							.startsWith("Actuacion-")
							&& !util
									.getNombreArchivo(
											rs2.getString("doc_name"))
									.endsWith(
											"-Clasificado.pdf")) {
						String numero = util
								.getNombreArchivo(
										rs2.getString("doc_name"))
								.replace("Actuacion-",
										"").split("-")[0];
						contador_actuaciones++;
						// numero must parse as an integer inside the check; otherwise a
						// NumberFormatException surfaces wrapped in Exception and aborts the whole
						// download.
						if (esConfidencialActuacion(strNroExp, numero,
								1001)) {

							if (puedeVerActuacion(numero, usr, strNroExp,
									1001)) {
								// A permitted user gets the version whose name does not end with
								// the expediente number plus "-Confidencial.pdf".
								if (!rs2.getString("doc_name")
										.endsWith(
												strNroExp
														+ "-Confidencial"
														+ ".pdf")) {
									files_actuaciones.put(
											String.valueOf(numero),
											rs2.getBytes("doc_data"));

								}

							}

							else {
								// Otherwise only the version ending in the separator, confidential
								// marker and extension constants is kept; if no such row exists,
								// that number is skipped below.
								if (rs2.getString("doc_name")
										.endsWith(
												Values.EXP_NOMBRE_SEPARADOR
														+ Values.EXP_NOMBRE_CONFIDENCIAL
														+ Values.EXP_NOMBRE_EXTENCION)) {
									files_actuaciones.put(
											String.valueOf(numero),
											rs2.getBytes("doc_data"));

								}

							}
						} else {
							files_actuaciones.put(String.valueOf(numero),
									rs2.getBytes("doc_data"));

						}
					}

				}

			}
			
			// Only the first resumen row is used, and it goes after the Caratula- files and before
			// the actuaciones.
			if (rs3.next()) {
				documentos.add(rs3.getBytes("doc_data"));
			}
			LogDocumentum.debug("Contador de cant de folios: "
					+ contador_actuaciones);
			// Looks up keys "1" up to the number of counted rows and skips absent keys. For
			// example, with three counted rows, keys "1", "2" and "3" are tried and "4" never is.
			for (int j = 1; j <= contador_actuaciones; j++) {

				if (files_actuaciones.get(String.valueOf(j)) != null) {
					documentos.add(files_actuaciones.get(String.valueOf(j)));
					LogDocumentum.debug("Contador de cant de folios: "
							+ files_actuaciones.get(String.valueOf(j)));

				}

			}

		} catch (SQLException exSQL) {
			LogDocumentum.error(exSQL.getMessage(), exSQL);
			exSQL.printStackTrace();
			throw exSQL;
		} finally {

			if (dbConn != null) {
				DBManagerUtil.close(new DBConnection[] { dbConn });
			}
			DBConnectionLocal.closeRecursos(ps1, null, null, rs1);
			DBConnectionLocal.closeRecursos(ps2, null, null, rs2);
			DBConnectionLocal.closeRecursos(ps3, null, null, rs3);
		}

		// Runs after the finally block, and only when no exception was thrown.
		return ConcatenacionDocumentosPDF.concatPdfByteArrays(documentos);

	}

	/**
	 * True only when a row is returned and its valor is exactly "2"; no row or any other value
	 * gives false. Failures are rethrown wrapped in a new Exception.
	 */
	private static boolean esExpedienteConfidencial(String nroExpediente,
			int envId) throws Exception {

		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_ES_EXPEDIENTE_CONFIDENCIAL;

		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);

			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);

			rst = pst.executeQuery();

			if (!rst.next())
				return false;

			String valor = rst.getString("valor");
			if (!valor.equals("2"))
				return false;

		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null)
				dbConn.close();
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		return true;
	}

	/**
	 * Returns true at the first row naming both usr and numero, while entro marks that some row
	 * names numero at all. For example, with rows (u1, 3) and (u2, 5), usr u2 and numero "3",
	 * entro becomes true with no match, so the result is false and the group check is skipped.
	 */
	private static boolean puedeVerActuacion(String numero, String usr,
			String nroExpediente, int envId) throws Exception {

		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_USUARIO_PUEDE_VER_ACTUACION;

		PreparedStatement pst = null;
		ResultSet rst = null;
		Boolean entro = false;

		try {

			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);

			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);
			pst.setString(5, nroExpediente);
			pst.setInt(6, envId);
			pst.setInt(7, envId);
			pst.setInt(8, envId);

			rst = pst.executeQuery();

			while (rst.next()) {
				String usuario = rst.getString("usu");
				String nroAct = rst.getString("act");

				if (nroAct.equals(numero))
					entro = true;
				if (usuario.equals(usr))
					if (numero.equals(nroAct)) {
						return true;
					}
			}

			// Sin permisos definidos para la actuacion: se habilita a los miembros del grupo virtual
			if (!entro) {

				UtilidadesDao utilidades = new UtilidadesDao();
				ArrayList<Nodo> arr = utilidades.getGroupsByUsrName(usr);
				for (int i = 0; i < arr.size(); i++) {
					if (arr.get(i).getPoolName()
							.equals("VIRTUAL_CONFIDENCIAL"))
						return true;
				}
			}

			return false;

		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null)
				dbConn.close();

			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

	}
	

/**
 * Same shape as esExpedienteConfidencial, but it reads column conf and also binds the actuacion
 * number; it is true only for a returned "2".
 */
private static boolean esConfidencialActuacion(String nroExpediente,
			String numero, int envId) throws Exception {

		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.SQL_ES_ACTUACION_CONFIDENCIAL_POR_INDICE;

		PreparedStatement pst = null;
		ResultSet rst = null;

		try {

			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);

			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, new Integer(numero));
			pst.setInt(5, envId);

			rst = pst.executeQuery();

			if (!rst.next())
				return false;

			String valor = rst.getString("conf");
			if (!valor.equals("2"))
				return false;

		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null)
				dbConn.close();
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		return true;
	}

}
