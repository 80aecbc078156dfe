/*
 * Static helpers for Apia business-class attributes, with no state shared between calls; each
 * method works only on the objects and open JDBC Connection passed in. The main group fills a
 * combo attribute's possible values from rows returned by the DAO classes, usually clearing the
 * list first and optionally adding a blank option and dropping repeats. Other methods translate
 * between a combo option's value and its text, join a multi-valued attribute into one delimited
 * string, and copy values or documents between entities and processes. SQLExceptions from the DAOs
 * are rethrown as BusClassException with the same message.
 */
package st.generic.helper.apia;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Process;
import com.dogma.vo.custom.CmbDataVo;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import st.generic.access.dataAccess.EntInstanceDao;
import st.generic.access.dataAccess.FormDao;
import st.generic.access.dataAccess.GroupDao;
import st.generic.access.dataAccess.ProInstanceDao;
import st.generic.access.dataAccess.TaskDao;
import st.generic.helper.ArrayListHelper;
import st.generic.vo.ComboValue;
import st.generic.vo.EntDefVo;
import st.generic.vo.EntInstanceVo;

public class AttributeHelper {
	
	/**
	 * Linear scan of the attribute's options; returns the text of the first option whose value
	 * equals the argument, or null when none matches.
	 */
	public static String getTextFromValue(Attribute att,
			String value) {
		
		Collection<CmbDataVo> col = att.getPossibleValues();
		Iterator<CmbDataVo> it = col.iterator();
		while (it.hasNext()) {
			CmbDataVo cdv = it.next();
			String itVal = cdv.getValue();
			if (itVal.equals(value)) return cdv.getText();
		}
		return null;
	}
	
	
	
	/**
	 * Rows come from the view vw_qry_generic_entity, filtered by the parallel filter lists and the
	 * operator, and sorted by the caller's ORDER BY expression. Each row becomes one option, the
	 * list is rebuilt from scratch, and a blank first option is added only when at least one row
	 * came back and notNulizar is false.
	 */
	public static void setComboValuesWithEntityAttributeRedOrderBy(Attribute combo, Connection conn, String entName, 
			String attNameOut, ArrayList<String> filterColumns, ArrayList<String> filterValues, 
			ArrayList<Integer> filterTypes, ArrayList<String> filterFieldTypes, 
			boolean useEntId, boolean deleteRepeated, int envId,
			String op,boolean notNulizar, String order) throws BusClassException {
		
		EntInstanceDao dao = new EntInstanceDao();
		ArrayList<Object> resultColumns = new ArrayList<Object>();
		if(useEntId){
			resultColumns.add("bus_ent_inst_name_num");
		}
		resultColumns.add(attNameOut);
		// The order text is appended verbatim after "order by": for example, "bus_ent_inst_id
		// desc" gives "order by bus_ent_inst_id desc".
		String finalCondition = new StringBuilder("order by ").append(order).toString();
		ArrayList<ArrayList<Object>> filas = 
			dao.getEntInstances(conn, "vw_qry_generic_entity", filterColumns, filterValues, 
				resultColumns, finalCondition, filterTypes, filterFieldTypes, 
				envId, op, entName);

		
		ArrayList<ComboValue> comboValues = new ArrayList<ComboValue>();
		
		for (ArrayList a : filas) {
			Object id = null;
			String text = "";
			// With useEntId each row has two columns (bus_ent_inst_name_num, then the output
			// attribute), so column 0 is the id and column 1 the text. Otherwise the single column
			// is both id and text.
			if (a.size()==2) {
				id = a.get(0);
				text = String.valueOf(a.get(1));
			} else {
				id = a.get(0);
				text = String.valueOf(a.get(0));
			}
			ComboValue comboV = new ComboValue(id, text);
			// The repeat check compares against every option collected so far, so it costs
			// quadratic time in the row count. It runs even when deleteRepeated is false, but its
			// result is only used when deleteRepeated is true.
			boolean rep = false;
			for (ComboValue v : comboValues) {
				if (v.equalsValue(comboV)) {
					rep = true;
					break;
				}
			}
			if (deleteRepeated) {
				if (!rep) comboValues.add(comboV);
			} else 
				comboValues.add(comboV);
		}
		
		// Clearing first ensures options from an earlier fill do not stay in front of the new
		// ones.
		combo.clearPossibleValues();
		if (comboValues != null && !comboValues.isEmpty() && !notNulizar)
			combo.addPossibleValues(new PossibleValue(null,null));
		
		for (ComboValue c : comboValues) {
			combo.addPossibleValues(new PossibleValue(c.getId(),c.getTextValue()));
		}
	}
	
