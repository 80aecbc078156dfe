package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * La clase CargarDependenciaAltaNodo se utiliza para rellenar el campo Dependencia de la oficina de pertenencia del funcionario
 * que este logueado en el sistema, 
 *  y luego buscar los posibles valores (&Aacute;reas) de esa oficina para su carga,
 *   en el formulario de alta de nodo.
 */
public class CargarDependenciaAltaNodo extends ApiaAbstractClass {

	/**
	 * Carga las Áreas que dependen de la Oficina del funcionario
	 * logueado en el sistema en el formulario de Nodo de Distribución.
	 * @throws BusClassException Corresponde a la clase BusClass que ejecuta
	 * esta operaci&oacute;n.
	 */
	protected void executeClass() throws BusClassException{

		// Rebuilds the area options for node creation: a blank option first, then the office areas
		// the user may manage, or all of them for a level-one administrator.
		try {						

			Group grpDep = new Util().getDependencia(this,this.getCurrentUser().getLogin());
			OrganigramaDao od = new OrganigramaDao();

			String loginUsr = this.getCurrentUser().getLogin();
			boolean esUsuActualAdmNivelUno = od.esUsuarioAdministradorNivelUno(this, loginUsr);

			//Obtener todas las areas que dependen de esa dependencia
			this.getCurrentEntity().getAttribute(Labels.ATT_ND_AREA_ALTA_STR).clearPossibleValues();
			// The list is cleared before getAreas runs, so a failure there leaves it empty.
			ArrayList<Group> arrAreas = new Util().getAreas(this,grpDep);
			this.getCurrentEntity().getAttribute(Labels.ATT_ND_AREA_ALTA_STR).addPossibleValues(new PossibleValue("",""));
			for (int i = 0; i < arrAreas.size(); i++) {
				Group grpArea = arrAreas.get(i);

				//Pregunta si el usuario logueado pertenece al áreas del NODO INDICE i
				//Si es administrador de nivel uno tiene permisos sobre todas las áreas.
				if(esUsuActualAdmNivelUno || od.perteneceAreaAAreasDeUsuario(this, loginUsr,grpArea.getName())){
					this.getCurrentEntity().getAttribute(Labels.ATT_ND_AREA_ALTA_STR).addPossibleValues(new PossibleValue(grpArea.getName(),grpArea.getDescription()));
				}
			}//for

			MensajeDAO mensajeDao = new MensajeDAO();
			// The button text is set last, so any earlier failure leaves it unset.
			this.getCurrentEntity().getForm("NODO_DISTRIBUCION_MODIF").getField("BTN_CREAR_NODO_ND").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_CREAR_NODO_ND_TXT", this));

		} catch (Exception e) {
			// Errors are wrapped here without being logged.
			throw new BusClassException(e);
		}
	}//executeClass()

}//clase
