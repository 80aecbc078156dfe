/*
 * Removes the labels of the current entity's documents by running WS_REMOVE_LABEL once for each
 * value of KB_NOMBRE_DOC_STR. Each call sends the label and description found at the same index,
 * along with fixed IDENT "ES", SOURCE "D" and a null NAME. The first non-zero RESULTCODE stops the
 * loop with a BusClassException that includes ADITIONALMESSAGE.
 */
package st.generic.listeners.process.KB_ITIL_CRE;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.st.db.dataAccess.DAOException;

import java.util.ArrayList;

//BusClass retirar las etiquetas de los documentos de base conocimiento

public class RemoveLabelsKB extends ApiaAbstractClass {

	
	@Override
	protected void executeClass() throws BusClassException {
	
		Entity ent=getCurrentEntity();
		
		Attribute nombresArchivo=ent.getAttribute("KB_NOMBRE_DOC_STR");
		ArrayList<Object> nomsArchs=(ArrayList <Object>)nombresArchivo.getValues();
		
		// A null value list means no label is removed.
		if(nomsArchs!=null){
			//Se define lo que se va enviar por los parametros
			String id = "";
			String ident="ES";
			String name = null;
			String source="D";
			String itemDescArch="";
			
			int i=0;
			// The counter i picks the label and description at the same position as the current
			// file name.
			for(Object s  : nomsArchs){
				id = ent.getAttribute("KB_LBL_DOCUMENTO_STR").getValueAsString(i);
				itemDescArch= ent.getAttribute("KB_DESCRIPCION_DOC_STR").getValueAsString(i);
				
				ApiaAbstractClass aac = createBusClass("WS_REMOVE_LABEL");
				aac.setParamValue("ID", id);
				aac.setParamValue("IDENT", ident);
				aac.setParamValue("NAME", name);			
				aac.setParamValue("SOURCE", source);
				// The file-name value itself, not a string copy of it, is passed as ITEM.
				aac.setParamValue("ITEM", s);			
				aac.setParamValue("ITEM·I#2", itemDescArch);
								
				try{
					aac.execute();
					
					Double resultado = (Double)aac.getParameter("RESULTCODE").getOutValue();		
					
					// Any RESULTCODE other than 0 ends the loop, and labels already removed stay
					// removed.
					if(!resultado.equals(new Double(0))){
						KBErrorCodeAnalysis errorKB=new KBErrorCodeAnalysis();
						String idKI=(String)aac.getParameter("ADITIONALMESSAGE").getOutValue();
						throw new BusClassException(errorKB.procesarError(resultado)+ idKI);						
					}
					
				}catch(DAOException e){
					throw new BusClassException(e.getMessage());
				}catch(DogmaException e){
					throw new BusClassException(e.getMessage());
				}		
				i++;		
			}
			
		}
	}	

}
