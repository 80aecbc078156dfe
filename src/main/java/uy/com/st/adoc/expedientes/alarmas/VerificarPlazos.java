/*
 * Validates the plazo rows of the current entity one at a time and throws a BusClassException with
 * a resolved message at the first rule a row breaks. The plazo attributes are parallel
 * multi-valued lists read by the same row index: name, days, hours, type, notification flags and
 * group. A row passes only with whole-number days and hours, a name not seen in an earlier row, a
 * nonzero day or hour count, at least one channel flag and at least one recipient. Among rows
 * marked to be used always, at most one may have each alarm type. Rows are checked in list order,
 * so any error reported is for the first row that fails.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.mensajes.MensajeDAO;

public class VerificarPlazos extends ApiaAbstractClass
{
	private static String MSG_NAME_NOT_FOUND = "MSG_PLAZOS_NAME_NOT_FOUND";
	private static String MSG_NAME_NOT_REPEAT = "MSG_PLAZOS_NAME_NOT_REPEAT";
	private static String MSG_DIAS_HORAS_NOT_NULL = "MSG_PLAZOS_DIAS_HORAS_NOT_NULL";
	private static String MSG_SEL_ONE_NOT_TYPE = "MSG_PLAZOS_SEL_ONE_NOT_TYPE";
	private static String MSG_SEL_SOMEONE_TO_NOTIF = "MSG_PLAZOS_SEL_SOMEONE_TO_NOTIF";
	private static String MSG_SOLO_UN_PLAZO_DE_TIPO_ALARMA_SELECCIONADO = "MSG_PLAZOS_SOLO_UN_PLAZO_DE_TIPO_ALARMA_SEL";
	private static String MSG_SOLO_UN_PLAZO_DE_TIPO_ATRASO_SELECCIONADO = "MSG_PLAZOS_SOLO_UN_PLAZO_DE_TIPO_ATRASO_SEL";

	private static String MSG_HORAS_NOT_DECIMAL = "MSG_HORAS_NOT_DECIMAL";
	private static String MSG_DIAS_NOT_DECIMAL = "MSG_DIAS_NOT_DECIMAL";

	/**
	 * Type codes are compared with the PLAZO_TIPO_STR value of a row. A row with any other type
	 * value skips the per-type uniqueness check.
	 */
	private static String TIPO_DE_ALARMA_ATRASO = "1";
	private static String TIPO_DE_ALARMA_ALARMA = "2";
		
	/**
	 * The message fields hold message codes. Here they are resolved into local copies holding the
	 * text returned by MensajeDAO, so every exception thrown below carries that text. "<TOK1>" in
	 * a message is replaced with the plazo name.
	 */
	protected void executeClass() throws BusClassException {
		MensajeDAO mensajeDAO = new MensajeDAO();
		
		String MSG_NAME_NOT_FOUND = mensajeDAO.obtenerMensajePorCodigo("MSG_PLAZOS_NAME_NOT_FOUND",this);
		String MSG_NAME_NOT_REPEAT = mensajeDAO.obtenerMensajePorCodigo("MSG_PLAZOS_NAME_NOT_REPEAT",this);;
		String MSG_DIAS_HORAS_NOT_NULL = mensajeDAO.obtenerMensajePorCodigo("MSG_PLAZOS_DIAS_HORAS_NOT_NULL",this);;
		String MSG_SEL_ONE_NOT_TYPE = mensajeDAO.obtenerMensajePorCodigo("MSG_PLAZOS_SEL_ONE_NOT_TYPE",this);;
		String MSG_SEL_SOMEONE_TO_NOTIF = mensajeDAO.obtenerMensajePorCodigo("MSG_PLAZOS_SEL_SOMEONE_TO_NOTIF",this);;
		String MSG_SOLO_UN_PLAZO_DE_TIPO_ALARMA_SELECCIONADO = mensajeDAO.obtenerMensajePorCodigo("MSG_PLAZOS_SOLO_UN_PLAZO_DE_TIPO_ALARMA_SEL",this);;
		String MSG_SOLO_UN_PLAZO_DE_TIPO_ATRASO_SELECCIONADO = mensajeDAO.obtenerMensajePorCodigo("MSG_PLAZOS_SOLO_UN_PLAZO_DE_TIPO_ATRASO_SEL",this);;
		String MSG_HORAS_NOT_DECIMAL = mensajeDAO.obtenerMensajePorCodigo("MSG_HORAS_NOT_DECIMAL",this);;
		String MSG_DIAS_NOT_DECIMAL = mensajeDAO.obtenerMensajePorCodigo("MSG_DIAS_NOT_DECIMAL",this);;
		
		// Only this attribute is checked for null. Its value count sets cantPlazos, which drives
		// the loop.
		Attribute nombrePlazo = getCurrentEntity().getAttribute("PLAZO_NOM_STR");
		if (nombrePlazo == null)
			throw new BusClassException(MSG_NAME_NOT_FOUND);
		
		Collection plazos = nombrePlazo.getValues();
		int cantPlazos = plazos.size();
		
		Attribute attDias = getCurrentEntity().getAttribute("PLAZO_DIAS_NUM");
		Attribute attHoras = getCurrentEntity().getAttribute("PLAZO_HORAS_NUM");
		Attribute attTipo = getCurrentEntity().getAttribute("PLAZO_TIPO_STR");
		
		Attribute attNotMail = getCurrentEntity().getAttribute("PLAZO_MAIL_STR");
		Attribute attNotMsg = getCurrentEntity().getAttribute("PLAZO_MSG_STR");
		
		Attribute attNotUsrTsk = getCurrentEntity().getAttribute("PLAZO_USR_TSK_STR");
		Attribute attNotPoolTsk = getCurrentEntity().getAttribute("PLAZO_GRU_TSK_STR");
		
		Attribute attNotUsrCre = getCurrentEntity().getAttribute("PLAZO_USR_CRE_STR");
		Attribute attNotPoolCre = getCurrentEntity().getAttribute("PLAZO_GRU_CRE_STR");
		
		Attribute attNotPools = getCurrentEntity().getAttribute("PLAZO_GRUPO_STR");
		
		Attribute attUsarSiempre = getCurrentEntity().getAttribute("PLAZO_USAR_STR");
		
		// The casts require getValues to return an ArrayList. Each list must hold at least
		// cantPlazos values, or get(i) throws IndexOutOfBoundsException.
		ArrayList<String> plazoArr = (ArrayList)(nombrePlazo.getValues());
		
		ArrayList<Double> diasArr = (ArrayList)(attDias.getValues());
		ArrayList<Double> horasArr = (ArrayList)(attHoras.getValues());
		ArrayList<String> tipoArr = (ArrayList)(attTipo.getValues());
		
		ArrayList<String> notMailArr = (ArrayList)(attNotMail.getValues());
		ArrayList<String> notMsgArr = (ArrayList)(attNotMsg.getValues());
		
		ArrayList<String> notUsrTskArr = (ArrayList)(attNotUsrTsk.getValues());
		ArrayList<String> notPoolTskArr = (ArrayList)(attNotPoolTsk.getValues());
		
		ArrayList<String> notUsrCreArr = (ArrayList)(attNotUsrCre.getValues());
		ArrayList<String> notPoolCreArr = (ArrayList)(attNotPoolCre.getValues());
		
		ArrayList<String> notPoolsArr = (ArrayList)(attNotPools.getValues());
		
		ArrayList<String> usarSiempreArr = (ArrayList)(attUsarSiempre.getValues());
		
		//Si ya hay uno de tipo de alarma seleccionado
		boolean plazoAtrasoSetted = false;
		// These flags record whether a row used always has already been seen for each type. The
		// second such row of the same type throws.
		boolean plazoAlarmaSetted = false;
		
		Collection<String> nombresPlazos = new ArrayList<String>();
		String plazoStr;
		for (int i = 0; i < cantPlazos; i++)
		{
			plazoStr = plazoArr.get(i);
			String type = tipoArr.get(i);
			Double diasDbl = diasArr.get(i);
			// A missing day count is reported with the not-decimal message, not the zero-length
			// one.
			if (diasDbl == null )
				throw new BusClassException(MSG_DIAS_NOT_DECIMAL.replace("<TOK1>", plazoStr));
			else
			{
				// The fraction is read from the text form. For example, 3.0 gives "3.0", then "0",
				// then 0.0, and passes; 2.5 gives "5", then 5.0, which is greater than 0 and
				// throws.
				String diasStr = diasDbl.toString();
				if (diasStr.contains("."))
				{
					int indx = diasStr.indexOf('.');
					diasStr = diasStr.substring(indx+1, diasStr.length());
					
					Double decimal = Double.valueOf(diasStr);
					
					if (decimal > 0)
						throw new BusClassException(MSG_DIAS_NOT_DECIMAL.replace("<TOK1>", plazoStr));
				}
			}
			
			// Hours get the same whole-number check as days. For example, 1.5 hours throws
			// MSG_HORAS_NOT_DECIMAL with the row name.
			Double horasDbl = horasArr.get(i);
			if (horasDbl == null)
				throw new BusClassException(MSG_HORAS_NOT_DECIMAL.replace("<TOK1>", plazoStr));
			else
			{
				String horasStr = horasDbl.toString();
				if (horasStr.contains("."))
				{
					int indx = horasStr.indexOf('.');
					horasStr = horasStr.substring(indx+1, horasStr.length());
					
					Double decimal = Double.valueOf(horasStr);
					
					if (decimal > 0)
						throw new BusClassException(MSG_HORAS_NOT_DECIMAL.replace("<TOK1>", plazoStr));
				}
			}
			
			// A flag is true only when the stored value equals "true" exactly. Null or any other
			// text reads as false.
			boolean notMail = "true".equals(notMailArr.get(i))?true:false;
			boolean notMsg = "true".equals(notMsgArr.get(i))?true:false;
			
			boolean notUsrTsk = "true".equals(notUsrTskArr.get(i))?true:false;
			boolean notPoolTsk = "true".equals(notPoolTskArr.get(i))?true:false;
			
			boolean notUsrCre = "true".equals(notUsrCreArr.get(i))?true:false;
			boolean notPoolCre = "true".equals(notPoolCreArr.get(i))?true:false;
			
			boolean usarSiempre = "true".equals(usarSiempreArr.get(i))?true:false;
			
			String notPools = notPoolsArr.get(i);
			
			// Names are compared with String.equals, so "Plazo" and "plazo" count as different.
			// This message gets no token substitution.
			if (nombresPlazos.contains(plazoStr))
				throw new BusClassException(MSG_NAME_NOT_REPEAT);
			else
				nombresPlazos.add(plazoStr);
			
			// A row fails only when both counts are zero. For example, 0 days and 4 hours passes.
			if (((diasDbl == null || diasDbl.doubleValue() == 0) && (horasDbl == null || horasDbl.doubleValue() == 0)))
				throw new BusClassException(MSG_DIAS_HORAS_NOT_NULL.replace("<TOK1>", plazoStr));
			else
			{	
				if ((!notMail && !notMsg)){
					throw new BusClassException(MSG_SEL_ONE_NOT_TYPE.replace("<TOK1>", plazoStr));
				}
				else
				{
					// A row has a recipient if any of the four task or creator flags is set, or if
					// the group value is neither empty nor "-".
					if ((!notUsrTsk && !notPoolTsk && !notUsrCre && !notPoolCre) && (notPools == null || "".equals(notPools) || "-".equals(notPools)))
						throw new BusClassException(MSG_SEL_SOMEONE_TO_NOTIF.replace("<TOK1>", plazoStr));
					else
					{
						// Only rows used always count toward the one-per-type limit. Other rows
						// may share a type freely.
						if (usarSiempre)
						{
							if (this.TIPO_DE_ALARMA_ALARMA.equals(type))
							{
								if (plazoAlarmaSetted)
									throw new BusClassException(MSG_SOLO_UN_PLAZO_DE_TIPO_ALARMA_SELECCIONADO);
								else
									plazoAlarmaSetted = true;
							}
							else if (this.TIPO_DE_ALARMA_ATRASO.equals(type))
							{
								if (plazoAtrasoSetted)
									throw new BusClassException(MSG_SOLO_UN_PLAZO_DE_TIPO_ATRASO_SELECCIONADO);
								else
									plazoAtrasoSetted = true;
							}
						}
					}
				}
			}
		}
	}

}
