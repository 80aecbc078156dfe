/*
 * Builds the HTML of the current entity with ActuacionHtmlConfig.generarPdfConDocFisica, writes it
 * to a file under the temporary storage folder and returns that file's path. The caller gets only
 * the path, so any later conversion step must read the file from there.
 */
package uy.com.st.adoc.expedientes.pdf;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.templates.ActuacionHtmlConfig;

public class PonerDocFisicaEnPDF{

	


	public String generarPdfConDocFisica(ApiaAbstractClass aac) throws BusClassException,
	IOException
	{
	
		Entity entActual = aac.getCurrentEntity();
		

		
		//******************** Se arma el .html
		String contenidoHtml = null;
		contenidoHtml = ActuacionHtmlConfig.generarPdfConDocFisica(entActual, aac, null );

		//****************** escribir el contenido HTML ******************************

		String strPathHtml = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + "DocFisica-"  
		+ entActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size() + "-" + entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()+ ".html"; 

		// The name joins the count of EXP_HIS_ACTUACION_PAG_FIN_STR values and the expediente
		// number: 3 values and number 120 give DocFisica-3-120.html. FileWriter replaces any
		// existing file with that name.
		FileWriter oFW = new FileWriter(strPathHtml);
		BufferedWriter oBW = new BufferedWriter(oFW);
		PrintWriter oPW = new PrintWriter(oBW);
		oPW.print(contenidoHtml);
		// Closing the PrintWriter flushes the buffer and closes the whole writer chain, which puts
		// the content on disk before the path is returned.
		oPW.close();

		return strPathHtml;
	}
	
	
}
