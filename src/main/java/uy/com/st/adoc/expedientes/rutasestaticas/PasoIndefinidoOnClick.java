package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;

/**
 * Habilita o deshabilita los campos de la fila de la ruta estatica segun se marque el paso indefinido.
 *
 */
public class PasoIndefinidoOnClick extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {

        Entity entActual = getCurrentEntity();
        Form frmRutEstMnt = entActual.getForm("RUTA_ESTATICA_MNT");
        
        //campos involucrados
        Field fldDesvio = frmRutEstMnt.getFieldByAttributeName("RUTEST_LISTA_PASO_INDEFINIDO_STR");
        Field btnSeleccionar = frmRutEstMnt.getField("rutest_btn_selec_ofic");
        Field fldNombOfic = frmRutEstMnt.getFieldByAttributeName("RUTEST_LISTA_OFICINAS_NOMB_STR");
        Field fldActuacion = frmRutEstMnt.getFieldByAttributeName("RUTEST_LISTA_ACTUACIONES_STR");
        Field fldNodos = frmRutEstMnt.getFieldByAttributeName("RUTEST_LISTA_NODOS_STR");
        
        //recupera el indice desde el cual se disparo el evento
        int index = fldDesvio.getFireIndex();
        
        //listas de los campos de la matriz
        ArrayList<Object> listaDesvios = (ArrayList<Object>)entActual.getAttribute("RUTEST_LISTA_PASO_INDEFINIDO_STR").getValues();
        
        // Only the exact string "true" counts as checked. Any other value falls into the re-enable
        // branch.
        if(listaDesvios.get(index).equals("true")) {
            //cuando el check esta marcado
            ArrayList<Object> listaOfic = (ArrayList<Object>)entActual.getAttribute("RUTEST_LISTA_OFICINAS_STR").getValues();
            ArrayList<Object> listaNodos = (ArrayList<Object>)entActual.getAttribute("RUTEST_LISTA_NODOS_STR").getValues();    
            ArrayList<Object> listaNombOfic = (ArrayList<Object>)entActual.getAttribute("RUTEST_LISTA_OFICINAS_NOMB_STR").getValues();
            ArrayList<Object> listaEsOfic = (ArrayList<Object>)entActual.getAttribute("RUTEST_OFICINA_ES_ND_STR").getValues();
        
            // propiedad 2: deshabilitado, propiedad 7: oculto
            btnSeleccionar.setProperty(index, 2, true);
            fldNombOfic.setProperty(index, 7, false);
            fldActuacion.setProperty(index, 2, true);
            fldActuacion.setProperty(index, 7, false);
            // Like the other fields here, the node field is set for the row index.
            fldNodos.setProperty(index, 2, true);
            fldNodos.setProperty(index, 7, false);
            //borra los datos de oficina y nodo de la fila
            listaOfic.set(index, null);
            listaNodos.set(index, null);
            listaNombOfic.set(index, null);
            listaEsOfic.set(index, "false");
            
        }else{
            //cuando el check esta desmarcado
            btnSeleccionar.setProperty(index, 2, false);
            fldNombOfic.setProperty(index, 7, true);
            fldActuacion.setProperty(index, 2, false);
            fldActuacion.setProperty(index, 7, true);
            fldNodos.setProperty(index, 2, false);
        }
        
    }

}
