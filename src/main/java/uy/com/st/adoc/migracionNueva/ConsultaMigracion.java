/*
 * Fills a migration-status query form on the current Apia entity: it reads the filter attributes,
 * picks one of four database queries and writes each returned record into the multi-valued
 * MIG_ESTADO_* result attributes, together with totals. executeClass drives everything, and each
 * obtener* method runs one SQL constant on the entity's current connection, maps the rows into
 * ConsultaExpedientes objects and hands its resources to DBConnectionLocal.closeRecursos in
 * finally. The total comes from a separate parameterless query that runs before and regardless of
 * the filter. The processed and error counts are tallied from the filtered rows only. No fields
 * are kept; all state passes through locals and entity attributes.
 */
package uy.com.st.adoc.migracionNueva;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

public class ConsultaMigracion extends ApiaAbstractClass {
	/**
	 * Called by the Apia framework; the four filter attributes must yield non-null text, since the
	 * checks below call String methods on them directly.
	 */
	protected void executeClass() throws BusClassException {
		// Dates must carry a time to the second in this pattern; text in any other shape makes
		// parse throw.
		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Entity entActual = getCurrentEntity();
		ArrayList<ConsultaExpedientes> datosExpedientes = new ArrayList<ConsultaExpedientes>();
		ArrayList<ConsultaExpedientes> datosMigExpedientes = new ArrayList<ConsultaExpedientes>();
		String nroExp = entActual.getAttribute("MIG_ESTADO_NRO_EXP").getValueAsString();
		String migestado = entActual.getAttribute("MIG_ESTADO_ESTADO_EXP").getValueAsString();
		String migfecha = entActual.getAttribute("MIG_ESTADO_FECHA").getValueAsString();
		String migfecha_hasta = entActual.getAttribute("MIG_ESTADO_FECHA_HASTA").getValueAsString();

		Date fechaDesdeExpedienteAmgirar = null;
		Date fechaHastaExpedienteAmgirar = null;

		// Both dates are parsed up front even when no date filter is used. A failure, including an
		// empty field, is only logged, skips parsing the second date if the first fails, and
		// leaves the unparsed dates null. The number and state queries never read them.
		try {
			fechaDesdeExpedienteAmgirar = formato.parse(entActual.getAttribute("MIG_ESTADO_FECHA").getValueAsString());
			fechaHastaExpedienteAmgirar = formato
					.parse(entActual.getAttribute("MIG_ESTADO_FECHA_HASTA").getValueAsString());
		} catch (ParseException e) {
			LogDocumentum.error(e.getMessage(), e);
		}
		// The total shown does not change with the form filters, because this query takes no
		// parameters; only the size of the returned list is used.
		datosMigExpedientes = obtenerCantidadExpediente(this);
		Double CantidadExpAmigrar = Double.valueOf(datosMigExpedientes.size());
		// Comparing with null is false for any string, so each test only checks for a non-empty
		// value. The date range counts as a filter only when both dates are filled.
		if (((!nroExp.equalsIgnoreCase("")) && (!nroExp.equalsIgnoreCase(null)))
				|| ((!migestado.equalsIgnoreCase("")) && (!migestado.equalsIgnoreCase(null)))
				|| ((!migfecha.equalsIgnoreCase("")) && (!migfecha.equalsIgnoreCase(null))
						&& (!migfecha_hasta.equalsIgnoreCase("")) && (!migfecha_hasta.equalsIgnoreCase(null)))) {
			// Only one filter applies, in priority order: number, then state, then date range; for
			// example, number 123 together with state PROCESADO queries by number alone.
			if (!nroExp.isEmpty()) {
				datosExpedientes = obtenerConsultaMigracionXExpediente(this, nroExp);
			} else if (!migestado.isEmpty()) {
				datosExpedientes = obtenerConsultaMigracionXEstado(this, migestado);
			} else if ((!migfecha.isEmpty()) && (!migfecha_hasta.isEmpty())) {
				datosExpedientes = obtenerConsultaMigracionXFecha(this, fechaDesdeExpedienteAmgirar,
						fechaHastaExpedienteAmgirar);
			}

		} else {
			// With no usable filter, including when only one of the two dates is filled, every row
			// of the base query is listed.
			datosExpedientes = obtenerConsultaMigracion(this);
		}
		// Rows are written below by index, so clearing first stops values from an earlier run from
		// lingering past the new result's last index.
		entActual.getAttribute("MIG_ESTADO_NROS_EXP").clear();
		entActual.getAttribute("MIG_ESTADO_ESTADO").clear();
		entActual.getAttribute("MIG_ESTADO_DESCRIPCION").clear();
		entActual.getAttribute("MIG_ESTADO_FECHA_MIGRACION").clear();
		entActual.getAttribute("MIG_ESTADO_TOTAL_EE").clear();
		entActual.getAttribute("MIG_ESTADO_TOTAL_EE_PROCESADO").clear();
		entActual.getAttribute("MIG_ESTADO_TOTAL_EE_CON_ERROR").clear();
		// The count is passed as a Double, the same type used for the two tallies below.
		entActual.getAttribute("MIG_ESTADO_TOTAL_EE").setValue(CantidadExpAmigrar);

		ArrayList<String> ExpAgregados = new ArrayList<String>();
		String attName = "";
		int k = 0;
		Double Procesados = Double.valueOf(0.0D);
		Double ProcesadosError = Double.valueOf(0.0D);
		// Row i is written at index k of each result attribute so that the four columns stay
		// aligned; k always equals i.
		for (int i = 0; i < datosExpedientes.size(); i++) {
			attName = "MIG_ESTADO_NROS_EXP";
			entActual.getAttribute(attName).setValue(datosExpedientes.get(i).getNroexpediente(), k);
			attName = "MIG_ESTADO_ESTADO";
			entActual.getAttribute(attName).setValue(datosExpedientes.get(i).getEstado(), k);
			// The state is read back from the value just written and matched exactly and
			// case-sensitively, so PROCESADO_CON_ERROR is not counted as PROCESADO; states
			// PROCESADO, PROCESADO_CON_ERROR, PROCESADO give 2 processed and 1 with error.
			if (entActual.getAttribute(attName).getValueAsString(k).equals("PROCESADO"))
				Procesados = Double.valueOf(Procesados.doubleValue() + 1.0D);
			if (entActual.getAttribute(attName).getValueAsString(k).equals("PROCESADO_CON_ERROR"))
				ProcesadosError = Double.valueOf(ProcesadosError.doubleValue() + 1.0D);
			attName = "MIG_ESTADO_DESCRIPCION";
			entActual.getAttribute(attName).setValue(datosExpedientes.get(i).getDescripcion(), k);
			attName = "MIG_ESTADO_FECHA_MIGRACION";
			entActual.getAttribute(attName).setValue(datosExpedientes.get(i).getFecha(), k);
			ExpAgregados.add(datosExpedientes.get(i).getNroexpediente());
			k++;
		}
		entActual.getAttribute("MIG_ESTADO_TOTAL_EE_PROCESADO").setValue(Procesados);
		entActual.getAttribute("MIG_ESTADO_TOTAL_EE_CON_ERROR").setValue(ProcesadosError);

		LogDocumentum.debug("Termino de Procesar");
	}

