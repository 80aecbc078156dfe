/*
 * Copies the entity's UE_NUMERACION_INICIAL value into UE_NUMERACION_INICIAL_TMP, keeping a
 * snapshot of the initial numbering.
 */
package uy.com.st.adoc.expedientes.unidadejecutora;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

public class GuardarNumeracionInicialUETemp extends com.dogma.busClass.ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
	
		Entity entidadActual = this.getCurrentEntity();
		// A later comparison of the two attributes detects whether the initial numbering has
		// changed since this snapshot.
		entidadActual.getAttribute("UE_NUMERACION_INICIAL_TMP").setValue(entidadActual.getAttribute("UE_NUMERACION_INICIAL").getValue());
	}
	
}
