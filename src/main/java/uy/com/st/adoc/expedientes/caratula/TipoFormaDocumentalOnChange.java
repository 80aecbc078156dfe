package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.vo.custom.CmbDataVo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;

public class TipoFormaDocumentalOnChange extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		/*Obtenemos el atributo EXP_FORMA_DOCUMENTAL_STR de la entidad*/
		Entity entidad = getCurrentEntity();
		String numFormaDocumental = entidad.getAttribute("EXP_FORMA_DOCUMENTAL_STR").getValueAsString();
		String formaDoc = new Util().obtenerFormaDocumental(this,numFormaDocumental);
		
		Connection conn = null;
		try{
			conn = getCurrentConnection();
			
			Util oUtil = new Util();
			
			/*Obtenemos el campo de lista Grupo Dependencia*/
			Attribute attGroupDep = entidad.getAttribute("EXP_DEPENDENCIA_COD_STR"); 
		
			/*Obtenemos el campo de lista Grupo Area*/
			Attribute attGroupArea = entidad.getAttribute("EXP_AREA_COD_STR");
		
			/*Obtenemos el campo de returns tipo expediente*/
			Attribute attTE = entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM");
			
			// An empty forma documental is handled the same as Expediente, so the list still gets
			// loaded with the expediente types.
			if(formaDoc.equals(Values.VAL_EXPEDIENTE)||formaDoc.equals("")) {
				String exp = new Util().obtenerIdFormaDocumental(this,Values.VAL_EXPEDIENTE);
        		// The value and the options are both reset so that nothing from the previous forma
        		// documental stays in the list.
        		attTE.clear();
        		attTE.clearPossibleValues();
				/*Cargamos el campo de returns con los tipos de expediente de la combinacion area, dependencia y forma documental expediente*/
				oUtil.cargarCamboConEntidadTipoExpediente(this,conn,attTE,"MANT_TIPO_EXPEDIENTE", "BUS_ENT_INST_NAME_NUM", 
						"ATT_VALUE_1",attGroupDep.getValueAsString(),attGroupArea.getValueAsString(),exp,getCurrentEnvironmentId());
    		} 
    		/*Si la forma documental escogida no es expediente*/
    		else {
    			attTE.clear();
				attTE.clearPossibleValues();
    			/*Cargamos el campo de returns Tipo de expediente con las combinaciones correspondientes a la forma documental seleccionada,
				 * Dependencia y Area.*/
    			oUtil.cargarCamboConEntidadTipoFormDoc2(conn,attTE,
    					"MANT_TIPO_EXPEDIENTE", "BUS_ENT_INST_NAME_NUM", 
    					"ATT_VALUE_1",attGroupDep.getValueAsString(),attGroupArea.getValueAsString(),
    					numFormaDocumental,getCurrentEnvironmentId());
    		}
			
			/*Obtenemos el campo returns Tipo Expediente que fue seleccionado*/
			String strValor = attTE.getValueAsString();
			/*Validamos que el atributo no sea vacio*/
    		if (!strValor.equalsIgnoreCase("")) {
    			/*Obtenemos los valores posibles que ya fueron cargados*/
    			ArrayList<CmbDataVo> arrCbo = (ArrayList)attTE.getPossibleValues();
    			/*Recorremos el arreglo de descripcion*/
    			boolean blnEntro = false;
    			// Only whether the value is present matters, so the loop keeps going after a
    			// match.
    			for (CmbDataVo cmbDataVo : arrCbo) {
    				/*Comparamos cada uno para ver si el seleccionado fue o no cargado y si se encuentra
    				 * entramos en verdadero*/
    				if (cmbDataVo.getValue().equalsIgnoreCase(strValor)) blnEntro = true;
    			}
    			/*Si el valor no fue cargado entramos y lo cargamos con su descripcion*/
    			if (!blnEntro){		
    				/*Obtenemos la descripcion del campo returns tipo expediente*/
    				String strDescripcion = oUtil.cargarDescTipoExpediente(conn,strValor,getCurrentEnvironmentId());
    				
    				// If the selected value is not among the reloaded options, it is added back
    				// with its description so it still shows in the field.
    				PossibleValue possibleValue=new PossibleValue(strValor, strDescripcion);					    				
    				attTE.addPossibleValues(possibleValue);	
    			}
    		}
		}
    	
    	catch(BusClassException bce){    		
    		// Rethrown as is so it is not wrapped twice; any other exception is wrapped in a
    		// BusClassException.
    		throw bce;
    	}
    	catch(Exception e) {
    		throw new BusClassException(e);
    	}
    	finally {
    		// An exception thrown while closing here replaces any exception already leaving the
    		// try.
    		try {
    			if (conn != null) conn.close();
    		}catch(SQLException sqle) {
    			throw new BusClassException(sqle);
    		}
    	}
	}
}
