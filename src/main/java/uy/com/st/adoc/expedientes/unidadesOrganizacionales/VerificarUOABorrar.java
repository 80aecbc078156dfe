/*
 * Handles deleting the selected row of the organisational-unit history grid. The row index comes
 * from Util.getIndiceGrilla. Deletion is refused with a coded message when that row's unit code is
 * among the UO_NOMBRES_STR values of the related UO entity. Otherwise the same index is cleared in
 * seven grid attributes, and the user is told the removal still needs confirming.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class VerificarUOABorrar extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
        //Obtener índice de línea de la grilla de UO seleccionada
        int indice = new Util().getIndiceGrilla(this);
        //Obtener la UO seleccionada
        Entity entityActual = getCurrentEntity();
        // The name is read before the row is cleared so the closing message can still show it.
        String nombreUO = entityActual.getAttribute("UO_HIS_NAME_STR").getValueAsString(indice);
        
        //Obtener el código de la UO seleccionada
        Entity ent = getCurrentEntity();
        Attribute attCodes = ent.getAttribute("UO_HIS_CODE_STR");
        String uoOrig = attCodes.getValueAsString(indice);
        
        //Obtener la entidad de UO para saber las UO que ya tienen un administrador asociado
        Entity entUO = getEntityUO(ent);

        //UO con administrador ya asociado
		Attribute attUOsAdmins = entUO.getAttribute("UO_NOMBRES_STR");
		// The UO entity is loaded through OrganigramaDao in getEntityUO; any error there becomes a
		// BusClassException.
		ArrayList<Object> uosAdmins = (ArrayList<Object>) attUOsAdmins.getValues();
        MensajeDAO mensajeDao = new MensajeDAO();
		// A null list skips the check, so the row is cleared without restriction.
		if(uosAdmins!=null){
			for (int i = 0; i < uosAdmins.size(); i++) {
				// Matching uses equals between the row's code string and each stored value, so a
				// value of a different type never matches.
				if(uoOrig.equals(uosAdmins.get(i))){
					// The text comes from MensajeDAO by its code, so the wording lives outside
					// this class.
					throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_UO_SIN_ADMINISTRADOR_ASOCIADO", this));
				}
			}
		}

        //eliminar de la tablita
        String attName = "";
        attName = "UO_HIS_NAME_STR";
        // Every column of the grid is cleared at the same index so the row stays aligned across
        // all seven attributes.
        this.getCurrentEntity().getAttribute(attName).clear(indice);
        attName = "UO_HIS_CODE_STR";
        this.getCurrentEntity().getAttribute(attName).clear(indice);
        attName = "UO_HIS_ID_STR";
        this.getCurrentEntity().getAttribute(attName).clear(indice);
        attName = "UO_HIS_FECHA_CREACION_DTM";
        this.getCurrentEntity().getAttribute(attName).clear(indice);
        attName = "UO_HIS_USUARIO_CREADOR_STR";
        this.getCurrentEntity().getAttribute(attName).clear(indice);
        attName = "UO_HIS_NOM_USU_CREADOR_STR";
        this.getCurrentEntity().getAttribute(attName).clear(indice);
        attName = "UO_NOMBRE_OFICINA_RAIZ_STR";
        this.getCurrentEntity().getAttribute(attName).clear(indice);
        
        // Lista de UO actuales tras quitar la UO a eliminar
        ArrayList<Object> nombreUOsActuales = (ArrayList<Object>) this.getCurrentEntity().getAttribute("UO_HIS_NAME_STR").getValues();
        ArrayList<Object> codigoUOsActuales = (ArrayList<Object>) this.getCurrentEntity().getAttribute("UO_HIS_CODE_STR").getValues();

        addMessage("Recuerde confirmar los cambios con el botón Confirmar, para que se elimine la UO " + nombreUO + ".");
    }
    
    private Entity getEntityUO(Entity entity)throws BusClassException{
    	try{
    		
    		return new OrganigramaDao().getEntityUO(entity, this);
    		
        }catch(Exception e){
            throw new BusClassException(e);
        }
    }
}
