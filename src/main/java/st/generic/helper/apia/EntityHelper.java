/*
 * Downloads an entity's documents to local files and reads entity instance data. The documents are
 * either collected as paths or added again to a second entity. Identifiers written as pre_num_post
 * are parsed into EntInstanceVo objects. Entity instances whose one attribute equals a given text
 * or number are looked up. Both lookups build the same single-filter query for EntInstanceDao
 * against vw_qry_generic_entity, differ only in the field type code and value type, and turn each
 * row of number, prefix and suffix into an EntInstanceVo.
 */
package st.generic.helper.apia;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import st.generic.access.dataAccess.EntInstanceDao;
import st.generic.vo.EntInstanceVo;

public class EntityHelper {

	public static ArrayList<String> getEntityDocsPaths(Entity e, ArrayList<String> paths) throws BusClassException{
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//				Obtiene todos los documentos de la entidad, los descarga y los agrega en la lista
		//
		//---------------------------------------------------------------------------------
		ArrayList<Document> docs = (ArrayList)e.getDocuments();
		String d = null;
		// When getDocuments returns null the list comes back unchanged; in both branches the
		// caller's own list is appended to and returned, so the return value may be ignored.
		if( docs != null ){
			Iterator<Document> docsI = docs.iterator();
			while( docsI.hasNext() ){
				Document d2 = docsI.next();
				// Each document is downloaded to a local file and its path is appended in the
				// order the entity returns its documents.
				d = d2.download(true);
				paths.add(d);
			}
			return paths;
		}
		else
			return paths;
	}
	
	public static EntInstanceVo getIdentifierFromString(String id){
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//				Dado un nombre de entidad con la convencion pre_num_post devuelve un entInstanceVo
		//
		//---------------------------------------------------------------------------------
		String[] identifier = id.split("_");
		// Parts missing from the id stay as empty strings rather than null.
		String num = "";
		String pre = "";
		String pos = "";
		// For example "12" gives num 12, "AB_12" gives pre AB and num 12, "AB_12_X" gives pre AB,
		// num 12 and pos X; parts after the third are ignored.
		if (identifier.length == 1) {
			num = identifier[0];
			
		} else if (identifier.length == 2) {
			pre = identifier[0];
			num = identifier[1];
		} else {
			pre = identifier[0];
			num = identifier[1];
			pos = identifier[2];
		}
		// Integer.valueOf throws NumberFormatException when the number part is not an integer, as
		// in "AB_X"; the entity name is passed as an empty string.
		return new EntInstanceVo(pre, pos, "", Integer.valueOf(num));
	}
	
	public static void copyEntityDocuments( Entity copyFrom, Entity copyTo) throws BusClassException{
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//				Copia los documentos entre las entidades recibidas por parametro
		//			
		//---------------------------------------------------------------------------------
		Collection<Document> entDocs = copyFrom.getDocuments();
		// Each document is downloaded, attached to the target with its name and description, then
		// the local file is deleted; deleting only after addDocument keeps the file on disk while
		// it is being added.
		for( Document d : entDocs ){
			
			String path = d.download(true);
			copyTo.addDocument(path, d.getName(), d.getDescription(), true);
			File f = new File(path);
			f.delete();
		}
	}

