/*
 * Exports the distribution-node tree of every dependency in the current environment as a CSV file
 * in the temporary storage folder. It writes a ten-column header, then appends the text HelperND
 * builds for each dependency. It puts a download link to the file into a field of the current
 * form. The connection it opens is closed in the finally block whether or not the export succeeds.
 */
package uy.com.st.adoc.expedientes.nodos;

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
import uy.com.st.adoc.expedientes.util.Util;

public class ListarND extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		Connection conn = null;
		
		try{		
			HelperND h = new HelperND(); 
			conn = getCurrentConnection();
			
			// HelperND swallows DAO errors, so a failed lookup still yields a file holding just
			// the header.
			ArrayList<Nodo> arrDependencias = h.getDependencias(conn, getCurrentEnvironmentId());
			
			StringBuffer sb = new StringBuffer("");
			
			// These ten column titles line up with the empty-cell offsets HelperND uses for area,
			// node and user rows.
			String tc = "COD DEP";String linea2 = ";";String linea3 = "DEPENDENCIA";
			String linea4 = ";";String linea5 = "COD AREA";String linea6 = ";";String linea7 = "AREA";String linea8 = ";";
			
			String linea9 = "NODO NAME";String linea10 = ";";String linea11 = "NODO TIT";String linea12 = ";";
			String linea13= "ARCHIVO";String linea14 = ";";
			String linea15 = "USR";String linea16 = ";"; 
			String linea17 = "NOMBRE";String linea18 = ";";
			String linea19 = "ARCHIVO";String linea20 = "\n";
			
			sb.append(tc); sb.append(linea2); sb.append(linea3); sb.append(linea4); sb.append(linea5); sb.append(linea6);
			sb.append(linea7); sb.append(linea8);
			sb.append(linea9); sb.append(linea10); sb.append(linea11); sb.append(linea12); sb.append(linea13); sb.append(linea14);
			sb.append(linea15); sb.append(linea16); sb.append(linea17); sb.append(linea18); sb.append(linea19); sb.append(linea20);
			
			for (int i = 0; i < arrDependencias.size(); i++) {
				
				// A dependency whose block fails contributes "" and the loop carries on with the
				// next one.
				sb.append(h.armarNodosDependencia(this, arrDependencias.get(i), conn));
				
			}
			
			String pathDestino  = Parameters.TMP_FILE_STORAGE + "/" + "arbol_nd.CSV"; 
			
			String arbol = sb.toString();
			
			File f = new File(pathDestino);
			String nombArchivo = f.getName();
			
			// Any file left from an earlier export under the same name is removed before writing.
			if (f.exists()) {
				f.delete();
			}
			
			Util.writeLog(arbol, pathDestino);
			
			//IMPRIME EN EL PATH_ARBOL_ND LA RUTA DE ARCHIVO
			Form form= getCurrentEntity().getForm("BATCH_ARBOL_RRHH_ND");
			int propId = 6;
			//buscar el icono correspondiente al archivo completo, no parte separada
			String icono = new Util().cargarIconoArchivo(pathDestino);
			StringBuffer sbLink = new StringBuffer();
			sbLink.append("<table>");
			sbLink.append("<tr>");
			sbLink.append("<td>");
			
			
			if (!pathDestino.equals("")) {
				Util u = new Util();
				icono = u.cargarIconoArchivo(pathDestino);
				sbLink.append(icono + "&nbsp;&nbsp;");
				sbLink.append("<b>" + nombArchivo + "</b>" + "&nbsp;&nbsp;");
				// Only the bare file name, not the full path, is passed to verArchivoArbolND.
				// Quotes are written as &#39; because the href is itself in single quotes.
				sbLink.append("<a href='javascript:verArchivoArbolND(&#39;" + nombArchivo + "&#39;)'>Descargar</a>");
			}
			
			
			sbLink.append("</td>");
			sbLink.append("</tr>");
			sbLink.append("</table>");

			Field field = form.getField("PATH_ARBOL_ND");
			// The HTML is stored as a property of the PATH_ARBOL_ND field, so the form shows the
			// icon, file name and link.
			field.setProperty(propId, sbLink.toString());
			
		}catch(Exception e){
			throw new BusClassException(e);
		}finally{
			// A failure while closing is also wrapped in BusClassException, and it replaces any
			// exception thrown in the try block.
			try{
				if(conn != null){
					conn.close();
				}
			} catch(SQLException sq){
				throw new BusClassException(sq);
				
			}
			
		}
		
		
	}

	
}
