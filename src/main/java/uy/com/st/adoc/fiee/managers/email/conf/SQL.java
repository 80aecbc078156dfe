/*
 * Query text with ? placeholders that are bound in order, plus the column names used to read
 * results from the process-instance and business-entity-instance tables.
 */
package uy.com.st.adoc.fiee.managers.email.conf;

public class SQL {
	
	/**
	 * Parameters are the instance number, then the process name; the subquery accepts every
	 * version of any process with that name.
	 */
	public static String SQL_OBTENER_PROCESO_POR_NUM_INSTANCIA =
			"select * from pro_instance where pro_inst_name_num = ? and (pro_id,pro_ver_id) in (select pro_id_auto, pro_ver_id from process where pro_name = ?)";
	
	/**
	 * Finds the process instances whose business entity instance holds a string attribute equal to
	 * a given value. The parameters are, in order, the process name, the attribute name and the
	 * attribute value.
	 */
	public static String SQL_OBTENER_PROCESO_POR_ATRIBUTO = 
			"select  proI.* from Pro_instance proI,bus_ent_instance bei,attribute a,bus_ent_inst_attribute beia "+ 
			 "where (proI.pro_id,proI.pro_ver_id) in (select pro_id_auto, pro_ver_id from process where pro_name = ?) "+
			 "and a.att_name = ? "+
			 "and beia.att_id = a.att_id_auto "+
			 "and beia.bus_ent_inst_id = bei.bus_ent_inst_id_auto "+
			 "and proI.bus_ent_inst_id = bei.bus_ent_inst_id_auto "+
			 "and proI.bus_ent_inst_id = beia.bus_ent_inst_id "+
			 "and beia.ent_inst_att_str_value = ? ";
	
	/**
	 * The text ends with "and ", so a caller must append one more condition before running it. The
	 * single parameter is a LIKE pattern for the entity name, and the "=" requires the subquery to
	 * return at most one row.
	 */
	public static String SQL_OBTENER_ENTIDADES_POR_NOMBRE = 
			"select * from bus_ent_instance where "+
					" bus_ent_id = (select bus_ent_id_auto from bus_entity where bus_ent_name like ?) and ";
	
	/**
	 * Column names used to read the instance number and the process name prefix, suffix and number
	 * from result rows.
	 */
	public static String SQL_BUS_ENT_INST_NAME_NUM = "bus_ent_inst_name_num";
	public static String SQL_PRO_PREFIJO = "pro_inst_name_pre";
	public static String SQL_PRO_SUFIJO = "pro_inst_name_pos";
	public static String SQL_PRO_NUM_INST = "pro_inst_name_num";
}
