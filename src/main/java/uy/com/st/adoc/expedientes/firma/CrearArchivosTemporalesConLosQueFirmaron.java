/*
 * Appends a table of the actuation's signers to an actuation file and attaches the combined PDF to
 * the current entity. generarArchivoConLosQueVanFirmando first calls
 * crearHTMLConLosQueVanFirmando, which writes an HTML table from the entity's parallel signer
 * attributes into the temporary storage folder. PDFFactory then converts that HTML to PDF and
 * concatenates it after the original file. The result is added as a document named after the
 * current login, and afterwards the input file and every intermediate file are deleted.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.User;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;

/*********************************************
 *  Genera un PDF con el archivo de la actuacion y, a continuacion, el listado
 *  de quienes ya firmaron y quienes faltan firmar, y lo agrega a la entidad actual.
 */

public class CrearArchivosTemporalesConLosQueFirmaron
{

	/**
	 * pathArchivo is deleted at the end along with the intermediate files, so callers must not
	 * rely on it afterwards.
	 */
	public void generarArchivoConLosQueVanFirmando(ApiaAbstractClass aac, String nombreArchivo, String pathArchivo)
			throws BusClassException, IOException, DogmaException
	{
		// Language 1 is used when the session has no current language; the value is passed on to
		// concatPdf.
		int langId = 1;
		if (aac.getCurrentLanguageId() != null)
		{
			langId = aac.getCurrentLanguageId();
		}
		
		// 1. Generar el HTML con los que ya firmaron y los que faltan firmar.
		String strPathHtml;
		Util oUtil = new Util();

		/*************** generar el HTML con el listado de los firmantes y generar el PDF *********/
		strPathHtml = this.crearHTMLConLosQueVanFirmando(aac, nombreArchivo, oUtil);

		ArrayList<Object> arrFiles = new ArrayList<Object>();
		arrFiles.add(strPathHtml);

		//	CONVERSION A PDF		
		PDFFactory pdffactory = new PDFFactory();														
		// The code below expects the converted file at the HTML path with ".pdf" appended.
		pdffactory.convertirAPDF(arrFiles, Parameters.TMP_FILE_STORAGE, aac);

		//	CONCATENACION DE PDF
		arrFiles.clear();
		arrFiles.add(pathArchivo);
		
		//Si el usuario origen del pase es el mismo que esta firmando, NO DEBE agregarse el archivo con los que van firmando.		
		if (!aac.getCurrentEntity().getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString().equals(aac.getCurrentUser().getLogin())) 
		{
			// Skipped when the pass origin user is the signing login, so that user gets the
			// original file alone.
			arrFiles.add(strPathHtml + ".pdf");
		}
		
//		ACORTAR NOMBRE ARCHIVO
		if (nombreArchivo.contains("Actuacion"))
		{
			// Only the first occurrence is shortened: "Actuacion_3.pdf" becomes "Act_3.pdf",
			// stored as "<login>_Act_3.pdf"; the HTML file was already named from the unshortened
			// name.
			nombreArchivo = nombreArchivo.replaceFirst("Actuacion", "Act");	
		}
		
		String nombSalida;
		nombSalida = aac.getCurrentUser().getLogin() + "_" + nombreArchivo;
		String pathMasNombSalida = Parameters.TMP_FILE_STORAGE + "/" + nombSalida;

		pdffactory.concatPdf(arrFiles,
				pathMasNombSalida,
				false,
				langId,
				aac.getCurrentEnvironmentId(),
				aac.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()
				);

		// The output file is deleted below only after addDocument has been given its path.
		aac.getCurrentEntity().addDocument(pathMasNombSalida, nombSalida);
		
		//4. Borrar archivos temporales
		try
		{			
			// Also deletes the caller's input file; any failure here surfaces as BusClassException
			// after the document has already been added.
			oUtil.borrarArchivo(pathArchivo);
			oUtil.borrarArchivo(strPathHtml);
			oUtil.borrarArchivo(strPathHtml+".pdf");
			oUtil.borrarArchivo(pathMasNombSalida);

		}
		catch (Exception e)
		{
			throw new BusClassException(e);
		}

	}
	 


	/**
	 * Returns the path of the HTML file it writes; rows follow the order of
	 * EXP_LST_FIRMA_USUARIO_STR, and index u reads the date, state and comment attributes at the
	 * same position, so those lists must be at least as long.
	 */
	private String crearHTMLConLosQueVanFirmando(ApiaAbstractClass aac, String nombreArchivo, Util oUtil) throws BusClassException, IOException, DogmaException
	{
		int langId = 1;

		if (aac.getCurrentLanguageId() != null)
		{
			langId = aac.getCurrentLanguageId();
		}
		
		StringBuffer sbMetadata = new StringBuffer("<html>");
		sbMetadata.append("<head>");
		sbMetadata.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset= ISO-8859-1\"></head>");
		sbMetadata.append("<body>");

