/*
 * Rolls the current process back to the task named DEFINIR NOTIFICACIÓN, then reports the outcome.
 * Each rollback point's task name is added as a message, and the first match is rolled back. A
 * message with the notification number and the current time then goes to one fixed group, worded
 * for success or failure. Any exception is rethrown wrapped in BusClassException.
 */
package uy.com.st.adoc.notificacion.rollback;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.RollbackPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class RollbackVista extends ApiaAbstractClass  {
	protected void executeClass() throws BusClassException {
		try
	    {
					//get the process we are working with
			com.dogma.busClass.object.Process p = getCurrentProcess();
		    // Stays false when there are no rollback points or none matches, which selects the
		    // failure message below.
		    boolean performed = false;
		    
		    // get de tasks available for rollback
		    Collection rollbackPoints = p.getTasksForRollback();
		    
		    // execute rollback 
		    if (rollbackPoints != null)
		    {
		    	Iterator it = rollbackPoints.iterator();
		    	while (it.hasNext())
		    	{
		    		RollbackPoint rp = (RollbackPoint) it.next();
		    		this.addMessage("getTskName: " + rp.getTskName());
		    		if ("DEFINIR NOTIFICACIÓN".equals(rp.getTskName()))
		    		{
		    			p.rollback(rp);
		    			performed = true;
		    			// Stopping at the first match means the process is rolled back at most
		    			// once.
		    			break;
		    		}
		    	}
		    }
		    
		    ArrayList arr = new ArrayList();
		    Group g = getGroup("usuario_ejemplo");
			arr.add(g);
		    
			Date fecha = new Date();
			// Day-first date with 24-hour time and seconds.
			SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String cadenaFecha = formato.format(fecha);
			
			Entity e = p.getEntity();
			
			String s = e.getAttribute("NOT_NRO_NOTIFICACION_STR").getValueAsString();
			
		    if (performed)
	    	{
	    		sendMessageNotification(arr, "Rollback performed successfully, " + s + " a las: " + cadenaFecha);
	    		this.addMessage("Rollback performed successfully");
	    	}
		    	else
		    	{
		    		sendMessageNotification(arr, "Rollback performed NOT successfully, " + s + " a las: " + cadenaFecha);
		    		this.addMessage("Can't perform a rollback on the specified task");
		    	}
	    }
	    catch (Exception e)
	    {
	    	throw new BusClassException(e);
	    }
	}
}
