/*
 * Records a classification change into the CARATULA classification history and regenerates the
 * classification summary PDF. It acts only when the step is neither a pase sin firma nor a
 * rollback pase. It also needs the newest actuación-history row to carry a classification that
 * differs from the expediente's current one. That row's number, office, signer name,
 * classification, date and page range are appended as a new history row, optionally with
 * observations and configured extra user fields. The summary is then built either from an ODT
 * template converted by PDFFactory or from HTML rendered with JTidy and ITextRenderer, attached to
 * the entity, and its intermediate file is deleted.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.tidy.Tidy;
import org.xhtmlrenderer.pdf.ITextRenderer;

import uy.com.st.ConverterPDF.ConversionMethodOptions;
import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.templates.CaratulaHtmlConfig;
import uy.com.st.adoc.expedientes.templates.CaratulaTemplateConfig;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * BusinessClass GenerarResumenClasificacion.java Clase para generar el PDF con
 * el resumen de las actuaciones clasificadas y adjuntarlo al expediente.
 */
public class GenerarResumenClasificacion extends ApiaAbstractClass {
	static int var_static_contador = 0;

	@Override
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("Ejecutandosé clase: GenerarResumenClasificacion.class");
		Entity ent = this.getCurrentEntity();

		Attribute paseSinFirma = this.getCurrentEntity().getAttribute("EXP_PASE_SIN_FIRMA_STR");
		// The language defaults to 1 when the platform reports none.
		Integer idLang = 1;
		Integer envId = this.getCurrentEnvironmentId();
		if (this.getCurrentLanguageId() != null) {
			idLang = this.getCurrentLanguageId();
		}

