/*
 * Prepares grid GRD_CONF_ACT_2 on form FRM_CONFIDENCIALIDAD_ACTUACION. It first clears the grid
 * values when the entity's confidentiality is "2". For members of
 * VIRTUAL_ADMINISTRADOR_CONF_ACTUACION it then sets property 1004 to false on the login and total
 * columns as a whole. For everyone else it decides row by row whether a line can be deleted and
 * sets property 1004 per row. That row decision uses the row's login and date and two lookups:
 * whether the login names a user, and whether the current user is a VIRTUAL_CONFIDENCIAL member of
 * the group the login names.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.log.LogDocumentum;

public class ControlQuitarOficinaOUsuarioConfActExp extends ApiaAbstractClass{
    
    protected void executeClass() throws BusClassException 
    {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
        LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin() +")");
        
        Entity entActual = this.getCurrentEntity();
        
       	// Holds the number of login values, which the loop uses as the row count.
       	int posicion =0;
        
        // Runs before the rows are examined, so the loop below sees only the values left after any
        // clearing.
        borrarGrilla();
        
        /* Desactivar el combo de oficinas y full, si no es administrador */
    	
        Form frm = entActual.getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
        Field grid = frm.getField("GRD_CONF_ACT_2");
        
        	
        // Membership is read from the current user's own groups and matched by exact name.
        if(perteneAGrupo(this,"VIRTUAL_ADMINISTRADOR_CONF_ACTUACION".toString()))
        {
        	
            frm.getFieldByAttributeName("EXP_CONF_ACT_LOGIN_STR").setProperty(1004,false);
            frm.getFieldByAttributeName("EXP_TOTAL_CONF_ACTUACION_STR").setProperty(1004,false);                
        }
        else
        {
            
            if(entActual.getAttribute("EXP_CONF_ACT_LOGIN_STR").getValues()!=null && !entActual.getAttribute("EXP_CONF_ACT_LOGIN_STR").getValues().isEmpty())
            {
            	posicion = entActual.getAttribute("EXP_CONF_ACT_LOGIN_STR").getValues().size();
            	for(int i=0;i<posicion;i++)
            	{
            	    // A row is locked only when all five conditions hold: the login is non-empty,
            	    // it differs from the current user, the date is non-empty, the date is not
            	    // "Actual", and the current user is not a VIRTUAL_CONFIDENCIAL member of the
            	    // group named by the login. The date is read at the same index, so that
            	    // attribute must hold at least as many values as the login attribute. For
            	    // example, a row dated "Actual" always goes to the else branch and stays
            	    // deletable.
            	    if(!entActual.getAttribute("EXP_CONF_ACT_LOGIN_STR").getValueAsString(i).equals("") && !this.getCurrentUser().getLogin().equals(entActual.getAttribute("EXP_CONF_ACT_LOGIN_STR").getValueAsString(i)) && !entActual.getAttribute("EXP_TOTAL_CONF_FECHA_STR").getValueAsString(i).equals("") && !entActual.getAttribute("EXP_TOTAL_CONF_FECHA_STR").getValueAsString(i).equals("Actual")  && !perteneceALaOficina(this, this.getCurrentUser().getLogin(), entActual.getAttribute("EXP_CONF_ACT_LOGIN_STR").getValueAsString(i)))
            	    {
            	        // Locked row: deletion is disabled and property 1004 is set to true on
            	        // both cells of row i.
            	        grid.setCanDeleteLine(i,false);
                        frm.getFieldByAttributeName("EXP_CONF_ACT_LOGIN_STR").setProperty(i,1004,true);
                        frm.getFieldByAttributeName("EXP_TOTAL_CONF_ACTUACION_STR").setProperty(i,1004,true);         
                	
            	    }
            	    else
            	    {
            	        grid.setCanDeleteLine(i,true);
                        frm.getFieldByAttributeName("EXP_CONF_ACT_LOGIN_STR").setProperty(i,1004,false);
                        frm.getFieldByAttributeName("EXP_TOTAL_CONF_ACTUACION_STR").setProperty(i,1004,false);          
            	    }
            	}
            }
        }
        
        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
        
    }
    
    private void borrarGrilla() throws BusClassException
    {
		// Grid values are cleared only when EXP_CONFIDENCIALIDAD_ENUM is "2"; for each non-null
		// date, value i is removed from every child field bound to an attribute, last row first.
		String confExp = 	this.getCurrentEntity().getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString(); 
        if(confExp.equals("2"))    
        {
        	ArrayList<Object> aLFechas = null;
    		aLFechas = (ArrayList<Object>) this.getCurrentEntity().getAttribute("EXP_TOTAL_CONF_FECHA_STR").getValues();
    		Form frm = this.getCurrentEntity().getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
    		Field grid = frm.getField("GRD_CONF_ACT_2");
    		Collection childs = grid.getChildren();
    		if (aLFechas != null && aLFechas.size()>0){
    			// Walking from the last index down keeps the indexes still to be visited valid
    			// while values are removed; with three non-null dates, indexes 2, 1 and 0 are
    			// removed in that order.
    			for(int i = aLFechas.size()-1;i>=0;i--)
    				if(aLFechas.get(i) != null){
    					for (Iterator it = childs.iterator(); it.hasNext();) {
    						
    						Field fld = (Field) it.next();
    						
    						// Children with no attribute are skipped.
    						if (fld.getAttribute() != null)
    							fld.getAttribute().removeValue(i);
    					}
    				}
    		}
        }
	}

	/**
	 * Returns true on the first group of the current user whose name equals grupo. It returns
	 * false when the user has no group list or no group matches.
	 */
	private boolean perteneAGrupo(ApiaAbstractClass aac, String grupo) throws BusClassException
    {
        User usuarioActual = this.getCurrentUser();
        
        ArrayList<Group> gruposDelUsuario = (ArrayList<Group>)usuarioActual.getGroups();
        
        if(gruposDelUsuario!=null)
        {
            for(int z = 0;z<gruposDelUsuario.size();z++)
                if(gruposDelUsuario.get(z).getName().equals(grupo))
                    return true;
            
        }
        return false;
    }
    
    /**
     * Treats oficina as a group name and returns false when it is empty or resolves to a user.
     * Otherwise it returns true only if the group contains a user whose login equals usuarioActual
     * and who belongs to VIRTUAL_CONFIDENCIAL. For example, a current user who is in the group but
     * not in VIRTUAL_CONFIDENCIAL yields false.
     */
    protected boolean perteneceALaOficina(ApiaAbstractClass aac,String usuarioActual, String oficina) throws BusClassException{
        

        if(!oficina.equals("") && !isUser(oficina,aac))
        {
            ArrayList<User> usuariosDeLaOficina = (ArrayList<User>)aac.getGroup(oficina).getUsers();
            
            if(usuariosDeLaOficina!=null)
            {
                //Por cada usuario uno por uno buscamos los grupos
                for(int j = 0;j<usuariosDeLaOficina.size();j++)
                {
                    ArrayList<Group> gruposDelUsuario = (ArrayList<Group>)usuariosDeLaOficina.get(j).getGroups();
                    
                    if(gruposDelUsuario!=null)
                    {
                        for(int z = 0;z<gruposDelUsuario.size();z++)
                            if(gruposDelUsuario.get(z).getName().equals("VIRTUAL_CONFIDENCIAL") && usuarioActual.equals(usuariosDeLaOficina.get(j).getLogin()))
                                return true;
                    }
                }   
            }
        }
        return false;
    }
	
	 /**
	  * Returns true when getUser resolves usu without throwing and false on any exception, which
	  * lets callers tell a user login from a group name.
	  */
	 public boolean isUser(String usu, ApiaAbstractClass aac){
	        try
	        {
	            aac.getUser(usu);
	            return true;
	        }
	        catch (BusClassException e)
	        {
	            return false;
	        }

	        catch (Exception e)
	        {
	            return false;
	        }
	    }
}
