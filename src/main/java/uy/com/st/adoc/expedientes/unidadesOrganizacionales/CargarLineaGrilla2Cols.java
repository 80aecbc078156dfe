/*
 * Appends one grid row from a two-value input attribute. Its first value goes to the end of the
 * attInst attribute and its second to the end of the attNom attribute, both named through process
 * parameters.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;

public class CargarLineaGrilla2Cols extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {

        Parameter parAttIn = getParameter("attIn");
        Parameter parInst = getParameter("attInst");
        Parameter parNom = getParameter("attNom");

        Attribute attIn = parAttIn.getAttribute();
        Attribute attInst = parInst.getAttribute();
        Attribute attNomPermiso = parNom.getAttribute();

        // With no input values nothing is appended, so both columns keep their current length.
        if (attIn.getValues() == null || attIn.getValues().isEmpty())
            return;

        ArrayList valores = null;

        valores = (ArrayList) attInst.getValues();
        valores.add(attIn.getValue(0));
        attInst.setValues(valores);

        valores = (ArrayList) attNomPermiso.getValues();
        valores.add(attIn.getValue(1));
        attNomPermiso.setValues(valores);

    }
}
