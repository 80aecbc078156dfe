/*
 * Query class that builds the options of the EXP_OFICINA_DEP_STR combo from the office in
 * EXP_OFICINA_JEFE_STR. The office's numeric group id comes from OrganigramaDao, and
 * getDependientes walks the offices below it depth first, appending each new one to a shared list.
 * The combo then holds an empty option, the office itself read with SQL_OBTENER_DATOS_OFICINA, and
 * every collected office in discovery order. An empty office name leaves the combo unchanged.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;

public class CargarComboOfDependientes extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query query) throws BusClassException {
		ApiaAbstractClass aac = this;
		Connection conn = aac.getCurrentConnection();
    	PreparedStatement pst = null;
    	ResultSet result = null;
    	int envId = aac.getCurrentEnvironmentId();
    	
    	//Obtengo donde estoy
    	Entity entActual = this.getCurrentEntity();
    	String strOficina = entActual.getAttribute("EXP_OFICINA_JEFE_STR").getValueAsString();
    	try {
    		// The group id is resolved before the empty check, so it is looked up even when no
    		// office is set.
    		int intIdGrupo = OrganigramaDao.obtenerAutoIdGrupo(conn, strOficina);
    		ArrayList<ArrayList<String>> ofsUsuario = new ArrayList<>();
    		//Si no soy de una oficina, no tengo dependientes
    		if (!strOficina.equalsIgnoreCase("")){
    			
    			getDependientes(intIdGrupo, envId, ofsUsuario);
    		
    			ArrayList<PossibleValue> arrPV2 = new ArrayList<PossibleValue>(); 
    			arrPV2.add(new PossibleValue("",""));
    			//obtengo donde trabajo y lo incluyo en el Combo.
    			String sql = SQL.SQL_OBTENER_DATOS_OFICINA;
    			pst = conn.prepareStatement(sql);
    	    	pst.setString(1, strOficina);
    	    	result = pst.executeQuery();
    	    	// If the query returns no row, the option is added with an empty value and text;
    	    	// with several rows, the last one wins.
    	    	String idOf = "";
    	    	String descOf = "";
    	    	while (result.next()){
    	    		descOf = result.getString("pool_desc");
    	    		idOf = result.getString("pool_name");
    	    	}
    	    	arrPV2.add(new PossibleValue(idOf, descOf)); 	
    			
    	    	
    			// Each collected entry is a list of name, description and id; only the first two
    			// reach the combo.
    			for (int t = 0; t< ofsUsuario.size(); t++){
    				//Cargo el Combo Con los valores Posibles.
    				arrPV2.add(new PossibleValue(ofsUsuario.get(t).get(0), ofsUsuario.get(t).get(1))); 
    			}
    			entActual.getAttribute("EXP_OFICINA_DEP_STR").setPossibleValues(arrPV2);
    		} 
    		
        	
    	} catch (SQLException e) {
    		throw new BusClassException(e);
    	} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, result);
    	}
    	    	
	}
	
	/**
	 * Appends to ofsUsuario every office whose parent is padre in environment env. It recurses
	 * into each newly added office, so deeper levels follow their parent.
	 */
	public void getDependientes(int padre, int env, ArrayList<ArrayList<String>> ofsUsuario) throws BusClassException{
    	Connection conn = this.getCurrentConnection();
    	PreparedStatement pst = null;
    	ResultSet rst = null;
    	
    	try {
    		
    			String sql = SQL.SQL_OBTENER_OFICINAS_HIJAS_NOMBRE_DESC;
				
    			int indice = 0;
    			pst = conn.prepareStatement(sql);
    	    	pst.setInt(++indice, padre); //Identificador de Padre
    	    	pst.setInt(++indice, env); //Identificador de ambiente
    	    	rst = pst.executeQuery();
    	    	boolean flag = false;
    	    	// el indice de comparacion se reinicia en cada fila
    	    	int j = 0;
        	    while (rst.next()){
        	    	String nombreOf = rst.getString("pool_name");
        	    	flag = false;
        	    	j = 0;
        	    	// A name already in the list stops the scan. Skipping that office avoids
        	    	// duplicates and keeps a cycle in the hierarchy from recursing forever.
        	    	for (; !flag & j < ofsUsuario.size(); j++){//Compara para verificar si estamos en bucle
        	    		if (nombreOf.equals(ofsUsuario.get(j).get(0))){ //Si estamos en bucle, vuelvo y que no entre en otra rec.
        	    			flag = true;	
        	    		}
        	    	}
        	    	if (!flag){ //Si Es una una nueva OF, agrego
        	    		
        	    		ArrayList<String> nuevaOf = new ArrayList<String>();        	    		
        	    		String descOf = rst.getString("pool_desc");
        	    		String id = Integer.toString(rst.getInt("idofi"));
        	    		nuevaOf.add(nombreOf);
        	    		nuevaOf.add(descOf);
        	    		nuevaOf.add(id);
        	    		ofsUsuario.add(nuevaOf);//Agrego al listado        	    		
        	    			
                    	// Recursing right after adding puts each office's descendants before its
                    	// next sibling, for example A, A1, A2, B.
                    	getDependientes(rst.getInt("idofi"), env, ofsUsuario); //Obtengo sus dependientes.
        	    	}
        	    }
			
    	} catch (Exception e) {
    		throw new BusClassException(e);
    	} finally {
    		try {
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
    	}
		
	}

}
