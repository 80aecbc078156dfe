package uy.com.st.adoc.expedientes.ws;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;

/**
 * Runs as a business class that reports the current task to a monitoring web service. It builds a
 * list of "name·value" strings from the task title, the current time, the user, the office, a
 * fixed organization, and the file number and subject of the current entity. It then sends that
 * list through ApiaWs.updateEntityData with the environment, entity name and credentials held in
 * Values. Any failure in building or sending the list is rethrown as a BusClassException.
 */
public class EnviarInfoMonitor extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {


		// The client is created before the try block, so an error thrown by its constructor does
		// not go through the BusClassException wrapping below.
		ApiaWs ws = new ApiaWs(Values.URL_WS_APIA_MONITOR, Values.NOMBRE_WS_APIA_MONITOR);

		try {
			Entity entActual = getCurrentEntity();			

			String usuario = Values.WS_USUARIO_MONITOR;
			
			String pwd = Values.WS_PWD_MONITOR;
			
			String ambiente = Values.NOMBRE_AMBIENTE_MONITOR;
			
			String nombreEntidad = Values.NOMBRE_ENTIDAD_MONITOR;			

			ArrayList atributos = new ArrayList();
			
			//nombre tarea
			String nombreTarea = getCurrentTask().getTaskTitle();
			atributos.add(LabelsWS.ATT_NOMBRE_TAREA_MONITOR  + ("·")+ (nombreTarea));
			
			//fecha hora actual
			Date fecha = new Date();
			String fechaActual = fecha.toGMTString();			
			atributos.add(LabelsWS.ATT_FECHA_MONITOR  + ("·") + (fechaActual));
			
			//usuario
			String usuarioTarea = getCurrentUser().getName() +"("+ getCurrentUser().getLogin()+")";
			atributos.add(LabelsWS.ATT_USUARIO_MONITOR  + ("·") + (usuarioTarea));
			
			//oficina
			String oficina = entActual.getAttribute(LabelsWS.ATT_OFICINA).getValueAsString();			
			atributos.add(LabelsWS.ATT_OFICINA_MONITOR  + ("·") + (oficina));
			
			//organizacion
			atributos.add(LabelsWS.ATT_ORGANIZACION_MONITOR  + ("·") + (LabelsWS.ATT_ORGANIZACION));
			
			//nro expediente
			String att_valor_nro_exp = entActual.getAttribute(LabelsWS.ATT_NRO_EXPEDIENTE).getValueAsString();
			atributos.add(LabelsWS.ATT_NRO_EXPEDIENTE_MONITOR  + ("·") + (att_valor_nro_exp));	
		
			//asunto del expediente
			String att_valor_asunto = entActual.getAttribute(LabelsWS.ATT_ASUNTO).getValueAsString();
			atributos.add(LabelsWS.ATT_ASUNTO_MONITOR  + ("·") + (att_valor_asunto));
			
			ws.updateEntityData(ambiente, nombreEntidad, atributos, usuario, pwd);
			

		} catch (Exception e) {
			throw new BusClassException(e);

		}

	}

}
