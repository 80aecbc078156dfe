/*
 * Sets properties on the current entity's OFA_RECIBIR_FIEE form according to its attribute values,
 * then fills the OFA_NUMERO_SUSTITUIR_SISTEMA_STR option list. A prior case number is built from
 * four prior-number attributes through HelperExpedientes, and ExpedientesDao is asked whether a
 * case with that number exists. If one exists and differs from the entity's own number, it is
 * offered after a blank option. Property 31 of the substitution field is then set true when only
 * the blank option exists, and false otherwise.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.log.LogDocumentum;

public class OcultarMostrarCamposRecepcionFIEE extends ApiaAbstractClass {
	
	//validar si ya existe expediente con ese número y completar campo de tipo lista de expedientes (OFA_NUMERO_SUSTITUIR_SISTEMA_STR?
    @Override
    protected void executeClass() throws BusClassException {
        Entity entidad = getCurrentEntity();
        Form formRecibir = entidad.getForm("OFA_RECIBIR_FIEE");
        Field fDocFIEE = formRecibir.getFieldByAttributeName("FIEE_ARCHIVO_FIEE_STR");
        // Only a non-empty file attribute changes the field's property 31 and form property 2;
        // otherwise both keep whatever value they already had.
        if (!fDocFIEE.getAttribute().isEmpty()) {
            fDocFIEE.setProperty(31, false);
            formRecibir.setFormProperty(2, true);
        }
        if (!entidad.getAttribute("OFA_DESCRIPCION_VALIDACION_STR").getValuesAsString().isEmpty()) {
            formRecibir.getField("LBL_DESCRIPCION_VALIDACION_SCH").setProperty(31, false);
            // The label text is the validation description with every occurrence of the literal
            // AD_PRMT_HOST_ADDRESS removed.
            formRecibir.getField("LBL_DESCRIPCION_VALIDACION_SCH").setProperty(6, entidad.getAttribute("OFA_DESCRIPCION_VALIDACION_STR").getValuesAsString().replace("AD_PRMT_HOST_ADDRESS", ""));
        } else {
            formRecibir.getField("LBL_DESCRIPCION_VALIDACION_SCH").setProperty(31, true);
        }
        // Clearing first means the list ends up holding only the blank entry and whatever number
        // this run adds below.
        entidad.getAttribute("OFA_NUMERO_SUSTITUIR_SISTEMA_STR").clearPossibleValues();
        String nroAnteriorDesdeARTEE = obtenerNroExpAnteriorSegunTrazaARTEE(entidad, this);
        ArrayList<String> nroExpedientesAnteriores = new ArrayList<String>();
        boolean existeYaExpedienteNroAnterior = false;
        //buscar si hay expediente con número anterior (y que sea diferente al número de expediente actual)
        ExpedientesDao expDao = new ExpedientesDao();
        try {
            // An SQLException is logged and rethrown wrapped, which stops the class before any
            // option is added, so the attribute stays cleared.
            existeYaExpedienteNroAnterior = expDao.existeExpedientePorNumero(getCurrentConnection(), getEnvId(), nroAnteriorDesdeARTEE);
        } catch (SQLException sql) {
            LogDocumentum.error(sql.getMessage(), sql);
            throw new BusClassException(sql);
        }
        // The comparison ignores case, so a computed number equal to the entity's own number, such
        // as abc vs ABC, is not offered as a replacement for itself.
        if (existeYaExpedienteNroAnterior && !entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValuesAsString().equalsIgnoreCase(nroAnteriorDesdeARTEE)) {
            nroExpedientesAnteriores.add(nroAnteriorDesdeARTEE);
        }
        // The blank option is always added first, so the list ends with one or two entries.
        entidad.getAttribute("OFA_NUMERO_SUSTITUIR_SISTEMA_STR").addPossibleValues(new PossibleValue("", ""));
        for (int i = 0; i < nroExpedientesAnteriores.size(); i++) {
            entidad.getAttribute("OFA_NUMERO_SUSTITUIR_SISTEMA_STR").addPossibleValues(new PossibleValue(nroExpedientesAnteriores.get(i), nroExpedientesAnteriores.get(i)));
        }
        //si ya es para sustituir mostrar el campo para poder elegir cual sustituir
        if (nroExpedientesAnteriores.size() <= 0) {
            formRecibir.getFieldByAttributeName("OFA_NUMERO_SUSTITUIR_SISTEMA_STR").setProperty(31, true);
        } else {
            formRecibir.getFieldByAttributeName("OFA_NUMERO_SUSTITUIR_SISTEMA_STR").setProperty(31, false);
        }
    }

    /**
     * Each of the four prior-number attributes is parsed into an int that starts at -1; an empty
     * value skips parsing and keeps -1.
     */
    public String obtenerNroExpAnteriorSegunTrazaARTEE(Entity entidad, ApiaAbstractClass aac) throws BusClassException {
        HelperExpedientes he = new HelperExpedientes();
        int anio = -1;
        int inciso = -1;
        int ue = -1;
        int secuencial = -1;
        if (!entidad.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").getValueAsString().isEmpty()) {
            try {
                // A parse failure is logged and swallowed, so a value like 12a leaves secuencial
                // at -1 and number generation still goes ahead.
                secuencial = Integer.parseInt(entidad.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").getValueAsString());
            } catch (Exception exc) {
                LogDocumentum.error(exc.getMessage(), exc);
            }
        }
        if (!entidad.getAttribute("EXP_FIEE_ANIO_ANTERIOR_STR").getValueAsString().isEmpty()) {
            try {
                anio = Integer.parseInt(entidad.getAttribute("EXP_FIEE_ANIO_ANTERIOR_STR").getValueAsString());
            } catch (Exception exc) {
                LogDocumentum.error(exc.getMessage(), exc);
            }
        }
        if (!entidad.getAttribute("EXP_FIEE_UE_ANTERIOR_STR").getValueAsString().isEmpty()) {
            try {
                ue = Integer.parseInt(entidad.getAttribute("EXP_FIEE_UE_ANTERIOR_STR").getValueAsString());
            } catch (Exception exc) {
                LogDocumentum.error(exc.getMessage(), exc);
            }
        }
        if (!entidad.getAttribute("EXP_FIEE_INCISO_ANTERIOR_STR").getValueAsString().isEmpty()) {
            try {
                inciso = Integer.parseInt(entidad.getAttribute("EXP_FIEE_INCISO_ANTERIOR_STR").getValueAsString());
            } catch (Exception exc) {
                LogDocumentum.error(exc.getMessage(), exc);
            }
        }
        // The argument order is anio, inciso, ue, secuencial, which is not the order the
        // attributes were parsed in.
        return he.generarNroExpediente(aac, anio, inciso, ue, secuencial);
    }
}
