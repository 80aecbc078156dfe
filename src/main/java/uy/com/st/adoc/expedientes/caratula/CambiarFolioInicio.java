/*
 * Adjusts how fields on the CARATULA form behave, based on the current entity's attributes. For
 * entities flagged as coming from FIEE, it sets property 7 to false on five header fields. It then
 * sets properties 31, 2 and 7 of the initial-folio-count field. Which values they get depends on
 * whether the entity is migrated, whether its migrated page number is empty, and how many values
 * the actuation end-page history holds. Every check and call happens inside one executeClass run,
 * and nothing is kept between runs.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;

import uy.com.st.adoc.log.LogDocumentum;

/** 
 * CambiarFolioInicio.java
 * Description: 
 * Ajusta las propiedades del campo de folios iniciales de la caratula
 */

public class CambiarFolioInicio extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+ this.getClass().getName() + " <-----");
        LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin()+")");

        Entity entActual = this.getCurrentEntity();
        
        //Expediente que viene de FIEE: ajustar los campos de la caratula
        if(entActual.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR") != null 
        		&& entActual.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValueAsString() != null 
        		&& entActual.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValueAsString().equals("true"))
        {
        	// This block runs only when the FIEE flag attribute exists, has a value, and that
        	// value is exactly the lowercase string "true". The null checks stop a missing
        	// attribute or value from throwing.
        	entActual.getForm("CARATULA").getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(7, false);
        	entActual.getForm("CARATULA").getFieldByAttributeName("EXP_ASUNTO_STR").setProperty(7, false);
        	entActual.getForm("CARATULA").getFieldByAttributeName("EXP_OFICINA_ORIGEN_ENUM").setProperty(7, false);
        	entActual.getForm("CARATULA").getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(7, false);
        	entActual.getForm("CARATULA").getFieldByAttributeName("EXP_CONFIDENCIALIDAD_ENUM").setProperty(7, false);
        }
        
        // The field is fetched once and reused by every later branch. Later setProperty calls
        // overwrite earlier ones on the same property, so the order of these checks decides the
        // field's final state.
        Field nroFolio = entActual.getForm("CARATULA").getFieldByAttributeName("EXP_CANTIDAD_FOLIOS_INICIALES_STR");

        //si es un migrado y no tiene el campo página finales migrado cargado
		if((getCurrentEntity().getAttribute("EXP_MIGRADO_STR").getValueAsString().equalsIgnoreCase("Sí")
				|| getCurrentEntity().getAttribute("EXP_MIGRADO_STR").getValueAsString().equalsIgnoreCase("SI"))
				&& getCurrentEntity().getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString().equals(""))
		{
			// Migrated means EXP_MIGRADO_STR equals "Sí" or "SI" ignoring case, so "sí" and "si"
			// also match. When that is combined with an empty migrated page number, properties 31
			// and 2 become false and 7 becomes true.
			nroFolio.setProperty(31, false);
			nroFolio.setProperty(2, false);
			nroFolio.setProperty(7, true);
			
		}
		
		//chequear si tiene paginas por actuaciones
        if (getCurrentEntity().getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues() != null && 
        		!getCurrentEntity().getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().isEmpty() && 
        		getCurrentEntity().getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size() >= 2   ) 
        {
        	//si tiene actuaciones
			//y es migrado sin nro pagina migrado
        	if((getCurrentEntity().getAttribute("EXP_MIGRADO_STR").getValueAsString().equalsIgnoreCase("Sí")
    				|| getCurrentEntity().getAttribute("EXP_MIGRADO_STR").getValueAsString().equalsIgnoreCase("SI"))
    				&& getCurrentEntity().getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString().equals(""))
    		{
    			
    			// These are the same three settings as the earlier migrated check. This branch is
    			// reached only when the end-page history holds two or more values; with one value
    			// or none, the else branch below runs instead.
    			nroFolio.setProperty(31, false);
    			nroFolio.setProperty(2, false);
    			nroFolio.setProperty(7, true);
    			
    		}
        	
        }
        else
        {
        	//si no tiene actuaciones y no es migrado
        	if(!getCurrentEntity().getAttribute("EXP_MIGRADO_STR").getValueAsString().equalsIgnoreCase("Sí")
        		&& !getCurrentEntity().getAttribute("EXP_MIGRADO_STR").getValueAsString().equalsIgnoreCase("SI"))
        	{
				// This is the case of a non-migrated entity with fewer than two history values,
				// and it gets the opposite settings: 31 true and 7 false. For example, a value of
				// "No" fails both comparisons and lands here. A migrated entity in this branch
				// instead only has property 31 set to false, on top of whatever the first migrated
				// check already set.
				nroFolio.setProperty(31, true);
				nroFolio.setProperty(7, false);
        	}
        	else
        	{
        		//si es un migrado
				nroFolio.setProperty(31, false);
        	}
        	
        }

        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+ this.getClass().getName() + " <-----");
    }

}
