package uy.lormera.agesic.opensaml;

import org.opensaml.DefaultBootstrap;
import org.opensaml.xml.ConfigurationException;

public class OpenSamlBoostrap {

	private static boolean flag=false;
	
	public static synchronized void bootstrap() throws ConfigurationException{
		// DefaultBootstrap runs until one call completes; later calls return at once.
		if (!flag){
			DefaultBootstrap.bootstrap();
			flag=true;
		}
	}
}
