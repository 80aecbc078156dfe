/*
 * Builds the HTML markup for an actuación on an expediente and returns it as one String, laid out
 * with HTML 4 style tables and font tags. Each public builder fills one StringBuffer per section:
 * header, action text, physical documents, attachments, external body and signers. It then joins
 * them in a fixed order, and the buffer holding the closing body and html tags goes last. Labels
 * come from MensajeDAO by message code, and extra signer columns come from the ADPRMT entity with
 * id 1. Both builders reuse generarPdfConDocFisica for the physical-document table, and the
 * preview flag swaps the signer list for a notice.
 */
package uy.com.st.adoc.expedientes.templates;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.expedientes.vo.DocumentoFisicoVo;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Holds only static builders. The one shared value is the font field; each call creates its own
 * Util and MensajeDAO, so nothing else carries over between documents.
 */
public class ActuacionHtmlConfig {
    /**
     * Face name written into every font tag of all three builders. It is static and not final, so
     * changing it affects every later call in the JVM, not just one document.
     */
    private static String font = "LMSansStd-Regular_0";
    
    /**
     * Builds the full actuación document for the current task. The header shows the office, the
     * date and the type as resolved by HelperExpedientes. Sections for physical-document changes,
     * physical documents, attachments and external bodies are added only when their data is
     * present. With preview false the signer table lists UsuariosFirmantes with the configured
     * extra user fields; with preview true a notice replaces it. formaDoc must be non-null because
     * it is upper-cased. UsuariosFirmantes must be non-null when preview is false because it is
     * iterated.
     */
    public static String crearArchivoHTML(ActuacionExpedienteVo actuacion,String nombreCompletoPdf,boolean preview, 
            ApiaAbstractClass pAAC, String formaDoc, String numFormaDocumental) throws BusClassException {
        // Util provides the entity encoding and the file-type check. MensajeDAO turns message
        // codes into label text for the current pAAC context.
        Util oUtil = new Util();
        MensajeDAO mensajeDao = new MensajeDAO();
        try {

            Date dteFechaAct = new Date();
            SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_8);
            // A date already stored in the "fechaActuacion" process user variable wins. Only when
            // that variable is absent is today's date formatted with VAL_DATE_FORMAT_8. The stored
            // value is cast, not parsed, so its text is shown exactly as stored.
            String strDate = (String)pAAC.getUserVariable("fechaActuacion");
            if(strDate==null)
            	strDate = sdfFormato.format(dteFechaAct);

            // Language id falls back to 1 when the context has none. It is passed to
            // ConfigurationManager both for the organization name and for the setting that decides
            // whether logins are printed.
            int langId =1;
            if(pAAC.getCurrentLanguageId()!=null)
               {
               langId =pAAC.getCurrentLanguageId();
               }
            //meta
            StringBuffer sbMetadata = new StringBuffer("<html>");
            sbMetadata.append("<head>");
            // Declares ISO-8859-1 to whatever renders this markup. Accented labels are also passed
            // through HTMLEntityEncode, so they do not depend on this charset alone.
            sbMetadata.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset= ISO-8859-1\">");
            // fin meta
            sbMetadata.append("</head>");
            sbMetadata.append("<body>");
            
