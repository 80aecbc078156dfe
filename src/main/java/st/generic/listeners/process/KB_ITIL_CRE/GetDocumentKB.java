/*
 * Copies the current entity's first document into the document grid: row 0 of KB_NOMBRE_DOC_STR
 * becomes "Expediente", the file is added to KB_DOCUMENTO_STR, and its description fills
 * KB_DESCRIPCION_DOC_STR.
 */
package st.generic.listeners.process.KB_ITIL_CRE;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.util.Iterator;

public class GetDocumentKB extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity ent = this.getCurrentEntity();
		String item = "";
        Iterator it = this.getCurrentEntity().getDocuments().iterator();
        // At least one document is required; on an empty collection Iterator.next throws
        // NoSuchElementException.
        Document d = (Document)it.next();
        item = d.download();
        String nomDoc="";
        String desc = "";
    	ent.getAttribute("KB_NOMBRE_DOC_STR").setValue("Expediente", 0);
		ent.getAttribute("KB_DOCUMENTO_STR").addDocument(d.download(),d.getName(),d.getDescription(),false);
		ent.getAttribute("KB_DESCRIPCION_DOC_STR").setValue(d.getDescription());
	}
}
