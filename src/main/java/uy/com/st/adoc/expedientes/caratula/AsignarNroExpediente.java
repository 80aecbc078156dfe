/*
 * Business class run when an expediente is created. It first checks the first transfer
 * destination. Then, for the EXPEDIENTE process and files not marked as migrated, it validates the
 * subject, the first office, the physical elements, the caratula template and the PDF and
 * temporary-storage services before assigning the number. getNroExpediente sets the number, can
 * derive an OID from it and the organization identifier, stamps the creation date and builds the
 * user message. Most failed checks throw a BusClassException whose text MensajeDAO looks up by
 * message code, which stops the class.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.Date;

import uy.com.st.ConverterPDF.TestDisponibilidadWsPdf;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.elementosFisicos.GeneradorPdfDocumentosFisicos;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.parametros.RestriccionAccesoPorParametro;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class AsignarNroExpediente extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
    	LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");
    	HelperExpedientes he = new HelperExpedientes();
        Entity entidad = getCurrentEntity();

        // checkDestinoPrimerPase gates everything else. When it returns false nothing else runs,
        // and the user sees the fixed text below instead of a MensajeDAO message.
        if (he.checkDestinoPrimerPase(entidad)) {
            ejecutar(entidad);
            LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
        } else {
            String mensaje = "Por favor, seleccione el destino del pase adecuadamente, ingresando oficina y/o usuario seg\u00fan el caso.";
            throw new BusClassException(mensaje);

        }
    }

    private void ejecutar(Entity entidad) throws BusClassException{
        MensajeDAO mensajeDao = new MensajeDAO();
        // Language 1 is used when the session reports no language; this id is passed to the
        // ConfigurationManager lookups below.
        int langId = 1;
        if (this.getCurrentLanguageId() != null) {
            langId = this.getCurrentLanguageId();
        }
        // Any other process name leaves the entity untouched, and the class ends without error.
        if (this.getCurrentProcess().getName().equals("EXPEDIENTE")) {
            // The configuration value is copied onto the entity as text before any of the checks
            // below run.
            entidad.getAttribute("AD_PRMT_DESHABILITAR_FIEE_ARTEE").setValue("" + ConfigurationManager.estaDeshabilitadoFIEEARTEE(this.getCurrentConnection(), this.getCurrentEnvironmentId().intValue(), langId, false));
            // Si no se recibe el ok del WS de DC del TMPSTORAGE -> Exception.
            if (!new TestDisponibilidadWsPdf().testTMPSTORAGE()) {
                throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_DIRECTORIO_TMP_NO_DISPONIBLE", this));
            }
            // Verificar si el expediente esta siendo migrado o creado a partir de la migracion.
            if (!entidad.getAttribute("EXP_MIGRADO_STR").getValueAsString().equals("SI")) {
                // Verifico que no este vacio el asunto.
                if (entidad.getAttribute("EXP_ASUNTO_STR").getValueAsString().trim().equals("")) {
                    // Because of trim, a subject made only of spaces is rejected too.
                    throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_ASUNTO_VACIA", this));
                }
                // Si no hay una oficina de primer pase en la caratula -> Exception.
                if (getCurrentEntity().getAttribute("EXP_OFICINA_DESTINO_PASE_STR") != null && entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString().trim().equals("") && !getCurrentEntity().getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equals("S\u00ed")) {
                    throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_SIN_PRIMERA_OFICINA_AL_CREAR_EXPEDIENTE", this));
                }
                // Si no se forma parte de la migracion -> Validación de Elementos Físicos.
                this.validarEleFisicosIngresados(this);
                // The catch also receives the BusClassException thrown inside this block, so a
                // missing template reaches the caller wrapped in a second BusClassException.
                try {
                    // Si no se tiene el sistema configurado con WebPDF, se necesita tener un TEMPLATE_CARATULA para cargar su DOCUMENTO.
                    String useWebPdf = ConfigurationManager.getUseWebPDF(this.getCurrentEnvironmentId(), langId, false);
                    if (!useWebPdf.equalsIgnoreCase("true")) {
                        Entity entPrmt = ConfigurationManager.obtenerInstanciaEntidadParametros(this);
                        if (entPrmt.getAttribute("AD_PRMT_TEMPLATE_CARATULA").getDocumentValue() == null) {
                            throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_ERROR_NOT_EXIST_TEMPLATE_CARATULA", this));
                        }
                    }
                } catch (Exception de) {
                    de.printStackTrace();
                    throw new BusClassException(de);
                }
                // Si se tiene designado PDF y el WebService del PDFConverter no está disponible -> Exception.
                if (!new TestDisponibilidadWsPdf().test(this)) {
                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CHK_WS_PDF", this));
                }
                // This value is written on every non-migrated run, before the number is assigned.
                entidad.getAttribute("EXP_VERSION_PROCESO_EXP_STR").setValue("1940");
                // These clauses do not catch a BusClassException from getNroExpediente. Such an
                // exception propagates and ends the class before any PDF is generated.
                try {
                    // Asigno el nro. del expediente.
                    addMessage(this.getNroExpediente(this, getEnvId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogDocumentum.error(e.getMessage(), e);
                } catch (DogmaException e) {
                    e.printStackTrace();
                    LogDocumentum.error(e.getMessage(), e);
                }
                // Solo generar PDF cuando se tiene documentación física
                try{
                    boolean tieneDocFisica = entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2");
                    if (tieneDocFisica) {
                        GeneradorPdfDocumentosFisicos gpdf = new GeneradorPdfDocumentosFisicos();
                        gpdf.generarPdfDocumentosFisicos(this, entidad);
                    }
                    RestriccionAccesoPorParametro rap = new RestriccionAccesoPorParametro();
                    rap.chequearValidacionClasificacionExpediente(this);
                }catch(Exception exc){
                    exc.printStackTrace();
                    LogDocumentum.error(exc.getMessage(), exc);
                    throw new BusClassException(exc);
                }
            }
        }
    }

    /**
     * A new number is fetched only when the current one is blank or equals the entity identifier,
     * so an already assigned number is kept. Any exception inside, including one from a short
     * number, is rethrown as a BusClassException carrying only the message text.
     */
    public String getNroExpediente(ApiaAbstractClass aac, int envId) throws BusClassException, NumberFormatException, DogmaException {
        Entity entidad = aac.getCurrentEntity();
        String result = "";
        try {
            if (entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equals("") || entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equalsIgnoreCase(aac.getCurrentEntity().getIdentifier())) {
                String nroExpediente = new HelperExpedientes().getNroExpediente(this, envId);
                entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(nroExpediente);
                // Armado del OID a partir del nro. de expediente
                if (ConfigurationManager.utilizaNumeracionOID(getCurrentConnection(), envId, aac.getCurrentLanguageId(), false)) {
                    String numOrg = ConfigurationManager.getIdentificadorOrganizacion(getCurrentConnection(), envId, aac.getCurrentLanguageId(), false);
                    if (numOrg != null && !numOrg.equals("")) {
                        // The number must have at least four dash-separated parts. For example,
                        // "12-345-6-78" gives the OID VAL_PREOID.numOrg.VAL_POSOID.123456.78: the
                        // first three parts are joined with no separator and the fourth is
                        // appended after a dot.
                        String[] nroPartido = nroExpediente.split("-");
                        String OID = String.valueOf(Values.VAL_PREOID) + '.' + numOrg + '.' + Values.VAL_POSOID + '.'
                                + nroPartido[0] + nroPartido[1] + nroPartido[2]
                                + '.' + nroPartido[3];
                        entidad.getAttribute("EXP_OID_STR").setValue(OID);
                    }
                }
                // For a file that is being migrated, no creation date is set and result stays
                // empty, unless the desarchivar branch below fills it.
                if (!getCurrentEntity().getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equals("S\u00ed")) {
                    entidad.getAttribute("EXP_FECHA_CREACION_DTM").setValue(new Date());
                    result = new MensajeDAO().obtenerMensajePorCodigo("EXPEDIENTES_MSG_CREACION", aac).replaceAll("<EXP_NRO_EXPEDIENTE_STR>", entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
                }
            }
            //Desarchivar
            if (aac.getCurrentProcess().getName().equals("DESARCHIVAR_EXPEDIENTES")) {
                result = new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTE_NRO_DESARCHIVADO", this) + entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new BusClassException(ex.getMessage());
        }
    }

    /*
     * Verifica que los elementos fisicos con reserva de folios tengan una
     * cantidad de folios reservados positiva.
     */
    public void validarEleFisicosIngresados(ApiaAbstractClass aac) throws BusClassException {
        Entity entExpediente = aac.getCurrentEntity();
        // Nothing is checked unless this is "2", the same test ejecutar uses before generating the
        // physical-documents PDF.
        boolean tieneDocFisica = entExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2");
        if (tieneDocFisica){
            int cantFilasAAgregar = 0;
            Attribute attETAES = entExpediente.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR");
            // The row count comes only from this attribute. If it has no values the count stays 0
            // and the loop never runs.
            if (attETAES.getValues() != null && !attETAES.getValues().isEmpty()) {
                cantFilasAAgregar = attETAES.getValues().size();
            }
            // The reservation flags, folio amounts and descriptions are read at the same index i,
            // so these columns are expected to line up row by row with
            // EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR.
            ArrayList<Object> arregloReservas = (ArrayList) entExpediente.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").getValues();
            for (int i = 0; i < cantFilasAAgregar; i++) {
                if (arregloReservas.get(i) != null && ((String) arregloReservas.get(i)).equalsIgnoreCase("2")) {
                    Double folReserva = (Double) entExpediente.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").getValue(i);
                    // A reserved row with no amount, or with an amount of 0 or less, fails. For
                    // example, with flags [null, "2"] and amounts [5.0, 0.0], row 0 is skipped and
                    // row 1 throws, naming that row's description.
                    if (folReserva == null || folReserva.compareTo(0.0) <= 0) {
                        throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_RESV_FOLIOS_NO_POSITIVO", aac).replace("<DESC_ELE_FIS>", entExpediente.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValueAsString(i)));
                    }
                }
            }
        }
    }
}
