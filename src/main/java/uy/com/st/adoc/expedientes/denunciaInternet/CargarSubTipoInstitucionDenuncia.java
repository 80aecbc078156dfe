package uy.com.st.adoc.expedientes.denunciaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;

public class CargarSubTipoInstitucionDenuncia extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		Util oUtil=new Util();
		// Pattern "0" prints the Double with no decimals, so 3.0 becomes "3" and can be parsed as
		// an int below.
		DecimalFormat oDF = new DecimalFormat("0");
		
		Connection conn = null;
		try { 
			conn= getCurrentConnection();
			
			//Obtengo el atributo sub-tipo de Instit. al cual tengo que agregar los valores posibles.
			Attribute attSubTipoInst = getCurrentEntity().getAttribute("DEN_SUB_TIPO_INSTITUCION_NUM"); 
			//Obtengo el atributo tipo de Instit. del cual tengo que obtener una sub-entidad de instit. para obtener los valores posibles.
			Attribute attTipoInst = getCurrentEntity().getAttribute("DEN_TIPO_INSTITUCION_NUM"); 
			
			String strValue    = "";
			String strParametro = "";
			int    intTipoConsulta = 0;
			
			//Borro los valores posibles anteriores
			attSubTipoInst.clearPossibleValues();
			
			//Obtengo el valor seleccionado en el atributo tipo institución.
			Double dblValue=(Double) attTipoInst.getValue();
			if (dblValue!=null) {
				strValue=oDF.format(dblValue);
				if (!strValue.equalsIgnoreCase("")) {
					//Si el  valor de Tipo de Institución es advenimiento o mayor, cargo las subentidades de Instituciones.
					if (Integer.parseInt(strValue)>=Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue()) {
						// From TPO_TITULAR_DESDE upward the selected value itself is the
						// parameter.
						strParametro=strValue;
						intTipoConsulta=1; //Cargar todas las subentidades.
					} else {
						//Es un tipo de entidad de Instituciones (Categorías de Instituciones) especial con prefijo empresa, BD cualquiera...
						//En caso de ser una entidad simple no carga nada!
						
						strParametro=oUtil.cargarPrefijoEntidadTitular(conn,strValue,getCurrentEnvironmentId()); //Obtengo la entidad de tipo de Instit. seleccionada y busco el prifijo de la entidad para saber a que subtipo de instit. me tengo que conectar.
						if (strParametro!=null) {
							if (!strParametro.equalsIgnoreCase("")) {
								// A prefix starting with "BD_" selects mode 3 and any other
								// non-empty prefix mode 2; a null or empty prefix keeps mode 0.
								if (!strParametro.startsWith("BD_")) {  //El valor es un prefijo
									intTipoConsulta=2;
								} else { //Es una subentidad (se cargan las subentidades por configuración).
									intTipoConsulta=3; //Cargar las subentidades configuradas
								}
							}
						}
					}	
					// With mode 0 nothing is loaded, so the sub-type list stays empty after the
					// clear above.
					if (intTipoConsulta>0) oUtil.cargarComboSubTitulares(conn, attSubTipoInst,intTipoConsulta,strParametro,getCurrentEnvironmentId()); 
				}
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			try {
				// The connection is closed even when the try fails; a failure while closing is
				// rethrown and replaces any exception already under way.
				if (conn!=null) conn.close();
			} catch (SQLException e1) {
				throw new BusClassException(e1);
			}
		}		

	}
}
