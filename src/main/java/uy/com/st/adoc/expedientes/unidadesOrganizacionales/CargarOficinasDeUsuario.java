/*
 * Adds the offices of the user whose login is in A_LOGIN to the entity's parallel office lists:
 * codes in ATT_OFICINAS_USUARIO_NUM and descriptions in ATT_OFICINAS_USUARIO_STR. Existing entries
 * are kept. Only groups in the hierarchical structure whose code is not yet listed are appended,
 * so running it twice does not duplicate rows.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarOficinasDeUsuario extends ApiaAbstractClass {

	@SuppressWarnings("unchecked")
	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadActual = getCurrentEntity();
		String loginUsuario = entidadActual.getAttribute("A_LOGIN").getValueAsString();

		if (loginUsuario == null || loginUsuario.trim().isEmpty())
			return;

		User usuarioActual = getUser(loginUsuario);

		ArrayList<Group> grupos = (ArrayList<Group>) usuarioActual.getGroups();
		if (grupos != null) {
			Util ouTil = new Util();
			ArrayList<Object> codOficina = (ArrayList<Object>) entidadActual.getAttribute("ATT_OFICINAS_USUARIO_NUM")
					.getValues();
			ArrayList<Object> strOficina = (ArrayList<Object>) entidadActual.getAttribute("ATT_OFICINAS_USUARIO_STR")
					.getValues();
			if (codOficina == null)
				codOficina = new ArrayList<Object>();

			if (strOficina == null)
				strOficina = new ArrayList<Object>();

			for (int i = 0; i < grupos.size(); i++) {
				if (ouTil.noPerteneceGrupoAEstructuraJerarquica(this, grupos.get(i))) {
					continue;
				}
				// Group names are parsed as numbers, so name "105" becomes 105.0 and is compared
				// by Double equality against stored codes. A non-numeric name throws
				// NumberFormatException.
				if (!codOficina.contains(new Double(grupos.get(i).getName()))) {
					codOficina.add(new Double(grupos.get(i).getName()));
					strOficina.add(grupos.get(i).getDescription());
				}
			}

			entidadActual.getAttribute("ATT_OFICINAS_USUARIO_NUM").clear();
			entidadActual.getAttribute("ATT_OFICINAS_USUARIO_STR").clear();

			entidadActual.getAttribute("ATT_OFICINAS_USUARIO_NUM").setValues(codOficina);
			entidadActual.getAttribute("ATT_OFICINAS_USUARIO_STR").setValues(strOficina);
		} else
			return;
	}
}