	/**
	 * Reverse of getTextFromValue: returns the value of the first option whose text equals the
	 * argument, or null. The entity-based combo fillers use it to detect texts already present.
	 */
	public static String getValueFromText(Attribute att,
			String text) {
		
		Collection<CmbDataVo> col = att.getPossibleValues();
		Iterator<CmbDataVo> it = col.iterator();
		while (it.hasNext()) {
			CmbDataVo cdv = it.next();
			String itText = cdv.getText();
			if (itText.equals(text)) return cdv.getValue();
		}
		return null;
	}
	
	
	/**
	 * Joins every value of the source attribute into the target attribute, which must have type
	 * "S". For source type "S", values go through String.valueOf and nulls become empty. For "N",
	 * values are Doubles, and whole numbers lose their decimals. For "D", values are formatted
	 * dd/MM/yyyy. Example: "N" values [3.0, null, 2.5] with ";" give "3;;2.5". Any other source
	 * type leaves the target unchanged.
	 */
	public static void copyAndJoinAttributeValues(Entity ent, String attNameFrom, String attNameTo,
			String separator) throws BusClassException {
		
		String type = ent.getAttribute(attNameFrom).getType();
		String typeTo = ent.getAttribute(attNameTo).getType();
		if (!typeTo.equals("S")) throw new BusClassException("El atributo de destino debe ser del tipo String");
		String result = "";
		boolean first = true;
		
		if (type.equals("S")) {
			Collection<Object> values = ent.getAttribute(attNameFrom).getValues();
			if (values != null) {
				Iterator<Object> ite = values.iterator();
				while (ite.hasNext()) {
					// The first flag puts the separator between values only, never before the
					// first. An empty collection therefore yields "".
					if (first) {
						result = valueOrEmpty(ite.next());
						first = false;
					} else
						result = new StringBuilder(String.valueOf(result)).append(separator).append(valueOrEmpty(ite.next())).toString();
				}
				
				
				ent.getAttribute(attNameTo).setValue(result);
			}
		} else if (type.equals("N")) {
			Collection<Object> values = ent.getAttribute(attNameFrom).getValues();
			if (values != null) {
				Iterator<Object> ite = values.iterator();
				while (ite.hasNext()) {
					Double val = (Double)ite.next();
					String valS = "";
					// val % 1 == 0 means the value has no fractional part. Example: 7.0 becomes
					// "7" through intValue, while 7.25 stays "7.25".
					if (val != null) valS = (val % 1 == 0) ? String.valueOf(val.intValue()) : String.valueOf(val);
					if (first) {
						result = valS;
						first = false;
					} else
						result = new StringBuilder(result).append(separator).append(valS).toString();
				}
				ent.getAttribute(attNameTo).setValue(result);
			}
		} else if (type.equals("D")) {
			// '/' is refused because the date pattern already uses '/', so the joined text could
			// not be split back into dates.
			if (separator.equals("/")) {
				throw new BusClassException("El separador no puede ser '/' para un campo de origen de tipo fecha");
			}
			Collection<Object> values = ent.getAttribute(attNameFrom).getValues();
			if (values != null) {
				Iterator<Object> ite = values.iterator();
				while (ite.hasNext()) {
					Date val = (Date)ite.next();
					String valS = "";
					if (val != null) {
						SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
						valS = sdf.format(val);
					}
					if (first) {
						result = valS;
						first = false;
					} else
						result = new StringBuilder(result).append(separator).append(valS).toString();
				}
			}
			// Unlike the "S" and "N" branches, this setValue sits outside the null check, so a
			// null values collection still sets the target to "".
			ent.getAttribute(attNameTo).setValue(result);
		}
	}
	
	private static String valueOrEmpty(Object o) {
		return (o == null) ? "" : String.valueOf(o);
	}
	
