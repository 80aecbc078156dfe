/*
 * Sends one mail with a fixed subject and body to the user found by a fixed login. That user is
 * wrapped in a list because sendMail takes a collection.
 */
package uy.com.st.adoc.expedientes.test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

public class PruebaMail extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException{
	    
	    String userLogin = "usuario01";
	    
	    String subject = "asunto";
	    String message = "mensaje";
	    
     User user = this.getUser(userLogin);
	    
     ArrayList userCol = new ArrayList();
     userCol.add(user);
     
     this.sendMail(userCol, subject, message);
     
	}

}
