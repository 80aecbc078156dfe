package uy.lormera.agesic.opensaml;

import org.opensaml.DefaultBootstrap;
import org.opensaml.xml.ConfigurationException;

public class OpenSamlBoostrap {

	private static boolean flag=false;
	
	public static void bootstrap() throws ConfigurationException{
		// Only the first call runs DefaultBootstrap; later calls return at once.
		if (!flag){
			flag=true;
			DefaultBootstrap.bootstrap();
		}
	}
}
