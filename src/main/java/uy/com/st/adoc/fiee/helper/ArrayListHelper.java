/*
 * Copies a list element by element into a new list, so the elements themselves are shared. A null
 * input gives an empty list.
 */
package uy.com.st.adoc.fiee.helper;

import java.util.ArrayList;
import java.util.Iterator;

public class ArrayListHelper {
	public static ArrayList copyArray(ArrayList lis){
		ArrayList newArrayL = new ArrayList();
		if(lis != null){
			Iterator ite = lis.iterator();
			while(ite.hasNext()){
				Object obj = ite.next();
				newArrayL.add(obj);
			}
			return newArrayL;
		}
		else
		return newArrayL;
		
	}

}
