/*
 * Two linear searches translate between the value and the display text of an Attribute's possible
 * values, and a third picks a Task from a collection by name and optional index. Each returns the
 * first match in iteration order, or null when nothing matches; no state is kept.
 */
package uy.com.st.adoc.expedientes.helper;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Task;
import com.dogma.vo.custom.CmbDataVo;

import java.util.Collection;
import java.util.Iterator;

public class HelperApia {

	/**
	 * Each option's value is compared with equals against the argument, so a null value never
	 * matches and the method returns null.
	 */
	public static String getTextFromValue(Attribute att, String value) {
		
		Collection<CmbDataVo> col = att.getPossibleValues();
		Iterator<CmbDataVo> it = col.iterator();
		 while (it.hasNext()) {
			CmbDataVo cdv = it.next();
			String itVal = cdv.getValue(); 
			if (itVal.equals(value)) {
				return cdv.getText(); 
			}
		 }
		
		return null;
	}
	
	/**
	 * Mirror of getTextFromValue: matches on the option text and returns its value.
	 */
	public static String getValueFromText(Attribute att, String text) {
		
		Collection<CmbDataVo> col = att.getPossibleValues();
		Iterator<CmbDataVo> it = col.iterator();
		 while (it.hasNext()) {
			CmbDataVo cdv = it.next();
			String itText = cdv.getText(); 
			if (itText.equals(text)) {
				return cdv.getValue(); 
			}
		 }
		return null;
	}
	
	/**
	 * A null index returns the first task with that name. Otherwise the task's own index must be
	 * non-null and equal, so index 2 skips a same-named task whose index is 1.
	 */
	public static Task findTask(String name, Integer index, Collection<Task> tasks) throws BusClassException {
		Iterator iterator = tasks.iterator();
		while(iterator.hasNext()) {
			Task task = (Task)iterator.next();
			if(task.getTaskName().equals(name))
				if(index == null || (index != null && task.getTaskIndex()!= null && task.getTaskIndex().equals(index)))
					return task;
		}
		return null;
	}

}
