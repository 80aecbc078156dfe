/*
 * Fills the form parameters from a SIMIL_EXPEDIENTES entity when a process is created. The process
 * attribute INV_PROC_NUM_ENTIDAD_NUM gives the instance number used to load that entity. Each
 * parameter bound to an attribute receives the matching expediente field, and unbound parameters
 * are left untouched. Two parameters write to the current entity instead: ULTIMA_ACTUACION copies
 * values, and DOCUMENTO receives a document named after the expediente number.
 */
package uy.com.st.adoc.expedientes.invocacionProcesos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

/**
 * 
 * Clase que podrá cualquier proceso en cuenta al crearse en donde se podrán definir qué variable se cargará y con que valor.
 *
 */
public class CargarDatosAlProcesoOnCreate extends ApiaAbstractClass {

	@Override
    protected void executeClass() throws BusClassException {
		
		com.dogma.busClass.object.Process procActual= getCurrentProcess();
		Entity entActual= getCurrentEntity();
		
		
		
		// The attribute is read as text and parsed, so a blank or non-numeric value throws
		// NumberFormatException before anything is loaded.
		Integer numEntSimilExp= new Integer(procActual.getAttribute("INV_PROC_NUM_ENTIDAD_NUM").getValueAsString());
		
		Entity entSimilExp= getEntity("SIMIL_EXPEDIENTES", "ENT_SIMIL_EXP", numEntSimilExp, null);
		
		// A parameter whose attribute is null is not mapped to any form attribute, and each block
		// below checks this so that only mapped parameters are written.
		Attribute numeroFormaDocumentalAtt=getParameter("NUMERO_FORMA_DOCUMENTAL").getAttribute();
		Attribute asuntoAtt=getParameter("ASUNTO").getAttribute();
		Attribute fechaCreacionAtt=getParameter("FECHA_CREACION").getAttribute();
		Attribute usuarioCreadorAtt=getParameter("USUARIO_CREADOR").getAttribute();
		Attribute usuarioOrigenPaseAtt=getParameter("USUARIO_ORIGEN_PASE").getAttribute();
		Attribute oficinaOrigenPaseAtt=getParameter("OFICINA_ORIGEN_PASE").getAttribute();
		Attribute dependenciaAtt=getParameter("DEPENDENCIA").getAttribute();
		Attribute areaAtt=getParameter("AREA").getAttribute();
		Attribute prioridadAtt=getParameter("PRIORIDAD").getAttribute();
		Attribute fechaDelPaseAtt=getParameter("FECHA_DEL_PASE").getAttribute();
		Attribute formaDocumentalAtt=getParameter("FORMA_DOCUMENTAL").getAttribute();
		Attribute ultimaActuacionAtt=getParameter("ULTIMA_ACTUACION").getAttribute();
		Attribute documentoAtt=getParameter("DOCUMENTO").getAttribute();


		
		if(numeroFormaDocumentalAtt != null){
			getParameter("NUMERO_FORMA_DOCUMENTAL").setValue(entSimilExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		}
		
		if(asuntoAtt != null){
			getParameter("ASUNTO").setValue(entSimilExp.getAttribute("EXP_ASUNTO_STR").getValueAsString());
		}
		
		if(fechaCreacionAtt != null){
			getParameter("FECHA_CREACION").setValue(entSimilExp.getAttribute("EXP_FECHA_CREACION_STR").getValueAsString());
		}
		
		if(usuarioCreadorAtt != null){
			getParameter("USUARIO_CREADOR").setValue(entSimilExp.getAttribute("EXP_USUARIO_CREADOR_EXP_STR").getValueAsString());
		}
		
		if(usuarioOrigenPaseAtt != null){
			getParameter("USUARIO_ORIGEN_PASE").setValue(entSimilExp.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString());
		}
		
		if(oficinaOrigenPaseAtt != null){
			getParameter("OFICINA_ORIGEN_PASE").setValue(entSimilExp.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").getValueAsString());
		}
		
		if(dependenciaAtt != null){
			getParameter("DEPENDENCIA").setValue(entSimilExp.getAttribute("EXP_DEPENDENICA_STR").getValueAsString());
		}
		
		if(areaAtt != null){
			getParameter("AREA").setValue(entSimilExp.getAttribute("EXP_AREA_STR").getValueAsString());
		}
		
		if(prioridadAtt != null){
			// The enumeration value becomes a yes/no text: "1" gives "No", and any other value,
			// for example "2", gives "Si".
			getParameter("PRIORIDAD").setValue(entSimilExp.getAttribute("EXP_PRIORIDAD_ENUM").getValueAsString().equals("1")?"No":"Si");
		}
		
		if(fechaDelPaseAtt != null){
			getParameter("FECHA_DEL_PASE").setValue(entSimilExp.getAttribute("EXP_FECHA_PASE_DTM").getValueAsString());
		}
		
		if(formaDocumentalAtt != null){
			getParameter("FORMA_DOCUMENTAL").setValue(entSimilExp.getAttribute("EXP_FORMA_DOCUMENTAL_STR").getValueAsString());
		}
		
		if(ultimaActuacionAtt != null){
			// The source here is the current entity's EXP_ACTUACION_STR, not the SIMIL entity, and
			// all of its values are copied rather than a single string.
			entActual.getAttribute(getParameter("ULTIMA_ACTUACION").getAttribute().getName()).setValues(entActual.getAttribute("EXP_ACTUACION_STR").getValues());
		}
		
		if(documentoAtt != null){
			// The first document from the current entity's collection is downloaded and attached.
			// With expediente number 123 the file is named Expediente_123.pdf and described as
			// FormaDocumental_123. An entity without documents makes next() throw
			// NoSuchElementException.
			entActual.getAttribute(getParameter("DOCUMENTO").getAttribute().getName()).addDocument(((Document)entActual.getDocuments().iterator().next()).download(true),"Expediente_"+entSimilExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()+".pdf", "FormaDocumental_"+entSimilExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(), false);
		}
		
	}
}
