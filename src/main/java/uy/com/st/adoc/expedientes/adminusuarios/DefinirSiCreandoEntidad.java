package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

/**Verifica si el usuario está creando una nueva entidad o está modificando una ya existente.
 *
 */
public class DefinirSiCreandoEntidad extends ApiaAbstractClass {

	/**Método que asigna 'no' al atributo NUEVA_INSTANCIA_STR si la entidad actual ya tiene identificador, y 'si' en caso contrario.
	 */
	protected void executeClass() throws BusClassException {
		Entity ent = super.getCurrentEntity();
		Attribute att = ent.getAttribute("NUEVA_INSTANCIA_STR"); 
		
		// ManejarBotonesRO compares these exact lowercase "si"/"no" values, so both classes must
		// change together.
		if (ent.getIdentifierObject() != null)
			att.setValue("no");
		else
			att.setValue("si");
	}
}
