/*
 * Builds one radio-button list item per priority image and puts the joined HTML in the user
 * variable ESTRUCTURA_JERARQUICA for the form to render. It also sets the parameter separator in
 * EXP_TMP_SEP1.
 */
package uy.com.st.adoc.expedientes.prioridad;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.expedientes.constantes.Mensajes;

/**
 * Arma el HTML con las imagenes de prioridad disponibles para elegir.
 */

public class CargarImagenesPrioridad  extends ApiaAbstractClass{

	
	@Override
	protected void executeClass() throws BusClassException {
		
		String prioridad = "<li class=\"clsHasKids\" de=\"priority<NRO_PRIORIDAD>.gif\" tp=\"GT\" id=\"6\" ac=\"0\" title=\"priority<NRO_PRIORIDAD>.gif\"> <input type=\"radio\" onclick=\"desChequearTodos(this, true,&quot;ARTEEOE&quot;)\" id=\"checkbox<NRO_PRIORIDAD>\" name=\"priority<NRO_PRIORIDAD>.gif\" value=\"<NRO_PRIORIDAD>\"> <img src=\"../arbolDestino/images/priority<NRO_PRIORIDAD>.gif\"> prioridad <NRO_PRIORIDAD></li> ";
		StringBuffer html = new StringBuffer();
		// The loop runs from 1 to 17, so it offers priority1.gif through priority17.gif. Each
		// <NRO_PRIORIDAD> becomes i.
		for (int i = 1; i < 18; i++) {
			html.append( prioridad.replace("<NRO_PRIORIDAD>", i+"") );
		}
				
		this.setUserVariable("ESTRUCTURA_JERARQUICA", html.toString());
		this.getCurrentEntity().getAttribute("EXP_TMP_SEP1").setValue(Mensajes.EXP_SEPARADOR_PARAMETROS1);
	}
	
}
