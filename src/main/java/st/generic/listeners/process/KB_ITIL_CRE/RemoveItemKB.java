/*
 * Gathers the current entity's item data and sends it in a single WS_REMOVE_ITEM business class
 * execution. The sections and atributosSecciones parameters are semicolon-separated lists that are
 * matched by position. The value of each attribute named in atributosSecciones is copied into
 * EMPTY_ATT_2, and the section name at the same position is copied into EMPTY_ATT. Both attributes
 * are then passed as parameters, so the entity's EMPTY_ATT and EMPTY_ATT_2 values change as a side
 * effect. A zero RESULTCODE adds a success message, and any other result or failure ends in a
 * BusClassException.
 */
package st.generic.listeners.process.KB_ITIL_CRE;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;
import com.st.db.dataAccess.DAOException;

import java.util.Date;

//BusClass retirar un elemento de base conocimiento
//BusClass despublicar un elemento de base conocimiento

public class RemoveItemKB extends ApiaAbstractClass {


	@Override
	protected void executeClass() throws BusClassException {
	
		Parameter nomKb=getParameter("nomKb");
		Parameter usrKb=getParameter("usrKb");
		Parameter pwdKb=getParameter("pwdKb");
		Parameter atributosSecciones=getParameter("atributosSecciones");
		Parameter sections=getParameter("sections");	
		String sectionString=sections.getValueAsString();
		String atributosString=atributosSecciones.getValueAsString();
		// String.split drops trailing empty strings, so "A;B;" yields two names. The count of
		// attributes, not of sections, drives the loops below.
		String [] sectionNames=sectionString.split(";");	
		String [] atributos=atributosString.split(";");
		Double itemi3=null;
		Entity ent=getCurrentEntity();
		// Both dates are taken when the class runs, so the added and updated dates sent are the
		// current time.
		Date dateAdded=new Date();
		Date dateUpdated=new Date();
		String ident=ent.getAttribute("KB_ID_SKB_STR").getValueAsString();
		Double identifier=null;
		String keyWords=ent.getAttribute("KB_PALABRAS_CLAVES_STR").getValuesAsString();
		String langName=ent.getAttribute("KB_IDIOMA_STR").getValuesAsString();
		String idLang="";
		String mustberelated = "false";
		String relatedTo = ent.getAttribute("KB_ID_KI_REL_STR").getValueAsString();
		int length=atributos.length;
		String [] attributeValues=new String[length];
		
		for (int i=0;i<length;i++){
			attributeValues[i]=ent.getAttribute(atributos[i]).getValueAsString();
		}
		Attribute sectionNamesAttr=ent.getAttribute("EMPTY_ATT");
		Attribute valuesAttr=ent.getAttribute("EMPTY_ATT_2");

		// Each attribute is cleared before it is filled, so only positions 0 to length-1 are sent.
		sectionNamesAttr.clear();
		for (int i=0;i<length;i++){
			sectionNamesAttr.setValue(sectionNames[i],Integer.valueOf(i).intValue());			
		}
		valuesAttr.clear();
		for (int i=0;i<length;i++){
			valuesAttr.setValue(attributeValues[i],Integer.valueOf(i).intValue());			
		}
		String visibility=ent.getAttribute("KB_NIV_VISIBILIDAD_INPUT_STR").getValueAsString();
		String docName=ent.getAttribute("KB_ID_NOMBRE_DOC_STR").getValuesAsString();
		String category=ent.getAttribute("KB_CATEGORIA_STR").getValuesAsString();
		String resumen=ent.getAttribute("KB_DESCRIPCION_STR").getValuesAsString();
		String template=ent.getAttribute("KB_TIPO_KI_STR").getValuesAsString();
		String title=ent.getAttribute("KB_TITULO_STR").getValuesAsString();
		String kbname=nomKb.getValueAsString();
		String secondIdent=null;
		String name=null;
		String password=pwdKb.getValueAsString();
		String user=usrKb.getValueAsString();
		
		ApiaAbstractClass aac = createBusClass("WS_REMOVE_ITEM");
		aac.setParamValue("ITEM", category);	
		aac.setParamValue("DATEADDED", dateAdded);
		aac.setParamValue("DATEUPDATED", dateUpdated);
		aac.setParamValue("ITEM·I#2", docName);	
		aac.setParamValue("ITEM·I#3", itemi3);	
		aac.setParamValue("IDENT", ident);	
		aac.setParamValue("IDENTIFIER", identifier);
		aac.setParamValue("KEYWORDS", keyWords);
		aac.setParamValue("LANGUAGEIDENT", idLang);
		aac.setParamValue("LANGUAGENAME", langName);
		// Clearing categories and visibilities is always requested, and removal of related items
		// is requested as "false".
		aac.setParamValue("MUSTCLEARCATEGORIES", "true");
		aac.setParamValue("MUSTCLEARVISIBLITIES", "true");
		aac.setParamValue("ITEM·I#4", sectionNamesAttr);
		aac.setParamValue("ITEM·I#5", valuesAttr);
		aac.setParamValue("SUMMARY", resumen);
		aac.setParamValue("TEMPLATE", template);
		aac.setParamValue("TITLE", title);
		aac.setParamValue("USEITEMVISIBLITIESINSECTIONS", "true");

		aac.setParamValue("ITEM·I#6", visibility);
		aac.setParamValue("KBNAME", kbname);
		aac.setParamValue("IDENT·I#2", secondIdent);
		aac.setParamValue("NAME", name);	
		aac.setParamValue("PASSWORD", password);		
		aac.setParamValue("USER", user);
		aac.setParamValue("MUSTREMOVERELATED", mustberelated);
		// The related item identifier from KB_ID_KI_REL_STR is passed even though
		// MUSTREMOVERELATED is "false".
		aac.setParamValue("ITEM·I#7", relatedTo);
		try{
			aac.execute();
			
			Double resultado = (Double)aac.getParameter("RESULTCODE").getOutValue();		
			// For a non-zero result, the processed error text is followed by the KB_ID_SKB_STR
			// identifier.
			if(!resultado.equals(new Double(0))){
				KBErrorCodeAnalysis errorKB=new KBErrorCodeAnalysis();
				throw new BusClassException(errorKB.procesarError(resultado)+ ident);						
			}
			// Reached only when RESULTCODE equals 0.
			addMessage("Acción realizada con éxito.");
			
		}catch(DAOException e){
			// Every failure leaves the method as a new BusClassException that holds only the
			// original message. This includes the non-zero-result exception thrown inside the try,
			// which is caught again by one of these handlers.
			throw new BusClassException(e.getMessage());
		}catch(DogmaException e){
			throw new BusClassException(e.getMessage());
		}catch(Throwable t){
			throw new BusClassException(t.getMessage());
		}
	}
}
