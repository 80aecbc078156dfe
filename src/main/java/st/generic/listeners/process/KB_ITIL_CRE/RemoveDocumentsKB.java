/*
 * Unpublishes the documents listed on the current entity, one WS_REMOVE_DOCUMENT business class
 * execution per position of the multi-valued attribute KB_NOMBRE_DOC_STR. For each position, the
 * values at the same index in the sibling document attributes are sent along with the nomKb, usrKb
 * and pwdKb parameters. Positions whose KB_DOCUMENTO_STR value holds no document are skipped. The
 * first non-zero RESULTCODE stops the loop with a BusClassException, and executions already done
 * are not undone here.
 */
package st.generic.listeners.process.KB_ITIL_CRE;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;
import com.st.db.dataAccess.DAOException;

import java.util.ArrayList;

//BusClass despublicar un documento de base conocimiento

public class RemoveDocumentsKB extends ApiaAbstractClass {


	
	@Override
	protected void executeClass() throws BusClassException {
	
		Parameter nomKb=getParameter("nomKb");
		Parameter usrKb=getParameter("usrKb");
		Parameter pwdKb=getParameter("pwdKb");
		// Read once before the loop; an empty value switches the item path from a download to a
		// path built from this prefix.
		String docPath=getParameter("docPath").getValueAsString();
		Entity ent=getCurrentEntity();
		// Se obtienen los valores de los atributos
		//Los atributos genéricos
		ArrayList<Object> nomsArchs=(ArrayList <Object>)ent.getAttribute("KB_NOMBRE_DOC_STR").getValues();
		// A null value list means nothing is sent and the method ends without error.
		if(nomsArchs!=null){
			// These values never change inside the loop, so each execution receives the same fixed
			// flags, with the null ones passed as null.
			String canBeDownload =null;
			String canBePreview=null;
			String desc="";
			String isAvoidIndex=null;
			String isUniversalLanguage="true";
			String label="";
			String ident="ES";
			String name=null;
			String nomDoc="";
			String item="";
			String visibilidad="";
			
			String kbName=nomKb.getValueAsString();
			String secondIdent=null;
			String secondName=null;
			String pass=pwdKb.getValueAsString();
			String user=usrKb.getValueAsString();
	
			String comments="";
			// The index links every KB_ attribute to the same position in the loop; those
			// attributes must therefore hold their values in matching order.
			int i=0;
			Document d;
			ApiaAbstractClass aac=null;
			Double resultado=null;
			
			for(Object s  : nomsArchs){				
				desc=ent.getAttribute("KB_DESCRIPCION_DOC_STR").getValueAsString(i);
				label=ent.getAttribute("KB_LBL_DOCUMENTO_STR").getValueAsString(i);
				nomDoc=ent.getAttribute("KB_ID_NOMBRE_DOC_STR").getValueAsString(i);
				comments=ent.getAttribute("KB_LINK_DOC_STR").getValueAsString(i);
				d=ent.getAttribute("KB_DOCUMENTO_STR").getDocumentValue(i);
				if(d!=null){
					
					// With an empty docPath, item is the string returned by d.download(true).
					// Otherwise the document name is appended to docPath with no separator added,
					// so "/docs/" plus "a.pdf" gives "/docs/a.pdf".
					if(docPath.isEmpty()){				
						item= d.download(true);
					}else{
						item= docPath+d.getName();
					}
					visibilidad=ent.getAttribute("KB_NIV_VISIBILIDAD_INPUT_STR").getValueAsString(i);
					// A new instance is created for each document, and every parameter is set
					// again before it runs.
					aac = createBusClass("WS_REMOVE_DOCUMENT");
					aac.setParamValue("CANBEDOWNLOAD", canBeDownload);
					aac.setParamValue("CANBEPREVIEW", canBePreview);
					aac.setParamValue("DESCRIPTION", desc);
					aac.setParamValue("ISAVOIDINDEX", isAvoidIndex);
					aac.setParamValue("ISUNIVERSALLANUAGE", isUniversalLanguage);
					aac.setParamValue("LABEL", label);
					
					aac.setParamValue("IDENT", ident);
					aac.setParamValue("NAME", name);			
					aac.setParamValue("ITEM·I#2", item);
					aac.setParamValue("NAME·I#2", nomDoc);	
					// ITEM takes the KB_LINK_DOC_STR value, while the file path built above goes
					// in ITEM·I#2.
					aac.setParamValue("ITEM", comments);	
					aac.setParamValue("NAME·I#3", visibilidad);
					
					aac.setParamValue("KBNAME", kbName);
					
					aac.setParamValue("IDENT·I#2", secondIdent);
					aac.setParamValue("NAME·I#4", secondName);
					
					aac.setParamValue("PASSWORD", pass);
					aac.setParamValue("USER", user);
					
					try{
						aac.execute();
						
						// RESULTCODE is read as a Double, and only 0 counts as success.
						resultado = (Double)aac.getParameter("RESULTCODE").getOutValue();				
						if(!resultado.equals(new Double(0))){
							KBErrorCodeAnalysis errorKB=new KBErrorCodeAnalysis();
							String idKI=(String)aac.getParameter("ADITIONALMESSAGE").getOutValue();
							// The message joins the text from procesarError directly to
							// ADITIONALMESSAGE, with no separator.
							throw new BusClassException(errorKB.procesarError(resultado)+ idKI);						
						}
					}catch(DAOException e){
						// Only the message of the data or platform exception is kept in the new
						// BusClassException.
						throw new BusClassException(e.getMessage());
					}catch(DogmaException e){
						throw new BusClassException(e.getMessage());
					}			
				}		
				// The index advances even when the position had no document, so it stays aligned
				// with the loop over nomsArchs.
				i++;
			}		
		}
	}
}
