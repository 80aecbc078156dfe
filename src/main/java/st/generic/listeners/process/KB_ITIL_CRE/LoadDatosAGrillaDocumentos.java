/*
 * Fills the document grid from the case linked to the current entity's first document. The case
 * number is cut from that document's downloaded file name and looked up with
 * UtilidadesDao.getEntidadExpediente in the current environment. The case's ATT_VALUE_1 and
 * ATT_VALUE_2 become the grid name and description, next to a copy of the file.
 */
package st.generic.listeners.process.KB_ITIL_CRE;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Entidad;
import uy.com.st.adoc.log.LogDocumentum;

public class LoadDatosAGrillaDocumentos extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity ent = this.getCurrentEntity();
		String item = "";
		Collection docs=ent.getDocuments();
		// A null or empty collection skips everything.
		if (docs!=null && !docs.isEmpty()){
	       Iterator it = docs.iterator();
	       Document d = (Document)it.next();
	       item = d.download();
	       // Both separator kinds become ';' so the last split element is the bare file name:
	       // "C:\tmp/Expediente-4711.pdf" ends as "Expediente-4711.pdf". Skipping the 11-character
	       // prefix and the last four characters then gives "4711". A name without the prefix is
	       // used whole, extension included.
	       item = item.replace("/", ";");
	       item = item.replace("\\", ";");
	       String[] arrayItem = item.split(";");
	       item = arrayItem[arrayItem.length-1];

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
}
