package uy.com.st.adoc.migracionNueva;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

public class OcultarBtnMigrar extends ApiaAbstractClass {

    String ultimoExpedientePadreProcesado = "";
    String ultimoExpedienteHijoProcesado = "";
    String log = "";

    protected void executeClass() throws BusClassException {

        String numExpedienteAmigrar = this.getCurrentEntity().getAttribute("NUM_EXP_STR").getValueAsString();

        //Petición para obtener el formulario actual y con el mismo obtener el campo sobre el cual se desea modificar su propiedad "visible".
        Form form = this.getCurrentForm();
        // Runs on every execution with no condition. If the form has no BtnMigrar field, field is
        // null before setProperty.
        Field field = form.getField("BtnMigrar");
        field.setProperty(31, false);
    }

}
