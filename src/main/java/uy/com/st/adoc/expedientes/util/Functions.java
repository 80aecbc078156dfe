/*
 * Helpers over the pool (group) hierarchy, plus string formatting for file numbers. The hierarchy
 * methods climb from a pool to its ancestors through SQL lookups that return a father id or name.
 * Other methods list a user's office groups, skipping the group named after the user and groups
 * that are virtual or outside the hierarchy, or load them as possible values of an attribute.
 * formatNroExpediente builds a file number from configuration, falling back to defaults when
 * configuration lookups fail.
 */
package uy.com.st.adoc.expedientes.util;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.log.LogDocumentum;

public class Functions {

	/**
	 * Climbs from the father of the pool named usr while the id is neither -1 nor 0, at most 7
	 * steps, and returns the last valid id. If usr's father is 10, 10's father is 5 and 5's father
	 * is 0, area becomes 10 and then 5, and 5 is returned. A first lookup of 0 returns 0.
	 */
	public int getDependenciaByUser(String usr, Integer envId, Connection conn ) throws SQLException{
		int areaAnt = getIdFatherByPoolName(usr, envId, conn );
		int area = 0;
		int dep = 0;
		int cont = 0;
		while(areaAnt != -1 && areaAnt != 0 && cont < 7) {
			area = areaAnt;
			areaAnt = getIdFatherByPoolName( getPoolName( area , conn ), envId, conn );
			cont++;
			dep = areaAnt;
		}
		return area;
	}
	
	/**
	 * Same climb and result as getDependenciaByUser.
	 */
	public int getAreaByUser(String usr, Integer envId, Connection conn ) throws SQLException{
		int areaAnt = getIdFatherByPoolName(usr, envId, conn );
		int area = 0;
		int cont = 0;
		while(areaAnt != -1 && areaAnt != 0 && cont < 7) {
			area = areaAnt;
			areaAnt = getIdFatherByPoolName( getPoolName( area , conn ), envId, conn );
			cont++;
		}
		return area;
	}
	
