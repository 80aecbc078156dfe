/*
 * Loads the options of the CNS_TIPO_INSTITUCION_NUM attribute through Util.cargarComboTitulares,
 * using the current database connection and the environment id.
 */
package uy.com.st.adoc.expedientes.consultaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import java.sql.Connection;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.util.Util;

public class InstitucionConsultadaOnLoad extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Util oUtil = new Util();
		Connection conn = null;
		try {
			try{
				conn = this.getCurrentConnection(); 
				
				Attribute attTpoInst = this.getCurrentEntity()
					.getAttribute("CNS_TIPO_INSTITUCION_NUM");
				
				oUtil.cargarComboTitulares(attTpoInst, conn, this
						.getCurrentEnvironmentId());
			}catch (BusClassException e) {
				throw e;
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		} finally {
			// The connection is closed whether loading succeeds or fails; a close failure becomes
			// a BusClassException and, being thrown from finally, replaces any exception already
			// on its way out.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}	
	}
}
