/*
 * Holds a static check on whether a task may be completed; as written it returns false for every
 * input.
 */
package uy.com.st.adoc.fiee.managers.email.conf;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;

public class FuncionesExtras{
	
	public static boolean validarCompletarTarea(ApiaAbstractClass aac, Process process, Task task){
		return false;
	}
	
}
