package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

/**
 * Verifica si se agrego un documento fisico
 * Si el campo Documento Fisico es S y no se ingresaron los detalles del documento fisico,
 * informa al usuario que debe agregarlos.
 */
public class ControlarDocFisicoAgregado extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		Entity ent=getCurrentEntity();
		// Applies only when the flag is "2". It then fails when the current comment is empty and
		// either the previous flag was "1" or the historic comment is also empty.
		if (	ent.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2") && 
				(
						//Nuevo doc fisico vacios
						(ent.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").getValueAsString().equals("1") 
						&& ent.getAttribute("EXP_COMENTARIO_DOCUMENTO_FISICO_STR").isEmpty())
						||
						// Sin comentario actual ni histórico
						((ent.getAttribute("EXP_COMENTARIO_DOCUMENTO_FISICO_STR").isEmpty()) 
						 && (ent.getAttribute("EXP_HIS_COMENTARIO_DOC_FISICO_STR").isEmpty() ) )
				)
		){
			throw new BusClassException("Debe agregar los detalles del Documento F\u00edsico antes de continuar.");
		}
	}

}
