package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;

/**
 * Clase ejecutada en el "OnChange" de la lista de nodos de la ruta estatica.
 * Asigna a la fila modificada la oficina del nodo seleccionado.
 *
 */
public class NodoDistribucionOnChange extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
        Entity entActual = getCurrentEntity();
        Form frmRutEst = entActual.getForm("RUTA_ESTATICA_MNT");
        
        // This field's fire index identifies the row that raised the event.
        Field fldListaNodos = frmRutEst.getFieldByAttributeName("RUTEST_LISTA_NODOS_STR");
        
        //indice de la fila desde la cual se disparo el evento
        int i = fldListaNodos.getFireIndex();
        
        //listas de los campos de la matriz
        ArrayList<Object> listaOfic = (ArrayList<Object>)entActual.getAttribute("RUTEST_LISTA_OFICINAS_STR").getValues();
        ArrayList<Object> listaNodos = (ArrayList<Object>)entActual.getAttribute("RUTEST_LISTA_NODOS_STR").getValues();
        ArrayList<Object> listaNombOfic = (ArrayList<Object>)entActual.getAttribute("RUTEST_LISTA_OFICINAS_NOMB_STR").getValues();

        //si la fila siguiente tiene oficina, la fila actual toma como oficina el nodo seleccionado
        String actual = (i + 1 < listaOfic.size()) ? (String)listaOfic.get(i + 1) : null;
        // Null and empty both count as the next row having no office. Only when the next row has
        // one does the current row's office become the selected node.
        if(!(actual==null || actual.equals(""))) {
            listaOfic.set(i, listaNodos.get(i));
        }
        
        // The office list is always written back with setValues, whether or not a row changed.
        entActual.getAttribute("RUTEST_LISTA_OFICINAS_STR").setValues(listaOfic);
        entActual.getAttribute("RUTEST_LISTA_OFICINAS_NOMB_STR").setValues(listaNombOfic);
        
    }
}
