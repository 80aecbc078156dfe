/*
 * Fills the office-of-origin combo of the current entity from the user's offices, and when the
 * user has exactly one office it preselects that office and tries to fill the dependency and area
 * fields from it. The whole load is skipped if the combo already has possible values, so it runs
 * once per load of options. If an office value is already stored, the combo gets only that office
 * as its option. The dependency and area autofill run only in the single-office case, and the area
 * lookup needs the dependency found in the same run.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarOficinaOrigen extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		   LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");

		//////////////////TRAZA///////////////////////////////////////////
		     LogDocumentum.debug("(usr_login= "+ getCurrentUser().getLogin() +")");
		//////////////////////////////////////////////////////////////////	
			
		
		        Entity entidad=getCurrentEntity();
		        Util util = new Util();
		        HelperExpedientes hE = new HelperExpedientes();
		       
		        //Si ya tiene valores posibles cargados, sale.
		        if(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getPossibleValues()!=null)
		        	return;
		        
		       // Set to true only in the single-office branch, so it also guarantees that
		       // grpOficinaOrigen is non-null when the dependency block below uses it.
		       boolean caragarDependencia=false;
		       Group grpOficinaOrigen=null;
		       Group grpDependencia=null;
		       
		       // Written after the early return, so the login is recorded on every run that
		       // actually loads the combo.
		       entidad.getAttribute("EXP_TMP_USUARIO_ACTUAL_STR").setValue(getCurrentUser().getLogin());
		       //Si no tiene valor, se cargan las oficinas del usuario
		       if(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString().equals("")){
		        
			        	entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").clearPossibleValues();
				        	
		        		ArrayList<Group> arrOficinas = util.getOficinasDelUsuario(this);
				        	// When the user has no office list at all (null), the combo stays
				        	// empty, with not even the blank option, and nothing is autofilled.
				        	if(arrOficinas!=null){

				        			//No tiene exactamente una oficina.
				        			if(arrOficinas.size()!=1){
				        				 // The leading blank option keeps any office from being
				        				 // preselected; a user with zero offices also lands here
				        				 // and gets only this blank option.
				        				 entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").addPossibleValues(new PossibleValue("",""));
				        				for (int i = 0; i < arrOficinas.size(); i++) {
				        					 // Each group name is parsed as a Double and used as
				        					 // the option value, with the description as the
				        					 // label; for example, a group named "12" gives value
				        					 // 12.0. A non-numeric group name throws
				        					 // NumberFormatException, which is not caught here.
				        					 entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").addPossibleValues(new PossibleValue(Double.valueOf(arrOficinas.get(i).getName()),arrOficinas.get(i).getDescription()));
										}
				        			}else{
				        				//Tiene una sola oficina, autocompleto todo.
				        				grpOficinaOrigen = arrOficinas.get(0); //Guardo la oficina origen del usuario.
				        				  entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").addPossibleValues(new PossibleValue(Double.valueOf(arrOficinas.get(0).getName()),arrOficinas.get(0).getDescription()));
				        				  // Setting the value to the same Double as the only
				        				  // option makes that office the selected entry.
				        				  entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(Double.valueOf(arrOficinas.get(0).getName()));
				        				  caragarDependencia=true;
				        			}
				        	}
		        }else{
		        	
		        		//Obtengo el grupo de la oficina ya seleccionada.
		                Group grp = getGroup(hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString()));
		        		 // The stored value is turned into a group name through the helper and
		        		 // looked up, and only that office is offered, so the combo holds just the
		        		 // current selection.
		        		 entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").addPossibleValues(new PossibleValue(Double.valueOf(grp.getName()),grp.getDescription()));
		        }	
		        
		        
		        
		        if(caragarDependencia){
		        		
		        		//Busco autocompletar la dependencia
		        		if(entidad.getAttribute("EXP_DEPENDENICA_STR").getValueAsString().equals("")){
		        			  // The dependency is looked up only when its text field is still
		        			  // empty, so a value entered earlier is never overwritten.
		        			  grpDependencia = util.getDependenciaByOficina(this,grpOficinaOrigen.getName());
		        				if(grpDependencia!=null){
		        					entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDependencia.getDescription());
		        					entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").setValue(grpDependencia.getName());
		        				}
		        		}
		                
		                //Ahora trato de autocompletar el área
		                if(grpDependencia!=null && entidad.getAttribute("EXP_AREA_STR").getValueAsString().equals("")){
		                	// grpDependencia is non-null only when it was found in this run, so if
		                	// the dependency field was already filled, the area is not autofilled
		                	// either.
		                	LogDocumentum.debug("Dependencia:"+grpDependencia.getDescription());
		                	LogDocumentum.debug("Oficina origen:"+grpOficinaOrigen.getDescription());
		                		// The area lookup takes both the dependency and the office, and
		                		// its description and name fill the display field and the code
		                		// field.
		                		Group grpArea = util.getAreaByOficina(this, grpDependencia, grpOficinaOrigen);
		                			if(grpArea!=null){
		                					entidad.getAttribute("EXP_AREA_STR").setValue(grpArea.getDescription());
		                					entidad.getAttribute("EXP_AREA_COD_STR").setValue(grpArea.getName());
		                			}
		                }
		        	}
		        
		        
		        System.currentTimeMillis();

		       LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");

		   }

}
