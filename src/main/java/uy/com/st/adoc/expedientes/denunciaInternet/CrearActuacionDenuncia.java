/*
 * Builds an actuación that incorporates an internet complaint into its linked expediente and hands
 * it to HelperExpedientes for signing, but only when the next-step attribute holds the
 * create-expediente action. obtenerDatosActuacion collects the entity's attributes, the creator's
 * office and the titular descriptions, and renders the complaint as an HTML page through
 * crearArchivoHTML. It converts that page to PDF and copies each attached document into the
 * generated-files folder, checking every name with rutaDentroDeCarpeta. The finished value object
 * lists the current user as its only signer and puts the PDF first among its attachments.
 */
package uy.com.st.adoc.expedientes.denunciaInternet;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;

public class CrearActuacionDenuncia extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		Entity entActual = getCurrentEntity();
		// The action is compared case-insensitively against the same constant
		// CrearExpedienteParaDenuncia checks; for any other value the class does nothing.
		String strAccion = entActual.getAttribute("DEN_PROXIMO_PASO_STR").getValueAsString();

		if (strAccion.equalsIgnoreCase(ConstantesDenuncia.ACC_CREAR_EXPEDIENTE)) {

			// Obtengo los datos de la actuacion.
			ActuacionExpedienteVo actuacion = obtenerDatosActuacion(entActual);
			// Origin and action type are set here, after obtenerDatosActuacion returns, so that
			// method fills only the complaint-specific fields.
			actuacion.Origen = "DENUNCIA";
			actuacion.IdTipoActuacionAG = new Double(Values.CONST_ID_TIPO_ACTUACION_DENUNCIA);
			HelperExpedientes expediente = new HelperExpedientes();
			expediente.crearActuacionParaFirmar(this, actuacion);
		}
	}
	
	private ActuacionExpedienteVo obtenerDatosActuacion(Entity pEntActual)
			throws BusClassException {

		ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
		Util oUtil = new Util();
		HelperExpedientes oHelperExp = new HelperExpedientes();
		// Stays null only until the try block sets it: either the group description or the
		// fallback text, so a failed office lookup never stops the actuación from being created.
		String strOficina = null;
		PDFFactory oPDF = new PDFFactory();
		try {
			// Recupero la oficina de origen del usuario creador.
			Group oficina = oUtil.getOficinaDelUsuario(this, getCurrentUser().getLogin());
			strOficina = oficina.getDescription();
		} catch (Exception ex) {
			// No se pudo obtener la oficina del usuario.
			strOficina = "Grupo no encontrado";
		}

		String titular = oHelperExp.obtenerDescTitular(this, "EXP_TIPO_TITULAR_ENUM", pEntActual);
		String subTitular = oHelperExp.obtenerDescSubTitular(this, "EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", pEntActual);

		// A separator is added only when there is a subtitular, so titular "A" with subtitular "B"
		// gives "A - B", and with an empty subtitular gives just "A".
		if (!subTitular.equals("")) {
			subTitular = " - " + subTitular;
		}

		actuacion.NroDocOrigen = pEntActual.getAttribute("DEN_ID_STR").getValueAsString();
		// Reads the number that CrearExpedienteParaDenuncia writes into this attribute after
		// creating the expediente.
		actuacion.NumeroExpediente = pEntActual.getAttribute("DEN_NRO_EXP_ASOCIADO_STR").getValueAsString();
		actuacion.OficinaOrigen = strOficina;
		actuacion.Titular = titular + subTitular;
		actuacion.Asunto = pEntActual.getAttribute("EXP_ASUNTO_STR").getValueAsString();
		actuacion.TipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA + " Incorporación de Denuncia";
		
		// The signer list holds exactly one user, the one running this class.
		ArrayList<User> arrFirmantes = new ArrayList<User>();
		arrFirmantes.add(getCurrentUser());
		actuacion.UsuariosFirmantes = arrFirmantes;

		// Obtengo los datos de la denuncia.

		String strTicket = actuacion.NroDocOrigen;
		String strNombre = pEntActual.getAttribute("DEN_NOMBRE_DENUNCIANTE_STR").getValueAsString();
		String strCI = pEntActual.getAttribute("DEN_CI_DENUNCIANTE_STR").getValueAsString();
		String strMail = pEntActual.getAttribute("DEN_MAIL_DENUNCIANTE_STR").getValueAsString();
		String strTipoIns = oHelperExp.obtenerDescTitular(this, "DEN_TIPO_INSTITUCION_NUM", pEntActual);
		String strSubTipoIns = oHelperExp.obtenerDescSubTitular(this,	"DEN_TIPO_INSTITUCION_NUM", "DEN_SUB_TIPO_INSTITUCION_NUM",	pEntActual);
		String strDenuncia = pEntActual.getAttribute("DEN_TEXTO_STR").getValueAsString();
		String strTentativas = pEntActual.getAttribute("DEN_TENTATIVAS_REALIZADAS_STR").getValueAsString();
		String strSolicitud = pEntActual.getAttribute("DEN_SOLICITUD_STR").getValueAsString();

		String strPathHtml = crearArchivoHTML(
				this, strTicket, strNombre, strCI, strMail,
				strTipoIns, strSubTipoIns, strDenuncia,
				strTentativas, strSolicitud);

		ArrayList<Object> arrArchivos = new ArrayList<Object>();
		arrArchivos.add(strPathHtml);
		// The ticket is turned into a file name by replacing every match of EXP_NUMERO_SEPARADOR
		// with EXP_NOMBRE_SEPARADOR; replaceAll treats the first value as a regular expression.
		String strPathPdf = Parameters.DOCUMENT_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL
				+ strTicket.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR)
				+ ".pdf";
		
		// The list passed to the converter holds only the one HTML path built just above.
		oPDF.convertirAPDF(arrArchivos, strPathPdf, this);
		// The list is rebuilt so Adjuntos starts with the PDF, which PDFFactory renders beside the
		// HTML as the HTML path plus ".pdf". The intermediate HTML file is never attached.
		arrArchivos = new ArrayList<Object>();
		arrArchivos.add(strPathHtml + ".pdf");
		
		
		Attribute attAdjuntos = pEntActual.getAttribute("DEN_ADJUNTOS_STR");
		// When the attribute has no values, Adjuntos ends up holding only the generated PDF.
		if (attAdjuntos.getValues() != null && !attAdjuntos.getValues().isEmpty()) 
		{
			for (int i = 0; i < attAdjuntos.getValues().size(); i++) {

				Document oDoc = attAdjuntos.getDocumentValue(i);
				// Empty slots in the multi-valued attribute are skipped, so the attachment count
				// can be lower than the value count.
				if (oDoc != null) {
					// The document is downloaded and then copied under its own name into the
					// generated-files folder; the copy's path, not the downloaded one, is what
					// gets attached.
					String strPathDestinoDoc = oDoc.download();
					String strPathCopia = rutaDentroDeCarpeta(Parameters.DOCUMENT_STORAGE
							+ Values.PATH_DESTINO_EXP_GENERADOS_REL, oDoc.getName());
					oUtil.copiarArchivo(strPathDestinoDoc, strPathCopia);
					arrArchivos.add(strPathCopia);
				}

			}
		}

		actuacion.Adjuntos = arrArchivos;
		// With ticket T and expediente E this reads "Incorporación de la denuncia: T, al
		// expediente E.".
		actuacion.Actuacion = "Incorporación de la denuncia: " + actuacion.NroDocOrigen + ", al expediente " + actuacion.NumeroExpediente + ".";
		
		return actuacion;
	}

	/**
	 * Joins folder and file name and returns that plain concatenation, but only after both are
	 * resolved to canonical paths and the target is confirmed to lie under the folder. With folder
	 * "/s/gen/", the name "a.pdf" resolves to "/s/gen/a.pdf" and passes, while "../a.pdf" resolves
	 * to "/s/a.pdf" and is rejected. The joined string is not canonicalized, so the folder must
	 * already end with a separator.
	 */
	private static String rutaDentroDeCarpeta(String pCarpeta, String pNombre)
			throws BusClassException {
		String strRuta = pCarpeta + pNombre;
		try {
			String strBase = new File(pCarpeta).getCanonicalPath();
			// getCanonicalPath drops a trailing separator, so it is put back; otherwise a sibling
			// such as "/s/gen2/x" would pass the prefix test against "/s/gen".
			if (!strBase.endsWith(File.separator)) {
				strBase += File.separator;
			}
			String strDestino = new File(strRuta).getCanonicalPath();
			if (!strDestino.startsWith(strBase)) {
				throw new BusClassException(new IOException("Nombre de archivo adjunto no valido: " + pNombre));
			}
		} catch (IOException ex) {
			throw new BusClassException(ex);
		}
		return strRuta;
	}

	private String crearArchivoHTML(ApiaAbstractClass aac, String pTicket, String pNombre,
			String pCI, String pMail, String pTipoIns, String pSubTipoIns,
			String pDenuncia, String pTentativas, String pSolicitud)
			throws BusClassException {

		// Same base name as the PDF path in obtenerDatosActuacion, but with the generated-file
		// extension, inside the generated-files folder.
		String strPathHtml = Parameters.DOCUMENT_STORAGE
				+ Values.PATH_DESTINO_EXP_GENERADOS_REL
				+ pTicket.replaceAll(Values.EXP_NUMERO_SEPARADOR,Values.EXP_NOMBRE_SEPARADOR)
				+ Values.EXP_EXTENSION_ARCHIVOS_GENERADOS;
		
		Util oUtil = new Util();
		// Falls back to language 1 when the platform reports no current language.
		int langId = 1; 
		 
		if (aac.getCurrentLanguageId() != null){
			langId = aac.getCurrentLanguageId();
		}
		 
		try {

			String Metadata = "<html><head><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset= ISO-8859-1\"></head><body>";
			
			String HTMLCabezal = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">";
			// The header image is an absolute address built from the configured server address for
			// this environment and language, plus the application root path and the image path.
			HTMLCabezal += "<tr><td align=\"left\" valign=\"middle\" width=\"50%\"><img align=\"middle\" src='" + ConfigurationManager.getServerAddress(getCurrentEnvironmentId(), langId) + Parameters.ROOT_PATH + Values.IMAGEN_CABEZAL + "'></td>";
			
			HTMLCabezal += "<td align=\"center\" valign=\"middle\" width=\"10%\">&nbsp;</td>";
			HTMLCabezal += "<td align=\"center\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"3\">Id Ticket</font></td>";
			// Every value taken from the complaint, the ticket included, goes through
			// HTMLEntityEncode before it is placed in the markup.
			HTMLCabezal += "<td align=\"center\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"5\"><b>"+ oUtil.HTMLEntityEncode(pTicket)+ "</b></font></td></tr>";
			HTMLCabezal += "</table>";
			HTMLCabezal += "<br/><br/><br/><br/><br/><br/>";

			
			String HTMLDenunciante = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			HTMLDenunciante += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\" colspan=\"2\"><font face=\"Arial\" size=\"3\"><b><i>DENUNCIANTE</i></b></font></td></tr>";
			
			HTMLDenunciante += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>Nombre Completo</i></font></td>";
			HTMLDenunciante += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"+ oUtil.HTMLEntityEncode(pNombre)+ "</font></td></tr>";
			
			HTMLDenunciante += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>C.I.</i></font></td>";
			HTMLDenunciante += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"+ oUtil.HTMLEntityEncode(pCI)+ "</font></td></tr>";
			
			HTMLDenunciante += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>E-Mail</i></font></td>";
			HTMLDenunciante += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"+ oUtil.HTMLEntityEncode(pMail)+ "</font></td></tr>";
			HTMLDenunciante += "</table>";
			HTMLDenunciante += "<br/><br/><br/>";

			
			String HTMLInstitucion = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			HTMLInstitucion += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\" colspan=\"2\"><font face=\"Arial\" size=\"3\"><b><i>INSTITUCI&Oacute;N DENUNCIADA</i></b></font></td></tr>";
			
			HTMLInstitucion += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>Tipo</i></font></td>";
			HTMLInstitucion += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"+ oUtil.HTMLEntityEncode(pTipoIns)+ "</font></td></tr>";
			
			HTMLInstitucion += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>Sub Tipo</i></font></td>";
			HTMLInstitucion += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"+ oUtil.HTMLEntityEncode(pSubTipoIns)+ "</font></td></tr>";
			HTMLInstitucion += "</table>";
			HTMLInstitucion += "<br/><br/><br/>";

			
			String HTMLDenuncia = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			HTMLDenuncia += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\"><font face=\"Arial\" size=\"3\"><b><i>DENUNCIA</i></b></font></td></tr>";
			
			HTMLDenuncia += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\"><font face=\"Arial\" size=\"2\"><i>Denuncia</i></font></td></tr>";
			HTMLDenuncia += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\" style=\"border-style:solid; border-width:1px; border-color:black\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(pDenuncia) + "</font></td></tr>";
			HTMLDenuncia += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\">&nbsp;</td></tr>";
			
			HTMLDenuncia += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\"><font face=\"Arial\" size=\"2\"><i>Tentativas Realizadas en la Instituci&oacute;n</i></font></td></tr>";
			HTMLDenuncia += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\" style=\"border-style:solid; border-width:1px; border-color:black\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(pTentativas) + "</font></td></tr>";
			HTMLDenuncia += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\">&nbsp;</td></tr>";
			
			HTMLDenuncia += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\"><font face=\"Arial\" size=\"2\"><i>Solicitud</i></font></td></tr>";
			HTMLDenuncia += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\" style=\"border-style:solid; border-width:1px; border-color:black\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(pSolicitud)	+ "</font></td></tr>";
			HTMLDenuncia += "</table>";
			// The closing body and html tags come at the end of this last section, so the
			// concatenation order on the next statement must keep this section last.
			HTMLDenuncia += "</body></html>";

			String HTMLFinal = Metadata + HTMLCabezal + HTMLDenunciante + HTMLInstitucion + HTMLDenuncia;

			// FileWriter truncates any existing file with the same path, so re-running for the
			// same ticket replaces the earlier page.
			FileWriter oFW = new FileWriter(strPathHtml);
			BufferedWriter oBW = new BufferedWriter(oFW);
			PrintWriter oPW = new PrintWriter(oBW);
			oPW.print(HTMLFinal);
			// Closing the PrintWriter flushes the buffered text through to the file; the path is
			// returned only after this succeeds.
			oPW.close();
			return strPathHtml;
			
		} catch (DogmaException de) {
			
			throw new BusClassException(de);
			
		} catch (IOException ex) {
			
			throw new BusClassException(ex);
		}
	}
}
