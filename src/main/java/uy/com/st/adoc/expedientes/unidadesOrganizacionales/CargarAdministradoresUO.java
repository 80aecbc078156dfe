/*
 * Fills the current form's administrator grid from the stored organizational-unit entity. The
 * hidden columns get the raw unit codes, administrator logins and dates, and the visible columns
 * get the unit name and user name resolved for each row. executeClass clears all five attributes,
 * loads the stored entity through OrganigramaDao, copies its three lists and then walks the rows.
 * ObtenerNombreOf looks up a unit name in the stored entity's parallel code and name history
 * lists.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;

public class CargarAdministradoresUO extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity ent = getCurrentEntity();
		Attribute noms = ent.getAttribute("UO_NOMBRES_STR");
		Attribute admins = ent.getAttribute("UO_ADMINS_STR");

		Attribute nomsOc = ent.getAttribute("UO_NOMBRES_OCULTO_STR");
		Attribute adminsOc = ent.getAttribute("UO_ADMINS_NOM_STR");
		Attribute fechas = ent.getAttribute("UO_FECHA_ALTA_DTE");

		// Clearing before copying keeps rows from an earlier run from surviving when the stored
		// lists are shorter.
		noms.clear();
		admins.clear();

		nomsOc.clear();
		adminsOc.clear();
		fechas.clear();

		Entity entUO = this.getEntityUO(this.getCurrentEntity());
		Attribute adminsUO = entUO.getAttribute("UO_ADMINS_STR");
		Attribute nomsUO = entUO.getAttribute("UO_NOMBRES_STR");
		Attribute fechaUO = entUO.getAttribute("UO_FECHA_ALTA_DTE");

		adminsOc.setValues(adminsUO.getValues());
		nomsOc.setValues(nomsUO.getValues());
		fechas.setValues(fechaUO.getValues());

		// With no administrators the visible columns stay empty; otherwise each administrator row
		// is paired by position with the unit code at the same index.
		if (adminsOc.getValues() == null || adminsOc.getValues().isEmpty())
			return;
		for (int i = 0; i < adminsOc.getValues().size(); i++) {
			noms.setValue(ObtenerNombreOf(nomsOc.getValueAsString(i), entUO), i);
			admins.setValue(this.getUser(adminsOc.getValueAsString(i)).getName(), i);
		}
	}

	private Entity getEntityUO(Entity entityActual) throws BusClassException {
		try {
			return new OrganigramaDao().getEntityUO(entityActual, this);
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private String ObtenerNombreOf(String id, Entity ent) throws BusClassException {
		String resultado = "";
		try {
			ArrayList<Object> ids = (ArrayList<Object>) ent.getAttribute("UO_HIS_CODE_STR").getValues();
			ArrayList<Object> noms = (ArrayList<Object>) ent.getAttribute("UO_HIS_NAME_STR").getValues();
			for (int i = 0; i < ids.size(); i++) {
				if (id.equals(ids.get(i))) {
					resultado = (String) noms.get(i);
					break;
				}
			}
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
		return resultado;
	}
}
