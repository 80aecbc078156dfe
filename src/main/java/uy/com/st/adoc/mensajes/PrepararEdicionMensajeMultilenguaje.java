/*
 * Copies the message of the grid row whose field fired the event into temporary attributes for
 * editing, then adjusts the form's fields and buttons. The row index from the event source selects
 * the language and instance number on the current entity, and that number loads the "ME" entity
 * whose message values are copied.
 */
package uy.com.st.adoc.mensajes;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;

public class PrepararEdicionMensajeMultilenguaje  extends ApiaAbstractClass {
    /**
     * Carga en los campos temporales el mensaje de la fila elegida para editarlo
     * @throws com.dogma.busClass.BusClassException
     */
    @Override
    protected void executeClass() throws BusClassException {
    	
    	// Index of the row that fired the event; both attribute reads below use it, so each
    	// attribute must hold a value at that row.
    	int indice = ((Field) getEvtSource())
                .getFireIndex();
    	
    	String lengFireRow = getCurrentEntity().getAttribute("ME_LENGUAJE").getValueAsString(indice);
    	String busEntInstNumFireRow = getCurrentEntity().getAttribute("MML_IDENTIFICADORES_MSG_ME").getValueAsString(indice);
    	// Double.valueOf throws NumberFormatException if the stored identifier is not numeric,
    	// ending the class before any temporary field changes.
    	Double bus_ent_inst_name_num = Double.valueOf(busEntInstNumFireRow);
    	
    	Entity entidad = getEntity("ME", bus_ent_inst_name_num, null);
    	
    	// Each temporary attribute is cleared before setting, so values from an earlier edit do
    	// not stay next to the new ones.
    	getCurrentEntity().getAttribute("ME_LENGUAJE_TMP").clear();
    	getCurrentEntity().getAttribute("ME_LENGUAJE_TMP").setValue(lengFireRow);
    	
    	getCurrentEntity().getAttribute("ME_MENSAJE_TMP").clear();
    	// setValues copies every value of ME_MENSAJE, not one indexed value.
    	getCurrentEntity().getAttribute("ME_MENSAJE_TMP").setValues(entidad.getAttribute("ME_MENSAJE").getValues());
    	
    	getCurrentEntity().getAttribute("ME_IDENT_MENSAJE_TMP").clear();
    	getCurrentEntity().getAttribute("ME_IDENT_MENSAJE_TMP").setValue(busEntInstNumFireRow);

    	getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getFieldByAttributeName("ME_LENGUAJE_TMP").setProperty(2, true);
    	getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField("BTN_ALTA_MSG_MULTI_LENGUAJE").setProperty(31, true);
    	getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField("BTN_EDITAR_MSG_MULTI_LENGUAJE").setProperty(31, false);
    	getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField("BTN_EDITAR_MSG_MULTI_LENGUAJE").setProperty(6, "Editar Mensaje");
    	
    	getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField("BTN_CANCELAR_EDITAR_MSG_MULTI_LENGUAJE").setProperty(31, false);
    	getCurrentEntity().getForm("MSG_MULTI_LANG_ALT").getField("BTN_CANCELAR_EDITAR_MSG_MULTI_LENGUAJE").setProperty(6, "Cancelar Edición");
    }
}