	/**
	 * Process counterpart of the Entity version above, with the same type codes, number and date
	 * formatting, and separator rule.
	 */
	public static void copyAndJoinAttributeValues(Process p, String attNameFrom, String attNameTo,
			String separator) throws BusClassException {
		
		String type = p.getAttribute(attNameFrom).getType();
		String typeTo = p.getAttribute(attNameTo).getType();
		if (!typeTo.equals("S")) throw new BusClassException("El atributo de destino debe ser del tipo String");
		String result = "";
		boolean first = true;
		
		if (type.equals("S")) {
			Collection<Object> values = p.getAttribute(attNameFrom).getValues();
			if (values != null) {
				Iterator<Object> ite = values.iterator();
				while (ite.hasNext()) {
					if (first) {
						result = valueOrEmpty(ite.next());
						first = false;
					} else
						result = new StringBuilder(String.valueOf(result)).append(separator).append(valueOrEmpty(ite.next())).toString();
				}
				
				
				p.getAttribute(attNameTo).setValue(result);
			}
		} else if (type.equals("N")) {
			Collection<Object> values = p.getAttribute(attNameFrom).getValues();
			if (values != null) {
				Iterator<Object> ite = values.iterator();
				while (ite.hasNext()) {
					Double val = (Double)ite.next();
					String valS = "";
					if (val != null) valS = (val % 1 == 0) ? String.valueOf(val.intValue()) : String.valueOf(val);
					if (first) {
						result = valS;
						first = false;
					} else
						result = new StringBuilder(result).append(separator).append(valS).toString();
				}
				p.getAttribute(attNameTo).setValue(result);
			}
		} else if (type.equals("D")) {
			if (separator.equals("/")) {
				throw new BusClassException("El separador no puede ser '/' para un campo de origen de tipo fecha");
			}
			Collection<Object> values = p.getAttribute(attNameFrom).getValues();
			if (values != null) {
				Iterator<Object> ite = values.iterator();
				while (ite.hasNext()) {
					Date val = (Date)ite.next();
					String valS = "";
					if (val != null) {
						SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
						valS = sdf.format(val);
					}
					if (first) {
						result = valS;
						first = false;
					} else
						result = new StringBuilder(result).append(separator).append(valS).toString();
				}
			}
			p.getAttribute(attNameTo).setValue(result);
		}
	}
	
	/**
	 * Attaches the file at the path to the named document attribute. With deleteOrigFile it then
	 * deletes the local file. The existence check runs after addDocument, so a missing file throws
	 * only once the add call has returned. The boolean returned by delete is ignored.
	 */
	public static void addDocumentToAttribute(Entity ent, String nomAtt,
			String pathDocumento, String nameDoc, String desc, boolean lockDoc,
			boolean deleteOrigFile) throws BusClassException {
		
		ent.getAttribute(nomAtt).addDocument(pathDocumento, nameDoc, desc, lockDoc);
		
		if (deleteOrigFile) {
			File f1 = new File(pathDocumento);
			if(!f1.exists()){
				throw new BusClassException("El archivo especificado no existe!.");  	   
			}
			f1.delete();
		}
	}
	
	/**
	 * Process counterpart of the Entity version; same order of add, then existence check, then
	 * delete.
	 */
	public static void addDocumentToAttribute(Process p, String nomAtt,
			String pathSalida, String nameDoc, String desc, boolean lockDoc,
			boolean deleteOrigFile) throws BusClassException {
		
		p.getAttribute(nomAtt).addDocument(pathSalida, nameDoc, desc, lockDoc);
		
		if (deleteOrigFile) {
			File f1 = new File(pathSalida);
			if(!f1.exists()){
				throw new BusClassException("El archivo especificado no existe!.");  	   
			}
			f1.delete();
		}
	}
	
	/**
	 * Returns the name of the document at the given index of the attribute. Returns null when the
	 * attribute name is null or empty, or when getDocumentValue gives no document for that index.
	 */
	public static String getAttributeDocNameValue(Entity entIn, String nomAttIn, int indexAttIn) throws BusClassException{
		String nombreDoc = null;
		if(nomAttIn!=null && !nomAttIn.isEmpty()){
			Document doc = entIn.getAttribute(nomAttIn).getDocumentValue(indexAttIn);
			if(doc!=null){
				nombreDoc  = doc.getName();
			}else
				nombreDoc = null;
		}else
			nombreDoc = null;
		return nombreDoc;
	}
	
