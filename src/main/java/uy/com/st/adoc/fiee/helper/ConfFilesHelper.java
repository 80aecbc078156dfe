/*
 * Resolves a configuration token that names a process or entity attribute into strings, which it
 * appends to a list the caller supplies. A token is one of four forms: a plain attribute name,
 * "name#n" for every value of a multi-valued attribute, "name#k" for the value at index k, or
 * "name#" for the single value. The getValor pair append string values. The getValorPathDoc pair
 * append what downloading each document value returns. The getValorFromEntity pair turn each
 * numeric value into a lookup through EntInstanceDao. Every method returns the list it was given,
 * and reports syntax or lookup failures as a BusClassException that carries the token.
 */
package uy.com.st.adoc.fiee.helper;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.fiee.dao.EntInstanceDao;
import uy.com.st.adoc.log.LogDocumentum;

public class ConfFilesHelper {
	
	/**
	 * Appends the string form of the process attribute values that value selects, in index order.
	 * It returns varValues itself, so one list can gather results over several tokens. varValues
	 * must not be null and is changed in place.
	 */
	public static ArrayList<String> getValor(String value,com.dogma.busClass.object.Process pro,ArrayList<String> varValues) throws BusClassException{
	String nomAtt="";
	String index="";
	if (value.contains("#")){
		// split drops trailing empty pieces, so "amount#" gives one piece and falls to the
		// single-value branch. "a#b#c" gives three pieces and adds nothing, without raising an
		// error.
		String[] array= value.split("#");
		if ((array!=null)&&(array.length==2)){
			nomAtt=array[0];
			index=array[1];
			try{
				Collection gridValues=null;
				// Only the literal index "n" selects every value; any other index must parse as an
				// int.
				if ((index!=null)&&(index.equals("n"))){
					gridValues=pro.getAttribute(nomAtt).getValues();
					if ((gridValues != null) && (! gridValues.isEmpty())){ 
						// The loop bound comes from getValues(), but each value is read again
						// through getValueAsString(i), so a grid with 3 rows adds 3 strings, for
						// positions 0, 1 and 2.
						for(int i=0;i<gridValues.size();i++){
							String attValue=pro.getAttribute(nomAtt).getValueAsString(i);
							varValues.add(attValue);
						}
					}else{
						// An attribute with no values leaves the list unchanged rather than
						// failing.
						return varValues;
					}
					
				}else{
					// A non-numeric index such as "x" throws NumberFormatException, which the
					// catch below reports as a syntax error for this token.
					int i=Integer.parseInt(index);
					String attValue=pro.getAttribute(nomAtt).getValueAsString(i);
					varValues.add(attValue);
					
				}
			}catch (BusClassException bce){
				// The new exception carries only a message that names the offending token, not the
				// caught exception.
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}catch (NumberFormatException nfe){
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}
				
		}else{
			if ((array!=null)&&(array.length==1)){
				try{
					nomAtt=array[0];
					String attValue=pro.getAttribute(nomAtt).getValueAsString();
					varValues.add(attValue);
				}catch (BusClassException bce){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}
			}
		}
	}else{
		try{
			// With no '#', the whole token is used as the attribute name and its single value is
			// read.
			String attValue=pro.getAttribute(value).getValueAsString();
			varValues.add(attValue);
		}catch (BusClassException bce){
			throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
		}
	}
	return varValues;
}
	
	/**
	 * Follows the same token rules and produces the same results as the Process overload, but
	 * reads the attribute values from the entity.
	 */
	public static ArrayList<String> getValor(String value,Entity ent,ArrayList<String> varValues) throws BusClassException{
		String nomAtt="";
		String index="";
		if (value.contains("#")){
			String[] array= value.split("#");
			if ((array!=null)&&(array.length==2)){
				nomAtt=array[0];
				index=array[1];
				try{
					Collection gridValues=null;
					if ((index!=null)&&(index.equals("n"))){
						gridValues=ent.getAttribute(nomAtt).getValues();
						if ((gridValues != null) && (! gridValues.isEmpty())){ 

							for(int i=0;i<gridValues.size();i++){
								String attValue=ent.getAttribute(nomAtt).getValueAsString(i);
								varValues.add(attValue);
							}
						}else{
							return varValues;
						}
						
					}else{
						int i=Integer.parseInt(index);
						String attValue=ent.getAttribute(nomAtt).getValueAsString(i);
						varValues.add(attValue);
					}
				}catch (BusClassException bce){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}catch (NumberFormatException nfe){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}
					
			}else{
				if ((array!=null)&&(array.length==1)){
					try{
						nomAtt=array[0];
						String attValue=ent.getAttribute(nomAtt).getValueAsString();
						varValues.add(attValue);
					}catch (BusClassException bce){
						throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
					}
				}
			}
		}else{
			try{
				String attValue=ent.getAttribute(value).getValueAsString();
				varValues.add(attValue);
			}catch (BusClassException bce){
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}
		}
		return varValues;
	}
	
