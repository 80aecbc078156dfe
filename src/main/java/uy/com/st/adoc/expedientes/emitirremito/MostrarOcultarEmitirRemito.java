/*
 * Prepares the Emitir Remito tab of the current entity. On first use it fills the option lists for
 * pass type, remittance type and origin office, and selects the office when the user has only one.
 * It then turns the chosen pass and remittance types, each "1" or "2", into four flags of which at
 * most one is true. From those flags it sets property 31 on the grids, checkbox, buttons and
 * filters of form FRM_EMITIR_REMITO.
 */
package uy.com.st.adoc.expedientes.emitirremito;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Clase que muestra y oculta controles de la pestaña de Emitir Remito.
 */
public class MostrarOcultarEmitirRemito extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException{
		new MensajeDAO();
		Entity entidadActual = getCurrentEntity();
		Attribute attTipoPase = entidadActual.getAttribute("EMREM_TIPO_PASE_STR");
		Attribute attTipoRemito = entidadActual.getAttribute("EMREM_TIPO_REMITO");
		Attribute attOficinaOrigen = entidadActual.getAttribute("EMREM_OFICINA_ACTUAL_STR");
		String tipoPase = attTipoPase.getValueAsString();
		String tipoRemito = attTipoRemito.getValueAsString();
		// Lists are built only while none exists, so repeated runs add no duplicates; the empty
		// first option leaves the field unselected.
		if (attTipoPase.getPossibleValues() == null){
			attTipoPase.addPossibleValues(new PossibleValue("",""));
			attTipoPase.addPossibleValues(new PossibleValue("1", "Regular"));
			attTipoPase.addPossibleValues(new PossibleValue("2", "Masivo"));
		}
		if (attTipoRemito.getPossibleValues() == null){
			attTipoRemito.addPossibleValues(new PossibleValue("",""));
			attTipoRemito.addPossibleValues(new PossibleValue("1", "Individual"));
			attTipoRemito.addPossibleValues(new PossibleValue("2", "Masivo"));
		}
		Form formEmitirRemito = getCurrentEntity().getForm("FRM_EMITIR_REMITO");
		if (attOficinaOrigen.getPossibleValues() == null){
			attOficinaOrigen.addPossibleValues(new PossibleValue("", ""));
			OrganigramaDao oDao = new OrganigramaDao();
			// Each office group of the current user in this environment becomes an option, with
			// the group name as value and its description as label; a null result leaves only the
			// empty option.
			ArrayList<Group> grupos = oDao.obtenerOficinasDelUsuario(this, getCurrentUser(), getCurrentEnvironmentId());
			if (grupos != null) {
				int tam = grupos.size();
				for(Group g:grupos){
					attOficinaOrigen.addPossibleValues(new PossibleValue(g.getName(), g.getDescription()));
				}
				// Con una sola oficina se selecciona automáticamente
				if (tam == 1){
					// The stored value is the group name, matching the option values added above;
					// properties 2 and 39 are then set on the same field.
					Group g = grupos.get(0);
					attOficinaOrigen.setValue(g.getName());
					formEmitirRemito.getFieldByAttributeName("EMREM_OFICINA_ACTUAL_STR").setProperty(2, true);
					formEmitirRemito.getFieldByAttributeName("EMREM_OFICINA_ACTUAL_STR").setProperty(39, true);
				}
			}
		}
		// tipoPase picks 1 Regular or 2 Masivo and tipoRemito picks 1 Individual or 2 Masivo; for
		// example, tipoPase "2" with tipoRemito "1" makes only this first flag true.
		boolean mostrarRemitoIndividualPaseMasivo = tipoPase.equalsIgnoreCase("2") && tipoRemito.equalsIgnoreCase("1");
		boolean mostrarRemitoUnicoPaseMasivo = tipoPase.equalsIgnoreCase("2") && tipoRemito.equalsIgnoreCase("2");
		boolean mostrarRemitoIndividualExpedientes = tipoPase.equalsIgnoreCase("1") && tipoRemito.equalsIgnoreCase("1");
		boolean mostrarRemitoUnicoExpedientes = tipoPase.equalsIgnoreCase("1") && tipoRemito.equalsIgnoreCase("2");
		formEmitirRemito.getFieldByAttributeName("EMREM_TIPO_REMITO").setProperty(31, tipoPase.isEmpty());
		// Grilla de expedientes individuales
		formEmitirRemito.getField("GRD_EMREM_EXPEDIENTES_INDIVIDUALES").setProperty(31, !mostrarRemitoIndividualPaseMasivo && !mostrarRemitoIndividualExpedientes && !mostrarRemitoUnicoExpedientes);
		// Checkbox de selección de uno o varios expedientes
		formEmitirRemito.getFieldByAttributeName("EMREM_EXP_IND_SELECCIONAR_STR").setProperty(31, !mostrarRemitoUnicoExpedientes);
		// Número de pase
		formEmitirRemito.getFieldByAttributeName("EMREM_EXP_IND_NRO_PASE_STR").setProperty(31, !mostrarRemitoIndividualPaseMasivo);
		// Botón de imprimir remito individual
		formEmitirRemito.getField("BTN_IMPRIMIR_REMITO").setProperty(31, !mostrarRemitoIndividualPaseMasivo && !mostrarRemitoIndividualExpedientes);
		// Botón de imprimir remito único
		formEmitirRemito.getField("BTN_IMPRIMIR_REMITO_SELECCIONADOS").setProperty(31, !mostrarRemitoUnicoExpedientes);
		// Grilla de pases masivos
		formEmitirRemito.getField("GRD_EMREM_PASES_MASIVOS").setProperty(31, !mostrarRemitoUnicoPaseMasivo);
		// True when no flag is set, that is when either type is empty or holds something other
		// than "1" or "2"; the destination office, destination user and search button all take it
		// as property 31.
		boolean ocultarFiltros = !mostrarRemitoIndividualPaseMasivo && !mostrarRemitoIndividualExpedientes && !mostrarRemitoUnicoExpedientes && !mostrarRemitoUnicoPaseMasivo;
		formEmitirRemito.getFieldByAttributeName("EMREM_OFICINA_DESTINO_MDL_STR").setProperty(31, ocultarFiltros);
		// Short-circuit evaluation checks for null before size() is called; the user field also
		// gets true when its user list is missing or empty.
		formEmitirRemito.getFieldByAttributeName("EMREM_USUARIO_DESTINO_PM_STR").setProperty(31, (ocultarFiltros || entidadActual.getAttribute("EMREM_USUARIO_DESTINO_PM_STR").getPossibleValues() == null || entidadActual.getAttribute("EMREM_USUARIO_DESTINO_PM_STR").getPossibleValues().size() == 0));
		formEmitirRemito.getField("BTN_BUSCAR").setProperty(31, ocultarFiltros);
	}
}
