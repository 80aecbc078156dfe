/*
 * Adds a unit/administrator pair to the current form and saves the full administrator list into
 * the stored unit entity. It checks that both the chosen unit and the user are filled and rejects
 * a pair already present in the hidden grid columns. It then appends the pair with the current
 * date, replaces the stored entity's three lists with the updated ones, and persists it under the
 * current user's login.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;

public class DefinirAdministradores extends ApiaAbstractClass {

	@SuppressWarnings("unchecked")
	@Override
	protected void executeClass() throws BusClassException {
		Entity ent = getCurrentEntity();
		Attribute attNom = ent.getAttribute("UO_NOMBRE_STR");
		Attribute attUsu = ent.getAttribute("UO_USR_USUARIO_STR");

		Attribute attNoms = ent.getAttribute("UO_NOMBRES_OCULTO_STR");
		Attribute attAdmins = ent.getAttribute("UO_ADMINS_NOM_STR");
		Attribute attFechas = ent.getAttribute("UO_FECHA_ALTA_DTE");

		String nom = attNom.getValueAsString();
		String usu = attUsu.getValueAsString();

		if ("".equals(nom) || "".equals(usu)) {
			String mensaje = "";
			// When both fields are empty, nom equals usu and the combined message is chosen;
			// otherwise the empty field is named.
			if (nom.equals(usu))
				mensaje = "Los campos " + attNom.getLabel() + " y " + attUsu.getLabel() + " no puden estar vacíos.";
			else if ("".equals(nom))
				mensaje = "El campo " + attNom.getLabel() + " no puede estar vacío.";
			else
				mensaje = "El campo " + attUsu.getLabel() + " no puede estar vacío.";
			throw new BusClassException(mensaje);
		}

		ArrayList<Object> noms = (ArrayList<Object>) attNoms.getValues();
		ArrayList<Object> admins = (ArrayList<Object>) attAdmins.getValues();
		ArrayList<Object> fechas = (ArrayList<Object>) attFechas.getValues();

		// Duplicates are found by position: a row matches only when its unit and its administrator
		// at the same index both equal the new values.
		for (int i = 0; i < noms.size(); i++)
			if (noms.get(i).equals(nom) && admins.get(i).equals(usu))
				throw new BusClassException(
						"La dupla " + this.getGroup(nom).getDescription() + "/" + this.getUser(usu).getName() + " ya existe");

		noms.add(nom);
		admins.add(usu);
		fechas.add(new Date());
		
		Entity entUO = this.getEntityUO(this.getCurrentEntity());
		Attribute adminsUO = entUO.getAttribute("UO_ADMINS_STR");
		Attribute nomsUO = entUO.getAttribute("UO_NOMBRES_STR");
		Attribute fechasUO = entUO.getAttribute("UO_FECHA_ALTA_DTE");
		
		// The stored lists are cleared and then set from the form's lists, so the stored entity
		// mirrors the form's rows, including the new one.
		adminsUO.clear();
		nomsUO.clear();
		fechasUO.clear();
		
		adminsUO.setValues(admins);
		nomsUO.setValues(noms);
		fechasUO.setValues(fechas);
		
		entUO.persist(this.getCurrentUser().getLogin());
	}
	
	private Entity getEntityUO(Entity entityActual) throws BusClassException {
		try {
			return new OrganigramaDao().getEntityUO(entityActual,this);
		} catch (Exception e) {
			 throw new BusClassException (e);
		}
	}
}
