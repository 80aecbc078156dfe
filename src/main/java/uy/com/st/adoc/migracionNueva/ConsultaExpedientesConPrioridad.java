/*
 * Fills the current entity's MIG_EXP_* grid with the expedientes returned by the priority query,
 * one row per record in query order. The office number of each row is turned into a display name
 * in two steps: Functions.getPoolId maps it to a pool id, then getPoolName reads that pool's
 * POOL_DESC. A failure in those two lookups leaves that one cell empty and the loop goes on. A
 * failure in the main query is logged, thrown as a BusClassException and ends the load.
 */
package uy.com.st.adoc.migracionNueva;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.log.LogDocumentum;

public class ConsultaExpedientesConPrioridad extends ApiaAbstractClass {
	@Override
	protected void executeClass() throws BusClassException {

		Entity entActual = getCurrentEntity();

		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();

		datosExpedientes = obtenerDatosExpedientesConPrioridad(this);

		String attName = "";
		// k always equals i, so grid row k matches list element i.
		int k=0;

		for(int i=0;i<datosExpedientes.size();i++) {
			attName = "MIG_EXP_NRO_EXP";
			entActual.getAttribute(attName).setValue(datosExpedientes.get(i).getNroExpediente(),k);

			attName = "MIG_EXP_ASUNTO";
			entActual.getAttribute(attName).setValue(datosExpedientes.get(i).getAsunto(),k);

			attName = "MIG_EXP_TIPO_EXP";
			entActual.getAttribute(attName).setValue(datosExpedientes.get(i).getTipoExpediente(),k);

			attName = "MIG_EXP_ESTADO";
			entActual.getAttribute(attName).setValue(datosExpedientes.get(i).getEstado(),k);

			attName = "MIG_EXP_OFICINA_ACTUAL";
			String arrGpr;
			// A SQLException from either lookup is logged and skipped. The office cell for that
			// row stays unset and the remaining columns are still written.
			try {
				arrGpr = getPoolName(new Functions().getPoolId(datosExpedientes.get(i).getOficinaActual(), this.getCurrentConnection()), this.getCurrentConnection());
				entActual.getAttribute(attName).setValue(arrGpr,k);
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
			}

			attName = "MIG_EXP_PRIORIDAD";
			// Every row is labeled "Urgente" without reading the urgencia value loaded by the
			// query.
			entActual.getAttribute(attName).setValue("Urgente",k);

			k++;

		}
	}

	private ArrayList<DatosExpedientes> obtenerDatosExpedientesConPrioridad(ApiaAbstractClass aac) throws BusClassException {
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();

		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {

			sql = SQL.SQL_OBTENER_DATOS_PRIORIDAD_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			rst = pst.executeQuery();

			while (rst.next()) {
				DatosExpedientes dE = new DatosExpedientes();

				dE.setNroExpediente(rst.getString("nroexpediente"));
				dE.setAsunto(rst.getString("asunto"));
				dE.setEstado(rst.getString("estado"));
				dE.setOficinaActual(rst.getString("nrooficinaactual"));
				dE.setTipoExpediente(rst.getString("tipoexpediente"));
				// The office number is read both as text and as an int from the same column.
				// executeClass only uses the text form.
				dE.setIntoficinaActual(rst.getInt("nrooficinaactual"));
				dE.setUrgencia(rst.getString("urgencia"));

				datosExpedientes.add(dE);
			}
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex);
		}  finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return datosExpedientes;
	}

	/**
	 * Returns the POOL_DESC of the first matching row, or an empty string when poolId matches no
	 * pool.
	 */
	public String getPoolName(int poolId, Connection conn) throws SQLException {
		String poolName = "";
		ResultSet rs = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_get_pool_name;
		PreparedStatement pst = null;
		try {
			pst = conn.prepareStatement(sql);
			pst.setInt(1, poolId);
			rs = pst.executeQuery();
			if (rs.next()) {
				poolName = rs.getString("POOL_DESC");
			}
			rs.close();
		} catch (SQLException e) {
			throw new SQLException(e);
		}
		finally {
			// The connection is passed as null, so only the statement and result set are handed
			// over to be closed, and the caller's connection stays with the caller.
			DBConnectionLocal.closeRecursos(pst, null, null, rs);
		}
		return poolName;
	}
}
