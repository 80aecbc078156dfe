/*
 * Fills the "clasificacion" filter with four fixed classification levels, each using the same text
 * as both code and label.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;

/**
 * consulta de carga de filtros para pantallas
 *
 */
public class CargarFiltrosQryExpedienteClasificados extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query query) throws BusClassException {
		Filter clasificacion = query.getFilter("clasificacion");
		clasificacion.addPossibleValues("P\u00fablico", "P\u00fablico");
		clasificacion.addPossibleValues("Reservado", "Reservado");
		clasificacion.addPossibleValues("Confidencial", "Confidencial");
		clasificacion.addPossibleValues("Secreto", "Secreto");
	}
}
