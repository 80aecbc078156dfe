/*
 * Holds converter settings loaded once at class initialization: the web service address from
 * ConfigurationManager, and string settings read from a resource bundle named after this class.
 */
package uy.com.st.ConverterPDF.conf;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;
import com.st.util.i18n.I18N;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;

public class Conf {
	
	public static String url;
	static {
		// Both failure types are only logged, which leaves url null.
		try {
			try {
				url = ConfigurationManager.getPdfWsAddress(1001, 1, false);
			} catch (DogmaException e) {	
				LogDocumentum.error(e.getMessage(), e);
			}
		} catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
		}     
		
	}      	
	
	/**
	 * Static initializers run in textual order, so resourceBundle must stay above the constants
	 * that read it.
	 */
	private static I18N resourceBundle = new I18N(Conf.class.getName());
	
	public static final String serverIP = resourceBundle.getString("serverIP");
	public static final String port = resourceBundle.getString("port");
	public static final String CANTIDAD_PUERTOS_A_ABRIR = resourceBundle.getString("CANTIDAD_PUERTOS_A_ABRIR");
	public static final String MAX_TASK_PER_PROCESS = resourceBundle.getString("MAX_TASK_PER_PROCESS");
	public static final String EXCECUTION_TIMEOUT = resourceBundle.getString("EXCECUTION_TIMEOUT");
	public static final String TASK_QUEUE_TIMEOUT = resourceBundle.getString("TASK_QUEUE_TIMEOUT");
}
