/*
 * Prepares the reservation form before it is shown by filling attributes of the current entity.
 * The year gets the current calendar year, the inciso comes from configuration, the executing unit
 * combo is loaded by a database query, and the permission-for-all flag is set to "true". It then
 * sets property 6 of four label fields and two button fields to message texts that MensajeDAO
 * looks up by code.
 */
package uy.com.st.adoc.expedientes.reservas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarDatosReserva extends ApiaAbstractClass
{
	protected void executeClass() throws BusClassException {
		
		//Obtengo la instancia actual
		GregorianCalendar gCal = new GregorianCalendar();
		Entity entRealizarReserva = getCurrentEntity();		

		//Cargo nro expediente = anio = anio actual
		Attribute attAnio = entRealizarReserva.getAttribute("RSV_NRO_EXP_NUMERO_ANO");
		// The year comes from a calendar in the server's default time zone and is stored as its
		// decimal string.
		Integer anio = gCal.get(Calendar.YEAR);
		attAnio.setValue(anio.toString());
		
		//Cargo inciso
		entRealizarReserva.getAttribute("RSV_NRO_EXP_NUMERO_INCISO").setValue(obtenerIncisoActual(this));
		
		//Cargo combo UE
		Attribute attUE = entRealizarReserva.getAttribute("RSV_NRO_EXP_NUMERO_UE");
		loadComboUnidadEjecutora(attUE, getCurrentEnvironmentId());
		
		//Cargo combo todos los usuarios con permiso por deecto
		entRealizarReserva.getAttribute("RSV_NRO_EXP_PERM_TODOS").setValue("true");
		
		//Obtengo los datos de los mensajes (texto de los botones y label)
		MensajeDAO mensajeDao = new MensajeDAO();
		Form formDatosReserva = entRealizarReserva.getForm("FRM_RSV_NRO_RESERVA");
			
		//Pongo los valores a los botones
		formDatosReserva.getField("btnGrupos").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_GRUPOS_RSV_NRO_RESERVA_TXT", this));
		formDatosReserva.getField("btnGruNot").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_GRUPOS_NOTIFICACION_RSV_NRO_RESERVA_TXT", this));
		formDatosReserva.getField("BTN_GUARDAR_RESERVA").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_GUARDAR_RESERVA_RSV_NRO_RESERVA_TXT", this));
		formDatosReserva.getField("LBL_NOTIFICACIONES").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_LBL_NOTIFICACIONES_RSV_NRO_RESERVA_TXT", this));
		formDatosReserva.getField("LBL_PERMISOS").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_LBL_PERMISOS_RSV_NRO_RESERVA_TXT", this));
		formDatosReserva.getField("LBL_DATOS_RESERVA").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_LBL_DATOS_RESERVA_RSV_NRO_RESERVA_TXT", this));
	
	}
	
	/**
	 * Obtengo el inciso segun la que configuro
	 * @param apiaClass
	 * @return
	 * @throws BusClassException
	 */
	public static String obtenerIncisoActual(ApiaAbstractClass apiaClass) throws BusClassException
	{
		// Delegates entirely to ConfigurationManager. The environment and language ids are unboxed
		// with intValue, so a null id would throw NullPointerException here.
		return ConfigurationManager.getIncisoCode(apiaClass.getCurrentConnection(), apiaClass.getCurrentEnvironmentId().intValue(), apiaClass.getCurrentLanguageId().intValue(), Boolean.valueOf(false));
	}
	
	/**
	 * Cargo los valores del combo Unidad Ejecutora
	 * @param attUE
	 * @param envId
	 * @throws BusClassException
	 */
	public void loadComboUnidadEjecutora(Attribute attUE,int envId)throws BusClassException
	{
		Connection conn = null;
		String sql = SQL.SQL_OBTENER_VALORES_ENTIDAD;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try
		{
			conn = getCurrentConnection();
			pst = conn.prepareStatement(sql);
			// The environment id and the literal entity name limit the rows to that entity's
			// values in this environment.
			pst.setInt(1, envId);
			pst.setString(2, "UNIDAD_EJECUTORA");
			rst = pst.executeQuery();
			// Old options are cleared only after the query has run, so if preparing or running it
			// fails, the combo keeps its previous list.
			attUE.clearPossibleValues();
			//Default sin determinar
			attUE.addPossibleValues(new PossibleValue(1, "Sin determinar (1)"));
			while (rst.next())
			{
				String cod = rst.getString("att_value_2");
				// att_value_2 must be a decimal integer. A null or non-numeric value throws, is
				// wrapped in BusClassException, and leaves the options added so far in place.
				// Leading zeros are dropped: "007" with name "Norte" gives code 7 and label "Norte
				// (7)".
				Integer codInt = new Integer(cod);
				String name = rst.getString("att_value_1") + " (" + codInt + ")";
				attUE.addPossibleValues(new PossibleValue(codInt,name));
				
			}
			
		}
		catch (Exception ex)
		{
			throw new BusClassException(ex);
		}
		finally
		{
			// Only the statement and result set are handed over here; the connection from
			// getCurrentConnection is not passed.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
}
