package uy.com.st.adoc.expedientes.rollback;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

/**
 * Clears every mass pass filter, so the next search uses only what the user types afterwards. The
 * grid rows and EXP_NRODOC_TEMP_STR are not touched.
 */
public class ResetearFiltrosPaseMasivo extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity ent = getCurrentEntity();
		//resetear todos los filtros para que el usuario pueda posteriormente escribir uno y tener un solo campo con 
		//filtro
		ent.getAttribute("DP_FILTRO_NRO_EXP_PM").clear();
		ent.getAttribute("DP_FILTRO_NRO_PM").clear();
		ent.getAttribute("DP_FILTRO_OFICINA_DESTINO_PM").clear();
		ent.getAttribute("DP_FILTRO_USUARIO_DESTINO_PM").clear();
		ent.getAttribute("DP_FILTRO_ASUNTO_PM").clear();
		ent.getAttribute("DP_FILTRO_TIPO_EXP_PM").clear();
		ent.getAttribute("DP_FILTRO_FECHA_ENVIO_DESDE_DTM").clear();
		ent.getAttribute("DP_FILTRO_FECHA_ENVIO_HASTA_DTM").clear();

	

	}

}
