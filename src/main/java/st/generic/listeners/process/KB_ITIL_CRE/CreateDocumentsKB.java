/*
 * Sends each document row of the current entity to the knowledge base through the
 * WS_INSERT_UPDATE_DOCUMENT bus class, but only when the attribute named by the validatorAtt
 * parameter holds the value of the fixComp parameter. Rows are parallel multi-valued attributes
 * read by one shared index, and KB_NOMBRE_DOC_STR decides how many rows there are. The first call
 * whose RESULTCODE is not zero ends the loop with a BusClassException, after earlier rows have
 * already been sent.
 */
package st.generic.listeners.process.KB_ITIL_CRE;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;
import com.st.db.dataAccess.DAOException;

import java.util.ArrayList;

public class CreateDocumentsKB extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {


		Parameter nomKb = this.getParameter("nomKb");
		Parameter usrKb = this.getParameter("usrKb");
		Parameter pwdKb = this.getParameter("pwdKb");
		String docPath = this.getParameter("docPath").getValueAsString();

		Parameter validatorAtt = this.getParameter("validatorAtt");
		Parameter fixComp = this.getParameter("fixComp");

		Attribute validator = validatorAtt.getAttribute();
		Object validador = validator.getValue();
		Object valorFijo = fixComp.getValue();

		// A null validator value, or one different from the fixed comparison value, makes the
		// class do nothing.
		if (validador != null && validador.equals(valorFijo)) {

		Entity ent = this.getCurrentEntity();

		ArrayList<Object> nomsArchs = (ArrayList<Object>) ent.getAttribute("KB_NOMBRE_DOC_STR").getValues();
		if (nomsArchs!=null){
		String canBeDownload=null;
		String canBePreview=null;
		String desc="";
		String isAvoidIndex=null;
		String isUniversalLanguage="true";
		String label="";
		String ident = "ES";
		String name=null;
		String nomDoc="";
		String itemPath = "";
		Attribute visibilidad = ent.getAttribute("KB_NIV_VISIBILIDAD_INPUT_STR");
		String kbName = nomKb.getValueAsString();
		String identAux = null;
		String nameAux = null;
		String pass = pwdKb.getValueAsString();
		String user= usrKb.getValueAsString();
		String comments="";
		int i=0;
		// Each pass reads row i from every parallel attribute; i counts passes over the name list.
		for (Object s : nomsArchs) {
			desc = ent.getAttribute("KB_DESCRIPCION_DOC_STR").getValueAsString(i);
			label = ent.getAttribute("KB_LBL_DOCUMENTO_STR").getValueAsString(i);
			nomDoc = ent.getAttribute("KB_ID_NOMBRE_DOC_STR").getValueAsString(i);
			comments = ent.getAttribute("KB_LINK_DOC_STR").getValueAsString(i);
			Document d = ent.getAttribute("KB_DOCUMENTO_STR").getDocumentValue(i);
			// Rows without a stored document are not sent, yet i still advances below so the
			// following rows stay aligned.
			if (d!=null){
			// An empty docPath downloads the file and sends its local path. Otherwise docPath is
			// joined directly to the file name, so docPath "/share/kb/" and name "a.pdf" give
			// "/share/kb/a.pdf", and docPath must carry its own trailing separator.
			if (docPath.isEmpty()){
				itemPath = d.download(true);
			} else {
				itemPath = docPath+d.getName();
			}



				ApiaAbstractClass aac = this.createBusClass("WS_INSERT_UPDATE_DOCUMENT");
				aac.setParamValue("CANBEDOWNLOAD",canBeDownload);
				aac.setParamValue("CANBEPREVIEW",canBePreview);
				aac.setParamValue("DESCRIPTION",desc);
				aac.setParamValue("ISAVOIDINDEX",isAvoidIndex);
				aac.setParamValue("ISUNIVERSALLANUAGE",isUniversalLanguage);
				aac.setParamValue("LABEL",label);
				aac.setParamValue("IDENT",ident);
				aac.setParamValue("NAME",name);
				aac.setParamValue("ITEM·I#2",itemPath);
				aac.setParamValue("NAME·I#2",nomDoc);
				aac.setParamValue("ITEM",comments);
				aac.setParamValue("NAME·I#3",visibilidad);
				aac.setParamValue("KBNAME",kbName);
				aac.setParamValue("IDENT·I#2",identAux);
				aac.setParamValue("NAME·I#4",nameAux);
				aac.setParamValue("PASSWORD",pass);
				aac.setParamValue("USER",user);


				try {
					aac.execute();
					Double resultado = (Double)aac.getParameter("RESULTCODE").getOutValue();
					// Zero means success. Any other code becomes the KBErrorCodeAnalysis message
					// followed by ADITIONALMESSAGE, e.g. -2 gives "El nombre es requerido." plus
					// that text.
					if (!resultado.equals(new Double(0))){
						KBErrorCodeAnalysis errorKB = new KBErrorCodeAnalysis();
						String idKI = (String)aac.getParameter("ADITIONALMESSAGE").getOutValue();
						throw new BusClassException(errorKB.procesarError(resultado)+idKI);

				}

				} catch (DAOException e) {
					throw new BusClassException(e.getMessage());
				} catch (DogmaException e) {

					throw new BusClassException(e.getMessage());
				}
			}
			i++;
		}
		}
	}
	}
}
