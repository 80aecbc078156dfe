/*
 * Manages JODConverter office processes used for PDF conversion. Class initialization reads ports,
 * task limits and timeouts from Conf and ConfigurationManager and builds the port list. On Linux
 * it also kills any soffice.bin process still on those ports. convertToPDF lazily builds one
 * shared OfficeManager over all those ports under the sincronizador lock and runs each conversion
 * on it; stopOfficeManager, startOfficeM and finalize act on that same field, while
 * obtenerOfficeManagerSegunIndice keeps a separate indexed pool.
 */
package uy.com.st.ConverterPDF.conf;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.artofsolving.jodconverter.StandardConversionTask;
import org.artofsolving.jodconverter.document.DocumentFamily;
import org.artofsolving.jodconverter.document.DocumentFormat;
import org.artofsolving.jodconverter.office.DefaultOfficeManagerConfiguration;
import org.artofsolving.jodconverter.office.OfficeConnectionProtocol;
import org.artofsolving.jodconverter.office.OfficeManager;
import org.artofsolving.jodconverter.process.LinuxProcessManager;
import org.artofsolving.jodconverter.process.ProcessManager;
import org.artofsolving.jodconverter.process.ProcessQuery;
import org.artofsolving.jodconverter.process.PureJavaProcessManager;
import org.artofsolving.jodconverter.util.PlatformUtils;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;

public class OpenOfficeManager {
	private static Integer portAsignee = 0; 
	private static Integer portMax = 1; 
	
	private static ArrayList<Integer> ports = new ArrayList<Integer>();
	private static ArrayList<OfficeManager> listOfficeManager = new ArrayList<OfficeManager>();
	private static ArrayList<Date> fechaUsoOfficeManager = new ArrayList<Date>();
	private static Integer portBase = 0;
	private static OfficeManager officeManager = null;
	private static OpenOfficeManager openOfficeManagerSingle = new OpenOfficeManager();
	
	private static int[] portNumbers = null;
	private static Integer maxTaskPerProcess = 50;
	private static Long excecutionTimeOut = 30000L;
	private static Long taskQueueTimeOut = 30000L;
	private static Object sincronizador;

	static {
		// init runs before sincronizador is assigned, so init must not lock on it; the fields
		// above are already set because static initializers run in order.
		init();
		sincronizador = new Object();
	}

	private static Object getPrivateField(Object instance, String fieldName) 
			throws SecurityException, NoSuchFieldException, 
			IllegalArgumentException, IllegalAccessException {
		return getPrivateField(instance.getClass(), instance, fieldName);
	}
	
	/**
	 * getDeclaredField only finds fields declared on the given class itself, so an inherited field
	 * raises NoSuchFieldException.
	 */
	private static Object getPrivateField(Class<?> type, Object instance, String fieldName)
			throws SecurityException, NoSuchFieldException, IllegalArgumentException,
			IllegalAccessException {
		Field field = type.getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(instance);
	}
	
