package uy.com.st.adoc.expedientes.marcas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

/**
 * Clase que se encarga de cargar los ordenes posibles del combo de orden. 
 */
public class CargarComboOrden  extends ApiaAbstractClass {
    protected void executeClass() throws BusClassException {

        Entity entActual = getCurrentEntity();
        // Cargo los "posible values" con las ordenes del combo
        ArrayList<PossibleValue> arrPV = new ArrayList<PossibleValue>();
        // CargarGrillaExpedientesMarcados sorts by expediente number when the value is 1 and by
        // mark type for any other value. Keep these values in step with that check.
        arrPV.add(new PossibleValue(String.valueOf(1),"Nro. Expediente"));
        arrPV.add(new PossibleValue(String.valueOf(2),"Tipo Marca"));
        // Agrego los "posible values" al combo de orden
        entActual.getAttribute("EXPMAR_ORDEN_CBO_FRM").setPossibleValues(arrPV);
    }
}
