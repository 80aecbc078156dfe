package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.constantes.Values;

/**
 * Setea la oficina destino del pase a partir de la siguiente actuacion seleccionada.
 *
 */
public class SetearOficinaDesdeActuacion extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
        
        Entity entAct = getCurrentEntity();
        
        // The office is set only when the step is the suggested pass.
        String paso = entAct.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();        
        
        /**
         * Cuando el paso a realizar se detecta como el paso sugerido.
         */
        if(Values.PASES_PASE_SUGERIDO_VALUE.equals(paso))
            setearOficinaPorActuacionSeleccionada(this);
    }
    
    /**
     * Setea la oficina a cargo del siguiente paso.
     * @param aac Instancia de cualquier clase que herede de ApiaAbstractClass. Se utiliza para poder acceder a la entidad.
     * @throws BusClassException 
     */
    public static void setearOficinaPorActuacionSeleccionada(ApiaAbstractClass aac) throws BusClassException {
       
        Entity entAct = aac.getCurrentEntity();
        
        // These are cleared before parsing, so a next actuacion without an office leaves the
        // destination empty instead of stale.
        entAct.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").clear();
        entAct.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").clear();
        entAct.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").clear();
        
        String siguienteTipoAct = entAct.getAttribute("EXP_SIG_TIPO_ACTUACION_STR").getValueAsString();
        // An empty value or a bare id yields a node with no office, so nothing is set.
        NodoRutaEstaticaVo nodo = new NodoRutaEstaticaVo(siguienteTipoAct);
        if(nodo.getIdOficina() != null) {
            // intValue removes the fraction of the Double id, so 5.0 is stored as "5".
            entAct.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(nodo.getIdOficina().intValue() + "");
            entAct.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(nodo.getNombreOficina());
        }
    }

}
