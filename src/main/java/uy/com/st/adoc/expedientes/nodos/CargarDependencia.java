package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * La clase CargarDependencia se utiliza para cargar el campo dependencia con la oficina correspondiente 
 * del funcionario que esta logueado en el sistema o el que se seleccione en la pantalla de busqueda
 * de organigrama.
 */
public class CargarDependencia extends ApiaAbstractClass{

	/**
	 * Carga el campo dependencia con los datos de la oficina correspondiente del funcionario que se realiza la operaci&oacute;n de buscar nodo.
	 * @throws BusClassException
	 */
	protected void executeClass() throws BusClassException {
		try {						
			OrganigramaDao od = new OrganigramaDao();

			String loginUsr = this.getCurrentUser().getLogin();
			boolean esUsuActualAdmNivelUno = od.esUsuarioAdministradorNivelUno(this, loginUsr);

			Group grpDep = new Util().getDependencia(this,this.getCurrentUser().getLogin());
			if(grpDep!=null){
				
				// ND_DEPENDENCIA_STR is cleared before the office option is added.
				// The two area lists are cleared as well.
				this.getCurrentEntity().getAttribute("ND_DEPENDENCIA_STR").clearPossibleValues();
				this.getCurrentEntity().getAttribute("ND_DEPENDENCIA_STR").addPossibleValues(new PossibleValue(grpDep.getName(),grpDep.getDescription()));
				//Obtener todas las areas que dependen de esa dependencia
				this.getCurrentEntity().getAttribute("ND_AREA_STR").clearPossibleValues();
				//clear de los valores del alta de nodo.
				this.getCurrentEntity().getAttribute(Labels.ATT_ND_AREA_ALTA_STR).clearPossibleValues();
				
				ArrayList<Group> arrAreas = new Util().getAreas(this,grpDep);
				// A blank option goes first in both lists, so they always offer an empty choice,
				// even when no area passes the filter.
				this.getCurrentEntity().getAttribute("ND_AREA_STR").addPossibleValues(new PossibleValue("",""));
				//valor vacío del alta de nodo.
				this.getCurrentEntity().getAttribute(Labels.ATT_ND_AREA_ALTA_STR).addPossibleValues(new PossibleValue("",""));
				for (int i = 0; i < arrAreas.size(); i++) {
					Group grpArea = arrAreas.get(i);

					//Pregunta si el usuario logueado pertenece al áreas del NODO INDICE i
					//Si es administrador de nivel uno tiene permisos sobre todas las áreas.
					//Alta de nodo
					if(esUsuActualAdmNivelUno || od.perteneceAreaAAreasDeUsuario(this, loginUsr,grpArea.getName())){
						// Both lists receive the same filtered areas, so search and node creation
						// offer the same choices.
						this.getCurrentEntity().getAttribute("ND_AREA_STR").addPossibleValues(new PossibleValue(grpArea.getName(),grpArea.getDescription()));
						//del alta de nodo.
						this.getCurrentEntity().getAttribute(Labels.ATT_ND_AREA_ALTA_STR).addPossibleValues(new PossibleValue(grpArea.getName(),grpArea.getDescription()));
					}
				}//for				

			} else {
				// A user without an office gets this error before any list has been changed.
				throw new BusClassException("El usuario <B>" + this.getCurrentUser().getName()+ "</B> no pertenece a ninguna Oficina del sistema, por lo cual no podrá administrar ningún Área.");
			}//if(grp!=null)
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}
}//CargarDependencia
