package st.generic.helper;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import st.generic.access.dataAccess.EntInstanceDao;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * Reads process or entity attribute values into a caller-supplied list, driven by configuration
 * strings. Every method appends to the varValues it receives and returns that same list.
 */
public class ConfFilesHelper {

	/**
	 * Metodo que me permite obtener el valor de una Variable(Atributos,FolderID,etc) de un Workflow si tiene mas de un valor obtengo el que el usuario me 
	 * indica por el segundo parametro separado por el # 
	 * 
	 * @param value (variable + # + lugar del array)
	 * @param pro (Workflow para obtener la variable)
	 * @param varValues (ArrayList de String donde se guarda el valor de la variable Obtenida)
	 * @return ArrayList<String> varValues(con el valor de la variable Obtenida)
	 * @throws BusClassException
	 */
	public static ArrayList<String> getValor(String value,com.dogma.busClass.object.Process pro,ArrayList<String> varValues) throws BusClassException{
		
		// Syntax: "attr" reads the single value, "attr#n" appends every row, and "attr#3" reads
		// row 3. "attr#" splits into one part, because split drops trailing empty strings, so it
		// is read as a single value. Three or more parts add nothing and raise no error.
		if(value.contains("#")){
			
			String[] array = value.split("#");
			if(array != null && array.length == 2){
				
				String nomAtt = array[0];
				String index = array[1];
				
				try{
					// If the attribute has no values, nothing is appended and the list is returned
					// unchanged from the end of the method.
					if(index != null && index.equals("n")){
						Collection gridValues = pro.getAttribute(nomAtt).getValues();
						if(gridValues != null && !gridValues.isEmpty()){
							for (int i = 0; i < gridValues.size(); i++) {
								String attValue = pro.getAttribute(nomAtt).getValueAsString(i);
								varValues.add(attValue);
							}
							return varValues;
						}
					}else{
						// Any index other than "n" must parse as an int. Otherwise the
						// NumberFormatException becomes the syntax error below.
						int i = Integer.parseInt(index);
						String attValue = pro.getAttribute(nomAtt).getValueAsString(i);
						varValues.add(attValue);
					}
					
				}catch(BusClassException bce){
					// Lookup failures and a bad index both surface as the same syntax error naming
					// the configuration string. The original exception is not kept as the cause.
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}catch(NumberFormatException nfe){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}
			}else{
				if(array != null && array.length == 1){
					try{
						String nomAtt = array[0];
						String attValue = pro.getAttribute(nomAtt).getValueAsString();
						varValues.add(attValue);
					}catch(BusClassException bce){
						throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
					}
				}
			}
			
		}else {
			try{
				String attValue =  pro.getAttribute(value).getValueAsString();
				varValues.add(attValue);
			}catch(BusClassException bce){
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}
		}

		return varValues;
	}
	/**
	 * Metodo que me permite obtener el valor de una Variable(Atributos,FolderID,etc) de una Entidad si tiene mas de un valor obtengo el que el usuario me 
	 * indica por el segundo parametro separado por el # 
	 * 
	 * @param value (variable + # + lugar del array)
	 * @param ent (Entidad para obtener la variable)
	 * @param varValues (ArrayList de String donde se guarda el valor de la variable Obtenida)
	 * @return ArrayList<String> varValues(con el valor de la variable Obtenida)
	 * @throws BusClassException
	 */
	public static ArrayList<String> getValor(String value,Entity ent,ArrayList<String> varValues) throws BusClassException{
		
		// Same rules and error mapping as the process overload, reading from an entity instead.
		if(value.contains("#")){
			
			String[] array = value.split("#");
			if(array != null && array.length == 2){
				
				String nomAtt = array[0];
				String index = array[1];
				
				try{
					if(index != null && index.equals("n")){
						Collection gridValues = ent.getAttribute(nomAtt).getValues();
						if(gridValues != null && !gridValues.isEmpty()){
							for (int i = 0; i < gridValues.size(); i++) {
								String attValue = ent.getAttribute(nomAtt).getValueAsString(i);
								varValues.add(attValue);
							}
							return varValues;
						}
					}else{
						int i = Integer.parseInt(index);
						String attValue = ent.getAttribute(nomAtt).getValueAsString(i);
						varValues.add(attValue);
					}
					
				}catch(BusClassException bce){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}catch(NumberFormatException nfe){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}
			}else{
				if(array != null && array.length == 1){
					try{
						String nomAtt = array[0];
						String attValue = ent.getAttribute(nomAtt).getValueAsString();
						varValues.add(attValue);
					}catch(BusClassException bce){
						throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
					}
				}
			}
			
		}else {
			try{
				String attValue =  ent.getAttribute(value).getValueAsString();
				varValues.add(attValue);
			}catch(BusClassException bce){
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}
		}

		return varValues;
	}
	/**
	 * Metodo que me permite obtener el PATH de un documento(del tipo String)
	 * obtengo primero el documento de la variable que el usuario me pasa por el primer parametro y despues
	 * el PATH del mismo, si tiene mas de un valor obtengo el que el usuario me 
	 * indica por el segundo parametro separado por el # 
	 * 
	 * @param value (variable + # + lugar del array)
	 * @param pro (Workflow para obtener la variable)
	 * @param varValues (ArrayList de String donde se guarda el valor de la variable Obtenida)
	 * @return ArrayList<String> varValues(con el valor de la variable Obtenida)
	 * @throws BusClassException
	 */
	public static ArrayList<String> getValorPathDoc(String value,com.dogma.busClass.object.Process pro,ArrayList<String> varValues) throws BusClassException{
		
		// Same syntax as getValor, but each row's document goes through download(true) and the
		// returned string is appended. Rows without a document are skipped, so with "#n" the list
		// can be shorter than the attribute's value count and positions no longer match rows.
		if(value.contains("#")){
			
			String[] array = value.split("#");
			if(array != null && array.length == 2){
				
				String nomAtt = array[0];
				String index = array[1];
				
				try{
					if(index != null && index.equals("n")){
						Collection gridValues = pro.getAttribute(nomAtt).getValues();
						if(gridValues != null && !gridValues.isEmpty()){
							for (int i = 0; i < gridValues.size(); i++) {
								Document doc = pro.getAttribute(nomAtt).getDocumentValue(i);
								if(doc != null){
									String docFullName =  doc.download(true);
									varValues.add(docFullName);
								}								
							}
							return varValues;
						}
					}else{
						int i = Integer.parseInt(index);
						Document doc = pro.getAttribute(nomAtt).getDocumentValue(i);
						if(doc != null){
							String docFullName =  doc.download(true);
							varValues.add(docFullName);
						}						
					}
					
				}catch(BusClassException bce){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}catch(NumberFormatException nfe){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}
			}else{
				if(array != null && array.length == 1){
					try{
						String nomAtt = array[0];
						Document doc = pro.getAttribute(nomAtt).getDocumentValue();
						if(doc != null){
							String docFullName =  doc.download(true);
							varValues.add(docFullName);
						}
						
					}catch(BusClassException bce){
						throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
					}
				}
			}
			
		}else {
			try{
				Document doc = pro.getAttribute(value).getDocumentValue();
				if(doc != null){
					String docFullName =  doc.download(true);
					varValues.add(docFullName);
				}
				
			} catch (BusClassException bce) {
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}
		}

		return varValues;
	}
	/**
	 * Metodo que me permite obtener el PATH de un documento(del tipo String)
	 * obtengo primero el documento de la variable que el usuario me pasa por el primer parametro y despues
	 * el PATH del mismo, si tiene mas de un valor obtengo el que el usuario me 
	 * indica por el segundo parametro separado por el # 
	 * 
	 * @param value (variable + # + lugar del array)
	 * @param ent (Entidad para obtener la variable)
	 * @param varValues (ArrayList de String donde se guarda el valor de la variable Obtenida)
	 * @return ArrayList<String> varValues(con el valor de la variable Obtenida)
	 * @throws BusClassException
	 */
	public static ArrayList<String> getValorPathDoc(String value,Entity ent,ArrayList<String> varValues) throws BusClassException{
		
		// Entity version of getValorPathDoc, with the same skipping of rows that hold no document.
		if(value.contains("#")){
			
			String[] array = value.split("#");
			if(array != null && array.length == 2){
				
				String nomAtt = array[0];
				String index = array[1];
				
				try{
					if(index != null && index.equals("n")){
						Collection gridValues = ent.getAttribute(nomAtt).getValues();
						if(gridValues != null && !gridValues.isEmpty()){
							for (int i = 0; i < gridValues.size(); i++) {
								Document doc = ent.getAttribute(nomAtt).getDocumentValue(i);
								if(doc != null){
									String docFullName =  doc.download(true);
									varValues.add(docFullName);
								}								
							}
							return varValues;
						}
					}else{
						int i = Integer.parseInt(index);
						Document doc = ent.getAttribute(nomAtt).getDocumentValue(i);
						if(doc != null){
							String docFullName =  doc.download(true);
							varValues.add(docFullName);
						}						
					}
					
				}catch(BusClassException bce){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}catch(NumberFormatException nfe){
					throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
				}
			}else{
				if(array != null && array.length == 1){
					try{
						String nomAtt = array[0];
						Document doc = ent.getAttribute(nomAtt).getDocumentValue();
						if(doc != null){
							String docFullName =  doc.download(true);
							varValues.add(docFullName);
						}
						
					}catch(BusClassException bce){
						throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
					}
				}
			}
			
		}else {
			try{
				Document doc = ent.getAttribute(value).getDocumentValue();
				if(doc != null){
					String docFullName =  doc.download(true);
					varValues.add(docFullName);
				}
				
			} catch (BusClassException bce) {
				throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
			}
		}

		return varValues;
	}
	
