package uy.com.st.adoc.expedientes.util;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Calendar;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocument;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.vinculaciones.ConstantesVinculaciones;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class Util {

	/**
	 * Returns true for status EN_ORGANISMO_EXTERNO with any send mode other than ARTEE, including
	 * an empty one. Status and mode are compared case-insensitively.
	 */
	public boolean estaExpedienteEnOrganismoExternoPapel(
			ApiaAbstractClass aac, Entity entidad) throws BusClassException {
		boolean resultado = false;
		if (entidad.getStatus().getName().equalsIgnoreCase(
				"EN_ORGANISMO_EXTERNO")
				&& entidad.getAttribute("EXP_MODO_ENVIO_OE_STR")
						.getValueAsString().isEmpty()) {
			resultado = true;
		}
		if (entidad.getStatus().getName().equalsIgnoreCase(
				"EN_ORGANISMO_EXTERNO")
				&& !entidad.getAttribute("EXP_MODO_ENVIO_OE_STR")
						.getValueAsString().equalsIgnoreCase("ARTEE")) {
			resultado = true;
		}
		return resultado;
	}

	/**
	 * Returns true for EN_FIEE_ORGANISMO_EXTERNO whatever the mode, or for EN_ORGANISMO_EXTERNO
	 * with mode ARTEE. For EN_ORGANISMO_EXTERNO it never agrees with the paper check.
	 */
	public boolean estaExpedienteEnOrganismoExternoARTEE(
			ApiaAbstractClass aac, Entity entidad) throws BusClassException {
		boolean resultado = false;
		if (entidad.getStatus().getName()
				.equalsIgnoreCase("EN_FIEE_ORGANISMO_EXTERNO")) {
			resultado = true;
		}
		if (entidad.getStatus().getName().equalsIgnoreCase(
				"EN_ORGANISMO_EXTERNO")
				&& entidad.getAttribute("EXP_MODO_ENVIO_OE_STR")
						.getValueAsString().equalsIgnoreCase("ARTEE")) {
			resultado = true;
		}
		return resultado;
	}

	/**
	 * Each CALENDAR_NAME row is resolved through aac, and any failure, including one while
	 * releasing resources, is raised as BusClassException.
	 */
	public ArrayList<Calendar> getCalendarios(ApiaAbstractClass aac)
			throws BusClassException {

		Connection conn = aac.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_calendarios;
		ArrayList<Calendar> arrCal = new ArrayList<Calendar>();
		try {
			prst = conn.prepareStatement(sql);
			result = prst.executeQuery();
			while (result.next()) {
				arrCal.add(aac.getCalendar(result.getString("CALENDAR_NAME")));
			}
			return arrCal;
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			try {
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
	}

	/**
	 * Shorthand that both records the history entry and generates the actuación.
	 */
	public void reflejarEnHistorialDeActuaciones(ApiaAbstractClass pAAC,
			Entity pEntidad, String pNroExpVinculado, String pTipoAccion,
			String pTipoExpediente, String pFecha, String pOficina,
			String pCodOficina) throws BusClassException {

		this.reflejarEnHistorialDeActuaciones(pAAC, pEntidad, pNroExpVinculado,
				pTipoAccion, pTipoExpediente, pFecha, pOficina, true, true,
				pCodOficina);
	}

	public void reflejarEnHistorialDeActuaciones(ApiaAbstractClass pAAC,
			Entity pEntidad, String pNroExpVinculado, String pTipoAccion,
			String pTipoExpediente, String pFecha, String pOficina,
			Boolean grabarHistorial, Boolean generarActuacion,
			String pCodOficina) throws BusClassException {

		String strTipoActuacion;
		String multiTipoActuacion;
		String strActuacion;
		int indice = 0;

		HelperPDF oHelperPDF = new HelperPDF();
		ExpedientesUtil oExpUtil = new ExpedientesUtil();
		HelperExpedientes oHelperExp = new HelperExpedientes();

		// The parseInt round trip drops leading zeros, so "01" matches 1, and non-numeric input
		// throws NumberFormatException. The later branches compare pTipoAccion as raw text, so
		// "010" would not match "10".
		if (String.valueOf(Integer.parseInt(pTipoAccion)).toString().equals(
				"" + Values.VAL_TIPO_ACTUACION_BALDUQUE_1)) {
			// Balduque
			String nrosAMostrarEnTipoActuacion = pNroExpVinculado;
			// Only the title is shortened: a 75-character list becomes its first 60 characters
			// plus "...", 63 characters in all.
			if (nrosAMostrarEnTipoActuacion != null)
				if (60 < nrosAMostrarEnTipoActuacion.length())
					nrosAMostrarEnTipoActuacion = nrosAMostrarEnTipoActuacion
							.substring(0, 60) + "...";

			strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA + " "
					+ Mensajes.MSG_BALDUQUE + " (" + nrosAMostrarEnTipoActuacion
					+ ")";
			multiTipoActuacion = "VAL_TIPO_ACTUACION_BALDUQUE_TXT ("
					+ nrosAMostrarEnTipoActuacion + ")";

			if (String.valueOf(Integer.parseInt(pTipoExpediente)).toString()
					.equals("1")) {
				strActuacion = new MensajeDAO()
						.obtenerMensajePorCodigo(
								"MSG_EXPEDIENTE_BALDUCADO_CON_EXPEDIENTE",
								pAAC);
			} else {
				strActuacion = new MensajeDAO()
						.obtenerMensajePorCodigo(
								"MSG_EXPEDIENTE_BALDUCADO_AL_EXPEDIENTE", pAAC);
			}
		} else {
			if (pTipoAccion.equals(Values.CONST_INTEGRAR_PAR)) {
				// integracion parcial
				strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA + " "
						+ Mensajes.MSG_INTEGRACION_PARCIAL + " ("
						+ pNroExpVinculado + ")";
				multiTipoActuacion = "VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT ("
						+ pNroExpVinculado + ")";

				if (String.valueOf(Integer.parseInt(pTipoExpediente))
						.toString().equals("1")) {
					strActuacion = new MensajeDAO()
							.obtenerMensajePorCodigo(
									"MSG_EXPEDIENTE_INTEGRADO_PAR_CON_EXPEDIENTE",
									pAAC);
					// This reads the current entity, not pEntidad. The trailing space separates
					// the message from the numbers appended later.
					String actIncorp = pAAC.getCurrentEntity()
							.getAttribute("VIN_EXP_VINC_ACTUACIONES_INC_TEMP_STR").getValueAsString();
					strActuacion = strActuacion.replace("<actIncorp>", actIncorp);
					strActuacion = strActuacion + " ";
					
				} else {
					strActuacion = new MensajeDAO()
							.obtenerMensajePorCodigo(
									"MSG_EXPEDIENTE_INTEGRADO_PAR_AL_EXPEDIENTE",
									pAAC);
				}
			} else {
				if (pTipoAccion.equals(Values.CONST_DESINTEGRAR_PAR)) {
					// desintegracion parcial
					strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA
							+ " " + Mensajes.MSG_DESINTEGRACION_PAR + " ("
							+ pNroExpVinculado + ")";
					multiTipoActuacion = "VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT ("
							+ pNroExpVinculado + ")";

					if (String.valueOf(Integer.parseInt(pTipoExpediente))
							.toString().equals("1")) {
						strActuacion = new MensajeDAO()
								.obtenerMensajePorCodigo(
										"MSG_EXPEDIENTE_DESINTEGRADO_PAR_CON_EXPEDIENTE",
										pAAC);
					} else {
						strActuacion = new MensajeDAO()
								.obtenerMensajePorCodigo(
										"MSG_EXPEDIENTE_DESINTEGRADO_PAR_AL_EXPEDIENTE",
										pAAC);
					}
				} else {
					if (pTipoAccion.equals("10")) {
						// alta/baja espera
						if (String.valueOf(Integer.parseInt(pTipoExpediente))
								.toString().equals("1")) {
							strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA
									+ " Expediente enviado a Espera";
							multiTipoActuacion = "VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT";
						} else {
							strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA
									+ " Expediente sacado de Espera";
							multiTipoActuacion = "VAL_TIPO_ACTUACION_SACADO_ESPERA_TXT";
						}
						strActuacion = "";
					} else {
						// Any action code not matched above is treated as desbalduque.
						if (pTipoAccion.equals("1003")) {
							// migrado archivado
							strTipoActuacion = Values.TXT_AG_EXP_MIGRADO_ARCHIVADO;
							multiTipoActuacion = "VAL_TIPO_ACTUACION_MIGRADO_ARCHIVADO_TXT";
							strActuacion = "";
						} else {
							// desbalduque
							String nrosAMostrarEnTipoActuacion = pNroExpVinculado;
							if (nrosAMostrarEnTipoActuacion != null)
								if (60 < nrosAMostrarEnTipoActuacion.length())
									nrosAMostrarEnTipoActuacion = nrosAMostrarEnTipoActuacion
											.substring(0, 60)
											+ "...";

							strTipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA
									+ " "
									+ Mensajes.MSG_DESBALDUQUE
									+ " ("
									+ nrosAMostrarEnTipoActuacion + ")";
							multiTipoActuacion = "VAL_TIPO_ACTUACION_DESBALDUQUE_TXT ("
									+ nrosAMostrarEnTipoActuacion + ")";

							if (String
									.valueOf(Integer.parseInt(pTipoExpediente))
									.toString().equals("1")) {
								strActuacion = new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_DESBALDUCADO_EL_EXPEDIENTE",
												pAAC);
							} else {
								strActuacion = new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_DESBALDUCADO_DEL_EXPEDIENTE",
												pAAC);
							}
						}
					}
				}
			}
		}

		// The full linked list is appended here, not the 60-character cut, and commas get a
		// following space, so "A,B" becomes "A, B". A null pNroExpVinculado fails at this point.
		strActuacion = strActuacion + pNroExpVinculado.replace(",", ", ");
		String strUsuario = pAAC.getCurrentUser().getLogin();
		String strEsConfidencial = new Util().getValueInstanceEntity(pAAC,
				"EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");

		indice = oExpUtil.getIndiceUltimaActuacion(pEntidad, pEntidad
				.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		String strTitular = oHelperExp.obtenerDescTitular(pAAC,
				"EXP_TIPO_TITULAR_ENUM", pEntidad);
		String strSubTitular = oHelperExp.obtenerDescSubTitular(pAAC,
				"EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", pEntidad);

		// The " - " separator is added only when a sub-titular exists.
		if (!strSubTitular.equalsIgnoreCase(""))
			strSubTitular = " - " + strSubTitular;

		ActuacionExpedienteVo oActuacion = new ActuacionExpedienteVo();
		oActuacion.TipoActuacion = strTipoActuacion;
		oActuacion.TipoActuacionMulti = multiTipoActuacion;
		oActuacion.Actuacion = strActuacion;
		oActuacion.NumeroExpediente = pEntidad.getAttribute(
				"EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		oActuacion.OficinaOrigen = pOficina;
		oActuacion.Titular = strTitular + strSubTitular;
		oActuacion.Observaciones = "";
		oActuacion.Asunto = pEntidad.getAttribute("EXP_ASUNTO_STR")
				.getValueAsString();
		// Only "no" maps to "1". Every other value, including an empty one, maps to "2".
		if (strEsConfidencial.equalsIgnoreCase("no"))
			oActuacion.Confidencial = "1";
		else
			oActuacion.Confidencial = "2";

		ArrayList<User> arrFirmantes = new ArrayList<User>();
		arrFirmantes.add(pAAC.getCurrentUser());
		oActuacion.UsuariosFirmantes = arrFirmantes;

		ArrayList<Object> archivosAdjuntos = null;
		if (pTipoAccion.equals(Values.CONST_INTEGRAR_PAR)) {
			ArrayList<Object> nombreActuaciones = (ArrayList<Object>) pEntidad.getAttribute(
					"VIN_EXP_NOM_ARCHIVO_PAR_STR").getValues();
			ArrayList<Object> actuacionSelecionada = (ArrayList<Object>) pEntidad.getAttribute(
					"VIN_EXP_SEL_PAR_STR").getValues();
			// At least one selection equal to "true" is needed, otherwise no attachments are
			// collected and Adjuntos stays unset.
			boolean seleccionoAlguna = false;
			for (int i = 0; actuacionSelecionada != null
					&& i < actuacionSelecionada.size() && !seleccionoAlguna; i++) {
				if (actuacionSelecionada.get(i) != null
						&& ((String) actuacionSelecionada.get(i))
								.equalsIgnoreCase("true")) {
					seleccionoAlguna = true;
				}
			}
			if (nombreActuaciones != null && nombreActuaciones.size() > 0
					&& seleccionoAlguna) {

				archivosAdjuntos = new ArrayList<Object>();
				String pathArch = null;

				// Names and selections are matched by index. A selection list shorter than the
				// name list leaves the extra names unselected, and blank file paths are skipped.
				for (int iter = 0; iter < nombreActuaciones.size(); iter++) {
					if (actuacionSelecionada.size() > iter
							&& actuacionSelecionada.get(iter) != null
							&& ((String) actuacionSelecionada.get(iter))
									.equalsIgnoreCase("true")) {
						try {
							pathArch = new HelperExpedientes().getFile(pAAC
									.getCurrentConnection(), pNroExpVinculado,
									(String) nombreActuaciones.get(iter), pAAC
											.getCurrentEnvironmentId()
											.intValue());
						} catch (Exception exc) {
							LogDocumentum.error(exc.getMessage(), exc);
							throw new BusClassException(exc);
						}
						if (pathArch != null && !pathArch.trim().isEmpty()) {
							archivosAdjuntos.add(pathArch);
						}
					}
				}
				oActuacion.Adjuntos = archivosAdjuntos;
			}
		}
		int intPagHis = 0;
		Attribute att = pEntidad
				.getAttribute("EXP_HIS_ACTUACION_FECHA_STR");

		// A blank initial folio count counts as 0, and any other value must pass isNumeric or the
		// operation stops with a message.
		String ret = pEntidad.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValueAsString();
		ret = ret.trim();
		if (ret.equalsIgnoreCase("")) {
			ret = "0";
		} else {
			if (!isNumeric(ret)) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_DOC_FISICA_DEBE_SER_NUMERICO",pAAC));
			}
		}
		
		// EXP_NRO_PAGINA_MIG_STR is reset to the initial folio count only while the history has
		// fewer than two dates. After that, whatever value it holds is kept.
		if (att != null) {
			if (att.getValues() == null || att.getValues().isEmpty()) {
				pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
				pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(ret);
			} else if (att.getValues() != null && !att.getValues().isEmpty()) {
				if (att.getValues().size() < 2) {
					pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
					pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(ret);
				}
			}
		}

		Attribute attAEHAPF = pEntidad
				.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
				
		// The last end page in the history becomes intPagHis. A non-numeric value there throws
		// NumberFormatException out of this method.
		if (attAEHAPF.getValues() != null && !attAEHAPF.getValues().isEmpty()) {
			int indiceAux = attAEHAPF.getValues().size() - 1;
			if (indiceAux >= 0) {
				String strNroAux = attAEHAPF.getValueAsString(indiceAux);
				if (!strNroAux.equalsIgnoreCase("")) {
					intPagHis = Integer.valueOf(strNroAux).intValue();
				}
			}
		}

		int intPagIni = 0;
		if (isNumeric(pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
				.getValueAsString())) {
			intPagIni = Integer.parseInt(pEntidad.getAttribute(
					"EXP_NRO_PAGINA_MIG_STR").getValueAsString());
		} else if (pTipoExpediente.equals(ConstantesVinculaciones.CONST_HIJO)) {

			try {
				Attribute attNrosExpHijos = pAAC.getCurrentEntity()
						.getAttribute("EXP_NRO_EXP_HIJO_STR");
				Attribute attFolioExpHijo = pAAC.getCurrentEntity()
						.getAttribute("EXP_ULTIMO_NRO_FOLIO_HIJO_NUM");
				for (int i = 0; attNrosExpHijos.getValues() != null
						&& !attNrosExpHijos.getValues().isEmpty()
						&& i < attNrosExpHijos.getValues().size(); i++) {
					if (attNrosExpHijos.getValue(i).equals(
							pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR")
									.getValueAsString())) {
						pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
								.setValue(attFolioExpHijo.getValueAsString(i));
					}
				}
				if (pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
						.getValueAsString().equalsIgnoreCase("")) {
					intPagIni = 0;
				} else {
					intPagIni = Integer.parseInt(pEntidad.getAttribute(
							"EXP_NRO_PAGINA_MIG_STR").getValueAsString());
				}

			} catch (Exception e) {
				throw new BusClassException(
						"Primero debe ingresar el n\u00famero de folio de la forma documental en papel en la pesta\u00f1a Car\u00e1tula.");
			}
		} else {
			try {
				if (pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
						.getValueAsString().equalsIgnoreCase("")) {
					intPagIni = 0;
				} else {
					intPagIni = Integer.parseInt(pEntidad.getAttribute(
							"EXP_NRO_PAGINA_MIG_STR").getValueAsString());
				}
			} catch (BusClassException e) {
				throw e;
			} catch (Exception e) {
				throw new BusClassException(
						"Primero debe ingresar el n\u00famero de folio de la forma documental en papel en la pesta\u00f1a Car\u00e1tula.");
			}
		}

		// The next actuación starts after the larger of the migration page and the last recorded
		// end page. For example, migration page 5 and history end 12 give a start of 12.
		if (intPagHis > intPagIni) {
			intPagIni = intPagHis;
		}

		int intPagFin = intPagIni;
		int cantPagDocAdjuntos = 0;

		// Action "10" (espera) adds no pages. The start is moved back one and the end equals it,
		// so with a start of 12 the history records pages 12 to 12.
		if (pTipoAccion.equals("10")) {
			intPagIni = intPagIni - 1;
			intPagFin = intPagIni;
		} else {
			// integracion parcial
			if (pTipoAccion.equalsIgnoreCase(Values.CONST_INTEGRAR_PAR)) {
				// Selected attachments are merged into temp-<expediente number> under
				// TMP_FILE_STORAGE, and its page count extends the end page. For example, a start
				// of 12 with 4 pages gives an end of 16. If the merged file cannot be loaded, the
				// error is only logged, the end stays at the start and the page count stays 0.
				PDFFactory oPDFFactory = new PDFFactory();
				if (oActuacion.Adjuntos != null && oActuacion.Adjuntos.size() != 0) {
					String nroExpediente = pAAC.getCurrentEntity()
							.getAttribute("EXP_NRO_EXPEDIENTE_STR")
							.getValueAsString();
					String pathArchivoString = Parameters.TMP_FILE_STORAGE
							+ "/" + "temp-" + nroExpediente;

					oPDFFactory.concatPdf(oActuacion.Adjuntos,
							pathArchivoString, true, pAAC.getCurrentLanguageId(),
							pAAC.getCurrentEnvironmentId(), nroExpediente);

					PDDocument document;
					try {
						document = PDDocument.load(pathArchivoString);
						cantPagDocAdjuntos = document.getNumberOfPages();
						intPagFin = intPagIni + cantPagDocAdjuntos;
					} catch (IOException ioe) {
						LogDocumentum.error(ioe.getMessage(), ioe);
					}

				}
			}
		}
		SimpleDateFormat formatter = new SimpleDateFormat(
				Values.VAL_DATE_FORMAT_1);
		Date d = new Date();
		String cadenaFecha = formatter.format(d);
		pAAC.setUserVariable("fechaActuacion", cadenaFecha);

		if (generarActuacion) {
			// When the actuación is generated, its return value replaces the end page computed
			// above.
			intPagFin = oHelperPDF.generarActuacion(pAAC, pEntidad, intPagIni, oActuacion, indice, 0, 0, cantPagDocAdjuntos);
		}

		if (grabarHistorial) {
			// Pages are stored one higher than the internal values. A start of 12 and an end of 16
			// are saved as 13 and 17.
			oHelperExp.guardarHistoriaExpediente(pAAC, pEntidad, indice,
					pOficina, strUsuario, strTipoActuacion,
					multiTipoActuacion, oActuacion.Confidencial, intPagIni + 1,
					intPagFin + 1,pAAC.getCurrentUser().getLogin(), oActuacion.Clasificacion, oActuacion.Observaciones,pCodOficina);
		}

		// The entity is persisted even when neither history nor actuación is requested.
		pEntidad.persist(pAAC.getCurrentUser().getLogin());

	}

}