		StringBuffer sbHTMLFirmantes = new StringBuffer("");
		
		sbHTMLFirmantes.append("<br><table border=\"1\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
		// The title cell spans five columns, the row width when the login column is enabled.
		sbHTMLFirmantes.append("<tr><td align=\"center\" valign=\"middle\" bordercolor=\"#000000\" colspan=\"5\"><font size=\"2\" face=\"Arial\">FIRMANTES AL MOMENTO ACTUAL</font></td></tr>");
		

		ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();

		// With null values the table holds only the title row.
		if (aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues() != null) 
		{
			int cant = aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues().size();
			
			ArrayList<User> aLFirmantes = new ArrayList<User>();
			for (int i = 0; i < cant; i++)
			{
				aLFirmantes.add(aac.getUser(aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValueAsString(i)));
			}

			actuacion.UsuariosFirmantes = aLFirmantes;

			Iterator<User> ite = actuacion.UsuariosFirmantes.iterator();
			
			//para obtener la fecha correspondiente al usuario, necesito el indice:
			int u = 0;
			while (ite.hasNext())
			{
				User oUser = ite.next();
				
				sbHTMLFirmantes.append("<tr>");
				// The login column appears only when the environment configuration enables it, so
				// rows have four or five cells.
				if (ConfigurationManager.getUsrLoginInPdf(aac.getCurrentEnvironmentId(), langId, false))
				{
				sbHTMLFirmantes.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"Arial\">");
				sbHTMLFirmantes.append(oUser.getLogin());
				sbHTMLFirmantes.append("</font></td>");
				}
				
				sbHTMLFirmantes.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"Arial\">");
				sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(oUser.getName()));
				sbHTMLFirmantes.append("</font></td>");
				
				sbHTMLFirmantes.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"Arial\">");
				sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_FECHA_STR").getValueAsString(u)));
				sbHTMLFirmantes.append("</font></td>");
				
				String fecha = "";
				
				// The status cell is blank when the encoded date is empty; otherwise a state of
				// "true" yields Firmó and anything else No Firmó. For example, an empty date gives
				// a blank cell even when the state is true.
				if (oUtil.HTMLEntityEncode(aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_FECHA_STR").getValueAsString(u)).equals(""))
				{
					sbHTMLFirmantes.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"Arial\"> ");
					sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(fecha));
					sbHTMLFirmantes.append("</font></td>");				
				}
				else
				{	
					
				if (aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_ESTADO_STR").getValueAsString(u).equals("true"))
				{
					sbHTMLFirmantes.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"Arial\"> ");
					sbHTMLFirmantes.append(oUtil.HTMLEntityEncode("Firmó"));
					sbHTMLFirmantes.append("</font></td>");
				}
				else
				{
					sbHTMLFirmantes.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"Arial\"> ");
					sbHTMLFirmantes.append(oUtil.HTMLEntityEncode("No Firmó"));
					sbHTMLFirmantes.append("</font></td>");				
				}
			}
			
			sbHTMLFirmantes.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"Arial\">");
			sbHTMLFirmantes.append(oUtil.HTMLEntityEncode(aac.getCurrentEntity().getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").getValueAsString(u)));
			sbHTMLFirmantes.append("</font></td></tr>");
			
			// u advances once per user, which keeps it aligned with the iterator position.
			u++;
			
			}
			
		}

		sbHTMLFirmantes.append("</table>");

		
		sbHTMLFirmantes.append("</body></html>");

		String HTMLFinal = sbMetadata.toString() + sbHTMLFirmantes.toString();

		
		/****************************** generar el archivo *****************************/

		String nombreArchivoHtml = Parameters.TMP_FILE_STORAGE + "/" + "F_" + aac.getCurrentUser().getLogin() + "_" + nombreArchivo.split("[.]")[0];
		// The HTML name is the temp folder, "/F_", the login, an underscore and the file name up
		// to its first dot: "Actuacion_3.pdf" gives ".../F_<login>_Actuacion_3", plus the
		// generated-file extension.
		nombreArchivoHtml += Values.EXP_EXTENSION_ARCHIVOS_GENERADOS;
		FileWriter oFW = new FileWriter(nombreArchivoHtml);
		BufferedWriter oBW = new BufferedWriter(oFW);
		PrintWriter oPW = new PrintWriter(oBW);
		oPW.print(HTMLFinal);
		// Closing the PrintWriter flushes and closes the wrapped writers, so the file is complete
		// on disk when the path is returned.
		oPW.close();
		String strPathHtml = nombreArchivoHtml;

		return strPathHtml;
	}


	
}
