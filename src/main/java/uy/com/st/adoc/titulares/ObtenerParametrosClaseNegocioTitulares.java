/*
 * Loads the parameters of the business class named in TT_CLASE_NEGOCIO_WS_STR from the database
 * into the input and output parameter grids. executeClass first clears every parallel column
 * attribute. It then queries parameters by type code, "I" plus "Z" for input and "Z" plus "O" for
 * output. Each grid's name column is written by row index, and every output row gets its
 * display-type options. The two public helpers are also called from
 * MostrarCamposConfiguracionTitularesExternos, with another business class as context.
 */
package uy.com.st.adoc.titulares;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ObtenerParametrosClaseNegocioTitulares extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {


		String nombreClaseNegocio = this.getCurrentEntity().getAttribute("TT_CLASE_NEGOCIO_WS_STR")
				.getValueAsString();

		Attribute attNomParEntrada = this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_NOMBRE_STR");
		Attribute attNomParSalida = this.getCurrentEntity().getAttribute("TT_PARAM_SALIDA_NOMBRE_STR");

		///////////limpiar antes de cargar
		attNomParEntrada.clear();
		// All parallel columns are cleared together so that values left from an earlier class
		// cannot stay paired with the newly loaded names.
		this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_OCULTAR_COMO_FILTRO_EN_CONSULTA_S").clear();
		this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_VALOR_POR_DEFECTO_STR").clear();
		this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_ES_TIPO_COMBO_STR").clear();
		this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_ENT_FUENTE_COMBO_STR").clear();
		this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_ETIQUETA_FILTRO_STR").clear();

		attNomParSalida.clear();
		this.getCurrentEntity().getAttribute("TT_PARAM_SALIDA_TIPO_MOSTRAR_STR").clear();
		this.getCurrentEntity().getAttribute("TT_PARAM_SALIDA_ETIQUETA_COLUMNA_STR").clear();
		this.getCurrentEntity().getAttribute("TT_PARAM_SALIDA_TIPO_MOSTRAR_STR").clear();
		///////////////

		ArrayList<ArrayList<Object>> parametrosEntrada = null;
		// The order of the lists sets the row order. With 2 "I" rows and 1 "Z" row, rows 0 and 1
		// are "I" and row 2 is "Z".
		parametrosEntrada = obtenerParametrosClaseNegocioPorTipo(this, nombreClaseNegocio, "I");
		//cargo las "Z" junto a las "I"
		parametrosEntrada.addAll(obtenerParametrosClaseNegocioPorTipo(this, nombreClaseNegocio, "Z"));

		ArrayList<Object> iterResultado = null;

		for(int i=0;i<parametrosEntrada.size();i++){

			iterResultado = parametrosEntrada.get(i);
			// Element 1 of each result row is bus_cla_par_name.
			attNomParEntrada.setValue( iterResultado.get(1), i);

		}

		ArrayList<ArrayList<Object>> parametrosSalida = null;
		// Here "Z" comes first, so a "Z" parameter shows in both grids. With 1 "Z" and 3 "O" rows,
		// output row 0 is the "Z" row.
		parametrosSalida = obtenerParametrosClaseNegocioPorTipo(this, nombreClaseNegocio, "Z");

		//cargo las "O" junto a las "Z"
		parametrosSalida.addAll(obtenerParametrosClaseNegocioPorTipo(this, nombreClaseNegocio, "O"));

		iterResultado = null;

		for(int i=0;i<parametrosSalida.size();i++){

			iterResultado = parametrosSalida.get(i);
			attNomParSalida.setValue( iterResultado.get(1), i);

			// Options are set per row at the same index as the name just written.
			cargarValoresPosiblesTipoMostrar(this.getCurrentEntity().getAttribute("TT_PARAM_SALIDA_TIPO_MOSTRAR_STR"),i, this);

		}

	}

	/**
	 * Binds the class name, the environment id twice and the type code to the shared SQL constant.
	 * Each matching row becomes a list of the id as a string, the name, and the index as an
	 * Integer. No match gives an empty list, and an SQLException is rethrown as BusClassException.
	 */
	public ArrayList<ArrayList<Object>> obtenerParametrosClaseNegocioPorTipo(
			ApiaAbstractClass aac, String nombreClaseNegocio, String tipoParam)throws BusClassException {

		ArrayList<ArrayList<Object>> resultado = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> iter = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Connection conn = aac.getCurrentConnection();

		try
		{
			sql = SQL.OBTENER_PARAMETROS_CLASE_NEGOCIO_TITULARES_EXTERNOS;
			pst = conn.prepareStatement(sql);

			pst.setString(1, nombreClaseNegocio);
			pst.setInt(2, aac.getCurrentEnvironmentId());
			pst.setInt(3, aac.getCurrentEnvironmentId());
			pst.setString(4, tipoParam);

			rst = pst.executeQuery();

			while ( rst.next() )
			{

				iter = new ArrayList<Object>();

				iter.add( rst.getString("bus_cla_par_id_auto") );
				iter.add( rst.getString("bus_cla_par_name") );
				iter.add( rst.getInt("bus_cla_par_index") );

				resultado.add(iter);
			}

		}
		catch (SQLException ex)
		{
			throw new BusClassException(ex);
		}
		finally
		{
			// Only the statement and result set are passed for closing; the connection belongs to
			// the caller's context.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return resultado;

	}

	/**
	 * Clears the options of row indice and adds three, stored as the codes "0", "1" and "2" with
	 * labels looked up by message code through aac.
	 */
	public void cargarValoresPosiblesTipoMostrar(Attribute atributo, int indice, ApiaAbstractClass aac) throws BusClassException{
		//[0,1,2] //No Mostrar, Datos Primarios, Datos Secundarios
		atributo.clearPossibleValues(indice);
		MensajeDAO mensajeDao = new MensajeDAO();
		atributo.addPossibleValues(indice, new PossibleValue("0", mensajeDao.obtenerMensajePorCodigo("VAL_NO_USAR_EN_GRILLA_TITULARES_TIT_EXT", aac)));
		atributo.addPossibleValues(indice, new PossibleValue("1", mensajeDao.obtenerMensajePorCodigo("VAL_USAR_DATOS_PRIMARIOS_GRILLA_TITULARES_TIT_EXT", aac)));
		atributo.addPossibleValues(indice, new PossibleValue("2", mensajeDao.obtenerMensajePorCodigo("VAL_USAR_DATOS_SECUNDARIOS_GRILLA_TITULARES_TIT_EXT", aac)));

	}

}
