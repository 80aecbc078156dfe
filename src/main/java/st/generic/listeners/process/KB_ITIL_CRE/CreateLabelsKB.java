/*
 * Registers one label per document row of the current entity through the WS_INSERT_UPDATE_LABEL
 * bus class, under the same validatorAtt and fixComp guard as CreateDocumentsKB. Unlike that class
 * it does not check for a stored document, so every row of KB_NOMBRE_DOC_STR is sent.
 */
package st.generic.listeners.process.KB_ITIL_CRE;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;
import com.st.db.dataAccess.DAOException;

import java.util.ArrayList;

public class CreateLabelsKB extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {

		Parameter validatorAtt = this.getParameter("validatorAtt");
		Parameter fixComp = this.getParameter("fixComp");

		Attribute validator = validatorAtt.getAttribute();
		Object validador = validator.getValue();
		Object valorFijo = fixComp.getValue();

		if (validador != null && validador.equals(valorFijo)) {

		Entity ent = this.getCurrentEntity();

		Attribute nombresArchivo = ent.getAttribute("KB_NOMBRE_DOC_STR");

		ArrayList<Object> nomsArchs = (ArrayList<Object>) nombresArchivo.getValues();
		if (nomsArchs!=null){
		String id="";
		// IDENT, NAME and SOURCE take the same fixed values for every row.
		String ident = "ES";
		String name=null;
		String source="D";
		String itemDescArch="";

		int i=0;
		// Each file name value s is sent as ITEM, while the label id and description come from row
		// i of their parallel attributes.
		for (Object s : nomsArchs) {
			id = ent.getAttribute("KB_LBL_DOCUMENTO_STR").getValueAsString(i);
			itemDescArch = ent.getAttribute("KB_DESCRIPCION_DOC_STR").getValueAsString(i);

			ApiaAbstractClass aac = this.createBusClass("WS_INSERT_UPDATE_LABEL");

			aac.setParamValue("ID",id);
			aac.setParamValue("IDENT",ident);
			aac.setParamValue("NAME",name);
			aac.setParamValue("SOURCE",source);
			aac.setParamValue("ITEM",s);
			aac.setParamValue("ITEM·I#2",itemDescArch);

			try {
				aac.execute();

				Double resultado = (Double)aac.getParameter("RESULTCODE").getOutValue();
				// A nonzero RESULTCODE stops the loop with the mapped KBErrorCodeAnalysis message
				// plus ADITIONALMESSAGE, after labels for earlier rows were already sent.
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
			i++;
		}
		}
		}
	}
}