	/**METODO QUE NOS PERMITE TRAER DE UN WF EL VALOR DE UN DESPLEGABLE. LO QUE NO ME DEVUELVE ES EL PARAMETRO NUMERICO QUE SUELEN GUARDAR LOS ATRIBUTOS
	 * @param value --> nombre del atributo en interfaz con su respectivo Array Index separado con #
	 * @param pro --> workflow para obtener el atributo
	 * @param varValues --> Array que me devuelve con los valores
	 * @param entName --> nombre de la entidad de donde sale el valor del desplegable
	 * @param envId --> identificador del entorno
	 * @param conn --> Connection con la base de datos
	 * @return varValues
	 * @throws BusClassException
	 */
	public static ArrayList<String> getValorFromEntity(String value,com.dogma.busClass.object.Process pro,ArrayList<String> varValues, String entName, int envId, Connection conn) throws BusClassException{
		// The attribute holds the numeric key of a combo entry, and the text appended is looked up
		// by that key in entName within envId. conn is only used here, never closed, so the caller
		// keeps ownership of it.
		String attValue ="";
		try{
			if(value.contains("#")){
				
				String[] array = value.split("#");
				if(array != null && array.length == 2){
					
					String nomAtt = array[0];
					String index = array[1];
					
					if(index != null && index.equals("n")){
						Collection gridValues = pro.getAttribute(nomAtt).getValues();
						if(gridValues != null && !gridValues.isEmpty()){
							for (int i = 0; i < gridValues.size(); i++) {
								// The attribute is fetched again for each row. Every row adds
								// exactly one entry, so result positions stay aligned with the
								// attribute's rows.
								attValue = pro.getAttribute(nomAtt).getValueAsString(i);
								// Un valor vacio agrega una cadena vacia
								if(!attValue.isEmpty()){
								  // The value goes through StringHelper.unDouble before
								  // Integer.valueOf. If the result is not an integer, the
								  // NumberFormatException is reported below as a syntax error.
								  Integer nro = Integer.valueOf(StringHelper.unDouble(attValue)); 
								  String cmbValue = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
								  varValues.add(cmbValue);
								}else {
									varValues.add("");
								}
							}
							return varValues;
						}
					}else{
						int i = Integer.parseInt(index);
						attValue = pro.getAttribute(nomAtt).getValueAsString(i);
						if(!attValue.isEmpty()){
						  Integer nro = Integer.valueOf(StringHelper.unDouble(attValue)); 
						  String cmbValue = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
						  varValues.add(cmbValue);
						}else {
							varValues.add("");
						}
					}
					
				}else{
					// As in getValor, "attr#" lands here and is read as a single value. Three or
					// more parts add nothing.
					if(array != null && array.length == 1){
						String nomAtt = array[0];
						attValue = pro.getAttribute(nomAtt).getValueAsString();
						
						if(!attValue.isEmpty()){
						  Integer nro = Integer.valueOf(StringHelper.unDouble(attValue)); 
						  String cmbValue = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
						  varValues.add(cmbValue);
						}else {
							varValues.add("");
						}
					}
				}
				
			}else {
				
				attValue =  pro.getAttribute(value).getValueAsString();
				if(!attValue.isEmpty()){
				  Integer nro = Integer.valueOf(StringHelper.unDouble(attValue)); 
				  String cmbValue = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
				  varValues.add(cmbValue);
				}else {
					varValues.add("");
				}
			}
			return varValues;
		}catch(BusClassException bce){
			throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
		}catch(SQLException bce){
			// Database failures are logged with their stack trace and rethrown carrying only the
			// message. Syntax-type failures are rethrown without logging.
			LogDocumentum.error(bce.getMessage(), bce);
			throw new BusClassException(bce.getMessage());
		}
        catch(NumberFormatException nfe){
		throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
	}
	}
	
