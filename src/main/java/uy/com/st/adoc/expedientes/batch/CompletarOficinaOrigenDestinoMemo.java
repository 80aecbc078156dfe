/*
 * Scheduled class whose executeClass is empty, so running it has no effect.
 */
package uy.com.st.adoc.expedientes.batch;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.util.ArrayList;

public class CompletarOficinaOrigenDestinoMemo extends ApiaAbstractClass {
	
	/**
	 * Static, so these lists are shared by every instance of the class.
	 */
	static ArrayList<String> aLNumMemos = new ArrayList<String>();
	static ArrayList<String> aLattnum1 = new ArrayList<String>();
	static ArrayList<String> aLattnum2 = new ArrayList<String>();
	
	@Override
	protected void executeClass() throws BusClassException {
	}

}