	/**
	 * Does nothing off Linux. For each configured port it kills the soffice.bin process whose
	 * arguments contain that socket address. An I/O error is logged and the loop moves on.
	 * portNumbers must already be filled by init.
	 */
	public static void killLinuxProcessManager() {
		if (!PlatformUtils.isLinux()) {
			return;
		}
		LinuxProcessManager manager = new LinuxProcessManager();
		for (int puerto : portNumbers) {
			ProcessQuery query = new ProcessQuery("soffice.bin", "socket,host=127.0.0.1,port=" + puerto);
			long pid;
			try {
				pid = manager.findPid(query);
				if (!(pid == PureJavaProcessManager.PID_NOT_FOUND)) {
					manager.kill(null, pid);
				} 
			} catch (IOException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
		}
	}
	
	private static void init() {
		// Defaults apply when a setting can't be read or parsed: base port 8100, two ports, and
		// the initial field values for the task limit and timeouts. Each failure is logged and the
		// remaining settings are still read.
		portBase = 8100;
		try{
			portBase = Integer.parseInt(ConfigurationManager.getJODServerPort(1001, 1, false));
		}catch(Exception de)
		{
			LogDocumentum.panic(de.getMessage(), de);
		}
		Integer cantPuertosAAbrir = 2;
		
		try {
			cantPuertosAAbrir = Integer.valueOf(Conf.CANTIDAD_PUERTOS_A_ABRIR);
		} catch (final NumberFormatException exc) {
		    LogDocumentum.panic(exc.getMessage(), exc);
		}
		
		try {
			maxTaskPerProcess = Integer.valueOf(Conf.MAX_TASK_PER_PROCESS);
		} catch (final NumberFormatException exc) {
		    LogDocumentum.panic(exc.getMessage(), exc);
		}
		
		try {
			excecutionTimeOut = Long.valueOf(Conf.EXCECUTION_TIMEOUT);
		} catch (final NumberFormatException exc) {
		    LogDocumentum.panic(exc.getMessage(), exc);
		}
		
		try {
			taskQueueTimeOut = Long.valueOf(Conf.TASK_QUEUE_TIMEOUT);
		} catch (final NumberFormatException exc) {
		    LogDocumentum.panic(exc.getMessage(), exc);
		}
		
		// Ports are consecutive from the base; for example, base 8100 with three ports gives 8100,
		// 8101 and 8102.
		portNumbers = new int[cantPuertosAAbrir];
		for (int i = 0; i < cantPuertosAAbrir; i++) {
			portNumbers[i] = portBase + i;
		}
		
		// Clears leftovers from an earlier run on the same ports before any manager is started.
		killLinuxProcessManager();
	}
	
	/**
	 * Callers must hold sincronizador, as convertToPDF does, so that two threads cannot start
	 * managers on the same ports.
	 */
	private static void startOfficeManager(){
		ProcessManager processManager = null;
		Object o;
		if (PlatformUtils.isLinux()) {
			o = new LinuxProcessManager();
		}else {
			o = new PureJavaProcessManager();
		}		
		System.out.println("#############startOfficeManager");
		officeManager = new DefaultOfficeManagerConfiguration().
				setConnectionProtocol(OfficeConnectionProtocol.SOCKET).
				setPortNumbers(portNumbers).
				setMaxTasksPerProcess(maxTaskPerProcess).
                setTaskExecutionTimeout(excecutionTimeOut).
                setProcessManager((ProcessManager) o).
                setTaskQueueTimeout(taskQueueTimeOut).
                setWorkDir(new File(Parameters.TMP_FILE_STORAGE)).buildOfficeManager();
		System.out.println("##########startOfficeManager 2");
		officeManager.start();
		System.out.println("###########startOfficeManager 3");
		
	}
	
	/**
	 * Starts the manager on first use. The lock is taken when the manager is missing or stopped,
	 * and inside it a new manager is built and started when the field is null or not running.
	 * A stopped, non-null manager is replaced here.
	 */
	public static boolean convertToPDF(File inputFile, File outputFile){
		if (officeManager == null || !officeManager.isRunning()) {
			synchronized (sincronizador) {
				if (officeManager == null || !officeManager.isRunning()) {
					startOfficeManager();
				}
			}			
		}

		// The format is rebuilt on each call and maps each document family to its matching office
		// export filter, so the filter follows the input type.
		DocumentFormat pdf = new DocumentFormat("Portable Document Format", "pdf", "application/pdf");
		pdf.setStoreProperties(DocumentFamily.TEXT,
		        Collections.singletonMap("FilterName", "writer_pdf_Export"));
		pdf.setStoreProperties(DocumentFamily.SPREADSHEET,
		        Collections.singletonMap("FilterName", "calc_pdf_Export"));
		pdf.setStoreProperties(DocumentFamily.PRESENTATION,
		        Collections.singletonMap("FilterName", "impress_pdf_Export"));
		pdf.setStoreProperties(DocumentFamily.DRAWING,
		        Collections.singletonMap("FilterName", "draw_pdf_Export"));
		StandardConversionTask sct = new StandardConversionTask(inputFile, outputFile, pdf);
		// Returns true whenever execute returns; conversion errors reach the caller as exceptions,
		// not as false.
		officeManager.execute(sct);
		return true;
	}
	
	public static void stopOfficeManager() {
		if (officeManager != null && officeManager.isRunning()) {
			officeManager.stop();
			// Clearing the field makes the next convertToPDF build a new manager. A manager that
			// is set but not running is left untouched here.
			officeManager = null;
		}
	}
	
	public static void startOfficeM() {
		// Only restarts an existing stopped manager; when the field is null nothing is built.
		if (officeManager != null && !officeManager.isRunning()) {
			officeManager.start();
		}
	}
	
	/**
	 * The first call seeds the pool with one slot for the configured port, and an index past the
	 * end falls back to 0. An empty slot gets a new manager that is started and stamped with the
	 * current time. A filled slot is stopped and restarted when getDiferencia against its stamp
	 * exceeds 60, and the stamp is then renewed.
	 */
	private static OfficeManager obtenerOfficeManagerSegunIndice(ApiaAbstractClass aac, int indiceAsignar) throws BusClassException, DogmaException {		
		if (ports.size() == 0) {
			portBase = Integer.parseInt(ConfigurationManager.getJODServerPort(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
			ports.add(portBase);
			listOfficeManager.add(null);
			fechaUsoOfficeManager.add(null);
		}
		if (indiceAsignar >= ports.size()) {
			indiceAsignar = 0;
		}
		
		OfficeManager resultado = null;
		int puerto = ports.get(indiceAsignar);
		
		if (listOfficeManager.get(indiceAsignar) == null) {
			OfficeManager officeManager = new DefaultOfficeManagerConfiguration()
			.setPortNumbers()
			.setTaskExecutionTimeout(30 * 1000L)
			.buildOfficeManager();
			
			listOfficeManager.set(indiceAsignar, officeManager);
			fechaUsoOfficeManager.set(indiceAsignar, new Date());
			listOfficeManager.get(indiceAsignar).start();
			resultado = listOfficeManager.get(indiceAsignar);
			
		}else {
			Date ahora = new Date();
			if (fechaUsoOfficeManager.get(indiceAsignar) == null) {
				fechaUsoOfficeManager.set(indiceAsignar, new Date());
			}
			long diferencia = getDiferencia(ahora, fechaUsoOfficeManager.get(indiceAsignar));
			if (diferencia > 60) {
				listOfficeManager.get(indiceAsignar).stop();
				listOfficeManager.get(indiceAsignar).start();
				fechaUsoOfficeManager.set(indiceAsignar, new Date());
			}
			resultado = listOfficeManager.get(indiceAsignar);
		}
		LogDocumentum.debug("puerto asignado: "+indiceAsignar);
		return resultado;
	}
	
	private static Integer obtenerIndicePuertoAAsignar() {
		// The index is the counter modulo portMax. With portMax at 1 every call yields 0; for
		// example, counter 5 gives 5 % 1 = 0.
		int puertoADar = portAsignee % portMax;
		portAsignee++;
		return puertoADar;
	}
	  
	
	// Devuelve solo los minutos de la diferencia, descontadas las horas completas
	public static long getDiferencia(Date fecha1, Date fecha2)
	{       
	    Date fechaMayor = null;
	    Date fechaMenor = null;
	     
	    if (fecha1.compareTo(fecha2) > 0) {
	        fechaMayor = fecha1;
	        fechaMenor = fecha2;
	    } else {
	        fechaMayor = fecha2;
	        fechaMenor = fecha1;
	    }
	    
	    // Argument order does not matter because the earlier date is subtracted from the later
	    // one. For example, 3,900,000 ms is 3,900 s; removing one full hour leaves 300 s, so the
	    // method returns 5. The result is always between 0 and 59.
	    long diferenciaMils = fechaMayor.getTime() - fechaMenor.getTime();
	     
	    long segundos = diferenciaMils / 1000;
	    long horas = segundos / 3600;
	    segundos = segundos - horas * 3600;
	    long minutos = segundos/60;
	    segundos = segundos - minutos * 60;
	     
	    return minutos;
	}
	
	
	@Override
	protected void finalize() {
		if (officeManager != null) {
			officeManager.stop();
			officeManager = null;
		}
	}
}
