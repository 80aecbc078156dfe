/*
 * Writes the current user's name, login and email into the attributes bound to attForName,
 * attForLogin and attForEmail, at an index derived from the current task index; any unbound
 * attribute is skipped.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

public class LoadCurrentUserData extends ApiaAbstractClass{
	@Override
	protected void executeClass() throws BusClassException {
	
		Parameter name = getParameter("attForName");
		Parameter login = getParameter("attForLogin");
		Parameter email = getParameter("attForEmail");
		
		Attribute attForName = name.getAttribute();
		Attribute attForLogin = login.getAttribute();
		Attribute attForEmail = email.getAttribute();
		
		User usr = getCurrentUser();
		
		Integer id = getCurrentTask().getTaskIndex();
		if(id==null){
			id=0;		
		}
			
		// A task index of 1 writes row 0 and 3 writes row 2, while 0 or null also write row 0.
		if(id>0){
			id= id-1;
		}		
		if(attForName!=null)
			attForName.setValue(usr.getName(), id);
		if(attForLogin!=null)
			attForLogin.setValue(usr.getLogin(), id);
		if(attForEmail!=null)
			attForEmail.setValue(usr.getEmail(), id);
		

		
	}
}
