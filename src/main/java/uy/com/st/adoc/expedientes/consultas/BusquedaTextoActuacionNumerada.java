/*
 * Builds the SQL for the numbered actuaciones search from fixed FROM, WHERE and ORDER fragments,
 * adding one condition for each filled filter. When the ACTUACION user variable is set, it also
 * adds a full-text restriction. Every helper appends to the shared consultaWhere buffer and writes
 * ' and ' only when the buffer already has text, so the order of the calls does not matter. The
 * full-text branch asks TestFindDoc for matching ids and limits ATT_VALUE_6 to them.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Filtro;
import uy.com.st.adoc.expedientes.test.TestFindDoc;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class BusquedaTextoActuacionNumerada extends QueryAbstractClass {

	protected void executeQuery(Query query) throws BusClassException {

		Filtro filtro = this.getQueryBDFiltro(
				"CONSULTA_ACTUACIONES_NUMERADAS");

		StringBuffer consultaFrom = new StringBuffer(
				filtro.getConsultaFrom());

		StringBuffer consultaWhere = new StringBuffer(
				filtro.getConsultaWhere());

		StringBuffer consultaOrder = new StringBuffer(
				filtro.getConsultaOrder());

		// The ACTUACION filter receives the user variable as its value, but none of the helpers
		// turns it into a condition; the text is handled only by the full-text branch.
		query.getFilter("ACTUACION").setValue(this.getUserVariable("ACTUACION"));

		/**
		 * Seteo los valores a los campos de la consulta
		 */
		this.setValueFiltroNum(query, "ATT_VALUE_NUM_1", consultaWhere);
		this.setValueFiltroStr(query, "ATT_VALUE_2", consultaWhere);
		this.setValueFiltroDate(query, "ATT_VALUE_DTE_1", consultaWhere);
		this.setValueFiltroNum(query, "ATT_VALUE_NUM_4", consultaWhere);
		this.setValueFiltroNum(query, "att_value_num_3", consultaWhere);

		if (this.getUserVariable("ACTUACION") != null) {

			String texto = this.getUserVariable("ACTUACION").toString();

			// Texts shorter than three characters, such as 'ab', are rejected with the message
			// looked up by code, before any file search runs.
			if (texto.length() < 3) {

				throw new BusClassException(
						(new MensajeDAO()).obtenerMensajePorCodigo(
								"MSG_TEXTO_ACTUACION_3_CARACTERES",this));

			}

			TestFindDoc findDoc = new TestFindDoc();

			String idis = findDoc.buscarTextoEnArchivos(texto);

			// The ids are spliced into the <idis> placeholder of the subquery; a blank result
			// appends 1 = 0 instead, so the query returns no rows rather than ignoring the text.
			if (! idis.trim().equals("")) {

				String sql = SQL.SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA.replace(
						"<idis>", idis);

				if (!consultaWhere.toString().equals("")) {

					consultaWhere.append(" and ");

				}

				consultaWhere.append(
						" ATT_VALUE_6 IN ("+sql+")"
				);

			} else {

				if (!consultaWhere.toString().equals("")) {

					consultaWhere.append(" and ");

				}

				consultaWhere.append(" 1 = 0 ");

			}

		}

		// The fixed WHERE fragment, not the grown buffer, decides this: when it is empty, ' where
		// ' is appended to FROM so the conditions follow it.
		if (filtro.getConsultaWhere().equals("")) {

			consultaFrom.append(" where ");

		}

		consultaFrom.append(
				" " + consultaWhere.toString());

		consultaFrom.append(
				" " + consultaOrder.toString());

		query.setGeneratedSQL(consultaFrom.toString());

	}

	/**
	 * Ignores nombreConsulta and returns the three fixed fragments of the numbered actuación
	 * search.
	 */
	@SuppressWarnings("unused")
	private Filtro getQueryBDFiltro(final String nombreConsulta) throws BusClassException {

		Filtro filtro = new Filtro();

		filtro.setConsultaFrom(
				SQL.SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_FROM);

		filtro.setConsultaWhere(
				SQL.SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_WHERE);

		filtro.setConsultaOrder(
				SQL.SQL_BUSQUEDA_TEXTO_ACTUACION_NUMERADA_ORDER);

		return filtro;

	}

	/**
	 * Adds nameFiltro = value when the filter exists and is non-empty; the value goes through
	 * Double.parseDouble, so '12' is written as 12.0 and non-numeric text throws
	 * NumberFormatException.
	 */
	private void setValueFiltroNum(final Query query, final String nameFiltro,
			final StringBuffer consultaWhere) throws BusClassException {

		if (query.getFilter(nameFiltro) != null && 
				!"".equals(query.getFilter(nameFiltro).getValueAsString())) {

			if (!consultaWhere.toString().equals("")) {

				consultaWhere.append(" and ");

			}

			Double d = Double.parseDouble(
					query.getFilter(nameFiltro).getValueAsString());

			consultaWhere.append(
					" " + nameFiltro + " = " + d
					);
		}

	}

	/**
	 * Text counterpart of setValueFiltroNum: the value is trimmed and its quotes doubled, so ' ab
	 * ' becomes nameFiltro = 'ab'.
	 */
	private void setValueFiltroStr(final Query query, final String nameFiltro, 
			final StringBuffer consultaWhere) throws BusClassException {

		if (query.getFilter(nameFiltro) != null && 
				!"".equals(query.getFilter(nameFiltro).getValueAsString())) {

			if (!consultaWhere.toString().equals("")) {

				consultaWhere.append(" and ");

			}

			consultaWhere.append(" " + nameFiltro + " = '" + query
					.getFilter(nameFiltro).getValueAsString().trim().replace("'", "''") + "'");

		}

	}

	/**
	 * Treats the filter values as a [from, to] date list. Element 0 gives nameFiltro >= and
	 * element 1 gives nameFiltro <=, each formatted with VAL_DATE_FORMAT_4 into
	 * SQL_PARSE_FECHA_HORA_CERO. A null or missing bound is skipped, so either bound works alone.
	 */
	@SuppressWarnings("unchecked")
	private void setValueFiltroDate(final Query query, final String nameFiltro, 
			final StringBuffer consultaWhere) throws BusClassException {

		// Campo fecha: {Desde - Hasta}
		if (query.getFilter(nameFiltro) != null) {

			ArrayList<Date> arr = (ArrayList<Date>) query.getFilter(
					nameFiltro).getValues();

			int size = arr.size();

			// The size is checked before get so that an empty or one-element list does not throw.
			if (size > 0 && arr.get(0) != null) {

				if (!consultaWhere.toString().equals("")) {

					consultaWhere.append(" and ");

				}

				SimpleDateFormat formatter = new SimpleDateFormat(
						Values.VAL_DATE_FORMAT_4);

				String cadenaFecha = " " + SQL.SQL_PARSE_FECHA_HORA_CERO
						.replace("<stringdate>", formatter.format(
								arr.get(0)));

				consultaWhere.append(" " + nameFiltro + " >= " + cadenaFecha);

			}

			if (size > 1 && arr.get(1) != null) {

				if (!consultaWhere.toString().equals("")) {

					consultaWhere.append(" and ");

				}

				SimpleDateFormat formatter = new SimpleDateFormat(
						Values.VAL_DATE_FORMAT_4);

				String cadenaFecha = " " + SQL.SQL_PARSE_FECHA_HORA_CERO
						.replace("<stringdate>", formatter.format(
								arr.get(1)));

				consultaWhere.append(
						" " + nameFiltro + " <= " + cadenaFecha);

			}

		}

	}

}//class
