/*
 * Builds HTML strings for a file cover page and for tables that summarise classified actions,
 * reclassifications and linked files. Values come from a CaratulaExpedienteVo, from multi-valued
 * attributes of an Entity read by index, and from localized labels fetched by message code through
 * MensajeDAO. crearArchivoHTML and crearArchivoHTMLBackUp each build a whole document and call
 * titulares partway through to add one block per holder. crearTablaResumenClasificacion and
 * crearTablaResumenAgregaciones return bare table fragments, which the four-argument
 * crearResumenClasificacion wraps into one document. ConfigurationManager flags turn on the OID
 * row, the access-law labels, the external holder descriptions and the observations column.
 */
package uy.com.st.adoc.expedientes.templates;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import st.generic.access.dataAccess.EntInstanceDao;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfCaratulaExpediente;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Holds only static builders plus the two static strings font and tdStyle, which the summary-table
 * builders share. Each builder grows its result by repeated string concatenation and has no state
 * between calls.
 */
public class CaratulaHtmlConfig {

	/**
	 * Returns the complete cover document as one string. The markup is built in a fixed
	 * top-to-bottom order: logo, form number, optional OID, file type, holders, origin office,
	 * subject, dates, priority, confidentiality and physical-document flag, and finally the
	 * classification when the access-law setting is on.
	 */
	public static String crearArchivoHTML(CaratulaExpedienteVo caratula, String nombreCompletoPdf, Entity entidad, ApiaAbstractClass aac, String numFormaDocumental, String formaDoc) throws BusClassException {

		Util oUtil = new Util();
		MensajeDAO mensajeDao = new MensajeDAO();
		// The language id falls back to 1 when the context has none. Only the logo lookup below
		// uses this defaulted value; the OID and access-law configuration reads pass the context's
		// id as it is.
		int langId = 1;
		if (aac.getCurrentLanguageId() != null) {
			langId = aac.getCurrentLanguageId();
		}
		try {

			// The document head and opening body tag are kept apart from the body markup and
			// prepended just before returning. The META tag declares ISO-8859-1 for whatever
			// consumes the string.
			String Metadata = "<html><head><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset= ISO-8859-1\"></head><body>";

			String HTMLCaratula = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">";
			// The logo location comes from configuration and goes into a single-quoted src
			// attribute exactly as returned.
			HTMLCaratula += "<tr><td align=\"center\" valign=\"middle\" width=\"50%\" ><img align=\"middle\" src='" + ConfigurationManager.getDirGetLogoCaratula(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), langId, false) + "'></td></tr>";
			HTMLCaratula += "</table>";
			HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">";
			// The empty 50% cell pushes the form label and the number into the right half of the
			// page.
			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"50%\" ></td>";
			// The label cell holds formaDoc followed by the number sign. The next cell shows
			// caratula.Numero in larger bold text.
			HTMLCaratula += "<td align=\"center\" valign=\"middle\" width=\"20%\" ><font face=\"Arial\" size=\"3\">" + formaDoc + " " + oUtil.HTMLEntityEncode("N\u00b0") + "</font></td>";
			HTMLCaratula += "<td align=\"center\" valign=\"middle\" width=\"20%\" ><font face=\"Arial\" size=\"5\"><b>" + oUtil.HTMLEntityEncode(caratula.Numero) + "</b></font></td></tr>";
			HTMLCaratula += "</table>";

			// The OID row is added only when configuration enables OID numbering. It repeats the
			// number row's three-cell layout (50/20/20), so the OID value lines up under the file
			// number.
			if (ConfigurationManager.utilizaNumeracionOID(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false)) {
				HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">";
				HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"50%\" ></td>";
				HTMLCaratula += "<td align=\"center\" valign=\"middle\" width=\"20%\" ><font face=\"Arial\" size=\"3\">OID</font></td>";
				HTMLCaratula += "<td align=\"center\" valign=\"middle\" width=\"20%\" ><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(caratula.OID) + "</b></font></td></tr>";
				HTMLCaratula += "</table>";
			}
			// This table pairs a 20% label column with an 80% value column. Two blank spacer rows
			// come before the file-type line.
			HTMLCaratula += "<br/><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">";
			HTMLCaratula += "<tr><td colspan=\"2\">&nbsp;</td></tr><tr><td colspan=\"2\">&nbsp;</td></tr>";

			// The message for this code may contain the placeholder <FORMA_DOC>, which is replaced
			// before encoding. For example, a template "Tipo de <FORMA_DOC>" with formaDoc
			// "Expediente" becomes "Tipo de Expediente". A template without the placeholder is
			// used unchanged.
			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TIPO_FORM_DOC_PDF_CARATULA_TXT", aac).replace("<FORMA_DOC>", formaDoc)) + "</font></td>";
			// Only the bottom border is drawn, so the value looks like a filled-in line on a form.
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(caratula.TipoExpediente) + "</font></td></tr>";
			HTMLCaratula += "</table><br/><br/><br/><br/>";

			// titulares takes the markup built so far and returns it with one block per holder
			// appended, so the result must be reassigned. The table above is closed first because
			// each holder block opens its own tables.
			HTMLCaratula = CaratulaHtmlConfig.titulares(HTMLCaratula, entidad, aac);

			HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			// The origin office and the subject are drawn as fully bordered boxes, unlike the
			// underlined single-line fields elsewhere on the cover.
			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OFICINA_ORIGEN_PDF_CARATULA_TXT", aac)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-style:solid; border-width:1px; border-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(caratula.OficinaOrigen) + "</font></td></tr>";
			// A blank spacer row separates the office box from the subject box within the same
			// table.
			HTMLCaratula += "<tr><td colspan=\"2\">&nbsp;</td></tr>";

			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ASUNTO_PDF_CARATULA_TXT", aac)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-style:solid; border-width:1px; border-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(caratula.Asunto) + "</font></td></tr>";
			HTMLCaratula += "</table><br/><br/><br/><br/>";

			HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";

			// The start date comes from the value object already formatted. The value date in the
			// same row is read straight from the entity.
			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_FECHA_INICIO_PDF_CARATULA_TXT", aac)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(caratula.Fecha) + "</b></font></td>";
			// A 20% spacer cell separates the two label/value pairs, giving five cells of 20%
			// each.
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\">&nbsp;</td>";

			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_FECHA_VALOR_PDF_CARATULA_TXT", aac)) + "</font></td>";
			// Only the text before the first space of EXP_FECHA_VALOR_DTE is kept, so a value like
			// "D T" prints as "D". A value without spaces is printed whole, and an empty value
			// gives "" because split returns a single empty element.
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + entidad.getAttribute("EXP_FECHA_VALOR_DTE").getValueAsString().split(" ")[0] + "</b></font></td></tr>";
			HTMLCaratula += "</table><br/><br/>";

			// The priority row is opened here and closed only after the confidentiality cells
			// below, so the spacer and label choice must stay between them.
			HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_PRIORIDAD_PDF_CARATULA_TXT", aac)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(caratula.Prioridad) + "</b></font></td>";

			// Boolean.parseBoolean is true only for "true" in any letter case. If configuration
			// returns null or any other text, or if the read throws (the error is logged), the
			// flag stays false and the cover uses the confidential label and skips the
			// classification cell.
			Boolean leyAcceso = false;
			try {
				leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\">&nbsp;</td>";

			// Only the label changes with the access-law flag. The value cell below always shows
			// caratula.Confidencial.
			if (leyAcceso) {
				HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ACCESO_RESTRINGIDO_PDF_CARATULA_TXT", aac)) + "</font></td>";
			} else {
				HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CONFIDENCIAL_PDF_CARATULA_TXT", aac)) + "</font></td>";
			}
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(caratula.Confidencial) + "</b></font></td></tr>";
			HTMLCaratula += "</table><br/><br/>";

			HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			// This row always has the physical-document label and value. Under the access-law flag
			// it gains three more cells, so it has five or eight cells.
			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TIENE_DOC_FISICO_PDF_CARATULA_TXT", aac)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(caratula.TieneDocumentoFisico) + "</b></font></td>";

			// The classification cells appear only under the access-law flag, the same flag that
			// picked the label above, so both parts of the cover follow one setting.
			if (leyAcceso) {
				String clasificacion = "";
				try {
					// caratula.Clasificacion is parsed as an integer and looked up as a combo
					// value of the MANT_CLASIFICACION entity on the current connection. For
					// example, "12" looks up entry 12. Parse or SQL failures are logged and leave
					// the classification empty; any other exception reaches the outer catch.
					clasificacion = EntInstanceDao.getCmbValueFromApiaNumAndEntName(aac.getCurrentConnection(), "MANT_CLASIFICACION", Integer.parseInt(caratula.Clasificacion), aac.getCurrentEnvironmentId());
				} catch (NumberFormatException e) {
					LogDocumentum.error(e.getMessage(), e);
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
				HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\">&nbsp;</td>";
				HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CLASIFICACION_PDF_CARATULA_TXT", aac)) + "</font></td>";
				HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(clasificacion) + "</b></font></td>";
			}

			// Closes the row opened with the physical-document label, whichever branch ran.
			HTMLCaratula += "</tr></table><br/><br/>";

			HTMLCaratula += "</body></html>";
			// The head is joined to the body only here, so everything appended above, including
			// titulares' output, ends up inside the body.
			String HTMLFinal = Metadata + HTMLCaratula;

			return HTMLFinal;
		} catch (Exception ex) {
			// Any failure while building, such as a missing entity attribute, a failed message
			// lookup or a configuration error, is rethrown as BusClassException with the original
			// as cause.
			throw new BusClassException(ex);
		}
	}

	/**
	 * Builds the same cover content as crearArchivoHTML with a different header. The logo, a
	 * spacer, the form label and the number share one four-cell row (50/10/20/20), and the OID
	 * goes in a smaller bold row of the same table. From the file type on, the code matches
	 * crearArchivoHTML.
	 */
	@SuppressWarnings("deprecation")
	public static String crearArchivoHTMLBackUp(CaratulaExpedienteVo caratula, String nombreCompletoPdf, Entity entidad, ApiaAbstractClass aac, String numFormaDocumental, String formaDoc) throws BusClassException {

		Util oUtil = new Util();
		MensajeDAO mensajeDao = new MensajeDAO();
		// Same language fallback as in crearArchivoHTML: 1 when the context gives none, and used
		// only for the logo lookup.
		int langId = 1;
		if (aac.getCurrentLanguageId() != null) {
			langId = aac.getCurrentLanguageId();
		}
		try {

			String Metadata = "<html><head><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset= ISO-8859-1\"></head><body>";

			String HTMLCaratula = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">";
			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"50%\" ><img align=\"middle\" src='" + ConfigurationManager.getDirGetLogoCaratula(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), langId, false) + "'></td>";
			HTMLCaratula += "<td align=\"center\" valign=\"middle\" width=\"10%\" >&nbsp;</td>";
			HTMLCaratula += "<td align=\"center\" valign=\"middle\" width=\"20%\" ><font face=\"Arial\" size=\"3\">" + formaDoc + " " + oUtil.HTMLEntityEncode("N\u00b0") + "</font></td>";
			HTMLCaratula += "<td align=\"center\" valign=\"middle\" width=\"20%\" ><font face=\"Arial\" size=\"5\"><b>" + oUtil.HTMLEntityEncode(caratula.Numero) + "</b></font></td></tr>";
			// The OID row is shown only when OID numbering is configured. Its label is a literal
			// "OID:" and its value is written at font size 1.
			if (ConfigurationManager.utilizaNumeracionOID(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false)) {
				HTMLCaratula += "<tr><td></td><td align=\"center\"></td><td>OID:</td><td align=\"center\" valign=\"middle\"><font face=\"Arial\" size=\"1\"><b>" + oUtil.HTMLEntityEncode(caratula.OID) + "</b></font></td></tr>";
			}
			HTMLCaratula += "</table><br/>";

			HTMLCaratula += "<tr><td colspan=\"2\">&nbsp;</td></tr><tr><td colspan=\"2\">&nbsp;</td></tr>";

			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TIPO_FORM_DOC_PDF_CARATULA_TXT", aac).replace("<FORMA_DOC>", formaDoc)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(caratula.TipoExpediente) + "</font></td></tr>";
			HTMLCaratula += "</table><br/><br/><br/><br/>";

			// Holder blocks are inserted at the same point as in crearArchivoHTML, after the
			// file-type line and before the origin office.
			HTMLCaratula = CaratulaHtmlConfig.titulares(HTMLCaratula, entidad, aac);

			HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OFICINA_ORIGEN_PDF_CARATULA_TXT", aac)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-style:solid; border-width:1px; border-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(caratula.OficinaOrigen) + "</font></td></tr>";
			HTMLCaratula += "<tr><td colspan=\"2\">&nbsp;</td></tr>";

			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ASUNTO_PDF_CARATULA_TXT", aac)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-style:solid; border-width:1px; border-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(caratula.Asunto) + "</font></td></tr>";
			HTMLCaratula += "</table><br/><br/><br/><br/>";

			HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";

			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_FECHA_INICIO_PDF_CARATULA_TXT", aac)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(caratula.Fecha) + "</b></font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\">&nbsp;</td>";

			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_FECHA_VALOR_PDF_CARATULA_TXT", aac)) + "</font></td>";
			// Value date cut at the first space, as in crearArchivoHTML.
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + entidad.getAttribute("EXP_FECHA_VALOR_DTE").getValueAsString().split(" ")[0] + "</b></font></td></tr>";
			HTMLCaratula += "</table><br/><br/>";

			HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_PRIORIDAD_PDF_CARATULA_TXT", aac)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(caratula.Prioridad) + "</b></font></td>";

			Boolean leyAcceso = false;
			try {
				// Same parsing rule as in crearArchivoHTML: anything other than a case-insensitive
				// "true", or a failed read, leaves the flag false.
				leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\">&nbsp;</td>";

			if (leyAcceso) {
				HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ACCESO_RESTRINGIDO_PDF_CARATULA_TXT", aac)) + "</font></td>";
			} else {
				HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CONFIDENCIAL_PDF_CARATULA_TXT", aac)) + "</font></td>";
			}
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(caratula.Confidencial) + "</b></font></td></tr>";
			HTMLCaratula += "</table><br/><br/>";

			HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
			HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TIENE_DOC_FISICO_PDF_CARATULA_TXT", aac)) + "</font></td>";
			HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(caratula.TieneDocumentoFisico) + "</b></font></td>";

			// The classification cell is added only under the access-law flag, with the same
			// parse-or-empty lookup as in crearArchivoHTML.
			if (leyAcceso) {
				String clasificacion = "";
				try {
					clasificacion = EntInstanceDao.getCmbValueFromApiaNumAndEntName(aac.getCurrentConnection(), "MANT_CLASIFICACION", Integer.parseInt(caratula.Clasificacion), aac.getCurrentEnvironmentId());
				} catch (NumberFormatException e) {
					LogDocumentum.error(e.getMessage(), e);
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
				HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\">&nbsp;</td>";
				HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CLASIFICACION_PDF_CARATULA_TXT", aac)) + "</font></td>";
				HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"20%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\"><b>" + oUtil.HTMLEntityEncode(clasificacion) + "</b></font></td>";

			}
			HTMLCaratula += "</tr></table><br/><br/>";

			HTMLCaratula += "</table></body></html>";
			String HTMLFinal = Metadata + HTMLCaratula;

			return HTMLFinal;
		} catch (Exception ex) {
			// Wraps any building failure in BusClassException, as in crearArchivoHTML.
			throw new BusClassException(ex);
		}
	}

	/**
	 * Appends one block of rows per holder (titular) of the file to the given HTML.
	 */
	@SuppressWarnings("rawtypes")
	public static String titulares(String HTMLCaratula, Entity entidad, ApiaAbstractClass aac) throws BusClassException {
		// Label texts for the holder rows are fetched by message code through this DAO for each
		// row written.
		MensajeDAO mensajeDao = new MensajeDAO();
		// EXP_TIPO_TITULAR_ENUM sets how many holders there are. Every other holder attribute
		// below is read at the same index i, so they are treated as parallel lists.
		Attribute titulares = entidad.getAttribute("EXP_TIPO_TITULAR_ENUM");
		int cantFilas = 0;
		// A null or empty value list leaves cantFilas at 0, and the input markup is returned
		// unchanged.
		if (titulares.getValues() != null && !titulares.getValues().isEmpty()) {
			cantFilas = titulares.getValues().size();
		}
		Util oUtil = new Util();
		for (int i = 0; i < cantFilas; i++) {
			// Each optional row sits in its own try with an empty catch. A missing attribute or a
			// list shorter than i skips only that row, not the holder or the cover.
			try {
				// An empty type value writes no type row, but the sub-type, document and contact
				// rows for the same index are still checked.
				if (!entidad.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(i).equals("")) {
					HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
					HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">Tipo</font></td>";
					// obtenerNombreTitular turns the stored type value into a display name for the
					// row, using the current connection and environment.
					HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(GeneradorPdfCaratulaExpediente.obtenerNombreTitular(entidad.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(i), aac.getCurrentConnection(), aac.getCurrentEnvironmentId())) + "</font></td></tr>";
				}
			} catch (Exception e) {

			}
			// This configuration value is read again on every holder iteration. Every holder in a
			// call takes the same branch only if the stored setting does not change during the
			// loop.
			String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
			// A case-insensitive "true" shows the free-text external holder description. Any other
			// value, including null, resolves the holder from the type and sub-type attributes.
			if (utilizarConfTipoTitularesExternos != null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true")) {
				try {
					// An empty description at this index adds no row. A read failure is swallowed
					// like the other optional rows.
					if (!entidad.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(i).equals("")) {
						HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_DATO_PRIMARIO_TITULAR_EXTERNO_TXT", aac)) + "</font></td>";
						HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(i)) + "</font></td></tr>";
						HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
					}
				} catch (Exception e) {

				}
			} else {
				// Unlike the other sections, a failure in the sub-type resolution is rethrown as
				// BusClassException, which stops the whole cover instead of skipping one row.
				try {
					if (!entidad.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(i).equals("")) {
						// The holder name is resolved again from the type value at index i. The
						// branches below compare it with fixed names, and a null name adds no
						// titular row.
						String titular = GeneradorPdfCaratulaExpediente.obtenerNombreTitular(entidad.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(i), aac.getCurrentConnection(), aac.getCurrentEnvironmentId());
						if (titular != null) {
							// For an office holder, the sub-type value is used as a group id and
							// the row shows that group's description.
							if (titular.equals("OFICINA")) {
								String grupo = aac.getGroup(entidad.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(i)).getDescription();
								HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TITULAR_PDF_CARATULA_TXT", aac)) + "</font></td>";
								HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(grupo) + "</font></td></tr>";
								HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
							} else if (titular.equals("USUARIO")) {
								// For a user holder, the description comes from HelperExpedientes,
								// which receives the type and sub-type attribute names and the
								// index i.
								HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TITULAR_PDF_CARATULA_TXT", aac)) + "</font></td>";
								HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(new HelperExpedientes().obtenerDescSubTitular(aac, "EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", entidad, i)) + "</font></td></tr>";
								HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
							} else if (!titular.equals("PERSONA F\u00cdSICA") && !titular.equals("PERSONA JUR\u00cdDICA")) {
								HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
								HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TITULAR_PDF_CARATULA_TXT", aac)) + "</font></td>";
								String prefijo = oUtil.cargarRelacionTitulares(aac.getCurrentConnection(), titular, aac.getCurrentEnvironmentId());
								HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(GeneradorPdfCaratulaExpediente.obtenerDatos(entidad.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(i), aac.getCurrentConnection(), prefijo, aac.getCurrentEnvironmentId())) + "</font></td></tr>";
							}
						}
					}
				} catch (Exception e) {
					throw new BusClassException(e);
				}
			}

			// The remaining rows appear in a fixed order: document type, document number, name,
			// real address, constituted domicile, phone, email and business name. Each is added
			// only when its value at index i is non-empty, and each swallows its own read
			// failures.
			try {
				if (!entidad.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(i).equals("")) {
					HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TIPO_DOCUMENTO_TIT_PDF_CARATULA_TXT", aac)) + "</font></td>";
					HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(i)) + "</font></td></tr>";
					HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
				}
			} catch (Exception e) {

			}
			try {
				if (!entidad.getAttribute("EXP_NRO_DOC_STR").getValueAsString(i).equals("")) {
					HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_NRO_DOCUMENTO_TIT_PDF_CARATULA_TXT", aac)) + "</font></td>";
					HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_NRO_DOC_STR").getValueAsString(i)) + "</font></td></tr>";
					HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
				}
			} catch (Exception e) {

			}
			try {
				if (!entidad.getAttribute("EXP_NOM_PER_JUR_STR").getValueAsString(i).equals("")) {
					HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_NOMBRE_TIT_PDF_CARATULA_TXT", aac)) + "</font></td>";
					HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_NOM_PER_JUR_STR").getValueAsString(i)) + "</font></td></tr>";
					HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
				}
			} catch (Exception e) {

			}
			try {
				if (!entidad.getAttribute("EXP_DIRECCION_STR").getValueAsString(i).equals("")) {
					// The spaces around this label, and around the next two, are part of the cell
					// text.
					HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"> " + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_DIRECCION_REAL_TIT_PDF_CARATULA_TXT", aac)) + " </font></td>";
					HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_DIRECCION_STR").getValueAsString(i)) + "</font></td></tr>";
					HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
				}
			} catch (Exception e) {

			}
			try {
				if (!entidad.getAttribute("EXP_DOMICILIO_CONST_STR").getValueAsString(i).equals("")) {
					HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"> " + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_DOMICILIO_TIT_PDF_CARATULA_TXT", aac)) + " </font></td>";
					HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_DOMICILIO_CONST_STR").getValueAsString(i)) + "</font></td></tr>";
					HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
				}
			} catch (Exception e) {

			}
			try {
				if (!entidad.getAttribute("EXP_TELEFONO_STR").getValueAsString(i).equals("")) {
					HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\"> " + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_TELEFONO_TIT_PDF_CARATULA_TXT", aac)) + " </font></td>";
					HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_TELEFONO_STR").getValueAsString(i)) + "</font></td></tr>";
					HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
				}
			} catch (Exception e) {

			}
			try {
				if (!entidad.getAttribute("EXP_EMAIL_STR").getValueAsString(i).equals("")) {
					HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_EMAIL_TIT_PDF_CARATULA_TXT", aac)) + "</font></td>";
					HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_EMAIL_STR").getValueAsString(i)) + "</font></td></tr>";
					HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
				}
			} catch (Exception e) {

			}
			try {
				if (!entidad.getAttribute("EXP_RAZON_SOCIAL_STR").getValueAsString(i).equals("")) {
					HTMLCaratula += "<tr><td align=\"left\" valign=\"middle\" width=\"20%\"><font face=\"Arial\" size=\"2\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_RAZON_SOCIAL_TIT_PDF_CARATULA_TXT", aac)) + " </font></td>";
					HTMLCaratula += "<td align=\"left\" valign=\"middle\" width=\"80%\" style=\"border-bottom:solid; border-bottom-width:1px; border-bottom-color:black\"><font face=\"Arial\" size=\"3\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_RAZON_SOCIAL_STR").getValueAsString(i)) + "</font></td></tr>";
					HTMLCaratula += "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bordercolor=\"white\">";
				}
			} catch (Exception e) {

			}

			// Two blank spacer rows separate one holder's block from the next, and are added even
			// when every optional row for that holder was skipped.
			HTMLCaratula += "<tr><td colspan=\"2\">&nbsp;</td></tr><tr><td colspan=\"2\">&nbsp;</td></tr>";
		}
		// Returns the accumulated markup; the caller must keep the returned string, because Java
		// strings are immutable.
		return HTMLCaratula;
	}

	/**
	 * Font face applied to every cell of the summary tables below.
	 */
	private static String font = "New Century";
	// Opening of a table cell; callers append the width value and the closing quote.
	private static String tdStyle = "<td style=\"border-right: 1px solid #D3D3D3;border-bottom: 1px solid #D3D3D3;font-size:13px;\" valign=\"middle\" align=\"center\" bordercolor=\"#000000\" width=\"";

	/**
	 * Builds a full document with the classified-actions table. Its columns are number, office,
	 * user, classification, optional observations, date, start and end.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static String crearResumenClasificacion(String nombreCompletoPdf, Entity entidad, ApiaAbstractClass aac) throws BusClassException {

		Util oUtil = new Util();
		MensajeDAO mensajeDao = new MensajeDAO();
		Connection conn = aac.getCurrentConnection();
		Integer envId = aac.getCurrentEnvironmentId();
		Integer langId = aac.getCurrentLanguageId();
		// This local shadows the static field. Closing the width attribute straight away gives
		// each cell width="", so this table sizes its columns itself, unlike the fixed-width
		// fragment built by crearTablaResumenClasificacion.
		String tdStyle = CaratulaHtmlConfig.tdStyle + "\">";
		try {

			String Metadata = "<html><head><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset= ISO-8859-1\"></head><body>";

			// The title is a fixed literal rather than a message code, so it is not localized.
			String HTMLResumen = "<h2>" + oUtil.HTMLEntityEncode("Resumen de actuaciones clasificadas") + "</h2>";

			HTMLResumen += "<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">";

			HTMLResumen += "<tr><b>" + tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_NRO_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font> </td>";
			HTMLResumen += "<b>" + tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OFICINA_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";
			HTMLResumen += "<b>" + tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_USUARIO_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";
			HTMLResumen += "<b>" + tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CLASIFICACION_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";

			// The observations flag is read once and used for both the header and every data row,
			// which keeps their column counts equal. A failed read is logged and leaves the column
			// out.
			Boolean predefinirActuacion = false;
			try {
				predefinirActuacion = Boolean.parseBoolean(ConfigurationManager.getPredefinirClasificacion(envId, langId, false));
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			if (predefinirActuacion)
				HTMLResumen += "<b>" + tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OBSERVACIONES_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";

			HTMLResumen += "<b>" + tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_FECHA_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";
			HTMLResumen += "<b>" + tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_INICIO_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";
			HTMLResumen += "<b>" + tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_FIN_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td></tr>";

			// The row count comes from the office attribute alone. The number, user,
			// classification, date, start and end attributes are read at the same index, so they
			// must have at least as many values. Here getValues() is not null-checked, so a null
			// list fails and is wrapped by the outer catch.
			int total = entidad.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR").getValues().size();
			for (int index = 0; index < total; index++) {
				HTMLResumen += "<tr>";
				HTMLResumen += tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").getValueAsString(index)) + "</font></td>";
				HTMLResumen += tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR").getValueAsString(index)) + "</font></td>";
				HTMLResumen += tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_USUARIO_STR").getValueAsString(index)) + "</font></td>";

				// The classification id at this index is looked up in MANT_CLASIFICACION. An
				// unparsable id or an SQL error is logged and leaves the cell empty, so one bad
				// row does not stop the table.
				String clasificacion = "";
				try {
					clasificacion = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, "MANT_CLASIFICACION", Integer.parseInt(entidad.getAttribute("EXP_ACT_HIS_CLA_STR").getValueAsString(index)), envId);
				} catch (NumberFormatException e) {
					LogDocumentum.error(e.getMessage(), e);
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
				HTMLResumen += tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(clasificacion) + "</font></td>";

				// Matches the optional observations header cell, so the columns stay aligned.
				if (predefinirActuacion)
					HTMLResumen += tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_OBSERVACIONES_STR").getValueAsString(index)) + "</font></td>";

				HTMLResumen += tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_FECHA_STR").getValueAsString(index)) + "</font></td>";
				HTMLResumen += tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_INICIO_STR").getValueAsString(index)) + "</font></td>";
				HTMLResumen += tdStyle + "<font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_FIN_STR").getValueAsString(index)) + "</font></td>";
				HTMLResumen += "</tr>";
			}
			HTMLResumen += "</table></body></html>";

			String HTMLFinal = Metadata + HTMLResumen;

			return HTMLFinal;
		} catch (Exception ex) {
			// Any failure outside the per-row lookups, such as a short parallel list or a failed
			// message fetch, is wrapped in BusClassException.
			throw new BusClassException(ex);
		}
	}

	/**
	 * Returns only a titled table fragment, with no html or body tags, listing linked files. Each
	 * inner list is read as relation, dependency, file number and link date. The column widths
	 * 20+20+30+30 add up to 100%, and the header texts are fixed literals.
	 */
	public static String crearTablaResumenAgregaciones(ArrayList<ArrayList<String>> listaAcordonados, Util oUtil) {
		String HTMLResumen = "<h2>" + oUtil.HTMLEntityEncode("Lista de vinculaciones del expediente") + "</h2>";

		HTMLResumen += "<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">";

		HTMLResumen += "<tr><b>" + tdStyle + "20%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode("Relación") + "</font> </td>";
		HTMLResumen += "<b>" + tdStyle + "20%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode("Dependencia") + "</font></td>";
		HTMLResumen += "<b>" + tdStyle + "30%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode("Nro expediente") + "</font></td>";
		HTMLResumen += "<b>" + tdStyle + "30%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode("Fecha Vinculación") + "</font></td>";

		ArrayList<String> aux = null;
		// A null outer list skips the loop, so the result is the title and header row with no data
		// rows. An empty list gives the same output.
		for (int index = 0; listaAcordonados != null && index < listaAcordonados.size(); index++) {
			// Each inner list must hold at least four entries. A shorter list throws
			// IndexOutOfBoundsException, which this method does not catch and which reaches the
			// caller.
			aux = listaAcordonados.get(index);
			HTMLResumen += "<tr>";
			HTMLResumen += tdStyle + "20%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(aux.get(0)) + "</font></td>";
			HTMLResumen += tdStyle + "20%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(aux.get(1)) + "</font></td>";
			HTMLResumen += tdStyle + "30%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(aux.get(2)) + "</font></td>";
			HTMLResumen += tdStyle + "30%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(aux.get(3)) + "</font></td>";
			HTMLResumen += "</tr>";
		}
		HTMLResumen += "</table>";

		return HTMLResumen;
	}

	/**
	 * Builds a full document listing reclassifications. Each row shows whether the change applied
	 * to the whole file or to one action, who made it and where, the previous and new
	 * classification, the date, the observations and the start and end folios of the affected
	 * action.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static String crearHistorialModCla(String nombreCompletoPdf, Entity entidad, ApiaAbstractClass aac) throws BusClassException {

		Util oUtil = new Util();
		MensajeDAO mensajeDao = new MensajeDAO();
		try {

			String Metadata = "<html><head><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset= ISO-8859-1\"></head><body>";

			String HTMLResumen = "<h2>" + oUtil.HTMLEntityEncode("Historial de reclasificaciones") + "</h2>";

			HTMLResumen += "<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">";

			// The first column has an empty header because its cells hold a row label. The widths
			// 11+16+11+11+11+10+18+6+6 add up to 100%.
			HTMLResumen += "<tr><b>" + tdStyle + "11%\">" + " </td>";
			HTMLResumen += "<b>" + tdStyle + "16%\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OFICINA_PDF_CARATULA_RESUMEN_TXT", aac)) + "</td>";
			HTMLResumen += "<b>" + tdStyle + "11%\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_USUARIO_PDF_CARATULA_RESUMEN_TXT", aac)) + "</td>";
			HTMLResumen += "<b>" + tdStyle + "11%\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CLA_ANTERIOR_PDF_CARATULA_HIS_RECLA_TXT", aac)) + "</td>";
			HTMLResumen += "<b>" + tdStyle + "11%\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CLA_NUEVA_PDF_CARATULA_HIS_RECLA_TXT", aac)) + "</td>";
			HTMLResumen += "<b>" + tdStyle + "10%\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_FECHA_PDF_CARATULA_RESUMEN_TXT", aac)) + "</td>";
			HTMLResumen += "<b>" + tdStyle + "18%\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OBSERVACIONES_PDF_CARATULA_HIS_RECLA_TXT", aac)) + "</td>";
			HTMLResumen += "<b>" + tdStyle + "6%\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_INICIO_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";
			HTMLResumen += "<b>" + tdStyle + "6%\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_FIN_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td></tr>";

			// The number attribute sets the row count. The office, user, new and previous
			// classification, date and observation attributes are read at the same index.
			int total = entidad.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValues().size();
			String folioInicio = "";
			String folioFin = "";
			Integer nroInt = -1;
			for (int index = 0; index < total; index++) {
				HTMLResumen += "<tr>";

				// nro serves both as the row label and as an index into the action page
				// attributes. For example, "3" reads the start and end folios at index 3 of
				// EXP_HIS_ACTUACION_PAGINAS_STR and EXP_HIS_ACTUACION_PAG_FIN_STR.
				String nro = entidad.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValueAsString(index);
				// A non-numeric nro throws NumberFormatException here, outside any inner catch, so
				// the outer catch rethrows it as BusClassException and no document is returned.
				nroInt = Integer.valueOf(nro);
				folioInicio = entidad.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValueAsString(nroInt);
				folioFin = entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString(nroInt);

				// "0" gets the whole-file label. Any other number appends the digits to the action
				// label, so "2" yields that label followed by "2".
				if (nro.equals("0")) {
					HTMLResumen += "<b>" + tdStyle + "11%\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_EXP_PDF_CARATULA_HIS_RECLA_TXT", aac)) + "</td>";
				} else {
					HTMLResumen += "<b>" + tdStyle + "11%\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ACT_PDF_CARATULA_HIS_RECLA_TXT", aac) + nro) + "</td>";
				}
				HTMLResumen += tdStyle + "16%\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_HIS_MOD_CLA_OFICINA_STR").getValueAsString(index)) + "</td>";
				// The stored value is a user id or login that aac.getUser resolves to the display
				// name.
				HTMLResumen += tdStyle + "11%\">" + oUtil.HTMLEntityEncode(aac.getUser(entidad.getAttribute("EXP_HIS_MOD_CLA_USUARIO_STR").getValueAsString(index)).getName()) + "</td>";

				String clasificacionAnterior = "";
				String clasificacionNueva = "";
				// The new classification is looked up first. If its id fails to parse, the
				// previous lookup never runs and both cells stay empty. If only the previous id is
				// bad, the new value is still shown.
				try {
					clasificacionNueva = EntInstanceDao.getCmbValueFromApiaNumAndEntName(aac.getCurrentConnection(), "MANT_CLASIFICACION", Integer.parseInt(entidad.getAttribute("EXP_HIS_MOD_CLA_NUEVA_STR").getValueAsString(index)), aac.getCurrentEnvironmentId());
					clasificacionAnterior = EntInstanceDao.getCmbValueFromApiaNumAndEntName(aac.getCurrentConnection(), "MANT_CLASIFICACION", Integer.parseInt(entidad.getAttribute("EXP_HIS_MOD_CLA_ANTERIOR_STR").getValueAsString(index)), aac.getCurrentEnvironmentId());
				} catch (NumberFormatException e) {
					LogDocumentum.error(e.getMessage(), e);
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
				// The previous classification comes before the new one, matching the header order.
				HTMLResumen += tdStyle + "11%\">" + oUtil.HTMLEntityEncode(clasificacionAnterior) + "</td>";
				HTMLResumen += tdStyle + "11%\">" + oUtil.HTMLEntityEncode(clasificacionNueva) + "</td>";
				HTMLResumen += tdStyle + "10%\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_HIS_MOD_CLA_FECHA_STR").getValueAsString(index)) + "</td>";
				HTMLResumen += tdStyle + "18%\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_HIS_MOD_CLA_OBSERVACIONES_STR ").getValueAsString(index)) + "</td>";
				HTMLResumen += tdStyle + "6%\">" + oUtil.HTMLEntityEncode(folioInicio) + "</td>";
				HTMLResumen += tdStyle + "6%\">" + oUtil.HTMLEntityEncode(folioFin) + "</td>";
				HTMLResumen += "</tr>";
			}
			HTMLResumen += "</table></body></html>";

			String HTMLFinal = Metadata + HTMLResumen;

			return HTMLFinal;
		} catch (Exception ex) {
			// Wraps any failure, including a failed user or group lookup or an unparsable action
			// number, in BusClassException.
			throw new BusClassException(ex);
		}
	}

	/**
	 * Returns a titled fragment of the classified-actions table with fixed column widths
	 * 5+25+20+17+21+6+6 (100%) and no observations column. The caller supplies the Util and
	 * MensajeDAO. Failures other than the parse and SQL errors of the classification lookup are
	 * not caught here and reach the caller.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static String crearTablaResumenClasificacion(ApiaAbstractClass aac, Entity entidad, Util oUtil, MensajeDAO mensajeDao) throws BusClassException {

		String HTMLResumen = "<h2>" + oUtil.HTMLEntityEncode("Resumen de actuaciones clasificadas") + "</h2>";

		HTMLResumen += "<table style=\"border-left: 1px solid #D3D3D3;border-top: 1px solid #D3D3D3;\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">";

		HTMLResumen += "<tr><b>" + tdStyle + "5%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_NRO_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font> </td>";
		HTMLResumen += "<b>" + tdStyle + "25%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OFICINA_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";
		HTMLResumen += "<b>" + tdStyle + "20%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_USUARIO_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";
		HTMLResumen += "<b>" + tdStyle + "17%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_CLASIFICACION_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";
		HTMLResumen += "<b>" + tdStyle + "21%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_FECHA_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";
		HTMLResumen += "<b>" + tdStyle + "6%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_INICIO_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td>";
		HTMLResumen += "<b>" + tdStyle + "6%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(mensajeDao.obtenerMensajePorCodigo("VAL_LBL_FIN_PDF_CARATULA_RESUMEN_TXT", aac)) + "</font></td></tr>";

		// A null value list on the office attribute gives zero data rows instead of failing, so a
		// file without classified actions still yields a header-only table.
		int total = 0;
		if (entidad.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR").getValues() != null) {
			total = entidad.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR").getValues().size();
		}

		for (int index = 0; index < total; index++) {
			HTMLResumen += "<tr>";
			HTMLResumen += tdStyle + "5%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").getValueAsString(index)) + "</font></td>";
			HTMLResumen += tdStyle + "25%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR").getValueAsString(index)) + "</font></td>";
			HTMLResumen += tdStyle + "20%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_USUARIO_STR").getValueAsString(index)) + "</font></td>";
			String clasificacion = "";
			try {
				// Same lookup as the other builders: an unparsable or SQL-failing id is logged and
				// shows an empty classification cell.
				clasificacion = EntInstanceDao.getCmbValueFromApiaNumAndEntName(aac.getCurrentConnection(), "MANT_CLASIFICACION", Integer.parseInt(entidad.getAttribute("EXP_ACT_HIS_CLA_STR").getValueAsString(index)), aac.getCurrentEnvironmentId());
			} catch (NumberFormatException e) {
				LogDocumentum.error(e.getMessage(), e);
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			HTMLResumen += tdStyle + "17%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(clasificacion) + "</font></td>";
			HTMLResumen += tdStyle + "21%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_FECHA_STR").getValueAsString(index)) + "</font></td>";
			HTMLResumen += tdStyle + "6%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_INICIO_STR").getValueAsString(index)) + "</font></td>";
			HTMLResumen += tdStyle + "6%\"><font size=\"1\" face=\"" + font + "\">" + oUtil.HTMLEntityEncode(entidad.getAttribute("EXP_ACT_HIS_CLA_FIN_STR").getValueAsString(index)) + "</font></td>";
			HTMLResumen += "</tr>";
		}
		HTMLResumen += "</table>";
		return HTMLResumen;
	}

	/**
	 * Builds a full document with the classified-actions fragment followed by the linked-files
	 * fragment. Both helpers return only tables, so this method adds the head and the closing body
	 * and html tags.
	 */
	public static String crearResumenClasificacion(String nombreCompletoPdf, Entity entidad, ApiaAbstractClass aac, ArrayList<ArrayList<String>> listaAcordonados) throws BusClassException {

		Util oUtil = new Util();
		MensajeDAO mensajeDao = new MensajeDAO();
		try {
			String Metadata = "<html><head><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset= ISO-8859-1\"></head><body>";

			// The classification fragment comes first; a break separates it from the linked-files
			// table added below.
			String HTMLResumen = crearTablaResumenClasificacion(aac, entidad, oUtil, mensajeDao);

			HTMLResumen += "</br>";

			HTMLResumen += crearTablaResumenAgregaciones(listaAcordonados, oUtil);

			HTMLResumen += "</body></html>";

			String HTMLFinal = Metadata + HTMLResumen;

			return HTMLFinal;
		} catch (Exception ex) {
			// Any failure from either fragment builder, including a short inner list of
			// listaAcordonados, is rethrown as BusClassException.
			throw new BusClassException(ex);
		}
	}
}
