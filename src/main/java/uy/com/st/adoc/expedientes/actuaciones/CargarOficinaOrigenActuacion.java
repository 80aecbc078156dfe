package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Fills the possible values of the office attribute with the current user's offices and keeps the
 * value the attribute held before.
 */
public class CargarOficinaOrigenActuacion extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		//logueo de la clase
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
		
		LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin()+")");
		//obtengo la entidad actual
		Entity entidad = getCurrentEntity();
		Util util = new Util();
		
		Attribute attOficinaActual = null;
		Field fieldAttOficinaActual = null;
		boolean cargarSiempreTodosLosValoresPosibles = false;
		//verifico si estoy en el proceso del fiee para poner otro valor de oficina
		if (getCurrentProcess() != null && getCurrentProcess().getProcessName().equalsIgnoreCase("OBTENER_FIEE_ARTEE")){
			//estoy en el proceso del fiee
			attOficinaActual = entidad.getAttribute("FIEE_OFICINA_DESTINO_STR");		
			fieldAttOficinaActual = entidad.getForm("OFA_RECIBIR_FIEE").getFieldByAttributeName("FIEE_OFICINA_DESTINO_STR");
			// reinicio el indicador de firma
			entidad.getAttribute("GRAL_FIRMA_OK_STR").setValue("NO");
			// In this process every office is always listed, even when an office is already
			// loaded.
			cargarSiempreTodosLosValoresPosibles = true;
		}else{
			// no estoy en el proceso del fiee
			attOficinaActual = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM");		
			fieldAttOficinaActual = entidad.getForm("ACTUACIONES").getFieldByAttributeName("EXP_OFICINA_ACTUAL_ENUM");
		}
		
		// Saved because the possible values are cleared next; it is put back at the end only when
		// the office list is not null.
		Object preValue = attOficinaActual.getValue();
		attOficinaActual.setPossibleValues(null);
		//obtengo la lista de oficinas
		ArrayList<Group> arrOficinas = util.getOficinasDelUsuario(this);
		Boolean flag = false;
		//verifico que no sea nulo
		if(arrOficinas != null){
			//verifico que no tenga una sola oficina
			if(arrOficinas.size() != 1){
				//si no hay oficina cargada o es virtual agrego el valor vacio
				if(attOficinaActual.getValueAsString().equals("") || attOficinaActual.getValueAsString().startsWith("VIRTUAL_")) {
					// The empty option lets an unset or VIRTUAL_ office stay blank.
					attOficinaActual.addPossibleValues(new PossibleValue("",""));	
					//PERMITIR CAMBIAR INDEPENDIENTEMENTE
					fieldAttOficinaActual.setProperty(2, false);
				}
					
				//inserto las oficinas en los posibles valores
				for(int i=0; i< arrOficinas.size(); i++){
					// Outside this process, with a real office already loaded, only the matching
					// office is offered and property 2 set to true; otherwise every office is
					// added with it false.
					if(cargarSiempreTodosLosValoresPosibles == false && !attOficinaActual.getValueAsString().equals("") && !attOficinaActual.getValueAsString().startsWith("VIRTUAL_")  ){
						//significa que no es por primera vez
						if(attOficinaActual.getValueAsString().equals(arrOficinas.get(i).getName())){
							attOficinaActual.addPossibleValues(new PossibleValue(arrOficinas.get(i).getName(), arrOficinas.get(i).getDescription()));
							fieldAttOficinaActual.setProperty(2, true);
							flag=true;
						}
					}else{
						//es primera vez
						attOficinaActual.addPossibleValues(new PossibleValue(arrOficinas.get(i).getName(), arrOficinas.get(i).getDescription()));
						fieldAttOficinaActual.setProperty(2, false);
						flag=true;
					}
				}
				//si todavia no cargo nada, ingreso todas las oficinas PERMITIENDO CAMBIARLAS
				if(!flag){
					for(int i=0; i< arrOficinas.size(); i++){
						attOficinaActual.addPossibleValues(new PossibleValue(arrOficinas.get(i).getName(), arrOficinas.get(i).getDescription()));
						fieldAttOficinaActual.setProperty(2, false);
					}
				}
			}else{
				//si tiene solo una oficina permito no cambiar ese campo
				attOficinaActual.addPossibleValues(new PossibleValue(arrOficinas.get(0).getName(), arrOficinas.get(0).getDescription()));
				// One office: property 2 is true only when the loaded value already is that
				// office.
				if(attOficinaActual.getValueAsString().equals(arrOficinas.get(0).getName())){
					fieldAttOficinaActual.setProperty(2, true);	
				}else{
					fieldAttOficinaActual.setProperty(2, false);
				}
			}
			
			//restauro el valor que habia inicialmente en la oficina
			attOficinaActual.setValue(preValue);
		}
		//logueo la salida de la clase
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
	}

}
