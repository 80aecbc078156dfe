/*
 * Query that fills the result grid with holders returned by a source configured on a holder type.
 * The row index comes from user variable indexGrillaConsultaTITEXT, and that row of
 * EXP_TIPO_TITULAR_ENUM gives the id of the ENT_TTIT entity. Filter values are built in relation
 * order from UtilTitulares. The business class name picks one of three built-in searches or a
 * web-service call. Every result row must have as many values as there are output parameters
 * classed as primary or secondary data.
 */
package uy.com.st.adoc.titulares;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.util.ArrayList;

import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.adoc.titulares.defecto.BuscarFuncionariosSistema;
import uy.com.st.adoc.titulares.defecto.BuscarInstanciasEntidadSistema;
import uy.com.st.adoc.titulares.defecto.BuscarOficinasSistema;

public class QryObtenerTitularesSistema extends QueryAbstractClass{

	private QueryData data;

	@Override
	public long getExecutionTimeOut() {
		return 60000;
	}

	@Override
	protected void executeQuery(Query query) throws BusClassException {

		new MensajeDAO();

		String tipoTitular = "";

		// Must be set before the query runs; indice.intValue() below cannot handle a missing
		// variable.
		Integer indice = (Integer)this.getUserVariable("indexGrillaConsultaTITEXT");

		Entity entidadExpediente = this.getCurrentEntity();

		tipoTitular = entidadExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM")
				.getValueAsString(indice.intValue());

		// The stored type value is parsed as a Double id, so a non-numeric value throws; a missing
		// entity ends the query with a generic error.
		Entity entidadTipoTitular = getEntity("ENT_TTIT", new Double(tipoTitular), null);

		if(entidadTipoTitular == null){

			throw new BusClassException("Error");

		}

		ArrayList<String> valoresFiltros = new ArrayList<String>();
		//obtengo el nombre de los parametros de entrada...
		ArrayList<Object> nombreParamEntrada = (ArrayList)entidadTipoTitular
				.getAttribute("TT_PARAM_ENTRADA_NOMBRE_STR").getValues();

		ArrayList<RelacionParametroWSFiltro> relacion =
				new UtilTitulares().obtenerTuplaFiltroTitularValorFiltro(query, entidadTipoTitular, this);

		// One value per relation: the visible filter's value, otherwise the default, otherwise "".
		// For example, no visible filter and default "X" gives "X".
		for(int i=0;i<relacion.size();i++){

			if( relacion.get(i).filtroVisible != null ){

				valoresFiltros.add( relacion.get(i).filtroVisible.getValueAsString());
			}
			else{
				if( relacion.get(i).valorDefecto != null ){

					valoresFiltros.add( relacion.get(i).valorDefecto );
				}
				else
					valoresFiltros.add("");
			}
		}

		// 1-clase de negocio
		String nombreClaseNegocio = entidadTipoTitular.getAttribute("TT_CLASE_NEGOCIO_WS_STR").getValueAsString();

		ArrayList<ArrayList<Object>> resultado = null;
		// Compared ignoring case against three built-in names; any other name goes to the
		// web-service invocation with the type entity and the filters.
		if(nombreClaseNegocio.equalsIgnoreCase("TIT_EXT_BUSCAR_FUNCIONARIOS_SISTEMA")){

			resultado = new BuscarFuncionariosSistema().executeClass(this,valoresFiltros);

		}
		else if(nombreClaseNegocio.equalsIgnoreCase("TIT_EXT_BUSCAR_OFICINAS_SISTEMA")){
			resultado = new BuscarOficinasSistema().executeClass(this,valoresFiltros);
		}
		else if(nombreClaseNegocio.equalsIgnoreCase("TIT_EXT_BUSCAR_INSTANCIAS_ENTIDAD_SISTEMA")){
			resultado = new BuscarInstanciasEntidadSistema().executeClass(this,valoresFiltros);
		}
		else{

		// 2-metodo que invoca a la clase de negocio
			resultado = new SincronizarDatosTitularesPersonalizado().invocarClaseWebService(this,nombreClaseNegocio,entidadTipoTitular,valoresFiltros);

		}

		this.data = query.getData();
		// Cleared so only this run's rows are returned.
		this.data.clear();
		ArrayList<Object> row = null;

		int tam = 0;

		ArrayList<Object> nombreParamSalida = (ArrayList)entidadTipoTitular
				.getAttribute("TT_PARAM_SALIDA_NOMBRE_STR").getValues();

		ArrayList<Object> tipoParamSalida = (ArrayList)entidadTipoTitular
				.getAttribute("TT_PARAM_SALIDA_TIPO_MOSTRAR_STR").getValues();


		// contar los parametros de salida que se muestran como datos primarios o secundarios

		ArrayList<Integer> arregloindicesDatosPrimariosSecundarios = new ArrayList<Integer>();
		// tam counts the output rows that the helper classes as primary or secondary. For example,
		// display types 1, 0 and 2 give tam 2.
		for(int j=0;tipoParamSalida!= null && j< tipoParamSalida.size();j++){

			if( new SincronizarDatosTitularesPersonalizado()
					.esDatoPrimarioODatoSecundario(tipoParamSalida, j) ){

				tam++;
				arregloindicesDatosPrimariosSecundarios.add(Integer.valueOf(j));
			}

		}

		int tamIter = -1;
		// A null result adds no rows. A null row counts as 0 values, so it passes only when tam is
		// 0.
		for(int i=0;resultado!=null && i< resultado.size();i++){

			row = new ArrayList<Object>();
			if(resultado.get(i) != null){

				tamIter = resultado.get(i).size();

			}
			else
				tamIter = 0;

			// With tam 2, a result row of 3 values aborts the whole query.
			if(tamIter != tam){

				throw new BusClassException("Error TAM Distinto en filas a formar");

			}

			for(int j=0;resultado.get(i) != null && j< resultado.get(i).size();j++){

				// String.valueOf turns a null value into the text "null".
				String valor = String.valueOf( resultado.get(i).get(j) );
				row.add( valor );

			}
			this.data.addRow(row);

		}


	}

}
