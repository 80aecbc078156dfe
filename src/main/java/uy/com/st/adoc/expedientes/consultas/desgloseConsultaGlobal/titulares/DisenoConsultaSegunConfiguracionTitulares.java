/*
 * Fills the exp_estado filter's choice list with seven fixed state codes and their labels. It then
 * shows or hides the second pair of holder filters according to the external holder-type setting.
 * executeQuery builds the code-to-label table and hands it to cargarCamboConHashtable, which
 * replaces the filter's options with it.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.titulares;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;

public class DisenoConsultaSegunConfiguracionTitulares extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query query) throws BusClassException {

		int envId = this.getCurrentEnvironmentId();
		int langId = this.getCurrentLanguageId();

		Hashtable<String, String> ht = new Hashtable<String, String>();

		// Cargo de estado posibles
		ht = new Hashtable<String, String>();

		/***************** ESTADOS ********************/
		ht.put("ACTIVO", "Activo");
		ht.put("ARCHIVADO", "Archivado");
		ht.put("EN ESPERA", "En Espera");
		ht.put("TRANSICION", "En Transición");
		ht.put("EN_ORGANISMO_EXTERNO", "En Organismo Externo");
		ht.put("ARCHIVADO_POR_INCORPORACION_TOTAL", "Archivado por incorporación total");
		ht.put("CANCELADO", "Cancelado");

		// Hashtable keys come back in no set order, so the combo may list these states in a
		// different order than they were put.
		cargarCamboConHashtable(query, "exp_estado", ht);

		// Si se utilizan tipos de titulares externos
		Boolean estanTitularesExternosHabilitados = Boolean
				.parseBoolean(ConfigurationManager
						.utilizarTipoTitularesExternos(this.getCurrentConnection(), envId, langId, false));
		// parseBoolean gives false for null or for any text other than "true" in any case, so a
		// missing setting hides tipo_titular2 and titular_desc2.
		if (!estanTitularesExternosHabilitados) {
			query.getFilter("tipo_titular2").setVisible(false);
			query.getFilter("titular_desc2").setVisible(false);
		} else {
			query.getFilter("tipo_titular2").setVisible(true);
			query.getFilter("titular_desc2").setVisible(true);
		}

	}

	private void cargarCamboConHashtable(Query query, String attName, Hashtable<String, String> ht)
			throws BusClassException {
		Filter f = query.getFilter(attName);
		// Starts from an empty list, so each run replaces the options instead of adding to earlier
		// ones.
		f.setPossibleValues(new ArrayList<PossibleValue>());
		try {
			Enumeration<String> e = ht.keys();
			while (e.hasMoreElements()) {
				String clave = e.nextElement();
				String valor = ht.get(clave);
				f.addPossibleValues(new PossibleValue(clave, valor));
			}

		} catch (Exception e) {
			// Any failure while adding options is logged and then rethrown wrapped in
			// BusClassException.
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
	}
}
