package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Implementación de Clase Java que configura los campos del número de
 * expediente según el tipo seleccionado por el usuario
 * 
 */
public class ManejarNroExpediente extends ApiaAbstractClass {

	/**
	 * Sets up the case number form by start type. It fills the type combo on the first run and
	 * fills year, inciso and UE according to the chosen type.
	 */
	@Override
	protected void executeClass() throws BusClassException {

		Entity ent = getCurrentEntity();
		Form frm = ent.getForm("NUMERO_EXPEDIENTE");
		Field fldTipo = frm.getFieldByAttributeName("EXP_ID_TIPO_STR");
		Field anio = frm.getFieldByAttributeName("EXP_ID_ANIO_STR");
		Field inciso = frm.getFieldByAttributeName("EXP_ID_INCISO_STR");
		Field ue = frm.getFieldByAttributeName("EXP_ID_UE_STR");
		Field sec = frm.getFieldByAttributeName("EXP_ID_SEC_STR");
		Field ueCombo = frm.getFieldByAttributeName("EXP_UE_NUM");

		// Setea los posibles valores del combo Tipo y establece como valor por
		// defecto Automatico
		Attribute tipoIni = fldTipo.getAttribute();
		// Only the first run, with no type yet, loads the options and defaults to "auto". Form
		// property 29 is true only on that run.
		if (tipoIni.getValue() == null) {
			tipoIni.setPossibleValues(obtenerTiposInicioExp(this));
			tipoIni.setValue("auto");
			frm.setFormProperty(29, true);
		} else {
			frm.setFormProperty(29, false);
		}
		String tipo = tipoIni.getValueAsString();

		ueCombo.setProperty(31, true);
		// Establece si los campos pueden ser editados según el Combo Tipo.
		// Manual
		if (tipo.equals("manual")) {
			anio.setProperty(4, false);

			// Seteo inciso actual
			inciso.getAttribute().setValue(obtenerIncisoActual(this));
			inciso.setProperty(4, true);

			ue.setProperty(4, false);
			sec.setProperty(4, false);

		} else {
			// Automatico
			if (tipo.equals("auto")) {

			    //Seteo Año
				anio.getAttribute().setValue(obtenerAnioActual());
				anio.setProperty(4, true);

				// Seteo inciso actual
				inciso.getAttribute().setValue(obtenerIncisoActual(this));
				inciso.setProperty(4, true);

				// Seteo UE Actual
				ue.getAttribute().setValue(obtenerUnidadEjecutoraActualV2(this));
				ue.setProperty(4, true);

				// Limpiamos el dato de valor de Secuencia
				sec.getAttribute().clear();
				sec.setProperty(4, true);

			} else {
				// Externo o Reservado
				anio.setProperty(4, false);
				inciso.setProperty(4, false);
				ue.setProperty(4, false);
				sec.setProperty(4, false);

			}

		}

	}

	/**
	 * Obtiene el año actual para seter automaticamente según el tipo ingreso
	 * 
	 * @return Año actual
	 */
	public static String obtenerAnioActual() {
		Date fecha = new Date();
		SimpleDateFormat formato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_2);
		return formato.format(fecha);
	}

	/**
	 * Obtiene el inciso actual, a partir de la configuración realizada por el
	 * administrador
	 * 
	 * @param aac
	 * @return Inciso actual
	 * @throws BusClassException
	 */
	public static String obtenerIncisoActual(ApiaAbstractClass aac)
			throws BusClassException {
		// The language defaults to 1 when none is set.
		int langId = 1;
		if (aac.getCurrentLanguageId() != null) {
			langId = aac.getCurrentLanguageId();
		}
		return ConfigurationManager.getIncisoCode(aac.getCurrentConnection(),
				aac.getCurrentEnvironmentId(), langId, false);
	}

	
	/**
	 * Obtiene la Unidad Ejecutora a partir del valor seleccionado en el combo.
	 * Si no hay ninguna seleccionada, se selecciona la UE 1.
	 * @param aac
	 * @return String con el número de la Unidad Ejecutora actual
	 * @throws BusClassException
	 *  
	 */
	public static String obtenerUnidadEjecutoraActual(ApiaAbstractClass aac)
			throws BusClassException {

		// obtenemos el combo de ueSel y
		Double ueSel = (Double) aac.getCurrentEntity()
				.getAttribute("EXP_UE_NUM").getValue();
		// A missing UE defaults to 1, and that value is written back to the combo on the entity.
		if (ueSel == null) {
			// UE 1
			ueSel = (double) 1;
			// establecemos el valor en el combo
			aac.getCurrentEntity().getAttribute("EXP_UE_NUM")
					.setValue(ueSel);
		}

		String codUe = null;
		try {
			codUe = aac.getEntity("UE", ueSel, null).getAttribute("UE_CODIGO").getValueAsString();
			return codUe;
		}catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_UE_NULL", aac));
		}
	}

	/**
	 * Obtiene la Unidad Ejecutora calculada a partir de la Oficina de Origen
	 * del expediente. Si no hay oficina, devuelve la UE 1.
	 * 
	 * @param aac
	 * @return String con el número de la Unidad Ejecutora a nivel expediente v2
	 * @throws BusClassException
	 *  
	 */
	public static String obtenerUnidadEjecutoraActualV2(ApiaAbstractClass aac)
			throws BusClassException {
		
		HelperExpedientes hE = new HelperExpedientes();
		Entity entidad = aac.getCurrentEntity();
		String oficina = hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
		// "1" is returned when the formatted origin office is null or empty. Lookup errors are
		// logged and wrapped.
		String ue="1";
		if(oficina!=null && !oficina.isEmpty()){
			Connection conn=aac.getCurrentConnection();
			try {
				ue = hE.calcularUnidadEjecutora(conn, oficina, aac.getCurrentEnvironmentId());
			}catch(Exception seq) {
				LogDocumentum.error(seq.getMessage(), seq);
				throw new BusClassException(seq);
			}
		}
		return ue;
	}
	
	/**
	 * Obtiene valores para tipo de Inicio desde los mensajes configurados.
	 * Valores automatico | manual | externo | reservado
	 * 
	 * @param aac
	 * @return ArrayList<PossibleValue> con los valores para el combo Tipo
	 * @throws BusClassException
	 */
	public static ArrayList<PossibleValue> obtenerTiposInicioExp(
			ApiaAbstractClass aac) throws BusClassException {
		// The keys "auto" and "manual" select branches in executeClass; "externo" and "reserva"
		// both take the else branch. Labels come from messages.
		ArrayList<PossibleValue> pos = new ArrayList<PossibleValue>(3);
		MensajeDAO mensajeDao = new MensajeDAO();
		// obtener texto de los mensajes
		pos.add(new PossibleValue("auto",mensajeDao.obtenerMensajePorCodigo("VAL_TN_AUTOMATICO_TXT", aac)));
		pos.add(new PossibleValue("manual", mensajeDao.obtenerMensajePorCodigo("VAL_TN_MANUAL_TXT", aac)));
		pos.add(new PossibleValue("externo",mensajeDao.obtenerMensajePorCodigo("VAL_TN_EXTERNO_TXT", aac)));
		pos.add(new PossibleValue("reserva",mensajeDao.obtenerMensajePorCodigo("VAL_TN_RESERVADO_TXT", aac)));

		return pos;
	}

}
