/*
 * Opens the Windows-ROOT keystore, which must be loaded (here with no stream or password) before
 * its aliases can be read, then counts its aliases; any failure is logged.
 */
package uy.com.st.adoc.test;

import java.security.KeyStore;
import java.util.Enumeration;

import javax.net.ssl.KeyManagerFactory;

import uy.com.st.adoc.log.LogDocumentum;

public class PruebaCert
{

	public static void main(String[] args)
	{
		try
		{
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
			KeyStore ks = KeyStore.getInstance("Windows-ROOT");
			ks.load(null, null);
			
			
			
			String alias = null;
			int i=0;
			
			Enumeration<String> e = ks.aliases();
			while (e.hasMoreElements())
			{
				alias = e.nextElement();
				
				i++;
			}
			
			
		}
		catch(Exception e)
		{
			LogDocumentum.error(e.getMessage(), e);
		}
	}

}
