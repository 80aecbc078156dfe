/*
 * Imports organisational data from a spreadsheet attached to the current entity into the platform.
 * executeClass downloads the attached document and opens it as a legacy Excel workbook. It then
 * hands the workbook, together with this class, to three loader objects, in a fixed order written
 * in the code: parameters, offices and their hierarchy, users and their groups and profiles,
 * roles, units, areas, nodes and catalogues. DeterminarEsquemaPlanilla works out, from the same
 * workbook, the sheet, columns and start row that each loader reads. addToLog appends text to a
 * log file kept in a per-environment folder under the temporary storage path.
 */
package uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import jxl.Workbook;
import jxl.read.biff.BiffException;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.gst_usr_grp_prf.Labels;
import uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.cargaElementos.CargarCodigueras;
import uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.cargaElementos.CargarConfigurarUsers;
import uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.cargaElementos.CargarOficinasExcel;
import uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.esquema.DeterminarEsquemaPlanilla;
import uy.com.st.adoc.log.LogDocumentum;

public class RealizarCargaMasiva extends ApiaAbstractClass  {
	
	/**
	 * Writes the message exactly as given, without adding a line break, so callers end their own
	 * lines, as executeClass does with "\n". The folder name includes the environment id, which
	 * gives each environment its own log. The folder and file are created on first use. An
	 * IOException is logged and rethrown as a BusClassException, which stops the calling load.
	 */
	public void addToLog(String message) throws BusClassException{
		String locationPath = Parameters.TMP_FILE_STORAGE + "/" + this.getEnvId().toString() +"_LOG_CARGA_MASIVA_ELEMENTOS_DOCUMENTUM";
		File location = new File(locationPath);
		if (!location.exists()) {
			location.mkdirs();
		}
		String fileName = Labels.LOG_NAME;
		File logFile = new File(locationPath +"/" + fileName);
		try {
			if(!logFile.exists()){
				logFile.createNewFile();
			}
			// Opening with append set to true keeps earlier entries, so each call adds to the file
			// instead of replacing it.
			FileWriter fWriter = new FileWriter(logFile, true);
			BufferedWriter bWriter = new BufferedWriter(fWriter);
			bWriter.write(message);
			bWriter.close();
			fWriter.close();
			return;
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException("Error al crear el archivo de log.");
		}
	}


