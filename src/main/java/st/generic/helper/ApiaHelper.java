/*
 * Static helpers for the com.dogma business-class API. They cancel a process's open tasks, count
 * working days against a calendar, find tasks and combo value/text pairs, clear or mark grid
 * columns, and join multi-valued attributes into one string. They also attach, download and copy
 * documents, assign roles from group names, and fill combo attributes from entity instances read
 * through EntInstanceDao. No state is kept between calls; each method works only on the entity,
 * process, attribute or connection it is given. getValueFromText is reused by the combo-filling
 * methods to detect options already present, and checkAtt uses ArrayListHelper to turn a split
 * string into a list.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Calendar;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Task;
import com.dogma.vo.custom.CmbDataVo;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import st.generic.access.dataAccess.EntInstanceDao;
import st.generic.vo.ComboValue;
import st.generic.vo.EntDefVo;
import st.generic.vo.EntInstanceVo;

import uy.com.st.adoc.log.LogDocumentum;

public class ApiaHelper {


	/**
	 * Cancels each task in the collection the process returns as available at the moment of the
	 * call.
	 */
	public static void cancelarTareasEnEjecución(com.dogma.busClass.object.Process proceso)
			throws BusClassException {

		Collection availableTasks = proceso.getAvailableTasks();
		
		Iterator iterator = availableTasks.iterator();
		while(iterator.hasNext()){		
			Task task = (Task) iterator.next();
			task.cancel();
		}	
		
	}


	
	/**
	 * Walks forward one day at a time from inicio, counting only days that checkCalendarDay does
	 * not report as 1 or 2, and returns the date on which the count reaches diasHabiles; the start
	 * day itself is never counted. Example: from a Friday with diasHabiles 2, if Saturday and
	 * Sunday report 1 or 2, Monday counts 1 and Tuesday counts 2, so Tuesday is returned with
	 * Friday's time of day. A diasHabiles of zero or less returns inicio's instant unchanged.
	 */
	public static Date calcularFechaSegunDiasHabiles(Date inicio,int diasHabiles,Calendar apiaCalendar) 
			throws BusClassException {

		
		// Working on a copy of the millis leaves the caller's Date untouched and keeps its time of
		// day.
		java.util.Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(inicio.getTime());
		
		int i=0;
		
		
		while(i<diasHabiles) {
			
			cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
			

			int typeOfDay = apiaCalendar.checkCalendarDay(cal.getTime());

			
			if(typeOfDay == 1 || typeOfDay == 2){
				//No cuento los feriados ni los días no laborables
			}else{
				i++;
			}
						
			
		}
		
		return (cal.getTime());
		
	}
	


	/**
	 * Returns the first task whose name and index both match, or null. A task whose getters throw
	 * is logged and skipped, so one bad task does not abort the search. Because the task's values
	 * are the receivers of equals, a null name or index simply never matches.
	 */
	public static Task findTask(String name,Integer index,Collection<Task> tasks){
		
		for (Task task : tasks) {
			try {
				 
				if(task.getTaskName().equals(name)&&task.getTaskIndex().equals(index))
					return task;
				
			} catch (BusClassException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
	
		}
		
		return null;
		
	}
	
	/**
	 * Linear search of the attribute's possible values for the first entry whose stored value
	 * equals value, returning its display text, or null when none matches.
	 */
	public static String getTextFromValue(Attribute att,String value){
		Collection<CmbDataVo> col = att.getPossibleValues();
		
		Iterator<CmbDataVo> it = col.iterator();
		
		while(it.hasNext()){

			CmbDataVo cdv = it.next();
			
			String itVal = cdv.getValue();
			
			if(itVal.equals(value))
				return (cdv.getText());
		}
		
		return (null);
	}
  
	
	/**
	 * Reverse of getTextFromValue: returns the stored value of the first entry whose text equals
	 * text, or null. The combo-filling methods treat a non-null, non-empty result as meaning the
	 * text is already offered.
	 */
	public static String getValueFromText(Attribute att,String text){
		Collection<CmbDataVo> col = att.getPossibleValues();
		
		Iterator<CmbDataVo> it = col.iterator();
		
		while(it.hasNext()){

			CmbDataVo cdv = it.next();
			
			String itText = cdv.getText();
			
			if(itText.equals(text))
				return (cdv.getValue());
		}
		
		return (null);
	}
	
	
	/**
	 * Empties every row of the grid at once by clearing the attribute behind each column; columns
	 * without an attribute are skipped. An empty grid (size 0) is left as is.
	 */
	public static void limpiarGrilla(Entity ent,String form,String grilla) throws BusClassException{
		
		int filasGrilla = ent.getForm(form).getField(grilla).getGridSize();
		
		if(filasGrilla>0){
			Field grid = ent.getForm(form).getField(grilla);
			Collection<Field> col = grid.getChildren();
			Iterator<Field> it = col.iterator();
			
			while(it.hasNext()){
				Field columna = it.next();
				if(columna.getAttribute()!=null)
					columna.getAttribute().clear();
			}			

		}

	}
	

	/**
	 * Calls setProperty with prop and dec for each row index from 0 up to the grid's current size.
	 * The target field is looked up by attribute name when isAttribute is true, otherwise by field
	 * name. The row count is always taken from grilla, not from the target field, and nothing is
	 * looked up when the grid has no rows.
	 */
	public static void removeOrSetProperty(Entity ent, String form, String grilla,String nomFld,int prop,boolean dec,boolean isAttribute) throws BusClassException{
		
		int filasGrilla = ent.getForm(form).getField(grilla).getGridSize();
		
		if(filasGrilla>0){
			
			Field campo = null;
			
			if(isAttribute)
				campo = ent.getForm(form).getFieldByAttributeName(nomFld);
			else
				campo = ent.getForm(form).getField(nomFld);
			
				
			for(int i=0;i<filasGrilla;i++){
			
				campo.setProperty(i, prop, dec);
			
			}			

		}

	}
	
	
	
	/**
	 * Joins all values of attNameFrom with separator and stores the result in attNameTo, which
	 * must be of type S. Strings are copied as they are, whole numbers lose their .0, and dates
	 * are written as dd/MM/yyyy. Null entries become empty strings, so their separators remain.
	 * Example: N values 3.0, null, 2.5 with separator ; give "3;;2.5". A source type other than S,
	 * N or D leaves the target unchanged.
	 */
	public static void copyAndJoinAttributeValues(Entity ent,String attNameFrom,String attNameTo,String separator) throws BusClassException{

		String type = ent.getAttribute(attNameFrom).getType();
		String typeTo = ent.getAttribute(attNameTo).getType();
		
		if(!typeTo.equals("S"))
			throw new BusClassException("El atributo de destino debe ser del tipo String");
		
		String result = "";
		
		// first keeps the separator off the front of the result.
		boolean first = true;
		
		if(type.equals("S")){
						
			Collection<Object> values = ent.getAttribute(attNameFrom).getValues();
			
			if(values!=null){
			
				Iterator ite = values.iterator();
				
				
				
				
				while(ite.hasNext()){
					if(first){
						result = valueOrEmpty(ite.next());
						first = false;
					}
					else
						result += separator+valueOrEmpty(ite.next());
				}
				
				ent.getAttribute(attNameTo).setValue(result);
			
			}
			
		}else if(type.equals("N")){
			
			Collection<Object> values = ent.getAttribute(attNameFrom).getValues();
			
			if(values!=null){
			
				Iterator<Object> ite = values.iterator();
				
				
				Double val;
				
				
				while(ite.hasNext()){					
					val = (Double)ite.next();
					
					String valS = "";
					if(val!=null)
						valS = (val % 1 == 0) ? String.valueOf(val.intValue()) : String.valueOf(val); //con int sólo saco los .0 que agrega java
					
					if(first){
						result = valS;
						first = false;
					}
					else
						result += separator+valS;
				}
				

				ent.getAttribute(attNameTo).setValue(result);

			}
			
		}else if(type.equals("D")){
			// A slash is refused as separator because it could not be told apart from the slashes
			// inside each dd/MM/yyyy date.
			if(separator.equals("/"))
				throw new BusClassException("El separador no puede ser '/' para un campo de origen de tipo fecha");
		
			Collection<Object> values = ent.getAttribute(attNameFrom).getValues();
			
			if(values!=null){
			
				Iterator ite = values.iterator();
				
				
				
				Date val;
				
				while(ite.hasNext()){
					
					val = (Date)ite.next();
					
					
					
					String valS = "";
					if(val!=null){
						
						SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
						valS = sdf.format(val);
						
					}
					
					if(first){
						result = valS;
						first = false;
					}
					else
						result += separator+valS;
				}
				
			}
				// This store sits outside the null check, unlike in the S and N branches, so a
				// source with no values sets the target to the empty string.
				ent.getAttribute(attNameTo).setValue(result);
				
		}	
		
	}
	
	
	private static String valueOrEmpty(Object o){
		return (o == null) ? "" : String.valueOf(o);
	}
	
	
	/**
	 * Same join as the Entity overload, applied to a process's attributes, with the same type
	 * rules, formats and empty-source handling.
	 */
	public static void copyAndJoinAttributeValues(com.dogma.busClass.object.Process proceso,String attNameFrom,String attNameTo,String separator) throws BusClassException{

		String type = proceso.getAttribute(attNameFrom).getType();
		String typeTo = proceso.getAttribute(attNameTo).getType();
		
		if(!typeTo.equals("S"))
			throw new BusClassException("El atributo de destino debe ser del tipo String");
		
		String result = "";
		
		boolean first = true;
		
		if(type.equals("S")){
						
			Collection<Object> values = proceso.getAttribute(attNameFrom).getValues();
			
			if(values!=null){
			
				Iterator ite = values.iterator();
				
				
				
				
				while(ite.hasNext()){
					if(first){
						result = valueOrEmpty(ite.next());
						first = false;
					}
					else
						result += separator+valueOrEmpty(ite.next());
				}
				
				proceso.getAttribute(attNameTo).setValue(result);
			
			}
			
		}else if(type.equals("N")){
			
			Collection<Object> values = proceso.getAttribute(attNameFrom).getValues();
			
			if(values!=null){
			
				Iterator<Object> ite = values.iterator();
				
				
				Double val;
				
				
				while(ite.hasNext()){					
					val = (Double)ite.next();
					
					String valS = "";
					if(val!=null)
						valS = (val % 1 == 0) ? String.valueOf(val.intValue()) : String.valueOf(val); //con int sólo saco los .0 que agrega java
					
					if(first){
						result = valS;
						first = false;
					}
					else
						result += separator+valS;
				}
				

				proceso.getAttribute(attNameTo).setValue(result);

			}
			
		}else if(type.equals("D")){
			if(separator.equals("/"))
				throw new BusClassException("El separador no puede ser '/' para un campo de origen de tipo fecha");
		
			Collection<Object> values = proceso.getAttribute(attNameFrom).getValues();
			
			if(values!=null){
			
				Iterator ite = values.iterator();
				
				
				
				Date val;
				
				while(ite.hasNext()){
					
					val = (Date)ite.next();
					
					
					
					String valS = "";
					if(val!=null){
						
						SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
						valS = sdf.format(val);
						
					}
					
					if(first){
						result = valS;
						first = false;
					}
					else
						result += separator+valS;
				}
				
			}
				proceso.getAttribute(attNameTo).setValue(result);
				
		}	
		
	}
	
	
	
	/**
	 * Attaches the file at pathSalida as a document of attribute nomAtt and, when deleteOrigFile
	 * is set, then deletes the local file. The existence check runs after addDocument, so a
	 * missing file raises BusClassException only when deletion was requested.
	 */
	public static void addDocumentToAttribute( Entity ent,String nomAtt,  String pathSalida,  String nameDoc,  String desc,  boolean lockDoc,boolean deleteOrigFile) throws BusClassException{
			
			ent.getAttribute(nomAtt).addDocument(pathSalida, nameDoc, desc, lockDoc);
			
			if(deleteOrigFile){
			
				File f1 = new File(pathSalida);
				if(!f1.exists()) throw new BusClassException("El archivo especificado no existe!.");
				f1.delete();
				
			}
		
	}
	
	
	/**
	 * Process counterpart of the Entity overload, with the same attach-then-delete order.
	 */
	public static void addDocumentToAttribute( com.dogma.busClass.object.Process proceso,String nomAtt,  String pathSalida,  String nameDoc,  String desc,  boolean lockDoc,boolean deleteOrigFile) throws BusClassException{
		
		proceso.getAttribute(nomAtt).addDocument(pathSalida, nameDoc, desc, lockDoc);
		
		if(deleteOrigFile){
		
			File f1 = new File(pathSalida);
			if(!f1.exists()) throw new BusClassException("El archivo especificado no existe!.");
			f1.delete();
			
		}
	
}	
	
	
	/**
	 * Returns the name of the document at position indexAttIn of the attribute, or null when the
	 * attribute name is null or empty or no document is at that position.
	 */
	public static String getAttributeDocNameValue(Entity entIn,String nomAttIn,int indexAttIn) throws BusClassException{
		if (nomAttIn == null || nomAttIn.isEmpty())
			return null;
		
		Document doc = entIn.getAttribute(nomAttIn).getDocumentValue(indexAttIn);

		if (doc != null) {
			return doc.getName();
		}
		
		return null;
	}
	
	
	/**
	 * Downloads the document at indexAttIn and returns the path that download(true) yields;
	 * returns null for a blank attribute name or a missing document.
	 */
	public static String getAttributeDocPathValue(Entity entIn,String nomAttIn,int indexAttIn) throws BusClassException{
		if (nomAttIn == null || nomAttIn.isEmpty())
			return null;
		
		Document doc = entIn.getAttribute(nomAttIn).getDocumentValue(indexAttIn);

		if (doc != null) {
			return doc.download(true);
		}
		
		return null;
	}
	
	
	/**
	 * Process counterpart of the Entity name lookup, with the same null results.
	 */
	public static String getAttributeDocNameValue(com.dogma.busClass.object.Process proceso,String nomAttIn,int indexAttIn) throws BusClassException{
		if (nomAttIn == null || nomAttIn.isEmpty())
			return null;
		
		Document doc = proceso.getAttribute(nomAttIn).getDocumentValue(indexAttIn);

		if (doc != null) {
			return doc.getName();
		}
		
		return null;
	}
	
	
/**
 * Downloads every document of the entity and appends each local path to paths, which is both
 * filled and returned; with no documents the list comes back as given. The result of getDocuments
 * is cast to ArrayList, so it must be one.
 */
public static ArrayList<String> getEntityDocsPaths(Entity e,ArrayList<String> paths) throws BusClassException{
		
		ArrayList<Document> docs = (ArrayList<Document>)e.getDocuments();
		
		
		
		if(docs!=null){
			
			

			Iterator<Document> docsI = docs.iterator();

			
			while(docsI.hasNext()){
				
				Document d = docsI.next();
				String path = d.download(true);
				
				paths.add(path);
				
			}

			
			return paths;
		}
		
		return paths;
	}
	
/**
 * Reads the group name from entity attribute attName and assigns it to role rolName of the
 * process; a null or empty value raises BusClassException instead.
 */
public static void setRolFromAttribute(String attName,String rolName,com.dogma.busClass.object.Process proceso,Entity e) throws BusClassException{
	
	String grp = e.getAttribute(attName).getValueAsString();
	
	if(grp!=null&&!grp.isEmpty())
		proceso.setRol(rolName, grp);
	else
		throw new BusClassException("El atributo no especifica ning\u00fan grupo");


}
	


/**
 * Same role assignment, from a group name the caller already has.
 */
public static void setRolFromAttribute(String grp,String rolName,com.dogma.busClass.object.Process proceso) throws BusClassException{
	
	if(grp!=null&&!grp.isEmpty())
		proceso.setRol(rolName, grp);
	else
		throw new BusClassException("El atributo no especifica ning\u00fan grupo");


}
	

/**
 * Assigns each group to rolName at a 1-based position: the first group goes to index 1, the second
 * to 2, and so on. A null or empty entry stops the loop with an exception, and roles set for
 * earlier entries stay in place. A null or empty list fails before any assignment.
 */
public static void setRolFromAttributeIndex(ArrayList<String> grupos,String rolName,com.dogma.busClass.object.Process proceso) throws BusClassException{
	
	if(grupos!=null&&!grupos.isEmpty()){
		int i=1;
		for (String grp : grupos) {
			if(grp == null || grp.isEmpty())
				throw new BusClassException("Hay grupos no especificados");
			
			proceso.setRol(rolName, grp, i);
			i++;
		}
	}
	else
		throw new BusClassException("El atributo no especifica ning\u00fan grupo");


}
	

/**
 * Rebuilds combo from rows that EntInstanceDao reads from the view vw_qry_generic_entity for
 * entity entName. The rows are filtered by the parallel lists of columns, values, types and field
 * types combined with op, and ordered by instance id. A leading blank option is added only when at
 * least one row came back.
 */
public static void setComboValuesWithEntityAttributeRed(Attribute combo,Connection conn,String entName,String attNameOut,ArrayList<String> filterColumns,ArrayList<String> filterValues,
												ArrayList<Integer> filterTypes,ArrayList<String> filterFieldTypes,boolean useEntId,boolean deleteRepeated,int envId,String op) throws BusClassException{


	EntInstanceDao dao = new EntInstanceDao();
	
	ArrayList<Object> resultColumns = new ArrayList<Object>();
	
	// With useEntId each row holds the instance number and the output attribute; otherwise it
	// holds only the attribute, which then serves as both value and text.
	if(useEntId)
		resultColumns.add("bus_ent_inst_name_num");
	
	resultColumns.add(attNameOut);
		
	String finalCondition = "order by bus_ent_inst_id";
	
	ArrayList<ArrayList<Object>> filas = dao.getEntInstances(conn,"vw_qry_generic_entity",filterColumns,filterValues,resultColumns,finalCondition,filterTypes,filterFieldTypes,envId,op,entName);

	ArrayList<ComboValue> comboValues = new ArrayList<ComboValue>();
	
	for (ArrayList fila : filas) {
		
		Object id = null;
		String text = "";
		
		// Example: row [12, "Norte"] gives value 12 with text "Norte"; row ["Norte"] gives value
		// and text both "Norte".
		if(fila.size()==2){
			
			id = fila.get(0);
			text = String.valueOf(fila.get(1));
		}else{ //si no mapeo el id uso el text como id
			id = fila.get(0);
			text = String.valueOf(fila.get(0));
		}
		
		ComboValue comboV = new ComboValue(id, text);
		
		// Duplicates are judged with equalsValue against the entries already kept, so with
		// deleteRepeated the first occurrence in id order wins.
		boolean rep = false;
		
		for(ComboValue v : comboValues){
			if(v.equalsValue(comboV)){
				rep = true;
				break;
			}
		}
			
		// Net effect: the entry is added unless deleteRepeated is set and it is a repeat.
		if(deleteRepeated&&!rep)
			comboValues.add(comboV);
		else if(!deleteRepeated)
			comboValues.add(comboV);
		
	}

	combo.clearPossibleValues();
	
	// comboValues is always a new list here, so only emptiness decides whether the blank first
	// option is added.
	if(comboValues!=null&& !comboValues.isEmpty())
		combo.addPossibleValues(new PossibleValue(null,null));
	
	for(ComboValue c : comboValues)
		combo.addPossibleValues(new PossibleValue(c.getId(),c.getTextValue()));
	
		
}
	
	
	
/**
 * Fills combo by loading each instance of entName in environment envId as an Entity. An instance
 * is kept unless some filter has both a non-null filter value and a non-null attribute value that
 * differ; a null on either side never excludes. The combo is cleared and given a blank first
 * option before the loop, even if nothing is added afterwards.
 */
public static void setComboValuesWithEntityAttribute(ApiaAbstractClass aac, Attribute combo,Connection conn,int envId,String entName,String attNameOut,ArrayList<String> attNameFilters,
												ArrayList attValueFilters,boolean useEntId,boolean deleteRepeated) throws BusClassException{

	try {
		
		ArrayList<EntInstanceVo> entidades = EntInstanceDao.getAllEntityInstances(conn, entName,envId);
		
		combo.clearPossibleValues();
		combo.addPossibleValues(new PossibleValue(null,null));
		
		Entity aux = null;
		
		for(EntInstanceVo ent : entidades){
			
			aux = aac.getEntity(ent.getName(), ent.getPre(),ent.getNum().intValue(),ent.getPos());
			boolean agrega = true;
					
			if(attNameFilters!=null){			
				int i=0;
				for(String filtro : attNameFilters){
					Object o = aux.getAttribute(filtro).getValue();
					// attValueFilters is read at the same position as attNameFilters, so it needs
					// at least as many elements.
					if(attValueFilters.get(i)!=null && o!=null && !attValueFilters.get(i).equals(o))
						agrega=false;
					i++;
				}
			}
			
			if(agrega){	
			
				String text = aux.getAttribute(attNameOut).getValueAsString();
				// A non-empty value found for this text means the text is already among the
				// options; this is how deleteRepeated detects repeats.
				String value = getValueFromText(combo, text);
				
				if(deleteRepeated && (value==null || value.isEmpty())){
					
					// With useEntId the option value is the number from the entity identifier;
					// otherwise it is the attribute's own string, so value and text are equal.
					if(useEntId ){
						 Object id = aux.getIdentifierObject().getNumber();
						 combo.addPossibleValues(new PossibleValue(id,text));
					}else{
						Object id = aux.getAttribute(attNameOut).getValueAsString();
						combo.addPossibleValues(new PossibleValue(id,text));
					}				
				
				}
				else if(!deleteRepeated){
				
					if(useEntId ){
						 Object id = aux.getIdentifierObject().getNumber();
						 combo.addPossibleValues(new PossibleValue(id,text));
					}else{
						Object id = aux.getAttribute(attNameOut).getValueAsString();
						combo.addPossibleValues(new PossibleValue(id,text));
						}
				}
				
				
			}
			
		}		
	
	
	} catch (SQLException sqle) {
		
		// SQL failures from the instance query are rethrown as BusClassException carrying only the
		// message.
		throw new BusClassException(sqle.getMessage());
		
		
	}
}



/**
 * Same as setComboValuesWithEntityAttribute, but the filters are combined with OR. An instance is
 * kept only when at least one filter value is non-null and equals its attribute value, so a null
 * or empty attNameFilters keeps nothing.
 */
public static void setComboValuesWithEntityAttributeOR(ApiaAbstractClass aac, Attribute combo,Connection conn,int envId,String entName,String attNameOut,ArrayList<String> attNameFilters,
		ArrayList attValueFilters,boolean useEntId,boolean deleteRepeated) throws BusClassException{

try {

ArrayList<EntInstanceVo> entidades = EntInstanceDao.getAllEntityInstances(conn, entName,envId);

combo.clearPossibleValues();
combo.addPossibleValues(new PossibleValue(null,null));

Entity aux = null;

for(EntInstanceVo ent : entidades){

	aux = aac.getEntity(ent.getName(), ent.getPre(),ent.getNum().intValue(),ent.getPos());
	boolean agrega = false;
	
	
	if(attNameFilters!=null){			
		int i=0;
		for(String filtro : attNameFilters){
			Object o = aux.getAttribute(filtro).getValue();
			if(attValueFilters.get(i)!=null && o!=null && attValueFilters.get(i).equals(o)){
				agrega=true;
				// The first match decides, so the remaining filters are not read.
				break;
			}				
			i++;
		}
	}
	
	if(agrega){
	
		String text = aux.getAttribute(attNameOut).getValueAsString();
		String value = getValueFromText(combo, text);
		
		if(deleteRepeated && (value==null || value.isEmpty())){
			
			if(useEntId ){
				 Object id = aux.getIdentifierObject().getNumber();
				 combo.addPossibleValues(new PossibleValue(id,text));
			}else{
				Object id = aux.getAttribute(attNameOut).getValueAsString();
				combo.addPossibleValues(new PossibleValue(id,text));
			}				
		
		}
		else if(!deleteRepeated){
		
			if(useEntId ){
				 Object id = aux.getIdentifierObject().getNumber();
				 combo.addPossibleValues(new PossibleValue(id,text));
			}else{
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
 * Appends one option per entity definition returned by the name filter, with the definition name
 * as value and its title as text. The combo is not cleared and no blank option is added, so
 * options already present stay ahead of these.
 */
public static void setComboValuesWithEntityNames(Attribute combo,Connection conn,int envId,ArrayList entNameFilter,Integer filterType,String op) throws BusClassException{

	
	try {
		
		ArrayList<EntDefVo> entidades = EntInstanceDao.getEntitiesNamesFromNameFilter(conn, entNameFilter,filterType,envId,op);
		
		Object id;
		String text;
		
		for(EntDefVo ent : entidades){
			id = ent.getName();
			text = ent.getTitle();
			
			combo.addPossibleValues(new PossibleValue(id,text));
		}		


} catch (SQLException sqle) {

throw new BusClassException(sqle.getMessage());
}
}
	
	
/**
 * Appends one row by adding the next element of valoresAAgregar to each child column that has an
 * attribute, in child order; columns without an attribute take no element. Example: children A,
 * (no attribute), B with [x, y] give A x and B y. The list must hold at least as many elements as
 * there are attribute-backed columns.
 */
public static void addRowToGrid(Field grid,ArrayList<Object> valoresAAgregar) throws BusClassException{
	
	Collection childs = grid.getChildren();
	
	

	int i=0;
	Iterator it = childs.iterator();
	
	while (it.hasNext()) {
		
		Field	fld = (Field) it.next();
		
		if(fld.getAttribute()!=null){
			// The values are cast to ArrayList; a null result is replaced by a fresh list so the
			// first row can still be added.
			ArrayList<Object> valores = (ArrayList<Object>)fld.getAttribute().getValues();
			
			if (valores == null)
				valores = new ArrayList<Object>();
			
			valores.add(valoresAAgregar.get(i));
			fld.getAttribute().setValues(valores);
			
			i++;
		}
			
	}
	

}
	
/**
 * Splits an identifier of the form num, pre_num or pre_num_pos on underscores. Example: "EXP_45_B"
 * gives pre EXP, num 45 and pos B; "45" gives num 45 with empty pre and pos. Parts after the third
 * are ignored, and a num that is not an integer throws NumberFormatException.
 */
public static EntInstanceVo getIdentifierFromString(String id){
	String[] identifier = id.split("_");
	String num = "";
	String pre = "";
	String pos = "";
	
	if (identifier.length == 1 ) {
		num = identifier[0];
	} else if(identifier.length == 2) {				
		pre = identifier[0];
		num = identifier[1];
	}else {
		pre = identifier[0];
		num = identifier[1];
		pos = identifier[2];
	}
	return new EntInstanceVo(pre,pos,"",Integer.valueOf(num));
}


/**
 * Returns true as soon as one of the comma-separated attribute names has a null value, and false
 * when all have values or attNameS is empty. Names are not trimmed, so "A, B" looks up " B" with
 * its leading space.
 */
public static boolean checkAtt(Entity entAct, String attNameS) throws BusClassException{


	ArrayList<String> attNames = new ArrayList<String>();

	
	if(attNameS.contains(",")){
		String[] parts = attNameS.split(","); 
		attNames = ArrayListHelper.getArray(parts);
	}else if(!attNameS.isEmpty()){
		attNames.add(attNameS);
	}
	else{
		attNames = null;
	}
	
	if(attNames!=null){


		
		for (int i = 0; i < attNames.size(); i++) {
			if (entAct.getAttribute(attNames.get(i)).getValue() == null)
				return true;
		}
		
		return false;

		
	} else {
		return false;
	}
	
	
	
}


//PARA COPIAR DOCUMENTOS DE UNA ENTIDAD A OTRA
public static void copyEntityDocuments(Entity copyFrom,Entity copyTo) throws BusClassException{
	
	// Each document is downloaded to a local file and attached to copyTo with the same name and
	// description and the lock flag set to true; the local file is then deleted.
	Collection<Document> entDocs = copyFrom.getDocuments();
	
	for (Document d : entDocs) {
		
			String path = d.download(true);
	
			copyTo.addDocument(path, d.getName(), d.getDescription(), true);
			
			

			File f = new File(path);
			f.delete();
			
	}

}


/**
 * Appends the download URL of each document of from to the values of attribute attName on to and
 * writes the list back, so existing values stay ahead of the new URLs.
 */
public static void copyEntityDocumentsToEntityAtt(Entity from,Entity to,String attName) throws BusClassException{
	
	Collection<Document> entDocs = from.getDocuments();
	
	Collection<Object> attValues = to.getAttribute(attName).getValues();
	
	if(attValues==null)
		attValues = new ArrayList<Object>();
	
	for (Document d : entDocs) {
		
		String url = d.getUrlForDownload();
		
		attValues.add(url);
		
			
	}

	to.getAttribute(attName).setValues(attValues);
	
	
}


/**
 * Process counterpart of copyEntityDocumentsToEntityAtt, with the same append order.
 */
public static void copyEntityDocumentsToProcessAtt(Entity from,com.dogma.busClass.object.Process to,String attName) throws BusClassException{
	
	Collection<Document> entDocs = from.getDocuments();
	
	
	Collection<Object> attValues = to.getAttribute(attName).getValues();
	
	if(attValues==null)
		attValues = new ArrayList<Object>();
	
	for (Document d : entDocs) {
		
		String url = d.getUrlForDownload();
		
		attValues.add(url);
			
	}

	to.getAttribute(attName).setValues(attValues);
	
}



/**
 * Replaces the process attribute's values with the entity attribute's values. A null source
 * becomes an empty list, so the target is cleared rather than left as it was.
 */
public static void copyEntityAttributeToProcess(Entity from,com.dogma.busClass.object.Process to,String attFrom,String attTo) throws BusClassException{
	
	Collection valuesFrom = from.getAttribute(attFrom).getValues();
			  
	if(valuesFrom!=null)
		to.getAttribute(attTo).setValues(valuesFrom);
	else
		to.getAttribute(attTo).setValues(new ArrayList<Object>());

	}



}
