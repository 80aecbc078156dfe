package uy.com.st.adoc.expedientes.rollback;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;

/**
 * LoadComboSiNo
 * <p>
 * Combo div SI/NO para actualizar el estado del expediente
 * en archivo interno (pasandolo a archivo normal)
 * </p>
 *
 */
public class LoadComboSiNo extends ApiaAbstractClass {

	/**
	 * Offers Si/No for returning an archived expedient. The choice is only editable when the
	 * process version reaches Values.VAL_MIN_VERSION_PROCESO_EXP_DEVOLVER_ARCHIVO.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadExp = getCurrentEntity();
		Attribute attSiNo;

		attSiNo = entidadExp.getAttribute("EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR");

		if (attSiNo != null) {
			ArrayList<PossibleValue> posValsArea = new ArrayList<PossibleValue>();

			// The null entry lets the combo show no choice.
			posValsArea.add(new PossibleValue(null, null));
			posValsArea.add(new PossibleValue("true", "Si"));
			posValsArea.add(new PossibleValue("false", "No"));
			attSiNo.setPossibleValues(posValsArea);
		}

		// Obtengo el valor del atributo version proceso expediente:	
		String valVerProceso = entidadExp.getAttribute("EXP_VERSION_PROCESO_EXP_STR").getValueAsString();
		
		// A missing or empty version is handled like one below the minimum: the value is forced to
		// "false" and property 28 is set true. Non-numeric text makes Integer.valueOf throw
		// NumberFormatException, which is not caught here.
		if(valVerProceso!=null && !valVerProceso.isEmpty())
		{	
			//El valor del atributo existe
			// Obtenerlo como int
			Integer verProcesoInt = Integer.valueOf(valVerProceso);

			//entonces comparo con la version de proceso
			//Si la version de proceso es menor a la minima requerida:
			if (verProcesoInt < Values.VAL_MIN_VERSION_PROCESO_EXP_DEVOLVER_ARCHIVO)
			{  
				// Debe forzar el campo a en no
				entidadExp.getAttribute("EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR").setValue("false");
				//y deshabilitar el campo
				entidadExp.getForm("FRM_DEVOLVER_EXPEDIENTE_ARCHIVO").setFormProperty(28, true);
				return;
			}
			//Si no se returneo entonces hay que habilitar el campo correspondiente
			entidadExp.getForm("FRM_DEVOLVER_EXPEDIENTE_ARCHIVO").setFormProperty(28, false);
		}
		else
		{
			//No existe el valor de la version de proceso
			// Debe forzar el campo a en no
			entidadExp.getAttribute("EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR").setValue("false");
			//y deshabilitar el campo
			entidadExp.getForm("FRM_DEVOLVER_EXPEDIENTE_ARCHIVO").setFormProperty(28, true);
			return;
		}
	}

}
