/*
 * Deletes a permission row at the fire index from two parallel attributes, attStr and attNum,
 * where attNum holds the number of a PER entity. When attNum has a value, it loads that
 * permission's groups and profiles and those of every other row. It then removes from the user,
 * and from A_USRGROUPS and A_USRPROFILES, only the groups and profiles that no remaining row
 * grants. In every case the row is finally removed from both attributes at the same index.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

public class BorrarPermiso extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException 
	{
		Parameter parAttStr = getParameter("attStr");
		Parameter parAttNum = getParameter("attNum");
		
		Attribute attStr = parAttStr.getAttribute();
		Attribute attNum = parAttNum.getAttribute();
		
		int indice = ((Field)getEvtSource()).getFireIndex();
		
		// The null test uses getValue() without an index. When it is null, the user is not touched
		// and only the row entries are dropped.
		if(attNum.getValue() != null)
		{
			//SI EXISTE ATTNUM (ES UN BORRADO DE ATTRSTR)
			Entity entPermisos = getEntity("PER", (Double)attNum.getValue(indice), "");
			ArrayList<Object> gruposABorrar = (ArrayList)entPermisos.getAttribute("ATT_GRUPOS_PERMISO_STR").getValues();
			ArrayList<Object> perfilesABorrar = (ArrayList)entPermisos.getAttribute("ATT_PERFILES_PERMISO_STR").getValues();
			ArrayList<String> grupos = new ArrayList<String>();
			ArrayList<String> perfiles = new ArrayList<String>();
			// Every row except the deleted one contributes its groups and profiles; for example,
			// with rows [P1, P2, P3] and index 1, the values come from P1 and P3.
			for(int i = 0; i < attNum.getValues().size(); i++)
			{
				if(i != indice)
				{
					Entity entAux = getEntity("PER", (Double)attNum.getValue(i), "");
					ArrayList<Object> gruposAux = (ArrayList)entAux.getAttribute("ATT_GRUPOS_PERMISO_STR").getValues();
					ArrayList<Object> perfilesAux = (ArrayList)entAux.getAttribute("ATT_PERFILES_PERMISO_STR").getValues();
					
					if(gruposAux != null)
					{
						for(Object s : gruposAux)
						{
							grupos.add((String)s);
						}
					}
					
					if(perfilesAux != null)
					{
						for(Object s : perfilesAux)
						{
							perfiles.add((String)s);
						}
					}
				}
			}
			
			//ME GUARDO LOS GRUPOS A BORRAR EN UN ARRAY
			ArrayList<String> gruposBorrar = new ArrayList<String>();
			if (gruposABorrar != null)
			{
				for(Object s : gruposABorrar)
				{
					// A group is kept when another row also grants it; for example, deleting a
					// permission with [G1, G2] while another row grants G2 removes only G1.
					if(!grupos.contains(s))
					{
						gruposBorrar.add((String)s);
					}
				}
			}
			
			//ME GUARDO LOS PERFILES A BORRAR EN UN ARRAY
			ArrayList<String> perfilesBorrar = new ArrayList<String>();
			if (perfilesABorrar != null)
			{
				for(Object s : perfilesABorrar)
				{
					if(!perfiles.contains(s))
					{
						perfilesBorrar.add((String)s);
					}
				}
			}
			
			Entity ent = getCurrentEntity();
			String login = ent.getAttribute("A_LOGIN").getValueAsString();
			User usuario = getUser(login);
			Attribute aGrupos = 	ent.getAttribute("A_USRGROUPS");
			Attribute aPerfiles = 	ent.getAttribute("A_USRPROFILES");
			
			//BORRO ELEMENTO POR ELEMENTO DE LOS GRUPOS A BORRAR
			for(String s : gruposBorrar)
			{
				try{
					usuario.removeGroup(s);
					// The size is re-read on each pass. Only the first entry equal to the group is
					// removed, then the loop stops.
					for(int i = 0; aGrupos.getValues() != null && !aGrupos.getValues().isEmpty() && i < aGrupos.getValues().size(); i++)
					{
						if(s.equals(aGrupos.getValueAsString(i)))
						{
							aGrupos.removeValue(i);
							break;
						}
					}
				}catch (Exception e)
				{
					// Any failure while removing this group is reported as a fixed message about
					// acquired tasks, naming the group. Groups handled earlier in the loop stay
					// removed.
					throw new BusClassException("No se puede eliminar el permiso. El usuario tiene alguna tarea adquirida que depende del grupo " + s + ", perteneciente al permiso.");
				}
			}
			
			//BORRO ELEMENTO POR ELEMENTO DE LOS PERFILES A BORRAR
			for(String s : perfilesBorrar)
			{
				// Profile removal has no try/catch, so a failure here propagates as thrown, after
				// all groups have been processed.
				usuario.removeProfile(s);
				for(int i = 0; aPerfiles.getValues() != null && !aPerfiles.getValues().isEmpty() && i < aPerfiles.getValues().size(); i++)
				{
					if(s.equals(aPerfiles.getValueAsString(i)))
					{
						aPerfiles.removeValue(i);
						break;
					}
				}
			}
		}
		
		
		// Both attributes lose the same index so they stay aligned, whether or not the user's
		// groups and profiles were changed.
		attStr.removeValue(indice);
		attNum.removeValue(indice);
		
		
	}

}
