/*
 * Fills three selection lists of the statistics form, for case types, offices and states, from
 * three database queries. Each list is cleared first, then loaded in its own block. Each block
 * opens a connection and closes it, with the statement and result set, in finally. The lists are
 * filled in sequence, and a failure stops the later ones.
 */
package uy.com.st.documentum.estadisticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.PossibleValue;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class LoadComboOnPopulate extends ApiaAbstractClass{
	@Override
	protected void executeClass() throws BusClassException {
		Parameter combo = getParameter("combo"); 
		Parameter comboOficina = getParameter("comboOficina");
		Parameter comboEstados = getParameter("comboEstados");

		Attribute attCombo = combo.getAttribute();
		Attribute attCombo2 = comboOficina.getAttribute();
		Attribute attCombo3 = comboEstados.getAttribute();

		PossibleValue pV ;

		// Clearing all three before any query means a failure leaves the later lists empty, not
		// holding their previous values.
		attCombo.clearPossibleValues();
		attCombo2.clearPossibleValues();
		attCombo3.clearPossibleValues();

		String sql = SQL.SQL_ESTADISTICAS_OBTENER_TIPO_DE_EXPEDIENTES_PARA_COMBO;
		String sql2 = SQL.SQL_ESTADISTICAS_OBTENER_OFICINAS_PARA_COMBO;
		String sql3 = SQL.SQL_ESTADISTICAS_OBTENER_ESTADOS_PARA_COMBO;

		PreparedStatement statGet = null;
		ResultSet resultSet = null;
		Connection conn = null;
		try {
			conn  = getDBConnection("CONN");
			statGet = StatementFactory.getStatement(conn, sql, true);
			resultSet = statGet.executeQuery();
			while (resultSet.next()){
				// Each row's BUS_ENT_INST_NAME_NUM column is the stored value and ATT_VALUE_1 the
				// shown label.
				pV = new PossibleValue(resultSet.getString("BUS_ENT_INST_NAME_NUM"), resultSet.getString("ATT_VALUE_1"));
				attCombo.addPossibleValues(pV);
			}
		} catch (Exception e) {
			// Only the message is kept when wrapping, so the original exception's stack is not
			// carried.
			throw new BusClassException(e.getMessage());
		} finally {
			DBConnectionLocal.closeRecursos(statGet, conn, null, resultSet);
		}

		try {
			conn  = getDBConnection("CONN");
			statGet = StatementFactory.getStatement(conn, sql2, true);
			resultSet = statGet.executeQuery();
			String oficina_reservada =ConfigurationManager.getNroOficinaReservada(getCurrentEnvironmentId(), getCurrentLanguageId(), false);
			// Before the query rows, the configured reserved office number is added with an empty
			// label; a non-numeric setting fails parseInt and ends up as a BusClassException.
			pV = new PossibleValue(Integer.parseInt(oficina_reservada), "");
			attCombo2.addPossibleValues(pV);
			while (resultSet.next()){
				pV = new PossibleValue(resultSet.getString("POOL_NAME"), resultSet.getString("POOL_DESC"));
				attCombo2.addPossibleValues(pV);
			}
			} catch (Exception e) {
				throw new BusClassException(e.getMessage());
			} finally {
				DBConnectionLocal.closeRecursos(statGet, conn, null, resultSet);
			}

		try {
			conn  = getDBConnection("CONN");
			statGet = StatementFactory.getStatement(conn,sql3 , true);
			resultSet = statGet.executeQuery();
			String oficina_reservada =ConfigurationManager.getNroOficinaReservada(getCurrentEnvironmentId(), getCurrentLanguageId(), false);
			// The states list also starts with the reserved office number and an empty label, read
			// again from configuration.
			pV = new PossibleValue(Integer.parseInt(oficina_reservada), "");
			attCombo3.addPossibleValues(pV);
			while (resultSet.next()){
				pV = new PossibleValue(resultSet.getString("ENT_STA_ID_AUTO"), resultSet.getString("ENT_STA_NAME"));
				attCombo3.addPossibleValues(pV);
			}
			} catch (Exception e) {
				throw new BusClassException(e.getMessage());
			} finally {
				DBConnectionLocal.closeRecursos(statGet, conn, null, resultSet);
			}
		}
}
