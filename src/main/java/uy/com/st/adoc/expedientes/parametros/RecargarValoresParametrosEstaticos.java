/*
 * Calls a long, fixed list of ConfigurationManager getters, each with its refresh flag set to
 * true, and writes each returned value to the debug log. executeClass reads the current language
 * id, environment id and database connection from the ApiaAbstractClass base. It hands the same
 * values to every getter in a set order: some getters take the connection first and the rest take
 * only the two ids and the flag. All calls run one after another inside a single try block. A
 * DogmaException from any of them stops the remaining calls and is logged instead of rethrown.
 */
package uy.com.st.adoc.expedientes.parametros;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Declares no fields, so nothing carries over between runs. Each run works only with the language,
 * environment and connection that the base class supplies at that moment.
 */
public class RecargarValoresParametrosEstaticos extends ApiaAbstractClass {

	
	/**
	 * Only DogmaException is caught below. Any unchecked exception thrown by a getter or by the
	 * logger leaves this method before the closing success message is written.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		// The language and environment ids are read once and reused, so every getter below
		// receives the same pair of ids in this run.
		int langId = getCurrentLanguageId();
		int envId = getCurrentEnvironmentId();
		// The connection is only passed as the first argument to the getter overloads that accept
		// one. It is not closed here, so its lifetime stays with whatever supplied it through the
		// base class.
		Connection conn = getCurrentConnection();
		// Set once to true and passed as the last argument to every getter. Because it is never
		// null, unboxing it is harmless wherever an overload expects a primitive boolean.
		Boolean refreshParam = true;
		// Java builds each message string before LogDocumentum.debug runs, so every getter is
		// called even when debug output is switched off. Deleting or commenting out one of these
		// log lines also removes that getter's call with the refresh flag.
		try{
			// Opening marker that, with the closing one below, brackets the run in the log. A
			// start banner without the matching end banner shows the run stopped partway through
			// the list.
			LogDocumentum.debug("######################### Preparando para recargar valores estáticos de parámetros de ApiaDocumentum #########################");
			// The getter's result becomes text by string concatenation, so a null return shows up
			// as the word null in the message rather than causing a failure at this point.
			LogDocumentum.debug("Recargando valor estático parametro getSendEmails a : "+ConfigurationManager.getSendEmails(conn,envId,langId,refreshParam));
			// Getters without a connection argument get only the two ids and the flag. Which form
			// each parameter uses is fixed by the overloads ConfigurationManager offers, not by
			// its place in this list.
			LogDocumentum.debug("Recargando valor estático parametro getTamanoMaximoPorActuacion a : "+ConfigurationManager.getTamanoMaximoPorActuacion(envId,langId,refreshParam));
			// Although its name starts with a capital letter unlike the get... getters, it is
			// called the same way, with the connection first and the flag last.
			LogDocumentum.debug("Recargando valor estático parametro SincronizarTitularesConTablaExterna a : "+ConfigurationManager.SincronizarTitularesConTablaExterna(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getAlmacenaCertificadoenBD a : "+ConfigurationManager.getAlmacenaCertificadoenBD(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getIdentificadorOrganizacion a : "+ConfigurationManager.getIdentificadorOrganizacion(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getFormatoImagenFoto a : "+ConfigurationManager.getFormatoImagenFoto(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getAtributoIdentificadorUsuarioFoto a : "+ConfigurationManager.getAtributoIdentificadorUsuarioFoto(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getAtributoIdentificadorUsuarioFoto a : "+ConfigurationManager.getAtributoIdentificadorUsuarioFoto(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getPuertoRepositorioFoto a : "+ConfigurationManager.getPuertoRepositorioFoto(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getServidorRepositorioFoto a : "+ConfigurationManager.getServidorRepositorioFoto(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getProtocoloRepositorioFoto a : "+ConfigurationManager.getProtocoloRepositorioFoto(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getUtilizarRepositorioFoto a : "+ConfigurationManager.getUtilizarRepositorioFoto(envId,langId,refreshParam));
			// Whatever type getJODServerPort returns, concatenation writes it as plain text, so a
			// numeric port appears in the log in decimal form.
			LogDocumentum.debug("Recargando valor estático parametro getJODServerPort a : "+ConfigurationManager.getJODServerPort(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getJODServerIP a : "+ConfigurationManager.getJODServerIP(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getRegenerarCaratulaFIEE a : "+ConfigurationManager.getRegenerarCaratulaFIEE(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getExpNumeroTramite a : "+ConfigurationManager.getExpNumeroTramite(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getLeyDeAcceso a : "+ConfigurationManager.getLeyDeAcceso(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getArchivoAdjuntoReservadoRequerido a : "+ConfigurationManager.getArchivoAdjuntoReservadoRequerido(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getHeredarClasificacion a : "+ConfigurationManager.getHeredarClasificacion(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getPredefinirClasificacion a : "+ConfigurationManager.getPredefinirClasificacion(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getPageSize a : "+ConfigurationManager.getPageSize(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getClasificacionObligatorio a : "+ConfigurationManager.getClasificacionObligatorio(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getGenerarBarcode a : "+ConfigurationManager.getGenerarBarcode(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getUseWebPDF a : "+ConfigurationManager.getUseWebPDF(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getPdfWsAddress a : "+ConfigurationManager.getPdfWsAddress(envId,langId,refreshParam));
			// getIncisoCode is called through both overloads, first without the connection and
			// then with it, each with the refresh flag. The same paired calls appear later for
			// debeElegirUbicacionCertificado, organismoAbarcaTodoElInciso, rotarHojaHorizontalPDF
			// and reservanFoliosElementosFisicos.
			LogDocumentum.debug("Recargando valor estático parametro getIncisoCode a : "+ConfigurationManager.getIncisoCode(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getIncisoCode a : "+ConfigurationManager.getIncisoCode(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getContextPath a : "+ConfigurationManager.getContextPath(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getInitExpYear a : "+ConfigurationManager.getInitExpYear(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getInitExpNumber a : "+ConfigurationManager.getInitExpNumber(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getUsrLoginInPdf a : "+ConfigurationManager.getUsrLoginInPdf(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getInitExpNumber a : "+ConfigurationManager.getInitExpNumber(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getDirGetLogoCaratula a : "+ConfigurationManager.getDirGetLogoCaratula(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getOrganizationName a : "+ConfigurationManager.getOrganizationName(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getNumDigitsSecNroExp a : "+ConfigurationManager.getNumDigitsSecNroExp(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getPrintRemitAll a : "+ConfigurationManager.getPrintRemitAll(conn,envId,langId,refreshParam));
			// Secret values are refreshed but not written to the log
			ConfigurationManager.getPasswordKb(envId,langId,refreshParam);
			LogDocumentum.debug("Recargando valor estático parametro getPasswordKb");
			// Every KB getter in the block that follows takes only the ids and the flag. Unlike
			// the password just above, each of their returned values is written into its message.
			LogDocumentum.debug("Recargando valor estático parametro getUsuarioKb a : "+ConfigurationManager.getUsuarioKb(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getFixCompKb a : "+ConfigurationManager.getFixCompKb(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getNombreKb a : "+ConfigurationManager.getNombreKb(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getCanBePreviewKB a : "+ConfigurationManager.getCanBePreviewKB(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getCanBeDownloadKB a : "+ConfigurationManager.getCanBeDownloadKB(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getIdentKB a : "+ConfigurationManager.getIdentKB(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getValidatorKB a : "+ConfigurationManager.getValidatorKB(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getUniLenguageKB a : "+ConfigurationManager.getUniLenguageKB(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getIsAvoidIndex a : "+ConfigurationManager.getIsAvoidIndex(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getHabilitarUsuarioLicencia a : "+ConfigurationManager.getHabilitarUsuarioLicencia(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getDirectorioKB a : "+ConfigurationManager.getDirectorioKB(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getUseDocForms a : "+ConfigurationManager.getUseDocForms(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro estaDeshabilitadoFIEEARTEE a : "+ConfigurationManager.estaDeshabilitadoFIEEARTEE(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getFechaInstalacionFIEE a : "+ConfigurationManager.getFechaInstalacionFIEE(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getEnviarDocFisicaArtee a : "+ConfigurationManager.getEnviarDocFisicaArtee(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getTamMaximoArchivoFIEE a : "+ConfigurationManager.getTamMaximoArchivoFIEE(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getMaxReintentosTraza a : "+ConfigurationManager.getMaxReintentosTraza(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getFiltrarMEPorConfidencialidad a : "+ConfigurationManager.getFiltrarMEPorConfidencialidad(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getUsuarioCertificadoServidor a : "+ConfigurationManager.getUsuarioCertificadoServidor(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getDirectorioCertificadoServidor a : "+ConfigurationManager.getDirectorioCertificadoServidor(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getAdquirirTareaPosteriorPaseFirma a : "+ConfigurationManager.getAdquirirTareaPosteriorPaseFirma(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getNombreCertificadoServidor a : "+ConfigurationManager.getNombreCertificadoServidor(envId,langId,refreshParam));
			// Like getPasswordKb, the server certificate password is fetched as a bare statement
			// and its return value is discarded. Only the parameter name reaches the log on the
			// next line.
			ConfigurationManager.getPasswordCertificadoServidor(envId,langId,refreshParam);
			LogDocumentum.debug("Recargando valor estático parametro getPasswordCertificadoServidor");
			LogDocumentum.debug("Recargando valor estático parametro getIdCertificadoServidor a : "+ConfigurationManager.getIdCertificadoServidor(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getTimeOutEnvioFIEE a : "+ConfigurationManager.getTimeOutEnvioFIEE(envId,langId,refreshParam));
			// Takes the connection. If it throws DogmaException, none of the later getters,
			// including the whole pase group further down, are called in this run.
			LogDocumentum.debug("Recargando valor estático parametro getRealizarValidacionFIEEScheduler a : "+ConfigurationManager.getRealizarValidacionFIEEScheduler(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro debeElegirUbicacionCertificado a : "+ConfigurationManager.debeElegirUbicacionCertificado(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro debeElegirUbicacionCertificado a : "+ConfigurationManager.debeElegirUbicacionCertificado(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro utilizarTipoTitularesExternos a : "+ConfigurationManager.utilizarTipoTitularesExternos(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro organismoAbarcaTodoElInciso a : "+ConfigurationManager.organismoAbarcaTodoElInciso(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro organismoAbarcaTodoElInciso a : "+ConfigurationManager.organismoAbarcaTodoElInciso(envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getCantFiltConsGlobal a : "+ConfigurationManager.getCantFiltConsGlobal(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getCantMesesPeriodoConsGlobal a : "+ConfigurationManager.getCantMesesPeriodoConsGlobal(conn, envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro puedeActuarExpedienteSinPermisosLectura a : "+ConfigurationManager.puedeActuarExpedienteSinPermisosLectura(conn, envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro rotarHojaHorizontalPDF a : "+ConfigurationManager.rotarHojaHorizontalPDF(conn, envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro rotarHojaHorizontalPDF a : "+ConfigurationManager.rotarHojaHorizontalPDF(envId, langId, refreshParam));
			// These four obtener... getters for visibility and classification restrictions take no
			// connection. Their results are logged as text like the rest.
			LogDocumentum.debug("Recargando valor estático parametro obtenerAttCustUsrRestriccionVisibilidadCG a : "+ConfigurationManager.obtenerAttCustUsrRestriccionVisibilidadCG(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro obtenerTipoRestriccionVisibilidadCGAttCust a : "+ConfigurationManager.obtenerTipoRestriccionVisibilidadCGAttCust(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro obtenerAttCustUsrRestriccionEscalaClasifNivel2 a : "+ConfigurationManager.obtenerAttCustUsrRestriccionEscalaClasifNivel2(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro obtenerTipoRestriccionEscalaClasifNivel2 a : "+ConfigurationManager.obtenerTipoRestriccionEscalaClasifNivel2(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro reservanFoliosElementosFisicos a : "+ConfigurationManager.reservanFoliosElementosFisicos(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro reservanFoliosElementosFisicos a : "+ConfigurationManager.reservanFoliosElementosFisicos(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro ocultarTabAccesoRestringidoEnExpedientes a : "+ConfigurationManager.ocultarTabAccesoRestringidoEnExpedientes(conn,envId, langId, refreshParam));
			// The value returned here is written to the log in full, so whatever URL the getter
			// produces is visible in the debug output.
			LogDocumentum.debug("Recargando valor estático parametro obtenerURLValidacionBarCode a : "+ConfigurationManager.obtenerURLValidacionBarCode(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro seDebeValidarClasificacionInicialLeyAcceso a : "+ConfigurationManager.seDebeValidarClasificacionInicialLeyAcceso(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro obtenerCampoUsuarioValidacionClasificacionLeyAcceso a : "+ConfigurationManager.obtenerCampoUsuarioValidacionClasificacionLeyAcceso(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro obtenerTipoRestriccionValidacionClasificacionLeyAcceso a : "+ConfigurationManager.obtenerTipoRestriccionValidacionClasificacionLeyAcceso(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro obtenerValorCampoRestriccionValidacionClasificacionLeyAcceso a : "+ConfigurationManager.obtenerValorCampoRestriccionValidacionClasificacionLeyAcceso(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro deshabilitarTrazasARTEEPasesInterno a : "+ConfigurationManager.deshabilitarTrazasARTEEPasesInterno(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro obtenerOrganismoPorDefectoArtee a : "+ConfigurationManager.obtenerOrganismoPorDefectoArtee(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getUrlWSConvertidorOO a : "+ConfigurationManager.getUrlWSConvertidorOO(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getUsaOpenOfficeViaWS a : "+ConfigurationManager.getUsaOpenOfficeViaWS(envId, langId, refreshParam));
			// The last connection-using getter before the blank line. The block after it calls
			// fourteen getters, and every one of them passes the connection.
			LogDocumentum.debug("Recargando valor estático parametro autoArchivoEE a : "+ConfigurationManager.autoArchivoEE(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getShowPdfEmbedinSign a : "+ConfigurationManager.getShowPdfEmbedinSign(envId, langId, refreshParam));
				
			// Each of these fourteen calls passes the connection, then the environment id, the
			// language id and the refresh flag. This matches the argument order used everywhere
			// else in this method.
			LogDocumentum.debug("Recargando valor estático parametro paseAArchivo a : "+ConfigurationManager.paseAArchivo(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseATransicion a : "+ConfigurationManager.paseATransicion(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseAOrganismoExterno a : "+ConfigurationManager.paseAOrganismoExterno(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro ponerEnEspera a : "+ConfigurationManager.ponerEnEspera(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseAFirma a : "+ConfigurationManager.paseAFirma(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseGrupoDeTrabajo a : "+ConfigurationManager.paseGrupoDeTrabajo(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseDelegacion a : "+ConfigurationManager.paseDelegacion(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseElevacion a : "+ConfigurationManager.paseElevacion(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseFueraDelArea a : "+ConfigurationManager.paseFueraDelArea(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseAProceso a : "+ConfigurationManager.paseAProceso(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseDirecto a : "+ConfigurationManager.paseDirecto(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro cancelarExpediente a : "+ConfigurationManager.cancelarExpediente(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseInterno a : "+ConfigurationManager.paseInterno(conn,envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro paseRealizarActuacion a : "+ConfigurationManager.paseRealizarActuacion(conn,envId, langId, refreshParam));
			// Takes the connection. The four getters after it take only the ids and the flag.
			LogDocumentum.debug("Recargando valor estático parametro utilizaNumeracionOID a : "+ConfigurationManager.utilizaNumeracionOID(conn,envId,langId,refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro utilizaVistaClasicaCuadroDialogoConsultaGlobal a : "+ConfigurationManager.utilizaVistaClasicaCuadroDialogoConsultaGlobal(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro apagarEnvioElectronicoAOrganismoExterno a : "+ConfigurationManager.apagarEnvioElectronicoAOrganismoExterno(envId, langId, refreshParam));
			LogDocumentum.debug("Recargando valor estático parametro getLogMode a : "+ConfigurationManager.getLogMode(envId,langId,refreshParam));
			// The last getter called. A new parameter belongs here, before the success message, so
			// it stays inside the try and the catch below covers it.
			LogDocumentum.debug("Recargando valor estático parametro getNroOficinaReservada a : "+ConfigurationManager.getNroOficinaReservada(envId,langId,refreshParam));
			// Reached only when every call above returned without throwing. Its presence in the
			// log confirms the whole list ran during this run.
			LogDocumentum.debug("######################### Finalizó con exito la recarga de valores estáticos de parámetros de ApiaDocumentum #########################");
			
		}catch(DogmaException dE){
			// The exception's message and the exception object are logged, then the exception is
			// swallowed. executeClass returns normally without throwing BusClassException, so the
			// caller sees no failure and the getters after the failing one are never called in
			// this run.
			LogDocumentum.error(dE.getMessage(),dE);
		}
		
	}
}
