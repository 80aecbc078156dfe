/*
 * Converts between String arrays and ArrayLists and makes shallow list copies, keeping element
 * order.
 */
package st.generic.helper;

import java.util.ArrayList;
import java.util.Iterator;

public class ArrayListHelper {


	/**
	 * Returns a new list holding the same element references; a null input gives an empty list.
	 */
	public static ArrayList copyArray(ArrayList lista){
	
		ArrayList newArrayL = new ArrayList();
		
		if(lista!=null){
		
			Iterator ite = lista.iterator();
			
			while(ite.hasNext()){
			
				Object obj = ite.next();
				newArrayL.add(obj);
				
			}
			
			return newArrayL;
		}else{
			return newArrayL;
		}
	
	}
	
	
	public static ArrayList<String> getArray(String[] array){
		ArrayList<String> arrayL = new ArrayList<String>();
		
		
		for(String s: array){
			arrayL.add(s);
		}
	
		return arrayL;
	
	}
	
	/**
	 * Copies the elements in iteration order into an array sized to the list.
	 */
	public static String[] getArray(ArrayList<String> array){
		String[] arrayN = new String[array.size()];
		int i=0;
		
		
		for(String s: array){
			arrayN[i]= s;
			i++;
		}
	
		return arrayN;
	
	}

}
