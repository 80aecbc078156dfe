/*
 * For each row of the holder-type grid whose value is 3, the legal-entity type, sets property 2
 * (named propIdRO) on that row's sub-type field. It also unhides the row's legal-entity name,
 * surname and document fields. Rows of other types are left untouched, so nothing here hides those
 * fields again.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;
import java.util.Collection;

public class MostrarSubTipoPersonaJuridia extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		Entity entActual = getCurrentEntity();
		
		Attribute attTT = entActual.getAttribute("EXP_TIPO_TITULAR_ENUM");
		Collection colTipoTitulares = attTT.getValues();
		ArrayList tipoTitulares = new ArrayList();
		// Copying into an ArrayList gives index access, and the index i is also the row passed to
		// setProperty; an empty value list leaves the form unchanged.
		tipoTitulares.addAll(colTipoTitulares);
		
		Form form = entActual.getForm("CARATULA");
		
		for (int i = 0; i < tipoTitulares.size(); i++) {
			// Values are cast to Double, and a null entry is skipped.
			Double attDblValue = (Double)tipoTitulares.get(i);
			
			// 3 = persona juridica
			if (attDblValue != null && attDblValue.doubleValue() == 3.0){
				Field fieldSubTT = form.getFieldByAttributeName("EXP_SUB_TIPO_TITULAR_ENUM");
				int propIdRO = 2;

				fieldSubTT.setProperty(i, propIdRO, true);
				
				// Si es persona juridica, mostramos sus campos de nombre, apellido y documento:
				
				Field fieldNombres = form.getFieldByAttributeName("EXP_NOM_PER_JUR_STR");
				Field fieldApellidos = form.getFieldByAttributeName("EXP_APE_PER_JUR_STR");
				Field fieldDocumento = form.getFieldByAttributeName("EXP_DOC_PER_JUR_STR");
				int propIdHidden = 31;
				
				fieldNombres.setProperty(i, propIdHidden, false); // mostrar
				fieldApellidos.setProperty(i, propIdHidden, false); // mostrar
				fieldDocumento.setProperty(i, propIdHidden, false); // mostrar

				
				
			}
		}

	}

}
