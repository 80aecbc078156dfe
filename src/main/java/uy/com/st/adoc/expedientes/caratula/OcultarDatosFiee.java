/*
 * Hides the FIEE data form unless EXP_FIEE_VIENE_DE_FIEE_STR equals "true" exactly, case included,
 * and shows it when it does.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

public class OcultarDatosFiee extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity ent = getCurrentEntity();
		
		String vieneFiee = ent.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValueAsString();
		
		Form f = null;
		// An entity without this form makes getForm throw; f then stays null and nothing is
		// changed.
		try{
			f = ent.getForm("FRM_DATOS_FIEE");
		}catch(BusClassException e)
		{
			//no hago nada
		}
		
		if (f != null)
		{
			if(vieneFiee != null && vieneFiee.equals("true"))
			{
				f.setFormProperty(28, false);
			}else
			{
				f.setFormProperty(28, true);
			}			
		}
	}
}
