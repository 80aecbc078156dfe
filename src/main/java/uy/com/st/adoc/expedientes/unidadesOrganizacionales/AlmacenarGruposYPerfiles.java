package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

/**
 * Copies the group and profile values from the input attributes to the output attributes.
 */
public class AlmacenarGruposYPerfiles extends ApiaAbstractClass
{

    @Override
    protected void executeClass() throws BusClassException
    {
        /* Obtengo el parámetro de entrada */
        Parameter parGIn = getParameter("attGruposIn");

        /* Obtengo el parámetro de salida */
        Parameter parGOut = getParameter("attGruposOut");

        /* Obtengo el parámetro de entrada */
        Parameter parPIn = getParameter("attPerfilesIn");

        /* Obtengo el parámetro de salida */
        Parameter parPOut = getParameter("attPerfilesOut");

        /* Obtengo los atributos */
        Attribute gIn = parGIn.getAttribute();
        Attribute gOut = parGOut.getAttribute();
        Attribute pIn = parPIn.getAttribute();
        Attribute pOut = parPOut.getAttribute();

        // The outputs are cleared first, so afterwards they hold only the input values.
        gOut.clear();
        pOut.clear();

        gOut.setValues(gIn.getValues());
        pOut.setValues(pIn.getValues());

    }

}
