package uy.com.st.adoc.titulares;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.st.db.dataAccess.DAOException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.domain.ConfTitulares;
import uy.com.st.adoc.expedientes.domain.Titulares;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Clase personalizada para cada cliente para realizar la sincronización de titulares.
 * 
 */
public class SincronizarDatosTitularesPersonalizado {
	
	
	
	public ConfTitulares obtenerDatosConfiguracionTitulares(String identificadorEntidad){
		ConfTitulares cf = new ConfTitulares();
		
		return cf;
	}
	
	
	/**
	 * Metodo que se conecta a un Web Service por medio de una clase de negocio definida a pedido.
	 * 
	 * @param aac
	 *            objeto aac
	 * @param nombreClaseNegocio
	 *            nombre de la clase de negocio que se va a utilizar
	 * @param entidadTipoTitular
	 *            entidad con la configuracion para utilizar la clase de negocio
	 * @param valoresFiltros
	 *            valores de los filtros de entrada cargados por el usuario
	 * @throws BusClassException
	 * @return ArrayList<ArrayList<Object>> matriz con los datos retornados por el Web Service
	 */
	public ArrayList<ArrayList<Object>> invocarClaseWebService(ApiaAbstractClass aac, String nombreClaseNegocio, Entity entidadTipoTitular, ArrayList<String> valoresFiltros)
																			throws BusClassException{
		
		ArrayList<ArrayList<Object>> resultado = new ArrayList<ArrayList<Object>>();
		ApiaAbstractClass aacTitulares = aac.createBusClass(nombreClaseNegocio);
		ArrayList<Object> nombreParamEntrada = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_ENTRADA_NOMBRE_STR").getValues();
		
		Double doblAux = null;
		// Input names and valoresFiltros are matched by position, so valoresFiltros needs at least
		// as many entries as there are names. A null or empty value leaves the parameter unset,
		// and types other than S, N and D are never set.
		for (int i = 0; i < nombreParamEntrada.size(); i++){
			/**
			 * Se comienza agregando cada parametro, teniendo en cuenta el tipo de parametro.
			 * Si el parametro no esta vacio, se agrega, de lo contrario no se agrega.
			 * Se agregan los parametros de tipo S,N y D
			 */
			if (aacTitulares.getParameter((String)nombreParamEntrada.get(i)).getType().equalsIgnoreCase("S")){
				if(valoresFiltros.get(i) != null && !valoresFiltros.get(i).isEmpty()) aacTitulares.setParamValue((String)nombreParamEntrada.get(i), valoresFiltros.get(i));
			} else if (aacTitulares.getParameter((String)nombreParamEntrada.get(i)).getType().equalsIgnoreCase("N")){		
				if(valoresFiltros.get(i) != null && !valoresFiltros.get(i).isEmpty()) {
					try{
						// Double.valueOf ignores locale and trims surrounding spaces. " 12.5 "
						// gives 12.5, while "12,5" fails and ends the call with a message naming
						// the filter.
						doblAux = Double.valueOf(valoresFiltros.get(i));
					} catch (Exception exc){
						LogDocumentum.error(exc.getMessage(), exc);
						String etiquetaFiltro = (String)nombreParamEntrada.get(i);
						// The configured label at the same index is shown when it is not empty;
						// otherwise the parameter name is shown.
						if(!entidadTipoTitular.getAttribute("TT_PARAM_ENTRADA_ETIQUETA_FILTRO_STR").getValueAsString(i).isEmpty()) etiquetaFiltro = entidadTipoTitular.getAttribute("TT_PARAM_ENTRADA_ETIQUETA_FILTRO_STR").getValueAsString(i);
						throw new BusClassException("El valor ingresado para el filtro \"" + etiquetaFiltro + "\" no es numérico.");
					}
					aacTitulares.setParamValue((String)nombreParamEntrada.get(i), doblAux);
				}
				// Cleared for every N parameter so a value never carries over to a later one.
				doblAux = null;
			} else if (aacTitulares.getParameter((String)nombreParamEntrada.get(i)).getType().equalsIgnoreCase("D")){
				String aux = valoresFiltros.get(i);
				if(aux != null && !aux.isEmpty()){
					// SimpleDateFormat is lenient by default, so an out-of-range day such as 32
					// rolls into the next month instead of failing. Only text that does not fit
					// day-month-year with hyphens raises the error.
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
					Date fechaAux = null;
					try{
						fechaAux = sdf.parse(aux);
					}
					catch (ParseException exc){
						LogDocumentum.error(exc.getMessage(), exc);
						throw new BusClassException("Error parseando fecha: " + aux + ". Formato de fecha: dd-MM-yyyy.");
					}
					aacTitulares.setParamValue((String)nombreParamEntrada.get(i), fechaAux);
				}
			}
		}
		
		//Se llama a la clase de negocio.
		try {
			// Both failure kinds are logged with their cause and reach the caller as the same
			// generic message.
			aacTitulares.execute();
		} catch (DogmaException de){
			LogDocumentum.error(de.getMessage(), de);
			throw new BusClassException("Error conectándose al Web Service.");
		} catch (DAOException de){
			LogDocumentum.error(de.getMessage(), de);
			throw new BusClassException("Error conectándose al Web Service.");
		}
		
		// luego una vez que se obtuvo los parametros se deben unir para que queden en columnas
		ArrayList<Object> nombreParamSalida = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_NOMBRE_STR").getValues();
		ArrayList<Object> tipoParamSalida = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_SALIDA_TIPO_MOSTRAR_STR").getValues();
		ArrayList<Object> auxParamVal = null;
		ArrayList<Object> auxIterResultado =null;
		// This starts below any list size, so when no output parameter returns values the matrix
		// stays empty.
		int cantidadRegistros = -1;
		
		// vuelvo a recorrer la lista de parametros de salida para ver cual tiene el mayor tamaño.
		for(int i=0;i<nombreParamSalida.size();i++){ 
			if(aacTitulares.getParameter((String)nombreParamSalida.get(i)).getOutValues()!=null){
				if(((ArrayList<Object>)aacTitulares.getParameter((String)nombreParamSalida.get(i)).getOutValues()).size()> cantidadRegistros){				
					cantidadRegistros = ((ArrayList<Object>)aacTitulares.getParameter((String)nombreParamSalida.get(i)).getOutValues()).size();
				}
			}
		}
		
		//Una vez que ya tengo el parametro con mayor número de registros, creo los 
		//valores para el parametro de salida. Esto me va a servir para la  matriz
		for(int i=0;i<cantidadRegistros;i++){ 				
			resultado.add(new ArrayList<Object>());
		}	
		
		//Una vez que ya cree la matriz, recorro nuevamente los parametros de salida para agregarlo en la fila correspondiente.
		for(int i=0;i<nombreParamSalida.size();i++){ 
			// Only shown columns are added, in configuration order. For example, display types
			// "1", "0", "2" give two columns, taken from outputs 0 and 2.
			if(esDatoPrimarioODatoSecundario(tipoParamSalida,i)){
				auxParamVal = (ArrayList<Object>)aacTitulares.getParameter((String)nombreParamSalida.get(i)).getOutValues(); // de aac
				for(int j=0;j<cantidadRegistros;j++){
					if(auxParamVal !=null && j<auxParamVal.size() && auxParamVal.get(j)!=null){
						resultado.get(j).add(auxParamVal.get(j));
					}
					else
					{
						resultado.get(j).add(""); //Es null el valor, se agrega el string vacio.
					}
				}			
			}		
		}		
		return resultado;		
	}
	