	/**
	 * Resolves the token as getValor does, but reads document values and appends the String that
	 * download(true) returns for each one. A slot that holds no document is skipped, so the list
	 * can end up shorter than the number of grid values.
	 */
	public static ArrayList<String> getValorPathDoc(String value,com.dogma.busClass.object.Process pro,ArrayList<String> varValues) throws BusClassException{
		String nomAtt="";
		String index="";
		if (value.contains("#")){
			String[] array= value.split("#");
			if ((array!=null)&&(array.length==2)){
				nomAtt=array[0];
				index=array[1];
				try{
					Collection gridValues=null;
					if ((index!=null)&&(index.equals("n"))){
						gridValues=pro.getAttribute(nomAtt).getValues();
						if ((gridValues != null) && (! gridValues.isEmpty())){ 
							for(int i=0;i<gridValues.size();i++){
								Document doc=pro.getAttribute(nomAtt).getDocumentValue(i);
								if (doc!=null){
									varValues.add(doc.download(true));
								}
							}
						}else{
							return varValues;
						}
						
					}else{
						int i=Integer.parseInt(index);
						// A missing document at the requested index adds nothing instead of
						// raising an error.
						Document doc=pro.getAttribute(nomAtt).getDocumentValue(i);
						if (doc!=null){
							varValues.add(doc.download(true));
						}					
					}
				}catch (BusClassException bce){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}catch (NumberFormatException nfe){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}
				}else{
				if ((array!=null)&&(array.length==1)){
					try{
						nomAtt=array[0];
						Document doc=pro.getAttribute(nomAtt).getDocumentValue();
						if (doc!=null){
							varValues.add(doc.download(true));
						}
						
					}catch (BusClassException bce){
						throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
					}
				}
			}
		}else{
			try{
				Document doc=pro.getAttribute(value).getDocumentValue();
				if (doc!=null){
					varValues.add(doc.download(true));
				}
			}catch (BusClassException bce){
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}
		}
		return varValues;
	}
	
	
	
