package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class ControlarDuracionQuery
		extends ApiaAbstractClass {

	protected void executeClass()
			throws BusClassException {

		Connection conn = getCurrentConnection();
		String maxExecutionInSeconds = this.getParameter("parMaxExecutionInSeconds").getValueAsString();
		String dataBaseName = this.getParameter("parDataBaseName").getValueAsString();
		String queryName = this.getParameter("parQueryName").getValueAsString();

		PreparedStatement pst = null;

		ResultSet rstAgr = null;

		try {
			// Los valores de los parametros se pasan ligados para no alterar la consulta.
			String SQL = "select pg_terminate_backend(pid) from pg_stat_activity where (now()  - query_start) > cast(? as interval)"
					+ " and upper(query) like ?  and  pid <> pg_backend_pid() and datname = ?";

			pst = conn.prepareStatement(SQL);

			// The seconds value is cast to an interval. For example, "30" binds as "30 second".
			pst.setString(1, maxExecutionInSeconds + " second");
			// The pattern is matched against upper(query), so queryName only matches if it
			// is given in upper case.
			pst.setString(2, "%" + queryName + "%");
			pst.setString(3, dataBaseName);

			pst.execute();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusClassException(e);
		} finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);

		}

	}

}
