/*
 * Collects the non-empty email addresses of a group's users into a String array, in the order the
 * group returns its users.
 */
package st.generic.helper.apia;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.util.ArrayList;
import java.util.Collection;

import st.generic.helper.ArrayListHelper;

public class GroupHelper {

	public static String[] getGroupUsersEmails( Group g ) throws BusClassException{
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//				Devuelve los mails no vacios de los usuarios del grupo recibido
		//---------------------------------------------------------------------------------
		Collection<User> users = g.getUsers();
		ArrayList<String> mails = new ArrayList<String>();
		for( User u : users ){
			String mail = u.getEmail();
			// Users with a null or empty email are left out, so the array can be shorter than the
			// group or empty.
			if( mail != null && !mail.isEmpty() )
				mails.add(mail);
		}
		return ArrayListHelper.getArray(mails);
	}
	
}
