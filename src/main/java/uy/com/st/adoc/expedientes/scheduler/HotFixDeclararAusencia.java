/*
 * Runs one SQL update that sets reg_status to 81 on bus_ent_instance rows with name prefix
 * 'USUAUS' in environment 1001 whose reg_status is 0, att_value_2 is 'true' and att_value_dte_2 is
 * earlier than the database's current time.
 */
package uy.com.st.adoc.expedientes.scheduler;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HotFixDeclararAusencia extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		String sql = "update bus_ent_instance set reg_status = 81 where bus_ent_inst_name_pre='USUAUS' " +
				"and env_id = 1001 and reg_status = 0 and att_value_2 = 'true' and att_value_dte_2 < now()";
		

		// SQL Server has no now(), so the statement is swapped for one using GETDATE() before it
		// is prepared.
		if (ApiaParameters.Database.isEngineSqlserver()) {
			sql = "update bus_ent_instance set reg_status = 81 where bus_ent_inst_name_pre='USUAUS' " +
					"and env_id = 1001 and reg_status = 0 and att_value_2 = 'true' and att_value_dte_2 < GETDATE()";
		}

		Connection conn = null;
		PreparedStatement ps = null;

		try {

			conn = this.getCurrentConnection();
			ps = StatementFactory.getStatement(conn, sql, StatementFactory.DO_DEBUG);
			// The returned row count is ignored, so matching zero rows is not an error.
			ps.executeUpdate();
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			// The statement is closed before the connection it came from, and a failure while
			// closing is only printed, not rethrown.
			try {
				if (ps != null)	ps.close();					
				if (conn != null) conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}



	}

}
