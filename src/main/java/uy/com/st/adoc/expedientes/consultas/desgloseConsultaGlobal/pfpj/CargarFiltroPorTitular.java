/*
 * Builds, without running it, the SQL for the global query narrowed to one document holder: filter
 * 1 supplies the document number and filter 2 the holder type. Both values are normalised and
 * pasted into a fixed statement over VW_QRY_CONSULTA_GLOBAL, which is stored on the query through
 * setGeneratedSQL. Any failure while reading or converting the filters is rethrown as a
 * BusClassException.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.pfpj;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

public class CargarFiltroPorTitular extends QueryAbstractClass {
	protected void executeQuery(Query query) throws BusClassException {

		Connection conn = null;
		try {

			// Filters are read by position, so filter 1 must be the document number and filter 2
			// the holder type.
			String nroDocumento = query.getFilter(1).getValueAsString();
			String tipoTitular = query.getFilter(2).getValueAsString();

			// Se duplican las comillas simples para no romper el literal SQL
			if (nroDocumento != null) {
				// For example O'BRIEN becomes O''BRIEN.
				nroDocumento = nroDocumento.replace("'", "''");
			}

			// El tipo de titular se compara con un valor numérico
			if (tipoTitular != null) {
				// Parsing through BigDecimal trims and validates the text, so " 2 " becomes "2"; a
				// non-numeric value throws NumberFormatException, which the catch below wraps.
				tipoTitular = new BigDecimal(tipoTitular.trim()).toPlainString();
			}

			// Matching att_index_id and bus_ent_inst_id ties the holder type to the same
			// occurrence of the repeated holder attribute as the document number, so a document
			// number from one row and a type from another row do not combine.
			String SQL = "SELECT DISTINCT * FROM VW_QRY_CONSULTA_GLOBAL vw  WHERE vw.env_id = 1001 and vw.bus_ent_inst_id in (select beiaPer.bus_ent_inst_id  from bus_ent_inst_attribute beiaPer  where beiaPer.ent_inst_att_str_value = '"
					+ nroDocumento
					+ "' "
					+ "and beiaPer.att_id = ( select att_id_auto from attribute a where att_name = 'EXP_NRO_DOC_STR' and a.env_id = 1001 and reg_status=0) "
					+ "and beiaPer.env_id = 1001  "
					+ "and bus_ent_inst_id in (select bus_ent_inst_id  from bus_ent_inst_attribute beiaTipoTit where beiaTipoTit.env_id = 1001  and beiaTipoTit.reg_status = 0  "
					+ "and beiaTipoTit.att_id = (select att_id_auto from attribute a where att_name = 'EXP_TIPO_TITULAR_ENUM' and a.env_id = 1001 and reg_status=0) "
					+ "and beiaTipoTit.att_index_id = beiaPer.att_index_id  "
					+ "and beiaTipoTit.bus_ent_inst_id = beiaPer.bus_ent_inst_id "
					+ "and beiaTipoTit.ent_inst_att_num_value = " + tipoTitular
					+ ")) " + "ORDER BY vw.ATT_VALUE_1 ASC";

			query.setGeneratedSQL(SQL);
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			try{
				if(conn != null)
				conn.close();	
			}
			catch(SQLException e){
				throw new BusClassException(e);
			}
			
		}
   	}
}
