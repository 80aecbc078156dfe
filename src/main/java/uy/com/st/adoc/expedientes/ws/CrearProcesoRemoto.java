/*
 * Reads the file number, subject, office and file type from the current entity of the given
 * business-class context and turns each into a "name·value" string in a local list, together with
 * a fixed next-step value from Values and two fixed flag entries. Attribute names come from
 * LabelsWS. Any failure while reading an attribute is rethrown as a BusClassException that wraps
 * the original error.
 */
package uy.com.st.adoc.expedientes.ws;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;

public class CrearProcesoRemoto {
	
	public void paseExterno(ApiaAbstractClass aac) throws Exception{
		try {
			Entity entActual = aac.getCurrentEntity();	
			ArrayList atributos = new ArrayList();
			
			//nro expediente
			String att_valor_nro_exp = entActual.getAttribute(LabelsWS.ATT_NRO_EXPEDIENTE).getValueAsString();
			// Each entry joins the attribute name and its value with a middle dot, the same
			// separator EnviarInfoMonitor uses in the list it sends.
			atributos.add(LabelsWS.ATT_NRO_EXPEDIENTE + ("·") + (att_valor_nro_exp));
			
			//asunto
			String att_valor_asunto = entActual.getAttribute(LabelsWS.ATT_ASUNTO).getValueAsString();
			atributos.add(LabelsWS.ATT_ASUNTO + ("·") + (att_valor_asunto));
			
			//siguiente paso
			atributos.add(LabelsWS.ATT_NEXT_STEP + ("·") + (Values.PASES_REALIZAR_ACTUACION_VALUE));
			
			//oficina
			String oficina = entActual.getAttribute(LabelsWS.ATT_OFICINA).getValueAsString();
			atributos.add(LabelsWS.ATT_OFICINA + ("·") + (oficina));
			
			//tipo de expediente
			String tipoExp = entActual.getAttribute(LabelsWS.ATT_TIPO_EXP).getValueAsString();
			atributos.add(LabelsWS.ATT_TIPO_EXP + ("·") + (tipoExp));
			
			// The flag entries are written as literal "name·value" strings instead of going
			// through LabelsWS.
			atributos.add("EXP_EN_PASE_EXTERNO·false");
			
			atributos.add("EXP_USUARIO_DESTINO_PASE_STR·OFICINA_RECEPTORA");
			
		} catch (Exception e) {
			throw new BusClassException(e);
		}
			
	}
}
