package uy.com.st.adoc.notificacion.crear;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;

public class CrearPDFNotificacion extends ApiaAbstractClass {
	/**
	 * Static, so one counter is shared by every instance in the JVM.
	 */
	static int contadorDownload = 0;

	protected void executeClass() throws BusClassException {
		try {
			// The counter cycles: with VAL_CONTADOR_DOWNLOADSERVLET of 3, successive runs give
			// 1,2,3,0,1. A non-numeric value throws and surfaces as BusClassException.
			if (contadorDownload >= Integer.parseInt(Values.VAL_CONTADOR_DOWNLOADSERVLET)) {
				contadorDownload = 0;
			} else {
				contadorDownload++;
			}
			Entity entidad = this.getCurrentEntity();
			PDFFactory oPDFFactory = new PDFFactory();
			if (!entidad.getAttribute("NOT_PARTE_EXPEDIENTE_STR").getValueAsString().equals("")) {

				// Definir el nombre del PDF a través de la secuencia
				String nombrePdfSalida = Mensajes.EXP_NOMBRE_NOTIFICACION + Mensajes.EXP_NOMBRE_SEPARADOR
						+ this.getCurrentProcess().getIdentifier().toString() + ".pdf";

				String pathPdfSalida = "";

				String nroExpediente = entidad.getAttribute("NOT_NRO_DOC_ORIGINAL_STR").getValueAsString();
				// replaceAll treats EXP_NUMERO_SEPARADOR as a regular expression.
				String nroExp = nroExpediente.replaceAll(Mensajes.EXP_NUMERO_SEPARADOR, Mensajes.EXP_NOMBRE_SEPARADOR);
				String nombreDestinoDoc = "";

				// Creamos el array que servirá como parametro para el lanzamiento del proceso
				// para crear el PDF
				ArrayList<Object> arrPdfsEntrada = new ArrayList();

				/* *** CONVERSION A DOCUMENTO PDF *** */

				if (entidad.getAttribute("NOT_PARTE_EXPEDIENTE_STR").getValueAsString().equals("ALGUNAS_ACTUACIONES")) {

					// deberia seleccionar algunas de las actuaciones.
					String nameArchivo = "";

					// The bound comes from the signer list, so NOT_LST_SELEC_STR needs at least as
					// many positions.
					int cant = entidad.getAttribute("NOT_LST_FIRMANTE_STR").getValues().size();

					for (int i = 0; i < cant; i++) {
						if (entidad.getAttribute("NOT_LST_SELEC_STR").getValueAsString(i).equals("true")) {
							// Position 0 is the cover page. A position i above 0 maps to the
							// actuation file numbered i.
							if (i == 0) {
								nameArchivo = Mensajes.EXP_NOMBRE_CARATULA + Mensajes.EXP_NOMBRE_SEPARADOR
										+ nroExp + ".pdf";

								nombreDestinoDoc = new HelperExpedientes().getFile(nroExpediente, nameArchivo,
										this.getCurrentEnvironmentId().intValue());
							} else {

								nameArchivo = Mensajes.EXP_NOMBRE_ACTUACION + Mensajes.EXP_NOMBRE_SEPARADOR + i
										+ Mensajes.EXP_NOMBRE_SEPARADOR + nroExp + ".pdf";

								nombreDestinoDoc = new HelperExpedientes().getFile(nroExpediente, nameArchivo,
										this.getCurrentEnvironmentId().intValue());
							}
							arrPdfsEntrada.add(nombreDestinoDoc);
						}
					}

					/*
					 * Se lanza el proceso para crear el PDF a partir de los otros documentos si se
					 * ha seleccionado alguna actuacion.
					 */
					if (arrPdfsEntrada.size() != 0) {

						pathPdfSalida = Parameters.TMP_FILE_STORAGE
								+ Constantes.PATH_DESTINO_EXP_GENERADOS_REL + nombrePdfSalida;

						oPDFFactory.concatPdf(arrPdfsEntrada, pathPdfSalida, false, this.getCurrentLanguageId(), this.getCurrentEnvironmentId(), nroExp);
					}
				} else {

					
					String usr = getCurrentUser().getLogin();
					// The foliated file for the whole record is built with the current counter,
					// then copied under nombrePdfSalida.
					pathPdfSalida = new HelperExpedientes().getFoliadoExpediente(
							this.getCurrentLanguageId().intValue(),
							this.getCurrentEnvironmentId().intValue(),
							nroExpediente, usr, "", contadorDownload);
					
					
					String pathSalida = Parameters.TMP_FILE_STORAGE + Mensajes.EXP_NUMERO_SEPARADOR
							+ nombrePdfSalida;					
					new Util().copiarArchivo(pathPdfSalida, pathSalida);
					pathPdfSalida = pathSalida;

				}

				// Finalmente, verifico la existencia del PDF (en el caso de que hayan sido
				// elegidas actuaciones o exista una nota)
				if (!pathPdfSalida.equals("")) {
					// Se agrega un documento al proceso

					/** VARIABLE PARAMETRIZABLE **/
					String vistaPrevia = this.getParameter("VISTA_PREVIA").getValueAsString();
					// Only the exact value "SI" attaches the document. NOT2 and FLAG_HISTORIA are
					// set either way.
					if (vistaPrevia.equals("SI")) {
						entidad.addDocument(pathPdfSalida, nombrePdfSalida,
								"Copia de Expediente que se va a notificar");
					}
					entidad.getAttribute("NOT2").setValue(nombrePdfSalida);
					entidad.getAttribute("FLAG_HISTORIA").setValue(nombrePdfSalida);
				} else {
					entidad.getAttribute("NOT2").setValue("");
					entidad.getAttribute("FLAG_HISTORIA").setValue("");
				}
			}

		} catch (Exception e) {
			// Any failure is rethrown carrying only its message text.
			throw new BusClassException(e.getMessage());
		}
	}
}
