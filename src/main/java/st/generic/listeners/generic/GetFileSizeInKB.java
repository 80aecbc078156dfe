/*
 * Writes the size in kilobytes of each document in the documento attribute into the same row index
 * of the attName attribute. Each document is downloaded to a path and measured with
 * FileIOHelper.getSizeInKBytes. It runs with no current form, or when the current form was not
 * fired by save and has form property 28 null or "false".
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

import java.util.Collection;

import uy.com.st.adoc.fiee.helper.FileIOHelper;

public class GetFileSizeInKB  extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		if(getCurrentForm()!=null && !getCurrentForm().isFireBySave() && (getCurrentForm().getFormProperty(28)==null
				|| getCurrentForm().getFormProperty(28).equals("false")) || getCurrentForm()==null){
			
			
			Parameter atTam = getParameter("attName");
			Parameter documento = getParameter("documento");
			Attribute atributoTamaño = atTam.getAttribute();
			Double tamaño = 0.0;
			if(documento.getAttribute()!=null)
			{
				Collection coleccion = documento.getAttribute().getDocumentValues();
				for(int j=0;j<coleccion.size();j++){
					// A null document at index j leaves row j of the size attribute unchanged, so
					// sizes stay aligned with their documents.
					if(documento.getAttribute().getDocumentValue(j)!=null){
						String path = documento.getAttribute().getDocumentValue(j).download(true);
						tamaño = FileIOHelper.getSizeInKBytes(path);
						atributoTamaño.setValue(tamaño,j);
					}
				}
				
			}
		
		}
		

	}

}