	/**
	 * Same lookup as getAttributeDocNameValue, but returns whatever string doc.download(true)
	 * yields instead of the name.
	 */
	public static String getAttributeDocPathValue(Entity entIn, String nomAttIn, int indexAttIn) throws BusClassException{
		String pathDoc = null;
		if(nomAttIn!=null && !nomAttIn.isEmpty()){
			Document doc = entIn.getAttribute(nomAttIn).getDocumentValue(indexAttIn);
			if(doc!=null){
				pathDoc = doc.download(true);
			}else
				pathDoc = null;
		}else
			pathDoc = null;
		return pathDoc;
	}
	
	/**
	 * Process counterpart of the Entity name lookup, with the same null results.
	 */
	public static String getAttributeDocNameValue(Process p, String nomAttIn, int indexAttIn) throws BusClassException{
		String nombreDoc = null;
		if(nomAttIn!=null && !nomAttIn.isEmpty()){
			Document doc = p.getAttribute(nomAttIn).getDocumentValue(indexAttIn);
			if(doc!=null){
				nombreDoc  = doc.getName();
			}else
				nombreDoc = null;
		}else
			nombreDoc = null;
		return nombreDoc;
	}
	
	
	/**
	 * Same flow as setComboValuesWithEntityAttributeRedOrderBy, except the sort is fixed to
	 * bus_ent_inst_id.
	 */
	public static void setComboValuesWithEntityAttributeRed(Attribute combo, Connection conn, String entName, 
			String attNameOut, ArrayList<String> filterColumns, ArrayList<String> filterValues, 
			ArrayList<Integer> filterTypes, ArrayList<String> filterFieldTypes, 
			boolean useEntId, boolean deleteRepeated, int envId,
			String op,boolean notNulizar) throws BusClassException {
		
		EntInstanceDao dao = new EntInstanceDao();
		ArrayList<Object> resultColumns = new ArrayList<Object>();
		if(useEntId){
			resultColumns.add("bus_ent_inst_name_num");
		}
		resultColumns.add(attNameOut);
		String finalCondition = "order by bus_ent_inst_id";
		ArrayList<ArrayList<Object>> filas = 
			dao.getEntInstances(conn, "vw_qry_generic_entity", filterColumns, filterValues, 
				resultColumns, finalCondition, filterTypes, filterFieldTypes, 
				envId, op, entName);

		
		ArrayList<ComboValue> comboValues = new ArrayList<ComboValue>();
		
		for (ArrayList a : filas) {
			Object id = null;
			String text = "";
			if (a.size()==2) {
				id = a.get(0);
				text = String.valueOf(a.get(1));
			} else {
				id = a.get(0);
				text = String.valueOf(a.get(0));
			}
			ComboValue comboV = new ComboValue(id, text);
			boolean rep = false;
			for (ComboValue v : comboValues) {
				if (v.equalsValue(comboV)) {
					rep = true;
					break;
				}
			}
			if (deleteRepeated) {
				if (!rep) comboValues.add(comboV);
			} else 
				comboValues.add(comboV);
		}
		
		combo.clearPossibleValues();
		if (comboValues != null && !comboValues.isEmpty() && !notNulizar)
			combo.addPossibleValues(new PossibleValue(null,null));
		
		for (ComboValue c : comboValues) {
			combo.addPossibleValues(new PossibleValue(c.getId(),c.getTextValue()));
		}
	}
	
	
	
/**
 * Same query and row handling as setComboValuesWithEntityAttributeRed, but it clears and fills
 * through the overloads indexed by j. It takes no notNulizar flag, so the blank option is added
 * whenever at least one row is found.
 */
public static void setComboValuesWithEntityAttributeRedGrid(int j, Attribute combo, Connection conn, String entName, 
			String attNameOut, ArrayList<String> filterColumns, ArrayList<String> filterValues, 
			ArrayList<Integer> filterTypes, ArrayList<String> filterFieldTypes, 
			boolean useEntId, boolean deleteRepeated, int envId,
			String op) throws BusClassException {
		
		EntInstanceDao dao = new EntInstanceDao();
		ArrayList<Object> resultColumns = new ArrayList<Object>();
		if(useEntId){
			resultColumns.add("bus_ent_inst_name_num");
		}
		resultColumns.add(attNameOut);
		String finalCondition = "order by bus_ent_inst_id";
		ArrayList<ArrayList<Object>> filas = 
			dao.getEntInstances(conn, "vw_qry_generic_entity", filterColumns, filterValues, 
				resultColumns, finalCondition, filterTypes, filterFieldTypes, 
				envId, op, entName);

		
		ArrayList<ComboValue> comboValues = new ArrayList<ComboValue>();
		
		for (ArrayList a : filas) {
			Object id = null;
			String text = "";
			if (a.size()==2) {
				id = a.get(0);
				text = String.valueOf(a.get(1));
			} else {
				id = a.get(0);
				text = String.valueOf(a.get(0));
			}
			ComboValue comboV = new ComboValue(id, text);
			boolean rep = false;
			for (ComboValue v : comboValues) {
				if (v.equalsValue(comboV)) {
					rep = true;
					break;
				}
			}
			if (deleteRepeated) {
				if (!rep) comboValues.add(comboV);
			} else 
				comboValues.add(comboV);
		}
		
		combo.clearPossibleValues(j);
		if (comboValues != null && !comboValues.isEmpty())
			combo.addPossibleValues(j,new PossibleValue(null,null));
		
		for (ComboValue c : comboValues) {
			combo.addPossibleValues(j,new PossibleValue(c.getId(),c.getTextValue()));
		}
	}
	
	
	
