/*
 * Adjusts the FIRMA form of the current entity outside the PASE_MASIVO process, through one of
 * three branches. When the next step is PASE_PARA_FIRMA and the current task has a destination
 * user, it hides BTN_MOD_ACT, sets TMP_FIRMA_SI_NO_STR to "1" and changes properties of the
 * signature and comment fields. When the entity is in EN_ORGANISMO_EXTERNO and the current login
 * is the expediente's current user, FIRMAR is shown if that login is the last actuation signer.
 * Otherwise FIRMAR is hidden from anyone who is not that last signer.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Task;

public class DeshabilitarFirmaEnCasoDePaseParaFirmaJefe extends ApiaAbstractClass 
{
	protected void executeClass() throws BusClassException 
	{
		if (!getCurrentProcess().getName().equals("PASE_MASIVO"))
		{
		Entity entActual = getCurrentEntity();
		Task tareaActual = getCurrentTask();
		
		String pase = entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
		Attribute attUsuarioDestino = entActual.getAttribute("EXP_USUARIO_DESTINO_PASE_FIRMA_STR");
		
		if (pase.equals("PASE_PARA_FIRMA"))
		{
			if ((attUsuarioDestino.getValues() != null) && (!attUsuarioDestino.getValues().isEmpty()))
			{
				// The task index is one-based against this list, so task index 2 reads element 1;
				// an empty string means no destination for this task and leaves the form
				// untouched.
				String usuarioDestino = attUsuarioDestino.getValueAsString(tareaActual.getTaskIndex().intValue() - 1);
				
				if (!usuarioDestino.equals(""))
				{
					this.ocultarBoton(entActual, "BTN_MOD_ACT");
					
					entActual.getAttribute("TMP_FIRMA_SI_NO_STR").setValue("1");
					
					Form formFirma = entActual.getForm("FIRMA");
					// Property 31 is the one ocultarBoton sets to true and mostrarBoton sets to
					// false; here it is cleared on both fields before properties 2 and 7 are set.
					formFirma.getFieldByAttributeName("TMP_FIRMA_SI_NO_STR").setProperty(31, false);
				    formFirma.getFieldByAttributeName("TMP_FIRMA_SI_NO_STR").setProperty(2, true);
					formFirma.getFieldByAttributeName("TMP_COMENTARIO_STR").setProperty(31, false);
				    formFirma.getFieldByAttributeName("TMP_COMENTARIO_STR").setProperty(7, true);
				}
			}
		}
		else if ((entActual.getStatus() != null) && (entActual.getStatus().getName().equals("EN_ORGANISMO_EXTERNO"))
				&& (entActual.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString().equals(getCurrentUser().getLogin())))
		{
				//Esto habilita el botón "FIRMAR" al usuario actual del expediente.
				int cantAct = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size() - 1;
				
				// cantAct >= 0 requires at least one signer entry. With no entries, FIRMAR is
				// not shown.
				if ((cantAct >= 0) && 
				    (entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR") != null) && 
				    (entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(cantAct).equals(getCurrentUser().getLogin())))
				{
				this.mostrarBoton(entActual, "FIRMAR");
				} 
		}
		else
		{
			Attribute attEHAFS = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
			
			// With no signer history, the FIRMAR button is left as the form defines it.
			if ((attEHAFS.getValues() != null) && (!attEHAFS.getValues().isEmpty()))
			{
				//solo el firmante de la ultima actuacion puede firmar
				int indiceActuacion = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size() - 1;
				
				if (!entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(indiceActuacion).equals(getCurrentUser().getLogin()))
				{
					this.ocultarBoton(entActual, "FIRMAR");
				}
			}
		}
	}
	}
	/**
	 * The three helpers act on fields of the FIRMA form looked up by field name; ocultarBoton and
	 * mostrarBoton set property 31 to true and to false.
	 */
	private void ocultarBoton(Entity entActual, String boton) throws BusClassException
	{
		int propOculto = 31;
		Form oForm = entActual.getForm("FIRMA");
		oForm.getField(boton).setProperty(propOculto, true);
	}
	
	private void rOBoton(Entity entActual, String boton) throws BusClassException
	{
		int propRO = 4;
		Form oForm = entActual.getForm("FIRMA");
		oForm.getField(boton).setProperty(propRO, true);
	}
	
	private void mostrarBoton(Entity entActual, String boton) throws BusClassException
	{
		int propOculto = 31;
		Form oForm = entActual.getForm("FIRMA");
		oForm.getField(boton).setProperty(propOculto, false);
	}
}
