/*
 * Reads the first sheet of the spreadsheet named by the RUTA_ARCHIVO parameter and creates one
 * group per row in the current environment, unless a database lookup shows that group name already
 * belongs to it. Column 0 holds the group name and column 1 its description. Each outcome goes
 * both to addMessage and to a per-environment text log. Spreadsheet reading errors and lookup
 * errors reach the caller as BusClassException.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.gst_usr_grp_prf.Labels;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarOficinasDesdeArchivo
		extends ApiaAbstractClass {

	protected void executeClass()
			throws BusClassException {

		String docPath;
		docPath = getParameter("RUTA_ARCHIVO").getValueAsString();

		// A null or empty path stops the run before any file or database work.
		if (docPath != null && !docPath.equalsIgnoreCase("")) {
			try {
				// Any failure from the load is wrapped again as a BusClassException, keeping only
				// its message.
				cargarGruposAmbiente(docPath, getCurrentEnvironmentId());
			} catch (Exception ex) {
				throw new BusClassException(ex.getMessage());
			}
		} else {
			throw new BusClassException("No se ha ingresado la ruta hacia el archivo.");
		}
	}

	private void cargarGruposAmbiente(String docPath,
			int ambiente)
			throws BusClassException {

		addToLog("File path: " + docPath + ".\n");

		int bien = 0;
		int ya_existe = 0;
		int mal = 0;
		try {

			int COLUMNA_GROUP_DESCRIPTION = 0;
			int COLUMN_GROUP_NAME = 0;

			// The fixed column positions are fixed here, and the length check in the row loop
			// depends on both of them.
			COLUMNA_GROUP_DESCRIPTION = 1;
			COLUMN_GROUP_NAME = 0;

			addToLog("Parameter COLUMNA_GROUP_DESCRIPTION loaded with "
					+ COLUMNA_GROUP_DESCRIPTION + ".\n");
			addToLog("Parameter COLUMN_GROUP_NAME loaded with " + COLUMN_GROUP_NAME + ".\n");

			File inputFile = new File(docPath);
			Workbook workbook = Workbook.getWorkbook(inputFile);
			addToLog("Workbook opened.\n");

			Sheet page = workbook.getSheet(0);
			// Row 0 is treated as a header, so reading begins at row 1.
			for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
				Cell[] row = page.getRow(rowPos);
				if (row != null) {
					// The first row with fewer cells than either column needs ends the whole load.
					// For example, a row holding only a name in cell 0 gives length 1, and no
					// later row is read.
					if (row.length > COLUMN_GROUP_NAME
							&& row.length > COLUMNA_GROUP_DESCRIPTION) {
						String groupDescription = row[COLUMNA_GROUP_DESCRIPTION].getContents();
						String groupName = row[COLUMN_GROUP_NAME].getContents();
						addToLog("New row readed: (" + groupName + "," + groupDescription + ").\n");

						try {
							Collection<Integer> ambientesGrupo = obtenerAmbientesDeGrupo(
									this,
									groupName);
							boolean existe_en_ambiente = false;

							// The group counts as present when any returned environment id equals
							// the current one. For example, ids [1, 3] with ambiente 3 skip
							// creation, while ids [1] create the group.
							if (ambientesGrupo != null && !ambientesGrupo.isEmpty()) {
								for (Integer ambColIter : ambientesGrupo) {
									if (ambColIter.intValue() == ambiente) {
										existe_en_ambiente = true;
									}
								}

							}

							if (!existe_en_ambiente) {
								Group group = createGroup(groupName, groupDescription);
								group.persist();
								addMessage("Se creó correctamente el group " + groupName + ".");
								addToLog("Se creó correctamente el group " + groupName + ".");
							} else {
								addMessage("No se pudo crear el grupo "
										+ groupName
										+ ". Ya existe en el ambiente.");
								addToLog("No se pudo crear el grupo "
										+ groupName
										+ ". Ya existe en el ambiente.");
							}

						} catch (BusClassException bce) {

							// A lookup or creation failure for one row is reported, and the loop
							// moves on to the next row.
							addMessage("No se pudo crear el grupo " + groupName + ". Excepcion");
							addToLog("No se pudo crear el grupo "
									+ groupName
									+ "."
									+ bce.getMessage());

						}
					} else {
						break;
					}
				} else {
					break;
				}
			}

			addToLog("-->ADDING GROUPS TO USERS...OK\n");

		} catch (BiffException e) {
			// Only spreadsheet format and I/O errors end the load; rows already persisted are not
			// undone here.
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se asociaron correctamente " + bien + " usuarios-grupos.");
			addMessage(ya_existe + " usuarios-grupos ya estaban asociados.");
			addMessage(mal + " usuarios no comparten un ambiente con el grupo seleccionado.");
			addToLog("Error - BiffException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			throw new BusClassException(e.getMessage());
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			addMessage("Se asociaron correctamente " + bien + " usuarios-grupos.");
			addMessage(ya_existe + " usuarios-grupos ya estaban asociados.");
			addMessage(mal + " usuarios no comparten un ambiente con el grupo seleccionado.");
			addToLog("Error - IOException.\n");
			addToLog("STACKTRACE: " + e.getMessage() + ".\n");
			throw new BusClassException(e.getMessage());
		}
	}

	public Collection<Integer> obtenerAmbientesDeGrupo(ApiaAbstractClass aac,
			String groupName)
			throws BusClassException {
		Connection dbConn = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		Collection<Integer> res = null;

		try {
			res = new ArrayList<Integer>();

			String template = SQL.SQL_OBTENER_AMBIENTES_DE_GRUPO;
			// The limit -1 keeps trailing empty pieces, so the piece count minus one equals the
			// number of placeholders. For example, "a <groupName> b <groupName>" splits into 3
			// pieces, giving 2.
			int occurrences = template.split("<groupName>", -1).length - 1;
			// The quoted form is replaced first so that '<groupName>' becomes a bare ?, not a
			// quoted literal '?' that would take no binding.
			String sql = template.replace("'<groupName>'", "?").replace("<groupName>", "?");

			// The connection belongs to the calling class, so only the statement and result set
			// are closed here.
			dbConn = aac.getCurrentConnection();
			statement = dbConn.prepareStatement(sql);
			for (int i = 1; i <= occurrences; i++) {
				statement.setString(i, groupName);
			}

			resultSet = statement.executeQuery();

			while (resultSet.next()) {
				// Each row's first column is read as the environment id.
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
				if (resultSet != null)
					resultSet.close();
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle.getMessage());
			}
		}
		// The list is created before any query work, so callers get an empty list, never null,
		// when no environment matches. A failed query throws a BusClassException.
		return res;
	}

	private void addToLog(String string)
			throws BusClassException {
		// Each environment gets its own log directory under TMP_FILE_STORAGE, which is created if
		// missing.
		String locationPath = Parameters.TMP_FILE_STORAGE
				+ "/"
				+ getEnvId().toString()
				+ "_"
				+ "LOG_CARGAR_GRUPOS_POR_ARCHIVO";
		File location = new File(locationPath);

		if (!location.exists())
			location.mkdirs();

		String fileName = Labels.LOG_NAME;
		File logFile = new File(locationPath + "/" + fileName);
		try {
			if (!logFile.exists())
				logFile.createNewFile();

			// The log is opened in append mode and closed on every call, so messages from all runs
			// add up in one file.
			FileWriter fWriter = new FileWriter(logFile, true);
			BufferedWriter bWriter = new BufferedWriter(fWriter);

			bWriter.write(string);
			bWriter.close();
			fWriter.close();

		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException("Error al crear el archivo de log.");
		}

	}

}
