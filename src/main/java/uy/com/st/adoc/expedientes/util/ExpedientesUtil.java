/*
 * Helpers for file (expediente) entities. getEntidaExpediente returns the current entity when its
 * file number matches, and otherwise looks up an ENT_EXP instance by number. The history count
 * methods work on whichever entity they are given. obtenerIdEntidad reads an entity number
 * straight from SQL. cargarEstructuraDelegacion builds the office subtree below the current user's
 * office, using Helper, Util and Functions.
 */
package uy.com.st.adoc.expedientes.util;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;

public class ExpedientesUtil {
	/**
	 * Returns the number of values in EXP_HIS_ACTUACION_FIRMANTE_STR, or 0 when the attribute or
	 * its values are absent or empty; with three rows it returns 3, one past the last index.
	 */
	public int getIndiceUltimaActuacion(ApiaAbstractClass aac, String nroExpediente)throws BusClassException{
		try{
			Entity entidad = this.getEntidaExpediente(aac, nroExpediente);
			int indice = 0;
			if(entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR")!=null){
				if(entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues()!=null){
					if(!entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().isEmpty()){
						indice = entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
					}
				}
			}
			return indice;
		}catch (Exception e) {
			throw new BusClassException(e);
		}
	}
	/**
	 * Same count as the overload above, taken directly from the given entity with no lookup.
	 */
	public int getIndiceUltimaActuacion(Entity entidad, String nroExpediente)throws BusClassException{
		try{
			int indice = 0;
			if(entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR")!=null){
				if(entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues()!=null){
					if(!entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().isEmpty()){
						indice = entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
					}
				}
			}
			return indice;
		}catch (Exception e) {
			throw new BusClassException(e);
		}
	}
	public Entity getEntidaExpediente(ApiaAbstractClass aac, String nroExpediente) throws BusClassException{
		try{
			Entity entidad = aac.getCurrentEntity();
			boolean procesoActual = false;
			if(entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR")!=null){
				// The number is compared by exact string equality, with no trimming or formatting.
				if(entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equals(nroExpediente)){
					procesoActual = true;
				}
			}
			
			if(!procesoActual){
				Connection conn = aac.getCurrentConnection();
				int idEntidad = new HelperExpedientes().getNroEntidadByNroExp( conn, nroExpediente, aac.getCurrentEnvironmentId());
				// An id of 0 means no entity was found, and in that case the current entity is
				// returned even though its number did not match.
				if(idEntidad !=0 ){
					entidad =  aac.getEntity("ENT_EXP", idEntidad ,null);
				}
			}
			return entidad;
		}catch (Exception e) {
			throw new BusClassException(e);
		}
	}
	
	/**
	 * Returns the "num" column of the first matching row as a string, or "" when no row matches;
	 * statement and result set are closed in finally on every path.
	 */
	public String obtenerIdEntidad(Connection conn, String nroExp, int envId) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				return rst.getString("num");
			}

		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return "";
	}
	
	public ArrayList<Nodo> cargarEstructuraDelegacion(ApiaAbstractClass aac)throws BusClassException{
		try {
			Connection conn = aac.getCurrentConnection();
			Helper h = new Helper();
			ArrayList<Nodo> arrNodo = h.getArbolDestino(conn, aac.getCurrentEnvironmentId() );
			// The current user's office group is resolved to its pool id, which is passed to
			// getOficinasHijas as both of its last two arguments.
			Group grp = new Util().getOficinaDelUsuario(aac, aac.getCurrentUser().getLogin());
			int areaH = new Functions().getPoolId(grp.getName(), conn );
			return h.getOficinasHijas( arrNodo, true, areaH, areaH);
		}catch (Exception e) {
			throw new BusClassException(e);
		}
	}
}