	/**
	 * Entity overload with identical parsing, empty-value handling, combo lookup and error
	 * mapping. conn stays owned by the caller.
	 */
	public static ArrayList<String> getValorFromEntity(String value,Entity ent,ArrayList<String> varValues, String entName, int envId, Connection conn) throws BusClassException{
		String attValue ="";
		try{
			if(value.contains("#")){
				
				String[] array = value.split("#");
				if(array != null && array.length == 2){
					
					String nomAtt = array[0];
					String index = array[1];
					
					if(index != null && index.equals("n")){
						Collection gridValues = ent.getAttribute(nomAtt).getValues();
						if(gridValues != null && !gridValues.isEmpty()){
							for (int i = 0; i < gridValues.size(); i++) {
								attValue = ent.getAttribute(nomAtt).getValueAsString(i);
								// Un valor vacio agrega una cadena vacia
								if(!attValue.isEmpty()){
								  Integer nro = Integer.valueOf(StringHelper.unDouble(attValue)); 
								  String cmbValue = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
								  varValues.add(cmbValue);
								}else {
									varValues.add("");
								}
							}
							return varValues;
						}
					}else{
						int i = Integer.parseInt(index);
						attValue = ent.getAttribute(nomAtt).getValueAsString(i);
						if(!attValue.isEmpty()){
						  Integer nro = Integer.valueOf(StringHelper.unDouble(attValue)); 
						  String cmbValue = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
						  varValues.add(cmbValue);
						}else {
							varValues.add("");
						}
					}
					
				}else{
					if(array != null && array.length == 1){
						String nomAtt = array[0];
						attValue = ent.getAttribute(nomAtt).getValueAsString();
						
						if(!attValue.isEmpty()){
						  Integer nro = Integer.valueOf(StringHelper.unDouble(attValue)); 
						  String cmbValue = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
						  varValues.add(cmbValue);
						}else {
							varValues.add("");
						}
					}
				}
				
			}else {
				
				attValue =  ent.getAttribute(value).getValueAsString();
				if(!attValue.isEmpty()){
				  Integer nro = Integer.valueOf(StringHelper.unDouble(attValue)); 
				  String cmbValue = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, entName, nro, envId);
				  varValues.add(cmbValue);
				}else {
					varValues.add("");
				}
			}
			return varValues;
		}catch(BusClassException bce){
			throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
		}catch(SQLException bce){
			LogDocumentum.error(bce.getMessage(), bce);
			throw new BusClassException(bce.getMessage());
		}
        catch(NumberFormatException nfe){
		throw new BusClassException("Error de sintaxis en el archivo de configuración de los valores de las variables: "+value);
	}
	}


}
