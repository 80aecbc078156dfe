package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.lowagie.text.DocumentException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.tidy.Tidy;
import org.xhtmlrenderer.pdf.ITextRenderer;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdf;
import uy.com.st.adoc.expedientes.templates.CaratulaHtmlConfig;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Clase para generar la segunda hoja de la carátula. Dicha hoja (o
 * archivo) contiene el resumen de la clasificación del expediente y/o
 * carpeta (expediente) y las agregaciones (vinculaciones).
 */
public class GenerarSegundaHojaCaratula {

	/**
	 * Método principal, recibe los parámetros necesarios para la
	 * implementación.
	 *
	 * @param aac
	 *            Clase que provee operaciones para acceder al servidor de
	 *            objetos.
	 * @param entidadExpediente
	 *            Entity con los datos del expediente.
	 * @return null.
	 * @throws BusClassException
	 *             si falla la generación del archivo.
	 */
	public String generarSegundaHojaCaratula(ApiaAbstractClass aac,
			Entity entidadExpediente) throws BusClassException {
		String path = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			String nroExp = entidadExpediente.getAttribute(
					"EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			// Slashes would act as path separators in the file name, so "12/345" becomes "12", the
			// separator and "345" before it is used in the name.
			nroExp = nroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);
			String pathArchivoIn = "";
			String nombreSalida = Values.EXP_NOMBRE_RESUMEN_CLASIFICACION
					+ Values.EXP_NOMBRE_SEPARADOR + nroExp + ".pdf";
			// The PDF is written straight into temporary storage, under the relative folder for
			// generated expedientes.
			String pathSalida = Parameters.TMP_FILE_STORAGE
					+ Values.PATH_DESTINO_EXP_GENERADOS_REL + nombreSalida;
			String HTMLFinal = CaratulaHtmlConfig.crearResumenClasificacion(
					pathSalida, entidadExpediente, aac,
					obtenerListaAgregaciones(aac, entidadExpediente));
			// Drops the last 4 characters (".pdf") and adds the generated-file extension, so the
			// HTML sits beside the PDF with the same base name. This relies on nombreSalida always
			// ending in ".pdf".
			String nombreArchivoHtml = pathSalida.substring(0,
					pathSalida.length() - 4);
			nombreArchivoHtml = nombreArchivoHtml
					+ Values.EXP_EXTENSION_ARCHIVOS_GENERADOS;

			FileWriter oFW = new FileWriter(nombreArchivoHtml);
			BufferedWriter oBW = new BufferedWriter(oFW);
			PrintWriter oPW = new PrintWriter(oBW);
			oPW.print(HTMLFinal);
			// Closing flushes the buffered writer; without it Tidy could read a partly written
			// HTML file.
			oPW.close();
			pathArchivoIn = nombreArchivoHtml;
			ArrayList<String> arrArchivosTransformables = new ArrayList<String>();
			arrArchivosTransformables.add(pathArchivoIn);
			Tidy tidy = new Tidy();
			is = new BufferedInputStream(new FileInputStream(
					pathArchivoIn));
			// Tidy turns the HTML into a DOM the renderer accepts; the null output stream means no
			// cleaned copy is written.
			Document doc = tidy.parseDOM(is, null);
			ITextRenderer renderer = new ITextRenderer();
			renderer.setDocument(doc, null);
			// Layout must run before createPDF, which only writes the pages already laid out.
			renderer.layout();
			os = new BufferedOutputStream(new FileOutputStream(
					pathSalida));
			renderer.createPDF(os);
			os.close();
			is.close();
			// The PDF is attached to the expediente before the temporary HTML is removed; the PDF
			// file itself is not deleted here.
			entidadExpediente.addDocument(pathSalida, nombreSalida,
					"Resumen de actuaciones clasificadas y/o listas de acordonados");
			new Util().borrarArchivo(pathArchivoIn);
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		} catch (DocumentException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		} finally {
			GeneradorPdf.cerrar(os);
			GeneradorPdf.cerrar(is);
		}
		return path;
	}

	/**
	 * Método similar al anterior, pero que recibe la lista de agregaciones
	 * ya obtenida en lugar de consultarla.
	 * 
	 * @param aac
	 *            Clase que provee operaciones para acceder al servidor de
	 *            objetos.
	 * @param entidadExpediente
	 *            Entity con los datos del expediente.
	 * @param listaAgregaciones
	 *            Lista de agregaciones.
	 * @return null.
	 * @throws BusClassException
	 *             si falla la generación del archivo.
	 */
	public String generarSegundaHojaCaratula(ApiaAbstractClass aac,
			Entity entidadExpediente,
			ArrayList<ArrayList<String>> listaAgregaciones)
			throws BusClassException {
		String path = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			String nroExp = entidadExpediente.getAttribute(
					"EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			nroExp = nroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);
			String pathArchivoIn = "";
			String nombreSalida = Values.EXP_NOMBRE_RESUMEN_CLASIFICACION
					+ Values.EXP_NOMBRE_SEPARADOR + nroExp + ".pdf";
			String pathSalida = Parameters.TMP_FILE_STORAGE
					+ Values.PATH_DESTINO_EXP_GENERADOS_REL + nombreSalida;
			// Same steps as the overload above, but the list is used exactly as given, with no
			// filtering by end date, so the caller decides which links appear.
			String HTMLFinal = CaratulaHtmlConfig.crearResumenClasificacion(
					pathSalida, entidadExpediente, aac, listaAgregaciones);
			String nombreArchivoHtml = pathSalida.substring(0,
					pathSalida.length() - 4);
			nombreArchivoHtml = nombreArchivoHtml
					+ Values.EXP_EXTENSION_ARCHIVOS_GENERADOS;

			FileWriter oFW = new FileWriter(nombreArchivoHtml);
			BufferedWriter oBW = new BufferedWriter(oFW);
			PrintWriter oPW = new PrintWriter(oBW);
			oPW.print(HTMLFinal);
			oPW.close();
			pathArchivoIn = nombreArchivoHtml;
			ArrayList<String> arrArchivosTransformables = new ArrayList<String>();
			arrArchivosTransformables.add(pathArchivoIn);
			Tidy tidy = new Tidy();
			is = new BufferedInputStream(new FileInputStream(
					pathArchivoIn));
			Document doc = tidy.parseDOM(is, null);
			ITextRenderer renderer = new ITextRenderer();
			renderer.setDocument(doc, null);
			renderer.layout();
			os = new BufferedOutputStream(new FileOutputStream(
					pathSalida));
			renderer.createPDF(os);
			os.close();
			is.close();
			entidadExpediente.addDocument(pathSalida, nombreSalida,
					"Resumen de actuaciones clasificadas y/o listas de acordonados");
			new Util().borrarArchivo(pathArchivoIn);
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		} catch (DocumentException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		} finally {
			GeneradorPdf.cerrar(os);
			GeneradorPdf.cerrar(is);
		}
		return path;
	}

	/**
	 * Método que obtiene las agregaciones o vinculaciones vigentes del
	 * expediente y las almacena en un ArrayList de dos dimensiones para luego
	 * poder utilizarlo en la generación del HTML.
	 * 
	 * @param aac
	 *            Clase que provee operaciones para acceder al servidor de
	 *            objetos.
	 * @param entidadExp
	 *            Entity con los datos del expediente.
	 * @return ArrayList de dos dimensiones.
	 * 
	 * @throws BusClassException
	 *             si falla la consulta.
	 */
	public ArrayList<ArrayList<String>> obtenerListaAgregaciones(
			ApiaAbstractClass aac, Entity entidadExp) throws BusClassException {
		ArrayList<ArrayList<String>> resultado = new ArrayList<ArrayList<String>>();
		ArrayList<String> aux = null;
		Connection conn = aac.getCurrentConnection();
		MensajeDAO mensajeDao = new MensajeDAO();
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		String sql = SQL.SQL_CARGAR_AGREGACIONES;
		String nroExpMadre = null;
		String nroExpVinculado = null;

		try {
			// Four placeholders: the expediente number and environment id, bound twice in that
			// order.
			pst = conn.prepareStatement(sql);
			nroExpMadre = entidadExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			pst.setString(1, nroExpMadre);
			pst.setInt(2, aac.getCurrentEnvironmentId());
			pst.setString(3, nroExpMadre);
			pst.setInt(4, aac.getCurrentEnvironmentId());
			rstAgr = pst.executeQuery();
			int esMadre = 0;
			String valor = null;
			// Each row kept yields five strings in fixed order: link type, role, linked number,
			// start date and the total-incorporation label. The HTML template reads them by
			// position.
			while (rstAgr.next()) {
				// Solo se listan las vinculaciones sin fecha de fin
				if(rstAgr.getString("ffin") == null || rstAgr.getString("ffin").isEmpty()) {
					aux = new ArrayList<String>();
					valor = null;
					// Type code 1 means related and 2 means cordoned; any other non-null code is
					// treated as incorporated.
					if (rstAgr.getString("tipovinc") != null) {
						if (rstAgr.getString("tipovinc").equalsIgnoreCase("1")) {
							valor = "Relacionado";
						} else if (rstAgr.getString("tipovinc")
								.equalsIgnoreCase("2")) {
							valor = "Acordonado";
						} else {
							valor = "Incorporado";
						}
					}
					aux.add(valor);
					// A madre/hijo role applies only to cordoned or incorporated links. An esmadre
					// of 0 gives the child label, any other value the mother label, and related
					// links get an empty string.
					if (valor != null
							&& (valor.equalsIgnoreCase("Acordonado") || valor
									.equalsIgnoreCase("Incorporado"))) {
						esMadre = rstAgr.getInt("esmadre");
						if (esMadre == 0) {
							valor = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_HIJO_AGREGACION_TXT", aac);
						} else {
							valor = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_MADRE_AGREGACION_TXT", aac);
						}
					} else {
						valor = "";
	
					}
	
					aux.add(valor);
	
					nroExpVinculado = rstAgr.getString("nroexp");
					aux.add(nroExpVinculado);
	
					valor = rstAgr.getString("finicio");
					aux.add(valor);
	
					// getDouble returns 0 for SQL NULL, so a missing value gives the "no" label;
					// only exactly 1 gives "yes".
					Double inc = rstAgr.getDouble("inctotal");
					if (inc != null && inc.equals(new Double(1))) {
						valor = mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac);
					} else {
						valor = mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac);
					}
					aux.add(valor);
	
					resultado.add(aux);
				}
			}
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rstAgr);
		}
		return resultado;
	}

}