		// The pase-sin-firma flag is compared with "true" ignoring case; the rollback check is a
		// prefix match on the next step.
		if (!(paseSinFirma.getValueAsString().equalsIgnoreCase("true"))
				&& !ent.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString()
						.startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)) {
			Boolean predefinirActuacion;

			// j points at the last row of the history grid, the newest actuación. If that grid has
			// 3 rows, j is 2.
			int j = ent.getForm("ACTUACIONES_HISTORIAL")
					.getField("GRD_HISTORIAL").getGridSize() - 1;
			String claActuacion = ent.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR")
					.getValueAsString(j);
			if (!claActuacion.isEmpty()) {
				if (!ent.getAttribute("EXP_CLASIFICACION_STR").getValueAsString()
						.equals(claActuacion)) {
					// i is the current size of the classification grid, so writing at index i
					// appends a row. With 2 existing rows, values go to index 2.
					int i = ent.getForm("CARATULA")
							.getField("ACT_HIS_CLASIFICACIONES_STR").getGridSize();

					ent.getAttribute("EXP_ACT_HIS_CLA_NRO_STR")
							.setValue(ent.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR")
									.getValue(j), i);
					ent.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR")
							.setValue(ent.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValue(j), i);

					// The signer login from the history row is resolved to a User. Its display
					// name is stored, and its login is used later for the extra data.
					User usr = this.getUser(
							ent.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(j));

					ent.getAttribute("EXP_ACT_HIS_CLA_USUARIO_STR").setValue(usr.getName(), i);
					ent.getAttribute("EXP_ACT_HIS_CLA_STR")
							.setValue(ent.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").getValue(j),
									i);
					ent.getAttribute("EXP_ACT_HIS_CLA_FECHA_STR")
							.setValue(ent.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValue(j), i);
					ent.getAttribute("EXP_ACT_HIS_CLA_INICIO_STR")
							.setValue(ent.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValue(j),
									i);
					ent.getAttribute("EXP_ACT_HIS_CLA_FIN_STR")
							.setValue(ent.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValue(j), i);

					predefinirActuacion = false;
					// If reading the setting fails, the error is logged and predefinirActuacion
					// stays false. Observations are then not copied and the action classification
					// is cleared at the end.
					try {
						predefinirActuacion = Boolean.parseBoolean(
								ConfigurationManager.getPredefinirClasificacion(envId, idLang, false));
					} catch (Exception e) {
						LogDocumentum.error(e.getMessage(), e);
					}
					if (predefinirActuacion) {
						ent.getAttribute("EXP_ACT_HIS_CLA_OBSERVACIONES_STR")
								.setValue(ent.getAttribute("EXP_HIS_ACTUACION_OBSERVACIONES_STR")
										.getValue(j), i);
					}
					int f;

					// otros datos del usuario firmante en el historial de clasificación
					Entity adprmt = ConfigurationManager.obtenerInstanciaEntidadParametros(this);
					// AD_PRMT_USR_FIELDS lists keys, and AD_PRMT_USR_FIELDS_HISTORY flags at the
					// same index which ones go into history. f counts only flagged keys: for keys
					// A, B, C flagged true, false, true, A is written to HIS_CLA_OTROS_DATOS_USR_0
					// and C to HIS_CLA_OTROS_DATOS_USR_1.
					ArrayList<String> campos = (ArrayList<String>) adprmt.getAttribute("AD_PRMT_USR_FIELDS")
							.getValues();
					if (campos != null) {
						f = 0;
						Map<String, String> values = new Helper().obtenerOtrosDatosUsuario(this, usr.getLogin());
						if (values != null && values.size() > 0) {
							for (int index = 0; index < campos.size(); index++) {
								if (Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_HISTORY")
										.getValueAsString(index))) {
									ent.getAttribute("HIS_CLA_OTROS_DATOS_USR_" + f).setValue(values.get(campos.get(index)), i);
									f++;
								}
							}
						}
					}
					// Inicio de la regeneración del resumen de clasificación
					Integer metodoConversion = ConversionMethodOptions.DOCUMENTUM;
					String nroExp = ent.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					// Slashes are replaced because the expediente number becomes part of a file
					// name.
					nroExp = nroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);
					// Si superó el máximo permitido, pongo el contador en 0
					if (var_static_contador >= Integer.parseInt(Values.VAL_CONTADOR_DOWNLOADSERVLET)) {
						var_static_contador = 0;
					}

					var_static_contador++;

					String pathArchivoIn = ""; // varía si puedo generar en
												// formato odt o html
					String nombreSalida = Values.EXP_NOMBRE_RESUMEN_CLASIFICACION + Values.EXP_NOMBRE_SEPARADOR + nroExp
							+ ".pdf";
					String pathSalida = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL
							+ nombreSalida;
					
					
					try {

						// existe un parametro que me indica si voy a generar
						// por web el resumen o no.
						String useWebPdf = ConfigurationManager.getUseWebPDF(envId, idLang, false);
						// Any value other than "true", ignoring case, selects the ODT template
						// branch.
						if (!useWebPdf.equalsIgnoreCase("true")) {

							metodoConversion = ConversionMethodOptions.JOD_LIBRARY;

							Entity entPrmt = ConfigurationManager.obtenerInstanciaEntidadParametros(this);

							String pathTemplateResumen = entPrmt
									.getAttribute("AD_PRMT_TEMPLATE_RESUMEN_CLASIFICACION")
									.getDocumentValue().download();

							// The template is downloaded from the parameters entity and filled
							// with entity data into an ODT file, whose path becomes the conversion
							// input.
							pathArchivoIn = CaratulaTemplateConfig.crearArchivoOdtResumenClasificacion(pathSalida,
									pathTemplateResumen, ent, this);

							ArrayList<Object> arrArchivo = new ArrayList<Object>();

							arrArchivo.add(pathArchivoIn);
							// Convertir resumen a PDF

							new PDFFactory().convertirAPDF(arrArchivo, pathSalida, this);

						} else {
							
							String HTMLFinal = CaratulaHtmlConfig.crearResumenClasificacion(pathSalida,ent,this);
							// The last four characters (".pdf") are cut and the generated-file
							// extension is added. The HTML is written there, parsed by Tidy into a
							// DOM, laid out and rendered into the PDF at pathSalida; the finally
							// blocks close both streams.
							String nombreArchivoHtml = pathSalida.substring(0, pathSalida.length()-4);
							nombreArchivoHtml = nombreArchivoHtml + Values.EXP_EXTENSION_ARCHIVOS_GENERADOS;
							
							FileWriter oFW = new FileWriter(nombreArchivoHtml);
							BufferedWriter oBW = new BufferedWriter(oFW);
							PrintWriter oPW = new PrintWriter(oBW);
							oPW.print(HTMLFinal);
							oPW.close();

							pathArchivoIn = nombreArchivoHtml;
							ArrayList<String> arrArchivosTransformables = new ArrayList<String>();
							
							arrArchivosTransformables.add(pathArchivoIn);
						
							Tidy tidy = new Tidy();
							InputStream is = new BufferedInputStream(new FileInputStream(pathArchivoIn));
							try {
							Document doc = tidy.parseDOM(is, null);
							
							ITextRenderer renderer = new ITextRenderer();
							renderer.setDocument(doc, null);
							renderer.layout();
							OutputStream os = new BufferedOutputStream(new FileOutputStream(pathSalida));
							try {
								renderer.createPDF(os);
							} finally {
								os.close();
							}
							
							} finally {
								is.close();
							}
						}

						// Both branches end here; only the intermediate input file is deleted in
						// this step.
						ent.addDocument(pathSalida, nombreSalida, "Resumen de actuaciones clasificadas");

						// borro el archivo de entrada
						new Util().borrarArchivo(pathArchivoIn);
					} catch (Exception e) {
						// Any generation failure is logged and wrapped, which stops execution
						// before the final clear.
						LogDocumentum.error(e.getMessage(), e);
						throw new BusClassException(e);
					}

					// si no se predefine la clasificación, se limpia el campo
					if (!predefinirActuacion) {
						ent.getAttribute("EXP_ACT_CLASIFICACION_STR").clear();
					}

				}
			}
		}
	}

}