            //CABEZAL
            StringBuffer sbHTMLCabezal = new StringBuffer("<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
            sbHTMLCabezal.append("<tr>");
            // The organization cell spans two rows so that the right column can stack the
            // document-form label above the expediente number.
            sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" rowspan=\"2\">");
            sbHTMLCabezal.append("<font size=\"3\" face=\"").append(font).append("\">");
            // The organization name is read per environment and language and appended without
            // HTMLEntityEncode, unlike the other header values.
            sbHTMLCabezal.append(ConfigurationManager.getOrganizationName(pAAC.getCurrentEnvironmentId().intValue(), langId, false));
            sbHTMLCabezal.append("</font>");
            sbHTMLCabezal.append("</td>");
            // formaDoc is upper-cased before encoding, so a null formaDoc throws
            // NullPointerException here, before any later section is built. The label is followed
            // by the ordinal-sign entity and a non-breaking space.
            sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">"
					+ oUtil.HTMLEntityEncode(formaDoc.toUpperCase()) + " N&#186;&nbsp</font></td>");
            sbHTMLCabezal.append("</tr>");
            sbHTMLCabezal.append("<tr>");
            sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"5\" face=\"").append(font).append("\">");
            // NumeroExpediente goes through String.valueOf, so a null value prints as the text
            // "null" instead of failing.
            sbHTMLCabezal.append(oUtil.HTMLEntityEncode(String.valueOf(actuacion.NumeroExpediente)));
            sbHTMLCabezal.append("</font></td>");
            sbHTMLCabezal.append("</tr>");
            sbHTMLCabezal.append("</table>");

            // Second header table with three label/value rows split 20% and 80%. It has no top
            // border because it sits directly under the first table, whose bottom border closes
            // the gap.
            sbHTMLCabezal.append("<table style=\"border-left: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
            sbHTMLCabezal.append("<tr>");
            sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" bordercolor=\"#000000\" width=\"20%\"><font size=\"2\" face=\"").append(font).append("\">");
            // Each label is fetched by message code at build time, so changing the message text
            // changes the document without touching this class.
            sbHTMLCabezal.append( oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_OFICINA_ACTUANTE_PDF_ACTUACION_TXT", pAAC)));
            sbHTMLCabezal.append("</font></td>");
            sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" bordercolor=\"#000000\" width=\"80%\"><font size=\"2\" face=\"").append(font).append("\">");
            sbHTMLCabezal.append(oUtil.HTMLEntityEncode(actuacion.OficinaOrigen));
            sbHTMLCabezal.append("</font></td>");
            sbHTMLCabezal.append("</tr>");
            sbHTMLCabezal.append("<tr>");
            sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" bordercolor=\"#000000\" width=\"20%\"><font size=\"2\" face=\"").append(font).append("\">");
            sbHTMLCabezal.append( oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_FECHA_ACTUACION_PDF_ACTUACION_TXT", pAAC)));
            sbHTMLCabezal.append("</font></td>");
            sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" bordercolor=\"#000000\" width=\"80%\"><font size=\"2\" face=\"").append(font).append("\">");
            // The date is encoded because it may come from the user variable rather than from the
            // formatter.
            sbHTMLCabezal.append(oUtil.HTMLEntityEncode(strDate));
            sbHTMLCabezal.append("</font></td>");
            sbHTMLCabezal.append("</tr>");
            sbHTMLCabezal.append("<tr>");
            sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" bordercolor=\"#000000\" width=\"20%\"><font size=\"2\" face=\"").append(font).append("\">");
            sbHTMLCabezal.append( oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_PDF_ACTUACION_TXT", pAAC)));
            sbHTMLCabezal.append("</font></td>");
            sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" bordercolor=\"#000000\" width=\"80%\"><font size=\"2\" face=\"").append(font).append("\">");
            // The displayed type is resolved from both TipoActuacion and TipoActuacionMulti by
            // HelperExpedientes instead of being printed raw. The signing-round builder below
            // prints TipoActuacion directly instead.
            sbHTMLCabezal.append( oUtil.HTMLEntityEncode(HelperExpedientes.getTipoActuacion(actuacion.TipoActuacion, actuacion.TipoActuacionMulti, pAAC)));
            sbHTMLCabezal.append("</font></td>");
            sbHTMLCabezal.append("</tr>");
            sbHTMLCabezal.append("</table>");
            sbHTMLCabezal.append("<br/>");
            // FIN CABEZAL

            // ACTUACIONES
            StringBuffer sbHTMLActuacion = new StringBuffer("<table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
            sbHTMLActuacion.append("<tr>");
            sbHTMLActuacion.append("<td valign=\"middle\" bordercolor=\"#000000\" width=\"100%\">");
            // The task name is compared case-sensitively to "INICIAR EXPEDIENTE". The same check
            // in the signer part switches the signer title to the literal "ACTUANTE", so both
            // behaviours depend on this exact name.
            if(pAAC.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")){
            	// This writes into the caller's ActuacionExpedienteVo, so after the call the
            	// object holds the fixed sentence instead of its original text. The sentence is
            	// encoded here because the field is appended raw just below.
            	actuacion.Actuacion =  oUtil.HTMLEntityEncode("SE DESARCHIVÓ EL EXPEDIENTE.");
            }
            // Actuacion is appended without encoding, so any markup it contains reaches the output
            // as markup. A null value leaves the cell empty.
            if(actuacion.Actuacion!=null) {
                sbHTMLActuacion.append(actuacion.Actuacion);
            }
            sbHTMLActuacion.append("</td>");
            sbHTMLActuacion.append("</tr>");
            sbHTMLActuacion.append("</table>");
            // FIN ACTUACIONES

            // ARCHIVOS FISICOS CAMBIOS
            StringBuffer sbHTMLCambioDocFisico = new StringBuffer("");
            // The section appears only for non-null, non-empty text. The text is placed raw in a
            // single centered cell, so it may carry its own markup.
            if(actuacion.CambioDocumentoFisico!=null && !actuacion.CambioDocumentoFisico.equalsIgnoreCase("")) {
                sbHTMLCambioDocFisico = new StringBuffer("<br>");
                sbHTMLCambioDocFisico.append("<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
                sbHTMLCambioDocFisico.append("<tr>");
                sbHTMLCambioDocFisico.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
                sbHTMLCambioDocFisico.append(actuacion.CambioDocumentoFisico);
                sbHTMLCambioDocFisico.append("</font></td>");
                sbHTMLCambioDocFisico.append("</tr>");
                sbHTMLCambioDocFisico.append("</table>");
            }
            // FIN ARCHIVOS FISICOS

            // ARCHIVOS
            StringBuffer sbHTMLArchivos = new StringBuffer("");
            // The attachment section is built only for a non-empty list. It can still be dropped
            // after the loop when every entry is filtered out.
            if(actuacion.Adjuntos!=null && actuacion.Adjuntos.size() > 0) {
                sbHTMLArchivos = new StringBuffer("<br>");
                sbHTMLArchivos.append("<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
                sbHTMLArchivos.append("<tr>");
                sbHTMLArchivos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"3\"><font size=\"2\" face=\"").append(font).append("\">");
                sbHTMLArchivos.append( oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_TIT_ARCHIVOS_ADJUNTOS_PDF_ACTUACION_TXT", pAAC)));
                sbHTMLArchivos.append("</font></td>");
                sbHTMLArchivos.append("</tr>");
                sbHTMLArchivos.append("<tr>");
                sbHTMLArchivos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">#</font></td>");
                sbHTMLArchivos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
                sbHTMLArchivos.append( oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_NOMBRE_ARCHIVOS_ADJUNTOS_PDF_ACTUACION_TXT", pAAC)));
                sbHTMLArchivos.append("</font></td>");
                sbHTMLArchivos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
                sbHTMLArchivos.append( oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CONVIRTIO_PDF_ADJUNTOS_PDF_ACTUACION_TXT", pAAC)));
                sbHTMLArchivos.append("</font></td>");
                sbHTMLArchivos.append("</tr>");

                // Each element is cast to String when read, so Adjuntos must hold path strings;
                // any other element type throws ClassCastException.
                Iterator<Object> iteArch = actuacion.Adjuntos.iterator();
                int contador = 1;
                while(iteArch.hasNext()) {
                    String nomArch = (String)iteArch.next();
                    String transformado = "No";
                    // The PDF-convertibility check runs on the full path, before the path is
                    // shortened to its last segment.
                    if(oUtil.esTransformableAPDF(nomArch))
                    {
                        transformado = "Sí";
                    }
                    // Only the last "/" segment is kept: "exp/123/informe.docx" becomes
                    // "informe.docx". A name without "/" stays whole because split returns a
                    // one-element array.
                    String[] arrAux = nomArch.split("/");
                    nomArch = arrAux[arrAux.length-1];
                    // The filter on prefixes and substrings that follows tests this encoded short
                    // name, so the entity form of the name is what gets matched.
                    nomArch = oUtil.HTMLEntityEncode(nomArch);
                    // Solo se van a mostrar aquellos archivos que referencian a los anexos ingresador por el usuario.
                    if(!nomArch.startsWith("tmp") && !nomArch.startsWith("DocFisica") && !nomArch.contains("FormsApiaEspecifico")) {
                        sbHTMLArchivos.append("<tr>");
                        // contador numbers only the rows actually shown. With entries
                        // "a/tmp1.pdf", "b/nota.pdf" and "c/acta.odt", the two shown rows are
                        // numbered 1 and 2, and contador ends at 3.
                        sbHTMLArchivos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">").append(String.valueOf(contador)).append("</font></td>");
                        sbHTMLArchivos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">").append(nomArch).append("</font></td>");
                        sbHTMLArchivos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">").append(oUtil.HTMLEntityEncode(transformado)).append("</font></td>");
                        sbHTMLArchivos.append("</tr>");
                        contador++;
                    }
                }
                sbHTMLArchivos.append("</table>");
                // contador still at 1 means no entry passed the filter, so the whole table,
                // headers included, is replaced by an empty buffer. For example, entries
                // "x/tmp9.pdf" and "y/DocFisica1.pdf" produce no attachment section at all.
                if(contador==1){
                    sbHTMLArchivos = new StringBuffer("");
                }
            }
            // FIN ARCHIVOS

            // ORGANISMOS EXTERNOS
            StringBuffer sbHTMLOrganismoExterno = new StringBuffer("");
            // The external-body section depends on a prefix match of TipoPase; with a null
            // TipoPase or no matching prefix the buffer stays empty. The plain external value is
            // tested first, so it takes precedence if a TipoPase starts with both values.
            if(actuacion.TipoPase != null )
             {
            	if(actuacion.TipoPase.startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE))
	               {
	               sbHTMLOrganismoExterno.append("<br>");
	               sbHTMLOrganismoExterno.append("<table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
	               sbHTMLOrganismoExterno.append("<tr>");
	               sbHTMLOrganismoExterno.append("<td align=\"left\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"3\"><font size=\"2\" face=\"").append(font).append("\">");
	               sbHTMLOrganismoExterno.append( oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_FORM_PASE_A_ORG_EXT_PDF_ACTUACION_TXT", pAAC)));
	               // In the plain case the organism name follows the label after one space, and
	               // the two are encoded separately.
	               sbHTMLOrganismoExterno.append(" ").append(oUtil.HTMLEntityEncode(actuacion.OrganismoExterno));
	               sbHTMLOrganismoExterno.append("</font></td>");
	               sbHTMLOrganismoExterno.append("</tr>");
	               sbHTMLOrganismoExterno.append("</table>");
	               }
               else   if(actuacion.TipoPase.startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_FIEE_VALUE))
	               {
	               sbHTMLOrganismoExterno.append("<br>");
	               sbHTMLOrganismoExterno.append("<table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
	               sbHTMLOrganismoExterno.append("<tr>");
	               sbHTMLOrganismoExterno.append("<td align=\"left\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"3\"><font size=\"2\" face=\"").append(font).append("\">");
	               // In this variant the name replaces the "<nameOrganismo>" placeholder inside
	               // the label before the whole text is encoded. String.replace with a null
	               // OrganismoExterno throws NullPointerException.
	               sbHTMLOrganismoExterno.append(oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_FORM_PASE_A_ORG_EXT_FIEE_PDF_ACTUACION_TXT", pAAC).replace("<nameOrganismo>", actuacion.OrganismoExterno)));
	               sbHTMLOrganismoExterno.append("</font></td>");
	               sbHTMLOrganismoExterno.append("</tr>");
	               sbHTMLOrganismoExterno.append("</table>");
	               }
             }
            // FIN ORGANISMOS EXTERNOS

            // ARCHIVOS FISICOS
            StringBuffer sbHTMLDocFisica = new StringBuffer("");
            // Delegates to the shared table builder only for a non-empty list, so that builder's
            // null-list path is not reached from here.
            if(actuacion.DocumentosFisicos!=null && actuacion.DocumentosFisicos.size() > 0) {
                sbHTMLDocFisica = new StringBuffer(generarPdfConDocFisica(null, pAAC, actuacion));
            }
            // FIN ARCHIVOS FISICOS

            // FIRMANTES
            StringBuffer sbHTMLFirmantes = new StringBuffer("");

            /******************Buscamos referencia en AD_PRMT para armar HTML con datos*******/
            ArrayList<String> otrosDatos = new ArrayList<String>();
            // ADPRMT instance 1 holds the configuration of extra user fields. Its two multi-value
            // attributes are read as parallel lists.
            Entity adprmt = pAAC.getEntity("ADPRMT", Integer.valueOf(1), null);
            // AD_PRMT_USR_FIELDS supplies the field names. The cast assumes getValues returns an
            // ArrayList of strings.
            ArrayList<String> campos = (ArrayList<String>)adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();

            if(campos!=null) {
                int i = 0 ;
                for (String campo: campos) {
                    // Index i pairs each field name with the flag at the same position in
                    // AD_PRMT_USR_FIELDS_PDF. Boolean.parseBoolean is true only for "true" in any
                    // case. Names [Cargo, Tel, Area] with flags ["true", "false", "TRUE"] yield
                    // otrosDatos [Cargo, Area].
                    if(Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_PDF").getValueAsString(i))){
                        otrosDatos.add(campo);
                    }
                    i++ ;
                }
            }


            // Non-preview output lists the signers. The extra-field columns computed above are
            // used only in this branch.
            if(!preview) {
                String textoFirma ="";

                // The next-step attribute decides the signer title. The pase-para-firma value
                // selects the pase-a-firma message; any other value selects the ordinary signer
                // message.
                String valor = pAAC.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
                if(valor.equals(Values.PASES_PASE_PARA_FIRMA_VALUE))
                 {
                    // The title is encoded once here and later appended as is.
                    textoFirma =  oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_FORM_PASE_A_FIRMA_PDF_ACTUACION_TXT", pAAC));
                    // El usuario pidio que no aparezca en la lista de firmantes
                    // Agregar el usuario actual a la lista
                    if(pAAC.getCurrentEntity().getAttribute("EXP_NO_APARECER_COMO_FIRMANTE_STR").getValueAsString().equals("true")){
                        // The extra table is emitted only when the current entity's flag is
                        // exactly "true", compared case-sensitively. It is a separate table placed
                        // before the main signer table and shows only the current user among
                        // UsuariosFirmantes.
                        sbHTMLFirmantes.append("<br>");
                        sbHTMLFirmantes.append("<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
                        sbHTMLFirmantes.append("<tr>");
                        sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"3\"><font size=\"2\" face=\"").append(font).append("\">");
                        sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ACTUANTE_PASE_A_FIRMA_PDF_ACTUACION_TXT", pAAC)));
                        sbHTMLFirmantes.append("</font></td>");
                        sbHTMLFirmantes.append("</tr>");
                        // Every signer is visited, but cells are written only for the one whose
                        // login equals the current user's, so other signers add nothing to this
                        // table.
                        Iterator<User> ite = actuacion.UsuariosFirmantes.iterator();
                        while(ite.hasNext()) {
                            User oUser = ite.next();
                            Boolean entro = false;
                            // The login cell, and the row tag that opens with it, is written only
                            // when the environment setting asks for logins in the PDF.
                            if(ConfigurationManager.getUsrLoginInPdf(pAAC.getCurrentEnvironmentId(),langId,false)){

                            if(pAAC.getCurrentUser().getLogin().equals(oUser.getLogin())){
	                            sbHTMLFirmantes.append("<tr>");
	                            sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
	                            sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(oUser.getLogin()));
	                            sbHTMLFirmantes.append("</font></td>");
	                            entro = true;
                            	}
                            }
                            String tr = "";
                            // When the login cell already opened the row, tr stays empty so the
                            // name cell joins that row instead of opening a second one.
                            if(!entro) {
                                tr = "<tr>";
                            }
                            if(pAAC.getCurrentUser().getLogin().equals(oUser.getLogin())){
	                            sbHTMLFirmantes.append(tr);
	                            sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
	                            sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(oUser.getName()));
	                            sbHTMLFirmantes.append("</font></td>");
                            }
                        }
                        sbHTMLFirmantes.append("</table>");
                    }
                }
                else
                {
                    // For any next step other than pase para firma, the title is the ordinary
                    // signer message and no separate actuante table is built.
                    textoFirma = oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_FIRMANTE_PDF_ACTUACION_TXT", pAAC));
                }
                // The INICIAR EXPEDIENTE task overrides either message with the plain literal.
                // This happens after the optional actuante table was already built, so that table
                // keeps its own heading.
                if(pAAC.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")){
                	textoFirma = "ACTUANTE";
                }
                sbHTMLFirmantes.append("<br>");
                sbHTMLFirmantes.append("<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
                sbHTMLFirmantes.append("<tr>");
                // The title row spans six columns. Each signer row has one or two cells (name,
                // optionally login) plus one cell per entry in otrosDatos.
                sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"6\"><font size=\"2\" face=\"").append(font).append("\">");
                sbHTMLFirmantes.append(textoFirma);
                sbHTMLFirmantes.append("</font></td>");
                sbHTMLFirmantes.append("</tr>");
                
                // Read once into a Boolean and unboxed at each use, so a null from
                // ConfigurationManager throws NullPointerException at the first test.
                Boolean usrLogin = ConfigurationManager.getUsrLoginInPdf(pAAC.getCurrentEnvironmentId(),langId,false);
                // A column-header row is written only when extra fields exist. With no extra
                // fields, the signer rows appear directly under the title with no Usuario or
                // Nombre headings.
                if(otrosDatos.size()>0){
                    sbHTMLFirmantes.append("<tr>");
                    if(usrLogin) {
                	    sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"><b>");
                	    sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( "Usuario" ) );
                	    sbHTMLFirmantes.append("</b></font></td>");
                    }
                    sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"><b>");
                    sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( "Nombre" ) );
                    sbHTMLFirmantes.append("</b></font></td>");
                    for (String campo: otrosDatos) {
	                    sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"><b>");
	                    sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( campo ) );
	                    sbHTMLFirmantes.append("</b></font></td>");
                    }
                    sbHTMLFirmantes.append("</tr>");
                }
                // Main list: every signer except the one excluded by the flag gets a row with
                // name, optional login and extra fields.
                Iterator<User> ite = actuacion.UsuariosFirmantes.iterator();
                while (ite.hasNext()) {
                    User oUser = ite.next();
                    /*Si es el usuario actual y pidio no aparecer como firmante, no se imprime aqui
                    **/
                    Boolean entro = false;
                    // The flag is re-read for every signer. parseBoolean makes null, or any text
                    // other than "true" in any case, count as false.
                    Boolean noAparecerComoFirmante = Boolean.parseBoolean(pAAC.getCurrentEntity().getAttribute("EXP_NO_APARECER_COMO_FIRMANTE_STR").getValueAsString());
                    // The expression is true only when the flag is set and this signer's login
                    // equals the current user's, so just that user is left out. With flag "true",
                    // current user "jperez" and signers "jperez" and "mlopez", only "mlopez" gets
                    // a row.
                    if(noAparecerComoFirmante && (!noAparecerComoFirmante || pAAC.getCurrentUser().getLogin().equals(oUser.getLogin()))){
                        continue;
                    }
                    // Same row-opening logic as the actuante table: the login cell opens the row;
                    // otherwise the name cell's tr does.
                    if(usrLogin) {
	                    sbHTMLFirmantes.append("<tr>");
	                    sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
	                    sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(oUser.getLogin()));
	                    sbHTMLFirmantes.append("</font></td>");
	                    entro = true;
                    }
                    String tr = "";
                    if(!entro) {
                        tr = "<tr>";
                    }
                    sbHTMLFirmantes.append(tr);
                    sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
                    sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(oUser.getName()));
                    sbHTMLFirmantes.append("</font></td>");
                    
                    if(otrosDatos.size()>0){
                        // Extra values are fetched per signer by login, one lookup for each
                        // printed row.
                        Map<String, String> values = new Helper().obtenerOtrosDatosUsuario(pAAC,  oUser.getLogin());

                        // With a filled map each extra field shows its own value, and a field
                        // missing from the map passes null to the encoder.
                        if(values!=null && values.size()>0){
	                        for (String campo: otrosDatos) {
	                            sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
	                            sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( values.get(campo) ) );
	                            sbHTMLFirmantes.append("</font></td>");
	                        }
                        }
                        else
                        {
	                        // A null or empty map still produces one empty cell per extra field,
	                        // so the row stays as wide as the header row.
	                        for (String campo: otrosDatos) {
	                            sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
	                            sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( "" ) );
	                            sbHTMLFirmantes.append("</font></td>");
	                        }
                        }
                    }
                }
                // Closes the main signer table opened after the title row.
                sbHTMLFirmantes.append("</table>");
            } else {
                // Preview output carries only the title and a preview notice: no signer names, no
                // ADPRMT fields, and no INICIAR EXPEDIENTE override.
                String textoFirma ="";
                String valor = pAAC.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
                if(valor.equals(Values.PASES_PASE_PARA_FIRMA_VALUE))
                {
                    textoFirma =  oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_FORM_PASE_A_FIRMA_PDF_ACTUACION_TXT", pAAC));
                }
                else
                {
                    textoFirma = oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_FIRMANTE_PDF_ACTUACION_TXT", pAAC));
                }


                sbHTMLFirmantes.append("<br>");
                sbHTMLFirmantes.append("<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
                sbHTMLFirmantes.append("<tr>");
                sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"3\"><font size=\"2\" face=\"").append(font).append("\">");
                sbHTMLFirmantes.append(textoFirma);
                sbHTMLFirmantes.append("</font></td>");
                sbHTMLFirmantes.append("</tr>");
                sbHTMLFirmantes.append("<tr>");
                sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"3\"><font size=\"2\" face=\"").append(font).append("\">");
                // The second row carries the preview notice text under the title; both rows span
                // three columns.
                sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_VISTA_PREVIA_PDF_ACTUACION_TXT", pAAC)));
                sbHTMLFirmantes.append("</font></td>");
                sbHTMLFirmantes.append("</tr>");
                sbHTMLFirmantes.append("</table>");
            }
            // FIN FIRMANTES
            sbHTMLFirmantes.append("</body>");
            sbHTMLFirmantes.append("</html>");

            // The join order differs from the build order: physical documents come before the
            // attachments, and the external-body note follows the attachments. Empty sections
            // contribute empty strings, so they leave no gap.
            String HTMLFinal = sbMetadata.toString() +
                               sbHTMLCabezal.toString() +
                               sbHTMLActuacion.toString() +
                               sbHTMLCambioDocFisico.toString() +
                               sbHTMLDocFisica.toString() +
                               sbHTMLArchivos.toString() +
                               sbHTMLOrganismoExterno.toString() +
                               sbHTMLFirmantes.toString();

            return HTMLFinal;

        } catch (DogmaException ex) {
            // Only DogmaException from the platform calls is wrapped into BusClassException.
            // Runtime exceptions, such as one from a null formaDoc or a bad cast, pass through
            // unwrapped.
            throw(new BusClassException(ex));
        }
    }

	/**
	 * Builds the document for an action that has gone through a signing round. The header has only
	 * date and type, and the text is split into lines. No attachment, external-body or
	 * physical-change sections are added. The non-preview signer table adds date, state and
	 * comment columns, read by position from the current entity's EXP_LST_FIRMA_* attributes. The
	 * preview flag and the exception wrapping behave as in the first builder.
	 */
	public static String crearArchivoHTMLConFirmantesDePaseParaFirma(ActuacionExpedienteVo actuacion,
			String nombreCompletoPdf, boolean preview, ApiaAbstractClass pAAC, String formaDoc,
			String numFormaDocumental) throws BusClassException {
		Util oUtil = new Util();
		MensajeDAO mensajeDao = new MensajeDAO();
		try {

			// The date here is the moment of the call, formatted with VAL_DATE_FORMAT_1; the
			// "fechaActuacion" variable is not consulted.
			Date dteFechaAct = new Date();
			SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
			String strDate = sdfFormato.format(dteFechaAct);
			int langId =1;
			if(pAAC.getCurrentLanguageId()!=null)
			{
				langId =pAAC.getCurrentLanguageId();
			}
			// meta
			StringBuffer sbMetadata = new StringBuffer("<html>");
			sbMetadata.append("<head>");
			sbMetadata.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset= ISO-8859-1\">");
			// fin meta
			sbMetadata.append("</head>");
			sbMetadata.append("<body>");

			// CABEZAL
			StringBuffer sbHTMLCabezal = new StringBuffer("<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
			sbHTMLCabezal.append("<tr>");
			sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" rowspan=\"2\">");
			sbHTMLCabezal.append("<font size=\"3\" face=\"").append(font).append("\">");
            sbHTMLCabezal.append(ConfigurationManager.getOrganizationName(pAAC.getCurrentEnvironmentId().intValue(), langId, false));
			sbHTMLCabezal.append("</font>");
			sbHTMLCabezal.append("</td>");
			sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">"
					+ oUtil.HTMLEntityEncode(formaDoc.toUpperCase()) + " N&#186;&nbsp</font></td>");
			sbHTMLCabezal.append("</tr>");
			sbHTMLCabezal.append("<tr>");
			sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"5\" face=\"").append(font).append("\">");
			sbHTMLCabezal.append(oUtil.HTMLEntityEncode(String.valueOf(actuacion.NumeroExpediente)));
			sbHTMLCabezal.append("</font></td>");
			sbHTMLCabezal.append("</tr>");
			sbHTMLCabezal.append("</table>");

			// This table has date and type rows only; unlike the first builder there is no office
			// row.
			sbHTMLCabezal.append("<table style=\"border-left: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
			sbHTMLCabezal.append("<tr>");
			sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" bordercolor=\"#000000\" width=\"20%\"><font size=\"2\" face=\"").append(font).append("\">");
			sbHTMLCabezal.append( oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_FECHA_ACTUACION_PDF_ACTUACION_TXT", pAAC)));
			sbHTMLCabezal.append("</font></td>");
			sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" bordercolor=\"#000000\" width=\"80%\"><font size=\"2\" face=\"").append(font).append("\">");
			// strDate is appended without encoding. It is produced by the formatter, not taken
			// from user data.
			sbHTMLCabezal.append(strDate);
			sbHTMLCabezal.append("</font></td>");
			sbHTMLCabezal.append("</tr>");
			sbHTMLCabezal.append("<tr>");
			sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" bordercolor=\"#000000\" width=\"20%\"><font size=\"2\" face=\"").append(font).append("\">");
			sbHTMLCabezal.append( oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_PDF_ACTUACION_TXT", pAAC)));
			sbHTMLCabezal.append("</font></td>");
			sbHTMLCabezal.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" bordercolor=\"#000000\" width=\"80%\"><font size=\"2\" face=\"").append(font).append("\">");
			// TipoActuacion is encoded directly, without the HelperExpedientes lookup used by the
			// first builder.
			sbHTMLCabezal.append( oUtil.HTMLEntityEncode(actuacion.TipoActuacion));
			sbHTMLCabezal.append("</font></td>");
			sbHTMLCabezal.append("</tr>");
			sbHTMLCabezal.append("</table>");
			sbHTMLCabezal.append("<br/>");
			// FIN CABEZAL

			// ACTUACIONES
			StringBuffer sbHTMLActuacion = new StringBuffer("<table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
			sbHTMLActuacion.append("<tr>");
			sbHTMLActuacion.append("<td valign=\"middle\" bordercolor=\"#000000\" width=\"100%\">");
			if (actuacion.Actuacion != null) {
				// Each line of the text is followed by a br tag, so plain newlines become visible
				// breaks: "a\nb" gives "a<br>b<br>". Trailing empty lines are dropped by split, so
				// "a\n\n" gives just "a<br>". The lines themselves are not encoded.
				String[] arrActuacion = actuacion.Actuacion.split("\n");
				if (arrActuacion != null) {
					for (int i = 0; i < arrActuacion.length; i++) {
						sbHTMLActuacion.append(arrActuacion[i]).append("<br>");
					}
				}
			}
			sbHTMLActuacion.append("</td>");
			sbHTMLActuacion.append("</tr>");
			sbHTMLActuacion.append("</table>");
			// FIN ACTUACIONES

			// ARCHIVOS FISICOS
			StringBuffer sbHTMLDocFisica = new StringBuffer("");
			// Uses the same shared physical-document table as the first builder, built only for a
			// non-empty list.
			if (actuacion.DocumentosFisicos != null && actuacion.DocumentosFisicos.size() > 0) {
				sbHTMLDocFisica = new StringBuffer(generarPdfConDocFisica(null, pAAC, actuacion));
			}
			// FIN ARCHIVOS FISICOS

			// FIRMANTES
			StringBuffer sbHTMLFirmantes = new StringBuffer("");

			/******************Buscamos referencia en AD_PRMT para armar HTML con datos*******/

			ArrayList<String> otrosDatos = new ArrayList<String>();
			// Same ADPRMT lookup as the first builder. The selected fields drive both the header
			// row and the per-signer cells.
			Entity adprmt = pAAC.getEntity("ADPRMT", Integer.valueOf(1), null);
			ArrayList<String> campos = (ArrayList<String>)adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();
			if(campos!=null){
				int i = 0 ;
				for (String campo: campos) {
					if(Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_PDF").getValueAsString(i))){
						otrosDatos.add(campo);
					}
					i++ ;
				}
			}
			// Non-preview output lists the signers with their recorded signing state. Unlike the
			// first builder, the title here does not depend on the next-step attribute.
			if (!preview) {
				sbHTMLFirmantes.append("<br>");
				sbHTMLFirmantes.append("<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
				sbHTMLFirmantes.append("<tr>");
				// The title spans ten columns, independent of how many data columns follow.
				sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"10\"><font size=\"2\" face=\"").append(font).append("\">");
				sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_FIRMANTES_PDF_ACTUACION_TXT", pAAC)));
				sbHTMLFirmantes.append("</font></td>");
				sbHTMLFirmantes.append("</tr>");
				
                Boolean usrLogin = ConfigurationManager.getUsrLoginInPdf(pAAC.getCurrentEnvironmentId(),langId,false);
				// The header row, including Fecha, Estado and Comentario, is written only when
				// extra fields exist. With none, the signer rows sit directly under the title.
				if(otrosDatos.size()>0){
					sbHTMLFirmantes.append("<tr>");
					if(usrLogin) {
					    sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"><b>");
					    sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( "Usuario" ) );
					    sbHTMLFirmantes.append("</b></font></td>");
					}
					sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"><b>");
					sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( "Nombre" ) );
					sbHTMLFirmantes.append("</b></font></td>");
					for (String campo: otrosDatos) {
						sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"><b>");
						sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( campo ) );
						sbHTMLFirmantes.append("</b></font></td>");
					}
					sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"><b>");
					sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( "Fecha" ) );
					sbHTMLFirmantes.append("</b></font></td>");
					sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"><b>");
					sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( "Estado" ) );
					sbHTMLFirmantes.append("</b></font></td>");
					sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"><b>");
					sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( "Comentario" ) );
					sbHTMLFirmantes.append("</b></font></td>");
					sbHTMLFirmantes.append("</tr>");
				}
				Iterator<User> ite = actuacion.UsuariosFirmantes.iterator();
				// u indexes the parallel EXP_LST_FIRMA_FECHA_STR, EXP_LST_FIRMA_ESTADO_STR and
				// EXP_LST_FIRMA_COMENTARIO_STR values. It advances only after a row is written, so
				// a skipped signer does not use up a position. With signers A, B and C and B
				// skipped, A reads position 0 and C reads position 1.
				int u = 0;
				while(ite.hasNext()) {
					// The flag is re-read per signer; parseBoolean treats null or any other text
					// as false.
					Boolean noAparecerComoFirmante = Boolean.parseBoolean(pAAC.getCurrentEntity().getAttribute("EXP_NO_APARECER_COMO_FIRMANTE_STR").getValueAsString());
					User oUser = ite.next();
					// Here the excluded signer is the one whose login matches
					// EXP_USUARIO_ORIGEN_PASE_STR, not the current user as in the first builder.
					// The expression is true only when the flag is set and that login matches.
					if(noAparecerComoFirmante && (!noAparecerComoFirmante || pAAC.getCurrentEntity().getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString().equals(oUser.getLogin()))){
						continue;
					}
					// Each signer row is opened here before the optional login cell, so there is
					// no row-sharing logic as in the first builder.
					sbHTMLFirmantes.append("<tr>");

					if(usrLogin) {
					    sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
					    sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(oUser.getLogin()));
					    sbHTMLFirmantes.append("</font></td>");
					}					
					sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
					sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(oUser.getName()));
					sbHTMLFirmantes.append("</font></td>");
					// Extra-field cells follow the name cell in header order. A null or empty map
					// yields blank cells, so the row keeps the header width.
					if(otrosDatos.size()>0){
						Map<String, String> values = new Helper().obtenerOtrosDatosUsuario(pAAC,  oUser.getLogin());

						if(values!=null && values.size()>0){
							for (String campo: otrosDatos) {
								sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
								sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( values.get(campo) ) );
								sbHTMLFirmantes.append("</font></td>");
							}
						}
						else
						{
							for (String campo: otrosDatos) {
								sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
								sbHTMLFirmantes.append( oUtil.HTMLEntityEncode( "" ) );
								sbHTMLFirmantes.append("</font></td>");
							}
						}
					}
					sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
					// Signing date for position u; the attribute needs at least as many values as
					// there are printed signers.
					sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(pAAC.getCurrentEntity().getAttribute("EXP_LST_FIRMA_FECHA_STR").getValueAsString(u)));
					sbHTMLFirmantes.append("</font></td>");
					// The state is compared to exactly "true", which selects the endorses message.
					// Anything else, including other letter cases, selects the does-not-endorse
					// message.
					if(pAAC.getCurrentEntity().getAttribute("EXP_LST_FIRMA_ESTADO_STR").getValueAsString(u).equals("true")){
						sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"> ");
						sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_AVALA_DOC_FIRMANTE_PDF_ACTUACION_TXT", pAAC)));
						sbHTMLFirmantes.append("</font>");
						sbHTMLFirmantes.append("</td>");
					}
					else
					{
						sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\"> ");
						sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_NO_AVALA_DOC_FIRMANTE_PDF_ACTUACION_TXT", pAAC)));
						sbHTMLFirmantes.append("</font>");
						sbHTMLFirmantes.append("</td>");
					}
					sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"").append(font).append("\">");
					// Comment at the same position u, encoded like the date.
					sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(pAAC.getCurrentEntity().getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").getValueAsString(u)));
					sbHTMLFirmantes.append("</font></td>");
					sbHTMLFirmantes.append("</tr>");
					// Advanced only here, after a full row, which keeps u aligned with printed
					// rows.
					u++;
				}
				sbHTMLFirmantes.append("</table>");

			} else {
				// Preview shows the pase-a-firmar notice and the general preview notice instead of
				// any signer data.
				sbHTMLFirmantes.append("<br>");
				sbHTMLFirmantes.append("<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");

				sbHTMLFirmantes.append("<tr>");
				sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"3\"><font size=\"2\" face=\"").append(font).append("\">");
				sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_VISTA_PREVIA_PASE_A_FIRMAR_PDF_ACTUACION_TXT", pAAC)));
				sbHTMLFirmantes.append("</font></td>");
				sbHTMLFirmantes.append("</tr>");
				sbHTMLFirmantes.append("<tr>");
				sbHTMLFirmantes.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align=\"center\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"3\"><font size=\"2\" face=\"").append(font).append("\">");
				sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_VISTA_PREVIA_PDF_ACTUACION_TXT", pAAC)));
				sbHTMLFirmantes.append("</font></td>");
				sbHTMLFirmantes.append("</tr>");
				sbHTMLFirmantes.append("</table>");
			}
			// FIN FIRMANTES
			sbHTMLFirmantes.append("</body>");
			sbHTMLFirmantes.append("</html>");

			// Only five buffers are joined: metadata, header, action text, physical documents and
			// signers.
			String HTMLFinal = sbMetadata.toString() + sbHTMLCabezal.toString() + sbHTMLActuacion.toString() + sbHTMLDocFisica.toString() +
					sbHTMLFirmantes.toString();

			return HTMLFinal;

		} catch (DogmaException ex) {
			throw(new BusClassException(ex));
		}
	}
    
    /**
     * Returns a bordered table of the actuación's physical documents, one row per
     * DocumentoFisicoVo in list order, followed by a br tag. With a null list only the empty table
     * tags and the br are returned. Every value cell is passed through HTMLEntityEncode.
     */
    public static String generarPdfConDocFisica(Entity entActual, ApiaAbstractClass pAAC, ActuacionExpedienteVo actuacion) throws BusClassException{
        Util oUtil = new Util();
        // Attribute quoting mixes single and double quotes and includes newlines; both are valid
        // HTML and do not change rendering.
        StringBuffer sbHTMLDocFisicos = new StringBuffer("<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing='0' cellpadding='0'>\n");
        //TABLA FISICOS
        if(actuacion.DocumentosFisicos != null){
            // The title row spans eleven columns above seven data columns.
            sbHTMLDocFisicos.append("<tr>\n");
            sbHTMLDocFisicos.append("\t<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" align='center' width=\"100%\" valign='middle' bordercolor='#000000' colspan='11'><font size='2' face='").append(font).append("'><b>").append(oUtil.HTMLEntityEncode("ELEMENTOS FÍSICOS")).append("</b></font></td>\n");
            sbHTMLDocFisicos.append("</tr>\n");
            sbHTMLDocFisicos.append("<tr>");
            // Header cells use font size 1, smaller than the size 2 used elsewhere. The column
            // widths 5, 20, 30, 30, 5, 5 and 5 percent add up to 100.
            sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"5%\"><font size=\"1\" face=\"").append(font).append("\"><b>").append(oUtil.HTMLEntityEncode("Fecha alta")).append("</b></font></td>");
            sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"20%\"><font size=\"1\" face=\"").append(font).append("\"><b>").append(oUtil.HTMLEntityEncode("Tipo documento")).append("</b></font></td>");
            sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"30%\"><font size=\"1\" face=\"").append(font).append("\"><b>").append(oUtil.HTMLEntityEncode("Descripción")).append("</b></font></td>");
            sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"30%\"><font size=\"1\" face=\"").append(font).append("\"><b>").append(oUtil.HTMLEntityEncode("Ubicación")).append("</b></font></td>");
            sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"5%\"><font size=\"1\" face=\"").append(font).append("\"><b>").append(oUtil.HTMLEntityEncode("Folios")).append("</b></font></td>");
            sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"5%\"><font size=\"1\" face=\"").append(font).append("\"><b>").append(oUtil.HTMLEntityEncode("Actuación")).append("</b></font></td>");
            sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"5%\"><font size=\"1\" face=\"").append(font).append("\"><b>").append(oUtil.HTMLEntityEncode("Fecha baja")).append("</b></font></td>");
            sbHTMLDocFisicos.append("</tr>");

            // An index loop with get(index) keeps the rows in list order.
            int cantidadDocFisicos = actuacion.DocumentosFisicos.size();
            for(int index=0; index < cantidadDocFisicos; index++){
                DocumentoFisicoVo docFisico = actuacion.DocumentosFisicos.get(index);
                sbHTMLDocFisicos.append("<tr>");
                sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"5%\"><font size=\"1\" face=\"").append(font).append("\">").append(oUtil.HTMLEntityEncode(docFisico.FechaAlta)).append("</font></td>");
                sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"20%\"><font size=\"1\" face=\"").append(font).append("\">").append(oUtil.HTMLEntityEncode(docFisico.TipoDocumento)).append("</font></td>");
                sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"30%\"><font size=\"1\" face=\"").append(font).append("\">").append(oUtil.HTMLEntityEncode(docFisico.Descripcion)).append("</font></td>");
                // An AcompaniaExpediente of "1" prints the stored Ubicacion; any other value
                // prints the fixed text "acompaña al expediente". A null AcompaniaExpediente
                // throws NullPointerException.
                if(docFisico.AcompaniaExpediente.equals("1")){
                    sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"30%\"><font size=\"1\" face=\"").append(font).append("\"> ").append(oUtil.HTMLEntityEncode(docFisico.Ubicacion)).append("</font></td>");
                }
                else
                {
                    sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"30%\"><font size=\"1\" face=\"").append(font).append("\"> ").append(oUtil.HTMLEntityEncode("acompaña al expediente")).append("</font></td>");
                }
                // A folio count of "0" is shown as "-". Folios must be non-null because equals is
                // called on it.
                if(docFisico.Folios.equals("0")){
                    sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"5%\"><font size=\"1\" face=\"").append(font).append("\"> ").append(oUtil.HTMLEntityEncode("-")).append("</font></td>");
                }
                else{
                    sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"5%\"><font size=\"1\" face=\"").append(font).append("\"> ").append(oUtil.HTMLEntityEncode(docFisico.Folios.toString())).append("</font></td>");
                }
                // NroActuacion is converted with String.valueOf, so a numeric or null value prints
                // without failing.
                sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"5%\"><font size=\"1\" face=\"").append(font).append("\"> ").append(oUtil.HTMLEntityEncode(String.valueOf(docFisico.NroActuacion))).append("</font></td>");
                // A document without a discharge date gets a non-breaking space so the cell keeps
                // its borders.
                if(docFisico.FechaBaja == null){
                    sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"5%\"><font size=\"1\" face=\"").append(font).append("\">&nbsp</font></td>");
                }
                else
                {
                    sbHTMLDocFisicos.append("<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"5%\"><font size=\"1\" face=\"").append(font).append("\"> ").append(oUtil.HTMLEntityEncode(docFisico.FechaBaja)).append("</font></td>");
                }
                sbHTMLDocFisicos.append("</tr>");
            }
        }
        // The table and trailing br are closed whether or not the list was null, so callers always
        // get balanced table tags.
        sbHTMLDocFisicos.append("</table>");
        sbHTMLDocFisicos.append("\n<br/>\n");

        return sbHTMLDocFisicos.toString();
    }

}
