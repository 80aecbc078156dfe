package uy.com.st.adoc.expedientes.util;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class Util {

    /**
     * Finds the entry whose node name equals nodo in the ND history and copies its dependency and
     * area codes into attDep and attArea as numbers. If no row or entry matches, it fails with a
     * message instead of leaving the attributes unchanged.
     */
    public void setDependenciaByNodo(ApiaAbstractClass aac,String nodo, Attribute attDep, Attribute attArea) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_dependencias_by_nodo;
        try {
            prst = conn.prepareStatement(sql);
            // The environment id is bound twice, at positions 1 and 3, around the node name. The
            // order must match the placeholders in the SQL constant.
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setString(2, nodo);
            prst.setInt(3, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            
            boolean seteoDependenciaYArea = false;
            while (result.next()) {
                // Every row is scanned and nothing breaks out of the loops, so when several
                // entries match, the last one read is the one that stays in attDep and attArea.
                Entity entityCargada = aac.getEntity("ND", Integer.valueOf(result.getInt("BUS_ENT_INST_NAME_NUM")), null);
            
                int indice = 0;
                // The entry count comes from the title list, and the name and code lists are then
                // read at the same index. All of these history lists are assumed to run in
                // parallel with the same length.
                if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR")!=null && entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues()!=null && !entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
                
                for(int i=0; i<indice; i++) {
                    if (nodo.equals(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i))){
                        // The codes are stored as strings but set as numbers, so "12" becomes
                        // 12.0. A code that is not numeric throws NumberFormatException, which the
                        // generic catch wraps.
                        attDep.setValue(Double.parseDouble(entityCargada.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").getValueAsString(i)));
                        attArea.setValue(Double.parseDouble(entityCargada.getAttribute("ND_HIS_AREA_CODE_STR").getValueAsString(i)));
                        seteoDependenciaYArea = true;
                    }
                }
            }
            
            if (!seteoDependenciaYArea) throw new BusClassException("Error: no se encontró el nodo seleccionado, verifique que exista actualmente.");
        }
        catch (BusClassException bce){
        	throw bce;
        }
        catch (Exception e) {
        	throw new BusClassException(e);
        } finally {
            try {
                // Only the statement and result set are passed for closing. The connection comes
                // from aac and is not handed over here.
                DBConnectionLocal.closeRecursos(prst, null, null, result);
            } catch (Exception e) {
            	// An exception thrown here replaces any exception already thrown from the try
            	// block.
            	throw new BusClassException(e);
            }
        }
    }
    
    /**
     * Same lookup as setDependenciaByNodo, but it returns a list of exactly two strings: the
     * dependency code first, then the area code. Both are empty strings when nothing matches, and
     * no error is raised. Every exception is wrapped, including BusClassException.
     */
    public Collection obtenerDependenciaByNodoParaRemito(ApiaAbstractClass aac,String nodo) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencia_by_nodo_remito;
        String strDep = "";
        String strAre = "";
        ArrayList<String> arrAux =new ArrayList<String>(); 
        try {
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setString(2, nodo);
            prst.setInt(3, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            
            while (result.next()) {
                Entity entityCargada = aac.getEntity("ND", Integer.valueOf(result.getInt("BUS_ENT_INST_NAME_NUM")), null);
            
                int indice = 0;
                if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR")!=null && entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues()!=null && !entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
                
                for(int i=0; i<indice; i++) {
                    if (nodo.equals(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i))){

                        strDep = entityCargada.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").getValueAsString(i);
                        strAre = entityCargada.getAttribute("ND_HIS_AREA_CODE_STR").getValueAsString(i);
                    }
                }
            }
            arrAux.add(strDep);
            arrAux.add(strAre);
        }
        catch (Exception e) {
        	throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, null, null, result);
            } catch (Exception e) {
            	throw new BusClassException(e);
            }
        }
        return arrAux;
    }
    
    /**
     * Same as setDependenciaByNodo but with a different query. When there is no match, attDep and
     * attArea are left untouched and no error is raised.
     */
    public void obtenerDependenciaByNodo(ApiaAbstractClass aac,String nodo, Attribute attDep, Attribute attArea) throws BusClassException {
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencia_by_nodo;
        try {
            prst = conn.prepareStatement(sql);
            prst.setInt(1, aac.getCurrentEnvironmentId());
            prst.setString(2, nodo);
            prst.setInt(3, aac.getCurrentEnvironmentId());
            result = prst.executeQuery();
            
            while (result.next()) {
                Entity entityCargada = aac.getEntity("ND", Integer.valueOf(result.getInt("BUS_ENT_INST_NAME_NUM")), null);
            
                int indice = 0;
                if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR")!=null && entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues()!=null && !entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
                
                for(int i=0; i<indice; i++) {
                    if (nodo.equals(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i))){
                        attDep.setValue(Double.parseDouble(entityCargada.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").getValueAsString(i)));
                        attArea.setValue(Double.parseDouble(entityCargada.getAttribute("ND_HIS_AREA_CODE_STR").getValueAsString(i)));
                    }
                }
            }
        }
        catch (Exception e) {
        	throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, null, null, result);
            } catch (Exception e) {
            	throw new BusClassException(e);
            }
        }
    }

    public ArrayList<Group> getDependencias(ApiaAbstractClass aac)throws BusClassException{
        Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencias; 

        ArrayList<Group> arrGpr = new ArrayList<Group>();
        try {
            prst = conn.prepareStatement(sql);
            prst.setInt(1,aac .getCurrentEnvironmentId());
            prst.setInt(2,aac .getCurrentEnvironmentId());
            result = prst.executeQuery();

            while(result.next()) {
                // One group per row, in the order the query returns the rows.
                Group grp = aac.getGroup(result.getString("POOL_NAME"));
                arrGpr.add(grp);
            }

        }catch (Exception e) {
        	throw new BusClassException(e);
        }
        finally {
            try {
                DBConnectionLocal.closeRecursos(prst, null,null, result);
            } catch (Exception e) {
            	throw new BusClassException(e);
            }
        }
        return arrGpr;
    }
    
    /**
     * Climbs the parent chain from the current user's office until it reaches an area code of
     * grp's ND entity, grp itself, or a group with no parent, and returns where it stopped. That
     * result is not always an area. It returns null when the user has no qualifying group. The
     * loop ends only if the parent chain has no cycle.
     */
    public Group getAreaNodo(ApiaAbstractClass aac, Group grp) throws BusClassException {
		Hashtable<String, String> ht = new Hashtable<String, String>();
    	Entity entityCargada = getEntityND(aac, grp.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        // The count comes from the area-name list, while the codes are read from the code list
	        // at the same index.
	        if (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null && entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "ND_AREAS_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
        		// The Hashtable is used as a set of area codes, with each key mapped to itself.
        		ht.put(attValue, attValue);
	        }
		}
        Group grpOficina = null;
  	      		
		Collection colGrp = aac.getCurrentUser().getGroups();
		boolean flag = true;
		String oficina = "";
		Iterator it = colGrp.iterator();
		while(it.hasNext()){
			Group gpr = (Group)it.next();
			// The user's personal group, named after the login, and VIRTUAL_ groups never count as
			// an office.
			if(gpr.getName().equals(aac.getCurrentUser().getLogin())) flag = false;
		 	if(gpr.getName().startsWith("VIRTUAL_")) flag = false;
		 	if(flag){
		 		if(oficina.equals("")) oficina = gpr.getName();
		 		// This is overwritten on each qualifying group, so the last one in iteration order
		 		// wins. The variable oficina keeps the first one but is not used afterwards.
		 		grpOficina = gpr;
		 	}
		 	flag = true;
		}
		
		Group grpFather = null;
		if(grpOficina != null){
			
			boolean salir = false;
			while(!salir){
				if(ht.containsKey(grpOficina.getName())){
					salir = true;					
				} else{
					//Encontre el nodo que se está trabajando, salgo
					if(grp.getName().equals(grpOficina.getName())){
						salir = true;
					} else{
						grpFather = this.getParent(aac, grpOficina);
						if(grpFather != null)
						{
							grpOficina = grpFather;
							
						}else{
							salir = true;
						}
					}						
				}
			}
			return grpOficina;
		}		
    	return grpOficina;
	}
	
	/**
	 * Same climb as getAreaNodo, but it starts from the group named of. It returns null when that
	 * group is the user's login group or starts with VIRTUAL_.
	 */
	public Group getAreaNodoByOficina(ApiaAbstractClass aac, Group grp,String of) throws BusClassException {
		Hashtable<String, String> ht = new Hashtable<String, String>();
    	Entity entityCargada = getEntityND(aac, grp.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null && entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "ND_AREAS_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
        		ht.put(attValue, attValue);
	        }
		}
        Group grpOficina = null;
  	      		
		boolean flag = true;
		String oficina = "";
		Group gpr = aac.getGroup(of);
			
		if(gpr.getName().equals(aac.getCurrentUser().getLogin())) flag = false;
		if(gpr.getName().startsWith("VIRTUAL_")) flag = false;
		if(flag){
			if(oficina.equals("")) oficina = gpr.getName();
			grpOficina = gpr;
		}
		
		Group grpFather = null;
		if(grpOficina != null){
			
			boolean salir = false;
			while(!salir){
				if(ht.containsKey(grpOficina.getName())){
					salir = true;					
				} else{
					//Encontre el nodo que se está trabajando, salgo
					if(grp.getName().equals(grpOficina.getName())){
						salir = true;
					} else{
						grpFather = this.getParent(aac, grpOficina);
						if(grpFather != null)
						{
							grpOficina = grpFather;
							
						}else{
							salir = true;
						}
					}						
				}
			}
			return grpOficina;
		}		
    	return grpOficina;
	}
	
    /**
     * Metodo que devuelve el bloque asociado al grupo de trabajo que se pasa como parametro (oficina)
     * @param aac
     * @param oficina, es el nombre del bloque
     * @return el bloque encontrado, o null si no hay ninguno
     * @throws BusClassException 
     */
    
    public Group getAreaByGrupoTrabajo(ApiaAbstractClass aac,String oficina)throws BusClassException{
    	// Returns the group named in the first row only; any further rows are ignored. It returns
    	// null when the query yields no row.
    	Connection conn = aac.getCurrentConnection();
        PreparedStatement prst = null;
        ResultSet result = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_dependencia_by_gt;        
    	Group grp=null;
        try {
            prst = conn.prepareStatement(sql);
            prst.setString(1, oficina);
            prst.setInt(2, aac.getCurrentEnvironmentId());            
            result = prst.executeQuery();
        
            if (result.next()) {
            	// ATT_VALUE_2 takes precedence, and ATT_VALUE_1 is used only when it is null.
            	if(result.getString("ATT_VALUE_2")!=null){
            		grp =aac.getGroup(result.getString("ATT_VALUE_2"));
            	}else{
            		grp =aac.getGroup(result.getString("ATT_VALUE_1"));
            	}            	
            }
        }
        catch (Exception e) {
        	throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(prst, conn, null, result);
            } catch (Exception e) {
            	throw new BusClassException(e);
            }
        }
        return grp;
    }
    
    /**
     * Same climb as getAreaNodo, starting from the grpOficina that is given. A null grpOficina is
     * returned as null.
     */
    public Group getAreaByOficina(ApiaAbstractClass aac, Group grpDependencia, Group grpOficina)throws BusClassException{
    	
		Hashtable<String, String> ht = new Hashtable<String, String>();
    	Entity entityCargada = getEntityND(aac, grpDependencia.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null && entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "ND_AREAS_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
        		ht.put(attValue, attValue);
	        }
		}
		
		boolean flag = true;		
		Group grpFather = null;
		if(grpOficina != null){
			
			boolean salir = false;
			while(!salir){
				if(ht.containsKey(grpOficina.getName())){
					salir = true;					
				} else{
					//Encontre el nodo que se está trabajando, salgo
					if(grpDependencia.getName().equals(grpOficina.getName())){
						salir = true;
					} else{
						grpFather = this.getParent(aac, grpOficina);
						if(grpFather != null)
						{
							grpOficina = grpFather;
							
						}else{
							salir = true;
						}
					}						
				}
			}
			return grpOficina;
		}		
    	return grpOficina;
    }
    
	/**
	 * Climbs from grpOficina until it reaches a UO code of the entity from getEntityUO, or a group
	 * with no parent. Unlike the area climbs, it has no dependency group to stop at.
	 */
	public Group getUOByOficina(ApiaAbstractClass aac, Group grpOficina)throws BusClassException{
    	
		Hashtable<String, String> ht = new Hashtable<String, String>();
    	Entity entityCargada = getEntityUO(aac);
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("UO_HIS_NAME_STR")!=null && entityCargada.getAttribute("UO_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("UO_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("UO_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "UO_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
        		ht.put(attValue, attValue);
	        }
		}
		
		boolean flag = true;		
		Group grpFather = null;
		if(grpOficina != null){
			
			boolean salir = false;
			while(!salir){
				if(ht.containsKey(grpOficina.getName())){
					salir = true;					
				} else{
					
					grpFather = this.getParent(aac, grpOficina);
					if(grpFather != null)
					{
						grpOficina = grpFather;
						
					}else{
						salir = true;
					}
										
				}
			}
			return grpOficina;
		}		
    	return grpOficina;
    }
    
    /**
     * Same as getAreaNodo, but the groups and user name are passed in rather than taken from the
     * current user, so the result can be computed for another user.
     */
    public Group getAreaNodo2(ApiaAbstractClass aac, Group grp, Collection colGrp, String usr) throws BusClassException {
		Hashtable<String, String> ht = new Hashtable<String, String>();
    	Entity entityCargada = getEntityND(aac, grp.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null && entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "ND_AREAS_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
        		ht.put(attValue, attValue);
	        }
		}
        Group grpOficina = null;
  	      		
		boolean flag = true;
		String oficina = "";
		Iterator it = colGrp.iterator();
		while(it.hasNext()){
			Group gpr = (Group)it.next();
			if(gpr.getName().equals(usr)) flag = false;
		 	if(gpr.getName().startsWith("VIRTUAL_")) flag = false;
		 	if(flag){
		 		if(oficina.equals("")) oficina = gpr.getName();
		 		grpOficina = gpr;
		 	}
		 	flag = true;
		}
		
		Group grpFather = null;
		if(grpOficina != null){
			
			boolean salir = false;
			while(!salir){
				if(ht.containsKey(grpOficina.getName())){
					salir = true;					
				} else{
					//Encontre el nodo que se está trabajando, salgo
					if(grp.getName().equals(grpOficina.getName())){
						salir = true;
					} else{
						grpFather = this.getParent(aac, grpOficina);
						if(grpFather != null)
						{
							grpOficina = grpFather;
							
						}else{
							salir = true;
						}
					}						
				}
			}
			return grpOficina;
		}		
    	return grpOficina;
	}
    
    /**
     * Returns one group per area code, in the entity's list order. The list is empty when grp has
     * no ND entity.
     */
    public ArrayList<Group> getAreas(ApiaAbstractClass aac, Group grpDependencia) throws BusClassException {
		
		ArrayList<Group> arrGpr = new ArrayList<Group>(); 
    	Entity entityCargada = getEntityND(aac, grpDependencia.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null && entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "ND_AREAS_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
	        	arrGpr.add(aac.getGroup(attValue));
	        }
	        return arrGpr;
		}else{
			return arrGpr; 
		}
    }
    
	public ArrayList<Group> getUOs(ApiaAbstractClass aac, Group grpDependencia) throws BusClassException {
		
		ArrayList<Group> arrGpr = new ArrayList<Group>(); 
    	// The UO_HIS attributes are read from the ND entity of the dependency, not from
    	// getEntityUO.
    	Entity entityCargada = getEntityND(aac, grpDependencia.getName());
             
		if (entityCargada != null) {
			
	        int indice = 0;
	        if (entityCargada.getAttribute("UO_HIS_NAME_STR")!=null && entityCargada.getAttribute("UO_HIS_NAME_STR").getValues()!=null && !entityCargada.getAttribute("UO_HIS_NAME_STR").getValues().isEmpty() ) indice = entityCargada.getAttribute("UO_HIS_NAME_STR").getValues().size();
	        
	        String attName = "";
	        String attValue = "";
	        for(int i=0; i<indice; i++)
	        {
	        	attName = "UO_HIS_CODE_STR";
        		attValue = entityCargada.getAttribute(attName).getValue(i).toString();
	        	arrGpr.add(aac.getGroup(attValue));
	        }
	        return arrGpr;
		}else{
			return arrGpr; 
		}
    	
    }
    
    /**
     * Picks the first group that is neither the user's personal group nor VIRTUAL_, whereas
     * getAreaNodo keeps the last one. It returns null when no group qualifies.
     */
    public Group getOficinaDelUsuario(ApiaAbstractClass aac, String usr)throws BusClassException{
    	//CALCULA EL BLOQUE OFICINA DEL USUARIO
		
		String oficina = "";
		boolean flag = true;
			 		
		User u = aac.getUser(usr);
		Collection colGrp = u.getGroups();
		Iterator it = colGrp.iterator();
		while(it.hasNext()){
			Group gpr = (Group)it.next();
			if(gpr.getName().equals(usr)) flag = false;
		 	if(gpr.getName().startsWith("VIRTUAL_")) flag = false;
		 	if(flag){
		 		if(oficina.equals("")) oficina = gpr.getName();
		 	}
		 	flag = true;
		}
			 		
		if(oficina.equals("")){
			return null;
		}else{
			return aac.getGroup(oficina);
		}
    }
}
