/*
 * Sets form property 28 of FRM_VALIDAR_DESTINO_PASE_FIRMA, but only when the next step is
 * pass-for-signature. It sets the property to false only when the signature step, the destination
 * office and the office code are all filled in and the pass originated from a different user than
 * the logged one. In every other pass-for-signature case it sets the property to true.
 */
package uy.com.st.adoc.expedientes.pases;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.expedientes.constantes.Values;

public class MostrarOcultarValidarDestinoPaseAFirma extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadActual = this.getCurrentEntity();
		
		// The comparison ignores case. For any other step the form property is left untouched.
		if(entidadActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equalsIgnoreCase(Values.PASES_PASE_PARA_FIRMA_VALUE)) {
			
			String proximoPasoPaseFirma = entidadActual.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR").getValueAsString();
			String oficinaDestinoPaseFirma  = entidadActual.getAttribute("EXP_OFICINA_DESTINO_PP_PASE_FIRMA_STR").getValueAsString();
			String codOficinaDestinoPaseFirma  = entidadActual.getAttribute("EXP_COD_OFICINA_DESTINO_PP_PASE_FIRMA_STR").getValueAsString();
					
			// All three destination values must be non-empty; missing any one of them takes the
			// final else branch.
			if(!proximoPasoPaseFirma.isEmpty() && !oficinaDestinoPaseFirma.isEmpty() && !codOficinaDestinoPaseFirma.isEmpty()) {
				
				// The originating user is compared with the current login ignoring case.
				if (!entidadActual.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString().equalsIgnoreCase(getCurrentUser().getLogin())) {
					Form formValidar = entidadActual.getForm( "FRM_VALIDAR_DESTINO_PASE_FIRMA" );
					formValidar.setFormProperty( 28 , false );//Mostrar
				}else {
					Form formValidar = entidadActual.getForm( "FRM_VALIDAR_DESTINO_PASE_FIRMA" );
					formValidar.setFormProperty( 28 , true );//Ocultar
				}
			}else {
				Form formValidar = entidadActual.getForm( "FRM_VALIDAR_DESTINO_PASE_FIRMA" );
				formValidar.setFormProperty( 28 , true );//Ocultar
			}
			
			
			
		}
	}

}
