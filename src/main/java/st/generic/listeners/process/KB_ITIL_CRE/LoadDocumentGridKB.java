/*
 * Fills the document grid from the case named in the current entity's first document. The case
 * number comes from the downloaded file name and is looked up with
 * UtilidadesDao.getEntidadExpediente; the case then supplies the grid name and description beside
 * a copy of the file. Unlike LoadDatosAGrillaDocumentos, it reads the first document without
 * checking the collection.
 */
package st.generic.listeners.process.KB_ITIL_CRE;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.sql.SQLException;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Entidad;
import uy.com.st.adoc.log.LogDocumentum;

public class LoadDocumentGridKB extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity ent = this.getCurrentEntity();
		String item = "";

        Iterator it = this.getCurrentEntity().getDocuments().iterator();

        // At least one document is required; on an empty collection next throws
        // NoSuchElementException.
        Document d = (Document)it.next();
        item = d.download();

        item = item.replace("/", ";");
        item = item.replace("\\", ";");
        String[] arrayItem = item.split(";");

        item = arrayItem[arrayItem.length-1];

        // After the separator split, a name like "Expediente-4711.pdf" keeps the text between the
        // 11-character prefix and the last four characters, giving "4711".
        if (item.indexOf("Expediente-")>=0){
			item = item.substring(item.indexOf("Expediente-")+11, item.length()-4);
		}
        String nroExp = item;


        UtilidadesDao uti = new UtilidadesDao();

		Entidad expediente;
		try {
			expediente = uti.getEntidadExpediente(nroExp,this.getCurrentEnvironmentId());

		    ent.getAttribute("KB_NOMBRE_DOC_STR").setValue(expediente.getATT_VALUE_1());
		    ent.getAttribute("KB_DOCUMENTO_STR").addDocument(d.download(),d.getName(),d.getDescription(),false);
		    ent.getAttribute("KB_DESCRIPCION_DOC_STR").setValue(expediente.getATT_VALUE_2());
		    ent.getForm("KB_DOCUMENTOS_KI").getFieldByAttributeName("KB_NOMBRE_DOC_STR").setProperty(0, 2, true);
		    ent.getForm("KB_DOCUMENTOS_KI").getFieldByAttributeName("KB_DESCRIPCION_DOC_STR").setProperty(0, 2, true);
		} catch (DogmaException e) {
			LogDocumentum.error(e.getMessage(), e);
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
		}


	}
}
