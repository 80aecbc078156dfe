/*
 * Lists directory users by querying an LDAP server once for each letter a to z and turning each
 * matching entry into a UserData. getLDAPUsersAll makes a fresh instance per letter and joins the
 * batches in letter order. getLDAPUsers binds with simple authentication and searches the whole
 * subtree below a fixed base for logins starting with the letter. For each entry it copies the
 * first value of the login, name, mail and comment attributes. main runs the full sweep and
 * discards the result.
 */
package uy.com.st.adoc.expedientes.test;

import com.dogma.Parameters;
import com.dogma.busClass.userValidation.UserData;
import com.st.util.log.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import uy.com.st.adoc.log.LogDocumentum;

public class PruebaLDAP {

	public static void main(String args[]) {
		
		PruebaLDAP.getLDAPUsersAll();
		
    }
	
	
	/**
	 * Concatenates 26 batches from 'a' to 'z'. A letter whose query failed contributes its
	 * exception object as an element, so callers must check element types.
	 */
	public static Collection getLDAPUsersAll(){
		ArrayList arr = new ArrayList();
		for (char c = 'a'; c <= 'z'; c++){
			ArrayList arrTmp = (ArrayList)new PruebaLDAP().getLDAPUsers(c);
			for (int i = 0; i < arrTmp.size(); i++){
				arr.add(arrTmp.get(i));
			}
		}
		return arr;
	}

   public Collection getLDAPUsers(char letra) {
       String name     = letra + "*";
       // The server URL comes from the apia.ldap.url system property and falls back to the shown
       // default when the property is unset.
       String provider = System.getProperty("apia.ldap.url", "ldap://ldap.example:389");
       String root     = "uid=apia,ou=aplicaciones,dc=example";
       String rootPass = "<LDAP_PASSWORD>";
       String security = "ou=internos,dc=example";
		 
       Hashtable env = new Hashtable();
       env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
       env.put(Context.PROVIDER_URL, provider);
       env.put("java.naming.ldap.version", "3");
       env.put(Context.SECURITY_AUTHENTICATION, "simple");
       env.put(Context.SECURITY_PRINCIPAL, root);
       env.put(Context.SECURITY_CREDENTIALS, rootPass);
       env.put(Context.REFERRAL, "ignore");
       
		 
		 Collection colRet = new ArrayList();
       DirContext ctx = null;
       NamingEnumeration results = null;
       try {

           // The bind happens here. A bad URL or bad credentials throw here and are handled by the
           // catch below.
           ctx = new InitialDirContext(env);
           SearchControls constraints = new SearchControls();
           constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
            
           results = null;
			  
           // The filter appends another "*" to name, so for letter 'b' it reads
           // login-attribute=b**. The subtree scope reaches entries at any depth under the base.
           results = ctx.search(security, Parameters.LDAP_ATT_LOGIN + "=" + name + "*", constraints);

           while (results != null && results.hasMoreElements()) {
               SearchResult sr          = (SearchResult) results.next();
               UserData     uData       = new UserData();
               Attributes   attrs       = sr.getAttributes();
                
               // Attributes come in the order the server returns them. The four checks are
               // independent, so an ID matching none of the Parameters names is skipped and leaves
               // the UserData untouched.
               for (NamingEnumeration ne = attrs.getAll(); ne.hasMoreElements();) {
                
                   Attribute attr   = (Attribute) ne.next();
                   String    attrID = attr.getID();
                  
                   // de cada atributo se toma solo el primer valor
                   if (Parameters.LDAP_ATT_LOGIN.equals(attrID)) {
                       Enumeration vals = attr.getAll();
                       if (vals.hasMoreElements())
                           uData.setUserLogin(vals.nextElement().toString());
                   }
                  
                   if (Parameters.LDAP_ATT_NAME.equals(attrID)) {
                       Enumeration vals = attr.getAll();
                       if (vals.hasMoreElements())
                           uData.setUserName(vals.nextElement().toString());
                   }
                  
                   if (Parameters.LDAP_ATT_MAIL.equals(attrID)) {
                       Enumeration vals = attr.getAll();
                       if (vals.hasMoreElements())
                           uData.setUserEMail(vals.nextElement().toString());
                   }
                  
                   if (Parameters.LDAP_ATT_COMM.equals(attrID)) {                   
                       Enumeration vals = attr.getAll();
                       if (vals.hasMoreElements())
                           uData.setUserComments(vals.nextElement().toString());
                   }
               }
               
               // A UserData is added for every search result, even when none of the four
               // attributes was present.
               colRet.add(uData);
           }
            
       } catch (Exception e) {
           Log.error("COULD NOTRETRIEVE LDAP INFORMATION, PLEASE VERIFY APIA PARAMETERS");
           LogDocumentum.error(e.getMessage(), e);
           
           // On any failure the exception itself is appended after the users already collected, so
           // the returned collection can mix UserData objects with one Exception.
           colRet.add(e);
       } finally {
           // Each close swallows its own error, so a failing close neither hides the return value
           // nor replaces the exception already caught.
           if (results != null) {
               try { results.close(); } catch (Exception ex) { }
           }
           if (ctx != null) {
               try { ctx.close(); } catch (Exception ex) { }
           }
       }
        
       return colRet;
   }

}
