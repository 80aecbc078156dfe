package st.generic.helper.apia;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ProcessHelper {

		/**
		 * Every task returned as available is cancelled in turn. An exception from one cancel
		 * stops the rest.
		 */
		public static void cancelarTareasEnEjecución( Process proceso ) throws BusClassException{
			//---------------------------------------------------------------------------------
			//
			//		Descripcion :
			//				Cancela todas las tareas disponibles del proceso recibido por parametro
			//---------------------------------------------------------------------------------
			Collection availableTasks = proceso.getAvailableTasks();
			Iterator iterator = availableTasks.iterator();
			while (iterator.hasNext())
			{
				Task t = (Task) iterator.next();
				t.cancel();
			}
			
		}
		
		public static void setRolFromAttribute(String attName, String rolName, Process p, Entity e) throws BusClassException{
			//---------------------------------------------------------------------------------
			//
			//		Descripcion :
			//				Dada una entidad y un nombre de atributo, dado un proceso y dado un rol 
			//					en el proceso le pone ese valor del atributo como rol de ese proceso
			//		Parametros: attName: nombre del atributo
			//					rolName: nombre del rol en el proceso
			//					p: proceso con el rol
			//					e: entidad de donde tomar el dato
			//---------------------------------------------------------------------------------
			String grp = e.getAttribute(attName).getValueAsString();
			// A missing or empty attribute value throws instead of setting the role.
			if( grp == null || grp.isEmpty() )
				throw new BusClassException("El atributo no especifica ningún grupo");
			else
				p.setRol(rolName, grp);
		}
		
		public static void setRolFromAttribute(String grp, String rolName, Process p) throws BusClassException{
			//---------------------------------------------------------------------------------
			//
			//		Descripcion :
			//				Dado el valor del grupo y dado un proceso y dado un rol 
			//					en el proceso le pone ese valor del atributo como rol de ese proceso
			//		Parametros: grp: nombre del grupo
			//					rolName: nombre del rol en el proceso
			//					p: proceso con el rol
			//---------------------------------------------------------------------------------
			if( grp == null || grp.isEmpty() )
				throw new BusClassException("El atributo no especifica ningún grupo");
			else
				p.setRol(rolName, grp);
		}
		
		public static void setRolFromAttributeIndex(ArrayList<String> grupos, String rolName, Process p) throws BusClassException{
			//---------------------------------------------------------------------------------
			//
			//		Descripcion :
			//				Dada una lista con los nombres de los grupos que queremos poner en una seccion
			//					Pone dichos nombres de grupos al rol rolName correspondiente en el proceso
			//		Parametros: grupos: lista con los nombres de los grupos
			//					rolName: nombre del rol en el proceso
			//					p: proceso con el rol
			//---------------------------------------------------------------------------------
			if( grupos == null || grupos.isEmpty() )
				throw new BusClassException("El atributo no especifica ningún grupo");
			else{
				// A single group is set without an index. Two or more are set with indexes
				// starting at 1, so three groups get 1, 2 and 3.
				if( grupos.size() != 1 ){
					int i=1;
					for( String grp : grupos ){
						// Checked while setting, so a blank entry throws after the groups before
						// it were already set on the process.
						if( grp == null || grp.isEmpty() )
							throw new BusClassException("Hay grupos no especificados");
						p.setRol(rolName, grp, Integer.valueOf(i));
						i++;
					}
				}
				else
					p.setRol(rolName, grupos.get(0));
			}
		}
		
}