	/**
	 * Loads every instance of the entity and fetches each one through aac.getEntity, which costs
	 * one load per instance. The filters act as AND: an instance is dropped when a filter
	 * attribute's value and the expected value at the same position are both non-null and differ.
	 * A null on either side counts as a match. Example: with filter estado = "A", an instance
	 * whose estado is "B" is skipped, while one whose estado is null is kept. attValueFilters must
	 * be at least as long as attNameFilters.
	 */
	public static void setComboValuesWithEntityAttribute(ApiaAbstractClass aac, Attribute combo, Connection conn, 
			int envId, String entName, String attNameOut, ArrayList<String> attNameFilters, 
			ArrayList attValueFilters, boolean useEntId, boolean deleteRepeated) throws BusClassException {
		
		try {
			ArrayList<EntInstanceVo> entidades = EntInstanceDao.getAllEntityInstances(conn, entName, envId);
			
			combo.clearPossibleValues();
			// The blank option is added before any instance is read, so it is present even when no
			// instance passes the filters.
			combo.addPossibleValues(new PossibleValue(null,null));
			
			Entity aux = null;
			for (EntInstanceVo ent : entidades) {
				aux = aac.getEntity(ent.getName(), ent.getPre(), Integer.valueOf(ent.getNum().intValue()), ent.getPos());
				
				boolean agrega = true;
				if (attNameFilters != null) {
					int i=0;
					for (String filtro : attNameFilters) {
						Object o = aux.getAttribute(filtro).getValue();
						if (attValueFilters.get(i) != null && o != null &&
							!attValueFilters.get(i).equals(o)) {
							agrega = false;
						}
						i++;
					}
				}
				
				if (agrega) {
					String text = aux.getAttribute(attNameOut).getValueAsString();
					// The repeat check is by displayed text against the options added so far. A
					// match whose value is null or empty does not count as present.
					String value = getValueFromText(combo, text);
					if (deleteRepeated && (value==null || value.isEmpty() )) {
						if (useEntId) {
							// With useEntId the option value is the instance identifier number.
							// Otherwise the attribute's text is both value and text.
							Object id = aux.getIdentifierObject().getNumber();
							combo.addPossibleValues(new PossibleValue(id,text));
						} else {
							Object id = aux.getAttribute(attNameOut).getValueAsString();
							combo.addPossibleValues(new PossibleValue(id,text));
						}
					} else if (!deleteRepeated) {
						if (useEntId) {
							Object id = aux.getIdentifierObject().getNumber();
							combo.addPossibleValues(new PossibleValue(id,text));
						} else {
							Object id = aux.getAttribute(attNameOut).getValueAsString();
							combo.addPossibleValues(new PossibleValue(id,text));
						}
					}
				}
			}
		} catch (SQLException sqle) {
			throw new BusClassException(sqle.getMessage());
		}
	}
	
