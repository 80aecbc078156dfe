package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

/**
 * When a pass is made in the CU and there is a static route in this CU,
 * this class sets the next step according to the static route.
 *
 */
public class SeleccionaSiguienteActuacion extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
         
        Entity entidad = getCurrentEntity();

        // Does nothing without an expediente type, or when the step starts with "DESHACER_PASE".
        // In those cases EXP_SIG_TIPO_ACTUACION_STR keeps its current value.
        if (entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString().isEmpty() 
                || entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("DESHACER_PASE")) {
            return;
        }

        StaticRouteManager srm = new StaticRouteManager(this);
        
        if(srm.hasRutaEstatica()) {
            //there is a static route
            String nextVal = "";
            // A null step number means no step has been taken yet.
            if(entidad.getAttribute("EXP_NUM_PASO_ACTUACION_NUM").getValue()==null) {
                // first step of the CU
                NodoRutaEstaticaVo nodo = srm.obtenerPrimerNodo();
                if(nodo != null) {
                    // For an indexed node, this stores the composite
                    // "idAct-index-idOficina-nombre" string that SetearOficinaDesdeActuacion
                    // parses back.
                    nextVal = nodo.toPossibleValue().getValue().toString();
                    //set the next activity
                    getCurrentEntity().getAttribute("EXP_SIG_TIPO_ACTUACION_STR").setValue(nextVal);
                }
            } else {
                // it's not the first step of the CU
                ArrayList<NodoRutaEstaticaVo> siguientes = srm.obtenerSiguientesNodos();
                if(!siguientes.isEmpty()) {
                    // Only the first of the following nodes is used.
                    nextVal = siguientes.get(0).toPossibleValue().getValue().toString();
                    //set the next activity
                    getCurrentEntity().getAttribute("EXP_SIG_TIPO_ACTUACION_STR").setValue(nextVal);
                }
            }
        }
    }

}
