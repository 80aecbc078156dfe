/*
 * Downloads each document of EXP_SIM_DOC_ACTUACION_DOC, joins them into one PDF with
 * PDFFactory.concatPdf under Parameters.DOCUMENT_STORAGE, and attaches the result to
 * EXP_SIM_DOC_EXPEDIENTE_DOC. The output name is built from Values constants placed around the
 * expediente number.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.constantes.Values;

public class ConcatenarPdf extends ApiaAbstractClass{

	@Override
	protected void executeClass() 
			throws BusClassException {
		Entity ent = getCurrentEntity();
		// Both results are discarded; unboxing throws NullPointerException when either id is null,
		// which happens before any download.
		getCurrentLanguageId().intValue();
		getCurrentEnvironmentId().intValue();
		
		Collection<Document> documents =
			ent.getAttribute("EXP_SIM_DOC_ACTUACION_DOC").getDocumentValues();

		ArrayList<Object> arr = new ArrayList<Object>(); 
		// The downloaded paths keep the collection's iteration order, and that order is the order
		// passed to concatPdf.
		Iterator itr = documents.iterator();
		while (itr.hasNext()) {
			arr.add(((Document) itr.next()).download());
		}
		
		String nroExpediente = ent.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		String nameOutFile =
				Values.EXP_NOMBRE_EXPEDIENTE +
				Values.EXP_NOMBRE_SEPARADOR +
				nroExpediente +
				Values.EXP_NOMBRE_EXTENCION;
			String outFile =
				Parameters.DOCUMENT_STORAGE
			+
			        Values.PATH_DESTINO_EXP_GENERADOS_REL
				+ nameOutFile;

			PDFFactory pdfF = new PDFFactory();
		    pdfF.concatPdf(arr, outFile, false, this.getCurrentLanguageId(), this
			        .getCurrentEnvironmentId(), nroExpediente);
		    
			// The output path depends only on the expediente number, so running again for the same
			// expediente writes to the same outFile.
			ent.getAttribute("EXP_SIM_DOC_EXPEDIENTE_DOC").
				addDocument(0, outFile, nameOutFile, "", false);
		
	}

}
