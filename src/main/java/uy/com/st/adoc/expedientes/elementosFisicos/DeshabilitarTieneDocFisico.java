package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

/**
 * Deshabilita el campo de DF solo si tiene Actuacion
 */
public class DeshabilitarTieneDocFisico extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		Entity ent=getCurrentEntity();
		Form form = ent.getForm("CARATULA");
		
		
		// The field on the CARATULA form becomes read-only only when the flag is "2" and there are
		// at least two actuación dates. With one date or none, it stays editable.
		if (ent.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2")
		// Si tiene mas de una actuación :: Tiene que dejar el campo en readonly
		&& ent.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValues().size()>1 ){
			
			form.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(2, true);
		}
	}

}