	/**
	 * Returns POOL_ID_AUTO from the first row of the father-by-name query, or 0 when no row
	 * matches; any SQLException is wrapped in a new SQLException.
	 */
	public int getIdFatherByPoolName(String poolName, Integer envId, Connection conn) throws SQLException{
		int idFather = 0;
		ResultSet rs = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_get_father_by_pool_name;
		PreparedStatement pst = null;
		try{
			pst = conn.prepareStatement(sql);
			pst.setString(1, poolName);
			pst.setInt(2, envId);
			rs=pst.executeQuery();
			if(rs.next()){
				idFather=rs.getInt("POOL_ID_AUTO");
			}
			rs.close();
			return idFather;
		}catch (SQLException e) {		
	    	throw new SQLException(e);
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rs);
	    }
	}
	/**
	 * Uses the same query as getIdFatherByPoolName but returns POOL_NAME, or "" when no row
	 * matches; errors become BusClassException.
	 */
	public String getNameFatherByPoolName(String poolName, Connection conn, int envId) throws BusClassException{
		String idFather = "";
		ResultSet rs = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_get_father_by_pool_name;
		PreparedStatement pst = null;
		try{
			pst = conn.prepareStatement(sql);
			pst.setString(1, poolName);
			pst.setInt(2, envId);
			rs=pst.executeQuery();
			if(rs.next()){
				idFather=rs.getString("POOL_NAME");
			}
			rs.close();
			return idFather;
		}catch (Exception e) {		
	    	throw new BusClassException(e);
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rs);
	    }
	}
	
	/**
	 * Keeps each group of the user except the one named like the login and those Util reports as
	 * outside the hierarchy; the flag is reset after every group, so each group is judged on its
	 * own.
	 */
	public ArrayList<Group> getOficinaByUsrName(ApiaAbstractClass aac, String usr) throws Exception {
		Collection colGrp = aac.getUser(usr).getGroups();
		ArrayList<Group> arrGroup = new ArrayList<Group>();
		boolean flag = true;
		String oficina ="";
        for (Iterator it = colGrp.iterator(); it.hasNext();) {
            Group gpr = (Group) it.next();
            
            if (gpr.getName().equals(usr)) {
                flag = false;
            }
            if (new Util().noPerteneceGrupoAEstructuraJerarquica(aac, gpr)) {
                flag = false;
            }
            if (flag) {
            	if (oficina.equals("")) {
            		oficina = gpr.getName();
            	}
                arrGroup.add(gpr);
            }
            flag = true;
        }
		return arrGroup;
	}
	
	/**
	 * Node version of the filter above: it drops the node named like usr and any whose pool name
	 * starts with "VIRTUAL_".
	 */
	public ArrayList<Nodo> getOficinaByUsrName(Connection conn, String usr) throws Exception {
		ArrayList<Nodo> arrNodos = new Helper().getGroupsByUsrName(usr);
		ArrayList<Nodo> arrNodosSalida = new ArrayList<Nodo>();
		boolean flag = true;
		String oficina ="";
		for (int i = 0; i < arrNodos.size(); i++) {
            Nodo nodo = arrNodos.get(i);
            flag = true;
            if (nodo.getPoolName().equals(usr)) {
                flag = false;
            }
            if (nodo.getPoolName().startsWith("VIRTUAL_")) {
                flag = false;
            }
            if (flag) {
            	if (oficina.equals("")) {
            		oficina = nodo.getPoolName();
            	}
            	arrNodosSalida.add(nodo);
            }
        }
		return arrNodosSalida;
	}
	
	public void cargarGruposDeUsuarios( ApiaAbstractClass aac, String atributeName) throws Exception{
		Collection colGrp = aac.getCurrentUser().getGroups();
		Attribute attGroup = aac.getCurrentEntity().getAttribute(atributeName);
		// Existing possible values are cleared first, so the list holds only the current user's
		// groups.
		attGroup.setPossibleValues( null);
		boolean flag = true;
		String oficina ="";
		
        for (Iterator it = colGrp.iterator(); it.hasNext();) {
            Group gpr = (Group) it.next();
            
            if (gpr.getName().equals(aac.getCurrentUser().getLogin())) {
                flag = false;
            }
            if (gpr.getName().startsWith("VIRTUAL_")) {
                flag = false;
            }
            if (flag) {
            	if (oficina.equals("")) {
            		oficina = gpr.getName();
            	}
                attGroup.addPossibleValues(new PossibleValue(gpr.getName(), gpr.getDescription()));
            }
            flag = true;
        }
        // ND_DEPENDENCIA_STR gets the first group that passed the filter, or "" when none did.
        aac.getCurrentEntity().getAttribute("ND_DEPENDENCIA_STR").setValue(oficina);
	}
	
	/**
	 * Returns POOL_ID_FATHER for the given pool id and environment, or 0 when no row matches.
	 */
	public int getFatherByPoolId(int poolId, Connection conn, int envId ) throws SQLException{
		int idFather = 0;
		ResultSet rs = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_get_father_by_pool_id;
		PreparedStatement pst = null;
		try{
			pst= conn.prepareStatement(sql);
			pst.setInt(1, poolId);
			pst.setInt(2, envId);
			rs = pst.executeQuery();
			if( rs.next() ){
				idFather = rs.getInt("POOL_ID_FATHER");
			}
			rs.close();
			return idFather;
		}catch (SQLException e) {		
	    	throw new SQLException(e);
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rs);
	    }
	}
	
	/**
	 * Returns POOL_NAME for the id, or "" when no row matches; unlike the father queries, no
	 * environment is bound.
	 */
	public String getPoolName(int poolId, Connection conn ) throws SQLException{
		String poolName = "";
		ResultSet rs = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_get_pool_name;
		PreparedStatement pst = null;
		try{
			pst = conn.prepareStatement(sql);
			pst.setInt(1, poolId);
			rs = pst.executeQuery();
			if( rs.next() ){
				poolName = rs.getString("POOL_NAME");
			}
			rs.close();
			return poolName;
		}catch (SQLException e) {		
	    	throw new SQLException(e);
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rs);
	    }
	}
	
	/**
	 * Returns POOL_ID_AUTO for the name, or 0 when no row matches; no environment is bound.
	 */
	public int getPoolId(String poolName, Connection conn ) throws SQLException{
		int poolId = 0;
		ResultSet rs = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_get_pool_id;
		PreparedStatement pst = null;
		try{
			pst =  conn.prepareStatement( sql ) ;
			pst.setString(1, poolName);
			rs = pst.executeQuery();
			if( rs.next() ){
				poolId =rs.getInt("POOL_ID_AUTO");
			}
			rs.close();
			return poolId;
		}catch (SQLException e) {		
	    	throw new SQLException(e);
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rs);
	    }
		
	}
	
	/**
	 * Pads with "0" up to cant characters, on the left for "l" and on the right for "r": ("45", 4,
	 * "l") gives "0045". Values already cant long or longer, and any other pos, are returned
	 * unchanged; null returns null.
	 */
	public String ponerCeros(String valor, int cant, String pos) {
		if(valor!=null){
			int size = valor.length();
			for(int i=size; i<cant;i++){
				if(pos.equalsIgnoreCase("l"))valor = "0"+valor;
				if(pos.equalsIgnoreCase("r"))valor = valor+"0";
			}
		}
		return valor;
	}
	
	/**
	 * Only input of the form digits/digits is reformatted, and any other input is returned
	 * trimmed. For "100/45" with 7 sequence digits, inciso "5" and the default template, the
	 * sequence becomes "0000045" and the result is "100-5-1-0000045".
	 */
	public String formatNroExpediente( ApiaAbstractClass aac, String nroExpediente ){
		nroExpediente = nroExpediente.trim();
		String ret = nroExpediente,anio, sec, inciso, ue, expresionNro;
		if(nroExpediente!=null){	
			int cantDigitosDelSecuenciador = 0;
			try {
				cantDigitosDelSecuenciador = new Integer(ConfigurationManager.getNumDigitsSecNroExp( aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false )).intValue();
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(),e);
				// Falls back to 7 sequence digits when the configuration cannot be read.
				cantDigitosDelSecuenciador=7;
			}
			
			// The executing unit is always "1"; inciso keeps "1" only when its configuration
			// lookup fails.
			ue = "1";
			inciso="1";
			anio="";
			sec="";
			try {
				inciso = ConfigurationManager.getIncisoCode( aac.getCurrentConnection(), aac.getCurrentEnvironmentId().intValue(), aac.getCurrentLanguageId().intValue(), false );
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(),e);
			}
			
			String barra = "/";
			if(nroExpediente.matches("[\\d]+\\/[\\d]+")){
				String[] partes = nroExpediente.split(barra);
				if(partes!=null && partes.length>=2){
					anio=partes[0];
					sec=partes[1];
					sec= new Functions().ponerCeros( sec, cantDigitosDelSecuenciador, "l" );
				}
				else{
					return "-1";
				}
			}else{
				return nroExpediente;
			}
			try {
				expresionNro = ConfigurationManager.getExpNumeroTramite( aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false );
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(),e);
				expresionNro =  "anio-inciso-unidadEjecutora-secuencia";
			}
			// Each template placeholder is replaced by its part; placeholders missing from the
			// template are simply left out.
			return expresionNro.replace("anio", anio).replace("inciso", inciso).replace("unidadEjecutora", ue).replace("secuencia", sec);
		}
		return ret;
	}
	
	/**
	 * Removes only one character at each end, whatever the length of inicio or fin: ("[abc]", "[",
	 * "]") gives "abc".
	 */
	public String elimarString(String texto, String inicio, String fin){
		String salida = texto;
		
		if(salida.startsWith(inicio)){
			salida = salida.substring(1, salida.length());
		}
		if(salida.endsWith(fin)){
			salida = salida.substring(0, salida.length()-1);
		}
		
		return salida;
	}
	/**
	 * Any value Double.parseDouble accepts counts as numeric, e.g. "1e3"; null or unparseable text
	 * returns false because every exception is caught.
	 */
	public boolean isNumeric(String valor){
		try{
			Double.parseDouble(valor);
			return true;
		}catch (Exception e) {
			return false;
		}
	}
	
	public static void main(String[] args) {
	}
}
