/*
 * Scheduled business class with an empty executeClass, so a run does nothing and throws nothing.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

/**
 * The log field is declared but not used by any method shown here.
 */
public class ArreglarTitularesOrgsViejos extends ApiaAbstractClass {

	String log="";

	@Override
	protected void executeClass() throws BusClassException {
	}

}
