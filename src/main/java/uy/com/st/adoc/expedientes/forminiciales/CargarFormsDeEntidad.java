package uy.com.st.adoc.expedientes.forminiciales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.def.EntityDef;
import com.dogma.busClass.object.def.FormDef;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;

/**
 * 
 * Clase encargada de cargar como valores posibles del atributo indicado la
 * lista de formularios de la entidad expediente. - Se excluyen los formularios
 * del procedimiento FORMULARIOS INICIALES y los que comienzan con TAB_
 * 
 */
public class CargarFormsDeEntidad extends ApiaAbstractClass {

	/**
	 * When the class is executed this method is invoked.
	 */
	protected void executeClass() throws BusClassException {

		// obtengo la definicion de la entidad expediente
		EntityDef entDef = this.getEntityDef("EXPEDIENTE");

		String att_aCargar = this.getParameter("att_aCargar").getValueAsString();

		// Names are matched as ";NAME;", so the constant must wrap every name, including the first
		// and last, in semicolons.
		String concatenacionFormularios = Values.FORMS_EXCLUIR_FORMULARIOS_INICIALES;

		// obtengo la lista de formularios de la definicion.
		ArrayList<FormDef> listaForms = (ArrayList<FormDef>) entDef.getForms();

		Entity entActual = this.getCurrentEntity();

		Attribute attForms = entActual.getAttribute(att_aCargar);

		// Possible values are cleared first, so when the definition has no forms the attribute
		// ends up with no options.
		attForms.clearPossibleValues();

		if (listaForms != null) {
			ArrayList<PossibleValue> listaFormPosibles = new ArrayList<PossibleValue>();
			// The leading empty option lets the user leave the field blank.
			PossibleValue p = new PossibleValue("", "");
			listaFormPosibles.add(p);

			for (FormDef nomForm : listaForms) {
				// Forms whose name starts with TAB_ are left out even when the exclusion list is
				// null.
				if (!(concatenacionFormularios != null
						&& (concatenacionFormularios.contains(";" + nomForm.getName() + ";") 
						|| nomForm.getName().startsWith("TAB_")))) {
					p = new PossibleValue(nomForm.getName(), nomForm.getTitle());
					listaFormPosibles.add(p);
				}
			}
			attForms.setPossibleValues(Integer.MAX_VALUE, listaFormPosibles);
		}

	}

}