	@Override
	protected void executeClass() throws BusClassException{

		// Every sheet, column and start row passed to the loaders below comes from this object,
		// read from the same workbook.
		DeterminarEsquemaPlanilla dep = new DeterminarEsquemaPlanilla();

		//Obtengo la planilla
		Attribute fileAtt = this.getCurrentEntity().getAttribute("CME_ARCHIVO_ENTRADA_STR");
		
		// The three checks fail with bare codes. "1" means the attribute is missing, "2" means the
		// attribute holds no document, and "3" means the download gave no local path.
		if(fileAtt == null) throw new BusClassException("1");
		
		Document documento = fileAtt.getDocumentValue();
		
		if(documento == null) throw new BusClassException("2");

		String docPath = documento.download();
		
		if(docPath == null) throw new BusClassException("3");
	
		// Logs the local path before parsing, so a file that then fails to open can still be
		// traced.
		this.addToLog("File path: " + docPath + ".\n");
		
		//Crear un objeto de Workbook para trabajar en un xls
		File inputFile = new File(docPath); 
		Workbook workbook = null;
		try {
			// JExcelApi reads only the binary .xls format. A BiffException means the file could
			// not be parsed as such, and both errors are wrapped in BusClassException.
			workbook = Workbook.getWorkbook(inputFile);
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		} catch (BiffException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}

		CargarOficinasExcel coe = new CargarOficinasExcel();

		CargarConfigurarUsers ccu = new CargarConfigurarUsers();

		CargarCodigueras ccod = new CargarCodigueras();

		// If any loader throws, every load after it in this block is skipped, and the exception
		// leaves the method after the workbook is closed.
		try {
		// Runs before any sheet is loaded.
		coe.cargarParametros(this, workbook);

		//Oficinas
		coe.cargarOficinasExcel(dep.obtenerOficinasHoja(workbook), this, dep.obtenerOficinasColumnaNombre(workbook), dep.obtenerOficinasColumnaDescripcion(workbook), dep.obtenerOficinasFilaInicial(workbook));	

		//Estructura de Oficinas
		coe.cargarEstructuraJerarquicaExcel(dep.obtenerEstructuraJerarquicaHoja(workbook), this, dep.obtenerEstructuraJerarquicaColumnaPadre(workbook),dep.obtenerEstructuraJerarquicaColumnaHijo(workbook),dep.obtenerEstructuraJerarquicaFilaInicial(workbook));

		//Se obtiene la entidad de la UO con sus atributos multivalue
		Entity entUO = new OrganigramaDao().getEntityUO(this.getCurrentEntity(), this);
		Attribute adminsUO = entUO.getAttribute("UO_ADMINS_STR");
		Attribute nomsUO = entUO.getAttribute("UO_NOMBRES_STR");
		
		// Counts the existing administrator values, and that count is the position used by
		// setValue and clear below. For example, with 3 existing values the position is 3; with
		// null or empty values it is 0.
		int tamAdminsUO = 0;
		if (adminsUO.getValues() != null && !adminsUO.getValues().isEmpty())
			tamAdminsUO = adminsUO.getValues().size();
		
		
		// A "busClass" entry is set at the same position on both multivalue attributes and
		// persisted before users are added. It is removed again and re-persisted once
		// agregarUsuarios returns. The single position is derived from adminsUO and also applied
		// to nomsUO.
		adminsUO.setValue("busClass",tamAdminsUO);
		nomsUO.setValue("busClass",tamAdminsUO);
		entUO.persist();
		
		//Agregar usuarios
		ccu.agregarUsuarios(dep.obtenerUsuariosHoja(workbook), this, dep.obtenerUsuariosColumnaLogin(workbook), dep.obtenerUsuariosColumnaNombre(workbook), dep.obtenerUsuariosColumnaEmail(workbook), dep.obtenerUsuariosColumnaPassword(workbook),dep.obtenerUsuariosColumnaComentarios(workbook), dep.obtenerUsuariosColumnaPassReset(workbook), dep.obtenerUsuariosColumnaActivo(workbook), dep.obtenerUsuariosColumnaPassNotExpire(workbook), dep.obtenerUsuariosColumnaIdCertificado(workbook), dep.obtenerUsuariosFilaInicial(workbook));

		//Se quita el valor agregado y se persiste la entidad
		adminsUO.clear(tamAdminsUO);
		// Clears at the same position that setValue used, so the entry added above is removed and
		// the values that were there before stay.
		nomsUO.clear(tamAdminsUO);
		entUO.persist();
		
		//Se asocian los usuarios con sus grupos
		ccu.asociarUsuariosConGruposDeUsuarios(dep.obtenerUsuariosGruposHoja(workbook), this, dep.obtenerUsuariosGruposColumnaLogin(workbook), dep.obtenerUsuariosGruposColumnaGrupo(workbook), dep.obtenerUsuariosGruposFilaInicial(workbook));

		//Se asocian los usuarios con sus perfiles
		ccu.asociarUsuariosConPerfilesDeUsuarios(dep.obtenerUsuariosPerfilesHoja(workbook), this, dep.obtenerUsuariosPerfilesColumnaLogin(workbook), dep.obtenerUsuariosPerfilesColumnaPerfil(workbook), dep.obtenerUsuariosPerfilesFilaInicial(workbook));
		
		//Roles Organizacionales
		ccu.cargarRolesOrganizacionales(dep.obtenerRolesOrganizacionalesHoja(workbook), this, dep.obtenerRolesOrganizacionalesColumnaNombre(workbook), dep.obtenerRolesOrganizacionalesColumnaGrupos(workbook), dep.obtenerRolesOrganizacionalesColumnaPerfiles(workbook));  
	 
		//Unidades Organizacionales
		coe.cargarUnidadesOrganizacionales(dep.obtenerUnidadesOrganizacionalesHoja(workbook), this, dep.obtenerUnidadesOrganizacionalesColumnaUO(workbook), dep.obtenerUnidadesOrganizacionalesColumnaOfRaiz(workbook), dep.obtenerUnidadesOrganizacionalesColumnaAdministradores(workbook));
				
		//Mesas De Entrada
		ccod.cargarMesasDeEntrada(dep.obtenerMesasEntradaHoja(workbook), this, dep.obtenerMesasEntradaColumnaNombre(workbook), dep.obtenerMesasEntradaColumnaDescripcion(workbook));
		
		//Grupo De Trabajo
		ccod.cargarGrupoDeTrabajo(dep.obtenerGrupoDeTrabajoHoja(workbook), this, dep.obtenerGrupoDeTrabajoColumnaNombre(workbook), dep.obtenerGrupoDeTrabajoColumnaDescripcion(workbook));
		
		//Usuarios Rol Organizacional
		ccu.cargarUsuariosRolesOrganizacionales(dep.obtenerUsuariosRolesOrganizacionalesHoja(workbook), this, dep.obtenerUsuariosRolesOrganizacionalesColumnaUsuario(workbook), dep.obtenerUsuariosRolesOrganizacionalesColumnaRoles(workbook), dep.obtenerUsuariosRolesOrganizacionalesColumnaGruposTrabajo(workbook), dep.obtenerUsuariosRolesOrganizacionalesColumnaMesasEntrada(workbook));
		
		//Areas
		coe.cargarAreas(dep.obtenerAreasHoja(workbook), this, dep.obtenerAreasColumnaArea(workbook), dep.obtenerAreasColumnaDependencia(workbook));
		  
		//Nodos Por Area
		coe.cargarNodosPorArea(dep.obtenerNodosHoja(workbook), this, dep.obtenerNodosColumnaArea(workbook), dep.obtenerNodosColumnaDependencia(workbook), dep.obtenerNodosColumnaNodo(workbook), dep.obtenerNodosColumnaEsArchivador(workbook));
		
		//Usuarios Por Nodo Area
		coe.cargarUsuariosPorNodoArea(dep.obtenerUsuariosNodosHoja(workbook), this, dep.obtenerUsuariosNodosColumnaArea(workbook), dep.obtenerUsuariosNodosColumnaDependencia(workbook), dep.obtenerUsuariosNodosColumnaNodo(workbook), dep.obtenerUsuariosNodosColumnaUsuario(workbook), dep.obtenerUsuariosNodosColumnaEsArchivador(workbook));
		
		//Formas Documentales 
		ccod.cargarFormasDocumentales(dep.obtenerFormasDocumentalesHoja(workbook), this, dep.obtenerFormasDocumentalesColumnaFD(workbook));
		
		//Tipos De Expediente
		ccod.cargarTiposDeExpediente(dep.obtenerTiposExpedienteHoja(workbook), this, dep.obtenerTiposExpedienteColumnaTE(workbook));
		
		//Tipos De Actuacion
		ccod.cargarTiposDeActuacion(dep.obtenerTiposActuacionHoja(workbook), this, dep.obtenerTiposActuacionColumnaTA(workbook));
		
		//Unidades Ejecutoras
		ccod.cargarUnidadesEjecutoras(dep.obtenerUnidadesEjecutorasHoja(workbook), this, dep.obtenerUnidadesEjecutorasColumnaNombreUE(workbook), dep.obtenerUnidadesEjecutorasColumnaCodUE(workbook), dep.obtenerUnidadesEjecutorasColumnaAnioInicial(workbook), dep.obtenerUnidadesEjecutorasColumnaNumInicial(workbook));

		//Prioridades
		ccod.cargarPrioridades(dep.obtenerPrioridadesHoja(workbook), this, dep.obtenerPrioridadesColumnaEtiquetaPrioridad(workbook), dep.obtenerPrioridadesColumnaCodigoPrioridad(workbook));
		
		} finally {
			// Runs even when a loader fails. workbook is never null here, because a failed open
			// has already thrown before the try.
			workbook.close();
		}

	}
}