	/**
	 * Entity counterpart of the document overload above, and it skips empty document slots in the
	 * same way.
	 */
	public static ArrayList<String> getValorPathDoc(String value,Entity ent,ArrayList<String> varValues) throws BusClassException{
		String nomAtt="";
		String index="";
		if (value.contains("#")){
			String[] array= value.split("#");
			if ((array!=null)&&(array.length==2)){
				nomAtt=array[0];
				index=array[1];
				try{
					Collection gridValues=null;
					if ((index!=null)&&(index.equals("n"))){
						gridValues=ent.getAttribute(nomAtt).getValues();
						if ((gridValues != null) && (! gridValues.isEmpty())){ 
							for(int i=0;i<gridValues.size();i++){
								Document doc=ent.getAttribute(nomAtt).getDocumentValue(i);
								if (doc!=null){
									varValues.add(doc.download(true));
								}
							}
						}else{
							return varValues;
						}
						
					}else{
						int i=Integer.parseInt(index);
						Document doc=ent.getAttribute(nomAtt).getDocumentValue(i);
						if (doc!=null){
							varValues.add(doc.download(true));
						}					
					}
				}catch (BusClassException bce){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}catch (NumberFormatException nfe){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}
				}else{
				if ((array!=null)&&(array.length==1)){
					try{
						nomAtt=array[0];
						Document doc=ent.getAttribute(nomAtt).getDocumentValue();
						if (doc!=null){
							varValues.add(doc.download(true));
						}
						
					}catch (BusClassException bce){
						throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
					}
				}
			}
		}else{
			try{
				Document doc=ent.getAttribute(value).getDocumentValue();
				if (doc!=null){
					varValues.add(doc.download(true));
				}
			}catch (BusClassException bce){
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}
		}
		return varValues;
	}
	
	
	
	
/**
 * Resolves the token as getValor does, then parses each value as a number and appends the value
 * EntInstanceDao returns for that number within entity entName and environment envId, queried over
 * conn. All steps share one try block, so a failure at any step aborts the whole token, but any
 * values appended before the failure remain in varValues.
 */
public static ArrayList<String> getValorFromEntity(String value,com.dogma.busClass.object.Process pro,ArrayList<String> varValues, String entName, int envId, Connection conn) throws BusClassException{
	String nomAtt="";
	String index="";
	try{
		if (value.contains("#")){
			String[] array= value.split("#");
			if ((array!=null)&&(array.length==2)){
				nomAtt=array[0];
				index=array[1];
				Collection gridValues=null;
				if ((index!=null)&&(index.equals("n"))){
					 gridValues=pro.getAttribute(nomAtt).getValues();
					if ((gridValues != null) && (! gridValues.isEmpty())){ 
						for(int i=0;i<gridValues.size();i++){
							String attValue=pro.getAttribute(nomAtt).getValueAsString(i);
							// An empty value is kept as an empty string, so each source value
							// still yields exactly one entry and positions stay aligned with the
							// grid.
							if (! attValue.isEmpty()){
								// unDouble normalises numeric text before parsing, so "1,234.0"
								// becomes "1234" and then 1234. Text such as "12.5" stays
								// unparseable and ends as a syntax BusClassException.
								Integer nro=Integer.valueOf(StringHelper.unDouble(attValue));
								String cmbValue=EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
								varValues.add(cmbValue);
							}else{
								varValues.add("");
							}
						}
					}else{
						// An attribute with no values adds nothing and performs no database
						// lookup.
						return varValues;
					}
					
				}else{
					int i=Integer.parseInt(index);
					String attValue=pro.getAttribute(nomAtt).getValueAsString(i);
					if (! attValue.isEmpty()){
						Integer nro=Integer.valueOf(StringHelper.unDouble(attValue));
						String cmbValue=EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
						varValues.add(cmbValue);
					}else{
						varValues.add("");
					}
				}
				}else{
				// A token that ends in '#' reads the attribute's single value, and converts it in
				// the same way.
				if ((array!=null)&&(array.length==1)){
						nomAtt=array[0];
						String attValue=pro.getAttribute(nomAtt).getValueAsString();
						if (! attValue.isEmpty()){
							Integer nro=Integer.valueOf(StringHelper.unDouble(attValue));
							String cmbValue=EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
							varValues.add(cmbValue);
						}else{
							varValues.add("");
						}
					}
			}
		}else{
				// Plain attribute name: converts the single value, or adds "" when the value is
				// empty.
				String attValue=pro.getAttribute(value).getValueAsString();
				if (! attValue.isEmpty()){
					Integer nro=Integer.valueOf(StringHelper.unDouble(attValue));
					String cmbValue=EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
					varValues.add(cmbValue);
				}else{
					varValues.add("");
				}
		}
	}
		catch (BusClassException bce){
				// This one handler covers both attribute access and the DAO call, because the DAO
				// call sits inside the same try, so both failures get the syntax message.
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			} catch (SQLException bce) {
				// Database errors are logged and rethrown with the SQL message instead of the
				// syntax message.
				LogDocumentum.error(bce.getMessage(), bce);
				throw new BusClassException(bce.getMessage());
			}catch (NumberFormatException nfe){
				// Catches unparseable indexes as well as attribute values that are not integers.
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}
	return varValues;
}

/**
 * Entity counterpart of the lookup overload above. It follows the same empty-string, lookup and
 * error handling.
 */
public static ArrayList<String> getValorFromEntity(String value,Entity ent,ArrayList<String> varValues, String entName, int envId, Connection conn) throws BusClassException{
String nomAtt="";
String index="";
	try{
		if (value.contains("#")){
			String[] array= value.split("#");
			if ((array!=null)&&(array.length==2)){
				nomAtt=array[0];
				index=array[1];
				Collection gridValues=null;
				if ((index!=null)&&(index.equals("n"))){
					 gridValues=ent.getAttribute(nomAtt).getValues();
						if ((gridValues != null) && (! gridValues.isEmpty())){ 
							for(int i=0;i<gridValues.size();i++){
								String attValue=ent.getAttribute(nomAtt).getValueAsString(i);
									if (! attValue.isEmpty()){
									Integer nro=Integer.valueOf(StringHelper.unDouble(attValue));
									String cmbValue=EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
									varValues.add(cmbValue);
								}else{
									varValues.add("");
								}
							}
						}else{
							return varValues;
						}
					
				}else{
					int i=Integer.parseInt(index);
					String attValue=ent.getAttribute(nomAtt).getValueAsString(i);
					if (! attValue.isEmpty()){
						Integer nro=Integer.valueOf(StringHelper.unDouble(attValue));
						String cmbValue=EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
						varValues.add(cmbValue);
					}else{
						varValues.add("");
					}
				}
				}else{
				if ((array!=null)&&(array.length==1)){
						nomAtt=array[0];
						String attValue=ent.getAttribute(nomAtt).getValueAsString();
						if (! attValue.isEmpty()){
							Integer nro=Integer.valueOf(StringHelper.unDouble(attValue));
							String cmbValue=EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
							varValues.add(cmbValue);
						}else{
							varValues.add("");
						}
					}
			}
		}else{
				String attValue=ent.getAttribute(value).getValueAsString();
				if (! attValue.isEmpty()){
					Integer nro=Integer.valueOf(StringHelper.unDouble(attValue));
					String cmbValue=EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
					varValues.add(cmbValue);
				}else{
					varValues.add("");
				}
		}
	}
		catch (BusClassException bce){
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			} catch (SQLException bce) {
				LogDocumentum.error(bce.getMessage(), bce);
				throw new BusClassException(bce.getMessage());
			}catch (NumberFormatException nfe){
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}
	return varValues;
}
	
}
