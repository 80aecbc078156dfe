/*
 * Runs two queries over child expedientes and flips their status where it differs from the target.
 * Each query binds the current environment id to all three of its parameters and returns NRO_HIJO
 * values. ExpedientesUtil loads the expediente entity for each value. The first pass moves ACTIVO
 * to ARCHIVADO and the second moves ARCHIVADO to ACTIVO, persisting under the current user's
 * login. The shared connection is closed in the finally block.
 */
package uy.com.st.adoc.expedientes.batch;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;

public class ActulizarEstadoBalducadosHijos extends ApiaAbstractClass {

	public ActulizarEstadoBalducadosHijos() {
	
	}

	@Override
	protected void executeClass() throws BusClassException {
		Connection conn = getCurrentConnection();
		try {
			String sql = "";
			String nroHijo = "";
			PreparedStatement pst = null;
			ResultSet rs = null;
			sql = SQL.SQL_COM_ST_APIA_EXPEDIENTES_BALDUCADOS_MADRE_ARCHIVADA_HIJO_ACTIVO;
		    pst = conn.prepareStatement(sql);
		    pst.setInt(1, this.getCurrentEnvironmentId());
		    pst.setInt(2, this.getCurrentEnvironmentId());
		    pst.setInt(3, this.getCurrentEnvironmentId());
		    rs = pst.executeQuery();
		    
		    while (rs.next()) {
		    	nroHijo = rs.getString("NRO_HIJO");
		    	Entity entidad = new ExpedientesUtil().getEntidaExpediente(this,nroHijo);
		    	// Only entities still in ACTIVO are changed and persisted; any other status is
		    	// left untouched, so rerunning the pass does not touch children already archived.
		    	if(entidad.getStatus().getName().equals("ACTIVO")){
		    		entidad.setStatus("ARCHIVADO");
		    		entidad.persist(this.getCurrentUser().getLogin());
		    	}
		    }
		    pst.close();
		    rs.close();
			
			// The second pass mirrors the first with the opposite transition, reusing the same
			// variables after the first statement is closed.
			sql = SQL.SQL_COM_ST_APIA_EXPEDIENTES_BALDUCADOS_MADRE_ACTIVA_HIJO_ARCHIVADO;
		    pst = conn.prepareStatement(sql);
		    pst.setInt(1, this.getCurrentEnvironmentId());
		    pst.setInt(2, this.getCurrentEnvironmentId());
		    pst.setInt(3, this.getCurrentEnvironmentId());
		    rs = pst.executeQuery();
		    
		    while (rs.next()) {
		    	nroHijo = rs.getString("NRO_HIJO");
		    	Entity entidad = new ExpedientesUtil().getEntidaExpediente(this,nroHijo);
		    	if(entidad.getStatus().getName().equals("ARCHIVADO")){
		    		entidad.setStatus("ACTIVO");
		    		entidad.persist(this.getCurrentUser().getLogin());
		    	}
		    }
		    pst.close();
		    rs.close();
			
		} catch (BusClassException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			// A failure while closing is wrapped in a BusClassException, which by Java rules
			// replaces any exception already leaving the try block.
			try {
				if (conn != null) conn.close();
			} catch (Exception ex) {
				throw new BusClassException(ex);
			} 
		}

	}


}