	/**
	 * Metodo que verifica si el campo puesto en presentación en el filtro es dato primario o secundario.
	 * @param tipoParamSalida
	 * @param indiceParamSalida
	 * @return boolean
	 */
	public boolean esDatoPrimarioODatoSecundario(ArrayList<Object> tipoParamSalida, int indiceParamSalida){
		// A column is visible only when an entry exists at the index, is not null and does not
		// equal the String "0". A non-String value, such as a numeric zero, counts as visible.
		if(tipoParamSalida !=null && indiceParamSalida<tipoParamSalida.size() && tipoParamSalida.get(indiceParamSalida) != null && !tipoParamSalida.get(indiceParamSalida).equals("0")){
			return true;
		}
		else{ return false; }
	}
	
	/**
	 * Método a personalizar para grabar los datos de una lista integrada por titulares.
	 * @param listaTitularesIngresados
	 * @param nroExpediente
	 * @throws BusClassException
	 */
	public void sincronizarListaDeTitulares(ArrayList<Titulares> listaTitularesIngresados, String nroExpediente) throws BusClassException{
	}
	
	/**
	 * Metodo que devuelve una lista de titulares de prueba.
	 * Nota: Esta porcion de codigo puede ser modificado con el fin de utilizar un Web Service. 
	 * @param tipoTitular
	 * @param titularStr
	 * @param tipoDocumentoTitular
	 * @param nroDocumentoTitular
	 * @param nombreTitular
	 * @param direccionRealTitular
	 * @param domicilioConstituidoTitular
	 * @param telefonoTitular
	 * @param emailTitular
	 * @param razonSocialTitular
	 * 
	 * @throws BusClassException
	 * @return ArrayList<Titulares> Lista de titulares
	 */
	//PRUEBA
	public ArrayList<Titulares> obtenerListaDeTitulares(String tipoTitular, String titularStr, String tipoDocumentoTitular, String nroDocumentoTitular, String nombreTitular,
			String direccionRealTitular, String domicilioConstituidoTitular, String telefonoTitular, String emailTitular, String razonSocialTitular) throws BusClassException{

		// Returns the same four fixed entries whatever the arguments.
		ArrayList<Titulares> resultado = new ArrayList<Titulares>();
		Titulares tit = new Titulares("Tipo", "Tit","Juan Pérez", "5.555.555-5", "CI","Calle Uno 100", "Calle Dos 200", "000 000 001", "usuario1@correo.example", "ABA1920 1290");
		resultado.add(tit);
		
		tit = new Titulares("Tipo", "Tit","Ana Gómez", "2.222.222-2", "Cédula","Calle Tres 300", "Calle Cuatro 400", "000002", "usuario2@correo.example", "BVB.332 1290");
		resultado.add(tit);
		
		tit = new Titulares("Tipo", "Tit","Pedro López", "7.777.777-7", "CI uru","Calle Cinco 500", "Calle Seis 600", "000003", "usuario3@correo.example", "987178991919");
		resultado.add(tit);
		
		tit = new Titulares("Tipo", "Tit","Carlos Díaz", "1.111.111-1", "CI","Calle Siete 700", "Calle Ocho 800", "0000 0004", "usuario4@correo.example", "II8383UE12");
		resultado.add(tit);
		
		return resultado;
	}
}