	public static ArrayList<EntInstanceVo> getEntInstancesAccordingToAtt( String entName, String attFilterName, 
			String attFilterValue, Connection con, int envId) throws BusClassException{
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//				Devuelve una lista de EntInstanceVos de la entidad recibida por parametro
		//					que tengan ese atributo con el valor recibido por parametro
		//				El atributo es por texto nada mas.
		//---------------------------------------------------------------------------------
		EntInstanceDao dao = new EntInstanceDao();
		// The four filter lists are parallel: index 0 of each describes the single condition, its
		// column, value, filter type 1 and field type "S" for a text field.
		ArrayList<String> filterColumns = new ArrayList<String>();
		filterColumns.add(attFilterName);
		ArrayList filterValues = new ArrayList<String>();
		filterValues.add(attFilterValue);
		ArrayList<Integer> filterTypes = new ArrayList<Integer>();
		filterTypes.add(1);
		ArrayList<String> filterFieldTypes = new ArrayList<String>();
		filterFieldTypes.add("S");
		// Columns are requested in this order, so each returned row holds the number at index 0,
		// the prefix at 1 and the suffix at 2.
		ArrayList<Object> resultColumns = new ArrayList<Object>();
		resultColumns.add("bus_ent_inst_name_num");
		resultColumns.add("bus_ent_inst_name_pre");
		resultColumns.add("bus_ent_inst_name_pos");
		// Rows come back ordered by instance id.
		String finalCondition = "order by bus_ent_inst_id";
		ArrayList<ArrayList<Object>> filas = dao.getEntInstances(con, "vw_qry_generic_entity", filterColumns, filterValues,
				resultColumns, finalCondition, filterTypes, filterFieldTypes, envId, "and", entName );
		ArrayList<EntInstanceVo> result = new ArrayList<EntInstanceVo>();
		for( ArrayList a : filas){
			String pre = null;
			// The null check keeps a missing prefix or suffix as null, since String.valueOf on a
			// null object would give the text "null".
			if( a.get(1) != null )
				pre = String.valueOf(a.get(1));
			String pos = null;
			if( a.get(2) != null )
				pos = String.valueOf(a.get(2));
			// The number goes through its string form, so a value whose text is 12 becomes Integer
			// 12; a null number gives "null" and throws NumberFormatException.
			Integer num = Integer.valueOf(String.valueOf(a.get(0)));
			EntInstanceVo ent = new EntInstanceVo(pre,pos,entName,num);
			result.add(ent);
		}
		return result;
	}

	public static ArrayList<EntInstanceVo> getEntInstancesAccordingToAttNum( String entName, String attFilterName, 
			int attFilterValue, Connection con, int envId) throws BusClassException{
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//				Devuelve una lista de EntInstanceVos de la entidad recibida por parametro
		//					que tengan ese atributo con el valor recibido por parametro
		//				El atributo es por numero nada mas.
		//---------------------------------------------------------------------------------
		EntInstanceDao dao = new EntInstanceDao();
		ArrayList<String> filterColumns = new ArrayList<String>();
		filterColumns.add(attFilterName);
		ArrayList filterValues = new ArrayList<String>();
		filterValues.add(attFilterValue);
		ArrayList<Integer> filterTypes = new ArrayList<Integer>();
		filterTypes.add(1);
		ArrayList<String> filterFieldTypes = new ArrayList<String>();
		// "N" marks the filter column as numeric, matching the int value added above.
		filterFieldTypes.add("N");
		ArrayList<Object> resultColumns = new ArrayList<Object>();
		resultColumns.add("bus_ent_inst_name_num");
		resultColumns.add("bus_ent_inst_name_pre");
		resultColumns.add("bus_ent_inst_name_pos");
		String finalCondition = "order by bus_ent_inst_id";
		// filas stays null when the DAO call throws, and the null check below then yields an empty
		// list instead of passing the error on.
		ArrayList<ArrayList<Object>> filas = null;
		try{
			filas = dao.getEntInstances(con, "vw_qry_generic_entity", filterColumns, filterValues,
					resultColumns, finalCondition, filterTypes, filterFieldTypes, envId, "and", entName );
		}catch(Exception exc){
			exc.fillInStackTrace();
		}
		ArrayList<EntInstanceVo> result = new ArrayList<EntInstanceVo>();
		if( filas != null ){
			for( ArrayList a : filas){
					String pre = null;
					if( a.get(1) != null )
						pre = String.valueOf(a.get(1));
					String pos = null;
					if( a.get(2) != null )
						pos = String.valueOf(a.get(2));
					Integer num = Integer.valueOf(String.valueOf(a.get(0)));
					EntInstanceVo ent = new EntInstanceVo(pre,pos,entName,num);
					result.add(ent);
			}
			return result;
		}
		else
			return result;
	}
	
}