	/**
	 * Runs the base query with no parameters, giving one ConsultaExpedientes per row in result
	 * order; no rows give an empty list. Any failure is logged and rethrown as BusClassException.
	 */
	private ArrayList<ConsultaExpedientes> obtenerConsultaMigracion(ApiaAbstractClass apia) throws BusClassException {
		ArrayList<ConsultaExpedientes> datosExpedientes = new ArrayList<ConsultaExpedientes>();
		Connection conn = apia.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_DATOS_MIG_RESULTADO;
			pst = conn.prepareStatement(sql);
			rst = pst.executeQuery();
			while (rst.next()) {
				ConsultaExpedientes dE = new ConsultaExpedientes();
				dE.setNroexpediente(rst.getString("nro_expediente"));
				dE.setEstado(rst.getString("estado"));
				dE.setDescripcion(rst.getString("descripcion"));
				dE.setFecha(rst.getString("fechamigracion"));
				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Uses the same row mapping as obtenerConsultaMigracion, with the number bound as the query's
	 * only parameter.
	 */
	private ArrayList<ConsultaExpedientes> obtenerConsultaMigracionXExpediente(ApiaAbstractClass apia, String nroExp)
			throws BusClassException {
		ArrayList<ConsultaExpedientes> datosExpedientes = new ArrayList<ConsultaExpedientes>();
		Connection conn = apia.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_DATOS_MIG_RESULTADO_X_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			rst = pst.executeQuery();
			while (rst.next()) {
				ConsultaExpedientes dE = new ConsultaExpedientes();
				dE.setNroexpediente(rst.getString("nro_expediente"));
				dE.setEstado(rst.getString("estado"));
				dE.setDescripcion(rst.getString("descripcion"));
				dE.setFecha(rst.getString("fechamigracion"));
				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Uses the same row mapping, with the state text bound as the only parameter.
	 */
	private ArrayList<ConsultaExpedientes> obtenerConsultaMigracionXEstado(ApiaAbstractClass apia, String estado)
			throws BusClassException {
		ArrayList<ConsultaExpedientes> datosExpedientes = new ArrayList<ConsultaExpedientes>();
		Connection conn = apia.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_DATOS_MIG_RESULTADO_X_ESTADO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, estado);
			rst = pst.executeQuery();
			while (rst.next()) {
				ConsultaExpedientes dE = new ConsultaExpedientes();
				dE.setNroexpediente(rst.getString("nro_expediente"));
				dE.setEstado(rst.getString("estado"));
				dE.setDescripcion(rst.getString("descripcion"));
				dE.setFecha(rst.getString("fechamigracion"));
				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Binds the range as SQL DATE values, with the start as parameter 1 and the end as parameter
	 * 2. A null date fails at getTime inside the try and reaches the caller as BusClassException.
	 */
	private ArrayList<ConsultaExpedientes> obtenerConsultaMigracionXFecha(ApiaAbstractClass apia, Date fechadesde,
			Date fechahasta) throws BusClassException {
		ArrayList<ConsultaExpedientes> datosExpedientes = new ArrayList<ConsultaExpedientes>();
		Connection conn = apia.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_DATOS_MIG_RESULTADO_X_FECHA;
			pst = conn.prepareStatement(sql);
			java.sql.Date sqlDate1 = new java.sql.Date(fechadesde.getTime());
			java.sql.Date sqlDate2 = new java.sql.Date(fechahasta.getTime());
			pst.setDate(1, sqlDate1);
			pst.setDate(2, sqlDate2);
			rst = pst.executeQuery();
			while (rst.next()) {
				ConsultaExpedientes dE = new ConsultaExpedientes();
				dE.setNroexpediente(rst.getString("nro_expediente"));
				dE.setEstado(rst.getString("estado"));
				dE.setDescripcion(rst.getString("descripcion"));
				dE.setFecha(rst.getString("fechamigracion"));
				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Reads only the nroexpediente column, spelled without the underscore the other queries use;
	 * the caller needs nothing but the list's size.
	 */
	private ArrayList<ConsultaExpedientes> obtenerCantidadExpediente(ApiaAbstractClass apia) throws BusClassException {

		ArrayList<ConsultaExpedientes> datosMigExpedientes = new ArrayList<ConsultaExpedientes>();
		Connection conn = apia.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_CANTIDAD_MIG_EXPEDIENTES;
			pst = conn.prepareStatement(sql);
			rst = pst.executeQuery();
			while (rst.next()) {
				ConsultaExpedientes dE = new ConsultaExpedientes();
				dE.setNroexpediente(rst.getString("nroexpediente"));

				datosMigExpedientes.add(dE);
			}
			return datosMigExpedientes;
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}
}
