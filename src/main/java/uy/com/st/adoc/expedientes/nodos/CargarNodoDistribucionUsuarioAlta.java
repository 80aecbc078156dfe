package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * Fills the ATT_ND_USU_NODO_MODIF_STR combo with the distribution nodes of the user's office.
 * Nodes are limited to the user's areas unless the user is a level-one administrator.
 */
public class CargarNodoDistribucionUsuarioAlta extends  ApiaAbstractClass {


	
	@Override
	protected void executeClass() throws BusClassException {
		try {

			// Obtengo los nodos de la dependencia a la cual pertenece el usuario
			OrganigramaDao od = new OrganigramaDao();
			String loginUsr = getCurrentUser().getLogin();
			boolean esUsuActualAdmNivelUno = od.esUsuarioAdministradorNivelUno(
					this, loginUsr);
			Entity entityActual = getCurrentEntity();
			// The options are rebuilt on every run, starting with a blank entry.
			entityActual.getAttribute(Labels.ATT_ND_USU_NODO_MODIF_STR).setPossibleValues(null);
			entityActual.getAttribute(Labels.ATT_ND_USU_NODO_MODIF_STR).addPossibleValues(
					new PossibleValue("", ""));

			// Obtengo la oficina del usuario actual
			Group grpDep = new Util().getDependencia(this, getCurrentUser().getLogin());

			Entity entityCargada = null;
			if (grpDep != null) {
				Util utils = new Util();
				entityCargada = utils.getEntityND(this, grpDep.getName());
			}

			// With no office or no node entity, the combo keeps only the blank entry.
			if (entityCargada != null) {
				int indice = 0;
				if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR") != null
						&& entityCargada.getAttribute(
								"ND_HIS_TITULO_NODO_STR").getValues() != null
						&& !entityCargada.getAttribute(
								"ND_HIS_TITULO_NODO_STR").getValues()
								.isEmpty()) {
					// The row count comes from the title column. The name and area columns are
					// read at the same indexes, so they need at least this many rows.
					indice = entityCargada.getAttribute(
							"ND_HIS_TITULO_NODO_STR").getValues().size();
				} // if
				ArrayList<String> nodosAgregados = new ArrayList<String>();
				for (int i = 0; i < indice; i++) {
					// Si no se ha agregado un nodo con el mismo nombre
					// anteriormente, para evitar duplicidad
					// Se agrega el nodo
					if (!nodosAgregados.contains(entityCargada.getAttribute(
							"ND_HIS_NOMBRE_NODO_STR").getValueAsString(i))) {
						// Solo si el usuario es administrador de nivel uno o
						// pertenece al área de ese nodo
						if (esUsuActualAdmNivelUno
								|| od.perteneceAreaAAreasDeUsuario(
										this,
										loginUsr,
										entityCargada
												.getAttribute(
														"ND_HIS_AREA_CODE_STR")
												.getValueAsString(i))) {
							entityActual
									.getAttribute(Labels.ATT_ND_USU_NODO_MODIF_STR)
									.addPossibleValues(
											new PossibleValue(
													entityCargada
															.getAttribute(
																	"ND_HIS_NOMBRE_NODO_STR")
															.getValueAsString(
																	i),
													entityCargada
															.getAttribute(
																	"ND_HIS_TITULO_NODO_STR")
															.getValueAsString(
																	i)));
						} // if
						// A name is recorded even when the area check fails. Only the first row
						// with a given name decides whether it appears. Later rows with that name
						// in an allowed area are skipped.
						nodosAgregados.add(entityCargada.getAttribute(
								"ND_HIS_NOMBRE_NODO_STR").getValueAsString(
								i));
					} // if
				} // for
			} // if

		} catch (Exception e) {
			throw new BusClassException(e);
		}
	} // executeClass
}
