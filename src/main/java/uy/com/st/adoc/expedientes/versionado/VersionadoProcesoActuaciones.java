package uy.com.st.adoc.expedientes.versionado;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class VersionadoProcesoActuaciones extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		com.dogma.busClass.object.Process proActual = getCurrentProcess();
		String version = this.getParameter("Version").getValue().toString();

		// Se almacena la version en la entidad y en el proceso
		this.getCurrentEntity().getAttribute("EXP_VERSION_PROCESO_ACTUACIONES_2_STR").setValue(version);
		// The entity is saved here with the version, and saved again below after the rollback flag
		// and the function field are reset.
		this.getCurrentEntity().persist(getCurrentUser().getLogin());

		// Only the process attribute is set here; this class does not persist the process.
		proActual.getAttribute("EXP_VERSION_PROCESO_ACTUACIONES_STR").setValue(version);

		// Se carga el atributo de si es rollback a false
		// y se limpia la funcion devolver o modificar
		this.getCurrentEntity().getAttribute("EXP_ES_ROLLBACK_STR").setValue("false");
		this.getCurrentEntity().getAttribute("EXP_FUNC_DEVOLVER_O_MODIF_STR").setValue("");
		this.getCurrentEntity().persist(getCurrentUser().getLogin());
	}
}
