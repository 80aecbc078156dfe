package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * La clase CargarAreasNodos se utiliza para mostrar en el formulario del Alta de Nodos cuáles áreas
 * de una Oficina hay contenidas en un Nodo seleccionado en el formulario previo de la Administraci&oacute;n de Nodos.
 */
public class CargarAreasNodos extends ApiaAbstractClass{

	/**
	 * Carga las Áreas de un Nodo seleccionado en el formulario pre NODO_DISTRIBUCION_MODIF.
	 * @throws BusClassException
	 */
	protected void executeClass() throws BusClassException {
		// Rebuilds the area grid of NODO_AREA_ALTA from the stored entity of the user's office and
		// keeps only the areas the user may manage. Without an office or an entity, the grid stays
		// empty after the clearing below.
		try {
			OrganigramaDao od = new OrganigramaDao();

			String loginUsr = this.getCurrentUser().getLogin();
			// This flag decides both the button state and whether the area filter is skipped.
			boolean esUsuActualAdmNivelUno = od.esUsuarioAdministradorNivelUno(this, loginUsr);

			//Primero borra las listas de valores de esta pantalla
			this.getCurrentEntity().getAttribute("ND_AREAS_HIS_NAME_STR").clear();
			this.getCurrentEntity().getAttribute("ND_AREAS_HIS_CODE_STR").clear();
			this.getCurrentEntity().getAttribute("ND_AREAS_HIS_ID_STR").clear();
			this.getCurrentEntity().getAttribute("ND_AREAS_HIS_FECHA_CREACION_DTM").clear();
			this.getCurrentEntity().getAttribute("ND_AREAS_HIS_USUARIO_CREADOR_STR").clear();

			MensajeDAO mensajeDao = new MensajeDAO();
			// Button texts are set for every user, before the administrator check.
			this.getCurrentEntity().getForm("NODO_AREA_ALTA").getField("BTN_SELECCIONAR_AREAS_ND").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_SELECCIONAR_AREAS_ND_TXT", this));
			this.getCurrentEntity().getForm("NODO_AREA_ALTA").getField("BTN_CONF_CAM").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_CONF_CAM_TXT", this));

			if (!esUsuActualAdmNivelUno) {

				//El usuario logueado NO ES administrador de nivel 1

				//Deshabilito los botones.
				this.getCurrentEntity().getForm("NODO_AREA_ALTA").getField("BTN_SELECCIONAR_AREAS_ND").setProperty(4, true);
				this.getCurrentEntity().getForm("NODO_AREA_ALTA").getField("BTN_CONF_CAM").setProperty(4, true);
				this.getCurrentEntity().getForm("NODO_AREA_ALTA").getField("BTN_BORRAR_AREA_ND").setProperty(4, true);

			} else {

				//El usuario logueado es administrador de nivel 1

				//Habilito los botones.
				this.getCurrentEntity().getForm("NODO_AREA_ALTA").getField("BTN_SELECCIONAR_AREAS_ND").setProperty(4, false);
				this.getCurrentEntity().getForm("NODO_AREA_ALTA").getField("BTN_CONF_CAM").setProperty(4, false);
				this.getCurrentEntity().getForm("NODO_AREA_ALTA").getField("BTN_BORRAR_AREA_ND").setProperty(4, false);
			}//if/else

			Group grp = new Util().getDependencia(this,this.getCurrentUser().getLogin());
			if(grp!=null){
				//Cargar la entity de esa dependencia
				Entity entityCargada = new Util().getEntityND(this,grp.getName());
				if(entityCargada!=null){

					// Stored row count from the name column. It is 0 when the attribute is missing
					// or empty, and then nothing is copied.
					int indice = 0;
					if(entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR")!=null 
							&& entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues() !=null 
							&& !entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().isEmpty()){
						indice = entityCargada.getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
					}

					int cantAreasExistentes = 0;
					try {
						// Read after the clear above. The loop uses this value as its starting row
						// in entityCargada, so 2 here with indice 3 reads stored rows 2 to 4
						// instead of 0 to 2.
						cantAreasExistentes = this.getCurrentEntity().getAttribute("ND_AREAS_HIS_NAME_STR").getValues().size();
					}catch (Exception e) {
						//Si salió por excepción es que nunca se seleccionó ningún área para este nodo, entonces no hay que hacer 
						//nada, ya que el tamanio es cero y no necesita buscar existencia
						cantAreasExistentes = 0;
					}

					String attName = "";
					// Next free row of the screen grid, so areas skipped by the filter leave no
					// gaps.
					int indiceGrillaActual = 0;

					for (int i = cantAreasExistentes; i < (cantAreasExistentes+indice); i++) {

						//Pregunta si el usuario logueado pertenece al áreas del NODO INDICE i
						//Si es administrador de nivel uno tiene permisos sobre todas las áreas.
						if(esUsuActualAdmNivelUno || od.perteneceAreaAAreasDeUsuario(this, loginUsr,entityCargada.getAttribute("ND_AREAS_HIS_CODE_STR").getValueAsString(i))){
							attName = "ND_AREAS_HIS_NAME_STR";
							this.getCurrentEntity().getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),indiceGrillaActual);

							attName = "ND_AREAS_HIS_CODE_STR";
							this.getCurrentEntity().getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),indiceGrillaActual);

							attName = "ND_AREAS_HIS_ID_STR";
							this.getCurrentEntity().getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),indiceGrillaActual);

							attName = "ND_AREAS_HIS_FECHA_CREACION_DTM";
							this.getCurrentEntity().getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),indiceGrillaActual);

							attName = "ND_AREAS_HIS_USUARIO_CREADOR_STR";
							this.getCurrentEntity().getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),indiceGrillaActual);

							// The delete button text is set per displayed row, at the same index
							// as the copied area.
							this.getCurrentEntity().getForm("NODO_AREA_ALTA").getField("BTN_BORRAR_AREA_ND").setProperty(indiceGrillaActual,6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_BORRAR_AREA_ND_TXT", this));

							indiceGrillaActual++;										    				
						}
					}//for
				}//if(entityCargada!=null)
			}//if(grp!=null)
		} catch (Exception e) {
			// Errors are wrapped here without being logged.
			throw new BusClassException(e);
		}
	}
}//clase
