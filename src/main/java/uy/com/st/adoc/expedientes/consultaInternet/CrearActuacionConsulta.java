/*
 * Turns an internet consulta into an actuación to be signed, built from the consulta's data. When
 * the next-step attribute matches the create-expediente action, obtenerDatosActuacion copies
 * entity fields into an ActuacionExpedienteVo. Along the way crearArchivoHTML writes the
 * consultant's data as an HTML page under the document storage, and PDFFactory converts it. The VO
 * then goes to HelperExpedientes for signing. The expediente number is read from
 * CNS_NRO_EXP_ASOCIADO_STR, which CrearExpedienteParaConsulta fills under the same action value;
 * if this class runs before it, the actuación carries whatever value the attribute held.
 */
package uy.com.st.adoc.expedientes.consultaInternet;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;

public class CrearActuacionConsulta extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		String strAccion = entActual
				.getAttribute("CNS_PROXIMO_PASO_STR")
				.getValueAsString();

		// Any other next-step value leaves the class without effect; the comparison ignores case.
		if (strAccion.equalsIgnoreCase(ConstantesConsulta.ACC_CREAR_EXPEDIENTE)) {
			ActuacionExpedienteVo actuacion = this
					.obtenerDatosActuacion(entActual);
			// Origen and the AG type id are set here, after the VO is filled, so
			// obtenerDatosActuacion sets neither of them.
			actuacion.Origen = "DENUNCIA";
			actuacion.IdTipoActuacionAG = new Double(Values.CONST_ID_TIPO_ACTUACION_CONSULTA);
			HelperExpedientes hlpExpediente = new HelperExpedientes();
			hlpExpediente.crearActuacionParaFirmar(this, actuacion);

		}
	}

	/**
	 * Builds the VO from entity attributes and, as a side effect, writes the HTML file and asks
	 * PDFFactory for its PDF; a failure writing the HTML surfaces as BusClassException.
	 */
	private ActuacionExpedienteVo obtenerDatosActuacion(Entity pEntActual)
			throws BusClassException {
		ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
		Util oUtil = new Util();
		HelperExpedientes oHelperExp = new HelperExpedientes();
		String strOficina = null;
		PDFFactory oPDF = new PDFFactory();

		// Any failure looking up the user's office, including a missing group, does not stop the
		// actuación; the office is then recorded as the fixed text in the catch.
		try {
			Group oficina = oUtil
					.getOficinaDelUsuario(this, getCurrentUser().getLogin());
			strOficina = oficina.getDescription();
		} catch (Exception ex) {
			strOficina = "Grupo no encontrado";
		}

		String titular = oHelperExp.obtenerDescTitular(this, "EXP_TIPO_TITULAR_ENUM", pEntActual);
		String subTitular = oHelperExp.obtenerDescSubTitular(this, "EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", pEntActual);
		// The sub-titular is joined with a dash only when it is not empty, so Titular reads "A -
		// B" when both exist and just "A" otherwise.
		if (!subTitular.equals("")) {
			subTitular = " - " + subTitular;
		}

		actuacion.NroDocOrigen = pEntActual.getAttribute(
				"CNS_ID_STR").getValueAsString();
		actuacion.NumeroExpediente = pEntActual.getAttribute(
				"CNS_NRO_EXP_ASOCIADO_STR").getValueAsString();
		actuacion.OficinaOrigen = strOficina;
		actuacion.Titular = titular + subTitular;
		actuacion.Asunto = pEntActual.getAttribute("EXP_ASUNTO_STR").getValueAsString();
		actuacion.TipoActuacion = "AG -" + Mensajes.MSG_INCORPORACION_DE_CONSULTA;		

		// The current user is the only signer.
		ArrayList<User> arrFirmantes = new ArrayList<User>();
		arrFirmantes.add(this.getCurrentUser());
		actuacion.UsuariosFirmantes = arrFirmantes;

		// Adjuntos
		String strTicket = actuacion.NroDocOrigen;
		String strNombre = pEntActual.getAttribute(
				"CNS_NOMBRE_CONSULTANTE_STR").getValueAsString();
		String strTelefono = pEntActual.getAttribute(
				"CNS_TELEFONO_CONSULTANTE_NUM").getValueAsString();
		String strCI = pEntActual.getAttribute("CNS_CI_CONSULTANTE_STR")
				.getValueAsString();
		String strMail = pEntActual.getAttribute(
				"CNS_MAIL_CONSULTANTE_STR").getValueAsString();
		// The institution type and sub-type are described with the same helpers used for the
		// titular, pointed at the CNS institution attributes instead.
		String strTipoIns = oHelperExp.obtenerDescTitular(this, "CNS_TIPO_INSTITUCION_NUM", pEntActual);
		String strSubTipoIns = oHelperExp.obtenerDescSubTitular(this, "CNS_TIPO_INSTITUCION_NUM", "CNS_SUB_TIPO_INSTITUCION_NUM", pEntActual);		
		String strConsulta = pEntActual.getAttribute("CNS_TEXTO_STR").getValueAsString();

		// The HTML takes its base name from the consulta id. PDFFactory renders HTML beside its
		// source, so the PDF is the HTML path plus ".pdf".
		String strPathHtml = this.crearArchivoHTML(this, strTicket, strNombre, strTelefono, strCI, strMail, strTipoIns, strSubTipoIns, strConsulta);

		ArrayList<Object> arrArchivos = new ArrayList<Object>();
		arrArchivos.add(strPathHtml);

		// The PDF target repeats the HTML naming rule but ends in ".pdf": each match of
		// EXP_NUMERO_SEPARADOR, read as a regular expression by replaceAll, becomes
		// EXP_NOMBRE_SEPARADOR.
		String strPathPdf = Parameters.DOCUMENT_STORAGE
				+ Values.PATH_DESTINO_EXP_GENERADOS_REL
				+ strTicket.replaceAll(Values.EXP_NUMERO_SEPARADOR,
						Values.EXP_NOMBRE_SEPARADOR) + ".pdf";
		oPDF.convertirAPDF(arrArchivos, strPathPdf, this);

		// A new list replaces the one handed to the converter, so Adjuntos holds exactly one
		// entry, the HTML path with ".pdf" appended, and not the HTML file itself.
		arrArchivos = new ArrayList<Object>();
		arrArchivos.add(strPathHtml + ".pdf");
		actuacion.Adjuntos = arrArchivos;

		// Gives text such as "Incorporación de la consulta: X, al expediente Y." from the consulta
		// id and expediente number set above.
		actuacion.Actuacion = "Incorporación de la consulta: "
				+ actuacion.NroDocOrigen + ", al expediente "
				+ actuacion.NumeroExpediente + ".";

		return actuacion;
	}

	/**
	 * Writes the consulta as one HTML page and returns its path; aac supplies only the environment
	 * id for the logo URL, while the language id comes from this instance.
	 */
	private String crearArchivoHTML(ApiaAbstractClass aac, String pTicket,
			String pNombre, String pTelefono, String pCI, String pMail,
			String pTipoIns, String pSubTipoIns, String pConsulta)
			throws BusClassException {

		// The ticket id becomes the file name, with separator matches replaced and ".html"
		// appended, under DOCUMENT_STORAGE plus the folder for generated expedientes; FileWriter
		// below overwrites any file already there.
		String strPathHtml = Parameters.DOCUMENT_STORAGE
				+ Values.PATH_DESTINO_EXP_GENERADOS_REL
				+ pTicket.replaceAll(Values.EXP_NUMERO_SEPARADOR,
						Values.EXP_NOMBRE_SEPARADOR) + ".html";
		Util oUtil = new Util();
		// Language 1 is used when the session reports none; the value only feeds the server
		// address lookup.
		int langId = 1;
		if (getCurrentLanguageId() != null) {
			langId = getCurrentLanguageId();
		}

		try {
			// Cabezal de párrafo
			String Metadata = "<html><head><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset=" + 
				" ISO-8859-1\"></head><body>"; 
			String HTMLCabezal = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">";
			// The logo src is an absolute URL made of the configured server address, the
			// application root path and the header image path.
			HTMLCabezal += "<tr><td align=\"left\" valign=\"middle\" width=\"50%\"><img align=\"middle\" src='" +
					ConfigurationManager.getServerAddress(aac.getCurrentEnvironmentId().intValue(), langId) +
					Parameters.ROOT_PATH + Values.IMAGEN_CABEZAL
					+ "'></td>";
			HTMLCabezal += "<td align=\"center\" valign=\"middle\" width=\"10%\">&nbsp;</td>";
			HTMLCabezal += "<td align=\"center\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"3\">Id Ticket</font></td>";
			// Every value taken from the entity goes through HTMLEntityEncode before entering the
			// markup, the ticket in the header included.
			HTMLCabezal += "<td align=\"center\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"5\"><b>"
					+ oUtil.HTMLEntityEncode(pTicket)
					+ "</b></font></td></tr></table><br/><br/><br/><br/><br/><br/>";

			// Datos del Consultante
			String HTMLConsultante = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			HTMLConsultante += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\" colspan=\"2\"><font face=\"Arial\" size=\"3\"><b><i>CONSULTANTE</i></b></font></td></tr>";
			HTMLConsultante += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>Nombre Completo</i></font></td>";
			HTMLConsultante += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; "
					+ "border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"
					+ oUtil.HTMLEntityEncode(pNombre) + "</font></td></tr>";
			HTMLConsultante += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>Tel&eacute;fono</i></font></td>";
			HTMLConsultante += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; "
					+ "border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"
					+ oUtil.HTMLEntityEncode(pTelefono) + "</font></td></tr>";
			HTMLConsultante += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>C.I.</i></font></td>";
			HTMLConsultante += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; "
					+ "border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"
					+ oUtil.HTMLEntityEncode(pCI) + "</font></td></tr>";
			HTMLConsultante += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>E-Mail</i></font></td>";
			HTMLConsultante += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; "
					+ "border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"
					+ oUtil.HTMLEntityEncode(pMail)
					+ "</font></td></tr></table><br/><br/><br/>";

			// Datos de la Denuncia
			String HTMLInstitucion = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			HTMLInstitucion += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\" colspan=\"2\"><font face=\"Arial\" size=\"3\"><b><i>INSTITUCI&Oacute;N DENUNCIADA</i></b></font></td></tr>";
			HTMLInstitucion += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>Tipo</i></font></td>";
			HTMLInstitucion += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; "
					+ "border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"
					+ oUtil.HTMLEntityEncode(pTipoIns) + "</font></td></tr>";
			HTMLInstitucion += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"><i>Sub Tipo</i></font></td>";
			HTMLInstitucion += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; "
					+ "border-bottom-color:black\"><font face=\"Arial\" size=\"3\">"
					+ oUtil.HTMLEntityEncode(pSubTipoIns)
					+ "</font></td></tr></table><br/><br/><br/>";

			// Consulta
			String HTMLConsulta = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			HTMLConsulta += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\"><font face=\"Arial\" size=\"3\"><b><i>CONSULTA</i></b></font></td></tr>";
			HTMLConsulta += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\"><font face=\"Arial\" size=\"2\"><i>Consulta</i></font></td></tr>";
			HTMLConsulta += "<tr><td align=\"left\" valign=\"middle\" width=\"100%\" style=\"border-style:solid; border-width:1px; border-color:black\">"
					+ "<font face=\"Arial\" size=\"2\">"
					+ oUtil.HTMLEntityEncode(pConsulta)
					+ "</font></td></tr></table></body></html>";

			// The page is joined in the order header, consultant, institution, consulta; Metadata
			// opens the html and body tags and HTMLConsulta closes them, so those two must stay at
			// the ends.
			String HTMLFinal = Metadata + HTMLCabezal + HTMLConsultante
					+ HTMLInstitucion + HTMLConsulta;

			// The whole page is printed at once; close flushes the BufferedWriter, and without it
			// the file could be left empty or partial.
			FileWriter oFW = new FileWriter(strPathHtml);
			BufferedWriter oBW = new BufferedWriter(oFW);
			PrintWriter oPW = new PrintWriter(oBW);
			oPW.print(HTMLFinal);
			oPW.close();

		} catch (BusClassException ex) {
			throw ex;
		} catch (Exception ex) {
			// I/O and other failures are wrapped, while a BusClassException raised inside the
			// block is rethrown unchanged, so callers only see BusClassException.
			throw new BusClassException(ex);
		}

		return strPathHtml;
	}

}
