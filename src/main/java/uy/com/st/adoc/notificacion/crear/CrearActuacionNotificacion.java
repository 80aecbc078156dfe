/*
 * Its executeClass body is empty, so running this step leaves the entity and process unchanged.
 */
package uy.com.st.adoc.notificacion.crear;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class CrearActuacionNotificacion extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
	}
}