	/**
	 * OR variant of setComboValuesWithEntityAttribute. An instance is added only when at least one
	 * filter attribute equals its expected value with both sides non-null, and the scan stops at
	 * the first match. A null attNameFilters adds nothing but the blank option.
	 */
	public static void setComboValuesWithEntityAttributeOR(ApiaAbstractClass aac, Attribute combo, Connection conn, 
			int envId, String entName, String attNameOut, ArrayList<String> attNameFilters, 
			ArrayList attValueFilters, boolean useEntId, boolean deleteRepeated) throws BusClassException {
		
		try {
			ArrayList<EntInstanceVo> entidades = EntInstanceDao.getAllEntityInstances(conn, entName, envId);
			
			combo.clearPossibleValues();
			combo.addPossibleValues(new PossibleValue(null,null));
			
			Entity aux = null;
			for (EntInstanceVo ent : entidades) {
				aux = aac.getEntity(ent.getName(), ent.getPre(), Integer.valueOf(ent.getNum().intValue()), ent.getPos());
				
				boolean agrega = false;
				if (attNameFilters != null) {
					int i=0;
					for (String filtro : attNameFilters) {
						Object o = aux.getAttribute(filtro).getValue();
						if (attValueFilters.get(i) != null && o != null &&
							attValueFilters.get(i).equals(o)) {
							agrega = true;
							break;
						}
						i++;
					}
				}
				
				if (agrega) {
					String text = aux.getAttribute(attNameOut).getValueAsString();
					String value = getValueFromText(combo, text);
					if (deleteRepeated && (value==null || value.isEmpty() )) {
						if (useEntId) {
							Object id = aux.getIdentifierObject().getNumber();
							combo.addPossibleValues(new PossibleValue(id,text));
						} else {
							Object id = aux.getAttribute(attNameOut).getValueAsString();
							combo.addPossibleValues(new PossibleValue(id,text));
						}
					} else if (!deleteRepeated) {
						if (useEntId) {
							Object id = aux.getIdentifierObject().getNumber();
							combo.addPossibleValues(new PossibleValue(id,text));
						} else {
							Object id = aux.getAttribute(attNameOut).getValueAsString();
							combo.addPossibleValues(new PossibleValue(id,text));
						}
					}
				}
			}
		} catch (SQLException sqle) {
			throw new BusClassException(sqle.getMessage());
		}
	}
	
	/**
	 * Appends one option per matching entity definition, with the name as value and the title as
	 * text. The combo is not cleared first, so existing options remain and a second call adds
	 * duplicates.
	 */
	public static void setComboValuesWithEntityNames(Attribute combo, Connection conn, 
			int envId, ArrayList entNameFilter, Integer filterType, String op) throws BusClassException {
		
		try {
			ArrayList<EntDefVo> entidades = EntInstanceDao.getEntitiesNamesFromNameFilter(conn, entNameFilter, filterType, envId, op);
			
			for (EntDefVo ent : entidades) {
				Object id = ent.getName();
				String text = ent.getTitle();
				combo.addPossibleValues(new PossibleValue(id,text));
			}
		} catch (SQLException sqle) {
			throw new BusClassException(sqle.getMessage());
		}
	}
	
