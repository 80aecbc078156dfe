/*
 * Fills the DEN_TIPO_INSTITUCION_NUM attribute of the current entity through
 * Util.cargarComboTitularesDenuncias, using the current connection and environment id, and closes
 * that connection in the finally block.
 */
package uy.com.st.adoc.expedientes.denunciaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import java.sql.Connection;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.util.Util;

public class InstitucionDenunciadaOnLoad extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Util oUtil = new Util();
		Connection conn = null;
		try {
			conn = this.getCurrentConnection();
			Attribute attTpoInst = this.getCurrentEntity().getAttribute(
					"DEN_TIPO_INSTITUCION_NUM");
			oUtil.cargarComboTitularesDenuncias(attTpoInst, conn,
					this.getCurrentEnvironmentId());
		} catch (Exception e) {
			// Any failure, including one from the loader, is wrapped in BusClassException, the one
			// exception type executeClass may throw.
			throw new BusClassException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {

				// A close failure is rethrown too, and it replaces any exception already on its
				// way out of the try block.
				throw new BusClassException(e);
			}
		}

	}

}
