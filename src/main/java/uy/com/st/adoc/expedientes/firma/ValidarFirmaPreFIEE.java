/*
 * Validates the digital signatures of a document file picked in a grid row of the current entity,
 * and reports the outcome as messages on the current execution. It first finds the expediente
 * entity that owns the file. Then it either validates every signature stored for that file name or
 * only the signature whose id is in the row, depending on a user variable. For each signature it
 * resolves the signing user, parses the stored date, and skips imported signatures. Otherwise it
 * builds the encoded file and delegates the check to ValidarFirma.validarFirma. Any exception is
 * logged and rethrown as BusClassException, and the connection is closed in every case.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ValidarFirmaPreFIEE extends ApiaAbstractClass {

	uy.com.st.adoc.expedientes.util.SecurityManager sm = new uy.com.st.adoc.expedientes.util.SecurityManager();
	/**
	 * Parses the stored signature date string, with two fractional-second digits; a value in
	 * another format makes parse throw ParseException, which reaches the outer catch.
	 */
	String patternFechaFirma = "dd/MM/yyyy HH:mm:ss.SS";

	/**
	 * When the class is executed this method is invoked.
	 */

	@Override
	protected void executeClass() throws BusClassException {
		// Falls back to language 1 when the platform gives none; the value is only used to look up
		// the FIEE installation date.
		int langId = 1;
		if (getCurrentLanguageId() != null)
			langId = getCurrentLanguageId();
		Util oUtil = new Util();
		Connection conn = null;
		try {
			conn = this.getCurrentConnection();
			Entity entidad = this.getCurrentEntity();
			// Every temporary grid attribute below is read at this selected row index.
			int index = new Util().getIndiceGrilla(this);
			ValidarFirma valFirma = new ValidarFirma();
			// Defaults to the current entity; in the history consultation process the current
			// entity is not the expediente, so it is loaded by its expediente number instead.
			Entity entidadExp = entidad;
			if (this.getCurrentProcess() != null && this.getCurrentProcess().getName() != null
					&& this.getCurrentProcess().getName().equalsIgnoreCase("CONSULTA_ACTUACIONES_HISTORIAL")) {
				int idExpediente = new ExpedientesDao().getNroEntidadByNroExp(this.getCurrentConnection(),
						entidad.getAttribute("CAH_NRO_EXPEDIENTE_TMP_STR").getValueAsString(index),
						this.getCurrentEnvironmentId());
				entidadExp = this.getEntity("ENT_EXP", idExpediente, null);
			}

			// An empty signature id means the row's document has no signature, which leads
			// straight to MSG_DOCUMENTO_NO_FIRMADO.
			if (!entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").getValueAsString(index).equals("")) {
				// Obtengo los datos de la firma.
				String strFirma = "";
				String strPK = "";
				byte[] strFILE = null;
				// Multiple mode is chosen only when the user variable equals
				// Values.PASES_PASE_PARA_FIRMA_VALUE.
				boolean firmaMultiple = this.getUserVariable("firmaMultiple").toString()
						.equals(Values.PASES_PASE_PARA_FIRMA_VALUE) ? true : false;
				String archvioAValidar = entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMBRE_STR")
						.getValueAsString(index);
				if (firmaMultiple) {
					String nroExpediente = entidadExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					// In multiple mode signatures are looked up by expediente number and file
					// name, so all signatures on that file are validated, not just the row's id.
					ArrayList<Firma> arrIdFirmas = new HelperFirma().getFirmasExpedienteByArchivo(nroExpediente,
							archvioAValidar, conn, getCurrentEnvironmentId());
					// Results are collected and added as one message after the loop; an empty
					// signature list adds an empty message.
					StringBuffer sb = new StringBuffer("");
					for (int j = 0; j < arrIdFirmas.size(); j++) {
						Firma firma = arrIdFirmas.get(j);
						strFirma = firma.getFirma();
						strPK = firma.getClavePublica();
						User usuario = null;
						boolean usuarioDelSistema = true;
						// A signer missing from the system is tolerated: usuario stays null and
						// usuarioDelSistema is false for validarFirma; any other lookup error is
						// rethrown.
						try {
							usuario = this.getUser(firma.getUsuario());
						} catch (BusClassException exc) {
							if (exc.getMessage() != null && exc.getMessage().equalsIgnoreCase("USER_DOES_NOT_EXIST")) {
								usuarioDelSistema = false;
							} else {
								throw exc;
							}
						}
						SimpleDateFormat sdf = new SimpleDateFormat(this.patternFechaFirma);
						firma.setFirmaDte(sdf.parse(firma.getFecha()));
						// A null public key or the FIEE-IMPORTADO marker skips validation, and the
						// imported-signature message is added once per such signature.
						if (firma.getClavePublica() != null
								&& !firma.getClavePublica().equalsIgnoreCase("FIEE-IMPORTADO")) {
							// The flag picks the file encoding: true only when the signature date
							// is strictly after the configured FIEE installation date.
							strFILE = valFirma.getFileCodificado(archvioAValidar, entidadExp, firma.getFirmaDte()
									.after(ConfigurationManager.getFechaInstalacionFIEE(this.getCurrentEnvironmentId(),
											langId, false)));
							sb.append(valFirma.validarFirma(this, firma, usuario, usuarioDelSistema, strFILE, strFirma,
									strPK));
						} else {
							this.addMessage(new MensajeDAO().obtenerMensajePorCodigo(
									"MSG_FIRMA_IMPORTADA_RECIBIR_FIEE_VALIDACION_ANT", this));
						}
					}
					this.addMessage(sb.toString());
				} else {
					// Obtengo los datos de la firma.
					String strIdFirma = entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM")
							.getValueAsString(index);
					// The id is normalised before parseInt; a non-numeric value throws
					// NumberFormatException, which is wrapped by the outer catch.
					strIdFirma = oUtil.formatearStringNumerico(strIdFirma);
					int idFirma = Integer.parseInt(strIdFirma);
					Firma firma = new HelperFirma().getFirma(idFirma, conn, this.getCurrentEnvironmentId());
					if (firma != null) {
						strFirma = firma.getFirma();
						strPK = firma.getClavePublica();
						User usuario = null;
						boolean usuarioDelSistema = true;
						try {
							usuario = this.getUser(firma.getUsuario());
						} catch (BusClassException exc) {
							if (exc.getMessage() != null && exc.getMessage().equalsIgnoreCase("USER_DOES_NOT_EXIST")) {
								usuarioDelSistema = false;
							} else {
								throw exc;
							}
						}
						SimpleDateFormat sdf = new SimpleDateFormat(this.patternFechaFirma);
						firma.setFirmaDte(sdf.parse(firma.getFecha()));

						// Compruebo que la firma no sea importada
						if (firma.getClavePublica() != null
								&& !firma.getClavePublica().equalsIgnoreCase("FIEE-IMPORTADO")) {
							strFILE = valFirma.getFileCodificado(archvioAValidar, entidadExp, firma.getFirmaDte()
									.after(ConfigurationManager.getFechaInstalacionFIEE(this.getCurrentEnvironmentId(),
											langId, false)));
							this.addMessage(valFirma.validarFirma(this, firma, usuario, usuarioDelSistema, strFILE,
									strFirma, strPK));
						} else {
							this.addMessage(new MensajeDAO().obtenerMensajePorCodigo(
									"MSG_FIRMA_IMPORTADA_RECIBIR_FIEE_VALIDACION_ANT", this));
						}
					} else {
						// Becomes a BusClassException through the catch below.
						throw new Exception(
								new MensajeDAO().obtenerMensajePorCodigo("MSG_FIRMA_NO_ENCONTRADA", this));
					}
				}
			} else {
				this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_DOCUMENTO_NO_FIRMADO", this));
			}
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		} finally {
			// A close failure thrown here replaces any exception already propagating from the try
			// block.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}
}