	/**
	 * Process counterpart of setComboValuesWithEntityNames: it also appends without clearing.
	 */
	public static void setComboValuesWithProcessNames(Attribute combo, Connection conn, 
			int envId, ArrayList proNameFilter, Integer filterType, String op) throws BusClassException {
		
		try {
			ArrayList<EntDefVo> entidades = ProInstanceDao.getProcessNamesFromNameFilter(conn, proNameFilter, filterType, envId, op);
			
			for (EntDefVo ent : entidades) {
				Object id = ent.getName();
				String text = ent.getTitle();
				combo.addPossibleValues(new PossibleValue(id,text));
			}
		} catch (SQLException sqle) {
			throw new BusClassException(sqle.getMessage());
		}
	}
	
	
	/**
	 * Returns true when any named attribute has a null value, checking names in order and stopping
	 * at the first null. Example: "nombre,fecha" with fecha empty gives true. An empty string
	 * gives false. Parts are not trimmed, so "a, b" looks up " b".
	 */
	public static boolean checkAtt(Entity entAct, String attNameS) throws BusClassException {
		ArrayList<String> attNames = new ArrayList<String>();
		if (attNameS.contains(",")) {
			String[] parts = attNameS.split(",");
			attNames = ArrayListHelper.getArray(parts);
		} else if (!attNameS.isEmpty()) {
			attNames.add(attNameS);
		} else attNames=null;

		if (attNames!=null) {
			boolean vacio = false;
			for(int i = 0; i < attNames.size(); i++) {
				if (entAct.getAttribute(attNames.get(i)).getValue() == null) {
					vacio = true;
					break;
				}
			}
			return vacio;
		} else return false;		
	}
	
	/**
	 * Hands the source attribute's values collection straight to setValues on the process
	 * attribute, with no type check.
	 */
	public static void copyEntityAttributeToProcess(Entity from, Process to,
			String attFrom, String attTo) throws BusClassException {
		
		Collection valuesFrom = from.getAttribute(attFrom).getValues();
		to.getAttribute(attTo).setValues(valuesFrom);
	}
	
	/**
	 * attsOrig[k] is copied to attsDes[k]. The two booleans choose whether each side uses the
	 * Entity or the Process argument. The null checks run per iteration, so empty arrays never
	 * reach them.
	 */
	public static void copyAttributes(Entity from, Process fromP, Entity to,
			Process toP, String[] attsOrig, boolean areEntAttsOrig, String[] attsDes, boolean areEntAttsDes) throws BusClassException {
		
		if (attsOrig.length != attsDes.length) throw new BusClassException("La cantidad de atributos de origen debe ser igual a la de destino");
		
		int attIndex = 0;
		for (String nameOrig : attsOrig) {
			String nameDes = attsDes[attIndex];
			Attribute att = null;
			if (areEntAttsOrig) {
				if (from==null) throw new BusClassException("La entidad de orgien es nula");
				att = from.getAttribute(nameOrig);
			} else {
				if (fromP==null) throw new BusClassException("El proceso de origen es nulo");
				att = fromP.getAttribute(nameOrig);
			}
			
			if (areEntAttsDes) {
				if (to==null) throw new BusClassException("La entidad de destino es nula");
				// An entity destination is cleared when the source has no values. A process
				// destination instead receives the source collection as is, even when it is null
				// or empty.
				if (att.getValues()!=null && !att.getValues().isEmpty())
					to.getAttribute(nameDes).setValues(att.getValues());
				else
					to.getAttribute(nameDes).clear();
			} else {
				if (toP==null) throw new BusClassException("El proceso de destino es nulo");
				toP.getAttribute(nameDes).setValues(att.getValues());
			}
			
			attIndex++;
		}
	}
	
	/**
	 * Adds the download URL of each document of the source entity after the target attribute's
	 * existing values. A null values collection starts a new list.
	 */
	public static void copyEntityDocumentsToEntityAtt(Entity from, Entity to,
			String attName) throws BusClassException {
		
		Collection<Document> entDocs = from.getDocuments();
		Collection<Object> attValues = to.getAttribute(attName).getValues();
		if (attValues==null) attValues = new ArrayList<Object>();
		for (Document d : entDocs) {
			
			String url = d.getUrlForDownload();
			attValues.add(url);
		}
		to.getAttribute(attName).setValues(attValues);
	}
	
	/**
	 * Process counterpart of copyEntityDocumentsToEntityAtt, with the same append behavior.
	 */
	public static void copyEntityDocumentsToProcessAtt(Entity from, Process to,
			String attName) throws BusClassException {
		
		Collection<Document> entDocs = from.getDocuments();
		Collection<Object> attValues = to.getAttribute(attName).getValues();
		if (attValues==null) attValues = new ArrayList<Object>();
		for (Document d : entDocs) {
			
			String url = d.getUrlForDownload();
			attValues.add(url);
		}
		to.getAttribute(attName).setValues(attValues);
	}
	
