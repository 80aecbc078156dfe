/*
 * Refreshes the node-distribution screen for the current user's dependency. It finds the user's
 * office group, loads the stored node entity for it and walks its history rows once. Rows whose
 * area code equals the area chosen in ND_AREA_STR are copied into the grid of the current entity,
 * each with its own Si/No options and button labels. Every node the user may see, matching or not,
 * is offered in the ND_USR_NODO_STR combo, and only the first row with a given node name is used.
 */
package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarNodosDistribucion extends  ApiaAbstractClass {


	@SuppressWarnings("deprecation")
	@Override
	protected void executeClass() throws BusClassException {
		try {

			// Obtengo los nodos de la dependencia a la cual pertenece el usuario
			Entity entityActual = getCurrentEntity();
			// Computed once before the loop; when true, the per-row area membership lookup is
			// skipped and every node is offered.
			OrganigramaDao od = new OrganigramaDao();
			String loginUsr = getCurrentUser().getLogin();
			boolean esUsuActualAdmNivelUno = od.esUsuarioAdministradorNivelUno(
					this, loginUsr);
				
			// The combo is rebuilt on each run and always starts with a blank option, which is all
			// it keeps when the user has no dependency or no stored entity.
			entityActual.getAttribute("ND_USR_NODO_STR").clearPossibleValues();
			entityActual.getAttribute("ND_USR_NODO_STR").addPossibleValues(
					new PossibleValue("", ""));
			MensajeDAO mensajeDao = new MensajeDAO();							

			// Obtengo la oficina del usuario actual
			Group grpDep = new Util().getDependencia(this, getCurrentUser().getLogin());

			// Stays null when the user belongs to no dependency; then nothing below runs and the
			// grid keeps its previous rows.
			Entity entityCargada = null;
			if (grpDep != null) {
				Util utils = new Util();
				entityCargada = utils.getEntityND(this, grpDep.getName());
			}
			
			
			if (entityCargada != null) {
				// The row count comes from the title attribute alone, and the other ND_HIS_
				// attributes are read at the same index i as parallel columns; a missing or empty
				// title attribute gives zero rows.
				int indice = 0;
				if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR") != null
						&& entityCargada.getAttribute(
								"ND_HIS_TITULO_NODO_STR").getValues() != null
						&& !entityCargada.getAttribute(
								"ND_HIS_TITULO_NODO_STR").getValues()
								.isEmpty()) {
					indice = entityCargada.getAttribute(
							"ND_HIS_TITULO_NODO_STR").getValues().size();
				} // if
				

				
				// The grid is emptied before being refilled from index 0, so rows from an earlier
				// run cannot remain past the last copied row.
				entityActual.getAttribute("ND_HIS_DEPENDENCIA_STR").clear();
				entityActual.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").clear();
				entityActual.getAttribute("ND_HIS_AREA_STR").clear();
				entityActual.getAttribute("ND_HIS_AREA_CODE_STR").clear();
				entityActual.getAttribute("ND_HIS_FECHA_CREACION_DTM").clear();
				entityActual.getAttribute("ND_HIS_NOMBRE_NODO_STR").clear();
				entityActual.getAttribute("ND_HIS_TITULO_NODO_STR").clear();
				entityActual.getAttribute("ND_HIS_USUARIO_CREADOR_STR").clear();
				entityActual.getAttribute("ND_HIS_ARCHIVO_STR").clear();
				entityActual.getAttribute("NODO_MODIFICADO_SI_NO").clear();
				entityActual.getAttribute("ND_HIS_CODIGO_NODO_STR").clear();
				
				// nodosAgregados holds every name already seen, and k is the next free grid row,
				// advanced only for rows matching the selected area.
				ArrayList<String> nodosAgregados = new ArrayList<String>();
				String attName = "";
				int k = 0;
				for (int i = 0; i < indice; i++) {
					// Si no se ha agregado un nodo con el mismo nombre
					// anteriormente, para evitar duplicidad
					// Se agrega el nodo
					if (!nodosAgregados.contains(entityCargada.getAttribute(
							"ND_HIS_NOMBRE_NODO_STR").getValueAsString(i))) {
						// Si el nodo pertenece al área seleccionada, se carga
						// en la grilla de nodos
						if (getCurrentEntity().getAttribute(
								"ND_AREA_STR").getValueAsString().equals(entityCargada
												.getAttribute(
														"ND_HIS_AREA_CODE_STR")
												.getValue(i))) {

						// Matching rows are packed: with source areas A, B, A, A and A selected,
						// source rows 0, 2 and 3 land in grid rows 0, 1 and 2.
						attName = "ND_HIS_DEPENDENCIA_STR";
						entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValueAsString(i), k);
						
						attName = "ND_HIS_DEPENDENCIA_CODE_STR";
						entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValueAsString(i), k);

						attName = "ND_HIS_AREA_STR";
						entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValueAsString(i), k);
						
						attName = "ND_HIS_AREA_CODE_STR";
						entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValueAsString(i), k);

						attName = "ND_HIS_FECHA_CREACION_DTM";
						entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), k);

						attName = "ND_HIS_NOMBRE_NODO_STR";
						entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValueAsString(i), k);

						attName = "ND_HIS_TITULO_NODO_STR";
						entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValueAsString(i), k);
						
						
						attName = "ND_HIS_USUARIO_CREADOR_STR";
						entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValueAsString(i), k);

						attName = "ND_HIS_ARCHIVO_STR";
						Attribute att = null;
						att =  entityActual.getAttribute(attName);
						
						// Row k's options are replaced with just Si and No, labelled from the
						// VAL_SI_TXT and VAL_NO_TXT messages, before the copied value is set.
						att.clearPossibleValues(k);
						att.addPossibleValues(k, new PossibleValue("Si", new MensajeDAO().obtenerMensajePorCodigo("VAL_SI_TXT", this)));
						att.addPossibleValues(k, new PossibleValue("No", new MensajeDAO().obtenerMensajePorCodigo("VAL_NO_TXT", this)));
						entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValueAsString(i), k);
						
						
						entityActual.getForm("NODO_DISTRIBUCION_ALTA").getField("BTN_BORRAR_NODO_ND").setProperty(k, 6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_BORRAR_NODO_ND_TXT", this));
						entityActual.getForm("NODO_DISTRIBUCION_ALTA").getField("BTN_BORRAR_NODO_ND_2").setProperty(k, 6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_BORRAR_NODO_ND_TXT", this));
						
						// Reads the flag from grid row k, not the source row; for any value other
						// than "1" the modify button is labelled and property 2 is set on that
						// row's title and archive fields.
						String modificado = entityActual.getAttribute("NODO_MODIFICADO_SI_NO").getValueAsString(k);
						if(!modificado.equals("1")){
							entityActual.getForm("NODO_DISTRIBUCION_ALTA").getField("BTN_MODIFICAR_TXT").setProperty(k, 6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_MODIFICAR_ND_TXT", this));
							entityActual.getForm("NODO_DISTRIBUCION_ALTA").getFieldByAttributeName("ND_HIS_TITULO_NODO_STR").setProperty(k, 2, true);
							entityActual.getForm("NODO_DISTRIBUCION_ALTA").getFieldByAttributeName("ND_HIS_ARCHIVO_STR").setProperty(k, 2, true);
						}
						k++;
						} // if
							
						// Si el usuario pertenece al área de ese nodo,
						// entonces ve ese nodo en la lista
						if (esUsuActualAdmNivelUno
								|| od.perteneceAreaAAreasDeUsuario(
										this,
										loginUsr,
										entityCargada
												.getAttribute(
														"ND_HIS_AREA_CODE_STR")
												.getValueAsString(i))) {
							// Added independently of the area match, so a node from another area
							// still appears here for an admin of level one or a member of that
							// area.
							entityActual.getAttribute("ND_USR_NODO_STR")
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
						// The name is recorded whether or not the row was copied or offered, so a
						// later row with the same name is skipped entirely.
						nodosAgregados.add(entityCargada.getAttribute(
								"ND_HIS_NOMBRE_NODO_STR").getValueAsString(
								i));
					} // if
				} // for
			} // if
		} catch (Exception e) {
			// Any failure, including from the DAO and message lookups, is rethrown wrapped in
			// BusClassException.
			throw new BusClassException(e);
		}
	} // executeClass
}
