package uy.com.st.adoc.expedientes.forminiciales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;
import java.util.Iterator;

import st.generic.helper.StringHelper;

import uy.com.st.adoc.expedientes.caratula.CargarPrioridad;
import uy.com.st.adoc.expedientes.dao.DaoFormulariosIniciales;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class MostrarFormulariosInicio extends ApiaAbstractClass {
	
	public static final String VAR_INIT_FORMS = "currentForms";

	protected void executeClass() throws BusClassException {

		Entity entActual = this.getCurrentEntity();
		String idTipoExpediente = entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		
		if (idTipoExpediente != null && !idTipoExpediente.trim().equals("")) {

			int envId = this.getCurrentEnvironmentId();

			// recupero los forms establecidos en iniciar expediente/encolar
			// expediente y se marca el flag para q no se refresque desde la
			// aplicacion
			@SuppressWarnings("unchecked")
			ArrayList<String> listaFormAgregados = (ArrayList<String>) this.getUserVariable(VAR_INIT_FORMS);
			// Forms from the previous run get property 28 set to true before the list is rebuilt.
			if (listaFormAgregados != null && listaFormAgregados.size() != 0) {
				for (String nomF : listaFormAgregados) {
					if (nomF != null && !nomF.equals(""))
						try {
							// A form that no longer exists on the entity is ignored, so the
							// remaining forms are still processed.
							entActual.getForm(nomF).setFormProperty(28, true);
						} catch (Exception e) {
						}
				}

			}

			// recorro los formularios iniciales
			if (new CapaNegocio().puedeVerExpedienteConfidencial(this)) {
				// Stays null when the type has no initial forms; the user variable is then
				// cleared.
				ArrayList<Object> aMostrar = null;
				if (!(idTipoExpediente == null || idTipoExpediente.equals(""))) {
					int idTipoExpInt = new StringHelper().toInteger(idTipoExpediente);
					if (new DaoFormulariosIniciales().existeFormulariosIniciales(this.getCurrentConnection(),
							idTipoExpInt, envId)) {
						// recupero la entidad que menciona los formualrios
						// iniciales
						Integer idEntFormIni = new DaoFormulariosIniciales()
								.getIdFormularioInicial(this.getCurrentConnection(), idTipoExpInt, envId);
						Entity entFormIni = this.getEntity("FORMULARIOS_INICIALES", null, idEntFormIni, null);
	
						aMostrar = (ArrayList<Object>) entFormIni.getAttribute("FORMINI_FORMULARIOS_STR").getValues();
	
						if (aMostrar != null) {
							// TAB_FORM_INICIO goes first, so it is added to the expediente before
							// the configured forms.
							aMostrar.add(0, "TAB_FORM_INICIO");
							// se recuperan TODOS los formularios a mostrar y se
							// agregan al expediente
							for (Object nomForm : aMostrar) {
								// Each form is appended at the current end, so the display order
								// follows the list.
								entActual.addForm((String) nomForm, false, entActual.getForms().size());
								Form formAux = entActual.getForm((String) nomForm);
								// ya esta cargado por la carga programable de
								// formularios y luego se prende el flag para q
								// se solicite q no haya recargas al formulario
								formAux.setFormProperty(28, false);
							}
						}
	
					}
				}
	
				// se cargan en la variable de usuario para que el programado de
				// carga programable se encargue de dibujar los formularios
				this.setUserVariable(VAR_INIT_FORMS, aMostrar);
			}

			// si existe el tipo de expediente entonces se fuerza la inclusion de
			// la prioridad de acceso y se setea por defecto los usuarios
			// que se encuentran en el formulario inicial
			if (idTipoExpediente != null && !idTipoExpediente.equals("")) {
				int idTipoExpInt = new StringHelper().toInteger(idTipoExpediente);
				Entity entiTipoExpediente = getEntity("MANT_TIPO_EXPEDIENTE", "ENT_TEXP", idTipoExpInt, null);
				new CargarPrioridad().asignarValoresPosiblesComboAccesoRestringido(this, entActual, new MensajeDAO());

				// cuando se inicio el expediente, si la prioridad por defecto es
				// por usuario entonces se completan por defecto los usuarios y
				// grupos con los valores por defecto del tipo de expediente
				if (this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null
						&& this.getCurrentTask().getTaskName().equalsIgnoreCase("INICIAR EXPEDIENTE")) {
					if (entiTipoExpediente.getAttribute("TIPO_EXP_ASIGNAR_ACC_RESTRINGIDO_STR").getValueAsString()
							.equals("2")) {
						// Defaults are copied only when no logins are set, so values already
						// entered are kept.
						if (entActual.getAttribute("EXP_CONF_LOGIN_STR").getValues() == null
								|| entActual.getAttribute("EXP_CONF_LOGIN_STR").getValues().isEmpty()
								|| entActual.getAttribute("EXP_CONF_LOGIN_STR").getValues().size() == 0) {
							// Logins and names are copied together so their rows stay aligned.
							entActual.getAttribute("EXP_CONF_LOGIN_STR")
									.setValues(entiTipoExpediente.getAttribute("EXP_CONF_LOGIN_STR").getValues());
							entActual.getAttribute("EXP_CONF_NOMBRE_STR")
									.setValues(entiTipoExpediente.getAttribute("EXP_CONF_NOMBRE_STR").getValues());
							entActual.getAttribute("EXP_CONF_SOLO_USUARIO_ACTUAL_STR")
									.setValue(entiTipoExpediente.getAttribute("EXP_CONF_SOLO_USUARIO_ACTUAL_STR")
											.getValue());
						}
					}
				}

			}

		}
	}

	private boolean isFormularioAgregado(String nomForm, ArrayList<Form> listaFormsMostrados)
			throws BusClassException {

		boolean encontrado = false;
		Iterator<Form> ite = listaFormsMostrados.iterator();

		while (ite.hasNext() && !encontrado) {
			Form aux = ite.next();
			encontrado = aux.getName().equals(nomForm);

		}

		return encontrado;
	}

}
