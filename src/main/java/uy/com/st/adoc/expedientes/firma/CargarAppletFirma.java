/*
 * Prepares the signing screen for the current entity. It reads up to twenty file contents and
 * names from TMP_ attributes, embeds them in an applet tag, and publishes that tag, the remito
 * HTML and related values as user variables. It then clears the content attributes and writes an
 * HTML table of download links into the LINKS_ARCHIVOS field of a form chosen by process name.
 * executeClassRespaldo drives these steps in one fixed order. The obtener helpers map the process
 * name to a label, a form name and a JavaScript function, and the escapar helpers encode file
 * names for HTML text and JavaScript strings.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationApplet;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Keeps no fields of its own. Every value it uses comes from the current process, entity, user and
 * connection accessors inherited from ApiaAbstractClass.
 */
public class CargarAppletFirma extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException
    {
    }

    /**
     * Builds a second style of applet tag, whose settings come from Parameters rather than
     * ConfigurationApplet. The caller supplies the business class used for message lookups, the
     * entity that holds the files, the signer's ci value and the server base URL. The whole HTML
     * string is returned.
     */
    private String crearApplet(ApiaAbstractClass aac, Entity entidad, String ci, String APIA_SERVIDOR) throws BusClassException
    {
        // One DAO instance serves every label lookup below. Each obtenerMensajePorCodigo call
        // resolves a message code through the business class that was passed in.
        MensajeDAO mensajeDao = new MensajeDAO();

        // The codebase is Parameters.ROOT_PATH followed by the digitalSignatureApplet folder, and
        // the jar is named signedAppletFirma.jar inside it.
        String APPLET_SRC = "<center><applet code='com.apia.sign.Sign.class' " + "codebase='" + com.dogma.Parameters.ROOT_PATH + "/digitalSignatureApplet" + "' " + "archive='signedAppletFirma.jar' " + "name='Firma Digital' " + "width='400px' height='180px' > ";

        // Applet indexes start at zero and attribute suffixes start at one. For i = 0 the tag gets
        // obj_id_0 from TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR and hash_data_0 from
        // TMP_ARCHIVO_A_FIRMAR_1_STR. The last pair is obj_id_19 and hash_data_19, read from
        // suffix 20.
        for (int i = 0; i < 20; i++)
        {
            // File names feed obj_id and file contents feed hash_data. Both are taken with
            // getValuesAsString, the same accessor the FILE parameters use in
            // executeClassRespaldo.
            APPLET_SRC += "<param name='obj_id_" + i + "' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_" + (i + 1) + "_STR").getValuesAsString() + "'> " + "<param name='hash_data_" + i + "' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_" + (i + 1) + "_STR").getValuesAsString() + "'>";
        }

        // Passes Parameters.SIGN_SEARCH_ATTRIBUTES and Parameters.SIGN_ROOT_CAs to the applet
        // unchanged, as campoClave and rootCAs.
        APPLET_SRC += "<param name='campoClave' value='" + Parameters.SIGN_SEARCH_ATTRIBUTES + "'/>" + "<param name='rootCAs' value='" + Parameters.SIGN_ROOT_CAs + "'/>";
        // revListURL is emitted only when SIGN_CHECK_REVOKED is true. Otherwise the parameter is
        // missing from the tag altogether, rather than present with an empty value.
        if (Parameters.SIGN_CHECK_REVOKED)
            APPLET_SRC += "<param name='revListURL' value='/digitalSignatureApplet/checkRevList.jsp'>";

        APPLET_SRC += "<param name='checkCertDate' value='" + Parameters.SIGN_CHECK_DATE + "'>";
        // certificateId carries the ci argument as given. In executeClassRespaldo the same kind of
        // value comes from Helper.obtenerCIUsuario.
        APPLET_SRC += "<param name='certificateId' value='" + ci + "'>";
        APPLET_SRC += "<param name='apiaServer' value='" + APIA_SERVIDOR + "'>";
        // dataReceptor is a relative path, handed to the applet alongside apiaServer.
        APPLET_SRC += "<param name='dataReceptor'  value='expedientes/firma/guardarFirma.jsp'>";
        // maxFiles is 20, the same bound as the loop above. If one of them changes without the
        // other, the tag disagrees with itself about how many slots exist.
        APPLET_SRC += "<param name='maxFiles'  value='" + 20 + "'>";
        // Each label parameter looks up its own message code, so one call makes sixteen lookups.
        // The label text is pasted between single quotes exactly as the DAO returns it.
        APPLET_SRC += "<param name='lblAppletSignOK'  value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_SIGN_OK_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblAppletSignErr'  value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_SIGN_ERROR_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblAppletCantSign'  value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CANT_SIGN_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblAppletCertNotCA'  value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_NOT_CA_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblAppletCertNotFound'  value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_NOT_FOUND_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblAppletSigning'  value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_SIGNING_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblCompTask'  value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_COMP_TASK_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblExit'  value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_EXIT_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblAppletPrepareSign' value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_PREPARE_SIGN_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblContinue' value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CONTINUE_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblCertPwd' value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_PWD_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblTitle' value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_TITTLE_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblSelectCerts' value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_SELECT_CERTS_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblAppletCertExpired' value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_EXPIRED_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblAppletCertNotYetValid' value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_NOT_YET_VALID_TXT", aac) + "'>";
        APPLET_SRC += "<param name='lblAppletCertInvPwd' value='" + mensajeDao.obtenerMensajePorCodigo("LBL_APPLET_CERT_INV_PWD_TXT", aac) + "'>";

        // The closing tags must come last, because every append above writes inside the applet
        // element.
        APPLET_SRC += "</applet></center>";
        return APPLET_SRC;
    }

    /**
     * Runs the screen preparation in a fixed order: fetch signer data, build and publish the
     * applet tag, record whether a remito must be printed, clear the content attributes, then fill
     * LINKS_ARCHIVOS. Both branches run the same steps. They differ only in the server address
     * lookup. The PASE_MASIVO branch passes the current environment and language ids to
     * getServerAddress, while the other branch passes the fixed arguments 1001 and 1.
     */
    protected void executeClassRespaldo() throws BusClassException
    {
        // The process name alone picks the branch. Every process except PASE_MASIVO takes this
        // first one.
        if (!getCurrentProcess().getName().equals("PASE_MASIVO"))
        {
            // conn is declared outside the try so that finally can close it. It stays null if
            // getCurrentConnection throws, and the null check in finally covers that case.
            Connection conn = null;
            try
            {
                conn = getCurrentConnection();

                Entity entActual = this.getCurrentEntity();
                // The connection is used here only to look up the user's ci value, which later
                // becomes the CLAVE parameter of the applet.
                String ci = new Helper().obtenerCIUsuario(this, conn, this.getCurrentUser());

                // entidad and entActual are both taken from getCurrentEntity(). The code uses them
                // interchangeably to read, set and clear attributes.
                Entity entidad = this.getCurrentEntity();
                if (this.getCurrentProcess() != null)
                {
                    // For EXPEDIENTE, DESARCHIVAR_EXPEDIENTES and PASE_MASIVO this yields FIRMA.
                    // For any other process it is null, and a message naming the process has
                    // already been queued.
                    String nombreFormulario = obtenerNombreFormularioApplet(this, this.getCurrentProcess());

                    /* Nro Documento */
                    String TMP_NRO_DOC_A_FIRMAR_STR = entActual.getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").getValueAsString();

                    /* Usuario */
                    String USUARIO = this.getCurrentUser().getLogin();

                    /* Jefaturas */
                    String JEFATURA = new Helper().obtenerJerarquiaUsuario(this.getCurrentUser().getLogin());

                    /* Obtengo la Url de mi servidor */
                    String APIA_SERVIDOR = ConfigurationManager.getServerAddress(1001, 1) + com.dogma.Configuration.ROOT_PATH;

                    /* Generar Remito */
                    String strHTMLRemito = (new HelperPDF()).generarRemito(this, TMP_NRO_DOC_A_FIRMAR_STR, entActual);

                    /* Generar TAG APPLET */
                    String APPLET_SRC = "<center>\n" + "<APPLET id='appletFirma' CODE='" + ConfigurationApplet.APPLET_FIRMA_CODE + "' " + "ARCHIVE='" + ConfigurationApplet.APPLET_FIRMA_ARCHIVE + "'" + "MAYSCRIPT " + "HEIGH=300 " + "WIDTH=500> \n" + "<PARAM name='FILE1' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_1_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE2' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_2_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE3' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_3_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE4' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_4_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE5' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_5_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE6' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_6_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE7' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_7_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE8' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_8_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE9' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_9_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE10' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_10_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE11' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_11_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE12' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_12_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE13' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_13_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE14' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_14_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE15' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_15_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE16' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_16_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE17' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_17_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE18' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_18_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE19' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_19_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE20' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_20_STR").getValuesAsString() + "'> \n" +

                    "<PARAM name='FILE_NAME1' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME2' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME3' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME4' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME5' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_5_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME6' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_6_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME7' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_7_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME8' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_8_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME9' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_9_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME10' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_10_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME11' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_11_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME12' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_12_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME13' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_13_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME14' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_14_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME15' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_15_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME16' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_16_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME17' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_17_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME18' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_18_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME19' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_19_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME20' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_20_STR").getValuesAsString() + "'> \n" +

                    "<PARAM name='NOMBRE_FORMULARIO' value='" + nombreFormulario + "'> \n" + "<PARAM name='TIPO_ELEMENTO_A_FIRMAR' value='" + obtenerTipoElementoAFirmar(this.getCurrentProcess()) + "'> \n" + "<PARAM name='CLAVE' value='" + ci + "'> \n" + "<PARAM name='NRO_DOCUMENTO' value='" + TMP_NRO_DOC_A_FIRMAR_STR + "'> \n" + "<PARAM name='USUARIO' value='" + USUARIO + "'> \n" + "<PARAM name='JEFATURA' value='" + JEFATURA + "'> \n" + "<PARAM name='APIA_SERVIDOR' value='" + APIA_SERVIDOR + "'> \n" + "</APPLET>\n" + "</center>\n";

                    // The tag is built while TMP_ARCHIVO_A_FIRMAR_1 to 20 still hold the file
                    // contents. The clear calls further down must stay after this point, or the
                    // FILE parameters would be empty. The tag is published only as the user
                    // variable APPLET_SRC.
                    this.setUserVariable("APPLET_SRC", APPLET_SRC);

                    /* Imprimir Remito */
                    String applet = "";

                    // strImprimir starts as No and becomes SI only when generarRemito returned a
                    // non-empty string. The same test decides whether HTML_REMITO is set, so
                    // TMP_IMP_REMITO_STR and HTML_REMITO always move together.
                    String strImprimir = "No";
                    // equalsIgnoreCase against the empty string only tests whether the string is
                    // empty; case plays no part.
                    if (strHTMLRemito.equalsIgnoreCase(""))
                    {
                    }
                    else
                    {
                        this.setUserVariable("HTML_REMITO", strHTMLRemito);
                        strImprimir = "SI";
                    }
                    // Campo donde guardo si se debe imprimir
                    entidad.getAttribute("TMP_IMP_REMITO_STR").setValue(strImprimir);
                    // Set in both remito outcomes, so the document number and the hierarchy value
                    // are always published as user variables.
                    this.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", TMP_NRO_DOC_A_FIRMAR_STR);
                    this.setUserVariable("JEFATURA", JEFATURA);

                    // The form is looked up by the name that obtenerNombreFormularioApplet
                    // returned. Both field updates below go through this one Form object.
                    Form form = entActual.getForm(nombreFormulario);
                    // Property id 6 is the one written on APPLET_FIRMA and later on
                    // LINKS_ARCHIVOS, so both fields are updated through the same property.
                    int propId = 6;
                    Field field = form.getField("APPLET_FIRMA");
                    // APPLET_FIRMA receives the empty string held in applet, not APPLET_SRC. The
                    // tag itself travels only through the user variable set above.
                    field.setProperty(propId, applet);

                    /* Limpiar Atributos */
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_1_STR").clear();
                    // Only the content attributes 1 to 20 are cleared. The
                    // TMP_NOMBRE_ARCHIVO_A_FIRMAR name attributes are kept, and the link loop
                    // below depends on that because it reads them after this point.
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_2_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_3_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_4_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_5_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_6_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_7_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_8_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_9_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_10_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_11_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_12_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_13_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_14_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_15_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_16_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_17_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_18_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_19_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_20_STR").clear();

                    /*
                     * Cargar Tabla con los Links a los Archivos
                     */
                    StringBuffer sbLinks = new StringBuffer();
                    // Rows are emitted only for listed files. When no name passes the filter, the
                    // field gets an empty table element.
                    sbLinks.append("<table>");
                    String icono = "";
                    String nombreArchivo = "";
                    // The link function name is resolved once and reused for every link in the
                    // table.
                    String funcion = obtenerFuncionVerArchivo(this, this.getCurrentProcess());
                    // docs records every name already seen, including the empty string. Each
                    // distinct name is therefore handled at most once, even when several slots
                    // repeat it.
                    ArrayList<String> docs = new ArrayList<String>();

                    // The loop runs from 1 to Values.CANT_MAX_ARCHIVOS, matching the one-based
                    // attribute suffixes. The applet tag above always has twenty FILE slots,
                    // whatever this constant is.
                    for (int i = 1; i <= Values.CANT_MAX_ARCHIVOS; i++)
                    {
                        nombreArchivo = entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_" + i + "_STR").getValueAsString();
                        // Example: slots holding A.pdf, A.pdf, an empty value and B.pdf give rows
                        // for A.pdf and B.pdf only. The second A.pdf fails this check, and the
                        // empty slot fails the filter below.
                        if (!docs.contains(nombreArchivo))
                        {
                            // The name is recorded before the confidentiality filter runs. A
                            // confidential or empty name is therefore still recorded, and its
                            // later duplicates are skipped too.
                            docs.add(nombreArchivo);
                            /** Los confidenciales no se listan **/
                            if (!nombreArchivo.equals("") && nombreArchivo.indexOf(Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION) == -1)
                            {
                                // Reached only for non-empty names that do not contain
                                // EXP_NOMBRE_CONFIDENCIAL immediately followed by
                                // EXP_NOMBRE_EXTENCION. Each such file gets one row with one cell.
                                sbLinks.append("<tr>");
                                sbLinks.append("<td>");

                                if (!nombreArchivo.equals(""))
                                {
                                    Util util = new Util();
                                    // Builds icon markup from the file name. The markup is
                                    // appended as returned, while the name itself is escaped on
                                    // the next line.
                                    icono = util.cargarIconoArchivo(nombreArchivo);

                                    sbLinks.append(icono + "&nbsp;&nbsp;");
                                    // The visible label is HTML-escaped and shows the name as
                                    // stored, before any rename below. The user sees the original
                                    // name even when the download key differs.
                                    sbLinks.append("<b>" + escaparHtml(nombreArchivo) + "</b>&nbsp;&nbsp;");

                                    // Only a next step that starts with PASE_PARA_FIRMA changes
                                    // how Actuacion files are addressed.
                                    String pase = entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
                                    if (pase.startsWith("PASE_PARA_FIRMA"))
                                    {
                                        if (nombreArchivo.startsWith("Actuacion-"))
                                        {
                                            // replaceFirst treats its first argument as a regular
                                            // expression, but Actuacion contains no special
                                            // characters, so only the first occurrence is swapped
                                            // as plain text. Example: with login user1,
                                            // Actuacion-3.pdf becomes the key user1_Act-3.pdf,
                                            // which is passed as the second argument to the view
                                            // function.
                                            nombreArchivo = nombreArchivo.replaceFirst("Actuacion", "Act");
                                            // Both arguments go through escaparJs because they sit
                                            // inside single quotes, in a JavaScript call that is
                                            // itself inside a double-quoted href attribute.
                                            sbLinks.append("<a href=\"javascript:" + funcion + "('" + escaparJs(TMP_NRO_DOC_A_FIRMAR_STR) + "', '" + escaparJs(this.getCurrentUser().getLogin() + "_" + nombreArchivo) + "')\">Descargar</a>");
                                        }
                                        else
                                        {
                                            // Files that do not start with Actuacion- pass their
                                            // stored name unchanged, even on a PASE_PARA_FIRMA
                                            // step.
                                            sbLinks.append("<a href=\"javascript:" + funcion + "('" + escaparJs(TMP_NRO_DOC_A_FIRMAR_STR) + "', '" + escaparJs(nombreArchivo) + "')\">Descargar</a>");
                                        }
                                    }
                                    else
                                    {
                                        // When the next step is not PASE_PARA_FIRMA, every listed
                                        // file uses its stored name, including Actuacion files.
                                        sbLinks.append("<a href=\"javascript:" + funcion + "('" + escaparJs(TMP_NRO_DOC_A_FIRMAR_STR) + "', '" + escaparJs(nombreArchivo) + "')\">Descargar</a>");
                                    }

                                }
                                // The cell and row are closed after the inner block, so each
                                // opened row is also closed.
                                sbLinks.append("</td>");
                                sbLinks.append("</tr>");
                            }
                        }
                    }
                    sbLinks.append("</table>");

                    // Writes the finished table through the same property id 6. This is the last
                    // step of the branch.
                    field = form.getField("LINKS_ARCHIVOS");
                    field.setProperty(propId, sbLinks.toString());
                }
            }
            catch (Exception e)
            {
                // Any exception, checked or runtime, is wrapped in BusClassException. The finally
                // block runs before the wrapped exception leaves the method, so the connection
                // gets closed.
                throw new BusClassException(e);
            }
            finally
            {
                // Closing is attempted whether the steps above succeeded or failed. A SQLException
                // from close is wrapped in BusClassException as well.
                try
                {
                    if (conn != null)
                        conn.close();
                }
                catch (SQLException e)
                {
                    throw new BusClassException(e);
                }
            }
        }
        else
        {
            /* PASE MASIVO */
            Connection conn = null;
            try
            {
                // Runs the same steps as the first branch, one for one; a change in either branch
                // generally needs the same change in the other.
                conn = getCurrentConnection();

                Entity entActual = this.getCurrentEntity();
                String ci = new Helper().obtenerCIUsuario(this, conn, this.getCurrentUser());

                Entity entidad = this.getCurrentEntity();
                // In this branch the server address is looked up with getCurrentEnvironmentId()
                // and getCurrentLanguageId() instead of fixed arguments. Everything else matches
                // the first branch.
                if (this.getCurrentProcess() != null)
                {
                    // This branch runs only for PASE_MASIVO, which the helper maps to the FIRMA
                    // form.
                    String nombreFormulario = obtenerNombreFormularioApplet(this, this.getCurrentProcess());

                    /* Nro Documento */
                    String TMP_NRO_DOC_A_FIRMAR_STR = entActual.getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").getValueAsString();

                    /* Usuario */
                    String USUARIO = this.getCurrentUser().getLogin();

                    /* Jefaturas */
                    String JEFATURA = new Helper().obtenerJerarquiaUsuario(this.getCurrentUser().getLogin());

                    /* Obtengo la Url de mi servidor */
                    String APIA_SERVIDOR = ConfigurationManager.getServerAddress(this.getCurrentEnvironmentId(), this.getCurrentLanguageId()) + com.dogma.Configuration.ROOT_PATH;

                    /* Generar Remito */
                    String strHTMLRemito = (new HelperPDF()).generarRemito(this, TMP_NRO_DOC_A_FIRMAR_STR, entActual);

                    /* Generar TAG APPLET */
                    String APPLET_SRC = "<center>\n" + "<APPLET id='appletFirma' CODE='" + ConfigurationApplet.APPLET_FIRMA_CODE + "' " + "ARCHIVE='" + ConfigurationApplet.APPLET_FIRMA_ARCHIVE + "'" + "MAYSCRIPT " + "HEIGH=300 " + "WIDTH=500> \n" + "<PARAM name='FILE1' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_1_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE2' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_2_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE3' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_3_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE4' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_4_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE5' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_5_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE6' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_6_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE7' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_7_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE8' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_8_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE9' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_9_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE10' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_10_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE11' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_11_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE12' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_12_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE13' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_13_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE14' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_14_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE15' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_15_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE16' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_16_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE17' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_17_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE18' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_18_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE19' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_19_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE20' value='" + entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_20_STR").getValuesAsString() + "'> \n" +

                    "<PARAM name='FILE_NAME1' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME2' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME3' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME4' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME5' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_5_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME6' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_6_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME7' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_7_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME8' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_8_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME9' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_9_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME10' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_10_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME11' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_11_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME12' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_12_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME13' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_13_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME14' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_14_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME15' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_15_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME16' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_16_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME17' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_17_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME18' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_18_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME19' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_19_STR").getValuesAsString() + "'> \n" + "<PARAM name='FILE_NAME20' value='" + entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_20_STR").getValuesAsString() + "'> \n" +

                    "<PARAM name='NOMBRE_FORMULARIO' value='" + nombreFormulario + "'> \n" + "<PARAM name='TIPO_ELEMENTO_A_FIRMAR' value='" + obtenerTipoElementoAFirmar(this.getCurrentProcess()) + "'> \n" + "<PARAM name='CLAVE' value='" + ci + "'> \n" + "<PARAM name='NRO_DOCUMENTO' value='" + TMP_NRO_DOC_A_FIRMAR_STR + "'> \n" + "<PARAM name='USUARIO' value='" + USUARIO + "'> \n" + "<PARAM name='JEFATURA' value='" + JEFATURA + "'> \n" + "<PARAM name='APIA_SERVIDOR' value='" + APIA_SERVIDOR + "'> \n" + "</APPLET>\n" + "</center>\n";

                    // As in the first branch, the tag is built before the content attributes are
                    // cleared, and it is published only as a user variable.
                    this.setUserVariable("APPLET_SRC", APPLET_SRC);

                    /* Imprimir Remito */
                    String applet = "";

                    // SI only when generarRemito returned a non-empty string, in which case
                    // HTML_REMITO is also set.
                    String strImprimir = "No";
                    if (strHTMLRemito.equalsIgnoreCase(""))
                    {
                    }
                    else
                    {
                        this.setUserVariable("HTML_REMITO", strHTMLRemito);
                        strImprimir = "SI";
                    }
                    // Campo donde guardo si se debe imprimir
                    entidad.getAttribute("TMP_IMP_REMITO_STR").setValue(strImprimir);
                    this.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", TMP_NRO_DOC_A_FIRMAR_STR);
                    this.setUserVariable("JEFATURA", JEFATURA);

                    Form form = entActual.getForm(nombreFormulario);
                    // The same property id 6 is used for both field updates in this branch.
                    int propId = 6;
                    Field field = form.getField("APPLET_FIRMA");
                    // APPLET_FIRMA receives the empty string held in applet.
                    field.setProperty(propId, applet);

                    /* Limpiar Atributos */
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_1_STR").clear();
                    // The name attributes are not cleared, so the link loop below can still read
                    // them.
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_2_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_3_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_4_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_5_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_6_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_7_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_8_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_9_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_10_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_11_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_12_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_13_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_14_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_15_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_16_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_17_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_18_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_19_STR").clear();
                    entidad.getAttribute("TMP_ARCHIVO_A_FIRMAR_20_STR").clear();

                    /*
                     * Cargar Tabla con los Links a los Archivos
                     */
                    StringBuffer sbLinks = new StringBuffer();
                    sbLinks.append("<table>");
                    String icono = "";
                    String nombreArchivo = "";
                    // Resolved once for PASE_MASIVO, which maps to verArchivo.
                    String funcion = obtenerFuncionVerArchivo(this, this.getCurrentProcess());
                    ArrayList<String> docs = new ArrayList<String>();

                    for (int i = 1; i <= Values.CANT_MAX_ARCHIVOS; i++)
                    {
                        nombreArchivo = entidad.getAttribute("TMP_NOMBRE_ARCHIVO_A_FIRMAR_" + i + "_STR").getValueAsString();
                        // Each distinct name, empty included, is considered once, in the same way
                        // as in the first branch.
                        if (!docs.contains(nombreArchivo))
                        {
                            docs.add(nombreArchivo);
                            /** Los confidenciales no se listan **/
                            if (!nombreArchivo.equals("") && nombreArchivo.indexOf(Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION) == -1)
                            {
                                // Reached only for non-empty, non-confidential names.
                                sbLinks.append("<tr>");
                                sbLinks.append("<td>");

                                if (!nombreArchivo.equals(""))
                                {
                                    Util util = new Util();
                                    icono = util.cargarIconoArchivo(nombreArchivo);

                                    sbLinks.append(icono + "&nbsp;&nbsp;");
                                    sbLinks.append("<b>" + escaparHtml(nombreArchivo) + "</b>&nbsp;&nbsp;");

                                    String pase = entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
                                    if (pase.startsWith("PASE_PARA_FIRMA"))
                                    {
                                        if (nombreArchivo.startsWith("Actuacion-"))
                                        {
                                            nombreArchivo = nombreArchivo.replaceFirst("Actuacion", "Act");
                                            // Example: with login user1 on a PASE_PARA_FIRMA step,
                                            // Actuacion-2.pdf becomes the key user1_Act-2.pdf. The
                                            // row label still shows Actuacion-2.pdf.
                                            sbLinks.append("<a href=\"javascript:" + funcion + "('" + escaparJs(TMP_NRO_DOC_A_FIRMAR_STR) + "', '" + escaparJs(this.getCurrentUser().getLogin() + "_" + nombreArchivo) + "')\">Descargar</a>");
                                        }
                                        else
                                        {
                                            sbLinks.append("<a href=\"javascript:" + funcion + "('" + escaparJs(TMP_NRO_DOC_A_FIRMAR_STR) + "', '" + escaparJs(nombreArchivo) + "')\">Descargar</a>");
                                        }
                                    }
                                    else
                                    {
                                        sbLinks.append("<a href=\"javascript:" + funcion + "('" + escaparJs(TMP_NRO_DOC_A_FIRMAR_STR) + "', '" + escaparJs(nombreArchivo) + "')\">Descargar</a>");
                                    }

                                }
                                sbLinks.append("</td>");
                                sbLinks.append("</tr>");
                            }
                        }
                    }
                    sbLinks.append("</table>");

                    field = form.getField("LINKS_ARCHIVOS");
                    // The finished table goes into LINKS_ARCHIVOS through property id 6, as the
                    // last step.
                    field.setProperty(propId, sbLinks.toString());
                }
            }
            catch (Exception e)
            {
                // Every exception is wrapped in BusClassException after finally has closed the
                // connection.
                throw new BusClassException(e);
            }
            finally
            {
                try
                {
                    // The null check covers the case where getCurrentConnection threw before conn
                    // was assigned.
                    if (conn != null)
                        conn.close();
                }
                catch (SQLException e)
                {
                    throw new BusClassException(e);
                }
            }
        }
    }

    /*
     * PERMITE OBTENER EL TIPO DE ELEMENTO A FIRMAR SEGUN EL PROCESO
     */
    private String obtenerTipoElementoAFirmar(com.dogma.busClass.object.Process proceso) throws BusClassException
    {
        // Returns the same phrase for all three known processes. For any other name it queues a
        // user message that ends with the process name and returns null, which string
        // concatenation then writes into the TIPO_ELEMENTO_A_FIRMAR parameter as the text null.
        String nombreProceso = proceso.getName();
        String tipoElementoAFirmar = null;
        if (nombreProceso.equals("EXPEDIENTE") || nombreProceso.equals("DESARCHIVAR_EXPEDIENTES"))
            tipoElementoAFirmar = "la actuaci\u00f3n";
        else if (nombreProceso.equals("PASE_MASIVO"))
            tipoElementoAFirmar = "la actuaci\u00f3n";
        else
            this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_DEFINIR_ELEMENTO_A_FIRMAR_EN_PROC", this) + nombreProceso);
        return tipoElementoAFirmar;
    }

    /*
     * OBTIENE EL NOMBRE DEL FORMULARIO DEL APPLET SEGUN EL PROCESO
     */
    private String obtenerNombreFormularioApplet(ApiaAbstractClass aac, com.dogma.busClass.object.Process proceso) throws BusClassException
    {
        // Maps every supported process to FIRMA. An unknown process adds a message ending with its
        // name and returns null. executeClassRespaldo passes that result both to getForm and to
        // the NOMBRE_FORMULARIO parameter.
        String nombreProceso = proceso.getName();
        String nombreFormulario = null;
        if (nombreProceso.equals("EXPEDIENTE") || nombreProceso.equals("DESARCHIVAR_EXPEDIENTES"))
            nombreFormulario = "FIRMA";
        else if (nombreProceso.equals("PASE_MASIVO"))
            nombreFormulario = "FIRMA";
        else
            this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_DEFINIR_CARGA_APPLET_DE_FIRMA_PARA_PROC", aac) + nombreProceso);
        return nombreFormulario;
    }

    /**
     * Gives the name of the page's JavaScript function used in the download links: verArchivo for
     * the three supported processes. Any other process gets a message with the same code as
     * obtenerNombreFormularioApplet, and a null result.
     */
    private String obtenerFuncionVerArchivo(ApiaAbstractClass aac, com.dogma.busClass.object.Process proceso) throws BusClassException
    {
        String nombreProceso = proceso.getName();
        String nombreFuncion = null;
        if (nombreProceso.equals("EXPEDIENTE") || nombreProceso.equals("DESARCHIVAR_EXPEDIENTES"))
            nombreFuncion = "verArchivo";
        else if (nombreProceso.equals("PASE_MASIVO"))
            nombreFuncion = "verArchivo";
        else
            this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_DEFINIR_CARGA_APPLET_DE_FIRMA_PARA_PROC", aac) + nombreProceso);
        return nombreFuncion;
    }

    /**
     * Replaces the five characters that can end text or a quoted attribute value in HTML with
     * entity references, and copies every other character as is. Ampersand is handled in the same
     * single pass, so an existing entity is escaped again. Example: a<b&'c becomes
     * a&lt;b&amp;&#39;c. A null input returns null, and an empty input returns empty.
     */
    private static String escaparHtml(String texto)
    {
        if (texto == null)
            return null;
        // The initial capacity is the input length. The builder grows when entities make the
        // output longer.
        StringBuilder sb = new StringBuilder(texto.length());
        for (int i = 0; i < texto.length(); i++)
        {
            char c = texto.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escaparJs(String texto)
    {
        if (texto == null)
            return null;
        StringBuilder sb = new StringBuilder(texto.length());
        for (int i = 0; i < texto.length(); i++)
        {
            char c = texto.charAt(i);
            // Characters above U+FFFF arrive as two surrogate chars and are escaped one at a time.
            // JavaScript reads the pair back as the same code point.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.' || c == ' ')
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

}
