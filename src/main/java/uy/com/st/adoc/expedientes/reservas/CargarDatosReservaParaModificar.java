package uy.com.st.adoc.expedientes.reservas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Fills the grid on FRM_RSV_MOD_RESERVA with the selected year's reservations: the user's own, or
 * everyone's for an admin user.
 */
public class CargarDatosReservaParaModificar extends ApiaAbstractClass 
{
	private final  String frmName = "FRM_RSV_MOD_RESERVA";
	
	private Integer anioActual;
	/**
	 * Set on every run by executeClass and read by obtenerReservasDelUsuario, so it must be
	 * assigned before that query is built.
	 */
	private boolean isAdmin=false;
	
	protected void executeClass() throws BusClassException 
	{

		Connection conn = getCurrentConnection();
		String userLogin = getCurrentUser().getLogin();
		Entity modEntity = getCurrentEntity();

		//Determino si el usuario es administrador
		isAdmin = isAdminUser(userLogin);
		
		//Limpio la grilla
		limpiarGrilla(modEntity);
		
		//Determino en que anio ingrese el usuario
		String strAnioActual = (String)modEntity.getAttribute("RSV_NRO_EXP_ANO_RESERVA").getValue();
		if (strAnioActual == null || "".equals(strAnioActual))
		{
			//Si el atributo se encuentra vacio le pongo el anio actual
			GregorianCalendar gCal = new GregorianCalendar();
			modEntity.getAttribute("RSV_NRO_EXP_ANO_RESERVA").setValue((new Integer(gCal.get(Calendar.YEAR))).toString());
		}
		// Must be set before the query, which binds it as the year. Non-numeric text in the
		// attribute throws NumberFormatException here, outside any try.
		anioActual = new Integer(((String)modEntity.getAttribute("RSV_NRO_EXP_ANO_RESERVA").getValue()));

		//Actualizo las labels de los atributos
		modEntity.getAttribute("RSV_NRO_EXP_NUMERO_ANO").changeAttributeLabel("Año");
		modEntity.getAttribute("RSV_NRO_EXP_NUMERO_INCISO").changeAttributeLabel("Inciso");
		modEntity.getAttribute("RSV_NRO_EXP_NUMERO_UE").changeAttributeLabel("Unidad Ejecutora");
		modEntity.getAttribute("RSV_NRO_EXP_CANT_NUMEROS").changeAttributeLabel("Cántidad");
		modEntity.getAttribute("RSV_NRO_EXP_CANT_DISPONIBLES").changeAttributeLabel("Disponibles");			
		modEntity.getAttribute("RSV_NRO_EXP_MOTIVO").changeAttributeLabel("Motivo");
		modEntity.getAttribute("RSV_NRO_EXP_PERM_TODOS").changeAttributeLabel("Todos con permiso");
		modEntity.getAttribute("RSV_NRO_EXP_PERM_GRUPOS").changeAttributeLabel("Grupos con permiso");
		modEntity.getAttribute("RSV_NRO_EXP_NOT_POR_MAIL").changeAttributeLabel("Notificar por email");
		modEntity.getAttribute("RSV_NRO_EXP_NOT_POR_MSG").changeAttributeLabel("Notificar por mensaje");
		modEntity.getAttribute("RSV_NRO_EXP_NOT_GRUPOS").changeAttributeLabel("Grupos a notificar");
		modEntity.getAttribute("RSV_NRO_EXP_USUARIO_RESERVA").changeAttributeLabel("Usuario reserva");
		modEntity.getAttribute("RSV_NRO_EXP_FECHA_RESERVA").changeAttributeLabel("Fecha reserva");
			
		//Si el usuario es admin cambio la propiedad del campo que indica el usuario
		if (isAdmin)
		{
			Form form = modEntity.getForm(frmName);
			Field field = form.getFieldByAttributeName("RSV_NRO_EXP_USUARIO_RESERVA");
			field.setProperty(31, "false");
		}
		//Obtengo los datos de los mensajes (texto de los botones y label)
		MensajeDAO mensajeDao = new MensajeDAO();
		Form formDatosReserva = modEntity.getForm(frmName);
		
		//Pongo los valores a los botones
		formDatosReserva.getField("BTN_ACTUALIZAR_MOD_RES").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_ACTUALIZAR_MOD_RES_TXT", this));
		formDatosReserva.getField("BTN_GUARDAR_CAMBIOS_MOD_RSV").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_GUARDAR_CAMBIOS_MOD_RSV_TXT", this));
		
		//Obtengo las reservas del usuario por año
		HashMap<Integer,HashMap<String,String>> reservados = obtenerReservasDelUsuario(conn, userLogin, modEntity, getCurrentEnvironmentId());
		//Si las tiene las cargo sino para informa de que no tine reservas para el año actual
		//en el que se encuentra
		if (reservados.size() > 0)
		{
			//Carga los datos en la grilla
			cargarReservasDelUsuario(modEntity,reservados,formDatosReserva,mensajeDao);
		}
		else
		{
			// Shown when the selected year has no reservations; the grid stays empty because it
			// was cleared above.
			addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_USER_NO_TIENE_RESERVAS", this));
		}
	}