	/**
	 * Pairs the two attributes' values by position: for each index i where attFilter's value
	 * equals valueToCheck, attToGet's value at i is kept. Example: filter [S, N, S], values [a, b,
	 * c], check "S" gives [a, c]. Returns null when either attribute has no values collection.
	 */
	public static ArrayList<Object> filterByAttribute(Attribute attToGet, Attribute attFilter, String valueToCheck) throws BusClassException {
		
		Collection<Object> checks = attFilter.getValues();
		Collection<Object> obj = attToGet.getValues();
		
		if (checks!=null && obj!=null) {
		
			
			int i = 0;
			// The cast requires getValues to return an ArrayList. attToGet needs at least as many
			// values as attFilter, or get(i) runs past its end.
			ArrayList<Object> arreglo = (ArrayList)obj;
			ArrayList<Object> devolver = new ArrayList<Object>();
			Iterator<Object> it = checks.iterator();
			while (it.hasNext()) {
				Object ob = it.next();
				if (valueToCheck.equals(ob)) {
					Object atributo = arreglo.get(i);
					devolver.add(atributo);
				}
				i++;
			}
			return devolver;
		}
		return null;
	}
	
	/**
	 * Appends group names through the overload indexed by i without clearing first. An
	 * empty-string option, not a null one, is added first when withNull is "S" in any letter case.
	 */
	public static void setComboValuesWithGroupNames(int i,Attribute combo, Connection conn, 
			int envId, ArrayList proNameFilter, Integer filterType, String op,String withNull) throws BusClassException {
		
		try {
			ArrayList<EntDefVo> grupos = GroupDao.getGroupNamesFromNameFilter(conn, proNameFilter, filterType, envId, op);
			
			if (withNull!=null && withNull.equalsIgnoreCase("S")) {
				combo.addPossibleValues(i,new PossibleValue("",""));
			}
			
			for (EntDefVo ent : grupos) {
				Object id = ent.getName();
				String text = ent.getTitle();
				combo.addPossibleValues(i,new PossibleValue(id,text));
			}
		} catch (SQLException sqle) {
			throw new BusClassException(sqle.getMessage());
		}
	}
	
	/**
	 * Rebuilds the combo from the process's tasks, with the name as value and the title as text,
	 * and adds no blank option.
	 */
	public static void setComboValuesWithTasksOfProcess(Attribute combo, Connection conn, 
			int envId, String processName) throws BusClassException {
		
		try {
			ArrayList<EntDefVo> entidades = TaskDao.getTasksOfProcess(conn, processName, envId);
			
			combo.clearPossibleValues();
			
			for (EntDefVo ent : entidades) {
				Object id = ent.getName();
				String text = ent.getTitle();
				combo.addPossibleValues(new PossibleValue(id,text));
			}
		} catch (SQLException sqle) {
			throw new BusClassException(sqle.getMessage());
		}
	}
	
	/**
	 * Rebuilds the combo from the entity's forms. An empty option comes first when withNull is "S"
	 * in any case. When subStringName is given, only forms whose name contains it (case-sensitive)
	 * are kept.
	 */
	public static void setComboValuesWithFormsOfEnt(Attribute combo, Connection conn, 
			int envId, String entName, String withNull, String subStringName) throws BusClassException {
		
		try {
			ArrayList<EntDefVo> entidades = FormDao.getFormsOfEnt(conn, entName, envId);
			
			combo.clearPossibleValues();
			
			if (withNull!=null && withNull.equalsIgnoreCase("S")) {
				combo.addPossibleValues(new PossibleValue("",""));
			}
			
			for (EntDefVo ent : entidades) {
				String id = ent.getName();
				String text = ent.getTitle();
				if (subStringName!=null) {
					if (id.contains(subStringName))
						combo.addPossibleValues(new PossibleValue(id,text));
				}else
					combo.addPossibleValues(new PossibleValue(id,text));
			}
		} catch (SQLException sqle) {
			throw new BusClassException(sqle.getMessage());
		}
	}
}
