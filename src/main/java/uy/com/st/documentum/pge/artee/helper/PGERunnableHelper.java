/*
 * Runs one PGEHelper.baseCall on its own thread and lets the caller wait a bounded time for it.
 * run stores the response or the Throwable, then sets terminado and notifies under lock o.
 * waitExecution waits on that lock, so setParameters must come before the thread starts.
 */
package uy.com.st.documentum.pge.artee.helper;

import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;

public class PGERunnableHelper implements Runnable {
	private PGEServiceParams serviceParams;
	private PGEServiceOperationParams operationParams;
	String resultado = null;
	long startTime;

	Object o = new Object();

	Throwable exception;

	// Indica que la ejecucion ya termino, para no esperar si se notifico antes de la espera
	boolean terminado = false;

	@Override
	public void run() {
		try {
			startTime = System.currentTimeMillis();
			PGEHelper pgeHelper = new PGEHelper();

			resultado = pgeHelper.baseCall(serviceParams, operationParams);

			synchronized (o) {
				terminado = true;
				o.notify();
			}
		} catch(Throwable t) {
			exception = t;
			synchronized(o) {
				terminado = true;
				o.notify();
			}
		}

	}

	/**
	 * 
	 * @param maxWait (milliseconds)
	 */
	public String waitExecution(long maxWait) throws Throwable {

		synchronized(o) {
			long limite = System.currentTimeMillis() + maxWait;
			// Looping on terminado covers a notify sent before the wait begins and early wakeups;
			// each wait gets only the time left.
			while (!terminado) {
				long restante = limite - System.currentTimeMillis();
				if (restante <= 0) {
					break;
				}
				o.wait(restante);
			}
		}
		
		// Elapsed time counts from startTime in run; callPGEServiceAsync matches the MAX_CONN_WAIT
		// message.
		if (System.currentTimeMillis()-startTime > maxWait) {
			throw new Exception("MAX_CONN_WAIT");
		}
		
		if (exception != null) {
			throw exception;
		}

		return resultado;
	}

	public void setParameters(PGEServiceParams serviceParams, PGEServiceOperationParams operationParams) {
		this.serviceParams = serviceParams;
		this.operationParams = operationParams;
	}

}
