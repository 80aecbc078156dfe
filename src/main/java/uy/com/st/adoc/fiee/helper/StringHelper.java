/*
 * Static text utilities: empty checks, normalising numeric text for integer parsing, character
 * filtering, comparison that ignores accents and case, joining columns, and parsing booleans.
 */
package uy.com.st.adoc.fiee.helper;

import java.util.ArrayList;
import java.util.Iterator;

public class StringHelper {
	/**
	 * Only null and the exact empty string count as empty; " " returns false.
	 */
	public static boolean isEmpty(Object s){
		if (s==null)
			return true;
		if("".equals(s))return true;
		return false;
	}
	
	/**
	 * Normalises the text through unDouble first, so "2,500.0" yields 2500; other non-integer text
	 * throws NumberFormatException.
	 */
	public static Integer toInteger(String s){
		return Integer.valueOf(unDouble(s));
	}
	
	public static String toString(Object o){
		if (o==null)
			return null;
		return o.toString();
	}
	
	/**
	 * Quita el .0 si es que tiene y las comas de miles
	 */
	public static String unDouble(String s){
		if (s.endsWith(".0")) {
			s=s.substring(0,s.length()-2);
		}
		s = s.replace(",", "");
		return s;	
	}
	
	/**
	 * Recibe un string y devuelve un string de solo aquellos caracteres aceptados
	 * (la comparacion se hace sobre el texto en minusculas)
	 * @param text texto original
	 * @param know caracteres aceptados
	 */
	public static String removeUnknownChars(String text, String know){
		if (know==null) return text;
		// The buffer keeps the original case while membership is tested on the lowercase copy, so
		// know should list lowercase characters.
		StringBuffer buffer = new StringBuffer(text);
		text = text.toLowerCase();
		int removed = 0;
		for ( int i = 0; i<text.length(); i++){
			if (know.indexOf(text.charAt(i)) == -1 ){
				// removed shifts the index past earlier deletions: for text "aBc" and know "ac",
				// 'b' at i=1 is deleted at 1-0=1, which gives "ac".
				int toRemove = i - removed++;
				buffer.delete(toRemove, toRemove + 1);
			}
		}
		return buffer.toString();	
	}
	
	/*
	 * Compara dos strings ignorando tildes y mayusculas
	 */
	public static boolean compararStringsIgoreTildesCase (String str1 , String str2)
	{
	
		// Only the ten acute-accented vowels are mapped; letters with other marks still make the
		// strings differ.
		str1 = str1.replaceAll("á", "a");
		str1 = str1.replaceAll("é", "e");
		str1 = str1.replaceAll("í", "i");
		str1 = str1.replaceAll("ó", "o");
		str1 = str1.replaceAll("ú", "u");
		str1 = str1.replaceAll("Á", "A");
		str1 = str1.replaceAll("É", "E");
		str1 = str1.replaceAll("Í", "I");
		str1 = str1.replaceAll("Ó", "O");
		str1 = str1.replaceAll("Ú", "U");
		
		str2 = str2.replaceAll("á", "a");
		str2 = str2.replaceAll("é", "e");
		str2 = str2.replaceAll("í", "i");
		str2 = str2.replaceAll("ó", "o");
		str2 = str2.replaceAll("ú", "u");
		str2 = str2.replaceAll("Á", "A");
		str2 = str2.replaceAll("É", "E");
		str2 = str2.replaceAll("Í", "I");
		str2 = str2.replaceAll("Ó", "O");
		str2 = str2.replaceAll("Ú", "U");
		if (str1.toUpperCase().equals(str2.toUpperCase())){return true;}
			else{
				return false;
			}
	
	}
	
	public static String concatenarColumnasResultado(ArrayList<String> resultColumns) {
		// The result starts with a space, so ["a","b"] gives " a , b" and an empty list gives " ".
		String concat = " ";
		
		String aux = "";
		
		for (Iterator<String> iter = resultColumns.iterator(); iter.hasNext(); ) {
			concat = concat + aux + iter.next();
			aux = " , ";
		}
		
		return concat;
	}
	
	public static boolean parseBoolean(String s){
		// Returns true only for "true" in any case; a null argument throws NullPointerException.
		if (s.equalsIgnoreCase("true")){
			return true;
		}else{
			return false;
		
		}
	}
	
}