	/**
	 * Si es administrador o no
	 * @param userLogin
	 * @return
	 */
	public boolean isAdminUser(String userLogin)
	{
		// Login match is exact and case-sensitive, with no trimming, so an entry written as "
		// user" never matches "user".
		String[] adminUsers = Values.RSV_ADMIN_USERS.split(";");
		for (int i=0;i<adminUsers.length;i++)
		{
			if (adminUsers[i].equals(userLogin))
			{
				return true;
			}
		}
		return false;
	}
	
	/** 
	 * Obtiene las reservas realizadas por el usuario en el año que ingrero
	 * @param conn
	 * @param userLogin
	 * @param modEntity
	 * @param envId
	 * @return
	 * @throws BusClassException
	 */
	public HashMap<Integer,HashMap<String,String>> obtenerReservasDelUsuario(Connection conn,String userLogin,Entity modEntity,int envId)
	throws BusClassException
	{
		String sql = SQL.SQL_OBTENER_RESERVAS_USUARIO;
		PreparedStatement pst = null;
		ResultSet rst = null;
		HashMap<Integer,HashMap<String,String>> reservados = new HashMap<Integer,HashMap<String,String>>();
		if (!isAdmin)
		{
			// Only the non-admin text adds a placeholder, which shifts the indexes bound below.
			// Non-admin: login at 6, year at 7. Admin: year at 6. Keep both in step with the SQL.
			sql = sql.replace("<AND>", "and ent_inst_att_str_value = ?");
		}
		else{
			sql = sql.replace("<AND>", "");
		}
		try
		{
			Integer entNrosRsvId = new Helper().getIdEntidad(conn, "ENT_RSV_NRO_RESERVADO",envId);			
			Integer attId =  new Helper().getIdAttributo(conn, "RSV_NRO_EXP_LOGIN_RESERVA", envId);
			
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setInt(2, entNrosRsvId);
			pst.setInt(3, envId);
			pst.setInt(4, entNrosRsvId);
			pst.setInt(5, attId);
			if (!isAdmin)
			{
				pst.setString(6, userLogin);
				pst.setInt(7, anioActual);
			}
			else{
				pst.setInt(6, anioActual);
			}
			rst = pst.executeQuery();
			while(rst.next())
			{
				//Agrego los elemntos devueltos por la consulta
				Integer busEntInstId = (Integer)rst.getInt("bus_ent_inst_id");
				HashMap<String,String> valores = reservados.get(busEntInstId);
				if (valores == null)
				{
					//Crea el vector de valores sino lo encontro en el existente
					valores = new HashMap<String,String>();
					reservados.put(busEntInstId, valores);					
				}
				//Vector de valores== pk de la entidad + el valor del atributo
				String attName = rst.getString("att_name");
				String valor = rst.getString("ent_inst_att_str_value");
				// Attribute names not listed here are ignored. A repeated name keeps the last
				// value read.
				if ("RSV_NRO_EXP_NUMERO_ANO".equals(attName)){
					valores.put("RSV_NRO_EXP_NUMERO_ANO", valor);
				}
				else if ("RSV_NRO_EXP_NUMERO_INCISO".equals(attName)){
					valores.put("RSV_NRO_EXP_NUMERO_INCISO", valor);
				}
				else if ("RSV_NRO_EXP_NUMERO_UE".equals(attName)){
					valores.put("RSV_NRO_EXP_NUMERO_UE", valor);
				}
				else if ("RSV_NRO_EXP_CANT_NUMEROS".equals(attName)){
					valores.put("RSV_NRO_EXP_CANT_NUMEROS", valor);
				}
				else if ("RSV_NRO_EXP_MOTIVO".equals(attName)){
					valores.put("RSV_NRO_EXP_MOTIVO", valor);
				}
				else if ("RSV_NRO_EXP_PERM_GRUPOS".equals(attName)){
					valores.put("RSV_NRO_EXP_PERM_GRUPOS", valor);
				}
				else if ("RSV_NRO_EXP_PERM_TODOS".equals(attName)){
					valores.put("RSV_NRO_EXP_PERM_TODOS", valor);
				}
				else if ("RSV_NRO_EXP_NOT_POR_MAIL".equals(attName)){
					valores.put("RSV_NRO_EXP_NOT_POR_MAIL", valor);
				}
				else if ("RSV_NRO_EXP_NOT_POR_MSG".equals(attName)){
					valores.put("RSV_NRO_EXP_NOT_POR_MSG", valor);
				}
				else if ("RSV_NRO_EXP_NOT_GRUPOS".equals(attName)){
					valores.put("RSV_NRO_EXP_NOT_GRUPOS", valor);
				}
				else if ("RSV_NRO_EXP_FECHA_RESERVA".equals(attName)){
					valores.put("RSV_NRO_EXP_FECHA_RESERVA", valor);
				}
				else if ("RSV_NRO_EXP_USUARIO_RESERVA".equals(attName)){
					valores.put("RSV_NRO_EXP_USUARIO_RESERVA", valor);
				}
				else if ("RSV_NRO_EXP_DISPONIBLE".equals(attName))
				{
					// Counts the RSV_NRO_EXP_DISPONIBLE rows that are "true". For example, true,
					// false, true gives "2". If an instance has no such row, the key is never set
					// and the grid shows "".
					Integer disponibles = new Integer(0);
					if (valores.get("RSV_NRO_EXP_CANT_DISPONIBLES")!= null)
					{
						disponibles = new Integer(valores.get("RSV_NRO_EXP_CANT_DISPONIBLES"));
					}
					if ("true".equals(valor)) 
					{
						disponibles++;
					}
					valores.put("RSV_NRO_EXP_CANT_DISPONIBLES", ""+disponibles);
				}
			}			
		}
		catch (SQLException exSQL)
		{
			throw new BusClassException(exSQL);
		}
		catch (Exception ex)
		{
			throw new BusClassException(ex);
		}
		finally
		{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return reservados;
	}
	
	/**
	 * Carga los datos en la grilla
	 * @param modEntity
	 * @param reservados
	 * @param formDatosReserva
	 * @param mensajeDao
	 * @throws BusClassException
	 */
	public void cargarReservasDelUsuario(Entity modEntity,HashMap<Integer,HashMap<String,String>> reservados, Form formDatosReserva,MensajeDAO mensajeDao)
	throws BusClassException
	{
		// HashMap order is unspecified, so grid rows follow no particular order by id or year.
		Collection<Integer> keys = reservados.keySet();
		int row=0;
		for (Integer key : keys) 
		{
			HashMap<String,String> valores = reservados.get(key);
			//Put pk de la entidad
			modEntity.getAttribute("ENT_ID_REFERENCIA").setValue(key+"", row);
			//Put de los valores de la grilla
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_NUMERO_ANO",row);
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_NUMERO_INCISO",row);
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_NUMERO_UE",row);
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_CANT_NUMEROS",row);
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_CANT_DISPONIBLES",row);			
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_MOTIVO",row);			
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_PERM_TODOS",row);			
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_PERM_GRUPOS",row);			
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_NOT_POR_MAIL",row);			
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_NOT_POR_MSG",row);			
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_NOT_GRUPOS",row);			
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_USUARIO_RESERVA",row);			
			agregarValorGrilla(modEntity,valores,"RSV_NRO_EXP_FECHA_RESERVA",row);
																
			//Pongo el nombre a los botones para cada fila
			formDatosReserva.getField("BTN_GRUPO_PERMISO_MOD_RSV").setProperty(row, 6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_GRUPO_PERMISO_MOD_RSV_TXT", this));
			formDatosReserva.getField("BTN_GRUPO_NOTIFICAR_MOD_RSV").setProperty(row, 6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_GRUPO_NOTIFICAR_MOD_RSV_TXT", this));

			row++;
		}
	}

	
	/**
	 * Limpia la grilla
	 * @param modEntity
	 * @throws BusClassException
	 */
	public void limpiarGrilla(Entity modEntity) throws BusClassException
	{
		//Limmpio la grilla
		modEntity.getAttribute("ENT_ID_REFERENCIA").clear();
		modEntity.getAttribute("RSV_NRO_EXP_NUMERO_ANO").clear();
		modEntity.getAttribute("RSV_NRO_EXP_NUMERO_INCISO").clear();
		modEntity.getAttribute("RSV_NRO_EXP_NUMERO_UE").clear();
		modEntity.getAttribute("RSV_NRO_EXP_CANT_NUMEROS").clear();
		modEntity.getAttribute("RSV_NRO_EXP_CANT_DISPONIBLES").clear();
		modEntity.getAttribute("RSV_NRO_EXP_MOTIVO").clear();
		modEntity.getAttribute("RSV_NRO_EXP_PERM_TODOS").clear();
		modEntity.getAttribute("RSV_NRO_EXP_PERM_GRUPOS").clear();			
		modEntity.getAttribute("RSV_NRO_EXP_NOT_POR_MAIL").clear();
		modEntity.getAttribute("RSV_NRO_EXP_NOT_POR_MSG").clear();
		modEntity.getAttribute("RSV_NRO_EXP_NOT_GRUPOS").clear();
		modEntity.getAttribute("RSV_NRO_EXP_USUARIO_RESERVA").clear();
		modEntity.getAttribute("RSV_NRO_EXP_FECHA_RESERVA").clear();
		// Also cleared, although this class never fills it.
		modEntity.getAttribute("RSV_NRO_EXP_ACTUALIZAR").clear();
	}
	/**
	 * Agrega un valor el atributo de la grilla
	 * @param modEntity
	 * @param valores
	 * @param attName
	 * @throws BusClassException
	 */
	public void agregarValorGrilla(Entity modEntity,HashMap<String,String> valores,String attName,Integer row) throws BusClassException
	{
		// A missing value is written as "" so every column gets a value at each row.
		String valor = "";
		Attribute att = modEntity.getAttribute(attName);
		if (valores.get(attName) != null)
		{
			valor = valores.get(attName);
		}
		att.setValue(valor,row.intValue());		
	}
}
