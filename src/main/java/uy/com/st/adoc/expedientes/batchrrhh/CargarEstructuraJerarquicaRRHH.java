package uy.com.st.adoc.expedientes.batchrrhh;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Batch that builds the hierarchical structure as CSV in a fixed temporary file and puts an HTML
 * download link for it into field PATH_ARBOL of form BATCH_ARBOL_RRHH_ND.
 */
public class CargarEstructuraJerarquicaRRHH extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException{
		Connection conn = null;
		try {
			try {
				// Abrir conexion a Apia
				conn = this.getCurrentConnection();
				Helper h = new Helper();
				// Obtener la estructura jerarquica
				ArrayList<Nodo> arrNodo=h.getArbolDestinoMultiple(conn, getCurrentEnvironmentId());
				// Obtener el arbol en CSV
				String arbol=h.armarArbolMultipleRRHH(conn, arrNodo,-1,-1);
				String ext="CSV";
			   	// Agregar extension
			   	String pathDestino=Parameters.TMP_FILE_STORAGE+"/arbol_rrhh." + ext;
			   	// se crea el objeto File con el path del lugar donde se encuentra el archivo en forma temporal en el servidor
			   	File f = new File(pathDestino);
			   	// Only the bare name, "arbol_rrhh.CSV", goes into the label and the download link,
			   	// never the full server path.
			   	String nombArchivo = f.getName();
				// Verificar si el archivo existe para borrarlo
				if (f.exists()) {
					// The file name is fixed, so each run replaces the previous run's file, and
					// the delete happens before the new tree is written.
					f.delete();
				}
		    	// Escribir el archivo con el arbol en CSV
				Util.writeLog(arbol,pathDestino);
				// Obtener el form correspondiente al batch
				Form f1 = getCurrentEntity().getForm("BATCH_ARBOL_RRHH_ND");
				int propId = 6;
				// Obtener el icono que corresponde a la extension del archivo csv
				String icono = (new Util()).cargarIconoArchivo(pathDestino);
				// Crear el link de descarga
				String tmpLink = "";
				StringBuffer sbLink = new StringBuffer();
				sbLink.append("<table>");
				sbLink.append("<tr>");
				sbLink.append("<td>");
				// Si path es "" no hay link que cargar
				if (!pathDestino.equals("")) {
					// Obtener el nombre del icono en base a la extension del archivo
					Util util = new Util();
					icono = util.cargarIconoArchivo(pathDestino);
					sbLink.append(icono + "&nbsp;&nbsp;");
					sbLink.append("<b>" + nombArchivo + "</b>&nbsp;&nbsp;");
					// Crear el link para descargar el archivo
					tmpLink = "javascript:verArchivoArbolND(&#39;" + nombArchivo + "&#39;)";
					String linkDescarga = new MensajeDAO().obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this);
					// The href is single-quoted, so the JavaScript argument is quoted with &#39;
					// entities, giving javascript:verArchivoArbolND(&#39;arbol_rrhh.CSV&#39;).
					sbLink.append("<a href='" + tmpLink + "'>" + linkDescarga + "</a>");
				}
				sbLink.append("</td>");
				sbLink.append("</tr>");
				sbLink.append("</table>");
				// Obtener el campo con el link para la descarga del archivo
				Field field = f1.getField("PATH_ARBOL");
				// Asignar el link al campo para que luego se pueda descargar el archivo
				field.setProperty(propId,sbLink.toString());
			}
			catch (BusClassException e) {
				// A BusClassException is rethrown as is, so only other exceptions get wrapped.
				throw e;
			}
			catch (Exception e) {
				throw new BusClassException(e);
			}
		} finally{
			// A close failure throws from finally and replaces any exception already leaving the
			// try block.
			try{
				if (conn != null)
					conn.close();
			}catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}


}
